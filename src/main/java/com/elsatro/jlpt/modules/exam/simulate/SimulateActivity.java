/*
 * Runs a simulated exam screen on top of the shared question activity. It builds a header title
 * from intent extras, shows a running or count-down timer, and turns the user's recorded answers
 * into a JSON map that it posts to the exam service. Depending on the reply, it then opens a
 * result or list screen. A bottom action sheet offers submit, a question list, PDF export and
 * settings. A second sheet switches the review section once the exam is finished. Most actions
 * first check that questionFragment, inherited from the base class, exists and is visible. The top
 * bar, bottom bar and timer are only bound when onCreate takes its layout branch.
 */
package com.elsatro.jlpt.modules.exam.simulate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionStateBean;
import com.elsatro.jlpt.modules.pdf.MyWebPCCodeListActivity;
import com.elsatro.jlpt.modules.pdf.PdfSelectList;
import com.elsatro.jlpt.modules.pdf.WebPCActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.QuestionUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.JlptLevels;
import unnamed.TimeHelper;
import unnamed.QuestionPdfBuilder;
import unnamed.ActionSheet;
import unnamed.TipOverlay;
import unnamed.TextStyler;
import unnamed.ColorUtils;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.ExamRepository;
import unnamed.JsonUtils;
import unnamed.ToastManager;
import unnamed.AppFileUtils;
import unnamed.QuestionPdfFragment;

public class SimulateActivity extends BaseQuestionActivity implements View.OnClickListener {
    /**
     * Built from decoded constants when the class loads; nothing in this class reads it.
     */
    public static final String x_key = StringDecoder.decode("", "");
    /**
     * Loaded from the application's resources when the class loads, so the App instance must exist
     * before this class is touched. updateSortLabel and showSortMenu index it by section number,
     * so it needs at least as many entries as there are sections.
     */
    public static final String[] SECTION_LABELS = App.getInstance2().getResources().getStringArray(2130903055);
    
    public TextView infoText;
    public TextView sortText;
    public TextView menuText;
    /**
     * Shows either elapsed or remaining time. Its view tag records whether the user has hidden it
     * by tapping.
     */
    public TextView timerText;
    public ImageView backButton;
    public View toolbarView;
    public View bottomBar;

    // Accessors used by the anonymous listeners below.
    public static QuestionFragment fragmentFor(SimulateActivity simulateActivity) {
        return simulateActivity.questionFragment;
    }

    public static QuestionFragment visibleFragmentFor(SimulateActivity simulateActivity) {
        return simulateActivity.questionFragment;
    }

    public static QuestionFragment filterFragmentFor(SimulateActivity simulateActivity) {
        return simulateActivity.questionFragment;
    }

