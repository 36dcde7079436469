/*
 * Builds a CustomLayoutDialog from a layout resource with a message and two buttons, shows it, and
 * taps the positive button view. The test expects the message text in the layout's message view,
 * BUTTON_POSITIVE passed to the positive listener, and the dialog closed by that listener's
 * dismiss call. The nested PlainApp is the application class for this test run, and other widget
 * tests reuse the copy declared in CustomRadioGroupTest.
 */
package com.elsatro.jlpt.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.elsatro.jlpt.R;

import com.elsatro.baselibrary.base.AbstractApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomLayoutDialogTest.PlainApp.class)
public class CustomLayoutDialogTest {
    /**
     * AbstractApp asks subclasses for a context, and this minimal application returns itself, so
     * the tests need no real app setup.
     */
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    @Test
    public void aLayoutDialogShowsTheMessageAndCallsBackTheTappedButton() {
        final List<Integer> which = new ArrayList<>();
        CustomLayoutDialog dialog = new CustomLayoutDialog.Builder(RuntimeEnvironment.getApplication())
                .setLayoutResId(R.layout.dialog_layout)
                .setMessage("message")
                .setNegativeButton("no", null)
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        which.add(w);
                        d.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Idling the main looper lets any work that show posted finish before the views are looked
        // up.
        ShadowLooper.idleMainLooper();

        assertEquals("message", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // The click goes to the view with id dialog_positive_text in the given layout, so the
        // dialog must connect that view to the positive listener.
        dialog.findViewById(R.id.dialog_positive_text).performClick();

        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) which.get(0));
        // The dialog closes only because the listener calls dismiss, so this checks that the
        // listener was given the dialog itself.
        assertFalse(dialog.isShowing());
    }
}
