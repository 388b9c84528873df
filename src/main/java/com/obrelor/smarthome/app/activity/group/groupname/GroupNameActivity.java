/*
 * Builds a new group from the devices passed in the launching intent and lets the user name it
 * before saving. initActivity turns each parcelled device into a rule holding its serial, its type
 * and a sub value of "1", and stores the rule list in one AddGroup request. It then adds two
 * watchers to the name field. The text watcher keeps save enabled only while the name is not empty
 * or blank. A save click repeats that check, locks the button, shows loading and hands the request
 * to the presenter, which calls setClickAble to unlock the button after a failure.
 */
package com.obrelor.smarthome.app.activity.group.groupname;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;
import com.obrelor.smarthome.app.network.bean.group.AddGroup;
import com.obrelor.smarthome.app.network.bean.scene.DeviceItemP;

import java.util.ArrayList;
import java.util.List;

import app.common.SmartHomeUtils;

public class GroupNameActivity extends BaseActivity<GroupNamePresenter> implements View.OnClickListener {
    @BindView(R.id.bt_save)
    TextView btSave;

    /**
     * The request object is reused across save attempts: its rules are set once in initActivity,
     * and only its mark changes on each click.
     */
    private AddGroup addGroup = new AddGroup();
    @BindView(R.id.etName)
    EditText etName;
    private List<AddGroup.rules> allRules = new ArrayList<>();
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.header_title)
    TextView headerTitle;


    @Override
    protected Class<GroupNamePresenter> getPresenterClass() {
        return GroupNamePresenter.class;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_group_name;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        // The "sockets" extra is required, and a missing bundle or list throws here. An empty list
        // yields a group with no rules.
        List<DeviceItemP> list = getIntent().getExtras().getParcelableArrayList("sockets");

        for(DeviceItemP deviceItemP : list) {
            AddGroup.rules rules = new AddGroup.rules();
            rules.sn = deviceItemP.getSn();
            rules.setTypeNull(deviceItemP.getType());
            rules.setSubNull("1");
            allRules.add(rules);
        }

        addGroup.setRules(allRules);

        etName.addTextChangedListener(textWatcher);
        // limits the group name to 32
        etName.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(32));

        headerTitle.setText(R.string.group_management_create_name);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btSave.setOnClickListener(this);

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

    /**
     * Runs after every edit. Save is disabled when the text is empty or SmartHomeUtils.isBlank
     * reports it blank, and enabled otherwise. Before the first edit, the button keeps whatever
     * state the layout gives it.
     */
    private void isBtnEnable(){

        if( TextUtils.isEmpty(etName.getText().toString())||SmartHomeUtils.isBlank(etName.getText().toString())){
          btSave.setEnabled(false);
      }else btSave.setEnabled(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_save:
               // The name is checked again here because the button's enabled state is refreshed
               // only by edits.
               if( ! TextUtils.isEmpty(etName.getText().toString())&&!SmartHomeUtils.isBlank(etName.getText().toString())){
                   // The button is made unclickable rather than disabled, so later edits, which
                   // only touch the enabled state, cannot reactivate it during a request.
                   // setClickAble restores it.
                   btSave.setClickable(false);
                   showLoading();
                   addGroup.setMark(etName.getText().toString());
                   presenter.addGroup(addGroup);
               }
                break;
        }
    }


    public void setClickAble(){
        btSave.setClickable(true);
    }
}
