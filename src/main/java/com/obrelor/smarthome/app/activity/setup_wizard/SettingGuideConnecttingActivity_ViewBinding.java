/*
 * Connects the connecting screen's layout views to its fields and sends back-button clicks to its
 * onClick through a debouncing listener. unbind reverses this, and a second unbind call throws.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.CheckLedView;

public class SettingGuideConnecttingActivity_ViewBinding implements Unbinder {
  private SettingGuideConnecttingActivity target;

  private View viewToolbarBack;

  public SettingGuideConnecttingActivity_ViewBinding(SettingGuideConnecttingActivity target) {
    // Looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideConnecttingActivity_ViewBinding(final SettingGuideConnecttingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout.
    // The view is also kept in viewToolbarBack so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.ibToolbarBack, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.viewLed = Utils.findRequiredViewAsType(source, R.id.viewLed, "field 'viewLed'", CheckLedView.class);
    target.ivConnectingAnim = Utils.findRequiredViewAsType(source, R.id.ivConnectingAnim, "field 'ivConnectingAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingGuideConnecttingActivity target = this.target;
    // target doubles as the bound flag; it is nulled below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.viewLed = null;
    target.ivConnectingAnim = null;

    // Removing the listener stops the button from calling back into the released activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
