/*
 * Binds the add-other-Wi-Fi activity's annotated fields and its onClick handler to views in its
 * layout. The constructor looks up each required id, assigns the seven view fields, and gives the
 * back and join views a debouncing listener that forwards to target.onClick. It keeps its own
 * references to those two clickable views so unbind can remove their listeners. unbind clears the
 * fields and listeners once; a second call throws.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.addwifi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

public class SettingGuideAddOtherWifiActivity_ViewBinding
  implements Unbinder
{
  private SettingGuideAddOtherWifiActivity target;
  private View viewGuideJoin;
  private View viewToolbarBack;
  
  public SettingGuideAddOtherWifiActivity_ViewBinding(final SettingGuideAddOtherWifiActivity target)
  {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }
  
  public SettingGuideAddOtherWifiActivity_ViewBinding(final SettingGuideAddOtherWifiActivity target, View source)
  {
    this.target = target;
    // The message string is used in the error when the id is missing, naming both the field and
    // the method tied to this view.
    View view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    this.viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    // The activity adds its text watchers to this field in initValues, so binding must run before
    // initActivity.
    target.etWifiAddSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_add_ssid, "field 'etWifiAddSsid'", EditText.class);
    target.etWifiAddPwd = Utils.findRequiredViewAsType(source, R.id.et_wifi_add_pwd, "field 'etWifiAddPwd'", DisplayPasswordEditText.class);
    // The join view is both a field (btnGuideJoin, whose enabled state the activity toggles) and a
    // click target. It is looked up once for both.
    view = Utils.findRequiredView(source, R.id.btn_guide_join, "field 'btnGuideJoin' and method 'onClick'");
    target.btnGuideJoin = Utils.castView(view, R.id.btn_guide_join, "field 'btnGuideJoin'", TextView.class);
    this.viewGuideJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.tvTipFirst = Utils.findRequiredViewAsType(source, R.id.tv_tip_first, "field 'tvTipFirst'", TextView.class);
    target.tvTipSecond = Utils.findRequiredViewAsType(source, R.id.tv_tip_second, "field 'tvTipSecond'", TextView.class);
  }
  
  public void unbind()
  {
    SettingGuideAddOtherWifiActivity target = this.target;
    // A null target means bindings were already cleared by an earlier call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.etWifiAddSsid = null;
    target.etWifiAddPwd = null;
    target.btnGuideJoin = null;
    target.tvTipFirst = null;
    target.tvTipSecond = null;
    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    this.viewToolbarBack.setOnClickListener(null);
    this.viewToolbarBack = null;
    this.viewGuideJoin.setOnClickListener(null);
    this.viewGuideJoin = null;
  }
}
