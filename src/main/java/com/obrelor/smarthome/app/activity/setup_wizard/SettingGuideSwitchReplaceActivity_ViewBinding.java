/*
 * Binds the second-switch page's views with ButterKnife. The back button and title become fields
 * of the activity. Back, cancel and confirm get debounced click listeners that forward to its
 * onClick. unbind clears both fields, detaches the three listeners and throws if called again.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideSwitchReplaceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private SettingGuideSwitchReplaceActivity target;

  private View viewToolbarBack;

  private View viewCancel;

  private View viewConfirm;

  public SettingGuideSwitchReplaceActivity_ViewBinding(
      SettingGuideSwitchReplaceActivity target) {
    // Defaults the search root to the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideSwitchReplaceActivity_ViewBinding(
      final SettingGuideSwitchReplaceActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the ID or the view is not an ImageButton.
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
    // Cancel and confirm are click-only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingGuideSwitchReplaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;

    // Each stored view loses its listener, so none can call back into the finished activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
