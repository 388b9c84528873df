/*
 * Shows the settings screen for one group, identified by the "group_id" and "isShared" extras. It
 * offers rows to rename the group, manage its devices and manage sharing, plus a toolbar button
 * that deletes the group. Each onResume has the presenter refetch the group and its share list.
 * showGroup fills in the device count and name and keeps the name in mark, while getSharedAccount
 * records whether any accounts share the group. Row clicks forward group_id together with mark,
 * isShared or type 2, so mark is null until the first group response arrives.
 */
package com.obrelor.smarthome.app.activity.group.groupsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.settings.share.AddShareActivity;
import com.obrelor.smarthome.app.activity.device.settings.share.sharelist.ShareListActivity;
import com.obrelor.smarthome.app.activity.group.deletegroupdevice.DeleteGroupDeviceActivity;
import com.obrelor.smarthome.app.activity.group.editGroupName.EditGroupNameActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.group.GroupDev;
import com.obrelor.smarthome.app.network.bean.share.ShareList;

import app.common.ConfirmDialog;

public class GroupSettingActivity extends BaseActivity<GroupSettingPresenter> implements View.OnClickListener {


    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.bt_delete)
    TextView btDelete;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;

    @BindView(R.id.ib_toolbar_menu)
    ImageButton ibToolbarMenu;
    private String group_id;
    private String mark;
    /**
     * A value of 1 hides the share row, and the value is forwarded unchanged to the device screen.
     */
    private  int isShared = 0;
    /**
     * Starts as true, so the share row opens the share list until a share response reports no
     * accounts. A failed share request leaves the last value in place.
     */
    private boolean hasSharedAccounts = true;


    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_setting;
    }

    @Override
    protected Class<GroupSettingPresenter> getPresenterClass() {
        return GroupSettingPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        group_id = bundle.getString("group_id");
        // getInt returns 0 when the extra is absent, which keeps the share row visible.
        isShared = bundle.getInt("isShared");
        if (isShared == 1) {
            rlShare.setVisibility(View.GONE);
        }

        headerTitle.setText(R.string.group_management_manage);
        btnBack.setVisibility(View.VISIBLE);
        ibToolbarMenu.setVisibility(View.VISIBLE);
        ibToolbarMenu.setImageResource(R.mipmap.ic_delete);
        btnBack.setOnClickListener(this);
        ibToolbarMenu.setOnClickListener(this);
        rlDevice.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlShare.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.rl_name:
                Bundle nameBundle = new Bundle();
                nameBundle.putString("group_id", group_id);
                nameBundle.putString("mark", mark);
                toNextActivity(EditGroupNameActivity.class, nameBundle);
                break;
            case R.id.rl_device:
                Bundle deviceBundle = new Bundle();
                deviceBundle.putString("group_id", group_id);
                deviceBundle.putInt("isShared", isShared);
                toNextActivity(DeleteGroupDeviceActivity.class, deviceBundle);
                break;
            case R.id.rl_share:
                Bundle bundle = new Bundle();
                bundle.putString("group_id", group_id);
                bundle.putInt("type", 2);
                // Opens the existing list when accounts are known to share the group, and
                // otherwise goes straight to adding one.
                if (hasSharedAccounts) {
                    toNextActivity(ShareListActivity.class, bundle);
                } else {
                    toNextActivity(AddShareActivity.class, bundle);
                }
                break;

            case R.id.ib_toolbar_menu:
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        // mark fills the placeholder in the message. It is still null if showGroup has not run
        // yet.
        String message = getString(R.string.group_delete_sure, mark);
        ConfirmDialog infoDialog = new ConfirmDialog(mContext, getResources().getString(R.string.group_delete_title), message);
        infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        infoDialog.show();
        // The delete request is sent only when the user confirms. Dismissing the dialog sends
        // nothing.
        infoDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onClick() {
                presenter.delGroup(group_id);
            }
        });
    }

    @Override
    public void ErrorHandle(int errorCode) {
        super.ErrorHandle(errorCode);
    }

    /**
     * Fetching in onResume rather than initActivity means renames or device changes made on the
     * next screens show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getGroup(group_id);
        presenter.getGroupShare(group_id);
    }

    public void getSharedAccount(ShareList shareList) {
        // Both a null list and a list with zero accounts give false, which sends the share row to
        // the add screen.
        hasSharedAccounts = shareList != null && shareList.getAccounts().size() != 0;
    }
    public void showGroup(GroupDev item) {

        // Ignores responses that arrive after the activity is finishing or its views have been
        // unbound.
        if(isFinishing()||tvNum==null||tvName==null||item == null){
            return;
        }
        // Null rules show as "0" devices, and a group with three rules shows "3".
        if(item.getRules()==null) {tvNum.setText("0");}
        else{
            tvNum.setText(item.getRules().size() + "");}
        mark = item.getMark();
        tvName.setText(item.getMark());
    }

}
