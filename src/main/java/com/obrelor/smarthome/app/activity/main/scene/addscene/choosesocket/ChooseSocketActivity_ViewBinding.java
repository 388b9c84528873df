/*
 * Looks up the nine views of ChooseSocketActivity by id when constructed and stores them in its
 * fields. These are the header controls, the three device sections and their layouts. unbind nulls
 * every one of them and drops the activity reference, so the binding cannot be used again.
 */
package com.obrelor.smarthome.app.activity.main.scene.addscene.choosesocket;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class ChooseSocketActivity_ViewBinding implements Unbinder {
  private ChooseSocketActivity target;

  public ChooseSocketActivity_ViewBinding(ChooseSocketActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseSocketActivity_ViewBinding(ChooseSocketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", TextView.class);
    target.tvSocketName = Utils.findRequiredViewAsType(source, R.id.tv_socket_name, "field 'tvSocketName'", TextView.class);
    target.rvSockets = Utils.findRequiredViewAsType(source, R.id.rv_sockets, "field 'rvSockets'", RecyclerView.class);
    target.rvSwitchs = Utils.findRequiredViewAsType(source, R.id.rv_switchs, "field 'rvSwitchs'", RecyclerView.class);
    // The switch and group sections are bound by their wrapper layouts, so showAlldev can hide a
    // whole section at once.
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
    target.rvSocketGroup = Utils.findRequiredViewAsType(source, R.id.rv_socket_group, "field 'rvSocketGroup'", RecyclerView.class);
    target.socketLayout = Utils.findRequiredViewAsType(source, R.id.socket_layout, "field 'socketLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChooseSocketActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.btNext = null;
    target.tvSocketName = null;
    target.rvSockets = null;
    target.rvSwitchs = null;
    target.switchLayout = null;
    target.rvSocketGroup = null;
    target.socketLayout = null;
  }
}
