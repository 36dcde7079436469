/*
 * Records one word's recitation progress for a user: proficiency, review count, first and next
 * study dates as strings, and a client update time as a long. A second, parallel set of
 * proficiency and dates sits under the short prefix. Identity rests on the word alone, so two
 * records for the same word compare equal whatever their user or progress.
 */
package com.elsatro.jlpt.model.biz;

public class ReciteWordBean {
    private String word;
    /**
     * Boxed Long, so it stays null until setUserId is called, unlike the primitive fields that
     * start at 0.
     */
    private Long userId;
    private int proficiency;
    private int reviewCount;
    private String firstTime;
    private String nextTime;
    private long clientUpdateTime;
    private int shortProficiency;
    private String shortFirstTime;
    private String shortNextTime;

    public ReciteWordBean() {
    }

    public ReciteWordBean(String word) {
        this.word = word;
    }

    /**
     * Compares only word, and a null word on this bean throws NullPointerException. Records for
     * the same word from different users are equal, so a HashSet keeps only the first one added.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReciteWordBean that = (ReciteWordBean) o;

        return word.equals(that.word);
    }

    /**
     * Matches equals by hashing only word, which must be non-null.
     */
    @Override
    public int hashCode() {
        return word.hashCode();
    }

    /**
     * 单词
     */
    public String getWord() {
        return word;
    }

    /**
     * 用户id
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * 学习熟练程度
     */
    public int getProficiency() {
        return proficiency;
    }

    /**
     * 复习次数
     */
    public int getReviewCount() {
        return reviewCount;
    }

    /**
     * 首次学习日期
     */
    public String getFirstTime() {
        return firstTime;
    }

    /**
     * 下次学习日期
     */
    public String getNextTime() {
        return nextTime;
    }

    /**
     * 客户端更新日期
     */
    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    /**
     * 学习熟练程度
     */
    public int getShortProficiency() {
        return shortProficiency;
    }

    /**
     * 首次学习日期
     */
    public String getShortFirstTime() {
        return shortFirstTime;
    }

    /**
     * 下次学习日期
     */
    public String getShortNextTime() {
        return shortNextTime;
    }



    public void setWord(String word) {
        this.word = word;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setProficiency(int proficiency) {
        this.proficiency = proficiency;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setShortProficiency(int shortProficiency) {
        this.shortProficiency = shortProficiency;
    }

    public void setShortFirstTime(String shortFirstTime) {
        this.shortFirstTime = shortFirstTime;
    }

    public void setShortNextTime(String shortNextTime) {
        this.shortNextTime = shortNextTime;
    }

}
