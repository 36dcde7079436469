/*
 * Singleton gateway to a WordService that serves word-update data, recite tag maps and
 * pronunciation lookups. The static initializer builds the service through the inherited
 * createRetrofitWithInterceptor, and each request method then subscribes and observes on
 * getCacheScheduler. fetchPron is the entry point: it picks an endpoint from a type code and
 * translates the pronunciation type with mapPronType. For some types it also hooks
 * addPronTaskIfEmpty into the stream, so an empty successful result queues a pronunciation task
 * through the service.
 */
package unnamed;

import com.elsatro.jlpt.data.network.WordService;
import com.elsatro.jlpt.data.network.model.resp.PronTaskModel;
import com.elsatro.jlpt.data.network.model.resp.WordPronModel;
import com.elsatro.jlpt.data.network.model.resp.WordReciteUpdateSqlModel;
import com.elsatro.jlpt.data.network.model.resp.WordUpdateSqlModel;
import com.elsatro.jlpt.dict.model.biz.RecitePlanBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.TimeUnit;

public final class WordPronRepository extends ApiClient {
    public static WordService wordService;
    public static final String baseUrl = StringDecoder.decode(""
            , "");
    public static final String authToken = StringDecoder.decode(""
            , "");
    public static final String apiVersion = StringDecoder.decode(""
            , "");

    /**
     * INSTANCE is created before the static block below runs, which needs it to build wordService.
     */
    public static final WordPronRepository INSTANCE = new WordPronRepository();

    private WordPronRepository() {
    }

    static {
        // Passes 10 with TimeUnit.SECONDS to the inherited builder. Intrinsics then fails fast if
        // create returned null, so wordService is set once class initialization completes.
        Object res = INSTANCE.createRetrofitWithInterceptor(StringDecoder.decode(""
                        , ""), "", 10L,
                TimeUnit.SECONDS).create(WordService.class);
        Intrinsics.checkExpressionValueIsNotNull(res, StringDecoder.decode(""
                , ""));
        wordService = (WordService) res;
    }

    public final Flowable<BaseResponse<List<WordReciteUpdateSqlModel>>> wordReciteUpdateSql(final int from) {
        // Both subscribeOn and observeOn use getCacheScheduler, so the request and its downstream
        // operators run on that scheduler rather than on the caller's thread. Every request method
        // in this class uses the same pairing.
        Flowable<BaseResponse<List<WordReciteUpdateSqlModel>>> substitute = wordService
                .getWordReciteUpdateSql(from).subscribeOn(getCacheScheduler()).observeOn(getCacheScheduler());

        Intrinsics.checkExpressionValueIsNotNull(substitute, StringDecoder.decode(""
                , ""));
        return substitute;
    }

    public final Flowable<BaseResponse<List<WordUpdateSqlModel>>> wordUpdateSql(final int from) {
        Flowable<BaseResponse<List<WordUpdateSqlModel>>> origin = wordService
                .getWordUpdateSql(from).subscribeOn(getCacheScheduler()).observeOn(getCacheScheduler());
        Intrinsics.checkExpressionValueIsNotNull(origin, StringDecoder.decode(""
                , ""));
        return origin;
    }

    public final Flowable<BaseResponse<Map<String, String>>> wordReciteTagMap() {
        Flowable<BaseResponse<Map<String, String>>> prox = wordService.getWordReciteTagMap()
                .subscribeOn(getCacheScheduler()).observeOn(getCacheScheduler());
        Intrinsics.checkExpressionValueIsNotNull(prox, StringDecoder.decode(""
                , ""));
        return prox;
    }

    public final Flowable<BaseResponse<Map<String, List<RecitePlanBean>>>> wordReciteTagMapList() {
        Flowable<BaseResponse<Map<String, List<RecitePlanBean>>>> nooped =
                wordService.getWordReciteTagMapList().subscribeOn(getCacheScheduler()).observeOn(getCacheScheduler());
        Intrinsics.checkExpressionValueIsNotNull(nooped, StringDecoder.decode(""
                , ""));
        return nooped;
    }

    public final Flowable<BaseResponse<List<WordPronModel>>> pronWord(int pronType, String word) {
        // The word goes first in the service call, followed by the pronunciation type and the
        // constant 1. Callers such as fetchPron pass a type already converted by mapPronType.
        return wordService.getPronWord(word, pronType
                , 1).subscribeOn(getCacheScheduler())
                .observeOn(getCacheScheduler());
    }

