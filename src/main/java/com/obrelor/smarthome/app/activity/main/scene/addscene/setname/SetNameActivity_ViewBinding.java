/*
 * Connects SetNameActivity's five view fields to the views with matching ids and sets them back to
 * null on unbind.
 */
package com.obrelor.smarthome.app.activity.main.scene.addscene.setname;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SetNameActivity_ViewBinding implements Unbinder {
    private SetNameActivity target;

    public SetNameActivity_ViewBinding(SetNameActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SetNameActivity_ViewBinding(SetNameActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has a different
        // class.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'headerTitle'", TextView.class);
        target.sceneImg = Utils.findRequiredViewAsType(source, R.id.scene_img, "field 'sceneImg'", ImageView.class);
        target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", TextView.class);
        target.sceneName = Utils.findRequiredViewAsType(source, R.id.scene_name, "field 'sceneName'", EditText.class);
    }

    @Override
    public void unbind() {
        SetNameActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.sceneImg = null;
        target.btSave = null;
        target.sceneName = null;
    }
}
