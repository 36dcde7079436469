/*
 * Drives audio playback for listening questions as one shared controller. It wraps a single
 * AudioPlaybackController chosen by mode, receives that player's callbacks, forwards each to its
 * own registered listeners, and turns reported positions into sentence, paragraph, bound and range
 * decisions. loadQuestionAndPlay builds paragraph, sentence, timing and span data for a question
 * on a worker thread and caches it under the formatTitle key. loadQuestion then sets the audio
 * source and segment arrays, and scheduleSegmentLoad applies the bounds and range 200 ms later on
 * the main thread. While audio plays, onSegmentStart checks each position against the current
 * sentence, the seek window and the range end, and uses advanceSegment, playSegment and the posted
 * run() to repeat a sentence, pause with a countdown, move on or loop. Views are held through
 * WeakReferences and updated by posting to them, and settings are kept in PreferenceStore.
 */
package com.elsatro.jlpt.utils.speed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.Range;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.atilika.kuromoji.ipadic.Token;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.ParagraphAudioBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanBase;
import com.elsatro.jlpt.model.biz.SentenceBean;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.TextTokenizer;
import com.elsatro.jlpt.utils.notification.PlayerService;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AmplitudeExtractor;
import unnamed.AnswerTimer;
import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.BlurUtil;
import unnamed.DownloadListener2;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.TokenHighlightSpan;
import unnamed.VerifiableTask;

/**
 * The controller is the player's only PlaybackListener (set in the constructor), and it
 * re-dispatches every callback to the listeners list. It is also the Runnable that playSegment
 * posts on the main handler to carry out a delayed seek.
 */
public class PlaybackController implements AudioPlaybackController.PlaybackListener, Runnable {

    /**
     * Callbacks for the single screen bound through setListener or attachAndStart. They are
     * separate from the AudioPlaybackController.PlaybackListener instances held in listeners, and
     * detach sets this one back to null.
     */
    public interface PlaybackListener {
        void onLoadStart();

        void onLoadDone();

        /**
         * playSegment calls this first with the starting whole-second count, then countdownTask
         * calls it once a second with the count decremented. A 5000 ms delay therefore reports 5,
         * 4, 3, 2, 1.
         */
        void onCountdown(int second);

        /**
         * Called from onSourceChanged for a VIP user who is off Wi-Fi but whose network allows
         * downloads. The returned value is not read by the code shown.
         */
        boolean onRequestDownload();

        void onPrepare();

        void onStop2();

        void onProgress2(int progress);

        void onCancel();

        /**
         * Delivered from loadQuestion and reattach with the paragraph list, the question and the
         * per-paragraph span lists, keyed by paragraph index.
         */
        void onQuestionLoaded(ArrayList<ParagraphAudioBean> paragraphAudioBeanList, QuestionBean questionBean,
                              SparseArray<List<Listening.SpanItem>> spans);
    }

    /**
     * Describes how updateSpannedView draws a two-state control. useText selects text plus an
     * optional colour, or an icon. A colour of -1 leaves the view's current text colour unchanged.
     */
    public static class ControlState {
        public boolean useText = true;
        public int offColor = -1;
        public int onColor = -1;
        public int offIcon;
        public int onIcon;
        public String offText;
        public String onText;

        /**
         * Passing -1 colours leaves both colours at -1, so only the icon changes when the state
         * flips.
         */
        public ControlState(int offIcon, int onIcon) {
            this(offIcon, onIcon, -1, -1);
        }

        public ControlState(String off, String on, int offColor, int onColor) {
            this.offText = off;
            this.onText = on;
            // Both colours are copied only when offColor is not -1. An onColor given together with
            // offColor -1 is dropped, and both stay -1.
            if (offColor != -1) {
                this.onColor = onColor;
                this.offColor = offColor;
            }
            this.useText = true;
        }

        /**
         * Same colour rule as the text constructor, but useText is false, so updateSpannedView
         * casts the view to ImageView and sets onIcon or offIcon.
         */
        public ControlState(int offIcon, int onIcon, int offColor, int onColor) {
            this.offIcon = offIcon;
            this.onIcon = onIcon;
            if (offColor != -1) {
                this.onColor = onColor;
                this.offColor = offColor;
            }
            this.useText = false;
        }
    }

    /**
     * The process-wide controller, created by getInstance(mode) and set back to null by release
     * and by the non-settings branch of detach. getInstance's fast path and isModeActive read it
     * without taking the class lock.
     */
    public static PlaybackController instance;

    /**
     * These keys are produced once, at class initialisation, by StringDecoder. The constructor and
     * the getters and setters below read and write PreferenceStore entries under them.
     */
    public static final String SPARE_KEY = StringDecoder.decode("", "");
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String PREF_MODE = StringDecoder.decode("", "");
    public static final String PREF_PLAY_SPEED = StringDecoder.decode("", "");
    public static final String PREF_SPEED_TYPE = StringDecoder.decode("", "");
    public static final String PREF_SPEED_COUNT = StringDecoder.decode("", "");
    public static final String PREF_SPEED_VALUE = StringDecoder.decode("", "");
    //停顿模式，绝对停顿，相对停顿
    public static final String PREF_PAUSE_TYPE = StringDecoder.decode("", "");
    //绝对停顿值
    public static final String PREF_PAUSE_MS = StringDecoder.decode("", "");
    //相对停顿值
    public static final String PREF_PAUSE_RATIO = StringDecoder.decode("", "");
    public static final String PREF_SPEED_FLAG = StringDecoder.decode("", "");
    public static final String PREF_AUTO_NEXT = StringDecoder.decode("", "");
    public static final String PREF_LOOP = StringDecoder.decode("", "");
    public static final String PREF_SEEK_STEP = StringDecoder.decode("", "");
    public static final String PREF_SEEK_STEP2 = StringDecoder.decode("", "");
    public static final String PREF_DEFAULT_RATIO = StringDecoder.decode("", "");
    public static final String PREF_AUDIO_MODE = StringDecoder.decode("", "");
    public static final String PREF_SHOW_PINYIN = StringDecoder.decode("", "");
    public static final String PREF_REPEAT_ONE = StringDecoder.decode("", "");
    public static final String PREF_SHOW_TRANSLATION = StringDecoder.decode("", "");
    public static final String PREF_AUTO_REPEAT = StringDecoder.decode("", "");
    public static final String PREF_SENTENCE_TEXT = StringDecoder.decode("", "");
    public static final String PREF_SHOW_ANNOTATION = StringDecoder.decode("", "");
    public static final String PREF_SPEED_INDEX = StringDecoder.decode("", "");
    public static final String PREF_PAUSE_INDEX = StringDecoder.decode("", "");
    /**
     * Unlike the other keys, this one is a plain literal. It backs isSentenceSplitEnabled and
     * setSentenceSplitEnabled.
     */
    public static final String PREF_SENTENCE_SPLIT = "sentence_split";

    /**
     * Millisecond and step choice tables. The ones below come in pairs that share a single stored
     * index, as the constructor shows.
     */
    public static final int[] DELAY_MS_VALUES = {5000, 7000, 10000, 12000, 15000};
    public static final int[] SMALL_STEP_VALUES = {200, 400, 600, 800};
    public static final int[] COUNT_VALUES = {1, 5, 10, 20, 100, 0};
    /**
     * COUNT_VALUES (6 entries) and SPEED_VALUES (6 entries) form one 12-slot index read through
     * PREF_SPEED_INDEX. Index 3 gives setSpeedValue(20). Index 8 gives
     * setSpeedRatio(SPEED_VALUES[2]) = 1.2.
     */
    public static final float[] SPEED_VALUES = {0.8F, 1.0F, 1.2F, 1.5F, 2.0F, 3.0F};
    public static final float[] RATIO_VALUES = {0.05F, 0.1F, 0.15F, 0.2F, 0.25F, 0.3F};
    /**
     * PAUSE_MS_VALUES (5 entries) and PAUSE_RATIO_VALUES (5 entries) share PREF_PAUSE_INDEX. Index
     * 2 gives setPauseMs(5000). Index 6 gives setPauseRatio(1.0).
     */
    public static final int[] PAUSE_MS_VALUES = {1000, 2000, 5000, 8000, 15000};
    public static final float[] PAUSE_RATIO_VALUES = {0.5F, 1.0F, 1.5F, 2.0F, 3.0F};

    /**
     * Upper edge of the seek window set by markSeekBounds. onSegmentStart and forward use it while
     * seekActive is true, and it is -1 when the window is off.
     */
    public int maxSeekPosition;
    public WeakReference originalMaskView;
    public WeakReference translationTextView;
    /**
     * Inner bounds in ms, filled from the role start and end found in loadQuestionAndPlay. They
     * take effect only through isBoundedMode, which needs paragraphMode and both values above 0.
     */
    public int boundStart;
    public WeakReference translationMaskView;
    public int boundEnd;
    public WeakReference speedTextView;
    //段落范围
    public int rangeStart;
    public WeakReference titleView;
    /**
     * rangeStart and rangeEnd span the whole question, from the first paragraph start to the last
     * paragraph end. applyRange sets them, and the seek bar, duration text and range-end checks
     * all measure against them.
     */
    public int rangeEnd;
    public WeakReference subtitleView;
    public WeakReference visibilityView;
    public String titleText;
    public WeakReference settingsView;
    public String displayName;
    public WeakReference indexView;
    public String subtitle;
    public WeakReference loopView;
    public boolean showIndicator;
    public ControlState loopControl;
    public WeakReference positionView;
    public WeakReference durationView;
    public WeakReference listView;
    /**
     * startPercents and endPercents map a sentence start time to where that sentence starts and
     * ends, as a percentage of the question length. scrollToParagraph uses them to compute a
     * scroll offset inside a tall paragraph item.
     */
    public SparseIntArray startPercents;
    public SparseIntArray endPercents;
    /**
     * The sleep-timer callback currently posted on the worker handler, or null. setTimerDeadline
     * removes it before posting a new one.
     */
    public Runnable sleepTimerTask;
    public PlaybackListener listener;
    public WeakReference listeningHost;
    /**
     * Holds the delayed apply posted by scheduleSegmentLoad. It is created lazily and cleared at
     * each new load, so a slower earlier load never applies its range after a later one.
     */
    public CompositeDisposable disposables;
    /**
     * Paragraph-level and sentence-level start and end arrays built by buildSegmentArrays. altFlag
     * selects which pair is copied into sentenceStarts and sentenceEnds.
     */
    public int[] paraStartMs;
    public int[] paraEndMs;
    public int[] sentStartMs;
    public int[] sentEndMs;
    /**
     * Start and end in ms of the sentence being repeated or played in sentence mode.
     * advanceSegment, skipForward, skipBackward and the seek-bar handler move both together.
     */
    public int currentStart;
    public int segmentEnd;
    public WeakReference seekBarRef;
    public ControlState sentenceModeControl;
    public WeakReference sentencePanelView;
    public WeakReference activityRef;
    public WeakReference playView;
    public WeakReference statusView;
    public WeakReference sentenceModeView;
    public ControlState playControl;
    /**
     * Position captured by snapshotPosition. It is the lower edge of the seek window and the
     * rewind limit while seekActive is true, and it is reset to -1 with the window.
     */
    public int lastPosition;
    public WeakReference originalTextView;
    /**
     * Keys are 0..n-1 in playback order and values are times in ms. Much of the code maps a time
     * back to its index with indexOfValue, so a time only matches when it equals a stored start or
     * end exactly.
     */
    public SparseIntArray sentenceStarts = new SparseIntArray();
    public SparseIntArray sentenceEnds = new SparseIntArray();
    /**
     * Target of a delayed seek waiting for run(), or -1. While it is set, isPlaying reports true,
     * so the UI keeps its playing state during a countdown.
     */
    public int pendingPosition = -1;
    public ArrayList<WalkmanBean> walkmanList = new ArrayList<>();
    /**
     * Index of the current walkman item, or -1 before any item has been chosen. playNextItem,
     * playPreviousItem and selectItem change it before calling playItemAt.
     */
    public int listIndex = -1;
    /**
     * Play counts per sentence start. After each advanceSegment it holds at most one entry, the
     * current sentence's count, so moving to another sentence restarts counting at 0.
     */
    public SparseIntArray repeatCounts = new SparseIntArray(2);
    public DecimalFormat speedFormat = new DecimalFormat(StringDecoder.decode("", ""));
    /**
     * An uptimeMillis deadline for the sleep timer, or -1. updateSettingsText shows the timer as
     * on while the deadline is still ahead of SystemClock.uptimeMillis().
     */
    public long timerDeadline = -1L;
    /**
     * Per-question caches keyed by formatTitle(year, nType, bigNo, no). The worker thread in
     * loadQuestionAndPlay fills them, and the cache-hit branch and reattach read them back without
     * touching the database.
     */
    public ConcurrentHashMap<String, ArrayList<ParagraphAudioBean>> paragraphCache = new ConcurrentHashMap<>(10);
    public ConcurrentHashMap<String, SparseArray<List<Listening.SpanItem>>> spanCache = new ConcurrentHashMap<>(10);
    public ConcurrentHashMap<String, SparseIntArray> startPercentCache = new ConcurrentHashMap<>(10);
    public ConcurrentHashMap<String, SparseIntArray> endPercentCache = new ConcurrentHashMap<>(10);
    public ConcurrentHashMap<String, int[]> timingCache = new ConcurrentHashMap<>(10);
    public ConcurrentHashMap<String, QuestionBean> questionCache = new ConcurrentHashMap<>(10);
    public ConcurrentHashMap<String, Boolean> translationFlagCache = new ConcurrentHashMap<>(10);
    /**
     * Question-to-length (ms) map filled on each fresh load. saveAnswers snapshots it to store
     * answer times, and saveAnswerResult passes the entry for one question.
     */
    public ConcurrentHashMap<QuestionBean, Integer> durationCache = new ConcurrentHashMap<>();
    public AtomicBoolean seekActive = new AtomicBoolean();
    /**
     * Segment level: 0 installs sentence arrays and 1 installs paragraph arrays.
     * toggleSegmentLevel flips it, and buildSegmentArrays honours it for each new question.
     */
    public int altFlag = 0;
    public boolean repeatSegment = false;
    public boolean paragraphMode = false;
    public boolean sentenceMode = false;
    public boolean switchingItem = false;
    public AtomicBoolean autoRepeatEnabled = new AtomicBoolean();
    public AtomicBoolean pendingSentenceAdvance = new AtomicBoolean();
    public AtomicBoolean reloadRequested = new AtomicBoolean();
    public AtomicBoolean sentenceTextEnabled = new AtomicBoolean();
    public AtomicBoolean pendingPauseSeek = new AtomicBoolean();
    public AtomicBoolean isLoading = new AtomicBoolean();
    public AtomicBoolean showAnnotation = new AtomicBoolean();
    public boolean repeatOne = false;
    public boolean showTranslation = false;
    /**
     * Wait in ms used by the next paused playSegment. onSegmentStart sets it from the pause
     * settings, and pauseAndAnnounce and restartWithDelay set fixed 2000 or 3000 ms values.
     */
    public int delayMs = 1;
    /**
     * Tells onPageEnd that the seek it reports was started by this controller and that playback
     * should then resume or start the next pause. User seeks leave it false, so they never restart
     * audio by themselves.
     */
    public boolean needsSeekReset = false;
    public BackgroundExecutor scheduler = BackgroundExecutor.getInstance();
    public int countdown = -1;
    /**
     * Runs on the worker handler once a second during a paused seek. It stops rescheduling itself
     * after reporting 1.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown = countdown - 1;
            if (listener != null) {
                listener.onCountdown(countdown);
            }
            if (countdown > 1) {
                scheduler.getWorkerHandler().postDelayed(this, 1000L);
            }
        }
    };
    /**
     * Copy-on-write so the dispatch loops can iterate while listeners are added or removed from
     * other threads. addListener skips duplicates.
     */
    public final CopyOnWriteArrayList<AudioPlaybackController.PlaybackListener> listeners =
            new CopyOnWriteArrayList<>();
    /**
     * Player preference read in the constructor for modes 1 and 3. It stays 0 for modes 0 and 2,
     * and 0 makes applySpeed, speedUp and slowDown do nothing.
     */
    public int playerMode;
    public AudioPlaybackController player;
    public int instanceMode;
    /**
     * speedType 0 repeats a sentence speedValue times. speedType 1 derives the repeat count from
     * the sentence length divided by speedRatio seconds (see getRepeatTimes).
     */
    public int speedType;
    public int speedValue;
    public float speedRatio;
    /**
     * pauseType 0 waits a fixed pauseMs between repeats. pauseType 1 waits pauseRatio times the
     * sentence length.
     */
    public int pauseType;
    public int pauseMs;
    public float pauseRatio;

