/*
 * Holds a maximum remote id and a maximum remote update time as strings, with plain accessors;
 * both stay null until set, and nothing checks their format.
 */
package com.elsatro.notable.model;

public class NotableReqParamsBean {
    private String maxRemoteId;
    private String maxRemoteUpdateTime;

    public String getMaxRemoteId() {
        return maxRemoteId;
    }

    public String getMaxRemoteUpdateTime() {
        return maxRemoteUpdateTime;
    }

    public void setMaxRemoteId(String maxRemoteId) {
        this.maxRemoteId = maxRemoteId;
    }

    public void setMaxRemoteUpdateTime(String maxRemoteUpdateTime) {
        this.maxRemoteUpdateTime = maxRemoteUpdateTime;
    }
}
