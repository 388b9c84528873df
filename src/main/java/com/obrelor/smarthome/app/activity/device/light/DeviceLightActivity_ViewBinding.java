/*
 * Binds DeviceLightActivity's views and sends clicks on the save button and the back view to the
 * activity's onClick. unbind clears the fields and detaches both listeners.
 */
package com.obrelor.smarthome.app.activity.device.light;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.LightControlView;

public class DeviceLightActivity_ViewBinding implements Unbinder {
  private DeviceLightActivity target;

  private View btnSaveView;

  private View backView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public DeviceLightActivity_ViewBinding(DeviceLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceLightActivity_ViewBinding(final DeviceLightActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.viewLight = Utils.findRequiredViewAsType(source, R.id.view_light, "field 'viewLight'", LightControlView.class);
    target.textLightProgress = Utils.findRequiredViewAsType(source, R.id.text_light_progress, "field 'textLightProgress'", TextView.class);
    // The save button is both a field and a click source. It is kept in btnSaveView so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener forwards each accepted click to target.onClick, which applies its
    // own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLightParent = Utils.findRequiredViewAsType(source, R.id.view_light_parent, "field 'viewLightParent'", CardView.class);
    // The back view has no field on the activity. Only backView holds it, so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceLightActivity target = this.target;
    // A second unbind fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.viewLight = null;
    target.textLightProgress = null;
    target.btnSave = null;
    target.viewLightParent = null;

    // Listeners are detached through the kept views, not through the activity fields that were
    // just cleared.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
