/*
 * Declares read access to a word's text, which the accent and tag interfaces extend.
 */
package com.elsatro.jlpt.dict.model.impl;

public interface IWord {
    String getWord();
}
