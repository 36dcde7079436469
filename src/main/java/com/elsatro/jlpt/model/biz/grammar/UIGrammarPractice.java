/*
 * Groups practice examples under one grammar point, given by grammarId, with its explanation text
 * and a rank. There is no equals override, so instances compare by reference. The example list is
 * null until setExampleArrayList supplies one and is kept by reference afterwards.
 */
package com.elsatro.jlpt.model.biz.grammar;

import java.util.ArrayList;

public class UIGrammarPractice {
    private String grammarExplain;
    private int grammarId;
    private ArrayList<UIGrammarPracticeExample> exampleArrayList;
    private int rank;

    public ArrayList<UIGrammarPracticeExample> getExampleArrayList() {
        return exampleArrayList;
    }

    public String getGrammarExplain() {
        return grammarExplain;
    }

    public int getGrammarId() {
        return grammarId;
    }

    public int getRank() {
        return rank;
    }

    public void setExampleArrayList(ArrayList<UIGrammarPracticeExample> exampleArrayList) {
        this.exampleArrayList = exampleArrayList;
    }

    public void setGrammarExplain(String grammarExplain) {
        this.grammarExplain = grammarExplain;
    }

    public void setGrammarId(int grammarId) {
        this.grammarId = grammarId;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
