/*
 * Builds a level filter by hand around a plain activity and drives QuestionPagerAdapter's filter
 * menu end to end. The menu is shown from openFilterMenu and an item is clicked through the
 * ListView found in the window. The test then reads back the question adapter's filter, the
 * label's tag and ActionSheet's visibility. The label's tag holds the chosen level as its index in
 * the full levels list, which can differ from its position in the shown menu.
 */
package com.elsatro.jlpt.dict.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.dict.model.biz.SearchQuestionResultBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ActionSheet;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class WordQuestionInfoActivityTest {

    // The store outlives each test's application: start from this one's own preferences.
    @Before
    public void freshPreferences() {
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
    }

    // N1 has no questions and is left out of the menu, so N3 (third in the menu) sits where the
    // chosen N2's place in the full list says: picking it still filters by N3 and closes the sheet.
    @Test
    public void aLevelPickedAfterAnEmptyOneIsApplied() {
        PreferenceStore.getInstance().putUserId(1L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView label = new TextView(activity);
        label.setId(R.id.btn_filter_questions_label);
        activity.setContentView(label);
        // Index 0 is the default label, so N1, N2 and N3 sit at indexes 1, 2 and 3.
        List<String> levels = Arrays.asList(JlptLevels.defaultLevelLabel, "N1", "N2", "N3");
        HashMap<String, List<SearchQuestionResultBean>> group = new HashMap<>();
        group.put("N1", new ArrayList<>());
        group.put("N2", new ArrayList<>(Arrays.asList(new SearchQuestionResultBean("q2"))));
        group.put("N3", new ArrayList<>(Arrays.asList(new SearchQuestionResultBean("q3"))));
        WordSearchActivity.QuestionAdapter questions = new WordSearchActivity.QuestionAdapter(null, new ArrayList());
        questions.setQuestionFilter("N2");
        // Tag 2 is N2's index in levels, matching the filter set just above.
        label.setTag(2);
        WordQuestionInfoActivity.QuestionPagerAdapter pager = new WordQuestionInfoActivity.QuestionPagerAdapter(
                new ArrayList<>(), new String[0], null, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

        pager.openFilterMenu(levels, group, questions, label, null, 0);
        // Runs posted main-thread work so the sheet and its list are in the window before the
        // lookup.
        ShadowLooper.idleMainLooper();
        ListView menu = activity.getWindow().getDecorView().findViewById(R.id.list_view);
        // Menu position 2 is N3 in the shown list (default, N2, N3); its index in levels is 3,
        // which the tag check expects.
        menu.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();

        assertEquals("N3", questions.getQuestionFilter());
        assertEquals(3, label.getTag());
        assertEquals(false, ActionSheet.getInstance().isShowing());
    }
}
