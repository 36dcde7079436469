/*
 * Paging request that pairs a user id and a starting id with the client's update time; all three
 * are primitive longs that read as 0 until set.
 */
package com.elsatro.jlpt.model.api.common;

public class ReqPageUpdateTimeBean {

    private long userId;
    /**
     * Unlike ReqPageBean.beginId, startId is primitive, so an unset value reads as 0 rather than
     * null.
     */
    private long startId;
    /**
     * 客户端更新时间
     */
    private long clientUpdateTime;

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public long getStartId() {
        return startId;
    }

    public long getUserId() {
        return userId;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setStartId(long startId) {
        this.startId = startId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
