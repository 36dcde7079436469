/*
 * Holds the data for one entry of a recitation word list: the word, its index, first and next
 * study times as strings, proficiency, and a btnEnable flag. Values are set one field at a time
 * through setters and read back unchanged.
 */
package com.elsatro.jlpt.model.biz;

public class ReciteWordListBean {
    /**
     * Starts false, just as the int fields start at 0 and the strings at null, until the setters
     * run.
     */
    private boolean btnEnable;
    private String word;
    private int idx;

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
    }

    /**
     * 单词
     */
    public String getWord() {
        return word;
    }

    /**
     * 索引
     */
    public int getIdx() {
        return idx;
    }

    /**
     * 首次学习时间
     */
    public String getFirstTime() {
        return firstTime;
    }

    /**
     * 下次学习时间
     */
    public String getNextTime() {
        return nextTime;
    }

    private String firstTime;
    private String nextTime;

    public int getProficiency() {
        return proficiency;
    }

    private int proficiency;

    public void setWord(String word) {
        this.word = word;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public void setProficiency(int proficiency) {
        this.proficiency = proficiency;
    }
}
