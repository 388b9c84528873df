/*
 * Shows and edits the settings of one device passed in the intent extra "data". initActivity
 * copies its serial, type, shared and local flags into fields, hides rows that do not apply, and
 * registers this activity as the click listener for each active row. On every resume the presenter
 * is asked for device detail, plus signal and share data when the device is not local. It answers
 * through showSignal, showDetail, getSharedAccount and isGroupMax. Those callbacks fill nick,
 * time_zone and hasSharedAccounts, which onClick later puts into bundles or uses to pick the next
 * screen. The view fields are assigned by MoreSettingActivity_ViewBinding.
 */
package com.obrelor.smarthome.app.activity.device.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.devicelogo.DeviceLogoActivity;
import com.obrelor.smarthome.app.activity.device.settings.checkupdate.CheckUpdateActivity;
import com.obrelor.smarthome.app.activity.device.settings.devicename.DeviceNameActivity;
import com.obrelor.smarthome.app.activity.device.settings.led.DeviceLedActivity;
import com.obrelor.smarthome.app.activity.device.settings.share.AddShareActivity;
import com.obrelor.smarthome.app.activity.device.settings.share.sharelist.ShareListActivity;
import com.obrelor.smarthome.app.activity.device.settings.timeenergy.TimeEnergyActivity;
import com.obrelor.smarthome.app.activity.device.settings.timezone.Country;
import com.obrelor.smarthome.app.activity.device.settings.timezone.TimeZoneActivity;
import com.obrelor.smarthome.app.activity.group.addgroupdevice.AddGroupDeviceActivity;
import com.obrelor.smarthome.app.activity.webview.WebViewActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.bean.device.DevDetail;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.device.GroupItem;
import com.obrelor.smarthome.app.network.bean.share.ShareList;

import java.util.ArrayList;
import java.util.List;

import click.ClickUtils;
import app.common.ConfirmDialog;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;

