/*
 * Round-trips an ExamBean through Java serialization in memory and checks that its big question
 * number comes back after a SpannableString span was set.
 */
package com.elsatro.jlpt.model.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExamBeanTest {

    @Test
    public void examWithQuestionSpanIsSerialized() throws Exception {
        ExamBean exam = new ExamBean();
        exam.setBigQuestionNo(3);
        // SpannableString is not Serializable, so writeObject below succeeds only if the bean
        // keeps the span out of its serialized form.
        exam.setBigQuestionSpan(new SpannableString("問題3"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(exam);
        out.close();
        ExamBean copy = (ExamBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        // Only the number is compared; the span is not expected back.
        assertEquals(3, copy.getBigQuestionNo());
    }
}
