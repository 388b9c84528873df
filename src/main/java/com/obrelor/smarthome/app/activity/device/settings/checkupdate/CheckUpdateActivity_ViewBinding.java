/*
 * Binds the five views of CheckUpdateActivity by id from a source view, which defaults to the
 * window's decor view. findRequiredViewAsType fails on a missing view or one of the wrong type, so
 * each field is non-null after construction. unbind drops the activity reference and nulls every
 * field so the views can be released.
 */
package com.obrelor.smarthome.app.activity.device.settings.checkupdate;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class CheckUpdateActivity_ViewBinding implements Unbinder {
    private CheckUpdateActivity target;

    public CheckUpdateActivity_ViewBinding(CheckUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CheckUpdateActivity_ViewBinding(CheckUpdateActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.btUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'btUpdate'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckUpdateActivity target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.btUpdate = null;
        target.ivLoading = null;
        target.tvTip = null;
    }
}
