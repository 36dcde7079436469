package com.elsatro.jlpt.modules.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.utils.ExamApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class NewsActivityTest {

    // Reading news 12 leaves news 1, whose id is part of 12's, unread.
    @Test
    public void aReadIdDoesNotMarkTheIdsInsideIt() {
        NewsActivity.readIdsCache = "";
        NewsActivity.markRead(12);

        assertFalse(NewsActivity.isUnread(12));
        assertTrue(NewsActivity.isUnread(1));
        assertTrue(NewsActivity.isUnread(2));
    }

    // The read ids went in under a hidden (empty) key that later tests' screens read as a switch.
    @After
    public void forgetTheReadIds() {
        NewsActivity.readIdsCache = null;
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
    }
}
