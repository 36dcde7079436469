/*
 * Board post response that extends RespBaseBean with post fields and implements Parcelable so it
 * can be written into and rebuilt from an Android Parcel. writeToParcel flattens twelve values,
 * this class's nine fields followed by the inherited id, createTime and updateTime, and the Parcel
 * constructor reads them back in the same sequence; CREATOR calls that constructor.
 */
package com.elsatro.jlpt.model.resp.bbs;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsatro.jlpt.data.network.model.resp.RespBaseBean;

public class BBSRespBean extends RespBaseBean implements Parcelable {

    private String content;
    private String name;
    private String refQId;
    private int replyCount;
    private long replyId;
    private int score;
    private int status;
    private String topic;
    private long userId;

    /**
     * No-arg constructor leaves every field at its default: null strings and 0 numbers.
     */
    public BBSRespBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getRefQId() {
        return refQId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public long getReplyId() {
        return replyId;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getTopic() {
        return topic;
    }

    public long getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefQId(String refQId) {
        this.refQId = refQId;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Order is the contract with BBSRespBean(Parcel): Parcel values carry no names, so adding,
     * removing or moving a write here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeString(this.topic);
        dest.writeInt(this.score);
        dest.writeString(this.refQId);
        dest.writeLong(this.replyId);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.status);
        // These three come from RespBaseBean; they are written last, so the constructor must read
        // them after status.
        dest.writeLong(this.id);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
    }

    /**
     * Reads the twelve values in write order; if one side got an extra readString before score,
     * for example, readInt for score would take data meant for a string and every later field
     * would shift.
     */
    public BBSRespBean(Parcel in) {
        this.userId = in.readLong();
        this.name = in.readString();
        this.content = in.readString();
        this.topic = in.readString();
        this.score = in.readInt();
        this.refQId = in.readString();
        this.replyId = in.readLong();
        this.replyCount = in.readInt();
        this.status = in.readInt();
        this.id = in.readLong();
        this.createTime = in.readString();
        this.updateTime = in.readString();
    }

    public static final Parcelable.Creator<BBSRespBean> CREATOR = new Parcelable.Creator<BBSRespBean>() {
        @Override
        public BBSRespBean createFromParcel(Parcel source) {
            return new BBSRespBean(source);
        }

        @Override
        public BBSRespBean[] newArray(int size) {
            return new BBSRespBean[size];
        }
    };
}
