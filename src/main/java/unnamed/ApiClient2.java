/*
 * Forwards each call unchanged to the ApiRepository singleton and returns its Flowable, so
 * threading, errors and subscription belong to the caller and the repository. Many methods are
 * aliases that reach the same repository call under different names. The void point methods return
 * nothing and leave the request to the repository.
 */
package unnamed;

import com.elsatro.jlpt.data.network.model.req.ReqErrorReport;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqConversationBean;
import com.elsatro.jlpt.model.api.common.ReqMonthlyBean;
import com.elsatro.jlpt.model.api.common.ReqPageBean;

import io.reactivex.Flowable;

import java.util.ArrayList;

/**
 * The common services under the names the screens call them by: each hands on to ApiRepository,
 * which calls CommonService on the network scheduler.
 */
public final class ApiClient2 {
    private static final ApiClient2 instance = new ApiClient2();

    private ApiClient2() {
    }

    public static ApiClient2 getInstance() {
        return instance;
    }

    /**
     * Looked up on every call rather than kept in a field, so each request uses whatever
     * ApiRepository.getInstance returns at that moment.
     */
    private static ApiRepository repository() {
        return ApiRepository.getInstance();
    }

    public Flowable getConfig(String name) {
        return repository().getConfig(name);
    }

    /**
     * The same request as getConfig; nothing here is specific to PDFs.
     */
    public Flowable fetchPdfConfig(String name) {
        return repository().getConfig(name);
    }

    public Flowable fetchConfigs(String... names) {
        return repository().getConfigList(names);
    }

    /**
     * The same call as fetchConfigs with the response type spelled out; the names array is passed
     * on as given, even when empty.
     */
    public Flowable<BaseResponse<ArrayList<RespConfigBean>>> fetchConfigGroup(String... names) {
        return repository().getConfigList(names);
    }

    // the first argument is how long the answer may be served from the cache, in milliseconds
    public Flowable getConfigs(String cacheDuration, String... names) {
        return repository().getConfigListWithHeaders(cacheDuration, names);
    }

    /**
     * Typed twin of getConfigs, taking the same cache-duration argument.
     */
    public Flowable<BaseResponse<ArrayList<RespConfigBean>>> fetchRemoteConfig(String cacheDuration, String... names) {
        return repository().getConfigListWithHeaders(cacheDuration, names);
    }

    public Flowable submitContent(String name, String extra) {
        return repository().updateConfigExtra(name, extra);
    }

    public Flowable getUpdate(String name) {
        return repository().getUpdate(name);
    }

    public Flowable getQaList() {
        return repository().getQAList();
    }

    /**
     * Both arrays are handed on as given; nothing here checks that they have the same length.
     */
    public Flowable checkSqlUpdates(int[] versions, String[] dbNames) {
        return repository().getSqlListByName(versions, dbNames);
    }

    public Flowable getPriceList() {
        return repository().getPriceList();
    }

    /**
     * Spends points on the product through costPoint.
     */
    public Flowable exchangeProduct(long productId) {
        return repository().costPoint(productId);
    }

    public Flowable getMonthlyPoints(ReqMonthlyBean month) {
        return repository().getPointListMonthly(month);
    }

    public Flowable fetchPointsFirstPage(ReqPageBean page) {
        return repository().getAddPointList(page);
    }

    /**
     * Reads getCostPoints, a different list from the getAddPointList that fetchPointsFirstPage
     * reads, with the same kind of page request.
     */
    public Flowable fetchPointsNextPage(ReqPageBean page) {
        return repository().getCostPoints(page);
    }

    public Flowable fetchNews() {
        return repository().getNews();
    }

    public Flowable updateErrorReport(ReqErrorReport report) {
        return repository().updateErrorReport(report);
    }

    public Flowable getErrorReports() {
        return repository().getErrorReports();
    }

    public Flowable getErrorReports(String questionId) {
        return repository().getErrorReportsByQuestionId(questionId);
    }

    /**
     * The overloads split by argument type: a String is a question id and a long is a user id; an
     * int argument such as 42 widens to long and lands here.
     */
    public Flowable getErrorReports(long userId) {
        return repository().getErrorReportsByUserId(userId);
    }

    public Flowable submitErrorReport(String contactWay, String questionId, String content) {
        return repository().addErrorReport(contactWay, questionId, content);
    }

    public Flowable getFeedbacks() {
        return repository().getFeedbackListRecently();
    }

    public Flowable submitFeedback(String contactWay, String content) {
        return repository().addFeedBack(contactWay, content);
    }

    public Flowable getNewConversationCount(long userId, long beginId) {
        return repository().getConversationUnreadCount(userId, beginId);
    }

    public Flowable getConversationList(ReqPageBean page) {
        return repository().getConversationList(page);
    }

    public Flowable getConversations() {
        return repository().getConversationListRecently();
    }

    public Flowable sendConversation(ReqConversationBean conversation) {
        return repository().addConversation(conversation);
    }

    public Flowable registerToken(String token) {
        return repository().addPushToken(token);
    }

    /**
     * Sends pushId through the same addPushToken call as registerToken.
     */
    public Flowable syncAccount(String pushId) {
        return repository().addPushToken(pushId);
    }

    // the points for what the user did (register, log in, share): sent with retries, the result shown
    public void sendEvent(int type, int point, String tag) {
        repository().addPointWithDefaultRetry(type, point, tag);
    }

    /**
     * This and the three methods below make the same addPointWithDefaultRetry call as sendEvent;
     * only the names differ.
     */
    public void reportAction(int type, int point, String tag) {
        repository().addPointWithDefaultRetry(type, point, tag);
    }

    public void updateUserInfo(int type, int point, String tag) {
        repository().addPointWithDefaultRetry(type, point, tag);
    }

    public void loadData(int type, int point, String tag) {
        repository().addPointWithDefaultRetry(type, point, tag);
    }

    public void syncRecords(int type, int point, String tag) {
        repository().addPointWithDefaultRetry(type, point, tag);
    }
}
