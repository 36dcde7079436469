/*
 * Category response record that adds genre group, link URL and update value strings to the fields
 * inherited from NHKCateBaseBean; all three stay null until their setters run.
 */
package com.elsatro.jlpt.data.local.nhk.entities;

public class NHKCateRespBean extends NHKCateBaseBean {

    private String genreGroup;
    private String linkUrl;
    private String updateVal;

    public String getGenreGroup() {
        return genreGroup;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getUpdateVal() {
        return updateVal;
    }

    public void setGenreGroup(String genreGroup) {
        this.genreGroup = genreGroup;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setUpdateVal(String updateVal) {
        this.updateVal = updateVal;
    }
}
