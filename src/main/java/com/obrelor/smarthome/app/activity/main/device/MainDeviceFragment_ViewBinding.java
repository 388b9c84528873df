/*
 * Connects MainDeviceFragment's fields to views found under the fragment's root view. These views
 * include the toolbar, the device, group, switch and socket-group lists, the refresh layout,
 * titles, the empty-state layout and the network tip. The back, menu and add-device buttons also
 * send their clicks to the fragment's onClick. The binding keeps those three views so unbind can
 * detach their listeners. Each lookup is required and typed, so a layout missing an id fails
 * during construction. unbind works only once.
 */
package com.obrelor.smarthome.app.activity.main.device;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class MainDeviceFragment_ViewBinding implements Unbinder {
  private MainDeviceFragment target;

  /**
   * The three clickable views are held here, not only in the fragment, so unbind can still reach
   * them after the fragment's fields are nulled.
   */
  private View toolbarBackView;

  private View toolbarMenuView;

  private View mainAddDeviceView;

  public MainDeviceFragment_ViewBinding(final MainDeviceFragment target, View source) {
    this.target = target;

    // One local variable serves all three clickable views: each is found as a plain View, then
    // cast for the field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    // The cast throws if the view with this id is not an ImageButton; the quoted text names the
    // field in that error.
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    toolbarBackView = view;
    // The debouncing listener drops a rapid repeat tap. All three buttons call the same onClick,
    // which gets the tapped view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_toolbar_menu, "field 'ibToolbarMenu' and method 'onClick'");
    target.ibToolbarMenu = Utils.castView(view, R.id.ib_toolbar_menu, "field 'ibToolbarMenu'", ImageButton.class);
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlvBindDevicesList = Utils.findRequiredViewAsType(source, R.id.rlv_bind_devices_list, "field 'rlvBindDevicesList'", RecyclerView.class);
    target.rlvBindGroupList = Utils.findRequiredViewAsType(source, R.id.rlv_bind_group_list, "field 'rlvBindGroupList'", RecyclerView.class);
    target.srlDevicesRefresh = Utils.findRequiredViewAsType(source, R.id.srl_devices_refresh, "field 'srlDevicesRefresh'", SwipeRefreshLayout.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", TextView.class);
    target.tvDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_title, "field 'tvDeviceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_main_add_device, "field 'btnMainAddDevice' and method 'onClick'");
    target.btnMainAddDevice = Utils.castView(view, R.id.btn_main_add_device, "field 'btnMainAddDevice'", TextView.class);
    mainAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlMainEmpty = Utils.findRequiredViewAsType(source, R.id.rl_main_empty, "field 'rlMainEmpty'", RelativeLayout.class);
    target.llMainDevices = Utils.findRequiredViewAsType(source, R.id.ll_main_devices, "field 'llMainDevices'", LinearLayout.class);
    target.slvMainDevices = Utils.findRequiredViewAsType(source, R.id.slv_main_devices, "field 'slvMainDevices'", ScrollView.class);
    // The field name and the id differ: switchTitle takes the view whose id is tv_wifi_title.
    target.switchTitle = Utils.findRequiredViewAsType(source, R.id.tv_wifi_title, "field 'switchTitle'", TextView.class);
    target.rlvSwitchList = Utils.findRequiredViewAsType(source, R.id.rlv_switch_list, "field 'rlvSwitchList'", RecyclerView.class);
    target.socketGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_socket_group_title, "field 'socketGroupTitle'", TextView.class);
    target.socketGroupList = Utils.findRequiredViewAsType(source, R.id.rlv_socket_group_list, "field 'socketGroupList'", RecyclerView.class);
    target.textNetTip = Utils.findRequiredViewAsType(source, R.id.text_net_tipmsg, "field 'textNetTip'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MainDeviceFragment target = this.target;
    // target is nulled below, so a second unbind on the same instance throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.ibToolbarMenu = null;
    target.rlvBindDevicesList = null;
    target.rlvBindGroupList = null;
    target.srlDevicesRefresh = null;
    target.tvGroupTitle = null;
    target.tvDeviceTitle = null;
    target.btnMainAddDevice = null;
    target.rlMainEmpty = null;
    target.llMainDevices = null;
    target.slvMainDevices = null;
    target.switchTitle = null;
    target.rlvSwitchList = null;
    target.socketGroupTitle = null;
    target.socketGroupList = null;
    target.textNetTip = null;

    // The click listeners capture the fragment, so removing them stops these buttons from keeping
    // the fragment reachable after unbind.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
    mainAddDeviceView.setOnClickListener(null);
    mainAddDeviceView = null;
  }
}
