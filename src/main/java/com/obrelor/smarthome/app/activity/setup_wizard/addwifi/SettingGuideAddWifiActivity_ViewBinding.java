/*
 * Binds the add-Wi-Fi activity's fields, click handler and text-changed handler to views in its
 * layout. The constructor looks up each required id and assigns the six view fields. It gives back
 * and join a debouncing listener that forwards to target.onClick. It also adds a TextWatcher to
 * the password field whose onTextChanged calls the activity's afterTextChanged method. unbind
 * clears the fields, removes the listeners and the watcher, and throws if called a second time.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.addwifi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.DisplayPasswordEditText;

public class SettingGuideAddWifiActivity_ViewBinding
  implements Unbinder
{
  private SettingGuideAddWifiActivity target;
  private View viewGuideJoin;
  private View viewToolbarBack;
  private View viewWifiAddPwd;
  /**
   * Kept so unbind can pass the same watcher instance to removeTextChangedListener; a new instance
   * would not match.
   */
  private TextWatcher viewWifiAddPwdTextWatcher;
  
  public SettingGuideAddWifiActivity_ViewBinding(final SettingGuideAddWifiActivity target)
  {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }
  
  public SettingGuideAddWifiActivity_ViewBinding(final SettingGuideAddWifiActivity target, View source)
  {
    this.target = target;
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
    // One lookup serves the etWifiAddPwd field and the text-changed binding.
    view = Utils.findRequiredView(source, R.id.et_wifi_add_pwd, "field 'etWifiAddPwd' and method 'afterTextChanged'");
    target.etWifiAddPwd = Utils.castView(view, R.id.et_wifi_add_pwd, "field 'etWifiAddPwd'", DisplayPasswordEditText.class);
    this.viewWifiAddPwd = view;
    this.viewWifiAddPwdTextWatcher = new TextWatcher()
    {
      // Left empty because the activity's handler is bound to the TEXT_CHANGED callback, not
      // AFTER_TEXT_CHANGED.
      public void afterTextChanged(Editable s) {}
      
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        // castParam casts the CharSequence to Editable. The position arguments identify both
        // methods and parameters in the error if the cast fails.
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }
    };
    ((TextView)view).addTextChangedListener(this.viewWifiAddPwdTextWatcher);
    target.tvGuideWifiAddSsid = Utils.findRequiredViewAsType(source, R.id.tv_guide_wifi_add_ssid, "field 'tvGuideWifiAddSsid'", TextView.class);
    // The join view is both a field, enabled or disabled by the password handler, and a click
    // target.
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
    target.llWifiAdd = Utils.findRequiredViewAsType(source, R.id.ll_wifi_add, "field 'llWifiAdd'", LinearLayout.class);
  }
  
  public void unbind()
  {
    SettingGuideAddWifiActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.etWifiAddPwd = null;
    target.tvGuideWifiAddSsid = null;
    target.btnGuideJoin = null;
    target.llWifiAdd = null;
    // Each listener is detached before its reference is dropped. The password watcher is removed
    // using the stored instance.
    this.viewToolbarBack.setOnClickListener(null);
    this.viewToolbarBack = null;
    ((TextView)this.viewWifiAddPwd).removeTextChangedListener(this.viewWifiAddPwdTextWatcher);
    this.viewWifiAddPwdTextWatcher = null;
    this.viewWifiAddPwd = null;
    this.viewGuideJoin.setOnClickListener(null);
    this.viewGuideJoin = null;
  }
}
