// Stand-in for MPAndroidChart's Description: only switched off by the app, so the stand-in chart
// draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
