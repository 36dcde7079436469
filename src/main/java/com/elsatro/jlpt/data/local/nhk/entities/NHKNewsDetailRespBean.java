/*
 * Plain record of one news item's body texts, keyed by newsId: the web content, a simple-content
 * version, a dictionary string, and translations of the web and easy content. Every field is a
 * nullable String with a bare getter and setter. No field is parsed, checked or converted in this
 * class.
 */
package com.elsatro.jlpt.data.local.nhk.entities;

public class NHKNewsDetailRespBean {

    private String newsId;
    private String webSimpleContent;
    private String webContent;
    private String webContentTrans;
    /**
     * Held as a raw String rather than a DicBean, so any conversion into that structure is not
     * done here.
     */
    private String webSimpleContentDic;
    private String webEasyContentTrans;

    public String getNewsId() {
        return newsId;
    }

    public String getWebContent() {
        return webContent;
    }

    public String getWebContentTrans() {
        return webContentTrans;
    }

    public String getWebEasyContentTrans() {
        return webEasyContentTrans;
    }

    public String getWebSimpleContent() {
        return webSimpleContent;
    }

    public String getWebSimpleContentDic() {
        return webSimpleContentDic;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setWebContent(String webContent) {
        this.webContent = webContent;
    }

    public void setWebContentTrans(String webContentTrans) {
        this.webContentTrans = webContentTrans;
    }

    public void setWebEasyContentTrans(String webEasyContentTrans) {
        this.webEasyContentTrans = webEasyContentTrans;
    }

    public void setWebSimpleContent(String webSimpleContent) {
        this.webSimpleContent = webSimpleContent;
    }

    public void setWebSimpleContentDic(String webSimpleContentDic) {
        this.webSimpleContentDic = webSimpleContentDic;
    }
}
