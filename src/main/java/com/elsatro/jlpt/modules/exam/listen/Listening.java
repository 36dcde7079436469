/*
 * Drives a listening-practice screen that plays a queue of exam items through the shared
 * PlaybackController and shows each item's transcript, translation and answer options. Static
 * launchers build a WalkmanBean list and start the activity. onCreate wires the views, then
 * loadIntentData hands the list to player3, whose callbacks (onQuestionLoaded, onLoadStart,
 * onCountdown and others) feed showQuestions and bindPlayerViews. ParagraphAdapter renders
 * transcript paragraphs below header views that hold the answer options, WalkmanAdapter renders
 * the playlist side panel, and onClick routes every tap by view id. Answers are recorded through
 * QuestionUtils and saved off the main thread, and leaving the screen goes through finish,
 * confirmExit and finishPlayback.
 */
package com.elsatro.jlpt.modules.exam.listen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.model.biz.ParagraphAudioBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.model.biz.SentenceBean;
import com.elsatro.jlpt.model.biz.TestRecordBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.modules.convert.ConvertActivity;
import com.elsatro.jlpt.modules.exam.simulate.QuestionFragment;
import com.elsatro.jlpt.modules.exam.simulate.SimulateFragment;
import com.elsatro.jlpt.modules.setting.ErrorReport;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.ExampleViewBuilder;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.SelectionViewUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.utils.notification.PlayerService;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.CustomLayoutDialog;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.MoveGroupView;
import com.elsatro.jlpt.widget.SmoothScrollLLM;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import unnamed.ExamPermissionUtils;
import unnamed.AppFileUtils;
import unnamed.ActionSheet;
import unnamed.TimeHelper;
import unnamed.SessionTracker;
import unnamed.RecyclerViewHelper;
import unnamed.DeviceHelper;
import unnamed.NumberFormatter;
import unnamed.TipOverlay;
import unnamed.BackgroundExecutor;
import unnamed.TextStyler;
import unnamed.DeviceUtils;
import unnamed.ScreenMetrics;
import unnamed.ColorUtils;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.TokenHighlightSpan;
import unnamed.BannedYearHelper;
import unnamed.StringDecoder;
import unnamed.AppVersionInfo;
import unnamed.HeaderFooterAdapter;
import unnamed.ToastManager;
import unnamed.RangeClickSpan;
import unnamed.TipOverlay2;
import unnamed.AdBanner;

/**
 * Implements the click, long-click, radio-group and PlaybackController.PlaybackListener callbacks
 * itself, so player3 and every view and holder it creates report back to this one instance.
 * onClick ignores taps until the first showQuestions call has created paragraphAdapter.
 */
