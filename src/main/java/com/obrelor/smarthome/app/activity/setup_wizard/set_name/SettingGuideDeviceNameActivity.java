/*
 * Shows the naming step of device setup: it fills the name field with a default built from the
 * device type and the serial number's tail, then sends the edited name through the presenter. The
 * presenter reports back through setNameSuccess or setNameFail. Success in guide mode goes on to
 * SettingGuideLightConfirmActivity, and otherwise to DeviceLogoActivity with a bundle. Failure
 * stays on this screen and shows a skip menu. The skip menu, the toolbar back button and the
 * system back key all leave through onBackPressed. Save is enabled only while the text is neither
 * empty nor blank.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.set_name;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.devicelogo.DeviceLogoActivity;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.SettingGuideSwitchReplaceActivity;
import com.obrelor.smarthome.app.activity.setup_wizard.bind.SettingGuideLightConfirmActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.cons.TendaApplication;
import com.obrelor.smarthome.app.network.constants.Constants;
import app.common.DeviceHelper;
import app.common.SmartHomeUtils;
import click.ClickUtils;

public class SettingGuideDeviceNameActivity extends BaseActivity<SettingGuideDeviceNamePresenter>implements View.OnClickListener {
    @BindView(R.id.ib_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView tvToolbarMenu;
    @BindView(R.id.et_device_name_set)
    EditText etDeviceNameSet;
    @BindView(R.id.btn_devices_name_save)
    TextView btnDevicesNameSave;
    /**
     * Bundle keys read by DeviceLogoActivity when setNameSuccess opens it outside guide mode.
     */
    private final String SN_KEY = "sn";
    private final String TYPE_KEY = "type";
    private final String DEV_TYPE_KEY = "devType";

    @OnClick(value = {R.id.ib_toolbar_back, R.id.btn_devices_name_save, R.id.tv_toolbar_menu})
    @Override
    public void onClick(View view) {
        // When ClickUtils.isFastClick reports true for this view, the click is dropped before any
        // case runs, so a quick second tap on save cannot start a second setName.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        String nick = "";
        switch (view.getId()) {
            case R.id.ib_toolbar_back:
                onBackPressed();
                break;
            case R.id.btn_devices_name_save: {
                nick = etDeviceNameSet.getText().toString();
                // Repeats the rule from afterTextChanged, so a click that arrives while the button
                // is enabled still sends nothing empty or blank.
                if (TextUtils.isEmpty(nick) || SmartHomeUtils.isBlank(nick)) {
                    return;
                }
                // The loading shown here is hidden only when the presenter calls back
                // setNameSuccess or setNameFail.
                showLoading();
                presenter.setName(nick);
            }
            break;
            // The menu item is only made visible by setNameFail, where it acts as "skip" and
            // leaves the same way as back.
            case R.id.tv_toolbar_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：隐藏键盘
     */
    private void hideSofe() {
        // 隐藏键盘
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取sn号的后4位数字
     */
    private String getLastFourChars(int number, String str) {
        // Null gives "" and strings shorter than number come back whole. For example, number 4
        // with "AB" returns "AB".
        if (str == null) {
            return "";
        } else if (str.length() < number) {
            return str;
        }
        // For "ABC123456" (length 9) with number 4 this is substring(5), which gives "3456".
        return str.substring(str.length() - number);
    }

    @SuppressLint("SetTextI18n")
    private void initValues() {
        // The toolbar back button is hidden on this step, but the system back key still reaches
        // the onBackPressed override.
        ibToolbarBack.setVisibility(View.GONE);
        tvToolbarTitle.setText(R.string.pair_device_two_title);
        // The SmartHomeUtils.ByteLimitWatcher with limit 32 is attached before the default name is
        // written into the field.
        etDeviceNameSet.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(32));
        String sn = TendaApplication.getInstance().getSerialNo();
        String devType = String.valueOf(mApp.getDeviceType());
        // Compares the type as strings: SMART_SWITCH gives "Smart Switch", SMART_SOC_GRP gives
        // "Smart Power Strip", and any other type gives "Smart Plug". A switch whose serial ends
        // in "7F3C" is offered "Smart Switch-7F3C".
        String devName = TextUtils.equals(devType, String.valueOf(Constants.SMART_SWITCH)) ? "Smart Switch" : TextUtils.equals(devType, String.valueOf(Constants.SMART_SOC_GRP)) ? "Smart Power Strip" : "Smart Plug";
        etDeviceNameSet.setText(devName + "-" + getLastFourChars(4, sn));
    }

    @Override
    public int getContentViewResId() {
        return R.layout.act_setting_guide_device_name;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    /**
     * 当name为空时，设置按钮不可用
     */
    @OnTextChanged(value = R.id.et_device_name_set, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable name) {
        // Runs after every edit, so clearing the field or typing only blanks disables save at
        // once.
        btnDevicesNameSave.setEnabled(!TextUtils.isEmpty(name.toString()) && !SmartHomeUtils.isBlank(name.toString()));
    }

    /**
     * 设置名称成功
     */
    public void setNameSuccess() {
        // The presenter's reply is asynchronous, so it may arrive after the screen has begun
        // finishing; in that case no views or navigation are touched.
        if (isFinishing()) {
            return;
        }
        hideLoading();
        if (DeviceHelper.guideMode) {
            // 引导流程
            toNextActivity(SettingGuideLightConfirmActivity.class);
        } else {
            // 正常控制流程
            // 跳转到图标选择页面
            Bundle bundle = new Bundle();
            // Sends type 1, together with the serial number and the device type as a string, to
            // the icon picker.
            bundle.putInt(TYPE_KEY, 1);
            bundle.putString(SN_KEY, TendaApplication.getInstance().getSerialNo());
            bundle.putString(DEV_TYPE_KEY, String.valueOf(mApp.getDeviceType()));
            toNextActivity(DeviceLogoActivity.class, bundle);

        }
        // Finishes in both branches, so this step does not stay in the back stack.
        finish();

    }

    /**
     * 设置名称失败
     */
    public void setNameFail() {
        // No navigation on failure: the user can edit and save again, or use the skip menu shown
        // below.
        hideLoading();
        // 用于skip的事件回调
        if (tvToolbarMenu != null) {
            tvToolbarMenu.setVisibility(View.VISIBLE);
            tvToolbarMenu.setText(R.string.pair_device_two_skip);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back always opens another screen and then finishes this one.
        // With DeviceHelper.isSs6US() it goes to light-confirm in guide mode or switch-replace
        // otherwise; any other device goes to MainActivity.
        if (DeviceHelper.isSs6US()) {
            toNextActivity(DeviceHelper.guideMode ? SettingGuideLightConfirmActivity.class : SettingGuideSwitchReplaceActivity.class);
        } else {
            toNextActivity(MainActivity.class);
        }
        finish();
    }
}
