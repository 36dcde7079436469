/*
 * Carries one user's state for a question alongside the question itself: favourite flag, note,
 * chosen answer, right and wrong counts and times, progress and child-question counters, and
 * display flags. Callers set all of it through plain fields, and addProgress and addChildCount are
 * the only members that change a value relative to its current one. Parcelling keeps only textNote
 * and isFavourite, so every other field comes back at its initializer or Java default after a
 * round trip.
 */
package com.elsatro.jlpt.model.biz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户相关信息
 */

public class QuestionBeanExtra implements Parcelable {


    public static final Creator<QuestionBeanExtra> CREATOR = new Creator<QuestionBeanExtra>() {
        @Override
        public QuestionBeanExtra createFromParcel(Parcel in) {
            return new QuestionBeanExtra(in);
        }

        @Override
        public QuestionBeanExtra[] newArray(int size) {
            return new QuestionBeanExtra[size];
        }
    };

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    private boolean isFavourite = false;

    /**
     * 首次显示时是否显示全文
     */
    private boolean isOpen = false;

    public int getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(int answerNo) {
        this.answerNo = answerNo;
    }

    /**
     * Starts at -1 until an answer is recorded, the same not-set value that QuestionBeanBase and
     * QuestionStateBean use.
     */
    private int answerNo = -1;

    public boolean isHasExerciseRecord() {
        return hasExerciseRecord;
    }

    public void setHasExerciseRecord(boolean hasExerciseRecord) {
        this.hasExerciseRecord = hasExerciseRecord;
    }

    private boolean hasExerciseRecord = false;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isConquer() {
        return isConquer;
    }

    public void setConquer(boolean conquer) {
        isConquer = conquer;
    }

    private boolean isConquer;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Adds one to progress without comparing it to childCount; the caller decides when to stop.
     */
    public void addProgress() {
        this.progress++;
    }

    private int progress;

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    private int wrongCount;

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    private int rightCount;

    public String getTextNote() {
        return textNote;
    }

    public void setTextNote(String textNote) {
        this.textNote = textNote;
    }

    private String textNote;

    public boolean isIndicator() {
        return isIndicator;
    }

    public void setIndicator(boolean indicator) {
        isIndicator = indicator;
    }

    private boolean isIndicator = false;

    /**
     * @return "1/3", "2/3" etc
     */
    public String getProgressStr() {
        return progressStr;
    }

    public void setProgressStr(String progressStr) {
        this.progressStr = progressStr;
    }

    /**
     * 子问题 indicator index/answer view progress
     */
    private String progressStr;

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    /**
     * Adds one per child question counted. It starts at 0, so after three calls on a new bean
     * childCount is 3.
     */
    public void addChildCount() {
        this.childCount++;
    }

    /**
     * 子问题数量
     */
    private int childCount;

    public String getUserAnswerOrder() {
        return userAnswerOrder;
    }

    public void setUserAnswerOrder(String userAnswerOrder) {
        this.userAnswerOrder = userAnswerOrder;
    }

    private String userAnswerOrder;

    public QuestionBeanExtra() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes only textNote, then the favourite flag as a byte, and the Parcel constructor reads
     * these two in the same order. Fields such as answerNo, progress and the counts are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(textNote);
        dest.writeByte(isFavourite ? (byte) 1 : (byte) 0);
    }

    public long getWrongTime() {
        return wrongTime;
    }

    public void setWrongTime(long wrongTime) {
        this.wrongTime = wrongTime;
    }

    private long wrongTime;

    /**
     * Reads textNote and isFavourite in write order; answerNo keeps its -1 initializer and the
     * other fields their defaults.
     */
    public QuestionBeanExtra(Parcel in) {
        textNote = in.readString();
        isFavourite = in.readByte() != 0;
    }

    public long getRightTime() {
        return rightTime;
    }

    public void setRightTime(long rightTime) {
        this.rightTime = rightTime;
    }

    private long rightTime;


}
