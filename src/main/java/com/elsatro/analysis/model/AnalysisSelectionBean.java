package com.elsatro.analysis.model;

/**
 * A text the user selected in an analysis, with where it came from and how often it was selected.
 */
public class AnalysisSelectionBean {

    private String content;
    private String ref;
    private int count;

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getRef() {
        return ref;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
