/*
 * Adds a readable and writable accent string to a word's text.
 */
package com.elsatro.jlpt.dict.model.impl;

public interface IWordAccent extends IWord {
    String getAccent();

    void setAccent(String s);
}
