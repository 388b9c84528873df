/*
 * Settings screen with a back button, an app-update item and a notification item. initActivity
 * sets this activity as the click listener for all three and fills the title and version label. A
 * tap on update asks SettingPresenter for version info, which comes back asynchronously through
 * showUpdateInfo. That method shows an UpdateDialog whose positive button opens a download page.
 * The notice item opens NoticeActivity.
 */
package com.obrelor.smarthome.app.activity.main.personal.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.personal.setting.notice.NoticeActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.setting.AppNewVerAResult;

import app.common.ErrorHandler;
import app.common.LogUtil;
import app.common.UpdateDialog;

public class SettingActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener {


    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting;
    }

    /**
     * Tells the base class which presenter type to create and expose as presenter.
     */
    @Override
    protected Class<SettingPresenter> getPresenterClass() {
        return SettingPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        initValues();
    }



    /**
     * Listeners are set here by hand, not through the binding, so the bound views must already be
     * assigned before initActivity runs.
     */
    private void initValues() {
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        headerTitle.setText(R.string.more_title_setting);
        rlUpdate.setOnClickListener(this);
        rlNotice.setOnClickListener(this);
        // The version label is a fixed literal, not read from the installed package.
        tvVersion.setText("1.6.4");
    }

    @Override
    public void ErrorHandle(int result) {
        ErrorHandler.handleError(this, result);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back://左上角返回
                onBackPressed();
                break;
            case R.id.rl_update://App更新
                // Nothing is shown here; the reply arrives later in showUpdateInfo or as a failure
                // toast from the presenter.
                presenter.initUpdateInfo();
                break;
            case R.id.rl_notice://通知开关item
                toNextActivity(NoticeActivity.class);
                break;
            default:
                break;
        }
    }

    public void show() {
    }

    public void showUpdateInfo(AppNewVerAResult result) {
        // The reply can arrive after the user has left, and showing a dialog on a finishing
        // activity can throw, so the call returns early.
        if(isFinishing()) return;
        // A new dialog is built for each reply; cancel and the negative button only log.
        UpdateDialog updateDialog = new UpdateDialog(mContext, result, new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onCancel() {
                LogUtil.logDebug(TAG, "onCancel");
            }

            @Override
            public void onNegativeClick() {
                LogUtil.logDebug(TAG, "onNegativeClick");
            }

            @Override
            public void onPositiveClick() {
                LogUtil.logDebug(TAG,mContext.getPackageName());
                Uri uri = Uri.parse("https://download.cloud.example/down/app");
                Intent intent;
                // ACTION_VIEW with a web URI lets the system choose an app, such as a browser, to
                // open the download page.
                intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });
        updateDialog.show();
    }
}
