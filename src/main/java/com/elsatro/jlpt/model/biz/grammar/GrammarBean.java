/*
 * Holds one grammar entry's text fields, level, ids and view count, and identifies it by id alone.
 * equals compares only id and hashCode returns id itself, so collections merge entries with the
 * same id whatever their other fields hold. Six of the eight string setters pass their input
 * through AppFileUtils.trimSafe; upcase and upcaseGaiji are stored exactly as given.
 * BizGrammarBean and UIGrammarBean inherit this identity.
 */
package com.elsatro.jlpt.model.biz.grammar;

import unnamed.AppFileUtils;

public class GrammarBean {
    private String firstChar;
    private String gaiji;
    private String grammar;
    private int id;
    private int level;
    private int mixedId;
    private String related;
    private String similarWord;
    private String standard;
    private String upcase;
    private String upcaseGaiji;
    private int viewCount;

    /**
     * The no-argument form leaves id at 0, so all such instances are equal to one another until
     * setId is called.
     */
    public GrammarBean() {
    }

    public GrammarBean(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a GrammarBean never equals a UIGrammarBean or
        // BizGrammarBean with the same id, and two different subclasses never match each other.
        if (o == null || getClass() != o.getClass()) return false;
        GrammarBean that = (GrammarBean) o;
        return id == that.id;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public String getGaiji() {
        return gaiji;
    }

    public String getGrammar() {
        return grammar;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getMixedId() {
        return mixedId;
    }

    public String getRelated() {
        return related;
    }

    public String getSimilarWord() {
        return similarWord;
    }

    public String getStandard() {
        return standard;
    }

    public String getUpcase() {
        return upcase;
    }

    public String getUpcaseGaiji() {
        return upcaseGaiji;
    }

    public int getViewCount() {
        return viewCount;
    }

    @Override
    public int hashCode() {
        // Returning id directly keeps hash and equality consistent: equal ids give equal hashes,
        // e.g. 42 for id 42.
        return id;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = AppFileUtils.trimSafe(firstChar);
    }

    public void setGaiji(String gaiji) {
        this.gaiji = AppFileUtils.trimSafe(gaiji);
    }

    public void setGrammar(String grammar) {
        this.grammar = AppFileUtils.trimSafe(grammar);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMixedId(int mixedId) {
        this.mixedId = mixedId;
    }

    public void setRelated(String related) {
        this.related = AppFileUtils.trimSafe(related);
    }

    public void setSimilarWord(String similarWord) {
        this.similarWord = AppFileUtils.trimSafe(similarWord);
    }

    public void setStandard(String standard) {
        this.standard = AppFileUtils.trimSafe(standard);
    }

    /**
     * Unlike most text setters here, stored without trimming.
     */
    public void setUpcase(String upcase) {
        this.upcase = upcase;
    }

    public void setUpcaseGaiji(String upcaseGaiji) {
        this.upcaseGaiji = upcaseGaiji;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
