package com.elsatro.jlpt.modules.custom.question;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomQuestionContentEditActivityTest {

    // Two blanks deleted just before the cursor, with one blank left after it: the images of the two
    // deleted blanks go, the later blank keeps its image.
    @Test
    public void removeBlanksTakesTheBlanksBeforeTheIndex() {
        CustomQuestionContentEditActivity.CellAdapter adapter = new CustomQuestionContentEditActivity.CellAdapter(null,
                new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png", "d.png")));

        adapter.removeBlanks(3, 2);

        assertEquals(Arrays.asList("a.png", "d.png"), adapter.getItems());
    }
}
