/*
 * Pairs a before string with a list of strings; the getter and setter share one list reference, so
 * changes made to that list elsewhere show through here.
 */
package com.elsatro.jlpt.data.network.model.resp;

import java.util.List;

public class RespBannedYearBean {

    private String before;

    private List<String> content;

    public String getBefore() {
        return before;
    }

    public List<String> getContent() {
        return content;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