    public final Flowable<BaseResponse<List<WordPronModel>>> pronWordExplainSimple(int pronType, String word) {
        return wordService.getPronWordExplainSimple(word, pronType, 1)
                .subscribeOn(getCacheScheduler())
                .observeOn(getCacheScheduler());
    }

    public final Flowable<BaseResponse<List<WordPronModel>>> pronSentence(int pronType, String sentence) {
        Flowable<BaseResponse<List<WordPronModel>>> revised =
                wordService.getPronSentence(sentence, pronType, 1).subscribeOn(getCacheScheduler())
                .observeOn(getCacheScheduler());
        Intrinsics.checkExpressionValueIsNotNull(revised, StringDecoder.decode(""
                , ""));
        return revised;
    }

    public final Flowable<BaseResponse<List<WordPronModel>>> pronSentenceCn(int pronType, String sentence) {
        Flowable<BaseResponse<List<WordPronModel>>> initialized = wordService.getPronSentenceCn(sentence, pronType,
                        1).subscribeOn(getCacheScheduler())
                .observeOn(getCacheScheduler());
        Intrinsics.checkExpressionValueIsNotNull(initialized, StringDecoder.decode(""
                , ""));
        return initialized;
    }

    public final int mapPronType(int pronType) {
        // Converts the caller's type to the service's numbering: 0 becomes 2, 1 becomes 0, 2
        // becomes 1, and any other value becomes -1, which fetchPron passes on to the service
        // unchanged.
        switch (pronType) {
            case 0:
                return 2;
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return - 1;
        }
    }

    /**
     * Picks the pronunciation endpoint by type: 0 word, 1 sentence, 3 sentence (cn), any other
     * type the simple word explanation. Types other than 0 and 3 queue a pronunciation task
     * when the server returns an empty list.
     */
    public final Flowable fetchPron(int type, int pronType, String cn,
                                    String text) {
        // Intrinsics rejects a null cn or text before any request is built.
        Intrinsics.checkParameterIsNotNull(cn, StringDecoder.decode(""
                , ""));
        Intrinsics.checkParameterIsNotNull(text, StringDecoder.decode(""
                , ""));

        Flowable checked;

        // Example: type 1 with pronType 0 calls pronSentence(2, cn) and maps each response through
        // addPronTaskIfEmpty, while types 0 and 3 return their stream without that step.
        if (type == 0) {
            checked = pronWord(mapPronType(pronType), cn);
        } else if (type != 3) {
            if (type != 1) {
                checked = pronWordExplainSimple(mapPronType(pronType), cn);
            } else {
                checked = pronSentence(mapPronType(pronType), cn);
            }
            // The lambda captures the raw type and pronType rather than the mapped value, so the
            // queued task receives the caller's codes.
            checked = checked.map(response -> addPronTaskIfEmpty(cn, text,
                    type, pronType, (BaseResponse) response));
            Intrinsics.checkExpressionValueIsNotNull(checked, StringDecoder.decode(""
                    , ""));
        } else {
            checked = pronSentenceCn(mapPronType(pronType), cn);
        }

        return checked;
    }

    public static final BaseResponse addPronTaskIfEmpty(String cn, String text, int type, int pronType,
                                                        BaseResponse resp) {

        Intrinsics.checkParameterIsNotNull(resp, StringDecoder.decode(""
                , ""));

        // Only a response with code 0 and a non-null empty list counts as empty. Null data or any
        // other code passes straight through.
        if (resp.getCode() == 0) {
            List data = (List) resp.getData();
            if (data != null && data.size() == 0) {
                // The report goes to Logger2 before the task request is sent, and the response
                // itself is returned unchanged either way.
                Logger2.report(new IllegalStateException(StringDecoder.decode(""
                        , "")));

                // Example: cn "x", type 1 and pronType 0 build PronTaskModel("x", text, 2, 0),
                // because type is sent plus one.
                Flowable<BaseResponse<Object>> wordAsyncPay = wordService
                        .addPronTask(new PronTaskModel(cn, text, type + 1, pronType));

                ApiClient repo = INSTANCE;
                // Subscribed with no callbacks, so the outer response returns without waiting for
                // the task request.
                wordAsyncPay.subscribeOn(repo.getCacheScheduler()).observeOn(repo.getCacheScheduler()).subscribe();
            }
        }

        return resp;
    }
}
