/*
 * Hosts the leave-home screen. On start it asks LeavePresenter for the device's saved leave
 * schedule, and the presenter calls initFragment back with the reply, or with null on failure.
 * initFragment builds a two-page pager, with the set page at index 0 and the show page at index 1,
 * and picks page 1 only when the reply carries a serial number. When the set page saves a schedule
 * it calls setShowFragment, which switches to page 1 and hands over the new item. A one-time guide
 * popup is shown on resume until a preference flag reads "1".
 */
package com.obrelor.smarthome.app.activity.device.leave;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import click.ClickUtils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.device.leave.set.LeaveSetFragment;
import com.obrelor.smarthome.app.activity.device.leave.show.LeaveShowFragment;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.leave.LeaveItem;
import com.obrelor.smarthome.app.widget.NoSmothViewPager;
import com.obrelor.smarthome.app.widget.adapter.FragmentListAdapter;

import java.util.ArrayList;

import app.common.PreferenceUtils;

public class LeaveActivity extends BaseActivity<LeavePresenter> implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.leave_content_pager)
    NoSmothViewPager leaveContentPager;
    private ArrayList<Fragment> mFragments;
    private LeaveShowFragment showFragment;
    private int mSeletedPage = 0;
    /**
     * Created lazily by showFirstInfo and then reused, so repeated resumes never build a second
     * popup.
     */
    private PopupWindow firstPop;
    private LeaveSetFragment setFragment;
    private String sn;
    private String devType;
    /**
     * The same key is written into both fragments' argument bundles, so the device type read here
     * reaches them unchanged.
     */
    private final String DEVICE_TYPE_KEY = "dev_type";

    private void showFirstInfo(){
        if(firstPop == null){
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.pop_leave_first, null);

            firstPop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view.findViewById(R.id.btn_closed).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    firstPop.dismiss();
                }
            });

            firstPop.setBackgroundDrawable(new BitmapDrawable());
            firstPop.setFocusable(true);
        }

        if (!firstPop.isShowing()) {
            // Showing is posted to the pager so it runs after the current layout pass, when the
            // decor view can anchor a popup window.
            leaveContentPager.post(new Runnable() {
                @Override
                public void run() {
                    firstPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            });
        }

        // The flag is written as soon as the popup is requested, so onResume skips the guide on
        // later visits even if the user never closes it.
        PreferenceUtils.putString("AppInfoDir", "first_leave", "1");
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_leave;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        leaveContentPager.addOnPageChangeListener(this);
        tvToolbarTitle.setText(R.string.leave_home);
        Bundle bundle = getIntent().getExtras();
        sn = bundle.getString("data", "");
        // Falls back to the application's current device type when the caller passed none.
        devType = bundle.getString(DEVICE_TYPE_KEY, mApp.getDevType());
        presenter.getLeave(sn, devType);
    }

    public void initFragment(LeaveItem leaveItem) {
        // The reply can arrive after the user has left, so fragments are not built on a finishing
        // activity.
        if (isFinishing()) return;

        Bundle bundle = new Bundle();
        bundle.putString("sn", sn);
        bundle.putString(DEVICE_TYPE_KEY, devType);
        if(leaveItem != null){
            bundle.putSerializable("data", leaveItem);
        }

        // Fragments and adapter are built only on the first call. Later calls keep the original
        // arguments and only change the selected page.
        if(mFragments == null){
            mFragments = new ArrayList<>();
            setFragment = new LeaveSetFragment();
            setFragment.setArguments(bundle);
            showFragment = new LeaveShowFragment();
            showFragment.setArguments(bundle);
            mFragments.add(setFragment);
            mFragments.add(showFragment);
            leaveContentPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), mFragments));
        }

        // For example, a null reply or a serial number of "" opens the set page 0, and any
        // non-empty serial number opens the show page 1.
        setSelect((leaveItem == null || TextUtils.isEmpty(leaveItem.getSerial_num())) ? 0 : 1);

    }

    @OnClick({R.id.toolbar_left})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.toolbar_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        mSeletedPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        String firstLeave = PreferenceUtils.getString("AppInfoDir", "first_leave");
        if(TextUtils.isEmpty(firstLeave) || firstLeave.equals("0")){
            //说明没有展示过离家接口,需要展示一次指南页面
            showFirstInfo();
        }
    }

    public void setSelect(int position) {
        if (isFinishing()) return;
        mSeletedPage = position;
        leaveContentPager.setCurrentItem(position);
    }

    public void setShowFragment(LeaveItem leaveItem) {
        // Switches to the show page first, then passes the item on only if the show fragment
        // exists, which holds once initFragment has run.
        setSelect(1);
        if (showFragment != null) {
            showFragment.setLeaveItem(leaveItem);
        }
    }
}
