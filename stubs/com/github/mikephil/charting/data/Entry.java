// Stand-in for MPAndroidChart, which no registry serves: a chart is a renderer, and this one holds
// the data and settings it is given and draws nothing.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
