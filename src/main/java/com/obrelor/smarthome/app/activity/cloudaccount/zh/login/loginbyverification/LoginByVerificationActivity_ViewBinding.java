/*
 * Finds this screen's seven views in a root view, defaulting to the window's decor view, and
 * assigns them to the activity's fields. Clicks on back, login and forgot-password are routed to
 * onClick through debouncing listeners. unbind may run only once: it clears the fields, detaches
 * the three listeners, and forgets the views.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.login.loginbyverification;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

/**
 * Binds only this screen's views: the parent LoginActivity's fields stay unbound, and none of the
 * LoginActivity members this screen uses (showLoging, hideLoging, toNext) touch them.
 */
public class LoginByVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  private LoginByVerificationActivity target;

  /**
   * Each clickable view is kept separately so unbind can detach its listener after the matching
   * field is nulled.
   */
  private View ibBackClickView;

  private View btLoginClickView;

  private View tvForgetPasswordClickView;

  public LoginByVerificationActivity_ViewBinding(LoginByVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginByVerificationActivity_ViewBinding(final LoginByVerificationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The message names both the field and the onClick method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ibBack'", ImageButton.class);
    ibBackClickView = view;
    // The listener filters repeat clicks itself, before the ClickUtils check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views are only assigned. The activity attaches its own filter and watcher to etPsw.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.tvLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", DisplayPasswordEditText.class);
    target.textError = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", TextView.class);
    btLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordClickView = view;
    // All three listeners call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginByVerificationActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.tvLoginAccount = null;
    target.etPsw = null;
    target.textError = null;
    target.btLogin = null;
    target.tvForgetPassword = null;

    // Detaching drops the views' references to the activity held by the anonymous listeners.
    ibBackClickView.setOnClickListener(null);
    ibBackClickView = null;
    btLoginClickView.setOnClickListener(null);
    btLoginClickView = null;
    tvForgetPasswordClickView.setOnClickListener(null);
    tvForgetPasswordClickView = null;
  }
}
