/*
 * Wraps the calls of CommonService as RxJava Flowables, each running its request on a background
 * scheduler and delivering the result on a chosen thread, most often the Android main thread. One
 * process-wide instance, built lazily by getInstance, holds two CommonService proxies made from
 * ApiClient's Retrofit factories: a plain one and one with a three-second timeout, which only
 * getUpdate uses. Several methods fill request beans with the current user id from App before
 * sending. Point awards either return a Flowable for the caller to subscribe to, or are subscribed
 * here with a retry loop that shows the outcome as a toast.
 */
package unnamed;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.CommonService;
import com.elsatro.jlpt.data.network.model.req.ReqErrorReport;
import com.elsatro.jlpt.data.network.model.req.ReqFeedBackBean;
import com.elsatro.jlpt.data.network.model.req.ReqPushTokenBean;
import com.elsatro.jlpt.data.network.model.resp.RespPointBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqConversationBean;
import com.elsatro.jlpt.model.api.common.ReqMonthlyBean;
import com.elsatro.jlpt.model.api.common.ReqPageBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.elsatro.jlpt.R;

public class ApiRepository extends ApiClient {

    /**
     * volatile is needed for the double-checked locking in getInstance; without it another thread
     * could see a reference to a repository whose constructor has not finished.
     */
    public static volatile ApiRepository instance;

