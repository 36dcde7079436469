/*
 * Builds the wrong-questions pager adapter over two pages, instantiates the first page into a bare
 * container and checks that its two check boxes and its toggle reflect the filter saved in
 * PreferenceStore.
 */
package com.elsatro.jlpt.modules.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class WrongActivityTest {

    // The first page as the wrong-questions screen first shows it, with its filters saved as checked
    // and shown (their hidden keys are all "" + page here).
    @Test
    public void aPageFirstShownRestoresItsSavedFilters() {
        Context context = RuntimeEnvironment.getApplication();
        // Written before the adapter exists, since the saved state is read no later than
        // instantiateItem.
        PreferenceStore.getInstance().putBoolean("0", true);
        // The first page holds one blank question and the second none; only page 0 is
        // instantiated.
        ArrayList<ArrayList<QuestionBean>> pages = new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList(new QuestionBean())), new ArrayList<QuestionBean>()));
        // The three null arguments aren't needed to build a page.
        WrongActivity.WrongPagerAdapter adapter = new WrongActivity.WrongPagerAdapter(pages, null, null, null);

        adapter.instantiateItem(new FrameLayout(context), 0);

        assertTrue(adapter.checkBoxes.get(0).isChecked());
        assertTrue(adapter.altCheckBoxes.get(0).isChecked());
        // The toggle's label is text_wrong_filter filled with action_show, the label of the shown
        // state.
        assertEquals(context.getString(R.string.text_wrong_filter, context.getString(R.string.action_show)),
                adapter.wrongToggles.get(0).getText().toString());
    }
}
