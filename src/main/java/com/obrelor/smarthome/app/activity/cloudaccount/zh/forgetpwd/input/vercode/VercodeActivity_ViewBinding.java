/*
 * Connects VercodeActivity's views and handlers by id and detaches them on unbind. The back and
 * resend buttons get DebouncingOnClickListener instances that forward to the activity's onClick.
 * The code field gets a TextWatcher whose onTextChanged forwards the changed text, cast to
 * Editable, to the activity's afterTextChanged, so that method runs during onTextChanged. The
 * views carrying listeners and the watcher are kept in fields because unbind needs them to remove
 * those listeners after clearing the activity's fields.
 */
package com.obrelor.smarthome.app.activity.cloudaccount.zh.forgetpwd.input.vercode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class VercodeActivity_ViewBinding implements Unbinder {
  private VercodeActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View ibToolbarBackView;

  private View etCodeView;
  /**
   * Kept so the exact same watcher instance can be passed to removeTextChangedListener.
   */
  private TextWatcher etCodeTextWatcher;

  private View btCodeView;

  public VercodeActivity_ViewBinding(VercodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VercodeActivity_ViewBinding(final VercodeActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView plus castView rather than findRequiredViewAsType because the plain
    // View is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.header_back, "field 'ibToolbarBack'", ImageButton.class);
    ibToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'afterTextChanged'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
    etCodeView = view;
    etCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam checks that the CharSequence is an Editable; the names and indexes given
        // describe the mismatch if it is not.
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onClick'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    btCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textErr = Utils.findRequiredViewAsType(source, R.id.text_err, "field 'textErr'", TextView.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
  }

  @Override
  public void unbind() {
    VercodeActivity target = this.target;
    // A second unbind throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.etCode = null;
    target.btCode = null;
    target.textErr = null;
    target.textTip = null;

    ibToolbarBackView.setOnClickListener(null);
    ibToolbarBackView = null;
    ((TextView) etCodeView).removeTextChangedListener(etCodeTextWatcher);
    etCodeTextWatcher = null;
    etCodeView = null;
    btCodeView.setOnClickListener(null);
    btCodeView = null;
  }
}
