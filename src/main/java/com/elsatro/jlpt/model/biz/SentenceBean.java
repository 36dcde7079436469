/*
 * Describes one sentence of an exam passage or recording: its text and Chinese translation, start
 * and end times, paragraph and sentence numbers, speaker role, and the level, year and question
 * numbers it belongs to, plus an id and a favourite flag. Besides the setters, a bean can be built
 * as a copy of another or from just text and a time span. No equals or hashCode is defined, so two
 * beans with the same fields are still different objects in collections.
 */
package com.elsatro.jlpt.model.biz;

public class SentenceBean {
    private String id;

    private boolean isFavAdded;

    /**
     * nType            N?
     */
    private String nType;

    /**
     * year            Examination season
     */
    private String year;

    /**
     * roleId           role ID
     */
    private int roleId;

    /**
     * bigQuestionNo    big question number
     */
    private int bigQuestionNo;


    private int questionNo;


    /**
     * text            sentence
     */
    private String text;

    /**
     * textCn           Chinese translate about sentence.
     */
    private String textCn;

    /**
     * Stored as plain ints. The class does no unit conversion and no check that startTime is not
     * after endTime; their meaning is fixed by whoever sets them.
     */
    private int startTime;

    private int endTime;

    private int paragraphNo;

    /**
     * sentence number
     */
    private int sentenceNo;

    public SentenceBean() {
    }

    public boolean isFavAdded() {
        return isFavAdded;
    }

    public String getId() {
        return id;
    }

    /**
     * nType            N?
     */
    public String getnType() {
        return nType;
    }

    /**
     * year            Examination season
     */
    public String getYear() {
        return year;
    }

    /**
     * roleId           role ID
     */
    public int getRoleId() {
        return roleId;
    }

    /**
     * bigQuestionNo    big question number
     */
    public int getBigQuestionNo() {
        return bigQuestionNo;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    /**
     * text            sentence
     */
    public String getText() {
        return text;
    }

    /**
     * textCn           Chinese translate about sentence.
     */
    public String getTextCn() {
        return textCn;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getParagraphNo() {
        return paragraphNo;
    }

    /**
     * sentence number
     */
    public int getSentenceNo() {
        return sentenceNo;
    }


    public void setFavAdded(boolean favAdded) {
        isFavAdded = favAdded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setBigQuestionNo(int bigQuestionNo) {
        this.bigQuestionNo = bigQuestionNo;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextCn(String textCn) {
        this.textCn = textCn;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setParagraphNo(int paragraphNo) {
        this.paragraphNo = paragraphNo;
    }

    public void setSentenceNo(int sentenceNo) {
        this.sentenceNo = sentenceNo;
    }

    /**
     * Copies all 13 fields one by one, so a field added to the class must also be added here or
     * copies will lose it. A null argument throws NullPointerException.
     */
    public SentenceBean(SentenceBean that) {
        this.id = that.id;
        this.isFavAdded = that.isFavAdded;
        this.nType = that.nType;
        this.year = that.year;
        this.roleId = that.roleId;
        this.bigQuestionNo = that.bigQuestionNo;
        this.questionNo = that.questionNo;
        this.text = that.text;
        this.textCn = that.textCn;
        this.startTime = that.startTime;
        this.endTime = that.endTime;
        this.paragraphNo = that.paragraphNo;
        this.sentenceNo = that.sentenceNo;
    }

    /**
     * Sets only the text and the time span. id, nType and year stay null, the numbers stay 0 and
     * isFavAdded stays false; for example, new SentenceBean("abc", 1000, 2500) has sentenceNo 0.
     */
    public SentenceBean(String text, int startTime, int endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
