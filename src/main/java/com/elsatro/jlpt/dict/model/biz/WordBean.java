/*
 * Holds a dictionary word in single-letter fields, a tag, and a list of WordProperty entries that
 * starts empty. Two beans are equal when their ids match or, if not, when their w values match;
 * the hash uses w alone. getWord returns w, and toString joins w, p, t and ps with decoded labels.
 */
package com.elsatro.jlpt.dict.model.biz;

import com.elsatro.jlpt.dict.model.impl.IWordTag;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.StringDecoder;

public class WordBean implements IWordTag {

    private String a;
    private String e;
    private String id;
    private String p;
    private String r;
    private String t;
    private String tag;
    /**
     * Starts as an empty list, so getPs returns non-null unless setPs is passed null.
     */
    private ArrayList<WordProperty> ps = new ArrayList<>();
    private String w;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getId() {
        return id;
    }

    public void setId(String _id) {
        this.id = _id;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public ArrayList<WordProperty> getPs() {
        return ps;
    }

    public void setPs(ArrayList<WordProperty> ps) {
        this.ps = ps;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    @Override
    public void setTag(String word) {
        this.tag = word;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public WordBean() {
    }

    public WordBean(String w) {
        this.w = w;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        WordBean that = (WordBean) obj;
        // Example: beans with ids "1" and "2" but the same w are equal through the second test,
        // while a null id and a null w on this bean never match another instance.
        return (id != null && id.equals(that.id)) || (w != null && w.equals(that.w));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{w});
    }

    @Override
    public String toString() {
        // Each of w, p and t is followed by a quote, and ps prints through ArrayList.toString.
        return StringDecoder.decode("", "") +
                w + '\'' +
                StringDecoder.decode("", "") +
                p + '\'' +
                StringDecoder.decode("", "") +
                t + '\'' +
                StringDecoder.decode("", "") +
                ps +
                '}';
    }

    @Override
    public String getWord() {
        return this.w;
    }

}
