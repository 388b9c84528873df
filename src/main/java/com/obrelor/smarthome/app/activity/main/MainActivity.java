/*
 * Hosts the home screen as a three-page pager (device, scene, personal) steered by a bottom radio
 * group. initActivity registers this activity as listener on both the pager and the radio group,
 * then calls initMainFragment. On its first call, initMainFragment builds the fragment list and
 * adapter; on later calls it only moves back to the remembered page. A radio check moves the pager
 * to the matching page, and each page selection records its index in mSeletedPage. The view fields
 * are filled by MainActivity_ViewBinding and must be bound before initActivity uses them.
 */
package com.obrelor.smarthome.app.activity.main;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.device.MainDeviceFragment;
import com.obrelor.smarthome.app.activity.main.personal.MainPersonalFragment;
import com.obrelor.smarthome.app.activity.main.scene.MainSceneFragment;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.widget.NoSmothViewPager;
import com.obrelor.smarthome.app.widget.adapter.FragmentListAdapter;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.main_content_pager)
    NoSmothViewPager mainContentPager;
    @BindView(R.id.rb_main_device)
    RadioButton rbMainDevice;
    @BindView(R.id.rb_main_scene)
    RadioButton rbMainScene;
    @BindView(R.id.rb_main_personal)
    RadioButton rbMainPersonal;
    @BindView(R.id.rg_main_bottom_group)
    RadioGroup rgMainBottomGroup;//主页面底部导航
    /**
     * Index of the last selected page, written only by onPageSelected and read by initMainFragment
     * when the fragments already exist.
     */
    private int mSeletedPage = 0;
    private MainDeviceFragment mDeviceFragment;
    private MainSceneFragment mSceneFragment;
    private Fragment mPersonalFragment;
    /**
     * Static, so one value is shared by every MainActivity instance and outlives any single
     * instance; it is written through setHasDev.
     */
    public static boolean hasDev = false;
    /**
     * Stays null until the first initMainFragment call, and that null check decides between
     * building the pages and restoring the selected one.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    public void ErrorHandle(int errCode) {
        super.ErrorHandle(errCode);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.mian_activity;
    }

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        mainContentPager.setOnPageChangeListener(this);
        rgMainBottomGroup.setOnCheckedChangeListener(this);
        initMainFragment();
    }

    /**
     * The order the fragments are added fixes the page indices 0, 1 and 2 that onCheckedChanged
     * maps the radio buttons to, so reordering here must be matched there.
     */
    private void initMainFragment() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mDeviceFragment = new MainDeviceFragment();
            mSceneFragment = new MainSceneFragment();
            mPersonalFragment = new MainPersonalFragment();
            mFragments.add(mDeviceFragment);
            mFragments.add(mSceneFragment);
            mFragments.add(mPersonalFragment);
            mainContentPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), mFragments));
        } else {
            mainContentPager.setCurrentItem(mSeletedPage);
        }
        // With three pages, a limit of 2 keeps both other pages alive from any position (from page
        // 0, pages 1 and 2 are within 2), so switching tabs never destroys a page.
        mainContentPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Unknown ids fall through and leave the pager unchanged. Only the device tab also asks
        // its fragment to refresh, and it does so on each check.
        switch (checkedId) {
            case R.id.rb_main_device:
                mainContentPager.setCurrentItem(0);
                if (mDeviceFragment != null) {
                    mDeviceFragment.onRefresh();
                }
                break;
            case R.id.rb_main_scene:
                mainContentPager.setCurrentItem(1);
                break;
            case R.id.rb_main_personal:
                mainContentPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only records the index; the radio group is not updated from here.
        mSeletedPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the shared static field, not a per-instance one.
     */
    public void setHasDev(boolean hasDev) {
        MainActivity.hasDev = hasDev;
    }

}
