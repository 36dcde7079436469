/*
 * Records one listening session for a question on top of RespBaseBean's fields. It holds the
 * questionId, the bigQuestionNo and questionNo positions, year and nType strings, a listen
 * duration and a listen time, chatFlag and followFlag strings, and a client update time. Every
 * accessor reads or writes its field directly, with no checks or conversions.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespListenRecordBean extends RespBaseBean {
    private int bigQuestionNo;
    /**
     * The flag is held as free text, not a boolean, so nothing here limits which values it may
     * hold.
     */
    private String chatFlag;
    private long clientUpdateTime;
    private String followFlag;
    /**
     * An int, so it stays within about plus or minus 2.1 billion, while listenTime and
     * clientUpdateTime are longs.
     */
    private int listenDuration;
    private long listenTime;
    private String nType;
    private String questionId;
    private int questionNo;
    /**
     * Text rather than a number, so it is null until set, not 0.
     */
    private String year;

    public int getBigQuestionNo() {
        return bigQuestionNo;
    }

    public String getChatFlag() {
        return chatFlag;
    }

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getFollowFlag() {
        return followFlag;
    }

    public int getListenDuration() {
        return listenDuration;
    }

    public long getListenTime() {
        return listenTime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public String getYear() {
        return year;
    }

    public String getnType() {
        return nType;
    }

    public void setBigQuestionNo(int bigQuestionNo) {
        this.bigQuestionNo = bigQuestionNo;
    }

    public void setChatFlag(String chatFlag) {
        this.chatFlag = chatFlag;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    public void setListenDuration(int listenDuration) {
        this.listenDuration = listenDuration;
    }

    public void setListenTime(long listenTime) {
        this.listenTime = listenTime;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
