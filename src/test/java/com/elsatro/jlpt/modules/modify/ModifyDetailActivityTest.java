package com.elsatro.jlpt.modules.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ModifyDetailActivityTest {

    public static ModifyDetailActivity.ModifyBean edited(String question, String item, String section, String from, String to) {
        ModifyDetailActivity.ModifyBean bean = new ModifyDetailActivity.ModifyBean(question, section, item);
        bean.setGroupName("question");
        bean.setDefaultText(from);
        bean.setCurrentText(to);
        return bean;
    }

    // A manager's corrections become one statement per edited item, grouped by question: the
    // edited text goes in, and an answer keeps the text it had.
    @Test
    public void correctionsAreGroupedByQuestionWithTheEditedText() throws Exception {
        ModifyDetailActivity.ModifyBean answer = edited("q1", "a", "answerNo", "2", "3");
        answer.setAnswer(true);
        ArrayList<ModifyDetailActivity.ModifyBean> beans = new ArrayList<>(Arrays.asList(
                edited("q2", "a", "explain", "old explain", "new explain"),
                edited("q1", "a", "question", "old question", "new question"),
                answer));

        HashMap<String, ArrayList<String>> statements = ModifyDetailActivity.groupModifyBeans(beans);

        assertEquals(2, statements.size());
        assertEquals(1, statements.get("q1").size());
        String q1 = statements.get("q1").get(0);
        assertTrue(q1, q1.contains("questionnew question") && q1.contains("answerNo2") && !q1.contains("old question"));
        assertTrue(statements.get("q2").get(0).contains("explainnew explain"));
    }
}
