/*
 * Binds the light-confirm help screen's views with ButterKnife. The back button becomes both a
 * field and a click target, the title is stored as a field only, and the two retry buttons get
 * click listeners without fields. Every listener forwards to the activity's onClick. unbind clears
 * the two fields and detaches the three listeners, after which the binding cannot be reused.
 */
package com.obrelor.smarthome.app.activity.setup_wizard;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideDeviceLightConfirmHelpActivity_ViewBinding implements Unbinder {
  private SettingGuideDeviceLightConfirmHelpActivity target;

  private View viewToolbarBack;

  private View viewRetryConnect2;

  private View viewRetryConnect;

  public SettingGuideDeviceLightConfirmHelpActivity_ViewBinding(
      SettingGuideDeviceLightConfirmHelpActivity target) {
    // Searches the window's decor view, which holds the layout once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingGuideDeviceLightConfirmHelpActivity_ViewBinding(
      final SettingGuideDeviceLightConfirmHelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    // castView checks that the found view is an ImageButton and throws with this description
    // otherwise.
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // The retry buttons exist only as click targets, so only this binding keeps a reference to
    // them.
    view = Utils.findRequiredView(source, R.id.btn_retry_connect2, "method 'onClick'");
    viewRetryConnect2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry_connect, "method 'onClick'");
    viewRetryConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingGuideDeviceLightConfirmHelpActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of detaching listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;

    // Detaching each listener drops its reference to the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewRetryConnect2.setOnClickListener(null);
    viewRetryConnect2 = null;
    viewRetryConnect.setOnClickListener(null);
    viewRetryConnect = null;
  }
}
