package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elsatro.baselibrary.base.AbstractApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TagBinderTest.PlainApp.class)
public class TagBinderTest {
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    @Test
    public void aHiddenTagWaitsInTheViewAndAWordWithoutOneTakesNoRoom() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());

        TagBinder.bind("N2", view, 1, false, true);
        assertEquals("N2", view.getTag());
        assertEquals("N2", view.getText().toString());
        assertEquals(View.INVISIBLE, view.getVisibility());

        TagBinder.bind("", view, 1, true, true);
        assertNull(view.getTag());
        assertEquals(View.GONE, view.getVisibility());
    }
}
