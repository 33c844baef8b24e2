// Stand-in for the Baidu navi SDK type com.baidu.navisdk.commute.context.CommuteUiContext.
package com.baidu.navisdk.commute.context;

import android.os.Bundle;

public interface CommuteUiContext {
    boolean isDirectGuide();

    Bundle getCommuteParam();

    void prepareRecalcRoute();

    void calcRoute(boolean force);

    void setCommuteState(int state);
}
