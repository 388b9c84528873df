// Stand-in for MPAndroidChart's Highlight: the x value of the selected bar.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    public Highlight(float x, float y) {
        // y is dropped here; MPAndroidChart keeps it.
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
