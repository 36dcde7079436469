package unnamed;

import static org.junit.Assert.assertEquals;

import com.elsatro.favable.model.FavableBean;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ExamApp.class)
public class FavoritesViewModelTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        FavoriteRepository.instance = null;
    }

    // Another category is chosen while the first one's favourites still load; that load ends last.
    @Test
    public void theCategoryChosenLastIsTheOneListed() {
        FavableBean zh = new FavableBean("title", "訳文", "f1", ConvertMode.TO_ZH.ordinal(), 1);
        FavableBean ja = new FavableBean("title", "和文", "f2", ConvertMode.TO_JA.ordinal(), 1);
        FavoriteRepository.instance = new FavoriteRepository() {
            @Override
            public Single getAllFavorites() {
                return Single.just(Arrays.asList(zh, ja));
            }

            @Override
            public Single getFavoritesByCategory(int category) {
                return Single.just(Collections.singletonList(zh));
            }
        };
        List<Runnable> queries = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(queries::add));
        FavoritesViewModel vm = new FavoritesViewModel();
        vm.category.setValue(ConvertMode.TO_ZH);
        vm.category.setValue(ConvertMode.TO_NONE);

        for (int i = queries.size() - 1; i >= 0; i--) {
            queries.get(i).run();
            ShadowLooper.idleMainLooper();
        }

        assertEquals(4, vm.results.size());
        assertEquals(Boolean.FALSE, vm.loading.getValue());
    }
}
