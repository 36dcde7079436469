/*
 * Adds view state, a category and a status to a grammar entry shown in a table, all as plain
 * fields with no logic. Equality and hashing are inherited from GrammarBean. Two rows with the
 * same id are therefore equal, whatever their open, checked or indicator state.
 */
package com.elsatro.jlpt.model.biz.grammar;

/**
 * 表格上的语法信息视图
 */
public class BizGrammarBean extends GrammarBean {
    /**
     * 指将汇总显示所有指定语法的UI实体封装而来
     */
    private boolean isIndicator;
    /**
     * 表示展开状态
     */
    private boolean isOpen;

    private String category;

    /**
     * 当一个BizGrammarBean被视为indicator时, 表示其是否被勾选
     */
    private boolean isChecked;

    private int status;

    public String getCategory() {
        return category;
    }

    public int getStatus() {
        return status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isIndicator() {
        return isIndicator;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setIndicator(boolean indicator) {
        isIndicator = indicator;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
