package unnamed;

import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsRespBean;
import com.elsatro.jlpt.data.network.NHKService;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The NHK news server (NHKService). Its address is a setting (the first commit hides it); it
 * points at this machine unless -Djlpt.api.url names another. Results arrive off the main thread.
 */
public class NhkNewsService extends ApiClient {
    public static final String BASE_URL = System.getProperty("jlpt.api.url", "http://127.0.0.1/");
    public static volatile NhkNewsService instance;
    public final NHKService service = createRetrofit(BASE_URL).create(NHKService.class);

    public static NhkNewsService getInstance() {
        if (instance == null) {
            synchronized (NhkNewsService.class) {
                if (instance == null) {
                    instance = new NhkNewsService();
                }
            }
        }
        return instance;
    }

    public Flowable<BaseResponse<List<NHKNewsRespBean>>> fetchNewsList() {
        return service.getNewsEasyList().subscribeOn(getNetworkScheduler());
    }
}
