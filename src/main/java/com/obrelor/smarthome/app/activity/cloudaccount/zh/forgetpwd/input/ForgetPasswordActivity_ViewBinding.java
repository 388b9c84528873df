/*
 * Wires ForgetPasswordActivity's view fields to the views with matching ids and clears them again
 * on unbind. The one-argument constructor searches the activity's window decor view. Each lookup
 * requires the view to exist and to be of the stated type, and the quoted field name is used in
 * the failure message. unbind can run once: it drops the target first and throws
 * IllegalStateException on any later call.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.ClearEditText;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.header_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.etUserAccount = Utils.findRequiredViewAsType(source, R.id.user_input, "field 'etUserAccount'", ClearEditText.class);
    target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
    target.btRetrievePasswordNext = Utils.findRequiredViewAsType(source, R.id.bt_retrieve_password_next, "field 'btRetrievePasswordNext'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.etUserAccount = null;
    target.textErr = null;
    target.btRetrievePasswordNext = null;
  }
}
