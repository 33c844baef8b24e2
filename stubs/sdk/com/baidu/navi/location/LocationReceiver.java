// Stand-in for the Baidu navi SDK interface com.baidu.navi.location.LocationReceiver.
package com.baidu.navi.location;

import com.baidu.location.BDLocation;

public interface LocationReceiver {
    void updateLocation(BDLocation location);
}
