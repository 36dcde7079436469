package com.elsatro.jlpt.modules.nhk;

import static org.junit.Assert.assertEquals;

import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsRespBean;
import com.elsatro.jlpt.utils.ExamApp;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.FavoriteRepository;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class NHKFavouriteListActivityTest {

    // The last favourite is removed in the detail screen: back on the list, it is gone from it.
    // (NHKDatabase's hidden schema can't be opened here, so the favourites come from this list; the
    // screen isn't made visible, as GaijiTextView's hidden ruby patterns stop every row it binds.)
    @Test
    public void theLastFavouriteRemovedLeavesTheList() {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        List<NHKNewsRespBean> favourites = new ArrayList<>();
        NHKNewsRespBean news = new NHKNewsRespBean("k10014");
        news.setTitleRuby("猫が来た");
        favourites.add(news);
        FavoriteRepository.instance = new FavoriteRepository() {
            @Override
            public Single<List<NHKNewsRespBean>> getFavourites() {
                return Single.just(new ArrayList<>(favourites));
            }
        };
        ActivityController<NHKFavouriteListActivity> list = Robolectric.buildActivity(NHKFavouriteListActivity.class).create().start().resume();
        assertEquals(1, list.get().adapter.getDataCount());

        list.get().needsRefresh = true;
        list.pause().stop();
        favourites.clear();
        list.restart().resume();
        assertEquals(0, list.get().adapter.getDataCount());
        FavoriteRepository.instance = null;
    }
}
