/*
 * Holds a target string, an int gender and a cmd5 string. They are set one by one through setters
 * or all at once by the three-argument constructor.
 */
package com.elsatro.usage.model;

public class SentenceCmd5Bean {
    private String target;
    private int gender;
    private String cmd5;

    public String getCmd5() {
        return cmd5;
    }

    public int getGender() {
        return gender;
    }

    public String getTarget() {
        return target;
    }

    public void setCmd5(String cmd5) {
        this.cmd5 = cmd5;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public SentenceCmd5Bean() {

    }

    /**
     * Stores the arguments as given, with no checks, so null strings are kept.
     */
    public SentenceCmd5Bean(String target, int gender, String cmd5) {
        this.target = target;
        this.gender = gender;
        this.cmd5 = cmd5;
    }


}
