/*
 * Drives a cloud-account login screen: it validates the account and password locally, passes valid
 * input to EnLoginPresenter, and shows server error codes next to the matching field. Both input
 * fields share one TextWatcher. On every edit it hides both error labels and re-checks whether the
 * login button should be enabled. The presenter calls back into showLoging, hideLoging,
 * ErrorHandle and toNext, so bottomDialog is created before a request and dismissed when the
 * request settles. The last successful user name is read from the "cloud_login" preferences to
 * prefill the account field.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EnRegistActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.ErrorCode;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;
import com.obrelor.smarthome.app.widget.ClearEditText;

import dialog.LoadingDialog;
import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;

public class EnLoginActivity extends BaseActivity<EnLoginPresenter> {

    /**
     * Compared with the device language code in initValues to set isChina.
     */
    private final String LAN = "zh";
    public LoadingDialog bottomDialog;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.tv_retrieve_password)
    TextView tvRetrievePassword;
    @BindView(R.id.tv_account_error)
    TextView tvAccountError;
    @BindView(R.id.tv_psw_error)
    TextView tvPswError;
    @BindView(R.id.et_userid)
    ClearEditText etUserid;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.bt_login)
    TextView btLogin;
    private boolean isChina;
    /**
     * Shared by both fields, so an error shown by ErrorHandle or onClick stays only until the user
     * types again in either field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            tvAccountError.setVisibility(View.GONE);
            tvPswError.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after the edit is applied, so the emptiness check sees the new text.
            isBtnEnable();
        }
    };
    @Override
    public int getContentViewResId() {
        return R.layout.activity_en_login;
    }

    @Override
    protected Class<EnLoginPresenter> getPresenterClass() {
        return EnLoginPresenter.class;
    }

    @Override
    public void initActivity(Bundle bundle) {
        initValues();
    }

    /**
     * Listeners are attached before the saved name is set, so setText fires the watcher. With a
     * prefilled account and an empty password, isBtnEnable still leaves the button disabled.
     */
    private void initValues() {
        isChina = LAN.equals(SmartHomeUtils.getLanguageCode());
        tvAccountError.setVisibility(View.GONE);
        tvPswError.setVisibility(View.GONE);
        headerTitle.setText(R.string.en_login_title);
        btnBack.setVisibility(View.VISIBLE);
        etPsw.addTextChangedListener(textWatcher);
        // setFilters replaces any filters already on the view. The CJK filter runs on each
        // insertion before the text changes.
        etPsw.setFilters(new InputFilter[]{passwdFilter});
        etPsw.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(32));
        etUserid.addTextChangedListener(textWatcher);
        etUserid.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(64));
        String lastusername = PreferenceUtils.getString("cloud_login", "lastusername");
        if (!TextUtils.isEmpty(lastusername)) {
            etUserid.setText(lastusername);
        }
    }


    /**
     * Returning "" drops the whole inserted chunk if any part of it is CJK, so pasting "ab中"
     * inserts nothing. Returning null keeps the insertion unchanged.
     */
    InputFilter passwdFilter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            if (SmartHomeUtils.containsCjk(source.toString())) {
                return "";
            }
            return null;
        }

    };

    /**
     * A whitespace-only account counts as non-empty here, although onClick trims the account
     * before validating it.
     */
    private void isBtnEnable() {
        if (!TextUtils.isEmpty(etUserid.getText().toString()) && !TextUtils.isEmpty(etPsw.getText().toString())) {
            btLogin.setEnabled(true);
        } else {
            btLogin.setEnabled(false);
        }
    }

    /**
     * The presenter calls this when the name lookup or authentication fails. -1 shows a generic
     * toast, the two known codes mark a field, and any other code is ignored with no feedback.
     */
    @Override
    public void ErrorHandle(int respCode) {
        switch (respCode) {
            case -1:
                ToastUtils.showToastRes(R.string.common_error_unknown);
                break;
            case ErrorCode.ERR_USER_NON_EXIST:
                tvAccountError.setText(R.string.en_login_account_not_exist);
                tvAccountError.setVisibility(View.VISIBLE);
                break;
            case ErrorCode.ERR_AUTH_FAILED:
                tvPswError.setText(R.string.en_login_password_wrong);
                tvPswError.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_back, R.id.bt_login, R.id.tv_retrieve_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_retrieve_password:
                toNextActivity(EnRegistActivity.class);
                break;
            case R.id.bt_login:
                // The trimmed account is both validated and sent. The password is sent untrimmed,
                // so surrounding spaces count as part of it.
                if (!DetectedDataValidation.isPhoneOrEmail(etUserid.getText().toString().trim())) {
                    tvAccountError.setText(R.string.en_login_account_invalid);
                    tvAccountError.setVisibility(View.VISIBLE);
                } else {
                    if (DetectedDataValidation.isPasswordLengthValid(etPsw.getText().toString())) {
                        // The presenter shows the loading dialog and first resolves the account to
                        // its real name before logging in.
                        presenter.getRealName(etUserid.getText().toString().trim(), etPsw.getText().toString());
                    } else {
                        tvPswError.setText(R.string.en_login_password_invalid);
                        tvPswError.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call creates a new dialog and overwrites bottomDialog, so hideLoging dismisses only the
     * most recent one.
     */
    public void showLoging() {
        bottomDialog = new LoadingDialog(mContext, LoadingDialog.TYPE_LOADING);
        bottomDialog.show();
    }

    public void hideLoging() {

        // Presenter callbacks can arrive after the activity is closing, and bottomDialog is null
        // if no request has started. In either case nothing is dismissed.
        if (!isFinishing() && !isDestroyed() && bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    public void toNext(Class clz) {
        Intent intent = new Intent(this, clz);
        // The target becomes the root of a fresh task, which removes this screen and everything
        // below it from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
