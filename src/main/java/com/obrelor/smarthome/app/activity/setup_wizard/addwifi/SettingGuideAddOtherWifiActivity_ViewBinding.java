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

/**
 * Binds the add-other-network screen's views and its back and join click handlers.
 */
public class SettingGuideAddOtherWifiActivity_ViewBinding
  implements Unbinder
{
  private SettingGuideAddOtherWifiActivity target;
  private View view2131296408;
  private View view2131296582;
  
  public SettingGuideAddOtherWifiActivity_ViewBinding(final SettingGuideAddOtherWifiActivity paramSettingGuideAddOtherWifiActivity)
  {
    // Uses the decor view as the root for all lookups.
    this(paramSettingGuideAddOtherWifiActivity, paramSettingGuideAddOtherWifiActivity.getWindow().getDecorView());
  }
  
  public SettingGuideAddOtherWifiActivity_ViewBinding(final SettingGuideAddOtherWifiActivity paramSettingGuideAddOtherWifiActivity, View paramView)
  {
    this.target = paramSettingGuideAddOtherWifiActivity;
    // findRequiredView throws if the id is missing from the layout.
    View localView = Utils.findRequiredView(paramView, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    paramSettingGuideAddOtherWifiActivity.ibToolbarBack = ((ImageButton)Utils.castView(localView, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class));
    // Kept so unbind() can detach the listener.
    this.view2131296582 = localView;
    // The debouncing listener and isFastClick in onClick both have to let a click through.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingGuideAddOtherWifiActivity.onClick(paramAnonymousView);
      }
    });
    paramSettingGuideAddOtherWifiActivity.tvToolbarTitle = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", TextView.class));
    paramSettingGuideAddOtherWifiActivity.etWifiAddSsid = ((EditText)Utils.findRequiredViewAsType(paramView, R.id.et_wifi_add_ssid, "field 'etWifiAddSsid'", EditText.class));
    paramSettingGuideAddOtherWifiActivity.etWifiAddPwd = ((DisplayPasswordEditText)Utils.findRequiredViewAsType(paramView, R.id.et_wifi_add_pwd, "field 'etWifiAddPwd'", DisplayPasswordEditText.class));
    // Join is bound as a TextView and gets the same click dispatch as back.
    localView = Utils.findRequiredView(paramView, R.id.btn_guide_join, "field 'btnGuideJoin' and method 'onClick'");
    paramSettingGuideAddOtherWifiActivity.btnGuideJoin = ((TextView)Utils.castView(localView, R.id.btn_guide_join, "field 'btnGuideJoin'", TextView.class));
    this.view2131296408 = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingGuideAddOtherWifiActivity.onClick(paramAnonymousView);
      }
    });
    paramSettingGuideAddOtherWifiActivity.tvTipFirst = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.tv_tip_first, "field 'tvTipFirst'", TextView.class));
    paramSettingGuideAddOtherWifiActivity.tvTipSecond = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.tv_tip_second, "field 'tvTipSecond'", TextView.class));
  }
  
  public void unbind()
  {
    SettingGuideAddOtherWifiActivity localSettingGuideAddOtherWifiActivity = this.target;
    // A second unbind() throws.
    if (localSettingGuideAddOtherWifiActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so any later call fails at the check above.
    this.target = null;
    localSettingGuideAddOtherWifiActivity.ibToolbarBack = null;
    localSettingGuideAddOtherWifiActivity.tvToolbarTitle = null;
    localSettingGuideAddOtherWifiActivity.etWifiAddSsid = null;
    localSettingGuideAddOtherWifiActivity.etWifiAddPwd = null;
    localSettingGuideAddOtherWifiActivity.btnGuideJoin = null;
    localSettingGuideAddOtherWifiActivity.tvTipFirst = null;
    localSettingGuideAddOtherWifiActivity.tvTipSecond = null;
    // Listeners are removed before their views are dropped, so the views stop holding the
    // activity.
    this.view2131296582.setOnClickListener(null);
    this.view2131296582 = null;
    this.view2131296408.setOnClickListener(null);
    this.view2131296408 = null;
  }
}