    /**
     * Binds the header views and wires clicks to onClick. It must run before refreshInfoText or
     * updateSortLabel touch these fields. The submit/sort label starts as the submit text and is
     * later swapped for a section label by updateSortLabel.
     */
    private void initViews() {
        this.bottomBar = findViewById(com.elsatro.jlpt.R.id.title_bar);
        this.toolbarView = findViewById(R.id.td);
        this.infoText = findViewById(R.id.u0);
        this.timerText = findViewById(R.id.tp);

        this.timerText.setOnClickListener(this);
        this.backButton = findViewById(R.id.c6);
        this.sortText = findViewById(R.id.sb);
        this.menuText = findViewById(com.elsatro.jlpt.R.id.tv_pdf);

        this.menuText.setText(com.elsatro.jlpt.R.string.simlate_more);
        this.menuText.setOnClickListener(this);
        this.sortText.setText(com.elsatro.jlpt.R.string.simulate_submit);
        TextStyler.applyStyle(this.sortText, 8, 14, 1, 2);
        this.sortText.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    public static TextView sortTextFor(SimulateActivity simulateActivity) {
        return simulateActivity.sortText;
    }

    public static void submitAnswersFor(SimulateActivity simulateActivity, String queryStr, long examId) {
        simulateActivity.submitAnswers(queryStr, examId);
    }

    public static void openSettingsFor(SimulateActivity simulateActivity) {
        simulateActivity.openSettings();
    }

    public static void exportQuestionsFor(SimulateActivity simulateActivity) {
        simulateActivity.exportQuestionsToPdf();
    }

    public static void openQuestionListFor(SimulateActivity simulateActivity) {
        simulateActivity.openQuestionList();
    }

    public static String[] getSectionLabels() {
        return SECTION_LABELS;
    }

    /**
     * Sends the current answers to the server, but only if ensureVip allows it. The map-building
     * step runs on an IO thread, and the result is handled on an IO thread as well. The network
     * call is then subscribed again with results delivered on the main thread, so the overlay and
     * toasts are handled there. A positive examId selects submitExam; any other value, such as the
     * -1 passed from the menu, selects submitExamAnswers with queryStr attached.
     */
    public final void submitAnswers(final String queryStr, final long examId) {
        if (!ensureVip()) {
            return;
        }
        TipOverlay.getInstance().show(this);
        addDisposable(Flowable.just(1).map(new Function<Integer, String>() {

            @Override
            public String apply(Integer num) {
                List<QuestionBean> questions = QuestionUtils.getInstance().resetQuestions(false);
                int section = QuestionUtils.getInstance().getSectionIndex();
                HashMap<String, QuestionStateBean> stateMap = QuestionUtils.getInstance().collectAnswerStates();
                // Which questions are sent depends on the section index. In section 0, answered
                // questions send their choice and unanswered ones send 0. In section 1, only
                // answered questions that are not correct are sent. In section 2, only unanswered
                // questions are sent, as 0. In section 3, only answered questions are sent. Any
                // other section sends nothing.
                HashMap<String, Integer> postData = new HashMap<>();
                for (int i = 0; i < questions.size(); i++) {
                    if (stateMap.containsKey(questions.get(i).getId())) {
                        if ((0 == section || 3 == section || 1 == section) && (1 != section || !QuestionUtils.getInstance().isCorrect(questions.get(i)))) {
                            postData.put(questions.get(i).getId(), stateMap.get(questions.get(i).getId()).getSelectedAnswerNo());
                        }
                    } else if (0 == section || 2 == section) {
                        postData.put(questions.get(i).getId(), 0);
                    }
                }
                String json = JsonUtils.getInstance().toJson(postData);
                return json;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String obj) {
                // An empty JSON string means there is nothing to post, so the code only clears the
                // overlay it showed and makes no network call.
                if (TextUtils.isEmpty(obj)) {
                    TipOverlay.getInstance().removeAsync();
                } else if (examId > 0) {
                    addDisposable(ExamRepository.getInstance().submitExam(examId, 0, obj).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<Object>>() {
                        @Override
                        public void accept(BaseResponse<Object> baseResponse) {
                            TipOverlay.getInstance().removeAsync();
                            // Code 0 means success, and the payload is cast to Long to open the
                            // result page. Any other code shows the server message and falls back
                            // to the list screen.
                            if (baseResponse.getCode() == 0) {
                                WebPCActivity.start(SimulateActivity.this, (Long) baseResponse.getData());
                            } else {
                                ToastManager.getInstance().showToast(baseResponse.getMsg());
                                MyWebPCCodeListActivity.start(SimulateActivity.this);
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void handleError(Throwable th) {
                            super.handleError(th);
                            TipOverlay.getInstance().removeAsync();
                            ToastManager.getInstance().showToast(th.getMessage());
                        }
                    }));
                } else {
                    addDisposable(ExamRepository.getInstance().submitExamAnswers(obj, queryStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<Object>>() {
                        @Override
                        public void accept(BaseResponse<Object> baseResponse) {
                            TipOverlay.getInstance().removeAsync();
                            if (baseResponse.getCode() == 0) {
                                WebPCActivity.start(SimulateActivity.this, (Long) baseResponse.getData());
                            } else {
                                ToastManager.getInstance().showToast(baseResponse.getMsg());
                                MyWebPCCodeListActivity.start(SimulateActivity.this);
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void handleError(Throwable th) {
                            super.handleError(th);
                            TipOverlay.getInstance().removeAsync();
                            ToastManager.getInstance().showToast(th.getMessage());
                        }
                    }));
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void handleError(Throwable th) {
                TipOverlay.getInstance().removeAsync();
                super.handleError(th);
            }
        }));
    }

    /**
     * Produces the header and submission title from intent extras. The five boolean filters are
     * checked in a fixed order: all-questions, wrong, all-exam, bookmark, then right, and the
     * first that is set wins. After that, a string extra is compared with several decoded
     * constants in turn. Each match formats the upper-cased localized level together with a pack,
     * a name or a year. If none match, the method returns null.
     */
    public String buildTitle() {
        boolean isBookMarkFilter = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        boolean isRightFilter = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        boolean isWrongFilter = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        boolean isAllQuestion = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        boolean isAllExam = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        if (isAllQuestion) {
            return getString(com.elsatro.jlpt.R.string.simulate_1);
        }
        if (isWrongFilter) {
            return getString(com.elsatro.jlpt.R.string.simulate_2);
        }
        if (isAllExam) {
            return getString(com.elsatro.jlpt.R.string.simulate_3);
        }
        if (isBookMarkFilter) {
            return getString(com.elsatro.jlpt.R.string.simulate_4);
        }
        if (isRightFilter) {
            return getString(com.elsatro.jlpt.R.string.simulate_5);
        }
        String level = getIntent().getStringExtra(StringDecoder.decode("", ""));
        if (StringDecoder.decode("", "").equals(getIntent().getStringExtra(StringDecoder.decode("", "")))) {
            String pack = getIntent().getStringExtra(StringDecoder.decode("", ""));
            return String.format(StringDecoder.decode("", ""), new Object[]{JlptLevels.localizeLevelLetters(level).toUpperCase(), JlptLevels.formatLevelLabel(level, pack)});
        } else if (StringDecoder.decode("", "").equals(getIntent().getStringExtra(StringDecoder.decode("", "")))) {
            String Hanyu = getIntent().getStringExtra(StringDecoder.decode("", ""));
            if (TextUtils.isEmpty(Hanyu)) {
                return getString(com.elsatro.jlpt.R.string.simulate_6);
            }
            return String.format(getString(com.elsatro.jlpt.R.string.simulate_7), new Object[]{JlptLevels.localizeLevelLetters(level).toUpperCase(), Hanyu});
        } else if (StringDecoder.decode("", "").equals(getIntent().getStringExtra(StringDecoder.decode("", "")))) {
            String year = getIntent().getStringExtra(StringDecoder.decode("", ""));
            boolean month1 = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
            boolean month2 = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
            // When month1 is set, month2 picks a whole-year label. Otherwise the month number from
            // the intent is used, and it defaults to 1 when absent. Without month1, an empty year
            // falls back to a fixed string.
            if (month1) {
                if (month2) {
                    return String.format(StringDecoder.decode("", ""), new Object[]{JlptLevels.localizeLevelLetters(level).toUpperCase(), getString(com.elsatro.jlpt.R.string.simulate_8) + year});
                }
                int month  = getIntent().getIntExtra(StringDecoder.decode("", ""), 1);
                return String.format(StringDecoder.decode("", ""), new Object[]{JlptLevels.localizeLevelLetters(level).toUpperCase(), getString(com.elsatro.jlpt.R.string.simulate_9) + AppFileUtils.getNumberLabel(month)});
            } else if (TextUtils.isEmpty(year)) {
                return getString(com.elsatro.jlpt.R.string.simulate_10);
            } else {
                return String.format(getString(com.elsatro.jlpt.R.string.simulate_11), new Object[]{JlptLevels.localizeLevelLetters(level).toUpperCase(), year});
            }
        } else if (StringDecoder.decode("", "").equals(getIntent().getStringExtra(StringDecoder.decode("", "")))) {
            String pack = getIntent().getStringExtra(StringDecoder.decode("", ""));
            if (TextUtils.isEmpty(pack)) {
                return getString(com.elsatro.jlpt.R.string.simulate_12);
            }
            return String.format(getString(com.elsatro.jlpt.R.string.simulate_13), new Object[]{JlptLevels.localizeLevelLetters(level).toUpperCase(), pack});
        } else if (!StringDecoder.decode("", "").equals(getIntent().getStringExtra(StringDecoder.decode("", ""))))  {
            return null;
        } else {
            String pack = getIntent().getStringExtra(StringDecoder.decode("", ""));
            if (TextUtils.isEmpty(pack)) {
                return getString(com.elsatro.jlpt.R.string.simulate_14);
            }
            return String.format(getString(com.elsatro.jlpt.R.string.simulate_15), new Object[]{JlptLevels.localizeLevelLetters(level).toUpperCase(), pack});
        }
    }

    public final void openSettings() {
        SettingActivity.launchWithMode(this, 1);
    }

    /**
     * If QuestionPdfBuilder refuses export, the method only shows a toast. If the fragment is
     * missing or hidden, it returns without any feedback. Otherwise it loads the fragment's
     * question ids from the database on an IO thread and, on the main thread, adds them to the PDF
     * builder before opening the PDF list.
     */
    public final void exportQuestionsToPdf() {
        if (QuestionPdfBuilder.canExport()) {
            if (this.questionFragment != null && this.questionFragment.isVisible()) {
                TipOverlay.getInstance().showMessage(this, false, getString(com.elsatro.jlpt.R.string.simulate_16));
                addDisposable(Flowable.just(this.questionFragment.getQuestionIds()).map(new Function<ArrayList, ArrayList<QuestionBean>>() {
                    @Override
                    public ArrayList<QuestionBean> apply(ArrayList arrayList) {
                        return DatabaseUtils.getInstance().queryQuestionsByList(arrayList);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<QuestionBean>>() {
                    @Override
                    public void accept(ArrayList<QuestionBean> arrayList) {
                        TipOverlay.getInstance().removeImmediately();
                        ToastManager.getInstance().showToast(SimulateActivity.this.getString(com.elsatro.jlpt.R.string.simulate_17));
                        QuestionPdfBuilder.getInstance().addQuestions(arrayList);
                        PdfSelectList.start(SimulateActivity.this);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable th) {
                        super.handleError(th);
                        TipOverlay.getInstance().removeImmediately();
                        // Even on failure the PDF list is opened, so the user still reaches the
                        // screen with whatever the builder already holds.
                        ToastManager.getInstance().showToast(SimulateActivity.this.getString(com.elsatro.jlpt.R.string.simulate_18));
                        PdfSelectList.start(SimulateActivity.this);
                    }
                }));
                return;
            }
            return;
        }
        ToastManager.getInstance().showToast(getString(com.elsatro.jlpt.R.string.simulate_19));
    }

    public final void refreshInfoText() {
        this.infoText.setText(buildTitle());
    }

    /**
     * Shows the "more" sheet. Index 0 submits, 1 opens the question list, 2 exports to PDF and 3
     * opens settings. The sheet is dismissed after any choice, including unknown indexes.
     */
    public final void showOptionsMenu(View view) {
        String[] labels = getResources().getStringArray(2130903068);
        ActionSheet actionSheet = ActionSheet.getInstance();
        actionSheet.show(this, true, labels, 1).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemSelected(int i) {
                if (i == 0) {
                    // The boolean extra defaults to true. In that case the exam id extra, which
                    // defaults to -1, is passed on. When the extra is false, -1 is forced, so
                    // submitAnswers takes the submitExamAnswers path.
                    if (SimulateActivity.this.getIntent().getBooleanExtra(StringDecoder.decode("", ""), true)) {
                        SimulateActivity.submitAnswersFor(SimulateActivity.this, SimulateActivity.this.buildTitle(), SimulateActivity.this.getIntent().getLongExtra(StringDecoder.decode("", ""), -1L));
                    } else {
                        SimulateActivity.submitAnswersFor(SimulateActivity.this, SimulateActivity.this.buildTitle(), -1L);
                    }
                } else if (i == 1) {
                    SimulateActivity.openQuestionListFor(SimulateActivity.this);
                } else if (i == 2) {
                    SimulateActivity.exportQuestionsFor(SimulateActivity.this);
                } else if (i == 3) {
                    SimulateActivity.openSettingsFor(SimulateActivity.this);
                }
                ActionSheet.getInstance().dismiss();
            }

            @Override
            public void onDismiss() {
            }
        }).setOptions(514).showAtLocation(view, 80, 8388613);
    }

    /**
     * Shows the current question list in a dialog fragment. The list is copied into a new
     * ArrayList so the fragment gets its own list object.
     */
    public final void openQuestionList() {
        if (this.questionFragment == null || !this.questionFragment.isVisible()) {
            return;
        }
        List<QuestionBean> questions = QuestionUtils.getInstance().resetQuestions(false);
        QuestionPdfFragment.show(new ArrayList<>(questions), this);
    }

    /**
     * Acts as a toggle. If a sheet is already showing, this call only dismisses it. Otherwise it
     * opens the section list. The anchor's tag must already hold an Integer section index, because
     * the listener casts it; updateSortLabel and earlier selections set it.
     */
    public final void showSortMenu(final View anchor) {
        this.sortText.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elsatro.jlpt.R.drawable.ic_arrow_up, 0);
        ActionSheet actionSheet = ActionSheet.getInstance();
        if (actionSheet.isShowing()) {
            actionSheet.dismissAnimated();
            return;
        }
        ActionSheet sectionSheet = actionSheet.showList(this, true, SECTION_LABELS);
        sectionSheet.setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemSelected(int i) {
                // Picking the section already shown does nothing and leaves the sheet open. A
                // different pick relabels the button and stores the new index in the tag.
                if (i != ((Integer) anchor.getTag()).intValue()) {
                    sortTextFor(SimulateActivity.this).setText(getSectionLabels()[i]);
                    anchor.setTag(Integer.valueOf(i));
                    // When the fragment accepts the filter, the arrow is cleared and the button is
                    // disabled, which stops further section changes.
                    if (SimulateActivity.fragmentFor(SimulateActivity.this) != null && visibleFragmentFor(SimulateActivity.this).isVisible() && filterFragmentFor(SimulateActivity.this).loadFilteredExams(i)) {
                        sortTextFor(SimulateActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        sortTextFor(SimulateActivity.this).setEnabled(false);
                    }
                    ActionSheet.getInstance().dismiss();
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        sectionSheet.setOptions(514).showAtLocation(anchor, 80, 8388613);
    }

    public void onSortButtonClick() {
        handleSortClick(this.sortText);
    }

    /**
     * The sort button has two roles. While the exam is running and no section has been chosen (tag
     * null), it asks the fragment to reveal or submit. Once the exam is finished, or a section tag
     * exists, it opens the section menu instead.
     */
    public final void handleSortClick(View view) {
        if (this.questionFragment == null || !this.questionFragment.isVisible()) return;
        if (view.getTag() == null && !QuestionUtils.getInstance().isFinished()) {
            this.questionFragment.onRevealClick(view);
        } else {
            showSortMenu(view);
        }
    }

    /**
     * Reads the fragment's flag directly, so questionFragment must be set before this is called.
     */
    @Override
    public boolean isMarked() {
        return this.questionFragment.isFlagged;
    }

    /**
     * Redraws the timer and schedules another call 60 seconds later, which keeps the display
     * ticking minute by minute. A finished exam stops the chain. In count-down mode, elapsed holds
     * the remaining time: with a 3,600,000 ms limit and a start 2,700,000 ms ago, it shows 900,000
     * ms. Once that reaches 0 or below, the time-up text is shown and no further call is
     * scheduled.
     */
    public void updateCountdown(final boolean showCountdown, final boolean hasTimeLimit,
                                boolean isFinished, final String timeLimit) {
        if (isFinished) {
            return;
        }
        long elapsed;
        if (showCountdown) {
            long limitMs = JlptLevels.getTimeLimitMillis(timeLimit, hasTimeLimit);
            long serverNow = TimeHelper.getInstance().getServerTimeMillis();
            long qStart = QuestionUtils.getInstance().getStartTime();
            elapsed = limitMs - (serverNow - qStart);
            if (elapsed <= 0) {
                this.timerText.setVisibility(View.VISIBLE);
                this.timerText.setAlpha(1.0F);
                this.timerText.setText(com.elsatro.jlpt.R.string.simulate_time_is_up);
                this.timerText.setTextColor(ColorUtils.getColor2(R.color.colorAccent));
                return;
            }
            this.timerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.elsatro.jlpt.R.drawable.ic_count_down, 0);
            this.timerText.postDelayed(() -> updateCountdown(showCountdown, hasTimeLimit, false, timeLimit), 60000);
        } else {
            long serverNow = TimeHelper.getInstance().getServerTimeMillis();
            long qStart = QuestionUtils.getInstance().getStartTime();
            // In count-up mode, the value is the server time minus the question start time. It has
            // no upper bound and keeps rescheduling itself.
            elapsed = serverNow - qStart;
            this.timerText.setCompoundDrawablesWithIntrinsicBounds(com.elsatro.jlpt.R.drawable.ic_timing, 0, 0, 0);
            this.timerText.postDelayed(() -> updateCountdown(showCountdown, hasTimeLimit, false, timeLimit), 60000);
        }
        this.timerText.setVisibility(View.VISIBLE);
        // A non-null tag means the user tapped the timer to hide it. Alpha is kept at 0 so the
        // minute refresh does not make it visible again.
        if (this.timerText.getTag() == null) {
            this.timerText.setAlpha(1.0F);
        } else {
            this.timerText.setAlpha(0.0F);
        }
        this.timerText.setText(TimeHelper.getInstance().formatDurationShort(elapsed));
    }

    /**
     * The null check covers the onCreate branch that never runs initViews. After the exam
     * finishes, the label and tag are set to the current section so showSortMenu can read the tag.
     * Before that, the label stays as submit.
     */
    public void updateSortLabel() {
        if (this.sortText == null) return;
        if (QuestionUtils.getInstance().isFinished()) {
            this.sortText.setText(SECTION_LABELS[QuestionUtils.getInstance().getSectionIndex()]);
            this.sortText.setTag(QuestionUtils.getInstance().getSectionIndex());
        } else {
            this.sortText.setText(com.elsatro.jlpt.R.string.simulate_submit);
        }
    }

    @Override
    public void setMarked(boolean z) {
        this.questionFragment.isFlagged = z;
    }

    @Override
    public void onClick(View view) {
        // A view marked with the consumed tag swallows exactly one click, and the mark is cleared
        // so the next click goes through.
        if (view.getTag(com.elsatro.jlpt.R.id.tv_click_consumed) != null) {
            view.setTag(com.elsatro.jlpt.R.id.tv_click_consumed, null);
            return;
        }
        switch (view.getId()) {
            case R.id.c6:
                onBackPressed();
                break;
            case R.id.sb:
                handleSortClick(view);
                break;
            case R.id.tp:
                // Tapping the timer toggles between hidden (tag 1, alpha 0) and shown (tag null,
                // alpha 1). updateCountdown reads this same tag.
                if (view.getTag() == null) {
                    view.setTag(1);
                    view.setAlpha(0.0F);
                    return;
                } else {
                    view.setAlpha(1.0F);
                    view.setTag(null);
                    return;
                }
            case com.elsatro.jlpt.R.id.tv_pdf:
                // The more menu requires login. Users who are not logged in are sent to the login
                // prompt instead.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                } else {
                    showOptionsMenu(view);
                    return;
                }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The two branches set up different screens. The first inflates the layout, binds the
        // views and title, then restores the fragment before binding the sort button to it. The
        // reverse order would use a null fragment. The second skips the layout, sets window flags
        // and only passes the title to the fragment.
        if (isActivityFinishing()) {
            setContentView(R.layout.activity_simulate);
            initViews();
            refreshInfoText();
            restoreFragment(bundle);
            this.questionFragment.bindFavoriteView(this.sortText);
            addMoveButton();
            return;
        }
        getWindow().setFlags(1024, 1024);
        restoreFragment(bundle);
        this.questionFragment.setSectionName(buildTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Toggles the fragment's side panel and returns its new collapsed state. In the layout branch,
     * the same window flag is added or cleared and the bottom bar is hidden or shown to match.
     * bottomBar is only touched under the same condition that bound it in onCreate.
     */
    @Override
    public boolean isMiniMode() {
        boolean collapsed;
        if (isActivityFinishing()) {
            collapsed = this.questionFragment.toggleSidePanel();
            if (collapsed) {
                getWindow().addFlags(1024);
                this.bottomBar.setVisibility(View.GONE);
            } else {
                getWindow().clearFlags(1024);
                this.bottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            collapsed = this.questionFragment.toggleSidePanel();
        }
        return collapsed;
    }
}
