/*
 * Binds the socket start page's views with ButterKnife. Only the toolbar title becomes a field.
 * Four buttons, including the toolbar back button, get debounced click listeners that forward to
 * the activity's onClick. The button views are kept here so unbind can detach their listeners
 * after clearing the title field; a second unbind throws.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideSubDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and is null afterwards.
   */
  private SettingGuideSubDeviceActivity target;

  private View viewPowerConfirm;

  private View viewPowerConfirmPage2;

  private View viewChooseWifi;

  private View viewToolbarBack;

  public SettingGuideSubDeviceActivity_ViewBinding(SettingGuideSubDeviceActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideSubDeviceActivity_ViewBinding(final SettingGuideSubDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no such TextView.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_power_confirm, "method 'onClick'");
    viewPowerConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_power_confirm_page2, "method 'onClick'");
    viewPowerConfirmPage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_wifi, "method 'onClick'");
    viewChooseWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button is bound for clicks only, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "method 'onClick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingGuideSubDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;

    // Detaching each listener drops its reference to the activity.
    viewPowerConfirm.setOnClickListener(null);
    viewPowerConfirm = null;
    viewPowerConfirmPage2.setOnClickListener(null);
    viewPowerConfirmPage2 = null;
    viewChooseWifi.setOnClickListener(null);
    viewChooseWifi = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
