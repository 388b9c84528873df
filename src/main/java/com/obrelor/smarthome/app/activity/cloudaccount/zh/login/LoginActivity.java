/*
 * First login screen. It takes a phone number, keeps the next button enabled only while the field
 * has text, and on next checks DetectedDataValidation.isPhoneNumber before opening
 * LoginByVerificationActivity with the number as the "tel" extra. The QQ and Wechat icons hand off
 * to LoginPresenter.thirdLogin. The presenter calls back into showLoging, hideLoging, toNext and
 * ErrorHandle to drive the loading dialog, navigation and errors. On start, the field is prefilled
 * with the last successful account name, which LoginPresenter saves under "cloud_login".
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.login.loginbyverification.LoginByVerificationActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;

import dialog.LoadingDialog;
import app.common.PreferenceUtils;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {
    @BindView(R.id.et_userid)
    EditText etUserid;
    @BindView(R.id.bt_next)
    TextView btNext;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_toolbar_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.text_err)
    TextView textErr;

    /**
     * Set by showLoging. hideLoging dismisses whatever this holds, so hideLoging must only run
     * after showLoging.
     */
    public LoadingDialog bottomDialog;

    private void initValues() {
        tvToolbarTitle.setText(R.string.login);
        // The watcher is added before the saved name is filled in. The setText below therefore
        // fires it, and the next button starts enabled when a name was prefilled.
        etUserid.addTextChangedListener(textWatcher);
        String lastUserName = PreferenceUtils.getString("cloud_login", "lastusername");
        if (!TextUtils.isEmpty(lastUserName)) {
            etUserid.setText(lastUserName);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            isBtnEnable();
        }
    };

    private void isBtnEnable() {
        // Any edit hides the phone error, so it does not linger once the user starts correcting
        // the number.
        textErr.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(etUserid.getText().toString())) {
            btNext.setEnabled(true);
        } else {
            btNext.setEnabled(false);
        }
    }


    @Override
    public void ErrorHandle(int responseCode) {
        super.ErrorHandle(responseCode);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    @Override
    @OnClick({R.id.bt_next, R.id.iv_qq, R.id.iv_wechat, R.id.iv_toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                String userName = etUserid.getText().toString();
                // An invalid number sends nothing and shows the phone_login hint under the field.
                if (DetectedDataValidation.isPhoneNumber(userName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tel", userName);
                    toNextActivity(LoginByVerificationActivity.class, bundle);
                } else {
                    textErr.setVisibility(View.VISIBLE);
                    textErr.setText(R.string.phone_login);
                }
                break;
            case R.id.iv_toolbar_back:
                onBackPressed();
                break;
            case R.id.iv_qq:
                // The second argument is the type string sent to the server for each platform:
                // "qq" here and "weixin" for Wechat.
                presenter.thirdLogin(QQ.NAME, "qq");
                break;
            case R.id.iv_wechat:
                presenter.thirdLogin(Wechat.NAME, "weixin");
                break;
        }
    }

    @Override
    protected Class<LoginPresenter> getPresenterClass() {
        return LoginPresenter.class;
    }

    public void showLoging() {
        bottomDialog = new LoadingDialog(mContext, LoadingDialog.TYPE_LOADING);
        bottomDialog.show();
    }

    public void hideLoging() {
        bottomDialog.dismiss();
    }

    /**
     * 跳转界面
     */
    public void toNext(Class<? extends Activity> mActivity) {
        Intent intent = new Intent(this, mActivity);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so pressing back
        // from the target screen does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
