/*
 * Runs the setup-wizard screen that waits for a newly configured device to join the home Wi-Fi and
 * become reachable. In Bluetooth mode it runs a three-step exchange with the device over the
 * Bluetooth link: account, then Wi-Fi credentials, then confirm. Each step sends a message and
 * schedules a timed read whose reply comes back to the read listener. In other modes it starts UDP
 * discovery, and on each resume it asks the presenter to bind the router and look for the device.
 * The presenter answers through findDevices, findDeviceSuccess, reFindDevices or bindFail, which
 * open the naming screen or the failure screen. A 90-second timer sends the screen to failure
 * unless it has already finished.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.family_connectting;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.setup_wizard.SettingGuideWifiConnectFailActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.set_name.SettingGuideDeviceNameActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.localsmart.BleAccountData;
import com.obrelor.smarthome.app.network.bean.localsmart.BleAccoutRespon;
import com.obrelor.smarthome.app.network.bean.localsmart.BleWiFiData;
import com.obrelor.smarthome.app.network.bean.localsmart.GuideDoneData;
import com.obrelor.smarthome.app.network.bean.localsmart.UdpSmartDevices;
import com.obrelor.smarthome.app.network.bluetooth.BluetoothHelper;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.widget.CheckLedView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.DeviceHelper;
import app.common.PreferenceUtils;
import click.ClickUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @describe: 设置家庭连接
 */

public class SettingGuideFamilyConnecttingActivity extends BaseActivity<SettingGuideFamilyConnecttingPresenter> implements View.OnClickListener {

    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;      //返回
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;        //标题
    @BindView(R.id.view_led)
    CheckLedView viewLed;           //进度
    @BindView(R.id.iv_connecting_anim)
    ImageView ivConnectingAnim;     //连接动画

    /**
     * Read from the intent's "data" extra. It supplies the account, timezone, SSID and key for the
     * Bluetooth messages and is handed to whichever screen follows.
     */
    private GuideDoneData guideDoneData;//引导完成数据
    /**
     * Only set by reFindDevices, so stopFind cancels the most recent pending re-query.
     */
    private Disposable findDevicesDisposable;

    /**
     * Only assigned in Bluetooth mode and stays null otherwise, which onDestroy checks.
     */
    private BluetoothHelper mHelper;

    private int mConfigType;

    private BleAccountData accountData;
    /**
     * resp_code the device returns in the confirm step while it is still joining the Wi-Fi. It is
     * treated as "keep waiting", not as failure.
     */
    private final int BLE_CONNECTING = 42;
    /**
     * Seconds overTime waits before forcing bindFail.
     */
    private final int CHECK_WIFI_MAX_TIME = 90; //s

