/*
 * Connects EnLoginActivity's annotated fields to views in its layout. It sends clicks on the back
 * button, the retrieve-password text and the login button to the activity's onClick. The
 * constructor looks up each view by id and throws if one is missing or has the wrong type. It
 * keeps the three clickable views so unbind can detach their listeners. unbind clears every field
 * and listener and may succeed only once.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.ClearEditText;

public class EnLoginActivity_ViewBinding implements Unbinder {
  private EnLoginActivity target;

  private View btnBackView;

  private View tvRetrievePasswordView;

  private View btLoginView;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public EnLoginActivity_ViewBinding(EnLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnLoginActivity_ViewBinding(final EnLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // A debouncing listener, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retrieve_password, "field 'tvRetrievePassword' and method 'onClick'");
    target.tvRetrievePassword = Utils.castView(view, R.id.tv_retrieve_password, "field 'tvRetrievePassword'", TextView.class);
    tvRetrievePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccountError = Utils.findRequiredViewAsType(source, R.id.tv_account_error, "field 'tvAccountError'", TextView.class);
    target.tvPswError = Utils.findRequiredViewAsType(source, R.id.tv_psw_error, "field 'tvPswError'", TextView.class);
    target.etUserid = Utils.findRequiredViewAsType(source, R.id.et_userid, "field 'etUserid'", ClearEditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", TextView.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnLoginActivity target = this.target;
    // A second call throws. The target is nulled before the fields are cleared, so the binding
    // counts as released from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.tvRetrievePassword = null;
    target.tvAccountError = null;
    target.tvPswError = null;
    target.etUserid = null;
    target.etPsw = null;
    target.btLogin = null;

    // Each listener captures target, so removing the listeners stops the views from holding the
    // activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvRetrievePasswordView.setOnClickListener(null);
    tvRetrievePasswordView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
  }
}
