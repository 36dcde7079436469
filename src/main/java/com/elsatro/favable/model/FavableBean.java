/*
 * Holds one favourite entry as a plain mutable bean: an id, title, content, integer category and
 * status, an optional ref, and a remote id plus remote and client update times kept as strings.
 * The four constructors fill different subsets of the content fields. The remote and time fields
 * are set only through setters, and anything left unset stays null or 0.
 */
package com.elsatro.favable.model;

public class FavableBean {
    private String remoteId;
    private String remoteUpdateTime;
    private String clientUpdateTime;
    private String favId;
    private String favTitle;
    private String favContent;
    /**
     * Category and status are plain ints with no range check, and constructors that omit status
     * leave it at 0.
     */
    private int category;
    private int status;
    private String ref;

    public FavableBean() {
    }

    /**
     * This is the only constructor that sets ref; remoteId and both update times stay null until
     * their setters run.
     */
    public FavableBean(String favTitle, String favContent, String ref, String favId, int category, int status) {
        this.favTitle = favTitle;
        this.favContent = favContent;
        this.favId = favId;
        this.category = category;
        this.ref = ref;
        this.status = status;
    }

    public FavableBean(String favTitle, String favContent, String favId, int category, int status) {
        this.favTitle = favTitle;
        this.favContent = favContent;
        this.favId = favId;
        this.category = category;
        this.status = status;
    }

    public FavableBean(String favId, int category, int status) {
        this.favId = favId;
        this.category = category;
        this.status = status;
    }

    /**
     * Leaves status at 0 and ref at null.
     */
    public FavableBean(String favTitle, String favContent, String favId, int category) {
        this.favTitle = favTitle;
        this.favContent = favContent;
        this.favId = favId;
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public String getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getFavContent() {
        return favContent;
    }

    public String getFavId() {
        return favId;
    }

    public String getFavTitle() {
        return favTitle;
    }

    public String getRef() {
        return ref;
    }

    /**
     * FavableRespBean overrides this getter to return its numeric id as text when no remote id has
     * been set.
     */
    public String getRemoteId() {
        return remoteId;
    }

    public String getRemoteUpdateTime() {
        return remoteUpdateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setClientUpdateTime(String clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setFavContent(String favContent) {
        this.favContent = favContent;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public void setFavTitle(String favTitle) {
        this.favTitle = favTitle;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setRemoteUpdateTime(String remoteUpdateTime) {
        this.remoteUpdateTime = remoteUpdateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
