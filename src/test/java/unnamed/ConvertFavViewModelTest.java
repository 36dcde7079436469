/*
 * Checks how ConvertFavViewModel and FavoritesViewModel turn stored favourites into listed
 * messages. The pure conversion keeps only beans whose last value is 1 and sends an unknown mode
 * number to TO_NONE. The other two tests swap in a repository singleton and route io work into a
 * list, so each query runs only when the test calls it. By running the queries newest first, they
 * show that a result for an earlier choice cannot overwrite the list for the latest one.
 */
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
@Config(application = ExamApp.class)
public class ConvertFavViewModelTest {

    @After
    public void tearDown() {
        // Both the io scheduler hook and the repository singleton are static, so they are reset
        // after each test to keep them from leaking into other tests.
        RxJavaPlugins.reset();
        FavoriteRepository.instance = null;
    }

    @Test
    public void favouritesListedAreTheMarkedOnesUnderTheirCategorysMode() {
        FavableBean kept = new FavableBean("title", "訳文", "f1", ConvertMode.TO_ZH.ordinal(), 1);
        // The last argument is 0 here and 1 on the other beans, and this is the only bean dropped
        // from the result.
        FavableBean removed = new FavableBean("title", "消した", "f2", ConvertMode.TO_JA.ordinal(), 0);
        FavableBean unknown = new FavableBean("title", "不明", "f3", 99, 1);

        List<ChatMessage> messages = ConvertFavViewModel.toMessages(Arrays.asList(kept, removed, unknown));

        assertEquals(2, messages.size());
        assertEquals("f1", messages.get(0).getId());
        assertEquals(ConvertMode.TO_ZH, messages.get(0).getMode());
        assertEquals("訳文", messages.get(0).getText());
        assertEquals(true, messages.get(0).isFavorable());
        // The bean with mode number 99 is kept but listed under TO_NONE, since 99 matches no
        // ConvertMode.
        assertEquals(ConvertMode.TO_NONE, messages.get(1).getMode());
    }

    // The mode is switched twice quickly and the first mode's query ends last.
    @Test
    public void onlyTheLastChosenModesFavouritesAreListed() {
        List<Runnable> queries = heldQueriesOverAChineseAndAJapaneseFavourite();
        ConvertFavViewModel vm = new ConvertFavViewModel();
        // Each mode change queues one io query, so index 0 holds the TO_NONE query and index 1 the
        // TO_ZH query.
        vm.mode.setValue(ConvertMode.TO_NONE);
        vm.mode.setValue(ConvertMode.TO_ZH);

        // The TO_ZH query runs first and the TO_NONE query last; the single f1 item shows the late
        // result for the earlier mode was not listed.
        queries.get(1).run();
        ShadowLooper.idleMainLooper();
        queries.get(0).run();
        ShadowLooper.idleMainLooper();

        assertEquals(1, vm.items.size());
        assertEquals("f1", ((ChatMessage) vm.items.get(0)).getId());
        // Loading must end up false even though a stale result arrived after the current one.
        assertEquals(Boolean.FALSE, vm.loading.getValue());
    }

    // FavoritesViewModel: another category is chosen while the first one's favourites still load; that load ends last.
    @Test
    public void theCategoryChosenLastIsTheOneListed() {
        List<Runnable> queries = heldQueriesOverAChineseAndAJapaneseFavourite();
        FavoritesViewModel vm = new FavoritesViewModel();
        vm.category.setValue(ConvertMode.TO_ZH);
        vm.category.setValue(ConvertMode.TO_NONE);

        // Going from the last index down runs the TO_NONE query before the TO_ZH query, so the
        // first category's load finishes last.
        for (int i = queries.size() - 1; i >= 0; i--) {
            queries.get(i).run();
            ShadowLooper.idleMainLooper();
        }

        // The count of 4 and the false loading flag are what the test takes as the TO_NONE
        // category's final state.
        assertEquals(4, vm.results.size());
        assertEquals(Boolean.FALSE, vm.loading.getValue());
    }

    // The favourites are a Chinese one (f1, also the only one of any category) and a Japanese one (f2);
    // the io queries wait in the list returned until the test runs them.
    private static List<Runnable> heldQueriesOverAChineseAndAJapaneseFavourite() {
        FavableBean zh = new FavableBean("title", "訳文", "f1", ConvertMode.TO_ZH.ordinal(), 1);
        FavableBean ja = new FavableBean("title", "和文", "f2", ConvertMode.TO_JA.ordinal(), 1);
        // The fake repository returns both beans for all favourites and only the Chinese bean for
        // any category query, whatever category number is asked for.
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
        // Each task handed to the io scheduler is only added to the list, so nothing runs until
        // the test calls run on it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(queries::add));
        return queries;
    }
}
