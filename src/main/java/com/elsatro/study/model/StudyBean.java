/*
 * Mutable record of one study entry: a date, a module number, counts, a duration, a streak count
 * and text stamps for client and remote updates. It has only getters and setters. StudyRespBean
 * overrides both remote getters, so on that subclass reading them may not return the stored
 * fields.
 */
package com.elsatro.study.model;

public class StudyBean {
    /**
     * Kept as text, and nothing here parses or checks its format.
     */
    private String clientUpdateTime;
    private int continueDays;

    private String date;
    private int duration;

    private String remoteId;
    private String remoteUpdateTime;
    private int reviewCount;


    private int studyCount;
    private int module;


    /**
     * Leaves strings null and numbers zero until the setters fill them.
     */
    public StudyBean() {
    }

    public String getClientUpdateTime() {
        return clientUpdateTime;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public int getModule() {
        return module;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getRemoteUpdateTime() {
        return remoteUpdateTime;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setClientUpdateTime(String clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public void setModule(int module) {
        this.module = module;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setRemoteUpdateTime(String remoteUpdateTime) {
        this.remoteUpdateTime = remoteUpdateTime;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    /**
     * Sets only module and date; counts, duration and streak start at zero, and the id and time
     * strings stay null until set.
     */
    public StudyBean(int module, String date) {
        this.date = date;
        this.module = module;
    }
}
