/*
 * Collects a phone number for registration and hands it to RegistPresenter once it passes
 * validation. Butter Knife fills the view fields, and initActivity wires the back button, the next
 * button and a text watcher. Every edit hides the error line and re-evaluates whether next is
 * enabled. Pressing next either shows an inline error or asks the presenter to send the request.
 * The presenter reports back by moving to the next screen or by calling ErrorHandle, which maps
 * server error codes to messages in that same error line.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.register.regist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.ErrorCode;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;
import com.obrelor.smarthome.app.widget.ClearEditText;

import app.common.ToastUtils;

public class RegistActivity extends BaseActivity<RegistPresenter> implements View.OnClickListener {

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tv_Toolbar_title)
    TextView headerTitle;
    @BindView(R.id.etTelNumber)
    ClearEditText etTelNumber;
    @BindView(R.id.text_err)
    TextView textErr;
    @BindView(R.id.bt_next)
    TextView btNext;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected Class<RegistPresenter> getPresenterClass() {
        return RegistPresenter.class;
    }

    /**
     * Needs the bound views to be set, since each line here dereferences one. The watcher added
     * here is what keeps the next button's enabled state in step with the input.
     */
    private void initView() {
        this.btnBack.setVisibility(View.VISIBLE);
        this.btnBack.setOnClickListener(this);
        this.headerTitle.setText(R.string.TcpConnectActivity_01);
        this.btNext.setOnClickListener(this);
        this.etTelNumber.addTextChangedListener(textWatcher);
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
     * Called after every edit. The length counts the raw text, spaces included, so ten characters
     * disable the button and eleven or more enable it; the real check of the number waits for the
     * click. Hiding the error here clears a stale message as soon as the user types.
     */
    private void isBtnEnable() {
        textErr.setVisibility(View.GONE);
        btNext.setEnabled(
                etTelNumber.getText().length() >= 11
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.bt_next:
                // Trimmed before validation, so surrounding spaces that counted toward the
                // eleven-character enable rule are dropped here.
                String tel = etTelNumber.getEditableText().toString().trim();
                if (DetectedDataValidation.isPhoneNumber(tel)) {
                    presenter.getVerificationCode(tel);
                } else {
                    textErr.setVisibility(View.VISIBLE);
                    textErr.setText(R.string.registPhone_tip_01);
                }
                break;
        }
    }

    @Override
    public void ErrorHandle(int errCode) {
        // Four known codes keep the user on this screen with a message under the field; any other
        // code shows only a generic toast and leaves the error line as it was.
        switch (errCode){
            case ErrorCode.ERR_ONE_HOUR_SMS_OVERFLOW:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.err_01);
                break;
            case ErrorCode.ERR_LAST_VA_CODE_STILL_VALID:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.errSix);
                break;
            case ErrorCode.ERR_ONE_DAY_SMS_OVERFLOW:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.err_04);
                break;
            case ErrorCode.ERR_USER_EXISTS:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.err_96);
                break;
            default:
                ToastUtils.showToastRes(R.string.common_error_unknown);
                break;
        }
    }
}
