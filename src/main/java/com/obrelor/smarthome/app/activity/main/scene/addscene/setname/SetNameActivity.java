/*
 * Lets the user name a scene: either a new scene whose device rules arrive in the launching
 * intent, or an existing scene identified by sid. The intent's "type" extra picks the mode. With
 * 0, the code builds an AddScene from the passed rules and calls SetNamePresenter.addScene; any
 * other value sends an UpdateScene through editScene. A text watcher enables saving only for
 * non-blank text, and the save button stays unclickable after submit until the presenter calls
 * setClickAble.
 */
package com.obrelor.smarthome.app.activity.main.scene.addscene.setname;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.activity.main.MainActivity;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.scene.AddScene;
import com.obrelor.smarthome.app.network.bean.scene.DeviceItemP;
import com.obrelor.smarthome.app.network.bean.scene.UpdateScene;

import java.util.ArrayList;

import app.common.MessageDialog;
import app.common.SmartHomeUtils;

//自定义情景名称
public class SetNameActivity extends BaseActivity<SetNamePresenter> implements View.OnClickListener {

    @BindView(R.id.bt_save)
    TextView btSave;
    @BindView(R.id.ibToolbarBack)
    ImageButton btnBack;
    @BindView(R.id.scene_name)
    EditText sceneName;
    @BindView(R.id.toolbar_title)
    TextView headerTitle;
    @BindView(R.id.scene_img)
    ImageView sceneImg;

    /**
     * Filled only in add mode; edit mode never reads it.
     */
    private ArrayList<DeviceItemP> deviceItemPS;


    /**
     * In edit mode sid and mark come from the intent; in both modes mark is replaced by the typed
     * name on save.
     */
    private String sid = "", mark = "";
    private String name;
    private int img = 0;
    /**
     * 0 means add a new scene; any other value means rename an existing one.
     */
    private int type = 0;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_set_name;
    }

    @Override
    protected Class<SetNamePresenter> getPresenterClass() {
        return SetNamePresenter.class;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        initValues();
    }

    private void initValues() {
        // Both watchers are attached before setText below, so setting the initial name already
        // runs isBtnEnable and the button starts disabled when that name is empty or blank.
        sceneName.addTextChangedListener(textWatcher);
        sceneName.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(32));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btSave.setOnClickListener(this);
        headerTitle.setText(R.string.rename);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        name = bundle.getString("mark");
        // Callers such as EditSceneActivity pass type 1 with sid, so they take the else branch.
        if (type == 0) {
            deviceItemPS = bundle.getParcelableArrayList("rules");
        } else {
            mark = bundle.getString("mark");
            sid = bundle.getString("sid");
        }
        img = bundle.getInt("img");
        // Picks the preview by resource name, ic_<key>_unchecked in mipmap, with key from
        // SmartHomeUtils.getSceneKey(img); a name with no matching resource yields id 0.
        sceneImg.setImageResource(mApp.getResources()
                .getIdentifier("ic_" + SmartHomeUtils.getSceneKey(img) + "_unchecked", "mipmap", mApp.getPackageName()));
        sceneName.setText(name);
        if (!TextUtils.isEmpty(name)) {
            sceneName.setSelection(sceneName.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibToolbarBack:
                onBackPressed();
                break;
            case R.id.bt_save:
                mark = sceneName.getText().toString();
                // An empty or blank name is ignored without any message.
                if (TextUtils.isEmpty(mark) || SmartHomeUtils.isBlank(mark)) {
                    return;
                }
                // Blocks repeat taps while the request runs. The presenter re-enables the button
                // after add success or failure and after edit failure; a successful edit leaves
                // the screen instead.
                btSave.setClickable(false);

                if (type == 0) {
                    AddScene scene = new AddScene();
                    scene.rules = new ArrayList<>();
                    // Each DeviceItemP becomes one inner rules object with its action, sn, type
                    // and sub, kept in list order.
                    for (DeviceItemP deviceItemP : deviceItemPS) {
                        AddScene.rules rules = scene.new rules();
                        rules.action = deviceItemP.getAction();
                        rules.sn = deviceItemP.getSn();
                        rules.setTypeNull(deviceItemP.getType());
                        rules.setSubNull(deviceItemP.sub);
                        scene.rules.add(rules);
                    }
                    scene.setImage(img);
                    scene.setMark(mark);
                    // Only the add path shows loading; the presenter hides it in both add
                    // callbacks.
                    showLoading();
                    presenter.addScene(scene);
                } else {
                    UpdateScene updateScene = new UpdateScene(sid, mark, img);
                    presenter.editScene(updateScene);
                }
                break;
            default:
                break;
        }
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            isBtnEnable();
        }
    };

    private void isBtnEnable() {
        if (TextUtils.isEmpty(sceneName.getText().toString()) || SmartHomeUtils.isBlank(sceneName.getText().toString())) {
            btSave.setEnabled(false);
        } else {
            btSave.setEnabled(true);
        }
    }


    /**
     * Called by the presenter after a successful add and skipped once the activity is closing;
     * confirming the dialog opens MainActivity.
     */
    public void showSuccess() {
        if (isFinishing()) return;
        String message = String.format(getResources().getString(R.string.tip), sceneName.getText().toString());
        MessageDialog dialog = new MessageDialog(mContext, R.string.smart_create_scene, message);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setListener(new MessageDialog.ActionListener() {
            @Override
            public void onClick() {
                toNextActivity(MainActivity.class);
            }
        });
    }

    public void setClickAble() {
        btSave.setClickable(true);
    }


}
