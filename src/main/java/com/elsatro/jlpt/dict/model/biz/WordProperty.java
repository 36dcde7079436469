/*
 * A part of speech and its list of explanations, which starts empty. Equality and hash use only
 * the part-of-speech string, so a hashed set holds one entry per part of speech. Through
 * Objects.equals, a null string equals another null.
 */
package com.elsatro.jlpt.dict.model.biz;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.StringDecoder;

public class WordProperty {
    private String p;
    private ArrayList<WordExplain> es;

    {
        es = new ArrayList<>();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WordProperty property = (WordProperty) obj;
        return Objects.equals(this.p, property.p);
    }

    public ArrayList<WordExplain> getEs() {
        return es;
    }

    public String getP() {
        return p;
    }

    @Override
    public int hashCode() {
        return Objects.hash(p);
    }

    /**
     * Replaces the list reference, so passing null makes getEs return null.
     */
    public void setEs(ArrayList<WordExplain> es) {
        this.es = es;
    }

    public void setP(String p) {
        this.p = p;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + p + "'" + StringDecoder.decode("", "")
                + es + "}";
    }
}
