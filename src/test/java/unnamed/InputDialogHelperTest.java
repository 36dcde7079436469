/*
 * Drives the single InputDialogHelper instance through two dialogs under Robolectric: the one
 * opened by show(activity, action, text) and MyGrammar's new-category dialog. Each step shows a
 * dialog, clicks one of its views and checks the effect. It then calls dismissNow and idles the
 * main looper, so the next show starts from a closed dialog. Per the asserts, negativeButton is
 * the view that runs show()'s action and that closes the category dialog without a toast.
 * messageView does neither.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.modules.grammar.MyGrammar;
import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class InputDialogHelperTest {
    // show() (account deletion, points exchange): the reset button runs the action, cancel doesn't.
    @Test
    public void theResetButtonOfShowRunsTheActionAndCancelDoesNot() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final AtomicInteger runs = new AtomicInteger();
        Runnable action = new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
            }
        };

        InputDialogHelper.show(activity, action, "x");
        assertTrue(InputDialogHelper.getInstance().isShowing());
        // Clicking messageView leaves runs at 0.
        InputDialogHelper.getInstance().messageView.performClick();
        assertEquals(0, runs.get());
        InputDialogHelper.getInstance().dismissNow();
        // Idling the main looper lets the dismissal finish before the dialog is shown again.
        ShadowLooper.idleMainLooper();

        InputDialogHelper.show(activity, action, "x");
        assertTrue(InputDialogHelper.getInstance().isShowing());
        InputDialogHelper.getInstance().negativeButton.performClick();
        // The negativeButton click ran the action exactly once.
        assertEquals(1, runs.get());
        InputDialogHelper.getInstance().dismissNow();
    }

    // My grammar's new category dialog: the create button takes the name (an empty one is refused), cancel doesn't.
    @Test
    public void theCreateButtonOfTheNewCategoryDialogTakesTheNameAndCancelDoesNot() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        MyGrammar.showCreateCategoryDialog(activity, null);
        InputDialogHelper.getInstance().negativeButton.performClick();
        ShadowLooper.idleMainLooper();
        // No toast appears, because this button closes without checking the name.
        assertEquals(0, ShadowToast.shownToastCount());
        InputDialogHelper.getInstance().dismissNow();
        ShadowLooper.idleMainLooper();

        MyGrammar.showCreateCategoryDialog(activity, null);
        InputDialogHelper.getInstance().messageView.performClick();
        ShadowLooper.idleMainLooper();
        // With the name field left empty, messageView gives the input_category_tip toast instead
        // of creating anything.
        assertEquals(activity.getString(R.string.input_category_tip), ShadowToast.getTextOfLatestToast());
        InputDialogHelper.getInstance().dismissNow();
    }
}
