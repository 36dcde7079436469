/*
 * Plain record of one news item from a check response: a numeric id, a news id string, a date, a
 * title, a translated title and an int display flag, each with a bare getter and setter.
 */
package com.elsatro.jlpt.data.local.nhk.entities;

public class NHKNewsCheckRespBean {

    /**
     * Primitive, so an unset id reads as 0 rather than null; it is separate from the string
     * newsId.
     */
    private long id;
    private String newsDate;
    /**
     * An int here, whereas NHKNewsRespBean keeps its display flag as a boolean.
     */
    private int displayFlag;
    private String newsId;
    private String title;
    private String titleTrans;

    public int getDisplayFlag() {
        return displayFlag;
    }

    public long getId() {
        return id;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTrans() {
        return titleTrans;
    }

    public void setDisplayFlag(int displayFlag) {
        this.displayFlag = displayFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTrans(String titleTrans) {
        this.titleTrans = titleTrans;
    }
}
