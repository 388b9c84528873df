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

/**
 * Binds views, clicks and the password text watcher; unbind() undoes each one.
 */
public class SettingGuideAddWifiActivity_ViewBinding
  implements Unbinder
{
  private SettingGuideAddWifiActivity target;
  private View view2131296408;
  private View view2131296582;
  private View view2131296542;
  private TextWatcher view2131296542TextWatcher;
  
  public SettingGuideAddWifiActivity_ViewBinding(final SettingGuideAddWifiActivity paramSettingGuideAddWifiActivity)
  {
    // Uses the decor view as the root for all lookups.
    this(paramSettingGuideAddWifiActivity, paramSettingGuideAddWifiActivity.getWindow().getDecorView());
  }
  
  public SettingGuideAddWifiActivity_ViewBinding(final SettingGuideAddWifiActivity paramSettingGuideAddWifiActivity, View paramView)
  {
    this.target = paramSettingGuideAddWifiActivity;
    View localView = Utils.findRequiredView(paramView, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    paramSettingGuideAddWifiActivity.ibToolbarBack = ((ImageButton)Utils.castView(localView, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class));
    this.view2131296582 = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingGuideAddWifiActivity.onClick(paramAnonymousView);
      }
    });
    paramSettingGuideAddWifiActivity.tvToolbarTitle = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", TextView.class));
    // findRequiredView throws if the password field is missing from the layout.
    localView = Utils.findRequiredView(paramView, R.id.et_wifi_add_pwd, "field 'etWifiAddPwd' and method 'afterTextChanged'");
    paramSettingGuideAddWifiActivity.etWifiAddPwd = ((DisplayPasswordEditText)Utils.castView(localView, R.id.et_wifi_add_pwd, "field 'etWifiAddPwd'", DisplayPasswordEditText.class));
    this.view2131296542 = localView;
    // The activity method named afterTextChanged is bound with the TEXT_CHANGED callback, so it
    // runs from onTextChanged. The real afterTextChanged here stays empty.
    this.view2131296542TextWatcher = new TextWatcher()
    {
      public void afterTextChanged(Editable paramAnonymousEditable) {}
      
      public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}
      
      public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
      {
        // castParam throws unless the changed text is an Editable.
        paramSettingGuideAddWifiActivity.afterTextChanged(Utils.castParam(paramAnonymousCharSequence, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }
    };
    ((TextView)localView).addTextChangedListener(this.view2131296542TextWatcher);
    paramSettingGuideAddWifiActivity.tvGuideWifiAddSsid = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.tv_guide_wifi_add_ssid, "field 'tvGuideWifiAddSsid'", TextView.class));
    localView = Utils.findRequiredView(paramView, R.id.btn_guide_join, "field 'btnGuideJoin' and method 'onClick'");
    paramSettingGuideAddWifiActivity.btnGuideJoin = ((TextView)Utils.castView(localView, R.id.btn_guide_join, "field 'btnGuideJoin'", TextView.class));
    this.view2131296408 = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingGuideAddWifiActivity.onClick(paramAnonymousView);
      }
    });
    paramSettingGuideAddWifiActivity.llWifiAdd = ((LinearLayout)Utils.findRequiredViewAsType(paramView, R.id.ll_wifi_add, "field 'llWifiAdd'", LinearLayout.class));
  }
  
  public void unbind()
  {
    SettingGuideAddWifiActivity localSettingGuideAddWifiActivity = this.target;
    if (localSettingGuideAddWifiActivity == null) {
      // A second unbind() throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localSettingGuideAddWifiActivity.ibToolbarBack = null;
    localSettingGuideAddWifiActivity.tvToolbarTitle = null;
    localSettingGuideAddWifiActivity.etWifiAddPwd = null;
    localSettingGuideAddWifiActivity.tvGuideWifiAddSsid = null;
    localSettingGuideAddWifiActivity.btnGuideJoin = null;
    localSettingGuideAddWifiActivity.llWifiAdd = null;
    this.view2131296582.setOnClickListener(null);
    this.view2131296582 = null;
    ((TextView)this.view2131296542).removeTextChangedListener(this.view2131296542TextWatcher);
    this.view2131296542TextWatcher = null;
    this.view2131296542 = null;
    this.view2131296408.setOnClickListener(null);
    this.view2131296408 = null;
  }
}
