/*
 * Holds one AI analysis entry as a standalone bean that does not extend RespBaseBean. It has a
 * content string, an update time stored as a long, an int version, and the strings nType and qId.
 * Accessors read and write the fields directly, so unset strings are null and numbers are 0.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespAIAnalysisBean {

    private String content;

    private long updateTime;

    private int version;

    private String nType;

    private String qId;

    public String getContent() {
        return content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVersion() {
        return version;
    }

    public String getnType() {
        return nType;
    }

    public String getqId() {
        return qId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
