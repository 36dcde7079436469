/*
 * Extends an explanation with its example list and a show-all flag that starts true. The list
 * stays null until set. Equality is still the inherited id match under an exact class check.
 */
package com.elsatro.jlpt.model.biz.grammar;

import java.util.ArrayList;

public class UIGrammarExplainBean extends GrammarExplainBean {
    private ArrayList<GrammarExampleBean> exampleBeanList;
    private boolean isShowAll = true;

    public ArrayList<GrammarExampleBean> getExampleBeanList() {
        return exampleBeanList;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setExampleBeanList(ArrayList<GrammarExampleBean> exampleBeanList) {
        this.exampleBeanList = exampleBeanList;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }
}
