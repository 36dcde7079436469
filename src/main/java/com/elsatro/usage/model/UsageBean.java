/*
 * Mutable record of one usage entry: usage and ref text, a date, a duration, and client and remote
 * update stamps. UsageRespBean overrides both remote getters, so on that subclass reading them may
 * not return these fields.
 */
package com.elsatro.usage.model;

public class UsageBean {

    private String usage;

    /**
     * Kept as text; nothing here parses its format.
     */
    private String date;
    private String ref;
    private String clientUpdateTime;


    private int duration;

    private String remoteId;

    private String remoteUpdateTime;


    /**
     * Leaves strings null and duration zero.
     */
    public UsageBean() {


    }

    public String getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public String getRef() {
        return ref;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getRemoteUpdateTime() {
        return remoteUpdateTime;
    }

    public String getUsage() {
        return usage;
    }

    public void setClientUpdateTime(String clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setRemoteUpdateTime(String remoteUpdateTime) {
        this.remoteUpdateTime = remoteUpdateTime;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    /**
     * Sets the four content fields unchecked; duration may be any int, and the remote id and
     * update stamps stay null until set.
     */
    public UsageBean(String usage, String date, String ref, int duration) {
        this.usage = usage;
        this.date = date;
        this.ref = ref;
        this.duration = duration;
    }
}
