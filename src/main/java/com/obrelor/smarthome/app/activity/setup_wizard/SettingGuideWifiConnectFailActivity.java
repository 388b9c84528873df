/*
 * Shows the setup wizard screen for a device that could not join the home Wi-Fi, with retry, exit
 * and a help link. initActivity calls initValues, which reads the GuideDoneData passed under the
 * "data" extra, sets up the toolbar and builds a clickable tip that contains the network name.
 * onClick then does one of three things: it goes back, it forwards the same GuideDoneData to the
 * family-connecting screen for another try, or it closes Bluetooth and opens the main screen. Both
 * forward paths finish this activity.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.family_connectting.SettingGuideFamilyConnecttingActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.localsmart.GuideDoneData;
import com.obrelor.smarthome.app.network.bluetooth.BluetoothHelper;

import click.ClickUtils;
import app.common.DeviceHelper;
import common.LinkTextHelper;

/**
 * 设置向导wifi连接失败
 */

public class SettingGuideWifiConnectFailActivity
  extends BaseActivity
  implements View.OnClickListener
{
  @BindView(R.id.ib_toolbar_back)
  ImageButton ibToolbarBack;
  /**
   * Wizard data handed in by the previous screen. It is kept so a retry can pass it on unchanged.
   */
  private GuideDoneData guideDoneData;
  /**
   * Network name inserted into the tip text. A null or empty ssid is stored as "", so the
   * formatted text always gets a value.
   */
  private String mSsid;
  @BindView(R.id.tv_toolbarTitle)
  TextView tvToolbarTitle;
  @BindView(R.id.tv_wifi_connect_fail_tip)
  TextView tvWifiConnectFailTip;
  @BindView(R.id.tv_wifi_connect_fail_tip4)
  TextView tvWifiConnectFailTip4;
  
  private void initValues()
  {
    this.guideDoneData = ((GuideDoneData)getIntent().getExtras().getSerializable("data"));
    this.ibToolbarBack.setVisibility(View.VISIBLE);
    this.tvToolbarTitle.setText(R.string.guide_wifi_connect_fail_title);
    // The extra tip line is only made visible when this device check passes. Otherwise it keeps
    // the visibility set in the layout.
    if (DeviceHelper.isSs6US()) {
      this.tvWifiConnectFailTip4.setVisibility(View.VISIBLE);
    }
    String ssid = this.guideDoneData.getSsid();
    this.mSsid = (TextUtils.isEmpty(ssid) ? "" : ssid);
    new LinkTextHelper(this.mContext, this.tvWifiConnectFailTip, R.string.guide_wifi_connect_fail_link_tip, R.string.guide_wifi_connect_fail_link_url, this.mSsid).setUnderline(false).setOnLinkClickListener(new LinkTextHelper.ClickCallback()
    {
      public void myClick()
      {
        // open the address from the tip text in a browser
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://" + SettingGuideWifiConnectFailActivity.this.getString(R.string.guide_wifi_connect_fail_link_url)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SettingGuideWifiConnectFailActivity.this.startActivity(intent);
      }
    });
  }
  
  public int getContentViewResId()
  {
    return R.layout.activity_setting_guide_wifi_connect_fail;
  }
  
  public void initActivity(Bundle savedInstanceState)
  {
    initValues();
  }
  
  @OnClick({R.id.ib_toolbar_back, R.id.btn_connect_fail_retry, R.id.btn_connect_fail_exit})
  public void onClick(View view)
  {
    // Ignores the tap when ClickUtils reports it as a repeat click on the same view. The bound
    // listeners are already debouncing as well.
    if (ClickUtils.isFastClick(view)) {
      return;
    }
    switch (view.getId())
    {
    // Unknown ids return before finish(), so the screen stays open.
    default: 
      return;
    case R.id.ib_toolbar_back: 
      // Back returns early and skips the finish() below, so leaving the screen is left to
      // onBackPressed.
      onBackPressed();
      return;
    case R.id.btn_connect_fail_retry: 
      Log.d(this.TAG, "============= btn_connect_fail_retry ===========================");
      Bundle bundle = new Bundle();
      bundle.putSerializable("data", this.guideDoneData);
      toNextActivity(SettingGuideFamilyConnecttingActivity.class, bundle);
      // break rather than return: control falls through to finish(), so this failure screen is
      // removed once the retry screen opens.
      break;
    case R.id.btn_connect_fail_exit: 
      BluetoothHelper.getInstance().closeBluetooth();
      // Bluetooth is closed only on exit, not on retry, because retry goes back into the connect
      // flow.
      toNextActivity(MainActivity.class);
    }
    // Reached only by the retry and exit branches.
    finish();
  }
}
