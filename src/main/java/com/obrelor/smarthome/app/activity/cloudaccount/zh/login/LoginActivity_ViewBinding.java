/*
 * Connects LoginActivity's seven @BindView fields to views under a root view. It also routes
 * clicks on the four @OnClick ids (bt_next, iv_qq, iv_wechat, iv_toolbar_back) to target.onClick.
 * The single-argument constructor uses the window's decor view as that root. Each clickable view
 * is kept in its own field so unbind can detach its listener later. Any missing id or wrong view
 * type makes Utils throw with the quoted description.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Clickable views are held here instead of being read back from target, because unbind nulls
   * target's fields before it removes listeners.
   */
  private View btNextClickView;

  private View ivQqClickView;

  private View ivWechatClickView;

  private View ibToolbarBackClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUserid = Utils.findRequiredViewAsType(source, R.id.et_userid, "field 'etUserid'", EditText.class);
    // The lookup is split into findRequiredView and castView so the same untyped view can both get
    // the listener and be cast into the field.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", TextView.class);
    btNextClickView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive right after one it has just
    // passed on. Otherwise it calls doClick, which forwards to target.onClick, where the view id
    // picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    ivQqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    ivWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    ibToolbarBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserid = null;
    target.btNext = null;
    target.ivQq = null;
    target.ivWechat = null;
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.textErr = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which refer to the
    // activity.
    btNextClickView.setOnClickListener(null);
    btNextClickView = null;
    ivQqClickView.setOnClickListener(null);
    ivQqClickView = null;
    ivWechatClickView.setOnClickListener(null);
    ivWechatClickView = null;
    ibToolbarBackClickView.setOnClickListener(null);
    ibToolbarBackClickView = null;
  }
}
