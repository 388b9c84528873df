/*
 * Lets the user pick which sockets, switches and group sub-devices a scene acts on, and whether
 * each is turned on or off. initActivity reads the three device lists from mApp and asks the
 * presenter for the scene's current rules. showSdev stores those rules and only then builds the
 * lists, because each row's first bind reads them to preselect devices. Every row in the three
 * SocketsAdapter instances writes into one actionMap keyed by serial number. Next turns that map
 * into the rules the presenter saves.
 */
package com.obrelor.smarthome.app.activity.main.scene.editscene.sceneaction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.obrelor.smarthome.app.network.bean.scene.SceneDev;
import com.obrelor.smarthome.app.network.bean.scene.UpdateSceneDev;
import com.obrelor.smarthome.app.network.constants.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.common.ErrorHandler;
import app.common.SmartHomeUtils;

public class SceneActionActivity extends BaseActivity<SceneActionPresenter> implements View.OnClickListener {

    @BindView(R.id.bt_back)
    ImageButton btnBack;
    @BindView(R.id.tv_header_title)
    TextView headerTitle;
    @BindView(R.id.bt_next)
    TextView btNext;
    @BindView(R.id.tv_socket_name)
    TextView tvSocketName;
    @BindView(R.id.rv_sockets)
    RecyclerView rvSockets;
    @BindView(R.id.rl_switch)
    RelativeLayout switchLayout;
    @BindView(R.id.rv_switchs)
    RecyclerView switchList;
    @BindView(R.id.rl_socket)
    RelativeLayout socketLayout;
    @BindView(R.id.rv_socket_group)
    RecyclerView rvSocketGroup;
    private String sid;
    private List<DeviceItem> deviceItems;
    private List<DeviceItem> switchItems;
    private List<DeviceItem> groupItems;
    private SocketsAdapter socketAdapter;
    private SocketsAdapter switchAdapter;
    private SocketsAdapter socketGroupAdapter;
    private List<DeviceItem> groupSubList;
    /**
     * Replaced by showSdev before any adapter is built; convert reads its rules on every bind.
     */
    private SceneDev sceneDev = new SceneDev();
    /**
     * Rebuilt from actionMap each time Next is pressed.
     */
    private List<UpdateSceneDev.rules> rules = new ArrayList<>();
    /**
     * Selected devices keyed by serial number, shared by all three adapters; a device listed in
     * two sections shares one entry, and the entries become the saved rules on Next.
     */
    private HashMap<String, DeviceItem> actionMap = new HashMap<>();
    /** Serial numbers whose scene rule is already in actionMap, so a rebind does not put it back. */
    private HashSet<String> ruleTaken = new HashSet<>();


    @Override
    public int getContentViewResId() {
        return R.layout.activity_scene_action;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The starting intent must carry extras with "sid", the scene id that both server calls
        // use.
        sid = getIntent().getExtras().getString("sid");

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btNext.setOnClickListener(this);
        headerTitle.setText(R.string.scene_action);
        deviceItems = mApp.getSocketItems();
        switchItems = mApp.getSwitchItems();
        groupItems = mApp.getDeviceGroupItems();
        // The lists are not bound here; showSdev binds them once the rules arrive, so preselection
        // has data to read.
        presenter.getSceneDev(sid);

    }


