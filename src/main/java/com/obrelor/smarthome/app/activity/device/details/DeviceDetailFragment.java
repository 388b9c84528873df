/*
 * Shows one device's on/off state and any pending countdown, and sends taps to the timer, leave,
 * countdown, light and energy screens. newInstance stores the device and flag as arguments,
 * onCreate reads them into fields, and onCreateView binds the views and applies setDevice, which
 * picks the icon pair and then calls setDeviceStatus. Tapping the status icon starts an opening
 * animation and hands a toggle command to the host DevicesDetailActivity, either as a local
 * command or as a cloud command carrying the sn taken in onAttach. The animation stops when
 * setDeviceStatus is next called. The host must be a DevicesDetailActivity, because onAttach and
 * onClick cast the context to it.
 */
package com.obrelor.smarthome.app.activity.device.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.countdown.CountDownActivity;
import com.obrelor.smarthome.app.activity.device.energy.DeviceEnergyActivity;
import com.obrelor.smarthome.app.activity.device.leave.LeaveActivity;
import com.obrelor.smarthome.app.activity.device.light.DeviceLightActivity;
import com.obrelor.smarthome.app.activity.device.timing.TimerListActivity;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.localsmart.SocketSwitch;
import com.obrelor.smarthome.app.network.bean.switchstatus.SwitchStatus;

import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtils;
import app.common.SmartHomeUtils;

import click.ClickUtils;

public class DeviceDetailFragment extends Fragment implements View.OnClickListener{
    TextView textExecuteTime;
    ImageView ivDeviceStatus,ivDeviceOpening;
    private DeviceItem deviceItem;
    /**
     * Status value that blocks toggling; setDeviceStatus also makes the icon unclickable for it.
     */
    private final int STATUS_OFFLIN=-1;
    private final int STATUS_OPEN=1;
    /**
     * will_do value that selects the open wording in showCountdown; any other value selects the
     * close wording.
     */
    private final int COUNTDOWN_OPEN=1;
    private final String SMART_SWITCH="1";
    private final String SMART_SOCKET_GRP="2";
    LinearLayout llTiming, llLeaving, llCountDown,energyLayout,devicesLight;
    private Context mContext;
    private View rootView;
    private AnimationDrawable mAnima;
    private int flag;

    private int status;
    /**
     * Set in onAttach from the host, not from the arguments, and sent with every cloud toggle.
     */
    private String sn;//switch's cloud sn
    private String devType;//SocketSwitch:2、Switch:1
    private String subSn;//子设备的云端sn Serialnum
    private String sub;
    private String subName;

    private final String DEVICE_TYPE_KEY="dev_type";
    private final String SN_KEY="sn";
    private final String SUB_KEY="sub";
    private final String SUB_NAME_KEY="sub_name";
    private boolean isLocal;
    /**
     * Socket icons by default; setDevice switches them for switch-type devices and for names
     * containing USB.
     */
    private int resDevOpenId = R.mipmap.ic_dev_socket_open;
    private int resDevCloseId = R.mipmap.ic_dev_socket_close;

    /**
     * Formats seconds as zero-padded hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5, so
     * "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    private String getCountDownTime(int countDown) {
        int hour = countDown / 3600;
        int min = countDown % 3600 / 60;
        int sec = countDown % 60;
        StringBuffer sb = new StringBuffer();
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour + ":");
        if (min < 10) {
            sb.append("0");
        }
        sb.append(min + ":");
        if (sec < 10) {
            sb.append("0");
        }
        sb.append(sec);
        return sb.toString();
    }

    /**
     * Must run before setDevice, because setDeviceStatus and showEnergyLayout use these views; all
     * seven views are routed to onClick.
     */
    private void initViewAndListener() {
        ivDeviceStatus = (ImageView) rootView.findViewById(R.id.iv_device_status);
        ivDeviceOpening = (ImageView) rootView.findViewById(R.id.iv_device_opening);
        textExecuteTime = (TextView) rootView.findViewById(R.id.text_execute_time);
        llTiming = (LinearLayout) rootView.findViewById(R.id.ll_timing);
        llLeaving = (LinearLayout) rootView.findViewById(R.id.ll_leaving);
        llCountDown = (LinearLayout) rootView.findViewById(R.id.ll_count_down);
        energyLayout = (LinearLayout) rootView.findViewById(R.id.energy_layout);
        devicesLight = (LinearLayout) rootView.findViewById(R.id.devices_light);
        ivDeviceStatus.setOnClickListener(this);
        ivDeviceOpening.setOnClickListener(this);
        llTiming.setOnClickListener(this);
        llLeaving.setOnClickListener(this);
        llCountDown.setOnClickListener(this);
        energyLayout.setOnClickListener(this);
        devicesLight.setOnClickListener(this);
    }

