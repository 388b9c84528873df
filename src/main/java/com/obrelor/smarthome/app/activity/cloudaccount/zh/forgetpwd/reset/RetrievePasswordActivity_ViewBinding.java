/*
 * Fills the seven @BindView fields of RetrievePasswordActivity from a view tree and clears them
 * again on unbind. The single-argument constructor uses the window's decor view as the root. Each
 * lookup goes through Utils.findRequiredViewAsType, which fails with the quoted field name when
 * the id is missing or the view has another type. Only field references are set here, so the
 * activity attaches its own click and text listeners in initView.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.reset;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  private RetrievePasswordActivity target;

  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'headerTitle'", TextView.class);
    target.oldPsw = Utils.findRequiredViewAsType(source, R.id.old_psw, "field 'oldPsw'", DisplayPasswordEditText.class);
    target.newPsw = Utils.findRequiredViewAsType(source, R.id.new_psw, "field 'newPsw'", DisplayPasswordEditText.class);
    target.retrievePasswordConfirm = Utils.findRequiredViewAsType(source, R.id.retrieve_password_confirm, "field 'retrievePasswordConfirm'", TextView.class);
    target.textErr1 = Utils.findRequiredViewAsType(source, R.id.text_err_1, "field 'textErr1'", TextView.class);
    target.textErr2 = Utils.findRequiredViewAsType(source, R.id.text_err_2, "field 'textErr2'", TextView.class);
  }

  @Override
  public void unbind() {
    RetrievePasswordActivity target = this.target;
    // A second unbind throws instead of passing quietly, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.oldPsw = null;
    target.newPsw = null;
    target.retrievePasswordConfirm = null;
    target.textErr1 = null;
    target.textErr2 = null;
  }
}
