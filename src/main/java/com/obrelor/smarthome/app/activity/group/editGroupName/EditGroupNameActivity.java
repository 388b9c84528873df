/*
 * Lets the user rename a group. The group id and current name arrive as intent extras, and the
 * name is shown in an editable field. Save is enabled only while the text is non-empty and
 * SmartHomeUtils.isBlank returns false for it. Pressing Save runs the same check and passes the id
 * and new text to the presenter's uptGroup, which closes the screen on success.
 */
package com.obrelor.smarthome.app.activity.group.editGroupName;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;

import app.common.SmartHomeUtils;

public class EditGroupNameActivity extends BaseActivity<EditGroupNamePresenter> implements View.OnClickListener {
    @BindView(R.id.ib_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title_center)
    TextView headerTitle;
    @BindView(R.id.bt_save)
    TextView btSave;
    @BindView(R.id.et_name)
    EditText etName;

    private String group_id;
    private String mark;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_edit_group_name;
    }

    /**
     * Re-evaluates the Save button after every edit, including the programmatic setText in
     * initActivity.
     */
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

    /**
     * Enables Save only when the text is non-empty and isBlank rejects it; an empty field, for
     * example, leaves Save disabled.
     */
    private void isBtnEnable() {
        if (!TextUtils.isEmpty(etName.getText().toString()) && !SmartHomeUtils.isBlank(etName.getText().toString())) {
            btSave.setEnabled(true);
        } else {
            btSave.setEnabled(false);
        }
    }


    @Override
    protected Class<EditGroupNamePresenter> getPresenterClass() {
        return EditGroupNamePresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle b = getIntent().getExtras();
        group_id = b.getString("group_id");
        mark = b.getString("mark");

        // Both watchers are attached before setText(mark), so the initial text already passes
        // through them and Save starts in the matching state; with no mark the field is empty and
        // Save stays disabled.
        etName.addTextChangedListener(textWatcher);
        etName.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(32));
        headerTitle.setText(R.string.edit_group_name);
        btnBack.setVisibility(View.VISIBLE);
        etName.setText(mark);
        // Puts the cursor after the existing name so typing appends to it.
        if (!TextUtils.isEmpty(mark)) {
            etName.setSelection(etName.getText().length());
        }
        btnBack.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;

            case R.id.bt_save:
                // Repeats the enable check so a click cannot send an empty or blank name even if
                // the button state is stale.
                if (!TextUtils.isEmpty(etName.getText().toString()) && !SmartHomeUtils.isBlank(etName.getText().toString())) {
                    presenter.uptGroup(group_id, etName.getText().toString());
                }
                break;
        }
    }

    @Override
    public void ErrorHandle(int errorcode) {
        super.ErrorHandle(errorcode);
    }
}
