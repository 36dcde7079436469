/*
 * Carries one feedback submission on top of RespBaseBean's fields: the feedback text, a contact
 * way, the app version and OS type strings, and the submitting user's id. Values pass through the
 * accessors unchanged. userId reads as 0 until it is set, and the strings read as null.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespFeedBackBean extends RespBaseBean {

    private String appVersion;

    private String contactWay;

    private String feedbackContent;

    private String osType;

    private long userId;

    public String getAppVersion() {
        return appVersion;
    }

    public String getContactWay() {
        return contactWay;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getOsType() {
        return osType;
    }

    public long getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
