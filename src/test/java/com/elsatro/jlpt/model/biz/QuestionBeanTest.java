/*
 * Builds underline-order questions whose stars are filled with chosen options and checks the
 * answer number and display string made from them.
 */
package com.elsatro.jlpt.model.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionBeanTest {

    /**
     * Option i maps to itself for four options, and star k gets the option index given at position
     * k of the arguments.
     */
    private static QuestionBean underlineOrder(int... optionsByStar) {
        QuestionBean question = new QuestionBean("q1");
        question.setQaType(QuestionBeanBase.QA_TYPE_UNDERLINE_ORDER);
        for (int i = 0; i < 4; i++) {
            question.getOptionOrderMap().append(i, i);
        }
        for (int star = 0; star < optionsByStar.length; star++) {
            question.getStarOrderMap().put(star, optionsByStar[star]);
        }
        return question;
    }

    @Test
    public void underlineOrderAnswerKeepsTheStarOrder() {
        // stars filled with the 4th, 1st, 3rd and 2nd option
        QuestionBean question = underlineOrder(3, 0, 2, 1);
        // Each option index plus one becomes a digit in star order: 3, 0, 2, 1 gives 4, 1, 3, 2,
        // read as 4132.
        assertEquals(4132, question.getPersistenceAnswerNo());
        assertEquals("4132", question.getDisplaySelectedAnswer());

        assertEquals(1234, underlineOrder(0, 1, 2, 3).getPersistenceAnswerNo());
    }
}
