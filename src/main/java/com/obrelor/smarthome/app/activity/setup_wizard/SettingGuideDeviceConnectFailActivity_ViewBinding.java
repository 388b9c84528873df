/*
 * Wires the connect-fail screen's views to its activity using ButterKnife. The constructor looks
 * up each required view under a root view and stores six of them in the activity's fields. It also
 * attaches debounced click listeners to three views, and each listener forwards to the activity's
 * onClick. Those three clickable views are kept here so unbind can detach their listeners; unbind
 * then nulls the activity's fields and must be called only once per binding.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideDeviceConnectFailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SettingGuideDeviceConnectFailActivity target;

  private View viewToolbarBack;

  private View viewRetryConnect2;

  private View viewRetryConnect;

  public SettingGuideDeviceConnectFailActivity_ViewBinding(
      SettingGuideDeviceConnectFailActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so the content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideDeviceConnectFailActivity_ViewBinding(
      final SettingGuideDeviceConnectFailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent, putting this description in the message; the
    // same view then serves as both a field and a click target.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    viewToolbarBack = view;
    // Every listener forwards to one onClick, which tells the buttons apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvGoWebTip = Utils.findRequiredViewAsType(source, R.id.tv_gotoweb, "field 'tvGoWebTip'", TextView.class);
    target.textHelp = Utils.findRequiredViewAsType(source, R.id.text_help, "field 'textHelp'", TextView.class);
    target.wifiErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_wifi_error, "field 'wifiErrorLayout'", LinearLayout.class);
    target.bleErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_ble_error, "field 'bleErrorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry_connect2, "method 'onClick'");
    viewRetryConnect2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry_connect, "method 'onClick'");
    viewRetryConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingGuideDeviceConnectFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvGoWebTip = null;
    target.textHelp = null;
    target.wifiErrorLayout = null;
    target.bleErrorLayout = null;

    // Each click view is unhooked so it no longer holds a reference to the finished activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewRetryConnect2.setOnClickListener(null);
    viewRetryConnect2 = null;
    viewRetryConnect.setOnClickListener(null);
    viewRetryConnect = null;
  }
}
