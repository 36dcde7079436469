/*
 * Checks that the notes page's question consumer still shows the right empty text after it has
 * been given questions and then two empty lists in a row, reading the text from the page's
 * tv_empty view.
 */
package com.elsatro.jlpt.modules.exam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class MyNoteTest {

    // The question notes page: all levels have a note, then the filter picks two levels without one.
    @Test
    public void twoEmptyLevelsInARowEachShowTheEmptyText() {
        Activity host = Robolectric.setupActivity(Activity.class);
        View page = LayoutInflater.from(host).inflate(R.layout.layout_note_page_item, null);
        host.setContentView(page);
        // MyNote is built but not created, so none of its lifecycle runs; it only serves the
        // consumer and supplies the expected string.
        MyNote note = Robolectric.buildActivity(MyNote.class).get();
        MyNote.QuestionsConsumer consumer = new MyNote.QuestionsConsumer(page, note);
        ArrayList<QuestionBean> all = new ArrayList<>();
        QuestionBean question = new QuestionBean();
        question.setnType("n2");
        question.setOption("option");
        all.add(question);

        // The non-empty list first puts the page in its filled state, so the two empty lists after
        // it test going to empty and then staying empty.
        consumer.showQuestions(all);
        consumer.showQuestions(new ArrayList<>());
        consumer.showQuestions(new ArrayList<>());
        assertEquals(note.getString(2131822065), ((TextView) page.findViewById(R.id.tv_empty)).getText().toString());
    }
}
