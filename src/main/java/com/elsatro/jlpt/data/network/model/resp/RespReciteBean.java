/*
 * Holds review progress for one word: proficiency, review count, first and next times, a parallel
 * set of short-prefixed values and a client update time. It extends RespBaseBean and adds only
 * plain accessors, so nothing here advances nextTime or updates the counts.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespReciteBean extends RespBaseBean {

    /**
     * Stored as a long while firstTime and nextTime are Strings; nothing here converts between the
     * two forms.
     */
    private long clientUpdateTime;
    private String firstTime;
    private String nextTime;
    private int proficiency;
    private int reviewCount;
    /**
     * shortFirstTime, shortNextTime and shortProficiency have the same types as their unprefixed
     * counterparts but are set and read independently, so changing one set never touches the
     * other.
     */
    private String shortFirstTime;
    private String shortNextTime;
    private int shortProficiency;
    private String word;

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getNextTime() {
        return nextTime;
    }

    public int getProficiency() {
        return proficiency;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getShortFirstTime() {
        return shortFirstTime;
    }

    public String getShortNextTime() {
        return shortNextTime;
    }

    public int getShortProficiency() {
        return shortProficiency;
    }

    public String getWord() {
        return word;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public void setProficiency(int proficiency) {
        this.proficiency = proficiency;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setShortFirstTime(String shortFirstTime) {
        this.shortFirstTime = shortFirstTime;
    }

    public void setShortNextTime(String shortNextTime) {
        this.shortNextTime = shortNextTime;
    }

    public void setShortProficiency(int shortProficiency) {
        this.shortProficiency = shortProficiency;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
