package com.elsatro.jlpt.dict.modules;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.dict.model.biz.SearchWordBean;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PreferenceStore;
import unnamed.TimeHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class WordSearchActivityTest {

    // The store outlives each test's application: start from this one's own preferences.
    @Before
    public void freshPreferences() {
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
    }

    // A word opened from the bookmark tab (the fifth page) keeps the search in the bookmark history,
    // not the word history.
    @Test
    public void aWordOpenedOnTheBookmarkTabIsKeptInTheBookmarkHistory() {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        WordSearchActivity activity = Robolectric.buildActivity(WordSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.viewPager.setCurrentItem(4);
        // typing signs the day's search task, which would go to the server unless done already today
        PreferenceStore.getInstance().putString(SignTaskActivity.signStatusKeyPrefix + 3, TimeHelper.getInstance().getCurrentDate());
        activity.searchInput.setText("ねこ");
        ShadowLooper.idleMainLooper();
        PreferenceStore.getInstance().putString(WordSearchActivity.WORD_BOOKMARK_KEY, "");
        PreferenceStore.getInstance().putString(WordSearchActivity.WORD_HISTORY_PREFIX + 0, "");
        SearchWordBean word = new SearchWordBean("猫");
        word.setWordId("w1");
        View item = new View(activity);
        item.setId(R.id.search_item);
        item.setTag(word);

        activity.onClick(item);

        assertEquals("ねこ", PreferenceStore.getInstance().getString(WordSearchActivity.WORD_BOOKMARK_KEY));
        assertEquals("", PreferenceStore.getInstance().getString(WordSearchActivity.WORD_HISTORY_PREFIX + 0));
    }
}
