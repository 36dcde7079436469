/*
 * Holds an id plus eight optional string values, filled either by setters or from a string map
 * whose keys come from QueryText.decode. It renders the id and the first four values as quoted
 * text. The map constructor copies only keys that are present, so any absent entry leaves its
 * field null.
 */
package com.elsatro.statistic.model;

import java.util.HashMap;

import unnamed.QueryText;

public class StatisticFilterBean {

    private String a1;
    private String a2;
    private String a3;
    private String a4;
    private String a5;
    private String a6;
    private String a7;
    private String a8;

    public String getA1() {
        return a1;
    }

    public String getA2() {
        return a2;
    }

    public String getA3() {
        return a3;
    }

    public String getA4() {
        return a4;
    }

    public String getA5() {
        return a5;
    }

    public String getA6() {
        return a6;
    }

    public String getA7() {
        return a7;
    }

    public String getA8() {
        return a8;
    }

    public void setA1(String value) {
        a1 = value;
    }

    public void setA2(String value) {
        a2 = value;
    }

    public void setA3(String value) {
        a3 = value;
    }

    public void setA4(String value) {
        a4 = value;
    }

    public void setA5(String value) {
        a5 = value;
    }

    public void setA6(String value) {
        a6 = value;
    }

    public void setA7(String value) {
        a7 = value;
    }

    public void setA8(String value) {
        a8 = value;
    }

    /**
     * Leaves every field null so that callers can fill it through the setters.
     */
    public StatisticFilterBean() {

    }


    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each piece is a decoded prefix, then the value, then a closing single quote, and the last
     * piece adds a closing brace. Values are not escaped, and a null field prints as the word
     * null: with id 7 and a1 unset, the text holds 7' and later null'.
     */
    @Override
    public String toString() {
        String jsonStr = QueryText.decode("", "") + id + "'";
        jsonStr += QueryText.decode("", "") + a1 + "'";
        jsonStr += QueryText.decode("", "") + a2 + "'";
        jsonStr += QueryText.decode("", "") + a3 + "'";
        jsonStr += QueryText.decode("", "") + a4 + "'}";
        return jsonStr;
    }


    /**
     * Takes id straight from key, then copies each value whose decoded key is in the map. A key
     * mapped to null still yields null. A null map throws NullPointerException at the first
     * containsKey, after id is already set.
     */
    public StatisticFilterBean(String key, HashMap<String, String> value) {
        this.id = key;
        if (value.containsKey(QueryText.decode("", ""))) {
            this.a1 = value.get(QueryText.decode("", ""));
        }
        if (value.containsKey(QueryText.decode("", ""))) {
            this.a2 = value.get(QueryText.decode("", ""));
        }
        if (value.containsKey(QueryText.decode("", ""))) {
            this.a3 = value.get(QueryText.decode("", ""));
        }
        if (value.containsKey(QueryText.decode("", ""))) {
            this.a4 = value.get(QueryText.decode("", ""));
        }
        if (value.containsKey(QueryText.decode("", ""))) {
            this.a5 = value.get(QueryText.decode("", ""));
        }
        if (value.containsKey(QueryText.decode("", ""))) {
            this.a6 = value.get(QueryText.decode("", ""));
        }
        if (value.containsKey(QueryText.decode("", ""))) {
            this.a7 = value.get(QueryText.decode("", ""));
        }
        if (value.containsKey(QueryText.decode("", ""))) {
            this.a8 = value.get(QueryText.decode("", ""));
        }
    }
}
