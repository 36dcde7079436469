package com.elsatro.jlpt.modules.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.QuestionPdfBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class PdfSelectListTest {
    // The screen as a VIP user sees it (VIP state itself comes from the server's encrypted dates).
    public static class VipSelectList extends PdfSelectList {
        @Override
        public boolean isVipUser() {
            return true;
        }
    }

    // A VIP user adds the whole list, or the questions ticked one by one: each is queued and the user
    // is told all were added.
    @Test
    public void aVipUserIsToldAllTheChosenQuestionsWereAdded() {
        PdfSelectList screen = open();
        screen.adapter = new PdfSelectList.QuestionAdapter(questions("a", "b"), screen);
        screen.adapter.selectAll();
        add(screen);
        assertEquals(screen.getString(R.string.msg_text_all_items_added), ShadowToast.getTextOfLatestToast());

        screen.adapter = new PdfSelectList.QuestionAdapter(questions("c", "d"), screen);
        screen.adapter.selectItem((QuestionBean) screen.adapter.allItems.get(0));
        ShadowToast.reset();
        add(screen);
        assertEquals(screen.getString(R.string.msg_text_all_items_added), ShadowToast.getTextOfLatestToast());
        assertEquals(3, QuestionPdfBuilder.getInstance().getQuestions().size());
        QuestionPdfBuilder.getInstance().clear();
    }

    // A question ticked before "select all" is added with the rest once, and no longer counts as chosen.
    @Test
    public void aQuestionTickedBeforeSelectAllIsAddedOnce() {
        PdfSelectList screen = open();
        screen.adapter = new PdfSelectList.QuestionAdapter(questions("a", "b"), screen);
        screen.adapter.selectItem((QuestionBean) screen.adapter.allItems.get(0));
        screen.adapter.selectAll();
        add(screen);
        assertTrue(screen.adapter.getSelectedItems().isEmpty());
        add(screen);
        assertEquals(2, QuestionPdfBuilder.getInstance().getQuestions().size());
        QuestionPdfBuilder.getInstance().clear();
    }

    private static PdfSelectList open() {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        QuestionPdfBuilder.getInstance().clear();
        return Robolectric.buildActivity(VipSelectList.class).setup().get();
    }

    private static ArrayList<QuestionBean> questions(String... ids) {
        ArrayList<QuestionBean> list = new ArrayList<>();
        for (String id : ids) {
            QuestionBean question = new QuestionBean();
            question.setId(id);
            question.setYear("2010");
            list.add(question);
        }
        return list;
    }

    private static void add(PdfSelectList screen) {
        View button = new View(screen);
        button.setId(R.id.add_to_queue_textView);
        screen.onClick(button);
    }
}
