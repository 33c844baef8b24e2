package app.analytics;

import a5.i_2;
import a5.s_2;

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

        i_2.c(TAG, "", " args:", map);


        if (w4.a_2.k) {
            if (map != null) {
                String arg0 = map.get(b5.a_2.ARG1.toString());
                String arg1 = map.get(b5.a_2.ARG2.toString());
                String arg2 = map.get(b5.a_2.ARG3.toString());
                w4.a_2.c(map.get(b5.a_2.PAGE.toString()),
                        map.get(b5.a_2.EVENTID.toString()),
                        arg0, arg1, arg2, map);

            }
        } else {

            map.put("_fuamf", "yes");

            s_2.a(map);
        }
    }


}
