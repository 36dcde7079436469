/*
 * Parcelable holder of an iso string and a __type string; writeToParcel and the Parcel constructor
 * move both strings in the same order, and CREATOR uses that constructor to rebuild instances.
 */
package com.elsatro.jlpt.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class DateBean implements Parcelable {

    public static final Parcelable.Creator<DateBean> CREATOR = new Parcelable.Creator<DateBean>() {
        @Override
        public DateBean createFromParcel(Parcel source) {
            return new DateBean(source);
        }

        @Override
        public DateBean[] newArray(int size) {
            return new DateBean[size];
        }
    };
    private String iso;
    private String __type;

    public DateBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIso() {
        return iso;
    }

    public String get__type() {
        return __type;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // __type is written before iso even though the fields are declared the other way round;
        // the Parcel constructor must read in this same order or the two values swap.
        dest.writeString(this.__type);
        dest.writeString(this.iso);
    }

    public DateBean(Parcel in) {
        this.__type = in.readString();
        this.iso = in.readString();
    }

}
