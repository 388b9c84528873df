/*
 * Fetches the combined device and group list for ChooseSocketActivity. getAllDev sends the
 * request, and on failure it logs the code and passes it to the activity's ErrorHandle. On
 * success, parseData walks the user's own devices and then the shared ones, sorting each into a
 * socket list or a switch list. Every device from the shared list is flagged with isShared before
 * it is sorted.
 */
package com.obrelor.smarthome.app.activity.main.scene.addscene.choosesocket;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import java.util.ArrayList;
import java.util.List;

import app.common.LogUtil;

public class ChooseSocketPresenter extends BasePresenter<ChooseSocketActivity> {
    /**
     * Nothing to do on start or pause; the request is sent only when getAllDev is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    public void getAllDev() {
      // The response is parsed as DeviceList before onSuccess receives it.
      addDisposable(ServiceHelper.getWebService().devAndGroupList(), DeviceList.class, new ICompletionListener<DeviceList>() {
          @Override
          public void onSuccess(DeviceList response) {
              parseData(response);
          }

          @Override
          public void onFailure(int errCode) {
              LogUtil.log("scene_dev", "dev" + errCode);
              viewModel.ErrorHandle(errCode);
          }
      });
    }

    /**
     * Both getDEVS() and getSHARED_DEVS() must be non-null, or the loops throw. Types are compared
     * as strings against the constants, and any type other than socket or switch is skipped.
     */
    private void parseData(DeviceList response) {
        List<DeviceItem> devItems = new ArrayList<>();
        List<DeviceItem> lightItems = new ArrayList<>();

        List<DeviceItem> devs = response.getDEVS();
        List<DeviceItem> sharedDevs = response.getSHARED_DEVS();
        for (DeviceItem device :
                devs) {
            if (device.type.equals(String.valueOf(Constants.SMART_SOCKET))) {
               devItems.add(device);
            }
            else if (device.type.equals(String.valueOf(Constants.SMART_SWITCH))){
                lightItems.add(device);
            }
        }
        for (DeviceItem device:
             sharedDevs) {
            // Set on every shared device, including those whose type is then skipped.
            device.isShared = true;
            if (device.type.equals(String.valueOf(Constants.SMART_SOCKET))) {
                devItems.add(device);
            }
            else if (device.type.equals(String.valueOf(Constants.SMART_SWITCH))){
                lightItems.add(device);
            }
        }

    }
}
