/*
 * Opens two Room databases once, inside the lazily built singleton. News favourites go through
 * NHKDatabase's news DAO, and general favourites through FavableDB's DAO. The Single news calls
 * run on the io scheduler and deliver on the main thread; getFavouriteFlags blocks, saveFavourites
 * writes on the calling thread, and the FavableDB loads come back without schedulers.
 */
package unnamed;

import androidx.room.Room;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.favable.FavableDB;
import com.elsatro.jlpt.data.local.nhk.NHKDatabase;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsRespBean;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsUpdateBean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * The user's favourites: the NHK news kept in NHKDatabase with their favourite flags, and the
 * favourites of the translation screens in FavableDB, all of them or those of one category.
 */
public class FavoriteRepository {

    public static final String NHK_DATABASE_NAME = "nhk.db";
    public static final String FAVABLE_DATABASE_NAME = "favable.db";

    public static volatile FavoriteRepository instance;
    public NHKDatabase newsDatabase;
    public FavableDB favableDatabase;

    public FavoriteRepository() {
        newsDatabase = Room.databaseBuilder(AbstractApp.getInstance(), NHKDatabase.class, NHK_DATABASE_NAME).build();
        favableDatabase = Room.databaseBuilder(AbstractApp.getInstance(), FavableDB.class, FAVABLE_DATABASE_NAME).build();
    }

    /**
     * Double-checked locking as in ExamRepository: the volatile field and the second check inside
     * the lock ensure one instance and one pair of database builds.
     */
    public static FavoriteRepository getInstance() {
        if (instance == null) {
            synchronized (FavoriteRepository.class) {
                if (instance == null) {
                    instance = new FavoriteRepository();
                }
            }
        }
        return instance;
    }

    public Single<List<NHKNewsRespBean>> getFavourites() {
        return newsDatabase.newsDao().getAllNews().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The favourite flag of each stored news, by its id; called off the main thread.
     */
    public HashMap<String, Integer> getFavouriteFlags() {
        HashMap<String, Integer> flags = new HashMap<>();
        // blockingGet waits for the query on the caller's thread; a news id stored twice keeps the
        // flag of the later row in the list.
        for (NHKNewsRespBean news : (List<NHKNewsRespBean>) newsDatabase.newsDao().getAllNews().blockingGet()) {
            flags.put(news.getNewsId(), news.getFavouriteFlag());
        }
        return flags;
    }

    public void saveFavourites(List news) {
        newsDatabase.newsDao().insertAll(news);
    }

    public Single<Integer> getFavoriteState(String newsId) {
        return ((Single<Integer>) newsDatabase.newsDao().queryIntByNewsId(newsId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Integer> updateFavorite(final NHKNewsUpdateBean update) {
        // fromCallable defers the update until subscription, so nothing changes unless the
        // returned Single is subscribed; its value is whatever updateByNewsId returns.
        return Single.fromCallable(() -> newsDatabase.newsDao().updateByNewsId(update.getNewsId(), update.getFavouriteFlag()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returned as the DAO gives it, with no scheduler applied.
     */
    public Single getAllFavorites() {
        return favableDatabase.getFavableDao().loadAll();
    }

    public Single getFavoritesByCategory(int category) {
        return favableDatabase.getFavableDao().loadByCategory(category);
    }
}
