/*
 * Stores one investigation rating record on top of RespBaseBean's fields. It holds a name, an
 * investigation code, negative and positive rank counts, a ratingAble int and a school code. Two
 * records are equal only when they are the same class, the superclass's equals accepts them, and
 * their investigation codes match. Name, ranks, ratingAble and school code play no part in
 * equality.
 */
package com.elsatro.jlpt.data.network.model.resp;

import java.util.Objects;

public class RespInvestigateRecordBean extends RespBaseBean {

    private String name;

    private String investigateCode;

    private int rankNegative;

    private int rankPositive;

    private int ratingAble;

    private String schoolCode;

    public RespInvestigateRecordBean() {
    }

    /**
     * Sets only investigateCode and leaves every other field of this class null or 0.
     */
    public RespInvestigateRecordBean(String investigateCode) {
        this.investigateCode = investigateCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The inherited comparison runs first and must also agree before investigateCode is
        // checked, so two records with the same code can still be unequal.
        if (!super.equals(o)) return false;
        RespInvestigateRecordBean that = (RespInvestigateRecordBean) o;
        // Either side's investigateCode may be null.
        return Objects.equals(investigateCode, that.investigateCode);
    }

    public String getInvestigateCode() {
        return investigateCode;
    }

    public String getName() {
        return name;
    }

    public int getRankNegative() {
        return rankNegative;
    }

    public int getRankPositive() {
        return rankPositive;
    }

    public int getRatingAble() {
        return ratingAble;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    @Override
    public int hashCode() {
        // Mixes in super.hashCode() so the hash covers the same two parts that equals checks; if
        // either part of equals changes, change this too.
        return Objects.hash(super.hashCode(), investigateCode);
    }

    public void setInvestigateCode(String investigateCode) {
        this.investigateCode = investigateCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRankNegative(int rankNegative) {
        this.rankNegative = rankNegative;
    }

    public void setRankPositive(int rankPositive) {
        this.rankPositive = rankPositive;
    }

    public void setRatingAble(int ratingAble) {
        this.ratingAble = ratingAble;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }
}
