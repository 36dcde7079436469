/*
 * Binds one example of rank 1 into the practice example adapter and checks the colour of its rank
 * badge.
 */
package com.elsatro.jlpt.modules.grammar;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarPracticeExample;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class GrammarPracticeTest {

    // An example's rank badge takes the named colour, not a neighbour reached by subtracting the rank.
    @Test
    public void rankBadgeTakesTheRankColour() {
        UIGrammarPracticeExample example = new UIGrammarPracticeExample();
        example.setJp("jp");
        // Rank 1 is the value whose colour is checked below; the jp text gives the row something
        // to show.
        example.setRank(1);
        // The null second argument isn't needed to create or bind a row.
        GrammarPractice.ExampleAdapter adapter = new GrammarPractice.ExampleAdapter(new ArrayList<>(Arrays.asList(example)), null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        GrammarPractice.ExampleAdapter.ExampleViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);

        // Both colours are resolved through the context the row was inflated in, so rank 1 must
        // give exactly color_white.
        assertEquals(ContextCompat.getColor(parent.getContext(), R.color.color_white), holder.rankView.getCurrentTextColor());
    }
}
