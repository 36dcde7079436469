/*
 * Record of a VIP purchase: days added, amount paid as a long, payment type code and user id, all
 * set through setters after the empty constructor.
 */
package com.elsatro.jlpt.data.network.model.req;

public class ReqVipRecordBean {

    /**
     * Nothing ties addDays to payAmount; each is sent as set.
     */
    private int addDays;
    private long payAmount;
    private int payType;
    private long userId;

    public ReqVipRecordBean() {

    }

    public int getAddDays() {
        return addDays;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public int getPayType() {
        return payType;
    }

    public long getUserId() {
        return userId;
    }

    public void setAddDays(int addDays) {
        this.addDays = addDays;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
