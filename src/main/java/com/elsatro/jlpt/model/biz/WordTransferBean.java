package com.elsatro.jlpt.model.biz;

/**
 * A word-book entry moved from the word database into the user's tables: the word, its type, its
 * word book (category), its translation, the time of its last change and whether it was deleted.
 */
public class WordTransferBean {
    private String word;
    private long wordType;
    private String category;
    private String trans;
    private long clientUpdateTime;
    private int isDelete;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getWordType() {
        return wordType;
    }

    public void setWordType(long wordType) {
        this.wordType = wordType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public long getClientUpdateTime() {
        return clientUpdateTime;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
