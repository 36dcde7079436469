/*
 * Holds one piece of writing as an id String, its content text and a long client update time, with
 * plain accessors that store and return values unchanged. Nothing here checks that the id is set
 * before the content is used.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespWritingBean extends RespBaseBean {

    private long clientUpdateTime;
    private String writingContent;
    private String writingId;

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getWritingContent() {
        return writingContent;
    }

    public String getWritingId() {
        return writingId;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setWritingContent(String writingContent) {
        this.writingContent = writingContent;
    }

    public void setWritingId(String writingId) {
        this.writingId = writingId;
    }
}
