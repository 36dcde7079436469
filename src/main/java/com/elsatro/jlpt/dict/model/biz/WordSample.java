/*
 * A sample sentence pair holding Japanese and Chinese text, with both fields starting null.
 * Equality and hash use only the Japanese text, so two samples with the same Japanese but
 * different Chinese count as equal.
 */
package com.elsatro.jlpt.dict.model.biz;

import java.util.Objects;

import unnamed.StringDecoder;

public class WordSample {
    private String j;
    private String c;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        WordSample sample = (WordSample) obj;
        return Objects.equals(this.j, sample.j);
    }

    public String getC() {
        return c;
    }

    public String getJ() {
        return j;
    }

    @Override
    public int hashCode() {
        return Objects.hash(j);
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setJ(String j) {
        this.j = j;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + j + "'" + StringDecoder.decode("", "") + c
                + "'}";
    }
}
