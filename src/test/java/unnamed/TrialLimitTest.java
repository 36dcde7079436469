/*
 * Checks AppFileUtils.isFreeEntry at the edges of its free range: (1, 5) and (51, 1) are free,
 * while (1, 6) and (2, 1) are not.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class TrialLimitTest {

    @Test
    public void onlyTheFirstFiveQuestionsOfTheFirstPaperAreFree() {
        assertTrue(AppFileUtils.isFreeEntry(1, 5));
        assertTrue(AppFileUtils.isFreeEntry(51, 1));
        assertFalse(AppFileUtils.isFreeEntry(1, 6));
        assertFalse(AppFileUtils.isFreeEntry(2, 1));
    }
}
