/*
 * Runs a word-recitation session. It first builds a word list from one of four sources: an
 * explicit word string, free text, a keyword search, or the daily queue. It then loads the word
 * details and stored recite state off the main thread and steps through them one fragment at a
 * time. The static start helpers put mode flags in the intent and leave oversized word strings in
 * static fields for loadWords. goToNextWord and goToPreviousWord move currentIndex through
 * wordDetails, displayCurrentWord prepares and shows each entry, and prefetchChoices fills
 * wordChoices ahead of time. Answer callbacks write proficiency in the background and advance;
 * reaching the end offers another group or checks remaining counts in checkSessionEnd.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.data.ReciteStateUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.model.biz.ReciteWordBean;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.SelectionViewUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.InsetsUtils;
import unnamed.TimeHelper;
import unnamed.ActionSheet;
import unnamed.ReciteType;
import unnamed.StatsRepository;
import unnamed.TipOverlay;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.WordAudioPlayer;
import unnamed.StringDecoder;
import unnamed.WordDatabase;
import unnamed.ToastManager;
import unnamed.TipOverlay2;
import com.elsatro.jlpt.R;

/**
 * Hosts the recite fragment and answers its callbacks, listens for text-selection events, and
 * serves as the factory for the previous-word switcher views.
 */
public class WordReciteActivity extends BaseTextSelectionActivity implements SelectionViewUtils.SelectionListener, View.OnClickListener, ViewSwitcher.ViewFactory {

    /**
     * Intent extra keys shared with callers and read back in loadWords and elsewhere; each value
     * comes from StringDecoder.
     */
    public static final String EXTRA_LIST_MODE = StringDecoder.decode("", "");
    public static final String EXTRA_FAST_MODE = StringDecoder.decode("", "");
    public static final String EXTRA_REVIEW_MODE = StringDecoder.decode("", "");
    public static final String EXTRA_REPORT_STATE = StringDecoder.decode("", "");
    public static final String EXTRA_MARKED_RESULT = StringDecoder.decode("", "");
    public static final String EXTRA_SHUFFLE = StringDecoder.decode("", "");
    public static final String EXTRA_SHORT_MODE = StringDecoder.decode("", "");
    public static final String EXTRA_TEST_MODE = StringDecoder.decode("", "");
    public static final String EXTRA_KEYWORD = StringDecoder.decode("", "");
    public static final String EXTRA_LAUNCH_SOURCE = StringDecoder.decode("", "");
    public static final String EXTRA_LAUNCH_ID = StringDecoder.decode("", "");
    public static final String EXTRA_POSITION = StringDecoder.decode("", "");
    public static final String EXTRA_FROM_HISTORY = StringDecoder.decode("", "");
    public static final String EXTRA_WORD_TEXT = StringDecoder.decode("", "");
    public static final String EXTRA_WORD_SOURCE = StringDecoder.decode("", "");
    /**
     * Tag under which the single recite fragment is replaced and later looked up by
     * findReciteFragment.
     */
    public static final String FRAGMENT_TAG = StringDecoder.decode("", "");
    // Word lists too large for the intent are handed over through these fields
    public static String pendingWordText;
    /**
     * Read by loadWords in preference to the intent extras; each start helper nulls both fields
     * first, so a value left over from an earlier launch is not reused.
     */
    public static String pendingWordList;

    /**
     * Details of the words to show, in display order; currentIndex points into it, and forgotten
     * words are appended again so the list can grow during a session.
     */
    public ArrayList wordDetails;
    /**
     * Shuffled candidate lists keyed by word text, filled ahead by prefetchChoices and removed
     * when the word is shown, so each list is handed out once.
     */
    public final HashMap wordChoices = new HashMap();
    /**
     * Stored recite state per word, searched by word text in displayCurrentWord; capped at 500
     * entries by the loaders.
     */
    public List reciteWords = new ArrayList();
    /**
     * Word on screen; displayCurrentWord replaces it only after putting the previous value into
     * the switcher.
     */
    public WordBean currentWord;
    /**
     * Words already passed or revealed, listed in the dialog opened from the word switcher;
     * duplicates are kept out by contains checks.
     */
    public final List missedWords = new ArrayList();

    /**
     * -1 means no word has been shown yet; goToNextWord pre-increments, so the first call shows
     * index 0.
     */
    public int currentIndex = -1;
    public boolean listMode;
    public boolean shortMode;
    public boolean testMode;
    public boolean fastMode;
    public boolean reviewMode;

    public TextView progressText;
    public TextSwitcher wordSwitcher;

    /**
     * Starts a session for free text. When the text or the extras exceed the size checks, the text
     * is parked in pendingWordText and left out of the intent. Short mode is forced off in both
     * cases.
     */
    public static void startReciteWithText(Activity activity, Intent extras, String wordText) {
        pendingWordList = null;
        pendingWordText = null;
        if (!BaseActivity.isStringTooLarge(wordText) && !BaseActivity.isParcelTooLarge(extras)) {
            activity.startActivity(new Intent(activity, WordReciteActivity.class).putExtras(extras).putExtra(EXTRA_WORD_TEXT, wordText).putExtra(EXTRA_SHORT_MODE, false));
            return;
        }
        pendingWordText = wordText;
        activity.startActivity(new Intent(activity, WordReciteActivity.class).putExtras(extras).putExtra(EXTRA_SHORT_MODE, false));
    }

