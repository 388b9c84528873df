/*
 * Connects LeaveActivity to its layout by finding the title text, the pager and the back button by
 * id, and routes back-button clicks to onClick. unbind reverses this.
 */
package com.obrelor.smarthome.app.activity.device.leave;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.NoSmothViewPager;

public class LeaveActivity_ViewBinding implements Unbinder {
  private LeaveActivity target;

  private View toolbarLeftView;

  public LeaveActivity_ViewBinding(LeaveActivity target) {
    // The window's decor view is the search root, so the ids must exist in the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveActivity_ViewBinding(final LeaveActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.leaveContentPager = Utils.findRequiredViewAsType(source, R.id.leave_content_pager, "field 'leaveContentPager'", NoSmothViewPager.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left, "method 'onClick'");
    toolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.leaveContentPager = null;

    // The listener is cleared so the button no longer keeps the activity reachable.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
  }
}
