/*
 * Container that pairs a list of x-axis labels with a map from a series key to MPAndroidChart
 * Entry lists.
 */
package com.elsatro.jlpt.model.biz;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.HashMap;

public class ChartVo {

    private ArrayList<String> xValues;

    private HashMap<String, ArrayList<Entry>> yValues;

    public ArrayList<String> getxValues() {
        return xValues;
    }

    public HashMap<String, ArrayList<Entry>> getyValues() {
        return yValues;
    }

    public void setxValues(ArrayList<String> xValues) {
        this.xValues = xValues;
    }

    public void setyValues(HashMap<String, ArrayList<Entry>> yValues) {
        this.yValues = yValues;
    }

    public ChartVo() {
    }

    /**
     * Stores the given list and map references directly, as the setters do, so later changes made
     * by the caller show through.
     */
    public ChartVo(ArrayList<String> xValues, HashMap<String, ArrayList<Entry>> yValues) {
        this.xValues = xValues;
        this.yValues = yValues;
    }
}
