/*
 * Connects LeaveSetFragment to its inflated view. The four time wheels, the weekday grid and the
 * start button are found by id under the given root, and button clicks go through a debouncing
 * listener to onClick. unbind clears each field and the listener, and it may run only once.
 */
package com.obrelor.smarthome.app.activity.device.leave.set;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.wheelview.WheelView;

public class LeaveSetFragment_ViewBinding implements Unbinder {
  private LeaveSetFragment target;

  private View btnLeaveSetBeginView;

  public LeaveSetFragment_ViewBinding(final LeaveSetFragment target, View source) {
    this.target = target;

    View view;
    target.wvTimerSetHourBegin = Utils.findRequiredViewAsType(source, R.id.wv_timer_set_hour_begin, "field 'wvTimerSetHourBegin'", WheelView.class);
    target.wvTimerSetMinuBegin = Utils.findRequiredViewAsType(source, R.id.wv_timer_set_minu_begin, "field 'wvTimerSetMinuBegin'", WheelView.class);
    target.wvTimerSetHourEnd = Utils.findRequiredViewAsType(source, R.id.wv_timer_set_hour_end, "field 'wvTimerSetHourEnd'", WheelView.class);
    target.wvTimerSetMinuEnd = Utils.findRequiredViewAsType(source, R.id.wv_timer_set_minu_end, "field 'wvTimerSetMinuEnd'", WheelView.class);
    target.gvLeaveSetWeek = Utils.findRequiredViewAsType(source, R.id.gv_leave_set_week, "field 'gvLeaveSetWeek'", GridView.class);
    // The start button is both a field and a click target. It is found once as a plain View, then
    // cast for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_leave_set_begin, "field 'btnLeaveSetBegin' and method 'onClick'");
    target.btnLeaveSetBegin = Utils.castView(view, R.id.btn_leave_set_begin, "field 'btnLeaveSetBegin'", TextView.class);
    btnLeaveSetBeginView = view;
    // Clicks pass through butterknife's debouncing listener before reaching onClick, which applies
    // its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveSetFragment target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvTimerSetHourBegin = null;
    target.wvTimerSetMinuBegin = null;
    target.wvTimerSetHourEnd = null;
    target.wvTimerSetMinuEnd = null;
    target.gvLeaveSetWeek = null;
    target.btnLeaveSetBegin = null;

    btnLeaveSetBeginView.setOnClickListener(null);
    btnLeaveSetBeginView = null;
  }
}
