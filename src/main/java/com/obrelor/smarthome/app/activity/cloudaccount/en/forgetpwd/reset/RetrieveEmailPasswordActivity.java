/*
 * Shows the check-your-email step of password recovery, with a resend button that asks
 * RetrieveEmailPasswordPresenter to send the recovery email again. The account arrives in the
 * "username" intent extra, which EnRetrievePswActivity.toNextActivity writes. Error codes are
 * handed to the shared ErrorHandler.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.forgetpwd.reset;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;

import app.common.ErrorHandler;

public class RetrieveEmailPasswordActivity extends BaseActivity<RetrieveEmailPasswordPresenter> implements View.OnClickListener {
    @BindView(R.id.bt_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.bt_retrieve_password_resend)
    TextView btRetrievePasswordResend;
    public String username;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_en_retrieve_password_send;
    }

    @Override
    protected Class<RetrieveEmailPasswordPresenter> getPresenterClass() {
        return RetrieveEmailPasswordPresenter.class;
    }

    private void initValues() {

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.check_email);
        btRetrievePasswordResend.setOnClickListener(this);
        setResendTime();
    }


    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
        // Read after initValues, which does not use it. A missing extra leaves it null, and resend
        // then sends a null EMAIL.
        username = getIntent().getStringExtra("username");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                onBackPressed();
                break;
            case R.id.bt_retrieve_password_resend:
                presenter.resendEmail(username);
                break;
        }
    }

    public void setResendTime() {
    }

    @Override
    public void ErrorHandle(int code) {
        // Unlike EnRetrievePswActivity, this screen passes every code to the app-wide ErrorHandler
        // with this activity as the context.
        ErrorHandler.handleError(this, code);
    }
}
