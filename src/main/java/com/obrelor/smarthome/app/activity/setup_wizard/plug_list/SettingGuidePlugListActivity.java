/*
 * Lists the Wi-Fi setup hotspots for the selected device type and lets the user pick one. The
 * first list comes from the intent extras under "data". A swipe-to-refresh runs findPlugWifi,
 * which scans on an IO thread and keeps only the SSIDs that match the device type's pattern, one
 * network per SSID. It then hands the result on the main thread to refreshRecycleListView, which
 * creates or updates the PlugWifiItemAdapter. A fixed five-second timer stops the refresh spinner,
 * whether or not the scan has ended.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.plug_list;

import io.reactivex.functions.Consumer;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.Constants;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import io.reactivex.schedulers.Schedulers;
import app.common.LogUtil;
import app.common.ToastUtils;
import app.common.WifiHelper;
import click.ClickUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SettingGuidePlugListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.lv_guide_plug)
    RecyclerView lvGuidePlug;

    /**
     * This is created after initValues in initActivity; while it is null, findPlugWifi emits an
     * empty list.
     */
    WifiHelper wiFiUtil;
    @BindView(R.id.srl_plug_wifi_refresh)
    SwipeRefreshLayout srlPlugWifiRefresh;
    /**
     * This is null when the intent carried no extras; the adapter then shows zero rows.
     */
    private List<ScanResult> wifiDatas;
    private PlugWifiItemAdapter mAdapter;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting_guide_plug_list;
    }

    @Override
    public void initActivity(Bundle savedInstance) {
        initValues();
        wiFiUtil = new WifiHelper(this);
    }

    @Override
    @OnClick(R.id.ib_toolbar_back)
    public void onClick(View view) {
        // Quick repeated taps are dropped before the id switch.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
        }
    }

    private void findPlugWifi() {
        // Scan in the background for the setup hotspots of the selected device type
        Observable<ArrayList<ScanResult>> findSmartPlugListService = Observable.create(new ObservableOnSubscribe<ArrayList<ScanResult>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<ScanResult>> emitter) throws Exception {
                ArrayList<ScanResult> findedWifiList = new ArrayList<ScanResult>();
                // With no helper, an empty list is emitted; onNext ignores empty lists, so the
                // screen keeps its current rows.
                if (null == wiFiUtil) {
                    emitter.onNext(findedWifiList);
                    return;
                }
                List<ScanResult> scanResults = wiFiUtil.scanNetworks();
                // The smart plug patterns are the default. Each pattern needs exactly four hex
                // digits, and the second form also accepts an SSID wrapped in double quotes. For
                // example, Acme_Smart Plug_1A2b matches the first, "Acme_Smart Plug_1A2b" matches
                // the second, and Acme_Smart Plug_1A2 matches neither.
                String regEx = "^Acme_Smart Plug_[0-9a-fA-F]{4}$";
                String regExStr = "^\"Acme_Smart Plug_[0-9a-fA-F]{4}\"$";
                // Any device type other than switch or power strip keeps the plug patterns.
                switch (mApp.getDeviceType()) {
                    case Constants.SMART_SWITCH:
                        regEx = "^Acme_Smart Switch_[0-9a-fA-F]{4}$";
                        regExStr = "^\"Acme_Smart Switch_[0-9a-fA-F]{4}\"$";
                        break;
                    case Constants.SMART_SOC_GRP:
                        regEx = "^Acme_Power Strip_[0-9a-fA-F]{4}$";
                        regExStr = "^\"Acme_Power Strip_[0-9a-fA-F]{4}\"$";
                        break;
                }
                if (null != scanResults) {
                    for (ScanResult scanResult : scanResults) {
                        if (Pattern.matches(regExStr, scanResult.SSID) || Pattern.matches(regEx, scanResult.SSID)) {
                            LogUtil.d(TAG, "findWifi:" + scanResult.SSID);
                            // Only the first scan result for each SSID is kept, and later ones
                            // with other BSSIDs are dropped. The quoted and unquoted spellings are
                            // different strings, so both are kept.
                            boolean isCanAdd = true;
                            for (ScanResult result : findedWifiList) {
                                if (result.SSID.equals(scanResult.SSID)) {
                                    isCanAdd = false;
                                }
                            }
                            if (isCanAdd) {
                                findedWifiList.add(scanResult);
                            }
                        }
                    }
                }
                emitter.onNext(findedWifiList);
                emitter.onComplete();
            }
        });
        DisposableObserver<ArrayList<ScanResult>> observer = new DisposableObserver<ArrayList<ScanResult>>() {
            @Override
            public void onNext(ArrayList<ScanResult> wifiList) {
                // The scan can finish after the user has left the screen, so its result is dropped
                // once the activity is finishing.
                if (SettingGuidePlugListActivity.this.isFinishing()) {
                    return;
                }
                // An empty scan does not clear a list that is already shown.
                if (!wifiList.isEmpty()) {
                    wifiDatas = wifiList;
                    refreshRecycleListView();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed scan keeps the list on screen and tells the user.
                ToastUtils.showToastRes(R.string.common_errcode_999);
            }

            @Override
            public void onComplete() {

            }
        };
        // The scan runs on the IO scheduler, and the observer runs on the main thread, where the
        // views can be changed.
        findSmartPlugListService.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void initValues() {
        ibToolbarBack.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.app_select_wifi);
        lvGuidePlug.setLayoutManager(new LinearLayoutManager(mContext));
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // If the extras hold no list under "data", wifiDatas stays null and the list shows
            // zero rows.
            wifiDatas = bundle.getParcelableArrayList("data");
        }
        refreshRecycleListView();
        srlPlugWifiRefresh.setOnRefreshListener(this);
        srlPlugWifiRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The user must pull 300 pixels before a refresh starts.
        srlPlugWifiRefresh.setDistanceToTriggerSync(300);
    }

    @Override
    public void onRefresh() {
        findPlugWifi();
        // The spinner is stopped after five seconds, however long the scan takes. The null check
        // covers a layout field that unbind has already cleared.
        Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (srlPlugWifiRefresh != null) {
                            srlPlugWifiRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * The first call creates the adapter around wifiDatas and attaches it. Later calls re-attach
     * the adapter if the list has lost it, then swap in the new data. The list keeps up to seven
     * off-screen rows in its view cache.
     */
    public void refreshRecycleListView() {
        if (null == mAdapter) {
            mAdapter = new PlugWifiItemAdapter(wifiDatas, this);
            lvGuidePlug.setItemViewCacheSize(7);
            lvGuidePlug.setAdapter(mAdapter);
        } else {
            // After unbind the list field is null, so a late scan result returns here without
            // touching views.
            if (null == lvGuidePlug) return;
            if (null == lvGuidePlug.getAdapter()) lvGuidePlug.setAdapter(mAdapter);
            mAdapter.updateDatas(wifiDatas);
        }
    }
}
