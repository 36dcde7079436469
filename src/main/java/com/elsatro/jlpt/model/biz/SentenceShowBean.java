/*
 * Holds one sentence's text with its start and end times on top of the inherited request fields.
 * equals needs both the inherited equality and matching sentence ids, while hashCode hashes the
 * sentence id alone. Beans that are equal therefore share a hash.
 */
package com.elsatro.jlpt.model.biz;

import com.elsatro.jlpt.data.network.model.req.ReqSentenceBean;

import java.util.Objects;

public class SentenceShowBean extends ReqSentenceBean {

    private int endTime;
    private String sentence;
    private int startTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SentenceShowBean that = (SentenceShowBean) o;
        // Throws NullPointerException when this bean's sentence id is null, although hashCode
        // accepts a null id.
        return getSentenceId().equals(that.getSentenceId());
    }

    public int getEndTime() {
        return endTime;
    }

    public String getSentence() {
        return sentence;
    }

    public int getStartTime() {
        return startTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getSentenceId());
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
