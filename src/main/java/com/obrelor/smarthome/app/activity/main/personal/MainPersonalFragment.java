/*
 * Shows the personal-center tab: the user name and four rows that each open another screen.
 * ButterKnife binds the view fields in onCreateView, and initView then uses them in
 * onActivityCreated. initView registers this fragment as the click listener for the four rows and
 * shows the user name from the NetWorkUtils singleton in lower case. onClick maps the clicked
 * row's id to an activity class for toNextActivity. The binding is released in onDestroyView.
 */
package com.obrelor.smarthome.app.activity.main.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.personal.about.AboutActivity;
import com.obrelor.smarthome.app.activity.main.personal.helpandfeedback.HelpAndFeedbackActivity;
import com.obrelor.smarthome.app.activity.main.personal.myaccount.MyAccountActivity;
import com.obrelor.smarthome.app.activity.main.personal.setting.SettingActivity;
import com.obrelor.smarthome.app.base.BaseFragment;
import com.obrelor.smarthome.app.network.NetWorkUtils;

public class MainPersonalFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_personal_center_username)
    TextView tvPersonalCenterUsername;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.personal_center_login_layout)
    RelativeLayout personalCenterLoginLayout;
    /**
     * Set in onCreateView and used in onDestroyView. A second unbind on the same binding throws
     * IllegalStateException.
     */
    Unbinder unbinder;


    @Override
    public void ErrorHandle(int errorCode) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initFragment() {
    }

    private void initView() {
        rlAbout.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        personalCenterLoginLayout.setOnClickListener(this);
        tvPersonalCenterUsername.setText(NetWorkUtils.getInstence().getUserName().toLowerCase());
    }

    /**
     * initView must run after onCreateView has bound the fields, or every field it touches would
     * still be null. This callback comes after onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view from super is the root that ButterKnife searches for the five bound ids.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so nothing may touch them after this point until the view
        // is created and bound again.
        unbinder.unbind();
    }

    public void end() {
        getActivity().finish();
    }

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // The default branch returns early, so toNextActivity only ever receives one of the four
        // classes below. For example, a tap on rl_setting passes SettingActivity.class.
        Class<?> toClass = null;
        switch (view.getId()) {
            case R.id.personal_center_login_layout:
                toClass = MyAccountActivity.class;
                break;
            case R.id.rl_setting:
                toClass = SettingActivity.class;
                break;
            case R.id.rl_help:
                toClass = HelpAndFeedbackActivity.class;
                break;
            case R.id.rl_about:
                toClass = AboutActivity.class;
                break;
            default:
                return;
        }
        toNextActivity(toClass);
    }
}
