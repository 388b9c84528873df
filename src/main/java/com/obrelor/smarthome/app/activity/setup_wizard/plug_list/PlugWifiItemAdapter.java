/*
 * Shows scanned Wi-Fi networks as RecyclerView rows with the SSID and the upper-cased BSSID.
 * Tapping a row puts that ScanResult in an intent under key "data", opens
 * SettingGuideConnecttingActivity and finishes the hosting activity. The adapter holds the
 * caller's list by reference, and updateDatas replaces it wholesale.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.plug_list;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.setup_wizard.SettingGuideConnecttingActivity;

import java.util.List;

import click.ClickUtils;

public class PlugWifiItemAdapter extends RecyclerView.Adapter<PlugWifiItemAdapter.MyHolder>{
    private List<ScanResult> datas;
    private Activity mContext;

    public PlugWifiItemAdapter(List<ScanResult> datas, Activity mContext) {
        this.datas = datas;
        this.mContext = mContext;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters on the row's XML root are not applied to the
        // inflated view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_plug_wifi_list, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        ScanResult scanResult = datas.get(position);
        holder.tvWifiSsid.setText(scanResult.SSID);
        holder.tvWifiMac.setText(scanResult.BSSID.toUpperCase());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isFastClick reports as too quick are ignored, so a double
                // tap does not start the next screen twice.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // The entry is read from the list as it stands at tap time, using the position
                // captured when the row was bound.
                ScanResult scanResult = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", scanResult);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, SettingGuideConnecttingActivity.class);
                mContext.startActivity(intent);
                // Finishing removes the list screen from the back stack, so leaving the connecting
                // screen does not return here.
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any scan data
        // exists.
        return datas == null?0:datas.size();
    }

    /**
     * Swaps in the new list reference without copying it, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void updateDatas(List<ScanResult> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public class MyHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.tv_wifi_ssid)
        TextView tvWifiSsid;
        @BindView(R.id.tv_wifi_mac)
        TextView tvWifiMac;
        @BindView(R.id.iv_wifilist_arrow)
        ImageView ivWifilistArrow;
        public MyHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the generated MyHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
}
