/*
 * Finds the activity's five views in a root view, stores them in its fields, and routes clicks on
 * the back and next views to onClick. The one-argument constructor uses the window's decor view as
 * the root. Each lookup throws if the id is missing or the view has the wrong type, so the layout
 * must contain all five ids. unbind undoes everything and may run only once.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.en.regist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.ClearEditText;

public class EnRegistActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  private EnRegistActivity target;

  /**
   * Kept only so unbind can detach the listener after the activity's field has been cleared.
   */
  private View btnBackClickView;

  private View btNextClickView;

  public EnRegistActivity_ViewBinding(EnRegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnRegistActivity_ViewBinding(final EnRegistActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackClickView = view;
    // This listener filters repeat clicks itself, on top of the ClickUtils check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views are only assigned and get no listener. Their behaviour is set up in
    // initActivity.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", TextView.class);
    btNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EnRegistActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvToolbarTitle = null;
    target.etEmail = null;
    target.textErr = null;
    target.btNext = null;

    // Detaching removes the anonymous listeners, and with them the views' references to the
    // activity.
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    btNextClickView.setOnClickListener(null);
    btNextClickView = null;
  }
}
