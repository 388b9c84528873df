package com.obrelor.smarthome.app.widget;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.utils.MPPointF;

import android.content.Context;
import android.widget.TextView;

import com.obrelor.smarthome.app.R;

import com.github.mikephil.charting.components.MarkerView;

import com.github.mikephil.charting.data.Entry;

/**
 * Custom implementation of the MarkerView.
 * <p>
 * LineChartView 符号显示类
 */
public class EnergyMarkerView extends MarkerView {


    private TextView tvContent;

    public EnergyMarkerView(Context context) {
        super(context, R.layout.energy_markerview);

        // The layout must contain tvContent.
        tvContent =  findViewById(R.id.tvContent);
    }

    // runs every time the MarkerView is redrawn, updates the displayed value

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(e.getY() + ""); // set the entry-value as the display text
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally and lifts it by 70% of its height. A 100x40 marker gets
        // (-50, -28).
        return new MPPointF(-(getWidth() / 2), -(getHeight() * 0.7f));
    }
}
