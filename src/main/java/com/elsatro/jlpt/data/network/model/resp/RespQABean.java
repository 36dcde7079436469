/*
 * Pairs two String fields, q and a, with plain getters and setters; it extends no base class and
 * both fields start as null.
 */
package com.elsatro.jlpt.data.network.model.resp;

public class RespQABean {
    private String a;
    private String q;

    public String getA() {
        return a;
    }

    public String getQ() {
        return q;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setQ(String q) {
        this.q = q;
    }
}
