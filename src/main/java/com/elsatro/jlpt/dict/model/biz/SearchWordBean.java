/*
 * Holds one dictionary search hit: word text, favourite flag, explanation, reading, accent, word
 * id, word type and the source WordBean. The WordBean constructor copies id, word, explanation and
 * accent and derives the reading with DictStringUtils.extractReading; wordType and fav stay 0.
 * Equality and hashing use the word text alone, so hits with the same text but different ids count
 * as one.
 */
package com.elsatro.jlpt.dict.model.biz;

import com.elsatro.jlpt.utils.DictStringUtils;

/**
 * 数据搜索词条定义
 */
public class SearchWordBean {
    private String word;
    private int fav;

    private String explain;

    private String pron;

    private String accent;

    // 词条id
    private String wordId;
    // 对应wordId的词条类型
    private int wordType;

    private WordBean wordBean;


    public SearchWordBean(String word) {
        this.word = word;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || this.getClass() != obj.getClass()) return false;
        SearchWordBean other = (SearchWordBean) obj;

        // Calls equals on this.word, so the word must be non-null before instances are compared;
        // hashCode has the same need.
        return this.word.equals(other.word);
    }

    public String getAccent() {
        return this.accent;
    }

    public String getExplain() {
        return this.explain;
    }

    public int getFav() {
        return this.fav;
    }

    public String getPron() {
        return this.pron;
    }

    public String getWord() {
        return this.word;
    }

    public WordBean getWordBean() {
        return this.wordBean;
    }

    public String getWordId() {
        return this.wordId;
    }

    public int getWordType() {
        return this.wordType;
    }

    @Override
    public int hashCode() {
        return this.word.hashCode();
    }

    public void setAccent(String str) {
        this.accent = str;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setPron(String pron) {
        this.pron = pron;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordBean(WordBean bean) {
        this.wordBean = bean;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    public SearchWordBean(WordBean wordBean) {
        this.wordId = wordBean.getId();
        this.word = wordBean.getW();
        this.explain = wordBean.getE();
        this.pron = DictStringUtils.extractReading(wordBean);
        this.accent = wordBean.getA();
        // Keeps the WordBean itself, so later edits to it show through getWordBean but not through
        // the values already copied.
        this.wordBean = wordBean;
    }
}
