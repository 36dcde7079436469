/*
 * Mutable record of one news list item: ids, times kept as strings, title forms, web and easy
 * media URIs with matching has-flags, publication state, priority and a favourite flag. Identity
 * rests on newsId alone, because equals and hashCode both read only that field, so two beans with
 * the same newsId but different titles or flags count as equal in lists, sets and maps. The
 * no-argument constructor leaves every field at its default, while the one-argument constructor
 * sets only newsId, which is enough to build a lookup key.
 */
package com.elsatro.jlpt.data.local.nhk.entities;

import java.util.Objects;

public class NHKNewsRespBean {

    /**
     * The only field read by equals and hashCode.
     */
    private String newsId;
    private String creationTime;
    /**
     * A boolean here, whereas NHKNewsCheckRespBean stores its display flag as an int.
     */
    private boolean displayFlag;
    private String easyImageUri;
    private String easyMovieUri;
    private String easyVoiceUri;
    private boolean fileVer;
    private boolean hasEasyImage;
    private boolean hasEasyMovie;
    private boolean hasEasyVoice;
    private boolean hasWebImage;
    private boolean hasWebMovie;
    private String newsDate;
    private String prearrangedTime;
    private String previewTime;
    private int priority;
    private boolean publicationStatus;
    private String publicationTime;
    private String title;
    private String titleRuby;
    private String titleTrans;
    private String webImageUri;
    private String webMovieUri;
    private String webUrl;
    /**
     * An int that defaults to 0 when unset; NHKNewsUpdateBean carries the same newsId and
     * favouriteFlag pair.
     */
    private int favouriteFlag;

    /**
     * Leaves newsId null, so calling equals on such a bean throws until setNewsId runs, while
     * hashCode still works.
     */
    public NHKNewsRespBean() {}

    @Override
    public boolean equals(Object o) {
        // A same-reference check returns early; after it an exact class match is required, so a
        // subclass instance never equals a base instance.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NHKNewsRespBean that = (NHKNewsRespBean) o;
        // Calls equals on this bean's newsId, so it throws NullPointerException when that is null;
        // a null newsId on the other bean just yields false. Example: beans with newsId "k1" and
        // titles "A" and "B" are equal.
        return newsId.equals(that.newsId);
    }

    public String getCreationTime() {
        return creationTime;
    }

    /**
     * Uses a get prefix, while the other boolean getters in this class use is.
     */
    public boolean getDisplayFlag() {
        return displayFlag;
    }

    public String getEasyImageUri() {
        return easyImageUri;
    }

    public String getEasyMovieUri() {
        return easyMovieUri;
    }

    public String getEasyVoiceUri() {
        return easyVoiceUri;
    }

    public int getFavouriteFlag() {
        return favouriteFlag;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getPrearrangedTime() {
        return prearrangedTime;
    }

    public String getPreviewTime() {
        return previewTime;
    }

    public int getPriority() {
        return priority;
    }

    public String getPublicationTime() {
        return publicationTime;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleRuby() {
        return titleRuby;
    }

    public String getTitleTrans() {
        return titleTrans;
    }

    public String getWebImageUri() {
        return webImageUri;
    }

    public String getWebMovieUri() {
        return webMovieUri;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public int hashCode() {
        // Hashes only newsId, so equal beans share a hash; for a null newsId, Objects.hash wraps
        // it in a one-element array and returns 31 * 1 + 0 = 31.
        return Objects.hash(newsId);
    }

    public boolean isFileVer() {
        return fileVer;
    }

    public boolean isHasEasyImage() {
        return hasEasyImage;
    }

    public boolean isHasEasyMovie() {
        return hasEasyMovie;
    }

    public boolean isHasEasyVoice() {
        return hasEasyVoice;
    }

    public boolean isHasWebImage() {
        return hasWebImage;
    }

    public boolean isHasWebMovie() {
        return hasWebMovie;
    }

    public boolean isPublicationStatus() {
        return publicationStatus;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setDisplayFlag(boolean displayFlag) {
        this.displayFlag = displayFlag;
    }

    public void setEasyImageUri(String easyImageUri) {
        this.easyImageUri = easyImageUri;
    }

    public void setEasyMovieUri(String easyMovieUri) {
        this.easyMovieUri = easyMovieUri;
    }

    public void setEasyVoiceUri(String easyVoiceUri) {
        this.easyVoiceUri = easyVoiceUri;
    }

    public void setFavouriteFlag(int favouriteFlag) {
        this.favouriteFlag = favouriteFlag;
    }

    public void setFileVer(boolean fileVer) {
        this.fileVer = fileVer;
    }

    public void setHasEasyImage(boolean hasEasyImage) {
        this.hasEasyImage = hasEasyImage;
    }

    public void setHasEasyMovie(boolean hasEasyMovie) {
        this.hasEasyMovie = hasEasyMovie;
    }

    public void setHasEasyVoice(boolean hasEasyVoice) {
        this.hasEasyVoice = hasEasyVoice;
    }

    public void setHasWebImage(boolean hasWebImage) {
        this.hasWebImage = hasWebImage;
    }

    public void setHasWebMovie(boolean hasWebMovie) {
        this.hasWebMovie = hasWebMovie;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    /**
     * Changing newsId while the bean is a HashSet element or HashMap key changes its hash, so that
     * entry can no longer be found.
     */
    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setPrearrangedTime(String prearrangedTime) {
        this.prearrangedTime = prearrangedTime;
    }

    public void setPreviewTime(String previewTime) {
        this.previewTime = previewTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPublicationStatus(boolean publicationStatus) {
        this.publicationStatus = publicationStatus;
    }

    public void setPublicationTime(String publicationTime) {
        this.publicationTime = publicationTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleRuby(String titleRuby) {
        this.titleRuby = titleRuby;
    }

    public void setTitleTrans(String titleTrans) {
        this.titleTrans = titleTrans;
    }

    public void setWebImageUri(String webImageUri) {
        this.webImageUri = webImageUri;
    }

    public void setWebMovieUri(String webMovieUri) {
        this.webMovieUri = webMovieUri;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Sets only newsId and leaves the rest at defaults (null strings, false flags, zero ints),
     * which is enough for equality lookups such as contains or indexOf on a list of beans.
     */
    public NHKNewsRespBean(String newsId) {
        this.newsId = newsId;
    }
}
