/*
 * Adds a status code to a display grammar entry; identity stays the inherited id match.
 */
package com.elsatro.jlpt.model.biz.grammar;

public class UIGrammarHistoryBean extends UIGrammarBean {
    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
