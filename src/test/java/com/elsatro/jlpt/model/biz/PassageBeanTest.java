/*
 * Checks that a PassageBean built with a QuestionBean returns that same instance from
 * getQuestionBean.
 */
package com.elsatro.jlpt.model.biz;

import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassageBeanTest {

    @Test
    public void passageKeepsTheQuestionItIsBuiltWith() {
        QuestionBean question = new QuestionBean("q1");
        PassageBean passage = new PassageBean("p1", "trans", "passage", null, null, question);

        // assertSame compares identity, so a copied question would fail.
        assertSame(question, passage.getQuestionBean());
    }
}
