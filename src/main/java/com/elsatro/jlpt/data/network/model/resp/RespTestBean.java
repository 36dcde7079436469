/*
 * Holds one test result split into a listening part and a reading part, each with accuracy, cost
 * time, right count, score and test time, plus a vocal score, a year and a client update time.
 * Every accessor is a plain get or set with no checks, so nothing ties the scores to the counts or
 * the accuracies.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespTestBean extends RespBaseBean {

    private long clientUpdateTime;
    /**
     * Accuracies are Strings while the counts and scores beside them are ints, so any arithmetic
     * on an accuracy needs a parse by the caller.
     */
    private String listenAccuracy;
    private int listenCostTime;
    private int listenRightCount;
    private int listenScore;
    /**
     * Test times are longs while cost times are ints; they are separate values and neither is
     * derived from the other here.
     */
    private long listenTestTime;
    private String readAccuracy;
    private int readCostTime;
    private int readRightCount;
    private long readTestTime;
    /**
     * This field is named readingScore, not readScore like its read-prefixed siblings, so its
     * accessors are getReadingScore and setReadingScore.
     */
    private int readingScore;
    /**
     * The string is never parsed here, so malformed content only shows up where it is read.
     */
    private String recordsJson;// Json格式
    private int vocalScore;
    private String year;

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public String getListenAccuracy() {
        return listenAccuracy;
    }

    public int getListenCostTime() {
        return listenCostTime;
    }

    public int getListenRightCount() {
        return listenRightCount;
    }

    public int getListenScore() {
        return listenScore;
    }

    public long getListenTestTime() {
        return listenTestTime;
    }

    public String getReadAccuracy() {
        return readAccuracy;
    }

    public int getReadCostTime() {
        return readCostTime;
    }

    public int getReadRightCount() {
        return readRightCount;
    }

    public long getReadTestTime() {
        return readTestTime;
    }

    public int getReadingScore() {
        return readingScore;
    }

    public String getRecordsJson() {
        return recordsJson;
    }

    public int getVocalScore() {
        return vocalScore;
    }

    public String getYear() {
        return year;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setListenAccuracy(String listenAccuracy) {
        this.listenAccuracy = listenAccuracy;
    }

    public void setListenCostTime(int listenCostTime) {
        this.listenCostTime = listenCostTime;
    }

    public void setListenRightCount(int listenRightCount) {
        this.listenRightCount = listenRightCount;
    }

    public void setListenScore(int listenScore) {
        this.listenScore = listenScore;
    }

    public void setListenTestTime(long listenTestTime) {
        this.listenTestTime = listenTestTime;
    }

    public void setReadAccuracy(String readAccuracy) {
        this.readAccuracy = readAccuracy;
    }

    public void setReadCostTime(int readCostTime) {
        this.readCostTime = readCostTime;
    }

    public void setReadRightCount(int readRightCount) {
        this.readRightCount = readRightCount;
    }

    public void setReadTestTime(long readTestTime) {
        this.readTestTime = readTestTime;
    }

    public void setReadingScore(int readingScore) {
        this.readingScore = readingScore;
    }

    public void setRecordsJson(String recordsJson) {
        this.recordsJson = recordsJson;
    }

    public void setVocalScore(int vocalScore) {
        this.vocalScore = vocalScore;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
