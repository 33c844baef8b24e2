// Stand-in for the Baidu navi SDK interface com.baidu.navi.location.LocationPoller.
package com.baidu.navi.location;

public interface LocationPoller {
    void onLocalTimer();
}
