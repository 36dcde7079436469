/*
 * Tests PdfSettingActivity's column-picker adapter on its own, under a bare application. A single
 * holder is bound again to the first option, "word", after each select and deselect. Its
 * checkbox's checked and enabled states show that the one remaining chosen column is locked.
 */
package com.elsatro.jlpt.modules.pdf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.elsatro.baselibrary.base.AbstractApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = PdfSettingActivityTest.PlainApp.class)
public class PdfSettingActivityTest {
    /**
     * Gives AbstractApp a context without the exam app's start-up; getContext returns the
     * application itself.
     */
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    // The PDF's columns: the last one still chosen can't be unticked, so a PDF always has a column.
    @Test
    public void lastChosenColumnCannotBeUnticked() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        PdfSettingActivity.MultiChoiceAdapter adapter = new PdfSettingActivity.MultiChoiceAdapter(
                Arrays.asList("word", "reading", "meaning"), Collections.singletonList("word"), (button, checked) -> { });
        PdfSettingActivity.MultiChoiceAdapter.MultiChoiceHolder holder = adapter.onCreateViewHolder(parent, 0);

        adapter.onBindViewHolder(holder, 0);
        // "word" is the only selection, so its box is checked but can't be changed.
        assertTrue(holder.checkBox.isChecked());
        assertFalse(holder.checkBox.isEnabled());

        // With "reading" chosen too, "word" is no longer the last choice, so its box becomes
        // enabled again.
        adapter.select("reading");
        adapter.onBindViewHolder(holder, 0);
        assertTrue(holder.checkBox.isEnabled());

        adapter.deselect("word");
        adapter.onBindViewHolder(holder, 0);
        // Deselecting "word" leaves "reading" as the only choice; the box for "word" is now
        // unchecked and still enabled, because only the last chosen column is locked.
        assertFalse(holder.checkBox.isChecked());
        assertTrue(holder.checkBox.isEnabled());
    }
}
