/*
 * Lets the user type both the name and password of a Wi-Fi network that is not in the scanned
 * list, then moves to the connect step. initValues limits the password to 63 bytes of ASCII and
 * the name to 32 bytes, and enables the join button only while the name is non-empty. On join,
 * onClick builds a GuideDoneData from the account user name, a timezone offset chosen by isOldVer,
 * and the typed name and password. It then waits for a location before addWifiSuccess hands the
 * data to the family-connecting screen. onDestroy stops location updates if a join created the
 * helper.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.addwifi;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.setup_wizard.family_connectting.SettingGuideFamilyConnecttingActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.bean.localsmart.GuideDoneData;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

import click.ClickUtils;
import app.common.LocationHelper;
import app.common.LogUtil;
import app.common.SmartHomeUtils;

public class SettingGuideAddOtherWifiActivity
  extends BaseActivity<SettingGuideAddOtherWifiPresenter>
  implements View.OnClickListener
{
  @BindView(R.id.btn_guide_join)
  TextView btnGuideJoin;
  @BindView(R.id.et_wifi_add_pwd)
  DisplayPasswordEditText etWifiAddPwd;
  @BindView(R.id.et_wifi_add_ssid)
  EditText etWifiAddSsid;
  /**
   * Created on the first join tap and reused on later taps. It stays null until the user joins,
   * which is why onDestroy checks it.
   */
  private LocationHelper gpsManager;
  @BindView(R.id.ib_toolbar_back)
  ImageButton ibToolbarBack;
  @BindView(R.id.tv_tip_first)
  TextView tvTipFirst;
  @BindView(R.id.tv_tip_second)
  TextView tvTipSecond;
  @BindView(R.id.tv_toolbarTitle)
  TextView tvToolbarTitle;
  
  /**
   * Every edit to the password field passes through here. The inserted text, including pasted
   * text, is replaced by what SmartHomeUtils.filterAscii returns for it.
   */
  InputFilter inputFilter = new InputFilter()
  {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      return  SmartHomeUtils.filterAscii(source.toString());
    }
  };

  private void initValues()
  {
    this.ibToolbarBack.setVisibility(View.VISIBLE);
    this.tvToolbarTitle.setText(R.string.guide_add_other_wifi_title);
    // Caps the password at 63 bytes through SmartHomeUtils.ByteLimitWatcher.
    this.etWifiAddPwd.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(63));
    // setFilters replaces the field's whole filter array, so this ASCII filter is the only
    // InputFilter on the password.
    this.etWifiAddPwd.setFilters(new InputFilter[] {this.inputFilter });
    this.etWifiAddSsid.addTextChangedListener(new TextWatcher()
    {
      public void afterTextChanged(Editable s)
      {
        isBtnEnable();
      }
      
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      
      public void onTextChanged(CharSequence s, int start, int before, int count) {}
    });
    // A second watcher on the same name field. The one above updates the button, and this one caps
    // the name at 32 bytes; both run on each change.
    this.etWifiAddSsid.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(32));
    this.tvTipFirst.setText("1. " + getString(R.string.guide_add_other_wifi_tip1));
    this.tvTipSecond.setText("2. " + getString(R.string.guide_add_other_wifi_tip2));
  }
  
  /**
   * Only the name is checked. An empty password still leaves join enabled once a name is typed.
   */
  private void isBtnEnable()
  {
    boolean enabled;
    if (!TextUtils.isEmpty(this.etWifiAddSsid.getText().toString()))
    {
      enabled = true;
    }
    else
    {
      enabled = false;
    }
    // Called only from the name watcher, so until the first edit the button keeps its enabled
    // state from the layout.
    this.btnGuideJoin.setEnabled(enabled);
  }
  
  public void ErrorHandle(int respCode)
  {
    super.ErrorHandle(respCode);
    LogUtil.log(this.TAG, "respcode:" + respCode);
  }
  
  public void addWifiSuccess(GuideDoneData guideDoneData)
  {
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", guideDoneData);
    // remember when the connect step was started
    TendaApplication.getInstance().setConnectWifiTime(System.currentTimeMillis());
    toNextActivity(SettingGuideFamilyConnecttingActivity.class, bundle);
  }
  
  public int getContentViewResId()
  {
    return R.layout.activity_setting_guide_add_other_wifi;
  }
  
  public void initActivity(Bundle savedInstanceState)
  {
    initValues();
  }
  
  @OnClick({R.id.ib_toolbar_back, R.id.btn_guide_join})
  public void onClick(View view)
  {
    if (ClickUtils.isFastClick(view)) {
      return;
    }
    switch (view.getId())
    {
    default: 
      return;
    case R.id.ib_toolbar_back: 
      onBackPressed();
      return;
    case R.id.btn_guide_join: 
      break;
    }
    // The offset helper is picked by NetWorkUtils.isOldVer, so the minutes sent depend on that
    // flag rather than on the screen.
    int timezone;
    if (NetWorkUtils.getInstence().isOldVer())
    {
      timezone = SmartHomeUtils.getTimeZoneOffsetMinutes();
      
    }
    else
    {
      timezone = SmartHomeUtils.getRawOffsetMinutes();
    }

    String userName = NetWorkUtils.getInstence().getUserName();
    String pwd = this.etWifiAddPwd.getText().toString();
    String ssid = this.etWifiAddSsid.getText().toString();
    final GuideDoneData doneData = new GuideDoneData(userName, timezone, ssid, pwd);
    if (this.gpsManager == null) {
      this.gpsManager = new LocationHelper();
    }
    // The next screen opens only from this callback. If no location is ever delivered, the tap has
    // no further effect.
    this.gpsManager.requestLocation(this.mContext, true, new LocationHelper.LocationCallback()
    {
      public void getLocation(String location)
      {
        // Updates stop on the first result, so later location fixes do not call addWifiSuccess
        // again.
        SettingGuideAddOtherWifiActivity.this.gpsManager.stopUpdates();
        // The location string is stored in the data as delivered.
        doneData.glong_glat = location;
        addWifiSuccess(doneData);

      }
    });
  }
  
  protected void onDestroy()
  {
    // Runs only when a join tap created the helper.
    if (this.gpsManager != null) {
      this.gpsManager.stopUpdates();
    }
    super.onDestroy();
  }
}
