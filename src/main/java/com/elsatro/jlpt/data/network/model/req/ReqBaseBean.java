/*
 * Minimal request payload of a user id, defaulting to 0, and a data string, defaulting to null.
 */
package com.elsatro.jlpt.data.network.model.req;

public class ReqBaseBean {

    private long userId;
    private String data;

    public String getData() {
        return data;
    }

    public long getUserId() {
        return userId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
