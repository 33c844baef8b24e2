// Stand-in for UnionPay's UPPayAssistEx: hands the order to the UnionPay app for a result (extra "pay_result");
// without the app nothing is started and the order stays unpaid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
    private static final String UPPAY_PACKAGE = "com.unionpay.uppay";
    private static final int REQUEST_PAY = 10;

    /**
     * Returns 0 when the order went to the UnionPay app, -1 when there is none.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(UPPAY_PACKAGE)
                .putExtra("tn", orderInfo).putExtra("mode", mode);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return -1;
        }
        ((Activity) context).startActivityForResult(intent, REQUEST_PAY);
        return 0;
    }
}
