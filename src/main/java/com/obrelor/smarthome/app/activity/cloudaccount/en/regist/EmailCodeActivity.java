/*
 * Screen where the user enters a six-character code sent to the email address passed in through
 * the intent, for either registration or password retrieval as chosen by the register_flag extra.
 * On entry it starts a 60-second cooldown before the resend button can be used. Pressing resend
 * asks EmailCodePresenter for a new code, and on success the presenter calls setResendTime to
 * restart the cooldown. Typing six characters makes the presenter check the code, and the
 * presenter then calls either toNextActivity or ErrorHandle. The presenter also drives the loading
 * dialog through showRegisting and hideRegisting.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.constants.ErrorCode;

import dialog.LoadingDialog;

public class EmailCodeActivity extends BaseActivity<EmailCodePresenter> implements TextWatcher {

    /** 重新获取验证码间隔 */
    private final int MAX_WAITE_TIME = 60 * 1000;
    /**
     * Tick period for the cooldown. With the 60,000 ms total this updates the button label about
     * once per second.
     */
    private final int DELAY_TIME = 1000;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_regist_by_email)
    TextView btRegistByEmail;
    @BindView(R.id.text_err)
    TextView textErr;

    public String username;
    /**
     * Stays false when the intent has no extras. It picks the toolbar title and the OP value the
     * presenter sends.
     */
    private boolean isRegister;
    public LoadingDialog bottomDialog;
    /**
     * Only one cooldown timer is kept; setResendTime cancels the previous one before replacing it.
     */
    private CountDownTimer mCountDownTimer;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_regist_email_code;
    }

    @Override
    protected Class<EmailCodePresenter> getPresenterClass() {
        return EmailCodePresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            username = extras.getString("username", "");
            isRegister = extras.getBoolean("register_flag");
        }
        tvToolbarTitle.setText(isRegister ? R.string.activity_retrieve_psd_register : R.string.activity_retrieve_psd);


        // Starts the cooldown at once, so the resend button is disabled when the screen first
        // opens.
        setResendTime();
        btRegistByEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getVerifyCode(username,isRegister);

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etCode.addTextChangedListener(this);
    }



    /**
     * 再次发送验证码间隔
     */
    public void setResendTime() {
        // The button stays disabled for the whole countdown and is re-enabled only in onFinish, so
        // codes cannot be requested more often than once per cooldown.
        btRegistByEmail.setEnabled(false);
        // Cancelling first stops an older timer from also writing to the button after a resend
        // restarts the count.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(MAX_WAITE_TIME, DELAY_TIME) {

            @Override
            public void onFinish() {

                // Timer callbacks can still arrive while the activity is closing. Returning early
                // avoids touching its views then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (btRegistByEmail != null) {
                    btRegistByEmail.setText(R.string.reget_code);
                    btRegistByEmail.setEnabled(true);
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (btRegistByEmail != null) {
                    // Integer division truncates, so 45,300 ms left shows the reget_code text
                    // followed by (45).
                    String tips = getString(R.string.reget_code) + "(" + millisUntilFinished / 1000 + ")";
                    btRegistByEmail.setText(tips);
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks after the screen is destroyed.
        mCountDownTimer.cancel();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit clears the previous error message before the length is checked.
        textErr.setText("");
        textErr.setVisibility(View.GONE);

        // Every change that leaves exactly six characters sends a check, including deleting back
        // to six from seven. Other lengths send nothing.
        if (s.toString().length() == 6) {
            String vercode = etCode.getText().toString();
            presenter.doVerifyCode(username,vercode,isRegister);
        }
    }


    /**
     * 跳转到下一页面，携带邮箱账号和验证码
     *
     * @param username 邮箱账号
     */
    public void toNextActivity(Class mClass, String username, String vercode) {
        // The extras keys username and code are the ones EmailResetActivity reads back in its
        // initActivity.
        Intent intent = new Intent(this, mClass);
        intent.putExtra("username", username);
        intent.putExtra("code", vercode);
        startActivity(intent);
    }

    @Override
    public void ErrorHandle(int responseCode) {
        // Only the listed codes set a message. Any other code leaves the error label as it was.
        switch (responseCode) {
            case ErrorCode.ERR_ONE_HOUR_SMS_OVERFLOW:
                textErr.setText(R.string.account_freeze_tips);
                textErr.setVisibility(View.VISIBLE);
                break;
            case ErrorCode.ERR_ONE_DAY_SMS_OVERFLOW:
                textErr.setText(R.string.error_code_60013);
                textErr.setVisibility(View.VISIBLE);
                break;
            case ErrorCode.ERR_LAST_VA_CODE_STILL_VALID:
                textErr.setText(R.string.error_code_60011);
                textErr.setVisibility(View.VISIBLE);
                break;
            case ErrorCode.ERR_VA_CODE_MISMATCH:
                textErr.setText(R.string.error_code_60005);
                textErr.setVisibility(View.VISIBLE);
                break;
            case ErrorCode.ERR_VA_CODE_TIMEOUT:
                textErr.setText(R.string.error_code_60006);
                textErr.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    public void showRegisting() {
        // Each call creates a new dialog, and hideRegisting dismisses whichever one was created
        // last.
        bottomDialog = new LoadingDialog(mContext, LoadingDialog.TYPE_LOADING);
        bottomDialog.show();
    }

    public void hideRegisting() {
        bottomDialog.dismiss();
    }

}
