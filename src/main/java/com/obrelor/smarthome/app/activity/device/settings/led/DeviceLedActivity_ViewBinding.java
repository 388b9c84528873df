/*
 * Binds DeviceLedActivity's three views and wires its two @OnClick ids to the activity's onClick
 * through debouncing listeners. The two clickable views are also kept in fields, so unbind can
 * detach their listeners as well as null the activity's fields. Construction must happen after the
 * layout is set, and unbind may run only once.
 */
package com.obrelor.smarthome.app.activity.device.settings.led;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class DeviceLedActivity_ViewBinding implements Unbinder {
  private DeviceLedActivity target;

  private View backClickView;
  private View switchClickView;

  public DeviceLedActivity_ViewBinding(DeviceLedActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceLedActivity_ViewBinding(final DeviceLedActivity target, View source) {
    this.target = target;

    View view;
    // Looked up first as a plain View, so the same reference can receive the listener and be kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    backClickView = view;
    // DebouncingOnClickListener forwards the click to onClick, where the activity applies its own
    // fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title is only bound; it gets no listener.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    switchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceLedActivity target = this.target;
    // Calling unbind a second time throws; nulling target first is what marks the binding as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.btnSwitch = null;

    // Removing the listeners stops the views from holding the listeners, which capture the
    // activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    switchClickView.setOnClickListener(null);
    switchClickView = null;
  }
}
