/*
 * Loads three grammars in two categories through DatabaseUtils and drives the category adapter's
 * expand and collapse, counting the rows its insert and remove notifications report against its
 * item count; a second test binds one grammar row and checks its level badge colour.
 */
package com.elsatro.jlpt.modules.grammar;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.grammar.BizGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class GrammarCategoryListTest {

    private static BizGrammarBean bean(String category, int id) {
        BizGrammarBean bean = new BizGrammarBean();
        bean.setId(id);
        bean.setCategory(category);
        bean.setFirstChar(category);
        bean.setLevel(1);
        return bean;
    }

    // Expanding A, collapsing it by tap, then expanding B (as loaded by level): the rows the adapter
    // reports match its count, and B's grammar stands under B.
    @Test
    public void expandAfterCollapseReportsOnlyRealChanges() {
        // Dropping the singleton makes getInstance build a new one, so grammars stored by another
        // test don't leak in.
        DatabaseUtils.instance = null;
        DatabaseUtils.getInstance().updateGrammars(new ArrayList<GrammarBean>(Arrays.asList(bean("a", 1), bean("a", 2), bean("b", 3))));
        HashMap<String, ArrayList<BizGrammarBean>> categories = new HashMap<>();
        // Fills categories with each category's grammars and returns one indicator row per
        // category, a before b; the test depends on that order.
        ArrayList<BizGrammarBean> indicators = DatabaseUtils.getInstance().loadGrammarByLevel(0, categories);
        BizGrammarBean a = indicators.get(0);
        BizGrammarBean b = indicators.get(1);
        GrammarCategoryList.CategoryAdapter adapter = new GrammarCategoryList.CategoryAdapter(indicators, categories, null, null);
        // Starts from the current count so that, after the notifications, the tally must equal
        // getItemCount.
        int[] reported = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only inserts and removals are tallied; a whole-list change notification would go
            // uncounted and leave the tally off.
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                reported[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                reported[0] -= itemCount;
            }
        });

        // With two category rows the count goes 2, then 4 as a's two grammars open, back to 2,
        // then 3 with b's single grammar.
        adapter.expand(a);
        adapter.collapse(a);
        adapter.expand(b);

        assertEquals(3, adapter.getItemCount());
        assertEquals(3, reported[0]);
        // Row 2 is grammar 3, right under b at row 1, so b's children went in after b and not
        // after a.
        assertEquals(3, adapter.getItems().get(2).getId());
    }

    // A grammar row's level badge takes the named colour, not a neighbour reached by subtracting the level.
    @Test
    public void grammarRowLevelTakesTheLevelColour() {
        ArrayList<BizGrammarBean> items = new ArrayList<>(Arrays.asList(bean("a", 1)));
        GrammarCategoryList.CategoryAdapter adapter = new GrammarCategoryList.CategoryAdapter(items, new HashMap<>(), null, null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        TextView level = holder.itemView.findViewById(R.id.gmrLevel);
        assertEquals(ContextCompat.getColor(parent.getContext(), R.color.color_gmr_n5_titl), level.getCurrentTextColor());
    }
}
