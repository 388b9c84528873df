/*
 * Looks for the newly configured device in two places: first the account's cloud device list, then
 * the devices reported by UDP on the LAN. It reports the result to the activity through viewModel.
 * setBindWifi posts the home-router binding and retries error codes -1 and 42. When neither search
 * finds the device, the activity's reFindDevices calls findDevices again. The isBindSuccess flag
 * is set by the activity on success and stops further bind attempts.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.family_connectting;

import android.text.TextUtils;
import android.util.Log;

import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.bean.localsmart.GuideDoneData;
import com.obrelor.smarthome.app.network.bean.localsmart.UdpSmartDevices;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import java.util.ArrayList;
import java.util.List;

public class SettingGuideFamilyConnecttingPresenter extends BasePresenter<SettingGuideFamilyConnecttingActivity> {

    /**
     * Counts retries in the current run of -1 or 42 failures. It is reset on success or after the
     * third failure.
     */
    private int reBindNum = 0;
    private boolean isBindSuccess = false;

    @Override
    public void pause() {
    }

    @Override
    public void start() {
    }

    //查询设备
    public void findDevices() {
        findBindDevices();
    }

    //设置bind状态
    public void setBindSuccess(boolean b) {
        isBindSuccess = b;
    }

    /**
     * 将家庭路由器绑定到账号上
     * <p>
     * 绑定失败后，重新去绑定
     *
     * @param guideDoneData 绑定信息
     */
    public void setBindWifi(final GuideDoneData guideDoneData) {
        Log.d(TAG, "setBindWifi   isBindSuccess:" + isBindSuccess);
        if (isBindSuccess) {
            return;
        }
        addDisposable(ServiceHelper.getInstance().getSmartSocketService()
                .setGuideDone(guideDoneData), new ICompletionListener() {
            @Override
            public void onSuccess(Object data) {
                Log.d(TAG, "setBindWifi   onSuccess");
                reBindNum = 0;
            }

            @Override
            public void onFailure(int errorCode) {

                Log.d(TAG, "onFailure   onFailure");
                // Example: the first retryable failure makes the count 1 and the bind is retried,
                // and the second makes it 2 and it is retried again. The third makes it 3, which
                // resets it to 0 and stops without telling the activity, leaving the search and
                // timeout to decide. Other codes go straight to the failure screen.
                if (errorCode == -1
                        || errorCode == 42) {
                    reBindNum++;
                    if (reBindNum < 3) {
                        setBindWifi(guideDoneData);
                    } else {
                        reBindNum = 0;
                    }
                } else {
                    viewModel.bindFail();
                }
            }
        });
    }

    //查找家庭网路设备
    private void findBindDevices() {
        addDisposable(ServiceHelper.getWebService()
                .devAndGroupList(), DeviceList.class, new ICompletionListener<DeviceList>() {
            @Override
            public void onSuccess(DeviceList data) {
                //判断数据
                parseData(data);
            }

            @Override
            public void onFailure(int errorCode) {
                // When the cloud request fails, the search falls back to the LAN.
                findLocalDevices();
            }
        });
    }

    /**
     * 查找局域网设备
     */
    private void findLocalDevices() {
        // Filled by the UDP thread the activity started.
        ArrayList<UdpSmartDevices> list = NetWorkUtils.getInstence().getDeviceList();
        boolean found = false;
        if (!list.isEmpty()) {
            UdpSmartDevices smartDevices = null;
            for (UdpSmartDevices device : list) {
                String account = device.getAccount();
                // A match needs the serial number stored during the Bluetooth step and a
                // comma-separated account list containing the current user name. For example,
                // "u1,u2" matches user "u2".
                if (device.getSN().equals(TendaApplication.getInstance().getSerialNo()) && !TextUtils.isEmpty(account)) {
                    String[] split = account.split(",");
                    for (String s : split) {
                        if (s.equals(NetWorkUtils.getInstence().getUserName())) {
                            smartDevices = device;
                            found = true;
                            break;
                        }
                    }
                }
                if (found) {
                    break;
                }
            }
            if (found) {
                //说明设备绑定到当前用户
                viewModel.findDevices(smartDevices);
            }
        }

        // Covers an empty list or no match. The activity re-queries after 500 ms, which goes back
        // through the cloud check first.
        if (!found) {
            //没有查询到，再重新查询
            viewModel.reFindDevices();
        }
    }

    /**
     * 判断列表中设备SN，是否为当前绑定的设备，如果找到相同的设备，说明当前用户为这个设备管理员
     */
    private void parseData(DeviceList data) {
        List<DeviceItem> devList = data.getDEVS();

        boolean cloudLinked = false;//表示设备是否连接了远程
        if (devList != null && !devList.isEmpty()) {
            String sn = TendaApplication.getInstance().getSerialNo();
            cloudLinked = false;
            for (DeviceItem device : devList) {
                if (!TextUtils.isEmpty(sn) && sn.equals(device.getSn())) {
                    long timeInterval = device.time_interval;
                    // Cloud link is chosen only when the seconds since getConnectWifiTime exceed
                    // the device's time_interval. For example, 120 s elapsed with time_interval 60
                    // gives 120 > 60, so it counts as linked. Only the first item with a matching
                    // serial number is checked.
                    if (((System.currentTimeMillis() - TendaApplication.getInstance().getConnectWifiTime()) / 1000L) > timeInterval) {
                        cloudLinked = true;
                        //设置远程连接
                        NetWorkUtils.setmLinkType(Constants.LinkType.CLOUD_DIRECT_LINK);
                    }
                    break;
                }
            }
        }
        if (cloudLinked) {
            //说明设备绑定到当前用户
            //跳转到设置页面
            viewModel.findDeviceSuccess();
        } else {
            //绑定后，无法找到设备，进行局域网查找
            findLocalDevices();
        }
    }

}
