/*
 * Plain holder for one reading passage record. It holds the passage's bigType, id, title, passage
 * text and passageTrans, a resource string, and its position by year, nType, big-question and
 * question number. It does no validation, and unset fields read as null or 0.
 */
package com.elsatro.jlpt.model.biz.update;

public class PassageUpdateBean
{
    private String bigType;
    private int bigQuestionNo;
    private String id;
    private String passage;
    /**
     * The translation is independent of passage, and no check ties the two together.
     */
    private String passageTrans;
    private int questionNo;
    private String title;
    private String year;
    private String nType;
    /**
     * An opaque String that this class neither parses nor checks.
     */
    private String resource;

    public int getBigQuestionNo() {
        return bigQuestionNo;
    }

    public String getBigType() {
        return bigType;
    }

    public String getId() {
        return id;
    }

    public String getPassage() {
        return passage;
    }

    public String getPassageTrans() {
        return passageTrans;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public String getResource() {
        return resource;
    }

    public String getTitle() {
        return title;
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

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPassage(String passage) {
        this.passage = passage;
    }

    public void setPassageTrans(String passageTrans) {
        this.passageTrans = passageTrans;
    }

    public void setQuestionNo(int questionNo) {
        this.questionNo = questionNo;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
