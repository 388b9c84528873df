/*
 * Binds the activity's views by id, wires its three clickable views to onClick, and clears all of
 * it on unbind. The one-argument constructor binds against the window's decor view, so the content
 * view must already be set. Each lookup is required, so a layout missing any id fails at bind time
 * with an exception naming the field. The click views are kept in fields so unbind can remove
 * their listeners.
 */
package com.obrelor.smarthome.app.activity.device.energy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.obrelor.smarthome.app.R;

public class DeviceEnergyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DeviceEnergyActivity target;

  private View ibToolbarBackView;

  private View btnLastTimeView;

  private View btnNextTimeView;

  public DeviceEnergyActivity_ViewBinding(DeviceEnergyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceEnergyActivity_ViewBinding(final DeviceEnergyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that message.
    view = Utils.findRequiredView(source, R.id.ib_toolbar_back, "field 'ibToolbarBack' and method 'onClick'");
    target.ibToolbarBack = Utils.castView(view, R.id.ib_toolbar_back, "field 'ibToolbarBack'", ImageButton.class);
    ibToolbarBackView = view;
    // DebouncingOnClickListener drops a click arriving right after another, then forwards to
    // onClick, which filters again with ClickUtils.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.textEnergyUsed = Utils.findRequiredViewAsType(source, R.id.text_energy_used, "field 'textEnergyUsed'", TextView.class);
    target.textEnergyValue = Utils.findRequiredViewAsType(source, R.id.text_energy_value, "field 'textEnergyValue'", TextView.class);
    target.radioTimeGroup = Utils.findRequiredViewAsType(source, R.id.radio_time_group, "field 'radioTimeGroup'", RadioGroup.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    target.textPower = Utils.findRequiredViewAsType(source, R.id.text_power, "field 'textPower'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_last_time, "field 'btnLastTime' and method 'onClick'");
    target.btnLastTime = Utils.castView(view, R.id.btn_last_time, "field 'btnLastTime'", Button.class);
    btnLastTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_time, "field 'btnNextTime' and method 'onClick'");
    target.btnNextTime = Utils.castView(view, R.id.btn_next_time, "field 'btnNextTime'", Button.class);
    btnNextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.textUsedEnergy = Utils.findRequiredViewAsType(source, R.id.text_used_energy, "field 'textUsedEnergy'", TextView.class);
    target.textUsedTime = Utils.findRequiredViewAsType(source, R.id.text_used_time, "field 'textUsedTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceEnergyActivity target = this.target;
    // A second unbind throws instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, activity code that runs later must check for null, as
    // setEnergyValue and the fling handler do.
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.textEnergyUsed = null;
    target.textEnergyValue = null;
    target.radioTimeGroup = null;
    target.barChart = null;
    target.textPower = null;
    target.btnLastTime = null;
    target.textDate = null;
    target.btnNextTime = null;
    target.textUsedEnergy = null;
    target.textUsedTime = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    ibToolbarBackView.setOnClickListener(null);
    ibToolbarBackView = null;
    btnLastTimeView.setOnClickListener(null);
    btnLastTimeView = null;
    btnNextTimeView.setOnClickListener(null);
    btnNextTimeView = null;
  }
}
