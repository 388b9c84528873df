/*
 * Finds the five views of one group-list row under the row's root view and stores them in the row
 * holder's fields, then clears those fields again on unbind. The constructor fills every field at
 * once, and unbind can succeed only once per instance.
 */
package com.obrelor.smarthome.app.activity.main.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class GroupListRecyclerViewAdapter$DevicesListViewHolder_ViewBinding implements Unbinder {
  private GroupListRecyclerViewAdapter.DevicesListViewHolder target;

  public GroupListRecyclerViewAdapter$DevicesListViewHolder_ViewBinding(
      GroupListRecyclerViewAdapter.DevicesListViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout that lacks one of these ids, or has it on a view of
    // another type, fails while the holder is being built rather than later during binding.
    target.ivMainGroupItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_group_item_icon, "field 'ivMainGroupItemIcon'", ImageView.class);
    target.tvMainGroupItemName = Utils.findRequiredViewAsType(source, R.id.tv_main_group_item_name, "field 'tvMainGroupItemName'", TextView.class);
    target.tvOfflie = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOfflie'", TextView.class);
    target.tbMainGroupItemSwitch = Utils.findRequiredViewAsType(source, R.id.tb_main_group_item_switch, "field 'tbMainGroupItemSwitch'", ImageView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    GroupListRecyclerViewAdapter.DevicesListViewHolder target = this.target;
    // The first unbind nulls target, so any later call on the same instance ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainGroupItemIcon = null;
    target.tvMainGroupItemName = null;
    target.tvOfflie = null;
    target.tbMainGroupItemSwitch = null;
    target.viewLine = null;
  }
}
