/*
 * Reacts to a CommuteGuideMessage from MessageCenter by moving the commute UI from the route view
 * toward guidance. Depending on what the core reports, it either sends an event to the state
 * machine or sets the commute state to 2 and starts a new route calculation. The commute state is
 * written to both the model and the context, and isGuideState reads it back from the model.
 */
package com.baidu.navisdk.commute.ui;

import com.baidu.navisdk.commute.context.CommuteUiContext;
import com.baidu.navisdk.commute.core.interfaces.ICommuteCore;
import com.baidu.navisdk.commute.model.CommuteUiModel;
import com.baidu.navisdk.commute.ui.component.CommuteUiComponentCenter;
import com.baidu.navisdk.commute.ui.interfaces.ICommuteUiController;
import com.baidu.navisdk.commute.ui.support.statemachine.interfaces.IStateMachine;
import com.baidu.navisdk.framework.message.MessageCenter;
import com.baidu.navisdk.framework.message.bean.CommuteGuideMessage;
import com.baidu.navisdk.util.common.LogUtil;

public class CommuteUiController implements ICommuteUiController, MessageCenter.MessageListener {

    public ICommuteCore core;
    public CommuteUiContext context;
    public IStateMachine stateMachine;
    public CommuteUiModel model;
    public CommuteUiComponentCenter componentCenter;

    @Override
    public void onMessage(Object o) {
        if (o instanceof CommuteGuideMessage) {
            // 从路线界面跳转到导航态
            jumpFromRouteToGuideState2();
        }
    }

    /**
     * 从路线界面跳转到导航态2。
     */
    private void jumpFromRouteToGuideState2() {
        // Nothing happens until both context and stateMachine are assigned; core is only consulted
        // on the non-direct path below.
        if (context == null || stateMachine == null) {
            return;
        }
        if (context.isDirectGuide()) {
            stateMachine.sendEvent(8241);
        } else {
            boolean isNeedReCalcRoute = core.isNeedReCalcRoute(context.getCommuteParam());
            boolean isGuideReady = core.isGuideReady(context.getCommuteParam());
            if (LogUtil.LOGGABLE) {
                LogUtil.e("CommuteUiController", "jumpFromRouteToGuideState() --> isNeedReCalcRoute = " +
                        isNeedReCalcRoute + ", isGuideReady = " + isGuideReady);
            }
            // Recalculation wins over readiness: with isNeedReCalcRoute=true and
            // isGuideReady=true, the else-if branch runs instead of this one.
            if (!isNeedReCalcRoute && isGuideReady) {
                stateMachine.sendEvent(8241);
            } else if (isNeedReCalcRoute) {
                // 需要重新算路
                context.prepareRecalcRoute();
                // The state is set to 2 before calcRoute is called, so isGuideState already
                // returns true during that call.
                setState(2);
                context.calcRoute(true);
            } else {
                // Reached only when no recalculation is needed and guidance is not ready.
                stateMachine.sendEvent(8192);
            }
        }
    }

    public CommuteUiComponentCenter getComponentCenter() {
        return componentCenter;
    }

    /**
     * 判断是否导航态
     *
     * @return true 导航态
     */
    public boolean isGuideState() {
        return model != null && (model.getCommuteState() == 2);
    }

    /**
     * 更新状态
     *
     * @param state 通勤状态
     */
    private void setState(int state) {
        // The model and the context each keep their own copy of the state; a null one is skipped
        // and the other is still updated.
        if (model != null) {
            model.setCommuteState(state);
        }
        if (context != null) {
            context.setCommuteState(state);
        }
    }
}
