/*
 * Checks that CustomRadioGroup treats a RadioButton wrapped in a FrameLayout as a member of the
 * group, just like a direct child. Checking the nested button has to uncheck the direct one, make
 * it the group's checked id, and reach the listener. The recorded ids are checked only at both
 * ends, so any notifications in between, such as one for an unchecked button, do not fail the
 * test.
 */
package com.elsatro.jlpt.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.elsatro.baselibrary.base.AbstractApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomRadioGroupTest.PlainApp.class)
public class CustomRadioGroupTest {
    /**
     * This application class is also named by GaijiTextViewTest, MaxHeightRecyclerViewTest and
     * StateLinearLayoutTest, so changing it affects those runs too.
     */
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    @Test
    public void checkingANestedOptionUnchecksTheOtherAndTellsItsId() {
        Context context = RuntimeEnvironment.getApplication();
        CustomRadioGroup group = new CustomRadioGroup(context);
        RadioButton first = new RadioButton(context);
        RadioButton second = new RadioButton(context);
        FrameLayout row = new FrameLayout(context);
        // The second button sits one level down inside row and is not a direct child of the group,
        // which is the case under test.
        row.addView(second);
        group.addView(first);
        group.addView(row);
        final List<Integer> ids = new ArrayList<>();
        group.setOnCheckedChangeListener(new CustomRadioGroup.OnCheckedIdChangeListener() {
            @Override
            public void onCheckedIdChanged(CustomRadioGroup g, int checkedId) {
                ids.add(checkedId);
            }
        });

        // Checking the first button directly, not through the group, must still update the group
        // and fire the listener.
        first.setChecked(true);
        second.setChecked(true);

        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        assertEquals(second.getId(), group.getCheckedId());
        // Only the first and last recorded ids are asserted: the first from checking the direct
        // button, the last from checking the nested one.
        assertEquals(first.getId(), (int) ids.get(0));
        assertEquals(second.getId(), (int) ids.get(ids.size() - 1));
    }
}
