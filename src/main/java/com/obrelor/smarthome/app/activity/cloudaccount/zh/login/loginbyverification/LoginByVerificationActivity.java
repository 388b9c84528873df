/*
 * Shows the phone number from the tel extra and a password field, enables login only while the
 * field is non-empty, and drops CJK input through passwdFilter. A login click that passes the
 * length check calls the inherited presenter's loginCloudAccount with the number and password.
 * Failures come back through ErrorHandle, where three codes show inline text and the rest go to
 * LoginActivity's handler. The layout and setup replace the parent's, and the forgot-password link
 * passes the number on to ForgetPasswordActivity.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.login.loginbyverification;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input.ForgetPasswordActivity;
import com.obrelor.smarthome.app.activity.cloudaccount.zh.login.LoginActivity;
import com.obrelor.smarthome.app.network.constants.ErrorCode;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

import app.common.SmartHomeUtils;
import click.ClickUtils;

/**
 * 手机号登录第二步：输入密码登录（LoginPresenter.loginCloudAccount），或进入找回密码。
 * 继承 LoginActivity，以便共用 LoginPresenter 及其 showLoging / hideLoging / toNext。
 */
public class LoginByVerificationActivity extends LoginActivity {
    @BindView(R.id.iv_toolbar_back)
    ImageButton ibBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;
    @BindView(R.id.et_psw)
    DisplayPasswordEditText etPsw;
    @BindView(R.id.text_err)
    TextView textError;
    @BindView(R.id.bt_login)
    TextView btLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Null when there are no extras, and an empty string when the tel key is missing. That value
     * is shown, sent and forwarded as is.
     */
    private String tel;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login_by_verification;
    }

    /**
     * Does not call super, so only this screen's setup runs on this screen's layout.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tel = extras.getString("tel", "");
        }
        tvTitle.setText(R.string.login);
        tvLoginAccount.setText(tel);
        textError.setVisibility(View.GONE);
        btLogin.setEnabled(false);
        etPsw.setFilters(new InputFilter[]{passwdFilter});
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the untrimmed text, so spaces count as input.
                btLogin.setEnabled(!TextUtils.isEmpty(etPsw.getText().toString()));
            }
        });
    }

    InputFilter passwdFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Returning an empty string rejects the whole inserted chunk. Returning null keeps it.
            if (SmartHomeUtils.containsCjk(source.toString())) {
                return "";
            }
            return null;
        }
    };

    /**
     * Overrides LoginActivity's handler. The binding class routes all three clickable views here.
     */
    @Override
    @OnClick({R.id.iv_toolbar_back, R.id.bt_login, R.id.tv_forget_password})
    public void onClick(View v) {
        // Drops a repeat tap within 500 ms, so one press cannot start two logins.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_toolbar_back:
                onBackPressed();
                break;
            case R.id.bt_login:
                String password = etPsw.getText().toString();
                // Only the length rule is checked locally. A wrong password is reported later
                // through ERR_AUTH_FAILED.
                if (DetectedDataValidation.isPasswordLengthValid(password)) {
                    presenter.loginCloudAccount(tel, password);
                } else {
                    showError(R.string.psw_error);
                }
                break;
            case R.id.tv_forget_password:
                // The number is forwarded even when it is empty or null.
                Bundle bundle = new Bundle();
                bundle.putString("tel", tel);
                toNextActivity(ForgetPasswordActivity.class, bundle);
                break;
        }
    }

    private void showError(int resId) {
        textError.setText(resId);
        textError.setVisibility(View.VISIBLE);
    }

    @Override
    public void ErrorHandle(int responseCode) {
        // Only these three codes show inline text. Every other code is handled by LoginActivity.
        switch (responseCode) {
            case ErrorCode.ERR_AUTH_FAILED:
                showError(R.string.login_password_wrong);
                break;
            case ErrorCode.ERR_USER_NON_EXIST:
                showError(R.string.KEY_055_1);
                break;
            case ErrorCode.ERR_ONE_HOUR_SMS_OVERFLOW:
                showError(R.string.KEY_064);
                break;
            default:
                super.ErrorHandle(responseCode);
                break;
        }
    }
}
