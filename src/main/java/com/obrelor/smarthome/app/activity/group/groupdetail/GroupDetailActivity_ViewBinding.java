/*
 * Binds GroupDetailActivity's back, menu, title and action views with ButterKnife and nulls them
 * on unbind; the activity's null checks on headerTitle and ivAct guard against this clearing. A
 * missing or wrongly typed view makes the lookup fail with the field name in the message.
 */
package com.obrelor.smarthome.app.activity.group.groupdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
    private GroupDetailActivity target;

    public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
        // Searches the window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'btnBack'", ImageButton.class);
        target.ibMenu = Utils.findRequiredViewAsType(source, R.id.ib_menu, "field 'ibMenu'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'headerTitle'", TextView.class);
        target.ivAct = Utils.findRequiredViewAsType(source, R.id.iv_act, "field 'ivAct'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupDetailActivity target = this.target;
        // Rejects a second unbind, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.ibMenu = null;
        target.headerTitle = null;
        target.ivAct = null;
    }
}
