/*
 * Holds one example sentence with cn and jp text, extra content and an explainId link to an
 * explanation. Its three text setters trim through AppFileUtils.trimSafe and the ids are stored as
 * given. There is no equals override, so instances compare by reference.
 */
package com.elsatro.jlpt.model.biz.grammar;

import unnamed.AppFileUtils;

public class GrammarExampleBean {
    private String cn;
    private String content;
    private int explainId;
    private int id;
    private String jp;

    public String getCn() {
        return cn;
    }

    public String getContent() {
        return content;
    }

    public int getExplainId() {
        return explainId;
    }

    public int getId() {
        return id;
    }

    public String getJp() {
        return jp;
    }

    public void setCn(String cn) {
        this.cn = AppFileUtils.trimSafe(cn);
    }

    public void setContent(String content) {
        this.content = AppFileUtils.trimSafe(content);
    }

    public void setExplainId(int explainId) {
        this.explainId = explainId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJp(String jp) {
        this.jp = AppFileUtils.trimSafe(jp);
    }
}
