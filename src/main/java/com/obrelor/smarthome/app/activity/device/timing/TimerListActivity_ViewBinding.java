/*
 * Attaches TimerListActivity's view fields and its onClick handler to the layout. The back, menu
 * and add views all call the same onClick, which switches on the view id. The add button is bound
 * only for clicks and has no field. unbind clears the fields and detaches the three listeners, and
 * it can succeed only once.
 */
package com.obrelor.smarthome.app.activity.device.timing;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.RecyclerViewForScrollView;

public class TimerListActivity_ViewBinding implements Unbinder {
  private TimerListActivity target;

  private View ibToolbarBackView;

  private View ibToolbarMenuView;

  private View btnTimerAddView;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public TimerListActivity_ViewBinding(TimerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimerListActivity_ViewBinding(final TimerListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    ibToolbarBackView = view;
    // ButterKnife's debouncing listener suppresses repeated clicks in quick succession before
    // onClick runs its own ClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_toolbar_menu, "field 'ibToolbarMenu' and method 'onClick'");
    target.ibToolbarMenu = Utils.castView(view, R.id.ib_toolbar_menu, "field 'ibToolbarMenu'", ImageButton.class);
    ibToolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTimerEmpty = Utils.findRequiredViewAsType(source, R.id.rl_timer_empty, "field 'rlTimerEmpty'", RelativeLayout.class);
    target.rlTimerList = Utils.findRequiredViewAsType(source, R.id.rl_timer_list, "field 'rlTimerList'", RelativeLayout.class);
    target.rlvTimerList = Utils.findRequiredViewAsType(source, R.id.rlv_timer_list, "field 'rlvTimerList'", RecyclerViewForScrollView.class);
    // Only the click is bound here, so the activity needs no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_timer_add, "method 'onClick'");
    btnTimerAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimerListActivity target = this.target;
    // A second unbind throws, because the target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.ibToolbarMenu = null;
    target.rlTimerEmpty = null;
    target.rlTimerList = null;
    target.rlvTimerList = null;

    // Removing the listeners drops the views' references to the activity.
    ibToolbarBackView.setOnClickListener(null);
    ibToolbarBackView = null;
    ibToolbarMenuView.setOnClickListener(null);
    ibToolbarMenuView = null;
    btnTimerAddView.setOnClickListener(null);
    btnTimerAddView = null;
  }
}
