package com.elsatro.jlpt.modules.nhk;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsDetailRespBean;
import com.elsatro.jlpt.modules.nhk.NHKNewsDetailActivity.NewsContentAdapter;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class NHKNewsDetailActivityTest {

    // An easy article without an easy translation shows its lines with no translation, not "null".
    // (The detail itself loads from a hidden address, so it is set here as the load sets it.)
    @Test
    public void anEasyArticleWithoutTranslationShowsNone() {
        NHKNewsDetailActivity activity = Robolectric.buildActivity(NHKNewsDetailActivity.class).get();
        NHKNewsDetailRespBean detail = new NHKNewsDetailRespBean();
        detail.setWebSimpleContent("猫が来た");
        ReflectionHelpers.setField(activity, "newsDetail", detail);
        ReflectionHelpers.setField(activity, "translationPanel", new View(activity));
        ReflectionHelpers.setField(activity, "recyclerView", new RecyclerView(activity));

        ReflectionHelpers.callInstanceMethod(activity, "populateContent", ClassParameter.from(boolean.class, true));
        ArrayList<NewsContentAdapter.ContentLine> lines = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "adapter"), "items");
        for (NewsContentAdapter.ContentLine line : lines) {
            assertEquals("", line.getTranslation());
        }
    }

    // A row first bound to a line without translation, then to one with it, offers that translation.
    @Test
    public void aReboundRowOffersItsTranslation() {
        NHKNewsDetailActivity activity = Robolectric.buildActivity(NHKNewsDetailActivity.class).get();
        NewsContentAdapter adapter = new NewsContentAdapter(new ArrayList<>(), null);
        NewsContentAdapter.ContentViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        row.bindContent(new NewsContentAdapter.ContentLine("猫が来た", ""), false, false, false, false, false);
        row.bindContent(new NewsContentAdapter.ContentLine("猫が来た", "A cat came."), false, false, false, false, false);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.toggleViewButton).getVisibility());
    }
}
