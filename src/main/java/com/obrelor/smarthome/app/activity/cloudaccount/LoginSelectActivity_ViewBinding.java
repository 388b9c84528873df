/*
 * Connects the two buttons of the selection layout to LoginSelectActivity.onClick through
 * debouncing listeners, and unbind detaches them again. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. findRequiredView throws if either
 * id is missing from it. unbind can run only once, because a second call finds target null and
 * throws IllegalStateException.
 */
package com.obrelor.smarthome.app.activity.cloudaccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class LoginSelectActivity_ViewBinding implements Unbinder {
  private LoginSelectActivity target;

  /**
   * These view references are kept so that unbind can clear their listeners, since the activity
   * has no fields for these buttons.
   */
  private View btLoginSelectRegisteredView;

  private View btLoginSelectLoginView;

  public LoginSelectActivity_ViewBinding(LoginSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSelectActivity_ViewBinding(final LoginSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_login_select_registered, "method 'onClick'");
    btLoginSelectRegisteredView = view;
    // This debounce adds to the ClickUtils.isFastClick check inside onClick, and a click must pass
    // both before it is routed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_select_login, "method 'onClick'");
    btLoginSelectLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the references are dropped, so the buttons no longer point back
    // at the activity after unbinding.
    btLoginSelectRegisteredView.setOnClickListener(null);
    btLoginSelectRegisteredView = null;
    btLoginSelectLoginView.setOnClickListener(null);
    btLoginSelectLoginView = null;
  }
}