    public static ApiRepository getInstance() {
        // The outer null check skips the lock once the instance exists; the inner check, made
        // while holding the lock, stops two threads that both saw null from each building a
        // repository.
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) {
                    instance = new ApiRepository();
                }
            }
        }
        return instance;
    }

    public CommonService commonService;
    public CommonService commonServiceWithTimeout;

    /**
     * The constructor is public, so code can still create repositories besides the one held in
     * instance, each with its own pair of proxies.
     */
    public ApiRepository() {
        super();
        // Both proxies use the same value from StringDecoder.decode; the second is built through
        // createRetrofitWithTimeout with a three-second limit.
        commonService = createRetrofit(StringDecoder.decode("", "")).create(CommonService.class);
        commonServiceWithTimeout = createRetrofitWithTimeout(StringDecoder.decode("", ""), 3L, TimeUnit.SECONDS).create(CommonService.class);
    }

    /**
     * The request runs on getNetworkScheduler and the result arrives on the main thread, so
     * subscribers can update views directly.
     */
    public Flowable getConfig(String name) {
        return commonService.getConfig(name)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike getConfig, the result is observed on Schedulers.single(), so a subscriber must switch
     * to the main thread before touching views; the varargs names reach the service as one array.
     */
    public Flowable getConfigList(String... names) {
        return commonService.getConfigList(names)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Same threading as getConfigList; the token is handed to the service along with the names,
     * and how it is sent is set by CommonService.
     */
    public Flowable getConfigListWithHeaders(String token, String... names) {
        return commonService.getConfigListWithHeaders(token, names)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    public Flowable updateConfigExtra(String key, String value) {
        return commonService.updateConfigExtra(key, value)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The only call that goes through the timeout proxy, so an update check is bounded by the
     * three-second limit given to its Retrofit.
     */
    public Flowable getUpdate(String name) {
        return commonServiceWithTimeout.getUpdate(name)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getQAList() {
        return commonService.getQAList()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observed on the computation scheduler, so subscribers can process the returned data off the
     * main thread; types and names are passed through as given, with no check that their lengths
     * match.
     */
    public Flowable getSqlListByName(int[] types, String[] names) {
        return commonService.getSqlListByName(types, names)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.computation());
    }

    /**
     * Subscribes on Schedulers.io() rather than getNetworkScheduler, and also sends the app
     * version read through AppVersionInfo from the App instance.
     */
    public Flowable getExchangeList() {
        return commonService.getExchangeList(StringDecoder.decode("", ""), AppVersionInfo.getVersion(App.getInstance2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getPriceList() {
        return commonService.getPriceList(StringDecoder.decode("", ""), AppVersionInfo.getVersion(App.getInstance2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observed on Schedulers.io(), so subscriber callbacks run on a background thread, not the
     * main thread.
     */
    public Flowable getPointListMonthly(ReqMonthlyBean reqBean) {
        return commonService.getPointListMonthly(StringDecoder.decode("", ""), reqBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.io());
    }

    public Flowable getAds() {
        return commonService.getAds()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getNews() {
        return commonService.getNews()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable updateErrorReport(ReqErrorReport bean) {
        return commonService.updateErrorReport(bean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getErrorReports() {
        return commonService.getErrorReports()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getErrorReportsByQuestionId(String queationId) {
        return commonService.getErrorReportsByQuestionId(queationId)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getErrorReportsByUserId(long userId) {
        return commonService.getErrorReportsByUserId(userId)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getErrorReportWords() {
        return commonService.getErrorReportWords()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getErrorReportTime() {
        return commonService.getErrorReportTime()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getErrorReportMore() {
        return commonService.getErrorReportMore()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The contractWay argument is stored as the contact way, and the user id is read when this
     * method runs, so a user change between building and subscribing the Flowable is not seen.
     */
    public Flowable addErrorReport(String contractWay, String questionId, String content) {
        ReqErrorReport reqBean = new ReqErrorReport();
        reqBean.setContactWay(contractWay);
        reqBean.setErrorContent(content);
        reqBean.setQuestionId(questionId);
        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
        return commonService.addErrorReport(reqBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getFeedbackListRecently() {
        return commonService.getFeedbackListRecently()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Built like addErrorReport: contact way, content and the current user id are fixed into the
     * bean at call time.
     */
    public Flowable addFeedBack(String contractWay, String content) {
        ReqFeedBackBean reqBean = new ReqFeedBackBean();
        reqBean.setContactWay(contractWay);
        reqBean.setFeedbackContent(content);
        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
        return commonService.addFeedBack(reqBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getConversationUnreadCount(long userId, long conversionStart) {
        return commonService.getConversationUnreadCount(userId, conversionStart)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getConversationList(ReqPageBean bean) {
        return commonService.getConversationList(StringDecoder.decode("", ""), bean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getConversationListRecently() {
        return commonService.getConversationListRecently()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable addConversation(ReqConversationBean reqConversationBean) {
        return commonService.addConversation(StringDecoder.decode("", ""), reqConversationBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observed on Schedulers.single(), so a subscriber's callbacks run off the main thread.
     */
    public Flowable addPushToken(String token) {
        ReqPushTokenBean reqBean = new ReqPushTokenBean();
        reqBean.setPushToken(token);
        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
        return commonService.addPushToken(reqBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    public Flowable addSqlBeans(List beans) {
        return commonService.addSqlBean(StringDecoder.decode("", ""), beans)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getAddPointList(ReqPageBean bean) {
        return commonService.getAddPointList(StringDecoder.decode("", ""), bean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Allows three attempts. The sign is FileUtils.hash of the current date string reversed and
     * followed by the user id, so a date "ABC" and user 42 hash the text "CBA42"; it is computed
     * once and reused on every retry.
     */
    public void addPointWithDefaultRetry(int type, int point, String tag) {
        addPointWithRetry(type, point, tag, 3, FileUtils.hash(new StringBuffer(TimeHelper.getInstance().getCurrentDate()).reverse().append(App.getInstance2().getUserInfo().getUserId()).toString()));
    }

    /**
     * Each attempt subscribes at once and keeps its subscription in a CompositeDisposable local to
     * that call; nothing is returned, and with retrys at zero or below no request is sent.
     */
    public void addPointWithRetry(int type, int point, String tag, int retrys, String sign) {
        if (retrys > 0) {
            CompositeDisposable disposable = new CompositeDisposable();
            disposable.add(
                    commonService.addPoint(App.getInstance2().getUserInfo().getUserId(), point, tag, sign, type)
                            .subscribeOn(Schedulers.single())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseResponse<RespPointBean>>() {
                                @Override
                                public void accept(BaseResponse<RespPointBean> respPointBeanBaseResponse) {
                                    // Code 0 counts as success; a success with no data shows
                                    // nothing, while any other code shows the server's message.
                                    if (respPointBeanBaseResponse.getCode() == 0) {
                                        if (respPointBeanBaseResponse.getData() != null) {
                                            // The add_point_success string is formatted with the
                                            // reason first and the point count second.
                                            ToastManager.getInstance().show(String.format(App.getInstance2().getString(R.string.add_point_success), respPointBeanBaseResponse.getData().getReason(), respPointBeanBaseResponse.getData().getPoint()));
                                        }
                                    } else {
                                        ToastManager.getInstance().show(respPointBeanBaseResponse.getMsg());
                                    }
                                }
                            }, new ErrorConsumer() {
                                @Override
                                public void onError(Throwable throwable) {
                                    // ErrorConsumer's own handling runs on every failed attempt,
                                    // before the retry decision.
                                    super.onError(throwable);
                                    // retrys counts the attempts left: starting at 3 the calls run
                                    // with 3, 2 and 1, and only a failure of the last one shows
                                    // the error message, while earlier failures start a new
                                    // request with one fewer.
                                    if (retrys == 1) {
                                        ToastManager.getInstance().show(throwable.getMessage());
                                    } else {
                                        addPointWithRetry(type, point, tag, retrys - 1, sign);
                                    }

                                }
                            })
            );
        }
    }

    /**
     * A single attempt with the same date-and-user sign as addPointWithDefaultRetry, but the
     * caller subscribes and handles both the response and any error.
     */
    public Flowable addPointOnce(int type, int point, String tag) {
        return commonService.addPoint(App.getInstance2().getUserInfo().getUserId(), point, tag, FileUtils.hash(new StringBuffer(TimeHelper.getInstance().getCurrentDate()).reverse().append(App.getInstance2().getUserInfo().getUserId()).toString()), type)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the amount comes from the caller; the user id is read from App when this method runs.
     */
    public Flowable costPoint(long point) {
        return commonService.costPoint(App.getInstance2().getUserInfo().getUserId(), point)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable getCostPoints(ReqPageBean bean) {
        return commonService.getCostPointList(StringDecoder.decode("", ""), bean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
