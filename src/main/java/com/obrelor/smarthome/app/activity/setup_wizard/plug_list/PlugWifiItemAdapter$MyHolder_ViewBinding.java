/*
 * Binds the three views of one Wi-Fi list row into a MyHolder's fields and clears them again. The
 * constructor looks up each view by id inside the row view and fails if one is missing or has the
 * wrong type; unbind drops the holder reference and nulls those fields.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.plug_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class PlugWifiItemAdapter$MyHolder_ViewBinding  implements Unbinder {
    private PlugWifiItemAdapter.MyHolder target;

    public PlugWifiItemAdapter$MyHolder_ViewBinding(PlugWifiItemAdapter.MyHolder target, View source) {
        this.target = target;

        target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", TextView.class);
        target.tvWifiMac = Utils.findRequiredViewAsType(source, R.id.tv_wifi_mac, "field 'tvWifiMac'", TextView.class);
        target.ivWifilistArrow = Utils.findRequiredViewAsType(source, R.id.iv_wifilist_arrow, "field 'ivWifilistArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        PlugWifiItemAdapter.MyHolder target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWifiSsid = null;
        target.tvWifiMac = null;
        target.ivWifilistArrow = null;
    }
}
