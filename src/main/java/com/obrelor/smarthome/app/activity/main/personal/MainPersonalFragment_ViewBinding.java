/*
 * Fills MainPersonalFragment's five view fields from a root view. Each field is looked up by
 * resource id and cast to its declared widget class. unbind clears those fields and allows itself
 * to run only once per binding.
 */
package com.obrelor.smarthome.app.activity.main.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class MainPersonalFragment_ViewBinding implements Unbinder {
  private MainPersonalFragment target;

  @UiThread
  public MainPersonalFragment_ViewBinding(MainPersonalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the layout or the view is
    // not of the given class.
    target.tvPersonalCenterUsername = Utils.findRequiredViewAsType(source, R.id.tv_personal_center_username, "field 'tvPersonalCenterUsername'", TextView.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.personalCenterLoginLayout = Utils.findRequiredViewAsType(source, R.id.personal_center_login_layout, "field 'personalCenterLoginLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPersonalFragment target = this.target;
    // target is nulled on the first call, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the fragment once unbinding
    // starts.
    this.target = null;

    target.tvPersonalCenterUsername = null;
    target.rlHelp = null;
    target.rlAbout = null;
    target.rlSetting = null;
    target.personalCenterLoginLayout = null;
  }
}
