/*
 * Connects SettingGuideWifiListActivity's six annotated view fields to views found under source,
 * which is the window's decor view unless given. Only the toolbar back button gets a listener, and
 * it forwards clicks through ButterKnife's debouncing listener to target.onClick. The swipe
 * layout, list and tip views are only assigned; the activity sets up their listeners itself.
 * unbind nulls the fields, detaches the back button's listener and throws if called again.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.wifi_list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideWifiListActivity_ViewBinding implements Unbinder {
  private SettingGuideWifiListActivity target;

  private View viewToolbarBack;

  @UiThread
  public SettingGuideWifiListActivity_ViewBinding(SettingGuideWifiListActivity target) {
    // The decor view is only a valid root once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingGuideWifiListActivity_ViewBinding(final SettingGuideWifiListActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent, and the description names the field and
    // method involved.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // Assigned only; the activity itself sets the layout manager and adapter later.
    target.lvFamilyWifiList = Utils.findRequiredViewAsType(source, R.id.lv_family_wifi_list, "field 'lvFamilyWifiList'", RecyclerView.class);
    target.srlFamilyWifiRefresh = Utils.findRequiredViewAsType(source, R.id.srl_family_wifi_refresh, "field 'srlFamilyWifiRefresh'", SwipeRefreshLayout.class);
    target.tvTipFirst = Utils.findRequiredViewAsType(source, R.id.tv_tip_first, "field 'tvTipFirst'", TextView.class);
    target.tvTipSecond = Utils.findRequiredViewAsType(source, R.id.tv_tip_second, "field 'tvTipSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGuideWifiListActivity target = this.target;
    // The first unbind nulls target, so a second call fails here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.lvFamilyWifiList = null;
    target.srlFamilyWifiRefresh = null;
    target.tvTipFirst = null;
    target.tvTipSecond = null;

    // Only the back button had a listener set in the constructor, so it is the only one detached
    // here.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
