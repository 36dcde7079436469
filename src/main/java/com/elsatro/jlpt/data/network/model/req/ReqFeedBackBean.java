/*
 * Feedback request holding a contact, the feedback text and the sender's user id. Only the
 * no-argument constructor exists, so values arrive through setters; unset strings stay null and
 * userId stays 0.
 */
package com.elsatro.jlpt.data.network.model.req;

public class ReqFeedBackBean {

    private String contactWay;
    private String feedbackContent;
    private long userId;

    public ReqFeedBackBean() {

    }

    public String getContactWay() {
        return contactWay;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public long getUserId() {
        return userId;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