    /**
     * mode must be 0 to 3 so that player is assigned before setListener runs. Modes 1 and 3 pick
     * the player from readMode(), falling back to an empty LocalAudioPlayer for any other stored
     * value. Modes 2 and 3 also set progress interval 4.
     */
    public PlaybackController(int mode) {
        switch (mode) {
            case 0:
                player = LocalAudioPlayer.createEmpty();
                break;
            case 1:
                playerMode = readMode();
                if (playerMode == 1) {
                    player = SpeedAudioPlayer.getInstance();
                } else if (playerMode == 2) {
                    player = SpeedPlayer2.getInstance();
                } else if (playerMode == 3) {
                    player = SpeedPlayer.getInstance();
                } else {
                    player = LocalAudioPlayer.createEmpty();
                }
                break;
            case 2:
                player = LocalAudioPlayer.createEmpty();
                player.setProgressInterval(4);
                break;
            case 3:
                playerMode = readMode();
                if (playerMode == 1) {
                    player = SpeedAudioPlayer.getInstance();
                } else if (playerMode == 2) {
                    player = SpeedPlayer2.getInstance();
                } else if (playerMode == 3) {
                    player = SpeedPlayer.getInstance();
                } else {
                    player = LocalAudioPlayer.createEmpty();
                }
                player.setProgressInterval(4);
                break;
        }
        // Toggle settings are restored from preferences, and paragraphMode is only true for VIP
        // users.
        paragraphMode = isAudioEnabled();
        repeatOne = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
        showTranslation = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
        sentenceTextEnabled.set(PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false));
        showAnnotation.set(PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false));
        autoRepeatEnabled.set(PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false));
        player.setListener(this);
        instanceMode = mode;
        player.registerHeadsetReceiver();
        // A stored speed type of -1 means nothing has been saved yet. The index table then picks a
        // count or a ratio, and those setters also persist the new type, so this branch runs only
        // once.
        if ((speedType = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), -1).intValue()) == -1) {
            if (clampSpeedIndex() < COUNT_VALUES.length) {
                setSpeedValue(COUNT_VALUES[clampSpeedIndex()]);
            } else {
                setSpeedRatio(SPEED_VALUES[clampSpeedIndex() - COUNT_VALUES.length]);
            }
        } else {
            speedValue = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0);
            speedRatio = PreferenceStore.getInstance().getFloat(StringDecoder.decode("", ""), 0.0F);
        }
        // Same first-run rule for the pause setting, using the pause index table.
        if ((pauseType = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), -1).intValue()) == -1) {
            if (clampPauseIndex() < PAUSE_MS_VALUES.length) {
                setPauseMs(PAUSE_MS_VALUES[clampPauseIndex()]);
            } else {
                setPauseRatio(PAUSE_RATIO_VALUES[clampPauseIndex() - PAUSE_MS_VALUES.length]);
            }
        } else {
            pauseMs = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0);
            pauseRatio = PreferenceStore.getInstance().getFloat(StringDecoder.decode("", ""), 0.0F);
        }
    }

    /**
     * Converts times to amplitude indexes as len*time/duration, and gapMs to a minimum run of
     * samples. For 1000 samples over 100000 ms: start 20000 gives index 200, and gapMs 300 gives
     * 300/100+1 = 4 samples. duration must be at least the sample count, or the integer
     * ms-per-sample is 0 and the division fails.
     */
    public static List<Range<Integer>> getSegmentDefs(int[] amplitudes, int start, int end, int duration, int gapMs) {
        long scaledStart = (long) amplitudes.length * start;
        long total = duration;
        return computeRanges(amplitudes, (int) (scaledStart / total), (int) ((long) amplitudes.length * end / total),
                duration, gapMs / (duration / amplitudes.length) + 1);
    }

    /**
     * True only while the shared instance exists and was created with mode 3.
     */
    public static boolean isWalkmanMode() {
        return isModeActive(3);
    }

    public static void setAutoNext(boolean autoNext) {
        PreferenceStore.getInstance().putBoolean(PREF_AUTO_NEXT, autoNext);
    }

    /**
     * Acts only on a mode-3 instance. It stops playback if needed, releases it (which nulls
     * instance) and stops PlayerService.
     */
    public static void releasePlayer() {
        if (isWalkmanMode()) {
            if (getWalkmanInstance().isPlaying()) {
                getWalkmanInstance().togglePlay();
            }
            getWalkmanInstance().release();
            PlayerService.stop();
        }
    }

    public static void setDefaultRatio(float ratio) {
        PreferenceStore.getInstance().putFloat(PREF_DEFAULT_RATIO, ratio);
    }

    public static void setSpeechFlag(boolean isSpeed) {
        PreferenceStore.getInstance().putBoolean(PREF_SPEED_FLAG, isSpeed);
    }

    public static float getDefaultRatio() {
        return PreferenceStore.getInstance().getFloat(PREF_DEFAULT_RATIO, 0.05F);
    }

    /**
     * Tears down any mode-3 controller first, so a caller of this overload never shares the
     * background player. It then returns the mode-0 controller.
     */
    public static PlaybackController getInstance() {
        releasePlayer();
        return getInstance(0);
    }

    /**
     * Double-checked creation on the class lock. When the existing instance has a different mode,
     * release() sets instance to null inside the lock, so the following check builds a replacement
     * for the requested mode.
     */
    public static PlaybackController getInstance(int mode) {
        PlaybackController current = instance;
        if (current == null) {
            synchronized (PlaybackController.class) {
                if (instance == null) {
                    instance = new PlaybackController(mode);
                }
            }
        } else if (current.instanceMode != mode) {
            synchronized (PlaybackController.class) {
                instance.release();
                if (instance == null) {
                    instance = new PlaybackController(mode);
                }
            }
        }
        return instance;
    }

    /**
     * Defaults to 3 when nothing is stored, which selects SpeedPlayer in the constructor.
     */
    public static int readMode() {
        return PreferenceStore.getInstance().getInt(PREF_MODE, 3);
    }

    public static void setMode(int mode) {
        PreferenceStore.getInstance().putInt(PREF_MODE, mode);
    }

    public static PlaybackController getWalkmanInstance() {
        return getInstance(3);
    }

    public static boolean isLoopEnabled() {
        return PreferenceStore.getInstance().getBoolean(PREF_LOOP, false);
    }

    public static boolean isAutoNext() {
        return PreferenceStore.getInstance().getBoolean(PREF_AUTO_NEXT, true);
    }

    public static int getSeekStepMs() {
        return PreferenceStore.getInstance().getInt(PREF_SEEK_STEP, 10000);
    }

    public static int getSeekStep2Ms() {
        return PreferenceStore.getInstance().getInt(PREF_SEEK_STEP2, 400);
    }

    public static void setLoopEnabled(boolean loop) {
        PreferenceStore.getInstance().putBoolean(PREF_LOOP, loop);
    }

    /**
     * Always false for non-VIP users, whatever is stored.
     */
    public static boolean isSpeedEnabled() {
        if (App.isVipUser()) {
            return PreferenceStore.getInstance().getBoolean(PREF_SPEED_FLAG, false);
        }
        return false;
    }

    // Whether QuestionDao splits long sentences at their pauses; it turns this off once smart
    // splitting is switched off
    public static boolean isSentenceSplitEnabled() {
        return PreferenceStore.getInstance().getBoolean(PREF_SENTENCE_SPLIT, true);
    }

    public static void setSentenceSplitEnabled(boolean enabled) {
        PreferenceStore.getInstance().putBoolean(PREF_SENTENCE_SPLIT, enabled);
    }

    // QuestionDao splits a sentence that lasts at least this long (ms) at its pauses
    public static int getMinSplitDuration() {
        return 8000;
    }

    // the shortest quiet stretch (ms) that counts as a pause between two pieces of a sentence
    public static int getPauseThreshold() {
        return 300;
    }

    public static void setSeekStepMs(int seekMs) {
        PreferenceStore.getInstance().putInt(PREF_SEEK_STEP, seekMs);
    }

    public static void setSeekStep2Ms(int seekMs) {
        PreferenceStore.getInstance().putInt(PREF_SEEK_STEP2, seekMs);
    }

    /**
     * Returns the speech ranges between pauses for start..end in the file at path. The MediaPlayer
     * is prepared only to read the duration. A missing file, null amplitudes or any Throwable,
     * which is logged, yields an empty list.
     */
    public static List detectSegments(String path, int start, int end, int gapMs) {
        if (FileUtils.exists(path)) {
            try {
                int[] amplitudes = AmplitudeExtractor.loadAmplitudes(App.getInstance2(), new File(path));
                if (amplitudes != null) {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    return getSegmentDefs(amplitudes, start, end, mediaPlayer.getDuration(), gapMs);
                }
            } catch (Throwable e) {
                Logger2.logError(e);
            }
        }
        return new ArrayList<>();
    }

    public static boolean isDefaultMode() {
        return isModeActive(0);
    }

    /**
     * Finds quiet stretches (below a fifth of the amplitude span) of at least {@code threshold} samples
     * and turns them into consecutive time ranges split at the middle of each quiet stretch.
     */
    public static List<Range<Integer>> computeRanges(int[] wholeArray, int rangeStart, int rangeEnd, int totalDuration,
                                                     int threshold) {
        // rangeStart and rangeEnd are amplitude indexes and must satisfy 0 <= rangeStart <=
        // rangeEnd <= wholeArray.length for the copy to succeed.
        List<Range<Integer>> lists = new ArrayList<>();
        int length = rangeEnd - rangeStart;
        int[] curArray = new int[length];
        System.arraycopy(wholeArray, rangeStart, curArray, 0, length);
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < length; i++) {
            min = Math.min(min, curArray[i]);
            max = Math.max(max, curArray[i]);
        }
        // The quiet threshold is a fifth of the way from the slice minimum to its maximum. With
        // min 10 and max 110 it is 30.
        int avg = min + (max - min) / 5;
        int s = -1;
        // s marks where a run below the threshold began. The run is recorded when the first louder
        // sample closes it and it lasted at least threshold samples. A run starting at slice index
        // 0, or still open at the end of the slice, is not recorded.
        for (int i = 0; i < length; i++) {
            if (curArray[i] < avg) {
                if (s == -1) {
                    s = i;
                }
            } else {
                if (s != -1 && i - s >= threshold && s > 0) {
                    lists.add(Range.create(s, i - 1));
                }
                s = -1;
            }
        }
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                Range<Integer> range = lists.get(i);
                // Indexes are turned into ms with the full array length and totalDuration. Each
                // pause then shrinks to at most 50 ms either side of its centre, so quiet
                // 1200..1500 becomes 1300..1400.
                range = Range.create((int) ((long) (range.getLower() + rangeStart) * totalDuration / wholeArray.length),
                        (int) ((long) (range.getUpper() + rangeStart) * totalDuration / wholeArray.length));
                int center = (range.getLower() + range.getUpper()) / 2;
                lists.set(i, Range.create(Math.max(center - 50, range.getLower()),
                        Math.min(center + 50, range.getUpper())));
            }
            // A (0, start ms) entry is prepended so the loop below can pair neighbours. Each entry
            // becomes the speech between them: from one entry's upper to the next entry's lower.
            lists.add(0, Range.create(0, (int) ((long) rangeStart * totalDuration / wholeArray.length)));
            for (int i = 0; i < lists.size(); i++) {
                if (i < lists.size() - 1) {
                    lists.set(i, Range.create(lists.get(i).getUpper(), lists.get(i + 1).getLower()));
                }
            }
            // The last pause is replaced by (its upper, end ms). For start 2000, end 9000 and
            // pauses 4000..4100 and 6500..6600, the result is 2000..4000, 4100..6500, 6600..9000.
            // With no pause found, the list stays empty.
            Range<Integer> last = lists.get(lists.size() - 1);
            lists.set(lists.size() - 1, Range.create(last.getUpper(),
                    (int) ((long) rangeEnd * totalDuration / wholeArray.length)));
        }
        return lists;
    }

    /**
     * Reads the instance field once so a concurrent release between the null check and the mode
     * read cannot cause a NullPointerException.
     */
    public static boolean isModeActive(int mode) {
        PlaybackController current = instance;
        return current != null && current.instanceMode == mode;
    }

    /**
     * Called by the player with the current position; listeners are told first. The seek window
     * comes first: outside sentence mode, a position more than 200 ms before lastPosition or past
     * maxSeekPosition snaps back to lastPosition. With lastPosition 10000 and maxSeekPosition
     * 10400, position 9700 snaps back and 10300 does not.
     */
    @Override
    public void onSegmentStart(String sourceUrl, int currentPosition) {
        dispatchSegmentStart(sourceUrl, currentPosition);
        if (!sentenceMode && seekActive.get()) {
            int start = lastPosition;
            if (currentPosition < start - 200 || currentPosition > maxSeekPosition) {
                seekToPosition(start);
                return;
            }
        }
        // In sentence mode the end check uses mapPosition, so a sentence counts as finished
        // slightly into the following gap. advanceSegment returning false falls through to the
        // range-end handling below.
        if (sentenceMode && currentPosition > mapPosition(segmentEnd)) {
            int start = currentStart;
            int end = segmentEnd;
            if (advanceSegment()) {
                int current = currentStart;
                // An unchanged start means the sentence repeats. The wait is pauseMs, or
                // pauseRatio times its length (4000 ms × 1.5 = 6000 ms). The seek back is paused,
                // and pendingSentenceAdvance lets onPageEnd add the short announcement.
                if (start == current) {
                    if (pauseType == 0) {
                        delayMs = pauseMs;
                    } else {
                        delayMs = (int) (pauseRatio * (segmentEnd - current));
                    }
                    seekWithReset(current, true);
                    pendingSentenceAdvance.set(true);
                } else if (isRepeatOne()) {
                    pauseAndAnnounce(false, autoRepeatEnabled.get());
                } else {
                    repeatCounts.clear();
                    currentStart = start;
                    setSegmentEnd(end);
                    if (isPlaying()) {
                        togglePlay();
                    }
                    seekWithReset(start, true);
                }
                highlightSegment(currentStart);
                return;
            }
        } else if ((!isBoundedMode() || currentPosition <= boundEnd) && currentPosition <= rangeEnd) {
            if (!sentenceMode) {
                highlightSegment(findSegmentStart(currentPosition));
            }
            updateSeekBar(getRangeLength(), player.getCurrentIndex());
            return;
        }
        // The range or bound end was reached, or advanceSegment stopped. Looping restarts from
        // rangeStart, and needsSeekReset makes onPageEnd resume even if the player had stopped.
        // Otherwise playback stops at rangeStart and, when showTranslation is set, the next
        // walkman item starts.
        if (repeatSegment) {
            if (!isPlaying()) {
                needsSeekReset = true;
            }
            seekToPosition(rangeStart);
            highlightSegment(rangeStart);
        } else {
            cancelPendingSeek();
            if (isPlaying()) {
                togglePlay();
                seekToPosition(rangeStart);
            }
            if (showTranslation) {
                autoPlayNext();
            }
        }
        saveAnswers(false);
    }

    /**
     * Forces a pending seek back to the current sentence after 3000 ms, even when paused, and
     * plays a spoken hint through the separate LocalAudioPlayer.
     */
    public final void restartWithDelay() {
        delayMs = 3000;
        playSegment(currentStart, true, true);
        playHint(StringDecoder.decode("", ""));
    }

    /**
     * Switches to fixed pauses and persists both the type and the value. setPauseRatio mirrors
     * this for ratio pauses.
     */
    public void setPauseMs(int pauseMs) {
        this.pauseMs = pauseMs;
        pauseType = 0;
        PreferenceStore.getInstance().putInt(PREF_PAUSE_TYPE, pauseType);
        PreferenceStore.getInstance().putInt(PREF_PAUSE_MS, pauseMs);
        updateSettingsText();
    }

    /**
     * Drops a delayed seek by clearing pendingPosition and countdown, telling the listener, and
     * removing the run() posted on the main handler. Every new paused seek calls this first so
     * only one delayed seek exists.
     */
    public final void cancelPendingSeek() {
        pendingPosition = -1;
        countdown = -1;
        PlaybackListener l = listener;
        if (l != null) {
            l.onCancel();
        }
        BackgroundExecutor.getInstance().getMainHandler().removeCallbacks(this);
    }

    public void bindStatusView(TextView view) {
        statusView = new WeakReference<>(view);
    }

    /**
     * Clears any delayed seek before pausing the player, so run() cannot start playback again
     * later.
     */
    public void pause() {
        pendingPosition = -1;
        countdown = -1;
        player.pause();
    }

    public void setPauseRatio(float pauseRatio) {
        this.pauseRatio = pauseRatio;
        pauseType = 1;
        PreferenceStore.getInstance().putInt(PREF_PAUSE_TYPE, pauseType);
        PreferenceStore.getInstance().putFloat(PREF_PAUSE_RATIO, pauseRatio);
        updateSettingsText();
    }

    /**
     * Clears only the listed references. statusView, settingsView, the original and translation
     * text and mask views, and sentencePanelView keep their referents.
     */
    public final void clearViewRefs() {
        clearReference(durationView);
        clearReference(seekBarRef);
        clearReference(positionView);
        clearReference(loopView);
        clearReference(sentenceModeView);
        clearReference(listeningHost);
        clearReference(indexView);
        clearReference(playView);
        clearReference(listView);
        clearReference(speedTextView);
        clearReference(titleView);
        clearReference(subtitleView);
        clearReference(visibilityView);
        clearReference(activityRef);
    }

    public void bindOriginalTextView(TextView view) {
        originalTextView = new WeakReference<>(view);
    }

    /**
     * reloadRequested is read and reset in one step, so only the first load after it is set passes
     * true to playText.
     */
    public void showText(String text) {
        playText(text, reloadRequested.getAndSet(false));
    }

    public final void setLoading(boolean loading) {
        isLoading.set(loading);
    }

    public final void resetSeekBounds() {
        lastPosition = -1;
        maxSeekPosition = -1;
        seekActive.set(false);
    }

    public void bindTranslationTextView(TextView view) {
        translationTextView = new WeakReference<>(view);
    }

    /**
     * force goes to the player's setLooping before the source is set. onTitleChanged and
     * downloadCurrentAudio pass true.
     */
    public void playText(String text, boolean force) {
        player.setLooping(force);
        player.setSource(text);
    }

    /**
     * Only for a speed-capable player (playerMode not 0). After setPlaybackSpeed, the calling
     * thread sleeps 100 ms before reading the position again. If the position fell before
     * rangeStart or moved by 1000 ms or more, it seeks back: before 30000, after 28500 returns to
     * 30000.
     */
    public synchronized void applySpeed(float speed) {
        if (playerMode != 0) {
            boolean wasPlaying = player.isPlaying();
            int before = player.getCurrentIndex();
            player.setPlaybackSpeed(speed);
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            int after = player.getCurrentIndex();
            if (before > 0 && (after < rangeStart || Math.abs(before - after) >= 1000)) {
                seekToPosition(before);
            }
            // The play or pause state from before the speed change is restored. If playback
            // started by itself it is paused, stopped and re-sought if pausing did not take. A
            // stop that happened during the change is resumed. The speed is then persisted.
            if (player.isPlaying()) {
                if (!wasPlaying) {
                    player.pause();
                    if (player.isPlaying()) {
                        player.stop();
                        seekToPosition(before);
                    }
                }
            } else if (wasPlaying) {
                player.resume();
            }
            updateSpeedText();
            updateSettingsText();
            savePlaybackSpeed(speed);
        }
    }

    public final void clearReference(WeakReference weakReference) {
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    public void bindTranslationMaskView(TextView view) {
        translationMaskView = new WeakReference<>(view);
    }

    /**
     * Moves one item forward and loads it. On the last item it only shows a toast resource, with
     * no wrap to the first item.
     */
    public final void playNextItem() {
        ArrayList<WalkmanBean> list = walkmanList;
        if (list != null && list.size() > 0) {
            int index = listIndex;
            if (index < walkmanList.size() - 1) {
                index++;
                listIndex = index;
                playItemAt(index);
            } else {
                ToastManager.getInstance().showRes(2131820668);
            }
        }
    }

    /**
     * Full teardown: pending seek and playback stopped, headset receiver unregistered, session
     * disposed, service stopped, and a live bound activity finished. Views and listeners are
     * dropped and the singleton is set to null, so the next getInstance builds a new controller.
     */
    public void release() {
        Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        pause();
        player.unregisterHeadsetReceiver();
        if (player.isPlaying()) {
            player.pause();
        }
        player.disposeSession();
        PlayerService.stop();
        finishActivityWhenIdle();
        clearViewRefs();
        listeners.clear();
        instance = null;
    }

    public void bindSentencePanel(View view) {
        sentencePanelView = new WeakReference<>(view);
    }

    /**
     * In sentence mode the current start is looked up by value to find its key. The next sentence
     * is played when its start is above 0, and true is returned. Otherwise, or outside sentence
     * mode, the next list item is loaded and false is returned.
     */
    public boolean skipForward() {
        if (isSentenceMode()) {
            int cs = currentStart;
            int index = sentenceStarts.indexOfValue(cs);
            if (index >= 0) {
                int next = sentenceStarts.keyAt(index) + 1;
                int nextStart = sentenceStarts.get(next, -1);
                if (nextStart > 0) {
                    seekToSegment(nextStart, sentenceEnds.get(next));
                    if (!isPlaying()) {
                        needsSeekReset = true;
                    }
                    return true;
                }
            }
            playNextItem();
        } else {
            playNextItem();
        }
        return false;
    }

    /**
     * Like playNextItem but silent at the end of the list. It marks switchingItem so
     * scheduleSegmentLoad skips the seek to the bound start and applyRange resumes playback.
     */
    public final void autoPlayNext() {
        ArrayList<WalkmanBean> list = walkmanList;
        if (list != null && list.size() > 0) {
            int index = listIndex;
            if (index < walkmanList.size() - 1) {
                int next = index + 1;
                switchingItem = true;
                listIndex = next;
                playItemAt(next);
            }
        }
    }

    /**
     * Downloads the current item's audio through the download queue. The listener's onStop2 runs
     * first, and onLoadDone runs on completion, cancel or error. A finished file is played only if
     * the item at listIndex is still the one that was downloaded, since the index may have changed
     * during the download.
     */
    public void downloadCurrentAudio() {
        int index = listIndex;
        if (index >= 0 && index < walkmanList.size()) {
            PlaybackListener l = listener;
            if (l != null) {
                l.onStop2();
            }
            final WalkmanBean item = walkmanList.get(listIndex);
            DownloadInfo info = DatabaseUtils.getInstance().getDownloadInfo(item);
            DownloadActivity.configureDownloader(App.getInstance2(), null, true).enqueue(new VerifiableTask(info.getUrl(),
                    new DownloadListener2() {
                        @Override
                        public void onDownloadCancel(Object task, String url, int total, int completed, int speed) {
                            if (listener != null) {
                                listener.onLoadDone();
                            }
                        }

                        @Override
                        public void onDownloadProgress(Object task, String etag, int progress, int total, int speed) {
                        }

                        @Override
                        public void onDownloadError(Object task, int state, String reason, File file, String etag,
                                            int completed, int total) {
                            ToastManager.getInstance().showText(reason);
                            if (listener != null) {
                                listener.onLoadDone();
                            }
                        }

                        @Override
                        public void onDownloadComplete(Object task, File file, String etag, int total, int completed) {
                            if (listener != null) {
                                listener.onLoadDone();
                            }
                            if (listIndex >= 0 && listIndex < walkmanList.size()) {
                                WalkmanBean bean = walkmanList.get(listIndex);
                                if (item.equals(bean)) {
                                    playText(AppFileUtils.getAudioPath(bean.getnType(), bean.getYear()), true);
                                }
                            }
                        }

                        @Override
                        public void onDownloadStart(Object task, String etag, String status, int total, int completed,
                                             int speed) {
                        }
                    }, AppFileUtils.getDownloadDir(), info.getName(), info.getMd5(),
                    JlptLevels.getLevel(item.getnType())));
        }
    }

    public void bindOriginalMaskView(TextView view) {
        originalMaskView = new WeakReference<>(view);
    }

    /**
     * Loads the tapped item unless it is already current. An item not in the list, or the current
     * item, only shows a toast resource.
     */
    public void selectItem(WalkmanBean item) {
        ArrayList<WalkmanBean> list = walkmanList;
        if (list != null && list.size() > 0) {
            int index = walkmanList.indexOf(item);
            if (index >= 0) {
                if (listIndex != index) {
                    listIndex = index;
                    playItemAt(index);
                } else {
                    ToastManager.getInstance().showRes(2131820669);
                }
            } else {
                ToastManager.getInstance().showRes(2131820670);
            }
        }
    }

    public final void enableLoop() {
        repeatSegment = true;
    }

    /**
     * Scans from the last sentence backwards for the first start at or before position. Inside
     * that sentence its start is returned; in the gap after it, the next start is returned (or its
     * own if it is the last). For starts [1000,5000] and ends [4000,9000], position 4500 gives
     * 5000. Before every start it gives 0.
     */
    public final int findSegmentStart(int position) {
        for (int i = sentenceStarts.size() - 1; i >= 0; i--) {
            if (position >= sentenceStarts.get(i)) {
                if (sentenceEnds.get(i) > position) {
                    return sentenceStarts.get(i);
                }
                int next = i + 1;
                if (sentenceStarts.size() > next) {
                    return sentenceStarts.get(next);
                }
                return sentenceStarts.get(i);
            }
        }
        return 0;
    }

    public void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public final void playPreviousItem() {
        ArrayList<WalkmanBean> list = walkmanList;
        if (list != null && list.size() > 0) {
            int index = listIndex;
            if (index > 0) {
                index--;
                listIndex = index;
                playItemAt(index);
            } else {
                ToastManager.getInstance().showRes(2131820671);
            }
        }
    }

    /**
     * The notification service is started only when no paragraph adapter is bound, or the bound
     * one has been collected.
     */
    public final void ensurePlayerService() {
        Reference reference = listeningHost;
        if (reference == null || reference.get() == null) {
            PlayerService.start();
        }
    }

    /**
     * Returns the i with end(i-1) < position <= end(i). For ends [4000,9000,15000], position 10000
     * gives 2. Positions up to the first end, or past the last, give 0.
     */
    public final int findCurrentSegmentIndex() {
        int position = player.getCurrentIndex();
        for (int i = sentenceEnds.size() - 1; i > 0; i--) {
            if (position <= sentenceEnds.get(i) && position > sentenceEnds.get(i - 1)) {
                return i;
            }
        }
        return 0;
    }

    public void bindListeningHost(Listening.ParagraphAdapter host) {
        listeningHost = new WeakReference<>(host);
    }

    /**
     * Mirror of skipForward. A previous sentence whose start is 0 ms counts as missing, so the
     * previous list item is loaded instead.
     */
    public boolean skipBackward() {
        if (isSentenceMode()) {
            int cs = currentStart;
            int index = sentenceStarts.indexOfValue(cs);
            if (index >= 0) {
                int previous = sentenceStarts.keyAt(index) - 1;
                if (previous >= 0) {
                    int previousStart = sentenceStarts.get(previous, -1);
                    if (previousStart > 0) {
                        seekToSegment(previousStart, sentenceEnds.get(previous));
                        if (!isPlaying()) {
                            needsSeekReset = true;
                        }
                        return true;
                    }
                }
            }
            playPreviousItem();
        } else {
            playPreviousItem();
        }
        return false;
    }

    /**
     * Pins the sentence holding the current position as the repeat target and highlights it.
     */
    public final void enterSentenceMode() {
        sentenceMode = true;
        int index = findCurrentSegmentIndex();
        currentStart = sentenceStarts.get(index);
        setSegmentEnd(sentenceEnds.get(index));
        highlightSegment(currentStart);
    }

    /**
     * Position at which the current sentence is considered finished, pushed a little towards the next
     * sentence start.
     */
    public final int mapPosition(int originalPosition) {
        // Example: end 4000 with next start 5000 (gap over 500) gives 4400, and with next start
        // 4300 it gives max(4210, 4050) = 4210. The last sentence, and the bound end in paragraph
        // mode, are returned unchanged. An unmatched value gets index -1, so the first sentence
        // start is compared.
        if (originalPosition == boundEnd && isParagraphMode()) {
            return originalPosition;
        }
        int index = sentenceEnds.indexOfValue(originalPosition);
        if (index < sentenceEnds.size() - 1) {
            int start = sentenceStarts.get(index + 1);
            if (start - originalPosition > 500) {
                return originalPosition + 400;
            }
            originalPosition = Math.max(start - 90, originalPosition + 50);
        }
        return originalPosition;
    }

    public void bindTitleView(TextView view) {
        titleView = new WeakReference<>(view);
    }

    /**
     * Choosing the current item only toggles play. Another item stops playback, forces a reload of
     * its source, and marks switchingItem before loading.
     */
    public void jumpToItem(WalkmanBean item) {
        int index = walkmanList.indexOf(item);
        if (index >= 0) {
            if (index != listIndex) {
                if (isPlaying()) {
                    togglePlay();
                }
                listIndex = index;
                reloadRequested.set(true);
                switchingItem = true;
                playItemAt(listIndex);
            } else {
                togglePlay();
            }
        }
    }

    /**
     * The player reports the last position. A LocalAudioPlayer that is still playing is paused. In
     * sentence mode with a start above 0 the sentence is counted through advanceSegment before
     * seeking to it; otherwise the position returns to rangeStart. The saved speed is then applied
     * again.
     */
    @Override
    public void onSegmentEnd(String sourceUrl, int lastRecordedPosition) {
        AudioPlaybackController current = player;
        if (current instanceof LocalAudioPlayer && current.isPlaying()) {
            player.pause();
        }
        dispatchRangeEnd(sourceUrl, lastRecordedPosition);
        updateDurationText(rangeEnd - rangeStart);
        if (sentenceMode && currentStart > 0) {
            advanceSegment();
            seekToPosition(currentStart);
        } else {
            seekToPosition(rangeStart);
        }
        updateSpeedText();
        ensurePlayerService();
        applySpeed(getPlaybackSpeedPref());
    }

    /**
     * Position to start a sentence from, moved slightly back into the gap before it.
     */
    public final int unmapPosition(int originalPosition) {
        // Example: start 5000 after an end of 4000 (gap over 500) gives 4600, and after an end of
        // 4700 gives 4720. The first sentence, and values matching no start, are returned
        // unchanged.
        int index = sentenceStarts.indexOfValue(originalPosition);
        if (index > 0) {
            int end = sentenceEnds.get(index - 1);
            if (originalPosition - end > 500) {
                return originalPosition - 400;
            }
            return end + 20;
        }
        return originalPosition;
    }

    public void bindDurationView(TextView view) {
        durationView = new WeakReference<>(view);
    }

    /**
     * Plays the hint through the shared LocalAudioPlayer with looping set, not through player, so
     * the question audio keeps its own position.
     */
    public final void playHint(String hint) {
        LocalAudioPlayer.getInstance().setLooping(true);
        LocalAudioPlayer.getInstance().setSource(String.format(StringDecoder.decode("", ""), hint));
    }

    /**
     * The player's getProgress value is taken as the current speed, the same value getCurrentSpeed
     * returns.
     */
    public void slowDown(float step) {
        if (playerMode != 0) {
            applySpeed(player.getProgress() - step);
            updateSpeedText();
        }
    }

    /**
     * finish is posted through the title view's queue so it runs on the UI thread, and the
     * activity state is checked again there because it may have changed. Nothing happens when no
     * title view is bound.
     */
    public final void finishActivityWhenIdle() {
        Reference reference = activityRef;
        if (reference != null) {
            final Activity activity = (Activity) reference.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                Reference titleReference = titleView;
                if (titleReference != null) {
                    View view = (View) titleReference.get();
                    if (view != null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    activity.finish();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    public void bindIndexView(TextView view) {
        indexView = new WeakReference<>(view);
    }

    /**
     * Counts one more play of the current sentence and moves to the next one once the repeat count is
     * reached. Returns false when playback should stop at the current sentence.
     */
    public final boolean advanceSegment() {
        boolean stopped = false;
        // Only the current sentence's count is kept, so counts left from other sentences are
        // discarded here.
        int playedTimes = repeatCounts.get(currentStart, 0);
        repeatCounts.clear();
        repeatCounts.put(currentStart, playedTimes);
        int times = getRepeatTimes();
        // Ratio mode with at most one repeat moves straight to the next sentence without counting.
        // On the last sentence, get of the missing key returns the SparseIntArray default of 0.
        if (times <= 1 && speedType == 1) {
            int pos = sentenceStarts.indexOfValue(currentStart);
            int next = pos + 1;
            currentStart = sentenceStarts.get(next);
            setSegmentEnd(sentenceEnds.get(next));
            updateIndexText();
            return true;
        }
        // The count is reached. Without repeatOne, playback stops on the same sentence and true is
        // still returned. With repeatOne, the next sentence is chosen unless this is the last
        // sentence or, in bounded mode, the bound end.
        if (playedTimes >= times) {
            repeatCounts.clear();
            if (!repeatOne) {
                if (isPlaying()) {
                    togglePlay();
                }
            } else {
                int pos = sentenceStarts.indexOfValue(currentStart);
                if (pos < sentenceStarts.size() - 1 && (segmentEnd != boundEnd || !isBoundedMode())) {
                    int next = pos + 1;
                    currentStart = sentenceStarts.get(next);
                    setSegmentEnd(sentenceEnds.get(next));
                } else {
                    // At the end, looping wraps to the first sentence, otherwise the current one
                    // stays. Playback pauses and false is returned, so onSegmentStart runs its
                    // range-end handling.
                    if (repeatSegment) {
                        currentStart = sentenceStarts.get(0);
                        setSegmentEnd(sentenceEnds.get(0));
                    } else {
                        currentStart = sentenceStarts.get(pos);
                        setSegmentEnd(sentenceEnds.get(pos));
                    }
                    if (player.isPlaying()) {
                        player.pause();
                    }
                    stopped = true;
                }
            }
        } else {
            // Not yet reached: one more play is counted and the start stays, which onSegmentStart
            // reads as a repeat. With times 3 the counts go 1, 2, 3 and the move happens at the
            // fourth end, so a sentence plays times+1 times in all.
            repeatCounts.put(currentStart, playedTimes + 1);
        }
        updateIndexText();
        return !stopped;
    }

    /**
     * A delayed seek waiting in its countdown is carried out at once instead. needsSeekReset is
     * cleared first, so onPageEnd leaves playback paused at the unmapped start.
     */
    public void togglePlay() {
        try {
            int pending = pendingPosition;
            if (pending > 0) {
                cancelPendingSeek();
                needsSeekReset = false;
                player.setCurrentIndex(unmapPosition(pending));
                updatePlayButton();
            } else {
                cancelPendingSeek();
                if (isPlaying()) {
                    player.pause();
                } else if (isBoundedMode()) {
                    int position = player.getCurrentIndex();
                    int clamped = clampToBounds(position);
                    if (clamped != position) {
                        needsSeekReset = true;
                        player.setCurrentIndex(clamped);
                    } else {
                        player.resume();
                    }
                } else {
                    player.resume();
                }
            }
        } catch (Exception e) {
            ToastManager.getInstance().showError(2131820667);
            Logger2.logError(e);
        }
    }

    /**
     * The upper limit comes, in order, from the sentence end, the seek window, the bound end, then
     * the range end. From 20000 with step 10000 in sentence mode ending at 25000, it seeks to
     * 25000.
     */
    public void forward(int stepMs) {
        int target = player.getCurrentIndex() + stepMs;
        int limit;
        if (isSentenceMode()) {
            limit = segmentEnd;
        } else if (isSeekActive()) {
            limit = maxSeekPosition;
        } else if (isBoundedMode()) {
            limit = boundEnd;
        } else {
            limit = rangeEnd;
        }
        if (target > limit) {
            target = limit;
        }
        seekToPosition(target);
    }

    public void bindLoopView(View view, ControlState state) {
        loopView = new WeakReference<>(view);
        loopControl = state;
    }

    /**
     * listIndex is recomputed from the item that was current. If that item itself was removed,
     * indexOf gives -1.
     */
    public void removeItem(WalkmanBean item) {
        WalkmanBean current = getCurrentItem();
        walkmanList.remove(item);
        listIndex = walkmanList.indexOf(current);
    }

    public boolean toggleLoop() {
        if (repeatSegment) {
            repeatSegment = false;
        } else {
            enableLoop();
        }
        updateLoopView();
        return repeatSegment;
    }

    public int getEffectiveMax() {
        return isBoundedMode() ? boundEnd : rangeEnd;
    }

    public void bindSettingsView(TextView view) {
        settingsView = new WeakReference<>(view);
    }

    public void removeListener(AudioPlaybackController.PlaybackListener l) {
        listeners.remove(l);
    }

    /**
     * Switches between sentence and paragraph segments and returns the start of the segment that
     * contains {@code position}.
     */
    public int toggleSegmentLevel(int position) {
        // Flips altFlag, installs the chosen level (which resets the current segment to the first
        // one) and returns the last segment start at or before position, or 0. buildSegmentArrays
        // must have run first so the arrays exist.
        if ((altFlag = 1 - altFlag) == 0) {
            setSegments(sentStartMs, sentEndMs, 0);
            for (int i = sentStartMs.length - 1; i >= 0; i--) {
                int start = sentStartMs[i];
                if (position >= start) {
                    return start;
                }
            }
        } else {
            setSegments(paraStartMs, paraEndMs, 0);
            for (int i = paraStartMs.length - 1; i >= 0; i--) {
                int start = paraStartMs[i];
                if (position >= start) {
                    return start;
                }
            }
        }
        return 0;
    }

    public int getEffectiveMin() {
        return isBoundedMode() ? boundStart : rangeStart;
    }

    public void bindPlayView(View view, ControlState state) {
        playView = new WeakReference<>(view);
        this.playControl = state;
    }

    public final void savePauseFlag() {
        PreferenceStore.getInstance().putBoolean(PREF_AUDIO_MODE, paragraphMode);
    }

    /**
     * Asks the bound adapter to switch its display and re-highlights the current sentence. Without
     * an adapter it returns false.
     */
    public boolean toggleHostMode() {
        Reference reference = listeningHost;
        if (reference != null) {
            Listening.ParagraphAdapter host = (Listening.ParagraphAdapter) reference.get();
            if (host != null) {
                boolean result = host.toggleDisplayMode();
                highlightSegment(currentStart);
                return result;
            }
        }
        return false;
    }

    /**
     * Paragraph mode is only ever restored as true for VIP users.
     */
    public final boolean isAudioEnabled() {
        if (App.isVipUser()) {
            return PreferenceStore.getInstance().getBoolean(PREF_AUDIO_MODE, false);
        }
        return false;
    }

    public void bindListView(RecyclerView view) {
        listView = new WeakReference<>(view);
    }

    public final void savePlaybackSpeed(float speed) {
        PreferenceStore.getInstance().putFloat(PREF_PLAY_SPEED, speed);
    }

    /**
     * Entering sentence mode picks the sentence under the position and refreshes the repeat
     * counter. Both directions then swap the list and panel views.
     */
    public boolean toggleSentenceMode() {
        if (sentenceMode) {
            sentenceMode = false;
        } else {
            enterSentenceMode();
            updateIndexText();
        }
        updateSentenceModeViews();
        return sentenceMode;
    }

    public long getTimerDeadline() {
        return timerDeadline;
    }

    /**
     * Progress is treated as a percentage of getRangeLength, matching updateSeekBar only while the
     * bar's max is 100. The tag marks a drag in progress so updateSeekBar leaves the bar alone
     * until release.
     */
    public void bindSeekBar(SeekBar mSeekBar) {
        seekBarRef = new WeakReference<>(mSeekBar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    updatePositionText(progress * getRangeLength() / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setTag(Integer.valueOf(1));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getTag() != null) {
                    // With range 10000..70000 and progress 25, 25 × 60000 / 100 + 10000 = 25000.
                    // The target is clamped to the bounds or the range end, the sentence holding
                    // it becomes current, and the player seeks there.
                    int pos = seekBar.getProgress() * getRangeLength() / 100 + rangeStart;
                    int target;
                    if (isBoundedMode()) {
                        target = clampToBounds(pos);
                    } else {
                        target = Math.min(rangeEnd, pos);
                    }
                    int index = sentenceStarts.indexOfValue(findSegmentStart(target));
                    currentStart = sentenceStarts.get(index);
                    setSegmentEnd(sentenceEnds.get(index));
                    player.setCurrentIndex(target);
                    highlightSegment(findSegmentStart(target));
                }
                seekBar.setTag(null);
            }
        });
    }

    /**
     * Updates the status count, then on the main thread either binds the sentence preview to the
     * original, translation and loop views (sentence mode), or scrolls. Scrolling happens only
     * when host.updateCurrentTime returns true, paragraphs are shown, and the auto-scroll
     * preference (default true) is on.
     */
    public final void highlightSegment(final int position) {
        updateBoundsText(position);
        final boolean autoScroll = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
        Reference reference = listeningHost;
        if (reference != null) {
            final Listening.ParagraphAdapter host = (Listening.ParagraphAdapter) reference.get();
            if (host != null) {
                scheduler.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (sentenceMode) {
                            if (originalTextView != null && translationTextView != null && loopView != null) {
                                TextView original = (TextView) originalTextView.get();
                                TextView translation = (TextView) translationTextView.get();
                                TextView loop = (TextView) loopView.get();
                                if (original != null && translation != null && loop != null) {
                                    host.bindParagraphPreview(position, original, translation, loop);
                                    updateMaskViews(host.isShowParagraphs(), host.isShowTranslation());
                                }
                            }
                        } else if (host.updateCurrentTime(position) && host.isShowParagraphs() && autoScroll) {
                            scrollToParagraph(host.findCurrentParagraph(), position, host.isShowTranslation());
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwarded as onRangeStart. The play button, speed text and service are refreshed, and the
     * answer timer resumes. onRangeEnd and onError pause it.
     */
    @Override
    public void onRangeStart(String trackId, int position) {
        dispatchTrackLoaded(trackId, position);
        updatePlayButton();
        updateSpeedText();
        ensurePlayerService();
        AnswerTimer.getInstance().resume();
    }

    public int getCurrentPosition() {
        return player.getCurrentIndex();
    }

    public void bindSentenceModeView(View view, ControlState state) {
        sentenceModeView = new WeakReference<>(view);
        this.sentenceModeControl = state;
    }

    /**
     * The cache is copied on the calling thread, so later loads do not change this batch. On an IO
     * thread each question's elapsed time and length are stored, and its timer entry is cleared.
     * saveTimer also saves the timer. durationCache itself keeps its entries.
     */
    public final void saveAnswers(final boolean saveTimer) {
        Flowable.just(new HashMap<>(durationCache)).map(new Function<HashMap<QuestionBean, Integer>,
                HashMap<QuestionBean, Integer>>() {
            @Override
            public HashMap<QuestionBean, Integer> apply(HashMap<QuestionBean, Integer> data) {
                if (data.size() > 0) {
                    AnswerTimer.getInstance().reset();
                    DatabaseUtils.getInstance().keepCpuOn();
                    for (QuestionBean bean : data.keySet()) {
                        DatabaseUtils.getInstance().saveAnswerTime(bean,
                                (int) AnswerTimer.getInstance().getElapsed(bean), data.get(bean));
                        AnswerTimer.getInstance().clearBean(bean);
                    }
                    DatabaseUtils.getInstance().releaseCpu();
                    if (saveTimer) {
                        AnswerTimer.getInstance().save();
                    }
                }
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                new Consumer<HashMap<QuestionBean, Integer>>() {
                    @Override
                    public void accept(HashMap<QuestionBean, Integer> hashMap) {
                    }
                }, new ErrorConsumer());
    }

    /**
     * The update* helpers below post to their view, so they can be called from worker or player
     * threads. A view that is unbound or collected is skipped.
     */
    public final void updateTitle() {
        Reference reference = titleView;
        if (reference != null) {
            final TextView textView = (TextView) reference.get();
            if (textView != null) {
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(displayName);
                    }
                });
            }
        }
    }

    /**
     * The value is forwarded to the listeners, then to listener.onProgress2 on the main thread.
     * listener is checked again there because detach may have set it to null meanwhile.
     */
    @Override
    public void onProgress(final int speed) {
        dispatchSpeedChanged(speed);
        if (listener != null) {
            scheduler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress2(speed);
                    }
                }
            });
        }
    }

    /**
     * Non-VIP users always get 1.0 regardless of the stored speed.
     */
    public final float getPlaybackSpeedPref() {
        if (App.isVipUser()) {
            return PreferenceStore.getInstance().getFloat(PREF_PLAY_SPEED, 1.0F);
        }
        return 1.0F;
    }

    public void bindSpeedTextView(TextView view) {
        speedTextView = new WeakReference<>(view);
    }

    public final void updateDurationText(final int total) {
        Reference reference = durationView;
        if (reference != null) {
            final TextView textView = (TextView) reference.get();
            if (textView != null) {
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(TimeHelper.getInstance().formatDuration(total));
                    }
                });
            }
        }
    }

    public void bindPositionView(TextView view) {
        positionView = new WeakReference<>(view);
    }

    /**
     * Immediate seek with no pause. If the player was playing, needsSeekReset is set so onPageEnd
     * resumes after the jump.
     */
    public void seekToPosition(int currentPosition) {
        seekWithReset(currentPosition, false);
    }

    /**
     * Shows "n of count" for the sentence at position. In bounded mode both are counted from the
     * bound start: with bounds covering sentences 3 to 7, count is 5 and sentence 5 shows 3.
     */
    public final void updateBoundsText(final int position) {
        Reference reference = statusView;
        if (reference != null) {
            final TextView view = (TextView) reference.get();
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        String format = view.getContext().getString(2131822499);
                        if (isBoundedMode()) {
                            int count = sentenceEnds.indexOfValue(boundEnd)
                                    - sentenceStarts.indexOfValue(boundStart) + 1;
                            if (position == boundStart) {
                                view.setText(String.format(format, 1, count));
                            } else {
                                int index = sentenceStarts.indexOfValue(position)
                                        - sentenceStarts.indexOfValue(boundStart);
                                view.setText(String.format(format, index + 1, count));
                            }
                        } else if (position == rangeStart) {
                            view.setText(String.format(format, 1, sentenceStarts.size()));
                        } else {
                            int index = sentenceStarts.indexOfValue(position);
                            view.setText(String.format(format, index + 1, sentenceStarts.size()));
                        }
                    }
                });
            }
        }
    }

    public void bindSubtitleView(TextView view) {
        subtitleView = new WeakReference<>(view);
    }

    public void seekWithReset(int currentPosition, boolean withPause) {
        playSegment(currentPosition, withPause, false);
    }

    /**
     * durationCache has no entry for a question that has not been loaded, so null is then passed
     * on.
     */
    public void saveAnswerResult(QuestionBean questionBean, boolean bIllegal) {
        DatabaseUtils.getInstance().updateAnswer(questionBean, bIllegal, durationCache.get(questionBean));
    }

    public void bindVisibilityView(TextView view) {
        visibilityView = new WeakReference<>(view);
    }

    /**
     * When playing or forced, needsSeekReset is set and the player paused. withPause stores the
     * target and posts run() after delayMs. A 5000 ms delay shows a 5-second countdown, while
     * delays under 2000 ms wait without one. Otherwise the unmapped start, clamped to any bounds,
     * is sought at once.
     */
    public void playSegment(int startMs, boolean withPause, boolean force) {
        if (player.isPlaying() || force) {
            needsSeekReset = true;
            if (player.isPlaying()) {
                player.pause();
            }
            if (withPause) {
                cancelPendingSeek();
                pendingPosition = startMs;
                int seconds = countdown = delayMs / 1000;
                PlaybackListener l = listener;
                if (l != null && seconds > 1) {
                    l.onPrepare();
                    listener.onCountdown(countdown);
                    scheduler.getWorkerHandler().postDelayed(countdownTask, 1000L);
                }
                BackgroundExecutor.getInstance().getMainHandler().postDelayed(this, delayMs);
                return;
            }
        }
        int start = unmapPosition(startMs);
        int target = isBoundedMode() ? clampToBounds(start) : start;
        player.setCurrentIndex(target);
    }

    /**
     * Shows played+1 against the total plays, using count+1 to match advanceSegment's times+1
     * plays. A count of 100 or more uses the single-value format, and ratio mode with at most one
     * repeat shows 1. The text is copied into sentenceModeControl.onText so the mode button shows
     * it.
     */
    public final void updateIndexText() {
        Reference reference = indexView;
        if (reference != null) {
            final TextView view = (TextView) reference.get();
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        int played = repeatCounts.get(currentStart, 0);
                        if (speedType == 0) {
                            int count = speedValue;
                            if (count >= 100) {
                                view.setText(String.format(view.getContext().getString(2131822497),
                                        Integer.valueOf(played + 1)));
                            } else {
                                view.setText(String.format(view.getContext().getString(2131822498),
                                        Integer.valueOf(played + 1), Integer.valueOf(count + 1)));
                            }
                        } else {
                            int times = getRepeatTimes();
                            if (times <= 1) {
                                view.setText(String.format(view.getContext().getString(2131822498),
                                        Integer.valueOf(played + 1), Integer.valueOf(1)));
                            } else {
                                view.setText(String.format(view.getContext().getString(2131822498),
                                        played + 1, times + 1));
                            }
                        }
                        if (sentenceModeControl != null) {
                            sentenceModeControl.onText = view.getText().toString();
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwarded as onTitleChanged. The position text resets to 0, and looping replays the same
     * source. A LocalAudioPlayer session left by a hint is disposed.
     */
    @Override
    public void onTitleChanged(String sourceUrl) {
        dispatchPlaybackFinished(sourceUrl);
        updatePositionText(0);
        if (repeatSegment) {
            playText(sourceUrl, true);
        }
        updatePlayButton();
        updateSpeedText();
        ensurePlayerService();
        AnswerTimer.getInstance().resume();
        if (LocalAudioPlayer.hasInstance()) {
            LocalAudioPlayer.getInstance().disposeSession();
        }
    }

    /**
     * Caps the stored index at 11, the last slot of the combined count and speed tables.
     */
    public final int clampSpeedIndex() {
        return Math.min(COUNT_VALUES.length + SPEED_VALUES.length - 1,
                PreferenceStore.getInstance().getInt(PREF_SPEED_INDEX, 0).intValue());
    }

    /**
     * Flattens each paragraph's sentence list into sentStartMs and sentEndMs in order, keeping
     * paragraph spans separately. The level chosen by altFlag is then installed, resetting the
     * current segment to the first.
     */
    public final void buildSegmentArrays(ArrayList<ParagraphAudioBean> list) {
        paraStartMs = new int[list.size()];
        paraEndMs = new int[list.size()];
        int sentenceCount = 0;
        for (int i = 0; i < list.size(); i++) {
            paraStartMs[i] = list.get(i).getStartTime();
            paraEndMs[i] = list.get(i).getEndTime();
            sentenceCount += list.get(i).getSentenceAudioBeanArrayList().size();
        }
        sentStartMs = new int[sentenceCount];
        sentEndMs = new int[sentenceCount];
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getSentenceAudioBeanArrayList().size(); j++) {
                sentStartMs[index] = ((SentenceBean) list.get(i).getSentenceAudioBeanArrayList().get(j)).getStartTime();
                sentEndMs[index] = ((SentenceBean) list.get(i).getSentenceAudioBeanArrayList().get(j)).getEndTime();
                index++;
            }
        }
        if (altFlag == 0) {
            setSegments(sentStartMs, sentEndMs, 0);
        } else {
            setSegments(paraStartMs, paraEndMs, 0);
        }
    }

    /**
     * Forces a pending seek back to the current sentence after 2000 ms (short) or 3000 ms. When
     * announce is set, a hint picked by shortPause is played through playHint.
     */
    public final void pauseAndAnnounce(boolean shortPause, boolean announce) {
        delayMs = shortPause ? 2000 : 3000;
        playSegment(currentStart, true, true);
        if (announce) {
            String first;
            String second;
            if (shortPause) {
                first = "";
                second = "";
            } else {
                first = "";
                second = "";
            }
            playHint(StringDecoder.decode(first, second));
        }
    }

    public void updateMaskViews(boolean originalShown, boolean translationShown) {
        Reference reference = originalTextView;
        if (reference != null && translationTextView != null) {
            applyMasks(originalShown, translationShown, (TextView) reference.get(),
                    (TextView) translationTextView.get());
        }
    }

    /**
     * Ratio mode divides whole seconds by speedRatio: a 6500 ms sentence with ratio 1.5 gives 6 /
     * 1.5 = 4 repeats.
     */
    public final int getRepeatTimes() {
        if (speedType == 0) {
            return speedValue;
        }
        return (int) ((segmentEnd - currentStart) / 1000 / speedRatio);
    }

    /**
     * Order matters: the seek window is reset, the listener gets the data, the audio source is set
     * (using up reloadRequested), segments are installed, and the answer timer starts tracking
     * this question.
     */
    public final void loadQuestion(ArrayList<ParagraphAudioBean> list, QuestionBean bean, String nType, String year,
                                   SparseArray<List<Listening.SpanItem>> spans) {
        resetSeekBounds();
        PlaybackListener l = listener;
        if (l != null) {
            l.onQuestionLoaded(list, bean, spans);
        }
        showText(AppFileUtils.getAudioPath(nType, year));
        buildSegmentArrays(list);
        AnswerTimer.getInstance().track(bean);
        AnswerTimer.getInstance().resume();
    }

    /**
     * Applies only when both the start and the end differ from the current bounds. Changing just
     * one edge leaves them as they were. If the position now lies outside, the delayed seek is
     * dropped, and the player moves to the new start only when seek is true.
     */
    public void setBounds(int start, int end, boolean seek) {
        if (boundEnd != end && start != boundStart) {
            boundStart = start;
            boundEnd = end;
            int position = getCurrentPosition();
            if (position < boundStart || position > boundEnd) {
                cancelPendingSeek();
                if (seek) {
                    seekToPosition(boundStart);
                }
            }
        }
    }

    /**
     * Each text is blurred through its mask when it is hidden and the mask's tag does not equal
     * the text; otherwise the text is shown and its mask hidden. A shown translation is itself
     * hidden when it is empty.
     */
    public void applyMasks(boolean originalShown, boolean translationShown, TextView original, TextView translation) {
        Reference reference = originalMaskView;
        if (reference != null && translationMaskView != null) {
            TextView originalMask = (TextView) reference.get();
            TextView translationMask = (TextView) translationMaskView.get();
            if (!originalShown && (originalMask.getTag() == null
                    || !originalMask.getTag().equals(original.getText().toString()))) {
                originalMask.setTag(null);
                BlurUtil.applyBlur(originalMask, App.getInstance2().getString(2131820678), original,
                        original.getResources().getColor(2131099787), false);
            } else {
                original.setVisibility(View.VISIBLE);
                originalMask.setVisibility(View.GONE);
            }
            if (!translationShown) {
                if (!TextUtils.isEmpty(translation.getText()) && (translationMask.getTag() == null
                        || !translationMask.getTag().equals(translation.getText().toString()))) {
                    translationMask.setTag(null);
                    BlurUtil.applyBlur(translationMask, App.getInstance2().getString(2131820679), translation,
                            translation.getResources().getColor(2131099787), false);
                } else {
                    translation.setVisibility(View.VISIBLE);
                    translationMask.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(translation.getText())) {
                    translation.setVisibility(View.VISIBLE);
                } else {
                    translation.setVisibility(View.GONE);
                }
                translationMask.setVisibility(View.GONE);
            }
        }
    }

    public AudioPlaybackController getPlayer() {
        return player;
    }

    /**
     * A bound at 0 ms, which includes the -1 left when no role sentence was found, turns bounded
     * mode off.
     */
    public boolean isBoundedMode() {
        return paragraphMode && boundStart > 0 && boundEnd > 0;
    }

    /**
     * The deadline is in uptimeMillis. Any earlier timer is removed, and a new one is posted only
     * for a future deadline. When it fires, it drops the delayed seek, pauses, and resets the
     * deadline to -1.
     */
    public void setTimerDeadline(long deadline) {
        timerDeadline = deadline;
        if (sleepTimerTask != null) {
            BackgroundExecutor.getInstance().getWorkerHandler().removeCallbacks(sleepTimerTask);
        }
        if (deadline > SystemClock.uptimeMillis()) {
            BackgroundExecutor.getInstance().getWorkerHandler().postAtTime(sleepTimerTask = new Runnable() {
                @Override
                public void run() {
                    needsSeekReset = false;
                    cancelPendingSeek();
                    pause();
                    updateSettingsText();
                    sleepTimerTask = null;
                    timerDeadline = -1L;
                }
            }, timerDeadline);
        }
        updateSettingsText();
    }

    /**
     * Skipped in sentence mode because highlightSegment then uses the loop view as a text view for
     * the sentence preview.
     */
    public final void updateLoopView() {
        if (!sentenceMode) {
            updateSpannedView(loopView, loopControl, repeatSegment);
        }
    }

    @Override
    public void onSpeedChanged(float rate) {
    }

    public boolean isAutoPlayEnabled() {
        return PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
    }

    public void setAutoPlayEnabled(boolean enabled) {
        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), enabled);
        updateSettingsText();
    }

    /**
     * Builds one line from five parts: speed, pause text, an auto-play marker (empty when
     * enabled), the mode label and the timer on/off label.
     */
    public final void updateSettingsText() {
        Reference reference = settingsView;
        if (reference != null) {
            final TextView view = (TextView) reference.get();
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        NumberFormat format = new DecimalFormat(StringDecoder.decode("", ""));
                        String pattern = view.getContext().getString(2131822496);
                        String speed = format.format(getCurrentSpeed());
                        String pause = getPauseText();
                        String autoPlay = isAutoPlayEnabled() ? "" : App.getInstance2().getString(2131820680);
                        Context context;
                        int modeRes;
                        if (isParagraphMode()) {
                            context = App.getInstance2();
                            modeRes = 2131820681;
                        } else {
                            context = App.getInstance2();
                            modeRes = 2131820682;
                        }
                        String mode = context.getString(modeRes);
                        Context timerContext;
                        int timerRes;
                        if (timerDeadline > SystemClock.uptimeMillis()) {
                            timerContext = App.getInstance2();
                            timerRes = 2131820665;
                        } else {
                            timerContext = App.getInstance2();
                            timerRes = 2131820666;
                        }
                        view.setText(String.format(pattern, speed, pause, autoPlay, mode,
                                timerContext.getString(timerRes)));
                    }
                });
            }
        }
    }

    /**
     * Forwarded as onSourceChanged. For VIP users, Wi-Fi downloads the current item's audio
     * directly, and other permitted networks ask the listener or show a toast. Non-VIP users get a
     * toast.
     */
    @Override
    public void onSourceChanged(String sourceUrl) {
        dispatchSourceChanged(sourceUrl);
        if (App.isVipUser()) {
            if (NetworkUtils.isWifi()) {
                downloadCurrentAudio();
            } else if (NetworkUtils.canDownload(true)) {
                PlaybackListener l = listener;
                if (l != null) {
                    l.onRequestDownload();
                } else {
                    ToastManager.getInstance().showRes(2131820672);
                }
            }
        } else {
            ToastManager.getInstance().showRes(2131820673);
        }
    }

    /**
     * Fixed pauses are shown in whole seconds by integer division, so 1500 ms shows as 1. Ratio
     * pauses go through a decimal format.
     */
    public String getPauseText() {
        if (pauseType == 0) {
            return String.format(StringDecoder.decode("", ""), Integer.valueOf(pauseMs / 1000));
        }
        Object[] args = new Object[1];
        NumberFormat format = new DecimalFormat(StringDecoder.decode("", ""));
        String pattern = StringDecoder.decode("", "");
        args[0] = format.format(pauseRatio);
        return String.format(pattern, args);
    }

    public boolean isShowTranslation() {
        return showTranslation;
    }

    public final void setEndPercents(SparseIntArray array) {
        endPercents = array;
    }

    /**
     * Uses isPlaying, which counts a pending delayed seek, so the button keeps its playing state
     * during a countdown. The adapter and notification are refreshed as well.
     */
    public final void updatePlayButton() {
        updateSpannedView(playView, playControl, isPlaying());
        Reference reference = listeningHost;
        if (reference != null) {
            final Listening.ParagraphAdapter host = (Listening.ParagraphAdapter) reference.get();
            if (host != null) {
                scheduler.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        host.refresh();
                    }
                });
            }
        }
        PlayerService.update();
    }

    public final int clampPauseIndex() {
        return Math.min(PAUSE_MS_VALUES.length + PAUSE_RATIO_VALUES.length - 1,
                PreferenceStore.getInstance().getInt(PREF_PAUSE_INDEX, 0).intValue());
    }

    public boolean isRepeatingSegment() {
        return repeatSegment;
    }

    public final void setStartPercents(SparseIntArray array) {
        startPercents = array;
    }

    /**
     * When fully visible items exist, it scrolls only if the paragraph lies outside them.
     * Otherwise it offsets inside the paragraph's view: item height 1500 (halved) and start 40%
     * give 600. Past a third of a 1200 px list, with end 60% (900), the shift is -(600+900)/2 =
     * -750, and it scrolls with offset -650.
     */
    public final void scrollToParagraph(int paragraph, int position, boolean halfHeight) {
        Reference reference = listView;
        if (reference != null) {
            RecyclerView view = (RecyclerView) reference.get();
            if (view != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                int firstComplete = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastComplete = layoutManager.findLastCompletelyVisibleItemPosition();
                if (firstComplete != -1 && lastComplete != -1) {
                    if (firstComplete > paragraph || paragraph > lastComplete) {
                        Logger2.logDebug(LOG_TAG, StringDecoder.decode("", "") + paragraph);
                        view.smoothScrollToPosition(paragraph);
                    }
                } else {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    if (firstComplete <= paragraph && last >= paragraph) {
                        View childAt = view.getChildAt(paragraph - first);
                        if (childAt != null) {
                            int itemHeight = childAt.getMeasuredHeight();
                            if (halfHeight) {
                                itemHeight /= 2;
                            }
                            int listHeight = view.getMeasuredHeight();
                            int offset = startPercents.get(position, 0) * itemHeight / 100;
                            if (offset > listHeight / 3) {
                                int shift = -(offset + itemHeight * endPercents.get(position, 0) / 100) / 2;
                                layoutManager.scrollToPositionWithOffset(paragraph, shift + 100);
                                Logger2.logDebug(LOG_TAG, StringDecoder.decode("", "") + shift);
                            }
                        }
                    } else {
                        Logger2.logDebug(LOG_TAG, StringDecoder.decode("", "") + paragraph);
                        view.smoothScrollToPosition(paragraph);
                    }
                }
            }
        }
    }

    /**
     * A range of 1000 ms or less, such as before any range is applied, falls back to the player's
     * total length.
     */
    public final int getRangeLength() {
        int end = rangeEnd;
        int start = rangeStart;
        if (end - start > 1000) {
            return end - start;
        }
        return player.getTotalCount();
    }

    public boolean isShowAnnotation() {
        return showAnnotation.get();
    }

    public final void setSegmentEnd(int end) {
        segmentEnd = end;
    }

    /**
     * length must not be 0. The bar is left alone while a drag has set its tag.
     */
    public final void updateSeekBar(int length, int position) {
        if (seekBarRef != null) {
            int offset = toRangeOffset(position);
            SeekBar bar = (SeekBar) seekBarRef.get();
            if (bar != null && bar.getTag() == null) {
                bar.setProgress(bar.getMax() * offset / length);
                updatePositionText(offset);
            }
        }
    }

    /**
     * Forwarded as onRangeEnd. The UI and service are refreshed, the answer timer pauses, and any
     * hint session on LocalAudioPlayer is disposed.
     */
    @Override
    public void onRangeEnd(String sourceUrl, int position) {
        dispatchPaused(sourceUrl, position);
        updatePlayButton();
        updateSpeedText();
        ensurePlayerService();
        AnswerTimer.getInstance().pause();
        if (LocalAudioPlayer.hasInstance()) {
            LocalAudioPlayer.getInstance().disposeSession();
        }
    }

    /**
     * This string is the cache key shared by every per-question cache and by reattach.
     */
    public final String formatTitle(String year, String nType, int bigQuestionNo, int questionNo) {
        return String.format(StringDecoder.decode("", ""), year, nType, Integer.valueOf(bigQuestionNo),
                Integer.valueOf(questionNo));
    }

    public boolean isParagraphMode() {
        return paragraphMode;
    }

    public final void updateSentenceModeViews() {
        Reference reference = sentenceModeView;
        if (reference != null) {
            final View view = (View) reference.get();
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!sentenceMode) {
                            ((TextView) view).setTextSize(2, 14.0F);
                        } else {
                            ((TextView) view).setTextSize(2, 14.0F);
                        }
                    }
                });
            }
            // Sentence mode shows the single-sentence panel in place of the paragraph list, and
            // leaving it reverses the swap.
            Reference panelReference = sentencePanelView;
            if (panelReference != null && listView != null) {
                View panel = (View) panelReference.get();
                View list = (RecyclerView) listView.get();
                if (panel != null && list != null) {
                    if (sentenceMode) {
                        panel.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                    } else {
                        list.setVisibility(View.VISIBLE);
                        panel.setVisibility(View.GONE);
                    }
                }
            }
            updateSpannedView(sentenceModeView, sentenceModeControl, sentenceMode);
        }
    }

    public boolean isShowPinyin() {
        return PreferenceStore.getInstance().getBoolean(PREF_SHOW_PINYIN, false);
    }

    /**
     * A delayed seek waiting in its countdown counts as playing.
     */
    public boolean isPlaying() {
        return pendingPosition != -1 || player.isPlaying();
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public final void updateSpeedText() {
        Reference reference = speedTextView;
        if (reference != null) {
            final TextView textView = (TextView) reference.get();
            if (textView != null) {
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(speedFormat.format(player.getProgress()));
                    }
                });
            }
        }
    }

    public ArrayList<WalkmanBean> getWalkmanList() {
        return walkmanList;
    }

    public boolean isSeekActive() {
        return seekActive.get();
    }

    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
        PreferenceStore.getInstance().putBoolean(PREF_SHOW_TRANSLATION, showTranslation);
    }

    public final void updatePositionText(final int position) {
        Reference reference = positionView;
        if (reference != null) {
            final TextView textView = (TextView) reference.get();
            if (textView != null) {
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(TimeHelper.getInstance().formatDuration(position));
                    }
                });
            }
        }
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isSentenceTextEnabled() {
        return sentenceTextEnabled.get();
    }

    /**
     * Earlier delayed applies are cleared so only the latest question's values land. After 200 ms
     * on the main thread, bounds are set (seeking to the bound start unless switching items), the
     * range is applied, loading ends, and all views refresh.
     */
    public final void scheduleSegmentLoad(int start, int end, int roleStart, int roleEnd, boolean hasTranslation) {
        CompositeDisposable current = disposables;
        if (current == null) {
            disposables = new CompositeDisposable();
        } else {
            current.clear();
        }
        showIndicator = hasTranslation;
        updateVisibility();
        if (sentenceMode) {
            if (isBoundedMode()) {
                highlightSegment(roleStart);
            } else {
                highlightSegment(start);
            }
        }
        disposables.add(Flowable.just(new int[]{start, end, roleStart, roleEnd})
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<int[]>() {
                    @Override
                    public void accept(int[] values) {
                        setBounds(values[2], values[3], !switchingItem);
                        applyRange(values[0], values[1], switchingItem);
                        switchingItem = false;
                        setLoading(false);
                        refreshAllViews();
                    }
                }, new ErrorConsumer()));
    }

    /**
     * state.useText decides whether the view is cast to TextView or ImageView, so the bound view
     * must be of the matching kind.
     */
    public final void updateSpannedView(WeakReference weakRef, final ControlState state, final boolean status) {
        if (weakRef != null) {
            final View view = (View) weakRef.get();
            if (view != null && state != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status) {
                            if (state.useText) {
                                ((TextView) view).setText(state.onText);
                                int color = state.onColor;
                                if (color != -1) {
                                    ((TextView) view).setTextColor(color);
                                }
                            } else {
                                ((ImageView) view).setImageResource(state.onIcon);
                            }
                        } else {
                            if (state.useText) {
                                ((TextView) view).setText(state.offText);
                                int color = state.offColor;
                                if (color != -1) {
                                    ((TextView) view).setTextColor(color);
                                }
                            } else {
                                ((ImageView) view).setImageResource(state.offIcon);
                            }
                        }
                    }
                });
            }
        }
    }

    public int getAltFlag() {
        return altFlag;
    }

    public boolean isRepeatOne() {
        return repeatOne;
    }

    public void setShowAnnotation(boolean enable) {
        showAnnotation.set(enable);
        PreferenceStore.getInstance().putBoolean(PREF_SHOW_ANNOTATION, enable);
    }

    public final void updateSubtitle() {
        Reference reference = subtitleView;
        if (reference != null) {
            final TextView textView = (TextView) reference.get();
            if (textView != null) {
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(subtitle);
                    }
                });
            }
        }
    }

    /**
     * -1 yields a new empty WalkmanBean. Any other index must be inside the list.
     */
    public WalkmanBean getCurrentItem() {
        int index = listIndex;
        if (index >= 0) {
            return walkmanList.get(index);
        }
        return new WalkmanBean();
    }

    public boolean isAutoRepeatEnabled() {
        return autoRepeatEnabled.get();
    }

    /**
     * Persisted at once. Turning the mode on while paused outside the bounds drops any delayed
     * seek and moves to the bound start.
     */
    public void setParagraphMode(boolean mode) {
        paragraphMode = mode;
        savePauseFlag();
        if (mode && player.isPaused()) {
            int index = player.getCurrentIndex();
            if (clampToBounds(index) != index) {
                cancelPendingSeek();
                seekToPosition(boundStart);
            }
        }
    }

    public final void updateVisibility() {
        Reference reference = visibilityView;
        if (reference != null) {
            final TextView textView = (TextView) reference.get();
            if (textView != null) {
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }

    public boolean isSentenceMode() {
        return sentenceMode;
    }

    /**
     * Like setBounds, this only takes effect when both ends change. When paused, the player moves
     * to the bound or range start and that sentence becomes current. needsSeekReset and
     * pendingPauseSeek copy resume, so onPageEnd then resumes or restarts with a delay.
     */
    public final void applyRange(int rangeStart, int rangeEnd, boolean resume) {
        if (this.rangeEnd != rangeEnd && rangeStart != this.rangeStart) {
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            updateDurationText(rangeEnd - rangeStart);
            if (player.isPaused()) {
                needsSeekReset = resume;
                pendingPauseSeek.set(resume);
                if (isBoundedMode()) {
                    int first = currentStart = boundStart;
                    player.setCurrentIndex(first);
                } else {
                    currentStart = rangeStart;
                    player.setCurrentIndex(rangeStart);
                }
                int index = sentenceStarts.indexOfValue(currentStart);
                setSegmentEnd(sentenceEnds.get(index));
            }
        }
    }

    public void refreshAllViews() {
        updateTitle();
        updateSubtitle();
        updateVisibility();
        updateIndexText();
        updateSentenceModeViews();
        updateLoopView();
        updatePlayButton();
        updateSpeedText();
        updateSettingsText();
        updateBoundsText(currentStart);
        updateDurationText(rangeEnd - rangeStart);
    }

    public final int toRangeOffset(int position) {
        return position - rangeStart;
    }

    public void setShowPinyin(boolean show) {
        PreferenceStore.getInstance().putBoolean(PREF_SHOW_PINYIN, show);
    }

    /**
     * True for the mode-3 controller when the setting checked through SettingActivity is on.
     * detach then keeps playback running in the service.
     */
    public boolean isSettingsDriven() {
        return instanceMode == 3 && SettingActivity.isOptionQEnabled();
    }

    /**
     * Forwarded as onPageStart, followed by the same UI, service and answer-timer resume as
     * onRangeStart.
     */
    @Override
    public void onPageStart(String sourceUrl, int pageIndex) {
        dispatchPageStart(sourceUrl, pageIndex);
        updatePlayButton();
        updateSpeedText();
        ensurePlayerService();
        AnswerTimer.getInstance().resume();
    }

    public int getMaxSeekPosition() {
        return maxSeekPosition;
    }

    /**
     * Entries are copied into the existing list, so any reference held to walkmanList stays
     * current.
     */
    public void setWalkmanList(ArrayList<WalkmanBean> walkmanList, int listIndex) {
        this.walkmanList.clear();
        this.walkmanList.addAll(walkmanList);
        this.listIndex = listIndex;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public final void dispatchSourceChanged(String sourceUrl) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onSourceChanged(sourceUrl);
        }
    }

    public void setTitleText(String title) {
        titleText = title;
    }

    /**
     * Matches the number of plays advanceSegment allows: times+1, or 1 when times is at most 1.
     */
    public int getDisplayRepeatTimes() {
        int times = getRepeatTimes();
        if (times <= 1) {
            return 1;
        }
        return times + 1;
    }

    /**
     * Each dispatch* method forwards one player callback to every registered listener, in
     * registration order. Here onTitleChanged is forwarded.
     */
    public final void dispatchPlaybackFinished(String sourceUrl) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onTitleChanged(sourceUrl);
        }
    }

    /**
     * Turning the window off also resets both of its edges to -1.
     */
    public void setSeekActive(boolean seeking) {
        seekActive.set(seeking);
        if (!seeking) {
            lastPosition = -1;
            maxSeekPosition = -1;
        }
    }

    @Override
    public void onCompleted(String title) {
        ToastManager.getInstance().showWarning(title);
    }

    public final void dispatchSpeedChanged(int speed) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onProgress(speed);
        }
    }

    /**
     * Usually called after snapshotPosition. The window ends at the current position, but at least
     * 400 ms past lastPosition: with last 10000 and current 10200 it ends at 10400.
     */
    public void markSeekBounds() {
        int position = maxSeekPosition = player.getCurrentIndex();
        int last = lastPosition;
        if (position < last + 400) {
            maxSeekPosition = last + 400;
        }
        setSeekActive(true);
    }

    public final void dispatchPageStart(String sourceUrl, int pageIndex) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onPageStart(sourceUrl, pageIndex);
        }
    }

    public void snapshotPosition() {
        lastPosition = player.getCurrentIndex();
    }

    public int getSpeedValue() {
        return speedValue;
    }

    public final void dispatchSegmentStart(String sourceUrl, int position) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onSegmentStart(sourceUrl, position);
        }
    }

    public void setSpeedFlag(boolean flag) {
        sentenceTextEnabled.set(flag);
        PreferenceStore.getInstance().putBoolean(PREF_SENTENCE_TEXT, flag);
    }

    public int getSpeedMode() {
        return speedType;
    }

    public final void dispatchRangeEnd(String sourceUrl, int position) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onSegmentEnd(sourceUrl, position);
        }
    }

    public void setRepeatOne(boolean repeatOne) {
        this.repeatOne = repeatOne;
        PreferenceStore.getInstance().putBoolean(PREF_REPEAT_ONE, this.repeatOne);
    }

    /**
     * Posted by playSegment after delayMs. It seeks to the unmapped pending start and clears the
     * pending state. needsSeekReset, still set from playSegment, makes onPageEnd resume there.
     */
    @Override
    public void run() {
        int pending = pendingPosition;
        if (pending >= 0) {
            player.setCurrentIndex(unmapPosition(pending));
            cancelPendingSeek();
        }
    }

    public void addListener(AudioPlaybackController.PlaybackListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public float getSpeedRatio() {
        return speedRatio;
    }

    public final void dispatchStopped(String sourceUrl) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onError(sourceUrl);
        }
    }

    public void setAutoRepeat(boolean enable) {
        autoRepeatEnabled.set(enable);
        PreferenceStore.getInstance().putBoolean(PREF_AUTO_REPEAT, enable);
    }

    /**
     * Forwarded as onError. The UI and service are refreshed, the answer timer pauses, and any
     * hint session is disposed.
     */
    @Override
    public void onError(String sourceUrl) {
        dispatchStopped(sourceUrl);
        updatePlayButton();
        updateSpeedText();
        ensurePlayerService();
        AnswerTimer.getInstance().pause();
        if (LocalAudioPlayer.hasInstance()) {
            LocalAudioPlayer.getInstance().disposeSession();
        }
    }

    public void speedUp(float step) {
        if (playerMode != 0) {
            applySpeed(player.getProgress() + step);
            updateSpeedText();
        }
    }

    public int getPauseMs() {
        return pauseMs;
    }

    public final void dispatchSeekComplete(String sourceUrl, int position) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onPageEnd(sourceUrl, position);
        }
    }

    /**
     * The sentence becomes current and highlighted at once, but the player seeks only when its
     * position lies outside it, so audio already inside the sentence plays on.
     */
    public void seekToSegment(int time, int end) {
        currentStart = time;
        cancelPendingSeek();
        setSegmentEnd(end);
        updateIndexText();
        highlightSegment(time);
        int index = player.getCurrentIndex();
        if (index > end || index < time) {
            seekToPosition(time);
        }
    }

    public void addWalkmanItems(ArrayList<WalkmanBean> list) {
        walkmanList.addAll(list);
    }

    public int getPauseType() {
        return pauseType;
    }

    public final void dispatchPaused(String sourceUrl, int position) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onRangeEnd(sourceUrl, position);
        }
    }

    /**
     * Keys are assigned 0..n-1, and starts must not be empty. A paragraphStart above 0 must equal
     * one of the starts to select that segment; otherwise the first segment becomes current.
     */
    public void setSegments(int[] starts, int[] ends, int paragraphStart) {
        sentenceStarts.clear();
        sentenceEnds.clear();
        for (int i = 0; i < starts.length; i++) {
            sentenceStarts.put(i, starts[i]);
            sentenceEnds.put(i, ends[i]);
        }
        if (paragraphStart > 0) {
            currentStart = paragraphStart;
            setSegmentEnd(sentenceEnds.get(sentenceStarts.indexOfValue(paragraphStart)));
        } else {
            currentStart = starts[0];
            setSegmentEnd(ends[0]);
        }
        updateBoundsText(currentStart);
    }

    /**
     * Bounds 3000..9000 turn 10000 into 9000 and 2000 into 3000, and leave 5000 as it is.
     */
    public final int clampToBounds(int position) {
        int limit = boundEnd;
        if (position <= limit) {
            limit = boundStart;
            if (position >= limit) {
                return position;
            }
        }
        return limit;
    }

    public float getPauseRatio() {
        return pauseRatio;
    }

    public final void dispatchTrackLoaded(String trackId, int position) {
        for (AudioPlaybackController.PlaybackListener l : listeners) {
            l.onRangeStart(trackId, position);
        }
    }

    /**
     * Answers are saved with the timer. A settings-driven walkman only drops its views and keeps
     * the service. Otherwise any mode-3 controller is released and the same teardown as release
     * runs, without finishing the activity.
     */
    public void detach() {
        listener = null;
        saveAnswers(true);
        if (isSettingsDriven()) {
            clearViewRefs();
            ensurePlayerService();
            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else {
            releasePlayer();
            Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            pause();
            player.unregisterHeadsetReceiver();
            if (player.isPlaying()) {
                player.pause();
            }
            player.disposeSession();
            PlayerService.stop();
            clearViewRefs();
            listeners.clear();
            instance = null;
        }
    }

    /**
     * A VIP-limit hit ends loading at once. The title and subtitle are set next. A cached key is
     * loaded on the calling thread; otherwise the worker builds and caches everything, then calls
     * loadQuestion and scheduleSegmentLoad.
     */
    public final void loadQuestionAndPlay(final String year, final String nType, final int bigNo, final int no) {
        Reference reference = activityRef;
        if (Listening.checkVipLimit(reference != null ? (Activity) reference.get() : null, nType, year)) {
            setLoading(false);
            return;
        }
        String title = AppFileUtils.formatLabel(nType, year, bigNo, no);
        if (isPlaying()) {
            title.equals(getTitleText());
        }
        final String key = formatTitle(year, nType, bigNo, no);
        displayName = String.format(StringDecoder.decode("", ""), JlptLevels.getTypeName(nType).toUpperCase(),
                JlptLevels.getYearName(nType, QuestionBeanBase.getDisplayYear(year)));
        updateTitle();
        Object[] args = new Object[2];
        String questionNo = AppFileUtils.formatNumber(no);
        setTitleText(title);
        String pattern = StringDecoder.decode("", "");
        args[0] = AppFileUtils.getNumberLabel(bigNo);
        args[1] = questionNo;
        subtitle = String.format(pattern, args);
        updateSubtitle();
        if (paragraphCache.get(key) == null) {
            PlaybackListener l = listener;
            if (l != null) {
                l.onLoadStart();
            }
            BackgroundExecutor.getInstance().runOnWorker(new Runnable() {
                @Override
                public void run() {
                    AnswerTimer.getInstance().begin(true);
                    DatabaseUtils.getInstance().keepCpuOn();
                    QuestionBean bean = DatabaseUtils.getInstance().getQuestion(nType, year, bigNo, no);
                    // A question with no id or with right answer -1 is rejected unless the year
                    // contains a decoded marker. Having no sentences is also rejected.
                    if ((bean == null || bean.getId() == null || bean.getRightAnswerNo() == -1)
                            && !year.contains(StringDecoder.decode("", ""))) {
                        throw new IllegalArgumentException(String.format(StringDecoder.decode("", ""), nType, year,
                                Integer.valueOf(bigNo), Integer.valueOf(no)));
                    }
                    ArrayList<SentenceBean> sentences = DatabaseUtils.getInstance().getSentences(nType, year, bigNo, no);
                    if (sentences.size() == 0) {
                        throw new IllegalArgumentException(String.format(StringDecoder.decode("", ""), nType, year,
                                Integer.valueOf(bigNo), Integer.valueOf(no)));
                    }
                    DatabaseUtils.getInstance().releaseCpu();
                    ArrayList<ParagraphAudioBean> paragraphAudioBeanList = new ArrayList<>();
                    SparseArray<List<Listening.SpanItem>> spanArray = new SparseArray<>();
                    SparseIntArray startArray = new SparseIntArray();
                    SparseIntArray endArray = new SparseIntArray();
                    // Percentages are measured from the first sentence start over the whole span.
                    // With a span of 2000..62000, a sentence starting at 17000 maps to 25.
                    int totalLen = sentences.get(Math.max(sentences.size() - 1, 0)).getEndTime()
                            - sentences.get(0).getStartTime();
                    StringBuilder explain = new StringBuilder(String.format(App.getInstance2().getString(2131820675),
                            bean.getDisplayAnswer()));
                    int lastParagraphNo = -1;
                    int roleStart = -1;
                    int roleEnd = -1;
                    boolean bDoubleLine = false;
                    ParagraphAudioBean paragraphAudioBean = null;
                    for (int i = 0; i < sentences.size(); i++) {
                        SentenceBean sentence = sentences.get(i);
                        // roleStart is the start of the first sentence with a role id above 0.
                        // roleEnd is the end of the sentence before the first later one with role
                        // id -1. If neither is found, both stay -1 and bounded mode stays off.
                        if (roleStart == -1) {
                            if (sentence.getRoleId() > 0) {
                                roleStart = sentence.getStartTime();
                            }
                        } else if (roleStart > 0 && roleEnd == -1 && sentence.getRoleId() == -1) {
                            roleEnd = sentences.get(i - 1).getEndTime();
                        }
                        // The flag is taken from the first sentence only, since later sentences
                        // find the key already present.
                        if (!translationFlagCache.containsKey(key)) {
                            translationFlagCache.put(key, !TextUtils.isEmpty(sentence.getTextCn()));
                        }
                        startArray.put(sentence.getStartTime(),
                                (sentence.getStartTime() - sentences.get(0).getStartTime()) * 100 / totalLen);
                        endArray.put(sentence.getStartTime(),
                                (sentence.getEndTime() - sentences.get(0).getStartTime()) * 100 / totalLen);
                        // A change of paragraph number closes the previous paragraph at the prior
                        // sentence's end, adds a line break to the explanation, and opens a new
                        // paragraph.
                        if (lastParagraphNo != sentence.getParagraphNo()) {
                            if (paragraphAudioBean != null) {
                                paragraphAudioBean.setEndTime(sentences.get(i - 1).getEndTime());
                                explain.append("\n");
                            }
                            paragraphAudioBean = new ParagraphAudioBean();
                            paragraphAudioBean.setStartTime(sentence.getStartTime());
                            paragraphAudioBeanList.add(paragraphAudioBean);
                            lastParagraphNo = sentence.getParagraphNo();
                        }
                        if (!TextUtils.isEmpty(sentence.getTextCn())) {
                            explain.append(sentence.getTextCn());
                        }
                        if (paragraphAudioBean != null) {
                            paragraphAudioBean.addSentence(sentence);
                            if (i == sentences.size() - 1) {
                                paragraphAudioBean.setEndTime(sentence.getEndTime());
                            }
                            // first sentence carries the whole paragraph translation while the last has none
                            if (!bDoubleLine && paragraphAudioBean.getSentenceAudioBeanArrayList().size() > 1
                                    && !TextUtils.isEmpty(((SentenceBean) paragraphAudioBean
                                    .getSentenceAudioBeanArrayList().get(0)).getTextCn())
                                    && TextUtils.isEmpty(((SentenceBean) paragraphAudioBean
                                    .getSentenceAudioBeanArrayList()
                                    .get(paragraphAudioBean.getSentenceAudioBeanArrayList().size() - 1))
                                    .getTextCn())) {
                                bDoubleLine = true;
                            }
                        }
                    }
                    // A throwaway TextView, with the bound activity as context when available,
                    // lets appendTokenPlain build styled spans for each paragraph's tokenised
                    // text.
                    TextView tv = new TextView(activityRef != null && activityRef.get() != null
                            ? (Context) activityRef.get() : App.getInstance2());
                    for (int i = 0; i < paragraphAudioBeanList.size(); i++) {
                        SpannableStringBuilder sb = new SpannableStringBuilder();
                        for (int i2 = 0; i2 < paragraphAudioBeanList.get(i).getSentenceAudioBeanArrayList().size();
                             i2++) {
                            sb.append(((SentenceBean) paragraphAudioBeanList.get(i).getSentenceAudioBeanArrayList()
                                    .get(i2)).getText());
                        }
                        SpannableStringBuilder out = new SpannableStringBuilder();
                        String text = sb.toString();
                        List<Token> list = TextTokenizer.getInstance().tokenizeWhenReady(text);
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            DictStringUtils.appendTokenPlain(list.get(i1), tv, false, out, false, new HashMap<>());
                        }
                        CharacterStyle[] spans = out.getSpans(0, out.length(), CharacterStyle.class);
                        List<Listening.SpanItem> items = new ArrayList<>(spans.length + 2);
                        for (CharacterStyle span : spans) {
                            // Each span's context is set to null before it is stored in the span
                            // cache. The span's range and flags are kept so the text can be
                            // rebuilt later.
                            if (span instanceof TokenHighlightSpan) {
                                ((TokenHighlightSpan) span).setContext(null);
                            } else if (span instanceof DictStringUtils.WordClickSpan) {
                                ((DictStringUtils.WordClickSpan) span).setContext(null);
                            }
                            items.add(new Listening.SpanItem(span, out.getSpanStart(span), out.getSpanEnd(span),
                                    out.getSpanFlags(span)));
                        }
                        spanArray.put(i, items);
                    }
                    if (bDoubleLine) {
                        // split the paragraph translation of the first sentence over all sentences
                        for (ParagraphAudioBean item : paragraphAudioBeanList) {
                            if (item.getSentenceAudioBeanArrayList().size() > 1) {
                                String content = ((SentenceBean) item.getSentenceAudioBeanArrayList().get(0))
                                        .getTextCn();
                                if (!TextUtils.isEmpty(content)) {
                                    // The split points are decoded delimiter strings. Each piece
                                    // ends just after its delimiter. A delimiter at position 0 is
                                    // not a split point, and text after the last delimiter is not
                                    // added.
                                    int index = content.indexOf(StringDecoder.decode("", ""));
                                    int index2 = content.indexOf(StringDecoder.decode("", ""));
                                    if (index2 < 0) {
                                        index2 = content.indexOf(StringDecoder.decode("", ""));
                                    }
                                    if (index > 0 && index2 > 0) {
                                        index = Math.min(index, index2);
                                    } else if (index <= 0) {
                                        if (index2 > 0) {
                                            index = index2;
                                        } else {
                                            index = -1;
                                        }
                                    }
                                    List<String> translations = new ArrayList<>();
                                    int lastIndex = 0;
                                    while (index > 0) {
                                        index++;
                                        translations.add(content.substring(lastIndex, index));
                                        int next = content.indexOf(StringDecoder.decode("", ""), index);
                                        int next2 = content.indexOf(StringDecoder.decode("", ""), index);
                                        if (next2 < 0) {
                                            next2 = content.indexOf(StringDecoder.decode("", ""), index);
                                        }
                                        if (next > 0 && next2 > 0) {
                                            next = Math.min(next, next2);
                                        } else if (next <= 0) {
                                            if (next2 > 0) {
                                                lastIndex = index;
                                                index = next2;
                                                continue;
                                            }
                                            lastIndex = index;
                                            index = -1;
                                            continue;
                                        }
                                        lastIndex = index;
                                        index = next;
                                    }
                                    // The split is applied only when it yields exactly one piece
                                    // per sentence. Otherwise the first sentence keeps the whole
                                    // translation.
                                    if (translations.size() == item.getSentenceAudioBeanArrayList().size()) {
                                        for (int i = 0; i < item.getSentenceAudioBeanArrayList().size(); i++) {
                                            ((SentenceBean) item.getSentenceAudioBeanArrayList().get(i))
                                                    .setTextCn(translations.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // If the player is speaking, the result is dropped without being cached or
                    // loaded.
                    if (player.isSpeaking()) {
                        return;
                    }
                    startPercentCache.put(key, startArray);
                    endPercentCache.put(key, endArray);
                    timingCache.put(key, new int[]{roleStart, roleEnd});
                    setStartPercents(startArray);
                    setEndPercents(endArray);
                    // Only non-empty paragraph lists are cached, which is what lets the cache-hit
                    // branch read the first and last paragraph without checks. An empty list just
                    // ends loading.
                    if (paragraphAudioBeanList.size() > 0) {
                        if (TextUtils.isEmpty(bean.getExplain())) {
                            bean.setExplain(explain.toString());
                            if (bean.getAnalysisSpan() == null) {
                                bean.setAnalysisSpan(new SpannableStringBuilder(explain));
                            }
                        }
                        paragraphCache.put(key, paragraphAudioBeanList);
                        questionCache.put(key, bean);
                        spanCache.put(key, spanArray);
                        loadQuestion(paragraphAudioBeanList, bean, nType, year, spanArray);
                        int startTime = paragraphAudioBeanList.get(0).getStartTime();
                        int endTime = paragraphAudioBeanList.get(paragraphAudioBeanList.size() - 1).getEndTime();
                        durationCache.put(bean, endTime - startTime);
                        int[] times = timingCache.get(key);
                        scheduleSegmentLoad(startTime, endTime, times[0], times[1], translationFlagCache.get(key));
                    } else {
                        setLoading(false);
                    }
                }
            });
        } else {
            ArrayList<ParagraphAudioBean> paragraphAudioBeanList = paragraphCache.get(key);
            QuestionBean bean = questionCache.get(key);
            SparseIntArray starts = startPercentCache.get(key);
            SparseIntArray ends = endPercentCache.get(key);
            setStartPercents(starts);
            setEndPercents(ends);
            loadQuestion(paragraphAudioBeanList, bean, nType, year, spanCache.get(key));
            int[] times = timingCache.get(key);
            scheduleSegmentLoad(paragraphAudioBeanList.get(0).getStartTime(),
                    paragraphAudioBeanList.get(paragraphAudioBeanList.size() - 1).getEndTime(), times[0], times[1],
                    translationFlagCache.get(key));
        }
    }

    /**
     * Forwarded as onPageEnd after a seek lands. For this controller's own seeks, a pending
     * sentence repeat with sentence text on becomes a short announced pause. A bounded range
     * change with annotations on restarts after a delay. Anything else resumes playback.
     * compareAndSet consumes each flag even when the second condition fails.
     */
    @Override
    public void onPageEnd(String sourceUrl, int position) {
        dispatchSeekComplete(sourceUrl, position);
        updateSeekBar(getRangeLength(), position);
        if (needsSeekReset) {
            if (pendingSentenceAdvance.compareAndSet(true, false) && sentenceTextEnabled.get()) {
                pauseAndAnnounce(true, true);
            } else if (isBoundedMode() && pendingPauseSeek.compareAndSet(true, false) && showAnnotation.get()) {
                restartWithDelay();
            } else {
                needsSeekReset = false;
                if (!player.isPlaying()) {
                    player.resume();
                }
            }
        }
    }

    /**
     * The lower limit comes, in order, from the sentence start, lastPosition, the bound start,
     * then the range start.
     */
    public void rewind(int stepMs) {
        int target = player.getCurrentIndex() - stepMs;
        int limit;
        if (isSentenceMode()) {
            limit = currentStart;
        } else if (isSeekActive()) {
            limit = lastPosition;
        } else if (isBoundedMode()) {
            limit = boundStart;
        } else {
            limit = rangeStart;
        }
        if (target < limit) {
            target = limit;
        }
        seekToPosition(target);
    }

    public float getCurrentSpeed() {
        return player.getProgress();
    }

    /**
     * isLoading admits one load at a time. scheduleSegmentLoad, a VIP-limit hit or an empty result
     * clears it. A request made meanwhile is dropped, and listIndex steps back by one when above
     * 0.
     */
    public final void playItemAt(int index) {
        if (index < walkmanList.size()) {
            if (isLoading.compareAndSet(false, true)) {
                WalkmanBean bean = walkmanList.get(index);
                loadQuestionAndPlay(bean.getYear(), bean.getnType(), bean.getBigQuestionNo(), bean.getQuestionNo());
            } else {
                int current = listIndex;
                if (current > 0) {
                    listIndex = current - 1;
                }
            }
        }
    }

    /**
     * Starts from the first item when none has been chosen. forceReload is passed through
     * reloadRequested to the next showText.
     */
    public void attachAndStart(PlaybackListener listener, boolean forceReload) {
        this.listener = listener;
        if (listIndex == -1) {
            listIndex = 0;
        }
        reloadRequested.set(forceReload);
        playItemAt(listIndex);
    }

    /**
     * Switches to count mode and persists the type and count. setSpeedRatio mirrors this for ratio
     * mode. Both refresh the repeat counter.
     */
    public void setSpeedValue(int speedValue) {
        this.speedValue = speedValue;
        speedType = 0;
        PreferenceStore.getInstance().putInt(PREF_SPEED_TYPE, speedType);
        PreferenceStore.getInstance().putInt(PREF_SPEED_COUNT, speedValue);
        updateIndexText();
    }

    /**
     * A new screen reuses the cached data for the current item when present. Without cached data
     * it starts a full load with a forced reload.
     */
    public void reattach(PlaybackListener l) {
        int index = listIndex;
        if (index >= 0 && index < walkmanList.size()) {
            WalkmanBean bean = walkmanList.get(listIndex);
            String key = formatTitle(bean.getYear(), bean.getnType(), bean.getBigQuestionNo(), bean.getQuestionNo());
            ArrayList<ParagraphAudioBean> paragraphAudioBeanList = paragraphCache.get(key);
            QuestionBean questionBean = questionCache.get(key);
            if (l != null) {
                if (questionBean == null) {
                    attachAndStart(l, true);
                } else {
                    l.onQuestionLoaded(paragraphAudioBeanList, questionBean, spanCache.get(key));
                }
            }
        }
    }

    public void setSpeedRatio(float speedRatio) {
        this.speedRatio = speedRatio;
        speedType = 1;
        PreferenceStore.getInstance().putInt(PREF_SPEED_TYPE, speedType);
        PreferenceStore.getInstance().putFloat(PREF_SPEED_VALUE, speedRatio);
        updateIndexText();
    }
}
