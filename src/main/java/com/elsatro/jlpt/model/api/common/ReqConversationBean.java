/*
 * Request body for sending a conversation message. It carries the sender's own id, the target user
 * id, the sender's database row id, the message text and an integer message type, all filled in
 * through plain setters.
 */
package com.elsatro.jlpt.model.api.common;

public class ReqConversationBean {

    /**
     * userId : 我的ID
     * toUserId : 要发送给用户的ID
     * fromUserId : 发送者在数据库的id
     * msgContent : 消息内容
     * type : 消息类型
     */

    private long userId;
    private long toUserId;
    private long fromUserId;
    private String msgContent;
    /**
     * type is a bare int, and this class defines no constants for its values.
     */
    private int type;

    public long getFromUserId() {
        return fromUserId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getToUserId() {
        return toUserId;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
