package com.obrelor.smarthome.app.widget;

import A0.c_2;

import G0.d_2;

import android.content.Context;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;

import x0.e_2;

import y0.i_2;

/**
 * Custom implementation of the MarkerView.
 * <p>
 * LineChartView 符号显示类
 */
public class EnergyMarkerView extends e_2 {


    private TextView tvContent;

    public EnergyMarkerView(Context context) {
        super(context, R.layout.energy_markerview);

        // The layout must contain tvContent.
        tvContent =  findViewById(R.id.tvContent);
    }

    // runs every time the MarkerView is redrawn, updates the displayed value

    @Override
    public void b(i_2 e, c_2 highlight) {
        tvContent.setText(e.l() + ""); // set the entry-value as the display text
        super.b(e, highlight);
    }

    @Override
    public d_2 getOffset() {
        // Centers the marker horizontally and lifts it by 70% of its height. A 100x40 marker gets
        // (-50, -28).
        return new d_2(-(getWidth() / 2), -(getHeight() * 0.7f));
    }
}
