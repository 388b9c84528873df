/*
 * Assigns EditSceneActivity's seven view fields from the views with matching ids. unbind sets them
 * back to null and may run only once.
 */
package com.obrelor.smarthome.app.activity.main.scene.editscene;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class EditSceneActivity_ViewBinding implements Unbinder {
    private EditSceneActivity target;

    public EditSceneActivity_ViewBinding(EditSceneActivity target) {
        // Looks views up under the window's decor view, which holds the layout only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public EditSceneActivity_ViewBinding(EditSceneActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not
        // of the expected class.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'headerTitle'", TextView.class);
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        target.rlLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rlLogo'", RelativeLayout.class);
        target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", RelativeLayout.class);
        target.ibToolbarMenu = Utils.findRequiredViewAsType(source, R.id.ibToolbarMenu, "field 'ibToolbarMenu'", ImageButton.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        EditSceneActivity target = this.target;
        // Clearing target before the fields makes any repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.rlName = null;
        target.rlLogo = null;
        target.rlAction = null;
        target.ibToolbarMenu = null;
        target.tvName = null;
    }
}
