/*
 * Replaces the ADManager singleton with one that returns an ad only for position 3. The test then
 * calls showActivityAd on a container in a plain activity. The container must become visible with
 * a single child, and a click on that child must start AdDetailActivity. The After step removes
 * the replaced singleton so later tests don't get it.
 */
package com.elsatro.jlpt.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.elsatro.jlpt.data.network.model.resp.RespAdBean;
import com.elsatro.jlpt.modules.news.AdDetailActivity;
import com.elsatro.jlpt.utils.ExamApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class ADManagerTest {

    @After
    public void forgetManager() {
        ADManager.instance = null;
    }

    // An ad for the place is shown in its container, and a tap on it opens the ad's page.
    @Test
    public void anAdForThePlaceIsShownAndOpensOnTap() {
        final RespAdBean ad = new RespAdBean();
        ad.setPosition(3);
        ad.setAdName("ad");
        ad.setAdUrl("https://example.com/ad");
        ADManager.instance = new ADManager() {
            @Override
            public RespAdBean getAdByPosition(int position) {
                // Any other position gets null, so only position 3 has an ad.
                return position == ad.getPosition() ? ad : null;
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container is set as the content view so that it is attached to the activity.
        activity.setContentView(container);

        ADManager.showActivityAd(3, container, activity);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // Robolectric's shadow records the started intent instead of launching the activity, and
        // the test reads the intent's target class.
        assertEquals(AdDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
