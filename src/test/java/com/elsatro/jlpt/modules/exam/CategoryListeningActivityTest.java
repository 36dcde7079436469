/*
 * Drives ListenPagerAdapter without a host screen. Each tickAndList call destroys the last page
 * and instantiates page 0 again, and tap sends a group row click to the new page's
 * ListenListAdapter. The group beans a and b are the same objects on every page, so the open state
 * a tap leaves on them is what the next page is built from.
 */
package com.elsatro.jlpt.modules.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A listening page of two groups, two questions each; a playback tick makes the page again
// (notifyDataSetChanged), and the page keeps the groups the user opened, once, and no others.
@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class CategoryListeningActivityTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final FrameLayout container = new FrameLayout(activity);
    private final CategoryListeningActivity.ListenPagerAdapter pager = new CategoryListeningActivity.ListenPagerAdapter(null, null);
    private final ListenListBean a = bean("a", true), b = bean("b", true);
    private RecyclerView page;

    private static ListenListBean bean(String id, boolean indicator) {
        ListenListBean bean = new ListenListBean();
        bean.setId(id);
        bean.setIndicator(indicator);
        bean.setnType("n1");
        bean.setYear("2020");
        return bean;
    }

    private CategoryListeningActivity.ListenListAdapter tickAndList() {
        // Dropping the previous page first mimics the page being made again on each tick.
        if (page != null) pager.destroyItem(container, 0, page);
        page = (RecyclerView) pager.instantiateItem(container, 0);
        return (CategoryListeningActivity.ListenListAdapter) page.getAdapter();
    }

    private void tap(CategoryListeningActivity.ListenListAdapter list, ListenListBean group) {
        View row = new View(activity);
        // Fakes a tapped row: the id child_parent and the group as tag are all onClick is given.
        row.setId(R.id.child_parent);
        row.setTag(group);
        list.onClick(row);
    }

    @Test
    public void openedGroupsStayAsTheUserLeftThemAcrossPlaybackTicks() {
        HashMap<String, ArrayList<ListenListBean>> children = new HashMap<>();
        children.put("a", new ArrayList<>(Arrays.asList(bean("a1", false), bean("a2", false))));
        children.put("b", new ArrayList<>(Arrays.asList(bean("b1", false), bean("b2", false))));
        // One map and one group list, for the single page at position 0; children are keyed by
        // group id.
        pager.setMapList(new ArrayList<>(Arrays.asList(children)));
        pager.setScoreMap(new HashMap<>());
        pager.setItems(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList(a, b)))));

        tap(tickAndList(), a);
        tickAndList();
        // a, a1, a2, b: a's two children appear once after two more ticks, not twice.
        assertEquals(4, tickAndList().getDataCount());

        tap(tickAndList(), a);
        CategoryListeningActivity.ListenListAdapter list = tickAndList();
        // Tapping a again on a fresh page closes it, leaving only a and b.
        assertEquals(2, list.getDataCount());
        assertFalse(a.isOpen());

        tap(list, b);
        // Fresh b1 and b2 beans are compared, so this relies on ListenListBean equality, not
        // identity.
        assertEquals(Arrays.asList(a, b, bean("b1", false), bean("b2", false)), list.items);
    }
}
