/*
 * Lists the account's sockets, switches, power strips and groups in four RecyclerViews and opens
 * the detail screen of the chosen item. Presenter data arrives in two steps. setDeviceData,
 * setLocalData and setGroupData only replace the backing lists. The screen changes only when
 * reFreshListView merges cloud and local entries, publishes copies to the application object and
 * notifies every adapter. Opening a device records it and the link type, then asks the presenter
 * for its capabilities, and jumpDeviceDetail is the later callback that starts the detail screen.
 * Long-pressing any device or group asks for confirmation before deleting it.
 */
package com.obrelor.smarthome.app.activity.main.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.LoginSelectActivity;
import com.obrelor.smarthome.app.activity.device.details.DevicesDetailActivity;
import com.obrelor.smarthome.app.activity.device.stripbar.DeviceStripActivity;
import com.obrelor.smarthome.app.activity.group.groupdetail.GroupDetailActivity;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.SettingGuideSubDeviceActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.SettingGuideSwitchChooseActivity;
import com.obrelor.smarthome.app.base.BaseFragment;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.api.ServiceHelper;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.GroupItem;
import com.obrelor.smarthome.app.network.constants.Constants;
import com.obrelor.smarthome.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.ConfirmDialog;
import app.common.SmartHomeUtils;
import butterknife.BindView;
import butterknife.OnClick;

/**
 * 设备页：插座、开关、排插与群组列表，定时从云端刷新，未登录云端时搜索局域网设备
 */
