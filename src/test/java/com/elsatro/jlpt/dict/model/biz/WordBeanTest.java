/*
 * Checks that two WordBean objects with the same word but different ids collapse into one HashSet
 * entry, and that a bean with no id at all is found in that set.
 */
package com.elsatro.jlpt.dict.model.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WordBeanTest {

    @Test
    public void beansWithSameWordAndDifferentIdsAreOneInAHashSet() {
        WordBean first = new WordBean("猫");
        first.setId("1");
        WordBean second = new WordBean("猫");
        second.setId("2");

        HashSet<WordBean> set = new HashSet<>();
        set.add(first);
        set.add(second);

        // One entry means equals and hashCode must ignore the id.
        assertEquals(1, set.size());
        assertTrue(set.contains(new WordBean("猫")));
    }
}
