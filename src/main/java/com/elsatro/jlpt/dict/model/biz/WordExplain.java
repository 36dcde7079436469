/*
 * One explanation of a word: a meaning string, a list of samples and a list of sub-explanations,
 * with both lists starting empty. Equality and hash code depend on the meaning alone, so two
 * explanations with the same meaning but different lists are equal.
 */
package com.elsatro.jlpt.dict.model.biz;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.StringDecoder;

public class WordExplain {
    private String e;
    private ArrayList<WordSample> ss;
    private ArrayList<WordSubExplain> ws;

    {
        ss = new ArrayList<>();
        ws = new ArrayList<>();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WordExplain explain = (WordExplain) obj;
        return Objects.equals(this.e, explain.e);
    }

    public String getE() {
        return e;
    }

    public ArrayList<WordSample> getSs() {
        return ss;
    }

    public ArrayList<WordSubExplain> getWs() {
        return ws;
    }

    @Override
    public int hashCode() {
        return Objects.hash(e);
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setSs(ArrayList<WordSample> ss) {
        this.ss = ss;
    }

    public void setWs(ArrayList<WordSubExplain> ws) {
        this.ws = ws;
    }

    /**
     * Prints only the meaning and the sub-explanation list; the sample list is left out.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + e + "'" + StringDecoder.decode("", "")
                + ws + "}";
    }
}
