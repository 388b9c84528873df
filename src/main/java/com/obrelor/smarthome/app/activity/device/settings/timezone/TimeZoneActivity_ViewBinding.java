/*
 * Connects TimeZoneActivity's back button, title and list fields to views under a root view, and
 * unbind clears those fields. Lookups fail with an exception naming the field if an id is missing
 * or has another type.
 */
package com.obrelor.smarthome.app.activity.device.settings.timezone;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.smarthome.app.R;

public class TimeZoneActivity_ViewBinding implements Unbinder {
    private TimeZoneActivity target;

    public TimeZoneActivity_ViewBinding(TimeZoneActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public TimeZoneActivity_ViewBinding(TimeZoneActivity target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.ibtnToolbarBack, "field 'btnBack'", ImageButton.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'headerTitle'", TextView.class);
        target.rvCountry = Utils.findRequiredViewAsType(source, R.id.rvCountry, "field 'rvCountry'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TimeZoneActivity target = this.target;
        // Calling unbind twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.headerTitle = null;
        target.rvCountry = null;
    }
}
