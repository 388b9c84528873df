/*
 * Shows which devices belong to one group and lets the user change that membership, in three
 * lists: sockets, switches and socket groups. On start it reads the group id and shared flag from
 * the intent, gathers candidate devices from the app, and asks the presenter for the group's
 * current rules. That answer comes back through getDev, which fills ruleMap and then has the
 * presenter build the three lists that showAllRules displays. ruleMap is the shared selection
 * state: every row reads it to draw its checkbox and every tap toggles it. Pressing back on a
 * personal group saves the selection, or offers to delete the group when nothing is selected.
 */
package com.obrelor.smarthome.app.activity.group.deletegroupdevice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.group.GroupDev;
import com.obrelor.smarthome.app.network.constants.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.common.ConfirmDialog;
import app.common.SmartHomeUtils;

/**
 * 选择设备组成设备组页面
 * */
public class DeleteGroupDeviceActivity extends BaseActivity<DeleteGroupDevicePresenter> implements View.OnClickListener{

    @BindView(R.id.left_button)
    ImageButton btnBack;
    @BindView(R.id.tv_title_middle)
    TextView headerTitle;

    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.switch_layout)
    RelativeLayout switchLayout;
    @BindView(R.id.rv_switch)
    RecyclerView rvSwitch;
    @BindView(R.id.rv_socket_group)
    RecyclerView rvSocketGroup;
    @BindView(R.id.socket_group_layout)
    LinearLayout socketGroupLayout;

    /**
     * Id of the group being edited, sent with every presenter request.
     */
    private   String group_id;
    private   int    isShared;//0表示个人，1表示共享
    private   List<DeviceItem> mSocketItems;
    private   List<DeviceItem> mSwitchItems;
    /**
     * Sub-devices of every device-group item, flattened into one candidate list for the
     * socket-group section.
     */
    private   List<DeviceItem> mGrpSktItems;

    private SocketsAdapter socketsAdapter;
    /**
     * Backing list handed to socketsAdapter; showAllRules clears and refills this same object
     * rather than replacing it, and the switch and group lists below work the same way.
     */
    private  List<GroupDev.rules> mSocketRules = new ArrayList<>();
    private SocketsAdapter switchAdapter;
    private  List<GroupDev.rules> mSwitchRules = new ArrayList<>();
    private SocketsAdapter sGroupAdapter;
    private  List<GroupDev.rules> mGroupRules = new ArrayList<>();


    /**
     * Current selection keyed by sn; rows render checked when their sn is a key, and the values
     * are what uptGroup sends, so a repeated sn keeps only the last rule put.
     */
    private  HashMap<String,GroupDev.rules> ruleMap = new HashMap<>();
    /**
     * Replaced by the GroupDev from getDev; its mark is the group name shown in the delete dialog.
     */
    private  GroupDev devs = new GroupDev();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_select_room_view;
    }
    @Override
    protected Class<DeleteGroupDevicePresenter> getPresenterClass() {
        return DeleteGroupDevicePresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        headerTitle.setText(R.string.add_device_in_group_3);
        btnBack.setVisibility(View.VISIBLE);//返回键
        btnBack.setOnClickListener(this);

        socketsAdapter = new SocketsAdapter(mSocketRules);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rvDevice.setAdapter(socketsAdapter);
        switchAdapter = new SocketsAdapter(mSwitchRules);
        rvSwitch.setLayoutManager(new LinearLayoutManager(mContext));
        rvSwitch.setAdapter(switchAdapter);
        sGroupAdapter = new SocketsAdapter(mGroupRules);
        rvSocketGroup.setLayoutManager(new LinearLayoutManager(mContext));
        rvSocketGroup.setAdapter(sGroupAdapter);

        // The launching intent must carry extras; getInt returns 0, meaning a personal group, when
        // isShared is absent.
        Bundle bundle = getIntent().getExtras();
        group_id = bundle.getString("group_id");
        isShared = bundle.getInt("isShared");
        mSocketItems = mApp.getSocketItems();
        mSwitchItems = mApp.getSwitchItems();
        mGrpSktItems = new ArrayList<>();
        List<DeviceItem> deviceItems = mApp.getDeviceGroupItems();
        // Each group's sub_device list is appended in order; with no device groups the list stays
        // empty and that section hides.
        if (deviceItems != null && !deviceItems.isEmpty()) {
            for (DeviceItem item : deviceItems) {
                mGrpSktItems.addAll(item.sub_device);
            }
        }
        // The lists stay empty until the response reaches getDev below, which triggers list
        // building.
        presenter.getDev(group_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // Shared groups are read-only here, so back leaves without saving or deleting.
                if (isShared == 1) {
                    onBackPressed();
                    return;
                }
                // A non-empty selection replaces the group's members; the presenter closes the
                // screen once the update succeeds.
                if (!ruleMap.isEmpty()) {
                    Collection<GroupDev.rules> rules = ruleMap.values();
                    ArrayList<GroupDev.rules> list = new ArrayList<>(rules);
                    presenter.uptGroup(group_id,list);
                }else if (devs.getMark() != null){
                    ConfirmDialog mDialog = new ConfirmDialog(mContext,getResources().getString(R.string.delete_group_warning), getString(R.string.delete_group_tip,devs.getMark()));
                    mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    mDialog.show();
                    mDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onClick() {
                            presenter.delGroup(group_id);
                        }
                    });
                }else {
                    // Nothing selected and no group data loaded: leave without any request.
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void ErrorHandle(int code) {
        super.ErrorHandle(code);
    }

    /**
     * Presenter callback with the group's current data; the finishing check drops a response that
     * arrives after the user has left.
     */
    public void getDev(GroupDev dev){
        if (isFinishing()) {
            return;
        }
        devs = dev;
        List<GroupDev.rules> ruleList = dev.getRules();
        if (ruleList != null) {
            // Each current member is keyed by sn so its row starts checked; entries are added to
            // the existing map, not swapped in.
            for (int i=0;i<ruleList.size();i++){
                GroupDev.rules rule = ruleList.get(i);
                ruleMap.put(rule.sn,rule);
            }
        }
        // List building needs the rules the presenter just stored, so it runs only after they have
        // loaded.
        presenter.removeDuplicateDevice(isShared,mSocketItems,mSwitchItems,mGrpSktItems);
    }

    /**
     * One adapter class serves all three lists; a row's checked state comes from ruleMap, not from
     * the item, so toggling in any list updates the same selection.
     */
    private class SocketsAdapter extends BaseQuickAdapter<GroupDev.rules, BaseViewHolder> {

        public SocketsAdapter(List<GroupDev.rules> data) {
            super(R.layout.group_choose_list_item ,data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, GroupDev.rules deviceItem) {
            String sn = deviceItem.getSn();

            baseViewHolder.setText(R.id.tv_device_name, deviceItem.getMark());
            CheckBox checkBox = baseViewHolder.getView(R.id.cb_is_selected);
            baseViewHolder.setTextColor(R.id.tv_device_name, getResources().getColor(R.color.colorTextWhite));
            // Rows are recycled, so both branches must set check state, alpha and typeface every
            // time.
            if (ruleMap.containsKey(sn)) {
                checkBox.setChecked(true);
                baseViewHolder.setAlpha(R.id.ib_device_icon,1.0f);
                baseViewHolder.setAlpha(R.id.tv_device_name,1.0f);
                baseViewHolder.setTypeface(R.id.tv_device_name, Typeface.DEFAULT_BOLD);
            }else {
                checkBox.setChecked(false);
                baseViewHolder.setAlpha(R.id.ib_device_icon,0.4f)
                        .setAlpha(R.id.tv_device_name,0.4f);
                baseViewHolder.setTypeface(R.id.tv_device_name, Typeface.DEFAULT);
            }
            // The checkbox is only hidden for shared groups; rows still show bold or faded to mark
            // members.
            if (isShared == 1) {
               checkBox.setVisibility(View.GONE);
            }

            String deviceIconName;
            // Socket-group items choose their icon by dev_name; every other type uses sn and type.
            if(!deviceItem.type.equals(String.valueOf(Constants.SMART_SOC_GRP))){
                deviceIconName=SmartHomeUtils.getDeviceIconName(sn, deviceItem.type);
            }else{
                deviceIconName=SmartHomeUtils.getUsbIconName(deviceItem.dev_name);
            }
            // For example, sn "A1" gives the download dir plus "/image/A1.jpg".
            String path=SmartHomeUtils.getDownloadDir()+"/image/"+sn+".jpg";
            File file =  new File(path);
            // A saved photo is used only when the icon name is the custom-picture flag and the
            // file exists; otherwise the mipmap named iconName plus "_online" is shown.
            if(deviceIconName.equals(Constants.CUSTOM_PICTURE_FLAG) && file.exists()){
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                baseViewHolder.setImageBitmap(R.id.ib_device_icon, bitmap);
            }else{
                baseViewHolder.setImageResource(R.id.ib_device_icon, SmartHomeUtils.getMipmapId(deviceIconName + "_online"));
            }
            // The listener is set again on each bind so the captured sn, item and checkbox match
            // the row's current item.
            baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShared == 1) {
                        return;
                    }
                    // Adding stores this row's rule object, whose sn and type uptGroup later
                    // sends.
                    if (ruleMap.containsKey(sn)) {
                        ruleMap.remove(sn);
                    }else {
                        ruleMap.put(sn,deviceItem);
                    }
                    // The visuals flip from the checkbox state, which convert set from ruleMap, so
                    // they stay in step with the toggle above.
                    if (checkBox.isChecked()) {
                       checkBox.setChecked(false);
                        baseViewHolder.setAlpha(R.id.ib_device_icon,0.4f);
                        baseViewHolder.setAlpha(R.id.tv_device_name,0.4f);
                        baseViewHolder.setTypeface(R.id.tv_device_name, Typeface.DEFAULT);
                    }else {
                      checkBox.setChecked(true);
                        baseViewHolder.setAlpha(R.id.ib_device_icon,1.0f);
                        baseViewHolder.setAlpha(R.id.tv_device_name,1.0f);
                        baseViewHolder.setTypeface(R.id.tv_device_name, Typeface.DEFAULT_BOLD);
                    }
                }
            });
        }
    }

    /**
     * 列表显示设备
     * @param socketRules 插座
     * @param switchRules 开关
     * @param groupRules 插座组
     */
    public void showAllRules(List<GroupDev.rules> socketRules, List<GroupDev.rules> switchRules, List<GroupDev.rules> groupRules) {
        // Called by the presenter with freshly built lists; skipped once the activity is
        // finishing.
        if (isFinishing()) {
            return;
        }

        //插座
        if (mSocketRules != null) {
            mSocketRules.clear();
        }else {
            mSocketRules = new ArrayList<>();
        }
        //开关
        if (mSwitchRules != null) {
            mSwitchRules.clear();
        }else {
            mSwitchRules = new ArrayList<>();
        }
        //插座组
        if (mGroupRules != null) {
            mGroupRules.clear();
        }else {
            mGroupRules = new ArrayList<>();
        }


        // The socket section hides its title and list separately, while the switch and group
        // sections each hide one container layout.
        mSocketRules.addAll(socketRules);
        textName.setVisibility(mSocketRules.isEmpty() ? View.GONE : View.VISIBLE);
        rvDevice.setVisibility(mSocketRules.isEmpty() ? View.GONE : View.VISIBLE);
        // replaceData refreshes each adapter so rows rebind against the current ruleMap.
        socketsAdapter.replaceData(mSocketRules);

        mSwitchRules.addAll(switchRules);
        switchLayout.setVisibility(mSwitchRules.isEmpty() ? View.GONE : View.VISIBLE);
        switchAdapter.replaceData(mSwitchRules);

        mGroupRules.addAll(groupRules);
        socketGroupLayout.setVisibility(mGroupRules.isEmpty() ? View.GONE : View.VISIBLE);
        sGroupAdapter.replaceData(mGroupRules);

    }


}
