/*
 * Binds the four views of one Wi-Fi list row into a WifiItemAdapter.MyHolder and clears them again
 * on unbind.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.wifi_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class WifiItemAdapter$MyHolder_ViewBinding implements Unbinder {
  private WifiItemAdapter.MyHolder target;

  public WifiItemAdapter$MyHolder_ViewBinding(WifiItemAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids fails at bind time, with
    // the quoted field name in the error message.
    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", TextView.class);
      target.ivWifilistLock = Utils.findRequiredViewAsType(source, R.id.iv_wifilist_lock, "field 'ivWifilistLock'", ImageView.class);
      target.ivWifilistSignal = Utils.findRequiredViewAsType(source, R.id.iv_wifilist_signal, "field 'ivWifilistSignal'", ImageView.class);
      target.ivWifilistArrow = Utils.findRequiredViewAsType(source, R.id.iv_wifilist_arrow, "field 'ivWifilistArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    WifiItemAdapter.MyHolder target = this.target;
    // Clearing the target before the fields means a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiSsid = null;
      target.ivWifilistLock = null;
      target.ivWifilistSignal = null;
      target.ivWifilistArrow = null;
  }
}
