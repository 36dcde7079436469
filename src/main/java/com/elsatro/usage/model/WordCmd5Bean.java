/*
 * Holds a string id, an int gender and a cmd5 string. They are set by setters or by the
 * three-argument constructor, which stores its arguments unchecked.
 */
package com.elsatro.usage.model;

public class WordCmd5Bean {
    private String id;
    private int gender;
    private String cmd5;

    public String getCmd5() {
        return cmd5;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public void setCmd5(String cmd5) {
        this.cmd5 = cmd5;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Leaves id and cmd5 null and gender zero.
     */
    public WordCmd5Bean() {

    }

    public WordCmd5Bean(String id, int gender, String cmd5) {
        this.id = id;
        this.gender = gender;
        this.cmd5 = cmd5;
    }


}
