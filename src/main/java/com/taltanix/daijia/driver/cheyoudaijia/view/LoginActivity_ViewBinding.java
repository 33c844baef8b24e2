/*
 * Connects LoginActivity's bound fields to views from a given tree and routes clicks on four views
 * to the activity's handlers: login, agreement, forgot password and register. The views that get
 * listeners are also kept in this object's fields, so unbind can detach those listeners as well as
 * null the activity's fields. The one-argument constructor searches the activity's window decor
 * view, so the content view must already be set. unbind works once; after that the target is null
 * and any further call throws.
 */
package com.taltanix.daijia.driver.cheyoudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.cheyoudaijia.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity loginActivity;

    /**
     * Held only so that unbind can remove their click listeners.
     */
    public View loginButtonView;
    public View agreementView;
    public View forgetView;
    public View registerView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity loginActivity) {
        this(loginActivity, loginActivity.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity loginActivity, View source) {
        this.loginActivity = loginActivity;

        loginActivity.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        loginActivity.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        loginActivity.et_account = Utils.findRequiredViewAsType(source, R.id.login_et_account, "field 'et_account'", EditText.class);
        loginActivity.et_password = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'et_password'", EditText.class);

        // The login button is looked up once and used both for the btn_login field and for the
        // click handler. findRequiredView throws if the id is missing, and castView throws if the
        // view is not a Button.
        View view = Utils.findRequiredView(source, R.id.login_button, "field 'btn_login' and method 'userLogin'");
        loginActivity.btn_login = Utils.castView(view, R.id.login_button, "field 'btn_login'", Button.class);
        loginButtonView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs its
        // re-enable post, so a double tap sends only one userLogin.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginActivity.userLogin();
            }
        });

        loginActivity.agreeCheck = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'agreeCheck'", CheckBox.class);
        loginActivity.textPolice = Utils.findRequiredViewAsType(source, R.id.textPolice, "field 'textPolice'", TextView.class);
        loginActivity.remberPsw = Utils.findRequiredViewAsType(source, R.id.checkbox_remember, "field 'remberPsw'", CheckBox.class);
        // These three views only get click handlers; the activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.text_agreement, "method 'userAgreement'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginActivity.userAgreement();
            }
        });

        view = Utils.findRequiredView(source, R.id.login_forget, "method 'userForget'");
        forgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginActivity.userForget();
            }
        });

        view = Utils.findRequiredView(source, R.id.login_register, "method 'register'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                loginActivity.register();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = loginActivity;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so that a repeated unbind is caught by the check above.
        loginActivity = null;

        target.rootView = null;
        target.scrollView = null;
        target.et_account = null;
        target.et_password = null;
        target.btn_login = null;
        target.agreeCheck = null;
        target.textPolice = null;
        target.remberPsw = null;

        // Removing the listeners means the anonymous classes, which capture the activity, can no
        // longer be reached through the views.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
