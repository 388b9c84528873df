/*
 * Binds the switch picker's views with ButterKnife. The back button and title become fields of the
 * activity. The back button and five model buttons get debounced click listeners that forward to
 * its onClick. The six clickable views are kept here so unbind can detach their listeners after
 * clearing the two fields, and unbind may run only once.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideSwitchChooseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call sees that and throws.
   */
  private SettingGuideSwitchChooseActivity target;

  private View viewToolbarBack;

  private View viewSwitch1;

  private View viewSwitch2;

  private View viewSwitch3;

  private View viewSwitch4;

  private View viewSwitch5;

  public SettingGuideSwitchChooseActivity_ViewBinding(SettingGuideSwitchChooseActivity target) {
    // Searches the activity window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideSwitchChooseActivity_ViewBinding(
      final SettingGuideSwitchChooseActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; a missing ID throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    viewToolbarBack = view;
    // Every listener forwards to the same onClick, which branches on view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The five model buttons differ only in ID; onClick maps each ID to its switch model.
    view = Utils.findRequiredView(source, R.id.btn_switch1, "method 'onClick'");
    viewSwitch1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch2, "method 'onClick'");
    viewSwitch2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch3, "method 'onClick'");
    viewSwitch3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch4, "method 'onClick'");
    viewSwitch4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch5, "method 'onClick'");
    viewSwitch5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingGuideSwitchChooseActivity target = this.target;
    // The check comes before any change, so a repeated call leaves nothing half cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;

    // Removing the listeners drops their references to the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewSwitch1.setOnClickListener(null);
    viewSwitch1 = null;
    viewSwitch2.setOnClickListener(null);
    viewSwitch2 = null;
    viewSwitch3.setOnClickListener(null);
    viewSwitch3 = null;
    viewSwitch4.setOnClickListener(null);
    viewSwitch4 = null;
    viewSwitch5.setOnClickListener(null);
    viewSwitch5 = null;
  }
}
