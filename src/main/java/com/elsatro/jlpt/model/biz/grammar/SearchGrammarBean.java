/*
 * Represents one search hit with id, type, grammar text and explanation. equals and hashCode use
 * only id, so putting hits into a set keeps one per id. Which constructor is used decides which
 * fields start filled; the rest stay null or 0.
 */
package com.elsatro.jlpt.model.biz.grammar;

/**
 * 搜索匹配返回的数据, 与数据库不匹配, 为搜索的过渡bean而不会用于存储
 */
public class SearchGrammarBean {
    private String explain;
    private String grammar;
    private int id;
    private int type;

    /**
     * Enough for set or map lookups, since equality uses nothing but id.
     */
    public SearchGrammarBean(int id) {
        this.id = id;
    }

    /**
     * Leaves id at 0, so every bean built this way equals every other one, regardless of grammar,
     * until setId runs.
     */
    public SearchGrammarBean(String grammar) {
        this.grammar = grammar;
    }

    public SearchGrammarBean(int id, int type, String grammar, String explain) {
        this.id = id;
        this.type = type;
        this.grammar = grammar;
        this.explain = explain;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchGrammarBean that = (SearchGrammarBean) o;
        return id == that.id;
    }

    public String getExplain() {
        return explain;
    }

    public String getGrammar() {
        return grammar;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Returns id unchanged, matching equals.
        return id;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
