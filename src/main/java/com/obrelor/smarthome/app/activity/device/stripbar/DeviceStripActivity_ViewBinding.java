/*
 * Connects DeviceStripActivity's annotated fields and its onClick handler to the views of its
 * layout, using ButterKnife's Utils lookups. The constructor finds each required view under the
 * given root and assigns it to the activity's field. For the seven clickable ids it installs a
 * DebouncingOnClickListener that forwards the view to target.onClick. Clickable views are also
 * kept in private fields so unbind can remove their listeners. unbind nulls every field and
 * listener and works once; a second call throws.
 */
package com.obrelor.smarthome.app.activity.device.stripbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class DeviceStripActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so null afterwards means the bindings are released.
   */
  private DeviceStripActivity target;

  /**
   * Clickable views are held so unbind can remove their listeners, including those with no field
   * on the activity.
   */
  private View ibToolbarMenuView;

  private View btnSocketAllView;

  private View btnBackView;

  private View tvDeviceNameOneView;

  private View tvDeviceNameTwoView;

  private View tvDeviceNameThreeView;

  private View tvDeviceNameUsbView;

  public DeviceStripActivity_ViewBinding(DeviceStripActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceStripActivity_ViewBinding(final DeviceStripActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or its view has another type, naming the
    // field in the message.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_toolbar_menu, "field 'ibToolbarMenu' and method 'onClick'");
    target.ibToolbarMenu = Utils.castView(view, R.id.ib_toolbar_menu, "field 'ibToolbarMenu'", ImageButton.class);
    ibToolbarMenuView = view;
    // A debouncing listener drops rapid repeat clicks, so a quick double tap on a button reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_socket_all, "field 'btnSocketAll' and method 'onClick'");
    target.btnSocketAll = Utils.castView(view, R.id.btn_socket_all, "field 'btnSocketAll'", ImageView.class);
    btnSocketAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnFirstSocket = Utils.findRequiredViewAsType(source, R.id.btn_first_socket, "field 'btnFirstSocket'", ImageView.class);
    target.btnSecondSocket = Utils.findRequiredViewAsType(source, R.id.btn_second_socket, "field 'btnSecondSocket'", ImageView.class);
    target.btnThirdSocket = Utils.findRequiredViewAsType(source, R.id.btn_third_socket, "field 'btnThirdSocket'", ImageView.class);
    target.btnSocketUsb = Utils.findRequiredViewAsType(source, R.id.btn_socket_usb, "field 'btnSocketUsb'", ImageView.class);
    target.socketLayout = Utils.findRequiredViewAsType(source, R.id.socket_layout, "field 'socketLayout'", ConstraintLayout.class);
    target.socketStatusList = Utils.findRequiredViewAsType(source, R.id.socket_status_list, "field 'socketStatusList'", RecyclerView.class);
    // btn_back has only a method binding, so btnBackView is its one reference here.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_name_one, "method 'onClick'");
    tvDeviceNameOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_name_two, "method 'onClick'");
    tvDeviceNameTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_name_three, "method 'onClick'");
    tvDeviceNameThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_name_usb, "method 'onClick'");
    tvDeviceNameUsbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceStripActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ibToolbarMenu = null;
    target.btnSocketAll = null;
    target.btnFirstSocket = null;
    target.btnSecondSocket = null;
    target.btnThirdSocket = null;
    target.btnSocketUsb = null;
    target.socketLayout = null;
    target.socketStatusList = null;

    // Removing the listeners drops their references to the activity.
    ibToolbarMenuView.setOnClickListener(null);
    ibToolbarMenuView = null;
    btnSocketAllView.setOnClickListener(null);
    btnSocketAllView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvDeviceNameOneView.setOnClickListener(null);
    tvDeviceNameOneView = null;
    tvDeviceNameTwoView.setOnClickListener(null);
    tvDeviceNameTwoView = null;
    tvDeviceNameThreeView.setOnClickListener(null);
    tvDeviceNameThreeView = null;
    tvDeviceNameUsbView.setOnClickListener(null);
    tvDeviceNameUsbView = null;
  }
}
