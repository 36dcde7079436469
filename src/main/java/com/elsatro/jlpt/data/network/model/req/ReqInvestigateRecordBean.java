/*
 * Request record of a survey answer, keyed by school and survey codes, with positive and negative
 * rank counts. It is built either empty for setters or fully through the four-argument
 * constructor.
 */
package com.elsatro.jlpt.data.network.model.req;

public class ReqInvestigateRecordBean {

    private String schoolCode;
    private String investigateCode;
    private int rankPositive;
    private int rankNegative;

    public ReqInvestigateRecordBean() {

    }

    public String getInvestigateCode() {
        return investigateCode;
    }

    public int getRankNegative() {
        return rankNegative;
    }

    public int getRankPositive() {
        return rankPositive;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setInvestigateCode(String investigateCode) {
        this.investigateCode = investigateCode;
    }

    public void setRankNegative(int rankNegative) {
        this.rankNegative = rankNegative;
    }

    public void setRankPositive(int rankPositive) {
        this.rankPositive = rankPositive;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    /**
     * Arguments are assigned in declared order: schoolCode, investigateCode, rankPositive, then
     * rankNegative. The two ints are adjacent and swapping them still compiles, so check the order
     * at call sites.
     */
    public ReqInvestigateRecordBean(String schoolCode, String investigateCode, int rankPositive, int rankNegative) {
        this.schoolCode = schoolCode;
        this.investigateCode = investigateCode;
        this.rankPositive = rankPositive;
        this.rankNegative = rankNegative;
    }
}
