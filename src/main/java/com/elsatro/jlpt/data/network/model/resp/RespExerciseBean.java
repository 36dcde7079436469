/*
 * Records practice state for one question id on top of RespBaseBean's fields. It holds isDelete,
 * isFavourite and isVisibleInWrong flags stored as ints, right and wrong counts with their times,
 * a client update time, a note, and the first and last answer numbers with a first result. The
 * three answer fields start at -1, so a record with no answer differs from one whose answer is 0,
 * and setNote ignores blank input.
 */
package com.elsatro.jlpt.data.network.model.resp;

import android.text.TextUtils;

public class RespExerciseBean extends RespBaseBean {

    private long clientUpdateTime;

    /**
     * The flag fields are plain ints, so nothing here limits them to 0 and 1.
     */
    private int isDelete;

    private int isFavourite;

    private int isVisibleInWrong;

    private String note;

    private String questionId;

    private int rightCount;

    private long rightTime;

    private int wrongCount;

    private long wrongTime;

    /**
     * -1 marks an unset answer number; Java's default 0 could not be told apart from an answer
     * numbered 0.
     */
    private int lastAnswerNo = -1;

    private int firstAnswerNo = -1;

    /**
     * firstResult follows the same rule and stays -1 until a result is stored.
     */
    private int firstResult = -1;

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public int getFirstAnswerNo() {
        return firstAnswerNo;
    }

    public int getFirstResult() {
        return firstResult;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public int getIsVisibleInWrong() {
        return isVisibleInWrong;
    }

    public int getLastAnswerNo() {
        return lastAnswerNo;
    }

    public String getNote() {
        return note;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getRightCount() {
        return rightCount;
    }

    public long getRightTime() {
        return rightTime;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public long getWrongTime() {
        return wrongTime;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setFirstAnswerNo(int firstAnswerNo) {
        this.firstAnswerNo = firstAnswerNo;
    }

    public void setFirstResult(int firstResult) {
        this.firstResult = firstResult;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setIsVisibleInWrong(int isVisibleInWrong) {
        this.isVisibleInWrong = isVisibleInWrong;
    }

    public void setLastAnswerNo(int lastAnswerNo) {
        this.lastAnswerNo = lastAnswerNo;
    }

    /**
     * Null or empty text is ignored rather than stored, so a note cannot be cleared through this
     * setter: after setNote("a") and then setNote(""), getNote still returns "a".
     */
    public void setNote(String note) {
        if (!TextUtils.isEmpty(note)) {
            this.note = note;
        }
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setRightTime(long rightTime) {
        this.rightTime = rightTime;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setWrongTime(long wrongTime) {
        this.wrongTime = wrongTime;
    }
}
