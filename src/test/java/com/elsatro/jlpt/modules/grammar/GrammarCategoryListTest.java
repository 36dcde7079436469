package com.elsatro.jlpt.modules.grammar;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.grammar.BizGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.GrammarBean;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PracticeRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = GrammarCategoryListTest.PlainApp.class)
public class GrammarCategoryListTest {
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        DatabaseUtils.instance = null;
        ArrayList<GrammarBean> grammars = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            GrammarBean grammar = new GrammarBean(id);
            grammar.setGrammar("g" + id);
            grammar.setLevel(2);
            grammar.setFirstChar(id < 3 ? "a" : "b");
            grammars.add(grammar);
        }
        DatabaseUtils.getInstance().updateGrammars(grammars);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    // A category opens to its grammars, each with the status that practising it left (6: finished).
    @Test
    public void categoryOpensToItsGrammarsWithTheirPracticeStatus() {
        for (int i = 0; i < 7; i++) {
            PracticeRepository.getInstance().recordAnswer(PracticeRepository.DEFAULT_SOURCE, "1", 1);
        }
        PracticeRepository.getInstance().recordAnswer(PracticeRepository.DEFAULT_SOURCE, "2", 0);
        GrammarCategoryList list = Robolectric.buildActivity(GrammarCategoryList.class).setup().get();
        GrammarCategoryList.CategoryAdapter adapter =
                (GrammarCategoryList.CategoryAdapter) ((RecyclerView) list.findViewById(R.id.gCatRecyclerView)).getAdapter();
        assertEquals(2, adapter.getItems().size());

        adapter.expand(adapter.getItems().get(0));
        ArrayList<BizGrammarBean> rows = adapter.getItems();
        assertEquals(4, rows.size());
        assertEquals(1, rows.get(1).getId());
        assertEquals(6, rows.get(1).getStatus());
        assertEquals(0, rows.get(2).getStatus());
    }
}
