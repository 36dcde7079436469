/*
 * Adds grammar text and a level to a NotableBean note. Each constructor that takes arguments hands
 * note, tag, subTag and id straight to the matching NotableBean constructor. grammar stays null
 * and level 0 until their setters run.
 */
package com.elsatro.jlpt.model.biz.grammar;

import com.elsatro.notable.model.NotableBean;

public class GrammarNoteBean extends NotableBean {
    private String grammar;
    private int level;

    public GrammarNoteBean() {
    }

    public GrammarNoteBean(String note, int subTag, int id) {
        super(note, subTag, id);
    }

    public GrammarNoteBean(String note, String tag, int subTag) {
        super(note, tag, subTag);
    }

    public GrammarNoteBean(String note, String tag, int subTag, int id) {
        super(note, tag, subTag, id);
    }

    public String getGrammar() {
        return grammar;
    }

    public int getLevel() {
        return level;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
