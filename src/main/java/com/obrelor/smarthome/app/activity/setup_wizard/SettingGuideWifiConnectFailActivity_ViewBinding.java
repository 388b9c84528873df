/*
 * Binds the activity's annotated view fields and its onClick handler to views in its layout. The
 * constructor looks up each id, which must exist in the layout. It assigns the view fields and
 * gives the back, retry and exit views a debouncing listener that forwards to target.onClick. It
 * keeps its own references to the three clickable views so unbind can detach their listeners.
 * unbind works once: it clears the activity fields and listeners, and a second call throws.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideWifiConnectFailActivity_ViewBinding
  implements Unbinder
{
  private SettingGuideWifiConnectFailActivity target;
  private View viewConnectFailExit;
  private View viewConnectFailRetry;
  private View viewToolbarBack;
  
  public SettingGuideWifiConnectFailActivity_ViewBinding(final SettingGuideWifiConnectFailActivity target)
  {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }
  
  public SettingGuideWifiConnectFailActivity_ViewBinding(final SettingGuideWifiConnectFailActivity target, View source)
  {
    this.target = target;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method, which identifies the missing view in the error.
    View view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    // The back view feeds both the ibToolbarBack field and the click binding, so it is looked up
    // once and then cast.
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
    target.tvWifiConnectFailTip = Utils.findRequiredViewAsType(source, R.id.tv_wifi_connect_fail_tip, "field 'tvWifiConnectFailTip'", TextView.class);
    target.tvWifiConnectFailTip4 = Utils.findRequiredViewAsType(source, R.id.tv_wifi_connect_fail_tip4, "field 'tvWifiConnectFailTip4'", TextView.class);
    // Retry and exit have no field in the activity, only a click binding. This class holds the
    // only reference to them.
    view = Utils.findRequiredView(source, R.id.btn_connect_fail_retry, "method 'onClick'");
    this.viewConnectFailRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_fail_exit, "method 'onClick'");
    this.viewConnectFailExit = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }
  
  public void unbind()
  {
    SettingGuideWifiConnectFailActivity target = this.target;
    // target is set to null on the first unbind, so a null here means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Only the four bound fields are cleared. guideDoneData and mSsid belong to the activity and
    // are left untouched.
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.tvWifiConnectFailTip = null;
    target.tvWifiConnectFailTip4 = null;
    // Removing each listener drops the view's path back to the activity through the anonymous
    // listener.
    this.viewToolbarBack.setOnClickListener(null);
    this.viewToolbarBack = null;
    this.viewConnectFailRetry.setOnClickListener(null);
    this.viewConnectFailRetry = null;
    this.viewConnectFailExit.setOnClickListener(null);
    this.viewConnectFailExit = null;
  }
}
