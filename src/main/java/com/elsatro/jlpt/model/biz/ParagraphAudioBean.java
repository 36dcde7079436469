/*
 * Extends SentenceBean with a styled span and an ordered list of sentence beans. The list starts
 * empty. addSentence appends to whatever list is current, so after setSentenceAudioBeanArrayList
 * the additions go into the supplied list.
 */
package com.elsatro.jlpt.model.biz;

import android.text.Spannable;

import java.util.ArrayList;

public class ParagraphAudioBean extends SentenceBean {
    private Spannable span;
    private ArrayList<SentenceBean> sentenceAudioBeanArrayList = new ArrayList<SentenceBean>();

    public void addSentence(SentenceBean sentenceBean) {
        sentenceAudioBeanArrayList.add(sentenceBean);
    }

    public ArrayList<SentenceBean> getSentenceAudioBeanArrayList() {
        return sentenceAudioBeanArrayList;
    }

    public void setSentenceAudioBeanArrayList(
            ArrayList<SentenceBean> sentenceAudioBeanArrayList) {
        this.sentenceAudioBeanArrayList = sentenceAudioBeanArrayList;
    }

    public Spannable getSpan() {
        return span;
    }

    public void setSpan(Spannable span) {
        this.span = span;
    }
}
