/*
 * Final phone-registration screen. It shows the number from the tel extra and two password fields
 * that share one watcher and one filter, and enables done only while both fields are non-empty. A
 * done click checks the length rule, then that the fields match, and only then calls
 * RegistNextPresenter.doRegist with the number, the code from the vercode extra and the password.
 * ErrorHandle shows three known server codes under the confirm field and a generic toast for any
 * other code, without calling the base handler.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registnext;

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
 * 手机注册最后一步：短信验证码已通过，设置密码完成注册
 */
public class RegistNextActivity extends BaseActivity<RegistNextPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_toolbar_back)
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
    @BindView(R.id.text_err_1)
    TextView textErr1;
    @BindView(R.id.text_err_2)
    TextView textErr2;
    /**
     * Both stay null without extras. tel defaults to an empty string when its key is missing.
     */
    String tel;
    String vercode;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_regist_next;
    }

    @Override
    protected Class<RegistNextPresenter> getPresenterClass() {
        return RegistNextPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle extra = this.getIntent().getExtras();
        if (extra != null) {
            tel = extra.getString("tel", "");
            // Read under the key vercode with no default, so it stays null if absent.
            vercode = extra.getString("vercode");
        }
        initView();
    }

    private void initView() {
        // No click binding is declared for this screen, so the listeners are attached here by
        // hand.
        btRegistDone.setOnClickListener(this);
        btRegistDone.setEnabled(false);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.TcpConnectActivity_01);
        tvRegistAccount.setText(tel);
        textErr1.setVisibility(View.GONE);
        textErr2.setVisibility(View.GONE);
        etPsw.addTextChangedListener(textWatcher);
        etPswConfirm.addTextChangedListener(textWatcher);
        // setFilters replaces any filters already on the field with this single one.
        etPsw.setFilters(new InputFilter[]{filter});
        etPswConfirm.setFilters(new InputFilter[]{filter});
    }

    /**
     * Initialised during construction, before initActivity, so initView attaches a non-null
     * watcher to both fields.
     */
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
     * Runs after every edit in either field. An error label therefore stays only until the next
     * keystroke.
     */
    private void isBtnEnable() {
        textErr1.setVisibility(View.GONE);
        textErr2.setVisibility(View.GONE);
        // Untrimmed text is checked, so spaces alone enable the button.
        btRegistDone.setEnabled(!TextUtils.isEmpty(etPsw.getText().toString()) && !TextUtils.isEmpty(etPswConfirm.getText().toString()));
    }

    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (SmartHomeUtils.containsCjk(source.toString())) {
                // Rejects the whole inserted chunk, not only the matching characters. Returning
                // null keeps the input.
                return "";
            } else {
                return null;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Taps are not debounced on this screen, so quick repeated done taps can each reach
        // doRegist.
        switch (view.getId()) {
            case R.id.bt_regist_done:
                // The checks form a single chain, so a length failure skips the equality check and
                // only textErr1 shows.
                if (!DetectedDataValidation.isPasswordLengthValid(etPsw.getText().toString())) {
                    textErr1.setVisibility(View.VISIBLE);
                    textErr1.setText(R.string.psw_error);
                } else if (!etPsw.getText().toString().equals(etPswConfirm.getText().toString())) {
                    textErr2.setVisibility(View.VISIBLE);
                    textErr2.setText(R.string.new_psw_not_same);
                } else {
                    // The raw password is passed on. The presenter decides how it is encoded.
                    presenter.doRegist(tel, vercode, etPsw.getText().toString());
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
        // All three known codes are shown under the confirm field.
        switch (responseCode) {
            case ErrorCode.ERR_VA_CODE_MISMATCH:
                textErr2.setVisibility(View.VISIBLE);
                textErr2.setText(R.string.err_03);
                break;
            case ErrorCode.ERR_VA_CODE_TIMEOUT:
                textErr2.setVisibility(View.VISIBLE);
                textErr2.setText(R.string.err_05);
                break;
            case ErrorCode.ERR_USER_EXISTS:
                textErr2.setVisibility(View.VISIBLE);
                textErr2.setText(R.string.err_96);
                break;
            default:
                // Replaces the base handler for every unlisted code, so BaseActivity's handling
                // never runs here.
                ToastUtils.showToastRes(R.string.common_errcode_999);
                break;
        }
    }
}
