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
  @BindView(2131296408)
  TextView btnGuideJoin;
  @BindView(2131296542)
  DisplayPasswordEditText etWifiAddPwd;
  private LocationHelper gpsManager;
  @BindView(2131296582)
  ImageButton ibToolbarBack;
  @BindView(2131296691)
  LinearLayout llWifiAdd;
  String ssid;
  @BindView(2131297090)
  TextView tvGuideWifiAddSsid;
  @BindView(2131297143)
  TextView tvToolbarTitle;

  /**
   * Every insertion is replaced by filterAscii of the inserted text.
   */
  InputFilter inputFilter=new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      return SmartHomeUtils.filterAscii(source.toString());
    }
  };

  private void doNextStep()
  {
    LogUtil.log(this.TAG, "========== doNextStep ==========");
    int i;
    // Older firmware gets getTimeZoneOffsetMinutes(), newer firmware getRawOffsetMinutes().
    if (NetWorkUtils.getInstence().isOldVer())
    {
      i = SmartHomeUtils.getTimeZoneOffsetMinutes();
    }
    else
    {
      i = SmartHomeUtils.getRawOffsetMinutes();
    }
    String userName = NetWorkUtils.getInstence().getUserName();
    String pwd = this.etWifiAddPwd.getText().toString();
    final GuideDoneData doneData = new GuideDoneData(userName, i, this.ssid, pwd);
    // One LocationHelper is created lazily and reused on later clicks.
    LocationHelper localObject = this.gpsManager;

    if (localObject == null)
    {
      localObject = new LocationHelper();
      this.gpsManager =((LocationHelper)localObject);
    }
    // The next screen opens only from this callback. Updates are stopped first so a repeated
    // result cannot open it twice.
    this.gpsManager.requestLocation(mContext, true, new LocationHelper.LocationCallback()
    {
      public void getLocation(String paramAnonymousString)
      {
        SettingGuideAddWifiActivity.this.gpsManager.stopUpdates();
        doneData.glong_glat=(paramAnonymousString);
        SettingGuideAddWifiActivity.this.addWifiSuccess(doneData);
      }
    });
  }
  
  private void initValues()
  {
    this.ibToolbarBack.setVisibility(View.VISIBLE);
    this.tvToolbarTitle.setText(2131755316);
    // The password is capped at 63 bytes.
    this.etWifiAddPwd.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(63));
    this.etWifiAddPwd.setFilters(new InputFilter[] {this.inputFilter });
    // The SSID comes from the AroundWifiData in the extras. If that is absent, ssid stays null and
    // the label shows nothing.
    AroundWifiData localAroundWifiData = (AroundWifiData)getIntent().getExtras().getSerializable("data");
    if (localAroundWifiData != null) {
      this.ssid = localAroundWifiData.getSsid();
    }
    this.tvGuideWifiAddSsid.setText(this.ssid);
    // A password saved under "FamilyWifiDir" for this SSID is prefilled. setText fires the text
    // watcher, so a saved password of 8 or more characters enables join at once.
    String str = PreferenceUtils.getString("FamilyWifiDir", this.ssid);
    if (!TextUtils.isEmpty(str))
    {
      this.etWifiAddPwd.setText(str);
      // Makes the container focusable after prefill, so it can take focus instead of the password
      // field.
      this.llWifiAdd.setFocusable(true);
      this.llWifiAdd.setFocusableInTouchMode(true);
    }
  }
  
  public void ErrorHandle(int paramInt)
  {
    super.ErrorHandle(paramInt);
    LogUtil.log(this.TAG, "respcode:" + paramInt);
  }
  
  public void addWifiSuccess(GuideDoneData paramGuideDoneData)
  {
    LogUtil.log(this.TAG, "========== addWifiSuccess==========");
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("data", paramGuideDoneData);
    // remember when the connect step was started
    TendaApplication.getInstance().setConnectWifiTime(System.currentTimeMillis());
    toNextActivity(SettingGuideFamilyConnecttingActivity.class, localBundle);
  }
  
  @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = {2131296542})
  public void afterTextChanged(Editable paramEditable)
  {
    boolean bool = false;
    // Join needs at least 8 characters. This counts characters, while the 63 limit counts bytes.
    if (this.etWifiAddPwd.getText().toString().length() >= 8)
    {

      bool = true;
    }
    this.btnGuideJoin.setEnabled(bool);
  }
  
  public int getContentViewResId()
  {
    return 2131492951;
  }
  
  public void initActivity(Bundle paramBundle)
  {
    initValues();
  }
  
  @OnClick({2131296582, 2131296408})
  public void onClick(View paramView)
  {
    LogUtil.log(this.TAG, "========== onClick ==========");
    if (ClickUtils.isFastClick(paramView)) {
      return;
    }
    int i = paramView.getId();
    // Join runs doNextStep, back runs onBackPressed, and any other id is ignored.
    if (i != 2131296408)
    {
      if (i != 2131296582) {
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
    // Stops location updates so no callback runs after the activity is destroyed.
    LocationHelper localGPSManager = this.gpsManager;
    if (localGPSManager != null) {
      localGPSManager.stopUpdates();
    }
    super.onDestroy();
  }
}
