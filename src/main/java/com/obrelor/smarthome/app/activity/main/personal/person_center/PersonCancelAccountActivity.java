/*
 * Lets the user close their account from a screen with a back button and a close-account button,
 * both routed to onClick once the activity's view bindings attach the listeners. The close button
 * lazily builds one confirmation dialog and reuses it. Confirming shows the loading indicator and
 * calls PersonCancelAccountPresent.doCloseAccount. When the server accepts, the presenter calls
 * toNext, which starts a fresh task on the next screen.
 */
package com.obrelor.smarthome.app.activity.main.personal.person_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.widget.dialog.CloseAccountDailog;

import click.ClickUtils;

public class PersonCancelAccountActivity extends BaseActivity<PersonCancelAccountPresent> {

    /**
     * Fast repeated taps are dropped by ClickUtils.isFastClick before the switch, on top of the
     * debouncing listener the binding installs.
     */
    @OnClick({R.id.btn_back, R.id.btn_close_account})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view))
            return;
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_close_account:
                showCloseActDialog();
                break;
        }
    }

    @BindView(R.id.header_title)
    TextView tvToolbarTitle;
    private CloseAccountDailog mCloseAct;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_person_cancel_account;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        tvToolbarTitle.setText(R.string.close_account);
    }

    /**
     * The dialog is kept in mCloseAct, so later taps reuse one instance and its listener; the
     * isShowing check stops show being called on a dialog already on screen.
     */
    private void showCloseActDialog() {
        if(mCloseAct == null){
            mCloseAct = new CloseAccountDailog(mContext);
            // A non-cancelable dialog is not dismissed by back or an outside tap, so the user must
            // press one of its buttons.
            mCloseAct.setCancelable(false);
            mCloseAct.setDialogListener(new CloseAccountDailog.CloseAccountDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // Loading is shown before the request starts; the presenter hides it on both
                    // success and failure.
                    showLoading();
                    presenter.doCloseAccount();
                }
            });
        }
        if(!mCloseAct.isShowing())
            mCloseAct.show();
    }


    /**
     * NEW_TASK together with CLEAR_TASK drops the existing back stack, so after the account is
     * closed back cannot return to the signed-in screens.
     */
    public void toNext(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
