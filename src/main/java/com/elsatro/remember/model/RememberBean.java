/*
 * Holds one remembered item as a mutable bean. It carries the item's text, category, rank, review
 * count, two status codes, a set of times, and a remote id with its update time. Every time is
 * stored as a string exactly as given, with no parsing or checks. Callers build it with either
 * constructor and fill the rest through setters, and RememberRespBean extends it.
 */
package com.elsatro.remember.model;

public class RememberBean {

    /**
     * The string fields start null and stay null until their setters run; none is trimmed or
     * validated.
     */
    private String category;
    private String clientUpdateTime;
    private String firstTime;
    private String nextTime;
    private String remoteId;
    private String remoteUpdateTime;
    /**
     * The int fields start at 0, so an unset rank, count or status cannot be told apart from a
     * real zero.
     */
    private int rank;
    private String remember;
    private int reviewCount;
    private String shortFirstTime;
    private String shortNextTime;
    private int shortStatus;
    private int status;

    /**
     * Leaves every field at its default, so the bean is filled field by field through the setters.
     */
    public RememberBean() {
    }

    public String getCategory() {
        return category;
    }

    public String getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getNextTime() {
        return nextTime;
    }

    public int getRank() {
        return rank;
    }

    public String getRemember() {
        return remember;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getRemoteUpdateTime() {
        return remoteUpdateTime;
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

    public int getShortStatus() {
        return shortStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClientUpdateTime(String clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRemember(String remember) {
        this.remember = remember;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setRemoteUpdateTime(String remoteUpdateTime) {
        this.remoteUpdateTime = remoteUpdateTime;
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

    public void setShortStatus(int shortStatus) {
        this.shortStatus = shortStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * Sets only rank and text; for example, new RememberBean(3, "x") still has category null,
     * status 0 and reviewCount 0.
     */
    public RememberBean(int rank,String remember){
        this.rank=rank;
        this.remember=remember;
    }
}
