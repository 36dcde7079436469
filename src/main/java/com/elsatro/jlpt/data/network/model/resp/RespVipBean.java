/*
 * Carries a user id's VIP expiry time as a String, with its status and share flag as ints. The
 * share flag is an int here but a boolean in RespUserBean, and this class does no conversion
 * between them.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespVipBean extends RespBaseBean {

    private String expireTime;
    private int isShareGetVip;
    private int status;
    private long userId;

    public String getExpireTime() {
        return expireTime;
    }

    public int getIsShareGetVip() {
        return isShareGetVip;
    }

    public int getStatus() {
        return status;
    }

    public long getUserId() {
        return userId;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setIsShareGetVip(int isShareGetVip) {
        this.isShareGetVip = isShareGetVip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
