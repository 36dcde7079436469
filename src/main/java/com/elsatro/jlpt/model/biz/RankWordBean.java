/*
 * Holds a word with an integer level and a count of times, set at construction and changeable
 * through setters, with no checks or derived values.
 */
package com.elsatro.jlpt.model.biz;

public class RankWordBean {
    private String word;
    private int level;
    private int times;

    public RankWordBean(String word, int level, int times) {
        this.word = word;
        this.level = level;
        this.times = times;
    }

    public int getLevel() {
        return level;
    }

    public int getTimes() {
        return times;
    }

    public String getWord() {
        return word;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
