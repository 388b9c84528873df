/*
 * Connects TimeEnergyActivity's view fields to views found under a root view and sends clicks on
 * the back button, the two time rows and the save button to the activity's onClick. The
 * constructor does all lookups and listener setup; unbind undoes them. Each click-bound view is
 * also kept in a field here, so unbind can remove its listener.
 */
package com.obrelor.smarthome.app.activity.device.settings.timeenergy;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;
import com.obrelor.smarthome.app.widget.wheelview.WheelView;

public class TimeEnergyActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which also marks the binding as cleared.
     */
    private TimeEnergyActivity target;

    /**
     * Views that received click listeners, kept only so unbind can detach them.
     */
    private View ibtnToolbarBackView;
    private View rlStartTimeView;
    private View rlEndTimeView;
    private View btnSaveView;

    public TimeEnergyActivity_ViewBinding(TimeEnergyActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public TimeEnergyActivity_ViewBinding(final TimeEnergyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field when the id is absent from the
        // layout or the view has another type.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.textStart = Utils.findRequiredViewAsType(source, R.id.textStart, "field 'textStart'", TextView.class);
        target.timeEnergy = Utils.findRequiredViewAsType(source, R.id.time_energy, "field 'timeEnergy'", TextView.class);
        target.wheelStart = Utils.findRequiredViewAsType(source, R.id.wheel_start, "field 'wheelStart'", WheelView.class);
        target.textEnd = Utils.findRequiredViewAsType(source, R.id.textEnd, "field 'textEnd'", TextView.class);
        target.wheelEnd = Utils.findRequiredViewAsType(source, R.id.wheel_end, "field 'wheelEnd'", WheelView.class);
        // The save button is found once as a plain View and then used both as the btnSave field
        // (checked as a Button) and as a click source.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        btnSaveView = view;
        // Clicks pass through a debouncing listener before reaching onClick, which has its own
        // fast-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.wheelStartLayout = Utils.findRequiredViewAsType(source, R.id.rl_wheel_start, "field 'wheelStartLayout'", RelativeLayout.class);
        target.wheelEndLayout = Utils.findRequiredViewAsType(source, R.id.rl_wheel_end, "field 'wheelEndLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ibtnToolbarBack, "method 'onClick'");
        ibtnToolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
        rlStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onClick'");
        rlEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TimeEnergyActivity target = this.target;
        // A second unbind is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.textStart = null;
        target.timeEnergy = null;
        target.wheelStart = null;
        target.textEnd = null;
        target.wheelEnd = null;
        target.btnSave = null;
        target.wheelStartLayout = null;
        target.wheelEndLayout = null;

        // Removing the listeners also drops the anonymous listeners' references to the activity.
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        ibtnToolbarBackView.setOnClickListener(null);
        ibtnToolbarBackView = null;
        rlStartTimeView.setOnClickListener(null);
        rlStartTimeView = null;
        rlEndTimeView.setOnClickListener(null);
        rlEndTimeView = null;
    }
}
