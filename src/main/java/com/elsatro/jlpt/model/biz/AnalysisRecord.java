/*
 * Per-date tally of right and wrong answers for one question category and level, stamped with a
 * client update time. Equality and hashing use only analysisDate. Records for the same date are
 * therefore the same entry in sets and maps, whatever their type, level or counts.
 */
package com.elsatro.jlpt.model.biz;

import java.util.Arrays;

/**
 * Description:阅读和听力分析报告的记录
 */
public class AnalysisRecord {

    /**
     * 日期
     */
    private String analysisDate;

    /**
     * 试题类别
     */
    private String questionType;

    /**
     * 试题等级,N1,N2
     */
    private String nType;


    /**
     * 做对的个数
     */
    private int rightCount;

    /**
     * 做错的个数
     */
    private int wrongCount;

    /**
     * 客户端更新时间
     */
    private long clientUpdateTime;


    public AnalysisRecord() {
    }

    public AnalysisRecord(String analysisDate) {
        this.analysisDate = analysisDate;
    }

    public AnalysisRecord(String analysisDate, String questionType, String nType) {
        this.analysisDate = analysisDate;
        this.questionType = questionType;
        this.nType = nType;
    }

    /**
     * Null-safe comparison helper: it returns true when both arguments are the same reference,
     * including both null, and otherwise delegates to x.equals(y).
     */
    public static boolean equals(Object x, Object y) {
        return (x == y) || (x != null && x.equals(y));
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        AnalysisRecord that = (AnalysisRecord) o;

        // This call resolves to the static two-argument helper, so a null analysisDate on both
        // sides counts as equal.
        return equals(this.analysisDate, that.analysisDate);
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array, so a null date gives 31 and any other date gives 31 plus the
        // date's hash, which stays consistent with equals.
        return Arrays.hashCode(new Object[]{this.analysisDate});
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
