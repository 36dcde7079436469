/*
 * Holds one recite-plan node. c, e and n carry @Expose for Gson. id, parentId, the mastered count
 * and the isOpen/isChecked display flags are set in code. Nodes are equal when their ids match,
 * two null ids included, and they hash on that id alone.
 */
package com.elsatro.jlpt.dict.model.biz;

import com.google.gson.annotations.Expose;

import java.util.Objects;

public class RecitePlanChildBean {

    @Expose
    private int c;
    @Expose
    private String e;
    private String id;
    @Expose
    private String n;

    /**
     * 已经掌握的
     */
    private int mastered;

    private String parentId;
    /**
     * 展开与收起效果
     */
    private boolean isOpen;
    /**
     * 选中效果
     */
    private boolean isChecked;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because of the getClass test, a RecitePlanBean never equals a RecitePlanChildBean, even
        // with the same id.
        if (obj == null || getClass() != obj.getClass()) return false;
        RecitePlanChildBean other = (RecitePlanChildBean) obj;
        return Objects.equals(this.id, other.id);
    }

    public int getC() {
        return this.c;
    }

    public String getE() {
        return this.e;
    }

    public String getId() {
        return this.id;
    }

    public String getN() {
        return this.n;
    }

    public String getParentId() {
        return this.parentId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.id});
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setChecked(boolean z) {
        this.isChecked = z;
    }

    public void setC(int i) {
        this.c = i;
    }

    public void setE(String str) {
        this.e = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setN(String str) {
        this.n = str;
    }

    public void setOpen(boolean z) {
        this.isOpen = z;
    }

    public void setParentId(String str) {
        this.parentId = str;
    }

    public int getMastered() {
        return mastered;
    }

    public void setMastered(int mastered) {
        this.mastered = mastered;
    }
}
