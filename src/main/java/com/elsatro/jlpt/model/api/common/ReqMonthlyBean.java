/*
 * Request holding a user id and a year-month string; the constructor sets both, and the setters
 * can replace them later.
 */
package com.elsatro.jlpt.model.api.common;

public class ReqMonthlyBean {
    private long   userId;
    private String yearMonth;

    /**
     * yearMonth is stored as passed, with no format check.
     */
    public ReqMonthlyBean(long userId, String yearMonth) {
        this.userId = userId;
        this.yearMonth = yearMonth;
    }

    public long getUserId() {
        return userId;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
