/*
 * Binds the five annotated views of EmailCodeActivity by id into its fields and clears them again
 * on unbind. Each lookup throws if the layout lacks that id or the view has another type.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class EmailCodeActivity_ViewBinding implements Unbinder {
    private EmailCodeActivity target;

    public EmailCodeActivity_ViewBinding(EmailCodeActivity target) {
        // With no explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public EmailCodeActivity_ViewBinding(EmailCodeActivity target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.btRegistByEmail = Utils.findRequiredViewAsType(source, R.id.bt_regist_by_email, "field 'btRegistByEmail'", TextView.class);
        target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
    }

    @Override
    public void unbind() {
        EmailCodeActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.btnBack = null;
        target.etCode = null;
        target.btRegistByEmail = null;
        // After unbinding, these fields are null, so activity code that runs later must not use
        // them.
        target.textErr = null;
    }
}
