/*
 * Wraps an example-sentence reference as a search hit by copying its jp, ref, cn, target and md5
 * values. When ref is non-empty, it also highlights every occurrence of the search term in the jp
 * text.
 */
package com.elsatro.jlpt.dict.model.biz;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import unnamed.ReferenceEntity;

public class SearchWordSentenceResultBean extends ReferenceEntity {

    private SpannableStringBuilder spannable;



    public SpannableStringBuilder getSpannable() {
        return this.spannable;
    }

    public SearchWordSentenceResultBean(String str) {
        super(str);
    }

    public SearchWordSentenceResultBean(String str, String str2, String str3, String str4) {
        super(str, str2, str3, str4);
    }

    public SearchWordSentenceResultBean() {
    }

    public SearchWordSentenceResultBean(String str, String str2, String str3, String str4, String md5) {
        super(str, str2, str3, str4, md5);
    }

    public SearchWordSentenceResultBean(ReferenceEntity bizWordReferenceBean, String str, int i) {
        super(bizWordReferenceBean.getJp(), bizWordReferenceBean.getRef(), bizWordReferenceBean.getCn(), bizWordReferenceBean.getTarget(), bizWordReferenceBean.getMd5());
        String jp = bizWordReferenceBean.getJp();
        // When ref is empty, spannable stays null even if jp contains the term.
        if (!TextUtils.isEmpty(bizWordReferenceBean.getRef())) {
            this.spannable = new SpannableStringBuilder(bizWordReferenceBean.getJp());
            int indexOf = jp.indexOf(str);
            // Offsets come from jp, which is also the builder's text, so each span covers the term
            // exactly. Overlapping matches are each painted because the search restarts one past
            // the last hit.
            while (indexOf >= 0) {
                this.spannable.setSpan(new ForegroundColorSpan(i), indexOf, str.length() + indexOf, 33);
                indexOf = jp.indexOf(str, indexOf + 1);
            }
        }
    }
}
