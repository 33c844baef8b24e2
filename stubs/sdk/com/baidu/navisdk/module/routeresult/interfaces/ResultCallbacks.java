// Stand-in for the Baidu navi SDK's route-result callbacks.
package com.baidu.navisdk.module.routeresult.interfaces;

public interface ResultCallbacks {

    interface ItemActionListener {
        void onItemAction(Object data, int action, int position);
    }
}
