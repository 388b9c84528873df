/*
 * Collects a phone number and asks the presenter to request an SMS code for it. The screen
 * prefills the field from the "tel" intent extra and keeps the next button enabled only while the
 * input has at least 11 characters. On click it checks the number with DetectedDataValidation
 * before calling requestRestAccount. The presenter then reports back in one of two ways:
 * toNextActivity on success, which starts the next screen with the number as "tel", or
 * ErrorHandle, which maps server error codes to the inline error text or a toast.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.obrelor.smarthome.app.widget.ClearEditText;

import app.common.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements View.OnClickListener {

    @BindView(R.id.bt_retrieve_password_next)
    TextView btRetrievePasswordNext;

    @BindView(R.id.header_back)
    ImageButton btnBack;

    @BindView(R.id.header_title)
    TextView headerTitle;

    @BindView(R.id.user_input)
    ClearEditText etUserAccount;

    @BindView(R.id.text_err)
    TextView textErr;

    private String phone;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_retrieve_password_input_name;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    @Override
    protected Class<ForgetPasswordPresenter> getPresenterClass() {
        return ForgetPasswordPresenter.class;
    }

    private void initValues() {
        btRetrievePasswordNext.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.KEY_070);
        // Starts disabled; only isBtnEnable turns it on.
        btRetrievePasswordNext.setEnabled(false);
        etUserAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isBtnEnable();
            }

        });

        phone = getIntent().getExtras().getString("tel");
        if(!TextUtils.isEmpty(phone) && DetectedDataValidation.isPhoneNumber(phone)){
            // The watcher is registered above, before this prefill, so setText triggers
            // isBtnEnable and a valid prefilled 11-character number enables the button at once.
            etUserAccount.setText(phone);
        }
    }

    /**
     * Runs after every edit. It hides any earlier error and enables the button by length alone,
     * e.g. 10 characters leave it disabled and 11 or more enable it; the real format check happens
     * on click.
     */
    private void isBtnEnable() {
        textErr.setVisibility(View.GONE);
        btRetrievePasswordNext.setEnabled(etUserAccount.getText().length() >= 11 ? true : false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.bt_retrieve_password_next:
                // The length gate counts untrimmed text, so the trimmed value here can be shorter
                // than 11 characters; the validation below is what decides.
                final String mobile = etUserAccount.getText().toString().trim();
                if (DetectedDataValidation.isPhoneNumber(mobile))
                    presenter.requestRestAccount(mobile);
                else {
                    textErr.setVisibility(View.VISIBLE);
                    textErr.setText(R.string.KEY_060_1);
                }
                break;
        }
    }

    /**
     * Called by the presenter when a request fails. The four listed codes put a message in
     * textErr, which stays until the next edit hides it; any other code shows a generic toast
     * instead.
     */
    @Override
    public void ErrorHandle(int responseCode) {
        switch (responseCode) {
            case ErrorCode.ERR_ONE_DAY_SMS_OVERFLOW:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.KEY_071);
                break;
            case ErrorCode.ERR_LAST_VA_CODE_STILL_VALID:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.KEY_0001);
                break;
            case ErrorCode.ERR_ONE_HOUR_SMS_OVERFLOW:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.KEY_064);
                break;
            case ErrorCode.ERR_USER_NON_EXIST:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.KEY_055_1);
                break;
            default:
                ToastUtils.showToastRes(R.string.Err0x9999);
                break;
        }
    }

    /**
     * 页面跳转
     *
     * @param target 目标页面
     * @param tel    手机号
     */
    public void toNextActivity(Class target, String tel) {
        // Passes the number under the same "tel" key that VercodeActivity reads, so the next
        // screen gets it back.
        Intent intent = new Intent(this, target);
        intent.putExtra("tel", tel);
        startActivity(intent);
    }
}
