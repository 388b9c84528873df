/*
 * Binds the nine views that GroupSettingActivity declares with @BindView, looking each id up under
 * a root view and casting it to the field's type. unbind clears all nine fields again. The
 * one-argument constructor takes the window's decor view as the root, so it only works after the
 * content view is set. unbind nulls target before clearing the fields, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.obrelor.smarthome.app.activity.group.groupsetting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupSettingActivity_ViewBinding(GroupSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the layout lacks the id or the view has
    // another type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'btDelete'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    // This is the button the activity shows with a delete icon and uses to open the delete
    // confirmation.
    target.ibToolbarMenu = Utils.findRequiredViewAsType(source, R.id.ib_toolbar_menu, "field 'ibToolbarMenu'", ImageButton.class);
  }

  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, a response arriving later is stopped by the tvNum and tvName
    // null checks in showGroup.
    target.btnBack = null;
    target.headerTitle = null;
    target.btDelete = null;
    target.tvNum = null;
    target.tvName = null;
    target.rlName = null;
    target.rlDevice = null;
    target.rlShare = null;
    target.ibToolbarMenu = null;
  }
}
