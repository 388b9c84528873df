// Stand-in for MPAndroidChart's ChartTouchListener: only its ChartGesture names are used here
// (BarChart handles its own touches).
package com.github.mikephil.charting.listener;

public final class ChartTouchListener {

    private ChartTouchListener() {
    }

    public enum ChartGesture {
        /**
         * Lacks MPAndroidChart's drag, zoom and rotate gestures.
         */
        NONE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
