/*
 * Binds the activity's toolbar back button, title, list and refresh layout into its fields. It
 * looks each one up by id in the window's decor view, or in a given source view. Clicks on the
 * back button are routed to onClick through a debouncing listener. unbind nulls the fields,
 * detaches that listener, and throws if called twice.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.plug_list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuidePlugListActivity_ViewBinding implements Unbinder {
  private SettingGuidePlugListActivity target;

  /**
   * The back button is kept here so that unbind can remove its click listener.
   */
  private View viewToolbarBack;

  public SettingGuidePlugListActivity_ViewBinding(SettingGuidePlugListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuidePlugListActivity_ViewBinding(final SettingGuidePlugListActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched and cast in two steps because it both fills a field and gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    viewToolbarBack = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, on top of
    // the activity's own ClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.lvGuidePlug = Utils.findRequiredViewAsType(source, R.id.lv_guide_plug, "field 'lvGuidePlug'", RecyclerView.class);
    target.srlPlugWifiRefresh = Utils.findRequiredViewAsType(source, R.id.srl_plug_wifi_refresh, "field 'srlPlugWifiRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SettingGuidePlugListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.lvGuidePlug = null;
    target.srlPlugWifiRefresh = null;

    // Clearing the listener stops the button from holding on to the activity through the anonymous
    // listener.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
