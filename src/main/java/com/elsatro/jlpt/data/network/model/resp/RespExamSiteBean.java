/*
 * Holds exam site details on top of RespBaseBean's fields: region, code, name, location, post
 * code, phone, link, exam date and type strings, and an int exam status. It implements Parcelable
 * so it can be passed between Android components. writeToParcel writes the ten own fields and then
 * the inherited id, createTime and updateTime, and both the Parcel constructor and readFromParcel
 * read them back in exactly that order. CREATOR calls the Parcel constructor. The write order and
 * both read paths must be changed together, or every later field would receive its neighbour's
 * value.
 */
package com.elsatro.jlpt.data.network.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespExamSiteBean extends RespBaseBean implements Parcelable {

    private String region;
    private String code;
    private String name;
    private String location;
    private String postCode;
    private String tel;
    private String link;
    private String examDate;
    private String examType;
    private int examStatus;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this keeps
     * plain construction possible, with every field left null or 0 for setters to fill.
     */
    public RespExamSiteBean() {
    }

    /**
     * Returns 0 because only strings, an int and a long are written, and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getExamDate() {
        return examDate;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public String getExamType() {
        return examType;
    }

    public String getLink() {
        return link;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getRegion() {
        return region;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Refills an existing instance instead of creating one. It repeats the Parcel constructor's
     * reads step for step, so a field added to writeToParcel must be added here as well.
     */
    public void readFromParcel(Parcel source) {
        region = source.readString();
        code = source.readString();
        name = source.readString();
        location = source.readString();
        postCode = source.readString();
        tel = source.readString();
        link = source.readString();
        examDate = source.readString();
        examType = source.readString();
        examStatus = source.readInt();
        // Read with readLong to match writeLong for id; a readInt here would misalign every field
        // after it.
        id = source.readLong();
        createTime = source.readString();
        updateTime = source.readString();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * flags is ignored. Strings go first, then examStatus as an int, so the reading side must call
     * readInt at exactly the tenth slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(region);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeString(postCode);
        dest.writeString(tel);
        dest.writeString(link);
        dest.writeString(examDate);
        dest.writeString(examType);
        dest.writeInt(examStatus);
        // The inherited fields come after the ten own fields; both read paths take them in this
        // same order.
        dest.writeLong(id);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }

    /**
     * Used by CREATOR and mirrors readFromParcel's reads one for one.
     */
    public RespExamSiteBean(Parcel in) {
        region = in.readString();
        code = in.readString();
        name = in.readString();
        location = in.readString();
        postCode = in.readString();
        tel = in.readString();
        link = in.readString();
        examDate = in.readString();
        examType = in.readString();
        examStatus = in.readInt();
        id = in.readLong();
        createTime = in.readString();
        updateTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when it rebuilds the object; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<RespExamSiteBean> CREATOR = new Creator<RespExamSiteBean>() {
        @Override
        public RespExamSiteBean createFromParcel(Parcel source) {
            return new RespExamSiteBean(source);
        }

        @Override
        public RespExamSiteBean[] newArray(int size) {
            return new RespExamSiteBean[size];
        }
    };
}
