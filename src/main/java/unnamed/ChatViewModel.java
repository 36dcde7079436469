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
import com.elsatro.jlpt.R;

public final class ChatViewModel extends BaseViewModel implements CompoundButton.OnCheckedChangeListener {
    public final ko2 checkedState;
    public final ko2 errorState;
    public final AtomicBoolean fetching;
    public final vt2 history;
    public final ko2 inputEnabled;
    public final String logTag = StringDecoder.decode("", "");
    public final ko2 messageCount;
    public final ko2 modeState;
    public final ko2 remainingQuota;
    public String lastSource;
    public final ko2 busyState;
    public final AtomicBoolean cancelRequested;

    public final ko2 questionCount;
    public final ko2 queryState;

    public ChatViewModel() {
        vt2 messages = new vt2();
        messages.n(new ListBase.Callback<vt2>() {
            @Override
            public void handleChanged(vt2 list) {
            }

            @Override
            public void handleRangeChanged(vt2 list, int index, int size) {
            }

            @Override
            public void handleRangeInserted(vt2 list, int index, int size) {
                if (index == 0) {
                    ko2 count = getQuestionCount();
                    Integer current = (Integer) getQuestionCount().e();
                    count.o(current != null ? Integer.valueOf(current.intValue() + 1) : null);
                }
            }

            @Override
            public void handleRangeMoved(vt2 list, int fromPosition, int toPosition, int size) {
            }

            @Override
            public void handleRangeRemoved(vt2 list, int index, int size) {
            }
        });
        history = messages;

        queryState = new ko2("");
        cancelRequested = new AtomicBoolean();
        questionCount = new ko2(Integer.valueOf(0));
        lastMessage = new ko2("");
        errorState = new ko2("");
        ko2 modeField = new ko2(ConvertMode.TO_JA);
        Function1 modeObserver = it -> onModeChanged(this, (ConvertMode) it);
        modeField.i(new CallbackConsumer(modeObserver));
        modeState = modeField;

        busyState = new ko2(Boolean.FALSE);
        inputEnabled = new ko2(Boolean.TRUE);
        remainingQuota = new ko2(Integer.valueOf(1));
        messageCount = new ko2(Integer.valueOf(1));
        checkedState = new ko2(Boolean.FALSE);

        fetching = new AtomicBoolean(false);
    }

    public final ko2 lastMessage;

    public final ko2 getLastMessage() {
        return lastMessage;
    }

    public final String getLastMessageText() {
        return (String) lastMessage.e();
    }

    public final ko2 getQuestionCount() {
        return questionCount;
    }

    public final ko2 getRemainingQuota() {
        return remainingQuota;
    }

    public final vt2 getHistory() {
        return history;
    }

    public final ko2 getBusyState() {
        return busyState;
    }

    public final ko2 getErrorState() {
        return errorState;
    }

    public static final UnitValue onFetchError(ChatViewModel viewModel, Throwable it) {
        ToastManager.getInstance().show(it.getMessage());
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.dropOldestMessage();
        return UnitValue.INSTANCE;
    }

