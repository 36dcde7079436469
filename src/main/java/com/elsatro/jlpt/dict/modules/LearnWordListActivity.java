/*
 * Builds a study list of words to look at before a recitation session and lets the user browse,
 * filter, reset or listen to it. loadWordList picks one of four sources in a fixed priority: a
 * delimited word string, a delimited id string, a word book, or today's recite words backed by a
 * per-type cache. Each source is queried on an IO thread, word states are attached, and the result
 * goes to the nested WordListAdapter on the main thread. The activity and the adapter share the
 * selection list, the display flags and the playing id. Clicks, check changes and long presses on
 * rows come back to the activity. The quiz panel hands the list to WordAudioPlayer, and the commit
 * button passes the words to WordReciteActivity and then finishes.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseWordListActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.data.ReciteStateUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.model.biz.ReciteWordBean;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ErrorConsumer;
import unnamed.ReciteType;
import unnamed.StringDecoder;
import unnamed.TagBinder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.WordAudioPlayer;
import unnamed.WordDatabase;
import unnamed.Logger2;
import unnamed.PreferenceStore;

public class LearnWordListActivity extends BaseWordListActivity implements View.OnClickListener,
        View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, WordAudioPlayer.PlaybackListener {

    /**
     * Preference keys under which onClick stores the current meaning, reading and example display
     * toggles each time the user flips one.
     */
    public static final String KEY_SHOW_MEANING = StringDecoder.decode("", "");
    public static final String KEY_SHOW_READING = StringDecoder.decode("", "");
    public static final String KEY_SHOW_EXAMPLE = StringDecoder.decode("", "");
    /**
     * Static so the value outlives the Intent: loadWordList prefers it over the matching extra,
     * and every static starter resets both pending fields so values from an earlier launch cannot
     * leak in.
     */
    public static String pendingWordIds;
    public static String pendingWordBook;
    public RecyclerView recyclerView;
    public WordListAdapter adapter;
    /**
     * Raw ReciteWordBean list, assigned inside background map steps by the word-book and
     * today's-list loaders. resetSelectedProficiency reads it to avoid a database lookup, and it
     * stays null when neither of those loaders assigns it, including a cache hit in today's list.
     */
    public List wordList;
    /**
     * Read from the intent in loadWordList. fromWordBook selects the word-book branch, while
     * learnNew and reviewMode shape the database queries and the empty-list messages.
     */
    public boolean fromWordBook = false;
    public boolean learnNew = false;
    public boolean autoStart = false;
    public boolean reviewMode = false;
    public TextView modeButton;
    public View editBar;
    public View studyBar;
    public View quizPanel;
    public TextView removeButton;
    public TextView countText;
    public ImageView playButton;
    public TextView progressText;
    public TextView wordText;
    public TextView meaningToggle;
    public TextView readingToggle;
    public TextView exampleToggle;
    public TextView selectAllButton;
    public TextView quizButton;
    public TextView confirmButton;
    /**
     * Null until the listening quiz starts. The commit handler and onDestroy release it and set it
     * back to null, which is why every use checks for null first.
     */
    public WordAudioPlayer player2;
    public TextView messageText;
    public AVLoadingIndicatorView loadingView;

    /**
     * Looks up and wires every view once, before loadWordList runs. The adapter is created here
     * with no items and is filled later by the loader's main-thread callback.
     */
    private void initViews() {
        loadingView = (AVLoadingIndicatorView) findViewById(R.id.pb_loading);
        messageText = (TextView) findViewById(R.id.tv_message);
        countText = (TextView) findViewById(R.id.tv_list_desc);
        meaningToggle = (TextView) findViewById(R.id.tv_switch_msg);
        meaningToggle.setOnClickListener(this);
        readingToggle = (TextView) findViewById(R.id.tv_switch_prn);
        readingToggle.setOnClickListener(this);
        exampleToggle = (TextView) findViewById(R.id.tv_switch_example);
        exampleToggle.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ic_listen_word_setting).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        confirmButton = (TextView) findViewById(R.id.tv_commit);
        if (getIntent().getBooleanExtra(StringDecoder.decode("", ""), false)
                || !getIntent().getBooleanExtra(StringDecoder.decode("", ""), false)) {
            confirmButton.setText(R.string._Learn);
            titleView.setText(R.string.learnWordList);
            confirmButton.setTag(1);
        } else {
            titleView.setText(R.string._RecovereredLearnWordList);
            confirmButton.setText(R.string.commit);
            confirmButton.setTag(null);
        }
        wordText = (TextView) findViewById(R.id.tv_text_content);
        progressText = (TextView) findViewById(R.id.tv_msg);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        removeButton = (TextView) findViewById(R.id.tv_remove);
        removeButton.setOnClickListener(this);
        selectAllButton = (TextView) findViewById(R.id.tv_select);
        selectAllButton.setOnClickListener(this);
        editBar = findViewById(R.id.ll_edit_bar);
        studyBar = findViewById(R.id.ll_commit_bar);
        quizPanel = findViewById(R.id.ll_ear_quiz);
        quizButton = (TextView) findViewById(R.id.tv_start_ear_quiz);
        quizButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        modeButton = (TextView) findViewById(R.id.tv_select_mode);
        modeButton.setOnClickListener(this);
        modeButton.setText(R.string._CommonEdit_1);
        // Auto-size is set again after every text change of this button, here and in both
        // mode-switch methods, so the two labels of different length fit the same space.
        TextStyler.setAutoSize(modeButton, 8, 14, 1, 2);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // Vertical, non-reversed layout using the project's FixedLinearLayoutManager. A
        // DefaultItemAnimator animates notifyItemChanged updates, such as a favourite toggle.
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WordListAdapter(null, this, this, this, confirmButton.getTag() != null);
        recyclerView.setAdapter(adapter);
        // Syncs the selected state of the three toggle buttons with the flags the adapter just
        // read from preferences, so the buttons match the rows from the first frame.
        updateToggleStates();
    }

    /**
     * Checks the sources in order and returns after starting the first one that applies: word
     * string, id string, word-book flag, and finally today's recite list. Each chain runs its
     * database work on Schedulers.io, delivers on the main thread, and is registered with
     * addDisposable. Every success callback checks isActivityRunning before touching views, and
     * every error callback removes the loading overlay and toasts the message.
     */
    private void loadWordList() {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        // The static pending value wins over the intent extra. startWithBookId fills
        // pendingWordIds instead of an extra when the string is too large.
        String wordIds = pendingWordIds != null ? pendingWordIds
                : getIntent().getStringExtra(StringDecoder.decode("", ""));
        String wordBook = pendingWordBook != null ? pendingWordBook
                : getIntent().getStringExtra(StringDecoder.decode("", ""));
        // All four flags are read before any branch starts, so the background map functions and
        // callbacks see their final values.
        fromWordBook = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        autoStart = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        reviewMode = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        learnNew = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        if (!TextUtils.isEmpty(wordBook)) {
            TipOverlay.getInstance().show(this);
            addDisposable(Flowable.just(wordBook).map(new Function<String, String[]>() {
                @Override
                public String[] apply(String text) {
                    // Splits the string into individual words. queryWordListOrdered then looks
                    // them up and keeps the order of the input array.
                    return text.split(StringDecoder.decode("", ""));
                }
            }).map(new Function<String[], ArrayList>() {
                @Override
                public ArrayList apply(String[] words) {
                    return WordDatabase.getInstance().queryWordListOrdered(words, false);
                }
            }).map(new Function<ArrayList, ArrayList>() {
                @Override
                public ArrayList apply(ArrayList list) {
                    return list;
                }
            }).map(new Function<ArrayList, ArrayList>() {
                @Override
                public ArrayList apply(ArrayList list) {
                    // Attaches stored per-word state to the beans in place, still on the IO
                    // thread, so binding on the main thread does no database work.
                    DatabaseUtils.getInstance().loadWordStates(list);
                    return list;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                @Override
                public void accept(ArrayList list) {
                    // The query can finish after the user has left the screen, so the check keeps
                    // the callback from changing views of a finished activity.
                    if (isActivityRunning()) {
                        TipOverlay.getInstance().removeImmediately();
                        // The mode and commit controls become visible only when at least one word
                        // loaded. An empty list leaves them hidden and shows the empty view
                        // instead.
                        if (list != null && list.size() > 0) {
                            adapter.setItems(list);
                            modeButton.setVisibility(0);
                            studyBar.setVisibility(0);
                            countText.setText(String.format(getString(R.string._Total), list.size()));
                        } else {
                            showEmptyView(getString(R.string.wordListSelectedEmpty));
                            // Leaving selection mode also brings back the study bar, which the
                            // empty case may still show behind the message.
                            if (adapter.isSelectionMode()) {
                                exitSelectionModeUi();
                            }
                            modeButton.setVisibility(View.INVISIBLE);
                            // If another TipOverlay2 dialog is already on screen, a toast replaces
                            // the second dialog and the activity finishes at once. Otherwise the
                            // shown dialog finishes the activity when it is dismissed, so the user
                            // can never stay on an empty list.
                            if (TipOverlay2.getInstance().isShowing()) {
                                ToastManager.getInstance().show(getString(R.string.learnWordEmptyToast));
                                finish();
                            } else {
                                TipOverlay2 tips = TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                    @Override
                                    public void onDismissedHook() {
                                        super.onDismissedHook();
                                        finish();
                                    }
                                });

                                Context context = LearnWordListActivity.this;
                                tips.showMessage(context, false,
                                        getString(R.string.errorLoadingData),
                                        getString(R.string.cancel));
                            }
                        }
                    }
                }
            }, new ErrorConsumer() {
                @Override
                public void accept(Throwable e1) {
                    super.accept(e1);
                    TipOverlay.getInstance().removeImmediately();
                    ToastManager.getInstance().show(e1.getMessage());
                }
            }));
            return;
        }
        if (!TextUtils.isEmpty(wordIds)) {
            TipOverlay.getInstance().show(this);
            addDisposable(Flowable.just(wordIds).map(new Function<String, String[]>() {
                @Override
                public String[] apply(String text) {
                    // Reads the captured wordIds rather than the lambda argument. Both hold the
                    // same string, because Flowable.just was given wordIds.
                    return wordIds.split(StringDecoder.decode("", ""));
                }
            }).map(new Function<String[], ArrayList>() {
                @Override
                public ArrayList apply(String[] words) {
                    return WordDatabase.getInstance().queryWordListOrdered(words, false);
                }
            }).map(new Function<ArrayList, ArrayList>() {
                @Override
                public ArrayList apply(ArrayList list) {
                    return list;
                }
            }).map(new Function<ArrayList, ArrayList>() {
                @Override
                public ArrayList apply(ArrayList list) {
                    DatabaseUtils.getInstance().loadWordStates(list);
                    return list;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                @Override
                public void accept(ArrayList list) {
                    if (isActivityRunning()) {
                        TipOverlay.getInstance().removeImmediately();
                        if (list != null && list.size() > 0) {
                            adapter.setItems(list);
                            modeButton.setVisibility(0);
                            studyBar.setVisibility(0);
                            countText.setText(String.format(getString(R.string._Total), list.size()));
                        } else {
                            showEmptyView(getString(R.string.noWordLeft2));
                            if (adapter.isSelectionMode()) {
                                exitSelectionModeUi();
                            }
                            modeButton.setVisibility(View.INVISIBLE);
                            if (TipOverlay2.getInstance().isShowing()) {
                                ToastManager.getInstance().show(getString(R.string.learnWordEmptyToast));
                                finish();
                            } else {
                                TipOverlay2 tips = TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                    @Override
                                    public void onDismissedHook() {
                                        super.onDismissedHook();
                                        finish();
                                    }
                                });

                                Context context = LearnWordListActivity.this;
                                tips.showMessage(context, false,
                                        getString(R.string.errorLoadingData),
                                        getString(R.string.cancel));
                            }
                        }
                    }
                }
            }, new ErrorConsumer() {
                @Override
                public void accept(Throwable e1) {
                    super.accept(e1);
                    TipOverlay.getInstance().removeImmediately();
                    ToastManager.getInstance().show(e1.getMessage());
                }
            }));
            return;
        }
        if (fromWordBook) {
            TipOverlay.getInstance().show(this);
            // The word-book branch takes the book from an intent extra. It first loads the book's
            // words, then turns them into recite entries filtered by learnNew, and only then
            // fetches the displayable details.
            addDisposable(Flowable.just(getIntent().getStringExtra(StringDecoder.decode("", "")))
                    .map(new Function<String, ArrayList>() {
                        @Override
                        public ArrayList apply(String text) {
                            ArrayList oldWordList = DatabaseUtils.getInstance().queryWordBookWords(text);
                            if (oldWordList != null && oldWordList.size() > 0) {
                                wordList = DatabaseUtils.getInstance().queryReciteWords(oldWordList, learnNew, false);
                                if (wordList != null && wordList.size() > 0) {
                                    // Two caps apply in turn. Example: 730 recite entries are
                                    // first cut to 500, then to min(500, todayLearnCount). With
                                    // the extra missing that is min(500, 20) = 20, so the first 20
                                    // entries are shown.
                                    if (wordList.size() > 500) {
                                        wordList = wordList.subList(0, 500);
                                    }
                                    int todayLearnCount = getIntent().getIntExtra(StringDecoder.decode("", ""), 20);
                                    wordList = wordList.subList(0, Math.min(wordList.size(), todayLearnCount));
                                    // Only the word strings of the kept entries are passed to
                                    // queryWordListOrdered. The detail list therefore follows the
                                    // recite order chosen by queryReciteWords.
                                    String[] subWordList = new String[wordList.size()];
                                    for (int i = 0; i < wordList.size(); i++) {
                                        subWordList[i] = ((ReciteWordBean) wordList.get(i)).getWord();
                                    }
                                    return WordDatabase.getInstance().queryWordListOrdered(subWordList, false);
                                }
                            }
                            // Returns an empty list instead of null so the chain still reaches the
                            // subscriber, which then takes the empty-list path.
                            return new ArrayList();
                        }
                    }).map(new Function<ArrayList, ArrayList>() {
                        @Override
                        public ArrayList apply(ArrayList list) {
                            return list;
                        }
                    }).map(new Function<ArrayList, ArrayList>() {
                        @Override
                        public ArrayList apply(ArrayList list) {
                            DatabaseUtils.getInstance().loadWordStates(list);
                            return list;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList>() {
                        @Override
                        public void accept(ArrayList list) {
                            if (isActivityRunning()) {
                                TipOverlay.getInstance().removeImmediately();
                                if (list != null && list.size() > 0) {
                                    adapter.setItems(list);
                                    countText.setText(String.format(getString(R.string._Total), list.size()));
                                    modeButton.setVisibility(View.VISIBLE);
                                    studyBar.setVisibility(View.VISIBLE);
                                } else {
                                    showEmptyView(getString(R.string.noWordLeft2));
                                    if (adapter.isSelectionMode()) {
                                        exitSelectionModeUi();
                                    }
                                    modeButton.setVisibility(View.INVISIBLE);
                                    if (TipOverlay2.getInstance().isShowing()) {
                                        ToastManager.getInstance().show(getString(R.string.learnWordEmptyToast));
                                        finish();
                                    } else {
                                        TipOverlay2 tips = TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                            @Override
                                            public void onDismissedHook() {
                                                super.onDismissedHook();
                                                finish();
                                            }
                                        });
                                        Context context = LearnWordListActivity.this;
                                        tips.showMessage(context, false,
                                                getString(R.string.errorLoadingData),
                                                getString(R.string.cancel));
                                    }
                                }
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable e1) {
                            super.accept(e1);
                            TipOverlay.getInstance().removeImmediately();
                            ToastManager.getInstance().show(e1.getMessage());
                        }
                    }));
            return;
        }
        // Today's list: the learn count defaults to 20 and the notice flag to false when the
        // extras are missing.
        int todayLearnCount = getIntent().getIntExtra(StringDecoder.decode("", ""), 20);
        boolean showNotice = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        // Writes a true boolean extra into this activity's own intent after the notice flag has
        // been read. The commit handler later passes this same intent on to WordReciteActivity.
        getIntent().putExtra(StringDecoder.decode("", ""), true);
        TipOverlay.getInstance().show(this);
        addDisposable(Flowable.just(todayLearnCount).map(new Function<Integer, ArrayList>() {
            @Override
            public ArrayList apply(Integer todayLearnCount) {
                ReciteStateUtils state = ReciteStateUtils.INSTANCE;
                // The cache is kept per ReciteType, so review and learn lists never share entries.
                // On a valid cache the stored words are queried directly, and wordList is left
                // unassigned.
                if (state.hasValidCache(reviewMode ? ReciteType.WORD_REVIEW : ReciteType.WORD_LEARN)) {
                    return WordDatabase.getInstance().queryWordList(state.getCache(reviewMode ? ReciteType.WORD_REVIEW : ReciteType.WORD_LEARN), true, false);
                }
                // When nothing is cached, the recite words are chosen from the learn count, the
                // notice flag, learnNew, the user's rank sum, reviewMode and a stored integer
                // preference that falls back to 10.
                wordList = DatabaseUtils.getInstance().queryTodayReciteWords(todayLearnCount, showNotice,
                        learnNew,
                        App.getInstance2().getUserInfo().getRankSum(),
                        reviewMode,
                        PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 10));
                if (wordList != null && wordList.size() > 0) {
                    if (wordList.size() > 500) {
                        wordList = wordList.subList(0, 500);
                    }
                    String[] subWordList = new String[wordList.size()];
                    for (int i = 0; i < wordList.size(); i++) {
                        subWordList[i] = ((ReciteWordBean) wordList.get(i)).getWord();
                    }
                    // The capped word array is cached under the current ReciteType before the
                    // detail query. A later visit while the cache stays valid then gets the same
                    // words.
                    ReciteStateUtils.INSTANCE.putCache(reviewMode ? ReciteType.WORD_REVIEW : ReciteType.WORD_LEARN, subWordList);
                    return WordDatabase.getInstance().queryWordList(subWordList, true, false);
                }
                return new ArrayList();
            }
        }).map(new Function<ArrayList, ArrayList>() {
            @Override
            public ArrayList apply(ArrayList list) {
                return list;
            }
        }).map(new Function<ArrayList, ArrayList>() {
            @Override
            public ArrayList apply(ArrayList list) {
                DatabaseUtils.getInstance().loadWordStates(list);
                return list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList list) {
                        if (isActivityRunning()) {
                            TipOverlay.getInstance().removeImmediately();
                            if (list != null && list.size() > 0) {
                                adapter.setItems(list);
                                countText.setText(String.format(getString(R.string._Total), list.size()));
                                modeButton.setVisibility(0);
                                studyBar.setVisibility(0);
                            } else {
                                // An empty today's list still calls SignTaskActivity.submitSign(0)
                                // before the empty UI is shown. The dialog message and toast then
                                // depend on learnNew.
                                SignTaskActivity.submitSign(0);
                                showEmptyView(getString(R.string.noWordLeft2));
                                if (adapter.isSelectionMode()) {
                                    exitSelectionModeUi();
                                }
                                modeButton.setVisibility(View.INVISIBLE);
                                if (TipOverlay2.getInstance().isShowing()) {
                                    if (learnNew) {
                                        ToastManager.getInstance().show(getString(R.string.learnWordLearnNewEmptyToast));
                                    } else {
                                        ToastManager.getInstance().show(getString(R.string.learnWordListEmptyToast));
                                    }
                                    finish();
                                } else {
                                    // This listener finishes the activity on dismissal without
                                    // calling the adapter's super hook, unlike the three other
                                    // loaders.
                                    TipOverlay2 tips = TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                                        @Override
                                        public void onDismissedHook() {
                                            finish();
                                        }
                                    });
                                    Context context = LearnWordListActivity.this;
                                    tips.showMessage(context, false,
                                            learnNew ? getString(R.string.learnWordLearnNewBookEmpty) : getString(R.string.learnWordLearnBookEmpty),
                                            getString(R.string.cancel));
                                }
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e1) {
                        super.accept(e1);
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().show(e1.getMessage());
                    }
                }));
    }

    /**
     * Launches today's list with a learn count and notice flag, plus one boolean extra set to
     * true. Clearing both pending fields first makes loadWordList fall through to the intent
     * extras.
     */
    public static void start2(Activity activity, int todayLearnCount, boolean showNotice) {
        Intent intent = new Intent(activity, LearnWordListActivity.class);
        pendingWordIds = null;
        pendingWordBook = null;
        intent.putExtra(StringDecoder.decode("", ""), todayLearnCount);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.putExtra(StringDecoder.decode("", ""), showNotice);
        activity.startActivity(intent);
    }

    /**
     * Like start2, but every flag comes from the caller: learnNew and autoStart are passed through
     * as extras along with the count and notice flag.
     */
    public static void startWithOptions(Activity activity, int todayLearnCount, boolean autoStart, boolean showNotice, boolean learnNew) {
        Intent intent = new Intent(activity, LearnWordListActivity.class);
        pendingWordIds = null;
        pendingWordBook = null;
        intent.putExtra(StringDecoder.decode("", ""), todayLearnCount);
        intent.putExtra(StringDecoder.decode("", ""), learnNew);
        intent.putExtra(StringDecoder.decode("", ""), autoStart);
        intent.putExtra(StringDecoder.decode("", ""), showNotice);
        activity.startActivity(intent);
    }

    public static void startWithBookId(Activity activity, String bookId) {
        Intent intent = new Intent(activity, LearnWordListActivity.class);
        // A string that BaseActivity.isStringTooLarge rejects goes into the static pendingWordIds
        // instead of the Intent. loadWordList then treats it as an id string rather than a word
        // string.
        if (BaseActivity.isStringTooLarge(bookId)) {
            pendingWordIds = bookId;
            pendingWordBook = null;
        } else {
            pendingWordIds = null;
            pendingWordBook = null;
            intent.putExtra(StringDecoder.decode("", ""), bookId);
        }
        intent.putExtra(StringDecoder.decode("", ""), false);
        activity.startActivity(intent);
    }

    @Override
    public View getTouchTargetRoot() {
        return recyclerView;
    }

    @Override
    public void onTextSelected(String word) {
        addDisposable(Flowable.just(word).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String text) {
                // A bean holding only the word, with a null second field and 0L, is enough for
                // isInWordBook to test membership.
                WordBookBean wordBook = new WordBookBean(text, null, 0L);
                return DatabaseUtils.getInstance().isInWordBook(wordBook);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean fav) {
                        adapter.setFavorite(word, fav);
                    }
                }, new ErrorConsumer()));
    }

    @Override
    public boolean isBundleFilterEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getTag() != null && buttonView.getTag() instanceof WordDetailBean) {
            WordDetailBean wordItem = (WordDetailBean) buttonView.getTag();
            if (isChecked) {
                // Selection membership is kept in the adapter's list. The remove button and the
                // select-all label both follow from its size after each change.
                adapter.getSelected().add(wordItem);
            } else {
                adapter.getSelected().remove(wordItem);
            }
            updateMarkButton();
            // hasUnselected compares sizes only. Example: with 5 rows and 5 checked, the button
            // offers "select none", and unchecking one brings back "select all".
            if (adapter.hasUnselected()) {
                selectAllButton.setText(R.string._CommonSelectAll);
            } else {
                selectAllButton.setText(R.string._CommonSelectNone);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_select_mode:
                // toggleSelectionMode flips the adapter's mode and returns the new value. The UI
                // then switches between the edit bar and the study bar to match.
                if (adapter.toggleSelectionMode()) {
                    enterSelectionMode();
                } else {
                    exitSelectionModeUi();
                }
                break;
            case R.id.word_text:
            case R.id.word_phonetic:
                if (v.getTag() instanceof WordBean) {
                    WordBean wordBean = (WordBean) v.getTag();
                    // While the quiz panel is visible, tapping a word moves the player to that
                    // word instead of speaking it on its own.
                    if (quizPanel.getVisibility() == View.VISIBLE) {
                        if (player2 != null) {
                            player2.selectItem(wordBean.getId());
                        }
                    } else {
                        speakWordItem(wordBean);
                    }
                }

                break;
            case R.id.tv_item_favorite:
                // Favourites need a login, so the handler returns after the prompt and no flag
                // changes.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(LearnWordListActivity.this);
                    return;
                }
                if (v.getTag() != null && v.getTag() instanceof WordDetailBean) {
                    WordDetailBean wordItem = (WordDetailBean) v.getTag();
                    // The base class's updateWord gets the current flag, and its return value
                    // becomes the new flag. The row is then rebound through refreshItem.
                    boolean isFav = updateWord(wordItem, wordItem.isFav());
                    wordItem.setFav(isFav);
                    adapter.refreshItem(wordItem);
                }
                break;
            case R.id.tv_switch_prn:
                // Each display toggle flips one adapter flag, which rebinds all rows, mirrors the
                // new state on the button, and saves it as the negation of the old value.
                boolean showReading = adapter.isShowReading();
                if (showReading) {
                    adapter.setShowReading(false);
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                    adapter.setShowReading(true);
                }
                PreferenceStore.getInstance().putBoolean(KEY_SHOW_READING, !showReading);
                break;
            case R.id.tv_switch_msg:
                boolean showMeaning = adapter.isShowMeaning();
                if (showMeaning) {
                    adapter.setShowMeaning(false);
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                    adapter.setShowMeaning(true);
                }
                PreferenceStore.getInstance().putBoolean(KEY_SHOW_MEANING, !showMeaning);
                break;
            case R.id.tv_switch_example:
                boolean showExample = adapter.isShowExample();
                if (showExample) {
                    adapter.setShowExample(false);
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                    adapter.setShowExample(true);
                }
                PreferenceStore.getInstance().putBoolean(KEY_SHOW_EXAMPLE, !showExample);
                break;
            case R.id.tv_select:
                // The button selects all when at least one row is unchecked and clears the
                // selection otherwise. Its label then shows the opposite action.
                if (adapter.hasUnselected()) {
                    adapter.selectAll();
                    selectAllButton.setText(R.string._CommonSelectNone);
                } else {
                    adapter.deselectAll();
                    selectAllButton.setText(R.string._CommonSelectAll);
                }
                updateMarkButton();
                break;
            case R.id.tv_remove:
                // The detailed dialog asks for confirmation. Only the previous-button callback
                // runs resetSelectedProficiency, and the done callback just delegates to its
                // super.
                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                    }

                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                        resetSelectedProficiency();
                    }
                }).showDetailed(this, false, getString(R.string._ResetSelectedReciteTimes), getString(R.string.reciteNumReset), getString(R.string.butCancel));
                break;
            case R.id.iv_play:
                if (player2 != null) {
                    if (player2.isPlaying()) {
                        player2.stop();
                    } else {
                        player2.play();
                    }
                }

                break;
            case R.id.ic_listen_word_setting:
                // The listening settings screen opens only once the quiz has created a player.
                if (player2 != null) {
                    ListenWordSettingActivity.launch(this);
                }
                break;
            case R.id.ll_word_item:
                if (v.getTag() instanceof WordDetailBean) {
                    WordDetailBean wordBean = (WordDetailBean) v.getTag();
                    if (quizPanel.getVisibility() == View.VISIBLE) {
                        if (player2 != null) {
                            player2.selectItem(wordBean.getId());
                        }
                    } else {
                        // AtomicInteger gives the anonymous map function a final holder that it
                        // can set on the IO thread. The main-thread consumer later reads the
                        // clicked row's position from it.
                        final AtomicInteger index = new AtomicInteger(0);
                        TipOverlay.getInstance().show(this);
                        addDisposable(Flowable.just(adapter.getItems()).map(new Function<ArrayList, String>() {
                            @Override
                            public String apply(ArrayList itemList) {
                                StringBuilder wordIds = new StringBuilder();
                                // Joins all item ids with the separator placed before every id but
                                // the first. Example: three rows with the second clicked give
                                // "a·b·c" (· standing for the separator) and index 1, and
                                // WordDetailListActivity opens there.
                                for (int i = 0; i < itemList.size(); i++) {
                                    if (wordIds.length() > 0) {
                                        wordIds.append(StringDecoder.decode("", ""));
                                    }
                                    if (wordBean.getId().equals(((WordDetailBean) itemList.get(i)).getId())) {
                                        index.set(i);
                                    }
                                    wordIds.append(((WordDetailBean) itemList.get(i)).getId());
                                }
                                return wordIds.toString();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String wordIds) {
                                TipOverlay.getInstance().removeImmediately();
                                WordDetailListActivity.startAt(LearnWordListActivity.this, wordIds, index.get());
                            }

                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable e1) {
                                super.accept(e1);
                                TipOverlay.getInstance().removeImmediately();
                            }
                        }));
                    }
                }
                break;
            case R.id.tv_commit:
                // The player is stopped and released before recitation starts, so quiz audio
                // cannot keep playing over the next screen.
                if (player2 != null) {
                    player2.stop();
                    player2.release();
                    player2 = null;
                }
                TipOverlay.getInstance().show(this);
                addDisposable(Flowable.just(adapter.getItems()).map(new Function<ArrayList, String>() {
                    @Override
                    public String apply(ArrayList itemList) {
                        StringBuilder wordIds = new StringBuilder();
                        Iterator<WordDetailBean> iterator = itemList.iterator();
                        // Appends each word followed by the separator, then deletes only the last
                        // character. On an empty item list the delete call gets a start of -1 and
                        // throws, so only the error consumer runs and the overlay is removed.
                        while (iterator.hasNext()) {
                            wordIds.append(iterator.next().getW());
                            wordIds.append(StringDecoder.decode("", ""));
                        }
                        wordIds.delete(wordIds.length() - 1, wordIds.length());
                        return wordIds.toString();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String wordIds) {
                        TipOverlay.getInstance().removeImmediately();
                        // This activity's intent, including the extra written in loadWordList, is
                        // passed along with the joined words, and then this screen finishes.
                        WordReciteActivity.startReciteWithText(LearnWordListActivity.this, getIntent(), wordIds);
                        finish();
                    }

                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e1) {
                        super.accept(e1);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
                break;
            case R.id.tv_start_ear_quiz:
                TipOverlay.getInstance().show(this);
                // Filled by WordAudioPlayer.buildItemsFor on the IO thread and then handed to
                // setWordList together with the returned list.
                final List itemList = new ArrayList<>();
                addDisposable(Flowable.just(adapter.getItems()).map(new Function<ArrayList, List>() {
                    @Override
                    public List apply(ArrayList items) {
                        return WordAudioPlayer.buildItemsFor(items, itemList, 0);
                    }

                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) {
                        TipOverlay.getInstance().removeImmediately();
                        // Showing the quiz panel hides the mode button and the quiz button, so
                        // selection mode cannot be entered while the player controls the list. The
                        // panel state also changes what taps on words do.
                        quizPanel.setVisibility(View.VISIBLE);
                        modeButton.setVisibility(View.INVISIBLE);
                        quizButton.setVisibility(View.GONE);
                        // The shared player instance is given the list and this activity as
                        // listener before playback starts, so the first callbacks already reach
                        // this activity.
                        player2 = WordAudioPlayer.getInstance();
                        player2.setWordList(list, itemList);
                        player2.setListener(LearnWordListActivity.this);
                        player2.play();
                    }

                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e1) {
                        super.accept(e1);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
                break;

            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initViews();
        // The views must exist before loading starts, because the loaders' callbacks write to the
        // adapter and the bars.
        loadWordList();
    }

    @Override
    public void onDestroy() {
        // Releasing here stops playback that might otherwise outlive the activity. The field is
        // set back to null like in the commit handler.
        if (player2 != null) {
            player2.release();
            player2 = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.toggleSelectionMode()) {
            enterSelectionMode();
        } else {
            exitSelectionModeUi();
        }
        return true;
    }

    @Override
    public void onBuffering() {
        // The player callbacks post their view work so it runs on the main thread whatever thread
        // the player calls from. Buffering swaps the play button for the loading indicator.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                playButton.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemUpdated(final int index, final int total, final String wordId, final String headText, String extraText) {
        progressText.post(new Runnable() {
            @Override
            public void run() {
                messageText.setVisibility(View.GONE);
                // The player's index starts at zero, so it is shown plus one. Example: index 0 of
                // 12 reports 1 and 12. The new playing id makes the adapter start the speaking
                // animation on that row.
                progressText.setText(String.format(StringDecoder.decode("", ""), index + 1, total));
                wordText.setText(headText);
                adapter.setPlayingId(wordId);
            }
        });
    }

    @Override
    public void onItemFinished() {
        // Undoes onBuffering: the play button comes back and the indicator is removed from the
        // layout.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                playButton.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPlaybackFinished() {
    }

    @Override
    public void onError(String msg) {
        // Shows the player's message, clears the adapter's playing id and resets the button to the
        // play icon.
        playButton.post(new Runnable() {
            @Override
            public void run() {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(msg);
                adapter.setPlayingId("");
                playButton.setImageResource(R.drawable.ic_play);
            }
        });
    }

    @Override
    public void onPlayingChanged(final boolean isPlaying) {
        playButton.post(new Runnable() {
            @Override
            public void run() {
                messageText.setVisibility(View.GONE);
                adapter.setPlayingId("");
                // Hides any earlier error text and clears the playing id before switching the icon
                // between pause and play.
                playButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
            }
        });
    }

    /**
     * Resets the recite proficiency of each selected word. The database work runs on the IO
     * thread, and the rows are removed on the main thread afterwards.
     */
    public final void resetSelectedProficiency() {
        // The selection is copied first, so changes to the adapter's list during the background
        // work do not change which words are updated.
        final ArrayList selectedItems = new ArrayList<>(adapter.getSelected());
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(Flowable.just(selectedItems).map(new Function<ArrayList, Object>() {
            @Override
            public Object apply(ArrayList selectedItems) {
                try {
                    // All updates run between beginTransaction and endTransaction. The finally
                    // block closes the transaction even when an exception stops the loop, and such
                    // exceptions are only logged.
                    DatabaseUtils.getInstance().beginTransaction();
                    Iterator<WordDetailBean> iterator = selectedItems.iterator();
                    while (iterator.hasNext()) {
                        WordDetailBean wordItem = iterator.next();
                        ReciteWordBean wordBean;
                        if (wordList != null) {
                            // Looks the word up in wordList through ReciteWordBean equality and
                            // falls back to a database query when it is absent or wordList is
                            // null. Words with no recite entry are skipped.
                            int index = wordList.indexOf(new ReciteWordBean(wordItem.getW()));
                            if (index >= 0) {
                                wordBean = (ReciteWordBean) wordList.get(index);
                            } else {
                                wordBean = DatabaseUtils.getInstance().getReciteWord(wordItem.getW(), learnNew);
                            }
                        } else {
                            wordBean = DatabaseUtils.getInstance().getReciteWord(wordItem.getW(), learnNew);
                        }
                        if (wordBean == null) {
                            continue;
                        }
                        // Each found entry gets proficiency -2 and is written back with the same
                        // learnNew flag used to read it.
                        wordBean.setProficiency(-2);
                        DatabaseUtils.getInstance().updateReciteWord(wordBean, learnNew);
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                } finally {
                    DatabaseUtils.getInstance().endTransaction();
                }

                // A non-null placeholder is returned because RxJava 2 does not accept null from a
                // map function.
                return "";
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) {
                TipOverlay.getInstance().removeImmediately();
                // Removes the selected rows. Once the list is empty, selection mode ends, the
                // study bar, mode button and list are hidden, and the empty view is shown. The
                // count is refreshed in either case.
                if (adapter.removeSelected() && adapter.getItemCount() == 0) {
                    exitSelectionModeUi();
                    studyBar.setVisibility(View.GONE);
                    modeButton.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                    showEmptyView(getString(R.string.noWordLeft));
                }
                countText.setText(String.format(getString(R.string._Total), adapter.getItemCount()));
            }

        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable e1) {
                super.accept(e1);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    /**
     * Calls setSelectionMode(false), which does nothing when toggleSelectionMode has already
     * switched the mode off, so the rows are not rebound twice.
     */
    public final void exitSelectionModeUi() {
        modeButton.setText(R.string._CommonEdit_1);
        TextStyler.setAutoSize(modeButton, 8, 14, 1, 2);
        editBar.setVisibility(View.GONE);
        studyBar.setVisibility(View.VISIBLE);
        adapter.setSelectionMode(false);
    }

    public final void updateToggleStates() {
        meaningToggle.setSelected(WordListAdapter.getShowMeaning(adapter));
        readingToggle.setSelected(WordListAdapter.getShowReading(adapter));
        exampleToggle.setSelected(WordListAdapter.getShowExample(adapter));
    }

    /**
     * Called after the adapter has switched to selection mode. Clearing the selection does not
     * notify, but the rows rebind from the earlier notify, which reads the now-empty list, so
     * every box starts unchecked.
     */
    public final void enterSelectionMode() {
        modeButton.setText(R.string.complete);
        TextStyler.setAutoSize(modeButton, 8, 14, 1, 2);
        editBar.setVisibility(View.VISIBLE);
        studyBar.setVisibility(View.GONE);
        adapter.clearSelection();
        selectAllButton.setText(R.string._CommonSelectAll);
        // Remove is disabled until something is checked. updateMarkButton enables it again.
        removeButton.setEnabled(false);
        removeButton.setTextColor(getResources().getColor(R.color.editTextHint));
    }

    /**
     * Enables the remove button and uses the accent colour while at least one row is selected, and
     * greys it out otherwise.
     */
    public final void updateMarkButton() {
        if (adapter.getSelectedCount() > 0) {
            removeButton.setEnabled(true);
            removeButton.setTextColor(getResources().getColor(com.bytedance.gromore.R.color.colorAccent));
        } else {
            removeButton.setEnabled(false);
            removeButton.setTextColor(getResources().getColor(R.color.editTextHint));
        }
    }

    public final void showEmptyView(String msg) {
        // ViewStub.inflate replaces the stub in the layout, so a later findViewById returns null.
        // Only the first call therefore sets the message, and later calls leave the existing text.
        ViewStub vs = (ViewStub) findViewById(R.id.vs_list_empty);
        if (vs != null) {
            View inflate = vs.inflate();
            ((TextView) inflate.findViewById(R.id.textView)).setText(msg);
        }
    }

    /**
     * Keeps the rows and the selected subset, plus display flags that decide which layout and
     * which parts of a row are shown. The activity reads and changes this state directly through
     * its public methods and static getters.
     */
    public static class WordListAdapter extends RecyclerView.Adapter {
        public ArrayList items = new ArrayList<>();
        public ArrayList selectedItems = new ArrayList<>();
        public View.OnClickListener clickListener;
        public View.OnLongClickListener longClickListener;
        /**
         * Id of the word the quiz player is speaking, used to show the speaking animation on that
         * row. It is null until the first update.
         */
        public String playingId = null;
        public boolean selectionMode = false;
        public boolean showMeaning = true;
        public boolean showExample;
        public boolean showReading;
        public CompoundButton.OnCheckedChangeListener checkListener;

        public static class WordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView headwordView;
            public TextView readingView;
            public TextView meaningView;
            public TextView moreButton;
            public TextView tagView;
            public ImageView favoriteIcon;
            public ImageView playIcon;
            public AnimationDrawable speakingAnimation;
            public CheckBox selectBox;

            /**
             * The layout decides the wiring. A non-null checkListener means the selection layout,
             * where a row click toggles the checkbox and a long press goes to the activity.
             * Otherwise the reading layout's meaning, tag, favourite and animated play icon are
             * bound, and row clicks go to the activity.
             */
            public WordViewHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener,
                                  CompoundButton.OnCheckedChangeListener checkListener) {
                super(itemView);
                headwordView = itemView.findViewById(R.id.word_text);
                readingView = itemView.findViewById(R.id.word_phonetic);
                headwordView.setOnClickListener(clickListener);
                readingView.setOnClickListener(clickListener);
                if (checkListener != null) {
                    selectBox = itemView.findViewById(R.id.checkbox);
                    selectBox.setOnCheckedChangeListener(checkListener);
                    itemView.setOnLongClickListener(longClickListener);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectBox.toggle();
                        }
                    });
                } else {
                    meaningView = itemView.findViewById(R.id.word_mean);
                    moreButton = itemView.findViewById(R.id.word_more);
                    moreButton.setOnClickListener(this);
                    playIcon = itemView.findViewById(R.id.iv_play);
                    tagView = itemView.findViewById(R.id.word_tag);
                    favoriteIcon = itemView.findViewById(R.id.tv_item_favorite);
                    favoriteIcon.setOnClickListener(clickListener);
                    // A three-frame animation of 150 ms per frame that loops, set as the play
                    // icon's background so bindWordItem can start or stop it for the playing row.
                    speakingAnimation = new AnimationDrawable();
                    speakingAnimation.addFrame(itemView.getContext().getResources().getDrawable(R.drawable.ic_speaking_head_1), 150);
                    speakingAnimation.addFrame(itemView.getContext().getResources().getDrawable(R.drawable.ic_speaking_head_2), 150);
                    speakingAnimation.addFrame(itemView.getContext().getResources().getDrawable(R.drawable.ic_speaking_3), 150);
                    speakingAnimation.setOneShot(false);
                    playIcon.setBackground(speakingAnimation);
                    itemView.setOnClickListener(clickListener);
                }
            }

            public static AnimationDrawable getSpeakingAnimation(WordViewHolder holder) {
                return holder.speakingAnimation;
            }

            public static CheckBox getSelectBox(WordViewHolder holder) {
                return holder.selectBox;
            }

            public static ImageView getFavoriteIcon(WordViewHolder holder) {
                return holder.favoriteIcon;
            }

            public static ImageView getPlayIcon(WordViewHolder holder) {
                return holder.playIcon;
            }

            public static TextView getHeadwordView(WordViewHolder holder) {
                return holder.headwordView;
            }

            public static TextView getMeaningView(WordViewHolder holder) {
                return holder.meaningView;
            }

            public static TextView getMoreButton(WordViewHolder holder) {
                return holder.moreButton;
            }

            public static TextView getTagView(WordViewHolder holder) {
                return holder.tagView;
            }

            public static TextView getReadingView(WordViewHolder holder) {
                return holder.readingView;
            }

            // Reveals the meaning hidden behind the "more" button.
            @Override
            public void onClick(View v) {
                // Only reading-layout holders register this handler, because selection rows have
                // no more button.
                moreButton.setVisibility(View.INVISIBLE);
                meaningView.setVisibility(View.VISIBLE);
            }
        }

        public WordListAdapter(ArrayList<WordDetailBean> itemList, View.OnClickListener click, View.OnLongClickListener longClickListener,
                               CompoundButton.OnCheckedChangeListener checkListener, boolean definitionModeDefault) {
            if (itemList != null) {
                items.addAll(itemList);
            }
            this.clickListener = click;
            this.checkListener = checkListener;
            this.longClickListener = longClickListener;
            // The meaning flag falls back to the caller's default, while example and reading fall
            // back to true when no stored value exists.
            showMeaning = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), definitionModeDefault);
            showExample = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
            showReading = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
        }

        /**
         * Returns whether the list is empty afterwards, not whether anything was removed. The
         * selection is cleared only when removeAll actually changed the list.
         */
        public boolean removeSelected() {
            if (selectedItems.size() > 0) {
                if (items.removeAll(selectedItems)) {
                    selectedItems.clear();
                    notifyDataSetChanged();
                }
            }
            return items.size() == 0;
        }

        public void setItems(ArrayList<WordDetailBean> itemList) {
            if (itemList != null) {
                // The identity check keeps the clear from emptying the caller's list when the
                // adapter's own list is passed back in.
                if (itemList != items) {
                    items.clear();
                    items.addAll(itemList);
                }
                notifyDataSetChanged();
            }
        }

        public void setShowMeaning(boolean show) {
            // Each setter returns early when the value is unchanged, so repeating a value never
            // rebinds all rows.
            if (show == showMeaning) {
                return;
            }
            showMeaning = show;
            notifyDataSetChanged();
        }

        public void setShowExample(boolean show) {
            if (show == showExample) {

                return;
            }
            showExample = show;
            notifyDataSetChanged();
        }

        public void setShowReading(boolean show) {
            if (show == showReading) {
                return;
            }
            showReading = show;
            notifyDataSetChanged();
        }

        public boolean toggleSelectionMode() {
            setSelectionMode(!selectionMode);
            return selectionMode;
        }

        public void setSelectionMode(boolean selectionMode) {
            if (this.selectionMode != selectionMode) {
                this.selectionMode = selectionMode;
                // With no items there is nothing to rebind, but the mode is still stored for rows
                // created later.
                if (this.items.size() > 0) {
                    notifyDataSetChanged();
                }
            }
        }

        public void selectAll() {
            selectedItems.clear();
            selectedItems.addAll(items);
            notifyDataSetChanged();
        }

        public void deselectAll() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        /**
         * Unlike deselectAll this does not notify. The caller relies on a rebind that is already
         * pending.
         */
        public void clearSelection() {
            selectedItems.clear();
        }

        public ArrayList getSelected() {
            return selectedItems;
        }

        public int getSelectedCount() {
            return selectedItems.size();
        }

        /**
         * Works on sizes, which only holds while every selected item is also in items. Removal
         * clears the selection, so the two lists stay in step.
         */
        public boolean hasUnselected() {
            return selectedItems.size() < items.size();
        }

        public boolean isSelectionMode() {
            return selectionMode;
        }

        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The layout is chosen from the current mode, and getItemViewType returns 1 or 0 to
            // match. RecyclerView therefore never reuses a holder built for the other layout after
            // a mode switch.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
                    this.selectionMode ? R.layout.item_learn_word_select : R.layout.item_learn_word, viewGroup, false);
            return new WordViewHolder(itemView, clickListener,
                    longClickListener, selectionMode ? checkListener : null);
        }

        public void setFavorite(String wordId, boolean isFav) {
            // Finds the row through WordDetailBean equality on a bean built from the word alone,
            // and then rebinds only that row.
            int index = items.indexOf(new WordDetailBean(wordId));
            if (index >= 0) {
                WordDetailBean item = (WordDetailBean) items.get(index);
                item.setFav(isFav);
                notifyItemChanged(index);
            }
        }

        public void refreshItem(WordDetailBean item) {
            int index = items.indexOf(item);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }

        public void reloadPreferences() {
            boolean showMeaning = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
            boolean showReading = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
            boolean showExample = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
            // Reloads all three flags from preferences and rebinds only when at least one of them
            // differs.
            if (showMeaning != this.showMeaning || showExample != this.showExample || showReading != this.showReading) {
                this.showMeaning = showMeaning;
                this.showExample = showExample;
                this.showReading = showReading;
                notifyDataSetChanged();
            }
        }

        public void bindWordItem(WordViewHolder holder, int position) {
            WordDetailBean item = (WordDetailBean) items.get(position);
            // The headword and reading text follow the example and reading flags. Both views are
            // tagged with the bean so the activity's click handler can identify the word.
            DictStringUtils.bindWordText(holder.headwordView, holder.readingView, item,
                    this.showExample,
                    this.showReading);

            holder.readingView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_read_arrow, 0);
            holder.readingView.setTag(item);
            holder.headwordView.setTag(item);
            if (selectionMode) {
                // The tag is cleared while the checked state is restored, so onCheckedChanged
                // ignores this change and the selection list gains no duplicates. The tag is set
                // again afterwards to let user taps count.
                holder.selectBox.setTag(null);
                holder.selectBox.setChecked(selectedItems.contains(item));
                holder.selectBox.setTag(item);
            } else {
                DictStringUtils.setWordText(holder.meaningView, item);
                // With meanings hidden, the more button is shown so one row's meaning can still be
                // revealed by a tap.
                if (!showMeaning) {
                    holder.moreButton.setVisibility(View.VISIBLE);
                } else {
                    holder.moreButton.setVisibility(View.GONE);
                }
                // Only the row whose id equals playingId animates. Every other row stops its
                // animation and hides the icon, because recycled holders may still be running one.
                if (playingId != null && TextUtils.equals(playingId, item.getId())) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                    holder.speakingAnimation.start();
                } else {
                    holder.speakingAnimation.stop();
                    holder.playIcon.setVisibility(View.GONE);
                }
                holder.itemView.setTag(item);
                TagBinder.bindTag(item.getTag(), holder.tagView);
                holder.favoriteIcon.setTag(item);
                if (item.isFav()) {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_fav);
                } else {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_fav_not);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindWordItem((WordViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setPlayingId(String playingId) {
            if (!TextUtils.equals(this.playingId, playingId)) {
                this.playingId = playingId;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            recycleHolder((WordViewHolder) holder);
        }

        public void recycleHolder(WordViewHolder h) {
            super.onViewRecycled(h);
        }

        @Override
        public int getItemViewType(int position) {
            // Depends only on the mode, not on the position, so all rows share one type at a time.
            return selectionMode ? 1 : 0;
        }

        public static boolean getShowMeaning(WordListAdapter adapter) {
            return adapter.showMeaning;
        }

        public static boolean getShowExample(WordListAdapter adapter) {
            return adapter.showExample;
        }

        public static boolean getShowReading(WordListAdapter adapter) {
            return adapter.showReading;
        }

        public ArrayList getItems() {
            return items;
        }

        public boolean isShowMeaning() {
            return showMeaning;
        }

        public boolean isShowExample() {
            return showExample;
        }

        public boolean isShowReading() {
            return showReading;
        }
    }

    public static TextView getModeButton(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.modeButton;
    }

    public static boolean isReviewMode(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.reviewMode;
    }

    public static boolean isLearnNew(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.learnNew;
    }

    /**
     * Accessors for the activity's fields. wordList can be replaced here as well as inside the
     * background loaders.
     */
    public static List getWordList(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.wordList;
    }

    public static void setWordList(LearnWordListActivity learnWordListActivity, List list) {
        learnWordListActivity.wordList = list;
    }

    public static TextView getCountText(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.countText;
    }

    public static View getStudyBar(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.studyBar;
    }

    public static WordListAdapter getAdapter(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.adapter;
    }

    /**
     * Setting the player from outside does not attach this activity as its listener. Only the quiz
     * start does that.
     */
    public static void setPlayer(LearnWordListActivity learnWordListActivity, WordAudioPlayer player) {
        learnWordListActivity.player2 = player;
    }

    public static WordAudioPlayer getPlayer(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.player2;
    }

    /**
     * Static entry point to the same reset that the remove dialog triggers, running on whatever is
     * selected at call time.
     */
    public static void resetSelectedWords(LearnWordListActivity learnWordListActivity) {
        learnWordListActivity.resetSelectedProficiency();
    }

    /**
     * Static wrappers that forward to the instance methods, so they share their rules: the empty
     * view is set only once, and exiting selection mode brings back the study bar.
     */
    public static void showEmptyMessage(LearnWordListActivity learnWordListActivity, String message) {
        learnWordListActivity.showEmptyView(message);
    }

    public static void exitSelectionMode(LearnWordListActivity learnWordListActivity) {
        learnWordListActivity.exitSelectionModeUi();
    }

    public static View getQuizPanel(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.quizPanel;
    }

    public static RecyclerView getRecyclerView(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.recyclerView;
    }

    public static TextView getMessageText(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.messageText;
    }

    public static TextView getQuizButton(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.quizButton;
    }

    public static ImageView getPlayButton(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.playButton;
    }

    public static AVLoadingIndicatorView getLoadingView(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.loadingView;
    }

    public static TextView getProgressText(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.progressText;
    }

    public static TextView getWordText(LearnWordListActivity learnWordListActivity) {
        return learnWordListActivity.wordText;
    }

}
