/*
 * Binds SettingGuideConnectActivity's three view fields from its layout and wires three buttons
 * (back, Wi-Fi settings and next) to its onClick through debouncing listeners. The binder keeps
 * its own reference to each clickable view because unbind first nulls the activity's fields and
 * then detaches each listener through those references.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.CheckLedView;

/**
 * Binds the toolbar, the LED view and the two buttons of SettingGuideConnectActivity.
 */
public class SettingGuideConnectActivity_ViewBinding implements Unbinder {
  private SettingGuideConnectActivity target;

  private View viewToolbarBack;

  private View viewConnectWifiSetting;

  private View viewConnectNext;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public SettingGuideConnectActivity_ViewBinding(SettingGuideConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideConnectActivity_ViewBinding(final SettingGuideConnectActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws an exception naming the field and the method
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.viewLed = Utils.findRequiredViewAsType(source, R.id.view_led, "field 'viewLed'", CheckLedView.class);
    // Both lower buttons are click-only, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.btn_connect_wifi_setting, "method 'onClick'");
    viewConnectWifiSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_next, "method 'onClick'");
    viewConnectNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingGuideConnectActivity target = this.target;
    // A second unbind finds target already null and throws, so each binder is unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.viewLed = null;

    // The listeners are removed so the views no longer reference listeners that capture the
    // activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewConnectWifiSetting.setOnClickListener(null);
    viewConnectWifiSetting = null;
    viewConnectNext.setOnClickListener(null);
    viewConnectNext = null;
  }
}
