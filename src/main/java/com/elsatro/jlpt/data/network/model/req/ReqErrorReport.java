/*
 * Request payload for a question error report, with contact, content, question and user fields
 * plus id, clear and give markers; from builds one out of a RespErrorReport.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespErrorReport;

public class ReqErrorReport {

    private String clearDes;
    private String contactWay;
    private String errorContent;
    private long id;
    /**
     * isClear and isGive are ints, not booleans, and hold whatever the caller or the response
     * supplied.
     */
    private int isClear;
    private int isGive;
    private String questionId;
    private long userId;

    public ReqErrorReport() {

    }

    /**
     * Copies only id, isClear, isGive and clearDes; contactWay, errorContent and questionId stay
     * null and userId stays 0. A request made this way therefore carries the response's processing
     * state but not the report itself, and callers needing those fields must set them afterwards.
     * A null argument throws NullPointerException at the first getter.
     */
    public static ReqErrorReport from(RespErrorReport respErrorReport) {
        ReqErrorReport reqErrorReport = new ReqErrorReport();

        reqErrorReport.setId(respErrorReport.getId());
        reqErrorReport.setIsClear(respErrorReport.getIsClear());
        reqErrorReport.setIsGive(respErrorReport.getIsGive());
        reqErrorReport.setClearDes(respErrorReport.getClearDes());

        return reqErrorReport;
    }

    public String getClearDes() {
        return clearDes;
    }

    public String getContactWay() {
        return contactWay;
    }

    public String getErrorContent() {
        return errorContent;
    }

    public long getId() {
        return id;
    }

    public int getIsClear() {
        return isClear;
    }

    public int getIsGive() {
        return isGive;
    }

    public String getQuestionId() {
        return questionId;
    }

    public long getUserId() {
        return userId;
    }

    public void setClearDes(String clearDes) {
        this.clearDes = clearDes;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsClear(int isClear) {
        this.isClear = isClear;
    }

    public void setIsGive(int isGive) {
        this.isGive = isGive;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