    /**
     * Same hand-over as startReciteWithText but for a word source string, also passing the test
     * flag so loadWords can hand it to queryReciteWords.
     */
    public static void startReciteWithSource(Activity activity, Intent extras, String wordList, boolean testMode) {
        pendingWordList = null;
        pendingWordText = null;
        if (!BaseActivity.isStringTooLarge(wordList) && !BaseActivity.isParcelTooLarge(extras)) {
            activity.startActivity(new Intent(activity, WordReciteActivity.class).putExtras(extras).putExtra(EXTRA_WORD_SOURCE, wordList).putExtra(EXTRA_SHORT_MODE, false).putExtra(EXTRA_TEST_MODE, testMode));
            return;
        }
        pendingWordList = wordList;
        activity.startActivity(new Intent(activity, WordReciteActivity.class).putExtras(extras).putExtra(EXTRA_SHORT_MODE, false).putExtra(EXTRA_TEST_MODE, testMode));
    }

    public static void startReciteByKeyword(Activity activity, String keyword) {
        startReciteByKeywordWithMode(activity, keyword, false);
    }

    /**
     * Keyword sessions always run in list mode, which sends loadWords down its keyword branch and
     * shows the group-complete dialog at the end instead of checkSessionEnd.
     */
    public static void startReciteByKeywordWithMode(Activity activity, String keyword, boolean shortMode) {
        pendingWordList = null;
        pendingWordText = null;
        Intent intent = new Intent(activity, WordReciteActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_LIST_MODE, true);
        intent.putExtra(EXTRA_SHORT_MODE, shortMode);
        activity.startActivity(intent);
    }

