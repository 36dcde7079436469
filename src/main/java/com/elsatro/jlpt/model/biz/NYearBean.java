package com.elsatro.jlpt.model.biz;

/**
 * One year of past papers of a level in the year lists: the level (nType), the year, its title and
 * how far the user got in it.
 */
public class NYearBean {
    private String nType;
    private String year;
    private String name;
    private int progress;

    public String getnType() {
        return nType;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
