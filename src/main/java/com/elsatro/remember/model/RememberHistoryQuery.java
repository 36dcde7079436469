package com.elsatro.remember.model;

/**
 * One day of the remember history: how many items were first learnt on that date and how many of
 * them are remembered now.
 */
public class RememberHistoryQuery {

    private String date;
    private int learn;
    private int master;

    public RememberHistoryQuery(String date, int learn, int master) {
        this.date = date;
        this.learn = learn;
        this.master = master;
    }

    public String getDate() {
        return date;
    }

    public int getLearn() {
        return learn;
    }

    public int getMaster() {
        return master;
    }
}
