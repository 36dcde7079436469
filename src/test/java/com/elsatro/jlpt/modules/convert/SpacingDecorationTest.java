/*
 * Lays out a RecyclerView with one fixed-size item and SpacingDecoration, then reads the
 * decoration insets the layout manager recorded for that item. It compares them with dp values
 * converted by the screen density.
 */
package com.elsatro.jlpt.modules.convert;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.baselibrary.base.AbstractApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SpacingDecorationTest.PlainApp.class)
public class SpacingDecorationTest {
    // App itself isn't in the build yet; ScreenMetrics only needs an AbstractApp for its context.
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    @Test
    public void convertListItemsAreSpacedByDensity() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        list.setLayoutManager(layout);
        // Added before layout so its offsets are applied when the item is measured.
        list.addItemDecoration(new SpacingDecoration());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // A 50 by 20 pixel item; its size does not enter the expected insets.
                item.setLayoutParams(new RecyclerView.LayoutParams(50, 20));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        // Measuring and laying out with exact 200 pixel bounds makes the list create its child and
        // compute insets; without it getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 200);

        float density = context.getResources().getDisplayMetrics().density;
        View item = list.getChildAt(0);
        // Rounds dp to pixels by adding 0.5 and truncating: at density 1.5, 4 dp gives 6 px and 8
        // dp gives 12 px.
        assertEquals((int) (4 * density + 0.5), layout.getTopDecorationHeight(item));
        assertEquals((int) (8 * density + 0.5), layout.getRightDecorationWidth(item));
        assertEquals(0, layout.getLeftDecorationWidth(item));
    }
}
