/*
 * Presenter for the add-other-Wi-Fi screen; start and pause do nothing.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.addwifi;

import com.obrelor.smarthome.app.base.BasePresenter;

public class SettingGuideAddOtherWifiPresenter
  extends BasePresenter<SettingGuideAddOtherWifiActivity>
{
  public void pause() {}
  
  public void start() {}
}
