/*
 * Writes a multi-choice QuestionBean to an Android Parcel, reads it back through CREATOR and
 * checks that the option translation and answer type survive.
 */
package com.elsatro.jlpt.model.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionBeanBaseTest {

    @Test
    public void optionTranslationSurvivesAParcel() {
        QuestionBean question = new QuestionBean("q1");
        question.setnType("N1");
        question.setYear("2020");
        question.setQaType(QuestionBeanBase.QA_TYPE_MULTI_CHOICE);
        question.setOptionTrans("one|two");

        Parcel parcel = Parcel.obtain();
        question.writeToParcel(parcel, 0);
        // Rewinds the parcel; without it CREATOR would start reading where writing ended.
        parcel.setDataPosition(0);
        QuestionBean copy = QuestionBean.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy is built, since the copy is read from it.
        parcel.recycle();

        assertEquals("one|two", copy.getOptionTrans());
        assertEquals(QuestionBeanBase.QA_TYPE_MULTI_CHOICE, copy.getQaType());
    }
}
