/*
 * Binds the views of a RegistNextActivity into its fields and releases them again in unbind. The
 * two-argument constructor looks up eight required views by id under the given root and casts each
 * to its field type. The one-argument constructor uses the activity window's decor view as that
 * root. unbind works once: it drops the held activity reference before nulling every bound field,
 * so a second call throws IllegalStateException.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.register.registnext;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

public class RegistNextActivity_ViewBinding implements Unbinder {
  private RegistNextActivity target;

  public RegistNextActivity_ViewBinding(RegistNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistNextActivity_ViewBinding(RegistNextActivity target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, findRequiredViewAsType throws, and the quoted
    // field description goes into the message. Each line below works the same way.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'btnBack'", ImageButton.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'headerTitle'", TextView.class);
    target.tvRegistAccount = Utils.findRequiredViewAsType(source, R.id.tv_regist_account, "field 'tvRegistAccount'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", DisplayPasswordEditText.class);
    target.etPswConfirm = Utils.findRequiredViewAsType(source, R.id.et_psw_confirm, "field 'etPswConfirm'", DisplayPasswordEditText.class);
    target.btRegistDone = Utils.findRequiredViewAsType(source, R.id.bt_regist_done, "field 'btRegistDone'", TextView.class);
    target.textErr1 = Utils.findRequiredViewAsType(source, R.id.text_err_1, "field 'textErr1'", TextView.class);
    target.textErr2 = Utils.findRequiredViewAsType(source, R.id.text_err_2, "field 'textErr2'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.headerTitle = null;
    target.tvRegistAccount = null;
    target.etPsw = null;
    target.etPswConfirm = null;
    target.btRegistDone = null;
    target.textErr1 = null;
    target.textErr2 = null;
  }
}
