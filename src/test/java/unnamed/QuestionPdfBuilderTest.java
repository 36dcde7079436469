package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.utils.ExamApp;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// Exporting questions to PDF runs on a worker thread; a question of a banned year is left out and the
// user is told so on the main thread.
@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class QuestionPdfBuilderTest {

    @Test
    public void aQuestionOfABannedYearIsLeftOutAndTheUserToldOnTheMainThread() {
        QuestionBean question = new QuestionBean();
        question.setId("q1");
        // The mark of a banned year is a hidden text: StringDecoder gives the one the check looks for.
        question.setYear("2019" + StringDecoder.decode("", ""));
        QuestionPdfBuilder.getInstance().addQuestions(new ArrayList<>(Arrays.asList(question)));

        QuestionPdfBuilder.getInstance().generateAsync("questions.pdf", false, "q1").subscribeOn(Schedulers.io()).blockingFirst();
        assertNull(ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.year_banned), ShadowToast.getTextOfLatestToast());
    }
}
