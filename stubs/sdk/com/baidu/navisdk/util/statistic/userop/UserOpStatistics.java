// Stand-in for the Baidu navi SDK's user-operation statistics (UserOpStatistics): records kept in memory, as there is no
// statistics server.
package com.baidu.navisdk.util.statistic.userop;

import java.util.ArrayList;
import java.util.List;

public class UserOpStatistics {
    private static final UserOpStatistics INSTANCE = new UserOpStatistics();
    public final List<String> records = new ArrayList<>();

    public static UserOpStatistics getInstance() {
        return INSTANCE;
    }

    public void add(String op, String a, String b, String c) {
        records.add(op + "," + a + "," + b + "," + c);
    }
}
