/*
 * Singleton gateway that turns per-category record lists into calls on a UserBizService proxy and
 * wraps each call in an RxJava Flowable with fixed threading. Upload methods wrap the caller's
 * list in a one-item Flowable and map it into a ReqBaseBean holding the current user id and the
 * list serialized by JsonUtils. They then flatMap that bean into the matching add call together
 * with the caller's time. Fetch methods hand a ReqPageUpdateTimeBean straight to the matching get
 * call. Every pipeline subscribes on the ApiClient network scheduler; the record sync calls
 * deliver on RxJava's single shared thread, while the user config, sign, QR and JLPT calls deliver
 * on the Android main thread.
 */
package unnamed;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.UserBizService;
import com.elsatro.jlpt.data.network.model.req.ReqBaseBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqPageUpdateTimeBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on ApiClient for createRetrofit and getNetworkScheduler; every method below routes its
 * subscription through that scheduler.
 */
public class UserApiRepository extends ApiClient {

    /**
     * Lazily created shared repository; volatile makes the unlocked read in getInstance see a
     * fully constructed object on any thread.
     */
    public static volatile UserApiRepository instance;
    /**
     * Built once per repository at construction from whatever createRetrofit returns for the
     * StringDecoder-supplied argument; Retrofit's create turns the UserBizService interface into a
     * proxy implementing its declared endpoints, and all methods below share this one proxy.
     */
    public UserBizService service = createRetrofit(StringDecoder.decode("", "")).create(UserBizService.class);

