/*
 * Fills the device-row holder's nine view fields from the row view, and clears them all in unbind.
 * Every lookup is required, so a row layout without one of these ids fails while the holder is
 * being created, not later when the row is bound.
 */
package com.obrelor.smarthome.app.activity.main.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.NiceImageView;

public class DevicesListRecyclerViewAdapter$DevicesListViewHolder_ViewBinding implements Unbinder {
    private DevicesListRecyclerViewAdapter.DevicesListViewHolder target;

    public DevicesListRecyclerViewAdapter$DevicesListViewHolder_ViewBinding(DevicesListRecyclerViewAdapter.DevicesListViewHolder target, View source) {
        this.target = target;

        target.ivMainDevicesItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_devices_item_icon, "field 'ivMainDevicesItemIcon'", NiceImageView.class);
        target.tvMainDevicesItemName = Utils.findRequiredViewAsType(source, R.id.tv_main_devices_item_name, "field 'tvMainDevicesItemName'", TextView.class);
        target.ivMainDevicesActionIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_devices_action_icon, "field 'ivMainDevicesActionIcon'", ImageView.class);
        target.tvMainDevicesItemTime = Utils.findRequiredViewAsType(source, R.id.tv_main_devices_item_time, "field 'tvMainDevicesItemTime'", TextView.class);
        target.tvMainDevicesItemAction = Utils.findRequiredViewAsType(source, R.id.tv_main_devices_item_action, "field 'tvMainDevicesItemAction'", TextView.class);
        target.llMainDevicesActions = Utils.findRequiredViewAsType(source, R.id.ll_main_devices_actions, "field 'llMainDevicesActions'", LinearLayout.class);
        target.tbMainDevicesItemSwitch = Utils.findRequiredViewAsType(source, R.id.tb_main_devices_item_switch, "field 'tbMainDevicesItemSwitch'", ImageView.class);
        // The line field is a plain View, so it uses the untyped lookup and needs no cast.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // The lookup for the local-mode badge that bindView shows or hides.
        target.tvMainDeviceLocal = Utils.findRequiredViewAsType(source,R.id.tv_main_device_local, "field 'tvMainDeviceLocal'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local, so the instance field can be nulled before the holder's fields
        // are cleared.
        DevicesListRecyclerViewAdapter.DevicesListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail at the check above.
        this.target = null;

        target.ivMainDevicesItemIcon = null;
        target.tvMainDevicesItemName = null;
        target.ivMainDevicesActionIcon = null;
        target.tvMainDevicesItemTime = null;
        target.tvMainDevicesItemAction = null;
        target.llMainDevicesActions = null;
        target.tbMainDevicesItemSwitch = null;
        target.line = null;
        target.tvMainDeviceLocal = null;
    }
}
