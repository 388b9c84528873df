/*
 * Drives the setup wizard's connecting screen: it waits until the device being added is found,
 * then hands it to the next step. For Wi-Fi setup, onResume starts a 30-second failure timer and a
 * search loop. Each round of the loop clears the shared UDP device list, restarts the UDP thread
 * and checks the list 500 ms later for a device that has not been guided yet and matches the
 * chosen type and mode. For Bluetooth setup, onResume registers callbacks on the shared Bluetooth
 * helper instead. A match goes through findDevices(UdpSmartDevices), which sets the HTTP target
 * and opens the next screen. When a single retry through reFindDevices finds nothing, findNoDevice
 * joins the given access point, scans for the device's own access point, or asks for location to
 * be turned on.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.setup_wizard.family_connectting.SettingGuideFamilyConnecttingActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.plug_list.SettingGuidePlugListActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.wifi_list.SettingGuideWifiListActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.localsmart.UdpSmartDevices;
import com.obrelor.smarthome.app.network.bluetooth.BluetoothHelper;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.widget.CheckLedView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import click.ClickUtils;

import dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.common.DeviceHelper;
import app.common.LogUtil;
import app.common.SmartHomeUtils;
import app.common.WifiHelper;

/**
 * Implements View.OnClickListener only for the toolbar back button;
 * SettingGuideConnecttingActivity_ViewBinding sets the four bound view fields and routes that
 * button's clicks here.
 */
