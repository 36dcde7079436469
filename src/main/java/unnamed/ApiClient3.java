/*
 * Wraps the Retrofit AIService calls in two styles. One-shot calls (translate, quota, reward)
 * return Flowables through onMain: the request runs on the network scheduler and the result
 * arrives on the Android main thread. The search, chat and streamTranslation calls go through
 * stream instead, which gives the caller no Flowable. stream subscribes a DisposableSubscriber
 * that it keeps in the shared streams set, so cancel() can drop every pending answer at once.
 * getInstance builds one shared client lazily.
 */
package unnamed;

import com.elsatro.jlpt.data.network.ai.AIService;
import com.elsatro.jlpt.model.api.BaseResponse;

import java.util.function.Consumer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The AI services (AIService) under the names the convert and translation screens call them by.
 * The streaming calls (search, chat, streamTranslation) get each answer whole: it is handed to
 * onChunk once, then onComplete runs, both on the network thread; a failed answer goes to onError.
 */
public final class ApiClient3 extends ApiClient {
    /**
     * Read once, when the class loads, from the jlpt.api.url system property, falling back to the
     * loopback address.
     */
    public static final String BASE_URL = System.getProperty("jlpt.api.url", "http://127.0.0.1/");
    /**
     * volatile is needed by the double-checked locking in getInstance, so another thread never
     * sees a reference to a client whose constructor has not finished.
     */
    public static volatile ApiClient3 instance;

    public final AIService aiService;
    public final CompositeDisposable streams = new CompositeDisposable();

    public ApiClient3() {
        aiService = createRetrofit(BASE_URL).create(AIService.class);
    }

    public static ApiClient3 getInstance() {
        // The outer check skips the lock once the client exists. The inner check stops two threads
        // that both passed the outer check from building two clients.
        if (instance == null) {
            synchronized (ApiClient3.class) {
                if (instance == null) {
                    instance = new ApiClient3();
                }
            }
        }
        return instance;
    }

    public Flowable translate(String text, String language) {
        return onMain(aiService.openAiTranslation(text, language));
    }

    public Flowable fetchRemainingQuota() {
        return onMain(aiService.queryTicketCount());
    }

    public Flowable queryCredits() {
        return fetchRemainingQuota();
    }

    // the credits a watched reward ad of the given type earns
    public Flowable fetchRecords(int type) {
        // The second argument to addTicketByAd is always null from here.
        return onMain(aiService.addTicketByAd(type, null));
    }

    public Flowable claimReward(int type) {
        return fetchRecords(type);
    }

    public void search(String question, Consumer<String> onChunk, Consumer<String> onError, Runnable onComplete) {
        stream(aiService.openAiQuestion(question), onChunk, onError, onComplete);
    }

    // messages: the chat so far as one JSON array
    public void chat(String messages, Consumer<String> onChunk, Consumer<String> onError, Runnable onComplete) {
        stream(aiService.dsAiQuestion(messages), onChunk, onError, onComplete);
    }

    public void streamTranslation(String text, Consumer<String> onChunk, Consumer<String> onError, Runnable onComplete) {
        // Unlike translate, this passes a null language and gets its answer through callbacks
        // rather than a Flowable.
        stream(aiService.openAiTranslation(text, null), onChunk, onError, onComplete);
    }

    // drops the answers still awaited
    public void cancel() {
        streams.clear();
    }

    private Flowable onMain(Flowable flowable) {
        // subscribeOn puts the request on the network scheduler, and observeOn hands the result to
        // the main thread, so subscribers may touch views.
        return flowable.subscribeOn(getNetworkScheduler()).observeOn(AndroidSchedulers.mainThread());
    }

    private void stream(Flowable<BaseResponse<String>> call, Consumer<String> onChunk, Consumer<String> onError,
                        Runnable onComplete) {
        DisposableSubscriber<BaseResponse<String>> subscriber = new DisposableSubscriber<BaseResponse<String>>() {
            @Override
            public void onNext(BaseResponse<String> response) {
                // Code 0 means success: the data goes to onChunk and onComplete runs at once, for
                // each such response. Any other code sends the message to onError, and the
                // caller's onComplete never runs for that response.
                if (response.getCode() == 0) {
                    onChunk.accept(response.getData());
                    onComplete.run();
                } else {
                    onError.accept(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable error) {
                // The subscriber removes itself from streams before reporting, so finished calls
                // don't pile up. delete removes it without disposing it.
                streams.delete(this);
                onError.accept(error.getMessage());
            }

            @Override
            public void onComplete() {
                streams.delete(this);
            }
        };
        // It is added before subscribing, so a cancel() from another thread once it is in the set
        // disposes it.
        streams.add(subscriber);
        // There is no observeOn here, so all three callbacks run on the network scheduler's
        // thread, not the main thread.
        call.subscribeOn(getNetworkScheduler()).subscribe(subscriber);
    }
}
