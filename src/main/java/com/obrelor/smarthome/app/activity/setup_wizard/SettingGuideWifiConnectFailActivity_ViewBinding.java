package com.obrelor.smarthome.app.activity.setup_wizard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

/**
 * Binds the views and click handlers of the connect-fail screen; unbind() undoes exactly what the
 * two-argument constructor sets up.
 */
public class SettingGuideWifiConnectFailActivity_ViewBinding
  implements Unbinder
{
  private SettingGuideWifiConnectFailActivity target;
  private View view2131296399;
  private View view2131296400;
  private View view2131296582;
  
  public SettingGuideWifiConnectFailActivity_ViewBinding(final SettingGuideWifiConnectFailActivity paramSettingGuideWifiConnectFailActivity)
  {
    // Uses the window's decor view as the root, so every required id must be somewhere in the
    // activity's layout.
    this(paramSettingGuideWifiConnectFailActivity, paramSettingGuideWifiConnectFailActivity.getWindow().getDecorView());
  }
  
  public SettingGuideWifiConnectFailActivity_ViewBinding(final SettingGuideWifiConnectFailActivity paramSettingGuideWifiConnectFailActivity, View paramView)
  {
    this.target = paramSettingGuideWifiConnectFailActivity;
    // findRequiredView throws if the id is absent, with a message naming the field and method that
    // needed it.
    View localView = Utils.findRequiredView(paramView, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    paramSettingGuideWifiConnectFailActivity.ibToolbarBack = ((ImageButton)Utils.castView(localView, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class));
    // Kept so unbind() can detach the listener later.
    this.view2131296582 = localView;
    // Clicks pass through a debouncing listener here and through ClickUtils.isFastClick in
    // onClick, so both checks must allow a click before it is handled.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingGuideWifiConnectFailActivity.onClick(paramAnonymousView);
      }
    });
    paramSettingGuideWifiConnectFailActivity.tvToolbarTitle = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", TextView.class));
    paramSettingGuideWifiConnectFailActivity.tvWifiConnectFailTip = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.tv_wifi_connect_fail_tip, "field 'tvWifiConnectFailTip'", TextView.class));
    paramSettingGuideWifiConnectFailActivity.tvWifiConnectFailTip4 = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.tv_wifi_connect_fail_tip4, "field 'tvWifiConnectFailTip4'", TextView.class));
    localView = Utils.findRequiredView(paramView, R.id.btn_connect_fail_retry, "method 'onClick'");
    this.view2131296400 = localView;
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingGuideWifiConnectFailActivity.onClick(paramAnonymousView);
      }
    });
    // The root parameter is reused for the last view because the root is not needed after this
    // lookup.
    paramView = Utils.findRequiredView(paramView, R.id.btn_connect_fail_exit, "method 'onClick'");
    this.view2131296399 = paramView;
    paramView.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View paramAnonymousView)
      {
        paramSettingGuideWifiConnectFailActivity.onClick(paramAnonymousView);
      }
    });
  }
  
  public void unbind()
  {
    SettingGuideWifiConnectFailActivity localSettingGuideWifiConnectFailActivity = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (localSettingGuideWifiConnectFailActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so any later unbind() call fails at the check above.
    this.target = null;
    localSettingGuideWifiConnectFailActivity.ibToolbarBack = null;
    localSettingGuideWifiConnectFailActivity.tvToolbarTitle = null;
    localSettingGuideWifiConnectFailActivity.tvWifiConnectFailTip = null;
    localSettingGuideWifiConnectFailActivity.tvWifiConnectFailTip4 = null;
    // Each listener is removed before its reference is dropped; doing it the other way round would
    // leave the view holding the activity.
    this.view2131296582.setOnClickListener(null);
    this.view2131296582 = null;
    this.view2131296400.setOnClickListener(null);
    this.view2131296400 = null;
    this.view2131296399.setOnClickListener(null);
    this.view2131296399 = null;
  }
}
