/*
 * Joins a Wi-Fi network picked from the scanned list: its name comes from an AroundWifiData extra
 * and only the password is typed. initValues shows the name, limits the password to 63 bytes of
 * ASCII, and pre-fills a password saved under that name. The join button is driven by the password
 * length through the text-changed binding. On join, doNextStep builds a GuideDoneData, waits for a
 * location, and then addWifiSuccess opens the family-connecting screen with it. onDestroy stops
 * location updates if a join created the helper.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.addwifi;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.setup_wizard.family_connectting.SettingGuideFamilyConnecttingActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.bean.localsmart.AroundWifiData;
import com.obrelor.smarthome.app.network.bean.localsmart.GuideDoneData;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

import click.ClickUtils;
import app.common.LocationHelper;
import app.common.LogUtil;
import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;

/**
 * 向导模式的加入WIFI
 */
public class SettingGuideAddWifiActivity
  extends BaseActivity<SettingGuideAddWifiPresenter>
  implements View.OnClickListener
{
  @BindView(R.id.btn_guide_join)
  TextView btnGuideJoin;
  @BindView(R.id.et_wifi_add_pwd)
  DisplayPasswordEditText etWifiAddPwd;
  /**
   * Created on the first join and reused on later taps; null until then.
   */
  private LocationHelper gpsManager;
  @BindView(R.id.ib_toolbar_back)
  ImageButton ibToolbarBack;
  @BindView(R.id.ll_wifi_add)
  LinearLayout llWifiAdd;
  /**
   * Stays null when the "data" extra holds no AroundWifiData.
   */
  String ssid;
  @BindView(R.id.tv_guide_wifi_add_ssid)
  TextView tvGuideWifiAddSsid;
  @BindView(R.id.tv_toolbarTitle)
  TextView tvToolbarTitle;

  /**
   * Applied to the password field; every inserted chunk is replaced by
   * SmartHomeUtils.filterAscii's result for it.
   */
  InputFilter inputFilter=new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      return SmartHomeUtils.filterAscii(source.toString());
    }
  };

  /**
   * Builds the wizard data from the account user name, a timezone offset, the scanned ssid and the
   * typed password. Moving on is deferred to the location callback.
   */
  private void doNextStep()
  {
    LogUtil.log(this.TAG, "========== doNextStep ==========");
    int timezone;
    // isOldVer decides which SmartHomeUtils offset in minutes is sent.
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
    final GuideDoneData doneData = new GuideDoneData(userName, timezone, this.ssid, pwd);
    if (this.gpsManager == null)
    {
      this.gpsManager = new LocationHelper();
    }
    // addWifiSuccess runs only when a location arrives; without one, the tap has no further
    // effect.
    this.gpsManager.requestLocation(mContext, true, new LocationHelper.LocationCallback()
    {
      public void getLocation(String location)
      {
        // Updates stop on the first result, so later fixes cannot start the next screen twice.
        SettingGuideAddWifiActivity.this.gpsManager.stopUpdates();
        doneData.glong_glat=(location);
        SettingGuideAddWifiActivity.this.addWifiSuccess(doneData);
      }
    });
  }
  
  private void initValues()
  {
    this.ibToolbarBack.setVisibility(View.VISIBLE);
    this.tvToolbarTitle.setText(R.string.guide_add_wifi_title);
    this.etWifiAddPwd.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(63));
    // setFilters replaces any existing filter array, leaving this ASCII filter as the only one.
    this.etWifiAddPwd.setFilters(new InputFilter[] {this.inputFilter });
    // getExtras() is dereferenced directly, so the starting intent must carry extras.
    AroundWifiData wifiData = (AroundWifiData)getIntent().getExtras().getSerializable("data");
    if (wifiData != null) {
      this.ssid = wifiData.getSsid();
    }
    this.tvGuideWifiAddSsid.setText(this.ssid);
    // The saved password is looked up in the "FamilyWifiDir" store with the ssid as key. Setting
    // it fires the bound text-changed handler, so a saved password of 8 or more characters enables
    // join right away.
    String savedPwd = PreferenceUtils.getString("FamilyWifiDir", this.ssid);
    if (!TextUtils.isEmpty(savedPwd))
    {
      this.etWifiAddPwd.setText(savedPwd);
      this.llWifiAdd.setFocusable(true);
      this.llWifiAdd.setFocusableInTouchMode(true);
    }
  }
  
  public void ErrorHandle(int respCode)
  {
    super.ErrorHandle(respCode);
    LogUtil.log(this.TAG, "respcode:" + respCode);
  }
  
  public void addWifiSuccess(GuideDoneData guideDoneData)
  {
    LogUtil.log(this.TAG, "========== addWifiSuccess==========");
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", guideDoneData);
    // remember when the connect step was started
    TendaApplication.getInstance().setConnectWifiTime(System.currentTimeMillis());
    toNextActivity(SettingGuideFamilyConnecttingActivity.class, bundle);
  }
  
  /**
   * Despite its name, this is bound to TEXT_CHANGED and runs during onTextChanged. It reads the
   * field itself rather than s.
   */
  @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = {R.id.et_wifi_add_pwd})
  public void afterTextChanged(Editable s)
  {
    boolean enabled = false;
    // Counts characters, not bytes. For example, "abcdefg" (7) disables join and "abcdefgh" (8)
    // enables it; the upper bound comes from the 63-byte watcher.
    if (this.etWifiAddPwd.getText().toString().length() >= 8)
    {

      enabled = true;
    }
    this.btnGuideJoin.setEnabled(enabled);
  }
  
  public int getContentViewResId()
  {
    return R.layout.activity_setting_guide_add_wifi;
  }
  
  public void initActivity(Bundle savedInstanceState)
  {
    initValues();
  }
  
  @OnClick({R.id.ib_toolbar_back, R.id.btn_guide_join})
  public void onClick(View view)
  {
    LogUtil.log(this.TAG, "========== onClick ==========");
    if (ClickUtils.isFastClick(view)) {
      return;
    }
    // Join runs doNextStep and returns. Back falls through to onBackPressed at the end, and any
    // other id returns without action.
    int id = view.getId();
    if (id != R.id.btn_guide_join)
    {
      if (id != R.id.ib_toolbar_back) {
        return;
      }
    }
    else
    {
      doNextStep();
      return;
    }
    onBackPressed();
  }
  
  protected void onDestroy()
  {
    // Runs only if a join tap created the helper.
    if (this.gpsManager != null) {
      this.gpsManager.stopUpdates();
    }
    super.onDestroy();
  }
}
