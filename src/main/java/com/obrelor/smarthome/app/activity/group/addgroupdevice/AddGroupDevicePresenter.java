/*
 * Loads the device and group list from the web service for the add-group screen. On failure it
 * reports the error code to the activity.
 */
package com.obrelor.smarthome.app.activity.group.addgroupdevice;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import java.util.ArrayList;
import java.util.List;

public class AddGroupDevicePresenter extends BasePresenter<AddGroupDeviceActivity> {

    public AddGroupDevicePresenter() {
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    /**
     * Marks every shared device as shared, then gathers owned devices followed by shared ones into
     * a local list. A null DEVS or SHARED_DEVS list is skipped.
     */
    private void parseData(DeviceList deviceList){
        List<DeviceItem> tmpList = new ArrayList<>();
        List<DeviceItem> sharedDevsTempList = deviceList.getSHARED_DEVS();
        if (sharedDevsTempList != null) {
            for (int i = 0; i < sharedDevsTempList.size(); i++) {
                sharedDevsTempList.get(i).setShared(true);
            }
        }
        if (deviceList.getDEVS() != null)
            tmpList.addAll(deviceList.getDEVS());

        if (sharedDevsTempList != null)
            tmpList.addAll(sharedDevsTempList);
    }

    public void getAllDev(){
        addDisposable(ServiceHelper.getWebService().devAndGroupList(), DeviceList.class, new ICompletionListener<DeviceList>() {
            @Override
            public void onSuccess(DeviceList response) {
                parseData(response);
            }

            @Override
            public void onFailure(int errorCode) {
                // On failure an empty DeviceList is parsed first, and then the error code is
                // passed to the view's ErrorHandle.
                parseData(new DeviceList());
                viewModel.ErrorHandle(errorCode);
            }
        });
    }
}
