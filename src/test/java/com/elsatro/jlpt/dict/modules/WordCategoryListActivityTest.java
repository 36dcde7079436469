package com.elsatro.jlpt.dict.modules;

import static org.junit.Assert.assertEquals;

import com.elsatro.jlpt.dict.model.biz.WordCategoryBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class WordCategoryListActivityTest {

    // Every book is deleted and the reload brings none: the deleted books leave the list.
    @Test
    public void anEmptyReloadEmptiesTheList() {
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null); // fresh preferences: other tests leave a value under the hidden key
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        WordCategoryListActivity page = Robolectric.buildActivity(WordCategoryListActivity.class).create().get();
        page.adapter.setItems(new ArrayList<>(Arrays.asList(new WordCategoryBean("a", 0), new WordCategoryBean("b", 1))));

        page.showCategories(new ArrayList());
        assertEquals(0, page.adapter.getItemCount());
    }
}
