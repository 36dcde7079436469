/*
 * Extends a grammar entry with its explanations, mixed entries and a favourite flag for display.
 * Both lists start null until set and are held by reference, so later changes to a list passed in
 * show through the getters. Identity stays GrammarBean's id check, but the exact class match makes
 * it unequal to a plain GrammarBean.
 */
package com.elsatro.jlpt.model.biz.grammar;

import java.util.ArrayList;

public class UIGrammarBean extends GrammarBean {

    public UIGrammarBean() {
    }

    public UIGrammarBean(int id) {
        super(id);
    }

    private ArrayList<UIGrammarExplainBean> explainBeans;
    private ArrayList<UIGrammarMixedBean> mixedBeans;
    private boolean isFav;

    public ArrayList<UIGrammarExplainBean> getExplainBeans() {
        return explainBeans;
    }

    public ArrayList<UIGrammarMixedBean> getMixedBeans() {
        return mixedBeans;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setExplainBeans(ArrayList<UIGrammarExplainBean> explainBeans) {
        this.explainBeans = explainBeans;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setMixedBeans(ArrayList<UIGrammarMixedBean> mixedBeans) {
        this.mixedBeans = mixedBeans;
    }
}
