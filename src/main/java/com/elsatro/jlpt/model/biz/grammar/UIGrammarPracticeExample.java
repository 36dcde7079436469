/*
 * Holds one grammar practice example with its jp and cn text, explain, follow text, a rank and a
 * highLights map, plus a tipsProgress counter that moves through numbered reveal stages. Each
 * addProgress call advances tipsProgress by one, and the PROGRESS_ constants name stages 0 to 5.
 * equals and hashCode use only jp, so jp must be set before an instance is compared, hashed or put
 * in a set.
 */
package com.elsatro.jlpt.model.biz.grammar;

import java.util.Map;

public class UIGrammarPracticeExample
{
    /**
     * Stage values matched against tipsProgress; starting from PROGRESS_INITIAL, five addProgress
     * calls reach PROGRESS_SHOW_GRAMMAR_LINK (0 -> 5).
     */
    public static final int PROGRESS_INITIAL = 0;
    public static final int PROGRESS_HIGH_LIGHT = 1;
    public static final int PROGRESS_SHOW_FOLLOW = 2;
    public static final int PROGRESS_SHOW_EXPLAIN = 3;
    public static final int PROGRESS_SHOW_TRANS = 4;
    public static final int PROGRESS_SHOW_GRAMMAR_LINK = 5;

    private String grammar;
    private String jp;
    private String cn;
    private String explain;
    private int rank;
    /**
     * Stored by reference, so the setter and getter share the caller's map and changes on either
     * side show up on the other.
     */
    private Map<Integer, Integer> highLights;
    private String follow;
    private int tipsProgress = 0;

    /**
     * The count has no upper bound: a sixth call from 0 gives 6, past every PROGRESS_ constant.
     */
    public void addProgress()
    {
        tipsProgress++;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UIGrammarPracticeExample that = (UIGrammarPracticeExample) o;
        // Only jp decides equality, so two examples with different grammar or translation but the
        // same jp are equal.
        return jp.equals(that.jp);
    }

    public String getCn()
    {
        return cn;
    }

    public String getExplain()
    {
        return explain;
    }

    public String getFollow()
    {
        return follow;
    }

    public String getGrammar()
    {
        return grammar;
    }

    public Map<Integer, Integer> getHighLights()
    {
        return highLights;
    }

    public String getJp()
    {
        return jp;
    }

    public int getRank()
    {
        return rank;
    }

    public int getTipsProgress()
    {
        return tipsProgress;
    }

    @Override
    public int hashCode()
    {
        // Agrees with equals, so hash-based collections treat examples with the same jp as one
        // entry.
        return jp.hashCode();
    }

    public void setCn(String cn)
    {
        this.cn = cn;
    }

    public void setExplain(String explain)
    {
        this.explain = explain;
    }

    public void setFollow(String follow)
    {
        this.follow = follow;
    }

    public void setGrammar(String grammar)
    {
        this.grammar = grammar;
    }

    public void setHighLights(Map<Integer, Integer> highLights)
    {
        this.highLights = highLights;
    }

    public void setJp(String jp)
    {
        this.jp = jp;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    /**
     * Lets a caller jump straight to a stage, for example back to PROGRESS_INITIAL.
     */
    public void setTipsProgress(int tipsProgress)
    {
        this.tipsProgress = tipsProgress;
    }
}
