/*
 * Holds the state of a translation screen as LiveData and runs two translation paths.
 * onTranslateClick checks remaining credits with the server again and then streams the result
 * chunk by chunk, while translate sends one request and shows the whole reply. Both paths count
 * pending work in activeRequests and copy it into loadingCount. They disable sendEnabled while a
 * translation runs and turn it back on when it ends or fails. Network subscriptions go to
 * addDisposable.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import kotlin.text.Regex;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class TranslateViewModel extends BaseViewModel {
    public final MutableLiveData inputText;
    public final MutableLiveData sendEnabled;
    /**
     * Copy of activeRequests for observers; it starts at 0.
     */
    public final MutableLiveData loadingCount;
    /**
     * Null until the first credit query that succeeds; onTranslateClick treats null the same as
     * zero credits.
     */
    public final MutableLiveData credits;
    /**
     * The source of pending-work counts: loadingCount is only ever set from this counter's value
     * after an increment or decrement.
     */
    public final AtomicInteger activeRequests;
    public final MutableLiveData outputText;

    public TranslateViewModel() {
        this.sendEnabled = new MutableLiveData(Boolean.TRUE);
        this.inputText = new MutableLiveData();
        this.credits = new MutableLiveData();
        this.activeRequests = new AtomicInteger();
        this.loadingCount = new MutableLiveData(Integer.valueOf(0));
        this.outputText = new MutableLiveData();
    }

    public final MutableLiveData getSendEnabled() {
        return this.sendEnabled;
    }

    public final MutableLiveData getInputText() {
        return this.inputText;
    }

    public final MutableLiveData getCredits() {
        return this.credits;
    }

    public final MutableLiveData getLoadingCount() {
        return this.loadingCount;
    }

    public final MutableLiveData getOutputText() {
        return this.outputText;
    }

    private final String readInput() {
        return (String) this.inputText.getValue();
    }

    public final void fetchCredit() {
        // The loading count goes up before the query, and each callback brings it back down. A
        // nonzero response code or an error only shows a toast and runs neither callback.
        this.loadingCount.setValue(this.activeRequests.incrementAndGet());
        this.subscribeCredit(
                () -> this.loadingCount.setValue(this.activeRequests.decrementAndGet()),
                () -> {
                    this.loadingCount.setValue(this.activeRequests.decrementAndGet());
                    this.credits.setValue(0);
                });
    }

    /**
     * Calls onAvailable only when the response code is 0, the returned count is above zero and the
     * user is VIP, and stores the count after that callback runs; otherwise onUnavailable runs.
     * Either callback may be null, and the response data must be a Number.
     */
    public final void subscribeCredit(Runnable onAvailable, Runnable onUnavailable) {
        Flowable flowable = ApiClient3.getInstance().queryCredits();
        Disposable disposable = flowable.subscribe(
                (io.reactivex.functions.Consumer) item -> {
                    BaseResponse response = (BaseResponse) item;
                    if (response.getCode() == 0) {
                        if (((Number) response.getData()).intValue() > 0 && App.isVipUser()) {
                            if (onAvailable != null) {
                                onAvailable.run();
                            }
                            this.credits.setValue(response.getData());
                        } else if (onUnavailable != null) {
                            onUnavailable.run();
                        }
                    } else {
                        ToastManager.getInstance().show(response.getMsg());
                    }
                },
                (io.reactivex.functions.Consumer) error -> ToastManager.getInstance().show(((Throwable) error).getMessage()));
        this.addDisposable(disposable);
    }

    public final void onTranslateClick() {
        // The checks run in order, and each failure shows its own toast: empty input, 200 or more
        // characters (199 passes), a non-VIP user, and then missing or zero credits.
        CharSequence input = this.readInput();
        if (input != null && input.length() != 0) {
            String text = this.readInput();
            if (text.length() >= 200) {
                ToastManager.getInstance().show(App.getInstance().getString(R.string.translation_input_max_length_over_200_tips));
                return;
            }
            if (!App.isVipUser()) {
                ToastManager.getInstance().show(App.getInstance().getString(R.string.translation_vip_only));
                return;
            }
            if (this.credits.getValue() != null) {
                Object remaining = this.credits.getValue();
                if (((Number) remaining).intValue() > 0) {
                    final String it = this.readInput();
                    if (it != null) {
                        // Clearing the output first means streamed chunks append to an empty
                        // string and not to null or to earlier text.
                        this.outputText.setValue("");
                        this.loadingCount.setValue(this.activeRequests.incrementAndGet());
                        // Credits are queried again before streaming starts, so streamTranslation
                        // runs only if the server still reports a positive count. If it does not,
                        // credits are set to zero, loading drops and send is enabled again.
                        this.subscribeCredit(
                                () -> this.streamTranslation(it),
                                () -> {
                                    this.credits.setValue(0);
                                    this.loadingCount.setValue(this.activeRequests.decrementAndGet());
                                    markFinished$default(this, null, 1, null);
                                });
                    }
                    return;
                }
            }
            ToastManager.getInstance().show(App.getInstance().getString(R.string.translation_count_used_up_tips));
            return;
        }
        ToastManager.getInstance().show(App.getInstance().getString(R.string.translation_input_translation_content_and_try_again));
    }

    private void streamTranslation(String input) {
        // Send stays disabled until the stream reports an error or completion; the first chunk in
        // appendChunk lowers the loading count.
        this.markStarted(input);
        ApiClient3.getInstance().streamTranslation(
                input,
                (Consumer<String>) chunk -> this.appendChunk(chunk),
                (Consumer<String>) message -> {
                    ToastManager.getInstance().show(message);
                    this.markFinished(message);
                },
                () -> this.markCompleted(StringDecoder.decode("", "")));
    }

    private void appendChunk(String chunk) {
        // The first chunk of the only running request consumes one credit and ends the loading state.
        if (this.activeRequests.get() == 1) {
            Integer remaining = (Integer) this.credits.getValue();
            this.credits.postValue(remaining != null ? Integer.valueOf(remaining.intValue() - 1) : null);
            this.loadingCount.postValue(this.activeRequests.decrementAndGet());
        }
        // The append is launched on the main dispatcher because StreamAppendJob reads and writes
        // outputText with getValue and setValue.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new StreamAppendJob(this, chunk, null));
    }

    public final void translate() {
        // Same input and VIP checks as onTranslateClick, but credits are neither checked nor
        // refreshed here.
        CharSequence input = this.readInput();
        if (input != null && input.length() != 0) {
            String text = this.readInput();
            if (text.length() >= 200) {
                ToastManager.getInstance().show(App.getInstance().getString(R.string.translation_input_max_length_over_200_tips));
                return;
            }
            if (!App.isVipUser()) {
                ToastManager.getInstance().show(App.getInstance().getString(R.string.translation_vip_only));
                return;
            }
            final String it = this.readInput();
            if (it != null) {
                this.loadingCount.setValue(this.activeRequests.incrementAndGet());
                this.markStarted(it);
                // Newlines are replaced by a decoded string before sending, and the success
                // handler turns that string back into newlines in the reply.
                Flowable flowable = TranslationRepository.getInstance().translate(new Regex("\n").replace(it, StringDecoder.decode("", "")));
                Disposable disposable = flowable.subscribe(
                        (io.reactivex.functions.Consumer) item -> {
                            BaseResponse result = (BaseResponse) item;
                            // Both handlers lower the loading count first, so it falls whether the
                            // request succeeds, fails by code, or errors.
                            this.loadingCount.setValue(this.activeRequests.decrementAndGet());
                            if (result.getCode() == 0) {
                                String data = (String) result.getData();
                                this.markCompleted(it);
                                // An empty reply leaves the previous output in place. The decoded
                                // string is compiled as a regex, so its characters are read as
                                // pattern syntax.
                                if (!TextUtils.isEmpty(data)) {
                                    this.outputText.setValue(new Regex(StringDecoder.decode("", "")).replace(data, "\n"));
                                }
                            } else {
                                this.markFinished(result.getMsg());
                                ToastManager.getInstance().showError(result.getMsg());
                            }
                        },
                        (io.reactivex.functions.Consumer) item -> {
                            Throwable error = (Throwable) item;
                            this.loadingCount.setValue(this.activeRequests.decrementAndGet());
                            this.markFinished(error.getMessage());
                            ToastManager.getInstance().showError(error.getMessage());
                        });
                this.addDisposable(disposable);
            }
            return;
        }
        ToastManager.getInstance().show(App.getInstance().getString(R.string.translation_input_translation_content_and_try_again));
    }

    /**
     * These three methods only set sendEnabled, using postValue so they can be called off the main
     * thread; markCompleted and markFinished have the same effect.
     */
    public final void markStarted(String input) {
        this.sendEnabled.postValue(Boolean.FALSE);
    }

    public final void markCompleted(String input) {
        this.sendEnabled.postValue(Boolean.TRUE);
    }

    public final void markFinished(String input) {
        this.sendEnabled.postValue(Boolean.TRUE);
    }

    // Default-argument bridge: bit 0 of the mask replaces the message with an empty one.
    public static void markFinished$default(TranslateViewModel var0, String var1, int var2, Object var3) {
        if ((var2 & 1) != 0) {
            var1 = "";
        }

        var0.markFinished(var1);
    }
}
