/*
 * Connects the fragment's annotated view fields to the inflated layout and disconnects them again.
 * The constructor looks up each view by id in the source view and assigns it to the matching
 * field. unbind clears the target reference and every field, so the fragment stops holding views
 * after teardown.
 */
package com.obrelor.smarthome.app.activity.main.scene;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class MainSceneFragment_ViewBinding implements Unbinder {
    private MainSceneFragment target;

    /**
     * findRequiredViewAsType throws if a view is absent or has another type. The quoted field name
     * appears in that error.
     */
    public MainSceneFragment_ViewBinding(MainSceneFragment target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        target.ibMenu = Utils.findRequiredViewAsType(source, R.id.ib_menu, "field 'ibMenu'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
        target.llNoScene = Utils.findRequiredViewAsType(source, R.id.ll_no_scene, "field 'llNoScene'", LinearLayout.class);
        target.llScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'llScene'", LinearLayout.class);
        target.llGetup = Utils.findRequiredViewAsType(source, R.id.ll_getup, "field 'llGetup'", LinearLayout.class);
        target.llSleep = Utils.findRequiredViewAsType(source, R.id.ll_sleep, "field 'llSleep'", LinearLayout.class);
        target.llLeave = Utils.findRequiredViewAsType(source, R.id.ll_leave, "field 'llLeave'", LinearLayout.class);
        target.llGohome = Utils.findRequiredViewAsType(source, R.id.ll_gohome, "field 'llGohome'", LinearLayout.class);
        target.rvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rvScene'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainSceneFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnBack = null;
        target.ibMenu = null;
        target.headerTitle = null;
        target.llNoScene = null;
        target.llScene = null;
        target.llGetup = null;
        target.llSleep = null;
        target.llLeave = null;
        target.llGohome = null;
        target.rvScene = null;
    }
}
