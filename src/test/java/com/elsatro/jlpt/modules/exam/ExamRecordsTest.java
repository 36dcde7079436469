/*
 * Tests exam records and notes against DatabaseUtils holding one stored question, q101 of n2 2020.
 * The first test feeds a reading and a listening answer to AnswerList and counts test records. The
 * second opens the exam note dialog, presses its neutral button with text and reads the note back
 * both by level and from the question.
 */
package com.elsatro.jlpt.modules.exam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;
import com.elsatro.jlpt.modules.exam.list.AnswerList;
import com.elsatro.jlpt.modules.exam.simulate.QuestionFragment;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.InputDialogHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ExamRecordsTest {
    private DatabaseUtils db;

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance start over for this test's application.
        DatabaseUtils.instance = null;
        db = DatabaseUtils.getInstance();
        QuestionUpdateBean q = new QuestionUpdateBean();
        q.setId("q101");
        q.setnType("n2");
        q.setYear("2020");
        q.setQuestionNo(1);
        db.updateQuestions(new ArrayList<>(Arrays.asList(q)));
    }

    /**
     * Right and selected answer are both 1, so each built question counts as answered correctly.
     */
    private static QuestionBean answered(String id, String bigType) {
        QuestionBean q = new QuestionBean();
        q.setId(id);
        q.setnType("n2");
        q.setBigType(bigType);
        q.setQuestionNo(1);
        q.setRightAnswerNo(1);
        q.setSelectedAnswerNo(1);
        return q;
    }

    // The answer list saves the reading and the listening record of a paper one after the other.
    @Test
    public void theReadingAndTheListeningRecordOfAPaperBothStay() {
        // The empty big type and listening split the answers into two records under the one paper
        // label n2 2020.
        AnswerList.computeResults(new ArrayList<>(Arrays.asList(answered("q101", ""), answered("q102", "listening"))), "n2 2020");
        assertEquals(2, db.testRecords().size());
    }

    @Test
    public void aNoteTakenOnTheExamScreenIsAmongMyNotesAndOnTheQuestion() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        QuestionBean question = db.getQuestionBean("q101");
        QuestionFragment.showNoteDialog(activity, null, question, false, null);
        // Presses the dialog's neutral button with the note text, as a user saving it would.
        InputDialogHelper.getInstance().listener.onNeutral("my note");

        assertEquals("q101", db.getQuestionNotes("n2").get(0).getId());
        assertEquals("my note", db.getQuestionBean("q101").getQuestionBeanExtra().getTextNote());
    }
}
