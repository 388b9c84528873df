/*
 * Lets the user set a new password after a phone verification step. initActivity reads the "tel"
 * and "vercode" extras and initView wires the listeners. Both password fields share one
 * TextWatcher and one InputFilter, and the confirm button is enabled only while both hold text. On
 * click the two entries must match and pass DetectedDataValidation.isPasswordLengthValid before
 * RetrievePasswordPresenter.requestResetAccount is called. The presenter reports failures back
 * through ErrorHandle, which shows an inline label or a toast.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.reset;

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

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.ErrorCode;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

import app.common.SmartHomeUtils;
import app.common.ToastUtils;

/**
 * 重设密码
 */

public class RetrievePasswordActivity extends BaseActivity<RetrievePasswordPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_toolbar_back)
    ImageButton btnBack;
    @BindView(R.id.tv_toolbar_title)
    TextView headerTitle;
    @BindView(R.id.old_psw)
    DisplayPasswordEditText oldPsw;
    @BindView(R.id.new_psw)
    DisplayPasswordEditText newPsw;
    @BindView(R.id.retrieve_password_confirm)
    TextView retrievePasswordConfirm;
    @BindView(R.id.text_err_1)
    TextView textErr1;
    @BindView(R.id.text_err_2)
    TextView textErr2;
    /**
     * Phone number from the "tel" extra; it is sent as the account name and, lowercased, salts the
     * new password's hash in the presenter.
     */
    String username;
    /**
     * Verification code from the "vercode" extra, passed unchanged to the reset request.
     */
    String vercode;

    private void initView() {
        // Click handling is wired here by hand, because the view binding for this screen only
        // looks up views and attaches no listeners.
        retrievePasswordConfirm.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.input_new_psw);

        oldPsw.addTextChangedListener(textWatcher);
        newPsw.addTextChangedListener(textWatcher);

        oldPsw.setFilters(new InputFilter[]{filter});
        newPsw.setFilters(new InputFilter[]{filter});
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
    /**
     * Runs after every edit in either field. It first hides both error labels so an old message
     * disappears once the user types. Then it enables confirm only if both fields hold text; for
     * example "abc" and "" leaves it disabled.
     */
    private void isBtnEnable() {
        textErr1.setVisibility(View.GONE);
        textErr2.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(oldPsw.getText().toString()) && !TextUtils.isEmpty(newPsw.getText().toString())) {
            retrievePasswordConfirm.setEnabled(true);
        } else {
            retrievePasswordConfirm.setEnabled(false);
        }
    }
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted chunk is checked, not a single character, so pasting "ab"
            // followed by a CJK character drops the entire paste. Returning "" rejects the
            // insertion and null keeps it unchanged.
            if (SmartHomeUtils.containsCjk(source.toString())) {
                return "";
            } else {
                return null;
            }
        }
    };

    @Override
    public int getContentViewResId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle extra =this.getIntent().getExtras();
        username=extra.getString("tel");
        vercode=extra.getString("vercode");
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_password_confirm:
                // Matching is checked before length, so "abc123" against "abc124" only shows the
                // new_psw_not_same toast and never reaches the length rule.
                if (!oldPsw.getText().toString().equals(newPsw.getText().toString())) {
                    ToastUtils.showToastRes(R.string.new_psw_not_same);
                } else {
                    if(DetectedDataValidation.isPasswordLengthValid(newPsw.getText().toString())) {
                        presenter.requestResetAccount(username, vercode, newPsw.getText().toString());
                    }else{
                        // A length failure sends no request and marks both fields with the same
                        // psw_error text.
                        textErr1.setVisibility(View.VISIBLE);
                        textErr1.setText(R.string.psw_error);
                        textErr2.setVisibility(View.VISIBLE);
                        textErr2.setText(R.string.psw_error);
                    }
                }
                break;

            case R.id.iv_toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void ErrorHandle(int responseCode) {
        switch (responseCode){
            // An expired verification code is shown under the second field instead of as a toast.
            // Every other code shows the generic common_errcode_999 toast.
            case ErrorCode.ERR_VA_CODE_TIMEOUT:
                textErr2.setVisibility(View.VISIBLE);
                textErr2.setText(R.string.verification_code_error);
                break;
            default:
                ToastUtils.showToastRes(R.string.common_errcode_999);
                break;
        }
    }

    @Override
    protected Class<RetrievePasswordPresenter> getPresenterClass() {
        return RetrievePasswordPresenter.class;
    }
}
