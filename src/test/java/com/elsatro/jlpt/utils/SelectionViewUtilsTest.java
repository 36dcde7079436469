package com.elsatro.jlpt.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class SelectionViewUtilsTest {

    @Test
    public void aWordPressedAtTheStartOfTheTextIsSelectedAlone() {
        // no separator before the pressed letter: the word runs from the text's start to the next separator
        int[] range = new SelectionViewUtils().findBoundary("ab cdefghij", 1, " ", 5, 4);
        assertArrayEquals(new int[]{0, 2}, range);
    }
}
