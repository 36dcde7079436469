/*
 * Plain record of one practice test for a given year, split into listening and reading parts. For
 * each part it keeps a score, the time spent, an accuracy string, the number of right answers and
 * a test time. It also keeps a vocabulary score, a JSON string of listening replay counts and the
 * client update time. It has no logic of its own: every field is read and written through a
 * matching getter and setter, and numeric fields read as 0 until set.
 */
package com.elsatro.jlpt.model.base;

public class TestRecordBaseBean {

    /**
     * 试题年份 大类
     */
    private String year;


    /**
     * The three scores are stored separately, and no total is computed here.
     */
    private int listenScore;
    private int readingScore;
    private int vocalScore;

    /**
     * 听力测试用时
     */
    private int listenCostTime;


    /**
     * 阅读测试用时
     */
    private int readCostTime;


    /**
     * 阅读 正确率
     */
    private String readAccuracy;
    /**
     * 听力 正确率
     */

    private String listenAccuracy;

    /**
     * Right-answer counts sit beside the accuracy strings, but nothing here derives one from the
     * other, so both must be set together to stay consistent.
     */
    private int readRightCount;

    private int listenRightCount;

    /**
     * 用于记录听力同一音频取听的次数
     */
    private String recordsJson;


    /**
     * The test times are longs, unlike the int cost times above, and this class fixes no unit for
     * either.
     */
    private long readTestTime;
    private long listenTestTime;


    /**
     * 客户端更新时间
     */
    private long clientUpdateTime;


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

    /**
     * Returned as a raw string; this class never parses it.
     */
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
