/*
 * Request pairing a push token with a user id; both are set through setters after the empty
 * constructor, with null and 0 as defaults.
 */
package com.elsatro.jlpt.data.network.model.req;

public class ReqPushTokenBean {

    private String pushToken;
    private long userId;

    public ReqPushTokenBean() {

    }

    public String getPushToken() {
        return pushToken;
    }

    public long getUserId() {
        return userId;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
