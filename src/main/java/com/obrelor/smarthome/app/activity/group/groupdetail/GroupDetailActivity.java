/*
 * Shows one group with an on/off image and keeps its state current by polling. onResume requests
 * the group, and every reply, success or failure, makes the presenter call autoRefresh.
 * autoRefresh schedules one getGroup after 3000 ms, so requests repeat roughly every 3 s while the
 * screen is visible; onPause disposes the pending timer to stop the chain. Tapping the image asks
 * the presenter to switch the group to the opposite action, and the menu button opens
 * GroupSettingActivity with the group id and shared flag.
 */
package com.obrelor.smarthome.app.activity.group.groupdetail;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.group.groupsetting.GroupSettingActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.device.GroupItem;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GroupDetailActivity extends BaseActivity<GroupDetailPresenter> implements View.OnClickListener {
    @BindView(R.id.ib_back)
    ImageButton btnBack;
    @BindView(R.id.ib_menu)
    ImageButton ibMenu;
    @BindView(R.id.tv_title_center)
    TextView headerTitle;

    @BindView(R.id.iv_act)
    ImageView ivAct;
    /**
     * Group passed in the "data" extra; its status seeds the image and its mark seeds the title
     * before the first poll.
     */
    private GroupItem groupDev;
    private String group_id;
    private int act;
    /**
     * getInt also yields 0 when the extra is absent; the value is only forwarded to the settings
     * screen.
     */
    private int isShared = 0;//不是共享设备
    private Disposable mDisposable;
    private final int REFRESH_TIME = 3000;
    private String mGroupName;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected Class<GroupDetailPresenter> getPresenterClass() {
        return GroupDetailPresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Bundle b = getIntent().getExtras();
        groupDev = (GroupItem) b.get("data");
        group_id = b.getString("group_id");
        showAct(groupDev.getStatus());
        isShared = b.getInt("isShared");
        mGroupName = groupDev.getMark();
        headerTitle.setText(TextUtils.isEmpty(mGroupName) ? getString(R.string.group_name_default) : mGroupName);
        ibMenu.setImageResource(R.drawable.selector_edit);
        btnBack.setOnClickListener(this);
        ibMenu.setOnClickListener(this);
        ivAct.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_menu:
                Bundle b = new Bundle();
                b.putString("group_id", group_id);
                b.putInt("isShared", isShared);
                toNextActivity(GroupSettingActivity.class, b);
                break;
            case R.id.iv_act:
                // act holds the last shown state: 0 requests action 1, 1 requests action 0, and
                // any other value sends nothing.
                if (act == 0) {
                    presenter.exeGroup(group_id, 1);
                } else if (act == 1) {
                    presenter.exeGroup(group_id, 0);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Records act and picks the image: 1 shows the unclose selector, and any other value shows the
     * open selector. The null check covers calls that arrive after the view binding has cleared
     * ivAct.
     */
    public void showAct(int act) {
        if (isFinishing()) {
            return;
        }
        if (ivAct == null) {
            return;
        }

        this.act = act;
        if (act == 1) {
            ivAct.setImageResource(R.drawable.selector_device_unclose);
            return;
        }
        ivAct.setImageResource(R.drawable.selector_device_open);
    }


    /**
     * Disposes any timer still pending so at most one refresh is scheduled. It then starts a
     * one-shot timer whose tick is delivered on the main thread and requests the group status.
     */
    public void autoRefresh() {
        if (mDisposable != null && !mDisposable.isDisposed()) {//已经在定时，重置时间
            mDisposable.dispose();
        }
        Observable.timer(REFRESH_TIME, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override

            public void onSubscribe(Disposable d) {
                // Stores the new subscription so onResume, onPause and the next autoRefresh can
                // cancel it.
                if (mDisposable != null) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                mDisposable = d;
            }


            @Override
            public void onNext(Long aLong) {
                if (presenter != null) {
                    presenter.getGroup(GroupDetailActivity.this.group_id);//请求状态
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void ErrorHandle(int errorcode) {
        super.ErrorHandle(errorcode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels a pending timer before requesting right away, so the poll restarts from this
        // request instead of running twice.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        presenter.getGroup(group_id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * A null or empty name falls back to the default group name string.
     */
    public void refreshGroupName(String gname) {
        if (isFinishing()) {
            return;
        }
        if (headerTitle != null) {
            headerTitle.setText(TextUtils.isEmpty(gname) ? getString(R.string.group_name_default) : gname);
        }
    }
    /**
     * Unlike refreshGroupName, this stores the mark in mGroupName and shows it as given, with no
     * default for an empty value.
     */
    public void showGroupMark(String mark){
        if (headerTitle != null) {
            mGroupName=mark;
            headerTitle.setText(mark);
        }
    }
}
