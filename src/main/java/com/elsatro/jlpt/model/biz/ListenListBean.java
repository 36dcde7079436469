/*
 * Describes one row of a listening list and can be passed between Android components as a
 * Parcelable. writeToParcel writes ten fields, and CREATOR rebuilds a bean through the Parcel
 * constructor, which reads them back in the same order. Identity is the id plus the indicator
 * flag, so an indicator row and an ordinary row with one id stay distinct. getBigType maps the
 * nType code to a label from a fixed set of decoded strings. The progress and child counters start
 * at 0 and grow through addProgress and addChildCount.
 */
package com.elsatro.jlpt.model.biz;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.StringDecoder;

public class ListenListBean implements Parcelable, IQuestionBean {
    /**
     * Rebuilding relies on the Parcel constructor reading fields in exactly the order
     * writeToParcel wrote them.
     */
    public static final Creator<ListenListBean> CREATOR = new Creator<ListenListBean>() {
        @Override
        public ListenListBean createFromParcel(Parcel in) {
            return new ListenListBean(in);
        }

        @Override
        public ListenListBean[] newArray(int size) {
            return new ListenListBean[size];
        }
    };
    private int bigQuestionNo;
    private int progress = 0;
    private String id;
    private String year;
    private String nType;
    private int questionNo;
    private boolean isIndicator, isOpen;
    private int childCount = 0;
	private boolean isExercise;

    public ListenListBean() {
    }

    public void addChildCount() {
        childCount++;
    }

    public void addProgress() {
        progress++;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ListenListBean that = (ListenListBean) o;
        return isIndicator == that.isIndicator &&
                id.equals(that.id);
    }

    @Override
    public int getBigQuestionNo() {
        return bigQuestionNo;
    }

    @Override
    public String getBigType() {
        // Each check compares nType with a decoded code and returns its paired decoded label. The
        // first match wins, and any value that matches none falls through to the last label.
        if (StringDecoder.decode("", "").equals(nType))
            return StringDecoder.decode("", "");
        if (StringDecoder.decode("", "").equals(nType))
            return StringDecoder.decode("", "");
        if (StringDecoder.decode("", "").equals(nType))
            return StringDecoder.decode("", "");
        return StringDecoder.decode("", "");
    }

	public int getChildCount() {
		return childCount;
	}

    /**
     * 显示的年份
     */
    public String getDisplayYear() {
        return QuestionBeanBase.getDisplayYear(year);
    }

	public String getId() {
		return id;
	}

	public int getProgress() {
		return progress;
	}

    @Override
    public int getQuestionNo() {
        return questionNo;
    }

    @Override
    public String getYear() {
		return year;
	}

	@Override
    public String getnType() {
		return nType;
	}

	@Override
	public int hashCode() {
		int result = id.hashCode();
		// For example, an id hash of 10 gives 310 with the flag off and 311 with it on, keeping
		// the result consistent with equals.
		result = 31 * result + (isIndicator ? 1 : 0);
		return result;
	}

    public boolean isIndicator() {
        return isIndicator;
    }

	public boolean isExercise() {
		return isExercise;
	}
	
	public boolean isOpen() {
		return isOpen;
	}
	
    public void setBigQuestionNo(int bigQuestionNo) {
        this.bigQuestionNo = bigQuestionNo;
    }

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public void setExercise(boolean isExercise) {
		this.isExercise = isExercise;
	}
	
	public void setId(String id) {
		this.id = id;
	}

    public void setIndicator(boolean indicator) {
        isIndicator = indicator;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setQuestionNo(int questionNo) {
		this.questionNo = questionNo;
	}

	public void setYear(String year) {
		this.year = year;
	}

    public void setnType(String nType) {
        this.nType = nType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Booleans travel as single bytes, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isIndicator ? 1 : 0));
        dest.writeString(nType);
        dest.writeString(year);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeInt(bigQuestionNo);
        dest.writeInt(questionNo);
        dest.writeInt(progress);
        dest.writeInt(childCount);
        dest.writeByte((byte) (isExercise ? 1 : 0));
    }

    public ListenListBean(Parcel in) {
        // These reads mirror writeToParcel field by field, so a new field must go at the same
        // position in both methods or every later value shifts.
        id = in.readString();
        isIndicator = in.readByte() != 0;
        nType = in.readString();
        year = in.readString();
        isOpen = in.readByte() != 0;
        bigQuestionNo = in.readInt();
        questionNo = in.readInt();
        progress = in.readInt();
        childCount = in.readInt();
        isExercise = in.readByte() != 0;
    }
}
