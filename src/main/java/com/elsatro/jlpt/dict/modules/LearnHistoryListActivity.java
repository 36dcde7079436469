/*
 * Shows per-date learning history in one of two modes taken from an int intent extra: 1 uses
 * DatabaseUtils, any other value uses RememberHistoryRepository and turns each record into a
 * HistoryBean. Queries run on the io scheduler and reach the main thread, where HistoryAdapter
 * fills the RecyclerView. TipOverlay is shown before each query and removed on success or error.
 * Each row's detail button carries its date as a tag, and clicking it resolves that date into a
 * joined string that opens LearnWordListActivity in mode 1 or GrammarListActivity otherwise. The
 * binding field, set in onCreate, is shared by setup, loading and the click handler.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.modules.grammar.GrammarListActivity;
import com.elsatro.remember.model.RememberHistoryQuery;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorConsumer;
import unnamed.LearnHistoryBinding;
import unnamed.LearnHistoryItemBinding;
import kotlin.collections.CollectionsKt;
import unnamed.RememberHistoryRepository;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The activity is the click listener for the bottom bar and for every row's detail button, so
 * onClick dispatches these clicks by view id.
 */
public final class LearnHistoryListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Single instance holding the starters that launch this screen with a mode extra.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * View binding assigned in onCreate; every later use null-checks it before reaching its child
     * views.
     */
    public LearnHistoryBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LearnHistoryBinding inflate = LearnHistoryBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate != null ? inflate.getRoot() : null);
        // Setup and loading run after the content view is set, in this order, so the layout
        // manager is in place before any adapter is attached.
        setupViews();
        loadHistory();
    }

    private final void setupViews() {
        View view;
        RecyclerView recyclerView;
        RecyclerView recyclerView2;
        // Passing this activity makes bottom bar clicks arrive in onClick.
        showBottomBar(getString(2131821730), this);
        LearnHistoryBinding learnHistoryBinding = this.binding;
        if (!(learnHistoryBinding == null || (view = learnHistoryBinding.infoButton) == null)) {
            view.setOnClickListener(v -> onInfoButtonClicked(this, v));
        }
        LearnHistoryBinding learnHistoryBinding2 = this.binding;
        if (!(learnHistoryBinding2 == null || (recyclerView2 = learnHistoryBinding2.recyclerView) == null)) {
            // A RecyclerView lays out no rows without a layout manager, so it is set here before
            // showHistoryList supplies the adapter.
            recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        }
        LearnHistoryBinding learnHistoryBinding3 = this.binding;
        if (learnHistoryBinding3 != null && (recyclerView = learnHistoryBinding3.recyclerView) != null) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    public static final void onInfoButtonClicked(LearnHistoryListActivity it, View view) {
        it.showInfoDialog();
    }

    private final void loadHistory() {
        // When the launching intent lacks the extra, the mode defaults to 1.
        int intExtra = getIntent().getIntExtra(StringDecoder.decode("", ""), 1);
        // Shown before the asynchronous query; showHistoryList or the error handler below removes
        // it.
        TipOverlay.getInstance().show(this);
        Flowable flowable = Flowable.just(Integer.valueOf(intExtra));
        Function1 queryMapper = value -> queryHistoryBeans((Integer) value);
        // The query runs on the io scheduler, and the result is delivered on the main thread
        // because showHistoryList touches views.
        Flowable map = flowable.map(o -> mapToHistoryList(queryMapper, o)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Function1 showMapper = value -> showHistoryList(this, (List) value);
        addDisposable(map.subscribe(o -> invokeHistoryConsumer(showMapper, o), new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                // Also removes the overlay, so a failed query does not leave it covering the list.
                super.onError(th);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    // Mode 1 reads the dictionary history, any other mode the remember history.
    public static final List queryHistoryBeans(Integer learnType) {
        // A null mode fails here before any query runs.
        Intrinsics.checkNotNullParameter(learnType, StringDecoder.decode("", ""));
        if (learnType.intValue() == 1) {
            return DatabaseUtils.getInstance().getAllWordHistory();
        }
        // Each remember record becomes a HistoryBean of its date, learned count and mastered
        // count; a record with a null date fails the check below.
        List<RememberHistoryQuery> queryHistory = RememberHistoryRepository.getInstance().queryHistory(RememberHistoryRepository.QUERY_HISTORY);
        Intrinsics.checkNotNull(queryHistory);
        Iterable<RememberHistoryQuery> iterable = queryHistory;
        // collectionSizeOrDefault sizes the list to the source's size, or 10 when the Iterable is
        // not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (RememberHistoryQuery rememberHistoryQuery : iterable) {
            String date = rememberHistoryQuery.getDate();
            Intrinsics.checkNotNullExpressionValue(date, StringDecoder.decode("", ""));
            arrayList.add(new HistoryBean(date, rememberHistoryQuery.getLearn(), rememberHistoryQuery.getMaster()));
        }
        return arrayList;
    }

    /**
     * Bridges RxJava's map to the Kotlin function: it rejects a null item, then casts the
     * function's result to List.
     */
    public static final List mapToHistoryList(Function1 mapper, Object obj) {
        Intrinsics.checkNotNullParameter(obj, StringDecoder.decode("", ""));
        return (List) mapper.invoke(obj);
    }

    public static final Unit showHistoryList(LearnHistoryListActivity it, List list) {
        RecyclerView recyclerView;
        // The overlay is removed before the adapter is built, so it is gone even if binding is
        // null and no list is shown.
        TipOverlay.getInstance().removeImmediately();
        LearnHistoryBinding binding2 = it.binding;
        if (!(binding2 == null || (recyclerView = binding2.recyclerView) == null)) {
            Intrinsics.checkNotNull(list);
            // The adapter receives the activity as its click listener; a null list fails the check
            // above.
            recyclerView.setAdapter(new HistoryAdapter(list, it));
        }
        return Unit.INSTANCE;
    }

    /**
     * Consumer side of the subscription; the Unit returned by the function is discarded.
     */
    public static final void invokeHistoryConsumer(Function1 mapper, Object obj) {
        mapper.invoke(obj);
    }

    public final void showInfoDialog() {
        // The message is the first string resource followed by the second; a third is passed to
        // showMessage alongside it.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(2131821288));
        spannableStringBuilder.append(getString(2131821729));
        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
            }
        }).showMessage(this, false, spannableStringBuilder, getString(2131821731));
    }

    @Override
    public void onClick(View view) {
        Integer num;
        // For a null view, num stays null, so no branch matches and the click is ignored.
        if (view != null) {
            num = Integer.valueOf(view.getId());
        } else {
            num = null;
        }
        if (num != null && num.intValue() == R.id.img_left) {
            onBackPressed();
        } else if (num != null && num.intValue() == R.id.tv_view && view.getTag() instanceof String) {
            TipOverlay.getInstance().show(this);
            // The mode is read again with the same default of 1 as loadHistory, so the click
            // follows the source of the shown list.
            if (getIntent().getIntExtra(StringDecoder.decode("", ""), 1) == 1) {
                Object tag = view.getTag();
                Intrinsics.checkNotNull(tag, StringDecoder.decode("", ""));
                Flowable flowable = Flowable.just((String) tag);
                Function1 searchMapper = value -> searchJoinedWords((String) value);
                Flowable map = flowable.map(o -> mapToJoinedWords(searchMapper, o)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                Function1 openMapper = value -> openWordList(this, (String) value);
                addDisposable(map.subscribe(o -> invokeWordConsumer(openMapper, o), new ErrorConsumer() {
                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
                // Returning here keeps a mode 1 click from also running the grammar lookup below.
                return;
            }
            // Any other mode resolves the date through RememberHistoryRepository and opens the
            // grammar list.
            Object tag = view.getTag();
            Intrinsics.checkNotNull(tag, StringDecoder.decode("", ""));
            Flowable flowable2 = Flowable.just((String) tag);
            Function1 loadMapper = value -> loadJoinedWords((String) value);
            Flowable map2 = flowable2.map(o -> mapToJoinedGrammar(loadMapper, o)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            Function1 openMapper2 = value -> openGrammarList(this, (String) value);
            addDisposable(map2.subscribe(o -> invokeGrammarConsumer(openMapper2, o), new ErrorConsumer() {
                @Override
                public void onError(Throwable th) {
                    super.onError(th);
                    TipOverlay.getInstance().removeImmediately();
                }
            }));
        }
    }

    /**
     * Joins the repository's entries for the date with the decoded separator, with empty prefix
     * and postfix; for two entries a and b the result is a, separator, b. A limit of -1 means no
     * truncation, so "..." is never appended.
     */
    public static final String loadJoinedWords(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode("", ""));
        List queryJoinedWords = RememberHistoryRepository.getInstance().queryJoinedWords(str);
        Intrinsics.checkNotNullExpressionValue(queryJoinedWords, StringDecoder.decode("", ""));
        return CollectionsKt.joinToString((Iterable) queryJoinedWords, StringDecoder.decode("", ""), "", "", -1, "...", null);
    }

    public static final String mapToJoinedGrammar(Function1 mapper, Object obj) {
        Intrinsics.checkNotNullParameter(obj, StringDecoder.decode("", ""));
        return (String) mapper.invoke(obj);
    }

    /**
     * The overlay is removed before GrammarListActivity starts with the joined string and false.
     */
    public static final Unit openGrammarList(LearnHistoryListActivity it, String str) {
        TipOverlay.getInstance().removeImmediately();
        GrammarListActivity.start(it, str, false);
        return Unit.INSTANCE;
    }

    public static final void invokeGrammarConsumer(Function1 mapper, Object obj) {
        mapper.invoke(obj);
    }

    /**
     * Same join as loadJoinedWords, but over DatabaseUtils.searchWords for the date; a null search
     * result fails the check.
     */
    public static final String searchJoinedWords(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode("", ""));
        ArrayList searchWords = DatabaseUtils.getInstance().searchWords(str);
        Intrinsics.checkNotNullExpressionValue(searchWords, StringDecoder.decode("", ""));
        return CollectionsKt.joinToString(searchWords, StringDecoder.decode("", ""), "", "", -1, "...", null);
    }

    public static final String mapToJoinedWords(Function1 mapper, Object obj) {
        Intrinsics.checkNotNullParameter(obj, StringDecoder.decode("", ""));
        return (String) mapper.invoke(obj);
    }

    /**
     * The overlay is removed before LearnWordListActivity starts with the joined string as its
     * book id argument.
     */
    public static final Unit openWordList(LearnHistoryListActivity it, String str) {
        TipOverlay.getInstance().removeImmediately();
        LearnWordListActivity.startWithBookId(it, str);
        return Unit.INSTANCE;
    }

    public static final void invokeWordConsumer(Function1 mapper, Object obj) {
        mapper.invoke(obj);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Starts this screen with the given mode as its only extra; 1 selects the DatabaseUtils
         * history, and any other value selects the remember history.
         */
        public final void startWithMode(Activity activity, int i) {
            Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
            activity.startActivity(new Intent(activity, LearnHistoryListActivity.class)
                    .putExtra(StringDecoder.decode("", ""), i));
        }

        public final void startWithRememberMode(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
            // 2 selects the remember history; loading and clicks treat every value other than 1
            // the same way.
            startWithMode(activity, 2);
        }

        public final void startWithDictionaryMode(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
            startWithMode(activity, 1);
        }

        public Companion() {
        }
    }

    /**
     * Keeps the list as given and has one row per item; each holder receives the same click
     * listener.
     */
    public static final class HistoryAdapter extends RecyclerView.Adapter {
        public final List<HistoryBean> items;
        public final View.OnClickListener clickListener;

        public HistoryAdapter(List<HistoryBean> list, View.OnClickListener onClickListener) {
            Intrinsics.checkNotNullParameter(list, StringDecoder.decode("", ""));
            Intrinsics.checkNotNullParameter(onClickListener, StringDecoder.decode("", ""));
            this.items = list;
            this.clickListener = onClickListener;
        }

        /**
         * position must lie within items, as RecyclerView guarantees when getItemCount is
         * items.size().
         */
        public void bindHolder(HistoryViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, StringDecoder.decode("", ""));
            holder.bind(this.items.get(position));
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, StringDecoder.decode("", ""));
            // attachToRoot is false because RecyclerView attaches row views itself.
            LearnHistoryItemBinding inflate = LearnHistoryItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode("", ""));
            return new HistoryViewHolder(inflate, this.clickListener);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only HistoryViewHolder instances.
            bindHolder((HistoryViewHolder) holder, position);
        }
    }

    /**
     * Value type for one history row; equals and hashCode compare all three fields.
     */
    public static final class HistoryBean {
        public final String date;
        public final int learn;
        public final int master;

        public HistoryBean(String str, int i, int i2) {
            Intrinsics.checkNotNullParameter(str, StringDecoder.decode("", ""));
            this.date = str;
            this.learn = i;
            this.master = i2;
        }

        public final String getDate() {
            return this.date;
        }

        public final int getLearn() {
            return this.learn;
        }

        public final int getMaster() {
            return this.master;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HistoryBean)) {
                return false;
            }
            HistoryBean historyBean = (HistoryBean) obj;
            return Intrinsics.areEqual(this.date, historyBean.date) && this.learn == historyBean.learn && this.master == historyBean.master;
        }

        @Override
        public int hashCode() {
            // With a date hash of 1, learn 2 and master 3, the result is (1*31+2)*31+3 = 1026.
            return (((this.date.hashCode() * 31) + Integer.hashCode(this.learn)) * 31) + Integer.hashCode(this.master);
        }

        @Override
        public String toString() {
            // The printed name is LearnHistoryBean, not the class name.
            return "LearnHistoryBean(date=" + this.date + ", learn=" + this.learn + ", master=" + this.master + ")";
        }
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final LearnHistoryItemBinding itemBinding;

        public HistoryViewHolder(LearnHistoryItemBinding learnHistoryItemBinding, View.OnClickListener onClickListener) {
            super(learnHistoryItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(learnHistoryItemBinding, StringDecoder.decode("", ""));
            Intrinsics.checkNotNullParameter(onClickListener, StringDecoder.decode("", ""));
            this.itemBinding = learnHistoryItemBinding;
            // The listener is attached once, when the holder is created; the tag set in bind tells
            // the shared listener which row was clicked.
            learnHistoryItemBinding.detailButton.setOnClickListener(onClickListener);
        }

        public final void bind(HistoryBean historyBean) {
            Intrinsics.checkNotNullParameter(historyBean, StringDecoder.decode("", ""));
            this.itemBinding.dateText.setText(historyBean.getDate());
            this.itemBinding.learnText.setText(String.valueOf(historyBean.getLearn()));
            this.itemBinding.masterText.setText(String.valueOf(historyBean.getMaster()));
            // onClick reads this date back as the String tag and uses it to look up the words for
            // that day.
            this.itemBinding.detailButton.setTag(historyBean.getDate());
        }
    }
}
