/*
 * Paging request with a user id, a starting id and a page size.
 */
package com.elsatro.jlpt.model.api.common;

public class ReqPageBean {

    private long userId;
    /**
     * beginId is a boxed Long, so it stays null until setBeginId is called and getBeginId can
     * return null; the setter takes a primitive long.
     */
    private Long beginId;
    private int limit;

    public Long getBeginId() {
        return beginId;
    }

    public int getLimit() {
        return limit;
    }

    public long getUserId() {
        return userId;
    }

    public void setBeginId(long beginId) {
        this.beginId = beginId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
