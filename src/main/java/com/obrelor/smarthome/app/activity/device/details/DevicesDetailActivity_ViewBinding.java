/*
 * Binds the detail activity's toolbar title, menu button, pager and indicator layout from a source
 * view, and routes clicks on the menu and back buttons to target.onClick through debouncing
 * listeners. unbind clears those fields and listeners and works only once, because a second call
 * finds target null and throws.
 */
package com.obrelor.smarthome.app.activity.device.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class DevicesDetailActivity_ViewBinding implements Unbinder {
  private DevicesDetailActivity target;

  private View ibMenuView;

  private View ibBackView;

  public DevicesDetailActivity_ViewBinding(DevicesDetailActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DevicesDetailActivity_ViewBinding(final DevicesDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_menu, "field 'ibMenu' and method 'onClick'");
    target.ibMenu = Utils.castView(view, R.id.ib_menu, "field 'ibMenu'", ImageButton.class);
    ibMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devicePager = Utils.findRequiredViewAsType(source, R.id.vp_device_pager, "field 'devicePager'", ViewPager.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
    // The back button is looked up only to attach its listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevicesDetailActivity target = this.target;
    // target doubles as the bound flag: it is nulled below, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ibMenu = null;
    target.devicePager = null;
    target.indicatorLayout = null;

    ibMenuView.setOnClickListener(null);
    ibMenuView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
