/*
 * Binds two checkable items in turn to one row built by HomeBinder and checks that the second bind
 * takes the second item's checked state without the first item's listener hearing of it.
 */
package com.elsatro.jlpt.modules.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class HomeBinderTest {

    // A checkable row reused for another item takes that item's state without telling the first item's listener.
    @Test
    public void recycledCheckableRowLeavesThePreviousItemAlone() {
        List<Boolean> firstHeard = new ArrayList<>();
        // The listener records every checked value it gets, so any call at all shows up in
        // firstHeard.
        HomeBinder.CheckableItem first = new HomeBinder.CheckableItem("a", "on", (b, c) -> firstHeard.add(c), 0, 0, 0, 0);
        HomeBinder.CheckableItem second = new HomeBinder.CheckableItem("b", "on", (b, c) -> {}, 0, 0, 0, 0);
        second.setChecked(true);
        // The row and both items use view type 8, so the same row can take either item.
        RecyclerView.ViewHolder row = HomeBinder.createViewHolder(8, new FrameLayout(RuntimeEnvironment.getApplication()));

        HomeBinder.bindViewHolder(row, new HomeBinder.HomeItem(8, first));
        // Binding the second item over the first stands for recycling; had the checked state been
        // set while the first item's listener was still attached, firstHeard would hold true.
        HomeBinder.bindViewHolder(row, new HomeBinder.HomeItem(8, second));

        assertTrue(((HomeBinder.CheckableViewHolder) row).checkBox.isChecked());
        assertEquals(0, firstHeard.size());
    }
}
