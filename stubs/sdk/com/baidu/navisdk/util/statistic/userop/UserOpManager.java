// Stand-in for the Baidu navi SDK's user-operation statistics (UserOpManager): records kept in memory, as there is no
// statistics server.
package com.baidu.navisdk.util.statistic.userop;

import java.util.ArrayList;
import java.util.List;

public class UserOpManager {
    private static final UserOpManager INSTANCE = new UserOpManager();
    public final List<String> records = new ArrayList<>();

    public static UserOpManager getInstance() {
        return INSTANCE;
    }

    public void record(String op, String a, String b, String c) {
        records.add(op + "," + a + "," + b + "," + c);
    }
}
