package com.elsatro.jlpt.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.modules.home.adapter.NewHomeActivity;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class NewHomeActivityTest {

    // The home screen builds its tabs (home, basics, news, me; the first one selected), then stops
    // where HomeActivity fetches its configs from a hidden address (ApiClient's empty base URL).
    // BaseActivity saves the language under a hidden key unless it equals the string `language`;
    // a default locale of that tag leaves the key unwritten, so the theme switches that
    // BaseActivity reads under the same empty key find no String there.
    @Test
    public void homeScreenShowsItsTabs() {
        Locale.setDefault(new Locale("language"));
        ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class);

        assertThrows(IllegalArgumentException.class, home::create);

        ViewGroup tabs = home.get().findViewById(R.id.tabs);
        assertEquals(4, tabs.getChildCount());
        TextView first = tabs.getChildAt(0).findViewById(R.id.text);
        assertEquals(home.get().getString(R.string.home_tab_label), first.getText().toString());
        assertFalse(first.isEnabled());
    }

    // A volume key let go on the home screen is no back press: no "tap again to quit" prompt.
    @Test
    public void otherKeysAreNoBackPress() {
        Locale.setDefault(new Locale("language"));
        ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class);
        assertThrows(IllegalArgumentException.class, home::create);

        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertFalse(home.get().onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, up));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
