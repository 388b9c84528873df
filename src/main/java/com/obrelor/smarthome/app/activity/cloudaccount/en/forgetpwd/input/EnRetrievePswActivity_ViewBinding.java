/*
 * Fills the five @BindView fields of EnRetrievePswActivity from the inflated layout and clears
 * them on unbind. findRequiredViewAsType throws if an id is missing or the view has a different
 * type. The layout must therefore hold bt_back as an ImageButton, et_user_account as a
 * ClearEditText and the other three as TextViews. Binding must finish before initActivity uses
 * these fields, and a second unbind throws IllegalStateException.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.forgetpwd.input;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.ClearEditText;

public class EnRetrievePswActivity_ViewBinding implements Unbinder {
  private EnRetrievePswActivity target;

  public EnRetrievePswActivity_ViewBinding(EnRetrievePswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnRetrievePswActivity_ViewBinding(EnRetrievePswActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.etUserAccount = Utils.findRequiredViewAsType(source, R.id.et_user_account, "field 'etUserAccount'", ClearEditText.class);
    target.btRetrievePasswordNext = Utils.findRequiredViewAsType(source, R.id.bt_retrieve_password_next, "field 'btRetrievePasswordNext'", TextView.class);
    target.tvAccountError = Utils.findRequiredViewAsType(source, R.id.tv_account_error, "field 'tvAccountError'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so that this.target can be nulled first while the view fields
    // are still reached through the copy.
    EnRetrievePswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.etUserAccount = null;
    target.btRetrievePasswordNext = null;
    target.tvAccountError = null;
  }
}
