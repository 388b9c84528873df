/*
 * Feeds the setup wizard's Wi-Fi list. Each scanned network becomes a row showing its name, a lock
 * icon when secured and a four-level signal icon, and one extra final row leads to manual entry of
 * an unlisted network. Tapping a secured row opens the password screen with that network passed
 * under "data". Tapping an open row goes through setBindWifi, which builds the binding request,
 * waits for a location and then opens the connecting screen. updateDatas swaps the whole list and
 * redraws it.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.wifi_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.setup_wizard.addwifi.SettingGuideAddOtherWifiActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.addwifi.SettingGuideAddWifiActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.family_connectting.SettingGuideFamilyConnecttingActivity;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.bean.localsmart.AroundWifiData;
import com.obrelor.smarthome.app.network.bean.localsmart.GuideDoneData;

import java.util.List;

import app.common.LocationHelper;
import app.common.SmartHomeUtils;

import click.ClickUtils;

public class WifiItemAdapter extends RecyclerView.Adapter<WifiItemAdapter.MyHolder> {
    private List<AroundWifiData> datas;// 数据源
    private Context mContext;
    /**
     * Created on the first open-network tap and reused afterwards. Its updates are stopped as soon
     * as a location arrives.
     */
    private LocationHelper gpsManager;

    public WifiItemAdapter(List<AroundWifiData> datas, Context context) {
        this.datas = datas;
        this.mContext = context;
    }

    // 多出的一项为最后的“没有找到自己的WiFi”
    @Override
    public int getItemCount() {
        // With a null or empty list the count is 1, so only the manual-entry row shows. For 5
        // networks it is 6, and position 5 is that row.
        return (datas == null ? 0 : datas.size()) + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Positions below the last index read from datas. The last position always becomes the
        // manual-entry row and never touches datas.
        if (position < (getItemCount() - 1)) {
            AroundWifiData data = datas.get(position);
            // wifi名称
            holder.tvWifiSsid.setText(data.getSsid());
            // 是否是加密wifi
            holder.ivWifilistLock.setVisibility(data.getOpen() == 1 ? View.GONE : View.VISIBLE);
            //箭头显示
            holder.ivWifilistArrow.setVisibility(View.VISIBLE);
            // Visibilities are set explicitly in both branches because a recycled holder may
            // previously have shown the other kind of row.
            holder.ivWifilistSignal.setVisibility(View.VISIBLE);
            // item点击
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    // The entry is read from the list again at tap time, using the position
                    // captured when the row was bound.
                    AroundWifiData data = datas.get(position);
                    // getOpen() == 1 marks an open network, which skips the password screen and is
                    // bound directly; any other value opens the password screen.
                    if (data.getOpen() == 1) {
                        setBindWifi(data.getSsid());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(mContext, SettingGuideAddWifiActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
            // wifi信号
            int signal = data.getRssi();
            // RSSI thresholds: above -55 shows four bars, above -65 three, above -75 two, and
            // anything else one. For example, -70 fails the first two tests and shows two bars.
            if (signal > -55) {
                holder.ivWifilistSignal.setImageResource(R.mipmap.ic_wifi_signal_4);
            } else if (signal > -65) {
                holder.ivWifilistSignal.setImageResource(R.mipmap.ic_wifi_signal_3);
            } else if (signal > -75) {
                holder.ivWifilistSignal.setImageResource(R.mipmap.ic_wifi_signal_2);
            } else {
                holder.ivWifilistSignal.setImageResource(R.mipmap.ic_wifi_signal_1);
            }
        } else { // 没有找到自己的WiFi，点击进入下一级
            holder.tvWifiSsid.setText(R.string.guide_wifi_list_other);
            holder.ivWifilistLock.setVisibility(View.GONE);
            holder.ivWifilistSignal.setVisibility(View.GONE);
            holder.ivWifilistArrow.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    Intent intent = new Intent(mContext, SettingGuideAddOtherWifiActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view, so the row is not attached here; RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_wifi_list, null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        // wifi名称
        @BindView(R.id.tv_wifi_ssid)
        TextView tvWifiSsid;
        // 是否加密
        @BindView(R.id.iv_wifilist_lock)
        ImageView ivWifilistLock;
        // wifi强度
        @BindView(R.id.iv_wifilist_signal)
        ImageView ivWifilistSignal;
        // 箭头
        @BindView(R.id.iv_wifilist_arrow)
        ImageView ivWifilistArrow;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setBindWifi(String ssid) {
        // The format follows the plug's software generation: the old-version time zone when
        // isOldVer() is true, otherwise the new one.
        int timezone = NetWorkUtils.getInstence().isOldVer() ? SmartHomeUtils.getOldVerTimeZone() : SmartHomeUtils.getNewVerTimeZone();
        String user = NetWorkUtils.getInstence().getUserName();
        String key = "";
        // glong_glat is not known yet. It is filled in inside the location callback before the
        // data is passed on.
        GuideDoneData data = new GuideDoneData(user, timezone, ssid, key);
        if (gpsManager == null) {
            gpsManager = new LocationHelper();
        }
        gpsManager.requestLocation(mContext,true, new LocationHelper.LocationCallback() {
            @Override
            public void getLocation(String glong_glat) {
                // Updates are stopped before the request is completed and the connecting screen is
                // opened.
                gpsManager.stopUpdates();
                data.glong_glat = glong_glat;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                //记录插座连wifi的时间
                TendaApplication.getInstance().setConnectWifiTime(System.currentTimeMillis());
                intent.setClass(mContext, SettingGuideFamilyConnecttingActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Keeps the given list itself and redraws every row, including the trailing manual-entry row.
     */
    public void updateDatas(List<AroundWifiData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
