/*
 * Plain mutable holder for one note: local id, remote id, category, content, client and remote
 * update times and a status code, each read and written through a getter and setter with no
 * validation or conversion. The three constructors each fill a different subset of fields and
 * leave the rest at their Java defaults.
 */
package com.elsatro.notable.model;

public class NotableBean {
    private String noteId;
    /**
     * Stays null until setRemoteId is called; NotableRespBean overrides the getter to fall back to
     * its numeric id.
     */
    private String remoteId;
    private int category;
    private String noteContent;
    private String clientUpdateTime;//客户端最后一次修改时间
    private String remoteUpdateTime;
    private int status;

    public NotableBean(){}

    /**
     * Used where no content is needed, so noteContent, remoteId and both times stay null.
     */
    public NotableBean(String noteId, int category, int status) {
        this.noteId = noteId;
        this.category = category;
        this.status = status;
    }

    /**
     * Content comes before the id here, and status stays 0, so new NotableBean("text", "n1", 2)
     * gives category 2 and status 0.
     */
    public NotableBean(String noteContent, String noteId, int category) {
        this.noteContent = noteContent;
        this.noteId = noteId;
        this.category = category;
    }
    public NotableBean(String noteContent, String noteId, int category,int status) {
        this.noteContent = noteContent;
        this.noteId = noteId;
        this.category = category;
        this.status=status;
    }

    public int getCategory() {
        return category;
    }

    public String getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getNoteId() {
        return noteId;
    }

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

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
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
