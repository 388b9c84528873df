/*
 * Fills MainActivity's five bound view fields by looking up their ids in a source view, and clears
 * them again in unbind. Utils.findRequiredViewAsType fails if a view is missing or of the wrong
 * type, and the quoted field name goes into that error message.
 */
package com.obrelor.smarthome.app.activity.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.NoSmothViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the source, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mainContentPager = Utils.findRequiredViewAsType(source, R.id.main_content_pager, "field 'mainContentPager'", NoSmothViewPager.class);
        target.rbMainDevice = Utils.findRequiredViewAsType(source, R.id.rb_main_device, "field 'rbMainDevice'", RadioButton.class);
        target.rbMainScene = Utils.findRequiredViewAsType(source, R.id.rb_main_scene, "field 'rbMainScene'", RadioButton.class);
        target.rbMainPersonal = Utils.findRequiredViewAsType(source, R.id.rb_main_personal, "field 'rbMainPersonal'", RadioButton.class);
        target.rgMainBottomGroup = Utils.findRequiredViewAsType(source, R.id.rg_main_bottom_group, "field 'rgMainBottomGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // unbind works once: it nulls target, so a second call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContentPager = null;
        target.rbMainDevice = null;
        target.rbMainScene = null;
        target.rbMainPersonal = null;
        target.rgMainBottomGroup = null;
    }
}
