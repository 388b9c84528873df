/*
 * Assigns the back button, header title and resend button of RetrieveEmailPasswordActivity from
 * its layout, and nulls them on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set. A missing id or wrong view type makes
 * findRequiredViewAsType throw, and a second unbind throws IllegalStateException.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.forgetpwd.reset;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class RetrieveEmailPasswordActivity_ViewBinding implements Unbinder {
  private RetrieveEmailPasswordActivity target;

  public RetrieveEmailPasswordActivity_ViewBinding(RetrieveEmailPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RetrieveEmailPasswordActivity_ViewBinding(RetrieveEmailPasswordActivity target,
      View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.btRetrievePasswordResend = Utils.findRequiredViewAsType(source, R.id.bt_retrieve_password_resend, "field 'btRetrievePasswordResend'", TextView.class);
  }

  @Override
  public void unbind() {
    RetrieveEmailPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.btRetrievePasswordResend = null;
  }
}
