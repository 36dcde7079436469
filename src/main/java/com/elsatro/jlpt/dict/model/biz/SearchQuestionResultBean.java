/*
 * Builds a highlighted search hit from a question. The QuestionBean2 constructor picks the text
 * that matched: options, passage, or else the question itself. It puts a heading string resource
 * plus that text into a SpannableStringBuilder and paints every occurrence of the search term in
 * the given colour. isQuestionResult is set only when neither the option flag nor the passage flag
 * was passed. Callers read the result back through getSpannable and the three flags.
 */
package com.elsatro.jlpt.dict.model.biz;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppFileUtils;
import unnamed.ColorUtils;
import unnamed.Logger2;
import unnamed.QuestionBean2;
import unnamed.QuestionRecord;
import unnamed.StringDecoder;

public class SearchQuestionResultBean extends QuestionBean2 {
    private SpannableStringBuilder spannable;

    private boolean isOptionResult;
    private boolean isPassageResult;
    private boolean isQuestionResult;

    public SpannableStringBuilder getSpannable() {
        return this.spannable;
    }

    public boolean isOptionResult() {
        return this.isOptionResult;
    }

    public boolean isPassageResult() {
        return this.isPassageResult;
    }

    public boolean isQuestionResult() {
        return this.isQuestionResult;
    }

    public void setOptionResult(boolean z) {
        this.isOptionResult = z;
    }

    public void setPassageResult(boolean z) {
        this.isPassageResult = z;
    }

    public void setQuestionResult(boolean z) {
        this.isQuestionResult = z;
    }

    public void setSpannable(SpannableStringBuilder spannableStringBuilder) {
        this.spannable = spannableStringBuilder;
    }

    public SearchQuestionResultBean(String str) {
        super(str);
    }

    public SearchQuestionResultBean(String str, String str2, String str3) {
        super(str, str2, str3);
    }

    public SearchQuestionResultBean() {
    }

    public SearchQuestionResultBean(String str, String str2, String str3, String str4) {
        super(str, str2, str3, str4);
    }

    public SearchQuestionResultBean(QuestionBean2 questionBean2, int i, String str, boolean z, boolean z2) {
        super(questionBean2.getQuestionId(), questionBean2.getQuestion(), questionBean2.getOption(), questionBean2.getPassage());
        // Acts as a 0/1 switch for numbering passage pieces; it drops to 0 when the passage splits
        // into at most one piece.
        int i2 = 1;
        boolean z3 = false;
        this.isOptionResult = z;
        this.isPassageResult = z2;
        if (!z && !z2) {
            z3 = true;
        }
        this.isQuestionResult = z3;
        // With an empty question id nothing is built and spannable stays null, so getSpannable can
        // return null.
        if (!TextUtils.isEmpty(questionBean2.getQuestionId())) {
            Iterator it;
            // Options are tried first when z is set and options are non-empty, then the passage
            // when z2 is set and a passage exists, else the question text. A flag whose text is
            // empty falls through to the next case, while the stored flags keep the caller's
            // values.
            if (!z || TextUtils.isEmpty(questionBean2.getOption())) {
                int indexOf;
                if (!z2 || TextUtils.isEmpty(questionBean2.getPassage())) {
                    if (!TextUtils.isEmpty(questionBean2.getQuestion())) {
                        this.spannable = DatabaseUtils.buildQuestionSpannable(questionBean2.getQuestion(), null, i);
                        // Drops the spans buildQuestionSpannable added, so only the term
                        // highlights added below remain.
                        this.spannable.clearSpans();

                        String obj = this.spannable.toString();
                        indexOf = obj.indexOf(str);
                        // Each search restarts one past the last hit, so overlapping hits are all
                        // painted: term "aa" in "aaa" paints 0–2 and 1–3.
                        while (indexOf >= 0) {
                            this.spannable.setSpan(new ForegroundColorSpan(i), indexOf, str.length() + indexOf, 33);
                            indexOf = obj.indexOf(str, indexOf + 1);
                        }
                    } else {
                        // When the question text is empty, the id and term are logged as an error
                        // and spannable stays null.
                        Logger2.logError(new IllegalArgumentException(StringDecoder.decode("", "") + questionBean2.getQuestionId() + StringDecoder.decode("", "") + str));
                    }
                } else {
                    String string = App.getInstance2().getString(2131823213);
                    // Each string returned by AppFileUtils.splitSentencesWith for the passage and
                    // term is appended after the heading.
                    ArrayList splitSentencesWith = AppFileUtils.splitSentencesWith(questionBean2.getPassage(), str);
                    this.spannable = new SpannableStringBuilder(string);

                    if (splitSentencesWith.size() <= 1) {
                        i2 = 0;
                    }
                    it = splitSentencesWith.iterator();
                    int i3 = 1;
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        // Marks where the label starts, so the underline and label colour cover
                        // exactly the label text appended next.
                        indexOf = this.spannable.length();
                        if (i2 != 0) {
                            this.spannable.append(App.getInstance2().getString(2131823211));
                            // Labels count from 1, so three pieces are labelled 1, 2 and 3, and a
                            // single piece gets no label.
                            this.spannable.append(String.valueOf(i3));
                            this.spannable.append(App.getInstance2().getString(2131823214));
                            this.spannable.setSpan(new UnderlineSpan(), indexOf, this.spannable.length(), 33);
                            this.spannable.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099739)), indexOf, this.spannable.length(), 33);
                            i3++;
                        }
                        // Every match of the decoded regex is removed from the piece before it is
                        // appended.
                        this.spannable.append(str2.replaceAll(StringDecoder.decode("", ""), ""));
                    }

                    // Paints the first five characters with the heading colour; the builder must
                    // hold at least five characters here or setSpan throws.
                    this.spannable.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099690)), 0, 5, 33);
                    // Term positions come from this snapshot, taken after the heading and labels
                    // are in place, so the offsets line up with the builder.
                    String obj2 = this.spannable.toString();

                    indexOf = obj2.indexOf(str);

                    while (indexOf >= 0) {
                        this.spannable.setSpan(new ForegroundColorSpan(i), indexOf, str.length() + indexOf, 33);
                        indexOf = obj2.indexOf(str, indexOf + 1);
                    }
                }
            } else {
                String string2 = App.getInstance2().getString(2131823212);
                this.spannable = new SpannableStringBuilder(string2);

                // Options are split on the decoded separator; only those that contain the term are
                // kept, each on a new line.
                for (String str3 : questionBean2.getOption().split(StringDecoder.decode("", ""))) {

                    if (str3.contains(str)) {
                        this.spannable.append("\n");
                        this.spannable.append(str3.replaceAll(StringDecoder.decode("", ""), ""));
                    }
                }

                // Applies the same five-character heading colour as the passage case, using a
                // different colour resource.
                this.spannable.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099706)), 0, 5, 33);
                String obj3 = this.spannable.toString();
                int indexOf = obj3.indexOf(str);
                while (indexOf >= 0) {
                    this.spannable.setSpan(new ForegroundColorSpan(i), indexOf, str.length() + indexOf, 33);
                    indexOf = obj3.indexOf(str, indexOf + 1);
                }
            }
        }
    }

    /**
     * 不支持，总是抛出异常
     */
    public SearchQuestionResultBean(QuestionRecord questionRecord, int i, String str, boolean z, boolean z2) {
        throw new NullPointerException();
    }
}
