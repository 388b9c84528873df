/*
 * Binds LeaveShowFragment's view fields inside a given root view and routes stop-button clicks to
 * the fragment's onClick. unbind reverses this.
 */
package com.obrelor.smarthome.app.activity.device.leave.show;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class LeaveShowFragment_ViewBinding implements Unbinder {
  private LeaveShowFragment target;

  private View btnLeaveShowStopView;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type. The quoted
   * field name appears in the error message.
   */
  public LeaveShowFragment_ViewBinding(final LeaveShowFragment target, View source) {
    this.target = target;

    View view;
    target.tvLeaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.tv_leave_time_begin, "field 'tvLeaveTimeBegin'", TextView.class);
    target.tvLeaveApBegin = Utils.findRequiredViewAsType(source, R.id.tv_leave_ap_begin, "field 'tvLeaveApBegin'", TextView.class);
    target.tvLeaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_leave_time_end, "field 'tvLeaveTimeEnd'", TextView.class);
    target.tvLeaveApEnd = Utils.findRequiredViewAsType(source, R.id.tv_leave_ap_end, "field 'tvLeaveApEnd'", TextView.class);
    target.gvLeaveShowWeek = Utils.findRequiredViewAsType(source, R.id.gv_leave_show_week, "field 'gvLeaveShowWeek'", GridView.class);
    // The stop button is looked up once and kept in btnLeaveShowStopView so unbind can detach its
    // listener. Its DebouncingOnClickListener forwards clicks to target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_leave_show_stop, "field 'btnLeaveShowStop' and method 'onClick'");
    target.btnLeaveShowStop = Utils.castView(view, R.id.btn_leave_show_stop, "field 'btnLeaveShowStop'", TextView.class);
    btnLeaveShowStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveShowFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeaveTimeBegin = null;
    target.tvLeaveApBegin = null;
    target.tvLeaveTimeEnd = null;
    target.tvLeaveApEnd = null;
    target.gvLeaveShowWeek = null;
    target.btnLeaveShowStop = null;

    // The listener is removed through the kept view, because target.btnLeaveShowStop was set to
    // null just above.
    btnLeaveShowStopView.setOnClickListener(null);
    btnLeaveShowStopView = null;
  }
}
