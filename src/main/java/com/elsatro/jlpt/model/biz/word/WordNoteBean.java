/*
 * Note bean for a word, built on NotableBean, that adds accent, tag and rank fields and treats the
 * note id as the word. equals and hashCode both read only getWord, so two beans with the same note
 * id match in sets and maps whatever their accent, tag, rank or other note fields hold.
 */
package com.elsatro.jlpt.model.biz.word;

import android.util.SparseIntArray;

import com.elsatro.jlpt.dict.model.impl.IWordAccent;
import com.elsatro.jlpt.dict.model.impl.IWordTag;
import com.elsatro.notable.model.NotableBean;

import java.util.Objects;

public class WordNoteBean extends NotableBean implements IWordAccent, IWordTag {

    private String accent;
    private String tag;
    private SparseIntArray rank;

    public WordNoteBean() {
    }

    public WordNoteBean(String noteId, int type, int status) {
        super(noteId, type, status);
    }

    public WordNoteBean(String noteId, String word, int type) {
        super(noteId, word, type);
    }

    public WordNoteBean(String noteId, String word, int type, int status) {
        super(noteId, word, type, status);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of a subclass never equals a plain WordNoteBean.
        if (o == null || getClass() != o.getClass()) return false;
        WordNoteBean bean = (WordNoteBean) o;
        return Objects.equals(getWord(), bean.getWord());
    }

    @Override
    public String getAccent() {
        return accent;
    }

    public SparseIntArray getRank() {
        return rank;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getWord() {
        return getNoteId();
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the word; a null word hashes to 31, the value
        // Objects.hash gives for a single null element.
        return Objects.hash(getWord());
    }

    @Override
    public void setAccent(String accent) {
        this.accent = accent;
    }

    public void setRank(SparseIntArray rank) {
        this.rank = rank;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }
}
