/*
 * Binds the rename screen's four views into EditGroupNameActivity's fields with ButterKnife and
 * clears them again on unbind. Each lookup fails with an error naming the field if the layout
 * lacks that id or the view has another type.
 */
package com.obrelor.smarthome.app.activity.group.editGroupName;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class EditGroupNameActivity_ViewBinding implements Unbinder {
    private EditGroupNameActivity target;

    public EditGroupNameActivity_ViewBinding(EditGroupNameActivity target) {
        // Uses the window's decor view as the root that is searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public EditGroupNameActivity_ViewBinding(EditGroupNameActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'headerTitle'", TextView.class);
        target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    }

    @Override
    public void unbind() {
        EditGroupNameActivity target = this.target;
        // A second unbind call fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.btSave = null;
        target.etName = null;
    }
}
