/*
 * Extends a plan node with a list of child nodes s and an nType string, both @Expose so Gson can
 * map them. Equality still comes from the parent's id check, whose getClass test keeps a plan and
 * a child with the same id unequal.
 */
package com.elsatro.jlpt.dict.model.biz;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RecitePlanBean extends RecitePlanChildBean {

    /**
     * 子节点
     */
    @Expose
    private List<RecitePlanChildBean> s;

    @Expose
    private String nType;

    public List<RecitePlanChildBean> getS() {
        return this.s;
    }

    public String getnType() {
        return this.nType;
    }

    public void setS(List<RecitePlanChildBean> list) {
        this.s = list;
    }

    public void setnType(String str) {
        this.nType = str;
    }
}
