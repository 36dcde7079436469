package com.elsatro.jlpt.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityParcelLimitTest {

    // What the screens put into an intent must stay under 256 KB of parcel: a longer list of
    // question ids is halved until it fits, keeping its head.
    @Test
    public void oversizedExtrasAreCaughtAndListsHalvedToFit() {
        String kilo = String.join("", Collections.nCopies(512, "x"));
        assertFalse(BaseActivity.isStringTooLarge(kilo));
        assertTrue(BaseActivity.isStringTooLarge(String.join("", Collections.nCopies(300, kilo))));

        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            ids.add(i + kilo);
        }
        ArrayList<String> trimmed = BaseActivity.trimListToLimit(ids);

        assertEquals(200, trimmed.size());
        assertEquals(ids.subList(0, 200), trimmed);
        assertFalse(BaseActivity.isStringListTooLarge(trimmed));
    }
}
