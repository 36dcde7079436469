/*
 * Describes one row of a word's detail list: an id, a type taken from the four constants, text in
 * up to three strings, and flags for whether the row has children and whether they are shown.
 * Identity rests on the id alone, so in hashed collections rows are found or matched by id
 * whatever text they hold.
 */
package com.elsatro.jlpt.dict.model.biz;

import java.util.Objects;

public class WordDetailItemBean {
    /**
     * A new item has type 0 until setType runs, so by default it counts as ITEM_TYPE_PROPERTY.
     */
    public static final int ITEM_TYPE_PROPERTY = 0;
    public static final int ITEM_TYPE_EXPLAIN_1 = 1;
    public static final int ITEM_TYPE_EXPLAIN_2 = 2;
    public static final int ITEM_TYPE_EXAMPLE_SENTENCE = 3;
    private long id;
    private int type;
    private String content;
    private String contentJ;
    private String contentC;
    private boolean hasChild;

    public WordDetailItemBean(long id) {
        this.id = id;
    }

    private boolean isChildVisible;

    /**
     * Compares ids only. Two items with id 5 but different content are equal, and because the
     * classes must match exactly, a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WordDetailItemBean bean = (WordDetailItemBean) obj;
        return this.id == bean.id;
    }

    public String getContent() {
        return content;
    }

    public String getContentC() {
        return contentC;
    }

    public String getContentJ() {
        return contentJ;
    }

    public long getId() {
        return this.id;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public boolean isChildVisible() {
        return isChildVisible;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setChildVisible(boolean childVisible) {
        isChildVisible = childVisible;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentC(String contentC) {
        this.contentC = contentC;
    }

    public void setContentJ(String contentJ) {
        this.contentJ = contentJ;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setType(int type) {
        this.type = type;
    }
}
