/*
 * Shows the code-entry screen for the number passed as "tel", with a 60-second countdown before
 * the resend button appears. Typing exactly six characters sends the entered code to
 * VercodePresenter.getVerificationCode. The resend button calls getPhoneCode, whose success
 * restarts the countdown through setResendTime. Server errors come back through ErrorHandle, which
 * shows inline text or a generic toast, and the timer is cancelled in onDestroy.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input.vercode;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.ErrorCode;

import app.common.ToastUtils;
import click.ClickUtils;

public class VercodeActivity extends BaseActivity<VercodePresenter> {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.header_title)
    TextView tvToolbarTitle;
    @BindView(R.id.header_back)
    ImageButton ibToolbarBack;
    @BindView(R.id.text_err)
    TextView textErr;
    @BindView(R.id.text_tip)
    TextView textTip;

    /**
     * Countdown length in milliseconds; divided by 1000 it gives the 60 seconds shown in the first
     * tip.
     */
    private final int MAX_WAITE_TIME = 60 * 1000; // 获取验证码的超时时间
    /**
     * Tick interval, so the tip updates about once per second.
     */
    private final int DELAY_TIME = 1000;          // 获取验证码的时间间隔

    private String mPhone;
    private CountDownTimer mCountDownTimer;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_retrieve_password_input_verification_code;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        tvToolbarTitle.setText(R.string.KEY_070);
        Intent intent = getIntent();
        if (intent != null) {
            mPhone = intent.getStringExtra("tel");
        }
        setResendTime();
    }

    @OnClick({R.id.header_back, R.id.bt_code})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.bt_code:
                presenter.getPhoneCode(mPhone); // 获取验证码
                break;
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        textErr.setVisibility(View.GONE);
        if (etCode.getText().toString().length() == 6) {
            presenter.getVerificationCode(mPhone, etCode.getText().toString());  // 进行验证码的校验
        }
    }

    @Override
    public void ErrorHandle(int responseCode) {
        switch (responseCode) {
            case ErrorCode.ERR_VA_CODE_TIMEOUT:
                // The field is cleared before the error is shown because setText fires this
                // screen's text watcher, which hides textErr. In the reverse order the message
                // would be hidden at once.
                etCode.setText("");
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.KEY_055);
                break;
            case ErrorCode.ERR_LAST_VA_CODE_STILL_VALID:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.KEY_0001);
                break;
            case ErrorCode.ERR_ONE_HOUR_SMS_OVERFLOW:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.KEY_064);
                break;
            case ErrorCode.ERR_VA_CODE_MISMATCH:
                etCode.setText("");
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.KEY_053);
                break;
            case ErrorCode.ERR_ONE_DAY_SMS_OVERFLOW:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.KEY_071);
                break;
            default:
                ToastUtils.showToastRes(R.string.Err0x9999);
                break;
        }
    }

    /**
     * 设置定时器
     */
    public void setResendTime() {
        // Hides and disables the resend button for the whole countdown; only onFinish brings it
        // back.
        btCode.setEnabled(false);
        btCode.setVisibility(View.INVISIBLE);
        textTip.setVisibility(View.VISIBLE);
        textTip.setText(getString(R.string.KEY_058, mPhone, MAX_WAITE_TIME / 1000));
        // A new timer is started on every call, and mCountDownTimer holds the latest one for
        // onDestroy to cancel.
        mCountDownTimer = new CountDownTimer(MAX_WAITE_TIME, DELAY_TIME) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks may arrive while the activity is closing, so view updates are skipped
                // then.
                if (!isFinishing() && !isDestroyed()) {
                    if (null != textTip) {
                        // Integer division truncates, e.g. 59400 ms left shows 59.
                        textTip.setText(getString(R.string.KEY_058, mPhone, millisUntilFinished / 1000));
                    }
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing() && !isDestroyed()) {
                    if (null != textTip) {
                        textTip.setVisibility(View.GONE);
                    }

                    if (null != btCode) {
                        btCode.setEnabled(true);
                        btCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCountDownTimer.cancel();
    }
}
