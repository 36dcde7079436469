/*
 * Holds a word's detail state on top of what WordBean carries: a favourite flag, a first-time
 * string, an int-to-int rank map, a list of WordDetailItemBean rows, a recite proficiency and
 * type, and a nested list of further beans of this same type. It only stores and returns values,
 * with no computing or checking.
 */
package com.elsatro.jlpt.dict.model.biz;

import android.util.SparseIntArray;

import java.util.ArrayList;

public class WordDetailBean extends WordBean {
    private boolean isFav;
    private String firstTime;
    private SparseIntArray rank;
    /**
     * Setters store the caller's list reference, so changes the caller makes to that list
     * afterwards show up here too.
     */
    private ArrayList<WordDetailItemBean> explainList;
    private int reciteProficiency;
    private int reciteType;
    private ArrayList<WordDetailBean> wordDetailBeans;

    public WordDetailBean() {
    }

    public WordDetailBean(String id) {
        super(id);
    }

    /**
     * Only this constructor sets the favourite flag. The other two leave it false, and every other
     * field stays null or zero until its setter runs.
     */
    public WordDetailBean(String id, boolean isFav) {
        super(id);
        this.isFav = isFav;
    }

    public ArrayList<WordDetailItemBean> getExplainList() {
        return explainList;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public SparseIntArray getRank() {
        return rank;
    }

    public int getReciteProficiency() {
        return reciteProficiency;
    }

    public int getReciteType() {
        return reciteType;
    }

    public ArrayList<WordDetailBean> getWordDetailBeans() {
        return wordDetailBeans;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setExplainList(ArrayList<WordDetailItemBean> explainList) {
        this.explainList = explainList;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public void setRank(SparseIntArray rank) {
        this.rank = rank;
    }

    public void setReciteProficiency(int proficiency) {
        this.reciteProficiency = proficiency;
    }

    public void setReciteType(int type) {
        this.reciteType = type;
    }

    public void setWordDetailBeans(ArrayList<WordDetailBean> wordDetailBeans) {
        this.wordDetailBeans = wordDetailBeans;
    }

}
