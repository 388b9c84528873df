/*
 * Lists nearby Wi-Fi networks during setup. With the BLE config type, it sends a scan command
 * through BluetoothHelper and polls for replies. Each reply reaches the read listener, which
 * parses it, merges it by SSID into mWiFiList and redraws the list. With other config types it
 * asks the presenter for the list. refreshRecycleListView sorts the list, moves the phone's
 * connected SSID to the front, and creates or updates the adapter. The loading dialog and the
 * pull-to-refresh spinner each have a 5-second cap. isFirstLoading turns false on the first
 * hideLoading, and only then does onResume refresh the list.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.wifi_list;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.localsmart.AroundWifiData;
import com.obrelor.smarthome.app.network.bean.localsmart.AroundWifiList;
import com.obrelor.smarthome.app.network.bluetooth.BluetoothHelper;
import com.obrelor.smarthome.app.network.constants.Constants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.WifiHelper;
import io.reactivex.schedulers.Schedulers;
import click.ClickUtils;
import dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The Rx subscriptions here are started for their effect only, and their results are discarded.
 */
@SuppressLint("CheckResult")
public class SettingGuideWifiListActivity extends BaseActivity<SettingGuideWifiListPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.lv_family_wifi_list)
    RecyclerView lvFamilyWifiList;
    @BindView(R.id.srl_family_wifi_refresh)
    SwipeRefreshLayout srlFamilyWifiRefresh;
    @BindView(R.id.tv_tip_first)
    TextView tvTipFirst;
    @BindView(R.id.tv_tip_second)
    TextView tvTipSecond;
    /**
     * Accumulates BLE scan results across replies; it stays null until the first parsed reply and
     * is the same list object that gets sorted on display.
     */
    private List<AroundWifiData> mWiFiList;
    private BluetoothHelper mHelper;
    /**
     * Read once in initValues; it decides between the Bluetooth and presenter routes for both the
     * first load and later refreshes.
     */
    private int mConfigType;
    private List<AroundWifiData> wifiDatas;
    private WifiItemAdapter mAdapter;
    public LoadingDialog bottomDialog;
    /**
     * Cleared by the first hideLoading of any kind, including the 5-second timeout, which lets
     * later onResume calls refresh.
     */
    private boolean isFirstLoading = true;

    @OnClick(value = R.id.ib_toolbar_back)
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 蓝牙方式获取周围wifi
     */
    private void bleSearchWiFi() {
        // Produces the message {"cmd":"scan"} for the device.
        HashMap map = new HashMap();
        map.put("cmd", "scan");
        JSONObject json = new JSONObject(map);
        mHelper.sendMessage(json.toString());
        // 延迟3秒后轮询读取返回数据
        Observable.timer(3 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Runs after the 3-second delay: ten reads 200 ms apart, so the first read
                        // is at about 3.2 s and the last at 5.0 s after the scan command.
                        Observable.interval(200, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .take(10)
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        mHelper.readMessage();
                                    }
                                });
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void initValues() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.wifi_name);
        srlFamilyWifiRefresh.setOnRefreshListener(this);
        srlFamilyWifiRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlFamilyWifiRefresh.setDistanceToTriggerSync(300);
        lvFamilyWifiList.setLayoutManager(new LinearLayoutManager(mContext));
        tvTipFirst.setText("1. " + getString(R.string.wifi_list_tips1));
        tvTipSecond.setText( "2. " + getString(R.string.wifi_list_tips2));
        mConfigType = mApp.getConfigType();
        // The dialog closes when Bluetooth data arrives, or after 5 seconds through the timer in
        // showLoading.
        showLoading();
        // 0=ble连接
        if (mConfigType == Constants.GID_CFG_BLE) {
            mHelper = BluetoothHelper.getInstance();
            // 蓝牙获取wifi列表回调
            mHelper.setReadListener(new BluetoothHelper.MessageReadListener() {
                @Override
                public void messageRead(String obj) {
                    AroundWifiList list = null;
                    try {
                        JSONObject json = new JSONObject(obj);
                        // 先判断是否有cmd为unknow，有就再发一次
                        if (json.has("cmd") && json.getString("cmd").equals("unknown")) {
                            bleSearchWiFi();
                            return;
                        }
                        // Only the "data" object is turned into AroundWifiList. A JSONException
                        // leaves list null, so the reply is ignored below.
                        JSONObject json1 = json.getJSONObject("data");
                        Gson gson = new Gson();
                        list = gson.fromJson(json1.toString(), AroundWifiList.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (list == null) {
                        return;
                    }
                    List<AroundWifiData> aroundWiFiDataList = list.getResult();
                    // The first reply is copied whole. Later replies replace entries with the same
                    // SSID and add new ones. Example: holding [A, B] and receiving [B', C] gives
                    // [A, B', C].
                    if (mWiFiList == null) {
                        mWiFiList = new ArrayList<>();
                        mWiFiList.addAll(aroundWiFiDataList);
                    } else {
                        for (int i = 0; i < aroundWiFiDataList.size(); i++) {
                            AroundWifiData wifiData = aroundWiFiDataList.get(i);
                            int j;
                            for (j = 0; j < mWiFiList.size(); j++) {
                                if (mWiFiList.get(j).ssid.equals(wifiData.ssid)) {
                                    mWiFiList.set(j, wifiData);
                                    break;
                                }
                            }
                            // j equals the size only when the inner loop ended without a break,
                            // meaning the SSID was not already listed.
                            if (j == mWiFiList.size()) {
                                //如果数据列表没有扫描到
                                mWiFiList.add(wifiData);
                            }
                        }
                    }
                    hideLoading();
                    // The redraw is posted to the UI thread because it touches the RecyclerView
                    // and adapter.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshRecycleListView(mWiFiList);
                        }
                    });
                }
            });
            // The listener is registered before the first scan is sent, so early replies have
            // somewhere to go.
            bleSearchWiFi();
        } else {
            presenter.getWifiList();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.act_setting_guide_wifi_list;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    /**
     * 显示加载中
     */
    @Override
    public void showLoading() {
        // A new dialog is built when none exists or the old one is closed. A dialog that is
        // already showing is kept, and no second timer is armed.
        if (bottomDialog == null || !bottomDialog.isShowing()) {
            bottomDialog = new LoadingDialog(mContext, 1);
        }
        if (!bottomDialog.isShowing()) {
            bottomDialog.show();
            // 最迟5秒结束loading
            Observable.timer(5000L, TimeUnit.MILLISECONDS)
                    // 使用主线程来更新进度 .subscribeOn() 指定的是上游发送事件的线程, .observeOn() 指定的是下游接收事件的线程。
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        // Fires 5 seconds later even if data already arrived; hideLoading only
                        // dismisses a dialog that is still showing.
                        @Override
                        public void accept(Long aLong) throws Exception {
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        isFirstLoading = false;
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The Bluetooth helper outlives this screen; later replies must not reach it.
        if (mHelper != null) {
            mHelper.setReadListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is ignored while there is no presenter.
        if (presenter == null) {
            return;
        }
        refreshWiFiList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 非首次加载时，重新进入页面刷新列表
        if (!isFirstLoading) {
            srlFamilyWifiRefresh.setRefreshing(true);
            refreshWiFiList();
        }
    }

    /**
     * 刷新wifi列表
     */
    private void refreshWiFiList() {
        // 0=ble连接
        if (mConfigType == Constants.GID_CFG_BLE) {
            bleSearchWiFi();
        } else {
            presenter.getWifiList();
        }
        // 最迟5秒结束loading
        Observable.timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The view field may already be nulled by unbind when the timer fires.
                        if (srlFamilyWifiRefresh != null) {
                            srlFamilyWifiRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 刷新
     */
    public void refreshRecycleListView(List<AroundWifiData> wifiDatas) {
        if (isFinishing()) {
            return;
        }
        // Sorts in place by AroundWifiData's own ordering. For Bluetooth results this reorders
        // mWiFiList itself.
        Collections.sort(wifiDatas);
        //先刷新，摆放，再填充数据
        // 把连接的那个wifi放在第一位置
        // The platform reports the phone's current SSID wrapped in double quotes.
        String gatewayWifi = new WifiHelper(mContext).getConnectedSsid();
        int flag = -1;
        for (int i = 0; i < wifiDatas.size(); i++) {
            // Example: an SSID of Home is compared as "\"Home\"" against the connected SSID.
            if (("\"" + wifiDatas.get(i).getSsid() + "\"").equals(gatewayWifi)) {
                flag = i;
                break;
            }
        }
        if (flag != -1) {
            // A swap, not a move: with [A, B, C] and C connected, the result is [C, B, A], so the
            // entries after the first are not fully in sorted order.
            Collections.swap(wifiDatas, 0, flag);
        }
        // Keeps a reference to the caller's list, not a copy.
        this.wifiDatas = wifiDatas;
        if (mAdapter == null) {
            // The adapter is built once, on the first result; later results only replace its data.
            mAdapter = new WifiItemAdapter(wifiDatas, mContext);
            lvFamilyWifiList.setItemViewCacheSize(7);
            lvFamilyWifiList.setAdapter(mAdapter);
        } else {
            if (lvFamilyWifiList == null) {
                return;
            }
            // Puts the existing adapter back if the RecyclerView has lost it, before the data is
            // updated.
            if (lvFamilyWifiList.getAdapter() == null) {
                lvFamilyWifiList.setAdapter(mAdapter);
            }
            mAdapter.updateDatas(this.wifiDatas);
        }
    }
}
