/*
 * Shows the registered email and two password fields, and enables the done button only while both
 * are non-empty. A done click checks the length rule, then that the fields match, and only then
 * asks EnRegistSuccessPresenter to register with the email, the code from the intent and the
 * password. Server failures come back through ErrorHandle and appear under the confirm field. Both
 * fields share one text watcher, which clears both error labels on every change, and one input
 * filter.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist.EnRegistSuccess;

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

/**
 * 邮箱验证码已通过：为新账号设置密码，完成注册
 */
public class EnRegistSuccessActivity extends BaseActivity<EnRegistSuccessPresenter> implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_toolbar_title)
    TextView headerTitle;
    @BindView(R.id.tv_regist_account)
    TextView tvRegistAccount;
    @BindView(R.id.et_psw)
    DisplayPasswordEditText etPsw;
    @BindView(R.id.et_psw_confirm)
    DisplayPasswordEditText etPswConfirm;
    @BindView(R.id.bt_regist_done)
    TextView btRegistDone;
    @BindView(R.id.text_err1)
    TextView textErr1;
    @BindView(R.id.text_err2)
    TextView textErr2;

    /**
     * Both stay null when there are no extras. Otherwise username defaults to an empty string, but
     * vercode stays null if the code key is missing.
     */
    String username;
    String vercode;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_en_regist_success;
    }

    @Override
    protected Class<EnRegistSuccessPresenter> getPresenterClass() {
        return EnRegistSuccessPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            username = extras.getString("username", "");
            // Read under the key code with no default, so it is passed to the presenter as null
            // when absent.
            vercode = extras.getString("code");
        }
        initView();
    }

    private void initView() {
        // The binding class wires no clicks for this screen, so listeners are set here by hand.
        btRegistDone.setOnClickListener(this);
        btRegistDone.setEnabled(false);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.activity_retrieve_psd_register);
        tvRegistAccount.setText(username);
        textErr1.setVisibility(View.GONE);
        textErr2.setVisibility(View.GONE);
        etPsw.addTextChangedListener(textWatcher);
        etPswConfirm.addTextChangedListener(textWatcher);
        // setFilters replaces any filters already on the field with this single one.
        etPsw.setFilters(new InputFilter[]{filter});
        etPswConfirm.setFilters(new InputFilter[]{filter});
    }

    /**
     * Checks the raw text without trimming, so a password of spaces enables the button.
     */
    private void isBtnEnable() {
        textErr1.setVisibility(View.GONE);
        textErr2.setVisibility(View.GONE);
        btRegistDone.setEnabled(!TextUtils.isEmpty(etPsw.getText().toString()) && !TextUtils.isEmpty(etPswConfirm.getText().toString()));
    }

    /**
     * Field initialisers run while the activity is constructed, before initActivity, so this
     * filter and the watcher exist when initView attaches them.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // Returning an empty string rejects the whole inserted chunk, not just the matching
            // characters. Returning null keeps the input unchanged.
            if (SmartHomeUtils.containsCjk(source.toString())) {
                return "";
            }
            return null;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            isBtnEnable();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.bt_regist_done) {
            // The length check runs first and returns early, so at most one error label is shown
            // per click.
            if (!DetectedDataValidation.isPasswordLengthValid(etPsw.getText().toString())) {
                textErr1.setVisibility(View.VISIBLE);
                textErr1.setText(R.string.error_code_80007);
                return;
            }
            if (!etPsw.getText().toString().equals(etPswConfirm.getText().toString())) {
                textErr2.setVisibility(View.VISIBLE);
                textErr2.setText(R.string.error_code_80008);
                return;
            }
            // The raw password is handed over. The presenter hashes it before building the
            // request.
            presenter.doRegist(username, vercode, etPsw.getText().toString());
        }
    }

    @Override
    public void ErrorHandle(int responseCode) {
        // All three known codes use textErr2. Any other code goes to the base handler.
        switch (responseCode) {
            case ErrorCode.ERR_VA_CODE_MISMATCH:
                textErr2.setText(R.string.error_code_60005);
                textErr2.setVisibility(View.VISIBLE);
                break;
            case ErrorCode.ERR_VA_CODE_TIMEOUT:
                textErr2.setText(R.string.error_code_60006);
                textErr2.setVisibility(View.VISIBLE);
                break;
            case ErrorCode.ERR_USER_EXISTS:
                textErr2.setText(R.string.regist_email_exists);
                textErr2.setVisibility(View.VISIBLE);
                break;
            default:
                super.ErrorHandle(responseCode);
                break;
        }
    }
}
