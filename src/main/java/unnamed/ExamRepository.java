/*
 * Sends exam-code requests through an ExamService made once per instance from BASE_URL. Every
 * request starts from newRequest, and the callers add question ids or a name. The list, lookup and
 * status calls subscribe on the network scheduler and deliver on the Android main thread, while
 * both submit calls return the service stream as it is.
 */
package unnamed;

import com.elsatro.jlpt.data.network.ExamService;
import com.elsatro.jlpt.data.network.model.req.ReqExamCodeBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The exam codes of the web exam: a set of questions is sent as a new code or onto an existing
 * one, the user's codes are listed, a code is looked up, and a code's status is changed (4 when
 * the user withdraws it).
 */
public class ExamRepository extends ApiClient {
    /**
     * Read once when the class loads; without the jlpt.api.url system property the client points
     * at the loopback default.
     */
    public static final String BASE_URL = System.getProperty("jlpt.api.url", "http://127.0.0.1/");
    public static final String CONTENT_TYPE = "application/json";
    public static volatile ExamRepository instance;
    public ExamService service = createRetrofit(BASE_URL).create(ExamService.class);

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to other threads, and the second null check keeps two racing callers from building two.
     */
    public static ExamRepository getInstance() {
        if (instance == null) {
            synchronized (ExamRepository.class) {
                if (instance == null) {
                    instance = new ExamRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The user id is read from PreferenceStore on every call, so each request carries the id
     * stored at that moment.
     */
    public ReqExamCodeBean newRequest(long id, int status) {
        ReqExamCodeBean bean = new ReqExamCodeBean();
        bean.setUserId(PreferenceStore.getInstance().getUserId());
        bean.setId(id);
        bean.setStatus(status);
        return bean;
    }

    public Flowable submitExam(long id, int status, String questionIds) {
        ReqExamCodeBean bean = newRequest(id, status);
        bean.setQuestionIds(questionIds);
        return service.refreshExamCode(CONTENT_TYPE, bean);
    }

    /**
     * No subscribeOn or observeOn is applied here or in submitExam, so the caller picks the
     * threads.
     */
    public Flowable submitExamAnswers(String questionIds, String name) {
        ReqExamCodeBean bean = newRequest(0, 0);
        bean.setQuestionIds(questionIds);
        bean.setName(name);
        return service.generateExamCode(CONTENT_TYPE, bean);
    }

    public Flowable getExamCodes() {
        return service.queryExamCodeList(CONTENT_TYPE, newRequest(0, 0))
                .subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable fetchByCode(long code) {
        return service.queryExamCode(newRequest(code, 0))
                .subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable updateExamCodeStatus(long id, int status) {
        return service.refreshExamCode(CONTENT_TYPE, newRequest(id, status))
                .subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike updateExamCodeStatus, results are not moved to the main thread, so the subscriber
     * must not touch views directly.
     */
    public Flowable updateUserAction(long id, int status) {
        return service.refreshExamCode(CONTENT_TYPE, newRequest(id, status)).subscribeOn(getNetworkScheduler());
    }
}