public class MainDeviceFragment extends BaseFragment<MainDevicesFragmentPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ib_toolbar_menu)
    ImageButton ibToolbarMenu;
    @BindView(R.id.rlv_bind_devices_list)
    RecyclerView rlvBindDevicesList;
    @BindView(R.id.rlv_bind_group_list)
    RecyclerView rlvBindGroupList;
    @BindView(R.id.srl_devices_refresh)
    SwipeRefreshLayout srlDevicesRefresh;
    @BindView(R.id.tv_group_title)
    TextView tvGroupTitle;
    @BindView(R.id.tv_device_title)
    TextView tvDeviceTitle;
    @BindView(R.id.btn_main_add_device)
    TextView btnMainAddDevice;
    @BindView(R.id.rl_main_empty)
    RelativeLayout rlMainEmpty;
    @BindView(R.id.ll_main_devices)
    LinearLayout llMainDevices;
    @BindView(R.id.slv_main_devices)
    ScrollView slvMainDevices;
    @BindView(R.id.tv_wifi_title)
    TextView switchTitle;
    @BindView(R.id.rlv_switch_list)
    RecyclerView rlvSwitchList;
    @BindView(R.id.tv_socket_group_title)
    TextView socketGroupTitle;
    @BindView(R.id.rlv_socket_group_list)
    RecyclerView socketGroupList;
    @BindView(R.id.text_net_tipmsg)
    AppCompatTextView textNetTip;

    private boolean canRefresh;
    // 云端与局域网数据分开保存，显示时合并
    private final List<DeviceItem> cloudSockets = new ArrayList<>();
    private final List<DeviceItem> cloudSwitches = new ArrayList<>();
    private final List<DeviceItem> cloudStrips = new ArrayList<>();
    private final List<DeviceItem> localSockets = new ArrayList<>();
    private final List<DeviceItem> localSwitches = new ArrayList<>();
    private final List<DeviceItem> localStrips = new ArrayList<>();
    /**
     * Each displayed list is handed by reference to one adapter. These lists must be changed in
     * place with clear and addAll, and never reassigned.
     */
    private final List<DeviceItem> sockets = new ArrayList<>();
    private final List<DeviceItem> switches = new ArrayList<>();
    private final List<DeviceItem> strips = new ArrayList<>();
    /**
     * Filled directly by setGroupData and shown without any merging.
     */
    private final List<GroupItem> groups = new ArrayList<>();
    private DevicesListRecyclerViewAdapter socketAdapter;
    private DevicesListRecyclerViewAdapter switchAdapter;
    private DevicesListRecyclerViewAdapter stripAdapter;
    private GroupListRecyclerViewAdapter groupAdapter;
    // 正在打开详情的设备
    private DeviceItem mCurrentItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_device;
    }

    @Override
    public void initFragment() {
        ibToolbarBack.setVisibility(View.GONE);
        srlDevicesRefresh.setOnRefreshListener(this);
        // Each device adapter is bound to its own displayed list instance, which merge later
        // rewrites in place.
        socketAdapter = initDeviceList(rlvBindDevicesList, sockets);
        switchAdapter = initDeviceList(rlvSwitchList, switches);
        stripAdapter = initDeviceList(socketGroupList, strips);
        groupAdapter = new GroupListRecyclerViewAdapter(groups, mContext);
        groupAdapter.setChildClickListener(new GroupListRecyclerViewAdapter.ItemChildClickListener() {
            @Override
            public void itemChildClick(View view, int pos) {
                // 开关状态由定时刷新更新
            }
        });
        groupAdapter.setItemOnLongClickLister(new GroupListRecyclerViewAdapter.ItemOnLongClickLister() {
            @Override
            public void itemLongClick(View view, int pos) {
                // A null device makes confirmDelete take the group branch.
                confirmDelete(getString(R.string.group_delete_title), getString(R.string.group_delete_sure, groups.get(pos).getMark()), null, groups.get(pos));
            }
        });
        groupAdapter.setItemOnClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(View v, int position) {
                // Positions outside the current list, for example after the list was refreshed,
                // are ignored.
                if (position < 0 || position >= groups.size()) return;
                GroupItem group = groups.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", group);
                bundle.putString("group_id", group.getGroup_id());
                bundle.putInt("isShared", group.isShared() ? 1 : 0);
                toNextActivity(GroupDetailActivity.class, bundle);
            }
        });
        rlvBindGroupList.setLayoutManager(new LinearLayoutManager(mContext));
        rlvBindGroupList.setNestedScrollingEnabled(false);
        rlvBindGroupList.setAdapter(groupAdapter);
        // On first run all lists are empty, so the empty-state layout shows until data arrives.
        reFreshListView();
    }

    /**
     * The listeners capture items, so clicks index into the same list the adapter displays.
     */
    private DevicesListRecyclerViewAdapter initDeviceList(RecyclerView recyclerView, final List<DeviceItem> items) {
        DevicesListRecyclerViewAdapter adapter = new DevicesListRecyclerViewAdapter(items, mContext);
        adapter.setChildClickListener(new DevicesListRecyclerViewAdapter.ItemChildClickListener() {
            @Override
            public void itemChildClick(View view, int positon) {
                // 开关状态由定时刷新更新
            }
        });
        adapter.setItemOnLongClickLister(new DevicesListRecyclerViewAdapter.ItemOnLongClickLister() {
            @Override
            public void itemLongClick(View view, int positon) {
                // A null group makes confirmDelete take the device branch.
                confirmDelete(getString(R.string.remove_device_confirm), getString(R.string.remove_device_details), items.get(positon), null);
            }
        });
        adapter.setItemOnClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(View v, int position) {
                if (position < 0 || position >= items.size()) return;
                openDevice(items.get(position));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * 打开设备详情前记录当前设备与连接方式，再查询设备支持的功能
     */
    private void openDevice(DeviceItem item) {
        // Status -1 marks an offline device. Nothing is recorded and no request is sent.
        if (item.getStatus() == -1) {
            app.common.ToastUtils.showToastRes(R.string.device_offline);
            return;
        }
        // Kept so that jumpDeviceDetail knows which item to open once the presenter answers.
        mCurrentItem = item;
        mApp.setSerialNo(item.getSn());
        mApp.setCurrentDevice(item);
        if (item.isLocal()) {
            NetWorkUtils.setmLinkType(Constants.LinkType.LOCAL_LINK);
            ServiceHelper.getInstance().setSmartSocketUrl("http://" + item.getIp() + ":" + item.getPort());
            presenter.getLocalDetail();
        } else {
            NetWorkUtils.setmLinkType(Constants.LinkType.CLOUD_ACCOUNT_LINK);
            presenter.getCloudSupport(item.getSn());
        }
    }

    private void confirmDelete(String title, String message, final DeviceItem device, final GroupItem group) {
        ConfirmDialog dialog = new ConfirmDialog(mContext, title, message);
        dialog.show();
        dialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onClick() {
                // The group branch runs whenever device is null, so one of the two arguments must
                // be non-null.
                if (device != null) {
                    presenter.delDev(device.getSn());
                } else {
                    presenter.delGroup(group.getGroup_id());
                }
            }
        });
    }

    @OnClick({R.id.ib_toolbar_back, R.id.ib_toolbar_menu, R.id.btn_main_add_device})
    void onClick(View view) {
        // The back button is bound here but hidden in initFragment, and it falls to the default
        // branch.
        switch (view.getId()) {
            case R.id.ib_toolbar_menu:
            case R.id.btn_main_add_device:
                // 插座与开关的配置向导不同，先选择设备种类
                PopupMenu menu = new PopupMenu(mContext, view);
                menu.getMenu().add(0, 0, 0, R.string.device_get_tot_smart_socket);
                menu.getMenu().add(0, 1, 1, R.string.label_smart_switch);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Item id 0 opens the socket wizard. Any other id, here only 1, opens the
                        // switch wizard.
                        toNextActivity(item.getItemId() == 0 ? SettingGuideSubDeviceActivity.class : SettingGuideSwitchChooseActivity.class);
                        return true;
                    }
                });
                menu.show();
                break;
            default:
                break;
        }
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void showDisconnectNetView(boolean show) {
        textNetTip.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 账号已不存在：清除登录信息并回到登录选择页
     */
    public void cancelAccountLogic() {
        SmartHomeUtils.clearLoginInfo();
        mApp.setLoggedIn(false);
        Intent intent = new Intent(mContext, LoginSelectActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back cannot return to
        // logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Only stops the refresh spinner. errCode is not used, and the lists keep their previous
     * content.
     */
    public void getWebDataFail(int errCode) {
        srlDevicesRefresh.setRefreshing(false);
    }

    /**
     * Does not redraw the screen; reFreshListView must run afterwards.
     */
    public void setGroupData(List<GroupItem> groupItems) {
        groups.clear();
        groups.addAll(groupItems);
    }

    public void setDeviceData(List<DeviceItem> socketItems, List<DeviceItem> switchItems, List<DeviceItem> stripItems) {
        // The entries are copied into the cloud lists, so later changes to the caller's lists do
        // not show. A null argument throws.
        replace(cloudSockets, socketItems);
        replace(cloudSwitches, switchItems);
        replace(cloudStrips, stripItems);
    }

    /**
     * Replaces only the local-network half. The cloud half stays until the next setDeviceData.
     */
    public void setLocalData(List<DeviceItem> socketItems, List<DeviceItem> switchItems, List<DeviceItem> stripItems) {
        replace(localSockets, socketItems);
        replace(localSwitches, switchItems);
        replace(localStrips, stripItems);
    }

    private static void replace(List<DeviceItem> target, List<DeviceItem> items) {
        target.clear();
        target.addAll(items);
    }

    /**
     * 账号下设备的数量决定场景页能否创建场景
     */
    public void compareSize(List<DeviceItem> devices) {
        // Acts only when hosted by a MainActivity, and devices must not be null.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setHasDev(!devices.isEmpty());
        }
    }

    public void reFreshListView() {
        // Cloud entries come first, then local ones. Duplicates are not removed here, so a device
        // in both sources is listed twice.
        merge(sockets, cloudSockets, localSockets);
        merge(switches, cloudSwitches, localSwitches);
        merge(strips, cloudStrips, localStrips);
        // 供群组、场景页面选择设备
        mApp.setSocketItems(new ArrayList<>(sockets));
        mApp.setSwitchItems(new ArrayList<>(switches));
        mApp.setDeviceGroupItems(new ArrayList<>(strips));
        tvDeviceTitle.setVisibility(sockets.isEmpty() ? View.GONE : View.VISIBLE);
        switchTitle.setVisibility(switches.isEmpty() ? View.GONE : View.VISIBLE);
        socketGroupTitle.setVisibility(strips.isEmpty() ? View.GONE : View.VISIBLE);
        tvGroupTitle.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty state shows only when all four lists are empty.
        boolean empty = sockets.isEmpty() && switches.isEmpty() && strips.isEmpty() && groups.isEmpty();
        rlMainEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        slvMainDevices.setVisibility(empty ? View.GONE : View.VISIBLE);
        socketAdapter.notifyDataSetChanged();
        switchAdapter.notifyDataSetChanged();
        stripAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        srlDevicesRefresh.setRefreshing(false);
    }

    private static void merge(List<DeviceItem> target, List<DeviceItem> cloud, List<DeviceItem> local) {
        target.clear();
        target.addAll(cloud);
        target.addAll(local);
    }

    /**
     * 设备支持的功能查询完成后进入详情：排插进入插孔页，其他进入设备详情
     */
    public void jumpDeviceDetail() {
        if (mCurrentItem == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mCurrentItem);
        // type is compared as a string against the decimal form of the numeric constant.
        if (String.valueOf(Constants.SMART_SOC_GRP).equals(mCurrentItem.type)) {
            toNextActivity(DeviceStripActivity.class, bundle);
        } else {
            // Non-strip devices open at position 0.
            bundle.putInt("position", 0);
            toNextActivity(DevicesDetailActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refreshDatas();
        }
        srlDevicesRefresh.setRefreshing(false);
    }
}
