/*
 * Binds the four views that DeviceNameActivity declares with @BindView. Each id is looked up under
 * a root view and cast to the field's type, and unbind clears those fields again. No click
 * listeners are attached here; the activity registers its own in initActivity.
 */
package com.obrelor.smarthome.app.activity.device.settings.devicename;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class DeviceNameActivity_ViewBinding implements Unbinder {
  private DeviceNameActivity target;

  public DeviceNameActivity_ViewBinding(DeviceNameActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNameActivity_ViewBinding(DeviceNameActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong type fails, and the message carries the
    // quoted field name.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.ib_toolbar_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'headerTitle'", TextView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    DeviceNameActivity target = this.target;
    // Calling unbind a second time throws; nulling target first is what marks the binding as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.btSave = null;
    target.etName = null;
  }
}
