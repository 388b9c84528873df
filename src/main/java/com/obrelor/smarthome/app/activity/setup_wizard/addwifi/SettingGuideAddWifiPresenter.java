/*
 * Presenter for the add-Wi-Fi setup step; its start and pause hooks do nothing here.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.addwifi;

import com.obrelor.smarthome.app.base.BasePresenter;

public class SettingGuideAddWifiPresenter extends BasePresenter<SettingGuideAddWifiActivity> {


    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }


}
