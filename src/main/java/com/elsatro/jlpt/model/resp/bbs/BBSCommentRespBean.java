/*
 * Board comment response that extends RespBaseBean with the author's user id and display name, the
 * text, up and down vote counts, a reply id and a status, all through plain accessors.
 */
package com.elsatro.jlpt.model.resp.bbs;

import com.elsatro.jlpt.data.network.model.resp.RespBaseBean;

public class BBSCommentRespBean extends RespBaseBean {

    private String asName;
    private String content;
    /**
     * Vote counts are ints and the setters accept any value, including negatives; nothing here
     * keeps them in step with other data.
     */
    private int downVote;
    private long replyId;
    /**
     * status is a raw int; its values are not defined in this class.
     */
    private int status;
    private int upVote;
    private long userId;

    public String getAsName() {
        return asName;
    }

    public String getContent() {
        return content;
    }

    public int getDownVote() {
        return downVote;
    }

    public long getReplyId() {
        return replyId;
    }

    public int getStatus() {
        return status;
    }

    public int getUpVote() {
        return upVote;
    }

    public long getUserId() {
        return userId;
    }

    public void setAsName(String asName) {
        this.asName = asName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDownVote(int downVote) {
        this.downVote = downVote;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpVote(int upVote) {
        this.upVote = upVote;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
