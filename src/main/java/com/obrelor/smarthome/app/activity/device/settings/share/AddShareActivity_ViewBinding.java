/*
 * Connects AddShareActivity's annotated view fields to the views in its layout, and clears them
 * again on unbind.
 */
package com.obrelor.smarthome.app.activity.device.settings.share;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class AddShareActivity_ViewBinding implements Unbinder {
    private AddShareActivity target;

    @UiThread
    public AddShareActivity_ViewBinding(AddShareActivity target) {
        // Without a given root, the lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddShareActivity_ViewBinding(AddShareActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested type, so a
        // layout change breaks binding at once instead of leaving a null field.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.etShare = Utils.findRequiredViewAsType(source, R.id.et_share, "field 'etShare'", EditText.class);
        target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", TextView.class);
        target.tvAccountError = Utils.findRequiredViewAsType(source, R.id.tv_account_error, "field 'tvAccountError'", TextView.class);
    }

    @Override
    public void unbind() {
        AddShareActivity target = this.target;
        // Unbinding twice throws: target is cleared on the first call, so the check catches the
        // second.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.etShare = null;
        target.btAdd = null;
        target.tvAccountError = null;
    }
}
