/*
 * Connects the activity's annotated view fields to the views in its layout, then clears them on
 * unbind. The constructor looks up each view id under a root view and casts it to the field's
 * type; a missing view or wrong type makes the lookup fail, with the field name in the message.
 * unbind nulls every field and may run only once per binding.
 */
package com.obrelor.smarthome.app.activity.group.deletegroupdevice;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class DeleteGroupDeviceActivity_ViewBinding implements Unbinder {
  private DeleteGroupDeviceActivity target;

  public DeleteGroupDeviceActivity_ViewBinding(DeleteGroupDeviceActivity target) {
    // Uses the window's decor view as root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeleteGroupDeviceActivity_ViewBinding(DeleteGroupDeviceActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'headerTitle'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
    target.rvSwitch = Utils.findRequiredViewAsType(source, R.id.rv_switch, "field 'rvSwitch'", RecyclerView.class);
    target.socketGroupLayout = Utils.findRequiredViewAsType(source, R.id.socket_group_layout, "field 'socketGroupLayout'", LinearLayout.class);
    target.rvSocketGroup = Utils.findRequiredViewAsType(source, R.id.rv_socket_group, "field 'rvSocketGroup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeleteGroupDeviceActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.textName = null;
    target.rvDevice = null;
    target.switchLayout = null;
    target.rvSwitch = null;
    target.socketGroupLayout = null;
    target.rvSocketGroup = null;
  }
}