public class Listening extends BaseTextSelectionActivity implements View.OnClickListener,
        PlaybackController.PlaybackListener, CustomRadioGroup.OnCheckedIdChangeListener, View.OnLongClickListener {
    /**
     * Intent extra names and preference keys shared with callers; each is produced by
     * StringDecoder.decode when the class loads.
     */
    public static final String EXTRA_FROM_SETTING_KEY = StringDecoder.decode("", "");
    public static final String PREF_KEY_PARAGRAPH_MODE = StringDecoder.decode("", "");
    public static final String PREF_KEY_UNUSED_FLAG = StringDecoder.decode("", "");
    public static final String PREF_KEY_SHOW_EXTRA_OPTION = StringDecoder.decode("", "");
    public static final String PREF_KEY_ANALYSIS_MODE = StringDecoder.decode("", "");
    public static final String PREF_KEY_LOOP_MODE = StringDecoder.decode("", "");
    public static final String EXTRA_WALKMAN_LIST = StringDecoder.decode("", "");
    public static final String EXTRA_START_INDEX = StringDecoder.decode("", "");
    public static final String EXTRA_FROM_SETTING = StringDecoder.decode("", "");
    public static final String EXTRA_AUTO_PLAY = StringDecoder.decode("", "");
    public static final String PREF_KEY_SHOW_ANALYSIS = StringDecoder.decode("", "");
    public TextView slideOverlay;
    public TextView playStatusText;
    public SeekBar progressSeekBar;
    public View rewindButton;
    public View forwardButton;
    public ParagraphAdapter paragraphAdapter;
    public WalkmanAdapter walkmanAdapter;
    /**
     * Pending auto-collapse tasks for the playlist panel and the side menu. They are kept so that
     * a later tap can cancel them with removeCallbacks before posting a new one.
     */
    public Runnable hidePanelRunnable;
    public Runnable hideSideMenuRunnable;
    public SimulateFragment simulateFragment;
    public RecyclerView paragraphList;
    public RecyclerView walkmanList;
    public View panelView;
    /**
     * Holds the 200 ms timers started by enqueueSentence. It is created lazily there, and
     * finishPlayback clears it and sets it back to null.
     */
    public CompositeDisposable disposables2;
    public TextView repeatView;
    /**
     * Holder for a question whose answer number is above 10, which is answered in two radio groups
     * (tens and units). createOptionView sets it and leaves it null for other questions.
     * postQuestionUpdate falls back to it when questionViewMap has no holder.
     */
    public QuestionFragment.QuestionAdapter.ChoiceHolder questionFragment;
    public TextView durationView;
    public TextView favouriteView;
    /**
     * Image viewer created on the first tap of a question image and reused afterwards;
     * isBackHandled closes it when it is showing.
     */
    public ExamPermissionUtils overlayHelper;
    public TextView detailView;
    public TextView stageText;
    public TextView speedValueView;
    public View speedContainer;
    public TextView revealTextButton;
    public View sentenceContainer;
    public TextView playModeButton;
    public TextView sectionButton;
    public TextView shuffleButton;
    public TextView vipButton;
    public TextView paragraphToggleButton;
    public MoveGroupView sideMenuView;
    public TextView hintTextTop;
    public TextView shuffleSwitch;
    public TextView currentSentenceView;
    public TextView hideTextButton;
    public TextView dictModeButton;
    public TextView hideSentenceButton;
    public View playPauseButton;
    /**
     * Sentences tapped on the transcript wait here for 200 ms so that a second tap on the same
     * sentence can be told apart from a first; see enqueueSentence.
     */
    public ConcurrentLinkedQueue playQueue = new ConcurrentLinkedQueue<>();
    /**
     * Set when text selection paused playback, so onDismiss knows to resume it; onShare clears it.
     */
    public boolean pendingResume = false;
    /**
     * The same controller instance that ParagraphAdapter and WalkmanViewHolder read. Because of
     * this, the playlist and playback state outlive this activity, and loadIntentData can reattach
     * to a running session.
     */
    public PlaybackController player3 = PlaybackController.getWalkmanInstance();
    /**
     * Maps a question id to the option holder made by createQuestionItemView, for the current
     * question and for linked questions. postQuestionUpdate and onCheckedIdChanged use it to find
     * the view to rebind.
     */
    public HashMap questionViewMap = new HashMap<>();

    /**
     * Opens the screen without a playlist. loadIntentData sees EXTRA_FROM_SETTING and reuses
     * whatever list player3 already holds.
     */
    public static void startForSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, Listening.class);
        intent.putExtra(EXTRA_FROM_SETTING, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Loads all question numbers of one paper and section, then starts playback at selectedNo.
     * Nothing happens when checkVipLimit returns true, since that call has already told the user
     * why.
     */
    public static void startFromDatabase(BaseActivity activity, String yearDesc, String type,
                                         int year, int selectedNo, int requestCode) {
        if (!checkVipLimit(activity, type, yearDesc)) {
            TipOverlay.getInstance().show(activity);
            // The database read runs on the io scheduler and the result is handled on the main
            // thread; the subscription is registered with the calling activity through
            // addDisposable.
            activity.addDisposable(Flowable.just(1).map(new Function<Integer, List>() {
                @Override
                public List apply(Integer integer) throws Exception {
                    return DatabaseUtils.getInstance().getQuestionNos(type, yearDesc, year);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List>() {
                @Override
                public void accept(List list) throws Exception {
                    TipOverlay.getInstance().dismiss();
                    ArrayList walkmanList = new ArrayList();
                    int currentIndex = 0;
                    // Builds one WalkmanBean per number and remembers the position of selectedNo.
                    // For numbers [3, 5, 7] and selectedNo 5 the list starts at index 1; if
                    // selectedNo is absent it starts at 0.
                    for (int i = 0; i < list.size(); i++) {
                        walkmanList.add(new WalkmanBean(yearDesc, type, year, (Integer) list.get(i)));
                        if (((Integer) list.get(i)) == selectedNo) {
                            currentIndex = i;
                        }
                    }
                    startWithList(activity, walkmanList, currentIndex, requestCode, true);
                }
            }, new ErrorConsumer() {
                @Override
                public void handleError(Throwable e1) {
                    super.handleError(e1);
                    TipOverlay.getInstance().dismiss();
                }
            }));

        }
    }

    /**
     * Common launcher. The list travels as a parcelable extra and is read back by loadIntentData.
     * autoPlay is read again in isBackHandled to decide whether backing out saves a test record.
     */
    public static void startWithList(Activity activity, ArrayList walkmanList, int currentIndex, int requestCode, boolean autoPlay) {
        Intent intent = new Intent(activity, Listening.class);
        intent.putParcelableArrayListExtra(EXTRA_WALKMAN_LIST, walkmanList);
        intent.putExtra(EXTRA_START_INDEX, currentIndex);
        intent.putExtra(EXTRA_AUTO_PLAY, autoPlay);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Finds and wires every view once. It is called from onCreate before loadIntentData, so the
     * controls exist when player3 starts reporting.
     */
    private void initViews() {
        if (ADManager.getInstance().shouldShowAds()) {
            new AdBanner(findViewById(R.id.ad_container)).load(this);
        }
        findViewById(R.id.img_left).setOnClickListener(this);
        findViewById(R.id.tv_forward).setOnClickListener(this);
        findViewById(R.id.tv_backward).setOnClickListener(this);
        MoveGroupView leftMoveView = findViewById(R.id.view_forward);
        leftMoveView.setVerticalOnly(true);
        leftMoveView.setOnClickListener(this);
        leftMoveView.setAlpha(0.6f);
        MoveGroupView rightMoveView = findViewById(R.id.view_backward);
        rightMoveView.setAlpha(0.6f);
        rightMoveView.setOnClickListener(this);
        rightMoveView.setVerticalOnly(true);
        playStatusText = findViewById(R.id.tv_ab_repeat);
        sideMenuView = findViewById(R.id.view_ab_repeat);
        sideMenuView.setVerticalOnly(true);
        sideMenuView.setOnClickListener(this);
        sideMenuView.setAlpha(0.6f);
        // Runs after layout because the measured width is 0 before then. The shift leaves a 32 dp
        // strip of the side menu on screen.
        sideMenuView.post(new Runnable() {
            @Override
            public void run() {
                sideMenuView.setTranslationX(sideMenuView.getMeasuredWidth() - ScreenMetrics.getInstance().dpToPx(32.0f));
            }
        });
        sentenceContainer = findViewById(R.id.v_listening_sentence_item);
        sentenceContainer.setVisibility(View.GONE);
        currentSentenceView = findViewById(R.id.tv_listen_item);
        slideOverlay = findViewById(R.id.tv_pause_tips);
        // Hides the pause-tip overlay only once it has a measured width, which hideSlideOverlay
        // needs to slide it fully off to the left.
        slideOverlay.post(new Runnable() {
            @Override
            public void run() {
                hideSlideOverlay();
            }
        });
        stageText = findViewById(R.id.tv_content_index);
        hideSentenceButton = findViewById(R.id.tv_content_mask_tips);
        hideSentenceButton.setOnClickListener(this);
        hintTextTop = findViewById(R.id.tv_listen_item_cn);
        hideTextButton = findViewById(R.id.tv_content_cn_mask_tips);
        hideTextButton.setOnClickListener(this);
        vipButton = findViewById(R.id.tv_play_status);
        vipButton.setOnClickListener(this);
        favouriteView = findViewById(R.id.tv_title);
        favouriteView.setOnClickListener(this);
        detailView = findViewById(R.id.tv_big_title);

        revealTextButton = findViewById(R.id.tv_right);
        revealTextButton.setText(2131821844);
        TextStyler.setAutoSizeUniform(revealTextButton, 8, 14, 1, 2);
        revealTextButton.setOnClickListener(this);
        paragraphToggleButton = findViewById(R.id.tv_passage_visibility);
        paragraphToggleButton.setOnClickListener(this);
        dictModeButton = findViewById(R.id.tv_passage_tokenize);
        dictModeButton.setOnClickListener(this);
        shuffleSwitch = findViewById(R.id.tv_passage_trans);
        shuffleSwitch.setOnClickListener(this);

        playModeButton = findViewById(R.id.tv_sentence_to_paragraph);
        playModeButton.setOnClickListener(this);
        playModeButton.setVisibility(View.VISIBLE);
        // Restores the saved paragraph visibility and dictionary display mode. When no mode is
        // stored, the extra-option flag supplies the default: false gives 0 and true gives 1.
        boolean showParagraphs = PreferenceStore.getInstance().getBoolean(PREF_KEY_PARAGRAPH_MODE, false);
        paragraphToggleButton.setSelected(showParagraphs);
        int showAnalysis = PreferenceStore.getInstance().getBoolean(PREF_KEY_SHOW_EXTRA_OPTION, false) ? 1 : 0;
        int displayMode = PreferenceStore.getInstance().getInt(PREF_KEY_ANALYSIS_MODE, showAnalysis);
        // Modes 1 and 2 both mark the button selected and differ only in the label; any other
        // value, including 0, shows the off label. The tv_passage_tokenize click cycles through
        // the same three values.
        if (displayMode == 1) {
            dictModeButton.setSelected(true);
            dictModeButton.setText(getText(2131821861));
        } else if (displayMode == 2) {
            dictModeButton.setSelected(true);
            dictModeButton.setText(getText(2131821862));
        } else {
            dictModeButton.setSelected(false);
            dictModeButton.setText(getText(2131821863));
        }

        paragraphList = findViewById(R.id.recycler);
        RecyclerViewHelper.configure(paragraphList);
        panelView = findViewById(R.id.v_play_list);
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        // The playlist panel takes 30 % of the screen width on tablets and 60 % elsewhere, then is
        // pushed right so only 15 dp stays visible. On a 1080 px wide phone the panel is 648 px
        // wide and moves right by 648 px minus 15 dp.
        int panelWidth = layoutParams.width = (int) (ScreenMetrics.getInstance().getScreenWidth() * (DeviceHelper.isTablet(this) ? 0.3f : 0.6f));
        panelView.setLayoutParams(layoutParams);
        panelView.setTranslationX(panelWidth - ScreenMetrics.getInstance().dpToPx(15.0f));
        panelView.setOnClickListener(this);
        panelView.setAlpha(0.6f);
        // A non-null tag marks the panel as collapsed; togglePanelView reads and flips it.
        panelView.setTag(1);
        walkmanList = findViewById(R.id.recyclerPlayList);
        // Stores the latest scroll state on the list itself, so scheduleHidePanel can tell whether
        // the user is still scrolling (0 means idle).
        walkmanList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.setTag(newState);
            }
        });

        DividerItemDecoration decoration = new DividerItemDecoration(getApplicationContext(),
                DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_divider_white));
        walkmanList.addItemDecoration(decoration);
        walkmanList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        walkmanList.setItemAnimator(new DefaultItemAnimator());
        // The transcript list uses a vertical, non-reversed SmoothScrollLLM; 1 is the value of
        // LinearLayoutManager.VERTICAL.
        paragraphList.setLayoutManager(new SmoothScrollLLM(getApplicationContext(), 1, false));
        paragraphList.setItemAnimator(new DefaultItemAnimator());
        repeatView = findViewById(R.id.tv_start_time);
        durationView = findViewById(R.id.tv_end_time);
        playPauseButton = findViewById(R.id.iv_start);
        progressSeekBar = findViewById(R.id.seek_bar);
        playPauseButton.setOnClickListener(this);
        rewindButton = findViewById(R.id.iv_pre);
        rewindButton.setOnClickListener(this);
        forwardButton = findViewById(R.id.iv_next);
        forwardButton.setOnClickListener(this);
        shuffleButton = findViewById(R.id.tv_passage_loop);
        shuffleButton.setOnClickListener(this);
        sectionButton = findViewById(R.id.tv_sentence_loop);
        sectionButton.setOnClickListener(this);
        speedValueView = findViewById(R.id.tv_speed);
        findViewById(R.id.iv_speed_add).setOnClickListener(this);
        findViewById(R.id.iv_speed_sub).setOnClickListener(this);
        speedContainer = findViewById(R.id.layout_speed_control);
        // Wide layouts move the info block beside the speed controls
        if (DeviceHelper.isLandscape(this)) {
            View appInfoContainer = findViewById(R.id.layout_play_opt_layout);
            // Rewires only when the info container exists in this layout and player3 reports
            // isShowPinyin. The old left and right anchors are cleared first so they do not
            // conflict with the new connections below.
            if (appInfoContainer != null && player3.isShowPinyin()) {
                ConstraintLayout rootLayout = findViewById(R.id.player_layout);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootLayout);
                constraintSet.clear(vipButton.getId(), ConstraintSet.LEFT);
                constraintSet.clear(appInfoContainer.getId(), ConstraintSet.LEFT);
                constraintSet.clear(appInfoContainer.getId(), ConstraintSet.RIGHT);
                constraintSet.clear(speedContainer.getId(), ConstraintSet.LEFT);

                // Chains the info container, the speed controls and the VIP button from left to
                // right, and pins the loop button to the right edge.
                constraintSet.connect(appInfoContainer.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                constraintSet.connect(appInfoContainer.getId(), ConstraintSet.RIGHT, speedContainer.getId(), ConstraintSet.LEFT);
                constraintSet.connect(speedContainer.getId(), ConstraintSet.LEFT, appInfoContainer.getId(), ConstraintSet.RIGHT);
                constraintSet.connect(vipButton.getId(), ConstraintSet.LEFT, speedContainer.getId(), ConstraintSet.RIGHT);
                constraintSet.connect(shuffleButton.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                constraintSet.applyTo(rootLayout);
            }
        }
    }

    /**
     * Returns true when the paper is blocked for the user, after showing a dialog (or a toast when
     * activity is null). Returns false, meaning the caller may continue, when a stored preference
     * string is empty or when BannedYearHelper does not ban the type and year.
     */
    public static boolean checkVipLimit(Activity activity, String type, String yearDesc) {
        if (TextUtils.isEmpty(
                PreferenceStore.getInstance().getString(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                ))) {
            return false;
        }
        if (BannedYearHelper.isBanned(type, yearDesc)) {
            if (activity != null) {
                // The negative button opens the pay screen and the positive one only closes the
                // dialog. The message is filled with the section type and the year text.
                new CustomLayoutDialog.Builder(activity)
                        .setLayoutResId(R.layout.dialog_tts)
                        .setNegativeButton(activity.getString(2131820841), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PayActivity.launch(activity);
                                dialog.dismiss();
                            }
                        }).setPositiveButton(activity.getString(2131821839), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage(String.format(activity.getString(2131821846), type, yearDesc)).create().show();
            } else {
                ToastManager.getInstance().showRes(2131821864);
            }
            return true;
        }
        return false;
    }

    /**
     * Opens a single item identified by a key string, with request code 0 and no auto-play.
     * AppFileUtils.normalizeKey splits the key. When the first part equals one marker value, the
     * bean is looked up in QuestionDao by the whole key; otherwise it is built from the parts.
     * Integer.parseInt throws NumberFormatException if the third or fourth part is not a number.
     */
    public static void startFromSentence(Activity activity, String uuid) {
        ArrayList walkmanList = new ArrayList<>();
        String[] keys = AppFileUtils.normalizeKey(uuid);
        if (StringDecoder.decode("", "").equals(keys[0])) {
            walkmanList.add(QuestionDao.getInstance().getWalkmanBean(uuid));
        } else {
            walkmanList.add(new WalkmanBean(keys[1], keys[0], Integer.parseInt(keys[2]), Integer.parseInt(keys[3])));
        }
        startWithList(activity, walkmanList, 0, 0, false);
    }

    /**
     * Rebuilds the playlist adapter from player3's current list. WalkmanAdapter copies that list,
     * so later changes to the player's list show only after this runs again.
     */
    public final void setupWalkmanAdapter() {
        walkmanList.setAdapter(walkmanAdapter = new WalkmanAdapter(player3.getWalkmanList(), this));
    }

    /**
     * Builds the promotion text from several string resources and colours the one decoded segment
     * between startIndex and endIndex. Choosing the previous button in the tip stores false under
     * its preference key.
     */
    public final void showPromotionDialog() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(2131821835));
        builder.append(getString(2131821802));
        builder.append(getString(2131821803));
        builder.append(getString(2131821804));
        builder.append(StringDecoder.decode("", ""));
        int startIndex = builder.length();
        builder.append(StringDecoder.decode("", ""));
        int endIndex = builder.length();
        builder.setSpan(new ForegroundColorSpan(ColorUtils.getColor(2131099760)),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(getString(2131821805));
        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
            }
        }).show(this, false, builder, getString(2131821806),
                getString(2131821807));
    }

    /**
     * Closes the current test in QuestionUtils and shows the summary with its result saved. It
     * then writes the test record on the io scheduler without waiting. isBackHandled returns true
     * after this, so the screen stays open behind the summary.
     */
    public final void saveRecordAndReset() {
        QuestionUtils.getInstance().finishTest(false, true);
        showSimulateFragment(false, true);
        Flowable.just(QuestionUtils.getInstance().getTestRecord()).map(new Function<TestRecordBean, Object>() {
            @Override
            public Object apply(TestRecordBean testRecordBean) throws Exception {
                DatabaseUtils.getInstance().saveTestRecord(testRecordBean);
                return 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
    }

    /**
     * Shows the loading overlay while player3 loads an item. Calls from a non-main thread are
     * passed to runOnWorker, and nothing is shown once the activity is no longer running.
     * onLoadDone mirrors this to dismiss the overlay.
     */
    @Override
    public void onLoadStart() {
        if (isActivityRunning()) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                runOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        TipOverlay.getInstance().show(Listening.this);
                    }
                });
            } else {
                TipOverlay.getInstance().show(this);
            }
        }
    }

    /**
     * Adds the summary fragment over the content only while none is held; dismissSimulateFragment
     * sets the field to null so it can be shown again. With userInvoke false the summary text is
     * left empty. A copy of the collection returned by resetQuestions(false) is the question list
     * passed to the fragment.
     */
    public final void showSimulateFragment(boolean userInvoke, boolean save) {
        if (simulateFragment == null) {
            SimulateFragment.show2(this, simulateFragment = new SimulateFragment(),
                    QuestionUtils.getInstance().buildCostTimeSummary(),
                    userInvoke ? QuestionUtils.getInstance().getSummary(save) : "",
                    QuestionUtils.getInstance().getAccuracyLabel(),
                    QuestionUtils.getInstance().buildShortProgressText(),
                    new ArrayList<>(QuestionUtils.getInstance().resetQuestions(false)));
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(2130772037, 2130772041)
                    .add(android.R.id.content, simulateFragment)
                    .commit();
        }
    }

    @Override
    public void onLoadDone() {
        if (isActivityRunning()) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                runOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        TipOverlay.getInstance().dismiss();
                    }
                });
            } else {
                TipOverlay.getInstance().dismiss();
            }
        }
    }

    /**
     * Offers the pay screen with a message naming the day count that TimeHelper derives from
     * weekDay. It is reached from onProgress2 only for logged-in users.
     */
    public final void showPayDialog(int weekDay) {
        new CustomLayoutDialog.Builder(this)
                .setLayoutResId(R.layout.dialog_tts)
                .setNegativeButton(getString(2131821402), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(2131820841), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PayActivity.launch(Listening.this);
                        dialog.dismiss();
                    }
                }).setMessage(String.format(getString(R.string.vip_s_1_1), TimeHelper.getInstance().formatDaysFromNow(weekDay))).create().show();
    }

    /**
     * The countdown text is set inside a post to the view, so it is always applied on the view's
     * thread whichever thread the callback arrives on.
     */
    @Override
    public void onCountdown(int count) {
        slideOverlay.post(new Runnable() {
            @Override
            public void run() {
                slideOverlay.setText(String.format(getString(2131821843), count));
            }
        });
    }

    /**
     * Tells the text-selection base class where selectable text lives: the transcript list when it
     * is visible, else the single-sentence view, else nowhere.
     */
    @Override
    public View getTouchTargetRoot() {
        if (paragraphList.getVisibility() == View.VISIBLE) {
            return paragraphList;
        }
        if (sentenceContainer.getVisibility() == View.VISIBLE) {
            return currentSentenceView;
        }
        return null;
    }

    /**
     * Pauses playback while the user selects text and records that in pendingResume, so onDismiss
     * can resume it.
     */
    @Override
    public void onSelectionStarted() {
        super.onSelectionStarted();
        if (player3.isPlaying()) {
            player3.togglePlay();
            pendingResume = true;
        }
    }

    /**
     * Shows the A-B repeat state on the side menu label. It is red while seek is active, or when
     * both a last position and a maximum seek position exist. It uses the normal colour when there
     * is only a last position, and shows the plain label otherwise. The view_ab_repeat click steps
     * through these states.
     */
    public final void updatePlayButton() {
        if (player3.isSeekActive()) {
            playStatusText.setText(NumberFormatter.fromHtml(StringDecoder.decode("", ""), 63));
            TextStyler.setDrawableTint(playStatusText, ColorStateList.valueOf(Color.RED));
        } else if (player3.getLastPosition() > 0) {
            if (player3.getMaxSeekPosition() > 0) {
                playStatusText.setText(NumberFormatter.fromHtml(StringDecoder.decode("", ""), 63));
                TextStyler.setDrawableTint(playStatusText, ColorStateList.valueOf(Color.RED));
            } else {
                playStatusText.setText(NumberFormatter.fromHtml(StringDecoder.decode("", ""), 63));
                TextStyler.setDrawableTint(playStatusText,
                        ColorStateList.valueOf(ColorUtils.getColor(2131099698)));
            }
        } else {
            playStatusText.setText(StringDecoder.decode("", ""));
            TextStyler.setDrawableTint(playStatusText,
                    ColorStateList.valueOf(ColorUtils.getColor(2131099698)));
        }
    }

    /**
     * Rebinds the question view without animation.
     */
    public final void refreshQuestionView(QuestionBean bean) {
        postQuestionUpdate(bean, false);
    }

    /**
     * Rebinding is posted through BackgroundExecutor. The holder registered for the question id is
     * used first; the two-part questionFragment is used only when no holder is registered. smooth
     * is passed through to the holder's bind call.
     */
    public final void postQuestionUpdate(final QuestionBean bean, final boolean smooth) {
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                QuestionFragment.QuestionAdapter.ChoiceBaseHolder holder = (QuestionFragment.QuestionAdapter.ChoiceBaseHolder) questionViewMap.get(bean.getId());
                if (holder != null) {
                    holder.bindSimple(bean, smooth, false);
                } else if (questionFragment != null) {
                    questionFragment.bindWithDefaults(bean, smooth, false);
                }
            }
        });
    }

    /**
     * The speed controls appear only when PlaybackController.isAutoNext is true. The speed value
     * is formatted with a DecimalFormat pattern, and the view is then handed to player3 to keep
     * updated.
     */
    public final void updateSpeedDisplay() {
        if (PlaybackController.isAutoNext()) {
            speedContainer.setVisibility(View.VISIBLE);
            NumberFormat nt = new DecimalFormat(StringDecoder.decode("", ""));
            speedValueView.setText(nt.format(player3.getCurrentSpeed()));
            player3.bindSpeedTextView(speedValueView);
        } else {
            speedContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sharing leaves playback paused: clearing pendingResume before the base class runs stops
     * onDismiss from restarting it.
     */
    @Override
    public void onShare(String text) {
        pendingResume = false;
        super.onShare(text);
    }

    /**
     * Shows the download choice on behalf of player3 and always returns true. Off the main thread,
     * the dialog goes through runOnWorker.
     */
    @Override
    public boolean onRequestDownload() {
        if (isActivityRunning()) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                runOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        showExitDialog();
                    }
                });
            } else {
                showExitDialog();
            }
        }
        return true;
    }

    /**
     * Slides the pause-tip overlay back into view when the player prepares; onCancel hides it
     * again.
     */
    @Override
    public void onPrepare() {
        slideOverlayOut();
    }

    /**
     * Handles a back press in this order. With the analysis preference on, the first back after an
     * auto-play launch removes the auto-play extra. If any question was answered, it also saves a
     * test record and shows the summary instead of leaving. Later presses close a visible summary.
     * With the preference off, an open image viewer is closed. Anything else goes to the base
     * class.
     */
    @Override
    public boolean isBackHandled() {
        boolean showAnalysis = PreferenceStore.getInstance().getBoolean(PREF_KEY_SHOW_ANALYSIS, false);
        if (showAnalysis) {
            if (getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, false)) {
                getIntent().removeExtra(EXTRA_AUTO_PLAY);
                if (QuestionUtils.getInstance().getAnsweredCount() > 0) {
                    saveRecordAndReset();
                    return true;
                }
            } else if (simulateFragment != null && simulateFragment.isVisible()) {
                dismissSimulateFragment();
                return true;
            }
        } else if (overlayHelper != null && overlayHelper.isShowing()) {
            overlayHelper.dismiss();
            return true;
        }
        return super.isBackHandled();
    }

    /**
     * Decides whether finish may proceed. optionQ is read once, so SettingActivity's option is
     * switched on for a launch from settings and switched back off on exit only when it was off
     * before. When player3 is settings-driven and AppVersionInfo reports disabled, a tip is shown
     * and false is returned. The tip's buttons then either open settings or detach and finish from
     * there.
     */
    public final boolean confirmExit() {
        boolean optionQ = SettingActivity.isOptionQEnabled();
        if (!optionQ && getIntent().getBooleanExtra(EXTRA_FROM_SETTING, false)) {
            SettingActivity.setOptionQ(true);
        }
        if (player3.isSettingsDriven()
                && !AppVersionInfo.isEnabled(getApplicationContext())) {
            TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onDoneClicked() {
                    super.onDoneClicked();
                    AppVersionInfo.openSettings(Listening.this);
                }

                @Override
                public void onPreviousClicked() {
                    super.onPreviousClicked();
                    player3.detach();
                    if (!optionQ && getIntent().getBooleanExtra(StringDecoder.decode("", ""), false)) {
                        SettingActivity.setOptionQ(false);
                    }
                    finishPlayback();
                }
            }).show(this, false, getString(2131821808),
                    getString(2131821809), getString(2131821810));
            return false;
        }
        player3.detach();
        if (!optionQ && getIntent().getBooleanExtra(EXTRA_FROM_SETTING, false)) {
            SettingActivity.setOptionQ(false);
        }
        return true;
    }

    /**
     * Shows a stop message in a tip overlay. Like the other player callbacks, it acts only while
     * the activity is running.
     */
    @Override
    public void onStop2() {
        if (isActivityRunning()) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                runOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        Context context = Listening.this;
                        TipOverlay.getInstance().showMessage(context, false, context.getString(2131821822));
                    }
                });
            } else {
                TipOverlay.getInstance().showMessage(this, false, getString(2131821824));
            }
        }
    }

    /**
     * Expands the playlist panel when its tag marks it collapsed, and collapses it otherwise. Any
     * pending auto-collapse is cancelled first, and expanding schedules a new collapse 3 s later.
     */
    public final void togglePanelView() {
        boolean visible = panelView.getTag() != null;
        if (hidePanelRunnable != null) {
            panelView.removeCallbacks(hidePanelRunnable);
        }
        if (visible) {
            panelView.setTag(null);
            panelView.animate().setDuration(200).alpha(1.0f).translationX(0).start();
            scheduleHidePanel();
        } else {
            panelView.setTag(1);
            panelView.animate().setDuration(200).alpha(0.6f).translationX(panelView.getMeasuredWidth() - ScreenMetrics.getInstance().dpToPx(15.0f)).start();
        }
    }

    /**
     * Every exit path goes through here. RESULT_OK is set when SessionTracker saw changes. The
     * activity closes now only if confirmExit agrees; otherwise its tip finishes the activity
     * later.
     */
    @Override
    public void finish() {
        if (SessionTracker.getInstance().hasChanges()) {
            setResult(RESULT_OK);
        }
        if (confirmExit()) {
            finishPlayback();
        }
    }

    /**
     * Debounces transcript taps. A whole paragraph seeks at once. A tap on a different sentence
     * makes the waiting one seek immediately, and the new one takes its place. Each queued tap
     * starts a 200 ms timer that seeks to whatever sentence is at the head of the queue when it
     * fires, if any.
     */
    public final void enqueueSentence(SentenceBean bean) {
        if (bean instanceof ParagraphAudioBean) {
            seekToSentenceTime(bean);
            return;
        }
        SentenceBean header = (SentenceBean) playQueue.peek();
        if (header != null) {
            // A second tap on the same sentence toggles its favourite state
            if (header.equals(bean)) {
                playQueue.remove();
                toggleSentenceFavourite(header);
                return;
            }
            seekToSentenceTime((SentenceBean) playQueue.remove());
        }
        playQueue.add(bean);
        if (disposables2 == null) {
            disposables2 = new CompositeDisposable();
        }
        disposables2.add(Flowable.just(200).delay(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (!playQueue.isEmpty()) {
                            seekToSentenceTime((SentenceBean) playQueue.remove());
                        }
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Runs its check 3 s after posting. The runnable is kept in hidePanelRunnable so
     * togglePanelView and playlist taps can cancel it.
     */
    public final void scheduleHidePanel() {
        panelView.postDelayed(hidePanelRunnable = new Runnable() {
            @Override
            public void run() {
                // Keep the panel open while the list is still scrolling
                if (walkmanList.getTag() != null && (Integer) walkmanList.getTag() != 0) {
                    scheduleHidePanel();
                } else {
                    togglePanelView();
                }
            }
        }, 3000);
    }

    /**
     * Handles answers from the option radio groups. The group tag carries the QuestionBean while
     * the question is still open and is cleared once an answer is final, so later checks are
     * ignored. A single-group question finishes in one pick; a question with an answer number
     * above 10 combines digits from two groups.
     */
    @Override
    public void onCheckedIdChanged(CustomRadioGroup group, int checkedId) {
        if (group.getTag() != null && group.getTag() instanceof QuestionBean) {
            QuestionBean bean = (QuestionBean) group.getTag();
            // Single-group pick. It is handled only when a holder for the question is registered,
            // and the chosen index is the checked id minus a fixed base id.
            if (group.getId() == R.id.question_option_group) {
                group.setTag(null);
                if (((QuestionFragment.QuestionAdapter.ChoiceBaseHolder) questionViewMap.get(bean.getId())) != null) {
                    bean.setShowAnalysis(true);
                    recordAnswer(bean);
                    bean.setSelectedAnswerNo(checkedId - 2131297028);
                    postQuestionUpdate(bean, true);
                }
            } else if (group.getId() == R.id.question_option_group_1) {
                // Two-part answers: tens digit from this group, units digit from the other
                int unit = checkedId - 2131297028;
                // -1 means nothing has been picked yet. With a units digit of 5 already stored
                // (selected 5) and tens 3 chosen, the answer becomes 3 * 10 + 5 = 35; with nothing
                // stored it becomes 30.
                int selected = bean.getSelectedAnswerNo();
                int answer;
                if (selected == -1) {
                    answer = unit * 10;
                } else {
                    answer = unit * 10 + selected % 10;
                }
                bean.setSelectedAnswerNo(answer);
                // A two-part answer is complete once both digits are non-zero. The groups are then
                // locked by clearing their tags, a wrong tens or units digit is marked false, and
                // the correct digits are marked true. The answer is recorded and the analysis
                // shown. For answer 35 against a correct 25, tens 3 is marked wrong, tens 2 right
                // and units 5 right.
                if (answer > 10) {
                    int lastCount = answer % 10;
                    if (lastCount > 0) {
                        group.setTag(null);
                        questionFragment.choiceGroupA.setTag(null);
                        questionFragment.choiceGroupC.setTag(null);
                        int selection = answer / 10;
                        if (selection != bean.getAnswerNo() / 10) {
                            QuestionFragment.QuestionAdapter.applySecondGroupState(questionFragment, false, selection);
                        }
                        QuestionFragment.QuestionAdapter.applySecondGroupState(questionFragment, true, bean.getAnswerNo() / 10);
                        if (lastCount != bean.getAnswerNo() % 10) {
                            QuestionFragment.QuestionAdapter.applyThirdGroupState(questionFragment, false, lastCount);
                        }
                        recordAnswer(bean);
                        QuestionFragment.QuestionAdapter.applyThirdGroupState(questionFragment, true, bean.getAnswerNo() % 10);
                        bean.setShowAnalysis(true);
                        postQuestionUpdate(bean, true);
                        return;
                    }
                }
                // The answer is incomplete, so this only mirrors the check into choiceGroupA and
                // waits for the other digit.
                QuestionFragment.QuestionAdapter.selectRadio(questionFragment.choiceGroupA, checkedId);
            } else if (group.getId() == R.id.question_option_group_2) {
                // Units group, measured from a different base id. Any stored tens digit is kept,
                // so selected 30 plus units 4 gives 34. With nothing stored, the value stays below
                // 10 and the answer is not yet complete.
                int answer = checkedId - 2131297012;
                int selected = bean.getSelectedAnswerNo();
                if (selected != -1) {
                    answer += selected / 10 * 10;
                }
                bean.setSelectedAnswerNo(answer);
                if (answer > 10) {
                    int lastCount = answer % 10;
                    if (lastCount > 0) {
                        group.setTag(null);
                        questionFragment.choiceGroupA.setTag(null);
                        questionFragment.choiceGroupC.setTag(null);
                        int selection = answer / 10;
                        if (selection != bean.getAnswerNo() / 10) {
                            QuestionFragment.QuestionAdapter.applySecondGroupState(questionFragment, false, selection);
                        }
                        QuestionFragment.QuestionAdapter.applySecondGroupState(questionFragment, true, bean.getAnswerNo() / 10);
                        if (lastCount != bean.getAnswerNo() % 10) {
                            QuestionFragment.QuestionAdapter.applyThirdGroupState(questionFragment, false, lastCount);
                        }
                        QuestionFragment.QuestionAdapter.applyThirdGroupState(questionFragment, true, bean.getAnswerNo() % 10);
                        recordAnswer(bean);
                        postQuestionUpdate(bean, true);
                        return;
                    }
                }
                // The answer is incomplete, so this mirrors the check into choiceGroupC.
                QuestionFragment.QuestionAdapter.selectRadio(questionFragment.choiceGroupC, checkedId);
            }
        }
    }

    /**
     * Final close: cancels pending sentence timers, resets QuestionUtils and calls the platform
     * finish directly, skipping the checks in finish.
     */
    public final void finishPlayback() {
        if (disposables2 != null) {
            disposables2.clear();
            disposables2 = null;
        }
        QuestionUtils.getInstance().resetQuestions(true);
        super.finish();
    }

    /**
     * Header 0 holds the current question's options, and headers from index 1 hold linked
     * questions. A question without options leaves the headers untouched. For two specific
     * question types, the linked questions are loaded on the single scheduler and replace headers
     * 1 onward; for all other types those extra headers are removed.
     */
    public final void syncParagraphs(QuestionBean currentQuestion) {
        if (currentQuestion.getOptionCount() <= 0) {
            return;
        }
        if (!StringDecoder.decode("", "").equals(currentQuestion.getnType())
                && !StringDecoder.decode("", "").equals(currentQuestion.getnType())) {
            if (paragraphAdapter.getHeaderCount() > 1) {
                int count = paragraphAdapter.getHeaderCount();
                // Removing index 1 repeatedly keeps header 0: with 4 headers, three removals leave
                // one.
                for (int i = 1; i < count; i++) {
                    paragraphAdapter.removeHeader(1);
                }
            }
        } else {
            addDisposable(Flowable.just(currentQuestion).map(new Function<QuestionBean, List>() {
                @Override
                public List apply(QuestionBean questionBean) throws Exception {
                    return DatabaseUtils.getInstance().getLinkedQuestions(questionBean.getLinkTo(), questionBean.getId());
                }
            }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List>() {
                @Override
                public void accept(List list) throws Exception {
                    // The header count is read when the result arrives, so headers added while the
                    // query ran are also cleared before the new ones are added.
                    int count = paragraphAdapter.getHeaderCount();
                    for (int i = 1; i < count; i++) {
                        paragraphAdapter.removeHeader(1);
                    }
                    if (!list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            paragraphAdapter.addHeader(createQuestionItemView((QuestionBean) list.get(i)));
                        }
                    }
                }
            }, new ErrorConsumer()));
        }
    }

    /**
     * Prompts guests to log in and otherwise offers the pay dialog. The call is ignored once the
     * activity stops running.
     */
    @Override
    public void onProgress2(int weekDay) {
        if (isActivityRunning()) {
            if (!PreferenceStore.getInstance().isLoggedIn()) {
                LoginActivity.promptLogin(this);
                return;
            }
            showPayDialog(weekDay);
        }
    }

    /**
     * Asks whether to download the current audio. Done starts the download through player3, and
     * previous leaves through finish.
     */
    public final void showExitDialog() {
        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
                player3.downloadCurrentAudio();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
                finish();
            }
        }).show(this, false, getString(2131821825),
                getString(2131821826), getString(2131821827));
    }

    /**
     * Moves the overlay left by its current offset plus its width, so it ends at a translation of
     * minus its width. slideOverlayOut reverses this by returning it to 0.
     */
    public final void hideSlideOverlay() {
        slideOverlay.post(new Runnable() {
            @Override
            public void run() {
                slideOverlay.animate().setDuration(200).translationXBy(
                        -slideOverlay.getTranslationX() - slideOverlay.getMeasuredWidth()).start();
            }
        });
    }

    public final void dismissSimulateFragment() {
        if (simulateFragment != null) {
            simulateFragment.closeFragment();
            simulateFragment = null;
        }
    }

    @Override
    public void onCancel() {
        hideSlideOverlay();
    }

    /**
     * Hands every player control and text view to player3 for the new item and registers this
     * activity as listener. refreshAllViews then updates them before the screen sets its own
     * state: the favourite title, loop button colour, paragraph-mode label and A-B label. Called
     * at the end of showQuestions for each item.
     */
    public final void bindPlayerViews(QuestionBean bean) {
        player3.bindPlayView(playPauseButton, new PlaybackController.ControlState(R.drawable.ic_audio_play, R.drawable.ic_audio_pause));
        player3.bindSentenceModeView(sectionButton, new PlaybackController.ControlState(getString(2131821828), getString(2131821828),
                getResources().getColor(2131099722), getResources().getColor(2131099693)));
        player3.bindLoopView(shuffleButton, new PlaybackController.ControlState(getString(2131821829), getString(2131821829),
                getResources().getColor(2131099722), getResources().getColor(2131099693)));
        player3.setListener(this);
        player3.bindSeekBar(progressSeekBar);
        player3.bindStatusView(stageText);
        player3.bindPositionView(repeatView);
        player3.bindIndexView(sectionButton);
        player3.bindDurationView(durationView);
        // The VIP entry only shows within 30 days of the user's registration time
        if (PreferenceStore.getInstance().isLoggedIn() && TimeHelper.getInstance().getServerTimeMillis()
                - TimeHelper.getInstance().parseMillis(App.getInstance().getUserInfo().getBirth()) <= 2592000000L) {
            player3.bindSettingsView(vipButton);
        } else {
            vipButton.setVisibility(View.GONE);
        }
        player3.bindListeningHost(paragraphAdapter);
        player3.bindListView(paragraphList);
        player3.bindSubtitleView(detailView);
        player3.bindTitleView(favouriteView);
        player3.bindVisibilityView(shuffleSwitch);
        player3.bindTranslationTextView(hintTextTop);
        player3.bindTranslationMaskView(hideTextButton);
        player3.bindOriginalTextView(currentSentenceView);
        player3.bindOriginalMaskView(hideSentenceButton);
        player3.bindSentencePanel(sentenceContainer);
        player3.bindActivity(this);
        player3.refreshAllViews();
        // The title's plain tag carries the question for the tv_title menu. A tag keyed by the
        // view's id and set to 1 marks the question as a favourite. The favourite lookup runs only
        // for questions that App.isVipForQuestion accepts; others always show as not favourite.
        favouriteView.setTag(bean);
        if (App.isVipForQuestion(bean)) {
            if (DatabaseUtils.getInstance().isQuestionFavourite(bean)) {
                favouriteView.setTextColor(ColorUtils.getColor(2131099693));
                View view = favouriteView;
                view.setTag(view.getId(), 1);
                favouriteView.setSelected(true);
            } else {
                favouriteView.setSelected(false);
                favouriteView.setTextColor(ColorUtils.getColor(2131099696));
                View view = favouriteView;
                view.setTag(view.getId(), null);
            }
        } else {
            favouriteView.setSelected(false);
            favouriteView.setTextColor(ColorUtils.getColor(2131099696));
            View view = favouriteView;
            view.setTag(view.getId(), null);
        }
        updateSectionButton(player3.isSentenceMode());
        // The label follows player3.getAltFlag: 1 shows one text and any other value the other.
        // tv_sentence_to_paragraph switches the label the same way.
        if (player3.getAltFlag() == 1) {
            playModeButton.setText(2131821841);
        } else {
            playModeButton.setText(2131821840);
        }
        updatePlayButton();
    }

    /**
     * Questions with an answer number above 10 get the two-group ChoiceHolder stored in
     * questionFragment; all others get a holder registered in questionViewMap. questionFragment is
     * cleared first, so a previous two-part question's holder is never reused.
     */
    public final View createOptionView(QuestionBean currentQuestion) {
        questionFragment = null;
        if (currentQuestion.getAnswerNo() > 10) {
            questionFragment = new QuestionFragment.QuestionAdapter.ChoiceHolder(LayoutInflater.from(this).inflate(
                    DeviceUtils.getLayoutId(3), paragraphList, false), this, this);
            questionFragment.bindWithDefaults(currentQuestion, false, false);
            return questionFragment.itemView;
        }
        return createQuestionItemView(currentQuestion);
    }

    /**
     * From API level 36 the back press goes to the OnBackPressedDispatcher; on older releases
     * isBackHandled decides whether the default behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            if (!isBackHandled()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Single dispatcher, chosen by view id, for all views and holders that register this activity.
     * Many actions first require login through LoginActivity.promptLogin and then ensureVip. Taps
     * before the first showQuestions call are dropped because paragraphAdapter is still null.
     */
    @Override
    public void onClick(View v) {
        if (paragraphAdapter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_left: {
                onBackPressed();
                break;
            }
            // The report screen receives the string tag set on the button.
            case R.id.iv_error_report: {
                if (v.getTag() != null && v.getTag() instanceof String) {
                    ErrorReport.launch(this, (String) v.getTag());
                }
                break;
            }
            case R.id.iv_next: {
                player3.playNextItem();
                break;
            }
            case R.id.iv_pre: {
                player3.playPreviousItem();
                break;
            }
            // The result of setQuestionFavourite is read as success. When removing, a true result
            // gives state false; when adding, a true result gives state true. A false result keeps
            // the old state, so the icon and toast follow what the database call reported.
            case R.id.iv_question_fav: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (v.getTag() != null && v.getTag() instanceof QuestionBean) {
                    QuestionBean question = (QuestionBean) v.getTag();
                    if (question.getQuestionBeanExtra() == null) {
                        question.setQuestionBeanExtra(new QuestionBeanExtra());
                    }
                    boolean favouriteState;
                    if (question.getQuestionBeanExtra().isFavourite()) {
                        favouriteState = !DatabaseUtils.getInstance().setQuestionFavourite(question, false);
                    } else {
                        favouriteState = DatabaseUtils.getInstance().setQuestionFavourite(question, true);
                    }
                    question.getQuestionBeanExtra().setFavourite(favouriteState);
                    if (question.getQuestionBeanExtra().isFavourite()) {
                        ((ImageView) v).setImageResource(R.drawable.ic_favourite);
                    } else {
                        ((ImageView) v).setImageResource(R.drawable.ic_favourite_empty);
                    }
                    ToastManager.getInstance().show(getString(favouriteState ? 2131821819 : 2131821820));
                }
                break;
            }
            // VIP users with a stored note only toggle its display. Otherwise the note dialog
            // opens, and the question view is rebound when it closes.
            case R.id.iv_question_note: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (v.getTag() != null && v.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) v.getTag();
                    if (bean.getQuestionBeanExtra() == null) {
                        bean.setQuestionBeanExtra(new QuestionBeanExtra());
                    }
                    if (App.isVipForQuestion(bean)) {
                        if (!TextUtils.isEmpty(bean.getQuestionBeanExtra().getTextNote())) {
                            bean.setShowNote(!bean.isShowNote());
                            refreshQuestionView(bean);
                        } else {
                            QuestionFragment.showNoteDialog(this, v, bean, false, new Runnable() {
                                @Override
                                public void run() {
                                    refreshQuestionView(bean);
                                }
                            });
                        }
                    } else {
                        QuestionFragment.showNoteDialog(this, v, bean, false, new Runnable() {
                            @Override
                            public void run() {
                                refreshQuestionView(bean);
                            }
                        });
                    }
                }
                break;
            }
            // The first tap always opens the analysis, and later taps toggle it. A toast follows
            // when the question has no analysis text to show.
            case R.id.iv_show_explain: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (ensureVip() && v.getTag() != null && v.getTag() instanceof QuestionBean) {
                    QuestionBean question = (QuestionBean) v.getTag();
                    if (!question.isShowAnalysisTriggered()) {
                        question.setShowAnalysis(true);
                    } else {
                        question.setShowAnalysis(!question.isShowAnalysis());
                    }
                    postQuestionUpdate(question, true);
                    if (question.getAnalysisSpan() == null) {
                        ToastManager.getInstance().show(getString(2131821821));
                    }
                }
                break;
            }
            // The sliding panel is stored in a tag keyed by the button's id. Opening moves it to
            // minus its height whatever its current offset, so a height of 120 ends at -120.
            // Closing moves it back to 0, and the bean remembers which state applies.
            case R.id.iv_show_option: {
                if (v.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) v.getTag();
                    View note = (View) v.getTag(v.getId());
                    if (bean.isShowExtraOption()) {
                        note.animate().setDuration(200).translationYBy(-note.getTranslationY()).start();
                        bean.setShowExtraOption(false);
                    } else {
                        note.animate().setDuration(200).translationYBy(-note.getMeasuredHeight() -
                                note.getTranslationY()).start();
                        bean.setShowExtraOption(true);
                    }
                }
                break;
            }
            // Speed changes step by PlaybackController.getDefaultRatio and stop at the bounds: no
            // increase from 1.8 upward and no decrease from 0.5 downward.
            case R.id.iv_speed_add:
            case R.id.iv_speed_sub: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (ensureVip()) {
                    if (R.id.iv_speed_add == v.getId()) {
                        if (player3.getCurrentSpeed() < 1.8f) {
                            player3.speedUp(PlaybackController.getDefaultRatio());
                        }
                    } else {
                        if (player3.getCurrentSpeed() > 0.5f) {
                            player3.slowDown(PlaybackController.getDefaultRatio());
                        }
                    }
                }
                break;
            }
            // Records sign task 4 through SignTaskActivity before toggling playback.
            case R.id.iv_start: {
                SignTaskActivity.submitSign(4);
                player3.togglePlay();
                break;
            }
            // The image reference is a tag keyed by the view's id, passed on as its string value.
            // One viewer instance is created on first use and reused afterwards.
            case R.id.question_info_img: {
                if (v.getTag(v.getId()) != null) {
                    ArrayList images = new ArrayList();
                    images.add(ExamPermissionUtils.createItem(v.getTag(v.getId()).toString(), (ImageView) v, 0, true));
                    if (overlayHelper == null) {
                        overlayHelper = new ExamPermissionUtils();
                    }
                    overlayHelper.show(((ViewGroup) getWindow().getDecorView()), 0, images);
                }
                break;
            }
            // Opens the conversion screen only for text-only questions. If the question was
            // answered wrongly, the selected answer number goes into a formatted prompt; otherwise
            // the prompt is empty. Other questions get an alert.
            case R.id.tv_ai_analysis: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (v.getTag() != null && v.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) v.getTag();
                    if (checkQuestionAccess(bean)) {
                        if (bean.textOnlyQuestion(QuestionUtils.getInstance().getPassageOf(bean))) {
                            if (QuestionUtils.getInstance().isAnswered(bean) && !QuestionUtils.getInstance().isCorrect(bean)) {
                                ConvertActivity.Companion.launch(this, bean.getId(),
                                        String.format(getString(2131821816), bean.getSelectedAnswerNo()));
                            } else {
                                ConvertActivity.Companion.launch(this, bean.getId(), "");
                            }
                        } else {
                            ToastManager.getInstance().showAlert(getString(2131821817));
                        }
                    }
                }
                break;
            }
            // Rewinds 3000 ms; tv_forward moves 3000 ms forward under the same checks.
            case R.id.tv_backward: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (ensureVip()) {
                    player3.rewind(3000);
                }
                break;
            }
            // Hides the mask and keeps the text it uncovered in its own tag. The translation and
            // paragraph toggles below clear these tags before updating the masks.
            case R.id.tv_content_cn_mask_tips: {
                if (ensureVip()) {
                    v.setVisibility(View.GONE);
                    v.setTag(hintTextTop.getText().toString());
                }
                break;
            }
            case R.id.tv_content_mask_tips: {
                if (ensureVip()) {
                    v.setVisibility(View.GONE);
                    v.setTag(currentSentenceView.getText().toString());
                }
                break;
            }
            case R.id.tv_forward: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (ensureVip()) {
                    player3.forward(3000);
                }
                break;
            }
            // The tag is set by SentenceClickSpan just before it forwards the click.
            case R.id.tv_listen_item: {
                if (v.getTag() != null && v.getTag() instanceof SentenceBean) {
                    enqueueSentence((SentenceBean) v.getTag());
                }
                break;
            }
            // The translation row carries its paragraph, and tapping it seeks to the paragraph's
            // first sentence. An empty sentence list makes get(0) throw IndexOutOfBoundsException.
            case R.id.tv_listen_item_cn: {
                if (v.getTag() != null && v.getTag() instanceof ParagraphAudioBean) {
                    seekToSentenceTime((SentenceBean) ((ParagraphAudioBean) v.getTag())
                            .getSentenceAudioBeanArrayList().get(0));
                }
                break;
            }
            case R.id.tv_note_edit: {
                if (v.getTag() != null && v.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) v.getTag();
                    QuestionFragment.showNoteDialog(this, v, bean, true, new Runnable() {
                                @Override
                                public void run() {
                                    refreshQuestionView(bean);
                                }
                            }
                    );
                }
                break;
            }
            // In sentence mode this button toggles host mode; otherwise it toggles the item loop.
            case R.id.tv_passage_loop: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (player3.isSentenceMode()) {
                    player3.toggleHostMode();
                } else {
                    player3.toggleLoop();
                }
                break;
            }
            // getBoolean falls back to true here, giving a default of 1 when the flag was never
            // stored. The stored value then advances by one modulo 3, so 2 becomes 0, which clears
            // furigana on the sentence view.
            case R.id.tv_passage_tokenize: {
                int defaultMode = PreferenceStore.getInstance().getBoolean(PREF_KEY_SHOW_EXTRA_OPTION, true) ? 1 : 0;
                PreferenceStore store = PreferenceStore.getInstance();
                String key = PREF_KEY_ANALYSIS_MODE;
                // Cycles through the three dictionary display modes
                int mode = (store.getInt(key, defaultMode).intValue() + 1) % 3;
                paragraphAdapter.setDisplayMode(mode);
                if (mode == 1) {
                    dictModeButton.setSelected(true);
                    dictModeButton.setText(getText(2131821861));
                    DictStringUtils.showFuriganaSpan(currentSentenceView, true, false, true);
                } else if (mode == 2) {
                    dictModeButton.setSelected(true);
                    dictModeButton.setText(getText(2131821862));
                    DictStringUtils.showFuriganaSpan(currentSentenceView, true, true, true);
                } else {
                    dictModeButton.setSelected(false);
                    dictModeButton.setText(getText(2131821863));
                    DictStringUtils.clearFurigana(currentSentenceView);
                }
                PreferenceStore.getInstance().putInt(key, mode);
                break;
            }
            // Flips the translation rows and passes the new state to
            // PlaybackController.setSpeechFlag. In sentence mode it also re-applies the masks with
            // the current paragraph visibility.
            case R.id.tv_passage_trans: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (ensureVip()) {
                    if (paragraphAdapter != null) {
                        boolean showTranslation = paragraphAdapter.toggleTranslation();
                        shuffleSwitch.setSelected(showTranslation);
                        hideSentenceButton.setTag(null);
                        hideTextButton.setTag(null);
                        PlaybackController.setSpeechFlag(showTranslation);
                        if (player3.isSentenceMode()) {
                            player3.updateMaskViews(paragraphAdapter.isShowParagraphs(), showTranslation);
                        }
                    }
                }
                break;
            }
            // Hiding paragraphs also makes getDataCount return 0. It is also the condition under
            // which recordAnswer counts answers toward a test.
            case R.id.tv_passage_visibility: {
                boolean showParagraphs = paragraphAdapter.toggleParagraphs();
                paragraphToggleButton.setSelected(showParagraphs);
                if (player3.isSentenceMode()) {
                    hideSentenceButton.setTag(null);
                    hideTextButton.setTag(null);
                    player3.updateMaskViews(showParagraphs, paragraphAdapter.isShowTranslation());
                }
                break;
            }
            case R.id.tv_play_status:
            case R.id.tv_right: {
                ListeningSetting.launch(this);
                break;
            }
            // toggleSentenceMode returns the new mode, which then drives the loop button label.
            case R.id.tv_sentence_loop: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (ensureVip()) {
                    boolean sentenceMode = player3.toggleSentenceMode();
                    player3.refreshAllViews();
                    updateSectionButton(sentenceMode);
                }
                break;
            }
            // nextMode moves player3 to another segment level and returns its alt flag. 1 selects
            // one label and anything else the other.
            case R.id.tv_sentence_to_paragraph: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (ensureVip()) {
                    if (paragraphAdapter != null) {
                        if (paragraphAdapter.nextMode(player3.getSpeedMode()) == 1) {
                            playModeButton.setText(2131821841);
                        } else {
                            playModeButton.setText(2131821840);
                        }
                    }
                }
                break;
            }
            // The menu offers add or remove depending on the id-keyed tag set by bindPlayerViews.
            // The choice is fixed when the menu opens, and checkQuestionAccess can still cancel
            // it.
            case R.id.tv_title: {
                if (v.getTag() instanceof QuestionBean) {
                    final QuestionBean question = (QuestionBean) v.getTag();
                    boolean hasFavourite = favouriteView.getTag(favouriteView.getId()) != null;
                    String[] menuItems;
                    if (hasFavourite) {
                        menuItems = new String[]{getString(2131821811)};
                    } else {
                        menuItems = new String[]{getString(2131821813)};
                    }
                    ActionSheet.getInstance().init(this, true, menuItems).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemSelected(int position) {
                            if (!checkQuestionAccess(question)) {
                                return;
                            }
                            DatabaseUtils.getInstance().setQuestionFavourite(question, !hasFavourite);
                            ToastManager.getInstance().show(getString(!hasFavourite ? 2131821814 : 2131821815));
                            if (!hasFavourite) {
                                favouriteView.setSelected(true);
                                favouriteView.setTextColor(ColorUtils.getColor(2131099693));
                                favouriteView.setTag(favouriteView.getId(), 1);
                            } else {
                                favouriteView.setSelected(false);
                                favouriteView.setTextColor(ColorUtils.getColor(2131099696));
                                favouriteView.setTag(favouriteView.getId(), null);
                            }
                            ActionSheet.getInstance().dismiss();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).setWidthMode(514).showAsDropDown(v, Gravity.BOTTOM, Gravity.END);
                }
                break;
            }
            case R.id.v_play_list: {
                togglePanelView();
                break;
            }
            // Jumps the player to the chosen item. Any pending collapse is replaced with a plain 3
            // s toggle that does not wait for scrolling to stop.
            case R.id.v_show_listen_list_item: {
                if (v.getTag() != null && v.getTag() instanceof WalkmanBean) {
                    WalkmanBean bean = (WalkmanBean) v.getTag();
                    player3.jumpToItem(bean);
                    if (hidePanelRunnable != null) {
                        panelView.removeCallbacks(hidePanelRunnable);
                    }
                    panelView.postDelayed(hidePanelRunnable = new Runnable() {
                        @Override
                        public void run() {
                            togglePanelView();
                        }
                    }, 3000);
                }
                break;
            }
            // While the side menu is partly off-screen, a tap only brings it in and schedules its
            // return after 3 s. Once it is shown, a tap cancels that return and steps the A-B
            // repeat. With no last position it takes a snapshot; with one, it marks the bounds and
            // turns seek on; when seek is on, it turns it off. In sentence mode a toast refuses
            // the tap.
            case R.id.view_ab_repeat: {
                if (sideMenuView.getTranslationX() > 0) {
                    sideMenuView.animate().setDuration(200).alpha(1.0f).translationX(0).start();
                    sideMenuView.postDelayed(hideSideMenuRunnable = new Runnable() {
                        @Override
                        public void run() {
                            sideMenuView.animate().setDuration(200).alpha(0.6f).translationX(sideMenuView.getMeasuredWidth()
                                    - ScreenMetrics.getInstance().dpToPx(32.0f)).start();
                        }
                    }, 3000);
                    return;
                }
                sideMenuView.removeCallbacks(hideSideMenuRunnable);
                if (ensureVip()) {
                    if (player3.isSentenceMode()) {
                        ToastManager.getInstance().show(getString(2131821818));
                        return;
                    }
                    if (player3.isSeekActive()) {
                        player3.setSeekActive(false);
                    } else if (player3.getLastPosition() > 0) {
                        player3.markSeekBounds();
                        player3.setSeekActive(true);
                    } else {
                        player3.snapshotPosition();
                    }
                    updatePlayButton();
                }
                break;
            }
            case R.id.view_qa_info: {
                showPromotionDialog();
                break;
            }
            default:
                break;
        }
    }

    /**
     * activityCount rises only on a fresh start with no saved bundle, and onDestroy lowers it only
     * when not changing configuration, so a rotation leaves the count unchanged.
     * PlayerService.stop() is called first, and QuestionUtils is reset after the intent data is
     * loaded.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PlayerService.stop();
        if (bundle == null) {
            BaseQuestionActivity.activityCount.incrementAndGet();
        }
        setContentView(R.layout.activity_listening);
        initViews();
        loadIntentData();
        QuestionUtils.getInstance().resetQuestions(true);
        BaseActivity.showFloatingButtonIfEnabled(this, EXTRA_FROM_SETTING_KEY, this);
    }

    /**
     * Unhooks the views and contexts held by the transcript spans before the activity goes away.
     */
    @Override
    public void onDestroy() {
        AppFileUtils.clearArrayField();
        if (paragraphAdapter != null) {
            paragraphAdapter.release();
        }
        if (!isChangingConfigurations()) {
            BaseQuestionActivity.activityCount.decrementAndGet();
        }
        super.onDestroy();
    }

    /**
     * Resumes playback after text selection only when the base class reports selection blocked and
     * this activity had paused it. In that case the flag is cleared either way.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (isSelectionBlocked()) {
            if (pendingResume) {
                player3.togglePlay();
            }
            pendingResume = false;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        v.getId();
        return true;
    }

    /**
     * A new launch reuses this instance, so the intent is replaced before loadIntentData reads it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadIntentData();
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen stays on only while the activity is resumed, since onPause clears the flag.
        // The speed controls are refreshed each time the activity resumes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        updateSpeedDisplay();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Picks an image holder when the question has a local file name, and a plain choice holder
     * otherwise. The holder is registered under the question id, replacing any earlier holder for
     * that id, then bound without animation, and its view is returned for use as a header.
     */
    public final View createQuestionItemView(QuestionBean question) {
        if (!TextUtils.isEmpty(question.getLocalFileName())) {
            questionViewMap.put(question.getId(), new QuestionFragment.QuestionAdapter.ImageHolder(LayoutInflater.from(this).
                    inflate(DeviceUtils.getLayoutId(2), paragraphList, false),
                    this, this, this));
        } else {
            questionViewMap.put(question.getId(), new QuestionFragment.QuestionAdapter.ChoiceBaseHolder(LayoutInflater.from(this).
                    inflate(DeviceUtils.getLayoutId(0), paragraphList, false),
                    this, this, this));
        }
        ((QuestionFragment.QuestionAdapter.ChoiceBaseHolder) questionViewMap.get(question.getId())).bindSimple(question, false, false);
        return ((QuestionFragment.QuestionAdapter.ChoiceBaseHolder) questionViewMap.get(question.getId())).itemView;
    }

    /**
     * Two start paths. With a normal intent, the playlist extra and start index go to player3 and
     * playback starts fresh. When launched from settings, or with one specific intent action, the
     * list already in player3 is reused, and a running session is only reattached. The playlist
     * adapter is built before player3 starts because showQuestions refreshes it.
     */
    public final void loadIntentData() {
        player3.bindActivity(this);
        if (!StringDecoder.decode("", "").equals(getIntent().getAction())
                && !getIntent().getBooleanExtra(EXTRA_FROM_SETTING, false)) {
            ArrayList walkmanList = getIntent().getParcelableArrayListExtra(EXTRA_WALKMAN_LIST);
            int startIndex = getIntent().getIntExtra(EXTRA_START_INDEX, 0);
            player3.setWalkmanList(walkmanList, startIndex);
            setupWalkmanAdapter();
            player3.attachAndStart(this, false);
        } else {
            setupWalkmanAdapter();
            if (player3.isPlaying()) {
                player3.reattach(this);
            } else {
                player3.attachAndStart(this, true);
            }
        }
    }

    /**
     * Plays one sentence's time range after the login and VIP checks. The range must lie inside
     * player3's effective bounds. With bounds of 10000–20000 ms, a sentence at 12000–15000 plays
     * and one at 18000–22000 is refused, with a toast only in bounded mode. Playback starts if it
     * was paused.
     */
    public final void seekToSentenceTime(SentenceBean bean) {
        if (bean != null) {
            if (!PreferenceStore.getInstance().isLoggedIn()) {
                LoginActivity.promptLogin(this);
                return;
            }
            if (ensureVip()) {
                if (player3.getEffectiveMin() <= bean.getStartTime() && bean.getEndTime() <= player3.getEffectiveMax()) {
                    player3.seekToSegment(bean.getStartTime(), bean.getEndTime());
                    if (!player3.isPlaying()) {
                        player3.togglePlay();
                    }
                } else if (player3.isBoundedMode()) {
                    ToastManager.getInstance().show(getString(2131821834));
                }
            }
        }
    }

    /**
     * On the main thread the loaded item is shown at once. Calls from other threads go through
     * runOnWorker and check again that the activity is still running when they run.
     */
    @Override
    public void onQuestionLoaded(final ArrayList list, final QuestionBean currentQuestion, final SparseArray spans) {
        if (isActivityRunning()) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                runOnWorker(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityRunning()) {
                            showQuestions(list, currentQuestion, spans);
                        }
                    }
                });
            } else {
                showQuestions(list, currentQuestion, spans);
            }
        }
    }

    /**
     * Toggles a sentence's favourite flag, with the toast chosen from the state before the flip.
     * It then saves the sentence on the single scheduler and redraws the transcript so its colour
     * changes.
     */
    public final void toggleSentenceFavourite(SentenceBean bean) {
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin(this);
            return;
        }
        if (ensureVip()) {
            if (bean.isFavAdded()) {
                ToastManager.getInstance().show(getString(2131821832));
            } else {
                ToastManager.getInstance().show(getString(2131821833));
            }
            bean.setFavAdded(!bean.isFavAdded());
            Flowable.just(bean).map(new Function<SentenceBean, Object>() {
                @Override
                public Object apply(SentenceBean sentenceBean) throws Exception {
                    DatabaseUtils.getInstance().updateSentence(sentenceBean);
                    return 0;
                }
            }).subscribeOn(Schedulers.single()).observeOn(Schedulers.single()).subscribe();
            paragraphAdapter.refresh();
        }
    }

    /**
     * Entry point for each loaded item. The first call creates ParagraphAdapter with the saved
     * display mode and adds the option header. Later calls replace header 0, or drop all headers
     * when the item has no options, and then swap in the new paragraphs and spans. Linked
     * questions, scroll position, playlist marker and player bindings are then refreshed in that
     * order.
     */
    public final void showQuestions(final ArrayList list, final QuestionBean currentQuestion, final SparseArray spans) {
        TipOverlay.getInstance().dismiss();
        if (paragraphAdapter == null) {
            int showExtraOptions = PreferenceStore.getInstance().getBoolean(PREF_KEY_SHOW_EXTRA_OPTION, false) ? 1 : 0;
            int displayMode = PreferenceStore.getInstance().getInt(PREF_KEY_ANALYSIS_MODE, showExtraOptions);
            paragraphAdapter = new ParagraphAdapter(list, this,
                    currentQuestion, displayMode, spans);
            paragraphAdapter.setHighlightColor(getResources().getColor(com.bytedance.gromore.R.color.colorAccent));
            paragraphAdapter.setFavouriteColor(getResources().getColor(2131099714));
            paragraphList.setAdapter(paragraphAdapter);
            if (currentQuestion.getOptionCount() > 0) {
                paragraphAdapter.addHeader(createOptionView(currentQuestion));
            }
            // The translation toggle starts from the adapter's state, which is initialised from
            // PlaybackController.isSpeedEnabled.
            shuffleSwitch.setSelected(paragraphAdapter.isShowTranslation());
        } else {
            if (currentQuestion.getOptionCount() > 0) {
                paragraphAdapter.replaceHeader(createOptionView(currentQuestion), 0);
            } else {
                paragraphAdapter.clearHeaders();
            }
            paragraphAdapter.update(list, currentQuestion, spans);
        }
        syncParagraphs(currentQuestion);
        paragraphList.scrollToPosition(0);
        walkmanAdapter.notifyDataSetChanged();
        bindPlayerViews(currentQuestion);
    }

    /**
     * Counts an answer toward the test only while paragraphs are hidden. A start time of 0 means
     * no test is running, so the question list is reset and the server time becomes the start. The
     * question is then saved with its update time on the io scheduler without waiting.
     */
    public final void recordAnswer(QuestionBean bean) {
        if (!paragraphAdapter.isShowParagraphs()) {
            if (QuestionUtils.getInstance().getStartTime() == 0L) {
                QuestionUtils.getInstance().resetQuestions(true);
                QuestionUtils.getInstance().setStartTime(TimeHelper.getInstance().getServerTimeMillis());
            }
            QuestionUtils.getInstance().addQuestion(bean);
            bean.setClientUpdateTime(TimeHelper.getInstance().getServerTimeMillis());
            Flowable.just(bean).map(new Function<QuestionBean, Object>() {
                @Override
                public Object apply(QuestionBean bean) throws Exception {
                    DatabaseUtils.getInstance().saveQuestion(bean);
                    QuestionFragment.saveAnalysisRecords(new ArrayList<QuestionBean>(Arrays.asList(bean)));
                    return 0;
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Sets the loop label and colour only outside sentence mode, highlighted while player3 repeats
     * a segment. In sentence mode the button keeps whatever player3 bound to it.
     */
    public final void updateSectionButton(boolean sentenceMode) {
        if (!sentenceMode) {
            shuffleButton.setText(2131821859);
            if (player3.isRepeatingSegment()) {
                shuffleButton.setTextColor(getResources().getColor(2131099693));
            } else {
                shuffleButton.setTextColor(getResources().getColor(2131099722));
            }
        }
    }

    /**
     * Moves the overlay back to translation 0, reversing hideSlideOverlay.
     */
    public final void slideOverlayOut() {
        slideOverlay.post(new Runnable() {
            @Override
            public void run() {
                slideOverlay.animate().setDuration(200).translationXBy(-slideOverlay.getTranslationX()).start();
            }
        });
    }

    /**
     * Playlist adapter. Each row shows a label built from the item's type, year, section and
     * question numbers. Taps reach the activity's onClick through the row's WalkmanBean tag.
     */
    public static class WalkmanAdapter extends RecyclerView.Adapter {
        public ArrayList walkmanList;
        public View.OnClickListener clickListener;

        /**
         * Copies the given items into its own list.
         */
        public WalkmanAdapter(ArrayList walkmanList, View.OnClickListener listener) {
            (this.walkmanList = new ArrayList<>()).addAll(walkmanList);
            this.clickListener = listener;
        }

        public void bindWalkmanItem(WalkmanViewHolder holder, int position) {
            holder.bindWalkman((WalkmanBean) walkmanList.get(position));
        }

        @Override
        public WalkmanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WalkmanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_listening_show_list_item,
                    parent, false), clickListener);
        }

        @Override
        public int getItemCount() {
            return walkmanList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindWalkmanItem(((WalkmanViewHolder) holder), position);
        }

        public static class WalkmanViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView iconView;

            public WalkmanViewHolder(View view, View.OnClickListener clickListener) {
                super(view);
                titleView = view.findViewById(R.id.tv_show_listen_list_item);
                iconView = view.findViewById(R.id.iv_status);
                view.setOnClickListener(clickListener);
            }

            /**
             * The row tag is what onClick reads under v_show_listen_list_item. The row matching
             * player3's current item is disabled with its status icon shown; the other rows are
             * enabled with the icon hidden.
             */
            public void bindWalkman(WalkmanBean bean) {
                itemView.setTag(bean);
                titleView.setText(AppFileUtils.formatFullLabel(bean.getnType(), bean.getDisplayYear(),
                        bean.getBigQuestionNo(), bean.getQuestionNo()));
                // The item that is currently playing is shown disabled with a marker
                titleView.setEnabled(!bean.equals(PlaybackController.getWalkmanInstance().getCurrentItem()));
                if (!titleView.isEnabled()) {
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Transcript adapter built on HeaderFooterAdapter: headers hold question option views, and
     * each data row holds one paragraph. currentTime is matched exactly against sentence or
     * paragraph start times to choose what to highlight. displayMode 0, 1 or 2 selects how the
     * precomputed dictionary spans in spans are applied.
     */
    public static class ParagraphAdapter extends HeaderFooterAdapter implements View.OnLongClickListener {
        /**
         * Start time in ms of the playing segment, set by updateCurrentTime, bindParagraphPreview
         * and nextMode.
         */
        public int currentTime;
        /**
         * Index of the paragraph that last matched currentTime; it keeps its value when nothing
         * matches.
         */
        public int currentIndex;
        public ArrayList paragraphs = new ArrayList();
        public int highlightColor = ColorUtils.getColor(2131099747);
        public int normalColor = ColorUtils.getColor(2131099736);
        public int favouriteColor = ColorUtils.getColor(2131099690);
        /**
         * Paragraph visibility, restored from a preference (true when unset) and saved again by
         * toggleParagraphs.
         */
        public boolean showParagraphs = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
        public boolean showTranslation = PlaybackController.isSpeedEnabled();
        public int displayMode = 0;
        public PlaybackController player = PlaybackController.getWalkmanInstance();
        public QuestionBean question;
        /**
         * Dictionary spans per paragraph, keyed by paragraph position.
         */
        public SparseArray spans;
        public View.OnClickListener clickListener;

        public ParagraphAdapter(ArrayList list, View.OnClickListener clickListener,
                                QuestionBean question, int displayMode, SparseArray spans) {
            this.question = question;
            this.spans = spans;
            if (list != null) {
                paragraphs.addAll(list);
            }
            this.clickListener = clickListener;
            this.displayMode = displayMode;
        }

        /**
         * Hidden paragraphs produce no data rows, while the headers still show.
         */
        @Override
        public int getDataCount() {
            return showParagraphs ? paragraphs.size() : 0;
        }

        @Override
        public int getDataItemViewType(int position) {
            return 0;
        }

        /**
         * Rebuilds a paragraph row from scratch. It joins the paragraph's sentences, collects
         * colour and click spans, and adds dictionary spans from spans according to displayMode.
         * It then sets the text and the translation row. The text view's tag is cleared first, so
         * a leftover long-press marker cannot swallow the next tap.
         */
        @Override
        public void bindDataItem(RecyclerView.ViewHolder viewHolder, int position) {
            ParagraphViewHolder holder = (ParagraphViewHolder) viewHolder;
            TextView currentSentence = holder.textView;
            currentSentence.setTag(null);
            ParagraphAudioBean paragraph = (ParagraphAudioBean) paragraphs.get(position);
            SpannableStringBuilder summaryBuilder = new SpannableStringBuilder();
            ArrayList<SentenceBean> sentenceBeans = paragraph.getSentenceAudioBeanArrayList();
            StringBuilder translationBuilder = new StringBuilder();
            ArrayList<SpanItem> spanItems = new ArrayList<>();
            for (int i = 0; i < sentenceBeans.size(); i++) {
                SentenceBean sentenceBean = sentenceBeans.get(i);
                String charSequence = sentenceBean.getText();
                summaryBuilder.append(charSequence);
                if (!TextUtils.isEmpty(sentenceBean.getTextCn())) {
                    translationBuilder.append(sentenceBean.getTextCn());
                }
                // With alt flag 0, each sentence gets its own range, from where it starts in the
                // builder to the current end; for the sentences "AB" and then "CDE" the ranges are
                // 0–2 and 2–5. The playing sentence uses highlightColor, a favourite sentence
                // favouriteColor, and others normalColor.
                if (player.getAltFlag() == 0) {
                    if (currentTime == sentenceBean.getStartTime()) {
                        // Sentence currently playing
                        currentIndex = position;
                        int unhighlightedPosition = summaryBuilder.length() - charSequence.length();
                        int finalPosition = summaryBuilder.length();
                        int fgColor = highlightColor;
                        spanItems.add(new SpanItem(new ForegroundColorSpan(fgColor),
                                unhighlightedPosition, finalPosition,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                        fgColor = highlightColor;
                        View.OnClickListener clickListener = this.clickListener;
                        SentenceClickSpan sentenceClickSpan = new SentenceClickSpan(unhighlightedPosition, finalPosition,
                                sentenceBean, fgColor, clickListener);
                        spanItems.add(new SpanItem(sentenceClickSpan,
                                unhighlightedPosition, finalPosition,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                    } else {
                        int fgColor = sentenceBean.isFavAdded() ? favouriteColor : normalColor;
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(fgColor);
                        int unhighlightedPosition = summaryBuilder.length() - charSequence.length();
                        int finalPosition = summaryBuilder.length();

                        spanItems.add(new SpanItem(foregroundColorSpan,
                                unhighlightedPosition, finalPosition,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                        fgColor = sentenceBean.isFavAdded() ? favouriteColor : normalColor;
                        View.OnClickListener clickListener = this.clickListener;
                        SentenceClickSpan sentenceClickSpan = new SentenceClickSpan(unhighlightedPosition, finalPosition,
                                sentenceBean, fgColor, clickListener);
                        finalPosition = summaryBuilder.length();
                        unhighlightedPosition = summaryBuilder.length() - charSequence.length();
                        spanItems.add(new SpanItem(sentenceClickSpan, unhighlightedPosition, finalPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                    }
                }
            }
            // With alt flag 1, the whole paragraph is one range from 0 to the text length,
            // highlighted when currentTime equals the paragraph's start. Its click span carries
            // the ParagraphAudioBean, which enqueueSentence seeks to at once.
            if (player.getAltFlag() == 1) {
                if (currentTime == paragraph.getStartTime()) {
                    // Paragraph currently playing
                    currentIndex = position;
                    int fgColor = highlightColor;
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(fgColor);
                    int finalPosition = summaryBuilder.length();

                    spanItems.add(new SpanItem(foregroundColorSpan,
                            0, finalPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                    finalPosition = summaryBuilder.length();
                    fgColor = highlightColor;
                    View.OnClickListener clickListener = this.clickListener;
                    SentenceClickSpan sentenceClickSpan = new SentenceClickSpan(0, finalPosition,
                            paragraph, fgColor, clickListener);
                    finalPosition = summaryBuilder.length();
                    spanItems.add(new SpanItem(sentenceClickSpan,
                            0, finalPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                } else {
                    int fgColor = normalColor;
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(fgColor);
                    int finalPosition = summaryBuilder.length();

                    spanItems.add(new SpanItem(foregroundColorSpan,
                            0, finalPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                    finalPosition = summaryBuilder.length();
                    fgColor = normalColor;
                    View.OnClickListener clickListener = this.clickListener;
                    SentenceClickSpan sentenceClickSpan = new SentenceClickSpan(0, finalPosition,
                            paragraph, fgColor, clickListener);

                    finalPosition = summaryBuilder.length();
                    spanItems.add(new SpanItem(sentenceClickSpan,
                            0, finalPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                }

            }

            // Mode 1 leaves out the word click spans, so words are not tappable. Mode 2 gives the
            // word spans this view's context. TokenHighlightSpans are always bound to this view,
            // and release later undoes the binding.
            if (displayMode != 0) {
                List<SpanItem> blocks = (List<SpanItem>) spans.get(position);
                for (SpanItem spanItem : blocks) {
                    if (spanItem.getSpan() instanceof TokenHighlightSpan) {
                        ((TokenHighlightSpan) spanItem.getSpan()).bindView(currentSentence);
                    }
                    if (spanItem.getSpan() instanceof DictStringUtils.WordClickSpan || spanItem.getSpan() instanceof
                            DictStringUtils.EmptyClickSpan) {
                        if (displayMode == 1) {
                            continue;
                        }
                        if (displayMode == 2 && spanItem.getSpan() instanceof
                                DictStringUtils.WordClickSpan) {
                            ((DictStringUtils.WordClickSpan) spanItem.getSpan()).setContext(currentSentence.getContext());
                        }
                    }
                    // During playback, spans are applied as stored. When playback is stopped,
                    // which can only be reached here in mode 2, each EmptyClickSpan is swapped for
                    // a new WordClickSpan with the same range, word, reading, base word and
                    // colour.
                    if (PlaybackController.getWalkmanInstance().isPlaying()) {
                        summaryBuilder.setSpan(spanItem.getSpan(), spanItem.getStart(), spanItem.getEnd(), spanItem.getFlags());
                        continue;
                    }
                    // Placeholder spans become clickable word spans while playback is stopped
                    if (spanItem.getSpan() instanceof DictStringUtils.EmptyClickSpan) {
                        DictStringUtils.EmptyClickSpan clickSpan = (DictStringUtils.EmptyClickSpan) spanItem.getSpan();
                        int start = spanItem.getStart();
                        int end = spanItem.getEnd();
                        Context context = currentSentence.getContext();
                        String word = clickSpan.getWord();
                        String reading = clickSpan.getReading();
                        String meaning = clickSpan.getBaseWord();
                        int color = clickSpan.getColor();
                        summaryBuilder.setSpan(new DictStringUtils.WordClickSpan(start, end, context, word, reading, meaning, color),
                                spanItem.getStart(), spanItem.getEnd(), spanItem.getFlags());
                        continue;
                    }
                    summaryBuilder.setSpan(spanItem.getSpan(), spanItem.getStart(), spanItem.getEnd(), spanItem.getFlags());
                }
                DictStringUtils.applyFurigana(currentSentence);
            } else {
                DictStringUtils.restoreTextState(currentSentence);
            }
            // The sentence colour and click spans are applied after the dictionary spans.
            for (SpanItem spanItem : spanItems) {
                if (displayMode == 1 && spanItem.getSpan() instanceof
                        DictStringUtils.WordClickSpan) {
                    continue;
                }
                summaryBuilder.setSpan(spanItem.getSpan(), spanItem.getStart(), spanItem.getEnd(), spanItem.getFlags());
            }
            currentSentence.setText(summaryBuilder, TextView.BufferType.SPANNABLE);
            ExampleViewBuilder.setTextTag(currentSentence, question.getId());
            SelectionViewUtils.setContent(currentSentence,
                    SelectionViewUtils.formatText(question.getId(), 3), position);
            // With translations on and a non-zero normalColor, the whole translation shows, and
            // the row carries its paragraph for tap-to-seek. Otherwise it shows only while
            // currentTime lies within the paragraph's start and end. In that case it has no
            // paragraph tag, so onClick ignores a tap on it.
            if (showTranslation) {
                if (normalColor != 0) {
                    holder.translationView.setVisibility(View.VISIBLE);
                    holder.translationView.setText(translationBuilder.toString());
                    holder.translationView.setTag(paragraph);
                } else {
                    if (currentTime >= paragraph.getStartTime() && currentTime <= paragraph.getEndTime()) {
                        holder.translationView.setVisibility(View.VISIBLE);
                        holder.translationView.setText(translationBuilder.toString());
                    } else {
                        holder.translationView.setVisibility(View.GONE);
                    }
                    holder.translationView.setTag(null);
                }
            } else {
                holder.translationView.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ParagraphViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.layout_listen_item, parent, false), this, clickListener);

        }

        /**
         * Detaches the views and contexts that bindDataItem attached to TokenHighlightSpan and
         * WordClickSpan objects; called from onDestroy. spans.get(i) looks up by key, for keys 0
         * through size minus 1.
         */
        public void release() {
            for (int i = 0; i < spans.size(); i++) {
                List<SpanItem> blocks = (List<SpanItem>) spans.get(i);
                for (SpanItem spanItem : blocks) {
                    if (spanItem.getSpan() instanceof TokenHighlightSpan) {
                        ((TokenHighlightSpan) spanItem.getSpan()).bindView(null);
                        continue;
                    }
                    if (spanItem.getSpan() instanceof DictStringUtils.WordClickSpan) {
                        ((DictStringUtils.WordClickSpan) spanItem.getSpan()).setContext(null);
                    }
                }
            }
        }

        /**
         * Fills the single-sentence panel for currentTime. It scans the paragraphs in order and
         * writes, for each, the full paragraph text (alt flag 1) or only the matching sentence
         * (alt flag 0), plus its translation. It stops at the first match. If nothing matches, the
         * views keep what was written for the last paragraph. countsText shows the favourite state
         * of the matched sentence.
         */
        public void bindParagraphPreview(int currentTime, TextView currentSentence, TextView hintText, TextView countsText) {
            this.currentTime = currentTime;
            boolean finished = false;
            for (int i = 0; i < paragraphs.size(); i++) {
                ParagraphAudioBean paragraph = (ParagraphAudioBean) paragraphs.get(i);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableStringBuilder sentenceBuilder = new SpannableStringBuilder();
                ArrayList<SentenceBean> sentenceBeans = paragraph.getSentenceAudioBeanArrayList();
                StringBuilder translationBuilder = new StringBuilder();
                StringBuilder englishSentenceBuilder = new StringBuilder();
                for (int j = 0; j < sentenceBeans.size(); j++) {
                    SentenceBean sentenceBean = sentenceBeans.get(j);
                    String charSequence = sentenceBean.getText();
                    builder.append(charSequence);
                    if (!TextUtils.isEmpty(sentenceBean.getTextCn())) {
                        translationBuilder.append(sentenceBean.getTextCn());
                    }
                    if (sentenceBean.isFavAdded()) {
                        builder.setSpan(new ForegroundColorSpan(favouriteColor),
                                builder.length() - charSequence.length(),
                                builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (currentTime == sentenceBean.getStartTime()) {
                        sentenceBuilder.append(charSequence);
                        if (!TextUtils.isEmpty(sentenceBean.getTextCn())) {
                            englishSentenceBuilder.append(sentenceBean.getTextCn());
                        }
                        if (sentenceBean.isFavAdded()) {
                            sentenceBuilder.setSpan(new ForegroundColorSpan(favouriteColor),
                                    sentenceBuilder.length() - charSequence.length(),
                                    sentenceBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            countsText.setText(2131821837);
                            countsText.setTextColor(countsText.getContext().getResources()
                                    .getColor(2131099693));
                        } else {
                            countsText.setTextColor(countsText.getContext().getResources()
                                    .getColor(2131099722));
                            countsText.setText(2131821836);
                        }
                        if (player.getAltFlag() == 0) {
                            currentIndex = i;
                            finished = true;
                            break;
                        }
                    }
                }
                if (player.getAltFlag() == 1 && currentTime == paragraph.getStartTime()) {
                    currentIndex = i;
                    finished = true;
                }
                if (player.getAltFlag() == 1) {
                    currentSentence.setText(builder, TextView.BufferType.SPANNABLE);
                } else {
                    currentSentence.setText(sentenceBuilder, TextView.BufferType.SPANNABLE);
                }
                ExampleViewBuilder.setTextTag(currentSentence, question.getId());
                int mode = displayMode;
                if (mode == 0) {
                    DictStringUtils.clearFurigana(currentSentence);
                } else {
                    DictStringUtils.showFuriganaSpan(currentSentence, true, mode == 2, false);
                }
                hintText.setVisibility(View.VISIBLE);
                if (player.getAltFlag() == 1) {
                    hintText.setText(translationBuilder.toString());
                } else {
                    // The matched sentence's translation is preferred. When that sentence has
                    // none, or no sentence matched, the paragraph translation shows.
                    if (englishSentenceBuilder.length() == 0) {
                        hintText.setText(translationBuilder.toString());
                    } else {
                        hintText.setText(englishSentenceBuilder.toString());

                    }
                }
                hintText.setTag(paragraph);
                if (finished) {
                    return;
                }
            }
        }

        /**
         * Scans only the visible paragraphs, so with paragraphs hidden the previous index is
         * returned. When several paragraphs match, the last one wins.
         */
        public int findCurrentParagraph() {
            for (int i = 0; i < getDataCount(); i++) {
                ParagraphAudioBean paragraph = (ParagraphAudioBean) paragraphs.get(i);
                ArrayList<SentenceBean> sentenceBeans = paragraph.getSentenceAudioBeanArrayList();
                if (player.getAltFlag() == 1) {
                    if (currentTime == paragraph.getStartTime()) {
                        currentIndex = i;
                    }
                } else {
                    for (int j = 0; j < sentenceBeans.size(); j++) {
                        if (player.getAltFlag() == 0 && currentTime == sentenceBeans.get(j).getStartTime()) {
                            currentIndex = i;
                        }
                    }
                }
            }
            return currentIndex;
        }

        public boolean isShowTranslation() {
            return showTranslation;
        }

        public boolean isShowParagraphs() {
            return showParagraphs;
        }

        /**
         * The identity check matters: if the argument is the paragraphs list itself, clearing it
         * would empty both before addAll. A null list still updates question and spans but
         * triggers no redraw.
         */
        public void update(ArrayList list, QuestionBean question, SparseArray spans) {
            this.question = question;
            this.spans = spans;
            if (list != null) {
                if (paragraphs != list) {
                    paragraphs.clear();
                    paragraphs.addAll(list);
                }
                notifyDataSetChanged();
            }
        }

        public void setFavouriteColor(int color) {
            favouriteColor = color;
        }

        public void setHighlightColor(int color) {
            highlightColor = color;
            notifyDataSetChanged();
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
            notifyDataSetChanged();
        }

        /**
         * toggleSegmentLevel returns the new current time, so the highlights are recomputed for
         * the new segment level. The returned alt flag tells the caller which label to show.
         */
        public int nextMode(int mode) {
            currentTime = player.toggleSegmentLevel(mode);
            notifyDataSetChanged();
            return player.getAltFlag();
        }

        public boolean toggleTranslation() {
            showTranslation = !showTranslation;
            notifyDataSetChanged();
            return showTranslation;
        }

        /**
         * Persists the choice so that the next ParagraphAdapter starts with it.
         */
        public boolean toggleParagraphs() {
            showParagraphs = !showParagraphs;
            notifyDataSetChanged();
            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), showParagraphs);
            return showParagraphs;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * Flips the favourite flag of the first sentence whose start equals currentTime, saves it
         * on the single scheduler and returns the new flag. Returns false when no sentence
         * matches.
         */
        public boolean toggleDisplayMode() {
            for (int i = 0; i < paragraphs.size(); i++) {
                ArrayList<SentenceBean> sentenceBeans = ((ParagraphAudioBean) paragraphs.get(i))
                        .getSentenceAudioBeanArrayList();
                for (int j = 0; j < sentenceBeans.size(); j++) {
                    SentenceBean bean = sentenceBeans.get(j);
                    if (currentTime == bean.getStartTime()) {
                        bean.setFavAdded(!bean.isFavAdded());
                        Flowable.just(bean).map(new Function<SentenceBean, Object>() {
                            @Override
                            public Object apply(SentenceBean sentenceBean) throws Exception {
                                DatabaseUtils.getInstance().updateSentence(sentenceBean);
                                return 0;
                            }
                        }).subscribeOn(Schedulers.single()).observeOn(Schedulers.single()).subscribe();
                        return bean.isFavAdded();
                    }
                }
            }
            return false;
        }

        /**
         * Returns true only when the time changed, and redraws only while paragraphs are visible.
         */
        public boolean updateCurrentTime(int milliSecond) {
            if (milliSecond != currentTime) {
                currentTime = milliSecond;
                if (showParagraphs) {
                    notifyDataSetChanged();
                }
                return true;
            }
            return false;
        }

        /**
         * Leaves -1 in the tag, so SentenceClickSpan.onClick swallows the click that follows a
         * long press instead of seeking.
         */
        @Override
        public boolean onLongClick(View v) {
            v.setTag(-1);
            return true;
        }

        /**
         * LinkMovementMethod lets the spans on the transcript text receive taps. The translation
         * row sends its taps straight to the activity's onClick.
         */
        public static class ParagraphViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public TextView translationView;

            public ParagraphViewHolder(View view, View.OnLongClickListener longClickListener, View.OnClickListener onClickListener) {
                super(view);
                textView = view.findViewById(R.id.tv_listen_item);
                textView.setOnLongClickListener(longClickListener);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                translationView = view.findViewById(R.id.tv_listen_item_cn);
                translationView.setOnClickListener(onClickListener);
            }
        }

        /**
         * Click span covering one sentence or one paragraph. It tags the text view with its bean
         * and forwards the click to the shared listener, which handles it in onClick under
         * tv_listen_item.
         */
        public static class SentenceClickSpan extends RangeClickSpan {
            public SentenceBean queryWordBean;
            public int color;
            public View.OnClickListener clickListener;

            public SentenceClickSpan(int start, int end, SentenceBean queryWordBean, int color,
                                     View.OnClickListener onClickListener) {
                super(start, end);
                this.queryWordBean = queryWordBean;
                this.color = color;
                clickListener = onClickListener;
            }

            @Override
            public void onClick(View widget) {
                // A tag left by a long click suppresses this click
                if (widget.getTag() == null || (widget.getTag() instanceof SentenceBean)) {
                    // A null tag, or a bean left by an earlier span click, lets this click
                    // through. Any other tag, such as -1 from a long press, is consumed and reset
                    // to null so the next tap works.
                    widget.setTag(queryWordBean);
                    clickListener.onClick(widget);
                } else {
                    widget.setTag(null);
                }
            }

            /**
             * Paints the span in its own colour and turns off the underline.
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }
    }

    /**
     * Holds a span together with its range and flags, so spans can be kept and applied to fresh
     * builders later, as bindDataItem does on each rebind.
     */
    public static class SpanItem {
        public CharacterStyle span;
        public int start;
        public int end;
        public int flags;

        public SpanItem(CharacterStyle span, int start, int end, int flags) {
            this.span = span;
            this.start = start;
            this.end = end;
            this.flags = flags;
        }

        public int getEnd() {
            return end;
        }

        public int getFlags() {
            return flags;
        }

        public CharacterStyle getSpan() {
            return span;
        }

        public int getStart() {
            return start;
        }
    }
}
