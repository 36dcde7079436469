/*
 * Holds one mixed grammar entry with content, grammar text and a grammarIdMaps string, identified
 * by id. All three string setters trim through AppFileUtils.trimSafe. equals and hashCode use id
 * alone under an exact class match, so a UIGrammarMixedBean never equals a plain GrammarMixedBean.
 */
package com.elsatro.jlpt.model.biz.grammar;

import java.util.Objects;

import unnamed.AppFileUtils;

public class GrammarMixedBean {
    private String content;
    private String grammar;
    /**
     * Kept as one trimmed string; nothing in this class parses it.
     */
    private String grammarIdMaps;
    private int id;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GrammarMixedBean that = (GrammarMixedBean) o;
        return id == that.id;
    }

    public String getContent() {
        return content;
    }

    public String getGrammar() {
        return grammar;
    }

    public String getGrammarIdMaps() {
        return grammarIdMaps;
    }

    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public void setContent(String content) {
        this.content = AppFileUtils.trimSafe(content);
    }

    public void setGrammar(String grammar) {
        this.grammar = AppFileUtils.trimSafe(grammar);
    }

    public void setGrammarIdMaps(String grammarIdMaps) {
        this.grammarIdMaps = AppFileUtils.trimSafe(grammarIdMaps);
    }

    public void setId(int id) {
        this.id = id;
    }
}