public class SettingGuideConnecttingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ibToolbarBack)
    ImageButton ibToolbarBack;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.viewLed)
    CheckLedView viewLed;
    @BindView(R.id.ivConnectingAnim)
    ImageView ivConnectingAnim;
    private WifiHelper wiFiUtil;
    private BluetoothHelper mHelper;
    /**
     * Access point passed in as the "data" extra. When it is set, findNoDevice joins it directly
     * instead of scanning; it stays null when there is no extras bundle.
     */
    private ScanResult wifiItem;
    /**
     * Setup method read from the application in initValues. GID_CFG_BLE selects the Bluetooth path
     * in onResume, and any other value selects the UDP search.
     */
    private int mConfigType;
    /**
     * Pending 500 ms search step. Each new step disposes the previous one so only one timer chain
     * is live, and stopFind disposes it on pause.
     */
    private Disposable findDevicesDisposable;
    /**
     * Failure timer started by overTime. While it is still pending overTime leaves it alone, so
     * resuming the screen does not restart the 30-second window.
     */
    private Disposable overTimeDisposable;

    /**
     * Seconds overTime() waits for the device before the connection counts as failed.
     */
    private final int CHECK_WIFI_MAX_TIME = 30;
    /**
     * Set on the io thread in connectWifi from the result of the join request. While it is true,
     * later connectWifi calls skip joining and go straight to reFindDevices; connectFail clears
     * it.
     */
    boolean isConnectting = false;// 是否正在连接
    boolean isCancel = false;//是否取消了连接
    /**
     * Raised in onPause and cleared in onResume; findNoDevice does nothing while it is set.
     */
    boolean isPause = false;//是否pause


    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_connecting;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Clear devices left over from an earlier search and set up the UDP thread before anything
        // reads the device list.
        NetWorkUtils.getInstence().delAllSmartDevices();
        NetWorkUtils.getInstence().initUdpThread();
        wiFiUtil = new WifiHelper(mContext);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a "data" extra wifiItem stays null, and findNoDevice then falls back to
            // scanning.
            wifiItem = (ScanResult) bundle.getParcelable("data");
        }
        initValues();

    }

    private void initValues() {
        ibToolbarBack.setVisibility(View.GONE);
        tvToolbarTitle.setText(R.string.title_activity_setting_guide_connecting);

        // The LED hint is chosen from the app's device type and DeviceHelper.addDeviceMode, in its
        // Connect pattern.
        viewLed.setLedState(mApp.getDeviceType(), DeviceHelper.addDeviceMode, CheckLedView.LedType.Connect);
        viewLed.startLed();
        ivConnectingAnim.setImageResource(R.drawable.page_gif_active);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.anim_connecting);
        ivConnectingAnim.setAnimation(animation);
        ivConnectingAnim.startAnimation(animation);
        // Read once here. onResume relies on mHelper having been assigned when this value is
        // GID_CFG_BLE.
        mConfigType = mApp.getConfigType();
        if (mConfigType == Constants.GID_CFG_BLE){
            mHelper = BluetoothHelper.getInstance();
        }
    }


    @Override
    @OnClick({R.id.ibToolbarBack})
    public void onClick(View v) {
        // ClickUtils.isFastClick drops repeated taps, so a double tap cannot run onBackPressed
        // twice.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.ibToolbarBack) {
            onBackPressed();
        }

    }



    /**
     * 尝试连接wifi
     */
    private void connectWifi(final ScanResult scanResult){
        // Joins the access point on an io thread and then calls reFindDevices on the main thread,
        // whether the join ran, was skipped because the phone is already on that SSID, or threw.
        LogUtil.log(TAG, "connectWifi:" + scanResult.SSID + " isConnectting:" + isConnectting);
        // An earlier join already succeeded, so no new configuration is made; the code only
        // searches again.
        if (isConnectting) {
            reFindDevices();
            return;
        }

        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // A configuration is created and connected only when the phone is not already on
                // this SSID; createConfiguration receives the SSID with the other two arguments as
                // given.
                if(!WifiHelper.isConnectedToSsid(SettingGuideConnecttingActivity.this,scanResult.SSID)) {
                    isConnectting = wiFiUtil.connect(wiFiUtil.createConfiguration(scanResult.SSID,"",1));
                }
                // Emits one value without completing; the observer reacts only in onNext and
                // onError.
                emitter.onNext(0);
            }
        });

        io.reactivex.observers.DisposableObserver<Integer> observer = new io.reactivex.observers.DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer i) {
                reFindDevices();
            }

            @Override
            public void onError(Throwable e) {
                reFindDevices();
            }

            @Override
            public void onComplete() {

            }
        };
        // Scanning and joining stay off the main thread, and the observer runs on the main thread
        // so it can call activity methods.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 在当前网络中查找待配置的设备，未找到则继续查找
     */
    private void findDeviceByCurrWiFi(){
        if(isFinishing())
            return;

        // Each round empties the device list and sets up UDP again, so the check 500 ms later
        // reads only what was collected since this round began.
        NetWorkUtils.getInstence().delAllSmartDevices();
        NetWorkUtils.getInstence().initUdpThread();
        // Dispose the previous round so that two polling timers never run at the same time.
        if (findDevicesDisposable != null && !findDevicesDisposable.isDisposed()) {
            findDevicesDisposable.dispose();
        }
        findDevicesDisposable = Observable.timer(500 ,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (isFinishing()) {
                    return;
                }
                ArrayList<UdpSmartDevices> devicesLists = NetWorkUtils.getInstence().getDeviceList();
                UdpSmartDevices devices = null;
                // Picks the first device with guidedone 0 whose type string equals the app's
                // device type and which passes DeviceHelper.matchesMode. A type match with the
                // wrong mode is skipped and the scan goes on. For example, with [right type, wrong
                // mode] followed by [right type, right mode], the second device is chosen.
                if(!devicesLists.isEmpty()) {
                    for (UdpSmartDevices item : devicesLists) {
                        if(item.getGuidedone() == 0) {
                            if (!item.getDeviceType().equals(String.valueOf(mApp.getDeviceType()))) {
                                continue;
                            }
                            if (DeviceHelper.matchesMode(item.getDeviceType(), item.getDev_model(), item.getDev_country())) {
                                devices = item;
                                break;
                            }
                        }
                    }
                }
                if(devices != null){
                    findDevices(devices);
                }else{
                    // With no match another round starts, so polling repeats every 500 ms until a
                    // device appears, the activity finishes, or onPause disposes the timer.
                    findDeviceByCurrWiFi();
                }
            }
        });

    }

    /**
     * 未找到设备
     * 1.有指定的wifi，直接连接
     * 2.定位已开启，扫描设备wifi
     * 3.否则提示开启定位
     */
    private void findNoDevice(){
        // While paused it starts no join, scan or dialog, so nothing is launched behind another
        // screen.
        if (isFinishing() || isPause) {
            return;
        }
        // Order of preference: the access point handed in, then a scan (which needs location on),
        // then a prompt to enable location.
        if (wifiItem != null){
            connectWifi(wifiItem);
        }else if (SmartHomeUtils.isLocationEnabled(mContext)){
            findPlugWifi();
        }else {
            showGpsDialog();
        }
    }

    /**
     * 未找到绑定过的设备，查找所有能连接新配的设备
     */
    private void findPlugWifi(){
        Observable<ArrayList<ScanResult>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<ScanResult>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<ScanResult>> emitter) throws Exception {
                List<ScanResult> wifiList = wiFiUtil.scanNetworks();
                ArrayList<ScanResult> resultList = new ArrayList<>();
                String plugWifi = "";
                String plugWifi_1 = "";
                // Picks the SSID pattern by device type. Each pattern is a fixed name prefix
                // followed by exactly four hex digits. The second form accepts the same name
                // enclosed in double quotes, so a suffix such as 3F0A matches but 3F0 or 3F0G does
                // not.
                switch (mApp.getDeviceType()){
                    case Constants.SMART_SWITCH:
                        plugWifi = "^Tenda_Smart Switch_[0-9a-fA-F]{4}$";
                        plugWifi_1 = "^\"Tenda_Smart Switch_[0-9a-fA-F]{4}\"$";
                        break;
                    case Constants.SMART_SOC_GRP:
                        plugWifi = "^Tenda_Power Strip_[0-9a-fA-F]{4}$";
                        plugWifi_1 = "^\"Tenda_Power Strip_[0-9a-fA-F]{4}\"$";
                        break;
                    default:
                        plugWifi = "^Tenda_Smart Plug_[0-9a-fA-F]{4}$";
                        plugWifi_1 = "^\"Tenda_Smart Plug_[0-9a-fA-F]{4}\"$";
                        break;
                }
                if (wifiList != null) {
                    for (ScanResult result : wifiList) {
                        if (Pattern.matches(plugWifi_1, result.SSID) || Pattern.matches(plugWifi, result.SSID)){
                            LogUtil.log(TAG, "findWifi:" + result.SSID);
                            boolean isAdd = true;
                            // Later results with an SSID already in resultList are dropped,
                            // keeping the first ScanResult seen for each name.
                            for (ScanResult item : resultList) {
                                if (item.SSID.equals(result.SSID)) {
                                    isAdd = false;
                                }
                            }
                            if (isAdd) {
                                resultList.add(result);
                            }
                        }
                    }
                }
                // An empty list is emitted when the scan returns null or nothing matches.
                emitter.onNext(resultList);
                emitter.onComplete();
            }
        });

        io.reactivex.observers.DisposableObserver<ArrayList<ScanResult>> observer = new io.reactivex.observers.DisposableObserver<ArrayList<ScanResult>>() {
            @Override
            public void onNext(ArrayList<ScanResult> arrayList) {
                if (isFinishing()) {
                    return;
                }

                // Several candidates are sent to the plug list screen for the user to choose,
                // exactly one is joined, and none leads to one more network search.
                if(arrayList.size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data", arrayList);
                    toNextActivity(SettingGuidePlugListActivity.class, bundle);
                    finish();
                }
                else if(arrayList.size() == 1) {
                    connectWifi(arrayList.get(0));
                }else {
                    reFindDevices();
                }
            }

            @Override
            public void onError(Throwable e) {
                reFindDevices();
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Only the pending search step is cancelled here; onResume starts searching again.
        stopFind();
    }

    @Override
    protected void onDestroy() {
        // The Bluetooth helper outlives this screen; a later search result must not reach it.
        if (mHelper != null) {
            mHelper.setFindListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, but it keeps a timer that is still running rather than starting
        // a new one.
        overTime();
        isPause = false;
        // mHelper is assigned in initValues only for GID_CFG_BLE, which is the same condition as
        // this branch.
        if (mConfigType == Constants.GID_CFG_BLE){
            mHelper.initBluetoothManager();
            mHelper.startSearchBlueDevice();
            mHelper.setFindListener(new BluetoothHelper.FindDeviceListener() {
                @Override
                public void deviceFindSuccess() {
                    //延迟2秒
                    Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (isFinishing() && isPause) {
                                return;
                            }
                            mApp.setBleState(0);
                            if (overTimeDisposable != null&&!overTimeDisposable.isDisposed()){
                                overTimeDisposable.dispose();
                            }
                            toNextActivity(SettingGuideWifiListActivity.class);
                            finish();
                        }
                    });
                }

                @Override
                public void deviceFindFailed() {
                    LogUtil.log("Kami","-----------> ble deviceFindFailed");
                    mApp.setBleState(1);
                    // When the search finds no Bluetooth device, the wizard continues at
                    // SettingGuideConnectActivity and this screen closes.
                    toNextActivity(SettingGuideConnectActivity.class);
                    finish();
                }

                @Override
                public void deviceConnectFailed() {
                    mApp.setBleState(0);
                    LogUtil.log("Kami","-----------> ble deviceConnectFailed");
                    if (overTimeDisposable!=null&&!overTimeDisposable.isDisposed()){
                        overTimeDisposable.dispose();
                    }
                    // connectFail does not finish this activity, so without this dispose the timer
                    // could later call connectFail again and open a second failure screen.
                    connectFail();
                }

            });
        }else {
            // Any setup method other than Bluetooth starts the UDP polling loop.
            findDeviceByCurrWiFi();
        }
    }

    /**
     * 找到某个设备
     */
    private void findDevices(UdpSmartDevices devices){
        if (isFinishing()) {
            return;
        }
        LogUtil.log(TAG, devices.toString());
        String url = "http:" + devices.getIp()+":"+ devices.getPort();
        ServiceHelper.getInstance().setSmartSocketUrl(url);
        // The serial number is stored on the application singleton for the screens that follow.
        TendaApplication.getInstance().setSerialNo(devices.getSN());

        // For a model that DeviceHelper.isSs6USMode accepts, the device is also stored in
        // DeviceHelper. In guide mode it is the second device of a pair and goes to the family
        // connecting screen with guideDoneData, skipping the Wi-Fi list.
        if (DeviceHelper.isSs6USMode(devices.getDev_model())){
            DeviceHelper.setUdpDevices(devices);
            if (DeviceHelper.guideMode){
                Log.d(TAG, "添加双控开关 第二个设备");
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", DeviceHelper.guideDoneData);
                TendaApplication.getInstance().setConnectWifiTime(System.currentTimeMillis());
                toNextActivity(SettingGuideFamilyConnecttingActivity.class,bundle);
                finish();
                return;
            }
        }

        // The default path hands the found device itself to the Wi-Fi list screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", devices);
        toNextActivity(SettingGuideWifiListActivity.class, bundle);
        finish();
    }

    /**
     * 停止查找设备
     */
    private void stopFind(){
        if (findDevicesDisposable != null&& !findDevicesDisposable.isDisposed()) {
            findDevicesDisposable.dispose();
        }
    }

    private void reFindDevices(){
        if (isFinishing()) {
            return;
        }
        // Unlike findDeviceByCurrWiFi, this keeps the device list and only sets up UDP again. It
        // makes one check after 500 ms, and if that finds nothing it falls through to findNoDevice
        // instead of looping.
        NetWorkUtils.getInstence().initUdpThread();
        if (findDevicesDisposable != null && !findDevicesDisposable.isDisposed()) {
            findDevicesDisposable.dispose();
        }
        findDevicesDisposable = Observable.timer(500 ,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (isFinishing()) {
                    return;
                }
                findDevices();
            }
        });
    }


    /**
     * 查找待配置的设备，只检查第一个类型相符的设备，
     * 未找到则按未找到设备处理
     */
    private void findDevices(){
        if(isFinishing())
            return;
        ArrayList<UdpSmartDevices> devicesLists = NetWorkUtils.getInstence().getDeviceList();
        UdpSmartDevices devices = null;
        if(!devicesLists.isEmpty()) {
            for (UdpSmartDevices item : devicesLists) {
                if(item.getGuidedone() == 0) {
                    if (!item.getDeviceType().equals(String.valueOf(mApp.getDeviceType()))) {
                        continue;
                    }
                    if (DeviceHelper.matchesMode(item.getDeviceType(), item.getDev_model(), item.getDev_country())) {
                        devices = item;
                    }
                    // The break sits outside the mode check, so the first not-guided device of the
                    // right type ends the scan either way. For example, [right type, wrong mode]
                    // followed by [right type, right mode] yields null, and the code then goes to
                    // findNoDevice.
                    break;
                }
            }
        }
        if(devices != null){
            findDevices(devices);
            return;
        }
        findNoDevice();
    }


    /**
     * 超时判断
     */
    private void overTime(){
        // A timer that is still pending is kept, so the 30-second limit counts from the first
        // start.
        if (overTimeDisposable != null && !overTimeDisposable.isDisposed()) {
            return;
        }
        overTimeDisposable = Observable.timer(CHECK_WIFI_MAX_TIME ,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                connectFail();
            }
        });
    }

    /**
     * 连接失败
     */
    public void connectFail() {
        if(isFinishing()) {
            return;
        }
        // Stops polling and clears the flags, then opens the failure screen without finishing this
        // one; the failure screen's retry can therefore finish itself and come back here.
        stopFind();
        isCancel = false;
        isConnectting = false;
        toNextActivity(SettingGuideDeviceConnectFailActivity.class);
    }

    private void showGpsDialog(){
        Resources res = getResources();
        // Confirm opens the system location settings. Dismissing the dialog either way still scans
        // for device access points.
        Dialog dialog = new TipDialog(mContext, null,res.getString(R.string.dialog_gps_message), null, res.getString(R.string.confirm), new TipDialog.DialogClickListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onNegativeClick() {
                findPlugWifi();
            }

            @Override
            public void onCancel() {
                findPlugWifi();
            }
        });
        // A transparent window background leaves only the dialog's own layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}
