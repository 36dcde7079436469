/*
 * Checks OverlayPresenter's toggle through its static binding field and its INSTANCE. Two clicks
 * on panelToggleButton first make wordText invisible and then visible again, and the button must
 * still show an image afterwards. The binding is inflated without a parent and set back to null at
 * the end, so later tests don't inherit it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class OverlayPresenterTest {
    // The word player's eye button hides the word and meaning, and a second tap shows them again.
    @Test
    public void theToggleStillShowsAPictureWhenTheWordsShowAgain() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // onClick reaches the views through this static field, so it must be set before the first
        // click.
        OverlayPresenter.binding = OverlayBinding.inflate(activity.getLayoutInflater(), null, false);
        ImageView toggle = OverlayPresenter.binding.content.panelToggleButton;

        OverlayPresenter.INSTANCE.onClick(toggle);
        // The first click makes the word INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, OverlayPresenter.binding.content.wordText.getVisibility());
        OverlayPresenter.INSTANCE.onClick(toggle);

        assertEquals(View.VISIBLE, OverlayPresenter.binding.content.wordText.getVisibility());
        // The ternary passes whichever of drawable or background is non-null, so the assert fails
        // only when both are null.
        assertNotNull(toggle.getDrawable() != null ? toggle.getDrawable() : toggle.getBackground());
        OverlayPresenter.binding = null;
    }
}
