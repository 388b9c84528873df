/*
 * Lets the user add one account to the share list of either a device or a group, chosen by the
 * "type" extra. On start it reads the target id from the intent and asks AddSharePresenter for the
 * accounts already shared, which come back through getAllDevShare or getAllGroupShare. The add
 * button checks the typed account against that stored list before asking the presenter to add it.
 * The presenter then calls backLastPage on success or ErrorHandle with the failure code. All
 * visible errors go to the single tvAccountError line, and any edit hides it again.
 */
package com.obrelor.smarthome.app.activity.device.settings.share;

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
import com.obrelor.smarthome.app.activity.device.settings.share.sharelist.ShareListActivity;
import com.obrelor.smarthome.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddShareActivity extends BaseActivity<AddSharePresenter> implements View.OnClickListener {
    @BindView(R.id.bt_add)
    TextView btAdd;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.et_share)
    EditText etShare;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.tv_account_error)
    TextView tvAccountError;

    /**
     * Device sid or group id, according to type; it is sent with every presenter request from this
     * screen.
     */
    private String id;
    private String devType;
    /**
     * 1 普通设备和子设备分享
     * 2 一键开关分享
     */
    private int type;

    /**
     * Accounts already shared, replaced wholesale when the presenter's fetch answers. Until then
     * it is empty, so an add made earlier skips the duplicate check.
     */
    private List<String> devlist = new ArrayList<>();
    private List<String> grouplist = new ArrayList<>();


    /**
     * type is read first because it decides whether the id comes from "sid" or "group_id" and
     * which fetch runs.
     */
    private void initValues() {
        tvAccountError.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        devType = bundle.getString("dev_type");
        if (type == ShareListActivity.TYPE_DEV_SHARE) {
            id = bundle.getString("sid");
            presenter.getDevShare(id, devType);
        } else {
            id = bundle.getString("group_id");
            presenter.getGroupShare(id);
        }
        btnBack.setVisibility(View.VISIBLE);
        etShare.addTextChangedListener(textWatcher);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.share_user);
        btAdd.setOnClickListener(this);
    }

    /**
     * Any edit hides the shown error. After each change the add button is enabled only while the
     * untrimmed text is non-empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvAccountError.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            isBtnEnable();
        }
    };

    private void isBtnEnable() {
        btAdd.setEnabled(!TextUtils.isEmpty(etShare.getText().toString()));
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    @Override
    protected Class<AddSharePresenter> getPresenterClass() {
        return AddSharePresenter.class;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_share;
    }

    /**
     * Three codes each set their own message and show the error line; any other code leaves the
     * line as it was.
     */
    @Override
    public void ErrorHandle(int code) {
        switch (code) {
            case 7:
                tvAccountError.setText(R.string.dev_not_exist);
                tvAccountError.setVisibility(View.VISIBLE);
                break;
            case 25:
                tvAccountError.setText(R.string.error_share_count);
                tvAccountError.setVisibility(View.VISIBLE);
                break;
            case 26:
                tvAccountError.setText(R.string.error_account);
                tvAccountError.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void getAllDevShare(List<String> accounts) {
        devlist = accounts;
    }

    public void getAllGroupShare(List<String> accounts) {
        grouplist = accounts;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // The trimmed account is used for both the duplicate check and the request, so "
                // bob " matches a stored "bob".
                String account = etShare.getText().toString().trim();
                if (type == ShareListActivity.TYPE_DEV_SHARE) {
                    // A new account sends the request and returns. One already in the list falls
                    // through to the error_account message, and no request is sent.
                    if (!devlist.contains(account)) {
                        showLoading();
                        presenter.addDevShare(account, id, devType);
                        return;
                    }
                } else {
                    if (!grouplist.contains(account)) {
                        showLoading();
                        presenter.addGroupShare(account, id);
                        return;
                    }
                }

                tvAccountError.setText(R.string.error_account);
                tvAccountError.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * If the list loaded on entry was null or empty, a new ShareListActivity opens with the same
     * id, type and dev_type, and this screen finishes; otherwise it simply goes back. A device
     * with no shares yet therefore gets a fresh list screen.
     */
    protected void backLastPage() {
        Bundle bundle;
        if (type == ShareListActivity.TYPE_DEV_SHARE) {
            if (devlist == null || devlist.isEmpty()) {
                bundle = new Bundle();
                bundle.putString("sid", id);
            } else {
                onBackPressed();
                return;
            }
        } else {
            if (grouplist == null || grouplist.isEmpty()) {
                bundle = new Bundle();
                bundle.putString("group_id", id);
            } else {
                onBackPressed();
                return;
            }
        }
        bundle.putInt("type", type == ShareListActivity.TYPE_DEV_SHARE ? ShareListActivity.TYPE_DEV_SHARE : ShareListActivity.TYPE_GROUP_SHARE);
        bundle.putString("dev_type", devType);
        toNextActivity(ShareListActivity.class, bundle);
        finish();
    }



}
