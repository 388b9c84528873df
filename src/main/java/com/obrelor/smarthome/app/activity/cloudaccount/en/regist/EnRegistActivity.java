/*
 * Collects an email address, keeps the next button enabled only while the trimmed input is
 * non-empty, checks the format locally, then asks EnRegistPresenter to send a verification code.
 * The presenter calls back toEmailCode on success or ErrorHandle on failure, where known server
 * codes become inline error text. The register flag comes from the intent extra type. Any value
 * other than 1, or no extras at all, leaves it false, which selects password retrieval.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.ErrorCode;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;
import com.obrelor.smarthome.app.widget.ClearEditText;

import click.ClickUtils;

/**
 * 输入邮箱：注册（type 为 1）或找回密码（无参数），发送验证码后进入 EmailCodeActivity
 */
public class EnRegistActivity extends BaseActivity<EnRegistPresenter> {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.text_err)
    TextView textErr;
    @BindView(R.id.bt_next)
    TextView btNext;

    /**
     * False by default and set only in initActivity, before any click or presenter callback reads
     * it.
     */
    private boolean isRegister;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_en_regist;
    }

    @Override
    protected Class<EnRegistPresenter> getPresenterClass() {
        return EnRegistPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, so a bundle without type also means
            // retrieval.
            isRegister = extras.getInt("type") == 1;
        }
        tvToolbarTitle.setText(isRegister ? R.string.activity_retrieve_psd_register : R.string.activity_retrieve_psd);
        btnBack.setVisibility(View.VISIBLE);
        textErr.setVisibility(View.GONE);
        // Starts disabled because the watcher only runs on edits. Input made only of spaces trims
        // to empty, so the button stays disabled.
        btNext.setEnabled(false);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides any earlier error on every edit, so a stale message never sits next to
                // changed input.
                textErr.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here. The email format is checked on click, so a
                // malformed but non-empty address still enables the button.
                btNext.setEnabled(!TextUtils.isEmpty(etEmail.getText().toString().trim()));
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.bt_next})
    public void onClick(View view) {
        // Drops a second tap within 500 ms, so one press cannot send two code requests.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_next:
                // The trimmed value is what the presenter sends and later passes back to
                // toEmailCode.
                String email = etEmail.getText().toString().trim();
                if (DetectedDataValidation.isEmail(email)) {
                    presenter.getVerifyCode(email, isRegister);
                } else {
                    showError(R.string.regist_email_invalid);
                }
                break;
        }
    }

    /**
     * 验证码已发出，携带邮箱和注册标志进入验证码页面
     */
    public void toEmailCode(String email) {
        // The next screen receives the email under username and the flag under register_flag.
        // Renaming either key changes what it reads.
        Bundle bundle = new Bundle();
        bundle.putString("username", email);
        bundle.putBoolean("register_flag", isRegister);
        toNextActivity(EmailCodeActivity.class, bundle);
    }

    private void showError(int resId) {
        textErr.setText(resId);
        textErr.setVisibility(View.VISIBLE);
    }

    @Override
    public void ErrorHandle(int responseCode) {
        // Only these five codes get screen-specific text. Every other code, including ones this
        // screen does not expect, goes to the base handler.
        switch (responseCode) {
            case ErrorCode.ERR_USER_NON_EXIST:
                showError(R.string.account_error_rule);
                break;
            case ErrorCode.ERR_USER_EXISTS:
                showError(R.string.regist_email_exists);
                break;
            case ErrorCode.ERR_LAST_VA_CODE_STILL_VALID:
                showError(R.string.error_code_60011);
                break;
            case ErrorCode.ERR_ONE_HOUR_SMS_OVERFLOW:
                showError(R.string.account_freeze_tips);
                break;
            case ErrorCode.ERR_ONE_DAY_SMS_OVERFLOW:
                showError(R.string.error_code_60013);
                break;
            default:
                super.ErrorHandle(responseCode);
                break;
        }
    }
}
