/*
 * Account screen that shows the account name and lets users who log in with a password change it
 * in a collapsible panel. It also offers account cancellation and logout. initActivity reads the
 * login kind from preferences once, fills in the name, and asks the presenter for account info,
 * which comes back through showAccount. savePassword checks lengths and the confirmation locally
 * before calling the presenter, which answers through showPasswordChanged or ErrorHandle. toNext
 * starts a screen in a cleared task.
 */
package com.obrelor.smarthome.app.activity.main.personal.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.personal.person_center.PersonCancelAccountActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.NetWorkUtils;
import com.obrelor.smarthome.app.network.constants.ErrorCode;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

import app.common.ConfirmDialog;
import app.common.PreferenceUtils;
import app.common.SmartHomeUtils;
import app.common.ToastUtils;
import click.ClickUtils;

/**
 * 我的账号：显示当前账号，修改密码（第三方登录的账号没有密码，不显示），注销账号，退出登录
 */
public class MyAccountActivity extends BaseActivity<MyAccountPresenter> {
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.ll_change_password)
    LinearLayout llChangePassword;
    @BindView(R.id.et_old_psw)
    DisplayPasswordEditText etOldPsw;
    @BindView(R.id.et_new_psw)
    DisplayPasswordEditText etNewPsw;
    @BindView(R.id.et_new_psw_confirm)
    DisplayPasswordEditText etNewPswConfirm;
    @BindView(R.id.text_err)
    TextView textErr;

    /**
     * Set once in initActivity. It controls whether the change-password entry is shown and whether
     * showAccount may replace the name.
     */
    private boolean isThirdLogin;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected Class<MyAccountPresenter> getPresenterClass() {
        return MyAccountPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        headerTitle.setText(R.string.my_account);
        // 第三方登录（"0" 为 "1"）时显示第三方昵称，且账号没有可修改的密码
        isThirdLogin = "1".equals(PreferenceUtils.getString("cloud_login", "0"));
        String niceName = PreferenceUtils.getString("cloud_login", "niceName");
        // When the login is not third-party, or the nickname is empty, the name comes from the
        // user name that NetWorkUtils keeps.
        tvAccountName.setText(isThirdLogin && !TextUtils.isEmpty(niceName) ? niceName : NetWorkUtils.getInstence().getUserName());
        // Third-party accounts never see the password entry, so savePassword cannot be reached for
        // them.
        rlChangePassword.setVisibility(isThirdLogin ? View.GONE : View.VISIBLE);
        llChangePassword.setVisibility(View.GONE);
        textErr.setVisibility(View.GONE);
        // One filter instance is shared by all three password fields.
        InputFilter[] filters = new InputFilter[]{filter};
        etOldPsw.setFilters(filters);
        etNewPsw.setFilters(filters);
        etNewPswConfirm.setFilters(filters);
        presenter.getAccountInfo();
    }

    /**
     * 显示服务器记录的账号名（第三方登录时仍显示第三方昵称）
     */
    public void showAccount(String account) {
        // The server name is ignored for third-party logins and when it is empty, so the name from
        // initActivity stays.
        if (!isThirdLogin && !TextUtils.isEmpty(account)) {
            tvAccountName.setText(account);
        }
    }

    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" drops the whole inserted chunk if any character in it is CJK; for
            // example, pasting "ab中" inserts nothing. Returning null keeps the input as typed.
            if (SmartHomeUtils.containsCjk(source.toString())) {
                return "";
            }
            return null;
        }
    };

    @OnClick({R.id.btn_back, R.id.rl_change_password, R.id.bt_save_psw, R.id.rl_close_account, R.id.bt_logout})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.rl_change_password:
                // Each tap toggles the panel between shown and hidden.
                llChangePassword.setVisibility(llChangePassword.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.bt_save_psw:
                savePassword();
                break;
            case R.id.rl_close_account:
                toNextActivity(PersonCancelAccountActivity.class);
                break;
            case R.id.bt_logout:
                showLogoutDialog();
                break;
        }
    }

    private void savePassword() {
        // Clears the previous error so that only the current check's message shows.
        textErr.setVisibility(View.GONE);
        String oldPsw = etOldPsw.getText().toString();
        String newPsw = etNewPsw.getText().toString();
        // Only the old and new passwords are length-checked. The confirmation must equal the new
        // password, so its length follows from the match.
        if (!DetectedDataValidation.isPasswordLengthValid(oldPsw) || !DetectedDataValidation.isPasswordLengthValid(newPsw)) {
            showError(R.string.psw_error);
        } else if (!newPsw.equals(etNewPswConfirm.getText().toString())) {
            showError(R.string.new_psw_not_same);
        } else {
            presenter.changePassword(oldPsw, newPsw);
        }
    }

    private void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mContext, getString(R.string.logout), getString(R.string.logout_tip));
        dialog.show();
        dialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onClick() {
                presenter.logOut();
            }
        });
    }

    private void showError(int resId) {
        textErr.setText(resId);
        textErr.setVisibility(View.VISIBLE);
    }

    /**
     * 密码已修改：清空输入并收起
     */
    public void showPasswordChanged() {
        ToastUtils.showToastRes(R.string.change_password_success);
        etOldPsw.setText("");
        etNewPsw.setText("");
        etNewPswConfirm.setText("");
        llChangePassword.setVisibility(View.GONE);
    }

    @Override
    public void ErrorHandle(int responseCode) {
        switch (responseCode) {
            // Only a wrong old password is shown inline. Every other code goes to the base
            // handler.
            case ErrorCode.ERR_OLD_PASSWD:
                showError(R.string.old_password_wrong);
                break;
            default:
                super.ErrorHandle(responseCode);
                break;
        }
    }

    /**
     * 跳转并清空任务栈，退出登录后不能再返回已登录的页面
     */
    public void toNext(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
