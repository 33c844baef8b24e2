// Stand-in for the Baidu navi SDK class com.baidu.navisdk.commute.model.CommuteUiModel.
package com.baidu.navisdk.commute.model;

public class CommuteUiModel {
    private int commuteState;

    public int getCommuteState() {
        return commuteState;
    }

    public void setCommuteState(int commuteState) {
        this.commuteState = commuteState;
    }
}
