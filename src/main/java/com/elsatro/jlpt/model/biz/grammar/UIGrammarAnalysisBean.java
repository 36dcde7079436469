/*
 * Pairs a name and analysis text with an arbitrary data object, all set in one constructor and
 * replaceable through setters. data is typed Object, so callers must know its real type and cast
 * it when reading it back.
 */
package com.elsatro.jlpt.model.biz.grammar;

public class UIGrammarAnalysisBean {
    private int id;
    private String name, analysis;
    private Object data;

    public UIGrammarAnalysisBean(int id, String name, String analysis, Object data) {
        this.id = id;
        this.name = name;
        this.analysis = analysis;
        this.data = data;
    }

    public String getAnalysis() {
        return analysis;
    }

    public Object getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }
}
