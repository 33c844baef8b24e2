/*
 * Builds the app-update prompt: a dialog with release notes, the package size and two buttons,
 * plus a forced mode that back and outside touches cannot dismiss. The Builder collects the text,
 * size, listeners and the version to skip, and create wires them into the inflated layout.
 * Declining can record that version as ignored in shared preferences. In forced mode, declining
 * also calls the app's clearDriverData.
 */
package app.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taltanix.daijia.driver.cheyoudaijia.DriverApp;
import com.taltanix.daijia.driver.cheyoudaijia.R;

import app.util.AppUtil;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.config.AppConfig;

import java.text.DecimalFormat;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public UpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * There is no constructor taking a context, so setContext must be called before create, which
     * uses it right away.
     */
    public static class Builder {
        public Context context;
        public String content;
        public String size;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public String ignoreVersion;
        public boolean forceUpdate = false;


        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }


        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Treats the size as kilobytes: 20480 becomes "20.0MB" and 1536 becomes "1.5MB".
         */
        public Builder setSize(long size) {
            DecimalFormat df = new DecimalFormat("#0.0");
            this.size = df.format(size / 1024.0) + "MB";
            return this;
        }

        public Builder setIgnoreVersion(String ignoreVersion) {
            this.ignoreVersion = ignoreVersion;
            return this;
        }

        public UpdateDialog create() {
            // The mobile-network toast appears on every create call, before the dialog is shown.
            if (AppUtil.isMobileNetwork(context)) {
                ToastUtils.show("当前为非wifi环境下，注意您的流量哦");
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final UpdateDialog dialog = new UpdateDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.umeng_update_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvContent = (TextView) layout.findViewById(R.id.umeng_update_content);
            TextView tvSize = (TextView) layout.findViewById(R.id.umeng_update_size);
            Button btPositive = (Button) layout.findViewById(R.id.umeng_update_id_ok);
            Button btNegative = (Button) layout.findViewById(R.id.umeng_update_id_cancel);
            final CheckBox cbIgnoreVersion = (CheckBox) layout.findViewById(R.id.umeng_update_id_check);
            TextView tvForceUpdate = (TextView) layout.findViewById(R.id.force_update);

            tvContent.setText(content);
            tvSize.setText("安装包大小：" + size);
            // The text is set even when blank, and the view is then hidden so no empty block
            // shows.
            if (StringUtils2.isBlank(content)) {
                tvContent.setVisibility(View.GONE);
            }
            // Forced mode shows the notice and hides the ignore checkbox.
            if (forceUpdate) {
                tvForceUpdate.setVisibility(View.VISIBLE);
                cbIgnoreVersion.setVisibility(View.GONE);
            } else {
                tvForceUpdate.setVisibility(View.GONE);
                cbIgnoreVersion.setVisibility(View.VISIBLE);
            }

            btPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so a positive listener must be set. The dialog
                    // is not dismissed here.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });

            btNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negative listener runs before the ignore choice is saved and also has no
                    // null check. apply writes the preferences asynchronously.
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    if (cbIgnoreVersion.isChecked()) {
                        SharedPreferences.Editor editor = AppConfig.getInstance().getPreferences().edit();
                        editor.putBoolean("ignore", true);
                        editor.putString("ignoreVersion", ignoreVersion);
                        editor.apply();
                    }
                    // In forced mode, declining clears the stored driver data after the listener
                    // returns.
                    if (forceUpdate) {
                        DriverApp.getInstance().clearDriverData();
                    }
                }
            });

            dialog.setContentView(layout);
            if (forceUpdate) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true for the back key consumes it, so a forced dialog cannot
                        // be cancelled that way. Other keys return false and are handled normally.
                        return keyCode == KeyEvent.KEYCODE_BACK; //拦截返回键
                    }
                });
            } else {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }
    }

}
