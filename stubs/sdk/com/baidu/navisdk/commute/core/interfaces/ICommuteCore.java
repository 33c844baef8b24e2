// Stand-in for the Baidu navi SDK interface com.baidu.navisdk.commute.core.interfaces.ICommuteCore.
package com.baidu.navisdk.commute.core.interfaces;

import android.os.Bundle;

public interface ICommuteCore {
    boolean isNeedReCalcRoute(Bundle param);

    boolean isGuideReady(Bundle param);
}
