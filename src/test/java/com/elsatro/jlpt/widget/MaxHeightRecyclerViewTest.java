/*
 * Checks that MaxHeightRecyclerView caps its measured height at its maxHeight field when the
 * parent puts no limit on its height. Twenty rows of 50 px each would need 1000 px, so only a
 * working cap yields the asserted 100.
 */
package com.elsatro.jlpt.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CustomRadioGroupTest.PlainApp.class)
public class MaxHeightRecyclerViewTest {

    @Test
    public void listMeasuredWithoutHeightLimitStaysWithinItsMaxHeight() {
        MaxHeightRecyclerView list = new MaxHeightRecyclerView(RuntimeEnvironment.getApplication());
        // maxHeight is set directly on the field before measuring; the limit is read at measure
        // time.
        list.maxHeight = 100;
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row is a fixed 50 px tall, so the content is 20 × 50 = 1000 px, far above
                // the 100 px cap.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });

        // The width is exact at 300, and an UNSPECIFIED height spec lets the content ask for its
        // full 1000 px, so the cap is the only thing that can bring it down to 100.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(100, list.getMeasuredHeight());
    }
}
