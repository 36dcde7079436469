/*
 * Plain record of per-month totals with public mutable fields; the three counts start at zero.
 */
package com.elsatro.study.model;

public class MonthlyState {
    public String month;
    public int totalStudyCount;
    public int totalDuration;
    public int totalReviewCount;
}
