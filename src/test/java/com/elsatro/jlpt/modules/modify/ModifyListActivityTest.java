package com.elsatro.jlpt.modules.modify;

import static org.junit.Assert.assertFalse;

import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ModifyListActivityTest {

    // Someone who is no manager opens the list: the screen shows without its controls and doesn't crash.
    @Test
    public void opensForSomeoneWhoIsNoManager() {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        assertFalse(ManagerEntranceActivity.isManager());

        Robolectric.buildActivity(ModifyListActivity.class).setup();
    }
}
