/*
 * Sync record for one question's exercise state for a user: right and wrong counts with their
 * times, client create and update times, a note, and int flags for deletion, favourite and
 * visibility in the wrong list. Accessors store and return values as given with no checks or
 * derived values, so keeping counts, times and flags consistent is left to the caller.
 */
package com.elsatro.jlpt.model.req.sync;

public class ExerciseBean {

    /**
     * Times are held as long values; their unit and epoch are not fixed by this class.
     */
    private long clientCreateTime;
    private long clientUpdateTime;
    /**
     * The three is-flags are ints rather than booleans, so any int is accepted; unset they are 0.
     */
    private int isDelete;
    private int isFavourite;
    private int isVisibleInWrong;
    private String note;
    private String questionId;
    private int rightCount;
    private long rightTime;
    /**
     * userId alone is a boxed Long, so it can be null when unset, while every other numeric field
     * defaults to 0.
     */
    private Long userId;
    private int wrongCount;
    private long wrongTime;

    public long getClientCreateTime() {
        return clientCreateTime;
    }

    public long getClientUpdateTime() {
        return clientUpdateTime;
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

    public Long getUserId() {
        return userId;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public long getWrongTime() {
        return wrongTime;
    }

    public void setClientCreateTime(long clientCreateTime) {
        this.clientCreateTime = clientCreateTime;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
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

    public void setNote(String note) {
        this.note = note;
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

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setWrongTime(long wrongTime) {
        this.wrongTime = wrongTime;
    }
}