    /**
     * Stores the device under "data" and the flag under "flag"; onCreate reads both keys back.
     */
    public static DeviceDetailFragment newInstance(DeviceItem object,int flag) {
        Bundle args = new Bundle();
        args.putSerializable("data", object);
        args.putInt("flag",flag);
        DeviceDetailFragment fragment = new DeviceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The extras bundle is optional; a null one starts the activity with no extras.
     */
    private void toNextActivity(Class className, Bundle data) {
        Intent intent = new Intent(getContext(), className);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
    }

    private void startOpenAnim() {
        ivDeviceOpening.setVisibility(View.VISIBLE);
        // The cast below assumes anim_device_opening is an AnimationDrawable.
        ivDeviceOpening.setImageResource(R.drawable.anim_device_opening);
        mAnima = (AnimationDrawable) ivDeviceOpening.getDrawable();
        mAnima.start();
    }

    private void stopOpenAnim() {
        // Skipped while the activity is finishing. Within this class ivDeviceOpening only receives
        // the animation drawable, so it is cast back to stop it.
        if (getActivity().isFinishing())return;
        if (ivDeviceOpening != null && ivDeviceOpening.getDrawable() != null) {
            mAnima = (AnimationDrawable) ivDeviceOpening.getDrawable();
            mAnima.stop();
            ivDeviceOpening.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The parent device's sn comes from the host activity rather than the arguments.
        sn = ((DevicesDetailActivity) context).getSn();
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps, as judged by ClickUtils.isFastClick, are dropped before any bundle
        // is built.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        // Shared extras for the timer, leave, countdown and light screens; the energy screen gets
        // its own bundle.
        Bundle data = new Bundle();
        data.putString("data", subSn);
        data.putString(DEVICE_TYPE_KEY, devType);
        data.putString(SUB_KEY, sub);
        data.putString(SUB_NAME_KEY, subName);
        switch (v.getId()) {
            case R.id.ll_timing:
                // Local devices cannot use timers; a toast is shown and nothing opens. Leave and
                // countdown follow the same rule.
                if (deviceItem != null && deviceItem.isLocal()) {
                    ToastUtils.showToastRes(R.string.device_local_not_support);
                    return;
                }
                toNextActivity(TimerListActivity.class, data);
                break;
            case R.id.ll_leaving:
                if (deviceItem != null && deviceItem.isLocal()) {
                    ToastUtils.showToastRes(R.string.device_local_not_support);
                    return;
                }
                toNextActivity(LeaveActivity.class, data);
                break;
            case R.id.iv_device_status:
                // Ignored while offline, so no animation or command is started.
                if (status == STATUS_OFFLIN) {
                    return;
                }
                // In-progress icon: the switch variant when devType is "1", the socket variant
                // otherwise.
                ivDeviceStatus.setImageResource(TextUtils.equals(devType, String.valueOf(1)) ? R.mipmap.ic_dev_switch_opening : R.mipmap.ic_dev_socket_opening);
                startOpenAnim();
                //如果是本地的设备
                if (deviceItem.isLocal()) {
                    // The target is the inverse of the current state: status 1 sends 0, and any
                    // other status sends 1.
                    SocketSwitch socketSwitch = new SocketSwitch(status == 1 ? 0 : 1);
                    if (!TextUtils.isEmpty(sub)) {//对子设备操作
                        SocketSwitch.SubDevice subDevice = new SocketSwitch.SubDevice();
                        subDevice.dev_name = subName;
                        subDevice.action = status == 1 ? 0 : 1;
                        List<SocketSwitch.SubDevice> subList = new ArrayList<>();
                        subList.add(subDevice);
                        // For a sub-device the top-level status is fixed at 1, and the single sub
                        // entry carries the real 0 or 1 action.
                        socketSwitch.status = 1;
                        socketSwitch.sub_device = subList;
                    }
                    ((DevicesDetailActivity) mContext).commitLocalStatus(socketSwitch);
                } else {
                    // The cloud command carries the parent sn; a sub-device command also names the
                    // sub serial.
                    SwitchStatus switchStatus = new SwitchStatus(status == 1 ? 0 : 1, sn);
                    switchStatus.setTypeNull(devType);//处理type属性
                    switchStatus.setSubNull(sub);
                    if (!TextUtils.isEmpty(sub)) {//对子设备操作
                        SwitchStatus.SubDevice subDevice = new SwitchStatus.SubDevice();
                        subDevice.dev_name = subName;
                        subDevice.action = status == 1 ? 0 : 1;
                        subDevice.serial_num = subSn;
                        List<SwitchStatus.SubDevice> subList = new ArrayList<>();
                        subList.add(subDevice);
                        switchStatus.sub_device = subList;
                        // The top-level action becomes -1 so that only the sub entry's action is
                        // the requested change.
                        switchStatus.action = -1;
                    }
                    ((DevicesDetailActivity) mContext).commitCloudStatus(switchStatus);
                }
                break;
            case R.id.ll_count_down:
                if (deviceItem != null && deviceItem.isLocal()) {
                    ToastUtils.showToastRes(R.string.device_local_not_support);
                    return;
                }
                // Only the countdown screen also receives the current status.
                data.putInt("status", status);
                toNextActivity(CountDownActivity.class, data);
                break;
            case R.id.devices_light:
                data.putSerializable("deviceItem", deviceItem);
                toNextActivity(DeviceLightActivity.class, data);
                break;
            case R.id.energy_layout:
                // Uses the isLocal value read from the arguments. The energy screen receives only
                // subSn under "sn".
                if (isLocal) {
                    ToastUtils.showToastRes(R.string.energy_local_not_support);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("sn", subSn);
                toNextActivity(DeviceEnergyActivity.class, bundle);
                break;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments; every device field below is filled only from them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            flag=bundle.getInt("flag");
            deviceItem = (DeviceItem) bundle.getSerializable("data");
            // devType is set again in setDevice, where a null or empty type becomes "".
            devType = deviceItem.type;//设备类型
            subSn = deviceItem.sn;//子设备sn
            sub = deviceItem.sub;
            isLocal = deviceItem.isLocal;
            subName=deviceItem.dev_name;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so inflation happens once, but the views are
        // re-bound and the device re-applied each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device_detail, container, false);
        }
        initViewAndListener();
        setDevice(deviceItem);
        showEnergyLayout();//for no energy module
        return rootView;
    }

    /**
     * Callable by the host with updated device data. It replaces deviceItem and status but leaves
     * subName as read from the arguments.
     */
    public void setDevice(DeviceItem object) {
        deviceItem=object;
        status = object.status;
        // An empty string stands in for null, since a switch on a null String throws
        // NullPointerException.
        devType = TextUtils.isEmpty(object.type) ? "" : object.type;
        switch (devType) {
            case SMART_SWITCH:
                resDevOpenId = R.mipmap.ic_dev_switch_open;
                resDevCloseId = R.mipmap.ic_dev_switch_close;
                break;
            default:
                // Other types keep the current icons unless the name from the arguments contains
                // "USB".
                if (!TextUtils.isEmpty(subName)){
                    if (subName.contains("USB")){//usb设备
                        resDevOpenId = R.mipmap.ic_dev_usb_open;
                        resDevCloseId = R.mipmap.ic_dev_usb_close;
                    }
                }
                break;
        }
        setDeviceStatus(status);
    }

    public void setDeviceStatus(int status) {
        // Skipped while detached, since stopOpenAnim and the views need the activity.
        if (getActivity() == null) {
            return;
        }
        this.status = status;
        stopOpenAnim();
        // Offline only disables clicks; it is still drawn with the closed icon. Clicks come back
        // with any other status.
        ivDeviceStatus.setClickable(status != STATUS_OFFLIN);
        // Only 1 counts as open. Any other value, including offline, shows the closed icon and
        // disables the light entry, dimmed to 20% alpha.
        if (status == STATUS_OPEN) {
            ivDeviceStatus.setImageResource(resDevOpenId);
            devicesLight.setEnabled(true);
            devicesLight.setAlpha(1.0f);
        } else {
            ivDeviceStatus.setImageResource(resDevCloseId);
            devicesLight.setEnabled(false);
            devicesLight.setAlpha(0.2f);
        }
    }

    /**
     * @param will_do 1:your device will on,0:your device will off
     * @param countDownTime remaining seconds
     */
    public void showCountdown(int will_do, int countDownTime) {
        if (getActivity() == null) {
            return;
        }
        // INVISIBLE keeps the text's layout space; zero or negative times hide it and leave the
        // old text unchanged.
        textExecuteTime.setVisibility(countDownTime > 0 ? View.VISIBLE : View.INVISIBLE);
        if (countDownTime <= 0) {
            return;
        }
        // The message is filled with the HH:MM:SS form of the remaining seconds.
        String msg = getString(will_do == COUNTDOWN_OPEN ? R.string.countdown_open_msg : R.string.countdown_close_msg, getCountDownTime(countDownTime));
        String device = getString(will_do == COUNTDOWN_OPEN ? R.string.countdown_open_word : R.string.countdown_close_word);
        // Bolds the open or close word inside the message. The word must appear in the formatted
        // message, since indexOf would return -1 and setSpan rejects a negative start.
        int start = msg.indexOf(device);
        int end = start + device.length();
        SpannableString styledResults = new SpannableString(msg);
        styledResults.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textExecuteTime.setText(styledResults);
    }

    public void showEnergyLayout(){
        // Also called from onCreateView; it returns without changes when detached or finishing.
        if (getActivity() == null||getActivity().isFinishing()) {
            return;
        }
        // Energy and light entries are shown only when SmartHomeUtils.isModeSupported returns true
        // for 2 and 4 respectively; otherwise they are GONE.
        energyLayout.setVisibility(SmartHomeUtils.isModeSupported(2)? View.VISIBLE: View.GONE);
        devicesLight.setVisibility(SmartHomeUtils.isModeSupported(4)? View.VISIBLE: View.GONE);
    }
}
