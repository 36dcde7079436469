// Stand-in for MPAndroidChart, which no registry serves: a chart is a renderer, and this one holds
// the data and settings it is given and draws nothing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;
    private boolean drawZeroLine;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }
}
