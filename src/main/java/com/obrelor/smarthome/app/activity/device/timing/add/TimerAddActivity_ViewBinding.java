/*
 * Connects TimerAddActivity's view fields and handlers to the inflated layout by resource ID. The
 * constructor looks up each required view and stores it in the activity's fields. It routes clicks
 * on save and back to onClick through a DebouncingOnClickListener, and check changes on the three
 * radio buttons to onRadioCheck. unbind reverses this by clearing the activity's fields and
 * removing every listener it set, and it may run only once.
 */
package com.obrelor.smarthome.app.activity.device.timing.add;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.wheelview.WheelView;

public class TimerAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private TimerAddActivity target;

  /**
   * Each view that gets a listener is kept here so unbind can detach it. The field name carries
   * that view's ID name.
   */
  private View btnTimerSetSaveView;

  private View btnBackView;

  private View radioTimeView;

  private View radioSunRiseView;

  private View radioSunSetView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs.
   */
  public TimerAddActivity_ViewBinding(TimerAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimerAddActivity_ViewBinding(final TimerAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the ID is missing or the view has another type; the quoted text
    // names the field or method in that error message.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.gvTimerSetWeek = Utils.findRequiredViewAsType(source, R.id.gv_timer_set_week, "field 'gvTimerSetWeek'", GridView.class);
    target.tbTimerSetSwitch = Utils.findRequiredViewAsType(source, R.id.tb_timer_set_switch, "field 'tbTimerSetSwitch'", ToggleButton.class);
    // The save view is both a bound field and a click source, so it is looked up once, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_timer_set_save, "field 'btnTimerSetSave' and method 'onClick'");
    target.btnTimerSetSave = Utils.castView(view, R.id.btn_timer_set_save, "field 'btnTimerSetSave'", TextView.class);
    btnTimerSetSaveView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before onClick applies its own
    // ClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wvTimerSetPickerHour = Utils.findRequiredViewAsType(source, R.id.wv_timer_set_picker_hour, "field 'wvTimerSetPickerHour'", WheelView.class);
    target.wvTimerSetPickerMinu = Utils.findRequiredViewAsType(source, R.id.wv_timer_set_picker_minu, "field 'wvTimerSetPickerMinu'", WheelView.class);
    target.imageRadioBg = Utils.findRequiredViewAsType(source, R.id.image_radio_bg, "field 'imageRadioBg'", ImageView.class);
    target.radioSelector = Utils.findRequiredViewAsType(source, R.id.radio_selector, "field 'radioSelector'", RadioGroup.class);
    // The radio buttons are not bound fields; they are kept only so unbind can remove their check
    // listeners. Every check change, checked or unchecked, is forwarded with its state.
    view = Utils.findRequiredView(source, R.id.radio_time, "method 'onRadioCheck'");
    radioTimeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_sun_rise, "method 'onRadioCheck'");
    radioSunRiseView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_sun_set, "method 'onRadioCheck'");
    radioSunSetView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioCheck(p0, p1);
      }
    });
    // The back button gets the same debounced route into onClick as save.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimerAddActivity target = this.target;
    // A second unbind fails fast instead of touching views whose bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.gvTimerSetWeek = null;
    target.tbTimerSetSwitch = null;
    target.btnTimerSetSave = null;
    target.wvTimerSetPickerHour = null;
    target.wvTimerSetPickerMinu = null;
    target.imageRadioBg = null;
    target.radioSelector = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    btnTimerSetSaveView.setOnClickListener(null);
    btnTimerSetSaveView = null;
    ((CompoundButton) radioTimeView).setOnCheckedChangeListener(null);
    radioTimeView = null;
    ((CompoundButton) radioSunRiseView).setOnCheckedChangeListener(null);
    radioSunRiseView = null;
    ((CompoundButton) radioSunSetView).setOnCheckedChangeListener(null);
    radioSunSetView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
