/*
 * Connects the activity's annotated fields to views in its layout, and clears them again on
 * unbind. Construction must happen after the layout is set, because each view is looked up in the
 * source view. The click listeners for save and back are not attached here; the activity sets them
 * in initActivity.
 */
package com.obrelor.smarthome.app.activity.group.addgroupdevice;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class AddGroupDeviceActivity_ViewBinding implements Unbinder {
    private AddGroupDeviceActivity target;

    public AddGroupDeviceActivity_ViewBinding(AddGroupDeviceActivity target) {
        // With no source view given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddGroupDeviceActivity_ViewBinding(AddGroupDeviceActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if an ID is missing or the view has another
        // type, so a layout change fails at binding time instead of later.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", TextView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.rvSockets = Utils.findRequiredViewAsType(source, R.id.rvSockets, "field 'rvSockets'", RecyclerView.class);
        target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
        target.rvSwitch = Utils.findRequiredViewAsType(source, R.id.rvSwitch, "field 'rvSwitch'", RecyclerView.class);
        target.socketGroupLayout = Utils.findRequiredViewAsType(source, R.id.socket_group_layout, "field 'socketGroupLayout'", LinearLayout.class);
        target.rvSocketGroup = Utils.findRequiredViewAsType(source, R.id.rvSocketGroup, "field 'rvSocketGroup'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddGroupDeviceActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.btSave = null;
        target.textName = null;
        target.rvSockets = null;
        target.switchLayout = null;
        target.rvSwitch = null;
        target.socketGroupLayout = null;
        target.rvSocketGroup = null;
    }
}
