/*
 * Binds the eight view fields of a timer row holder to child views found by id under a source
 * view, and clears them again in unbind. ButterKnife's Utils lookups throw when a required id is
 * missing or has the wrong view type, so the row layout must contain every id used here.
 */
package com.obrelor.smarthome.app.activity.device.timing;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class TimerItemAdapter$MyHolder_ViewBinding implements Unbinder {
  private TimerItemAdapter.MyHolder target;

  /**
   * Runs when MyHolder calls ButterKnife.bind; each field is set before the holder is used in
   * bindView.
   */
  public TimerItemAdapter$MyHolder_ViewBinding(TimerItemAdapter.MyHolder target, View source) {
    this.target = target;

    target.ivTimerItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_timer_item_icon, "field 'ivTimerItemIcon'", ImageView.class);
    target.tvTimerItemTime = Utils.findRequiredViewAsType(source, R.id.tv_timer_item_time, "field 'tvTimerItemTime'", TextView.class);
    target.tvTimerAmPm = Utils.findRequiredViewAsType(source, R.id.tv_timer_amPm, "field 'tvTimerAmPm'", TextView.class);
    target.gvTimerItemWeek = Utils.findRequiredViewAsType(source, R.id.gv_timer_item_week, "field 'gvTimerItemWeek'", GridView.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    // The divider is looked up as a plain View, so no type cast is applied.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTimerAction = Utils.findRequiredViewAsType(source, R.id.tv_timer_action, "field 'tvTimerAction'", TextView.class);
    target.tvTimerItemWeek = Utils.findRequiredViewAsType(source, R.id.tv_timer_item_week, "field 'tvTimerItemWeek'", TextView.class);
  }

  @Override
  public void unbind() {
    TimerItemAdapter.MyHolder target = this.target;
    // A second unbind throws, because the first call nulls the target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTimerItemIcon = null;
    target.tvTimerItemTime = null;
    target.tvTimerAmPm = null;
    target.gvTimerItemWeek = null;
    target.btnSwitch = null;
    target.line = null;
    target.tvTimerAction = null;
    target.tvTimerItemWeek = null;
  }
}
