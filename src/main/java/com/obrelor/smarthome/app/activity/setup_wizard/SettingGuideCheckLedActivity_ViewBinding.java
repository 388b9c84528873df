/*
 * Looks up three views by id on SettingGuideCheckLedActivity and sends clicks on the back and next
 * buttons to its onClick. unbind clears the fields and the listeners and may run only once.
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
 * Binds the toolbar, the LED view and the next button of SettingGuideCheckLedActivity.
 */
public class SettingGuideCheckLedActivity_ViewBinding implements Unbinder {
  private SettingGuideCheckLedActivity target;

  private View viewToolbarBack;

  private View viewCheckLedNext;

  /**
   * The one-argument form binds against the window's decor view, so the ids must be in the
   * activity's content.
   */
  public SettingGuideCheckLedActivity_ViewBinding(SettingGuideCheckLedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideCheckLedActivity_ViewBinding(final SettingGuideCheckLedActivity target,
      View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once and then cast to
    // ImageButton.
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
    // The next button has no activity field, so viewCheckLedNext is the only reference unbind can
    // use to detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_check_led_next, "method 'onClick'");
    viewCheckLedNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingGuideCheckLedActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.viewLed = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewCheckLedNext.setOnClickListener(null);
    viewCheckLedNext = null;
  }
}
