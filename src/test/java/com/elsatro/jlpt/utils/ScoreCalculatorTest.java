/*
 * Gives ScoreCalculator nine correct answer items of one year and one section. It then reads the
 * section scores that formatResult writes into a TestRecordBean.
 */
package com.elsatro.jlpt.utils;

import static org.junit.Assert.assertEquals;

import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.TestRecordBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ScoreCalculatorTest {

    // The section labels are hidden texts: StringDecoder gives the one the calculator compares with.
    static ArrayList correctAnswers(int count) {
        ArrayList items = new ArrayList();
        for (int i = 0; i < count; i++) {
            QuestionBean bean = new QuestionBean();
            // The year matches the record's year, 2019.
            bean.setYear("2019");
            items.add(new ScoreCalculator.AnswerItem(bean, StringDecoder.decode("", "")));
        }
        return items;
    }

    @Test
    public void aReadingPaperScoresItsCorrectAnswersOutOfSixty() {
        TestRecordBean record = new TestRecordBean();
        record.setYear("2019");
        // countByType returns the calculator itself, so the call chains straight onto the
        // constructor.
        ScoreCalculator calculator = new ScoreCalculator().countByType(correctAnswers(9));
        calculator.formatResult(record, 12, 0, 0, false);
        // Nine correct answers out of 12 give 9 / 12 × 60 = 45, which goes to the vocal score;
        // nothing goes to the reading score.
        assertEquals(45, record.getVocalScore());
        assertEquals(0, record.getReadingScore());
    }
}
