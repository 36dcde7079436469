package unnamed;

import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsCheckRespBean;
import com.elsatro.jlpt.data.network.NHKService;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The manager's NHK news check (NHKCheckerListActivity): the list of news waiting for a check, and
 * showing or hiding one news item. The server's address is a setting (the first commit hides it);
 * it points at this machine unless -Djlpt.api.url names another. Results arrive off the main thread.
 */
public class NewsService extends ApiClient {
    public static final String BASE_URL = System.getProperty("jlpt.api.url", "http://127.0.0.1/");
    public static volatile NewsService instance;
    public final NHKService service = createRetrofit(BASE_URL).create(NHKService.class);

    public static NewsService getInstance() {
        if (instance == null) {
            synchronized (NewsService.class) {
                if (instance == null) {
                    instance = new NewsService();
                }
            }
        }
        return instance;
    }

    public Flowable<BaseResponse<List<NHKNewsCheckRespBean>>> fetchNewsList() {
        return service.getNewsEasyCheckList().subscribeOn(getNetworkScheduler());
    }

    // the data is the number of news rows changed
    public Flowable<BaseResponse<Long>> updateDisplayFlag(String newsId, int displayFlag) {
        return service.checkUpdate(newsId, displayFlag).subscribeOn(getNetworkScheduler());
    }
}