    private final String BLE_STEP_SACNT = "set_acnt";
    private final String BLE_STEP_WIFI = "set_wifi";
    private final String BLE_STEP_CONFIRM = "confirm";
    /**
     * Step used to interpret the next reply. It starts at the account step, is overwritten by any
     * reply's "cmd" field and is advanced inside the listener before the next send.
     */
    private String mCurStep = BLE_STEP_SACNT;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_family_connectting;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    /**
     *  初始化数据
     */
    private void initValues() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.setting_guide_device_title);
        //初始化led
        viewLed.setLedState(mApp.getDeviceType(), DeviceHelper.addDeviceMode , CheckLedView.LedType.ConnectFamily);
        viewLed.startLed();
        //刷新动画
        ivConnectingAnim.setImageResource(R.drawable.ic_gif_refresh);
        Animation operatingAnim = AnimationUtils.loadAnimation(this,R.anim.rotate);
        ivConnectingAnim.setAnimation(operatingAnim);
        ivConnectingAnim.startAnimation(operatingAnim);

        // getExtras() must be non-null here, because the result is dereferenced directly.
        guideDoneData = (GuideDoneData) getIntent().getExtras().getSerializable("data");
        mConfigType = mApp.getConfigType();
        // Bluetooth mode configures the device over the Bluetooth link, while other config types
        // find the device on the LAN by UDP.
        if (mConfigType == Constants.GID_CFG_BLE) {//ble
            mHelper = BluetoothHelper.getInstance();
            // Called with each reply fetched by mHelper.readMessage(). Every step sends first and
            // reads after a delay, so replies are handled one at a time.
            mHelper.setReadListener(new BluetoothHelper.MessageReadListener() {
                @Override
                public void messageRead(String message) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // A reply that names its command selects the case below. Otherwise the
                        // step stored after the previous send is used.
                        if(jsonObject.has("cmd")) {
                            mCurStep = jsonObject.getString("cmd");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    switch (mCurStep) {
                        case BLE_STEP_SACNT: { // id acnt. msg
                            // Advanced before parsing, so the next reply is handled as the Wi-Fi
                            // reply.
                            mCurStep = BLE_STEP_WIFI; // next step
                            // gson parse
                            Gson gson = new Gson();
                            BleAccoutRespon respon = gson.fromJson(message, BleAccoutRespon.class);
                            // Only resp_code 0 continues. On any other code nothing is sent or
                            // read, and the 90-second timeout ends the screen.
                            if (respon.resp_code == 0) {
                                // set sn
                                String sn = respon.data.SN;
                                // Stored app-wide because the presenter matches this serial number
                                // against the cloud and LAN device lists.
                                TendaApplication.getInstance().setSerialNo(sn);
                                // set wifi info.
                                BleWiFiData bleWiFiData = new BleWiFiData();
                                bleWiFiData.data = new BleWiFiData.WiFiData(guideDoneData.ssid, guideDoneData.key);
                                mHelper.sendMessage(gson.toJson(bleWiFiData));
                                // Reads the device's reply to the Wi-Fi data one second after
                                // sending it.
                                Observable.timer(1000, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                mHelper.readMessage();
                                            }
                                        });
                            }
                        }
                        break;
                        case BLE_STEP_WIFI: { // wifi msg
                            // Any Wi-Fi reply moves to the confirm step without checking its
                            // content.
                            mCurStep = BLE_STEP_CONFIRM; // next step
                            HashMap<String, String> map = new HashMap<>();
                            map.put("cmd", BLE_STEP_CONFIRM);
                            mHelper.sendMessage(new JSONObject(map).toString());
                            // The confirm reply is read after 3 s rather than 1 s.
                            Observable.timer(3000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            mHelper.readMessage();
                                        }
                                    });
                        }
                        break;
                        case BLE_STEP_CONFIRM: { // confirm msg
                            try {
                                JSONObject jsonObject = new JSONObject(message);
                                if(jsonObject.has("resp_code")) {
                                    int respCode = jsonObject.getInt("resp_code");
                                    // 0 means the device joined the Wi-Fi. Bluetooth is closed and
                                    // the presenter's cloud-then-LAN lookup starts.
                                    if(respCode == 0) { // connected
                                        mHelper.closeBluetooth();
                                        presenter.findDevices();
                                    } else if (respCode == BLE_CONNECTING){ // connecting
                                        //wait for confirm
                                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        mHelper.readMessage();
                                                    }
                                                });
                                    } else { // wifi connent failed.
                                        // Any other code sends the user to the failure screen.
                                        bindFail();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                        default: {
                            // An unknown cmd restarts by resending the account message. mCurStep
                            // is not reset here, so the next reply must name a known cmd to
                            // advance.
                            sendAccountMsg();
                        }
                    }
                }
            });
            // Starts the exchange; each later step is driven by the listener above.
            sendAccountMsg();
        } else {
            //获取设备ip和端口
            NetWorkUtils.getInstence().delAllSmartDevices();
            NetWorkUtils.getInstence().initUdpThread();
        }
        // Started in both modes.
        overTime();
    }

    /**
     * 设置超时
     */
    private void overTime() {
        // The subscription is not stored, so it also fires after success. bindFail then returns
        // early because the activity is already finishing.
        Observable.timer(CHECK_WIFI_MAX_TIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        bindFail();
                    }
                });
    }

    /**
     * Sends the account and timezone as JSON, then reads the reply after one second. The listener
     * handles that reply as the account step unless its cmd says otherwise.
     */
    private void sendAccountMsg() {
        accountData = new BleAccountData();
        accountData.data = new BleAccountData.AccountData(guideDoneData.account, guideDoneData.timezone);
        mHelper.sendMessage(new Gson().toJson(accountData));

        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mHelper.readMessage();
                    }
                });
    }

    /**
     * ClickUtils.isFastClick drops rapid repeat taps on top of the debouncing listener the view
     * binding installs.
     */
    @Override
    @OnClick({R.id.ib_toolbar_back})
    public void onClick(View v) {
        //防止快速点击
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.ib_toolbar_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Non-Bluetooth mode repeats this on every resume. setBindWifi returns at once after
        // success; otherwise it binds again, and the lookup restarts either way.
        if (mConfigType != Constants.GID_CFG_BLE) {
            //绑定家庭路由器
            if (guideDoneData != null) {
                presenter.setBindWifi(guideDoneData);
            }
            //查询设备是否在线
            presenter.findDevices();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending re-query, and onResume starts a fresh lookup.
        stopFind();
    }

    @Override
    protected void onDestroy() {
        // The Bluetooth helper outlives this screen; later replies must not reach it.
        if (mHelper != null) {
            mHelper.setReadListener(null);
        }
        super.onDestroy();
    }

    /**
     * 停止查询
     */
    private void stopFind() {
        if (findDevicesDisposable != null && !findDevicesDisposable.isDisposed()) {
            findDevicesDisposable.dispose();
        }
    }

    /**
     * 设备绑定失败
     */
    public void bindFail() {
        // Returns early when the timeout and a failure reply both arrive, or when success has
        // already finished the screen.
        if (isFinishing()) {
            return;
        }
        stopFind();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",guideDoneData);
        // Forwards the same guide data under the "data" key.
        toNextActivity(SettingGuideWifiConnectFailActivity.class, bundle);
        finish();
    }

    /**
     * 设备连接成功
     */
    public void findDeviceSuccess() {
        Log.d(TAG,"============= findDeviceSuccess ===========================");
        // Set before the finishing check, so later setBindWifi calls return at once.
        presenter.setBindSuccess(true);
        DeviceHelper.guideDoneData = guideDoneData;
        // 保存家庭wifi
        PreferenceUtils.saveWifiInfo("FamilyWifiDir", guideDoneData.getSsid(), guideDoneData.getKey());
        if (isFinishing()) {
            return;
        }
        toNextActivity(SettingGuideDeviceNameActivity.class);
        finish();
    }

    /**
     * 找到设备
     *
     */
    public void findDevices(UdpSmartDevices device) {
        if (isFinishing()) {
            return;
        }
        //设置通讯地址
        String url = "http:"+device.getIp()+":"+device.getPort();
        ServiceHelper.getInstance().setSmartSocketUrl(url);
        //设置为局域网设备
        NetWorkUtils.setmLinkType(Constants.LinkType.LOCAL_LINK);
        //设备连接成功
        findDeviceSuccess();
    }

    //重新查找设备
    public void reFindDevices() {
        Log.d(TAG,"============= reFindDevices ===========================");
        if (isFinishing()) {
            return;
        }
        // Restarts UDP discovery and retries the lookup after 500 ms. The loop of presenter
        // lookup, reFindDevices and lookup continues until a match, onPause or the timeout.
        NetWorkUtils.getInstence().initUdpThread();
        findDevicesDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!isFinishing()) {
                            presenter.findDevices();
                        }
                    }
                });
    }
}