    /**
     * Double-checked locking: the outer null test skips the monitor once an instance exists, and
     * the inner test stops two threads that both saw null from each building a repository, so this
     * method creates at most one.
     */
    public static UserApiRepository getInstance() {
        if (instance == null) {
            synchronized (UserApiRepository.class) {
                if (instance == null) {
                    instance = new UserApiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Static accessor for a given repository's proxy that bypasses getInstance; a null repository
     * ends in a NullPointerException on the field read.
     */
    public static UserBizService getService(UserApiRepository repository) {
        return repository.service;
    }

    /**
     * Only the list reference is taken at call time; building the bean, reading the user id and
     * serializing all happen per subscription, on the network scheduler, because subscribeOn moves
     * the synchronous emission of just there. A null list fails at once with NullPointerException
     * from Flowable.just; an empty list is not filtered and still produces one addAnalysis call.
     * Each new subscription repeats the whole chain and calls addAnalysis again.
     */
    public Flowable uploadAnalysis(ArrayList analysisList, final long time) {
        return Flowable.just(analysisList)
                .map(new Function<ArrayList, ReqBaseBean>() {

                    // The user id is read when the item passes through, so a login change between
                    // calling uploadAnalysis and subscribing is picked up; any exception thrown
                    // here, from getUserInfo or from toJson, reaches the subscriber as onError
                    // instead of the caller.
                    public ReqBaseBean apply(ArrayList list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        // The list is not split: all entries go out as one serialized string in a
                        // single call.
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    // Raw Function, so the item arrives as Object and is cast back; the cast holds
                    // because the map above emits only ReqBaseBean. The publisher that addAnalysis
                    // returns is flattened, so its responses become the items of the returned
                    // Flowable.
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // time is the caller's value captured as a final parameter and sent
                        // unchanged; uploadAnalysis(list, 42) ends in addAnalysis(userId, 42,
                        // json).
                        return UserApiRepository.this.service.addAnalysis(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * getAnalysis is invoked as soon as this method runs, with the StringDecoder value and the
     * caller's paging bean passed through untouched; only subscription and delivery are scheduled,
     * and results arrive on RxJava's single shared thread rather than the main thread.
     */
    public Flowable fetchAnalysis(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getAnalysis(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Same two-step chain as uploadAnalysis but accepts any List and posts through addDately;
     * responses arrive on the single shared thread, so a subscriber that updates views has to
     * switch to the main thread itself.
     */
    public Flowable uploadDately(List datelyList, final long time) {
        return Flowable.just(datelyList)
                .map(new Function<List, ReqBaseBean>() {

                    public ReqBaseBean apply(List list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        // Runs on the network scheduler thread, so the user info is read off the
                        // main thread.
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // No retry or fallback is attached; a failed addDately call ends the
                        // returned Flowable with onError.
                        return UserApiRepository.this.service.addDately(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * The paging bean is not checked here; a null value goes straight to getDately.
     */
    public Flowable fetchDately(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getDately(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * ArrayList-typed variant posting through addExercise; a caller whose static type is a plain
     * List has to copy it into an ArrayList first.
     */
    public Flowable uploadExercise(ArrayList exerciseList, final long time) {
        return Flowable.just(exerciseList)
                .map(new Function<ArrayList, ReqBaseBean>() {

                    public ReqBaseBean apply(ArrayList list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        // Because just holds the caller's list itself, edits made before
                        // subscription are included, while edits after this serialization leave
                        // the request unchanged.
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // One request per subscription, carrying the id and data built in map plus
                        // the captured time.
                        return UserApiRepository.this.service.addExercise(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded as given; delivery on the single shared thread.
     */
    public Flowable fetchExercise(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getExercise(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * List-typed variant posting through addFavable with the same map then flatMap order; the bean
     * must exist before the flatMap can read its id and data.
     */
    public Flowable uploadFavable(List favableList, final long time) {
        return Flowable.just(favableList)
                .map(new Function<List, ReqBaseBean>() {

                    public ReqBaseBean apply(List list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // Values come only from the bean the map built, never from the App
                        // singleton again, so id and data stay consistent within one request.
                        return UserApiRepository.this.service.addFavable(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * getFavable is called with the StringDecoder value first and the paging bean second, matching
     * every other fetch here.
     */
    public Flowable fetchFavable(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getFavable(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * ArrayList-typed variant posting through addGrammar; a null list fails during this call,
     * before any subscription.
     */
    public Flowable uploadGrammar(ArrayList grammarList, final long time) {
        return Flowable.just(grammarList)
                .map(new Function<ArrayList, ReqBaseBean>() {

                    public ReqBaseBean apply(ArrayList list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        // Serialization happens on the network scheduler, so a large grammar list
                        // does not occupy the caller's thread.
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // The flattened addGrammar responses are observed on Schedulers.single,
                        // which delivers them one at a time in order.
                        return UserApiRepository.this.service.addGrammar(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getGrammar.
     */
    public Flowable fetchGrammar(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getGrammar(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * ArrayList-typed variant posting through addListenRecord; uploadListenRecord(list, 7) ends in
     * addListenRecord(userId, 7, json).
     */
    public Flowable uploadListenRecord(ArrayList listenRecordList, final long time) {
        return Flowable.just(listenRecordList)
                .map(new Function<ArrayList, ReqBaseBean>() {

                    public ReqBaseBean apply(ArrayList list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // Errors from addListenRecord propagate unchanged to the subscriber.
                        return UserApiRepository.this.service.addListenRecord(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * getListenRecord is invoked eagerly when this method runs; only scheduling waits for
     * subscription.
     */
    public Flowable fetchListenRecord(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getListenRecord(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * List-typed variant posting through addMark with the same per-subscription user id lookup.
     */
    public Flowable uploadMark(List markList, final long time) {
        return Flowable.just(markList)
                .map(new Function<List, ReqBaseBean>() {

                    public ReqBaseBean apply(List list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // The captured time goes out as given; this method does not validate it,
                        // so 0 or negative values are sent too.
                        return UserApiRepository.this.service.addMark(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getMark.
     */
    public Flowable fetchMark(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getMark(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * List-typed variant posting through addNotable; an empty list still produces one call.
     */
    public Flowable uploadNotable(List notableList, final long time) {
        return Flowable.just(notableList)
                .map(new Function<List, ReqBaseBean>() {

                    public ReqBaseBean apply(List list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // Response items come from the flattened addNotable publisher, not from
                        // the bean.
                        return UserApiRepository.this.service.addNotable(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getNotable.
     */
    public Flowable fetchNotable(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getNotable(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Unlike the other uploads, there is no map step: the list object goes directly to
     * addStatisticSelection with the StringDecoder value, without user id lookup, JsonUtils
     * serialization or a time argument, and addStatisticSelection is invoked when this method
     * runs.
     */
    public Flowable uploadStatisticSelection(List list) {
        return service.addStatisticSelection(StringDecoder.decode("", ""), list)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * ArrayList-typed variant posting through addRecite; a second subscription sends a second
     * request.
     */
    public Flowable uploadRecite(ArrayList reciteList, final long time) {
        return Flowable.just(reciteList)
                .map(new Function<ArrayList, ReqBaseBean>() {

                    public ReqBaseBean apply(ArrayList list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // The cast and the addRecite call run on the network scheduler, as all
                        // upstream work does here.
                        return UserApiRepository.this.service.addRecite(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getRecite.
     */
    public Flowable fetchRecite(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getRecite(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * List-typed variant posting through addRemember with the standard map then flatMap chain.
     */
    public Flowable uploadRemember(List rememberList, final long time) {
        return Flowable.just(rememberList)
                .map(new Function<List, ReqBaseBean>() {

                    public ReqBaseBean apply(List list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // Id, captured time and serialized data go to addRemember in that order,
                        // the same order every add call here uses.
                        return UserApiRepository.this.service.addRemember(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getRemember.
     */
    public Flowable fetchRemember(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getRemember(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * ArrayList-typed variant posting through addSentence.
     */
    public Flowable uploadSentence(ArrayList sentenceList, final long time) {
        return Flowable.just(sentenceList)
                .map(new Function<ArrayList, ReqBaseBean>() {

                    public ReqBaseBean apply(ArrayList list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // A failure in addSentence ends the stream; nothing here resubscribes.
                        return UserApiRepository.this.service.addSentence(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getSentence.
     */
    public Flowable fetchSentence(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getSentence(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * ArrayList-typed variant posting through addTest.
     */
    public Flowable uploadTest(ArrayList testList, final long time) {
        return Flowable.just(testList)
                .map(new Function<ArrayList, ReqBaseBean>() {

                    public ReqBaseBean apply(ArrayList list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // addTest receives the same three values as every other add call.
                        return UserApiRepository.this.service.addTest(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getTest.
     */
    public Flowable fetchTest(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getTest(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * List-typed variant posting through addUsage.
     */
    public Flowable uploadUsage(List usageList, final long time) {
        return Flowable.just(usageList)
                .map(new Function<List, ReqBaseBean>() {

                    public ReqBaseBean apply(List list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // Runs once per subscription because just emits exactly one item.
                        return UserApiRepository.this.service.addUsage(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getUsage.
     */
    public Flowable fetchUsage(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getUsage(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * List-typed variant posting through addStudy.
     */
    public Flowable uploadStudy(List studyList, final long time) {
        return Flowable.just(studyList)
                .map(new Function<List, ReqBaseBean>() {

                    public ReqBaseBean apply(List list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // The addStudy response stream becomes the returned Flowable.
                        return UserApiRepository.this.service.addStudy(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getStudy.
     */
    public Flowable fetchStudy(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getStudy(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * ArrayList-typed variant posting through addWriting.
     */
    public Flowable uploadWriting(ArrayList writingList, final long time) {
        return Flowable.just(writingList)
                .map(new Function<ArrayList, ReqBaseBean>() {

                    public ReqBaseBean apply(ArrayList list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // Captured time is sent unchanged to addWriting.
                        return UserApiRepository.this.service.addWriting(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getWriting.
     */
    public Flowable fetchWriting(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getWriting(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * ArrayList-typed variant posting through addWord, the last of the record sync uploads.
     */
    public Flowable uploadWord(ArrayList wordList, final long time) {
        return Flowable.just(wordList)
                .map(new Function<ArrayList, ReqBaseBean>() {

                    public ReqBaseBean apply(ArrayList list) {
                        ReqBaseBean reqBean = new ReqBaseBean();
                        reqBean.setUserId(App.getInstance2().getUserInfo().getUserId());
                        reqBean.setData(JsonUtils.getInstance().toJson(list));
                        return reqBean;
                    }
                })
                .flatMap(new Function() {
                    public Object apply(Object input) {
                        ReqBaseBean reqBaseBean = (ReqBaseBean) input;
                        // uploadWord(list, 5) ends in addWord(userId, 5, json).
                        return UserApiRepository.this.service.addWord(reqBaseBean.getUserId(), time, reqBaseBean.getData());
                    }
                })
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Paging bean forwarded unchanged to getWord.
     */
    public Flowable fetchWord(ReqPageUpdateTimeBean reqPageUpdateTimeBean) {
        return service.getWord(StringDecoder.decode("", ""), reqPageUpdateTimeBean)
                .subscribeOn(getNetworkScheduler())
                .observeOn(Schedulers.single());
    }

    /**
     * Typed return, unlike most methods here. The user id is read when this method runs, not on
     * subscription, and results arrive on the Android main thread so a subscriber may update views
     * directly; saveUserConfig(3, "on") calls addUserConfig(userId, 3, "on").
     */
    public Flowable<BaseResponse<Long>> saveUserConfig(int configType, String configValue) {
        return service.addUserConfig(App.getInstance2().getUserInfo().getUserId(), configType, configValue)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The list object goes to addJlptInvestigateRecordList as is, with the StringDecoder value and
     * no JsonUtils serialization; delivery is on the main thread.
     */
    public Flowable uploadJlptInvestigateRecordList(ArrayList examRecordList) {
        return service.addJlptInvestigateRecordList(StringDecoder.decode("", ""), examRecordList)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same direct form as the JLPT upload: the list plus the StringDecoder value, with results
     * delivered on the main thread.
     */
    public Flowable resetRecord(List list) {
        return service.resetRecord(StringDecoder.decode("", ""), list)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The user id is read at call time; the sign string is passed through unchanged.
     */
    public Flowable updateUserSignStatus(String signStr) {
        return service.updateUserSignStatus(App.getInstance2().getUserInfo().getUserId(), signStr)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The scan result is stored against the current user id, read when this method runs.
     */
    public Flowable saveQRContent(String scanResult) {
        return service.addQRContent(App.getInstance2().getUserInfo().getUserId(), scanResult)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends no user id: only the scanned string reaches getQRContent.
     */
    public Flowable fetchQRContent(String scanStr) {
        return service.getQRContent(scanStr)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Read-side counterpart of saveUserConfig for the same configType values, with results on the
     * main thread.
     */
    public Flowable<BaseResponse<String>> fetchUserConfig(int configType) {
        return service.getUserConfig(App.getInstance2().getUserInfo().getUserId(), configType)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The only argument is the user id, read when this method runs.
     */
    public Flowable fetchUserSignStatus() {
        return service.getUserSignStatus(App.getInstance2().getUserInfo().getUserId())
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and sends no user id; results arrive on the main thread.
     */
    public Flowable fetchJlptExamSiteList() {
        return service.getJlptExamSiteList()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller's string is passed to getJlptInvestigateRecordList unchanged.
     */
    public Flowable fetchJlptInvestigateRecordList(String str) {
        return service.getJlptInvestigateRecordList(str)
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments; like the other JLPT calls it subscribes on the network scheduler and
     * delivers on the main thread.
     */
    public Flowable fetchJlptInvestigateList() {
        return service.getJlptInvestigateList()
                .subscribeOn(getNetworkScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
