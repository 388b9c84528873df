// Stand-in for MPAndroidChart's Legend: only switched off by the app, so the stand-in chart
// draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
