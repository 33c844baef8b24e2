// Stand-in for the Alipay SDK's PayTask: there is no Alipay here, so pay() answers status 6001 (not paid) unless a test
// set the status of the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "6001";
    private static String nextResultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the status the next pay() answers with, e.g. "9000" for paid.
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus;
        nextResultStatus = UNPAID;
        return status;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={" + takeResultStatus() + "};memo={};result={}";
    }
}
