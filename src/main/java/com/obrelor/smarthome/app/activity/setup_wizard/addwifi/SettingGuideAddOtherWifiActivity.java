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

/**
 * Wizard screen where the user types both the SSID and the password, then moves on to the
 * connecting screen.
 */
public class SettingGuideAddOtherWifiActivity
  extends BaseActivity<SettingGuideAddOtherWifiPresenter>
  implements View.OnClickListener
{
  @BindView(2131296408)
  TextView btnGuideJoin;
  @BindView(2131296542)
  DisplayPasswordEditText etWifiAddPwd;
  @BindView(2131296543)
  EditText etWifiAddSsid;
  private LocationHelper gpsManager;
  @BindView(2131296582)
  ImageButton ibToolbarBack;
  @BindView(2131297042)
  TextView tvTipFirst;
  @BindView(2131297043)
  TextView tvTipSecond;
  @BindView(2131297143)
  TextView tvToolbarTitle;
  
  /**
   * Every insertion is replaced by filterAscii of the inserted text; the existing text and
   * positions are ignored.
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
    this.tvToolbarTitle.setText(2131755305);
    // The password is capped at 63 bytes and the SSID at 32 bytes by the watchers below.
    this.etWifiAddPwd.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(63));
    this.etWifiAddPwd.setFilters(new InputFilter[] {this.inputFilter });
    // Join is enabled only while the SSID is non-empty; an empty password is allowed.
    this.etWifiAddSsid.addTextChangedListener(new TextWatcher()
    {
      public void afterTextChanged(Editable paramAnonymousEditable)
      {
        isBtnEnable();
      }
      
      public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}
      
      public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}
    });
    this.etWifiAddSsid.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(32));
    // The "1. " and "2. " numbering is added here, not in the string resources.
    this.tvTipFirst.setText("1. " + getString(2131755306));
    this.tvTipSecond.setText("2. " + getString(2131755307));
  }
  
  private void isBtnEnable()
  {
    TextView localTextView;
    boolean bool;
    if (!TextUtils.isEmpty(this.etWifiAddSsid.getText().toString()))
    {
      localTextView = this.btnGuideJoin;
      bool = true;
    }
    else
    {
      localTextView = this.btnGuideJoin;
      bool = false;
    }
    localTextView.setEnabled(bool);
  }
  
  public void ErrorHandle(int paramInt)
  {
    super.ErrorHandle(paramInt);
    LogUtil.log(this.TAG, "respcode:" + paramInt);
  }
  
  public void addWifiSuccess(GuideDoneData paramGuideDoneData)
  {
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("data", paramGuideDoneData);
    // remember when the connect step was started
    TendaApplication.getInstance().setConnectWifiTime(System.currentTimeMillis());
    toNextActivity(SettingGuideFamilyConnecttingActivity.class, localBundle);
  }
  
  public int getContentViewResId()
  {
    return 2131492948;
  }
  
  public void initActivity(Bundle paramBundle)
  {
    initValues();
  }
  
  @OnClick({2131296582, 2131296408})
  public void onClick(View paramView)
  {
    if (ClickUtils.isFastClick(paramView)) {
      return;
    }
    switch (paramView.getId())
    {
    default: 
      return;
    case 2131296582: 
      onBackPressed();
      return;
    case 2131296408: 
      break;
    }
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
    String ssid = this.etWifiAddSsid.getText().toString();
    final GuideDoneData doneData = new GuideDoneData(userName, i, ssid, pwd);
    // One LocationHelper is created on the first join and reused on later clicks.
    Object helper = this.gpsManager;
    
    if (helper == null) {
      helper = new LocationHelper();
   
      this.gpsManager =(LocationHelper) helper;
    }
    // The next screen opens only from this callback. Updates are stopped first so a later location
    // result cannot open it a second time.
    this.gpsManager.requestLocation(this.mContext, true, new LocationHelper.LocationCallback()
    {
      public void getLocation(String paramAnonymousString)
      {
        SettingGuideAddOtherWifiActivity.this.gpsManager.stopUpdates();
        doneData.glong_glat = paramAnonymousString;
        addWifiSuccess(doneData);

      }
    });
  }
  
  /**
   * Stops location updates so no callback runs after the activity is destroyed.
   */
  protected void onDestroy()
  {
    Object helper = this.gpsManager;
    if (helper != null) {
      ((LocationHelper)helper).stopUpdates();
    }
    super.onDestroy();
  }
}
