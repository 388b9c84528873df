/*
 * Collects the account email for password recovery and hands it to EnRetrievePswPresenter, which
 * calls back into this screen. The next button stays disabled while the input is empty, and any
 * edit hides the account error line. The presenter drives the rest: it calls showLoging before the
 * request and hideLoging when the request ends. It then calls showScuccess or ErrorHandle.
 * Confirming the success dialog closes it and leaves this screen.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.forgetpwd.input;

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
import com.obrelor.smarthome.app.widget.ClearEditText;

import app.common.MessageDialog;
import dialog.LoadingDialog;

public class EnRetrievePswActivity extends BaseActivity<EnRetrievePswPresenter> implements View.OnClickListener {
    @BindView(R.id.bt_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.et_user_account)
    ClearEditText etUserAccount;
    @BindView(R.id.bt_retrieve_password_next)
    TextView btRetrievePasswordNext;
    @BindView(R.id.tv_account_error)
    TextView tvAccountError;

    /**
     * A new dialog is created on each showLoging call, and hideLoging dismisses the one made last.
     * The two calls must therefore come in pairs, with show first.
     */
    public LoadingDialog bottomDialog;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_en_retrieve_password;
    }

    @Override
    protected Class<EnRetrievePswPresenter> getPresenterClass() {
        return EnRetrievePswPresenter.class;
    }

    private void initValues() {
        btRetrievePasswordNext.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.retrieve_password_title);
        // The button starts disabled because the field starts empty, and afterTextChanged
        // re-evaluates it on every edit.
        btRetrievePasswordNext.setEnabled(false);
        etUserAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides an old error as soon as the user types, before afterTextChanged recomputes
                // the button state.
                tvAccountError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                isBtnEnable();
            }
        });
    }

    private void isBtnEnable() {
        // The button is enabled when the raw text has at least one character. Input made only of
        // spaces therefore enables it, and onClick trims such input to an empty string before
        // sending it.
        btRetrievePasswordNext.setEnabled(!TextUtils.isEmpty(etUserAccount.getText().toString()));
    }


    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                onBackPressed();
                break;
            case R.id.bt_retrieve_password_next:
                // The trimmed text goes to the presenter, which checks the email format before
                // sending any request.
                presenter.requestRestAccount(etUserAccount.getText().toString().trim());
                break;
        }
    }

    @Override
    public void ErrorHandle(int code) {
        switch (code) {
            case ErrorCode.ERR_USER_NON_EXIST:
                tvAccountError.setText(R.string.account_error_rule);
                tvAccountError.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showLoging() {
        bottomDialog = new LoadingDialog(mContext, LoadingDialog.TYPE_LOADING);
        bottomDialog.show();

    }

    public void hideLoging() {
        bottomDialog.dismiss();

    }

    public void showScuccess() {
        MessageDialog mDialog = new MessageDialog(mContext, 0, getResources().getString(R.string.retrieve_password_success));
        // The window background is made transparent before show, so only the dialog's own layout
        // is visible.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
        // The listener is set after show; confirming dismisses the dialog and then backs out of
        // this screen.
        mDialog.setListener(new MessageDialog.ActionListener() {
            @Override
            public void onClick() {
                mDialog.dismiss();
                onBackPressed();
            }
        });

    }

    /**
     * Starts clz with the account under the "username" extra, which is the key
     * RetrieveEmailPasswordActivity reads in initActivity.
     */
    public void toNextActivity(Class clz, String username) {
        Intent intent = new Intent(this, clz);
        intent.putExtra("username", username);
        startActivity(intent);
    }
}
