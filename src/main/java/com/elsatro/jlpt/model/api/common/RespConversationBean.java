/*
 * Conversation message as returned by the server. It extends RespBaseBean and adds the originator
 * id, the receiving user's id, the originator's table row id, the message text and a device
 * string. Compared with ReqConversationBean, it carries a device field instead of a numeric
 * message type.
 */
package com.elsatro.jlpt.model.api.common;

import com.elsatro.jlpt.data.network.model.resp.RespBaseBean;

public class RespConversationBean extends RespBaseBean {

    /**
     * userId : 发起人ID
     * toUserId : 我的ID
     * fromUserId : 发起人加入到数据表的ID
     * msgContent : 消息内容
     * device : 设备
     */

    private long   userId;
    private long   toUserId;
    private long   fromUserId;
    private String msgContent;
    /**
     * device is a free-form string, and nothing here constrains its contents.
     */
    private String device;

    public String getDevice() {
        return device;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getToUserId() {
        return toUserId;
    }

    public long getUserId() {
        return userId;
    }

    public void setDevice(String device) {
        this.device = device;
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

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
