/*
 * Offers a choice between registering and logging in to the cloud account, and sends each choice
 * to a screen picked by the device language. A language code equal to "zh" opens the zh flow, and
 * any other value opens the en flow. Clicks arrive through the ButterKnife binding, and a fast
 * repeat click is dropped before any routing happens.
 */
package com.obrelor.smarthome.app.activity.cloudaccount;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.en.login.EnLoginActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EnRegistActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.login.LoginActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.register.regist.RegistActivity;
import com.obrelor.smarthome.app.base.BaseActivity;

import app.common.SmartHomeUtils;
import click.ClickUtils;

public class LoginSelectActivity extends BaseActivity {
    /**
     * The code calls equals on this constant, so a null language code selects the en flow in both
     * branches instead of throwing.
     */
    private final String LAN="zh";
    private Dialog mPrivacy;

    @OnClick({R.id.bt_login_select_registered, R.id.bt_login_select_login})
    public void onClick(View v) {
        // Returns early when ClickUtils.isFastClick(v) reports true, so a quick double tap cannot
        // open the target screen twice.
        if (ClickUtils.isFastClick(v)) return;
        switch (v.getId()) {
            case R.id.bt_login_select_registered://注册
                if (!LAN.equals(SmartHomeUtils.getLanguageCode())) {
                    Bundle bundle = new Bundle();
                    // The en registration screen receives type 1 in its bundle, while the zh
                    // screen starts with no extras.
                    bundle.putInt("type", 1);
                    toNextActivity(EnRegistActivity.class, bundle);
                } else {
                    toNextActivity(RegistActivity.class);
                }
                break;
            case R.id.bt_login_select_login://登录
                if (LAN.equals(SmartHomeUtils.getLanguageCode())) {
                    toNextActivity(LoginActivity.class);
                } else {
                    toNextActivity(EnLoginActivity.class);
                }
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login_select;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

    }


}
