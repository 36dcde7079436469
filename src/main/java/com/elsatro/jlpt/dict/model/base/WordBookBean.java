/*
 * Holds one word-book entry: the word with its id, type, explanation, accent, tag, category,
 * favourite and delete flags, client timestamps, owner id and a SparseIntArray rank. Equality and
 * hashing use only the word text. Two entries with the same word but different ids or categories
 * therefore count as duplicates in sets and maps.
 */
package com.elsatro.jlpt.dict.model.base;

import android.util.SparseIntArray;

import com.elsatro.jlpt.dict.model.impl.IWordAccent;
import com.elsatro.jlpt.dict.model.impl.IWordTag;

import java.util.Arrays;

public class WordBookBean implements IWordAccent, IWordTag {

    private String category;
    private long clientCreateTime;
    private long clientUpdateTime;
    private String explain;
    private long wordType;
    private Long userId;
    /**
     * An int flag, not a boolean; setIsDelete takes any int.
     */
    private int isDelete;

    public void setFav(boolean fav) {
        isFav = fav;
    }

    private boolean isFav;
    private String tag;

    /**
     * 音调
     */
    private String accent;


    private String word;
    private String wordId;

    /**
     * Stores the caller's SparseIntArray itself, so later changes to that array show through
     * getRank.
     */
    private SparseIntArray rank;


    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getClientCreateTime() {
        return this.clientCreateTime;
    }

    public void setClientCreateTime(long clientCreateTime) {
        this.clientCreateTime = clientCreateTime;
    }

    public long getClientUpdateTime() {
        return this.clientUpdateTime;
    }

    public void setClientUpdateTime(long clientUpdateTime) {
        this.clientUpdateTime = clientUpdateTime;
    }

    public String getExplain() {
        return this.explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public long getWordType() {
        return this.wordType;
    }

    public void setWordType(long wordType) {
        this.wordType = wordType;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        WordBookBean other = (WordBookBean) obj;
        // A null word equals nothing but the same instance, even another entry whose word is also
        // null. The class check means a subclass instance never equals a plain WordBookBean.
        return this.word != null && this.word.equals(other.word);
    }

    @Override
    public int hashCode() {
        // Hashes only the word, matching equals; a null word gives Arrays.hashCode's 31 rather
        // than throwing.
        return Arrays.hashCode(new Object[]{this.word});
    }

    /**
     * Only the word is set; wordType stays 0 and the other reference fields stay null.
     */
    public WordBookBean(String word) {
        this.word = word;
    }

    public WordBookBean(String word, String wordId, long wordType) {
        this.word = word;
        this.wordId = wordId;
        this.wordType = wordType;
    }

    public WordBookBean(String word, String wordId, long wordType, String explain) {
        this.word = word;
        this.wordId = wordId;
        this.wordType = wordType;
        this.explain = explain;
    }

    public WordBookBean(String word, String wordId, long wordType, String explain, String accent) {
        this.word = word;
        this.wordId = wordId;
        this.wordType = wordType;
        this.accent = accent;
        this.explain = explain;
    }


    /**
     * Leaves word null, so the entry equals only itself until setWord is called.
     */
    public WordBookBean() {
    }


    public boolean isFav() {
        return isFav;
    }

    @Override
    public String getAccent() {
        return accent;
    }

    @Override
    public void setAccent(String word) {
        this.accent = word;
    }

    public SparseIntArray getRank() {
        return this.rank;
    }

    public void setRank(SparseIntArray sparseIntArray) {
        this.rank = sparseIntArray;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String word) {
        this.tag = word;
    }

    @Override
    public String getWord() {
        return word;
    }

    public String getWordId() {
        return wordId;
    }
}
