/*
 * Connects SceneActionActivity's nine @BindView fields to the views in its layout and clears them
 * again. The one-argument constructor searches from the window's decor view. The two-argument one
 * looks up each id in source and casts it to the field's type, failing with the field name in the
 * message when a view is missing. unbind sets every field and the stored target to null, so a
 * second call throws.
 */
package com.obrelor.smarthome.app.activity.main.scene.editscene.sceneaction;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SceneActionActivity_ViewBinding implements Unbinder {
    private SceneActionActivity target;

    public SceneActionActivity_ViewBinding(SceneActionActivity target) {
        // The decor view holds the whole content view, so every id in the layout can be found from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public SceneActionActivity_ViewBinding(SceneActionActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'headerTitle'", TextView.class);
        target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", TextView.class);
        target.tvSocketName = Utils.findRequiredViewAsType(source, R.id.tv_socket_name, "field 'tvSocketName'", TextView.class);
        target.rvSockets = Utils.findRequiredViewAsType(source, R.id.rv_sockets, "field 'rvSockets'", RecyclerView.class);
        target.switchLayout = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'switchLayout'", RelativeLayout.class);
        target.switchList = Utils.findRequiredViewAsType(source, R.id.rv_switchs, "field 'switchList'", RecyclerView.class);
        target.socketLayout = Utils.findRequiredViewAsType(source, R.id.rl_socket, "field 'socketLayout'", RelativeLayout.class);
        target.rvSocketGroup = Utils.findRequiredViewAsType(source, R.id.rv_socket_group, "field 'rvSocketGroup'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SceneActionActivity target = this.target;
        // target is set to null below, so a null here means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.btNext = null;
        target.tvSocketName = null;
        target.rvSockets = null;
        target.switchLayout = null;
        target.switchList = null;
        target.socketLayout = null;
        target.rvSocketGroup = null;
    }
}
