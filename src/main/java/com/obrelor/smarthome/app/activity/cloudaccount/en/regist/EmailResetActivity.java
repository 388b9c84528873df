/*
 * Screen where the user sets a new password after a code has been verified, using the username and
 * code passed in by EmailCodeActivity. Both password fields reject input containing CJK
 * characters, and the confirm button is enabled only while both are non-empty. Pressing confirm
 * checks both lengths and that the two entries match. Only then does it ask EmailResetPresenter to
 * send the new password with the stored username and code.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.utils.DetectedDataValidation;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

import app.common.SmartHomeUtils;

public class EmailResetActivity extends BaseActivity<EmailResetPresenter> implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_toolbar_title)
    TextView headerTitle;
    @BindView(R.id.old_psw)
    DisplayPasswordEditText oldPsw;
    @BindView(R.id.new_psw)
    DisplayPasswordEditText newPsw;
    @BindView(R.id.retrieve_password_confirm)
    TextView retrievePasswordConfirm;
    @BindView(R.id.text_err1)
    TextView textErr1;
    @BindView(R.id.text_err2)
    TextView textErr2;

    /**
     * Filled from the username and code extras; both stay null if the intent has no extras.
     */
    String username;
    String vercode;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_regist_set_psd;
    }

    @Override
    protected Class getPresenterClass() {
        return EmailResetPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            username = extras.getString("username", "");
            vercode = extras.getString("code");
        }
        initView();

    }


    private void initView() {
        retrievePasswordConfirm.setOnClickListener(this);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.activity_retrieve_psd);
        oldPsw.addTextChangedListener(textWatcher);
        newPsw.addTextChangedListener(textWatcher);
        // setFilters replaces any existing filters on the field, so this single filter is the only
        // one applied.
        oldPsw.setFilters(new InputFilter[]{filter});
        newPsw.setFilters(new InputFilter[]{filter});


    }


    /**
     * Every edit hides both error labels and recomputes whether confirm is enabled.
     */
    private void isBtnEnable() {
        textErr1.setVisibility(View.GONE);
        textErr2.setVisibility(View.GONE);

        boolean flag = !TextUtils.isEmpty(oldPsw.getText().toString()) && !TextUtils.isEmpty(newPsw.getText().toString());
        retrievePasswordConfirm.setEnabled(flag);
    }

    /**
     * Returning empty text drops the whole inserted chunk, not just the CJK characters, so pasting
     * mixed Latin and CJK letters inserts nothing. Returning null keeps the input as typed.
     */
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            if (SmartHomeUtils.containsCjk(source.toString())) {
                return "";
            }
            return null;
        }

    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            isBtnEnable();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.retrieve_password_confirm) {
            // Checks run in order and stop at the first failure, so one press shows at most one
            // error label.
            if (!DetectedDataValidation.isPasswordLengthValid(oldPsw.getText().toString())) {
                textErr1.setVisibility(View.VISIBLE);
                textErr1.setText(R.string.error_code_80007);
                return;
            }
            if (!DetectedDataValidation.isPasswordLengthValid(newPsw.getText().toString())) {
                textErr2.setVisibility(View.VISIBLE);
                textErr2.setText(R.string.error_code_80007);
                return;
            }
            // The two fields must hold identical text, and a mismatch is reported under the second
            // field.
            if (!oldPsw.getText().toString().equals(newPsw.getText().toString())) {
                textErr2.setVisibility(View.VISIBLE);
                textErr2.setText(R.string.error_code_80008);
                return;
            }
            // Only the second field's text is sent; after the equality check it matches the first.
            presenter.doSetPassword(username,vercode,newPsw.getText().toString());

        }
    }
}
