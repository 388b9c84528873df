/*
 * Abstract presenter for CheckUpdateActivity that declares three package-private hooks, checkVer,
 * checkingVer and updateVer, with no state or behaviour of its own.
 */
package com.obrelor.smarthome.app.activity.device.settings.checkupdate;

import com.obrelor.smarthome.app.base.BasePresenter;

abstract class ICheckUpdatePresenter extends BasePresenter<CheckUpdateActivity> {

    /**
     * 检查升级
     */
    abstract void checkVer();

    /**
     * 升级中
     */
    abstract void checkingVer();

    /**
     * 升级
     */
    abstract void updateVer();

}
