/*
 * Holds one grammar explanation, linked through grammarId, with detail, explain, follow, notice
 * and scene text plus cn- and jp-prefixed variants. Every string setter trims its input through
 * AppFileUtils.trimSafe, and the int ids are stored as given. Identity is the explanation's own
 * id: equals compares id under an exact class match, and hashCode hashes the same id.
 */
package com.elsatro.jlpt.model.biz.grammar;

import java.util.Objects;

import unnamed.AppFileUtils;

public class GrammarExplainBean {
    private String cnDetail;
    private String cnExplain;
    private String detail;
    private String explain;
    private String follow;
    private int grammarId;
    private int id;
    private String jpDetail;
    private String jpExplain;
    private String notice;
    private String scene;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class match means a UIGrammarExplainBean and a plain GrammarExplainBean with
        // the same id are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        GrammarExplainBean that = (GrammarExplainBean) o;
        return id == that.id;
    }

    public String getCnDetail() {
        return cnDetail;
    }

    public String getCnExplain() {
        return cnExplain;
    }

    public String getDetail() {
        return detail;
    }

    public String getExplain() {
        return explain;
    }

    public String getFollow() {
        return follow;
    }

    public int getGrammarId() {
        return grammarId;
    }

    public int getId() {
        return id;
    }

    public String getJpDetail() {
        return jpDetail;
    }

    public String getJpExplain() {
        return jpExplain;
    }

    public String getNotice() {
        return notice;
    }

    public String getScene() {
        return scene;
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps id in a one-element array, so the result is 31 + id, e.g. 38 for id
        // 7. It differs from GrammarBean's raw id but only has to agree with this class's equals.
        return Objects.hash(id);
    }

    public void setCnDetail(String cnDetail) {
        this.cnDetail = AppFileUtils.trimSafe(cnDetail);
    }

    public void setCnExplain(String cnExplain) {
        this.cnExplain = AppFileUtils.trimSafe(cnExplain);
    }

    public void setDetail(String detail) {
        this.detail = AppFileUtils.trimSafe(detail);
    }

    public void setExplain(String explain) {
        this.explain = AppFileUtils.trimSafe(explain);
    }

    public void setFollow(String follow) {
        this.follow = AppFileUtils.trimSafe(follow);
    }

    /**
     * grammarId takes no part in equality, so two explanations with the same id but different
     * grammarId are equal.
     */
    public void setGrammarId(int grammarId) {
        this.grammarId = grammarId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJpDetail(String jpDetail) {
        this.jpDetail = AppFileUtils.trimSafe(jpDetail);
    }

    public void setJpExplain(String jpExplain) {
        this.jpExplain = AppFileUtils.trimSafe(jpExplain);
    }

    public void setNotice(String notice) {
        this.notice = AppFileUtils.trimSafe(notice);
    }

    public void setScene(String scene) {
        this.scene = AppFileUtils.trimSafe(scene);
    }
}
