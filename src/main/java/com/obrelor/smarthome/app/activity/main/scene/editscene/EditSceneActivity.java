/*
 * Shows one existing scene, identified by the sid extra, and lets the user rename it, change its
 * icon, manage its actions or delete it. Every onResume asks EditScenePresenter for the scene list
 * and the device list. showScene fills mark, img and the name label from the entry with the
 * matching id, and setHasDev records whether any device exists. The rename and icon screens
 * receive mark, sid, img and type 1; the action screen opens only after the presenter confirms the
 * scene has rules.
 */
package com.obrelor.smarthome.app.activity.main.scene.editscene;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.scene.addscene.chooselogo.ChooseLogoActivity;
import com.obrelor.smarthome.app.activity.main.scene.addscene.setname.SetNameActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.device.DeviceItem;
import com.obrelor.smarthome.app.network.bean.scene.Scenes;

import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtils;

//管理版情景
public class EditSceneActivity extends BaseActivity<EditScenePresenter> implements View.OnClickListener {

    @BindView(R.id.ibToolbarBack)
    ImageButton btnBack;
    @BindView(R.id.toolbar_title)
    TextView headerTitle;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_logo)
    RelativeLayout rlLogo;
    @BindView(R.id.rl_action)
    RelativeLayout rlAction;
    @BindView(R.id.ibToolbarMenu)
    ImageButton ibToolbarMenu;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Scene id from the launching intent; used to find this scene in the scene list and sent with
     * every request.
     */
    private String sid;
    /**
     * Name and icon as last set by showScene; null and 0 until the first matching response
     * arrives.
     */
    private String mark;
    private int img;
    /**
     * Starts true and then follows the device list each time it comes back, so a tap before the
     * list loads is let through to the server check.
     */
    private boolean hasDev=true;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_edit_scene;
    }

    @Override
    protected Class<EditScenePresenter> getPresenterClass() {
        return EditScenePresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        initValues();
    }

    private void initValues() {
        sid = getIntent().getExtras().getString("sid");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        rlAction.setOnClickListener(this);
        rlLogo.setOnClickListener(this);
        rlName.setOnClickListener(this);
        headerTitle.setText(R.string.smart_manage_scene);
        ibToolbarMenu.setVisibility(View.VISIBLE);
        ibToolbarMenu.setImageResource(R.mipmap.btn_del_white);
        ibToolbarMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.ibToolbarBack:
                onBackPressed();
                break;
            case R.id.ibToolbarMenu:
                showDeleteDialog();
                break;
            case R.id.rl_action://动作附加
                // Refuses locally only after a device list has come back empty; otherwise the
                // server query decides.
                if (!hasDev){
                    ToastUtils.showToastRes(R.string.add_device_first);
                    return;
                }
                presenter.getSceneDev(sid);
                break;
            case R.id.rl_logo:
                bundle = new Bundle();
                bundle.putString("mark",mark);
                bundle.putInt("type",1);
                bundle.putString("sid",sid);
                bundle.putInt("img",img);
                toNextActivity(ChooseLogoActivity.class, bundle);
                break;
            case R.id.rl_name:
                bundle = new Bundle();
                bundle.putString("mark",mark);
                bundle.putString("sid",sid);
                bundle.putInt("img",img);
                // type 1 sends SetNameActivity down its rename branch, which uses sid and sends an
                // UpdateScene.
                bundle.putInt("type",1);
                toNextActivity(SetNameActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloading on every resume shows a name or icon changed on the screens opened from here.
        super.onResume();
        presenter.getScene();
        presenter.refreshDatas();
    }

    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.moreDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_del_scene_a, null);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // On success the presenter finishes this screen and opens MainActivity.
                presenter.delScene(sid);
            }
        });
        dialog.show();
    }

    public void showScene(Scenes scenes) {
        // Ignores responses that arrive while the activity is closing; a null result leaves the
        // current values shown.
        if (isFinishing()) return;
        if (tvName != null && scenes!=null) {
            List<Scenes.rules> rulesList = scenes.getRules();
            // Scans every rule for the matching scene_id; with no match, mark and img keep their
            // previous values.
            for (Scenes.rules rules : rulesList) {
                if (rules.getScene_id().equals(sid)) {
                    mark = rules.getMark();
                    img = rules.getImage();
                    tvName.setText(mark);
                }
            }
        }
    }

    /**
     * An empty device list turns hasDev off; a later non-empty one turns it back on.
     */
    public void setHasDev(ArrayList<DeviceItem> deviceItems) {
        if (deviceItems!=null && deviceItems.size()!=0){
            hasDev=true;
        }else {
            hasDev=false;
        }
    }
}
