/*
 * Carries one saved word with its category, a long type value, an int delete flag and client
 * create and update times; the accessors store and return values unchanged with no validation.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespWordBean extends RespBaseBean {

    private String category;
    /**
     * Create and update times are separate longs and neither setter adjusts the other, so keeping
     * the update time no earlier than the create time is up to the caller.
     */
    private long clientCreateTime;
    private long clientUpdateTime;
    private int isDelete;
    private String word;
    private long wordType;

    public String getCategory() {
        return category;
    }

    public long getClientCreateTime() {
        return clientCreateTime;
    }

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getWord() {
        return word;
    }

    public long getWordType() {
        return wordType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClientCreateTime(long clientCreateTime) {
        this.clientCreateTime = clientCreateTime;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordType(long wordType) {
        this.wordType = wordType;
    }
}
