/*
 * Plain holder for the fields of a writing item update, all kept as strings with getters and
 * setters that store and return values unchanged, so each stays null until set.
 */
package com.elsatro.jlpt.model.biz.writing;

public class WritingUpdateBean {

    private String description;
    private String keys;
    private String needs;
    private String nType;
    private String part_no;
    private String sampleAnswer;
    /**
     * Year is held as a string; nothing here parses or checks it.
     */
    private String year;

    public String getDescription() {
        return description;
    }

    public String getKeys() {
        return keys;
    }

    public String getNeeds() {
        return needs;
    }

    public String getPart_no() {
        return part_no;
    }

    public String getSampleAnswer() {
        return sampleAnswer;
    }

    public String getYear() {
        return year;
    }

    /**
     * The accessor pair keeps the field's lowercase n, giving getnType and setnType rather than
     * getNType.
     */
    public String getnType() {
        return nType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public void setNeeds(String needs) {
        this.needs = needs;
    }

    public void setPart_no(String part_no) {
        this.part_no = part_no;
    }

    public void setSampleAnswer(String sampleAnswer) {
        this.sampleAnswer = sampleAnswer;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
