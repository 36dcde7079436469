/*
 * Lazily created singleton that builds a Retrofit TranslationService from a decoded string and
 * exposes translate as a Flowable. When the network is available, the service call runs on the
 * single scheduler and its result is delivered on the Android main thread. Otherwise the same
 * schedulers deliver one BaseResponse built with -1.
 */
package unnamed;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.TranslationService;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class TranslationRepository extends ApiClient {
    /**
     * volatile makes the double-checked locking publish a fully built instance; without it another
     * thread could see a non-null reference before the constructor finishes.
     */
    public static volatile TranslationRepository instance;

    public static TranslationRepository getInstance() {
        if (instance == null) {
            synchronized (TranslationRepository.class) {
                if (instance == null) {
                    instance = new TranslationRepository();
                }
            }
        }
        return instance;
    }

    public TranslationService translationService;

    public TranslationRepository() {
        translationService = createRetrofit(StringDecoder.decode(
            "",
            ""
        )).create(TranslationService.class);
    }

    public Flowable translate(String search) {
        if (NetworkUtils.isNetworkAvailable()) {
            return translationService.getTranslation(search)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread());
        } else {
            // Offline path: the search text maps straight to a BaseResponse(-1), so subscribers
            // receive one item instead of an error.
            return Flowable.just(search)
                .map(new Function<String, BaseResponse>() {
                    @Override
                    public BaseResponse apply(String s) {
                        return new BaseResponse(-1);
                    }
                })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
