/*
 * Screen for changing the password. The three EditText fields are injected by ButterKnife in
 * onCreate, and the confirm button hands their raw text to ChangePswPresenter.changePassword. The
 * view side only reads input and finishes itself when the presenter calls closePage.
 */
package com.taltanix.daijia.driver.cheyoudaijia.mvp.changePsw;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.cheyoudaijia.R;
import com.taltanix.daijia.driver.cheyoudaijia.view.BaseActivity;

import base.BasePresenter;
import changepsw.ChangePswContract;
import changepsw.ChangePswPresenter;

public class ChangePswActivity extends BaseActivity implements
    ChangePswContract.View {

  @BindView(R.id.old_password) public EditText oldPassword;
  @BindView(R.id.new_password) public EditText newPassword;
  @BindView(R.id.confirm_password) public EditText confirmPassword;

  public ChangePswPresenter presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_password);
    // Binding must follow setContentView so the ids can be found in the inflated layout; the
    // fields stay null until then.
    ButterKnife.bind(this);
    setStatusBarTransparent();

    initView(); // 初始化ui
  }

  // 初始化ui
  @Override
  public void initView() {
    presenter = new ChangePswPresenter(this, this);
  }

  @OnClick(R.id.change_confirm) public void confirm() { // 点击确认修改
    String old = oldPassword.getText().toString();
    String newPsw = newPassword.getText().toString();
    String confirmPsw = confirmPassword.getText().toString();
    // No checks are done here, so empty strings or mismatched new and confirm values reach the
    // presenter unchanged.
    presenter.changePassword(old, newPsw, confirmPsw);
  }

  @Override public BasePresenter getPresenter() {
    return progressHelper;
  }

  @Override public void closePage() { // 关闭页面
    finish();
  }
}
