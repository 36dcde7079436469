/*
 * Serves NHK news details. It reads the local table first and goes to the server only when nothing
 * is stored there, saving what the server sends.
 */
package unnamed;

import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsDetailRespBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The NHK news texts: a news read before comes from NHKDatabase, any other from the server and is
 * kept there for the next time. Disabling a news' reading record forgets the kept copy.
 */
public class NewsRepository {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out an instance that is
     * only partly built.
     */
    public static volatile NewsRepository instance;

    public static NewsRepository getInstance() {
        if (instance == null) {
            synchronized (NewsRepository.class) {
                if (instance == null) {
                    instance = new NewsRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The detail table is reached through FavoriteRepository's database.
     */
    public final NewsDetailDao getDao() {
        return FavoriteRepository.getInstance().newsDatabase.newsDetailDao();
    }

    /**
     * When the stored list is empty, the detail is fetched; otherwise its first row is emitted.
     * Both the query and the fetch run on the io scheduler, and the result is delivered on the
     * main thread.
     */
    public Flowable<NHKNewsDetailRespBean> getNewsDetail(final String newsId) {
        return getDao().queryById(newsId).toFlowable()
                .flatMap((List<NHKNewsDetailRespBean> stored) -> stored.isEmpty()
                        ? fetchNewsDetail(newsId) : Flowable.just(stored.get(0)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public final Flowable<NHKNewsDetailRespBean> fetchNewsDetail(String newsId) {
        return NhkNewsService.getInstance().service.getNewsEasyDetail(newsId)
                .map((BaseResponse<NHKNewsDetailRespBean> response) -> {
                    // A non-zero code or null data becomes an error carrying the server's message,
                    // and nothing is stored.
                    if (response.getCode() != 0 || response.getData() == null) {
                        throw new IllegalStateException(response.getMsg());
                    }
                    getDao().insert(response.getData());
                    return response.getData();
                });
    }

    /**
     * Deletes the stored copy on the io scheduler without waiting for it. The next getNewsDetail
     * for that id then goes back to the server.
     */
    public void disableReadingRecord(final String newsId) {
        Completable.fromAction(() -> getDao().deleteById(newsId))
                .subscribeOn(Schedulers.io()).subscribe(() -> { }, new ErrorConsumer());
    }
}
