/*
 * Checks that the PDF print list's question tree and the shared queue in QuestionPdfBuilder stay
 * in step when the sort order changes. The test fills the queue with two questions before the
 * screen is built. It unticks one through the adapter's checkbox callback, then switches the order
 * with a radio button. The rebuilt tree must still hold both questions while the queue keeps only
 * the first, and ticking the second back must restore both. The helpers make questions that share
 * one branch, reach a leaf three levels down and send a tick the way a tagged checkbox would.
 */
package com.elsatro.jlpt.modules.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RadioButton;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.QuestionPdfBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class PdfPrintListActivityTest {

    // A question unticked in the print list stays in the list, unticked, when the sort order is switched,
    // and can be ticked back into the queue.
    @Test
    public void anUntickedQuestionStaysInTheListWhenTheSortOrderIsSwitched() {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        QuestionBean first = question("n1-2010-1-1", 1);
        QuestionBean second = question("n1-2010-1-2", 2);
        // The queue is filled before the screen is set up, so the list the screen builds from it
        // holds both questions.
        QuestionPdfBuilder.getInstance().setQuestions(new ArrayList<>(Arrays.asList(first, second)));
        PdfPrintListActivity screen = Robolectric.buildActivity(PdfPrintListActivity.class).setup().get();

        // Unticking leaf 1, the second question, takes it out of the queue and leaves only the
        // first.
        tick(screen, leaf(screen, 1), false);
        assertEquals(Collections.singletonList(first), QuestionPdfBuilder.getInstance().getQuestions());

        ((RadioButton) screen.findViewById(R.id.rb_big_first)).setChecked(true);
        PdfPrintListActivity.PrintItem top = (PdfPrintListActivity.PrintItem) screen.adapter.items.get(0);
        // The top node is the single type-level branch; a count of 2 shows the unticked question
        // is still in the rebuilt tree.
        assertEquals(2, top.countItems());
        assertTrue(leaf(screen, 0).isChecked());
        assertFalse(leaf(screen, 1).isChecked());
        // With one of its questions unticked, the parent reads as unticked.
        assertFalse(top.isChecked());
        assertEquals(Collections.singletonList(first), QuestionPdfBuilder.getInstance().getQuestions());

        tick(screen, leaf(screen, 1), true);
        // Once both children are ticked again, the parent reads as ticked too.
        assertTrue(top.isChecked());
        assertEquals(Arrays.asList(first, second), QuestionPdfBuilder.getInstance().getQuestions());
        // The queue belongs to a singleton, so it is emptied to keep these questions out of later
        // tests.
        QuestionPdfBuilder.getInstance().clear();
    }

    /**
     * Every question gets type n1, year 2010 and big question 1, so only the question number tells
     * them apart.
     */
    private static QuestionBean question(String id, int no) {
        QuestionBean question = new QuestionBean();
        question.setId(id);
        question.setnType("n1");
        question.setYear("2010");
        question.setBigQuestionNo(1);
        question.setQuestionNo(no);
        return question;
    }

    // One type, one year and one big question: the questions sit three levels down.
    private static PdfPrintListActivity.PrintItem leaf(PdfPrintListActivity screen, int index) {
        PdfPrintListActivity.PrintItem item = (PdfPrintListActivity.PrintItem) screen.adapter.items.get(0);
        List<PdfPrintListActivity.PrintItem> questions = item.getChildren().get(0).getChildren().get(0).getChildren();
        return questions.get(index);
    }

    /**
     * The adapter's checked-change handler is given a new checkbox tagged with the item, so no
     * bound row is needed to tick or untick it.
     */
    private static void tick(PdfPrintListActivity screen, PdfPrintListActivity.PrintItem item, boolean checked) {
        CheckBox box = new CheckBox(screen);
        box.setTag(item);
        screen.adapter.onCheckedChanged(box, checked);
    }
}