public class MoreSettingActivity extends BaseActivity<MoreSettingPresenter> implements View.OnClickListener {
    @BindView(R.id.bt_delete)
    TextView btDelete;
    @BindView(R.id.control_layout)
    LinearLayout controlLayout;
    @BindView(R.id.energy_layout)
    RelativeLayout energyLayout;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_logo)
    RelativeLayout rlLogo;
    @BindView(R.id.rl_led)
    RelativeLayout rlLed;
    @BindView(R.id.reset_layout)
    RelativeLayout resetLayout;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_software)
    TextView tvSoftware;
    @BindView(R.id.tv_signal)
    TextView tvSignal;             //信号强度
    @BindView(R.id.rl_signal)
    RelativeLayout rlSignal;
    @BindView(R.id.tv_hardware)
    TextView tvHardware;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_setting_group_title)
    TextView tvMoreSettingGroupTitile;
    @BindView(R.id.ll_setting_group_build)
    LinearLayout llMoreSettingGroupBuild;
    @BindView(R.id.ll_alexa)
    LinearLayout llAlexa;
    @BindView(R.id.ll_google)
    LinearLayout llGoogle;
    @BindView(R.id.tv_cr)
    TextView textControl;
    @BindView(R.id.ll_ifttt)
    LinearLayout llIfttt;
    @BindView(R.id.ll_xiaodu)
    LinearLayout llXiaodu;
    @BindView(R.id.ll_tianmao)
    LinearLayout llTianmao;
    @BindView(R.id.ll_jingyu)
    LinearLayout llJingyu;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;


    /**
     * Stored as 1 when the device is marked shared and 0 otherwise; only the value 1 is checked,
     * to hide the share heading and entries.
     */
    private int isShared = 0;
    /**
     * Device nickname from the last showDetail; null until then, in which case the rename screen
     * receives a null "name".
     */
    private String nick;
    private String sn;
    private Dialog mClearDialog;
    /**
     * Device type string from the DeviceItem; the value "0" enables the reset and energy
     * visibility check in initActivity, and it is passed to the share, logo, group and reset
     * calls.
     */
    private String devType = "0";
    /**
     * True for a device reached locally; it hides the share, group, update and delete rows and
     * limits onResume to the detail request.
     */
    private boolean isLocal = false;
    private boolean isMax = false;
    /**
     * Starts true, so a share click before getSharedAccount answers opens the share list; when the
     * presenter reports no accounts it becomes false, which routes the click to the add-share
     * screen.
     */
    private boolean hasSharedAccounts = true;
    /**
     * Time zone value from the last detail, also pushed to the application object.
     */
    private int time_zone;
    private DeviceItem mMasterDev;
    private String sub;
    /**
     * Reloaded from timezone.json on each showDetail and searched for the entry matching the
     * device's time zone.
     */
    private List<Country> countryList = new ArrayList<>();
    private String mDeviceName;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected Class<MoreSettingPresenter> getPresenterClass() {
        return MoreSettingPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstance) {
        Bundle bundle = getIntent().getExtras();
        // Without extras an empty DeviceItem is used, so the field reads below still have an
        // object to read from.
        mMasterDev = (bundle!=null) ? (DeviceItem) bundle.getSerializable("data") : new DeviceItem();
        isShared = mMasterDev.isShared ? 1 : 0;
        sn = mMasterDev.getSn();
        isLocal = mMasterDev.isLocal;
        devType = mMasterDev.type;
        sub = mMasterDev.sub;
        if (isShared == 1) {
            tvShare.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        }
        if (isLocal) {
            tvShare.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            tvMoreSettingGroupTitile.setVisibility(View.GONE);
            llMoreSettingGroupBuild.setVisibility(View.GONE);
            rlUpdate.setVisibility(View.GONE);
            btDelete.setVisibility(View.GONE);            //local的时候也没有删除功能
        }
        // The language check decides which third-party platform entries appear: with "zh" one
        // group of three is shown and the other hidden, otherwise the reverse; the remaining entry
        // is not visible in either case.
        boolean isChina = SmartHomeUtils.getLanguageCode().equals("zh");
        llGoogle.setVisibility(isChina ? View.GONE : View.VISIBLE);
        llAlexa.setVisibility(isChina ? View.GONE : View.VISIBLE);
        llIfttt.setVisibility(isChina ? View.GONE : View.INVISIBLE);
        llTianmao.setVisibility(isChina ? View.VISIBLE : View.GONE);
        llXiaodu.setVisibility(isChina ? View.VISIBLE : View.GONE);
        llJingyu.setVisibility(isChina ? View.VISIBLE : View.GONE);
        headerTitle.setText(R.string.more_setting_title);
        btnBack.setVisibility(View.VISIBLE);
        // Every listener below routes to onClick, which switches on the view id.
        btnBack.setOnClickListener(this);
        rlLed.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        energyLayout.setOnClickListener(this);
        rlGroup.setOnClickListener(this);
        rlLogo.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        btDelete.setOnClickListener(this);
        llAlexa.setOnClickListener(this);
        llGoogle.setOnClickListener(this);
        llXiaodu.setOnClickListener(this);
        llTianmao.setOnClickListener(this);
        llJingyu.setOnClickListener(this);

        // Only for type "0" are the reset and energy rows decided here: both show when mode 2 is
        // supported and the device is not local; for other types their visibility is left
        // unchanged.
        if (TextUtils.equals((devType), String.valueOf(0))) {
            boolean isSupported = SmartHomeUtils.isModeSupported(2);
            resetLayout.setVisibility(isSupported && !isLocal ? View.VISIBLE : View.GONE);
            energyLayout.setVisibility(isSupported && !isLocal ? View.VISIBLE : View.GONE);
        }

        //是否显示led灯设置
        rlLed.setVisibility(SmartHomeUtils.isModeSupported(1)
                ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as a fast double click are ignored, so one quick double tap
        // does not open two screens or dialogs.
        if (ClickUtils.isFastDoubleClick(v)) return;
        // Guide cases only set url and titleResId, and the page is opened after the switch; every
        // other case leaves url null, so that step is skipped.
        String url = null;
        int titleResId = 0;
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.reset_layout:  //恢复出厂设置
                showClearDialog();
                break;
            case R.id.bt_delete:     //删除设备
                // The device is deleted through the presenter only after the user confirms, and
                // the dialog is dismissed before that call.
                final ConfirmDialog dialog = new ConfirmDialog(mContext, getResources().getString(R.string.remove_device_confirm), getResources().getString(R.string.remove_device_details));
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
                dialog.setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        presenter.delDev(sn);
                    }
                });
                break;
            case R.id.rl_share:     //设备分享
                // Share screens receive the serial under "sid", a fixed type of 1, and the device
                // type.
                Bundle bundle01 = new Bundle();
                bundle01.putString("sid", sn);
                bundle01.putInt("type", 1);
                bundle01.putString("dev_type", devType);
                Class<?> cls;
                // hasSharedAccounts, set by getSharedAccount, chooses between the list of existing
                // shares and the add-share screen.
                if (hasSharedAccounts) {
                    cls = ShareListActivity.class;
                } else {
                    cls = AddShareActivity.class;
                }
                toNextActivity(cls, bundle01);
                break;
            case R.id.rl_led:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLocal", isLocal);
                toNextActivity(DeviceLedActivity.class, bundle);
                break;

            case R.id.rl_name:  //修改设备名
                Bundle bundle1 = new Bundle();
                // nick comes from showDetail and may still be null if the detail has not arrived
                // yet.
                bundle1.putString("name", nick);
                toNextActivity(DeviceNameActivity.class, bundle1);
                break;

            case R.id.rl_time:
                toNextActivity(TimeZoneActivity.class);
                break;


            case R.id.rl_logo:    //设备图标
                Bundle bundle2 = new Bundle();
                bundle2.putString("sn", sn);
                // The logo screen gets the serial under "sn", a fixed type of 2, and the device
                // type under "devType".
                bundle2.putInt("type", 2);
                bundle2.putString("devType", devType);
                toNextActivity(DeviceLogoActivity.class, bundle2);
                break;


            case R.id.rl_update:   //检查版本更新
                toNextActivity(CheckUpdateActivity.class);
                break;
            case R.id.rl_group: //设备组
                // Group creation does not navigate directly: the presenter reloads data, and the
                // group list arrives in isGroupMax, which either shows the limit toast or opens
                // the group screen.
                presenter.refreshDatas();
                break;

            case R.id.ll_google:    //连接google
                url = "file:///android_asset/google.html";
                titleResId = R.string.more_setting_google;
                break;
            case R.id.ll_alexa:     //连接alexa
                url = "file:///android_asset/alexa.html";
                titleResId = R.string.more_setting_alexa;
                break;
            case R.id.ll_tianmao:   //天猫精灵
                url = "file:///android_asset/tianmao.html";
                titleResId = R.string.more_setting_tianmao;
                break;
            case R.id.ll_xiaodu:   //百度小度
                url = "file:///android_asset/xiaodu.html";
                titleResId = R.string.more_setting_baidu;
                break;
            case R.id.ll_jingyu:   //连接jingyu
                url = "file:///android_asset/jingyu.html";
                titleResId = R.string.more_setting_jingyu;
                break;

            case R.id.energy_layout://用电量时间
                toNextActivity(TimeEnergyActivity.class);
                break;
        }
        // A non-empty url means one of the platform guide cases matched.
        if (!TextUtils.isEmpty(url)) {
            openPlatformGuide(url, titleResId);
        }
    }

    //连接第三方平台的说明页面跳转
    private void openPlatformGuide(String adUrl, int title) {
        // Opens the guide page in WebViewActivity with the asset URL under "AD_URL", "isShow" set
        // to true, and the title as a string resource id rather than as text.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("AD_URL", adUrl);
        intent.putExtra("isShow", true);
        intent.putExtra("title", title);
        this.startActivity(intent);
        // The custom transition is set right after startActivity so that it applies to this
        // launch.
        overridePendingTransition(R.anim.alpha_in, R.anim.push_left_out);
    }


    //恢复出厂设置对话框
    private void showClearDialog() {
        // The reset dialog is built once and reused on later taps. It is non-cancelable, so only
        // its two buttons close it. Its window width is 80% of the screen; for example, 1080 px
        // gives (int)(1080 * 0.8) = 864 px.
        if (mClearDialog == null) {
            mClearDialog = new Dialog(mContext, R.style.MyDialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_reset, null);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            TextView confirm = (TextView) view.findViewById(R.id.confirm);
            //将布局设置给Dialog
            mClearDialog.setContentView(view);
            //获取Dialog所在的窗体
            Window dialogWindow = mClearDialog.getWindow();
            //获得窗体的属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //获得屏幕
            Display display = getWindowManager().getDefaultDisplay();
            //设置背景
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            //设置dialog将显示的位置
            dialogWindow.setGravity(Gravity.CENTER);
            //宽度为屏幕的80%
            lp.width = (int) (display.getWidth() * 0.8);
            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
            //初始化按钮的点击事件
            mClearDialog.setCancelable(false);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClearDialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClearDialog.dismiss();
                    // Dismisses the dialog before asking the presenter to reset the device with
                    // its serial and type.
                    presenter.resetDeviceDate(sn, devType);
                }
            });
        }
        // Avoids calling show again while the same dialog is already visible.
        if (!mClearDialog.isShowing()) {
            mClearDialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isLocal) {
            presenter.getDetail(sn);
        } else {
            presenter.getSignal();
            presenter.getDetail(sn);
            presenter.getDevShare(sn, devType);
        }
    }

    public void showSignal(int signal) {
        // Presenter results can arrive after the activity starts finishing, and they are dropped
        // then. For example, a signal of -62 shows as "-62 dBm".
        if (isFinishing()) return;
        tvSignal.setText(signal + " dBm");
    }

    public void showDetail(DevDetail detail) {
        if (isFinishing()) return;
        // A null detail leaves all fields and views unchanged.
        if (detail == null) return;
        countryList = SmartHomeUtils.loadTimeZones(mContext, "timezone.json");
        // The GMT offset text is a fallback. The loop replaces it with the time label of each
        // country whose timezone equals the device's, so with several matches the last one in the
        // list is shown.
        tvTime.setText(SmartHomeUtils.formatGmtOffset(detail.getTime_zone()));
        for (Country country : countryList) {
            if (country.getTimezone() == detail.getTime_zone()) {
                tvTime.setText(country.getTime());
            }
        }
        time_zone = detail.getTime_zone();
        // Stores the time zone here, and the nickname below, in the application singleton.
        TendaApplication.getInstance().setTimeZone(time_zone);
        nick = detail.getNick();
        // Each detail field is written only when non-null, so a missing value leaves the previous
        // text in place.
        if (nick != null) {
            tvName.setText(nick);
            TendaApplication.getInstance().setNewName(nick);
        }
        if (detail.getMac() != null) {
            // The MAC is shown in upper case; for example, "a0:b1:c2" becomes "A0:B1:C2".
            tvMac.setText(detail.getMac().toUpperCase());
        }
        if (detail.getModel() != null) {
            tvModel.setText(detail.getModel());
        }
        // The serial comes from the intent, not from the detail.
        if (sn != null) {
            tvSn.setText(sn);
        }

        if (detail.getHrd_ver() != null) {
            tvHardware.setText(detail.getHrd_ver());
        }
        if (detail.getSft_ver() != null) {
            tvSoftware.setText(detail.getSft_ver());
        }
        // LED row visibility is recomputed here. Besides mode 1 support, a detail mod value of 1
        // also shows the row, so this can reveal a row hidden in initActivity.
        boolean isSupportedLed = SmartHomeUtils.isModeSupported(1);
        boolean isMonitor = detail.getMod() == 1;
        rlLed.setVisibility(isSupportedLed || isMonitor ? View.VISIBLE : View.GONE);

    }


    public void isGroupMax(ArrayList<GroupItem> list) {
        // The limit is 20 groups: a list of 19 opens the add-group screen, while 20 or more shows
        // the limit toast. A null list counts as under the limit.
        this.isMax = list != null && list.size() >= 20;
        if (isMax) {
            ToastUtils.showToastRes(R.string.group_max_hint);
        } else {
            Bundle bundle3 = new Bundle();
            bundle3.putString("dev_type", devType);
            toNextActivity(AddGroupDeviceActivity.class, bundle3);
        }
    }

    public void getSharedAccount(ShareList list) {
        // A null list, or one with zero accounts, sets this to false, which sends the next share
        // click to the add-share screen.
        this.hasSharedAccounts = list != null && list.getAccounts().size() != 0;
    }

}
