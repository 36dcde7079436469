/*
 * Checks the answering rules in QuestionUtils. The test fills the shared singleton's question
 * lists, selects answers, and reads back the answered count, each question's correctness and the
 * accuracy label. It also tests AnswerChecker directly on multiple-choice questions and on an
 * unanswered single-choice question.
 */
package com.elsatro.jlpt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanBase;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class AnsweringTest {

    /**
     * Each question gets its own new QuestionBeanExtra, where its right and wrong counts are read
     * back; multiple-choice tests pass -1 here and fill the answer maps instead.
     */
    static QuestionBean question(String id, int qaType, int rightAnswer) {
        QuestionBean bean = new QuestionBean();
        bean.setId(id);
        bean.setQaType(qaType);
        bean.setRightAnswerNo(rightAnswer);
        bean.setQuestionBeanExtra(new QuestionBeanExtra());
        return bean;
    }

    @Test
    public void answeringAPaperCountsAnsweredAndCorrectQuestions() {
        QuestionUtils utils = QuestionUtils.getInstance();
        QuestionBean first = question("q1", QuestionBeanBase.QA_TYPE_SINGLE_CHOICE, 2);
        QuestionBean second = question("q2", QuestionBeanBase.QA_TYPE_SINGLE_CHOICE, 3);
        // Each question is added to the list returned by resetQuestions, with the flag true for
        // the first and false for the second; the counts read later cover both.
        utils.resetQuestions(true).add(first);
        utils.resetQuestions(false).add(second);

        utils.selectAnswer(first, 2);
        utils.selectAnswer(second, 1);
        assertEquals(2, utils.getAnsweredCount());
        assertTrue(utils.isCorrect(first));
        assertFalse(utils.isCorrect(second));
        // One right answer out of two answered gives 1 / 2, shown as "50%".
        assertEquals("50%", utils.getAccuracyLabel());

        // changing a right answer to a wrong one takes the point back; answering again counts nothing new
        utils.selectAnswer(first, 4);
        // Choosing the same answer again adds nothing: after 2, then 4, then 4, the extra holds
        // one wrong answer and no right one.
        utils.selectAnswer(first, 4);
        assertEquals(2, utils.getAnsweredCount());
        assertFalse(utils.isCorrect(first));
        assertEquals(1, first.getQuestionBeanExtra().getWrongCount());
        assertEquals(0, first.getQuestionBeanExtra().getRightCount());
    }

    @Test
    public void aMultipleChoiceQuestionIsRightOnlyWithExactlyTheRightOptions() {
        // Multiple-choice questions are judged by the right-answer and selected-answer maps, not
        // by the single right answer number.
        QuestionBean bean = question("q3", QuestionBeanBase.QA_TYPE_MULTI_CHOICE, -1);
        bean.getRightAnswerNos().put(1, true);
        bean.getRightAnswerNos().put(3, true);
        bean.getSelectedAnswerNos().put(1, true);
        // Options 1 and 3 are right but only 1 is selected, so the answer isn't fully correct
        // until 3 is added.
        assertFalse(QuestionUtils.AnswerChecker.isFullyCorrect(bean));
        bean.getSelectedAnswerNos().put(3, true);
        assertTrue(QuestionUtils.AnswerChecker.isFullyCorrect(bean));
        // Any selected option counts as an answer.
        assertTrue(QuestionUtils.AnswerChecker.hasAnswer(bean));
    }

    @Test
    public void aWrongOptionTickedWithTheRightOnesMakesAMultipleChoiceQuestionWrong() {
        QuestionBean bean = question("q5", QuestionBeanBase.QA_TYPE_MULTI_CHOICE, -1);
        // The loop marks options 1 and 3 right and selected, and options 2 and 4 neither.
        for (int no = 1; no <= 4; no++) {
            bean.getRightAnswerNos().put(no, no % 2 == 1);
            bean.getSelectedAnswerNos().put(no, no % 2 == 1);
        }
        assertTrue(QuestionUtils.AnswerChecker.isFullyCorrect(bean));
        // ticking option 2 (not right) now, or having ticked it before unticking 4, is wrong
        assertFalse(QuestionUtils.AnswerChecker.isPartiallyCorrect(bean, 2, true));
        // Ticking option 2 makes the selection {1, 2, 3}, which no longer matches the right
        // options {1, 3}.
        bean.getSelectedAnswerNos().put(2, true);
        assertFalse(QuestionUtils.AnswerChecker.isFullyCorrect(bean));
        assertFalse(QuestionUtils.AnswerChecker.isPartiallyCorrect(bean, 4, false));
    }

    @Test
    public void anUnansweredSingleChoiceQuestionHasNoAnswerAndIsNotRight() {
        QuestionBean bean = question("q4", QuestionBeanBase.QA_TYPE_SINGLE_CHOICE, 1);
        // The right answer is 1, but nothing has been selected, so the question has no answer and
        // isn't correct.
        assertFalse(QuestionUtils.AnswerChecker.hasAnswer(bean));
        assertFalse(QuestionUtils.AnswerChecker.isFullyCorrect(bean));
    }
}
