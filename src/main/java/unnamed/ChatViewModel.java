/*
 * Keeps the state of a chat-style screen as LiveData fields plus history, a message list with the
 * newest entry at index 0, and drives requests through ApiClient3. A send click chooses a path
 * from queryState and modeState. It prepends the user entry, checks the server quota through
 * fetchWithRetry, then calls the chat, search or translate endpoint. Replies are prepended as a
 * new answer entry or appended to entry 0, and failures remove the pending entry through
 * dropOldestMessage. Streamed chat and search callbacks hand their work to coroutine actions.
 * busyState marks a request in flight, cancelRequested marks a stream the send button can cancel,
 * and loadFavorites appends stored records behind the live entries.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.os.Build;
import android.widget.CompoundButton;

import com.elsatro.favable.model.FavableBean;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.modify.ModifyDetailActivity;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import com.elsatro.jlpt.R;

public final class ChatViewModel extends BaseViewModel implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set by onCheckedChanged. Once observeChecked is registered, each change recounts user
     * messages into messageCount, and appendMessage copies the current value into each new answer
     * entry.
     */
    public final MutableLiveData checkedState;
    public final MutableLiveData errorState;
    /**
     * Guards loadFavorites so only one page load runs at a time. It is claimed with compareAndSet
     * and cleared by onFavoritesLoaded or onFavoritesError.
     */
    public final AtomicBoolean fetching;
    /**
     * Entries are inserted at index 0, so index 0 is the newest. The constructor's callback bumps
     * questionCount on those inserts.
     */
    public final ObservableItemList history;
    /**
     * Set to false when a user entry is prepended, and back to true when a reply is appended or
     * the pending entry is dropped.
     */
    public final MutableLiveData inputEnabled;
    public final String logTag = StringDecoder.decode("", "");
    /**
     * Holds one more than the number of user entries, as computed by updateMessageCount.
     * sendMessage uses it as the quota the server must still report.
     */
    public final MutableLiveData messageCount;
    public final MutableLiveData modeState;
    /**
     * Holds the remaining count last reported by the quota fetch. Each successful reply lowers it
     * by one, and the under-quota handlers set it to 0.
     */
    public final MutableLiveData remainingQuota;
    /**
     * Written by normalizeSource. Once it is non-null, buildPromptJson uses it as the prefix of
     * the first user entry instead of normalizing the query again.
     */
    public String lastSource;
    public final MutableLiveData busyState;
    /**
     * True while a chat or search stream is delivering chunks. onSendClicked swaps it back to
     * false and cancels the request instead of sending.
     */
    public final AtomicBoolean cancelRequested;

    public final MutableLiveData questionCount;
    /**
     * A non-empty value switches sending to the chat path (sendMessage). It is also the source
     * stored on chat entries and the query passed to loadFavorites.
     */
    public final MutableLiveData queryState;

    public ChatViewModel() {
        ObservableItemList messages = new ObservableItemList();
        // Only inserts at index 0 count, which is where appendMessage and appendUserMessage
        // insert. Each such notification adds exactly one, whatever the inserted size.
        messages.addOnListChangedCallback(new ObservableItemList.Callback() {
            @Override
            public void onChanged(ObservableItemList list) {
            }

            @Override
            public void onItemRangeChanged(ObservableItemList list, int index, int size) {
            }

            @Override
            public void onItemRangeInserted(ObservableItemList list, int index, int size) {
                if (index == 0) {
                    MutableLiveData count = getQuestionCount();
                    Integer current = (Integer) getQuestionCount().getValue();
                    // If the count is null it stays null rather than restarting at 1.
                    count.setValue(current != null ? Integer.valueOf(current.intValue() + 1) : null);
                }
            }

            @Override
            public void onItemRangeMoved(ObservableItemList list, int fromPosition, int toPosition, int size) {
            }

            @Override
            public void onItemRangeRemoved(ObservableItemList list, int index, int size) {
            }
        });
        history = messages;

        queryState = new MutableLiveData("");
        cancelRequested = new AtomicBoolean();
        questionCount = new MutableLiveData(Integer.valueOf(0));
        lastMessage = new MutableLiveData("");
        errorState = new MutableLiveData("");
        // LiveData delivers an existing value to a newly added observer, so onModeChanged runs for
        // TO_JA during construction. The queryState and errorState fields it uses must be assigned
        // before this line. observeForever is not tied to a lifecycle.
        MutableLiveData modeField = new MutableLiveData(ConvertMode.TO_JA);
        Function1 modeObserver = it -> onModeChanged(this, (ConvertMode) it);
        modeField.observeForever(new CallbackConsumer(modeObserver));
        modeState = modeField;

        busyState = new MutableLiveData(Boolean.FALSE);
        inputEnabled = new MutableLiveData(Boolean.TRUE);
        remainingQuota = new MutableLiveData(Integer.valueOf(1));
        messageCount = new MutableLiveData(Integer.valueOf(1));
        checkedState = new MutableLiveData(Boolean.FALSE);

        fetching = new AtomicBoolean(false);
    }

    /**
     * Holds the text onSendClicked sends. appendUserMessage clears it, and dropOldestMessage
     * refills it with the removed entry's text so it can be sent again.
     */
    public final MutableLiveData lastMessage;

    public final MutableLiveData getLastMessage() {
        return lastMessage;
    }

    public final String getLastMessageText() {
        return (String) lastMessage.getValue();
    }

    public final MutableLiveData getQuestionCount() {
        return questionCount;
    }

    public final MutableLiveData getRemainingQuota() {
        return remainingQuota;
    }

    public final ObservableItemList getHistory() {
        return history;
    }

    public final MutableLiveData getBusyState() {
        return busyState;
    }

    public final MutableLiveData getErrorState() {
        return errorState;
    }

    /**
     * Error path of requestChineseTranslation: it shows the error message, clears busyState and
     * drops the pending user entry.
     */
    public static final Unit onFetchError(ChatViewModel viewModel, Throwable it) {
        ToastManager.getInstance().show(it.getMessage());
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.dropOldestMessage();
        return Unit.INSTANCE;
    }

    /**
     * This and the other dispatch helpers only invoke a Function1 and discard its result, so
     * Kotlin function objects can fill Rx consumer slots.
     */
    public static final void dispatchError(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    /**
     * Under-quota path of the Chinese translation branch: it records 0 remaining, clears busyState
     * and drops the user entry that was just prepended.
     */
    public static final void resetOnSave(ChatViewModel viewModel) {
        viewModel.remainingQuota.setValue(0);
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static final void resetOnCancel(ChatViewModel viewModel) {
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    /**
     * Starts a streamed search. Each result chunk goes to onSearchResult, an error goes to
     * onSearchError, and the end of the stream goes to onSearchComplete.
     */
    public static final void searchQuestion(String normalizedSource, ChatViewModel viewModel) {
        ApiClient3.getInstance().search(normalizedSource, (Consumer<String>) it -> onSearchResult(viewModel, it), (Consumer<String>) it -> onSearchError(viewModel, it), () -> onSearchComplete(viewModel));
    }

    /**
     * Each chunk re-arms cancelRequested so the send button cancels the stream. The chunk itself
     * is applied by SaveSuspendAction in a coroutine.
     */
    public static final void onSearchResult(ChatViewModel viewModel, String it) {
        Logger2.debug(StringDecoder.decode("", ""), it);
        viewModel.cancelRequested.set(true);
        BuildersKt.launch(GlobalScope.INSTANCE, Providers.getDefaultReporter(), CoroutineStart.DEFAULT, new SaveSuspendAction(viewModel, it, null));
    }

    public static final void onSearchError(ChatViewModel viewModel, String it) {
        BuildersKt.launch(GlobalScope.INSTANCE, Providers.getDefaultReporter(), CoroutineStart.DEFAULT, new ErrorSuspendAction(it, viewModel, null));
    }

    /**
     * The cancel flag is cleared before ClearSuspendAction posts the cancelled string and clears
     * busyState.
     */
    public static final void onSearchComplete(ChatViewModel viewModel) {
        viewModel.cancelRequested.set(false);
        BuildersKt.launch(GlobalScope.INSTANCE, Providers.getDefaultReporter(), CoroutineStart.DEFAULT, new ClearSuspendAction(viewModel, null));
    }

    /**
     * Under-quota path of the search branch. resetOnLoad just below is its failure path, which
     * keeps the quota value.
     */
    public static final void resetOnSearchFailure(ChatViewModel viewModel) {
        viewModel.remainingQuota.setValue(0);
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static final void resetOnLoad(ChatViewModel viewModel) {
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    /**
     * Every branch writes a status string to errorState. A non-empty query, or mode TO_NONE,
     * TO_GRAMMAR, TO_WORD or TO_QUESTION, gives the cancelled string. The other listed modes load
     * strings by raw resource id, and a null or unlisted mode throws UnexpectedBranchException.
     */
    public static final Unit onModeChanged(ChatViewModel viewModel, ConvertMode mode) {
        if (viewModel.hasQuery()) {
            viewModel.errorState.setValue(App.getInstance2().getString(R.string.cancelled));
            return Unit.INSTANCE;
        }
        if (mode == null) {
            throw new UnexpectedBranchException();
        }
        switch (mode) {
            case TO_NONE:
                viewModel.errorState.setValue(App.getInstance2().getString(R.string.cancelled));
                break;
            case TO_GRAMMAR:
                viewModel.errorState.setValue(App.getInstance2().getString(R.string.cancelled));
                break;
            case TO_WORD:
                viewModel.errorState.setValue(App.getInstance2().getString(R.string.cancelled));
                break;
            case TO_QUESTION:
                viewModel.errorState.setValue(App.getInstance2().getString(R.string.cancelled));
                break;
            case TO_ANSWER:
                viewModel.errorState.setValue(App.getInstance2().getString(2131820926));
                break;
            case TO_JA:
                viewModel.errorState.setValue(App.getInstance2().getString(2131820969));
                break;
            case TO_TOKENIZE:
                viewModel.errorState.setValue(App.getInstance2().getString(2131820968));
                break;
            case TO_ZH:
                viewModel.errorState.setValue(App.getInstance2().getString(2131820969));
                break;
            default:
                throw new UnexpectedBranchException();
        }
        return Unit.INSTANCE;
    }

    /**
     * Applies defaults by bit. Bit 4 replaces source with null and bit 8 forces saved to true.
     * With mask 12, as in the translation handlers, source becomes null and saved true, so a new
     * answer entry is prepended. With mask 4, as in SaveSuspendAction, source becomes null and the
     * caller's saved flag is kept.
     */
    public static void appendMessageDefault(ChatViewModel viewModel, String text, ConvertMode mode, String source, boolean saved, int defaultMask, Object marker) {
        viewModel.appendMessage(text, mode, (defaultMask & 4) != 0 ? null : source, (defaultMask & 8) != 0 ? true : saved);
    }

    /**
     * The request body is the JSON from buildPromptJson. Chunks go to onChatResult, errors to
     * onChatError and the end of the stream to onChatComplete.
     */
    public static final void requestChat(ChatViewModel viewModel, String source) {
        ApiClient3.getInstance().chat(viewModel.buildPromptJson(source), (Consumer<String>) it -> onChatResult(viewModel, it), (Consumer<String>) it -> onChatError(viewModel, it), () -> onChatComplete(viewModel));
    }

    /**
     * Each chunk re-arms the cancel flag and hands the text to SearchSuspendAction, which adds it
     * as a TO_QUESTION answer.
     */
    public static final void onChatResult(ChatViewModel viewModel, String it) {
        viewModel.cancelRequested.set(true);
        BuildersKt.launch(GlobalScope.INSTANCE, Providers.getDefaultReporter(), CoroutineStart.DEFAULT, new SearchSuspendAction(viewModel, it, null));
    }

    public static final void onChatError(ChatViewModel viewModel, String it) {
        viewModel.cancelRequested.set(false);
        BuildersKt.launch(GlobalScope.INSTANCE, Providers.getDefaultReporter(), CoroutineStart.DEFAULT, new SearchErrorSuspendAction(it, viewModel, null));
    }

    public static final void onChatComplete(ChatViewModel viewModel) {
        viewModel.cancelRequested.set(false);
        BuildersKt.launch(GlobalScope.INSTANCE, Providers.getDefaultReporter(), CoroutineStart.DEFAULT, new ResetSuspendAction(viewModel, null));
    }

    /**
     * Under-quota path of sendMessage: it records 0 remaining, clears busyState and removes the
     * user entry sendMessage prepended.
     */
    public static final void resetOnSendFailure(ChatViewModel viewModel) {
        viewModel.remainingQuota.setValue(0);
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static final void resetOnSendCancel(ChatViewModel viewModel) {
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    /**
     * Bit 4 of defaultMask replaces quota with 1. Every caller in this class passes mask 4 with
     * quota 0, so each of them needs at least one remaining use.
     */
    public static void fetchWithRetryDefaults(ChatViewModel viewModel, Runnable onSuccess, Runnable onQuotaExceeded, int quota, Runnable onFailure, int defaultMask, Object marker) {
        viewModel.fetchWithRetry(onSuccess, onQuotaExceeded, (defaultMask & 4) != 0 ? 1 : quota, onFailure);
    }

    /**
     * Code 0 means the request worked and data holds the remaining count. If the count is at least
     * quota, onSuccess runs first (it starts the real request) and then the count is stored.
     * Otherwise onQuotaExceeded runs. Example: quota 1 and data 0 takes the under-quota path. A
     * non-zero code shows the server message and runs onFailure. Any of the runnables may be null.
     */
    public static final Unit handleFetchResponse(int quota, Runnable onSuccess, ChatViewModel viewModel, Runnable onQuotaExceeded, Runnable onFailure, BaseResponse it) {
        if (it.getCode() == 0) {
            if (((Number) it.getData()).intValue() >= quota) {
                if (onSuccess != null) {
                    onSuccess.run();
                }

                viewModel.remainingQuota.setValue(it.getData());
            } else {
                if (onQuotaExceeded != null) {
                    onQuotaExceeded.run();
                }
            }
        } else {
            ToastManager.getInstance().show(it.getMsg());
            if (onFailure != null) {
                onFailure.run();
            }
        }

        return Unit.INSTANCE;
    }

    /**
     * Turns stored records into entries. A role above 0 marks a user entry, and the stored mode
     * name must match a ConvertMode constant or valueOf throws IllegalArgumentException. Favorable
     * entries take their favorited flag from FavableManager, looked up by mode ordinal and id,
     * where status 1 means favorited. When no bean exists the flag stays false.
     */
    public static final List toFavorites(List list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode("", ""));
        Iterable records = (Iterable) list;
        // Presizes to the list size; 10 is only the fallback for iterables that are not
        // collections.
        ArrayList messages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));

        for (ChatRecord it : (Iterable<ChatRecord>) records) {
            boolean isUser = it.getRole() > 0;
            String itemId = NumberFormatter.formatKey(it.getKey());
            ConvertMode itemMode = ConvertMode.valueOf(it.getModeName());
            String itemTime = it.getTimestamp();
            CharSequence removePunctuation = NumberFormatter.formatContent(it.getText());
            String itemClipboard = it.getText();
            String itemSearch = NumberFormatter.formatText(it.getKey());
            ChatMessage message = new ChatMessage(isUser, itemId, itemMode, itemTime, removePunctuation, false, null, itemClipboard, itemSearch, false, 608, null);
            if (message.isFavorable()) {
                FavableBean bean = FavableManager.getInstance().getBean(message.getMode().ordinal(), message.getId());
                if (bean != null) {
                    message.setFavorited(bean.getStatus() == 1);
                }
            }

            messages.add(message);
        }

        return messages;
    }

    public static final void dispatchSuccess(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final List applyMapper(Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(value, StringDecoder.decode("", ""));
        return (List) mapper.invoke(value);
    }

    /**
     * Handles a thrown error from the quota fetch rather than a server error code: it shows the
     * message and runs onFailure if one was given.
     */
    public static final Unit handleFetchError(Runnable onError, Throwable it) {
        ToastManager.getInstance().show(it.getMessage());
        if (onError != null) {
            onError.run();
        }

        return Unit.INSTANCE;
    }

    /**
     * The page is applied only while fetching is still set. Records are appended after the
     * existing entries, so they sit behind the newer live messages, and an empty page leaves
     * history untouched. busyState and fetching are cleared either way.
     */
    public static final Unit onFavoritesLoaded(ChatViewModel viewModel, List list) {
        if (viewModel.fetching.get()) {
            Logger2.debug(viewModel.logTag, StringDecoder.decode("", ""));
            Intrinsics.checkNotNull(list);
            Collection collection = (Collection) list;
            if (!collection.isEmpty()) {
                viewModel.history.addAll(collection);
            }

            viewModel.busyState.setValue(Boolean.FALSE);
            viewModel.fetching.set(false);
        }

        return Unit.INSTANCE;
    }

    public static final void dispatchFailure(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final void dispatchSingleSuccess(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final void clearBusy(ChatViewModel viewModel) {
        viewModel.busyState.setValue(Boolean.FALSE);
    }

    /**
     * Logs the failure and releases the fetching guard so a later loadFavorites can try again.
     */
    public static final Unit onFavoritesError(ChatViewModel viewModel, Throwable it) {
        Logger2.logThrowable(it);
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.fetching.set(false);
        return Unit.INSTANCE;
    }

    /**
     * Under-quota path of refreshQuota, where 0 remaining is stored because handleFetchResponse
     * only stores the count on success.
     */
    public static final void clearBusyAndCount(ChatViewModel viewModel) {
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.remainingQuota.setValue(0);
    }

    public static final void dispatchSingleFailure(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final void clearBusyFlag(ChatViewModel viewModel) {
        viewModel.busyState.setValue(Boolean.FALSE);
    }

    public static final Unit onCheckedUpdate(ChatViewModel viewModel, Boolean it) {
        viewModel.updateMessageCount();
        return Unit.INSTANCE;
    }

    /**
     * Bit 2 replaces source with an empty string. onSendClicked passes mask 2 with a null source,
     * so non-chat user entries carry an empty source.
     */
    public static void appendUserMessageDefaults(ChatViewModel viewModel, String text, String source, int defaultMask, Object marker) {
        viewModel.appendUserMessage(text, (defaultMask & 2) != 0 ? "" : source);
    }

    /**
     * Subscribes to the translate call with a fixed second argument. Responses go to
     * handleJaResponse, errors to onTranslationError, and the Disposable is registered through
     * addDisposable.
     */
    public static final void requestJapaneseTranslation(ChatViewModel viewModel, String source) {
        Flowable flowable = ApiClient3.getInstance().translate(source, StringDecoder.decode("", ""));
        Function1 onResponse = response -> handleJaResponse(viewModel, (BaseResponse) response);
        io.reactivex.functions.Consumer consumer = value -> dispatchResponse(onResponse, value);
        Function1 onError = error -> onTranslationError(viewModel, (Throwable) error);
        Disposable disposable = flowable.subscribe(consumer, value -> dispatchResponseError(onError, value));
        Intrinsics.checkNotNullExpressionValue(disposable, StringDecoder.decode("", ""));
        viewModel.addDisposable(disposable);
    }

    /**
     * On code 0 the quota drops by one (for example 5 becomes 4, while null stays null) and the
     * returned text is prepended as an answer under the current mode. Any other code shows the
     * server message and removes the pending user entry. busyState is cleared in both branches.
     */
    public static final Unit handleJaResponse(ChatViewModel viewModel, BaseResponse it) {
        if (it.getCode() == 0) {
            MutableLiveData quota = viewModel.remainingQuota;
            Integer current = (Integer) quota.getValue();
            quota.setValue(current != null ? Integer.valueOf(current.intValue() - 1) : null);
            Object data = it.getData();
            Intrinsics.checkNotNullExpressionValue(data, StringDecoder.decode("", ""));
            String text = (String) data;
            Object mode = viewModel.modeState.getValue();
            Intrinsics.checkNotNull(mode);
            appendMessageDefault(viewModel, text, (ConvertMode) mode, null, false, 12, null);
        } else {
            ToastManager.getInstance().show(it.getMsg());
            viewModel.dropOldestMessage();
        }

        viewModel.busyState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public static final void dispatchResponse(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    /**
     * Transport error of the Japanese translation: it clears busyState, shows the message and
     * drops the pending user entry.
     */
    public static final Unit onTranslationError(ChatViewModel viewModel, Throwable it) {
        viewModel.busyState.setValue(Boolean.FALSE);
        ToastManager.getInstance().show(it.getMessage());
        viewModel.dropOldestMessage();
        return Unit.INSTANCE;
    }

    public static final void dispatchResponseError(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    /**
     * Under-quota path of the Japanese translation branch. resetOnTranslateError just below is its
     * failure path.
     */
    public static final void resetBusyAndCount(ChatViewModel viewModel) {
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.remainingQuota.setValue(0);
    }

    public static final void resetOnTranslateError(ChatViewModel viewModel) {
        viewModel.busyState.setValue(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    /**
     * Same flow as requestJapaneseTranslation, except that responses go to handleZhResponse and
     * errors to onFetchError.
     */
    public static final void requestChineseTranslation(ChatViewModel viewModel, String source) {
        Flowable flowable = ApiClient3.getInstance().translate(source, StringDecoder.decode("", ""));
        Function1 onResponse = response -> handleZhResponse(viewModel, (BaseResponse) response);
        io.reactivex.functions.Consumer consumer = value -> dispatchZhResponse(onResponse, value);
        Function1 onError = error -> onFetchError(viewModel, (Throwable) error);
        Disposable disposable = flowable.subscribe(consumer, value -> dispatchError(onError, value));
        Intrinsics.checkNotNullExpressionValue(disposable, StringDecoder.decode("", ""));
        viewModel.addDisposable(disposable);
    }

    /**
     * Same steps as handleJaResponse: on success the quota drops by one and the text is prepended
     * as an answer. On failure the pending entry is removed, and busyState is cleared either way.
     */
    public static final Unit handleZhResponse(ChatViewModel viewModel, BaseResponse it) {
        if (it.getCode() == 0) {
            MutableLiveData quota = viewModel.remainingQuota;
            Integer current = (Integer) quota.getValue();
            quota.setValue(current != null ? Integer.valueOf(current.intValue() - 1) : null);
            Object data = it.getData();
            Intrinsics.checkNotNullExpressionValue(data, StringDecoder.decode("", ""));
            String text = (String) data;
            Object mode = viewModel.modeState.getValue();
            Intrinsics.checkNotNull(mode);
            appendMessageDefault(viewModel, text, (ConvertMode) mode, null, false, 12, null);
        } else {
            ToastManager.getInstance().show(it.getMsg());
            viewModel.dropOldestMessage();
        }

        viewModel.busyState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public static final void dispatchZhResponse(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    /**
     * Finds the first entry whose id matches, then takes that entry and the one after it. It
     * passes both to StatsRepository.updateMonthlyRecords as ChatRecords and then removes them
     * from history.
     */
    public final void removePair(String id) {
        Intrinsics.checkNotNullParameter(id, StringDecoder.decode("", ""));

        Iterator iterator = history.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Intrinsics.areEqual(((ChatMessage) iterator.next()).getId(), id)) {
                break;
            }
            index++;
        }

        // The records are built from this view before either removal, because the view reads
        // straight from history.
        List pair = history.subList(index, index + 2);
        Intrinsics.checkNotNullExpressionValue(pair, StringDecoder.decode("", ""));
        StatsRepository repository = StatsRepository.getInstance();
        Iterable pairItems = (Iterable) pair;
        ArrayList records = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pairItems, 10));
        for (ChatMessage message : (Iterable<ChatMessage>) pairItems) {
            records.add(new ChatRecord(message.getId(), message.getMode().name(), message.getTime(), message.getSource(), message.isFavorable()));
        }
        repository.updateMonthlyRecords(records);
        // Removing at the same index twice drops both entries, since the second one shifts down
        // into index after the first removal.
        history.remove(index);
        history.remove(index);
    }

    /**
     * The result is stored in lastSource before the null check. A null result therefore leaves
     * lastSource null and then throws.
     */
    public final String normalizeSource(String source) {
        String normalized = ModifyDetailActivity.buildQuestionText(source, StringDecoder.decode("", ""), false);
        lastSource = normalized;
        Intrinsics.checkNotNull(normalized);
        return normalized;
    }

    /**
     * With saved true, a new answer entry is prepended, carrying the answer title, the current
     * time, formatted content and the current checkedState. With saved false, the text is appended
     * to entry 0 and its content is formatted again; for example "Hel" plus "lo" becomes "Hello".
     * Stream handlers pass saved true only for the first chunk. Either way input is re-enabled.
     */
    public final void appendMessage(String text, ConvertMode mode, String source, boolean saved) {
        Intrinsics.checkNotNullParameter(text, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(mode, StringDecoder.decode("", ""));
        inputEnabled.setValue(Boolean.TRUE);
        if (saved) {
            ObservableItemList messages = history;
            String title = App.getInstance2().getString(R.string.answer);
            Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode("", ""));
            String time = TimeHelper.getInstance().getCurrentDateTime();
            Intrinsics.checkNotNullExpressionValue(time, StringDecoder.decode("", ""));
            CharSequence content = NumberFormatter.formatContent(text);
            Object checked = checkedState.getValue();
            Intrinsics.checkNotNull(checked);
            boolean isChecked = (Boolean) checked;
            messages.add(0, new ChatMessage(false, title, mode, time, content, false, null, text, source, isChecked, 96, null));
        } else {
            ObservableItemList messages = history;
            ChatMessage first = (ChatMessage) messages.get(0);
            // getContent() + text turns the current content into a String before concatenating, so
            // the raw joined text is stored as well as a freshly formatted version.
            messages.set(0, ChatMessage.copy$default(first, false, null, null, null, NumberFormatter.formatContent(first.getContent() + text), false, null, first.getContent() + text, null, false, 879, null));
        }
    }

    /**
     * messageCount starts at 1 and is only ever set to a count plus one, so the null check passes.
     */
    public final int getMessageCountValue() {
        Object data = messageCount.getValue();
        Intrinsics.checkNotNull(data);
        return ((Number) data).intValue();
    }

    public final MutableLiveData getMessageCount() {
        return messageCount;
    }

    public final MutableLiveData getCheckedState() {
        return checkedState;
    }

    public final MutableLiveData getModeState() {
        return modeState;
    }

    public final MutableLiveData getQueryState() {
        return queryState;
    }

    public final MutableLiveData getInputEnabled() {
        return inputEnabled;
    }

    /**
     * Chat path. It marks busy, prepends the user entry with the query as its source, then
     * requires the remaining count to be at least messageCount before requestChat runs. On success
     * the chat request's own callbacks clear busyState later; the other two paths clear it at once
     * and drop the new entry.
     */
    public final void sendMessage(String message) {
        busyState.setValue(Boolean.TRUE);
        Object query = queryState.getValue();
        Intrinsics.checkNotNull(query);
        appendUserMessage(message, (String) query);
        int quota = getMessageCountValue();
        fetchWithRetry(() -> requestChat(this, message), () -> resetOnSendFailure(this), quota, () -> resetOnSendCancel(this));
    }

    /**
     * Checks the quota only. Mask 4 makes the required count 1. Success stores the count and
     * clears busy, an insufficient count stores 0, and a failure just clears busy.
     */
    public final void refreshQuota() {
        busyState.setValue(Boolean.TRUE);
        fetchWithRetryDefaults(this, () -> clearBusy(this), () -> clearBusyAndCount(this), 0, () -> clearBusyFlag(this), 4, null);
    }

    /**
     * Null and empty both count as no query.
     */
    public final boolean hasQuery() {
        CharSequence query = (String) queryState.getValue();
        return query != null && query.length() > 0;
    }

    /**
     * Fetches the remaining count once and passes the response to handleFetchResponse with these
     * callbacks. A thrown error goes to handleFetchError, which runs only onFailure. The
     * subscription is registered through addDisposable.
     */
    public final void fetchWithRetry(Runnable onSuccess, Runnable onQuotaExceeded, int quota, Runnable onFailure) {
        Flowable flowable = ApiClient3.getInstance().fetchRemainingQuota();
        Function1 onResponse = response -> handleFetchResponse(quota, onSuccess, this, onQuotaExceeded, onFailure, (BaseResponse) response);
        io.reactivex.functions.Consumer consumer = value -> dispatchSuccess(onResponse, value);
        Function1 onError = error -> handleFetchError(onFailure, (Throwable) error);
        Disposable disposable = flowable.subscribe(consumer, value -> dispatchFailure(onError, value));
        Intrinsics.checkNotNullExpressionValue(disposable, StringDecoder.decode("", ""));
        addDisposable(disposable);
    }

    /**
     * Builds a JSON array of two-key objects whose keys and fixed values come from StringDecoder.
     * A system entry comes first, then the selected history entries, then the new source. selected
     * keeps history order, so the newest kept entry comes right after the system entry.
     */
    public final String buildPromptJson(String source) {
        try {
            JSONArray messages = new JSONArray();
            Object query = queryState.getValue();
            Intrinsics.checkNotNull(query);
            String roleText = (String) query;

            JSONObject systemMessage = new JSONObject();
            systemMessage.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            systemMessage.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            messages.put(systemMessage);

            // Keep user messages and the non-favorable replies directly followed by a user message.
            List snapshot = CollectionsKt.toList(history);
            Iterable snapshotItems = (Iterable) snapshot;
            ArrayList selected = new ArrayList<>();
            int index = 0;
            // The negative-index check is the overflow guard of an indexed loop; next is the
            // position of the entry after item.
            for (Object item : snapshotItems) {
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                ChatMessage message = (ChatMessage) item;
                if (message.isUser() || !message.isFavorable() && next < snapshot.size() && ((ChatMessage) snapshot.get(next)).isUser()) {
                    selected.add(item);
                }
                index = next;
            }

            // position 1 marks the first selected entry, which is prefixed with lastSource if set,
            // or with the normalized query otherwise, joined by a blank line. Later entries take
            // one of two role values depending on isFavorable.
            Iterator iterator = selected.iterator();
            int position = 1;
            while (iterator.hasNext()) {
                ChatMessage it = (ChatMessage) iterator.next();
                int nextPosition = position + 1;
                appended: {
                    if (position == 1) {
                        String previous = lastSource;
                        if (previous != null) {
                            JSONObject item = new JSONObject();
                            item.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            item.put(StringDecoder.decode("", ""), previous + "\n\n" + it.getText());
                            // JSONArray.put returns the array itself, so this break is taken
                            // whenever lastSource is set. In that case normalizeSource is not
                            // called.
                            if (messages.put(item) != null) {
                                break appended;
                            }
                        }
                        JSONObject item = new JSONObject();
                        item.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        item.put(StringDecoder.decode("", ""), normalizeSource(roleText) + "\n\n" + it.getText());
                        messages.put(item);
                    } else {
                        JSONObject item = new JSONObject();
                        if (it.isFavorable()) {
                            item.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            item.put(StringDecoder.decode("", ""), it.getText());
                        } else {
                            item.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            item.put(StringDecoder.decode("", ""), it.getText());
                        }
                        messages.put(item);
                    }
                }
                position = nextPosition;
            }

            // A position still at 1 means no history entry was selected, so the new source itself
            // gets the prefix. Example: with empty history and lastSource null, the result is the
            // system entry plus one entry holding the normalized query, a blank line and source.
            // Otherwise source is added without a prefix.
            if (position == 1) {
                String previous = lastSource;
                if (previous != null) {
                    JSONObject item = new JSONObject();
                    item.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    item.put(StringDecoder.decode("", ""), previous + "\n\n" + source);
                    // put returns the array, so this early return is taken whenever lastSource is
                    // set.
                    if (messages.put(item) != null) {
                        String result = messages.toString();
                        Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decode("", ""));
                        return result;
                    }
                }
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                item.put(StringDecoder.decode("", ""), normalizeSource(roleText) + "\n\n" + source);
                messages.put(item);
            } else {
                JSONObject item = new JSONObject();
                item.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                item.put(StringDecoder.decode("", ""), source);
                messages.put(item);
            }

            String result = messages.toString();
            Intrinsics.checkNotNullExpressionValue(result, StringDecoder.decode("", ""));
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void loadFavorites() {
        Logger2.debug(logTag, StringDecoder.decode("", ""));
        // compareAndSet lets only one load start. Later calls do nothing until onFavoritesLoaded
        // or onFavoritesError clears the flag.
        if (fetching.compareAndSet(false, true)) {
            busyState.setValue(Boolean.TRUE);
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            // The query receives the current history size and the raw queryState value.
            Single single = StatsRepository.getInstance().queryMonthlySingle(history.size(), (String) queryState.getValue());
            Function1 mapper = records -> toFavorites((List) records);
            // The mapping to entries runs on the io scheduler, and the results are delivered on
            // the Android main thread, where setValue may be called.
            Single single1 = single.map(value -> applyMapper(mapper, value)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            Function1 onLoaded = list -> onFavoritesLoaded(this, (List) list);
            io.reactivex.functions.Consumer consumer = value -> dispatchSingleSuccess(onLoaded, value);
            Function1 onError = error -> onFavoritesError(this, (Throwable) error);
            Disposable disposable = single1.subscribe(consumer, value -> dispatchSingleFailure(onError, value));
            Intrinsics.checkNotNullExpressionValue(disposable, StringDecoder.decode("", ""));
            addDisposable(disposable);
        }

    }

    /**
     * Binds the recount to the owner's lifecycle, so it runs only while the owner is active and is
     * removed when the owner is destroyed. The current checked value is delivered on start, which
     * runs one initial recount.
     */
    public final void observeChecked(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, StringDecoder.decode("", ""));
        LiveData checked = checkedState;
        Function1 onChecked = value -> onCheckedUpdate(this, (Boolean) value);
        checked.observe(owner, new CallbackConsumer(onChecked));
    }

    /**
     * Re-enables input and removes entry 0 unless it is favorable, copying its text back into
     * lastMessage. An empty history makes first throw NoSuchElementException.
     */
    public final void dropOldestMessage() {
        inputEnabled.setValue(Boolean.TRUE);
        if (!((ChatMessage) CollectionsKt.first(history)).isFavorable()) {
            // removeFirst is a List method from API level 35; older levels use remove(0), which
            // has the same effect.
            if (Build.VERSION.SDK_INT >= 35) {
                ChatMessage removed = (ChatMessage) history.removeFirst();
                lastMessage.setValue(removed.getText().toString());
            } else {
                ChatMessage removed = (ChatMessage) history.remove(0);
                lastMessage.setValue(removed.getText().toString());
            }
        }

    }

    /**
     * Disables input and prepends a user entry titled with the query string. Its mode is
     * TO_QUESTION when a query is set, and the current mode otherwise. lastMessage is then
     * cleared, so the next send needs new text.
     */
    public final void appendUserMessage(String text, String source) {
        Intrinsics.checkNotNullParameter(text, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(source, StringDecoder.decode("", ""));
        inputEnabled.setValue(Boolean.FALSE);
        ObservableItemList messages = history;
        String title = App.getInstance2().getString(R.string.query);
        Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode("", ""));
        ConvertMode mode;
        if (hasQuery()) {
            mode = ConvertMode.TO_QUESTION;
        } else {
            Object current = modeState.getValue();
            Intrinsics.checkNotNull(current);
            mode = (ConvertMode) current;
        }

        String time = TimeHelper.getInstance().getCurrentDateTime();
        Intrinsics.checkNotNullExpressionValue(time, StringDecoder.decode("", ""));
        messages.add(0, new ChatMessage(true, title, mode, time, text, false, null, null, source, false, 736, null));
        lastMessage.setValue("");
    }

    /**
     * Sets messageCount to the number of user entries plus one; for example, two user entries give
     * 3.
     */
    public final void updateMessageCount() {
        if (checkedState != null) {
            Iterable messages = history;
            ArrayList userMessages = new ArrayList<>();
            for (Object item : messages) {
                if (((ChatMessage) item).isUser()) {
                    userMessages.add(item);
                }
            }

            int count = userMessages.size();
            messageCount.setValue(count + 1);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(buttonView, StringDecoder.decode("", ""));
        checkedState.setValue(isChecked);
    }

    public final void onSendClicked() {
        // compareAndSet makes a click during a stream cancel it exactly once; the flag is left
        // false, so the next click sends.
        if (cancelRequested.compareAndSet(true, false)) {
            ApiClient3.getInstance().cancel();
            errorState.setValue(App.getInstance2().getString(R.string.cancelled));
        } else if (getLastMessageText() != null && getLastMessageText().length() != 0) {
            String message = getLastMessageText();
            if (message != null) {
                if (hasQuery()) {
                    sendMessage(message);
                } else {
                    ConvertMode mode = (ConvertMode) modeState.getValue();
                    if (mode != null) {
                        switch (mode) {
                            case TO_ANSWER:
                                busyState.setValue(Boolean.TRUE);
                                appendUserMessageDefaults(this, message, null, 2, null);
                                fetchWithRetryDefaults(this, () -> searchQuestion(message, this), () -> resetOnSearchFailure(this), 0, () -> resetOnLoad(this), 4, null);
                                break;
                            case TO_JA:
                                busyState.setValue(Boolean.TRUE);
                                appendUserMessageDefaults(this, message, null, 2, null);
                                fetchWithRetryDefaults(this, () -> requestJapaneseTranslation(this, message), () -> resetBusyAndCount(this), 0, () -> resetOnTranslateError(this), 4, null);
                                break;
                            // The tokenize mode makes no request and uses no quota. It prepends
                            // the user entry and then an answer entry holding the same text, and
                            // busyState is never set.
                            case TO_TOKENIZE:
                                appendUserMessageDefaults(this, message, null, 2, null);
                                Object currentMode = modeState.getValue();
                                Intrinsics.checkNotNull(currentMode);
                                appendMessageDefault(this, message, (ConvertMode) currentMode, null, false, 12, null);
                                break;
                            case TO_ZH:
                                busyState.setValue(Boolean.TRUE);
                                appendUserMessageDefaults(this, message, null, 2, null);
                                fetchWithRetryDefaults(this, () -> requestChineseTranslation(this, message), () -> resetOnSave(this), 0, () -> resetOnCancel(this), 4, null);
                                break;
                            // Modes other than the four listed do nothing, leaving the text in
                            // lastMessage.
                            default:
                                break;
                        }
                    }
                }
            }
        } else {
            ToastManager.getInstance().show(App.getInstance2().getString(R.string.search_hint));
        }

    }

    // Rethrows checked exceptions from the JSON calls without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates. The declared
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
