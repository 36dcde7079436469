package unnamed;

import com.elsatro.jlpt.data.network.custom.CustomService;
import com.elsatro.jlpt.data.network.model.biz.BizPaperCustomBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * The user's own papers on the server (the custom paper tasks): the list of them and handing in a
 * new one, answered on the main thread.
 */
public class PaperRepository extends ApiClient {
    public static volatile PaperRepository instance;

    public final CustomService service = createRetrofit(AccountApi.BASE_URL).create(CustomService.class);

    public static PaperRepository getInstance() {
        if (instance == null) {
            synchronized (PaperRepository.class) {
                if (instance == null) {
                    instance = new PaperRepository();
                }
            }
        }
        return instance;
    }

    public Flowable<BaseResponse<ArrayList<BizPaperCustomBean>>> getCustomPapers() {
        return service.myTaskList().subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    // hands in a new paper: its uploaded files, level, title and password; true in the data once it is taken
    public Flowable<BaseResponse<Boolean>> submitPaper(String contentUrl, String answerUrl, String nType, String title, String password, String coverUrl) {
        return service.submitTaskListening(contentUrl, answerUrl, nType, title, password, coverUrl)
                .subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }
}
