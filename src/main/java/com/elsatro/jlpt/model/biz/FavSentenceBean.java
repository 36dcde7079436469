/*
 * Favorite sentence located by level, year, big question, question, paragraph and sentence
 * numbers, with a string id, a client update time and a deletion flag. The two constructors differ
 * only in isDel: the shorter one leaves it at 0, which the field comment calls not deleted, and
 * the longer one sets it explicitly. Without equals or hashCode, two instances with the same
 * sentenceId stay distinct in collections.
 */
package com.elsatro.jlpt.model.biz;

public class FavSentenceBean {
    private String sentenceId;
    /**
     * 试卷等级,如N1,N2等,适用于分析报告
     */
    private String nType;

    /**
     * 试题编号,如2015等
     */
    private String year;

    /**
     * 大类型的问题编号 如問題1的(1)
     */
    private int bigQuestionNo;

    /**
     * 问题编号 如問題1的(1)
     */
    private int questionNo;


    /**
     * 段落ID
     */
    private int paragraphNo;

    /**
     * 句子ID
     */

    private int sentenceNo;


    /**
     * 客户端更新时间
     */
    private long updateTime;

    /**
     * 是否已删除,0否,1是
     */
    private int isDel;

    /**
     * For a favorite that is not deleted; isDel keeps its default of 0.
     */
    public FavSentenceBean(String sentenceId, String nType, String year, int bigQuestionNo, int questionNo, int paragraphNo, int sentenceNo, long updateTime) {
        this.sentenceId = sentenceId;
        this.nType = nType;
        this.year = year;
        this.bigQuestionNo = bigQuestionNo;
        this.questionNo = questionNo;
        this.paragraphNo = paragraphNo;
        this.sentenceNo = sentenceNo;
        this.updateTime = updateTime;
    }

    /**
     * Takes isDel as given, without checking that it is 0 or 1.
     */
    public FavSentenceBean(String sentenceId, String nType, String year, int bigQuestionNo, int questionNo, int paragraphNo, int sentenceNo, long updateTime, int isDel) {
        this.sentenceId = sentenceId;
        this.nType = nType;
        this.year = year;
        this.bigQuestionNo = bigQuestionNo;
        this.questionNo = questionNo;
        this.paragraphNo = paragraphNo;
        this.sentenceNo = sentenceNo;
        this.updateTime = updateTime;
        this.isDel = isDel;
    }

    public int getBigQuestionNo() {
        return bigQuestionNo;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getParagraphNo() {
        return paragraphNo;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public String getSentenceId() {
        return sentenceId;
    }

    public int getSentenceNo() {
        return sentenceNo;
    }

    /**
     * A long whose unit this class does not fix.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public String getYear() {
        return year;
    }

    public String getnType() {
        return nType;
    }

    public void setBigQuestionNo(int bigQuestionNo) {
        this.bigQuestionNo = bigQuestionNo;
    }

    /**
     * Accepts any int, although only 0 and 1 are described.
     */
    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setParagraphNo(int paragraphNo) {
        this.paragraphNo = paragraphNo;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setSentenceId(String sentenceId) {
        this.sentenceId = sentenceId;
    }

    public void setSentenceNo(int sentenceNo) {
        this.sentenceNo = sentenceNo;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
