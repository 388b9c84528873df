/*
 * Shows an email-notification switch drawn as two images, ivOpen and ivClose, with one visible at
 * a time. initActivity wires the clicks and asks NoticePresenter.getMail for the stored setting.
 * The reply returns through setMail(AccountConfigQ), which picks the visible image. A tap flips
 * the images at once and sends the new status through presenter.setMail. The screen does not wait
 * for the server, and a failed update is passed only to ErrorHandle.
 */
package com.obrelor.smarthome.app.activity.main.personal.setting.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.setting.AccountConfigQ;

public class NoticeActivity extends BaseActivity<NoticePresenter> implements CompoundButton.OnCheckedChangeListener ,View.OnClickListener{

    @BindView(R.id.btn_back)//返回键
            ImageButton btnBack;
    @BindView(R.id.header_title)//标题
            TextView headerTitle;
    @BindView(R.id.iv_open)//开启按钮
            ImageView ivOpen;
    @BindView(R.id.iv_close)//关闭按钮
            ImageView ivClose;
    @Override
    public int getContentViewResId() {
        return R.layout.activity_notice;
    }

    @Override
    protected Class<NoticePresenter> getPresenterClass() {
        return NoticePresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        headerTitle.setText(R.string.more_title_notice);

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        ivOpen.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The fetch starts after the listeners are set; until it returns, the images keep their
        // layout visibility and can already be tapped.
        presenter.getMail();

    }


    @Override
    public void ErrorHandle(int result) {
        // Only delegates to the base class handler.
        super.ErrorHandle(result);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            // Tapping the visible open image turns notifications off: the close image is shown and
            // status 0 is sent.
            case R.id.iv_open:
                ivOpen.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
                presenter.setMail(0);
                break;
            // The reverse of the case above: the open image returns and status 1 is sent.
            case R.id.iv_close:
                ivClose.setVisibility(View.GONE);
                ivOpen.setVisibility(View.VISIBLE);
                presenter.setMail(1);
                break;
            default:
                break;
        }
    }

    public void setMail(AccountConfigQ result) {
        // Skips the update if the reply arrives while the activity is finishing.
        if(isFinishing()) return;
        // Only 1 shows the open image; 0 and any other value show the close image.
        if(result.getPERMITEMAIL() == 1){
            ivClose.setVisibility(View.GONE);
            ivOpen.setVisibility(View.VISIBLE);
        }else{
            ivOpen.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
        }
    }
}
