/*
 * Turns one TestRecordBean into the display strings of a test-history timeline entry: name, time
 * spent, relative time taken and a score summary. The constructor runs fillData once. After that
 * the getters only return what it computed, and the setters let callers overwrite single fields.
 * Durations and relative times are formatted by TimeHelper, and score lines come from string
 * resources read through App.getInstance2().
 */
package com.elsatro.jlpt.model.biz;

import android.text.TextUtils;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;

import unnamed.TimeHelper;

public class TimeLineBean {
    private boolean hasHistory;
    private String info;
    private String name;
    private String timeCost;
    private String timeOccur;
    /**
     * 0 marks a reading entry and 1 a listening entry; fillData picks the value from which test
     * time is present.
     */
    private int type = 0;
    private long updateTime;

    public TimeLineBean(TestRecordBean question) {
        fillData(question);
    }

    private void fillData(TestRecordBean question) {
        name = question.getDisplayYear();
        // A listening test time of 0 means the reading figures are shown; any other value selects
        // the listening branch, even when reading data also exists. The record's isListen flag
        // plays no part in this choice.
        if (question.getListenTestTime() == 0) {
            type = 0;
            timeCost = TimeHelper.getInstance().formatMillisDuration(question.getReadCostTime());
            timeOccur = TimeHelper.getInstance().formatRelativeTime(question.getReadTestTime());
            // A vocal score of -1 picks the format without a score, filled with accuracy and right
            // count only. Otherwise the shown score is reading plus vocal, e.g. 60 + 30 gives 90.
            if(question.getVocalScore() == -1){
                info = String.format(App.getInstance2()
                        .getString(R.string.JLPTTestRecordList_info_score_accurateRate_rightCount),
                                question.getReadAccuracy(), question.getReadRightCount());
            }
            else{
                info = String.format(App.getInstance2()
                        .getString(R.string.JLPTTestRecordList_info_score_accurateRate_rightCount_vocalScore),
                                question.getReadingScore() + question.getVocalScore(), question.getReadAccuracy(), question.getReadRightCount());
            }
        } else {
            timeCost = TimeHelper.getInstance().formatMillisDuration(question.getListenCostTime());
            timeOccur = TimeHelper.getInstance().formatRelativeTime(question.getListenTestTime());
            // Same choice for listening: -1 drops the score, and any other value is shown as the
            // listening score alone, with nothing added.
            if(question.getListenScore() == -1){
                info = String.format(App.getInstance2()
                        .getString(R.string.JLPTTestRecordList_info_score_accurateRate_rightCount),
                        question.getListenAccuracy(), question.getListenRightCount());
            }
            else{
                info = String.format(App.getInstance2()
                        .getString(R.string.JLPTTestRecordList_info_score_accurateRate_rightCount_vocalScore),
                        question.getListenScore(), question.getListenAccuracy(), question.getListenRightCount());
            }
            type = 1;
        }
        updateTime = question.getClientUpdateTime();
        // An entry has history only when the record carries a non-empty records JSON string;
        // TextUtils treats null as empty.
        hasHistory = !TextUtils.isEmpty(question.getRecordsJson());
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public String getTimeOccur() {
        return timeOccur;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isHasHistory() {
        return hasHistory;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public void setTimeOccur(String timeOccur) {
        this.timeOccur = timeOccur;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
