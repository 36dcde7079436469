/*
 * Records one points entry for a user on top of RespBaseBean's fields: the point amount, an int
 * type, a reason, a description and the user id. point is a plain int, so nothing here fixes its
 * sign or range, and type has no allowed set of values.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespPointBean extends RespBaseBean {

    private String description;

    private int point;

    private String reason;

    private int type;

    private long userId;

    public String getDescription() {
        return description;
    }

    public int getPoint() {
        return point;
    }

    public String getReason() {
        return reason;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
