package com.elsatro.jlpt.dict.modules;

import static org.junit.Assert.assertEquals;

import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.utils.ExamApp;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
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
public class WordReciteActivityTest {

    // The store outlives each test's application: start from this one's own preferences.
    @Before
    public void freshPreferences() {
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    // With no recite states loaded for the list (the query gave none), the first word is still
    // prepared with its own state.
    @Test
    public void theFirstWordIsPreparedWhenNoStatesWereLoaded() {
        WordReciteActivity activity = startActivity();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity.wordDetails = new ArrayList(Arrays.asList(word()));
        activity.reciteWords = null;
        activity.currentIndex = 0;

        activity.displayCurrentWord(2);
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.reciteWords.size());
    }

    private static WordReciteActivity startActivity() {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        // the start signs the day's task, which would go to the server unless done already today
        PreferenceStore.getInstance().putString(SignTaskActivity.signStatusKeyPrefix + 0, TimeHelper.getInstance().getCurrentDate());
        WordReciteActivity activity = Robolectric.buildActivity(WordReciteActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static WordDetailBean word() {
        WordDetailBean word = new WordDetailBean("w1");
        word.setW("猫");
        return word;
    }
}
