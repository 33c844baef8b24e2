// Stand-in for the Baidu navi SDK's voice dialogs.
package com.baidu.navisdk.ui.navivoice.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.baidu.navisdk.ui.widget.BNBaseDialog;

public class VoiceDialogFactory {

    public static Dialog createDeleteDialog(Activity activity, BNBaseDialog.OnNaviClickListener confirm,
                                            BNBaseDialog.OnNaviClickListener cancel) {
        return new AlertDialog.Builder(activity)
                .setMessage("确定删除该语音包？")
                .setPositiveButton("删除", (d, w) -> confirm.onClick())
                .setNegativeButton("取消", (d, w) -> {
                    if (cancel != null) {
                        cancel.onClick();
                    }
                })
                .create();
    }
}
