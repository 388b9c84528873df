/*
 * Finds the four views that GroupNameActivity declares with @BindView under a root view and
 * assigns them to its fields. unbind clears the same fields again. The one-argument constructor
 * uses the window's decor view as the root, so it only works once the content view is set. unbind
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.obrelor.smarthome.app.activity.group.groupname;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class GroupNameActivity_ViewBinding implements Unbinder {
  private GroupNameActivity target;

  public GroupNameActivity_ViewBinding(GroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupNameActivity_ViewBinding(GroupNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has another type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.btSave = null;
    target.etName = null;
  }
}
