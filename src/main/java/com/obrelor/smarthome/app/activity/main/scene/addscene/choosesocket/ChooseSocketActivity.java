/*
 * Lists the user's sockets, switches and the sub-devices of socket groups in three sections. The
 * user ticks devices and sets each one to open or closed, and the picks go to ChooseLogoActivity
 * as rules. initValues takes the lists from mApp, and showAlldev builds one SocketsAdapter per
 * non-empty list while hiding empty sections. All three adapters share selectDevices, so getList
 * sees the picks from every section.
 */
package com.obrelor.smarthome.app.activity.main.scene.addscene.choosesocket;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.scene.addscene.chooselogo.ChooseLogoActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.scene.DeviceItemP;
import com.obrelor.smarthome.app.network.constants.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.ErrorHandler;
import app.common.SmartHomeUtils;
import androidx.core.content.ContextCompat;

public class ChooseSocketActivity extends BaseActivity<ChooseSocketPresenter> implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.bt_next)
    TextView btNext;
    @BindView(R.id.tv_socket_name)
    TextView tvSocketName;
    @BindView(R.id.rv_sockets)
    RecyclerView rvSockets;
    @BindView(R.id.rv_switchs)
    RecyclerView rvSwitchs;
    @BindView(R.id.switch_layout)
    RelativeLayout switchLayout;
    @BindView(R.id.rv_socket_group)
    RecyclerView rvSocketGroup;
    @BindView(R.id.socket_layout)
    RelativeLayout socketLayout;
    /**
     * Picked devices keyed by getSn(). A device that appears in two sections under the same sn
     * counts once. A HashMap keeps no tap order.
     */
    private HashMap<String, DeviceItem> selectDevices = new HashMap<>();
    private int img = 0;

    /**
     * Turns each pick into DeviceItemP(key, action, type) and copies sub. The order follows
     * HashMap iteration, not the order of taps.
     */
    private ArrayList<DeviceItemP> getList() {
        ArrayList<DeviceItemP> list = new ArrayList<>();

        for (Map.Entry<String, DeviceItem> entry : selectDevices.entrySet()) {
            String key = entry.getKey();
            DeviceItem device = entry.getValue();
            DeviceItemP item = new DeviceItemP(key, device.action, device.type);
            item.sub = device.sub;
            list.add(item);
        }
        return list;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_choose_socket;
    }

    @Override
    protected Class<ChooseSocketPresenter> getPresenterClass() {
        return ChooseSocketPresenter.class;
    }

    @Override
    public void initActivity(Bundle bundle) {
        initValues();
    }

    private void initValues() {

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btNext.setOnClickListener(this);
        headerTitle.setText(R.string.choose_device_owntitle);
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            // With no extras, img stays 0.
            img = extras.getInt("img", 0);
        }

        // These may be null or empty; showAlldev hides the matching section in that case.
        socketDevices = mApp.getSocketItems();
        switchDevices = mApp.getSwitchItems();
        socketGroup = mApp.getDeviceGroupItems();
        showAlldev();

    }


    /**
     * One adapter per section. Each is created only when its list has items.
     */
    private SocketsAdapter socketAdapter;
    private SocketsAdapter switchAdapter;
    private SocketsAdapter socketGroupAdapter;
    private List<DeviceItem> socketGroup;
    private List<DeviceItem> socketDevices;
    private List<DeviceItem> switchDevices;
    /**
     * Sub-devices of all groups, flattened into one list for the group section.
     */
    private List<DeviceItem> groupSubList;


    @Override
    public void ErrorHandle(int errCode) {
        ErrorHandler.handleError(this, errCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_next:
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("rules", getList());
                bundle.putInt("type", 0);
                bundle.putInt("img", img);
                Intent intent = new Intent(this, ChooseLogoActivity.class);
                intent.putExtras(bundle);
                // If ChooseLogoActivity is already in the task, CLEAR_TOP removes the activities
                // above it and SINGLE_TOP reuses that instance instead of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }


    }

    public void showAlldev() {
        // Skips all view work once the activity is finishing.
        if (isFinishing()) return;
        if (socketDevices != null && !socketDevices.isEmpty()) {
            tvSocketName.setVisibility(View.VISIBLE);
            rvSockets.setVisibility(View.VISIBLE);
            socketAdapter = new SocketsAdapter(socketDevices);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvSockets.setLayoutManager(linearLayoutManager);
            rvSockets.setAdapter(socketAdapter);
        } else {
            tvSocketName.setVisibility(View.GONE);
            rvSockets.setVisibility(View.GONE);
        }


        if (switchDevices != null && !switchDevices.isEmpty()) {
            switchLayout.setVisibility(View.VISIBLE);
            switchAdapter = new SocketsAdapter(switchDevices);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvSwitchs.setLayoutManager(linearLayoutManager);
            rvSwitchs.setAdapter(switchAdapter);
        } else {
            switchLayout.setVisibility(View.GONE);
        }


        // Each group's sub_device list is sorted in place and then appended, so the section shows
        // sub-devices group by group. DeviceItem must be Comparable, and a null sub_device makes
        // the sort throw.
        if (socketGroup != null && !socketGroup.isEmpty()) {
            groupSubList = new ArrayList<>();
            for (DeviceItem item : socketGroup) {
                List<DeviceItem> sub = item.sub_device;
                Collections.sort(sub);
                groupSubList.addAll(sub);
            }
            socketLayout.setVisibility(View.VISIBLE);
            socketGroupAdapter = new SocketsAdapter(groupSubList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvSocketGroup.setLayoutManager(linearLayoutManager);
            rvSocketGroup.setAdapter(socketGroupAdapter);
        } else {
            socketLayout.setVisibility(View.GONE);
        }

    }

    private class SocketsAdapter extends BaseQuickAdapter<DeviceItem, BaseViewHolder> {


        /**
         * Resets action to 0 on every DeviceItem passed in, so every device starts as closed when
         * its section is built.
         */
        public SocketsAdapter(List<DeviceItem> data) {
            super(R.layout.adapter_choose_device_list, data);
            for (DeviceItem item :
                    data) {
                item.setAction(0);
            }
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DeviceItem data) {
            baseViewHolder.setText(R.id.name, data.getMark());
            CheckBox check_box = baseViewHolder.getView(R.id.check_box);
            CheckBox check = baseViewHolder.getView(R.id.check);
            View llTurn = baseViewHolder.getView(R.id.ll_turn);
            TextView tvTurn = baseViewHolder.getView(R.id.tv_turn);
            final String sn = data.getSn();
            // This value is captured at bind time, and both click listeners below act on it.
            // notifyDataSetChanged rebinds each row to refresh it after a change.
            final boolean isContain = selectDevices.containsKey(sn);
            check_box.setChecked(isContain);
            llTurn.setVisibility(isContain ? View.VISIBLE : View.GONE);
            if (isContain) {
                check.setChecked(data.getAction() == 1 ? true : false);
                tvTurn.setText(data.getAction() == 1 ? R.string.button_open : R.string.button_closed);
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the open/closed state back to the item and puts it again, so
                        // getList reads the new action.
                        data.setAction(check.isChecked() ? 1 : 0);
                        selectDevices.put(sn, data);
                        tvTurn.setText(check.isChecked() ? R.string.button_open : R.string.button_closed);
                    }
                });

            }
            // Toggles the row in or out of selectDevices. Next stays enabled only while at least
            // one device is picked.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    llTurn.setVisibility(isContain ? View.GONE : View.VISIBLE);
                    if (isContain) {
                        selectDevices.remove(sn);
                    } else {
                        selectDevices.put(sn, data);
                    }

                    btNext.setEnabled(!selectDevices.isEmpty());
                    notifyDataSetChanged();

                }
            });
            String filePath = SmartHomeUtils.getDownloadDir();
            String deviceIconName;
            // Socket groups take their icon name from dev_name; every other type uses sn and type.
            if (!data.type.equals(String.valueOf(Constants.SMART_SOC_GRP))) {
                deviceIconName = SmartHomeUtils.getDeviceIconName(sn, data.type);

            } else {
                deviceIconName = SmartHomeUtils.getUsbIconName(data.dev_name);

            }
            String picPath = new StringBuffer().append(filePath)
                    .append("/image/").append(sn).append(".jpg").toString();
            File file = new File(picPath);
            // A custom photo at <downloadDir>/image/<sn>.jpg is used only when the icon name
            // equals the custom flag and the file exists; an unpicked photo is dimmed to 0.6
            // alpha. Otherwise a mipmap is used, with "_online" appended when picked, so an icon
            // name of x becomes x_online.
            if (deviceIconName.equals(Constants.CUSTOM_PICTURE_FLAG)
                    && file.exists()) {
                baseViewHolder.setImageBitmap(R.id.icon, BitmapFactory.decodeFile(picPath));
                baseViewHolder.setAlpha(R.id.icon, isContain == false ? 0.6f : 1.0f);
            } else {
                StringBuffer icon = new StringBuffer();
                icon.append(deviceIconName);

                if (isContain) {
                    icon.append("_online");
                }
                baseViewHolder.setImageResource(R.id.icon, SmartHomeUtils.getMipmapId(icon.toString()));
            }
            baseViewHolder.setTextColor(R.id.name, ContextCompat.getColor(mContext, isContain ? R.color.selector_text_black_to_white : R.color.selector_text_gray_to_white));
        }

    }


}
