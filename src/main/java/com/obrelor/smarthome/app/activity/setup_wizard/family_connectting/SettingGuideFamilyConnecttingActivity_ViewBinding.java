/*
 * Binds the activity's four views by id and routes taps on the back button to onClick through a
 * debouncing listener. unbind clears those fields and that listener.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.family_connectting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.CheckLedView;

public class SettingGuideFamilyConnecttingActivity_ViewBinding implements Unbinder {
  private SettingGuideFamilyConnecttingActivity target;

  private View ibToolbarBackView;

  public SettingGuideFamilyConnecttingActivity_ViewBinding(
      SettingGuideFamilyConnecttingActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideFamilyConnecttingActivity_ViewBinding(
      final SettingGuideFamilyConnecttingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    // Kept so unbind can remove the click listener after the target field is nulled.
    ibToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.viewLed = Utils.findRequiredViewAsType(source, R.id.view_led, "field 'viewLed'", CheckLedView.class);
    target.ivConnectingAnim = Utils.findRequiredViewAsType(source, R.id.iv_connecting_anim, "field 'ivConnectingAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingGuideFamilyConnecttingActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.viewLed = null;
    target.ivConnectingAnim = null;

    ibToolbarBackView.setOnClickListener(null);
    ibToolbarBackView = null;
  }
}
