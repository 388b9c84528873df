/*
 * Screen for editing a device's display name. It fills an input from the intent extras and keeps
 * the save control enabled only while the text is non-blank. On save it builds a JSON payload and
 * hands it to DeviceNamePresenter. A loading dialog is shown before the request. It is dismissed
 * either by setNameSuccess, which then leaves the screen after a one-second delay, or by
 * ErrorHandle before the base error handling runs. Whether a "sub" extra was supplied decides the
 * shape of the payload.
 */
package com.obrelor.smarthome.app.activity.device.settings.devicename;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.base.BaseActivity;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import app.common.SmartHomeUtils;
import dialog.LoadingDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DeviceNameActivity extends BaseActivity<DeviceNamePresenter> implements View.OnClickListener{
    @BindView(R.id.ib_toolbar_back)
    ImageButton btnBack;
    @BindView(R.id.tv_toolbar_title)
    TextView headerTitle;
    @BindView(R.id.bt_save)
    TextView btSave;
    @BindView(R.id.et_name)
    EditText etName;
    private String name = "";
    /**
     * When non-empty, onClick sends the sub_device form of the payload; otherwise it sends a
     * top-level nick.
     */
    private String sub;
    /**
     * Used only inside the sub_device form, as its dev_name.
     */
    private String mDeviceName;

    public LoadingDialog bottomDialog;

    /**
     * Save is enabled only when the text is non-empty and also not blank according to
     * SmartHomeUtils.isBlank; onClick repeats the same check before sending.
     */
    private void isBtnEnable() {
        if (!TextUtils.isEmpty(etName.getText().toString()) && !SmartHomeUtils.isBlank(etName.getText().toString()))
            btSave.setEnabled(true);

        else
            btSave.setEnabled(false);
    }


    /**
     * Re-evaluates the save button after every edit, including the setText call in initActivity.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
            isBtnEnable();
        }
    };

    @Override
    public int getContentViewResId() {
        return R.layout.activity_device_name;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The listeners are attached before setText below, so the prefilled name already sets the
        // save button's enabled state.
        etName.addTextChangedListener(textWatcher);
        etName.addTextChangedListener(new SmartHomeUtils.ByteLimitWatcher(32));
        headerTitle.setText(R.string.custom_dev_name);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btSave.setOnClickListener(this);
        // Reads the name, sub and device_name extras from the launching intent.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("name");
        sub = bundle.getString("sub");
        mDeviceName = bundle.getString("device_name");
        etName.setText(name);
        // Created once and reused for every save.
        if (bottomDialog == null) {
            bottomDialog = new LoadingDialog(mContext, 1);
        }
        // Moves the cursor to the end of the prefilled name.
        if (!TextUtils.isEmpty(etName.getText()))
            etName.setSelection(etName.getText().length());
    }

    @Override
    public void onClick(View v ) {
        int id = v.getId();
        if (id == R.id.bt_save) {
            // The blank check is repeated here, so a click with empty or blank text sends nothing.
            name = etName.getText().toString();
            if (TextUtils.isEmpty(name) || SmartHomeUtils.isBlank(name))
                return;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("dev_name", mDeviceName);
            jsonObject.addProperty("mark", name);
            JsonObject obj = new JsonObject();
            // Example with the name Lamp: with sub set, obj is
            // {"sub_device":[{"dev_name":mDeviceName,"mark":"Lamp"}]}; without it, obj is
            // {"nick":"Lamp"}.
            if (!TextUtils.isEmpty(sub)) {
                JsonArray list = new JsonArray();
                list.add(jsonObject);
                obj.add("sub_device", list);
            } else {
                obj.addProperty("nick",name);
            }
            // The dialog stays up until setNameSuccess or ErrorHandle dismisses it.
            if (bottomDialog != null)
                bottomDialog.show();
            presenter.setDevice(obj);
        }else if (id == R.id.ib_toolbar_back) {
            // Hides the keyboard before leaving the screen.
            SmartHomeUtils.hideKeyboard(etName,mContext);
            onBackPressed();
        }
    }

    public void setNameSuccess() {
        // Waits 1000 ms, then on the main thread dismisses the dialog if it is showing and goes
        // back.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (bottomDialog != null && bottomDialog.isShowing()) {
                            bottomDialog.dismiss();
                        }
                        DeviceNameActivity.this.onBackPressed();
                    }
                });
    }

    @Override
    protected Class<DeviceNamePresenter> getPresenterClass() {
        return DeviceNamePresenter.class;
    }
    @Override
    public void ErrorHandle(int errCode) {
        // Closes the dialog first so it does not stay on screen over the base class's error
        // handling.
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        super.ErrorHandle(errCode);
    }
}