    /**
     * Order matters: the views must exist before loadWords, because its callbacks update
     * progressText and wordSwitcher.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(DeviceUtils.selectLayout(R.layout.activity_word_recite, R.layout.activity_word_recite_light));
        initViews();
        loadWords();
        SignTaskActivity.submitSign(0);
    }

    @Override
    public boolean isImmersiveEnabled() {
        // Immersive display is an opt-in preference that defaults to false.
        return PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
    }

    @Override
    public View getTouchTargetRoot() {
        // Touch handling targets the current fragment's content; null while no fragment is
        // attached.
        WordReciteFragmentBase fragment = findReciteFragment();
        return fragment != null ? fragment.getContentView() : null;
    }

    @Override
    public void onDestroy() {
        // The audio player is released before super so no playback outlives the screen.
        WordAudioPlayer.getInstance().release();
        super.onDestroy();
    }

    private void initViews() {
        findViewById(R.id.dict_back).setOnClickListener(this);
        progressText = (TextView) findViewById(R.id.recite_progress);
        wordSwitcher = (TextSwitcher) findViewById(R.id.tv_word);
        wordSwitcher.setOnClickListener(this);
        wordSwitcher.setFactory(this);
        // Applies window insets to the container the recite fragments are placed in.
        InsetsUtils.apply(findViewById(R.id.word_recite_content));
    }

    /**
     * Chooses one source by precedence: word source string, then free text, then keyword list
     * mode, then the daily queue. Each branch loads on the io scheduler, shows the overlay while
     * loading, and on success stores wordDetails and starts at index -1 again. It is also re-run
     * from end-of-session dialogs to fetch the next group.
     */
    private void loadWords() {
        listMode = getIntent().getBooleanExtra(EXTRA_LIST_MODE, false);
        fastMode = getIntent().getBooleanExtra(EXTRA_FAST_MODE, false);
        reviewMode = getIntent().getBooleanExtra(EXTRA_REVIEW_MODE, false);
        shortMode = getIntent().getBooleanExtra(EXTRA_SHORT_MODE, false);
        testMode = getIntent().getBooleanExtra(EXTRA_TEST_MODE, false);
        // The static hand-over fields win over intent extras, because oversized values were never
        // put in the intent.
        String wordText = pendingWordText != null ? pendingWordText : getIntent().getStringExtra(EXTRA_WORD_TEXT);
        String wordList = pendingWordList != null ? pendingWordList : getIntent().getStringExtra(EXTRA_WORD_SOURCE);
        // Reset so a reload starts the new list from its first word.
        currentIndex = -1;
        if (!TextUtils.isEmpty(wordList)) {
            TipOverlay.getInstance().show(this);
            // Word source path: split the string, fetch ordered details, then fetch recite state
            // for those details. An empty result still calls startReciteSession, which goes
            // straight to end-of-session handling.
            addDisposable(Flowable.just((String) wordList).map(new Function() {
                public String[] splitWords(String source) {
                    return source.split(StringDecoder.decode("", ""));
                }

                @Override
                public Object apply(Object input) {
                    return splitWords((String) input);
                }
            }).map(new Function() {
                public ArrayList queryWords(String[] words) {
                    return WordDatabase.getInstance().queryWordListOrdered(words, true);
                }

                @Override
                public Object apply(Object input) {
                    return queryWords((String[]) input);
                }
            }).map(new Function() {
                public ArrayList assignWords(ArrayList words) {
                    // Runs on the io thread and assigns the field as a side effect; the details
                    // themselves pass through unchanged.
                    reciteWords = DatabaseUtils.getInstance().queryReciteWords(words, shortMode, testMode);
                    return words;
                }

                @Override
                public Object apply(Object input) {
                    return assignWords((ArrayList) input);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                public void onWordsLoaded(ArrayList words) {
                    // The result may arrive after the screen has closed; in that case it is
                    // dropped.
                    if (isActivityRunning()) {
                        TipOverlay.getInstance().removeImmediately();
                        wordDetails = words;
                        startReciteSession();
                    }
                }

                @Override
                public void accept(Object input) {
                    onWordsLoaded((ArrayList) input);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastManager.getInstance().showText(throwable.getMessage());
                }

                @Override
                public void accept(Object input) {
                    onError((Throwable) input);
                }
            }));
            return;
        }
        if (!TextUtils.isEmpty(wordText)) {
            TipOverlay.getInstance().show(this);
            // Free-text path: recite state is resolved first, and details are then fetched in the
            // order of that state, so both lists line up.
            addDisposable(Flowable.just((String) wordText).map(new Function() {
                public ArrayList loadFromText(String text) {
                    ArrayList words = new ArrayList(Arrays.asList(text.split(StringDecoder.decode("", ""))));
                    // String.split always yields at least one element, so this guard only protects
                    // against a future change of splitter.
                    if (words.size() <= 0) {
                        return new ArrayList();
                    }
                    // Test mode is passed as false here, unlike the word source and keyword paths.
                    reciteWords = DatabaseUtils.getInstance().queryReciteWords(words, shortMode, false);
                    if (reciteWords != null && reciteWords.size() > 0) {
                        // Caps the session at 500 words; for example, 620 matches keep the first
                        // 500.
                        if (reciteWords.size() > 500) {
                            reciteWords = reciteWords.subList(0, 500);
                        }
                        String[] tokens = new String[reciteWords.size()];
                        for (int index = 0; index < reciteWords.size(); index++) {
                            tokens[index] = ((ReciteWordBean) reciteWords.get(index)).getWord();
                        }
                        return WordDatabase.getInstance().queryWordListOrdered(tokens, true);
                    }
                    return new ArrayList();
                }

                @Override
                public Object apply(Object input) {
                    return loadFromText((String) input);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                public void onWordsLoaded(ArrayList words) {
                    if (isActivityRunning()) {
                        TipOverlay.getInstance().removeImmediately();
                        wordDetails = words;
                        startReciteSession();
                    }
                }

                @Override
                public void accept(Object input) {
                    onWordsLoaded((ArrayList) input);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastManager.getInstance().showText(throwable.getMessage());
                }

                @Override
                public void accept(Object input) {
                    onError((Throwable) input);
                }
            }));
            return;
        }
        if (listMode) {
            TipOverlay.getInstance().show(this);
            // Keyword path: the matched words are first passed to updateWordList, then filtered to
            // recite state, capped at 500, then cut to a quota.
            addDisposable(Flowable.just(getIntent().getStringExtra(EXTRA_KEYWORD)).map(new Function() {
                public ArrayList loadByKeyword(String keyword) {
                    ArrayList allWords = DatabaseUtils.getInstance().queryWordsByKey(keyword);
                    if (allWords != null && allWords.size() > 0) {
                        DatabaseUtils.getInstance().updateWordList(allWords, "", false);
                        reciteWords = DatabaseUtils.getInstance().queryReciteWords(allWords, shortMode, testMode);
                        if (reciteWords != null && reciteWords.size() > 0) {
                            if (reciteWords.size() > 500) {
                                reciteWords = reciteWords.subList(0, 500);
                            }
                            int quota = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 10);
                            // The intent value overrides the stored preference, which itself
                            // defaults to 10. For example, 40 matches with a quota of 10 keep the
                            // first 10.
                            quota = getIntent().getIntExtra(StringDecoder.decode("", ""), quota);
                            reciteWords = reciteWords.subList(0, Math.min(reciteWords.size(), quota));
                            String[] tokens = new String[reciteWords.size()];
                            for (int index = 0; index < reciteWords.size(); index++) {
                                tokens[index] = ((ReciteWordBean) reciteWords.get(index)).getWord();
                            }
                            return WordDatabase.getInstance().queryWordListOrdered(tokens, true);
                        }
                    }
                    return new ArrayList();
                }

                @Override
                public Object apply(Object input) {
                    return loadByKeyword((String) input);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                public void onWordsLoaded(ArrayList words) {
                    if (isActivityRunning()) {
                        TipOverlay.getInstance().removeImmediately();
                        wordDetails = words;
                        if (wordDetails != null && wordDetails.size() > 0) {
                            startReciteSession();
                        } else if (TipOverlay2.getInstance().isShowing()) {
                            ToastManager.getInstance().showText(getString(2131822741));
                            finish();
                        } else {
                            TipOverlay2.getInstance()
                                    .setListener5(new TipOverlay2.TipListenerAdapter() {
                                        @Override
                                        public void onDismissedHook() {
                                            super.onDismissedHook();
                                            finish();
                                        }
                                    }).showMessage((Context) WordReciteActivity.this, false, getString(2131822741), getString(2131822133));
                        }
                    }
                }

                @Override
                public void accept(Object input) {
                    onWordsLoaded((ArrayList) input);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastManager.getInstance().showText(throwable.getMessage());
                }

                @Override
                public void accept(Object input) {
                    onError((Throwable) input);
                }
            }));
            return;
        }
        // Default path: the daily queue is built from the limit (intent value, default 20), the
        // shuffle flag, short mode, the user's rank sum, review mode and a stored preference value
        // that defaults to 10.
        int totalLimit = getIntent().getIntExtra(StringDecoder.decode("", ""), 20);
        final boolean shuffle = getIntent().getBooleanExtra(EXTRA_SHUFFLE, false);
        TipOverlay.getInstance().show(this);
        addDisposable(Flowable.just(totalLimit).map(new Function() {
            public ArrayList loadDefault(Integer limit) {
                reciteWords = DatabaseUtils.getInstance().queryDailyReciteWords(limit, shuffle, shortMode, App.getInstance2().getUserInfo().getRankSum(), reviewMode, PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 10));
                if (reciteWords != null && reciteWords.size() > 0) {
                    if (reciteWords.size() > 500) {
                        reciteWords = reciteWords.subList(0, 500);
                    }
                    String[] tokens = new String[reciteWords.size()];
                    for (int index = 0; index < reciteWords.size(); index++) {
                        tokens[index] = ((ReciteWordBean) reciteWords.get(index)).getWord();
                    }
                    return WordDatabase.getInstance().queryWordListOrdered(tokens, true);
                }
                return new ArrayList();
            }

            @Override
            public Object apply(Object input) {
                return loadDefault((Integer) input);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public void onWordsLoaded(ArrayList words) {
                if (isActivityRunning()) {
                    TipOverlay.getInstance().removeImmediately();
                    wordDetails = words;
                    if (wordDetails != null && wordDetails.size() > 0) {
                        startReciteSession();
                    } else if (TipOverlay2.getInstance().isShowing()) {
                        if (shortMode) {
                            ToastManager.getInstance().showTextRes(R.string.word_recite_short_task_completed);
                        } else {
                            ToastManager.getInstance().showTextRes(R.string.word_recite_today_task_completed);
                        }
                        finish();
                    } else {
                        TipOverlay2.getInstance()
                                .setListener5(new TipOverlay2.TipListenerAdapter() {
                                    @Override
                                    public void onDismissedHook() {
                                        finish();
                                    }
                                }).showMessage(WordReciteActivity.this, false, shortMode ? getString(R.string.word_recite_short_task_completed) : getString(R.string.word_recite_today_task_completed), getString(2131822133));
                    }
                }
            }

            @Override
            public void accept(Object input) {
                onWordsLoaded((ArrayList) input);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastManager.getInstance().showText(throwable.getMessage());
            }

            @Override
            public void accept(Object input) {
                onError((Throwable) input);
            }
        }));
    }

    /**
     * Starting from currentIndex -1, this shows index 0 using the same direction value that a
     * known answer uses.
     */
    public final void startReciteSession() {
        goToNextWord(2);
    }

    /**
     * Advances one word. Past the end it clears stored session state when EXTRA_REPORT_STATE is
     * set, then either offers the next group (list mode) or hands over to checkSessionEnd.
     * Otherwise it records the word being left in missedWords and shows the new one.
     */
    public void goToNextWord(int direction) {
        int nextIndex = currentIndex + 1;
        currentIndex = nextIndex;
        if (nextIndex >= wordDetails.size()) {
            if (getIntent().getBooleanExtra(EXTRA_REPORT_STATE, false)) {
                // The state cleared depends on reviewMode, which picks between the review and
                // learn recite types.
                ReciteStateUtils.INSTANCE.clearState(reviewMode ? ReciteType.WORD_REVIEW : ReciteType.WORD_LEARN);
            }
            if (listMode) {
                TipOverlay2.getInstance()
                        .setListener5(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onDoneClicked() {
                                super.onDoneClicked();
                                finish();
                            }

                            @Override
                            public void onPreviousClicked() {
                                super.onPreviousClicked();
                                // Reloads from the same source; in list mode this is the same
                                // keyword search.
                                loadWords();
                            }

                            @Override
                            public void onDismissedHook() {
                                super.onDismissedHook();
                            }
                        }).showDetailed((Context) this, false, getString(R.string.word_recite_group_complete_tips), getString(2131822133), getString(2131822715));
            } else {
                checkSessionEnd();
            }
            return;
        }
        // currentWord still holds the previous word here, so the word just left is recorded; the
        // index check skips this for the first word.
        if (currentWord != null && currentIndex > 0 && !missedWords.contains(currentWord)) {
            missedWords.add(currentWord);
        }
        // Shows a one-based position and the total; for index 0 of 12 words the arguments are 1
        // and 12.
        progressText.setText(String.format(StringDecoder.decode("", ""), currentIndex + 1, wordDetails.size()));
        displayCurrentWord(direction);
    }

    /**
     * At the first word it only shows a tip. Otherwise it steps back and takes the word being left
     * out of missedWords.
     */
    public void goToPreviousWord() {
        if (currentIndex <= 0) {
            ToastManager.getInstance().showText(getString(R.string.word_recite_foremost_word_tips));
            return;
        }
        currentIndex--;
        if (currentWord != null) {
            missedWords.remove(currentWord);
        }
        progressText.setText(String.format(StringDecoder.decode("", ""), currentIndex + 1, wordDetails.size()));
        displayCurrentWord(2);
    }

    /**
     * Decides what follows a finished non-list session from database counts. queryReciteCounts
     * supplies at least three counts (new, review, studied), and the daily goal (preference,
     * default 20) is appended as the last element so the callback receives it with them.
     */
    public final void checkSessionEnd() {
        final Integer dailyGoal = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 20);
        addDisposable(Flowable.just(dailyGoal).map(new Function() {
            public int[] loadProgress(Integer goal) {
                int[] raw = DatabaseUtils.getInstance().queryReciteCounts(6, shortMode);
                int[] result = new int[raw.length + 1];
                System.arraycopy(raw, 0, result, 0, raw.length);
                result[raw.length] = goal;
                return result;
            }

            @Override
            public Object apply(Object input) {
                return loadProgress((Integer) input);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public void onProgressLoaded(int[] progress) {
                if (isActivityRunning()) {
                    int newCount = progress[0];
                    int reviewCount = progress[1];
                    int studiedCount = progress[2];
                    int goal = progress[progress.length - 1];
                    // Remaining new words are the goal minus studied words, limited to the new
                    // words available. For example, new 15, studied 12 and goal 20 give min(15, 8)
                    // = 8; studied 25 gives min(15, 0) = 0.
                    int remaining = Math.min(newCount, Math.max(0, goal - studiedCount));
                    // With no new words left and no reviews due, the task is done and the screen
                    // closes after the message.
                    if (remaining <= 0 && reviewCount <= 0) {
                        TipOverlay2.getInstance()
                                .setListener5(new TipOverlay2.TipListenerAdapter() {
                                    @Override
                                    public void onDismissedHook() {
                                        super.onDismissedHook();
                                        finish();
                                    }
                                }).showMessage(WordReciteActivity.this, false, shortMode ? getString(R.string.word_recite_current_task_finished) : getString(R.string.word_recite_current_group_task_finished), getString(2131822133));
                        return;
                    }
                    // In fast mode with the new-word goal reached but reviews pending, a dialog
                    // offers to go on. Its second button either opens the word list with fast mode
                    // inverted, or reloads.
                    if (remaining == 0 && fastMode) {
                        TipOverlay2.getInstance()
                                .setListener5(new TipOverlay2.TipListenerAdapter() {
                                    @Override
                                    public void onDoneClicked() {
                                        super.onDoneClicked();
                                        finish();
                                    }

                                    @Override
                                    public void onPreviousClicked() {
                                        super.onPreviousClicked();
                                        if (!TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("", "")))) {
                                            LearnWordListActivity.startWithOptions(WordReciteActivity.this, goal, !fastMode, shortMode, reviewMode);
                                            finish();
                                            return;
                                        }
                                        loadWords();
                                    }

                                    @Override
                                    public void onDismissedHook() {
                                        super.onDismissedHook();
                                    }
                                }).showDetailed((Context) WordReciteActivity.this, false, shortMode ? getString(R.string.word_recite_learn_to_review_tips) : getString(R.string.word_recite_learn_to_review_today_tips), getString(2131822133), getString(2131822715));
                    } else if (!TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("", "")))) {
                        if (!getIntent().getBooleanExtra(StringDecoder.decode("", ""), false)) {
                            LearnWordListActivity.startWithOptions(WordReciteActivity.this, goal, fastMode, shortMode, reviewMode);
                            finish();
                        } else {
                            getIntent().putExtra(StringDecoder.decode("", ""), goal);
                        }
                    } else {
                        // No special handling applies, so the next batch is loaded in place.
                        loadWords();
                    }
                }
            }

            @Override
            public void accept(Object input) {
                onProgressLoaded((int[]) input);
            }
        }, new ErrorConsumer()));
    }

    /**
     * Prepares the word at currentIndex on the io thread, then swaps in the matching fragment on
     * the main thread. Candidates for the following words are requested first so that they are
     * ready when those words appear.
     */
    public final void displayCurrentWord(final int direction) {
        final WordDetailBean detail = (WordDetailBean) wordDetails.get(currentIndex);
        prefetchChoices();
        TipOverlay.getInstance().show(this);
        addDisposable(Flowable.just(detail).map(new Function() {
            public WordDetailBean prepare(WordDetailBean source) {
                if (listMode || fastMode) {
                    TextUtils.isEmpty(source.getW());
                }
                // The style code passed to pickStyle is 104 only in plain review mode (neither
                // list nor fast); all other combinations use 103.
                int mode = !listMode && !fastMode && reviewMode ? 104 : 103;
                source.setReciteType(WordReciteFragmentBase.pickStyle(detail, mode));
                ReciteWordBean state;
                if (reciteWords != null) {
                    // The probe holds only the word text, so the lookup relies on ReciteWordBean
                    // equality by word. A miss is fetched from the database and appended so later
                    // lookups find it.
                    int index = reciteWords.indexOf(new ReciteWordBean(detail.getW()));
                    if (index >= 0) {
                        state = (ReciteWordBean) reciteWords.get(index);
                    } else {
                        state = DatabaseUtils.getInstance().queryReciteWord(detail.getW(), shortMode, true);
                        reciteWords.add(state);
                    }
                } else {
                    state = DatabaseUtils.getInstance().queryReciteWord(detail.getW(), shortMode, true);
                    reciteWords = new ArrayList();
                    reciteWords.add(state);
                }
                // The fragment reads proficiency and first-seen time from the detail bean, so they
                // are copied over from the recite state.
                source.setReciteProficiency(state.getProficiency());
                source.setFirstTime(state.getFirstTime());
                return source;
            }

            @Override
            public Object apply(Object input) {
                return prepare((WordDetailBean) input);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public void onDisplay(WordDetailBean prepared) {
                if (isActivityRunning()) {
                    TipOverlay.getInstance().removeImmediately();
                    showReciteFragment(prepared, direction, prepared.getReciteType());
                    // The switcher shows the previous word, not the current one; its tag stays
                    // null until a word has been passed, which keeps onClick from opening an empty
                    // list.
                    if (currentWord != null) {
                        wordSwitcher.setText(currentWord.getW());
                        wordSwitcher.setTag(currentWord.getW());
                    } else {
                        wordSwitcher.setTag(null);
                        wordSwitcher.setText(null);
                    }
                    currentWord = prepared;
                    SelectionViewUtils.getInstance().setListener(WordReciteActivity.this);
                }
            }

            @Override
            public void accept(Object input) {
                onDisplay((WordDetailBean) input);
            }
        }, new ErrorConsumer()));
    }

    /**
     * Replaces the fragment and executes the transaction immediately, so the new fragment is
     * attached before showItem runs. Any playing audio is stopped, and the prefetched choices are
     * handed over and removed from the cache; the fragment receives null if they have not arrived
     * yet.
     */
    public final WordReciteFragmentBase showReciteFragment(WordDetailBean detail, int direction, int mode) {
        WordReciteFragmentBase fragment = WordReciteFragmentBase.createForType(mode);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(2130772033, 2130772034);
        transaction.replace(R.id.word_recite_content, fragment, FRAGMENT_TAG).commit();
        getSupportFragmentManager().executePendingTransactions();
        WordAudioPlayer.getInstance().stop();
        fragment.showItem(detail, mode, direction, (List) wordChoices.remove(detail.getW()), getIntent().getBooleanExtra(EXTRA_MARKED_RESULT, false));
        return fragment;
    }

    /**
     * Null when no fragment is attached or the tagged fragment is of another type.
     */
    public final WordReciteFragmentBase findReciteFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof WordReciteFragmentBase) {
            return (WordReciteFragmentBase) fragment;
        }
        return null;
    }

    /**
     * On an empty cache it requests the next up to three words (indices currentIndex+1 to
     * currentIndex+3, within bounds); otherwise only the next word, since the others were fetched
     * earlier. Results are merged into wordChoices on the main thread.
     */
    public final void prefetchChoices() {
        final List choicesFor = new ArrayList();
        if (wordChoices.size() == 0) {
            for (int i = currentIndex + 1; i < Math.min(currentIndex + 4, wordDetails.size()); i++) {
                choicesFor.add(((WordDetailBean) wordDetails.get(i)).getW());
            }
        } else if (currentIndex + 1 < wordDetails.size()) {
            choicesFor.add(((WordDetailBean) wordDetails.get(currentIndex + 1)).getW());
        }
        addDisposable(Flowable.just(choicesFor).map(new Function() {
            public HashMap buildChoices(List words) {
                HashMap result = new HashMap();
                for (String word : (List<String>) words) {
                    // Candidates are searched on the kana characters only. The first search uses a
                    // limit of 1, and further searches raise it from 2 upward.
                    String kana = DictStringUtils.keepKanaChars(word);
                    ArrayList choices = WordDatabase.getInstance().searchTipsLimited(kana, 1);
                    int limit = 2;
                    int attempts = 0;
                    // Lengthen the matched prefix until enough candidates are found
                    while (attempts++ < 5 && choices.size() < 3 && kana.length() > limit) {
                        choices = WordDatabase.getInstance().searchTipsLimited(kana, limit++);
                    }
                    // Shuffled so that the correct candidate's position varies between words.
                    Collections.shuffle(choices);
                    result.put(word, choices);
                }
                return result;
            }

            @Override
            public Object apply(Object input) {
                return buildChoices((List) input);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public void onChoicesLoaded(HashMap choices) {
                wordChoices.putAll(choices);
            }

            @Override
            public void accept(Object input) {
                onChoicesLoaded((HashMap) input);
            }
        }, new ErrorConsumer()));
    }

    @Override
    public void onSelectionStarted() {
        super.onSelectionStarted();
    }

    @Override
    public void onSelectionEnd() {
        super.onSelectionEnd();
    }

    @Override
    public boolean isBundleFilterEnabled() {
        return true;
    }

    @Override
    public void onDismiss() {
    }

    public void saveCurrentToWordBook() {
        saveWordBookEntry(currentWord);
    }

    /**
     * Toggles the word's word-book entry in the database on the io thread and passes the resulting
     * flag to the current fragment. A null word does nothing.
     */
    public void saveWordBookEntry(final WordBean word) {
        if (word != null) {
            addDisposable(Flowable.just(word).map(new Function() {
                public Boolean buildEntry(WordBean source) {
                    WordBookBean entry = new WordBookBean(source.getW(), null, 0L);
                    return DatabaseUtils.getInstance().toggleWordBook(entry);
                }

                @Override
                public Object apply(Object input) {
                    return buildEntry((WordBean) input);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                public void onSaved(Boolean saved) {
                    findReciteFragment().onFlipChanged(saved);
                }

                @Override
                public void accept(Object input) {
                    onSaved((Boolean) input);
                }
            }, new ErrorConsumer()));
        }
    }

    public void recordAnswer(int direction) {
        updateProficiency(direction, true);
    }

    /**
     * Records an answer for the current word: 1 is forgotten (lowered and queued again), 2 is
     * known (raised), 3 sets proficiency to -2. The write happens in the background, and advance
     * controls whether the next word follows at once.
     */
    public void updateProficiency(final int direction, boolean advance) {
        if (currentWord == null) {
            return;
        }
        // Each branch reads the state fresh from the database rather than reusing the copy in
        // reciteWords.
        ReciteWordBean state;
        if (reciteWords != null) {
            int index = reciteWords.indexOf(new ReciteWordBean(currentWord.getW()));
            if (index >= 0) {
                state = DatabaseUtils.getInstance().queryReciteWord(currentWord.getW(), shortMode, true);
            } else {
                state = DatabaseUtils.getInstance().queryReciteWord(currentWord.getW(), shortMode, true);
            }
        } else {
            state = DatabaseUtils.getInstance().queryReciteWord(currentWord.getW(), shortMode, true);
        }
        // Words without stored state are not recorded, but the session still advances when asked.
        if (state == null) {
            if (advance) {
                goToNextWord(direction);
            }
            return;
        }
        StatsRepository.saveNote(currentWord.getId());
        // Study time is logged through a different App call depending on fast mode.
        if (fastMode) {
            App.updateStudyTimeModule2(1);
        } else {
            App.saveStudyTimeModule2(1);
        }
        boolean requeue = false;
        switch (direction) {
            case 1: {
                // A tip is shown while the counter for this key is below its limit; see
                // incrementDailyCount.
                if (incrementDailyCount(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showText(getString(R.string.word_recite_show_tips));
                }
                if (shortMode) {
                    state.setShortProficiency(Math.max(state.getShortProficiency() - 1, 0));
                } else {
                    // Normal proficiency drops by 2 and is floored at 0 (for example 3 becomes 1
                    // and 1 becomes 0); short proficiency drops by 1.
                    state.setProficiency(Math.max(state.getProficiency() - 2, 0));
                }
                // Forgotten words are queued again at the end of the session
                if (currentIndex < wordDetails.size()) {
                    wordDetails.add(wordDetails.get(currentIndex));
                } else {
                    int duplicate = wordDetails.indexOf(new WordDetailBean(currentWord.getW()));
                    // Outside the list, the index is pulled back to the last entry and an earlier
                    // copy of the word, if one exists, is appended again.
                    currentIndex = wordDetails.size() - 1;
                    if (duplicate >= 0) {
                        wordDetails.add(wordDetails.get(duplicate));
                    }
                }
                requeue = true;
                break;
            }
            case 2: {
                if (incrementDailyCount(StringDecoder.decode("", ""))) {
                    ToastManager.getInstance().showText(getString(R.string.word_recite_word_never_show_today_tips));
                }
                if (shortMode) {
                    state.setShortProficiency(state.getShortProficiency() + 1);
                } else {
                    state.setProficiency(Math.max(state.getProficiency() + 1, 0));
                }
                break;
            }
            case 3: {
                state.setProficiency(-2);
                ToastManager.getInstance().showText(getString(R.string.word_recite_word_added_to_never_show));
                break;
            }
            default:
        }
        state.setReviewCount(state.getReviewCount() + 1);
        // The state is saved only when the word was set to -2, has no next time, or its next time
        // has arrived. The dates are compared as strings, so both must use the same sortable
        // format.
        if (state.getProficiency() == -2
                || TextUtils.isEmpty(state.getNextTime())
                || TimeHelper.getInstance().getCurrentDate().compareTo(state.getNextTime()) >= 0) {
            final boolean finalRequeue = requeue;
            // Saved in the background without waiting for the result; the requeue flag tells
            // saveReciteWord the word was forgotten.
            addDisposable(Flowable.just(state).map(new Function() {
                public Object saveState(ReciteWordBean source) {
                    return DatabaseUtils.getInstance().saveReciteWord(source, shortMode, finalRequeue);
                }

                @Override
                public Object apply(Object input) {
                    return saveState((ReciteWordBean) input);
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe());
        }
        if (advance) {
            goToNextWord(direction);
        }
    }

    /**
     * Lists missedWords as formatted numbered entries. The words are joined into one
     * separator-delimited string, so a tap opens the detail list at the same position.
     */
    private void showWordListDialog(View anchor) {
        String[] items = new String[missedWords.size()];
        final StringBuilder keywords = new StringBuilder();
        for (int index = 0; index < missedWords.size(); index++) {
            items[index] = String.format(StringDecoder.decode("", ""), index + 1, ((WordBean) missedWords.get(index)).getW());
            keywords.append(((WordBean) missedWords.get(index)).getW());
            if (index < missedWords.size() - 1) {
                keywords.append(StringDecoder.decode("", ""));
            }
        }
        ActionSheet.getInstance().create(this, true, items)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(int position) {
                        WordDetailListActivity.startAt(WordReciteActivity.this, keywords.toString(), position);
                        ActionSheet.getInstance().dismiss();
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).setStyle(514).showAt(anchor, 80, Gravity.END);
    }

    public void refreshContent() {
        // Plays the current word through the base class helper.
        speakWordItem(currentWord);
    }


    // In a test the pronunciation would give the answer away
    public boolean checkCompleted() {
        return testMode;
    }

    // A word whose detail had to be shown counts as missed
    public void onWordDetailRevealed(WordDetailBean detail) {
        if (!missedWords.contains(detail)) {
            missedWords.add(detail);
        }
    }

    // The tips' first wrong or unknown tap records the word as forgotten and stays on it
    public void setOptionEnabled(int direction, boolean advance) {
        updateProficiency(direction, advance);
    }

    // Opening the word after that tap moves on without recording it again
    public void setCountdown(int direction) {
        goToNextWord(direction);
    }

    /**
     * Used by the fragment to tell when there is no earlier word to step back to.
     */
    public boolean isFirstWord() {
        return currentIndex == 0;
    }

    @Override
    public View makeView() {
        // Wrap-content size (-2) pinned to the end and vertically centred, for each view the
        // switcher animates between.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        View view = View.inflate(this, R.layout.layout_last_recite_item, null);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Returns true and increments the stored counter under the prefixed key while it is below 7.
     * For example, a stored 6 becomes 7 and returns true; the next call sees 7 and returns false
     * without writing.
     */
    public static boolean incrementDailyCount(String prefKey) {
        boolean exceeded = false;
        PreferenceStore preference = PreferenceStore.getInstance();
        int today = preference.getInt(StringDecoder.decode("", "") + prefKey, 0);
        if (today < 7) {
            today++;
            exceeded = true;
            preference.putInt(StringDecoder.decode("", "") + prefKey, today);
        }
        return exceeded;
    }

    /**
     * Writes the accuracy value for the current word on the io thread; the third argument is true
     * when a keyword was given. The session advances at once, without waiting for the write.
     */
    public void saveReciteResult(int direction, String keyword, int accuracy) {
        addDisposable(Flowable.just(accuracy).map(new Function() {
            public Object saveResult(Integer value) {
                // The lambda reads currentWord when it runs, not when it was queued, so it uses
                // whatever word is current on the io thread at that moment.
                DatabaseUtils.getInstance().updateWordStatus(Arrays.asList(new WordBean[]{currentWord}), value, !TextUtils.isEmpty(keyword));
                return value;
            }

            @Override
            public Object apply(Object input) {
                return saveResult((Integer) input);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe());
        goToNextWord(direction);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dict_back:
                onBackPressed();
                break;
            case R.id.tv_word:
                if (view.getTag() != null) {
                    showWordListDialog(view);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2437 is handled.
        if (requestCode != 2437 || resultCode != Activity.RESULT_OK) {
            return;
        }
        // When a marked result is pending and a valid position was passed, the word list is opened
        // at that position instead of resuming.
        if (getIntent().getBooleanExtra(EXTRA_MARKED_RESULT, false) && getIntent().getIntExtra(EXTRA_POSITION, -1) >= 0) {
            LearnWordListActivity.startWithOptions(this, getIntent().getIntExtra(EXTRA_POSITION, 0), fastMode, shortMode, reviewMode);
            finish();
            return;
        }
        WordReciteFragmentBase fragment = findReciteFragment();
        if (fragment == null || currentWord == null) {
            return;
        }
        // For fragments in modes 1, 3, 4, 5 and 20, recitation of the current word is restarted
        // after returning.
        if (fragment.getMode() == 1
                || fragment.getMode() == 3
                || fragment.getMode() == 20
                || fragment.getMode() == 5
                || fragment.getMode() == 4) {
            fragment.startRecite(currentWord);
        }
    }

    /**
     * Writes into this activity's own intent, so later reads of EXTRA_MARKED_RESULT (showItem
     * arguments and onActivityResult) see false; it does nothing once the screen is no longer
     * running.
     */
    public static void clearResultFlag(WordReciteActivity activity) {
        if (activity == null || !activity.isActivityRunning()) {
            return;
        }
        activity.getIntent().putExtra(EXTRA_MARKED_RESULT, false);
    }

    /**
     * Counterpart of clearResultFlag: it sets the flag to true so the next matching activity
     * result opens the word list.
     */
    public static void markResultChanged(WordReciteActivity activity) {
        if (activity == null || !activity.isActivityRunning()) {
            return;
        }
        activity.getIntent().putExtra(EXTRA_MARKED_RESULT, true);
    }
}
