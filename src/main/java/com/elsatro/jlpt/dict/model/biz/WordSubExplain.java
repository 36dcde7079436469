/*
 * A sub-explanation string with its list of sample sentences, which starts empty. Equality and
 * hash use only the string, so a hashed set treats two sub-explanations with the same text as
 * duplicates, whatever their samples.
 */
package com.elsatro.jlpt.dict.model.biz;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.StringDecoder;

public class WordSubExplain {
    private String s;
    private ArrayList<WordSample> ss;

    {
        ss = new ArrayList<>();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WordSubExplain subExplain = (WordSubExplain) obj;
        return Objects.equals(this.s, subExplain.s);
    }

    public String getS() {
        return s;
    }

    public ArrayList<WordSample> getSs() {
        return ss;
    }

    @Override
    public int hashCode() {
        return Objects.hash(s);
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSs(ArrayList<WordSample> ss) {
        this.ss = ss;
    }

    /**
     * The sample list prints through ArrayList.toString, which calls each WordSample's toString in
     * order.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + s + "'"
                + StringDecoder.decode("", "") + ss + "}";
    }
}
