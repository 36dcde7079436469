/*
 * Holds a code, exam type, name and ratingAble integer as a standalone bean. Unlike most of its
 * neighbours it does not extend RespBaseBean, so it carries no inherited id or timestamps.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespInvestigateBean {

    private String code;

    private String examType;

    private String name;

    private int ratingAble;

    public String getCode() {
        return code;
    }

    public String getExamType() {
        return examType;
    }

    public String getName() {
        return name;
    }

    public int getRatingAble() {
        return ratingAble;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRatingAble(int ratingAble) {
        this.ratingAble = ratingAble;
    }
}