    public static final void dispatchError(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final void resetOnSave(ChatViewModel viewModel) {
        viewModel.remainingQuota.o(0);
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static final void resetOnCancel(ChatViewModel viewModel) {
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static final void searchQuestion(String normalizedSource, ChatViewModel viewModel) {
        ApiClient3.getInstance().search(normalizedSource, (Consumer<String>) it -> onSearchResult(viewModel, it), (Consumer<String>) it -> onSearchError(viewModel, it), () -> onSearchComplete(viewModel));
    }

    public static final void onSearchResult(ChatViewModel viewModel, String it) {
        Logger2.debug(StringDecoder.decode("", ""), it);
        viewModel.cancelRequested.set(true);
        Launcher.launch(CoroutineScopes.GLOBAL, Providers.getDefaultReporter(), null, new SaveSuspendAction(viewModel, it, null), 2, null);
    }

    public static final void onSearchError(ChatViewModel viewModel, String it) {
        Launcher.launch(CoroutineScopes.GLOBAL, Providers.getDefaultReporter(), null, new ErrorSuspendAction(it, viewModel, null), 2, null);
    }

    public static final void onSearchComplete(ChatViewModel viewModel) {
        viewModel.cancelRequested.set(false);
        Launcher.launch(CoroutineScopes.GLOBAL, Providers.getDefaultReporter(), null, new ClearSuspendAction(viewModel, null), 2, null);
    }

    public static final void resetOnSearchFailure(ChatViewModel viewModel) {
        viewModel.remainingQuota.o(0);
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static final void resetOnLoad(ChatViewModel viewModel) {
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static final UnitValue onModeChanged(ChatViewModel viewModel, ConvertMode mode) {
        if (viewModel.hasQuery()) {
            viewModel.errorState.o(App.getInstance2().getString(R.string.cancelled));
            return UnitValue.INSTANCE;
        }
        if (mode == null) {
            throw new UnexpectedBranchException();
        }
        switch (mode) {
            case TO_NONE:
                viewModel.errorState.o(App.getInstance2().getString(R.string.cancelled));
                break;
            case TO_GRAMMAR:
                viewModel.errorState.o(App.getInstance2().getString(R.string.cancelled));
                break;
            case TO_WORD:
                viewModel.errorState.o(App.getInstance2().getString(R.string.cancelled));
                break;
            case TO_QUESTION:
                viewModel.errorState.o(App.getInstance2().getString(R.string.cancelled));
                break;
            case TO_ANSWER:
                viewModel.errorState.o(App.getInstance2().getString(2131820926));
                break;
            case TO_JA:
                viewModel.errorState.o(App.getInstance2().getString(2131820969));
                break;
            case TO_TOKENIZE:
                viewModel.errorState.o(App.getInstance2().getString(2131820968));
                break;
            case TO_ZH:
                viewModel.errorState.o(App.getInstance2().getString(2131820969));
                break;
            default:
                throw new UnexpectedBranchException();
        }
        return UnitValue.INSTANCE;
    }

    public static void appendMessageDefault(ChatViewModel viewModel, String text, ConvertMode mode, String source, boolean saved, int defaultMask, Object marker) {
        viewModel.appendMessage(text, mode, (defaultMask & 4) != 0 ? null : source, (defaultMask & 8) != 0 ? false : saved);
    }

    public static final void requestChat(ChatViewModel viewModel, String source) {
        ApiClient3.getInstance().chat(viewModel.buildPromptJson(source), (Consumer<String>) it -> onChatResult(viewModel, it), (Consumer<String>) it -> onChatError(viewModel, it), () -> onChatComplete(viewModel));
    }

    public static final void onChatResult(ChatViewModel viewModel, String it) {
        viewModel.cancelRequested.set(true);
        Launcher.launch(CoroutineScopes.GLOBAL, Providers.getDefaultReporter(), null, new SearchSuspendAction(viewModel, it, null), 2, null);
    }

    public static final void onChatError(ChatViewModel viewModel, String it) {
        viewModel.cancelRequested.set(false);
        Launcher.launch(CoroutineScopes.GLOBAL, Providers.getDefaultReporter(), null, new SearchErrorSuspendAction(it, viewModel, null), 2, null);
    }

    public static final void onChatComplete(ChatViewModel viewModel) {
        viewModel.cancelRequested.set(false);
        Launcher.launch(CoroutineScopes.GLOBAL, Providers.getDefaultReporter(), null, new ResetSuspendAction(viewModel, null), 2, null);
    }

    public static final void resetOnSendFailure(ChatViewModel viewModel) {
        viewModel.remainingQuota.o(0);
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static final void resetOnSendCancel(ChatViewModel viewModel) {
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static void fetchWithRetryDefaults(ChatViewModel viewModel, Runnable onSuccess, Runnable onQuotaExceeded, int quota, Runnable onFailure, int defaultMask, Object marker) {
        viewModel.fetchWithRetry(onSuccess, onQuotaExceeded, (defaultMask & 4) != 0 ? 1 : quota, onFailure);
    }

    public static final UnitValue handleFetchResponse(int quota, Runnable onSuccess, ChatViewModel viewModel, Runnable onQuotaExceeded, Runnable onFailure, BaseResponse it) {
        if (it.getCode() == 0) {
            if (((Number) it.getData()).intValue() >= quota) {
                if (onSuccess != null) {
                    onSuccess.run();
                }

                viewModel.remainingQuota.o(it.getData());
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

        return UnitValue.INSTANCE;
    }

    public static final List toFavorites(List list) {
        Intrinsics.checkNotNullParameter(list, StringDecoder.decode("", ""));
        Iterable records = (Iterable) list;
        ArrayList messages = new ArrayList<>(IterableUtils.collectionSizeOrDefault(records, 10));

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

    public static final UnitValue handleFetchError(Runnable onError, Throwable it) {
        ToastManager.getInstance().show(it.getMessage());
        if (onError != null) {
            onError.run();
        }

        return UnitValue.INSTANCE;
    }

    public static final UnitValue onFavoritesLoaded(ChatViewModel viewModel, List list) {
        if (viewModel.fetching.get()) {
            Logger2.debug(viewModel.logTag, StringDecoder.decode("", ""));
            Intrinsics.checkNotNull(list);
            Collection collection = (Collection) list;
            if (!collection.isEmpty()) {
                viewModel.history.addAll(collection);
            }

            viewModel.busyState.o(Boolean.FALSE);
            viewModel.fetching.set(false);
        }

        return UnitValue.INSTANCE;
    }

    public static final void dispatchFailure(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final void dispatchSingleSuccess(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final void clearBusy(ChatViewModel viewModel) {
        viewModel.busyState.o(Boolean.FALSE);
    }

    public static final UnitValue onFavoritesError(ChatViewModel viewModel, Throwable it) {
        Logger2.logThrowable(it);
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.fetching.set(false);
        return UnitValue.INSTANCE;
    }

    public static final void clearBusyAndCount(ChatViewModel viewModel) {
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.remainingQuota.o(0);
    }

    public static final void dispatchSingleFailure(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final void clearBusyFlag(ChatViewModel viewModel) {
        viewModel.busyState.o(Boolean.FALSE);
    }

    public static final UnitValue onCheckedUpdate(ChatViewModel viewModel, Boolean it) {
        viewModel.updateMessageCount();
        return UnitValue.INSTANCE;
    }

    public static void appendUserMessageDefaults(ChatViewModel viewModel, String text, String source, int defaultMask, Object marker) {
        viewModel.appendUserMessage(text, (defaultMask & 2) != 0 ? "" : source);
    }

    public static final void requestJapaneseTranslation(ChatViewModel viewModel, String source) {
        Flowable flowable = ApiClient3.getInstance().translate(source, StringDecoder.decode("", ""));
        Function1 onResponse = response -> handleJaResponse(viewModel, (BaseResponse) response);
        io.reactivex.functions.Consumer consumer = value -> dispatchResponse(onResponse, value);
        Function1 onError = error -> onTranslationError(viewModel, (Throwable) error);
        Disposable disposable = flowable.subscribe(consumer, value -> dispatchResponseError(onError, value));
        Intrinsics.checkNotNullExpressionValue(disposable, StringDecoder.decode("", ""));
        viewModel.addDisposable(disposable);
    }

    public static final UnitValue handleJaResponse(ChatViewModel viewModel, BaseResponse it) {
        if (it.getCode() == 0) {
            ko2 quota = viewModel.remainingQuota;
            Integer current = (Integer) quota.e();
            quota.o(current != null ? Integer.valueOf(current.intValue() - 1) : null);
            Object data = it.getData();
            Intrinsics.checkNotNullExpressionValue(data, StringDecoder.decode("", ""));
            String text = (String) data;
            Object mode = viewModel.modeState.e();
            Intrinsics.checkNotNull(mode);
            appendMessageDefault(viewModel, text, (ConvertMode) mode, null, false, 12, null);
        } else {
            ToastManager.getInstance().show(it.getMsg());
            viewModel.dropOldestMessage();
        }

        viewModel.busyState.o(Boolean.FALSE);
        return UnitValue.INSTANCE;
    }

    public static final void dispatchResponse(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final UnitValue onTranslationError(ChatViewModel viewModel, Throwable it) {
        viewModel.busyState.o(Boolean.FALSE);
        ToastManager.getInstance().show(it.getMessage());
        viewModel.dropOldestMessage();
        return UnitValue.INSTANCE;
    }

    public static final void dispatchResponseError(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

    public static final void resetBusyAndCount(ChatViewModel viewModel) {
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.remainingQuota.o(0);
    }

    public static final void resetOnTranslateError(ChatViewModel viewModel) {
        viewModel.busyState.o(Boolean.FALSE);
        viewModel.dropOldestMessage();
    }

    public static final void requestChineseTranslation(ChatViewModel viewModel, String source) {
        Flowable flowable = ApiClient3.getInstance().translate(source, StringDecoder.decode("", ""));
        Function1 onResponse = response -> handleZhResponse(viewModel, (BaseResponse) response);
        io.reactivex.functions.Consumer consumer = value -> dispatchZhResponse(onResponse, value);
        Function1 onError = error -> onFetchError(viewModel, (Throwable) error);
        Disposable disposable = flowable.subscribe(consumer, value -> dispatchError(onError, value));
        Intrinsics.checkNotNullExpressionValue(disposable, StringDecoder.decode("", ""));
        viewModel.addDisposable(disposable);
    }

    public static final UnitValue handleZhResponse(ChatViewModel viewModel, BaseResponse it) {
        if (it.getCode() == 0) {
            ko2 quota = viewModel.remainingQuota;
            Integer current = (Integer) quota.e();
            quota.o(current != null ? Integer.valueOf(current.intValue() - 1) : null);
            Object data = it.getData();
            Intrinsics.checkNotNullExpressionValue(data, StringDecoder.decode("", ""));
            String text = (String) data;
            Object mode = viewModel.modeState.e();
            Intrinsics.checkNotNull(mode);
            appendMessageDefault(viewModel, text, (ConvertMode) mode, null, false, 12, null);
        } else {
            ToastManager.getInstance().show(it.getMsg());
            viewModel.dropOldestMessage();
        }

        viewModel.busyState.o(Boolean.FALSE);
        return UnitValue.INSTANCE;
    }

    public static final void dispatchZhResponse(Function1 mapper, Object value) {
        mapper.invoke(value);
    }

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

        List pair = history.subList(index, index + 2);
        Intrinsics.checkNotNullExpressionValue(pair, StringDecoder.decode("", ""));
        StatsRepository repository = StatsRepository.getInstance();
        Iterable pairItems = (Iterable) pair;
        ArrayList records = new ArrayList<>(IterableUtils.collectionSizeOrDefault(pairItems, 10));
        for (ChatMessage message : (Iterable<ChatMessage>) pairItems) {
            records.add(new ChatRecord(message.getId(), message.getMode().name(), message.getTime(), message.getSource(), message.isFavorable()));
        }
        repository.updateMonthlyRecords(records);
        history.remove(index);
        history.remove(index);
    }

    public final String normalizeSource(String source) {
        String normalized = ModifyDetailActivity.buildQuestionText(source, StringDecoder.decode("", ""), false);
        lastSource = normalized;
        Intrinsics.checkNotNull(normalized);
        return normalized;
    }

    public final void appendMessage(String text, ConvertMode mode, String source, boolean saved) {
        Intrinsics.checkNotNullParameter(text, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(mode, StringDecoder.decode("", ""));
        inputEnabled.o(Boolean.TRUE);
        if (saved) {
            vt2 messages = history;
            String title = App.getInstance2().getString(R.string.answer);
            Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode("", ""));
            String time = TimeHelper.getInstance().getCurrentDateTime();
            Intrinsics.checkNotNullExpressionValue(time, StringDecoder.decode("", ""));
            CharSequence content = NumberFormatter.formatContent(text);
            Object checked = checkedState.e();
            Intrinsics.checkNotNull(checked);
            boolean isChecked = (Boolean) checked;
            messages.add(0, new ChatMessage(true, title, mode, time, content, false, null, text, source, isChecked, 96, null));
        } else {
            vt2 messages = history;
            ChatMessage first = (ChatMessage) messages.get(0);
            messages.set(0, ChatMessage.copy$default(first, false, null, null, null, NumberFormatter.formatContent(first.getContent() + text), false, null, first.getContent() + text, null, false, 879, null));
        }
    }

    public final int getMessageCountValue() {
        Object data = messageCount.e();
        Intrinsics.checkNotNull(data);
        return ((Number) data).intValue();
    }

    public final ko2 getMessageCount() {
        return messageCount;
    }

    public final ko2 getCheckedState() {
        return checkedState;
    }

    public final ko2 getModeState() {
        return modeState;
    }

    public final ko2 getQueryState() {
        return queryState;
    }

    public final ko2 getInputEnabled() {
        return inputEnabled;
    }

    public final void sendMessage(String message) {
        busyState.o(Boolean.TRUE);
        Object query = queryState.e();
        Intrinsics.checkNotNull(query);
        appendUserMessage(message, (String) query);
        int quota = getMessageCountValue();
        fetchWithRetry(() -> requestChat(this, message), () -> resetOnSendFailure(this), quota, () -> resetOnSendCancel(this));
    }

    public final void refreshQuota() {
        busyState.o(Boolean.TRUE);
        fetchWithRetryDefaults(this, () -> clearBusy(this), () -> clearBusyAndCount(this), 0, () -> clearBusyFlag(this), 4, null);
    }

    public final boolean hasQuery() {
        CharSequence query = (String) queryState.e();
        return query != null && query.length() > 0;
    }

    public final void fetchWithRetry(Runnable onSuccess, Runnable onQuotaExceeded, int quota, Runnable onFailure) {
        Flowable flowable = ApiClient3.getInstance().fetchRemainingQuota();
        Function1 onResponse = response -> handleFetchResponse(quota, onSuccess, this, onQuotaExceeded, onFailure, (BaseResponse) response);
        io.reactivex.functions.Consumer consumer = value -> dispatchSuccess(onResponse, value);
        Function1 onError = error -> handleFetchError(onFailure, (Throwable) error);
        Disposable disposable = flowable.subscribe(consumer, value -> dispatchFailure(onError, value));
        Intrinsics.checkNotNullExpressionValue(disposable, StringDecoder.decode("", ""));
        addDisposable(disposable);
    }

    public final String buildPromptJson(String source) {
        try {
            JSONArray messages = new JSONArray();
            Object query = queryState.e();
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
            for (Object item : snapshotItems) {
                int next = index + 1;
                if (index < 0) {
                    CollectionUtils.throwIndexOverflow();
                }
                ChatMessage message = (ChatMessage) item;
                if (message.isUser() || !message.isFavorable() && next < snapshot.size() && ((ChatMessage) snapshot.get(next)).isUser()) {
                    selected.add(item);
                }
                index = next;
            }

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

            if (position == 1) {
                String previous = lastSource;
                if (previous != null) {
                    JSONObject item = new JSONObject();
                    item.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    item.put(StringDecoder.decode("", ""), previous + "\n\n" + source);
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
        if (fetching.compareAndSet(false, true)) {
            busyState.o(Boolean.TRUE);
            Logger2.debug(logTag, StringDecoder.decode("", ""));
            Single single = StatsRepository.getInstance().queryMonthlySingle(history.size(), (String) queryState.e());
            Function1 mapper = records -> toFavorites((List) records);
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

    public final void observeChecked(b92 owner) {
        Intrinsics.checkNotNullParameter(owner, StringDecoder.decode("", ""));
        androidx.lifecycle.k checked = checkedState;
        Function1 onChecked = value -> onCheckedUpdate(this, (Boolean) value);
        checked.h(owner, new CallbackConsumer(onChecked));
    }

    public final void dropOldestMessage() {
        inputEnabled.o(Boolean.TRUE);
        if (!((ChatMessage) CollectionsKt.last(history)).isFavorable()) {
            if (Build.VERSION.SDK_INT >= 35) {
                ChatMessage removed = (ChatMessage) history.removeFirst();
                lastMessage.o(removed.getText().toString());
            } else {
                ChatMessage removed = (ChatMessage) history.remove(0);
                lastMessage.o(removed.getText().toString());
            }
        }

    }

    public final void appendUserMessage(String text, String source) {
        Intrinsics.checkNotNullParameter(text, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(source, StringDecoder.decode("", ""));
        inputEnabled.o(Boolean.FALSE);
        vt2 messages = history;
        String title = App.getInstance2().getString(R.string.query);
        Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode("", ""));
        ConvertMode mode;
        if (hasQuery()) {
            mode = ConvertMode.TO_QUESTION;
        } else {
            Object current = modeState.e();
            Intrinsics.checkNotNull(current);
            mode = (ConvertMode) current;
        }

        String time = TimeHelper.getInstance().getCurrentDateTime();
        Intrinsics.checkNotNullExpressionValue(time, StringDecoder.decode("", ""));
        messages.add(0, new ChatMessage(false, title, mode, time, text, false, null, null, source, false, 736, null));
        lastMessage.o("");
    }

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
            messageCount.o(count + 1);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(buttonView, StringDecoder.decode("", ""));
        checkedState.o(isChecked);
    }

    public final void onSendClicked() {
        if (cancelRequested.compareAndSet(true, false)) {
            ApiClient3.getInstance().cancel();
            errorState.o(App.getInstance2().getString(R.string.cancelled));
        } else if (getLastMessageText() != null && getLastMessageText().length() != 0) {
            String message = getLastMessageText();
            if (message != null) {
                if (hasQuery()) {
                    sendMessage(message);
                } else {
                    ConvertMode mode = (ConvertMode) modeState.e();
                    if (mode != null) {
                        switch (mode) {
                            case TO_ANSWER:
                                busyState.o(Boolean.TRUE);
                                appendUserMessageDefaults(this, message, null, 2, null);
                                fetchWithRetryDefaults(this, () -> searchQuestion(message, this), () -> resetOnSearchFailure(this), 0, () -> resetOnLoad(this), 4, null);
                                break;
                            case TO_JA:
                                busyState.o(Boolean.TRUE);
                                appendUserMessageDefaults(this, message, null, 2, null);
                                fetchWithRetryDefaults(this, () -> requestJapaneseTranslation(this, message), () -> resetBusyAndCount(this), 0, () -> resetOnTranslateError(this), 4, null);
                                break;
                            case TO_TOKENIZE:
                                appendUserMessageDefaults(this, message, null, 2, null);
                                Object currentMode = modeState.e();
                                Intrinsics.checkNotNull(currentMode);
                                appendMessageDefault(this, message, (ConvertMode) currentMode, null, false, 12, null);
                                break;
                            case TO_ZH:
                                busyState.o(Boolean.TRUE);
                                appendUserMessageDefaults(this, message, null, 2, null);
                                fetchWithRetryDefaults(this, () -> requestChineseTranslation(this, message), () -> resetOnSave(this), 0, () -> resetOnCancel(this), 4, null);
                                break;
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
        throw (T) thrown;
    }
}
