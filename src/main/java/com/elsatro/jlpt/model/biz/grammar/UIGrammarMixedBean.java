/*
 * Adds a show-all flag, true by default, to a mixed grammar entry; equality stays id-based.
 */
package com.elsatro.jlpt.model.biz.grammar;

public class UIGrammarMixedBean extends GrammarMixedBean {
    private boolean isShowAll = true;

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }
}
