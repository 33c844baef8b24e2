/*
 * Sends an event map to UTAnalytics through a singleton that is created on first use. A null map
 * is ignored. Otherwise the map is logged, then one of two things happens. Once UTAnalytics is
 * initialized, the page, the event id and three argument values are read from the map and
 * committed along with it. Before that, the whole map is sent with one extra key.
 */
package app.analytics;

import app.log.Logger;
import ut.UTAnalytics;
import ut.UTKey;

import java.util.Map;

/**
 * 数据打点统计单例类
 */
public class Analytics {

    public static Analytics instance;
    public static final String TAG = null;

    public Analytics(){
    }

    public synchronized static Analytics getInstance(){
        if (instance == null) {
            instance = new Analytics();
        }

        return instance;
    }


    public void track(Map<String, String> map) {
        if (map == null) {
            return;
        }

        Logger.d(TAG, "", " args:", map);


        if (UTAnalytics.initialized) {
            if (map != null) {
                String arg0 = map.get(UTKey.ARG1.toString());
                String arg1 = map.get(UTKey.ARG2.toString());
                String arg2 = map.get(UTKey.ARG3.toString());
                UTAnalytics.commit(map.get(UTKey.PAGE.toString()),
                        map.get(UTKey.EVENTID.toString()),
                        arg0, arg1, arg2, map);

            }
        } else {

            // The caller's own map gains this entry before it is sent, so it is still there if the
            // caller reuses the map.
            map.put("_fuamf", "yes");

            UTAnalytics.send(map);
        }
    }


}
