/*
 * Identifies one listening question by year, nType, big-question number and question number, and
 * travels between Android components as a Parcelable. The four-argument constructor passes
 * bigQuestionNo through AppFileUtils.normalizeSectionIndex. The setter and the Parcel constructor
 * store the value as given. writeToParcel and the Parcel constructor must handle the fields in the
 * same order: year, nType, bigQuestionNo, questionNo. equals and hashCode use all four fields.
 */
package com.elsatro.jlpt.model.biz.listening;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsatro.jlpt.model.biz.QuestionBeanBase;

import java.util.Arrays;

import unnamed.AppFileUtils;

public class WalkmanBean implements Parcelable
{
    private int bigQuestionNo;
    private int questionNo;
    private String nType;
    private String year;

    public WalkmanBean(String year, String nType, int bigQuestionNo, int questionNo)
    {
        this.year = year;
        this.nType = nType;
        // Only this constructor normalizes the number; setBigQuestionNo and unparceling keep
        // whatever value they receive.
        this.bigQuestionNo = AppFileUtils.normalizeSectionIndex(bigQuestionNo);
        this.questionNo = questionNo;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // The instanceof test lets any WalkmanBean, including a subclass instance, get past this
        // check even when the runtime classes differ.
        if (o == null || (getClass() != o.getClass() && !(o instanceof WalkmanBean)))
        {
            return false;
        }

        WalkmanBean that = (WalkmanBean) o;

        // Strings go through the static null-safe equals below, so two null years count as equal.
        return bigQuestionNo == that.bigQuestionNo &&
                questionNo == that.questionNo &&
                equals(year, that.year) &&
                equals(nType, that.nType);
    }

    public int getBigQuestionNo()
    {
        return bigQuestionNo;
    }

    public String getDisplayYear()
    {
        return QuestionBeanBase.getDisplayYear(year);
    }

    public int getQuestionNo()
    {
        return questionNo;
    }

    public String getYear()
    {
        return year;
    }

    public String getnType()
    {
        return nType;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields equals compares, keeping equal beans in the same hash
        // bucket.
        return Arrays.hashCode(new Object[]{year, nType, bigQuestionNo, questionNo});
    }

    public void setBigQuestionNo(int bigQuestionNo)
    {
        this.bigQuestionNo = bigQuestionNo;
    }

    public void setQuestionNo(int questionNo)
    {
        this.questionNo = questionNo;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    public void setnType(String nType)
    {
        this.nType = nType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here must match the read order in the Parcel constructor, or the fields
        // land in the wrong places.
        dest.writeString(this.year);
        dest.writeString(this.nType);
        dest.writeInt(this.bigQuestionNo);
        dest.writeInt(this.questionNo);
    }

    /**
     * Null-safe comparison: equals(null, null) is true, and equals(null, "x") is false without
     * calling a method on null.
     */
    public static boolean equals(Object o1, Object o2)
    {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Android looks up CREATOR to rebuild instances; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WalkmanBean> CREATOR = new Parcelable.Creator<WalkmanBean>()
    {
        @Override
        public WalkmanBean createFromParcel(Parcel source)
        {
            return new WalkmanBean(source);
        }

        @Override
        public WalkmanBean[] newArray(int size)
        {
            return new WalkmanBean[size];
        }
    };

    public WalkmanBean()
    {
    }

    /**
     * Reads the values in the order writeToParcel wrote them and does not normalize bigQuestionNo
     * again.
     */
    public WalkmanBean(Parcel in)
    {
        this.year = in.readString();
        this.nType = in.readString();
        this.bigQuestionNo = in.readInt();
        this.questionNo = in.readInt();
    }
}
