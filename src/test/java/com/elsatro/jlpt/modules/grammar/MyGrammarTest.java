/*
 * Binds one saved grammar of level 1 into the saved-grammar adapter and checks the colour of its
 * level badge.
 */
package com.elsatro.jlpt.modules.grammar;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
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
public class MyGrammarTest {

    // A saved grammar's level badge takes the named colour, not a neighbour reached by subtracting the level.
    @Test
    public void levelBadgeTakesTheLevelColour() {
        UIGrammarBean bean = new UIGrammarBean();
        bean.setLevel(1);
        // The null second argument isn't needed to create or bind a row.
        MyGrammar.GrammarAdapter adapter = new MyGrammar.GrammarAdapter(new ArrayList<>(Arrays.asList(bean)), null);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // onCreateViewHolder returns a wider holder type, so the cast is needed to reach
        // levelView; it holds for view type 0.
        MyGrammar.GrammarAdapter.GrammarViewHolder holder = (MyGrammar.GrammarAdapter.GrammarViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);

        // Both colours are resolved through the same context, so level 1 must give exactly
        // color_w01.
        assertEquals(ContextCompat.getColor(parent.getContext(), R.color.color_w01), holder.levelView.getCurrentTextColor());
    }
}
