/*
 * Shows a power strip with four sockets, the fourth drawn with USB icons, and lets the user switch
 * the whole strip, rename a socket or open a socket's detail screen. The master DeviceItem arrives
 * in the intent extras under "data". initActivity copies it into mMasterDev, subItems and
 * mAllStatus, sorts the sub-sockets and draws them twice: as icons in the strip picture and as
 * rows in a non-scrolling list. Each onResume asks the presenter for fresh state, in local or
 * cloud mode depending on isLocal, and the presenter hands each result back through
 * showStripBarDevice. That method overwrites the shared fields, redraws, and restarts a one-second
 * ticker that counts down timed sockets. The master button only sends a request, and its icon
 * changes once a later refresh reports the new status.
 */
package com.obrelor.smarthome.app.activity.device.stripbar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.details.DevicesDetailActivity;
import com.obrelor.smarthome.app.activity.device.settings.MoreSettingActivity;
import com.obrelor.smarthome.app.activity.device.settings.devicename.DeviceNameActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.localsmart.SocketSwitch;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.common.SmartHomeUtils;

/**
 * @desc 智能排插BAR
 */
public class DeviceStripActivity extends BaseActivity<DeviceStripPresenter> {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.ib_toolbar_menu)
    ImageButton ibToolbarMenu;
    @BindView(R.id.btn_socket_all)
    ImageView btnSocketAll;
    @BindView(R.id.btn_first_socket)
    ImageView btnFirstSocket;
    @BindView(R.id.btn_second_socket)
    ImageView btnSecondSocket;
    @BindView(R.id.btn_third_socket)
    ImageView btnThirdSocket;
    @BindView(R.id.btn_socket_usb)
    ImageView btnSocketUsb;
    @BindView(R.id.socket_layout)
    ConstraintLayout socketLayout;
    @BindView(R.id.socket_status_list)
    RecyclerView socketStatusList;

    //总开关的状态
    private int mAllStatus;
    /**
     * The strip as last received; showStripBarDevice writes into this same object, and it is what
     * the menu and the socket name taps pass on under "data".
     */
    private DeviceItem mMasterDev;
    private String devType;
    private String devName;
    /**
     * Sub-sockets sorted by DeviceItem's own ordering; indexes 0 to 3 map to the first, second,
     * third and USB icons, and the list rows are built from it.
     */
    private List<DeviceItem> subItems;
    /**
     * Outlet icons from SmartHomeUtils: index 1 is drawn for status 1 and index 0 for any other
     * status.
     */
    private int[] imageArr;
    private SocketNameAdapter mAdapter;
    private String sn;
    private boolean isLocal;
    /**
     * Ticker subscription from startCountDown; it is disposed before a new one starts, when no
     * timed socket has time left, and in onDestroy.
     */
    private Disposable countDisp;
    /**
     * Values sent as the master status: the button sends OPEN when mAllStatus is anything but 1
     * and CLOSE when it is 1, so an unknown status such as 2 turns the strip on.
     */
    private final int SOCKET_ACTION_OPEN = 1;
    private final int SOCKET_ACTION_CLOSE = 0;
    /**
     * Measured size of the first socket icon, filled in after layout by the post in initActivity;
     * every list row is forced to this size, and rows bound before then get 0.
     */
    private int itemHeight;
    private int itemWidth;

    @Override
    public int getContentViewResId() {
        return R.layout.device_strip_sel_activity;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ibToolbarMenu.setVisibility(View.VISIBLE);
        ibToolbarMenu.setImageResource(R.mipmap.more);
        // post defers the read until the icon has been laid out, since getHeight and getWidth
        // return 0 before that.
        btnFirstSocket.post(new Runnable() {
            @Override
            public void run() {
                itemHeight = btnFirstSocket.getHeight();
                itemWidth = btnFirstSocket.getWidth();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Same "data" key this screen uses when it passes mMasterDev on to other screens.
            DeviceItem result = (DeviceItem) bundle.getSerializable("data");
            mMasterDev = result;
            sn = result.getSn();
            devType = result.type;
            isLocal = result.isLocal;
            devName = result.getMark();
            subItems = mMasterDev.sub_device;
            // 1 is treated as on by the icons and by the master button.
            mAllStatus = mMasterDev.status;

        }
        tvToolbarTitle.setText(TextUtils.isEmpty(devName) ? getString(R.string.device_name_defalut) : devName);
        // Collections.sort relies on DeviceItem's compareTo to put the sub-sockets in the order
        // the icons and rows are matched by index.
        Collections.sort(subItems);
        mAdapter = new SocketNameAdapter(subItems);
        // Scrolling is disabled, and the rows are sized to the icons instead.
        LinearLayoutManager manager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
        socketStatusList.setLayoutManager(manager);
        socketStatusList.setAdapter(mAdapter);
        // Tells RecyclerView that data changes don't alter its own size, so it can skip
        // re-measuring on each replaceData.
        socketStatusList.setHasFixedSize(true);
        setRecyclerViewClickListener();
        imageArr = SmartHomeUtils.getOutletIconIds();
        // Draws from the intent data first; showStripBarDevice then copies the same item onto
        // itself and starts the ticker, so timed sockets count down before the first refresh
        // returns.
        setStripBarStatus();
        showStripBarDevice(mMasterDev);
    }

    private void setRecyclerViewClickListener() {

        // Only tv_device_name is registered in convert, so this fires on a row's name; position
        // indexes subItems directly, which relies on the rows being in the same order as that
        // list.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                DeviceItem data = subItems.get(position);

                // DeviceNameActivity gets the socket's mark, its sub value and dev_name, not the
                // whole device.
                bundle.putString("name", data.mark);
                bundle.putString("sub", data.sub);
                bundle.putString("device_name", data.dev_name);
                toNextActivity(DeviceNameActivity.class, bundle);
            }
        });
    }

    /**
     * The listeners for these ids are installed by DeviceStripActivity_ViewBinding; the three
     * outlet names and the USB name open the detail screen with positions 0 to 3.
     */
    @OnClick({R.id.btn_back, R.id.ib_toolbar_menu, R.id.btn_socket_all, R.id.tv_device_name_one,
            R.id.tv_device_name_two, R.id.tv_device_name_three, R.id.tv_device_name_usb
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ib_toolbar_menu:
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mMasterDev);
                toNextActivity(MoreSettingActivity.class, bundle);
                break;
            case R.id.btn_socket_all:
                // Local mode sends only the new status; cloud mode builds a SwitchStatus with the
                // serial number and hands devType to setTypeNull.
                if (isLocal) {
                    presenter.setLocalStatus(
                            new SocketSwitch(mAllStatus != SOCKET_ACTION_OPEN ? SOCKET_ACTION_OPEN : SOCKET_ACTION_CLOSE));
                } else {
                    // Example: with mAllStatus 1 this sends 0 to close; with 0 it sends 1 to open.
                    SwitchStatus switchStatus = new SwitchStatus(mAllStatus != SOCKET_ACTION_OPEN ? SOCKET_ACTION_OPEN : SOCKET_ACTION_CLOSE, sn);
                    switchStatus.setTypeNull(devType);
                    presenter.setStatus(switchStatus);
                }
                break;

            case R.id.tv_device_name_one:
                toSubDeviceActivity(0);
                break;
            case R.id.tv_device_name_two:
                toSubDeviceActivity(1);

                break;
            case R.id.tv_device_name_three:
                toSubDeviceActivity(2);

                break;
            case R.id.tv_device_name_usb:
                toSubDeviceActivity(3);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One fetch per resume is enough, because the presenter schedules later fetches itself
        // after a result.
        if (isLocal) {
            presenter.getLocalStatus();
        } else {
            presenter.getTargetDeviceBySN(sn);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it doesn't go on calling updateCountDown after the screen is
        // destroyed.
        if (countDisp != null && !countDisp.isDisposed()) {
            countDisp.dispose();
        }
    }

    /***
     *   display the sockets status
     */
    protected void showStripBarDevice(DeviceItem result) {
        // Copies mark, status and the sub-socket list into mMasterDev instead of replacing the
        // object, so what is later passed to other screens carries the latest state; subItems now
        // points at the incoming list, so the ticker and the click handlers see the new items.
        mMasterDev.mark = result.mark;
        mAllStatus = mMasterDev.status = result.status;
        subItems = mMasterDev.sub_device = result.sub_device;
        devName = mMasterDev.getMark();
        tvToolbarTitle.setText(TextUtils.isEmpty(devName) ? getString(R.string.device_name_defalut) : devName);
        Collections.sort(subItems);
        setStripBarStatus();
        mAdapter.replaceData(subItems);
        // Restarting the ticker on every refresh picks up new remain times and resets its
        // one-second phase to the moment the refresh arrived.
        startCountDown();

    }

    /**
     * Only the first four sub-sockets have icons: extra items fall through the switch, and with
     * fewer than four the remaining icons keep their last image.
     */
    private void setStripBarStatus() {
        if (subItems != null) {
            int size = subItems.size();
            for (int i = 0; i < size; i++) {
                int status = subItems.get(i).getStatus();
                switch (i) {
                    case 0:
                        btnFirstSocket.setImageResource(status == 1 ? imageArr[1] : imageArr[0]);
                        break;
                    case 1:
                        btnSecondSocket.setImageResource(status == 1 ? imageArr[1] : imageArr[0]);
                        break;
                    case 2:
                        btnThirdSocket.setImageResource(status == 1 ? imageArr[1] : imageArr[0]);

                        break;
                    case 3://Usb插座的不同特性
                        btnSocketUsb.setImageResource(status == 1 ? R.mipmap.plug_usb_power_on : R.mipmap.plug_usb_power_off);

                        break;
                }
            }
            // The master button and strip background follow mAllStatus alone, and are redrawn only
            // when subItems is non-null.
            btnSocketAll.setImageResource(mAllStatus == 1 ? R.mipmap.bar_pressed : R.mipmap.bar_normal);
            socketLayout.setBackgroundResource(mAllStatus == 1 ? R.mipmap.bar_layout_open : R.mipmap.bar_layout_close);
        }
    }

    /**
     * Disposing the earlier ticker first keeps at most one running. interval emits on RxJava's
     * computation scheduler, and observeOn moves each tick to the main thread, where
     * updateCountDown can change the list and views.
     */
    private void startCountDown() {
        if (countDisp != null && !countDisp.isDisposed()) {
            countDisp.dispose();
        }

        countDisp = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        updateCountDown();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Decrements the remaining seconds of each sub-socket in model "0" by one, never going
     * below 0. The ticker stops itself once no such socket still has time left. A socket with no
     * remain time is passed over, as the adapter does. Models that are not numeric or remain
     * times that are not numeric throw NumberFormatException.
     */
    private void updateCountDown() {

        boolean isHaveCount = false;
        // With an empty list nothing counts, so the ticker is disposed on its first tick.
        if (!subItems.isEmpty()) {
            for (DeviceItem s : subItems) {
                if (TextUtils.isEmpty(s.getModel()) || TextUtils.isEmpty(s.getRemain_time())) {
                    continue;
                }
                if (Integer.parseInt(s.getModel()) == 0) {
                    // Example: a remain time of "3" becomes "2", then "1", then "0"; the next tick
                    // reads "0", leaves it, and if no other model-0 socket has time the ticker is
                    // disposed on that tick.
                    int time = Integer.parseInt(s.getRemain_time());
                    if (time > 0) {
                        isHaveCount = true;
                        time--;
                    }
                    s.setRemain_time(time + "");
                }
            }
            // Rebinding the whole list each second is how the new times reach setCountDownTime.
            mAdapter.replaceData(subItems);
        }
        if (!isHaveCount && countDisp != null && !countDisp.isDisposed()) {
            countDisp.dispose();
        }

    }

    /**
     * As an inner class it reads the screen's itemHeight, itemWidth and action constants while
     * binding one row per sub-socket.
     */
    class SocketNameAdapter extends BaseQuickAdapter<DeviceItem, BaseViewHolder> {

        public SocketNameAdapter(List<DeviceItem> datas) {
            super(R.layout.item_device_strip, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceItem item) {
            int action;
            String mode;
            String mark;
            mark = item.mark;
            mode = item.getModel();
            action = item.getAction();
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();

            // Each row takes the first socket icon's measured size so the rows line up with the
            // icons.
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
            helper.itemView.setLayoutParams(layoutParams);
            helper.setText(R.id.tv_device_name, TextUtils.isEmpty(mark) ? "" : mark);
            helper.addOnClickListener(R.id.tv_device_name);
            // The alarm marker shows for any mode 0 or higher and hides for "-1", which
            // getLocalStatus gives every local sub-socket.
            helper.setVisible(R.id.img_socket_alarm, !TextUtils.isEmpty(mode) && Integer.valueOf(mode) >= 0);
            // If mode is null, switching on it throws. Other modes ("-1": nothing pending) clear the
            // icon and texts.
            switch (mode) {
                // Mode "0" is the countdown kept live by updateCountDown, so its time is formatted
                // as hh:mm:ss; modes "1" and "2" show the remain time as received.
                case "0":
                    helper.setImageResource(R.id.img_socket, R.mipmap.strip_socket_few_time_on);
                    // The action text reads as turning on only for SOCKET_ACTION_OPEN (1); any
                    // other action reads as turning off.
                    helper.setText(R.id.tv_device_action, action == SOCKET_ACTION_OPEN ? R.string.device_transfer_open : R.string.device_transfer_close);
                    setCountDownTime(helper, item);
                    break;
                case "1":
                    helper.setImageResource(R.id.img_socket, R.mipmap.strip_socket_timer_on);
                    helper.setText(R.id.tv_device_action, action == SOCKET_ACTION_OPEN ? R.string.device_transfer_open : R.string.device_transfer_close);
                    helper.setText(R.id.tv_count_down, item.getRemain_time());
                    break;

                case "2":
                    helper.setImageResource(R.id.img_socket, R.mipmap.socket_alarm_on);
                    helper.setText(R.id.tv_device_action, action == SOCKET_ACTION_OPEN ? R.string.device_transfer_alarm_open : R.string.device_transfer_alarm_close);
                    helper.setText(R.id.tv_count_down, item.getRemain_time());
                    break;
                default:
                    // Resource id 0 clears the image, so a row reused from a timed socket shows no
                    // icon.
                    helper.setImageResource(R.id.img_socket, 0);
                    helper.setText(R.id.tv_device_action, "");
                    helper.setText(R.id.tv_count_down, "");
                    break;
            }


        }

        /**
         * 设置定时打开的时间格式化
         * @param item
         */
        private void setCountDownTime(BaseViewHolder helper, DeviceItem item) {
            // Example: 3725 seconds gives hours 1, minutes 2 and seconds 5, and the text
            // "01:02:05"; hours are not capped, so 360000 seconds prints as "100:00:00".
            if (!TextUtils.isEmpty(item.getRemain_time())) {
                int countDownTime = Integer.parseInt(item.getRemain_time());
                //时
                int hours = countDownTime / 3600;
                //分
                int minutes = countDownTime % 3600 / 60;
                //秒
                int seconds = countDownTime % 60;
                StringBuffer sb = new StringBuffer();
                if (hours < 10) {
                    sb.append("0");
                }
                sb.append(hours + ":");
                if (minutes < 10) {
                    sb.append("0");
                }
                sb.append(minutes + ":");
                if (seconds < 10) {
                    sb.append("0");
                }
                sb.append(seconds);

                helper.setText(R.id.tv_count_down, sb);
            }
        }
    }

    /**
     * Passes the whole strip plus the index of the tapped socket, 0 to 3 in icon order.
     */
    private void toSubDeviceActivity(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("data", mMasterDev);
        toNextActivity(DevicesDetailActivity.class, bundle);
    }
}
