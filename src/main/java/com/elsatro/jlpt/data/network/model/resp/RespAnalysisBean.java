/*
 * Holds right and wrong answer counts tied to an analysis date string and a question type, plus a
 * client update timestamp and an nType value, on top of RespBaseBean's fields. Accessors read and
 * write the fields directly with no checks, so the counts start at 0 and nothing here keeps them
 * non-negative or checks them against each other.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespAnalysisBean extends RespBaseBean {

    private String analysisDate;

    /**
     * Stored as a long number, unlike analysisDate, which is text; it reads as 0 until set.
     */
    private long clientUpdateTime;

    private String questionType;

    private int rightCount;

    private int wrongCount;

    private String nType;

    public String getAnalysisDate() {
        return analysisDate;
    }

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getQuestionType() {
        return questionType;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public String getnType() {
        return nType;
    }

    public void setAnalysisDate(String analysisDate) {
        this.analysisDate = analysisDate;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
