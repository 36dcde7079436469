package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ProgressDialogFragmentTest {

    // After a rotation the view is made again from the saved state, which must still hold the
    // recording's length. (Its file name can't be shown here: the stand-in gives both argument keys
    // the same hidden name, so the length overwrites it already in newInstance.)
    @Test
    public void theRecordingLengthOutlivesARecreation() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setArguments(ProgressDialogFragment.newInstance("record.aac", 5000));
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialog).commitNow();

        controller.recreate();

        ProgressDialogFragment restored = (ProgressDialogFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals(5000, restored.duration);
        assertEquals(5000, restored.progressBar.getMax());
    }
}
