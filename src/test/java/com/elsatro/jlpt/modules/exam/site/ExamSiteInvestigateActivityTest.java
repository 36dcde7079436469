package com.elsatro.jlpt.modules.exam.site;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Intent;
import android.view.View;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.network.model.resp.RespExamSiteBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.TipOverlay;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ExamSiteInvestigateActivityTest {

    // The rating list never comes (its request stops at UserApiRepository's hidden, empty address, as a
    // failed one would): submit, handed to the screen's click listener, then sends nothing and the screen stays.
    @Test
    public void submitBeforeTheListHasComeDoesNothing() {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamSiteInvestigateActivity.class)
                .putExtra(ExamSiteInvestigateActivity.EXTRA_SITE, new RespExamSiteBean());
        ActivityController<ExamSiteInvestigateActivity> screen = Robolectric.buildActivity(ExamSiteInvestigateActivity.class, intent);
        assertThrows(IllegalArgumentException.class, screen::create);

        View submit = new View(screen.get());
        submit.setId(R.id.submit);
        screen.get().onClick(submit);
        assertFalse(screen.get().isFinishing());
        TipOverlay.getInstance().removeImmediately();
    }
}
