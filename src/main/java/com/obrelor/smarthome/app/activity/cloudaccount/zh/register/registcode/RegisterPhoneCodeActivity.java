/*
 * Second registration step: shows a sixty-second countdown before a resend is allowed and submits
 * the code once six characters are typed. The phone number arrives in the intent extras under
 * "tel". The countdown starts in initActivity and again after each successful resend through the
 * presenter, and it hides the resend button until it ends. Typing a sixth character sends the
 * number and code to the presenter, which either opens the next screen or calls ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registcode;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.ErrorCode;

import app.common.ToastUtils;
import click.ClickUtils;

public class RegisterPhoneCodeActivity extends BaseActivity<RegisterPhoneCodePresenter> {

    @BindView(R.id.tv_Toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_code)
    Button btCode;
    @BindView(R.id.text_err)
    TextView textErr;
    @BindView(R.id.text_tip)
    TextView textTip;
    private String mPhone;
    /**
     * Holds the most recently started timer so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Milliseconds; 60 * 1000 gives the 60 shown in the tip text when the countdown starts.
     */
    private final int MAX_WAITE_TIME = 60 * 1000;
    /**
     * Tick interval in milliseconds, so the tip updates once a second.
     */
    private final int DELAY_TIME = 1000;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_register_code;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        tvToolbarTitle.setText(R.string.TcpConnectActivity_01);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Without extras, mPhone stays null and is sent that way to the presenter.
            mPhone = bundle.getString("tel", "");
        }
        setResendTime();
    }

    @Override
    protected Class<RegisterPhoneCodePresenter> getPresenterClass() {
        return RegisterPhoneCodePresenter.class;
    }

    /**
     * Despite its name, this is bound to the on-text-changed callback, so it runs on every change,
     * including the clear done in ErrorHandle. Exactly six characters triggers a request; going to
     * seven, or back to five, sends nothing.
     */
    @OnTextChanged(value = R.id.et_code,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        textErr.setVisibility(View.GONE);
        if (etCode.getText().toString().length() == 6) {
            presenter.getVerificationCode(mPhone, etCode.getText().toString());
        }
    }

    @OnClick(value = {R.id.btnBack, R.id.bt_code})
    public void onClick(View view) {
        // Returns early whenever ClickUtils.isFastClick reports true, so that click does nothing.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.bt_code:
                presenter.getPhoneCode(mPhone);
                break;
        }
    }

    @Override
    public void ErrorHandle(int errCode) {
        switch (errCode) {
            case ErrorCode.ERR_VA_CODE_MISMATCH:
                // The field is cleared before the message is shown. setText fires the text-change
                // handler, which hides textErr, so the reverse order would hide the new message at
                // once.
                etCode.setText("");
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.err_03);
                break;
            case ErrorCode.ERR_VA_CODE_TIMEOUT:
                etCode.setText("");
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.err_05);
                break;
            // Rate and validity errors keep the typed code, unlike the two code errors above.
            case ErrorCode.ERR_LAST_VA_CODE_STILL_VALID:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.errSix);
                break;
            case ErrorCode.ERR_ONE_HOUR_SMS_OVERFLOW:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.err_01);
                break;
            case ErrorCode.ERR_ONE_DAY_SMS_OVERFLOW:
                textErr.setVisibility(View.VISIBLE);
                textErr.setText(R.string.err_04);
                break;
            default:
                ToastUtils.showToastRes(R.string.common_error_unknown);
                break;
        }
    }

    /**
     * Each call starts a new sixty-second timer. With 59,400 ms left, integer division shows 59 in
     * the tip. When the timer finishes, the button comes back so another code can be requested.
     */
    public void setResendTime() {
        btCode.setEnabled(false);
        btCode.setVisibility(View.INVISIBLE);
        textTip.setVisibility(View.VISIBLE);
        textTip.setText(getString(R.string.resend_cloud_08, mPhone, MAX_WAITE_TIME / 1000));
        mCountDownTimer = new CountDownTimer(MAX_WAITE_TIME, DELAY_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer can fire while the activity is closing, so updates are skipped then;
                // the null checks cover fields that unbind sets to null.
                if (!isFinishing() && !isDestroyed()) {
                    if (textTip != null)
                        textTip.setText(getString(R.string.resend_cloud_08, mPhone, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing() && !isDestroyed()) {
                    if (textTip != null)
                        textTip.setVisibility(View.GONE);
                    if (btCode != null) {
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
        // Stops further ticks once the activity is gone.
        mCountDownTimer.cancel();
    }
}
