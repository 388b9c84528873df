/*
 * Shows the accounts a device or group is shared with, and lets the user add or remove them. The
 * "type" extra picks device or group mode, and the id and dev_type extras are passed on to
 * ShareListPresenter calls. The list is fetched on start and again on each resume, and the
 * presenter feeds it to showShare. The add menu first refetches through a count request whose
 * answer reaches compareSize, which opens AddShareActivity only below the five-account limit.
 * Deleting is a long-press followed by a confirm dialog.
 */
package com.obrelor.smarthome.app.activity.device.settings.share.sharelist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.settings.share.AddShareActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.share.ShareList;

import java.util.List;

import app.common.ConfirmDialog;
import app.common.ErrorHandler;
import app.common.ToastUtils;
import click.ClickUtils;

public class ShareListActivity extends BaseActivity<ShareListPresenter> implements View.OnClickListener {

    /**
     * Values of the "type" extra shared with AddShareActivity; any value other than TYPE_DEV_SHARE
     * is treated as a group here.
     */
    public static final int TYPE_DEV_SHARE = 1;
    public static final int TYPE_GROUP_SHARE = 2;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.ib_menu)
    ImageButton ibMenu;
    @BindView(R.id.rv_share_list)
    RecyclerView rvShareList;
    private String sid;
    private String devType;
    private ShareAdapter shareAdapter;
    /**
     * Bound checked in compareSize: at this many accounts or more, adding is refused.
     */
    private int MAX_COUNT = 5;//最大分享数为5
    private boolean isMax;
    /**
     * Last list given to showShare. Long-press deletes index into it, so it must match what the
     * adapter shows.
     */
    private ShareList data;
    private int type;


    private void initValues() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        devType = bundle.getString("dev_type");
        if (type == ShareListActivity.TYPE_DEV_SHARE) {
            sid = bundle.getString("sid");
            presenter.getDevShare(sid, devType);
        } else {
            // In group mode the group id is kept in sid too, so the rest of the class uses one
            // field for both.
            sid = bundle.getString("group_id");
            presenter.getGroupShare(sid);
        }
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        ibMenu.setImageResource(R.drawable.icon_add);
        ibMenu.setOnClickListener(this);
        headerTitle.setText(R.string.shared_list);
    }


    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_share_list;
    }

    @Override
    protected Class<ShareListPresenter> getPresenterClass() {
        return ShareListPresenter.class;
    }

    /**
     * Refetches so the list reflects adds made on AddShareActivity; the presenter also calls this
     * after a delete succeeds to reload the list.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (type == ShareListActivity.TYPE_DEV_SHARE) {
            presenter.getDevShare(sid, devType);
        } else {
            presenter.getGroupShare(sid);
        }
    }

    @Override
    public void ErrorHandle(int code) {
        ErrorHandler.handleError(this, code);
    }

    /**
     * A null list, as sent when the count request fails, counts as below the limit and still opens
     * the add screen. For example, 4 accounts gives 4 >= 5 false, so AddShareActivity opens; 5
     * accounts shows the error_share_count toast instead. The group bundle carries no dev_type.
     */
    public void compareSize(ShareList shareList) {
        isMax = shareList != null && shareList.getAccounts() != null && shareList.getAccounts().size() >= MAX_COUNT;
        if (!isMax) {
            Bundle bundle;
            if (type == ShareListActivity.TYPE_DEV_SHARE) {
                bundle = new Bundle();
                bundle.putString("sid", sid);
                bundle.putInt("type", type);
                bundle.putString("dev_type", devType);
            } else {
                bundle = new Bundle();
                bundle.putString("group_id", sid);
                bundle.putInt("type", TYPE_GROUP_SHARE);
            }
            toNextActivity(AddShareActivity.class, bundle);
        } else {
            ToastUtils.showToastRes(R.string.error_share_count);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick flags are dropped before any action.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ib_menu:

                if (type == ShareListActivity.TYPE_DEV_SHARE) {
                    presenter.getDevShareCount(sid, devType);
                } else {
                    presenter.getGroupShareCount(sid);
                }
                break;
        }
    }

    /**
     * Skips updates once the activity is finishing or the list view is unbound, since the answer
     * can arrive after the screen is gone. Each call builds a new adapter and layout manager. An
     * empty list makes the RecyclerView INVISIBLE, so it keeps its space.
     */
    public void showShare(ShareList shareList) {
        if (isFinishing() || rvShareList == null) {
            return;
        }
        data = shareList;
        rvShareList.setVisibility(data.getAccounts().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        shareAdapter = new ShareAdapter(data.getAccounts());
        rvShareList.setLayoutManager(new LinearLayoutManager(mContext));
        rvShareList.setAdapter(shareAdapter);
        shareAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                final ConfirmDialog deleteDialog = new ConfirmDialog(mContext, getResources().getString(R.string.delete_shareuser),
                        getResources().getString(R.string.delete_shareuser_sub));
                deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                deleteDialog.show();
                deleteDialog.setListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        deleteDialog.dismiss();
                        if (type == TYPE_DEV_SHARE)
                            presenter.delDevShare(sid, data.getAccounts().get(position), devType);
                        else presenter.delGroupShare(sid, data.getAccounts().get(position));

                    }
                });
                return true;
            }
        });
    }

    private class ShareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ShareAdapter(List<String> data) {
            super(R.layout.share_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item, item);
            // The divider shows under every row but the last: with three items, positions 0 and 1
            // show it and position 2 hides it.
            helper.setVisible(R.id.divider, helper.getAdapterPosition() != getItemCount() - 1);

        }
    }
}
