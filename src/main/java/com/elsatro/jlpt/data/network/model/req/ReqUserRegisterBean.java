/*
 * Registration payload holding profile fields, codes and counters on top of the account and
 * password passed to ReqUserBean. Every field has a plain getter and setter with no checks, so
 * values are sent exactly as set.
 */
package com.elsatro.jlpt.data.network.model.req;

public class ReqUserRegisterBean extends ReqUserBean {

    private String avatar;
    private String birth;
    /**
     * gender and rankExam are ints and birth is a String, so no date format or fixed set of values
     * is enforced here.
     */
    private int gender;
    private String inviteCode;
    private String nickName;
    private int rankExam;
    private String rankSum;
    private int reciteCount;
    private String regionCode;
    /**
     * Stays 0 until setUserId is called, including after the two-argument constructor.
     */
    private long userId;
    private String verifyCode;

    public ReqUserRegisterBean() {

    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public int getGender() {
        return gender;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRankExam() {
        return rankExam;
    }

    public String getRankSum() {
        return rankSum;
    }

    public int getReciteCount() {
        return reciteCount;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public long getUserId() {
        return userId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRankExam(int rankExam) {
        this.rankExam = rankExam;
    }

    public void setRankSum(String rankSum) {
        this.rankSum = rankSum;
    }

    public void setReciteCount(int reciteCount) {
        this.reciteCount = reciteCount;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Passes account and password up to ReqUserBean and leaves every field of this class at its
     * default: null strings and zero numbers.
     */
    public ReqUserRegisterBean(String account, String password) {
        super(account, password);
    }
}
