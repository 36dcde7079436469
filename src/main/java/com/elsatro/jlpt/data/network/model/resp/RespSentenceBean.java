/*
 * Holds one sentence reference located by year, nType, big question, question, paragraph and
 * sentence numbers, plus a sentence id, a delete flag and a client update time. Accessors store
 * and return values unchanged, with no validation of the numbers.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespSentenceBean extends RespBaseBean {

    private int bigQuestionNo;
    private long clientUpdateTime;
    /**
     * isDelete is an int flag rather than a boolean; this class stores whatever value it receives
     * without interpreting it.
     */
    private int isDelete;
    private String nType;
    private int paragraphNo;
    private int questionNo;
    private String sentenceId;
    private int sentenceNo;
    private String year;

    public int getBigQuestionNo() {
        return bigQuestionNo;
    }

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public int getIsDelete() {
        return isDelete;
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

    public String getYear() {
        return year;
    }

    /**
     * The accessor is spelled getnType, the get prefix followed by the unchanged field name, and
     * callers must use that exact spelling.
     */
    public String getnType() {
        return nType;
    }

    public void setBigQuestionNo(int bigQuestionNo) {
        this.bigQuestionNo = bigQuestionNo;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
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

    public void setYear(String year) {
        this.year = year;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
