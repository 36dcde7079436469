/*
 * Carries two string bounds, a max remote id and a max remote update time, which start null and
 * are filled only through setters, with no validation or comparison done here.
 */
package com.elsatro.favable.model;

public class FavableReqParamsBean {

    private String maxRemoteId;
    private String maxRemoteUpdateTime;

    public FavableReqParamsBean() {
    }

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
