/*
 * Presenter tied to DeviceLogoActivity through BasePresenter; its start and pause hooks do
 * nothing.
 */
package com.obrelor.smarthome.app.activity.device.devicelogo;

import com.obrelor.smarthome.app.base.BasePresenter;

public class DeviceLogoPresenter extends BasePresenter<DeviceLogoActivity> {


    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }
}
