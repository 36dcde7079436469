/*
 * Pairs a newsId with an int favourite flag, the same two values NHKNewsRespBean holds, so the
 * favourite state of one news item can be carried without the full record. Both values are set by
 * the constructor and can be replaced through the setters.
 */
package com.elsatro.jlpt.data.local.nhk.entities;

public class NHKNewsUpdateBean {
    private String newsId;
    private int favouriteFlag;

    public NHKNewsUpdateBean(String newsId, int favouriteFlag) {
        this.newsId = newsId;
        this.favouriteFlag = favouriteFlag;
    }

    public int getFavouriteFlag() {
        return favouriteFlag;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setFavouriteFlag(int favouriteFlag) {
        this.favouriteFlag = favouriteFlag;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