    @Override
    protected Class<SceneActionPresenter> getPresenterClass() {
        return SceneActionPresenter.class;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                onBackPressed();
                break;
            case R.id.bt_next:
                // Cleared first so that pressing Next again after a failed save does not send the
                // earlier rules a second time.
                rules.clear();
                // One rule per map entry, so one per serial number; HashMap iteration gives the
                // rules no fixed order.
                for (Map.Entry<String, DeviceItem> entry : actionMap.entrySet()) {
                    String sn = entry.getKey();
                    DeviceItem value = entry.getValue();
                    UpdateSceneDev.rules rule = new UpdateSceneDev.rules(sn, value.action);
                    rule.setTypeNull(value.type);
                    rule.setSubNull("1");
                    rules.add(rule);
                }
                UpdateSceneDev updateSceneDev = new UpdateSceneDev(sid, rules);
                // On success the presenter closes this screen; on failure the error goes through
                // ErrorHandle and the screen stays open.
                presenter.updateSceneDev(updateSceneDev);
                break;
        }
    }

    /**
     * Builds each section only when its list has items and hides it otherwise. Each adapter's
     * listener recomputes Next after the row tap has already updated actionMap.
     */
    private void initValues() {
        if (!deviceItems.isEmpty()) {
            rvSockets.setVisibility(View.VISIBLE);
            socketAdapter = new SocketsAdapter(deviceItems);
            rvSockets.setLayoutManager(new LinearLayoutManager(mContext));
            rvSockets.setAdapter(socketAdapter);
            socketAdapter.setOnItemClickListener(new onItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    btNext.setEnabled(!actionMap.isEmpty());
                }
            });
        } else {
            tvSocketName.setVisibility(View.GONE);
            rvSockets.setVisibility(View.GONE);
        }
        if (!switchItems.isEmpty()) {
            switchLayout.setVisibility(View.VISIBLE);
            switchAdapter = new SocketsAdapter(switchItems);
            switchList.setLayoutManager(new LinearLayoutManager(mContext));
            switchList.setAdapter(switchAdapter);
            switchAdapter.setOnItemClickListener(new onItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    btNext.setEnabled(!actionMap.isEmpty());
                }
            });
        } else {
            switchLayout.setVisibility(View.GONE);
        }
        if (!groupItems.isEmpty()) {
            groupSubList = new ArrayList<>();
            // Flattens the sub-devices of every group into one list. Each group's own sub_device
            // list is sorted in place first, so the rows run group by group, sorted within each
            // group.
            for (DeviceItem deviceItem : groupItems) {
                List<DeviceItem> sub_device = deviceItem.sub_device;
                Collections.sort(sub_device);
                groupSubList.addAll(sub_device);
            }

            socketLayout.setVisibility(View.VISIBLE);
            socketGroupAdapter = new SocketsAdapter(groupSubList);
            rvSocketGroup.setLayoutManager(new LinearLayoutManager(mContext));
            rvSocketGroup.setAdapter(socketGroupAdapter);
            socketGroupAdapter.setOnItemClickListener(new onItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    btNext.setEnabled(!actionMap.isEmpty());
                }
            });
        } else {
            socketLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void ErrorHandle(int code) {
        ErrorHandler.handleError(this, code);

    }

    public void showSdev(SceneDev sceneDev) {
        // Skips binding when the response arrives after the screen has started closing.
        if (isFinishing()) {
            return;
        }
        this.sceneDev = sceneDev;
        initValues();
    }

    /**
     * Replaces only the device and switch lists, so groupItems stays as read from mApp. It has no
     * effect on lists that initValues has already bound.
     */
    public void showAlldev(ArrayList<DeviceItem> deviceItems, ArrayList<DeviceItem> switchItems) {

        this.deviceItems = deviceItems;
        this.switchItems = switchItems;
    }

    private class SocketsAdapter extends BaseQuickAdapter<DeviceItem, BaseViewHolder> {

        /**
         * Runs on every bind, not once per item. A device's scene rule goes into actionMap on its
         * first bind only; every bind shows the row as actionMap holds it.
         */
        @Override
        protected void convert(BaseViewHolder helper, DeviceItem item) {
            String sn = item.getSn();
            boolean isSelected = false;
            helper.setText(R.id.sockets_name, item.getMark());
            CheckBox cbSelect = helper.getView(R.id.cb_select);
            CheckBox swTurn = helper.getView(R.id.sw_turn);
            View llTurn = helper.getView(R.id.ll_turn);
            TextView tvTurn = helper.getView(R.id.tv_turn);
            ImageView ivIcon = helper.getView(R.id.iv_sockets);
            // A recycled holder still carries the previous row's listener; drop it so the
            // setChecked below does not write onto that row's device.
            swTurn.setOnCheckedChangeListener(null);
            // A device found in the scene's rules starts checked with its stored action. isSelected
            // drives the highlighted icon and text colour.
            for (SceneDev.rules rule : sceneDev.rules) {
                // ruleTaken.add is false after the first time, so a device the user has deselected
                // is not reselected on a rebind, and when several rules share a serial number only
                // the first applies. Example: rule (A, action 1) marks A on and stores it in
                // actionMap; the user unticks A; scrolling rebinds A, add("A") returns false, and
                // A stays off.
                if (rule.getSn().equals(sn) && ruleTaken.add(sn)) {
                    item.setAction(rule.getAction());
                    actionMap.put(item.sn, item);
                }
            }
            DeviceItem selected = actionMap.get(sn);
            // Reset first because the holder may come from a row that was selected.
            cbSelect.setChecked(false);
            if (selected != null) {
                cbSelect.setChecked(true);
                // Action 1 shows as on; any other value shows as off.
                swTurn.setChecked(selected.action == 1);
                tvTurn.setText(selected.action == 1 ? R.string.tip_open : R.string.tip_close);
                isSelected = true;
            }

            // Needed here as well as in the click listeners, because preselected rules enter
            // actionMap during binding rather than through a tap.
            btNext.setEnabled(!actionMap.isEmpty());

            // Attached after the setChecked calls above so that restoring the stored state does
            // not fire it. The switch can only be reached while llTurn is shown, which is only
            // while the row is selected.
            swTurn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setAction(isChecked ? 1 : 0);
                    tvTurn.setText(isChecked ? R.string.tip_open : R.string.tip_close);
                    actionMap.put(item.sn, item);
                }
            });

            if (cbSelect.isChecked()) {
                llTurn.setVisibility(View.VISIBLE);
            } else {
                llTurn.setVisibility(View.GONE);
            }

            String dirPath = SmartHomeUtils.getDownloadDir();
            // Group sub-devices take their icon name from dev_name; other devices take it from
            // serial number and type.
            String iconName = item.type.equals(String.valueOf(Constants.SMART_SOC_GRP)) ? SmartHomeUtils.getUsbIconName(item.dev_name) : SmartHomeUtils.getDeviceIconName(sn, item.type);
            String imagePath = new StringBuffer().append(dirPath).append("/image/").append(sn).append(".jpg").toString();
            File file = new File(imagePath);
            // A custom photo is used only when the icon name equals the custom flag and <download
            // dir>/image/<sn>.jpg exists; otherwise a drawable is looked up by name.
            final boolean useCustomPhoto = iconName.equals(Constants.CUSTOM_PICTURE_FLAG) && file.exists();

            if (useCustomPhoto) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                helper.setImageBitmap(R.id.iv_sockets, bitmap);
                // Custom photos show selection by opacity instead of a second image: 1.0 when
                // selected, 0.6 otherwise.
                helper.setAlpha(R.id.iv_sockets, isSelected ? 1.0f : 0.6f);
            } else {
                StringBuffer resName = new StringBuffer();
                resName.append(iconName);
                // Selected rows use the resource whose name adds "_online" to the icon name, so an
                // icon name N becomes N_online.
                if (isSelected) {
                    resName.append("_online");
                }
                helper.setImageResource(R.id.iv_sockets, SmartHomeUtils.getMipmapId(resName.toString()));
            }


            helper.setTextColor(R.id.sockets_name, getResources().getColor(isSelected ? R.color.base_black_1e1e1e : R.color.base_gray_7f7f7f));

            // Tapping anywhere on the row toggles selection. isSelect holds the state before the
            // tap, so every branch below applies the opposite look.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelect = cbSelect.isChecked();
                    cbSelect.setChecked(!isSelect);
                    llTurn.setVisibility(isSelect ? View.GONE : View.VISIBLE);
                    if (useCustomPhoto) {
                        helper.setAlpha(R.id.iv_sockets, isSelect ? 0.6f : 1.0f);
                    } else {
                        StringBuffer receiveName = new StringBuffer();
                        receiveName.append(iconName);
                        receiveName.append("_online");
                        int onlineIconId = SmartHomeUtils.getMipmapId(receiveName.toString());
                        int iconId = SmartHomeUtils.getMipmapId(iconName);
                        helper.setImageResource(R.id.iv_sockets, isSelect ? iconId : onlineIconId);
                    }
                    helper.setTextColor(R.id.sockets_name, getResources().getColor(isSelect ? R.color.base_gray_7f7f7f : R.color.base_black_1e1e1e));
                    if (isSelect) {
                        actionMap.remove(item.sn);
                    } else {
                        // 新选中的设备按开关显示的状态执行
                        item.setAction(swTurn.isChecked() ? 1 : 0);
                        actionMap.put(item.sn, item);

                    }
                    // Called after actionMap changes so the listener sees the new size. Each
                    // adapter built in initValues sets this listener right after it is created.
                    onItemClickListener.onItemClick(helper.getAdapterPosition());
                }
            });
        }

        public SocketsAdapter(List<DeviceItem> dataSet) {
            super(R.layout.rv_socket_item, dataSet);
        }

        /**
         * Set through setOnItemClickListener and called on every row tap.
         */
        private onItemClickListener onItemClickListener;

        public void setOnItemClickListener(onItemClickListener listener) {
            onItemClickListener = listener;
        }

    }

    /**
     * Callback fired after a row tap; the listeners in initValues ignore the position.
     */
    public interface onItemClickListener {

        public void onItemClick(int position);
    }
}
