/*
 * Runs the device list screen. refreshDatas fetches the cloud list of devices and groups and
 * splits it by type for the view. It then re-arms a 2000 ms timer, so the refresh repeats. When no
 * user is logged in, or a cloud call fails, a LAN path runs instead: after 500 ms it walks the
 * UDP-discovered devices one at a time through getLocalStatus and checkAllDevice, collects the
 * matches in DEVS and hands them to the view. The fields disposable and localDis hold the pending
 * cloud and LAN timers so they can be cancelled, and isLocal selects which path is active until a
 * cloud success clears it.
 */
package com.obrelor.smarthome.app.activity.main.device;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.base.BasePresenter;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.ModeBean;
import com.obrelor.smarthome.app.network.bean.device.DelDev;
import com.obrelor.smarthome.app.network.bean.device.DevDetail;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.DeviceList;
import com.obrelor.smarthome.app.network.bean.device.GroupItem;
import com.obrelor.smarthome.app.network.bean.group.GroupId;
import com.obrelor.smarthome.app.network.bean.localsmart.SocketSwitch;
import com.obrelor.smarthome.app.network.bean.localsmart.UdpSmartDevices;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.network.constants.ErrorCode;
import com.obrelor.smarthome.app.network.retrofit.ICompletionListener;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.DeviceHelper;
import app.common.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MainDevicesFragmentPresenter extends BasePresenter<MainDeviceFragment>{

    /**
     * Delay in milliseconds before the next cloud refresh; the LAN rediscovery timer adds 1000 to
     * it, giving 3000 ms.
     */
    private final int AUTO_REFRESH_TIME = 2000;
    /**
     * Pending cloud-refresh timer, replaced each time autoRefreshCloudData subscribes so that
     * pause and refreshDatas can cancel it.
     */
    private Disposable disposable;
    private Disposable localDis;
    /**
     * LAN devices gathered during one scan. scanLocalDevices resets it, getLocalStatus appends to
     * it, and checkAllDevice reads it once the scan ends.
     */
    ArrayList<DeviceItem> DEVS;
    /**
     * Consecutive cloud failures with error code -1; reset by a success or by any other error
     * code.
     */
    private int disconnectNetCount;

    /**
     * Cursor over the current scan's UDP device list; each checkAllDevice call advances it by
     * exactly one device.
     */
    private Iterator<UdpSmartDevices> iterator;
    /**
     * True while the LAN path is active; findLocalDevices sets it and a successful cloud response
     * clears it.
     */
    private boolean isLocal;
    /**
     * The disconnected view appears on the third consecutive -1 failure: after one or two failures
     * nothing is shown, after the third it is.
     */
    public static final int MAX_DISCONNECT_NET_COUNT = 3;


    public MainDevicesFragmentPresenter() {
        // Starts in LAN mode when nobody is logged in, so start launches UDP discovery straight
        // away.
        this.isLocal = !TendaApplication.getInstance().isLoggedIn();
        this.disconnectNetCount = 0;
    }

    /**
     * One-shot timer that calls refreshDatas after 2000 ms; because refreshDatas re-arms it on
     * every outcome, the two together form the polling loop.
     */
    private void autoRefreshCloudData() {

        Observable.timer(AUTO_REFRESH_TIME, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (viewModel == null) {
                    return;
                }
                // Disposing the earlier timer before storing the new one keeps two refresh loops
                // from running side by side.
                if (disposable != null) {
                    disposable.dispose();
                }
                disposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (viewModel == null) {
                    return;
                }

                refreshDatas();
            }

            @Override
            public void onError(Throwable e) {
                if (viewModel == null) {
                    return;
                }

                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * One-shot 3000 ms timer that restarts UDP discovery; it does not re-arm itself and is armed
     * again only by start or by a failed cloud refresh.
     */
    private void autoRefreshLocalData() {
        Observable.timer(AUTO_REFRESH_TIME + 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (viewModel == null) {
                    return;
                }
                if (localDis != null) {
                    localDis.dispose();
                }
                localDis = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (viewModel == null) {
                    return;
                }
                LogUtil.debug("Tavi", "------------>" + isLocal + "  " + viewModel.isCanRefresh());
                // Rediscovery runs only while the view allows refreshing and the presenter is
                // still in LAN mode, so a cloud success in the meantime turns it into a no-op.
                if (viewModel != null && viewModel.isCanRefresh() && isLocal) {
                    NetWorkUtils.getInstence().initUdpThread();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (viewModel == null) {
                    return;
                }
                if (localDis != null && !localDis.isDisposed()) {
                    localDis.dispose();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Cancels both timers and clears the view's refresh flag, so any refreshDatas call that still
     * arrives only re-arms the idle timer without fetching.
     */
    @Override
    public void pause() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (localDis != null && !localDis.isDisposed()) {
            localDis.dispose();
        }
        viewModel.setCanRefresh(false);
    }

    /**
     * Cancels the pending cloud timer first, so a manual call does not leave the old timer to
     * trigger a second fetch.
     */
    public void refreshDatas() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (viewModel == null) {
            return;
        }

        // While refreshing is disabled, polling continues every 2000 ms without a network call
        // until start sets the flag again.
        if (!viewModel.isCanRefresh()) {

            autoRefreshCloudData();
            return;
        }
        // In LAN mode the LAN scan runs alongside the cloud request; a later cloud success
        // switches the mode off.
        if (isLocal) {
            findLocalDevices();
        }
        ICompletionListener<DeviceList> observer = new ICompletionListener<DeviceList>() {
            @Override
            public void onSuccess(DeviceList data) {
                // A success resets the failure counter, hides the disconnected view and leaves LAN
                // mode before the data is shown.
                disconnectNetCount = 0;
                viewModel.showDisconnectNetView(false);
                isLocal = false;
                parseData(data);

                autoRefreshCloudData();
            }

            @Override
            public void onFailure(int errCode) {
                // For a user that no longer exists, the account logic runs and neither timer is
                // re-armed, so polling stops here.
                if(errCode == ErrorCode.ERR_USER_NON_EXIST){
                    viewModel.cancelAccountLogic();
                    return;
                }
                // An error code of -1 counts toward the disconnected threshold; any other code
                // means the server answered, so the counter restarts from zero.
                if (errCode == -1) {
                    disconnectNetCount ++;
                    if (disconnectNetCount >= MAX_DISCONNECT_NET_COUNT)
                        viewModel.showDisconnectNetView(true);
                }else {
                    disconnectNetCount = 0;
                    viewModel.showDisconnectNetView(false);
                }
                viewModel.ErrorHandle(errCode);

                viewModel.getWebDataFail(errCode);
                // Cloud groups and devices are cleared on any failure, leaving only what the LAN
                // scan fills in.
                viewModel.setGroupData(new ArrayList<>());
                viewModel.setDeviceData(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                // A scan starts here only when none was launched above, because findLocalDevices
                // has already set isLocal in that case.
                if(!isLocal){
                    findLocalDevices();
                }
                // The cloud request is retried in 2000 ms, and UDP discovery restarts in 3000 ms.
                autoRefreshCloudData();
                autoRefreshLocalData();
            }
        };
        addDisposable(ServiceHelper.getWebService().devAndGroupList(), DeviceList.class, observer);
    }


    /**
     * Splits own and shared devices by type: "0" is a socket, "1" a switch, "2" a strip. Any other
     * type appears in none of the three lists. Each list is sorted before display.
     */
    private void parseData(DeviceList deviceList) {
        List<DeviceItem> socketList = new ArrayList<>();

        /*加载设备数据*/
        List<DeviceItem> switchDevs = new ArrayList<>();
        List<DeviceItem> socketDevs = new ArrayList<>();
        List<DeviceItem> sharedDevs = new ArrayList<>();
        List<DeviceItem> stripDevs = new ArrayList<>();
        List<GroupItem> merageGroups = new ArrayList<>();

        List<DeviceItem> devs = deviceList.getDEVS();
        // Relevant devices are merged only in the account's own list; shared devices are added
        // unmerged.
        devs = DeviceHelper.mergeRelevantDevices(devs);
        List<DeviceItem> socketSharedDevs = deviceList.getSHARED_DEVS();
        List<GroupItem> groupsShare = deviceList.getSHARED_GROUPS();

        if (devs != null) {
            // socketList takes every own and shared device whatever its type, so compareSize also
            // counts devices that fit none of the three lists.
            socketList.addAll(devs);
            for (DeviceItem item : devs) {

                if (item.type.equals(String.valueOf(Constants.SMART_SOCKET))) {
                    socketDevs.add(item);

                } else if (TextUtils.equals(item.type, String.valueOf(Constants.SMART_SWITCH))) {
                    switchDevs.add(item);

                } else if (TextUtils.equals(item.type, String.valueOf(Constants.SMART_SOC_GRP))) {
                    stripDevs.add(item);
                }
            }
        }

        if (socketSharedDevs != null) {

            socketList.addAll(socketSharedDevs);
            for (int i = 0; i < socketSharedDevs.size(); i++) {
                DeviceItem deviceItem = socketSharedDevs.get(i);
                // Shared devices are flagged before sorting so the view can tell them apart from
                // owned ones.
                deviceItem.isShared = true;
                if (TextUtils.equals(deviceItem.type, String.valueOf(Constants.SMART_SOCKET)))
                    socketDevs.add(deviceItem);
                else if (TextUtils.equals(deviceItem.type, String.valueOf(Constants.SMART_SWITCH)))
                    switchDevs.add(deviceItem);
                else if (TextUtils.equals(deviceItem.type, String.valueOf(Constants.SMART_SOC_GRP)))
                    stripDevs.add(deviceItem);
            }

        }

        if (groupsShare != null) {
            merageGroups.addAll(groupsShare);
            for (int i = 0; i < groupsShare.size(); i++) {
                groupsShare.get(i).setShared(true);
            }
        }

        viewModel.compareSize(socketList);

        // Own groups are appended after shared ones, but the sort below fixes the final order.
        if (deviceList.getGROUPS() != null)
            merageGroups.addAll(deviceList.getGROUPS());
        Collections.sort(socketDevs);
        Collections.sort(switchDevs);
        Collections.sort(stripDevs);
        Collections.sort(merageGroups);

        // The LAN lists are emptied so cloud data replaces any earlier LAN result on screen.
        viewModel.setLocalData(new ArrayList<>(),
                new ArrayList<>(),
                new ArrayList<>());
        viewModel.setDeviceData(socketDevs, switchDevs,stripDevs);
        viewModel.setGroupData(merageGroups);
        viewModel.reFreshListView();

    }

    /* 搜索局域网内设备 */
    private void findLocalDevices() {
        // isLocal is set before the 500 ms wait, so a cloud failure during that wait does not
        // start a second scan.
        isLocal = true;
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (viewModel == null) {
                            return;
                        }
                        scanLocalDevices();
                    }
                });
    }

    /**
     * Takes the device list discovered so far over UDP and starts a fresh DEVS for this pass. An
     * empty list clears the local and group data at once.
     */
    private void scanLocalDevices() {

        ArrayList<UdpSmartDevices> udpSmartDevicesLists = NetWorkUtils.getInstence().getDeviceList();
        DEVS = new ArrayList<>();
        if (!udpSmartDevicesLists.isEmpty()) {
            iterator = udpSmartDevicesLists.iterator();
            //每次判断1台设备
            checkAllDevice();
        } else {
            if (viewModel == null) {
                return;
            }
            viewModel.setLocalData(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            viewModel.setGroupData(new ArrayList<>());
            viewModel.reFreshListView();

        }

    }


    /**
     * Queries the device over HTTP at its reported IP and port. Success and failure both call
     * checkAllDevice, so the next device is checked only after this one answers.
     */
    public void getLocalStatus(final UdpSmartDevices mDevice) {
        String url = "http://" + mDevice.getIp() + ":" + mDevice.getPort();
        addDisposable(ServiceHelper.getInstance().getSmartSocketService(url).getSocketSwitch(), SocketSwitch.class, new ICompletionListener<SocketSwitch>() {
            @Override
            public void onSuccess(SocketSwitch socketSwitch) {
                // The account field is split on commas, and the device is kept only if the current
                // user name is one of the entries; for example "a,b" matches user "b".
                List<String> account = Arrays.asList(mDevice.getAccount().split(","));
                if (account.contains(NetWorkUtils.getInstence().getUserName())) {
                    // Scans DEVS for the same serial number; reaching the end without a match
                    // appends the device, so each serial appears at most once per scan.
                    for (int i = 0; ; i++) {
                        if (i >= DEVS.size()) {
                            DeviceItem dev = udpParseDevice(mDevice);
                            List<SocketSwitch.SubDevice> sub_device = socketSwitch.sub_device;
                            if (sub_device != null && !sub_device.isEmpty()) {
                                //局域网下处理子设备数据
                                List<DeviceItem> subDeviceList = new ArrayList<>();
                                for (SocketSwitch.SubDevice subDevice : socketSwitch.sub_device) {
                                    DeviceItem subDeviceItem = new DeviceItem();
                                    subDeviceItem.setMark(subDevice.mark);
                                    subDeviceItem.setStatus(subDevice.status);
                                    subDeviceItem.model = "-1";
                                    subDeviceItem.sub = "1";
                                    subDeviceItem.isLocal = true;
                                    subDeviceItem.dev_name = subDevice.dev_name;
                                    subDeviceList.add(subDeviceItem);
                                }
                                dev.sub_device = subDeviceList;
                            }
                            DEVS.add(dev);
                            break;
                        }
                        if (mDevice.getSN().equals(DEVS.get(i).getSn())) {
                            break;
                        }
                    }
                }
                checkAllDevice();
            }

            @Override
            public void onFailure(int errCode) {
                checkAllDevice();
            }
        });

    }

    //解析局域网内设备信息
    private DeviceItem udpParseDevice(UdpSmartDevices station) {
        DeviceItem dev = new DeviceItem();
        dev.setSn(station.getSN());
        dev.setStatus(station.getStatus());
        dev.setLocal(true);
        dev.type = station.getDeviceType();
        dev.setMark(station.getNickname());
        dev.setIp(station.getIp());
        dev.setPort(station.getPort());
        // Only a device reporting a "slave" relation gets a Relevance, carrying the related serial
        // and an empty mark; any other relation leaves it unset.
        if (station.getRelevance_relation() != null && "slave".equals(station.getRelevance_relation().getRelevance_type())) {
            DeviceItem.Relevance relevance = new DeviceItem.Relevance();
            relevance.setSn(station.getRelevance_relation().getRelevance_sn());
            relevance.setMark("");
            dev.setRelevance(relevance);
        }
        return dev;
    }

    /**
     * Called once to start a scan and once after each device finishes; once the iterator is
     * exhausted, it builds the LAN lists and refreshes the view.
     */
    private void checkAllDevice() {
        if (iterator.hasNext()) {
            getLocalStatus(iterator.next());
        } else {
            // An empty list is passed to compareSize, unlike the cloud path, which passes every
            // device.
            viewModel.compareSize(new ArrayList<DeviceItem>());
            List<DeviceItem> socketItems = new ArrayList<>();
            List<DeviceItem> switchItems = new ArrayList<>();
            List<DeviceItem> stripItems = new ArrayList<>();

            List<DeviceItem> mergeRelevantDevices = DeviceHelper.mergeRelevantDevices(DEVS);
            for (DeviceItem item: mergeRelevantDevices){
                // Unlike parseData, any type other than socket and switch lands in the strip list
                // rather than being dropped.
                if (TextUtils.equals(item.type, String.valueOf(Constants.SMART_SOCKET)))
                    socketItems.add(item);
                else if (TextUtils.equals(item.type, String.valueOf(Constants.SMART_SWITCH)))
                    switchItems.add(item);
                else stripItems.add(item);
            }
            viewModel.setLocalData(socketItems, switchItems, stripItems);
            viewModel.setGroupData(new ArrayList<>());
            viewModel.reFreshListView();
        }

    }

    /**
     * Enables refreshing, then in LAN mode starts UDP discovery and arms the 3000 ms rediscovery
     * before fetching cloud data.
     */
    @Override
    public void start() {
        viewModel.setCanRefresh(true);
        if (isLocal) {
            NetWorkUtils.getInstence().initUdpThread();
            autoRefreshLocalData();
        }
        refreshDatas();
    }


    /**
     * The support mode is reset to 0 before the request, so a failed call does not leave the
     * previous device's mode in place.
     */
    protected void getCloudSupport(String sn){
        JsonObject body = new JsonObject();
        body.addProperty("sn", sn);
        NetWorkUtils.getInstence().setSupMode(0);
        addDisposable(ServiceHelper.getWebService().getSupMode(body), ModeBean.class, new ICompletionListener<ModeBean>() {
            @Override
            public void onSuccess(ModeBean data) {
                // Mode and country code are stored before navigating, so the detail screen can
                // read them from NetWorkUtils.
                NetWorkUtils.getInstence().setSupMode(data.ver);
                NetWorkUtils.getInstence().setStandCode(data.dev_country);
                if(viewModel != null)
                    viewModel.jumpDeviceDetail();
            }

            @Override
            public void onFailure(int errCode) {
                if(viewModel != null)
                    viewModel.ErrorHandle(errCode);
            }
        });
    }


    /**
     * Works like getCloudSupport but asks the local socket service; a null body stores nothing and
     * does not navigate.
     */
    protected void getLocalDetail(){
        NetWorkUtils.getInstence().setSupMode(0);
        addDisposable(ServiceHelper.getInstance().getSmartSocketService().getDetail(),
                DevDetail.class, new ICompletionListener<DevDetail>() {
                    @Override
                    public void onSuccess(final DevDetail devDetail) {
                        if (devDetail != null) {
                            NetWorkUtils.getInstence().setSupMode(devDetail.mod);
                            NetWorkUtils.getInstence().setStandCode(devDetail.dev_country);
                            if(viewModel != null)
                                viewModel.jumpDeviceDetail();
                        }
                    }

                    @Override
                    public void onFailure(int errCode) {
                        if(viewModel != null)
                            viewModel.ErrorHandle(errCode);
                    }
                });
    }

    /*删除设备*/
    public void delDev(String sn) {
        // The single serial is wrapped in a list for the request body; success does nothing here,
        // so the list changes only on a later refresh.
        DelDev del = new DelDev();
        del.DEV_SN = new ArrayList<>();
        del.getDEV_SN().add(sn);
        addDisposable(ServiceHelper.getWebService().cloudSnListDel(del),
                new ICompletionListener() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(int errCode) {
                        viewModel.ErrorHandle(errCode);
                    }
                });
    }
    /**
     * Deletes one group by id; as with delDev, success does nothing and only a failure reaches the
     * view.
     */
    public void delGroup(String groupId) {
        GroupId query = new GroupId(groupId);
        addDisposable(ServiceHelper.getWebService().groupListDel(query),
                new ICompletionListener() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(int errCode) {
                        viewModel.ErrorHandle(errCode);
                    }
                });
    }

}
