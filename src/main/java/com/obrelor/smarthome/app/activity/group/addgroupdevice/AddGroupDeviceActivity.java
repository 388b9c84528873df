/*
 * Lets the user pick devices for a new group from three lists: plain sockets, switches, and the
 * sub-devices of existing socket groups. All three lists use SocketsAdapter and share the
 * selectDevices map, which is keyed by serial number. Tapping a row adds or removes its device
 * from the map and updates the row's look. Save turns the current selection into DeviceItemP
 * entries and passes them to GroupNameActivity. initActivity must fill the three item lists before
 * showAlldev builds the adapters.
 */
package com.obrelor.smarthome.app.activity.group.addgroupdevice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.group.groupname.GroupNameActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.scene.DeviceItemP;
import com.obrelor.smarthome.app.network.constants.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.SmartHomeUtils;

public class AddGroupDeviceActivity extends BaseActivity<AddGroupDevicePresenter> implements View.OnClickListener {
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.rvSockets)
    RecyclerView rvSockets;
    @BindView(R.id.switch_layout)
    RelativeLayout switchLayout;
    @BindView(R.id.rvSwitch)
    RecyclerView rvSwitch;
    @BindView(R.id.socket_group_layout)
    LinearLayout socketGroupLayout;
    @BindView(R.id.rvSocketGroup)
    RecyclerView rvSocketGroup;
    @BindView(R.id.bt_save)
    TextView btSave;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    /**
     * One adapter per list. switchAdapter and groupAdapter stay null when their list is empty.
     */
    private SocketsAdapter socketsAdapter, switchAdapter, groupAdapter;
    /**
     * Holds the payload built during one save tap, and is cleared again right after the activity
     * is started.
     */
    private ArrayList<DeviceItemP> deviceItemPS = new ArrayList<>();
    /**
     * The selection, keyed by sn. A device whose sn shows up in more than one list counts as one
     * selection.
     */
    private HashMap<String, DeviceItem> selectDevices = new HashMap<>();

    private List<DeviceItem> mSocketItems, mSwitchItems, mGrpSktItems;
    private View vSockets;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_group_device;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        headerTitle.setText(R.string.smart_group);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btSave.setOnClickListener(this);
        // The socket and switch lists are used as returned and are read by isEmpty in showAlldev.
        mSocketItems = mApp.getSocketItems();
        mSwitchItems = mApp.getSwitchItems();
        // Group rows are built from sub-devices, so a group with three sub-devices adds three rows
        // and no row for the group itself.
        mGrpSktItems= new ArrayList<>();
        List<DeviceItem> devGrpItems = mApp.getDeviceGroupItems();
        if(devGrpItems != null && !devGrpItems.isEmpty()) {
            //组插座只取子设备显示
            for(DeviceItem deviceGroup : devGrpItems)
                mGrpSktItems.addAll(deviceGroup.sub_device);
        }
        showAlldev();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                // Selection order follows HashMap iteration, not the order in which the user
                // tapped.
                Set<Map.Entry<String,DeviceItem>> set = selectDevices.entrySet();
                for (Map.Entry<String,DeviceItem> entry: set){
                    DeviceItem deviceItem = entry.getValue();
                    // Only the serial, action and type of each selected device go into the group
                    // payload.
                    DeviceItemP deviceItemP = new DeviceItemP(deviceItem.getSn(), deviceItem.getAction(), deviceItem.type);
                    deviceItemPS.add(deviceItemP);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("sockets", deviceItemPS);
                Intent intent = new Intent(this, GroupNameActivity.class);
                intent.putExtras(bundle);
                // CLEAR_TOP with SINGLE_TOP reuses an existing GroupNameActivity on the back stack
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Clearing here means the next save tap builds its list only from the selection at
                // that time.
                deviceItemPS.clear();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void ErrorHandle(int error) {
        super.ErrorHandle(error);
    }


    @Override
    protected Class<AddGroupDevicePresenter> getPresenterClass() {
        return AddGroupDevicePresenter.class;
    }

    public void showAlldev(){
        // Skips building adapters when the activity is already closing.
        if (isFinishing()) return;

        // An empty socket list hides both the heading and the list.
        textName.setVisibility(mSocketItems.isEmpty() ? View.GONE : View.VISIBLE);
        rvSockets.setVisibility(mSocketItems.isEmpty()? View.GONE: View.VISIBLE);
        // The socket adapter is built even when its list is empty, so the empty header view can
        // appear through setEmptyView.
        socketsAdapter = new SocketsAdapter(mSocketItems);

        vSockets = LayoutInflater.from(mContext).inflate(R.layout.empty_header_view,null);
        socketsAdapter.setEmptyView(vSockets);
        rvSockets.setLayoutManager(new LinearLayoutManager(mContext));
        rvSockets.setAdapter(socketsAdapter);

        // The switch and group sections are hidden as whole layouts when empty, and then no
        // adapter is created for them.
        if (mSwitchItems.isEmpty()) {
            switchLayout.setVisibility(View.GONE);
        }else{
            switchLayout.setVisibility(View.VISIBLE);
            switchAdapter = new SocketsAdapter(mSwitchItems);
            rvSwitch.setLayoutManager(new LinearLayoutManager(mContext));
            rvSwitch.setAdapter(switchAdapter);
        }

        if (mGrpSktItems.isEmpty()) {
            socketGroupLayout.setVisibility(View.GONE);
        }else{
            socketGroupLayout.setVisibility(View.VISIBLE);
            groupAdapter = new SocketsAdapter(mGrpSktItems);
            rvSocketGroup.setLayoutManager(new LinearLayoutManager(mContext));
            rvSocketGroup.setAdapter(groupAdapter);
        }
    }

    /**
     * Binds one device row with its name, icon and check box. Each row's click listener toggles
     * the device in selectDevices, sets btSave enabled only while the map is non-empty, and flips
     * the row's visual state.
     */
    private class SocketsAdapter extends BaseQuickAdapter<DeviceItem, BaseViewHolder> {

        public SocketsAdapter(List<DeviceItem> data) {
            super(R.layout.item_add_group_dev, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final DeviceItem deviceItem) {
            helper.setText(R.id.socket_name, deviceItem.getMark());
            final String deviceIconName;
            String sn=deviceItem.getSn();
            // Socket groups compare their type against SMART_SOC_GRP as a string. Those rows take
            // their icon from dev_name, and all other devices take it from sn and type.
            if(!deviceItem.type.equals(String.valueOf(Constants.SMART_SOC_GRP)))
                deviceIconName = SmartHomeUtils.getDeviceIconName(sn, deviceItem.type);
            else
                deviceIconName = SmartHomeUtils.getUsbIconName(deviceItem.dev_name);
            final CheckBox cb = helper.getView(R.id.add_group_cb_socket);
            // Rows are recycled, so each bind sets the box and the row's look from selectDevices.
            cb.setChecked(selectDevices.containsKey(deviceItem.sn));
            // Selected rows use colorPrimaryDark for the name, and unselected rows use
            // text_background.
            helper.setTextColor(R.id.socket_name, getResources().getColor(cb.isChecked() ? R.color.colorPrimaryDark : R.color.text_background));
            // A custom picture is looked up as <download dir>/image/<sn>.jpg. For sn "A1" that is
            // .../image/A1.jpg.
            String filePath = SmartHomeUtils.getDownloadDir()+"/image/"+sn+".jpg";
            File file = new File(filePath);
            // The bitmap path is used only when the icon name is the custom-picture flag and the
            // file exists. Otherwise the row falls back to mipmap icons.
            if(deviceIconName.equals(Constants.CUSTOM_PICTURE_FLAG) && file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                helper.setImageBitmap(R.id.gridview_iv_socket, bitmap);
                // With a custom picture, selection is shown by opacity instead of a different
                // image: 1.0 when selected, 0.6 when not.
                helper.setAlpha(R.id.gridview_iv_socket, cb.isChecked() ? 1.0f : 0.6f);
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The map is toggled before the check box, so btSave's enabled
                                // state always matches the map, whatever the box showed.
                                if (selectDevices.containsKey(deviceItem.sn))
                                    selectDevices.remove(deviceItem.sn);
                                else
                                    selectDevices.put(deviceItem.sn, deviceItem);
                                btSave.setEnabled(!selectDevices.isEmpty());
                                // The visual change is keyed off the check box's current state,
                                // which the bind step set from selectDevices.
                                if (cb.isChecked()) {
                                    cb.setChecked(false);
                                    helper.setAlpha(R.id.gridview_iv_socket, 0.6f);
                                    helper.setTextColor(R.id.socket_name, getResources().getColor(R.color.text_background));
                                } else {
                                    cb.setChecked(true);
                                    helper.setAlpha(R.id.gridview_iv_socket, 1.0f);
                                    helper.setTextColor(R.id.socket_name, getResources().getColor(R.color.colorPrimaryDark));
                                }
                            }
                        });
            }else {
                helper.setAlpha(R.id.gridview_iv_socket, 1.0f);
                // Mipmap icons encode selection as two resources: for an icon name "plug",
                // "plug_online" is shown when selected and "plug" when not. The alpha is reset to
                // 1.0 because a recycled row may still carry 0.6 from a custom-picture bind.
                int resId = SmartHomeUtils.getMipmapId(deviceIconName + "_online");
                int offlineResId = SmartHomeUtils.getMipmapId(deviceIconName);
                helper.setImageResource(R.id.gridview_iv_socket, cb.isChecked() ? resId : offlineResId);
                helper.getConvertView().setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (selectDevices.containsKey(deviceItem.sn))
                                    selectDevices.remove(deviceItem.sn);
                                else
                                    selectDevices.put(deviceItem.sn, deviceItem);

                                btSave.setEnabled(!selectDevices.isEmpty());

                                if (cb.isChecked()) {
                                    cb.setChecked(false);
                                    helper.setImageResource(R.id.gridview_iv_socket, offlineResId);
                                    helper.setTextColor(R.id.socket_name, getResources().getColor(R.color.text_background));
                                } else {
                                    cb.setChecked(true);
                                    helper.setImageResource(R.id.gridview_iv_socket, resId);
                                    helper.setTextColor(R.id.socket_name, getResources().getColor(R.color.colorPrimaryDark));
                                }
                            }
                        });
            }
        }
    }
}
