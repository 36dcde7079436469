/*
 * Plain holder of four strings for a word's pronunciation entry, each with a getter and setter
 * that store and return the value unchanged, so any field stays null until set.
 */
package com.elsatro.jlpt.model.biz.word;

public class WordPronBean {

    private String auth;
    private String name;
    private String pron;
    private String word;

    public String getAuth() {
        return auth;
    }

    public String getName() {
        return name;
    }

    public String getPron() {
        return pron;
    }

    public String getWord() {
        return word;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPron(String pron) {
        this.pron = pron;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
