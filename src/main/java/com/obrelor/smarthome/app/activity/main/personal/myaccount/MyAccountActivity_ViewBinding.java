/*
 * Connects MyAccountActivity's fields to views in its layout and sends clicks on five views to its
 * single onClick method, in the pattern ButterKnife's binding classes use. The constructor looks
 * up every view by id and fails if one is missing or has the wrong type. It stores eight field
 * references on the activity and keeps its own reference to each clickable view. unbind reverses
 * this once: it nulls the activity's fields, detaches every listener and leaves the binder
 * unusable, so a second call throws.
 */
package com.obrelor.smarthome.app.activity.main.personal.myaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View btnBackClickView;

  private View rlChangePasswordClickView;

  private View btSavePswClickView;

  private View rlCloseAccountClickView;

  private View btLogoutClickView;

  /**
   * Binds against the whole window through the decor view, so every id must be somewhere in the
   * activity's content.
   */
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    // This view is both a field and a click target, so it is found once without a type and then
    // cast with castView, which checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onClick'");
    target.rlChangePassword = Utils.castView(view, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    // The binder keeps its own reference because unbind clears the activity's field before it
    // detaches the listeners.
    rlChangePasswordClickView = view;
    // Each listener passes the clicked view to the same onClick, and the debouncing base class
    // drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llChangePassword = Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'etOldPsw'", DisplayPasswordEditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", DisplayPasswordEditText.class);
    target.etNewPswConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_psw_confirm, "field 'etNewPswConfirm'", DisplayPasswordEditText.class);
    target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
    // Views bound only for clicks get no activity field, so the binder's own reference is the only
    // way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save_psw, "method 'onClick'");
    btSavePswClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close_account, "method 'onClick'");
    rlCloseAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onClick'");
    btLogoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target and then clearing it makes unbind one-shot: a second call finds null and
    // throws IllegalStateException.
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.tvAccountName = null;
    target.rlChangePassword = null;
    target.llChangePassword = null;
    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etNewPswConfirm = null;
    target.textErr = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    rlChangePasswordClickView.setOnClickListener(null);
    rlChangePasswordClickView = null;
    btSavePswClickView.setOnClickListener(null);
    btSavePswClickView = null;
    rlCloseAccountClickView.setOnClickListener(null);
    rlCloseAccountClickView = null;
    btLogoutClickView.setOnClickListener(null);
    btLogoutClickView = null;
  }
}
