/*
 * Calls the static analysis binder directly with throwaway views and checks that the analysis text
 * is kept whole and carries one highlight span for a user without VIP.
 */
package com.elsatro.jlpt.modules.exam.simulate;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.HighlightSpan;
import unnamed.JsonUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class QuestionFragmentTest {

    // The plain (not AI) analysis of a question is shown: its explanation, past the first line, marked
    // for a user without VIP.
    @Test
    public void plainAnalysisIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        // The signed-in user lives on the app singleton; parsing it from JSON sets vip to false
        // explicitly.
        App.getInstance2().user = JsonUtils.getInstance().fromJson("{\"userId\":7,\"vip\":false}", UserBean.class);
        QuestionBean question = new QuestionBean();
        question.setId("n1-2010-a-2-10");
        // Two lines, so the text has a first line and a part past it for the span to cover.
        question.setAnalysisSpan(new SpannableString("Answer: 2\nBecause..."));
        TextView analysis = new TextView(context);

        // The image views and the two plain views are only there to be bound; the test checks none
        // of them.
        QuestionFragment.QuestionAdapter.bindAnalysisViews(question, new ImageView(context), new ImageView(context),
                analysis, new View(context), new View(context));

        // The cast holds only if the binder sets styled text; a plain String would fail here.
        Spanned shown = (Spanned) analysis.getText();
        assertEquals("Answer: 2\nBecause...", shown.toString());
        // Exactly one span: none would mean no marking, two would mean the text was marked twice.
        assertEquals(1, shown.getSpans(0, shown.length(), HighlightSpan.class).length);
    }
}
