/*
 * Connects SettingGuideDeviceNameActivity's annotated fields and handlers to its views. The
 * constructor finds each required view under source, stores it in the activity field and attaches
 * listeners. All three clickable views forward to target.onClick, and the name field forwards
 * afterTextChanged. The views are also kept in this object's private fields, so unbind can still
 * detach listeners after it has nulled the activity's fields. unbind may run once per binding; a
 * second call throws.
 */
package com.obrelor.smarthome.app.activity.setup_wizard.set_name;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class SettingGuideDeviceNameActivity_ViewBinding implements Unbinder {
  private SettingGuideDeviceNameActivity target;

  private View viewToolbarBack;

  private TextWatcher viewDeviceNameSetTextWatcher;

  private View viewDeviceNameSet;

  private View viewNameSave;

  private View viewToolbarMenu;

  @UiThread
  public SettingGuideDeviceNameActivity_ViewBinding(SettingGuideDeviceNameActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingGuideDeviceNameActivity_ViewBinding(final SettingGuideDeviceNameActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent from the layout; the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    viewToolbarBack = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener before reaching onClick, which
    // applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_device_name_set, "field 'etDeviceNameSet' and method 'afterTextChanged'");
    target.etDeviceNameSet = Utils.castView(view, R.id.et_device_name_set, "field 'etDeviceNameSet'", EditText.class);
    viewDeviceNameSet = view;
    // Only afterTextChanged is forwarded; the other two callbacks are left empty because the
    // activity declares only the AFTER_TEXT_CHANGED callback.
    viewDeviceNameSetTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewDeviceNameSetTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_devices_name_save, "field 'btnDevicesNameSave' and method 'onClick'");
    target.btnDevicesNameSave = Utils.castView(view, R.id.btn_devices_name_save, "field 'btnDevicesNameSave'", TextView.class);
    viewNameSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'tvToolbarMenu' and method 'onClick'");
    target.tvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'tvToolbarMenu'", TextView.class);
    viewToolbarMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGuideDeviceNameActivity target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a repeat call fails here
    // before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.etDeviceNameSet = null;
    target.btnDevicesNameSave = null;
    target.tvToolbarMenu = null;

    // Detaches the listeners through the saved view references, so the views no longer hold a path
    // back to the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    ((TextView) viewDeviceNameSet).removeTextChangedListener(viewDeviceNameSetTextWatcher);
    viewDeviceNameSetTextWatcher = null;
    viewDeviceNameSet = null;
    viewNameSave.setOnClickListener(null);
    viewNameSave = null;
    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
  }
}
