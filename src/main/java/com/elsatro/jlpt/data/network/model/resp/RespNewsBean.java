/*
 * Carries a news item's title and content on top of RespBaseBean's fields, and implements
 * Parcelable for passing between Android components. Only title and newsContent are written and
 * read back in the same order, so the inherited fields are neither written nor restored. CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.elsatro.jlpt.data.network.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespNewsBean extends RespBaseBean implements Parcelable {

    private String title;
    private String newsContent;

    public RespNewsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getTitle() {
        return title;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes title first and newsContent second; the Parcel constructor must read them in that
     * same order, or the two values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(newsContent);
    }

    public RespNewsBean(Parcel in) {
        title = in.readString();
        newsContent = in.readString();
    }

    /**
     * Android finds this static field by name when it unparcels; newArray gives typed arrays of
     * the requested size.
     */
    public static final Parcelable.Creator<RespNewsBean> CREATOR = new Parcelable.Creator<RespNewsBean>() {
        @Override
        public RespNewsBean createFromParcel(Parcel source) {
            return new RespNewsBean(source);
        }

        @Override
        public RespNewsBean[] newArray(int size) {
            return new RespNewsBean[size];
        }
    };
}
