/*
 * Adds a readable and writable tag string to a word's text.
 */
package com.elsatro.jlpt.dict.model.impl;

public interface IWordTag extends IWord {
    String getTag();

    void setTag(String s);
}
