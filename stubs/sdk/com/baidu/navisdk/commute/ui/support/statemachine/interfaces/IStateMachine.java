// Stand-in for the Baidu navi SDK interface com.baidu.navisdk.commute.ui.support.statemachine.interfaces.IStateMachine.
package com.baidu.navisdk.commute.ui.support.statemachine.interfaces;

public interface IStateMachine {
    void sendEvent(int event);
}
