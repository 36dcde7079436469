package com.elsatro.jlpt.modules.exam.simulate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.resp.RespAIAnalysisBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.AnalysisRecord;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.model.biz.QuestionStateBean;
import com.elsatro.jlpt.model.biz.TestRecordBean;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;
import com.elsatro.jlpt.modules.convert.ConvertActivity;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.home.ExerciseRecordFragment;
import com.elsatro.jlpt.modules.modify.ModifyDetailActivity;
import com.elsatro.jlpt.modules.setting.ErrorReport;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.ExampleViewBuilder;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.SelectionViewUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.CustomLayoutDialog;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.elsatro.jlpt.widget.FixedViewPager;
import com.elsatro.jlpt.widget.StateLinearLayout;
import com.elsatro.jlpt.widget.StateRadioButton;
import com.elsatro.notable.model.NotableBean;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import unnamed.ActionSheet;
import unnamed.AdBanner;
import unnamed.AiAnalysis;
import unnamed.AiAnalysisApi;
import unnamed.AiAnalysisRecord;
import unnamed.AiAnalysisRepository;
import unnamed.AiAnalysisStore;
import unnamed.AnalysisTextParser;
import unnamed.ApiClient;
import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.BannedYearHelper;
import unnamed.BaseDialogFragment;
import unnamed.BlankAnswerWatcher;
import unnamed.BlurUtil;
import unnamed.ColorUtils;
import unnamed.DecimalFormatter;
import unnamed.DeviceUtils;
import unnamed.DialogHelper;
import unnamed.DownloadListener2;
import unnamed.ErrorConsumer;
import unnamed.ExamPermissionUtils;
import unnamed.ExamRepository;

import unnamed.ExplainSpan;
import unnamed.FeatureFlags;
import unnamed.FileUris;
import unnamed.HeaderFooterAdapter;
import unnamed.HighlightSpan;

import unnamed.InputDialogHelper;
import unnamed.InsertAnalysisTask;
import unnamed.JlptLevels;
import unnamed.LinkMovementHelper;
import unnamed.LogUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.NoteManager;

import unnamed.NumberFormatter;
import unnamed.OptionsBuilder;
import unnamed.PreferenceStore;
import unnamed.ProgressDialogHelper;

import unnamed.ScreenMetrics;
import unnamed.SettingsHolder;
import unnamed.StringDecoder;
import unnamed.DeviceHelper;
import unnamed.TextStyler;
import unnamed.ThemeManager;
import unnamed.TimeHelper;
import unnamed.TipOverlay2;
import unnamed.TipOverlay;

import unnamed.ToastManager;
import kotlin.jvm.functions.Function0;
import unnamed.UpdateAnalysisTask;
import unnamed.SessionManager;
import unnamed.VerifiableTask;
import unnamed.InsetsUtils;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnLongClickListener,
        CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener,
        AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {
    public static final String KEY_ALPHA = StringDecoder.decode("", "");
    public static final String ARG_CONTENT = StringDecoder.decode("", "");
    public static final String KEY_BRAVO = StringDecoder.decode("", "");
    public static final String ARG_SIMULATE_MODE = StringDecoder.decode("", "");
    public static final String KEY_CHARLIE = StringDecoder.decode("", "");
    public static final String KEY_DELTA = StringDecoder.decode("", "");
    public static final String KEY_ECHO = StringDecoder.decode("", "");
    public static final String KEY_FOXTROT = StringDecoder.decode("", "");
    public static final String KEY_GOLF = StringDecoder.decode("", "");
    public static final String KEY_HOTEL = StringDecoder.decode("", "");
    public static final String KEY_INDIA = StringDecoder.decode("", "");
    public static final String KEY_JULIETT = StringDecoder.decode("", "");
    public static final String KEY_KILO = StringDecoder.decode("", "");
    public static final String KEY_LIMA = StringDecoder.decode("", "");
    public static final String KEY_MIKE = StringDecoder.decode("", "");
    public static final String KEY_NOVEMBER = StringDecoder.decode("", "");
    public static final String KEY_OSCAR = StringDecoder.decode("", "");
    public static final String ARG_SPAN_STRING_VALUE = StringDecoder.decode("", "");
    public static final String ARG_OPTION_FLAG = StringDecoder.decode("", "");
    public static final String ARG_ID_FLAG = StringDecoder.decode("", "");
    public static final String ARG_PROPERTY = StringDecoder.decode("", "");
    public static final String KEY_PAPA = StringDecoder.decode("", "");
    public static final String ARG_BOOKMARK = StringDecoder.decode("", "");
    public static final String ARG_START_TIME = StringDecoder.decode("", "");
    public static final String ARG_STRING_LIST = StringDecoder.decode("", "");
    public static final String ARG_WRONG_TYPE = StringDecoder.decode("", "");
    public static final String ARG_EXIT_FLAG = StringDecoder.decode("", "");
    public static final String ARG_OPTION_PICKER_MODE = StringDecoder.decode("", "");
    public static final String KEY_QUEBEC = StringDecoder.decode("", "");
    public static final String ARG_PRACTICE_MODE = StringDecoder.decode("", "");
    public static final String KEY_ROMEO = StringDecoder.decode("", "");
    public static final String KEY_SIERRA = StringDecoder.decode("", "");
    public static final String KEY_TANGO = StringDecoder.decode("", "");
    public static final String KEY_UNIFORM = StringDecoder.decode("", "");
    public static final String[] OPTION_LABELS = App.getInstance().getResources().getStringArray(2130903055);
    public static int COLOR_BLUE = ColorUtils.getColor(2131099706);
    public static int COLOR_WRONG = ColorUtils.getColor(2131099731);
    public static int COLOR_STAR = ColorUtils.getColor(2131099694);
    public String pendingKey;
    public String examKey;
    public String paperName;
    public int questionCount;
    public int pageIndex = 0;
    public String selectedCategory;
    public boolean reviewMode = false;
    public boolean analysisMode;
    public AudioPlaybackController speechPlayer;
    public Runnable pendingTask;
    public ViewPager viewPager;
    public RecyclerView listView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public String currentTitle;
    public View footerView;
    public TextView progressText;
    public TextView hintView;
    public ImageView actionIcon;
    public SimulateFragment simulateFragment;
    public View headerView;
    public View overlayView;
    public View emptyView;
    public TextView timerView;
    public ProgressBar progressBar;
    public QuestionListAdapter questionListAdapter;
    public LinearLayoutManager layoutManager;
    public ExamItemAdapter.ItemViewHolder itemHolder;
    public ExamItemAdapter examItemAdapter;
    public ExamPermissionUtils permissionUtils;
    public ArrayList typeList;
    public PagerSnapHelper listHelper = new PagerSnapHelper();
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
    /**
     * 滚动监听器
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                syncPagerToVisibleItem(recyclerView);
            }
        }
    };
    public HashMap groupMap = new HashMap();
    public SparseIntArray positionMap = new SparseIntArray();
    public SparseIntArray savedPositionMap = new SparseIntArray();
    public boolean initialized = false;
    public boolean submitted = false;
    public boolean paused = false;
    public boolean hidden = false;
    public boolean finishing = false;
    public boolean optionPickerMode = false;
    public int practiceMode = 0;
    public boolean scrolled = false;
    public boolean timing = false;

    private AudioPlaybackController getSpeechPlayer() {
        AudioPlaybackController audioPlaybackController = this.speechPlayer;
        if (audioPlaybackController == null || audioPlaybackController.isSpeaking()) {
            this.speechPlayer = PlaybackController.getInstance().getPlayer();
        }
        return this.speechPlayer;
    }

    private void refreshItemOf(QuestionBean questionBean) {
        View view;
        if (questionBean == null || (view = resolveRecyclerView(this.pagerAdapter.getViewAt(this.viewPager.getCurrentItem()))) == null || !(view instanceof RecyclerView)) {
            return;
        }
        RecyclerView adapter = (RecyclerView) view;
        if (adapter.getAdapter() == null || !(adapter.getAdapter() instanceof QuestionAdapter)) {
            return;
        }
        ((QuestionAdapter) adapter.getAdapter()).notifyBeanChanged(questionBean);
    }

    // The answer sheet laid over the questions.
    public boolean isOverlayShown() {
        return simulateFragment != null && simulateFragment.isVisible();
    }

    public static void hideOverlay(QuestionFragment fragment) {
        fragment.dismissSimulateFragment();
    }

    // Whether the pager has a page before, or after, the one shown.
    public boolean hasPrevious() {
        return viewPager.getCurrentItem() > 0;
    }

    public boolean hasNext() {
        return viewPager.getCurrentItem() < pagerAdapter.getCount() - 1;
    }

    private void dismissSimulateFragment() {
        if (this.simulateFragment != null) {
            this.simulateFragment.closeFragment();
            this.simulateFragment = null;
        }
    }

    public static boolean isAnalysisShown(boolean forceShow, QuestionBean questionBean) {
        return forceShow || questionBean.isShowAnalysisTriggered();
    }

    private void loadArguments(Bundle savedInstanceState) {
        TipOverlay.getInstance().show(getActivity());
        String content = getArguments().getString(ARG_CONTENT);
        boolean isSimulateMode = getArguments().getBoolean(ARG_SIMULATE_MODE, false);
        boolean spanStringValue = getArguments().getBoolean(ARG_SPAN_STRING_VALUE, false);
        boolean optionFlag = getArguments().getBoolean(ARG_OPTION_FLAG, false);
        boolean id1 = getArguments().getBoolean(ARG_ID_FLAG, false);
        boolean property = getArguments().getBoolean(ARG_PROPERTY, false);
        String wrongType = getArguments().getString(ARG_WRONG_TYPE);
        this.optionPickerMode = getArguments().getBoolean(ARG_OPTION_PICKER_MODE, false);
        this.practiceMode = getArguments().getInt(ARG_PRACTICE_MODE, 0);
        boolean isBookmark = getArguments().getBoolean(ARG_BOOKMARK, false);
        long startTime = getArguments().getLong(ARG_START_TIME);
        ArrayList<String> stringArrayList = getArguments().getStringArrayList(ARG_STRING_LIST);
        boolean booleanExtra = getArguments().getBoolean(StringDecoder.decode("", ""), false);
        BackgroundExecutor.getInstance().execute(new QuestionLoadTask(this, booleanExtra, spanStringValue, property, wrongType, isBookmark,
                stringArrayList, id1, optionFlag, startTime, content, isSimulateMode, savedInstanceState));
    }

    public static void putExitFlag(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_EXIT_FLAG, true);
        fragment.setArguments(bundle);
    }

    private void stopSpeech() {
        if (isActivityAttached()) {
            Object itemAt = getSpeechPlayer().getItemAt(0);
            if (itemAt != null && itemAt instanceof ImageView) {
                final ImageView imageView = (ImageView) itemAt;
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (QuestionFragment.this.getActivity() != null) {
                            QuestionFragment.this.getBaseActivity().getWindow().clearFlags(128);
                            imageView.setImageResource(R.drawable.ic_audio_item_play);
                        }
                    }
                });
                getSpeechPlayer().setItemAt(0, null);
            }
        }
        getSpeechPlayer().setCurrentItem(null);
    }

    public static void showAnswerEditDialog(final Activity activity, final QuestionBean questionBean, final Runnable runnable) {
        InputDialogHelper.getInstance().setListener(new InputDialogHelper.CallbackAdapter() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onNegative(String str) {
            }

            @Override
            public void onNeutral(String str) {
                if (TextUtils.isEmpty(str)) {
                    ToastManager.getInstance().show(activity.getString(2131822625));
                } else if (str.length() <= 500) {
                    questionBean.setUserAnswerStr(str);
                    DatabaseUtils.getInstance().saveUserAnswer(questionBean.getId(), questionBean.getUserAnswerStr());
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    ToastManager.getInstance().show(activity.getString(2131822626));
                }
            }

            @Override
            public void onAlternative(String str) {
            }
        }).showWithInput(activity, false, activity.getString(2131822627), activity.getString(2131822628), questionBean.getUserAnswerStr(), activity.getString(2131822629), activity.getString(2131822630));
    }

    private void showSimulateFragment(boolean withSummary, boolean detailed) {
        if (this.simulateFragment == null) {
            this.simulateFragment = new SimulateFragment();
            SimulateFragment.show2(getBaseActivity(), this.simulateFragment, QuestionUtils.getInstance().buildCostTimeSummary(), withSummary ? QuestionUtils.getInstance().getSummary(detailed) : StringDecoder.decode("", ""), QuestionUtils.getInstance().getAccuracyLabel(), QuestionUtils.getInstance().buildShortProgressText(), getAllQuestions());
            getFragmentManager().beginTransaction().setCustomAnimations(2130772037, 2130772041).add(android.R.id.content, this.simulateFragment).commitAllowingStateLoss();
        }
    }

    private void showVipDialog(int i) {
        new CustomLayoutDialog.Builder(getActivity()).setLayoutResId(R.layout.dialog_tts).setNegativeButton(getString(2131822640), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton(getString(2131822641), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PayActivity.launch(QuestionFragment.this.getActivity());
                dialogInterface.dismiss();
            }
        }).setMessage(String.format(getString(2131822642), TimeHelper.getInstance().formatDurationWithHours(i))).create().show();
    }

    private void showOptionPicker(final View view) {
        final TextView textView = (TextView) view;
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
        if (ActionSheet.getInstance().isShowing()) {
            ActionSheet.getInstance().hide();
        } else {
            ActionSheet.getInstance().build(getActivity(), true, OPTION_LABELS).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onItemSelected(int i) {
                    if (i != ((Integer) view.getTag()).intValue()) {
                        textView.setText(OPTION_LABELS[i]);
                        view.setTag(Integer.valueOf(i));
                        if (QuestionFragment.this.loadFilteredExams(i)) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            textView.setEnabled(false);
                        }
                        ActionSheet.getInstance().dismiss();
                    }
                }
            }).setWidth(516).show(view, 8388611, 80);
        }
    }

    private void handleOptionClick(View view) {
        if (!this.optionPickerMode) {
            onRevealClick(view);
        } else {
            showOptionPicker(view);
        }
    }

    public static void saveAnalysisRecords(ArrayList arrayList) {
        HashMap hashMap = new HashMap(24);
        Iterator<QuestionBean> it = ((ArrayList<QuestionBean>) arrayList).iterator();
        while (it.hasNext()) {
            QuestionBean next = it.next();
            String[] split = next.getId().split(StringDecoder.decode("", ""));
            AnalysisRecord orCreateRecord = getOrCreateRecord(split[0], split[2], hashMap);
            if (QuestionUtils.AnswerChecker.isFullyCorrect(next)) {
                orCreateRecord.setRightCount(orCreateRecord.getRightCount() + 1);
            } else {
                orCreateRecord.setWrongCount(orCreateRecord.getWrongCount() + 1);
            }
            if (next.getId().contains(StringDecoder.decode("", ""))) {
                AnalysisRecord orCreateRecord2 = getOrCreateRecord(split[0], split[3], hashMap);
                if (QuestionUtils.AnswerChecker.isFullyCorrect(next)) {
                    orCreateRecord2.setRightCount(orCreateRecord2.getRightCount() + 1);
                } else {
                    orCreateRecord2.setWrongCount(orCreateRecord2.getWrongCount() + 1);
                }
                AnalysisRecord orCreateRecord3 = getOrCreateRecord(split[0], JlptLevels.defaultLevelLabel, hashMap);
                if (QuestionUtils.AnswerChecker.isFullyCorrect(next)) {
                    orCreateRecord3.setRightCount(orCreateRecord3.getRightCount() + 1);
                } else {
                    orCreateRecord3.setWrongCount(orCreateRecord3.getWrongCount() + 1);
                }
            }
        }
        DatabaseUtils.getInstance().beginBatch();
        for (AnalysisRecord analysisRecord : (Collection<AnalysisRecord>) hashMap.values()) {
            DatabaseUtils.getInstance().saveAnalysisRecord(analysisRecord);
        }
        DatabaseUtils.getInstance().endBatch();
    }

    public static void showNoteDialog(final Activity activity, final View view, final QuestionBean questionBean, final boolean compactMode, final Runnable runnable) {
        InputDialogHelper.getInstance().showWithInput(activity, false, activity.getString(2131822618), activity.getString(2131822619), questionBean.getQuestionBeanExtra().getTextNote(), activity.getString(2131822620), activity.getString(2131822622));
        InputDialogHelper.getInstance().setListener(new InputDialogHelper.CallbackAdapter() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onNegative(String str) {
            }

            @Override
            public void onNeutral(String str) {
                if (TextUtils.isEmpty(str)) {
                    ToastManager.getInstance().show(activity.getString(2131822623));
                } else if (str.length() <= 500) {
                    questionBean.getQuestionBeanExtra().setTextNote(str);
                    NoteManager.getInstance().saveNote(new NotableBean(str, questionBean.getId(), 3));
                    if (compactMode) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                } else {
                    ToastManager.getInstance().show(activity.getString(2131822624));
                }
                if (view instanceof TextView) {
                    if (!TextUtils.isEmpty(questionBean.getQuestionBeanExtra().getTextNote())) {
                        if (compactMode) {
                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_note_edit, 0, 0, 0);
                        } else {
                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_note_edit, 0, 0);
                        }
                    } else if (compactMode) {
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_note_edit_empty, 0, 0, 0);
                    } else {
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_note_edit_empty, 0, 0);
                    }
                } else if (view instanceof ImageView) {
                    if (!TextUtils.isEmpty(questionBean.getQuestionBeanExtra().getTextNote())) {
                        if (compactMode) {
                            ((ImageView) view).setImageResource(R.drawable.ic_note_edit);
                        } else {
                            ((ImageView) view).setImageResource(R.drawable.ic_note_edit);
                        }
                    } else if (compactMode) {
                        ((ImageView) view).setImageResource(R.drawable.ic_note_edit_empty);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.ic_note_edit_empty);
                    }
                }
            }

            @Override
            public void onAlternative(String str) {
            }
        });
    }
    public static final String OPTION_SUFFIX = StringDecoder.decode("", "");
    public static final String EMPTY_OPTION_LABEL = StringDecoder.decode("", "");
    public static final String modeKey = StringDecoder.decode("", "");
    public static final String KEY_MODE_PRACTICE = StringDecoder.decode("", "");
    public static final String KEY_START_QUESTION = StringDecoder.decode("", "");
    public static final String KEY_MODE_WRONG = StringDecoder.decode("", "");

    public static final String KEY_FLAG_BOOKMARK = StringDecoder.decode("", "");
    public static final String KEY_TOO_LARGE = StringDecoder.decode("", "");
    public static final String KEY_SECTION_INDEX = StringDecoder.decode("", "");
    public static final String KEY_STATE_BUNDLE = StringDecoder.decode("", "");
    public static final String KEY_START_TIME = StringDecoder.decode("", "");
    public static final String[] optionLabels = App.getInstance2().getResources().getStringArray(R.array.answer_options);

    public String examName;
    public int currentPosition;

  public int currentPosition2 = 0;
    public TextView bigQuestionView;
    public String sectionName;
    public TextView actionButton;
    public TextView scoreView;
    public View bottomBar;
    public TextView progressView;
    public QuestionListAdapter adapter2;
    public ExamItemAdapter.ItemViewHolder pageChangeHandler;
    public PagerSnapHelper viewPool = new PagerSnapHelper();
    public boolean isLoading = false;
    public boolean autoPlay = false;
    public int selectedPosition = 0;
    public boolean isStopped = false;
    public boolean answersVisible = false;
    public ExamItemAdapter pagerAdapter;
    public String answerText;
    public RecyclerView recyclerView;

    @Override
    public void onSegmentStart(String bchPosition, int time) {
        cancelPendingScroll();
        answerPending = true;
        if (currentPosition2 > 0 && time >= currentPosition2) {
            Object currentItem = getSpeechPlayer().getCurrentItem();
            if (currentItem != null && currentItem instanceof QuestionBean) {
                scheduleAutoAdvance((QuestionBean) currentItem);
            }
            getSpeechPlayer().pause();
        }
    }

    public final void attachPageListeners(int position) {
        Object view = resolveRecyclerView(pagerAdapter.getViewAt(position));
        if (DeviceUtils.isTablet() && view instanceof RecyclerView) {
            viewPool.attachToRecyclerView((RecyclerView) view);
            ((RecyclerView) view).removeOnScrollListener(scrollListener);
            ((RecyclerView) view).addOnScrollListener(scrollListener);
            syncPagerToVisibleItem((RecyclerView) view);
        }
    }

    public final View resolveRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return view;
        } else if (!(view instanceof ViewGroup)) {
            return null;
        } else {
            return view.findViewById(R.id.r);
        }
    }

    public final View findQuestionItemView(QuestionBean bean) {
        View view = resolveRecyclerView(pagerAdapter.getViewAt(viewPager.getCurrentItem()));
        if (view instanceof RecyclerView) {
            RecyclerView pageList = (RecyclerView) view;
            if (pageList.getAdapter() != null && pageList.getAdapter() instanceof QuestionAdapter) {
                int position = ((QuestionAdapter) pageList.getAdapter()).indexOfBean(bean);
                if (position >= 0) {
                    return pageList.getLayoutManager().findViewByPosition(position);
                }
            }
        }
        return null;
    }

    public final void syncPagerToVisibleItem(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            View centerChildView = linearLayoutManager.findViewByPosition((linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager.findLastVisibleItemPosition()) / 2);
            if (centerChildView != null && centerChildView.getTag() instanceof QuestionBean) {
                int position = adapter2.setCurrentQuestion((QuestionBean) centerChildView.getTag());
                if (position >= 0) {
                    this.recyclerView.scrollToPosition(position);
                }
            }
        }
    }

    public boolean isAnswersVisible() {
        return answersVisible;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageEnd(String mediaPath, int row) {
        updateHeaderText(false);
        stopSpeech();
        answerPending = false;
    }

    public void setAnswersVisible(boolean answersVisible) {
        this.answersVisible = answersVisible;
    }

    public void setSectionName(String name) {
        TextView title = titleView;
        if (title != null) {
            title.setText(name);
        }
        sectionName = name;
    }

    public boolean isWrongPracticeStart() {
        String str = getArguments().getString(OPTION_SUFFIX);
        return KEY_MODE_WRONG.equals(str) && currentPosition == 0;
    }

    public boolean isReviewMode = false;

    @Override
    public void onSegmentEnd(String mediaPath, int position) {
        if (getSpeechPlayer().getCurrentItem() != null) {
            QuestionBean bean = (QuestionBean) getSpeechPlayer().getCurrentItem();
            getSpeechPlayer().setCurrentIndex(bean.getStartTime());
        } else if (currentPosition == 0 && isReviewMode) {
            // Resume ten seconds before the stored playback position
            int saved = QuestionUtils.getInstance().getSavedScore(examName, answerText);
            saved = Math.max(saved - 10000, 0);

            if (saved > 0) {
                QuestionBean bean = findQuestionAt(saved);
                if (bean != null) {
                    getSpeechPlayer().setCurrentIndex(bean.getStartTime());
                } else {
                    getSpeechPlayer().setCurrentIndex(saved);
                }
                QuestionUtils.getInstance().saveScore(examName, answerText, 0);
            }
        }
    }

    public boolean isDialogShowing() {
        return isVisible() || getFragmentManager().findFragmentByTag(StringDecoder.decode("", "")) != null;
    }

    public boolean answerPending = false;

    public final void hidePanel() {
        autoPlay = false;
        if (emptyView != null) {
            updatePassagePadding(false, 0);
            emptyView.animate().translationYBy(emptyView.getMeasuredHeight() - emptyView.getTranslationY()).setDuration(400).start();
        }
    }

    public boolean isPanelHidden = false;

    public final View initViews(View rootView, Bundle savedInstanceState, boolean showHeader) {
        InsetsUtils.apply(rootView);

        if (ADManager.getInstance().shouldShowAds()) {
            View adRoot = rootView.findViewById(R.id.dj);
            AdBanner adBanner = new AdBanner(adRoot);
            adBanner.loadAd(getBaseActivity());
        }
        if (!initialized) {
            progressView = rootView.findViewById(R.id.uu);
            viewPager = rootView.findViewById(R.id.gx);
            viewPager.addOnPageChangeListener(QuestionFragment.this);
            scoreView = rootView.findViewById(R.id.x1);
            if (scoreView != null) {
                scoreView.setOnClickListener(QuestionFragment.this);
            }
            actionButton = rootView.findViewById(R.id.um);
            favoriteIcon = rootView.findViewById(R.id.gm);
            favoriteIcon.setOnClickListener(QuestionFragment.this);
            progressBar = rootView.findViewById(R.id.gb);
            recyclerView = rootView.findViewById(R.id.r);
            headerView = rootView.findViewById(R.id.fc);
            footerView = rootView.findViewById(R.id.fd);
            headerView.setOnClickListener(QuestionFragment.this);
            footerView.setOnClickListener(QuestionFragment.this);
            footerView.setOnLongClickListener(QuestionFragment.this);

            Bundle savedState;
            if (savedInstanceState != null) {
                savedState = savedInstanceState.getBundle(KEY_STATE_BUNDLE);
            } else if (getArguments() != null) {
                savedState = getArguments().getBundle(KEY_STATE_BUNDLE);
            } else {
                savedState = null;
            }

            if (savedState != null) {
                QuestionUtils.getInstance().setFinished(savedState.getBoolean(KEY_FLAG_BOOKMARK));
                QuestionUtils.getInstance().setSectionIndex(savedState.getInt(KEY_SECTION_INDEX));
                QuestionUtils.getInstance().setStartTime(savedState.getLong(KEY_START_TIME));
            }

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            if (showHeader) {
                bigQuestionView = rootView.findViewById(R.id.gv);

                bottomBar = rootView.findViewById(R.id.xh);
                emptyView = rootView.findViewById(R.id.wq);
                actionButton.setOnClickListener(QuestionFragment.this);

                recyclerView.setLayoutManager(layoutManager = new FixedLinearLayoutManager(getActivity(), 0, false));
            } else {
                TextView actionButton1 = rootView.findViewById(R.id.ty);
                actionButton1.setOnClickListener(QuestionFragment.this);
                actionButton1.setText(R.string.dg);
                titleView = rootView.findViewById(R.id.w_);
                titleView.setText(sectionName);
                bigQuestionView = rootView.findViewById(R.id.gu);
                recyclerView.setLayoutManager(layoutManager = new FixedLinearLayoutManager(getActivity(), 1, false));
                subtitleView = rootView.findViewById(R.id.vg);
                bindFavoriteView(subtitleView);
                subtitleView.setOnClickListener(QuestionFragment.this);
                setupStatsPanel(rootView);
            }

            if (savedState != null) {
                loadArguments(savedState);
            } else {
                loadArguments(null);
            }
            initialized = true;
        }
        return rootView;
    }

    public final void setupStatsPanel(View view) {
        View summaryRoot = view.findViewById(R.id.yg);
        if (summaryRoot != null) {
            pageChangeHandler = new ExamItemAdapter.ItemViewHolder();
            ExamItemAdapter.bindPassageViews(summaryRoot, pageChangeHandler, this);
            View mainContent = view.findViewById(R.id.gx);
            // Half the pager width, once it has been measured
            mainContent.post(new Runnable() {
                @Override
                public void run() {
                    pageChangeHandler.clearTip.getLayoutParams().width = mainContent.getMeasuredWidth() / 2;
                }
            });
            pageChangeHandler.speakerIcon.setVisibility(View.GONE);

            summaryRoot.setTag(pageChangeHandler);
        }
    }

    public ImageView favoriteIcon;

    public String currentTag;

    public SparseIntArray answerIndexes = new SparseIntArray();

    @Override
    public void onError(String text) {
        updateHeaderText(false);
        stopSpeech();
        answerPending = false;
    }

    public boolean isReviewEnabled() {
        return reviewMode;
    }

    public static String getAnswerText(QuestionFragment fragment) {
        return fragment.answerText;
    }

    public static void setSelectedPosition(QuestionFragment fragment, int position) {
        fragment.selectedPosition = position;
    }

    public static void setReviewMode(QuestionFragment f, boolean v) {
        f.reviewMode = v;
    }

    @Override
    public void onProgress(int position) {
        BackgroundExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isActivityAttached()) {
                    QuestionBean playing = findQuestionAt(position);
                    if (playing != null) {
                        selectQuestion(playing, true, false);
                    }

                }
            }
        });
    }

    public final void updateHeaderText(boolean finished) {
        if (progressView != null && progressView.getTag() != null) {
            if (isActivityAttached()) {
                progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAttached()) {
                            if (bigQuestionView != null) {
                                if (finished) {
                                    bigQuestionView.setText(String.format(getString(R.string.am), bigQuestionView.getTag()));
                                } else {
                                    bigQuestionView.setText(String.format(getString(R.string.al), bigQuestionView.getTag()));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public final void loadExamHeader() {
        final String source;
        if (!TextUtils.isEmpty(answerText)) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setOnClickListener(QuestionFragment.this);
            progressView.setTag(String.format(StringDecoder.decode("", ""), examName.toUpperCase(), answerText));
            source = AppFileUtils.getAudioPath(examName, answerText);
            getSpeechPlayer().setLooping(true);
            int position = QuestionUtils.getInstance().getSavedScore(examName, answerText);
            if (position > 0) {
                QuestionBean questionBean = findQuestionAt(position);
                if (questionBean != null) {
                    getArguments().putString(KEY_START_QUESTION, questionBean.getId());
                }
            }
            if (position == 0 && SettingActivity.isOptionWEnabled()) {
                ArrayList<String> list = new ArrayList<>();
                list.add(AppFileUtils.getStartAudioPath(examName));
                list.add(source);
                list.add(AppFileUtils.getEndAudioPath(examName));
                DownloadActivity.ensureAudioFiles(list, examName, getBaseActivity(), getSpeechPlayer());
            } else {
                getSpeechPlayer().setSource(source);
            }
            getSpeechPlayer().setProgressInterval(500);
            getSpeechPlayer().setListener(QuestionFragment.this);
            getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void scrollToQuestion(QuestionBean bean) {
        int index = QuestionUtils.getInstance().indexOfId(bean.getId());
        int firstIdx = layoutManager.findFirstVisibleItemPosition();
        int lastIdx = layoutManager.findLastVisibleItemPosition();
        if ((index < firstIdx || index > lastIdx)
                && recyclerView.getAdapter() != null
                && index >= 0
                && index < recyclerView.getAdapter().getItemCount()) {
            recyclerView.smoothScrollToPosition(index);
        }
    }

    public final void saveQuestion(QuestionBean bean) {
        if (bean.isUnderlineOrder() && bean.getStarOrderMap().size() > 0
                && TextUtils.isEmpty(bean.getQuestionBeanExtra().getUserAnswerOrder())) {
            applyUserAnswerOrder(bean, true);
        }
        if (bean.getClientUpdateTime() == 0L) {
            bean.setClientUpdateTime(TimeHelper.getInstance().getServerTimeMillis());
        }
        DatabaseUtils.getInstance().updateQuestion(bean);
        getActivity().setResult(-1);
    }

    public final void submitAnswers() {
        finished = true;
        ProgressDialogHelper.getInstance().show(getActivity(), false, getString(2131822607));
        BackgroundExecutor.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                ArrayList list = new ArrayList(QuestionUtils.getInstance().resetQuestions(false));
                if (list.size() > 0) {
                    DatabaseUtils.getInstance().beginTransaction();
                    for (QuestionBean bean : (ArrayList<QuestionBean>) list) {
                        QuestionFragment.this.saveQuestion(bean);
                    }
                    DatabaseUtils.getInstance().commitTransaction();
                }
                BackgroundExecutor.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (QuestionFragment.this.isActivityAttached()) {
                            QuestionFragment.setReviewMode(QuestionFragment.this, true);
                            if (QuestionFragment.this.isWrongPracticeStart()) {
                                QuestionUtils.getInstance()
                                        .clearSavedRecord(QuestionFragment.this.isReviewMode,
                                        QuestionFragment.this.examName,
                                        QuestionFragment.getAnswerText(QuestionFragment.this));
                            }
                            QuestionUtils.getInstance().setFinished(QuestionFragment.this.finished);
                            QuestionFragment.this.getActivity().setResult(-1);
                            QuestionFragment.this.submitExam();
                        }
                    }
                });
            }
        });
    }

    public final void applyQuestionState(QuestionBean bean) {
        if (bean == null) {
            getSpeechPlayer().stop();
            getSpeechPlayer().setCurrentItem(null);
        } else if (!StringDecoder.decode("", "").equals(bean.getBigType()) && !StringDecoder.decode("", "").equals(bean.getBigType()) && !StringDecoder.decode("", "").equals(bean.getBigType())) {
            getSpeechPlayer().stop();
            getSpeechPlayer().setCurrentItem(null);
        } else {
            currentPosition2 = bean.getEndTime();
            String oldTag = currentTag;
            if (TextUtils.isEmpty(currentTag) || !currentTag.equals(bean.getYear())) {
                currentTag = bean.getYear();
            }
            getSpeechPlayer().setCurrentItem(bean);
            if (getSpeechPlayer().isPaused() && (TextUtils.isEmpty(currentTag) || currentTag.equals(oldTag))) {
                getSpeechPlayer().setCurrentIndex(bean.getStartTime());
            } else {
                String source = AppFileUtils.getAudioPath(bean.getnType(), currentTag);
                getSpeechPlayer().setProgressInterval(500);
                getSpeechPlayer().setListener(QuestionFragment.this);
                getSpeechPlayer().setLooping(true);
                getSpeechPlayer().setSource(source);
                getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public final boolean tryMoveNext() {
        View holderView = resolveRecyclerView(pagerAdapter.getViewAt(viewPager.getCurrentItem()));
        if (holderView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) holderView;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                View snapView = viewPool.findSnapView(lm);
                if (snapView != null) {
                    int snapPos = recyclerView.getChildAdapterPosition(snapView);
                    if (snapPos < lm.getItemCount() - 1) {
                        smoothScrollToItem(snapPos + 1, recyclerView, lm, viewPool);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public final boolean tryMovePrevious() {
        // 获取当前页的 recyclerView
        View holderView = resolveRecyclerView(pagerAdapter.getViewAt(viewPager.getCurrentItem()));
        if (holderView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) holderView;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                View snapView = viewPool.findSnapView(lm);
                if (snapView != null) {
                    int snapPos = recyclerView.getChildAdapterPosition(snapView);
                    if (snapPos > 0) {
                        smoothScrollToItem(snapPos - 1, recyclerView, lm, viewPool);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onSourceChanged(String mediaPath) {
        Object currentItem = getSpeechPlayer().getCurrentItem();
        if (currentItem != null && currentItem instanceof QuestionBean) {
            QuestionBean bean = (QuestionBean) currentItem;
            if (App.isVipForKey(bean.getId())) {
                ensureQuestionDownloaded(bean);
            } else {
                ToastManager.getInstance().show(getString(R.string.id));
                getSpeechPlayer().setCurrentItem(null);
                currentTag = null;
                stopSpeech();
            }
        }
    }

    public void saveState(Bundle state, HashMap extras) {
        Bundle savedState = new Bundle();
        HashMap<String, Parcelable> answerStates = QuestionUtils.getInstance().collectAnswerStates();
        if (answerStates.size() <= 6 * 20) {
            for (Map.Entry<String, Parcelable> entry : answerStates.entrySet()) {
                savedState.putParcelable(entry.getKey(), entry.getValue());
            }
        } else {
            savedState.putBoolean(KEY_TOO_LARGE, true);
        }
        savedState.putBoolean(KEY_FLAG_BOOKMARK, QuestionUtils.getInstance().isFinished());
        savedState.putInt(KEY_SECTION_INDEX, QuestionUtils.getInstance().getSectionIndex());
        savedState.putLong(KEY_START_TIME, QuestionUtils.getInstance().getStartTime());
        if (extras != null) {
            extras.putAll(answerStates);
            extras.put(KEY_FLAG_BOOKMARK, QuestionUtils.getInstance().isFinished());
            extras.put(KEY_SECTION_INDEX, QuestionUtils.getInstance().getSectionIndex());
        }
        state.putBundle(KEY_STATE_BUNDLE, savedState);
    }

    public Runnable pendingRunnable;

    @Override
    public void onSpeedChanged(float speed) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    public final void scheduleAutoAdvance(QuestionBean bean) {
        if (answersVisible && viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
            int currentIdx = QuestionUtils.getInstance().indexOfId(bean.getId());
            if (answerIndexes.get(currentIdx) == answerIndexes.get(currentIdx + 1, -1)) {
                // 获取下一页问题
                QuestionBean nextQuestion = QuestionUtils.getInstance().getQuestionAt(currentIdx + 1);
                if (nextQuestion == null) {
                    return;
                }
                // Within the same group, listening questions and the first two questions of these types move on after 5 seconds
                boolean delay = nextQuestion.isListening() ||
                        (StringDecoder.decode("", "").equals(nextQuestion.getnType()) && nextQuestion.getBigQuestionNo() <= 2) ||
                        (StringDecoder.decode("", "").equals(nextQuestion.getnType()) && nextQuestion.getBigQuestionNo() <= 2);
                if (delay) {
                    pendingRunnable = new BeanUpdateTask(this, nextQuestion);
                    BackgroundExecutor.getInstance().getMainHandler().postDelayed(pendingRunnable, 5000);
                }
            }
        }
    }
    public HashMap extras = new HashMap<>();
    public SparseIntArray answerMap = new SparseIntArray();

    public static AnalysisRecord getOrCreateRecord(String questId, String type, HashMap recordMap) {
        if (recordMap.get(questId + type) == null) {
            recordMap.put(questId + type, new AnalysisRecord(TimeHelper.getInstance().formatDateOnly(TimeHelper.getInstance().getServerTimeMillis()), type, questId));
        }
        return (AnalysisRecord) recordMap.get(questId + type);
    }
    public static final String ARG_CATEGORY = StringDecoder.decode("", "");
    public static final String KEY_MODE_MOCK = StringDecoder.decode("", "");
    public static final String KEY_MODE_REVIEW = StringDecoder.decode("", "");
    public static final String KEY_QUESTION_ARGS = StringDecoder.decode("", "");
    public static final String ARG_READ_ONLY = StringDecoder.decode("", "");
    public static final String KEY_AUTO_SCROLL = StringDecoder.decode("", "");
    public ArrayList<ExamBean> questionList;
    public String categoryName;
    public ExamPermissionUtils examStateHolder;
    public int pendingPosition = 0;
    public boolean isPaused = false;
    public boolean isContinuousPlay = false; // 是否是查看答案的状态
    public boolean autoNext;
    public boolean extraFlag = false;

    public boolean loadFilteredExams(final int sectionIndex) {
        if (sectionIndex == 1) {
            if (!QuestionUtils.getInstance().hasWrongAnswers()) {
                ToastManager.getInstance().showToast(getString(R.string.no_wrong));
                return false;
            }
        } else if (sectionIndex == 2) {
            if (!QuestionUtils.getInstance().hasPendingAnswers()) {
                ToastManager.getInstance().showToast(getString(R.string.answered_all));
                return false;
            }
        }
        TipOverlay.getInstance().showMessage(getActivity(), false, getString(R.string.tip_load));

        Flowable<ExamBean> flowable = Flowable.just(questionList)
                .flatMapIterable(new Function<ArrayList<ExamBean>, Iterable<ExamBean>>() {
                    @Override
                    public ArrayList<ExamBean> apply(ArrayList<ExamBean> xes) throws Exception {
                        return xes;
                    }
                });
        if (sectionIndex == 1) {
            flowable = flowable.filter(new Predicate<ExamBean>() {
                @Override
                public boolean test(ExamBean xe) throws Exception {
                    return QuestionUtils.getInstance().retainWrongAnswers(xe);
                }
            });
        } else if (sectionIndex == 2) {
            flowable = flowable.filter(new Predicate<ExamBean>() {
                @Override
                public boolean test(ExamBean xe) throws Exception {
                    return QuestionUtils.getInstance().retainUnanswered(xe);
                }
            });
        } else if (sectionIndex == 3) {
            flowable = flowable.filter(new Predicate<ExamBean>() {
                @Override
                public boolean test(ExamBean xe) throws Exception {
                    return QuestionUtils.getInstance().removeUnanswered(xe);
                }
            });
        }

        addDisposable(flowable.toList()
                .map(new Function<List<ExamBean>, List<ExamBean>>() {
                    @Override
                    public List<ExamBean> apply(List<ExamBean> exams) throws Exception {

                        // 去掉空白passage
                        for (int i = 0; i < exams.size(); i++) {
                            if (i != exams.size() - 1) {
                                if (exams.get(i).getPassageBean() != null
                                        && exams.get(i).getQuestions().size() == 0
                                        && exams.get(i + 1).getPassageBean() != null) {
                                    exams.remove(i);
                                    i--;
                                }
                            } else {
                                if (exams.get(i).getPassageBean() != null
                                        && exams.get(i).getQuestions().size() == 0) {
                                    exams.remove(i);
                                }
                            }
                        }
                        buildQuestionIndex(exams);
                        return exams;
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ExamBean>>() {
                    @Override
                    public void accept(List<ExamBean> xes) throws Exception {
                        if (!isActivityAttached()) {
                            return;
                        }
                        TipOverlay.getInstance().removeImmediately();
                        QuestionUtils.getInstance().setSectionIndex(sectionIndex);
                        pagerAdapter.setItems((ArrayList<ExamBean>) xes);
                        adapter2.notifyDataSetChanged();
                        viewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                attachPageListeners(viewPager.getCurrentItem());
                            }
                        });
                    }
                }, new ErrorConsumer()));
        return true;
    }

    @Override
    public void onRangeStart(String tag, int duration) {
        autoPlay = true;
    }

    public final void applyUserAnswerOrder(QuestionBean question, boolean checkAnswer) {
        if (TextUtils.isEmpty(question.getAnswerOrder())) {
            return;
        }
        if (!TextUtils.isEmpty(question.getQuestionBeanExtra().getUserAnswerOrder())) {
            return;
        }
        StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
        for (int i = 0; i < question.getStarOrderMap().size(); i++) {
            sb.setCharAt(question.getStarOrderMap().keyAt(i), String.valueOf(question.getStarOrderMap().valueAt(i) + 1).charAt(0));
        }
        question.getQuestionBeanExtra().setUserAnswerOrder(sb.toString());
        question.getStarOrderMap().clear();
        applyAnswerOrder(question, checkAnswer);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void updatePassagePadding(boolean toShow, int defaultSize) {
        pagerAdapter.setBottomSpace(toShow, defaultSize);
        int max = Math.max(viewPager.getCurrentItem() - 2, 0);
        for (int i = max; i < max + 4; i++) {
            View childAt = pagerAdapter.getViewAt(i);
            if (childAt != null) {
                if (childAt.getTag() instanceof ExamItemAdapter.ExpandableHolder
                        || childAt.getTag() instanceof ExamItemAdapter.PassageHolder) {
                    ExamItemAdapter.ExpandableHolder holder = (ExamItemAdapter.ExpandableHolder) childAt.getTag();
                    if (DeviceUtils.isTablet()) {
                        if (toShow) {
                            holder.questionList.setPadding(holder.questionList.getPaddingLeft(),
                                    holder.questionList.getPaddingTop(),
                                    holder.questionList.getPaddingRight(),
                                    defaultSize);
                        } else {
                            holder.questionList.setPadding(holder.questionList.getPaddingLeft(),
                                    holder.questionList.getPaddingTop(),
                                    holder.questionList.getPaddingRight(),
                                    0);
                        }
                    } else {
                        if (toShow) {
                            if (holder.questionAdapter.getFooterCount() == 0) {
                                View view = new View(holder.questionList.getContext());
                                view.setMinimumHeight(defaultSize);
                                holder.questionAdapter.addFooter(view);
                            }
                        } else {
                            if (holder.questionAdapter.getFooterCount() == 1) {
                                holder.questionAdapter.removeFooterAt(0);
                            }
                        }
                    }
                } else if (childAt.getTag() instanceof ExamItemAdapter.ItemViewHolder) {
                    ExamItemAdapter.ItemViewHolder holder = (ExamItemAdapter.ItemViewHolder) childAt.getTag();
                    int padding = holder.passageContainer.getPaddingLeft();
                    if (toShow) {
                        holder.passageContainer.setPadding(padding, 0, padding, padding + defaultSize);
                    } else {
                        holder.passageContainer.setPadding(padding, 0, padding, padding);
                    }
                }
            }
        }
    }

    public final void applyAnswerOrder(QuestionBean question, boolean checkAnswer) {
        String text = question.getAnswerOrder();
        String order = question.getQuestionBeanExtra().getUserAnswerOrder();
        for (int i = 0; i < text.length(); i++) {
            int index = Integer.valueOf(text.substring(i, i + 1));
            if (!TextUtils.isEmpty(order)) {
                String pickStr = order.substring(i, i + 1);
                if (TextUtils.isDigitsOnly(pickStr)) {
                    int pick = Integer.valueOf(pickStr);
                    QuestionAdapter.applyStarSpan(index - 1, question, i, pick - 1, checkAnswer);
                } else {
                    QuestionAdapter.setStarOrder(index - 1, question, i, checkAnswer);
                }
            } else {
                QuestionAdapter.setStarOrder(index - 1, question, i, checkAnswer);
            }
        }
    }

    public final void showExitDialog() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!isActivityAttached()) {
                    return;
                }
                TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onLastStep() {
                        super.onLastStep();
                        QuestionFragment.this.getActivity().finish();
                    }
                }).showMessage(QuestionFragment.this.getActivity(), false,
                        QuestionFragment.this.getString(R.string.got_it),
                        QuestionFragment.this.getString(R.string.exit_question));
            }
        });
    }

    public void bindFavoriteView(TextView view) {
        this.isReviewMode = QuestionUtils.getInstance().isFinished();
        if (!this.isReviewMode) {
            this.isReviewMode = getArguments().getBoolean(ARG_READ_ONLY, false);
        }
        if (!this.isReviewMode) {
            this.isReviewMode = getArguments().getBoolean(KEY_FLAG_BOOKMARK, false);
        }
        if (this.isReviewMode) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.micro_ic_bookmark, 0);
            view.setText(optionLabels[QuestionUtils.getInstance().getSectionIndex()]);
            view.setTag(Integer.valueOf(QuestionUtils.getInstance().getSectionIndex()));
        }
    }

    public final void setupQuestionList(ArrayList<ExamBean> examList, String mode) {
        if (!isActivityAttached()) {
            return;
        }
        if (isContinuousPlay) {
            getSpeechPlayer().setLooping(true);
        }
        TipOverlay.getInstance().removeImmediately();
        QuestionUtils.getInstance().setListener(QuestionFragment.this);
        questionList = examList;
        pagerAdapter = new ExamItemAdapter(examList,
                QuestionFragment.this, QuestionFragment.this, !isActivityActive(), QuestionFragment.this,
                BaseActivity.isActivityInvalid(getActivity()),
                QuestionFragment.this, isActivityActive(), isReviewMode);
        if (isReviewMode) {
            pagerAdapter.setShowAnalysis(true);
        }
        setCurrentExam(questionList.get(0));
        adapter2 = new QuestionListAdapter(false, QuestionFragment.this);
        adapter2.setFocusMode(QuestionUtils.getInstance().isFinished());
        pagerAdapter.setShowAnalysis(QuestionUtils.getInstance().isFinished());
        viewPager.setAdapter(pagerAdapter);
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (actionButton.getTag() == null) {
                    actionButton.performClick();
                }
            }
        }, 200);
        if (examList.size() > 0) {
            progressBar.setMax(QuestionUtils.getInstance().getQuestionCount());
            progressBar.setProgress(QuestionUtils.getInstance().getAnsweredCount());
            int currentItem = viewPager.getCurrentItem();
            ExamBean exam = examList.get(currentItem);
            if (exam.getBigQuestionSpan() == null) {
                bigQuestionView.setText(exam.getBigQuestionStr());
            } else {
                bigQuestionView.setText(exam.getBigQuestionSpan());
            }
            subtitleView.setText(String.format(StringDecoder.decode("", ""), decimalFormat.format(currentItem + 1), examList.size()));
            recyclerView.setAdapter(adapter2);
            if (KEY_START_QUESTION.equals(mode)
                    || KEY_MODE_REVIEW.equals(mode)
                    || KEY_MODE_MOCK.equals(mode)
                    || KEY_MODE_WRONG.equals(mode)
                    || KEY_MODE_PRACTICE.equals(mode)) {
                String questionId = getArguments().getString(KEY_QUESTION_ARGS);
                if (!TextUtils.isEmpty(questionId)) {
                    int i = QuestionUtils.getInstance().indexOfId(questionId);
                    if (i > 0) {
                        scrollToQuestion(i, false, true);
                    }
                }
            }
            if (!QuestionUtils.getInstance().isFinished()) {
                if (getArguments().getBoolean(KEY_AUTO_SCROLL, false)) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View view = getActivity().findViewById(R.id.btnMSubmit);
                            if (view == null) {
                                view = getActivity().findViewById(R.id.btnSubmit);
                            }
                            onSubmitClick(view);
                            ExamRepository.getInstance().updateUserAction(getArguments().getLong(StringDecoder.decode("", "")), 3).subscribe();
                        }
                    }, 1000);
                } else {
                    updateTimer();
                }
            }
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    attachPageListeners(viewPager.getCurrentItem());
                }
            });
        }
    }

    public final void showRightAnswer(QuestionBean question) {
        if (question.isShowRightAnswer()) return;

        question.setTokenized(true);
        question.setShowRightAnswer(true);
        applyUserAnswerOrder(question, true);
        adapter2.notifyQuestionChanged(question);
        refreshItemOf(question);
        scheduleAutoAdvance(question);
    }


    @Override
    public void onQuestionChanged(int position, int answered, int total) {
        progressBar.setProgress(answered);
        adapter2.notifyItemChanged(position);

        refreshItemOf(QuestionUtils.getInstance().getQuestionAt(position));
        /**
         * 如果当前是全部回答完了的情况，就不用更新了
         */
        if (answered < total) {
            if (DeviceUtils.isTablet() && SettingActivity.isAutoNextEnabled() && isAnswersVisible()) {
                if (this.viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                    this.viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
            }
        }
    }


    public final void cancelPendingScroll() {
        if (pendingRunnable != null) {
            BackgroundExecutor.getInstance().getHandler().removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }


    @Override
    public void onCheckedIdChanged(CustomRadioGroup group, int checkedId) {
        if (checkedId == -1) return;
        if (group.getTag() == null || !(group.getTag() instanceof QuestionBean)) return;
        QuestionBean question = (QuestionBean) group.getTag();
        if (group.getId() == R.id.radiogroup) {
            QuestionUtils.getInstance().selectAnswer(question, checkedId - R.id.rb1);
            if (App.isVipForKey(question.getId()) || AppFileUtils.isFreeKey(question.getId())) {
                if (PreferenceStore.getInstance().isShowAnswerOn()) {
                    showRightAnswer(question);
                } else {
                    QuestionAdapter.selectRadio(group, checkedId);
                }
            } else {
                QuestionAdapter.selectRadio(group, checkedId);
            }
        } else if (group.getId() == R.id.multiselgroup) {
            QuestionUtils.getInstance().inputDigit(question, checkedId - R.id.rb1, 0);
            // 获取答案
            int answer = question.getSelectedAnswerNo();
            if (answer > 10 && (answer % 10 > 0)) {
                if (App.isVipForKey(question.getId()) || AppFileUtils.isFreeKey(question.getId())) {
                    if (PreferenceStore.getInstance().isShowAnswerOn()) {
                        showRightAnswer(question);
                    } else {
                        QuestionAdapter.selectRadio(group, checkedId);
                    }
                } else {
                    QuestionAdapter.selectRadio(group, checkedId);
                }
            } else {
                QuestionAdapter.selectRadio(group, checkedId);
            }
        } else if (group.getId() == R.id.multiseltenth) {
            QuestionUtils.getInstance().inputDigit(question, checkedId - R.id.rm1, 1);
            // 获取答案
            int answer = question.getSelectedAnswerNo();
            if (answer > 10 && (answer % 10 > 0)) {
                if (App.isVipForKey(question.getId()) || AppFileUtils.isFreeKey(question.getId())) {
                    if (PreferenceStore.getInstance().isShowAnswerOn()) {
                        showRightAnswer(question);
                    } else {
                        QuestionAdapter.selectRadio(group, checkedId);
                    }
                } else {
                    QuestionAdapter.selectRadio(group, checkedId);
                }
            } else {
                QuestionAdapter.selectRadio(group, checkedId);
            }
        }
        saveQuestion(question);
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin(getActivity());
        }
    }

    public final void smoothScrollToItem(final int position, final RecyclerView rv, final RecyclerView.LayoutManager layoutManager, final PagerSnapHelper snapHelper) {
        if (layoutManager.getChildCount() == 0) {
            return;
        }

        if (!isActivityAttached()) {
            return;
        }

        final View childAt = layoutManager.findViewByPosition(position);
        if (childAt != null) {
            snapHelper.attachToRecyclerView(rv);
            runOnActivity(new Runnable() {
                @Override
                public void run() {
                    View alignView = snapHelper.findSnapView(layoutManager);
                    if (alignView != childAt) {
                        final int[] disX = snapHelper.calculateDistanceToFinalSnap(layoutManager, childAt);
                        rv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.debug(StringDecoder.decode("", ""),
                                        StringDecoder.decode("", "") + disX[1]);
                                rv.smoothScrollBy(disX[0], disX[1]);
                            }
                        }, 100);
                    }
                }
            });
        } else {
            runOnActivity(new ScrollToPositionTask(QuestionFragment.this, rv, position, layoutManager, snapHelper));
        }
    }

    @Override
    public void onPageSelected(final int position) {
        ExamBean currentExam = (ExamBean) pagerAdapter.getItemAt(position);
        setCurrentExam(currentExam);
        if (currentExam.getBigQuestionSpan() == null) {
            bigQuestionView.setText(currentExam.getBigQuestionStr());
        } else {
            bigQuestionView.setText(currentExam.getBigQuestionSpan());
        }
        subtitleView.setText(String.format(StringDecoder.decode("", ""), decimalFormat.format(position + 1), pagerAdapter.getCount()));
        /**
         * 从SparseIntArray中获取对应位置的值
         */
        int answerPosition = answerMap.get(position, -1);
        if (!isContinuousPlay && PlaybackController.isDefaultMode()) {
            getSpeechPlayer().pause();
        }

        if (!DeviceUtils.isTablet()) {
            if (position == 0) {
                footerView.setVisibility(View.INVISIBLE);
                headerView.setVisibility(View.VISIBLE);
            } else if (position == pagerAdapter.getCount() - 1) {
                headerView.setVisibility(View.INVISIBLE);
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
            }
        }

        if (answerPosition >= 0) {
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (answerPosition < firstVisiblePosition || answerPosition > lastVisiblePosition) {
                recyclerView.smoothScrollToPosition(answerPosition);
            }
            /**
             * 把RecyclerView的呈现位置给带过去
             */
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    attachPageListeners(position);
                }
            });
        }
    }

    public final void setCurrentExam(ExamBean currentExam) {
        int c = 0;
        for (QuestionBean q : currentExam.getQuestions()) {
            if (q.isListening() ||
                    (StringDecoder.decode("", "").equals(q.getnType()) && q.getBigQuestionNo() <= 2)
                    || StringDecoder.decode("", "").equals(q.getnType()) && q.getBigQuestionNo() <= 2) {
                c++;
                if (c > 1)
                    break;
            }
        }
        if (c > 1) {
            if (currentPosition != 0 || !isContinuousPlay) {
                if (getBaseActivity() instanceof BaseQuestionActivity) {
                    ((BaseQuestionActivity) getBaseActivity()).addToggleButton();
                }
            }
        }

        bindPassage(currentExam);
    }

    public final void scrollToQuestion(final int newPostion, final boolean isSmooth, boolean isOpenPassage) {
        int passageIndex = answerIndexes.get(newPostion, -1);
        if (isOpenPassage) {
            if (passageIndex > 0) {
                ExamBean examBean = (ExamBean) pagerAdapter.getItems().get(passageIndex);
                if (examBean.getPassageBean() == null
                        && examBean.getQuestions() != null
                        && examBean.getQuestions().size() > 0
                        && !TextUtils.isEmpty(examBean.getQuestions().get(0).getLinkTo())) {
                    viewPager.setCurrentItem(passageIndex - 1, true);
                    return;
                }
            }
        }


        if (passageIndex >= 0) {
            viewPager.setCurrentItem(passageIndex, true);
            int firstPostion = answerMap.get(passageIndex, -1);
            if (firstPostion >= 0) {
                int offset = newPostion - firstPostion + (DeviceUtils.isTablet() ? 0 : 1);
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        View view = pagerAdapter.getViewAt(passageIndex);
                        View child = resolveRecyclerView(view);
                        if (offset >= 0 && child instanceof RecyclerView) {
                            RecyclerView recycler = (RecyclerView) child;
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                            int firstPostion = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int lastPostion = layoutManager.findLastCompletelyVisibleItemPosition();
                            if (firstPostion == -1 && lastPostion == -1) {
                                recycler.scrollToPosition(offset);
                            } else if (offset <= firstPostion || offset > lastPostion) {
                                if (isSmooth) {
                                    recycler.smoothScrollToPosition(offset);
                                } else {
                                    recycler.scrollToPosition(offset);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    public static final String KEY_EXTRA = StringDecoder.decode("", "");
    public TextView tvTitle;
    public TextView tvSubTitle;
    public String extraText;
    public TextView tvFinish;
    public ImageView ivFav;
    public ArrayList newExams;
    public boolean finished = false;

    /**
     * 准备下载音频
     */
    public final void ensureQuestionDownloaded(QuestionBean questionBean) {
        if (!NetworkUtils.isNetworkAvailable(true)) {
            //网络不可用
            getSpeechPlayer().setCurrentItem(null);
            currentTag = null;
            stopSpeech();
            return;
        }
        boolean downloadWithMobileNet = SettingActivity.isOptionJEnabled();
        if (NetworkUtils.isWifiConnected() || downloadWithMobileNet) {
            //执行下载
            downloadQuestion(questionBean);
        } else {
            //展示对话框 移动网络下下载
            new CustomLayoutDialog.Builder(getBaseActivity())
                    .setLayoutResId(R.layout.dialog_tts)
                    .setNegativeButton(getString(2131822636), (dialog, which) -> {
                        downloadQuestion(questionBean);
                        dialog.dismiss();
                    })
                    .setPositiveButton(getString(2131822637), (dialog, which) -> {
                        dialog.dismiss();
                        ToastManager.getInstance().showShort(getString(2131822638));
                        getSpeechPlayer().setCurrentItem(null);
                        currentTag = null;
                        stopSpeech();
                    })
                    .setMessage(getString(2131822639))
                    .create()
                    .show();

        }

    }

    /**
     * 跳转到指定题目页面
     */
    public final void selectQuestion(QuestionBean current, boolean smoothly, boolean playLoudly) {
        int index = -1;
        // index counts every question up to and including the matching one
        outer:
        for (int i = 0; i < pagerAdapter.getItems()
.size(); i++) {
            for (int j = 0; j < ((ExamBean) pagerAdapter.getItems()
.get(i)).getQuestions().size(); j++) {
                index++;
                if (((QuestionBean) ((ExamBean) pagerAdapter.getItems()
.get(i)).getQuestions().get(j)).equals(current)) {
                    break outer;
                }
            }
        }
        if (index >= 0) {
            scrollToQuestion(index, smoothly, playLoudly);
        }
    }

    @Override
    public void onRangeEnd(String utteranceId, int itemId) {
        if (!getSpeechPlayer().isPlaying()) {
            getSpeechPlayer().resume();
            if (getSpeechPlayer().getCurrentItem() != null) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        showCorrectMark((QuestionBean) getSpeechPlayer().getCurrentItem());
                    }
                });
            }
        }
    }

    /**
     * 绑定短文的数据
     */
    public final void bindPassage(ExamBean record) {
        if (pageChangeHandler == null) {
            return;
        }
        //获取短文内容
        PassageBean passageBean = record.getPassageBean();
        if (passageBean == null) {
            pageChangeHandler.clearTip.setVisibility(View.GONE);
        } else {
            pageChangeHandler.clearTip.setVisibility(View.VISIBLE);
            //初始化短文内容
            if (pageChangeHandler.clearTip.getTag() == null || pageChangeHandler.clearTip.getTag() != record) {
                ExamItemAdapter.bindQuestionPassage(true, isPanelHidden, autoPlay, 0, pageChangeHandler.clearTip, record, pageChangeHandler, false, this, reviewMode);
                //标注tag
                pageChangeHandler.clearTip.setTag(record);
            }

        }
    }

    public final void hideHeader() {
        autoPlay = true;
        if (emptyView != null) {
            this.updatePassagePadding(true, emptyView.getMeasuredHeight());
            emptyView.animate().translationYBy(-emptyView.getTranslationY()).setDuration(400).start();
        }
    }

    public final void saveProgressAndReset(boolean isSnapshot) {
        if (PlaybackController.isDefaultMode()) {
            if (!isSnapshot && currentPosition == 0 && isReviewMode) {
                int lastIdx = getSpeechPlayer().getQueue().indexOf(getSpeechPlayer().getSource());
                if (lastIdx == -1 || lastIdx == 1) {
                    QuestionUtils.getInstance().saveScore(examName, answerText, getSpeechPlayer().getCurrentIndex());
                }
            }
            PlaybackController.getInstance().release();
        }
        currentTag = null;
        speechPlayer = null;
    }

    /**
     * 下载题目对应的音频文件
     */
    public void downloadQuestion(QuestionBean questionBean) {
        DownloadInfo info = DatabaseUtils.getInstance().getDownloadInfo(questionBean);
        if (info == null) {
            ToastManager.getInstance().showMessage(getString(2131822631));
            return;
        }
        ToastManager.getInstance().showMessage(getString(2131822633));
        if (DownloadActivity.configureDownloader(App.getInstance2(), null, true).submit(new VerifiableTask(info.getUrl(), new DownloadListener2() {
            @Override
            public void onDownloadCancel(Object tag, String url, int progress, int current, int total) {
                ProgressDialogHelper.getInstance().dismiss();
            }

            @Override
            public void onDownloadProgress(Object tag, String url, int progress, int current, int total) {
                ProgressDialogHelper.getInstance().updateProgress(String.format(StringDecoder.decode("", ""),
                        questionBean.getnType().toUpperCase(), questionBean.getDisplayYear(), Integer.valueOf(progress)), progress / 100.0F);
            }

            @Override
            public void onDownloadError(Object tag, int code, String message, File file, String url, int current, int total) {
                ToastManager.getInstance().showMessage(message);
                ProgressDialogHelper.getInstance().dismiss();
            }

            @Override
            public void onDownloadComplete(Object tag, File file, String url, int current, int total) {
                if (isActivityAttached()) {
                    final Object pending = getSpeechPlayer().getCurrentItem();
                    // play the downloaded question only if it is still the one waiting
                    if (pending instanceof QuestionBean && questionBean.equals(pending)) {
                        BackgroundExecutor.getInstance().runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (isActivityAttached()) {
                                    applyQuestionState((QuestionBean) pending);
                                }
                            }
                        });
                    }
                    ProgressDialogHelper.getInstance().dismiss();
                }
            }

            @Override
            public void onDownloadStart(Object tag, String url, String path, int progress, int current, int total) {
            }
        }, AppFileUtils.getAudioDir(), info.getName(), info.getMd5(), JlptLevels.getLevelCode(questionBean.getnType())))) {
            ProgressDialogHelper.getInstance().show(getBaseActivity());
        } else {
            ToastManager.getInstance().showMessage(getString(2131822634));
        }
    }

    /**
     * 提交
     */
    public final void submitExam() {
        if (!this.isActivityAttached()) {
            return;
        }
        //隐藏指示器
        TipOverlay.getInstance().removeImmediately();
        pagerAdapter.setShowAnalysis(true);//展示answer
        pagerAdapter.setReviewMode(reviewMode);
        pagerAdapter.setPlaying((practiceMode != 0));
        pagerAdapter.setAnswerEnabled(true);
        pagerAdapter.notifyDataSetChanged();
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                attachPageListeners(viewPager.getCurrentItem());
            }
        });
        adapter2.setFocusMode(true);
        TipOverlay2.getInstance().hideImmediately();
        final boolean fromJoke = (practiceMode != 0);
        final boolean trialLevel = JlptLevels.isTrialLevel(categoryName);

        QuestionUtils.getInstance().finishTest(fromJoke,
                fromJoke ? isReviewMode : trialLevel);
        showSimulateFragment(fromJoke, fromJoke ? isReviewMode : trialLevel);
        final TestRecordBean record = QuestionUtils.getInstance().getTestRecord();
        QuestionUtils.getInstance().setSavedAnswers(null);

        //新建任务保存结果
        BackgroundExecutor.getInstance().runOnWorker(new Runnable() {
            @Override
            public void run() {
                DatabaseUtils.getInstance().saveTestRecord(record);
                QuestionFragment.saveAnalysisRecords(QuestionUtils.getInstance().getAnsweredQuestions());
            }
        });
    }

    @Override
    public void onCompleted(String tag) {
    }

    /**
     * 恢复已保存的答案
     */
    public final void restoreRecords(List list) {
        if (QuestionUtils.getInstance().getSavedAnswers() != null && QuestionUtils.getInstance().getSavedAnswers().size() > 0) {
            Map map = QuestionUtils.getInstance().getSavedAnswers();
            for (QuestionBean bean : (List<QuestionBean>) list) {
                restoreSingleAnswer(map, bean);
            }
            QuestionUtils.getInstance().setSavedAnswers(null);

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.getTag() instanceof QuestionBean) {
            QuestionBean tag = (QuestionBean) button.getTag();
            // detach the listener so the state changes below don't re-enter
            button.setOnCheckedChangeListener(null);
            if (button.isChecked()) {
                button.setChecked(false);
            }
            if (button.getParent() instanceof StateLinearLayout) {
                StateLinearLayout parent = (StateLinearLayout) button.getParent();
                if (parent.isChecked()) {
                    parent.setChecked(false);
                }
                if (parent.isSelected()) {
                    parent.setSelected(false);
                } else {
                    parent.setSelected(true);
                }
            } else if (button.isSelected()) {
                button.setSelected(false);
            } else {
                button.setSelected(true);
            }
            QuestionUtils.getInstance().selectOption(tag, button.getId() - 2131297028, button.isSelected());
            button.setOnCheckedChangeListener(this);
            refreshItemOf(tag);
            if (!PreferenceStore.getInstance().isLoggedIn()) {
                LoginActivity.promptLogin(getActivity());
            }
        }
    }
    public static final String FRAGMENT_TAG = StringDecoder.decode("", "");
    public String typeName;
    public int currentIndex;
    public boolean darkMode;
    public AudioPlaybackController audioPlaybackController;
    public Runnable pendingAction;
    public RecyclerView indexList;
    public TextView subtitle;
    public View headerLayout;
    public View blur;
    public View bottomPanel;
    public QuestionListAdapter listAdapter;
    public ExamItemAdapter.ItemViewHolder pendingViewHolder;
    public ExamPermissionUtils imagePreviewer;
    public PagerSnapHelper recyclerHelper = new PagerSnapHelper();
    public HashMap examInfo = new HashMap<>();
    public boolean titleVisible = false;
    public boolean scrollShouldIgnored = false;
    public boolean sticky = false;

    @Override
    public void onClick(View view) {
        // A view tagged on this key swallows one click
        if (view.getTag(R.id.tv_click_consumed) != null) {
            view.setTag(R.id.tv_click_consumed, null);
            return;
        }
        if (pagerAdapter == null) {
            loadArguments(null);
            return;
        }
        switch (view.getId()) {
            case R.id.img_left:
                {
                    if (SettingsHolder.isStepMode()) {
                        if (tryMovePrevious()) {
                            if (this.viewPager.getCurrentItem() > 0) {
                                ViewPager viewPager = this.viewPager;
                                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                                break;
                            }
                            ToastManager.getInstance().showText(getString(2131822608));
                        }
                        break;
                    }
                    ViewPager viewPager = this.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    break;
                }
            case R.id.img_right:
                {
                    if (SettingsHolder.isStepMode()) {
                        if (tryMoveNext()) {
                            if (this.viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                                ViewPager viewPager = this.viewPager;
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                break;
                            }
                            ToastManager.getInstance().showText(getString(2131822609));
                        }
                        break;
                    }
                    ViewPager viewPager = this.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    break;
                }
            case R.id.iv_dislike:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    if (bean.getLikeStatus() > 0 || !checkQuestionAccess(
bean)) {
                        break;
                    }
                    if (bean.textOnlyQuestion(QuestionUtils.getInstance().getPassageOf(bean))) {
                        if (QuestionUtils.getInstance().isAnswered(bean)) {
                            if (bean.getLikeStatus() == 0) {
                                bean.setLikeStatus(2);
                                view.setSelected(true);
                            } else {
                                bean.setLikeStatus(0);
                            }
                            AiAnalysisApi.Companion.getInstance().dislike(bean.getId(), new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    AiAnalysisStore.getInstance().saveLikeStatus(bean.getId(), bean.getLikeStatus());
                                    return Unit.INSTANCE;
                                }
                            });
                            break;
                        }
                        ToastManager.getInstance().showError(getString(2131822653));
                        break;
                    }
                    ToastManager.getInstance().showError(getString(2131822611));
                }
                break;
            case R.id.iv_doubt:
                if (getBaseActivity() instanceof BaseQuestionActivity) {
                    SettingActivity.launchWithMode(getBaseActivity(), 1);
                    break;
                }
                if (getBaseActivity() instanceof Listening) {
                    SettingActivity.launchWithMode(getBaseActivity(), 1);
                }
                break;
            case R.id.iv_error_report:
                if (view.getTag() != null && view.getTag() instanceof String) {
                    ErrorReport.launch(getActivity(), (String) view.getTag());
                }
                break;
            case R.id.iv_like:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    if (bean.getLikeStatus() > 0 || !checkQuestionAccess(
bean)) {
                        break;
                    }
                    if (bean.textOnlyQuestion(QuestionUtils.getInstance().getPassageOf(bean))) {
                        if (QuestionUtils.getInstance().isAnswered(bean)) {
                            if (bean.getLikeStatus() == 0) {
                                bean.setLikeStatus(1);
                                view.setSelected(true);
                            } else {
                                bean.setLikeStatus(0);
                            }
                            AiAnalysisApi.Companion.getInstance().like(bean.getId(), new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    AiAnalysisStore.getInstance().saveLikeStatus(bean.getId(), bean.getLikeStatus());
                                    return Unit.INSTANCE;
                                }
                            });
                            break;
                        }
                        ToastManager.getInstance().showError(getString(2131822653));
                        break;
                    }
                    ToastManager.getInstance().showError(getString(2131822611));
                }
                break;
            case R.id.iv_passage_full_height:
                if (view.getTag() != null && view.getTag() instanceof PassageBean) {
                    PassageBean tag = (PassageBean) view.getTag();
                    tag.setPassageFullHeight(!tag.isPassageFullHeight());
                    setPassageExpanded(tag.isPassageFullHeight());
                }
                return;
            case R.id.iv_passage_image:
            case R.id.question_info_img:
                {
                    ArrayList list = new ArrayList<>();
                    list.add(ExamPermissionUtils.createImageItem(view.getTag(view.getId()).toString(), (ImageView) view, 0, true));
                    if (imagePreviewer == null) {
                        imagePreviewer = new ExamPermissionUtils();
                    }
                    imagePreviewer.show((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), 0,
                            list);
                    break;
                }
            case R.id.iv_passage_sticky:
                if (view.getTag() != null && view.getTag() instanceof PassageBean) {
                    PassageBean tag = (PassageBean) view.getTag();
                    tag.setSticky(!tag.isSticky());
                    updatePassageState(tag.isSticky(), tag);
                }
                break;
            case R.id.iv_play_audio:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkQuestionAccess(
tag)) {
                        if (getSpeechPlayer().getItemAt(0) != null) {
                            View boundView = (View) getSpeechPlayer().getItemAt(0);
                            if (boundView != null && view != boundView) {
                                ((ImageView) boundView).setImageResource(R.drawable.ic_audio_item_play);
                            }
                        }
                        if (getSpeechPlayer().getCurrentItem() != null) {
                            if (((QuestionBean) getSpeechPlayer().getCurrentItem()).equals(tag)) {
                                if (getSpeechPlayer().isPlaying()) {
                                    getSpeechPlayer().pause();
                                    ((ImageView) view).setImageResource(R.drawable.ic_audio_item_play);
                                    break;
                                }
                                ((ImageView) view).setImageResource(R.drawable.ic_audio_item_pause);
                                getSpeechPlayer().setItemAt(0, view);
                                getSpeechPlayer().resume();
                                break;
                            }
                            if (getSpeechPlayer().isPlaying()) {
                                getSpeechPlayer().pause();
                                ((ImageView) view).setImageResource(R.drawable.ic_audio_item_play);
                            }
                            ((ImageView) view).setImageResource(R.drawable.ic_audio_item_pause);
                            getSpeechPlayer().setItemAt(0, view);
                            applyQuestionState((QuestionBean) view.getTag());
                            break;
                        }
                        ((ImageView) view).setImageResource(R.drawable.ic_audio_item_pause);
                        getSpeechPlayer().setItemAt(0, view);
                        applyQuestionState((QuestionBean) view.getTag());
                    }
                }
                break;
            case R.id.iv_question_article:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkQuestionAccess(
tag)) {
                        addDisposable(Flowable.just(tag).map(new Function() {
                            public CharSequence loadVocabulary(QuestionBean bean) {
                                return DatabaseUtils.getInstance().getVocabulary(bean);
                            }

                            @Override
                            public Object apply(Object value) {
                                return loadVocabulary((QuestionBean) value);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer() {
                            public void showVocabulary(CharSequence sequence) {
                                if (sequence.length() > 0) {
                                    DialogHelper.getInstance().showTextDialog(QuestionFragment.this.getActivity(), false, sequence,
                                            QuestionFragment.this.getString(2131822614), ThemeManager.getInstance().getTheme());
                                } else {
                                    ToastManager.getInstance().showText(QuestionFragment.this.getString(2131822615));
                                }
                            }

                            @Override
                            public void accept(Object value) {
                                showVocabulary((CharSequence) value);
                            }
                        }, new ErrorConsumer()));
                    }
                }
                break;
            case R.id.iv_question_fav:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (tag.getQuestionBeanExtra() == null) {
                        tag.setQuestionBeanExtra(new QuestionBeanExtra());
                    }
                    boolean favourite;
                    if (tag.getQuestionBeanExtra().isFavourite()) {
                        favourite = !DatabaseUtils.getInstance().setFavourite(tag, false);
                    } else {
                        favourite = DatabaseUtils.getInstance().setFavourite(tag, true);
                    }
                    tag.getQuestionBeanExtra().setFavourite(favourite);
                    if (tag.getQuestionBeanExtra().isFavourite()) {
                        ((ImageView) view).setImageResource(R.drawable.ic_favourite);
                    } else {
                        ((ImageView) view).setImageResource(R.drawable.ic_favourite_empty);
                    }
                    ToastManager.getInstance().showText(getString(favourite ? 2131822616 : 2131822617));
                }
                break;
            case R.id.iv_question_listening:
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (tag.isListening()) {
                        if (TextUtils.isEmpty(tag.getLinkTo())) {
                            Listening.startFromSentence(getBaseActivity(), tag.getId());
                            break;
                        }
                        Listening.startFromSentence(getBaseActivity(), tag.getLinkTo().substring(StringDecoder.decode("", "").length()));
                    }
                }
                break;
            case R.id.iv_question_note:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    if (bean.getQuestionBeanExtra() == null) {
                        bean.setQuestionBeanExtra(new QuestionBeanExtra());
                    }
                    if (!App.isNoteCached(bean.getId()) && NoteManager.getInstance().findNote(3, bean.getId()) == null) {
                        showNoteDialog(getBaseActivity(), view, bean, false, new Runnable() {
                            @Override
                            public void run() {
                                refreshItemOf(bean);
                            }
                        });
                        break;
                    }
                    if (!TextUtils.isEmpty(bean.getQuestionBeanExtra().getTextNote())) {
                        bean.setShowNote(!bean.isShowNote());
                        refreshItemOf(bean);
                        break;
                    }
                    showNoteDialog(getBaseActivity(), view, bean, false, new Runnable() {
                        @Override
                        public void run() {
                            refreshItemOf(bean);
                        }
                    });
                }
                break;
            case R.id.iv_question_trans:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkQuestionAccess(
tag)) {
                        tag.setShowTrans(!tag.isShowTrans());
                        refreshItemOf(tag);
                    }
                }
                break;
            case R.id.iv_show_answer:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkQuestionAccess(
tag)) {
                        view.setVisibility(8);
                        showRightAnswer(tag);
                    }
                }
                break;
            case R.id.iv_show_explain:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkQuestionAccess(
tag)) {
                        if (!tag.isShowAnalysisTriggered()) {
                            tag.setShowAnalysis(true);
                            refreshItemOf(tag);
                        } else {
                            tag.setShowAnalysis(!tag.isShowAnalysis());
                        }
                        refreshItemOf(tag);
                        if (tag.getAnalysisSpan() == null) {
                            ToastManager.getInstance().showText(getString(2131822612));
                        }
                        if (!getArguments().getBoolean(ARG_READ_ONLY, false)) {
                            saveQuestion(tag);
                        }
                    }
                    break;
                }
                if (!reviewMode) {
                    ToastManager.getInstance().showText(getString(2131822613));
                }
                break;
            case R.id.iv_show_option:
                if (view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    View panel = (View) view.getTag(view.getId());
                    if (tag.isShowExtraOption()) {
                        panel.animate().setDuration(200L).translationYBy(-panel.getTranslationY()).start();
                        tag.setShowExtraOption(false);
                        break;
                    }
                    panel.animate().setDuration(200L).translationYBy(-panel.getMeasuredHeight() - panel.getTranslationY())
                            .start();
                    tag.setShowExtraOption(true);
                }
                break;
            case R.id.mask:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (checkVipOrShowPay()) {
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.question_answer:
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    showAnswerEditDialog(getBaseActivity(), bean, new Runnable() {
                        @Override
                        public void run() {
                            refreshItemOf(bean);
                        }
                    });
                }
                break;
            case R.id.question_info:
            case R.id.v_audio:
                if (view.getTag() != null && view.getTag() instanceof ImageView) {
                    View tag = (ImageView) view.getTag();
                    if (tag.getVisibility() == 0) {
                        tag.performClick();
                    }
                }
                break;
            case R.id.tv_ai_analysis:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.isSelected()) {
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    if (checkQuestionAccess(
bean)) {
                        if (bean.textOnlyQuestion(QuestionUtils.getInstance().getPassageOf(bean))) {
                            bean.setShowAIAnalysis(true);
                            addDisposable(AiAnalysisStore.getInstance().loadAnalysis(bean.getId()).subscribe(new Consumer() {
                                public void onAnalysis(AiAnalysis analysis) {
                                    // Report the analysis as viewed only once
                                    if (analysis.getState() > 0 && analysis.getErrorCode() == 0 && bean.isShowAIAnalysis() && bean.getViewed() == 0) {
                                        AiAnalysisApi.Companion.getInstance().markViewed(bean.getId(), new Function0<Unit>() {
                                            @Override
                                            public Unit invoke() {
                                                AiAnalysisStore.getInstance().saveViewed(bean.getId());
                                                return Unit.INSTANCE;
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void accept(Object value) {
                                    onAnalysis((AiAnalysis) value);
                                }
                            }));
                            refreshItemOf(bean);
                            break;
                        }
                        ToastManager.getInstance().showError(getString(2131822611));
                    }
                }
                break;
            case R.id.tv_answer_card:
                {
                    SimulateFragment answerCard = new SimulateFragment();
                    if (reviewMode) {
                        SimulateFragment.show2(getBaseActivity(), answerCard,
                                (String) examInfo.get(StringDecoder.decode("", "")),
                                (String) examInfo.get(StringDecoder.decode("", "")),
                                (String) examInfo.get(StringDecoder.decode("", "")), null, getAllQuestions());
                    } else {
                        SimulateFragment.showSummary(getBaseActivity(), answerCard, getAllQuestions());
                    }
                    getFragmentManager().beginTransaction().setCustomAnimations(2130772037, 2130772041)
                            .add(android.R.id.content, answerCard, StringDecoder.decode("", "")).commitAllowingStateLoss();
                    break;
                }
            case R.id.tv_ask_analysis:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkQuestionAccess(
tag)) {
                        if (tag.textOnlyQuestion(QuestionUtils.getInstance().getPassageOf(tag))) {
                            if (QuestionUtils.getInstance().isAnswered(tag) && !QuestionUtils.getInstance().isCorrect(tag)) {
                                ConvertActivity.Companion.start(getBaseActivity(), tag.getId(),
                                        String.format(getString(2131822610),
                                        Integer.valueOf(tag.getSelectedAnswerNoByDBSort())));
                                break;
                            }
                            ConvertActivity.Companion.start(getBaseActivity(), tag.getId(), "");
                            break;
                        }
                        ToastManager.getInstance().showError(getString(2131822611));
                    }
                }
                break;
            case R.id.tv_commit:
                onSubmitClick(view);
                break;
            case R.id.tv_count_down:
                if (view.getTag() == null) {
                    view.setTag(Integer.valueOf(1));
                    view.setAlpha(0.0F);
                    break;
                }
                view.setAlpha(1.0F);
                view.setTag(null);
                break;
            case R.id.tv_hide_translate:
            case R.id.tv_show_double:
            case R.id.tv_show_translate:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof PassageBean) {
                    PassageBean tag = (PassageBean) view.getTag();
                    if (checkQuestionAccess(
tag.getQuestionBean())) {
                        if (view.getId() == R.id.tv_hide_translate) {
                            tag.setShowTransType(-1);
                        } else if (view.getId() == R.id.tv_show_double) {
                            tag.setShowTransType(0);
                        } else if (view.getId() == R.id.tv_show_translate) {
                            tag.setShowTransType(1);
                        }
                        updatePassageForCurrentPage(tag);
                    }
                }
                break;
            case R.id.tv_manual_analysis:
                if (!SessionManager.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (view.isSelected()) {
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkQuestionAccess(
tag)) {
                        tag.setShowAIAnalysis(false);
                        refreshItemOf(tag);
                    }
                }
                break;
            case R.id.tv_mp3_status:
                if (getSpeechPlayer().isPlaying()) {
                    getSpeechPlayer().pause();
                    break;
                }
                getSpeechPlayer().resume();
                break;
            case R.id.tv_note_edit:
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    showNoteDialog(getBaseActivity(), view, bean, true, new Runnable() {
                        @Override
                        public void run() {
                            refreshItemOf(bean);
                        }
                    });
                }
                break;
            case R.id.tv_num:
                if (view.getTag() instanceof Integer) {
                    scrollToQuestion((Integer) view.getTag(), true, false);
                    break;
                }
                if (view.getTag() instanceof QuestionBean) {
                    selectQuestion((QuestionBean) view.getTag(), true, false);
                }
                break;
            case R.id.tv_page:
                if (view.getTag() == null) {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_xiala, 0);
                    view.setTag(Integer.valueOf(1));
                    hideHeader();
                    break;
                }
                actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_shangla, 0);
                view.setTag(null);
                hidePanel();
                break;
            case R.id.tv_pdf:
                if (getActivity() instanceof View.OnClickListener) {
                    ((View.OnClickListener) getActivity()).onClick(view);
                }
                break;
            case R.id.tv_show_passage:
                {
                    ViewPager viewPager = this.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    break;
                }
            case R.id.tv_show_question_list:
                {
                    ViewPager viewPager = this.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    break;
                }
            default:
                break;
        }
    }
    public static final String LABEL_PREFIX = StringDecoder.decode("", "");
    public static final String titleKey = StringDecoder.decode("", "");
    public static final String KEY_SECTION_ARGS = StringDecoder.decode("", "");
    public static final String indexKey = StringDecoder.decode("", "");
    public static final String reviewKey = StringDecoder.decode("", "");
    public static final String explanationKey = StringDecoder.decode("", "");
    public static final String readingKey = StringDecoder.decode("", "");
    public static final String vocabularyKey = StringDecoder.decode("", "");
    public static final String grammarKey = StringDecoder.decode("", "");
    public static final String bookmarkKey = StringDecoder.decode("", "");
    public static final String exitKey = StringDecoder.decode("", "");
    public SimulateFragment adapter;

    public boolean isFlagged = false;
    public boolean reviewModeFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFlagged = false;
        if (DeviceHelper.isTablet(getActivity())) {
            return initViews(inflater.inflate(R.layout.fragment_question_land_for_pad, container, false), savedInstanceState, true);
        }
        isLoading = true;
        return initViews(inflater.inflate(R.layout.fragment_question
, container, false), savedInstanceState, false);
    }

    @Override
    public void onDestroy() {
        saveProgressAndReset(reviewModeFlag);
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ceiling_right:
            case R.id.board:
                if (view.getTag(view.getId()) instanceof String) {
                    ArrayList imageItems = new ArrayList<>();
                    imageItems.add(ExamPermissionUtils.createImageItem(view.getTag(view.getId()).toString(), (ImageView) view, 0, true));
                    if (examStateHolder == null) {
                        examStateHolder = new ExamPermissionUtils();
                    }
                    examStateHolder.show((ViewGroup) getActivity().getWindow().getDecorView(), 0, imageItems);
                }
                break;
            case R.id.title_image:
                if (DeviceHelper.isTablet(getActivity())) {
                    if (getBaseActivity() instanceof SimulateActivity) {
                        SimulateActivity task = (SimulateActivity) getBaseActivity();
                        task.onSortButtonClick();
                    }
                } else if (subtitleView != null) {
                    bindFavoriteView(subtitleView);
                }
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (answerPending && !SettingActivity.isOptionQEnabled()) {
            getSpeechPlayer().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (answerPending && !SettingActivity.isOptionQEnabled()) {
            getSpeechPlayer().resume();
        } else if (progressView != null && progressView.getTag() != null) {
            getSpeechPlayer().resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveState(outState, null);
        super.onSaveInstanceState(outState);
    }

    public final void restoreAnswers(HashMap selectedAnswers, Map orderedAnswers, QuestionBean question) {
        int savedAnswer = Integer.parseInt((String) selectedAnswers.get(question.getId()));

        // Restore the chosen option based on whether the question is listening type
        if (question.isListening() && savedAnswer >= 1) {
            if (question.getAnswerNo() > 10) {
                question.setSelectedAnswerNo(savedAnswer);
            } else {
                question.setSelectedAnswerNo(savedAnswer);
            }
        } else if (savedAnswer >= 1) {
            if (StringDecoder.decode("", "").equals(question.getnType()) &&
                    question.getBigQuestionNo() <= 2) {
                question.setSelectedAnswerNo(savedAnswer);
            } else {
                question.setSelectedAnswerNo(
                        QuestionBean.convertDbAnswerNoToSelectedAnswerNo(question.getOptionOrderMap(), savedAnswer));
            }
        }

        if (question.isUnderlineOrder() && orderedAnswers != null) {
            String savedOrder = (String) orderedAnswers.get(question.getId());
            if (!TextUtils.isEmpty(savedOrder)) {
                // Map each stored option digit to its position in the shuffled option order
                StringBuilder result = new StringBuilder(savedOrder);
                for (int i = 0; i < savedOrder.length(); i++) {
                    char ch = savedOrder.charAt(i);
                    if (ch >= '\u0030' && ch <= '\u0039') {
                        int index = question.getOptionOrderMap().indexOfValue(Character.digit(ch, 10) - 1);
                        if (index >= 0) {
                            result.setCharAt(i, (char) (question.getOptionOrderMap().keyAt(index) + '\u0031'));
                        }
                    }
                }
                question.getQuestionBeanExtra().setUserAnswerOrder(result.toString());
                question.setShowAnalysis(true);
                applyAnswerOrder(question, true);
            }
        }
    }

    public final void restoreSingleAnswer(Map answer, QuestionBean bean) {
        if (answer.containsKey(bean.getId())) {
            int selectedOption = ((Double) answer.get(bean.getId())).intValue();
            if (bean.isListening() && selectedOption >= 1) {
                // Set selected answer for listening questions
                if (bean.getAnswerNo() > 10) {
                    bean.setSelectedAnswerNo(selectedOption);
                } else {
                    bean.setSelectedAnswerNo(selectedOption);
                }
            } else if (selectedOption >= 1) {
                if (StringDecoder.decode("", "").equals(bean.getnType()) &&
                        bean.getBigQuestionNo() <= 2) {
                    bean.setSelectedAnswerNo(selectedOption);
                } else {
                    bean.setSelectedAnswerNo(QuestionBean.convertDbAnswerNoToSelectedAnswerNo(bean.getOptionOrderMap(), selectedOption));
                }
            }
        }
    }

    public final void applyAnswerState(QuestionBean item, QuestionStateBean questionBean) {
        item.setShowRightAnswer(questionBean.isShowRightAnswer());
        item.setShowAnalysis(questionBean.isShowAnalysis());
        if (item.isListening() && questionBean.getSelectedAnswerNo() >= 1) {
            if (item.getAnswerNo() > 10) {
                item.setSelectedAnswerNo(questionBean.getSelectedAnswerNo());
            } else {
                item.setSelectedAnswerNo(questionBean.getSelectedAnswerNo());
            }
        } else if (questionBean.getSelectedAnswerNo() >= 1) {
            if (StringDecoder.decode("", "").equals(item.getnType()) &&
                    item.getBigQuestionNo() <= 2) {
                item.setSelectedAnswerNo(questionBean.getSelectedAnswerNo());
            } else {
                item.setSelectedAnswerNo(
                        QuestionBean.convertDbAnswerNoToSelectedAnswerNo(item.getOptionOrderMap(), questionBean.getSelectedAnswerNo()));
            }
        }
    }

    public void onRevealClick(final View view) {
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin(getActivity());
            return;
        }
        if (pagerAdapter == null) {
            showExitDialog();
            return;
        }
        if (QuestionUtils.getInstance().isAllAnswered()) {
            submitAnswers();
            if (view != null) {
                TextView textView = (TextView) view;
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.view, 0);

                textView.setText(R.string.reveal);

                textView.setTag(0);

                if (actionButton.getTag() == null)
                    actionButton.performClick();
            }
        } else if (QuestionUtils.getInstance().getAnsweredCount() > 0) {
            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onDoneClicked() {
                }

                @Override
                public void onPreviousClicked() {
                    submitAnswers();

                    if (view != null) {
                        TextView textView = (TextView) view;
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.view, 0);

                        textView.setText(R.string.reveal);

                        textView.setTag(0);

                        if (actionButton.getTag() == null)
                            actionButton.performClick();
                    }
                }
            }).showDetailed(
                    getActivity(), false,
                    String.format(getString(R.string.did_not_answer_q),
                            QuestionUtils.getInstance().getAnsweredCount(),
                            (QuestionUtils.getInstance().getQuestionCount() - QuestionUtils.getInstance().getAnsweredCount())
                    ),
                    getString(R.string.finish_tip),
                    getString(R.string.show));
        } else {
            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onLastStep() {
                    super.onLastStep();
                }
            }).showMessage(getActivity(), false, getString(R.string.select_one_answer),
                    getString(R.string.ok));
        }
    }

    public final QuestionBean findQuestionAt(int currentPosition) {
        List<QuestionBean> questions = QuestionUtils.getInstance().resetQuestions(false);

        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getStartTime() > currentPosition) {
                return questions.get(Math.max(0, i - 1));
            }
        }

        return null;
    }

    public void onSubmitClick(View view) {
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin(getActivity());
            return;
        }

        if (QuestionUtils.getInstance().getAnsweredCount() > 0) {
            submitAnswers();
            if (view != null) {

                TextView textView = (TextView) view;
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.view, 0);

                textView.setText(R.string.reveal);

                TextStyler.applyStyle(textView, 8, 14, 1, 2);
                textView.setTag(0);

                if (actionButton.getTag() == null)
                    actionButton.performClick();
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        if (getArguments() == null) {
            super.setArguments(new Bundle());
        }
        if (args == null) {
            args = new Bundle();
        }
        if (args.getBoolean(exitKey, false)) {
            if (simulateFragment != null && simulateFragment.isVisible()) {
                dismissSimulateFragment();
            } else if (getBaseActivity().isInterstitialShowing()) {
                getBaseActivity().dismissInterstitial();
            } else if (!SimulateFragment.hasFragment(getFragmentManager())) {
                if (examStateHolder != null && examStateHolder.isShowing()) {
                    examStateHolder.dismiss();
                } else {
                    getActivity().getIntent().putExtra(exitKey, false);
                    getActivity().onBackPressed();
                }
            }
        } else if (KEY_MODE_MOCK.equals(args.getString(OPTION_SUFFIX))
                || KEY_MODE_REVIEW.equals(args.getString(OPTION_SUFFIX))
                || EMPTY_OPTION_LABEL.equals(args.getString(OPTION_SUFFIX))
                || KEY_MODE_PRACTICE.equals(args.getString(OPTION_SUFFIX))) {
            this.answerText = args.getString(KEY_SECTION_ARGS);
            this.isReviewMode = args.getBoolean(reviewKey, false);
            this.autoNext = args.getBoolean(LABEL_PREFIX, false);
            this.isPaused = args.getBoolean(explanationKey, false);
            this.categoryName = args.getString(FRAGMENT_TAG);
            this.currentPosition = args.getInt(indexKey);
            this.examName = args.getString(titleKey);
            getArguments().putAll(args);
        } else if (KEY_MODE_WRONG.equals(args.getString(OPTION_SUFFIX))) {
            this.examName = args.getString(titleKey);
            this.answerText = args.getString(KEY_SECTION_ARGS);
            this.categoryName = args.getString(FRAGMENT_TAG);
            this.currentPosition = args.getInt(indexKey, 0);
            this.isReviewMode = args.getBoolean(reviewKey, false);
            getArguments().putAll(args);
        } else if (args.getBoolean(ARG_READ_ONLY)
                || args.getBoolean(vocabularyKey)
                || args.getBoolean(grammarKey)
                || args.getBoolean(bookmarkKey)
                || args.getBoolean(readingKey)) {
            getArguments().putAll(args);
        }
    }

    @Override
    public void onPageStart(String message, int position) {
        answerPending = true;
    }

    public final void buildQuestionIndex(List dataList) {
        int position = 0;
        answerIndexes.clear();
        answerMap.clear();

        // answerMap: exam index -> first question position; answerIndexes: question position -> exam index
        final ArrayList allQuestions = new ArrayList();
        for (int i = 0; i < dataList.size(); i++) {
            ExamBean data = (ExamBean) dataList.get(i);
            int dataCount = data.getQuestions().size();
            if (dataCount > 0) {
                allQuestions.addAll(data.getQuestions());
                answerMap.put(i, position);

                for (int j = 0; j < dataCount; j++) {
                    answerIndexes.put(position, i);
                    position++;
                }
            }
        }

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Check if fragment is still attached to activity before updating UI
                if (isActivityAttached()) {
                    adapter2.replaceQuestions(allQuestions);

                }
            }
        });
    }

    public boolean toggleSidePanel() {
        if (pagerAdapter == null) {
            showExitDialog();
            return false;
        }
        if (DeviceHelper.isTablet(getActivity())) {
            setPanelVisible(!isPanelHidden);
        } else {
            setPanelVisibleCompact(!isPanelHidden);
        }

        return isPanelHidden;
    }

    public final void setPanelVisible(boolean visible) {
        isPanelHidden = visible;
        int translation = autoPlay && emptyView != null ? emptyView.getMeasuredHeight() : 0;

        if (visible) {
            if (autoPlay) {
                pagerAdapter.setBottomSpace(false, 0);
                if (!DeviceUtils.isPhone() && emptyView != null) {
                    emptyView.animate().translationYBy(emptyView.getMeasuredHeight() - emptyView.getTranslationY()).setDuration(400L).start();
                }
            }

            bigQuestionView.setVisibility(View.GONE);
            if (!DeviceUtils.isPhone()) {
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            if (autoPlay) {
                pagerAdapter.setBottomSpace(true, translation);
                if (!DeviceUtils.isPhone() && emptyView != null) {
                    emptyView.animate().translationYBy(-emptyView.getTranslationY()).setDuration(400L).start();
                }
            }

            bigQuestionView.setVisibility(View.VISIBLE);
            if (!DeviceUtils.isPhone()) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }

        pagerAdapter.setPassageExpanded(visible);
        int start = Math.max(viewPager.getCurrentItem() - 2, 0);

        for (int i = start; i < start + 4; i++) {
            View item = pagerAdapter.getViewAt(i);
            if (item != null) {
                if (!(item.getTag() instanceof ExamItemAdapter.PassageHolder) && !(item.getTag() instanceof
                        ExamItemAdapter.ExpandableHolder)) {
                    if (item.getTag() instanceof ExamItemAdapter.ItemViewHolder) {
                        ExamItemAdapter.ItemViewHolder holder = (ExamItemAdapter.ItemViewHolder) item.getTag();
                        int padding = holder.passageContainer.getPaddingLeft();
                        if (!visible) {
                            if (autoPlay) {
                                holder.passageContainer.setPadding(padding, 0, padding, padding + translation);
                            }

                            if (!DeviceUtils.isPhone() && holder.translationHintView != null) {
                                holder.translationHintView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!DeviceUtils.isPhone() && holder.translationHintView != null) {
                                holder.translationHintView.setVisibility(View.GONE);
                            }
                            if (autoPlay) {
                                holder.passageContainer.setPadding(padding, 0, padding, padding);
                            }
                        }
                    }
                } else {
                    ExamItemAdapter.ExpandableHolder holder = (ExamItemAdapter.ExpandableHolder) item.getTag();
                    if (DeviceUtils.isPhone()) {
                        if (!visible) {
                            if (autoPlay && holder.questionList.getPaddingBottom() == 0) {
                                holder.questionList.setPadding(holder.questionList.getPaddingLeft(), holder.questionList.getPaddingTop(), holder.questionList.getPaddingRight(), translation);
                            }
                        } else if (autoPlay && holder.questionList.getPaddingBottom() > 0) {
                            holder.questionList.setPadding(holder.questionList.getPaddingLeft(), holder.questionList.getPaddingTop(), holder.questionList.getPaddingRight(), 0);
                        }
                    } else {
                        if (!visible) {
                            if (holder.hintView != null) {
                                holder.hintView.setVisibility(View.GONE);
                            }

                            if (autoPlay && holder.questionAdapter.getFooterCount() == 0) {
                                View footer = new View(holder.questionList.getContext());
                                footer.setMinimumHeight(translation);
                                holder.questionAdapter.addFooter(footer);
                            }
                        } else {
                            if (holder.hintView != null) {
                                holder.hintView.setVisibility(View.GONE);
                            }
                            if (autoPlay && holder.questionAdapter.getFooterCount() == 1) {
                                holder.questionAdapter.removeFooterAt(0);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void setPanelVisibleCompact(boolean visible) {
        this.isPanelHidden = visible;
        this.pagerAdapter.setPassageExpanded(visible);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.viewPager.getLayoutParams();
        if (visible) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = ScreenMetrics.getInstance().dpToPx(56.0F);
        }

        if (!DeviceUtils.isPhone()) {
            int start = Math.max(this.viewPager.getCurrentItem() - 2, 0);

            for (int i = start; i < start + 4; ++i) {
                View item = this.pagerAdapter.getViewAt(i);
                if (item != null) {
                    if (item.getTag() instanceof ExamItemAdapter.ExpandableHolder || item.getTag() instanceof ExamItemAdapter.PassageHolder) {
                        ExamItemAdapter.ExpandableHolder expandableHolder = (ExamItemAdapter.ExpandableHolder) item.getTag();
                        if (expandableHolder.hintView != null) {
                            if (!visible) {
                                expandableHolder.hintView.setVisibility(View.VISIBLE);
                            } else {
                                expandableHolder.hintView.setVisibility(View.GONE);
                            }
                        }
                    } else if (item.getTag() instanceof ExamItemAdapter.ItemViewHolder) {
                        ExamItemAdapter.ItemViewHolder itemHolder = (ExamItemAdapter.ItemViewHolder) item.getTag();
                        if (itemHolder.translationHintView != null) {
                            if (!visible) {
                                itemHolder.translationHintView.setVisibility(View.VISIBLE);
                            } else {
                                itemHolder.translationHintView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }
    public String examTitle;
    public int startPosition;
    public String examType;
    public TextView answerView;
    public ImageView backIcon;
    public TextView tipView;
    public SparseIntArray answerPositions = new SparseIntArray();
    public SparseIntArray questionPositions = new SparseIntArray();
    public int lastPage = 0;

    // Counts down against the time limit when one applies, otherwise shows the elapsed time.
    public final void updateTimer() {
        boolean started = JlptLevels.getTimeLimitMillis(examName, isReviewMode) > 0;
        if (scoreView == null) {
            BaseActivity activity = getBaseActivity();
            if (activity instanceof SimulateActivity) {
                ((SimulateActivity) activity).updateCountdown(started, isReviewMode, reviewMode, examName);
            }
            return;
        }
        if (reviewMode) {
            return;
        }
        long remaining;
        if (started) {
            remaining = JlptLevels.getTimeLimitMillis(examName, isReviewMode) - (TimeHelper.getInstance().getServerTimeMillis() - QuestionUtils.getInstance().getStartTime());
            if (remaining <= 0) {
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setAlpha(1.0f);
                scoreView.setText(R.string.time_out_lable);
                scoreView.setTextColor(ColorUtils.getColor2(com.bytedance.gromore.R.color.colorAccent));
                return;
            }
            scoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_remain, 0);
            scoreView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateTimer();

                }
            }, 60000);
        } else {
            remaining = TimeHelper.getInstance().getServerTimeMillis() - QuestionUtils.getInstance().getStartTime();
            scoreView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_time_left, 0, 0, 0);
            scoreView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateTimer();

                }
            }, 60000);
        }
        scoreView.setVisibility(View.VISIBLE);
        if (scoreView.getTag() == null) {
            scoreView.setAlpha(1.0f);
        } else {
            scoreView.setAlpha(0.0f);
        }
        scoreView.setText(TimeHelper.getInstance().formatDurationShort(remaining));
    }

    public final void updatePassageState(boolean expanded, PassageBean result) {
        int currentItem = viewPager.getCurrentItem();
        if (pagerAdapter.getViewType(currentItem) == 2) {
            View viewAt = pagerAdapter.getViewAt(currentItem);
            if (viewAt != null) {
                Object tag = viewAt.getTag();
                if (tag instanceof ExamItemAdapter.PassageHolder){
                    ExamItemAdapter.updatePassageSection((ExamItemAdapter.PassageHolder) tag, expanded, result);
                }

            }
        }
    }

    public final void setPassageExpanded(boolean expanded) {
        int currentItem = viewPager.getCurrentItem();
        if (pagerAdapter.getViewType(currentItem) == 2) {
            View viewAt = pagerAdapter.getViewAt(currentItem);
            if (viewAt != null) {
                Object tag = viewAt.getTag();
                if (tag instanceof ExamItemAdapter.PassageHolder) {
                    ExamItemAdapter.setPassageVisibility((ExamItemAdapter.PassageHolder) tag, expanded);
                }
            }
        }
    }

    public View findCurrentPageView() {
        if (pageChangeHandler == null) {
            int currentItem = viewPager.getCurrentItem();
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                Object tag = viewPager.getChildAt(i).getTag(R.id.pager_position);
                if (tag instanceof Integer && currentItem == ((Integer) tag)) {
                    return viewPager.getChildAt(i);
                }
            }
        }
        return getView();
    }

    public final void updatePassageForCurrentPage(PassageBean result) {
        if (isLoading) {
            ExamItemAdapter.applyPassage(result, pageChangeHandler);
        } else {
            int currentItem = viewPager.getCurrentItem();
            int viewType = pagerAdapter.getViewType(currentItem);
            if (viewType == 2) {
                View viewAt = pagerAdapter.getViewAt(currentItem);
                if (viewAt != null) {
                    Object tag = viewAt.getTag();
                    if (tag instanceof ExamItemAdapter.PassageHolder) {
                        ExamItemAdapter.PassageHolder passageHolder = (ExamItemAdapter.PassageHolder) tag;
                        ExamItemAdapter.applyPassage(result, passageHolder);
                        ExamItemAdapter.adjustPassageHeights(passageHolder, result.isPassageFullHeight(), null, result.getStickyHeight());
                    }
                }
            } else if (viewType == 1) {
                View viewAt = pagerAdapter.getViewAt(currentItem);
                ExamItemAdapter.applyPassage(result, (ExamItemAdapter.ItemViewHolder) viewAt.getTag());
            }
        }
    }

    public final void showCorrectMark(QuestionBean result) {
        BackgroundExecutor.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                View foundView = findQuestionItemView(result);
                if (foundView != null) {
                    ImageView timerIcon = (ImageView) foundView.findViewById(R.id.timerIcon);
                    timerIcon.setImageResource(R.drawable.ic_correct_answer);
                    getSpeechPlayer().setItemAt(0, timerIcon);
                }
            }
        });
    }

    public ArrayList getQuestionIds() {
        ArrayList ids = new ArrayList();
        if (pagerAdapter != null) {
            Iterator it = pagerAdapter.getItems().iterator();
            while (it.hasNext()) {
                Iterator it2 = ((ExamBean) it.next()).getQuestions().iterator();
                while (it2.hasNext()) {
                    ids.add(((QuestionBean) it2.next()).getId());
                }
            }
        }
        return ids;
    }

    public ArrayList getAllQuestions() {
        QuestionBean questionBean;
        ArrayList questionList = new ArrayList();
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getItems().size(); i++) {
                for (int j = 0; j < ((ExamBean) pagerAdapter.getItems().get(i)).getQuestions().size(); j++) {
                    questionBean = (QuestionBean) ((ExamBean) pagerAdapter.getItems().get(i)).getQuestions().get(j);
                    questionList.add(questionBean);
                }
            }
        }
        return questionList;
    }

    public static class ExamItemAdapter extends FixedViewPager.RecyclingPagerAdapter {
        public CustomRadioGroup.OnCheckedIdChangeListener radioGroupListener;
        public View.OnClickListener clickListener;
        public View.OnLongClickListener longClickListener;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;
        public boolean hasAnswerFlag, isPassageFullHeight, isSticky, isCollapsible;
        public boolean isFirstLoad = false;
        public boolean isShowingTranslation = false;
        public boolean isExpanded = false;
        public int currentPosition = 0;

        public ExamItemAdapter(ArrayList items, CustomRadioGroup.OnCheckedIdChangeListener radioGroupListener,
                               View.OnClickListener clickListener, boolean hasAnswerFlag,
                               CompoundButton.OnCheckedChangeListener checkedChangeListener,
                               boolean isPassageFullHeight, View.OnLongClickListener longClickListener,
                               boolean isSticky, boolean isCollapsible) {
            super(items);
            this.longClickListener = longClickListener;
            this.checkedChangeListener = checkedChangeListener;
            this.radioGroupListener = radioGroupListener;
            this.clickListener = clickListener;
            this.hasAnswerFlag = hasAnswerFlag;
            this.isPassageFullHeight = isPassageFullHeight;
            this.isSticky = isSticky;
            this.isCollapsible = isCollapsible;
        }

        public static class PassageHolder extends ExpandableHolder {
            public ViewGroup container;
            public ViewGroup stickyContainer;
        }

        public static class ItemViewHolder {
            public View clearTip;
            public ScrollView topScrollView;
            public ScrollView bottomScrollView;
            public ViewGroup passageContainer;
            public View collapseButton;
            public ViewGroup contentGroup;
            public View questionPanel;
            public ViewGroup translationTopPanel;
            public ViewGroup translationBottomPanel;
            public TextView passageTitleView;
            public TextView translationView;
            public TextView noteView;
            public TextView translationHintView;
            public ImageView favoriteIcon;
            public ImageView toggleIcon;
            public ImageView speakerIcon;
            public View dividerView;
            public TextView hintView;
            public View hintAnchorView;

            public void clearHint() {
                this.hintView.setBackground(null);
                this.hintView.setVisibility(View.GONE);
            }

            public void showHintForMode() {
                setHintText(PreferenceStore.getInstance().isShowAnswerOn() ? App.getInstance2().getString(R.string.msg_showanswer_on) : App.getInstance2().getString(R.string.msg_showanswer_off));
            }

            public void setHintText(String content) {
                TextView hint = this.hintView;
                BlurUtil.showTip(hint, content, this.hintAnchorView, hint.getResources().getColor(R.color.colorPrimaryDark));
            }
            public View stickyView;
            public ScrollView translationScroll;
            public ScrollView passageScroll;
            public View dividerTop;
            public View dividerBottom;
            public ViewGroup stickyParent;
            public View translationBar;
            public ViewGroup translationOptions;
            public TextView translationOnlyButton;
            public TextView originalOnlyButton;
            public TextView bilingualButton;
            public TextView headerTitle;
            public ImageView expandIcon;
            public ImageView stickButton;
            public ImageView stickyToggle;
            public View placeholderView;
            public TextView tipView;
            public View tipAnchor;

            public void hideTip() {
                hintView.setBackground(null);
                hintView.setVisibility(View.GONE);
            }

            public void showDefaultTip() {
                Context context;
                int textRes;
                if (PreferenceStore.getInstance().isSimpleMode()) {
                    context = App.getInstance2();
                    textRes = 2131822648;
                } else {
                    context = App.getInstance2();
                    textRes = 2131822649;
                }
                showTip(context.getString(textRes));
            }

            public void showTip(String text) {
                TextView tip = hintView;
                BlurUtil.showTip(tip, text, hintAnchorView, tip.getResources().getColor(2131099787));
            }
        }

        public static void bindPassageViews(View view, ItemViewHolder holder, View.OnClickListener clickListener) {
            bindViews(view, holder, clickListener);
        }

        public static void bindQuestionPassage(boolean isShowingTranslation, boolean isExpanded, boolean isPassageFullHeight,
                                         int stickyHeight, View view, ExamBean item, ItemViewHolder holder, boolean isSticky,
                                         View.OnClickListener clickListener, boolean isAnswerChecked) {
            bindPassageContent(isShowingTranslation, isExpanded, isPassageFullHeight, stickyHeight, view, item, holder, isSticky, clickListener, isAnswerChecked);
        }

        public static void setPassageVisibility(PassageHolder holder, boolean expand) {
            setPassageCollapsed(holder, expand);
        }

        public static void adjustPassageHeights(PassageHolder holder, boolean expand, Runnable runnable, int stickyHeight) {
            adjustPanelHeights(holder, expand, runnable, stickyHeight);
        }

        public static void updatePassageSection(PassageHolder holder, boolean expanded, PassageBean passageBean) {
            applyStickyPassage(holder, expanded, passageBean);
        }

        public static void applyPassage(final PassageBean item, final ItemViewHolder holder) {
            applyTranslationMode(item, holder);
        }

        public static void setupTouchInterception(RecyclerView recyclerView) {
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent event) {
                }

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                    View childViewUnder = rv.findChildViewUnder(event.getX(), event.getY());
                    if (childViewUnder != null) {
                        RecyclerView.ViewHolder childViewHolder = rv.getChildViewHolder(childViewUnder);
                        if (childViewHolder instanceof QuestionAdapter.BaseHolder) {
                            QuestionAdapter.BaseHolder baseHolder = (QuestionAdapter.BaseHolder) childViewHolder;
                            View headerView = baseHolder.headerView;
                            if (headerView != null && (headerView.canScrollVertically(1) || baseHolder.headerView.canScrollVertically(-1))) {
                                rv.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }

            });
        }

        public static void bindViews(View view, ItemViewHolder holder, View.OnClickListener clickListener) {
            holder.clearTip = view.findViewById(R.id.clearTip);
            holder.collapseButton = view.findViewById(R.id.expand_screen_button);
            if (holder.collapseButton != null) {
                holder.collapseButton.setOnClickListener(clickListener);
            }
            holder.toggleIcon = (ImageView) view.findViewById(R.id.toggle_icon);
            holder.bottomScrollView = (ScrollView) view.findViewById(R.id.bottom_scrollview);
            holder.topScrollView = (ScrollView) view.findViewById(R.id.top_scrollview);
            holder.passageContainer = view.findViewById(R.id.passage_container);
            holder.translationTopPanel = (ViewGroup) view.findViewById(R.id.translation_top_panel);
            holder.translationBottomPanel = (ViewGroup) view.findViewById(R.id.translation_bottom_panel);
            if (!DeviceUtils.isLargeScreen()) {
                holder.translationHintView = (TextView) view.findViewById(R.id.translation_hint);
                if (holder.collapseButton != null) {
                    if (App.getInstance2().isOrientationLocked()) {
                        holder.collapseButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.collapseButton.setVisibility(View.GONE);
                    }
                }
            } else if (holder.collapseButton != null) {
                if (App.getInstance2().isOrientationLocked()) {
                    holder.collapseButton.setVisibility(View.VISIBLE);
                } else {
                    holder.collapseButton.setVisibility(View.GONE);
                }
            }
            holder.questionPanel = view.findViewById(R.id.questionPanel);
            holder.noteView = (TextView) view.findViewById(R.id.note_view);
            holder.passageTitleView = (TextView) view.findViewById(R.id.passage_title);
            holder.speakerIcon = (ImageView) view.findViewById(R.id.speaker_icon);
            holder.translationView = (TextView) view.findViewById(R.id.translation_view);
            holder.noteView.setOnClickListener(clickListener);
            holder.passageTitleView.setOnClickListener(clickListener);
            holder.translationView.setOnClickListener(clickListener);
            holder.toggleIcon.setOnClickListener(clickListener);
            holder.speakerIcon.setOnClickListener(clickListener);
            holder.hintView = (TextView) view.findViewById(R.id.hintView);
            holder.favoriteIcon = (ImageView) view.findViewById(R.id.favo_icon);
            holder.favoriteIcon.setOnClickListener(clickListener);
            holder.hintAnchorView = holder.passageContainer;
            holder.translationBar = view.findViewById(R.id.v_translate);
            holder.originalOnlyButton = (TextView) view.findViewById(R.id.tv_hide_translate);
            holder.bilingualButton = (TextView) view.findViewById(R.id.tv_show_double);
            holder.translationOnlyButton = (TextView) view.findViewById(R.id.tv_show_translate);
            holder.originalOnlyButton.setOnClickListener(clickListener);
            holder.bilingualButton.setOnClickListener(clickListener);
            holder.translationOnlyButton.setOnClickListener(clickListener);
            holder.stickyView = view.findViewById(R.id.v_passage);
            holder.stickyToggle = (ImageView) view.findViewById(R.id.iv_passage_sticky);
            holder.stickButton = (ImageView) view.findViewById(R.id.iv_sticky);
        }

        public static void bindPassageContent(boolean isShowingTranslation, boolean isExpanded, boolean isPassageFullHeight, int stickyHeight,
                                         View view, ExamBean item, ItemViewHolder holder, boolean isSticky,
                                         View.OnClickListener clickListener, boolean isAnswerChecked) {
            if (!DeviceUtils.isLargeScreen()) {
                if (holder.translationHintView != null) {
                    if (isExpanded) {
                        holder.translationHintView.setVisibility(View.GONE);
                    } else {
                        holder.translationHintView.setVisibility(View.GONE);
                    }
                    holder.translationHintView.setText(AppFileUtils.getBigQuestionText(item));
                }
            }
            ExampleViewBuilder.addSections(LayoutInflater.from(view.getContext()), holder.translationTopPanel, (List) item.getPassageBean().getPassages(), (List) item.getPassageBean().getImages(),
                    R.layout.layout_passage_text, R.layout.layout_passage_image, item.getPassageBean().getPassageId(), item.getPassageBean().getTitle(), R.layout.layout_passage_title, clickListener, false, item.getPassageBean(), isAnswerChecked);
            ExampleViewBuilder.addSections(LayoutInflater.from(view.getContext()), holder.translationBottomPanel, (List) item.getPassageBean().getPassageCns(), (List) item.getPassageBean().getImagesCn(),
                    R.layout.layout_passage_text_cn, R.layout.layout_passage_image, item.getPassageBean().getPassageId(), item.getPassageBean().getTitle(), R.layout.layout_passage_title_cn, clickListener, true, item.getPassageBean(), isAnswerChecked);

            if (!isSticky) {
                int paddingLeft = holder.passageContainer.getPaddingLeft();
                if (isPassageFullHeight) {
                    holder.passageContainer.setPadding(paddingLeft, 0, paddingLeft, paddingLeft + stickyHeight);
                } else {
                    holder.passageContainer.setPadding(paddingLeft, 0, paddingLeft, paddingLeft);
                }
            }
            holder.bottomScrollView.scrollTo(0, 0);
            applyTranslationMode(item.getPassageBean(), holder);
            QuestionBean questionBean = item.getPassageBean().getQuestionBean();
            if (questionBean != null) {
                holder.favoriteIcon.setTag(questionBean.getId());
                if (BannedYearHelper.isBanned(questionBean.getnType(), questionBean.getYear())) {
                    holder.showHintForMode();
                } else {
                    holder.clearHint();
                }
            }
        }

        public static void setPassageCollapsed(final PassageHolder holder, boolean expand) {
            adjustPanelHeights(holder, expand, null, 0);
        }

        public static void adjustPanelHeights(final PassageHolder holder, final boolean expand, final Runnable runnable, final int stickyHeight) {
            holder.speakerIcon.setVisibility(expand ? View.GONE : View.VISIBLE);
            holder.passageContainer.post(new Runnable() {
                @Override
                public void run() {
                    int measuredHeight = holder.translationTopPanel.getMeasuredHeight();
                    int measuredHeight2 = holder.translationBottomPanel.getMeasuredHeight();
                    int measuredHeight3 = holder.questionPanel.getMeasuredHeight();
                    if (!DeviceUtils.isLargeScreen() && holder.translationHintView != null) {
                        int measuredHeight4 = holder.translationHintView.getMeasuredHeight();
                        if (holder.translationHintView.getVisibility() == View.VISIBLE) {
                            measuredHeight3 += measuredHeight4;
                        }
                    }
                    int i =  holder.bottomScrollView.getVisibility() == View.VISIBLE ? measuredHeight3 + measuredHeight : measuredHeight3;
                    if (holder.topScrollView.getVisibility() == View.VISIBLE) {
                        i += measuredHeight2;
                    }
                    if (expand) {
                        if (holder.bottomScrollView.getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bottomScrollView.getLayoutParams();
                            layoutParams.height = measuredHeight;
                            holder.bottomScrollView.setMinimumHeight(measuredHeight);
                            holder.bottomScrollView.setLayoutParams(layoutParams);
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bottomScrollView.getLayoutParams();
                            layoutParams.height = 0;
                            holder.bottomScrollView.setMinimumHeight(0);
                            holder.bottomScrollView.setLayoutParams(layoutParams);
                        }
                        if (holder.topScrollView.getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.topScrollView.getLayoutParams();
                            layoutParams.height = measuredHeight2;
                            holder.topScrollView.setMinimumHeight(measuredHeight2);
                            holder.topScrollView.setLayoutParams(layoutParams);
                        } else {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.topScrollView.getLayoutParams();
                            layoutParams.height = 0;
                            holder.topScrollView.setMinimumHeight(0);
                            holder.topScrollView.setLayoutParams(layoutParams);
                        }
                        View view = holder.passageContainer;
                        view.setMinimumHeight(i);
                        holder.passageContainer.getLayoutParams().height = i;
                        holder.clearTip.setMinimumHeight(i);
                        holder.clearTip.getLayoutParams().height = i;
                        holder.toggleIcon.setImageResource(R.drawable.ic_expand_down);
                        holder.bottomScrollView.setOnTouchListener(null);
                        holder.topScrollView.setOnTouchListener(null);
                    } else {
                        float height = stickyHeight <= 0 ? ScreenMetrics.getInstance().getShortSide() * 0.45f : stickyHeight;
                        if (((int) height) >= i) {
                            height = i;
                        }
                        holder.clearTip.setMinimumHeight((int) height);
                        holder.clearTip.getLayoutParams().height = (int) height;
                        holder.passageContainer.setMinimumHeight((int) height);
                        holder.passageContainer.getLayoutParams().height = (int) height;
                        if (holder.dividerView != null) {
                            holder.dividerView.setMinimumHeight((int) height);
                        }
                        int i2;
                        if (holder.bottomScrollView.getVisibility() == View.VISIBLE && holder.topScrollView.getVisibility() == View.VISIBLE) {
                            i2 = ((int) height - measuredHeight3) / 2;
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bottomScrollView.getLayoutParams();
                            layoutParams.height = i2;
                            holder.bottomScrollView.setMinimumHeight(i2);
                            holder.bottomScrollView.setLayoutParams(layoutParams);
                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.topScrollView.getLayoutParams();
                            layoutParams2.height = i2;
                            holder.topScrollView.setMinimumHeight(i2);
                            holder.topScrollView.setLayoutParams(layoutParams2);
                        } else {
                            if (holder.bottomScrollView.getVisibility() == View.VISIBLE) {
                                i2 = (int) height;
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bottomScrollView.getLayoutParams();
                                layoutParams.height = i2 - measuredHeight3;
                                holder.bottomScrollView.setMinimumHeight(i2 - measuredHeight3);
                                holder.bottomScrollView.setLayoutParams(layoutParams);
                            } else {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bottomScrollView.getLayoutParams();
                                layoutParams.height = 0;
                                holder.bottomScrollView.setMinimumHeight(0);
                                holder.bottomScrollView.setLayoutParams(layoutParams);
                            }
                            if (holder.topScrollView.getVisibility() == View.VISIBLE) {
                                int i3 = (int) height;
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.topScrollView.getLayoutParams();
                                layoutParams.height = i3 - measuredHeight3;
                                holder.topScrollView.setMinimumHeight(i3 - measuredHeight3);
                                holder.topScrollView.setLayoutParams(layoutParams);
                            } else {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.topScrollView.getLayoutParams();
                                layoutParams.height = 0;
                                holder.topScrollView.setMinimumHeight(0);
                                holder.topScrollView.setLayoutParams(layoutParams);
                            }
                        }
                        holder.toggleIcon.setImageResource(R.drawable.ic_expand_up);
                        if (((int) height) < i) {
                            holder.bottomScrollView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == 0) {
                                        ExerciseRecordFragment.setViewParent(v.getParent());
                                    } else if (event.getAction() == 1 || event.getAction() == 3) {
                                        ExerciseRecordFragment.setViewParent1(v.getParent());
                                    }
                                    return false;
                                }
                            });
                            holder.topScrollView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == 0) {
                                        ExerciseRecordFragment.setViewParent(v.getParent());
                                    } else if (event.getAction() == 1 || event.getAction() == 3) {
                                        ExerciseRecordFragment.setViewParent1(v.getParent());
                                    }
                                    return false;
                                }
                            });
                        } else {
                            holder.bottomScrollView.setOnTouchListener(null);
                            holder.topScrollView.setOnTouchListener(null);
                        }
                    }
                    holder.clearTip.requestLayout();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }
        public boolean hasBottomSpace = false;
        public boolean passageExpanded = false;
        public boolean reviewMode = false;
        public int bottomSpace = 0;
        public CustomRadioGroup.OnCheckedIdChangeListener radioListener;
        public boolean showAnalysis;
        public boolean flatLayout;
        public boolean playing;
        public boolean answerEnabled;

        // Moves the passage header into the sticky container, leaving a placeholder of equal height.
        public static void applyStickyPassage(PassageHolder holder, boolean sticky, PassageBean bean) {
            holder.stickyToggle.setSelected(sticky);
            holder.stickButton.setVisibility(sticky ? View.INVISIBLE : View.VISIBLE);
            if (sticky) {
                holder.placeholderView = new View(holder.hintView.getContext());
                holder.stickyView.setBackgroundResource(2131099787);
                int stickyHeight;
                if (bean.getStickyHeight() > 0) {
                    stickyHeight = bean.getStickyHeight();
                } else {
                    stickyHeight = ((View) holder.stickyView.getParent()).getTop()
                            + holder.stickyView.getMeasuredHeight();
                    bean.setStickyHeight(stickyHeight);
                }
                holder.placeholderView.setMinimumHeight(stickyHeight);
                holder.stickyParent = (ViewGroup) holder.stickyView.getParent();
                int indexOfChild = holder.stickyParent.indexOfChild(holder.stickyView);
                holder.stickyParent.setTag(holder.stickyView.getId(), Integer.valueOf(indexOfChild));
                holder.stickyView.setMinimumHeight(stickyHeight);
                holder.stickyView.getLayoutParams().height = stickyHeight;
                holder.stickyParent.removeView(holder.stickyView);
                holder.stickyParent.addView(holder.placeholderView, indexOfChild);
                holder.stickyContainer.addView(holder.stickyView);
                adjustPanelHeights(holder, false, null, stickyHeight);
            } else {
                bean.setStickyHeight(0);
                View stickyParent = holder.stickyParent;
                if (stickyParent != null) {
                    Object tag = stickyParent.getTag(holder.stickyView.getId());
                    if (tag instanceof Integer) {
                        int intValue = (Integer) tag;
                        holder.stickyParent.removeViewAt(intValue);
                        holder.stickyContainer.removeView(holder.stickyView);
                        holder.stickyParent.addView(holder.stickyView, intValue);
                        holder.stickyView.setBackgroundResource(0);
                        holder.stickyParent.setTag(holder.stickyView.getId(), null);
                        adjustPanelHeights(holder, false, null, 0);
                    }
                }
            }
        }

        // -1: original only, 0: original and translation, 1: translation only.
        public static void applyTranslationMode(PassageBean bean, ItemViewHolder holder) {
            if (!TextUtils.isEmpty(bean.getPassageTrans())) {
                holder.translationBar.setVisibility(View.VISIBLE);
                int showTransType = bean.getShowTransType();
                if (showTransType == -1) {
                    holder.originalOnlyButton.setSelected(true);
                    holder.bilingualButton.setSelected(false);
                    holder.translationOnlyButton.setSelected(false);
                    holder.topScrollView.setVisibility(View.VISIBLE);
                    holder.bottomScrollView.setVisibility(View.GONE);
                } else if (showTransType == 0) {
                    holder.topScrollView.setVisibility(View.VISIBLE);
                    holder.bottomScrollView.setVisibility(View.VISIBLE);
                    holder.originalOnlyButton.setSelected(false);
                    holder.bilingualButton.setSelected(true);
                    holder.translationOnlyButton.setSelected(false);
                } else if (showTransType == 1) {
                    holder.topScrollView.setVisibility(View.GONE);
                    holder.bottomScrollView.setVisibility(View.VISIBLE);
                    holder.originalOnlyButton.setSelected(false);
                    holder.bilingualButton.setSelected(false);
                    holder.translationOnlyButton.setSelected(true);
                }
                holder.translationBar.setVisibility(View.VISIBLE);
                holder.bilingualButton.setTag(bean);
                holder.translationOnlyButton.setTag(bean);
                holder.originalOnlyButton.setTag(bean);
            } else {
                holder.topScrollView.setVisibility(View.VISIBLE);
                holder.bottomScrollView.setVisibility(View.GONE);
                holder.bilingualButton.setTag(null);
                holder.translationBar.setVisibility(View.GONE);
            }
        }

        public void bindPage(View view, int position, int viewType, ExamBean bean) {
            view.setTag(R.id.viewPager, Integer.valueOf(position));
            if (viewType == 2) {
                PassageHolder holder = (PassageHolder) view.getTag();
                bindPassageContent(flatLayout, passageExpanded, hasBottomSpace, bottomSpace, view, bean, holder,
                        true, clickListener, reviewMode);
                bindQuestionPage(view, bean, holder, true);
                if (bean.getPassageBean() != null) {
                    adjustPanelHeights(holder, bean.getPassageBean().isPassageFullHeight(), new Runnable() {
                        @Override
                        public void run() {
                            ExamItemAdapter.updatePassageSection(holder, bean.getPassageBean().isSticky(),
                                    bean.getPassageBean());
                        }
                    }, bean.getPassageBean().getStickyHeight());
                    holder.stickButton.setTag(bean.getPassageBean());
                    holder.stickyToggle.setTag(bean.getPassageBean());
                }
            } else if (viewType == 1) {
                ItemViewHolder holder = (ItemViewHolder) view.getTag();
                bindPassageContent(flatLayout, passageExpanded, hasBottomSpace, bottomSpace, view, bean, holder,
                        false, clickListener, reviewMode);
            } else {
                bindQuestionPage(view, bean, (ExpandableHolder) view.getTag(), false);
            }
        }

        public void setPassageExpanded(boolean passageExpanded) {
            this.passageExpanded = passageExpanded;
        }

        public final void bindQuestionPage(View view, ExamBean bean, ExpandableHolder holder, boolean hasPassage) {
            if (!DeviceUtils.isPad() && !hasPassage) {
                View title = holder.headerTitle;
                if (title != null) {
                    if (passageExpanded) {
                        title.setVisibility(View.GONE);
                    } else {
                        title.setVisibility(View.GONE);
                    }
                }
            }
            if (holder.modeButton != null) {
                if (bean.getQuestions().size() > 0 && (TextUtils.isEmpty(((QuestionBean) bean.getQuestions().get(0))
                        .getLinkTo()) || ((QuestionBean) bean.getQuestions().get(0)).isListening())) {
                    holder.modeButton.setVisibility(View.GONE);
                } else if (App.getInstance2().isDualPane()) {
                    holder.modeButton.setVisibility(View.VISIBLE);
                } else {
                    holder.modeButton.setVisibility(View.GONE);
                }
            }
            if (bean.getPassageBean() != null) {
                if (App.getInstance2().isDualPane()) {
                    holder.questionList.setPadding(0, 0, 0, 0);
                } else {
                    holder.questionList.post(new Runnable() {
                        @Override
                        public void run() {
                            View list = holder.questionList;
                            list.setPadding(list.getMeasuredWidth() / 2, 0, 0, 0);
                        }
                    });
                }
            } else {
                holder.questionList.setPadding(0, 0, 0, 0);
            }
            holder.questionList.scrollToPosition(0);
            holder.questionAdapter.setStates(reviewMode, playing, answerEnabled);
            holder.questionAdapter.setTransVisible(showAnalysis);
            holder.questionAdapter.setItems(bean.getQuestions());
            if (!DeviceUtils.isPad()) {
                TextView title = holder.headerTitle;
                if (title != null) {
                    title.setText(AppFileUtils.getBigQuestionText(bean));
                }
                if (hasBottomSpace) {
                    if (holder.questionAdapter.getFooterCount() == 0) {
                        View spacer = new View(view.getContext());
                        spacer.setMinimumHeight(bottomSpace);
                        holder.questionAdapter.addFooter(spacer);
                    }
                } else if (holder.questionAdapter.getFooterCount() == 1) {
                    holder.questionAdapter.removeFooterAt(0);
                }
            } else if (hasBottomSpace) {
                View list = holder.questionList;
                list.setPadding(list.getPaddingLeft(), holder.questionList.getPaddingTop(),
                        holder.questionList.getPaddingRight(), bottomSpace);
            } else {
                View list = holder.questionList;
                list.setPadding(list.getPaddingLeft(), holder.questionList.getPaddingTop(),
                        holder.questionList.getPaddingRight(), 0);
            }
        }

        public void setBottomSpace(boolean hasBottomSpace, int bottomSpace) {
            this.hasBottomSpace = hasBottomSpace;
            this.bottomSpace = bottomSpace;
        }

        public void setShowAnalysis(boolean showAnalysis) {
            this.showAnalysis = showAnalysis;
        }

        public void setReviewMode(boolean reviewMode) {
            this.reviewMode = reviewMode;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public void setAnswerEnabled(boolean answerEnabled) {
            this.answerEnabled = answerEnabled;
        }

        @Override
        public void bindView(View view, int position, int viewType, Object item) {
            bindPage(view, position, viewType, (ExamBean) item);
        }

        @Override
        public View createView(ViewGroup group, int position, int viewType) {
            View view;
            if (viewType == 2) {
                view = LayoutInflater.from(group.getContext()).inflate(R.layout.layout_question_list_fixed_header, group, false);
                PassageHolder holder = new PassageHolder();
                holder.questionList = (RecyclerView) view.findViewById(R.id.recycler);
                holder.stickyContainer = (ViewGroup) view.findViewById(R.id.question_list_container);
                holder.questionList.setLayoutManager(new FixedLinearLayoutManager(group.getContext(), 1, false));
                holder.questionList.setItemAnimator(new DefaultItemAnimator());
                holder.questionAdapter = new QuestionAdapter(radioListener, clickListener, showAnalysis,
                        checkedChangeListener, longClickListener, playing, answerEnabled);
                holder.questionList.setAdapter(holder.questionAdapter);
                View passageView = LayoutInflater.from(group.getContext()).inflate(R.layout.layout_passage_content_for_header, group, false);
                ViewGroup.LayoutParams layoutParams = passageView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                passageView.setLayoutParams(layoutParams);
                bindViews(passageView, holder, clickListener);
                holder.stickButton.setVisibility(View.VISIBLE);
                holder.questionAdapter.addHeader(
passageView);
                if (DeviceUtils.isPad()) {
                    setupTouchInterception(holder.questionList);
                } else {
                    View title = holder.headerTitle;
                    if (title != null) {
                        title.setVisibility(View.INVISIBLE);
                    }
                }
                view.setTag(holder);
            } else if (viewType == 1) {
                view = LayoutInflater.from(group.getContext()).inflate(R.layout.layout_passage_content, group, false);
                ItemViewHolder holder = new ItemViewHolder();
                bindViews(view, holder, clickListener);
                view.setTag(holder);
            } else {
                view = LayoutInflater.from(group.getContext()).inflate(R.layout.layout_question_list, group, false);
                ExpandableHolder holder = new ExpandableHolder();
                holder.questionList = (RecyclerView) view.findViewById(R.id.recycler);
                holder.questionList.setNestedScrollingEnabled(true);
                View modeButton = view.findViewById(R.id.tv_show_passage);
                holder.modeButton = modeButton;
                if (modeButton != null) {
                    modeButton.setOnClickListener(clickListener);
                }
                holder.questionList.setLayoutManager(new FixedLinearLayoutManager(group.getContext(), 1, false));
                holder.questionList.setItemAnimator(new DefaultItemAnimator());
                holder.questionAdapter = new QuestionAdapter(radioListener, clickListener, showAnalysis,
                        checkedChangeListener, longClickListener, playing, answerEnabled);
                holder.questionList.setAdapter(holder.questionAdapter);
                if (DeviceUtils.isPad()) {
                    if (holder.modeButton != null) {
                        if (App.getInstance2().isDualPane()) {
                            holder.modeButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.modeButton.setVisibility(View.GONE);
                        }
                    }
                    setupTouchInterception(holder.questionList);
                } else {
                    if (holder.modeButton != null) {
                        holder.modeButton.setVisibility(View.GONE);
                    }
                    holder.headerTitle = (TextView) LayoutInflater.from(group.getContext())
                            .inflate(R.layout.layout_big_title, group, false);
                    holder.questionAdapter.addHeader(
holder.headerTitle);
                    holder.headerTitle.setVisibility(View.INVISIBLE);
                }
                view.setTag(holder);
            }
            return view;
        }

        // 2: passage with questions, 1: passage only, 0: questions only, -1: out of range.
        @Override
        public int getViewType(int position) {
            if (getCount() > position) {
                if (((ExamBean) getItemAt(position)).getPassageBean() != null && !flatLayout) {
                    if (((ExamBean) getItemAt(position)).getQuestions().size() == 0) {
                        return 1;
                    }
                    return 2;
                }
                return 0;
            }
            return -1;
        }

        public static class ExpandableHolder extends ItemViewHolder {
            public View modeButton;
            public RecyclerView questionList;
            public QuestionAdapter questionAdapter;
        }
    }
    public ExamItemAdapter.ItemViewHolder currentItemHolder;
    public boolean hasLoaded = false;
    public boolean isStarted = false;

    public static class QuestionListAdapter extends RecyclerView.Adapter {
        public QuestionBean currentQuestion;
        public boolean focusMode = false;
        public ArrayList questions = new ArrayList<>();
        public View.OnClickListener clickListener;
        public int count;

        public QuestionListAdapter(List items, boolean focusMode, View.OnClickListener listener) {
            this.focusMode = focusMode;
            this.clickListener = listener;
            this.count = items.size();
            this.questions.addAll(items);
        }

        public void bindCell(NumberHolder holder, int position) {
            if (questions.size() > 0 && questions.size() > position) {
                holder.bindNumber(focusMode, (QuestionBean) questions.get(position),
                        currentQuestion);
            } else if (QuestionUtils.getInstance().getQuestionAt(position) != null) {
                holder.bindNumber(focusMode, (QuestionBean) questions.get(position),
                        currentQuestion);
            }
        }

        @Override
        public NumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NumberHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_num, parent, false), clickListener);
        }

        public void replaceQuestions(ArrayList questions) {
            if (questions != null && questions.size() > 0) {
                this.questions.clear();
                this.questions.addAll(questions);
                this.count = questions.size();
                notifyDataSetChanged();
            }
        }

        public void setFocusMode(boolean focusMode) {
            if (focusMode) {
                if (!this.focusMode) {
                    this.focusMode = true;
                    notifyDataSetChanged();
                }
            } else if (this.focusMode) {
                this.focusMode = false;
                notifyDataSetChanged();
            }
        }

        public int notifyQuestionChanged(QuestionBean question) {
            int index = questions.indexOf(question);
            if (index >= 0) {
                notifyItemChanged(index);
                return index;
            }
            return -1;
        }

        public int setCurrentQuestion(QuestionBean question) {
            QuestionBean previous = currentQuestion;
            currentQuestion = question;
            if (previous != null && !TextUtils.isEmpty(previous.getId())) {
                notifyQuestionChanged(previous);
            }
            QuestionBean current = currentQuestion;
            if (current != null && !TextUtils.isEmpty(current.getId())) {
                return notifyQuestionChanged(currentQuestion);
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCell((NumberHolder) holder, position);
        }

        public QuestionListAdapter(boolean focusMode, View.OnClickListener listener) {
            this(QuestionUtils.getInstance().resetQuestions(false), focusMode, listener);
        }

        public static class NumberHolder extends RecyclerView.ViewHolder {
            public TextView numberView;
            public View highlightView;

            public NumberHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                numberView = (TextView) itemView.findViewById(R.id.tv_number);
                numberView.setOnClickListener(listener);
                highlightView = itemView.findViewById(R.id.view_select);
            }

            public void bindNumber(boolean showResult, QuestionBean question, QuestionBean currentQuestion) {
                if (question.equals(currentQuestion)) {
                    highlightView.setBackgroundResource(R.drawable.shape_opt_current_bg);
                } else {
                    highlightView.setBackgroundResource(0);
                }
                numberView.setTag(question);
                numberView.setText(String.valueOf(question.getQuestionNo()));
                if (question.isAnswerQuestion()) {
                    if (!TextUtils.isEmpty(question.getUserAnswerStr())) {
                        numberView.setTextColor(ColorUtils.getColor2(R.color.dark_lightBlue));
                        numberView.setBackgroundResource(R.drawable.shape_btn_complete_bg);
                    } else {
                        numberView.setBackgroundResource(R.drawable.shape_btn_normal_bg);
                        numberView.setTextColor(ColorUtils.getColor2(R.color.dark_keyColor));
                    }
                } else if (question.isFillBlank()) {
                    if (question.getUserAnswerMap() != null && question.getUserAnswerMap().size() > 0) {
                        numberView.setTextColor(ColorUtils.getColor2(R.color.dark_lightBlue));
                        numberView.setBackgroundResource(R.drawable.shape_btn_complete_bg);
                    } else {
                        numberView.setBackgroundResource(R.drawable.shape_btn_normal_bg);
                        numberView.setTextColor(ColorUtils.getColor2(R.color.dark_keyColor));
                    }
                } else {
                    int selection = QuestionUtils.getInstance().getSelectedAnswerNo2(question);
                    if (QuestionFragment.isAnalysisShown(showResult, question)) {
                        if (selection == -1) {
                            numberView.setTextColor(ColorUtils.getColor2(R.color.dark_textSecondary));
                            if (question.isShowAnalysisTriggered()) {
                                numberView.setBackgroundResource(R.drawable.shape_btn_missing_bg);
                            } else {
                                numberView.setBackgroundResource(R.drawable.shape_btn_normal_bg);
                            }
                        } else if (QuestionUtils.AnswerChecker.isFullyCorrect(question)) {
                            numberView.setTextColor(ColorUtils.getColor2(R.color.dark_lightBlue));
                            numberView.setBackgroundResource(R.drawable.shape_btn_correct_bg);
                        } else {
                            numberView.setTextColor(ColorUtils.getColor2(R.color.dark_lightRed));
                            numberView.setBackgroundResource(R.drawable.shape_btn_wrong_bg);
                        }
                    } else if (selection == -1) {
                        numberView.setTextColor(ColorUtils.getColor2(R.color.dark_keyColor));
                        numberView.setBackgroundResource(R.drawable.shape_btn_normal_bg);
                    } else {
                        numberView.setTextColor(ColorUtils.getColor2(R.color.dark_lightBlue));
                        numberView.setBackgroundResource(R.drawable.shape_btn_complete_bg);
                    }
                }
            }
        }
    }

    public static class QuestionAdapter extends HeaderFooterAdapter implements View.OnClickListener {

        public static class ExtraQuestionHolder extends OptionHolder {
            public ExtraQuestionHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView, clickListener);
            }

      @Override
      public void bindQuestion(QuestionBean item, boolean b, boolean showAnswer, boolean regenerate, boolean compact) {
        super.bindQuestion(item, b, showAnswer, regenerate, compact);
        BlankAnswerWatcher blankAnswerWatcher = BlankAnswerWatcher.getInstance(item, titleView);
        blankAnswerWatcher.refresh(b && item.getQaType() == 8);
      }
        }

        public static class ImageHolder extends ChoiceBaseHolder {
            public ImageView imageView;

            public ImageHolder(View itemView, CustomRadioGroup.OnCheckedIdChangeListener radioListener,
                               View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
                super(itemView, radioListener, clickListener, longClickListener);
                imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
                imageView.setOnClickListener(clickListener);
            }

            @Override
            public void bind(QuestionBean question, boolean showResult, boolean playing,
                             boolean showAnalysis, boolean enabled) {
                super.bind(question, showResult, playing, showAnalysis, enabled);
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(itemView.getContext())
                        .load(FileUris.toUri(question.getLocalFileName())).fitCenter())
                        .error(R.drawable.d_default_image_failed)).placeholder(R.drawable.d_default_progress_animation))
                        .transition(OptionsBuilder.create()).into(imageView);
                View image = imageView;
                image.setTag(image.getId(), question.getLocalFileName());
            }
        }

        public interface HolderViews {
            View getAnswerView();

            View getNoteIconView();

            View getAnalysisView();

            View getAnalysisView2();

            View getAnswerView2();
        }

        public ArrayList items = new ArrayList<>();
        public boolean expanded = false;
        public CustomRadioGroup.OnCheckedIdChangeListener radioListener;
        public View.OnLongClickListener longClickListener;
        public CompoundButton.OnCheckedChangeListener checkListener;
        public View.OnClickListener clickListener;
        public boolean showAnalysis;
        public boolean playing;
        public boolean enabled;

        public QuestionAdapter(CustomRadioGroup.OnCheckedIdChangeListener radioListener,
                               View.OnClickListener clickListener, boolean showAnalysis,
                               CompoundButton.OnCheckedChangeListener checkListener,
                               View.OnLongClickListener longClickListener,
                               boolean playing, boolean enabled) {
            this.radioListener = radioListener;
            this.longClickListener = longClickListener;
            this.checkListener = checkListener;
            this.clickListener = clickListener;
            this.showAnalysis = showAnalysis;
            this.playing = playing;
            this.enabled = enabled;
        }

        public static void bindAnalysisHeader(boolean showResult, QuestionBean question,
                                              QuestionBeanExtra extra, ChoiceBaseHolder holder) {
            if (QuestionFragment.isAnalysisShown(showResult, question)) {
                holder.footerView.setText(String.format(StringDecoder.decode("", ""),
                        JlptLevels.localizeLevelLetters(question.getnType()).toUpperCase(),
                        JlptLevels.formatLevelYear(question.getnType(), question.getDisplayYear())));
                holder.iconThree.setVisibility(View.VISIBLE);
                holder.footerView.setVisibility(View.VISIBLE);
            } else {
                holder.footerView.setVisibility(View.GONE);
                holder.iconThree.setVisibility(View.GONE);
            }
            if (question.getAnalysisSpan() != null) {
                if (question.isShowAnalysis()) {
                    bindAnalysisMain(question, holder);
                    holder.rowViewThree.setVisibility(View.VISIBLE);
                    bindStatsMain(question, extra, holder);
                } else {
                    holder.rowViewThree.setVisibility(View.GONE);
                    holder.rowViewFour.setVisibility(View.GONE);
                }
                holder.iconThree.setVisibility(View.VISIBLE);
            } else {
                if (question.isShowAnalysis()) {
                    bindStatsMain(question, extra, holder);
                } else {
                    holder.rowViewFour.setVisibility(View.GONE);
                }
                holder.rowViewThree.setVisibility(View.GONE);
                holder.iconThree.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定出处标题、解析及作答统计
         *
         * @param data   题目信息
         * @param result 成绩信息
         * @param holder 视图持有者
         */
        public static void bindResultView(boolean showAnalysis, QuestionBean data, QuestionBeanExtra result, ChoiceHolder holder) {
            if (QuestionFragment.isAnalysisShown(showAnalysis, data)) {
                holder.contentText.setText(String.format(StringDecoder.decode("", ""), JlptLevels.localizeLevelLetters(data.getnType()).toUpperCase(),
                        JlptLevels.formatYearTitle(data.getnType(), data.getDisplayYear())));
                holder.primaryIcon.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.VISIBLE);
            } else {
                holder.contentText.setVisibility(View.GONE);
                holder.primaryIcon.setVisibility(View.GONE);
            }
            if (data.getAnalysisSpan() != null) {
                if (data.isShowAnalysis()) {
                    bindAnalysisPanel(data, holder);
                    holder.collapseLayout.setVisibility(View.VISIBLE);
                    if (result != null) {
                        int right = result.getRightCount();
                        int wrong = result.getWrongCount();
                        int total = wrong + right;

                        if (total > 0) {
                            if (result.getAnswerNo() > 0) {
                                holder.answerText.setText(decorateSequence(String.format(holder.answerText.getContext().getString(R.string.question_result_details), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, result.getAnswerNo()), holder.answerText, data));
                            } else {
                                holder.answerText.setText(decorateSequence(String.format(holder.answerText.getContext().getString(R.string.question_result), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong), holder.answerText, data));
                            }
                            holder.expandLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.expandLayout.setVisibility(View.GONE);
                        }
                    } else {
                        holder.expandLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.expandLayout.setVisibility(View.GONE);
                    holder.collapseLayout.setVisibility(View.GONE);
                }
                holder.primaryIcon.setVisibility(View.VISIBLE);
            } else {
                holder.expandLayout.setVisibility(View.GONE);
                holder.collapseLayout.setVisibility(View.GONE);
                holder.primaryIcon.setVisibility(View.GONE);
            }
        }

        /**
         * 答题后操作第一组
         *
         * @param holder 视图持有者
         * @param right  是否正确
         * @param answer 答案
         */
        public static void applyFirstGroupState(ChoiceBaseHolder holder, boolean right, int answer) {
            int index = answer - 1;
            if (right) {
                ((StateRadioButton) holder.radioButtons.get(index)).setActivated(false);
                ((StateRadioButton) holder.radioButtons.get(index)).setSelected(true);
            } else {
                ((StateRadioButton) holder.radioButtons.get(index)).setSelected(false);
                ((StateRadioButton) holder.radioButtons.get(index)).setActivated(true);
            }
        }

        /**
         * 答题后操作第二组
         *
         * @param holder 视图持有者
         * @param right  是否正确
         * @param answer 答案
         */
        public static void applySecondGroupState(ChoiceHolder holder, boolean right, int answer) {
            if (answer > 0) {
                int index = answer - 1;
                if (right) {
                    ((StateRadioButton) holder.choiceListA.get(index)).setActivated(false);
                    ((StateRadioButton) holder.choiceListA.get(index)).setSelected(true);
                } else {
                    ((StateRadioButton) holder.choiceListA.get(index)).setSelected(false);
                    ((StateRadioButton) holder.choiceListA.get(index)).setActivated(true);
                }
            }
        }

        /**
         * 答题后操作第三组
         *
         * @param holder 视图持有者
         * @param right  是否正确
         * @param answer 答案
         */
        public static void applyThirdGroupState(ChoiceHolder holder, boolean right, int answer) {
            if (answer > 0) {
                int index = answer - 1;
                if (right) {
                    ((StateRadioButton) holder.choiceListB.get(index)).setActivated(false);
                    ((StateRadioButton) holder.choiceListB.get(index)).setSelected(true);
                } else {
                    ((StateRadioButton) holder.choiceListB.get(index)).setSelected(false);
                    ((StateRadioButton) holder.choiceListB.get(index)).setActivated(true);
                }
            }
        }

        /**
         * 为组件添加数据
         *
         * @param buttons 视图持有者
         * @param data    标记数据
         */
        public static void setButtonsTag(ChoiceBaseHolder buttons, Object data) {
            for (StateRadioButton button : (List<StateRadioButton>) buttons.radioButtons) {
                button.setTag(data);
            }
        }

        /**
         * 隐藏视图
         *
         * @param holder 视图持有者
         */
        public static void hideAnalysisViews(boolean visible, boolean enabled, HolderViews holder) {
            if (!enabled && visible) {
                if (holder.getNoteIconView() != null) {
                    holder.getNoteIconView().setVisibility(View.GONE);
                }
                if (holder.getAnswerView2() != null) {
                    holder.getAnswerView2().setVisibility(View.GONE);
                }
                if (holder.getAnalysisView2() != null) {
                    holder.getAnalysisView2().setVisibility(View.GONE);
                }
                if (holder.getAnalysisView() != null) {
                    holder.getAnalysisView().setVisibility(View.GONE);
                }
                if (holder.getAnswerView() != null) {
                    holder.getAnswerView().setVisibility(View.GONE);
                }
            }
        }

        /**
         * 在题干的星号位置设置选项文本
         *
         * @param orderNo   选项序号
         * @param data      题目信息
         * @param starIndex 星号位置
         * @param optionNo  已选选项序号，小于0表示无
         */
        public static void applyStarSpan(int orderNo, QuestionBean data, int starIndex, int optionNo, boolean enabled) {
            Spannable span = data.getQuestionSpan();
            if (span == null) {
                span = new SpannableStringBuilder(data.getQuestion());
                data.setQuestionSpan(span);
            }

            int spanStart = data.getStarPositionMap().get(starIndex);
            int spanEnd;
            boolean isStarPosition;
            if (starIndex == data.getStarIndex()) {
                spanEnd = StringDecoder.decode("", "").length() + spanStart;
                isStarPosition = true;
            } else {
                spanEnd = StringDecoder.decode("", "").length() + spanStart;
                isStarPosition = false;
            }
            String emptyPrefix = "";
            if (!data.isShowAnalysisTriggered() && !enabled) {
                span.setSpan(new HighlightSpan(QuestionFragment.COLOR_BLUE, 0,
                        (isStarPosition ? StringDecoder.decode("", "") : emptyPrefix) + (String) data.getOptionList().get(orderNo)),
                        spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (widget.getTag(widget.getId()) == null) {
                            return;
                        }
                        if (data.isShowAnalysisTriggered()) {
                            return;
                        }
                        ((TextView) ((MultiTextHolder) widget.getTag(widget.getId())).textViewList.get(orderNo)).performClick();
                    }
                }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //设置解析文本
                span.setSpan(new ExplainSpan(QuestionFragment.COLOR_WRONG, ScreenMetrics.getInstance().dpToPx(SettingsHolder.getInstance().getDefaultDp()) / 2,
                        QuestionFragment.COLOR_STAR, ScreenMetrics.getInstance().dpToPx(SettingsHolder.getInstance().getDefaultDp()) / 2,
                        (isStarPosition ? StringDecoder.decode("", "") : "") + (optionNo >= 0 ? (String) data.getOptionList().get(optionNo) : ""),
                        (isStarPosition ? StringDecoder.decode("", "") : emptyPrefix) + (String) data.getOptionList().get(orderNo)),
                        spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            data.setQuestionSpan(span);
        }

        /**
         * 设置星号位置的选项
         *
         * @param orderNo  选项序号
         * @param data     题目信息
         * @param optionNo 星号位置，小于0时自动分配
         */
        public static void setStarOrder(int orderNo, QuestionBean data, int optionNo, boolean enabled) {
            if (optionNo < 0) {
                //自动为其分配下一个空位
                for (int i = 0; i < data.getOptionCount(); i++) {
                    if (data.getStarOrderMap().get(i, -1) == -1) {
                        optionNo = i;
                        break;
                    }
                }
            }

            data.getStarOrderMap().put(optionNo, orderNo);
            applyStarSpan(orderNo, data, optionNo, -1, enabled);
        }

        /**
         * 设置解析布局
         *
         * @param data     题目信息
         * @param likeb    喜欢按钮
         * @param likea    不喜欢按钮
         * @param textView 解析文本
         * @param layoutB  普通解析标签
         * @param layoutA  AI解析标签
         */
        public static void bindAnalysisViews(QuestionBean data, ImageView likeb, ImageView likea, TextView textView, View layoutB, View layoutA) {
            layoutA.setSelected(data.isShowAIAnalysis());
            layoutB.setSelected(!data.isShowAIAnalysis());
            if (data.isShowAIAnalysis()) {
                if (!TextUtils.isEmpty(data.getAiAnalysis())) {
                    likeb.setVisibility(View.VISIBLE);
                    likea.setVisibility(View.VISIBLE);
                    if (data.getLikeStatus() == 1) {
                        likeb.setSelected(true);
                        likea.setSelected(false);
                    } else if (data.getLikeStatus() == 2) {
                        likea.setSelected(true);
                        likeb.setSelected(false);
                    } else {
                        likea.setSelected(false);
                        likeb.setSelected(false);
                    }
                    likeb.setTag(data);
                    likea.setTag(data);
                    textView.setText(NumberFormatter.format(data.getAiAnalysis()));
                } else {
                    likeb.setVisibility(View.GONE);
                    likea.setVisibility(View.GONE);
                    Logger2.log(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + data.getId() + StringDecoder.decode("", ""));
                    loadAiAnalysis(data, likeb, likea, textView);
                }
            } else {
                likeb.setVisibility(View.GONE);
                likea.setVisibility(View.GONE);
                textView.setText(decorateSequence(data.getAnalysisSpan(), textView, data));
            }
        }

        /**
         * 设置解析布局
         *
         * @param data   题目信息
         * @param holder 视图持有者
         */
        public static void bindAnalysisFooter(QuestionBean data, OptionHolder holder) {
            bindAnalysisViews(data, holder.btnA, holder.btnB, holder.textA, holder.layoutC, holder.layoutA);
        }

        /**
         * 设置解析布局
         *
         * @param data   题目信息
         * @param holder 视图持有者
         */
        public static void bindAnalysisMain(QuestionBean data, ChoiceBaseHolder holder) {
            bindAnalysisViews(data, holder.leftIcon, holder.rightIcon, holder.labelView, holder.rowViewSix, holder.rowViewFive);
        }

        /**
         * 设置解析布局
         *
         * @param data   题目信息
         * @param holder 视图持有者
         */
        public static void bindAnalysisPanel(QuestionBean data, ChoiceHolder holder) {
            bindAnalysisViews(data, holder.starIcon, holder.zoomIcon, holder.scoreText, holder.tipLayout, holder.hintLayout);
        }

        /**
         * 设置作答统计信息
         *
         * @param data   题目信息
         * @param result 统计信息
         * @param holder 视图持有者
         */
        public static void bindStatsMain(QuestionBean data, QuestionBeanExtra result, ChoiceBaseHolder holder) {
            if (result != null) {
                int right = result.getRightCount();
                int wrong = result.getWrongCount();
                int total = wrong + right;
                if (total > 0) {
                    if (result.getAnswerNo() > 0) {
                        if (result.getAnswerNo() > 10) {
                            holder.infoView.setText(decorateSequence(String.format(holder.infoView.getContext().getString(R.string.question_result_reading_details), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, data.getDisplaySelectedAnswer(), result.getAnswerNo()), holder.infoView, data));
                        } else {
                            int convertSelectedAnswerNo = QuestionBean.convertDbAnswerNoToSelectedAnswerNo(data.getOptionOrderMap(), result.getAnswerNo());
                            if (convertSelectedAnswerNo > 0) {
                                if (data.getSelectedAnswerNo() > 0) {
                                    holder.infoView.setText(decorateSequence(String.format(holder.infoView.getContext().getString(R.string.question_result_reading_details), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, data.getDisplaySelectedAnswer(), convertSelectedAnswerNo), holder.infoView, data));
                                } else {
                                    holder.infoView.setText(decorateSequence(String.format(holder.infoView.getContext().getString(R.string.question_result_details), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, convertSelectedAnswerNo), holder.infoView, data));
                                }
                            } else {
                                holder.infoView.setText(decorateSequence(String.format(holder.infoView.getContext().getString(R.string.question_result_reading), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, data.getDisplaySelectedAnswer()), holder.infoView, data));
                            }
                        }
                    } else {
                        holder.infoView.setText(decorateSequence(String.format(holder.infoView.getContext().getString(R.string.question_result), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong), holder.infoView, data));
                    }
                    holder.rowViewFour.setVisibility(View.VISIBLE);
                } else {
                    holder.rowViewFour.setVisibility(View.GONE);
                }
            } else {
                holder.rowViewFour.setVisibility(View.GONE);
            }
        }

        public static CharSequence decorateSequence(CharSequence sequence, View view, QuestionBean modelData) {
            return applyAnalysisSpans(sequence, view, modelData);
        }

        public static void bindStatsFooter(QuestionBean data, QuestionBeanExtra result, OptionHolder holder) {
            bindFavouriteAndNote(data, result, holder);
        }

        public static void bindStatsPanel(QuestionBean data, QuestionBeanExtra extra, ChoiceHolder holder) {
            bindChoiceFavouriteAndNote(data, extra, holder);
        }

        public static void bindMainResult(boolean showTranslation, QuestionBean data, QuestionBeanExtra extra, ChoiceBaseHolder holder) {
            bindFavouriteAndNoteWithTrans(showTranslation, data, extra, holder);
        }

        public static List buildMainChoices(boolean disabled, boolean showAnalysis, boolean hideAnswers, QuestionBean data, ChoiceBaseHolder holder) {
            return bindOptions(disabled, showAnalysis, hideAnswers, data, holder);
        }

        public static void bindPanelChoices(boolean disabled, boolean showAnalysis, boolean hideAnswers, QuestionBean data, ChoiceHolder holder) {
            bindOptions(disabled, showAnalysis, hideAnswers, data, holder);
        }

        public static void bindFooterChoices(boolean disabled, boolean showAnalysis, QuestionBean data, OptionHolder holder) {
            bindOptionQuestion(disabled, showAnalysis, data, holder);
        }

        public static void bindMainChoices(boolean disabled, boolean showAnalysis, QuestionBean data, ChoiceBaseHolder holder) {
            bindChoiceQuestion(disabled, showAnalysis, data, holder);
        }

        public static void bindPanelState(boolean disabled, boolean showAnalysis, QuestionBean data, ChoiceHolder holder) {
            bindInlineQuestion(disabled, showAnalysis, data, holder);

        }

        public static void bindNoteState(boolean disabled, MultiTextHolder holder, QuestionBean data) {
            bindStarHolder(disabled, holder, data);
        }

        public static void bindFooterResult(boolean disabled, QuestionBean data, QuestionBeanExtra result, OptionHolder holder) {
            bindAnalysisInfo(disabled, data, result, holder);
        }

        public static void bindMainResultState(boolean disabled, QuestionBean data, QuestionBeanExtra result, ChoiceBaseHolder holder) {
            bindAnalysisHeader(disabled, data, result, holder);
        }

        public static void bindPanelResult(boolean disabled, QuestionBean data, QuestionBeanExtra result, ChoiceHolder holder) {
            bindResultView(disabled, data, result, holder);
        }

        public static void hideViews(boolean disabled, boolean showAnalysis, HolderViews holder) {
            hideAnalysisViews(disabled, showAnalysis, holder);
        }

        /**
         * 添加解析标记
         *
         * @param span 待添加的Span
         */
        public static void addAnalysisMarker(Spannable span) {
            //没有标记时添加
            HighlightSpan[] spans = span.getSpans(0, span.length(), HighlightSpan.class);
            if (spans == null || spans.length == 0) {
                String text = span.toString();
                int index = text.indexOf("\n");
                if (index > 0 && index + 1 != text.length()) {
                    span.setSpan(new HighlightSpan(ColorUtils.getColor2(R.color.colorMainText), ColorUtils.getColor2(R.color.colorHighlightText), App.getInstance2().getString(R.string.answer_sheet_answer2_text)), index + 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span.setSpan(new HighlightSpan(ColorUtils.getColor2(R.color.colorMainText), ColorUtils.getColor2(R.color.colorHighlightText), App.getInstance2().getString(R.string.answer_sheet_answer3_text)), index + 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        public static void selectRadio(CustomRadioGroup group, int optionId) {
            selectChoice(group, optionId, false);
        }

        public static void selectChoice(CustomRadioGroup group, int optionId, boolean isLast) {
            Object tag = group.getTag(R.id.question_option_id);
            if (tag instanceof Integer) {
                Integer lastId = (Integer) tag;
                StateLinearLayout prevButtonBox = (StateLinearLayout) group.findViewById(lastId + 1038 + 48);
                StateRadioButton prevButton = (StateRadioButton) group.findViewById(lastId);
                if (prevButton != null && prevButton.isSelected()) {
                    prevButton.setSelected(false);
                }
                if (prevButtonBox != null && prevButtonBox.isSelected()) {
                    prevButtonBox.setSelected(false);
                }
                if (prevButtonBox != null && prevButtonBox.isLastChoiceState()) {
                    prevButtonBox.setLastChoiceState(false);
                }
                if (prevButton != null && prevButton.getLastChoice()) {
                    prevButton.setLastChoiceState(false);
                }
            }
            StateLinearLayout nextButtonBox = (StateLinearLayout) group.findViewById(optionId + 1038 + 48);
            StateRadioButton nextButton = (StateRadioButton) group.findViewById(optionId);
            if (nextButton != null && nextButton.isChecked()) {
                nextButton.setChecked(false);
            }
            if (nextButtonBox != null && nextButtonBox.isChecked()) {
                nextButtonBox.setChecked(false);
            }
            if (isLast) {
                if (nextButtonBox != null) {
                    nextButtonBox.setLastChoiceState(true);
                }
                if (nextButton != null) {
                    nextButton.setLastChoiceState(true);
                }
            } else {
                if (nextButtonBox != null) {
                    nextButtonBox.setSelected(true);
                }
                if (nextButton != null) {
                    nextButton.setSelected(true);
                }
            }
            //保存最后一个选项id
            group.setTag(R.id.question_option_id, optionId);
        }

        public static void resetMainChoices(ChoiceBaseHolder holder) {
            holder.optionContainer.setTag(R.id.question_option_id, null);
            for (StateRadioButton button : (List<StateRadioButton>) holder.radioButtons) {
                button.setOnCheckedChangeListener(null);
                button.setChecked(false);
                button.setActivated(false);
                button.setSelected(false);
                button.setLastChoiceState(false);
                button.setEnabled(true);
            }
            for (StateLinearLayout box : (List<StateLinearLayout>) ChoiceBaseHolder.getClickableList(holder)) {
                box.setOnClickListener(null);
                box.setChecked(false);
                box.setActivated(false);
                box.setSelected(false);
                box.setLastChoiceState(false);
                box.setEnabled(true);
            }
        }

        public static void resetPanelChoices(ChoiceHolder holder) {
            holder.questionContainer.setTag(R.id.question_option_id, null);
            holder.choiceGroupB.setTag(R.id.question_option_id, null);
            for (StateRadioButton button : (List<StateRadioButton>) holder.choiceListA) {
                button.setOnCheckedChangeListener(null);
                button.setActivated(false);
                button.setChecked(false);
                button.setSelected(false);
                button.setLastChoiceState(false);
                button.setEnabled(true);
            }
            for (StateRadioButton button : (List<StateRadioButton>) holder.choiceListB) {
                button.setOnCheckedChangeListener(null);
                button.setActivated(false);
                button.setChecked(false);
                button.setSelected(false);
                button.setLastChoiceState(false);
                button.setEnabled(true);
            }
            for (StateLinearLayout item : (List<StateLinearLayout>) ChoiceHolder.getOptionLabels(holder)) {
                item.setOnClickListener(null);
                item.setActivated(false);
                item.setSelected(false);
                item.setLastChoiceState(false);
                item.setEnabled(true);
            }
            for (StateLinearLayout item : (List<StateLinearLayout>) ChoiceHolder.getOptionTexts(holder)) {
                item.setOnClickListener(null);
                item.setActivated(false);
                item.setSelected(false);
                item.setLastChoiceState(false);
                item.setEnabled(true);
            }
        }

        public static class RadioChoiceHolder extends ChoiceBaseHolder {
            public CompoundButton.OnCheckedChangeListener checkedListener;

            public RadioChoiceHolder(View view, CompoundButton.OnCheckedChangeListener checkedChangeListener, View.OnClickListener answerOptionsClickListener, View.OnLongClickListener longClickListener) {
                super(view, null, answerOptionsClickListener, longClickListener);
                checkedListener = checkedChangeListener;
            }

            @Override
            public void bind(QuestionBean bean, boolean isModified, boolean isMasked, boolean isChecked, boolean isFav) {
                super.bind(bean, isModified, isMasked, isChecked, isFav);
                // Options only react to checks while the result is not shown yet
                if (!QuestionFragment.isAnalysisShown(isModified, bean)) {
                    for (StateRadioButton button : (List<StateRadioButton>) radioButtons) {
                        button.setOnCheckedChangeListener(this.checkedListener);
                    }
                } else {
                    for (StateRadioButton button : (List<StateRadioButton>) radioButtons) {
                        button.setOnCheckedChangeListener(null);
                    }
                }
            }
        }

        public static void loadAiAnalysis(QuestionBean bean, ImageView likeView, ImageView dislikeView, TextView analysisText) {
            AiAnalysisRepository.getInstance().getAnalysis(bean.getId()).map(new Function() {
                public AiAnalysisRecord loadAnalysis(AiAnalysisRecord record) {
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + record.getVersion()
                            + StringDecoder.decode("", ""));
                    if (record.getVersion() == 0) {
                        // Nothing cached yet: fetch from the server
                        ApiClient.Provider provider = ApiClient.PROVIDER;
                        BaseResponse response = (BaseResponse) provider.getService().queryDetail(record.getVersion(), bean.getId(), bean.getnType()).blockingFirst();
                        if (response.getCode() == 0) {
                            if (response.getData() != null) {
                                RespAIAnalysisBean data = (RespAIAnalysisBean) response.getData();
                                LogUtil.d(StringDecoder.decode("", ""),
                                        StringDecoder.decode("",
                                        "") + data.getVersion() + StringDecoder.decode("", ""));
                                if (data.getVersion() != 0 && !TextUtils.isEmpty(data.getContent())) {
                                    AiAnalysisRecord newRecord = new AiAnalysisRecord(data.getqId(), data.getnType(), data.getVersion(), data.getContent(),
                                            0, 0, data.getUpdateTime());
                                    AiAnalysisRepository.getInstance().submit(InsertAnalysisTask.create(newRecord));
                                    return newRecord;
                                }
                            } else {
                                provider.getService().addTask(bean.getId(), bean.getnType(),
                                        ModifyDetailActivity.buildQuestionText(bean.getId(),
                                        StringDecoder.decode("", ""), false)).subscribe();
                            }
                        }
                        return new AiAnalysisRecord(bean.getId());
                    }
                    // Cached entry older than one day: check the server for a newer version
                    if (record.getUpdateTime() < TimeHelper.getInstance().getServerTimeMillis() - 86400000L) {
                        ApiClient.Provider provider = ApiClient.PROVIDER;
                        BaseResponse response = (BaseResponse) provider.getService().queryDetail(record.getVersion(), bean.getId(), bean.getnType()).blockingFirst();
                        if (response.getCode() == 0) {
                            if (response.getData() != null) {
                                RespAIAnalysisBean data = (RespAIAnalysisBean) response.getData();
                                LogUtil.d(StringDecoder.decode("", ""),
                                        StringDecoder.decode("",
                                        "") + data.getVersion() + StringDecoder.decode("", ""));
                                AiAnalysisRecord newRecord = new AiAnalysisRecord(data.getqId(), data.getnType(), data.getVersion(), data.getContent(), 0, 0,
                                        data.getUpdateTime());
                                AiAnalysisRepository.getInstance().submit(UpdateAnalysisTask.create(newRecord));
                                return newRecord;
                            }
                            AiAnalysisRepository.getInstance().delete(record.getQuestionId());
                            provider.getService().addTask(bean.getId(), bean.getnType(),
                                    ModifyDetailActivity.buildQuestionText(bean.getId(),
                                    StringDecoder.decode("", ""), false)).subscribe();
                            record = new AiAnalysisRecord(bean.getId());
                        }
                    }
                    return record;
                }

                @Override
                public Object apply(Object o1) {
                    return loadAnalysis((AiAnalysisRecord) o1);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                public void showAnalysis(AiAnalysisRecord record) {
                    Object tag = likeView.getTag();
                    if (tag instanceof QuestionBean && ((QuestionBean) tag).getId().equals(record.getQuestionId())) {
                        if (record.getQuestionId() != null && !TextUtils.isEmpty(record.getContent())) {
                            bean.setLikeStatus(record.getLikeStatus());
                            bean.setAiAnalysis(record.getContent());
                            bean.setViewed(record.getViewed());
                            if (record.getLikeStatus() == 1) {
                                likeView.setSelected(true);
                                dislikeView.setSelected(false);
                            } else if (record.getLikeStatus() == 2) {
                                dislikeView.setSelected(true);
                                likeView.setSelected(false);
                            } else {
                                dislikeView.setSelected(false);
                                likeView.setSelected(false);
                            }
                            likeView.setVisibility(View.VISIBLE);
                            dislikeView.setVisibility(View.VISIBLE);
                            likeView.setTag(bean);
                            dislikeView.setTag(bean);
                            analysisText.setText(AnalysisTextParser.parse(bean.getAiAnalysis()));
                        } else {
                            likeView.setVisibility(View.GONE);
                            dislikeView.setVisibility(View.GONE);
                            ToastManager.getInstance().show(analysisText.getContext().getString(2131822611));
                            analysisText.setText(QuestionAdapter.applyAnalysisSpans(bean.getAnalysisSpan(), analysisText, bean));
                        }
                    }
                }

                @Override
                public void accept(Object o1) {
                    showAnalysis((AiAnalysisRecord) o1);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    Object tag = likeView.getTag();
                    if (tag instanceof QuestionBean && ((QuestionBean) tag).getId().equals(bean.getId())) {
                        likeView.setVisibility(View.GONE);
                        dislikeView.setVisibility(View.GONE);
                        ToastManager.getInstance().show(analysisText.getContext().getString(2131822611));
                        analysisText.setText(QuestionAdapter.applyAnalysisSpans(bean.getAnalysisSpan(), analysisText, bean));
                    }
                }

                @Override
                public void accept(Object o1) {
                    onError((Throwable) o1);
                }
            });
        }

        public static CharSequence applyAnalysisSpans(CharSequence sequence, View view, QuestionBean bean) {
            if (!App.isVipForKey(bean.getId()) && !AppFileUtils.isFreeKey(bean.getId())) {
                SpannableString string = new SpannableString(sequence);
                addAnalysisMarker(string);
                return string;
            }
            if (sequence instanceof Spannable) {
                clearSpans((Spannable) sequence);
            }
            return sequence;
        }

        public static void bindFavouriteAndNote(QuestionBean bean, QuestionBeanExtra extra, OptionHolder holder) {
            if (extra != null) {
                if (extra.isFavourite()) {
                    holder.iconA.setImageResource(R.drawable.ic_favourite);
                } else {
                    holder.iconA.setImageResource(R.drawable.ic_favourite_empty);
                }
                if (!TextUtils.isEmpty(extra.getTextNote())) {
                    holder.iconD.setImageResource(R.drawable.ic_note_edit);
                    holder.textC.setText(extra.getTextNote());
                    holder.textD.setTag(bean);
                    if (bean.isShowNote()) {
                        holder.layoutE.setVisibility(View.VISIBLE);
                    } else {
                        holder.layoutE.setVisibility(View.GONE);
                    }
                } else {
                    holder.layoutE.setVisibility(View.GONE);
                    holder.textD.setTag(null);
                    holder.textC.setText(null);
                    holder.iconD.setImageResource(R.drawable.ic_note_edit_empty);
                }
            } else {
                holder.layoutE.setVisibility(View.GONE);
                holder.textD.setTag(null);
                holder.iconD.setImageResource(R.drawable.ic_note_edit_empty);
                holder.textC.setText(null);
                holder.iconA.setImageResource(R.drawable.ic_favourite_empty);
            }
            holder.iconA.setTag(bean);
            holder.iconD.setTag(bean);
            holder.btnA.setTag(bean);
            holder.btnB.setTag(bean);
            holder.btnE.setTag(bean);
            holder.layoutA.setTag(bean);
            holder.iconF.setTag(bean);
            holder.btnD.setTag(bean);
            holder.iconE.setTag(bean);
            holder.btnE.setTag(bean.getId());
            if (QuestionUtils.getInstance().isAnswered(bean)) {
                if (bean.isShowAnalysisTriggered()) {
                    holder.iconE.setVisibility(View.GONE);
                } else {
                    holder.iconE.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iconE.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getQuestionTrans()) && bean.getOptionTransList() == null) {
                holder.iconC.setVisibility(View.GONE);
            } else {
                holder.iconC.setVisibility(View.VISIBLE);
            }
            holder.divider.setVisibility(View.VISIBLE);
        }

        public static void bindChoiceFavouriteAndNote(QuestionBean bean, QuestionBeanExtra extra, ChoiceHolder holder) {
            if (extra != null) {
                if (extra.isFavourite()) {
                    holder.playIcon.setImageResource(R.drawable.ic_favourite);
                } else {
                    holder.playIcon.setImageResource(R.drawable.ic_favourite_empty);
                }
                if (!TextUtils.isEmpty(extra.getTextNote())) {
                    holder.zoomIcon.setImageResource(R.drawable.ic_note_edit);
                    holder.wordCountText.setText(extra.getTextNote());
                    holder.charCountText.setTag(bean);
                    if (bean.isShowNote()) {
                        holder.explainLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.explainLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.explainLayout.setVisibility(View.GONE);
                    holder.charCountText.setTag(null);
                    holder.wordCountText.setText(null);
                    holder.zoomIcon.setImageResource(R.drawable.ic_note_edit_empty);
                }
            } else {
                holder.explainLayout.setVisibility(View.GONE);
                holder.charCountText.setTag(null);
                holder.zoomIcon.setImageResource(R.drawable.ic_note_edit_empty);
                holder.wordCountText.setText(null);
                holder.playIcon.setImageResource(R.drawable.ic_favourite_empty);
            }
            holder.playIcon.setTag(bean);
            holder.zoomIcon.setTag(bean);
            holder.shareIcon.setTag(bean);
            holder.starIcon.setTag(bean);
            holder.primaryIcon.setTag(bean);
            holder.highlightLayout.setTag(bean);
            holder.favoriteButton.setTag(bean);
            holder.noteButton.setTag(bean);
            holder.hintLayout.setTag(bean);
            holder.tipLayout.setTag(bean);
            holder.speakerIcon.setTag(bean.getId());
            holder.divider.setVisibility(View.VISIBLE);
            if (QuestionUtils.getInstance().isAnswered(bean)) {
                if (bean.isShowAnalysisTriggered()) {
                    holder.starIcon.setVisibility(View.GONE);
                } else {
                    holder.starIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.starIcon.setVisibility(View.GONE);
            }
        }

        public static void bindFavouriteAndNoteWithTrans(boolean isModified, QuestionBean bean, QuestionBeanExtra extra, ChoiceBaseHolder holder) {
            if (extra != null) {
                if (extra.isFavourite()) {
                    holder.markIcon.setImageResource(R.drawable.ic_favourite);
                } else {
                    holder.markIcon.setImageResource(R.drawable.ic_favourite_empty);
                }
                if (!TextUtils.isEmpty(extra.getTextNote())) {
                    holder.iconTwo.setImageResource(R.drawable.ic_note_edit);
                    holder.infoView.setText(extra.getTextNote());
                    holder.totalView.setTag(bean);
                    if (bean.isShowNote()) {
                        holder.rowViewTwo.setVisibility(View.VISIBLE);
                    } else {
                        holder.rowViewTwo.setVisibility(View.GONE);
                    }
                } else {
                    holder.rowViewTwo.setVisibility(View.GONE);
                    holder.totalView.setTag(null);
                    holder.infoView.setText(null);
                    holder.iconTwo.setImageResource(R.drawable.ic_note_edit_empty);
                }
            } else {
                holder.rowViewTwo.setVisibility(View.GONE);
                holder.totalView.setTag(null);
                holder.iconTwo.setImageResource(R.drawable.ic_note_edit_empty);
                holder.infoView.setText(null);
                holder.markIcon.setImageResource(R.drawable.ic_favourite_empty);
            }
            holder.markIcon.setTag(bean);
            holder.iconTwo.setTag(bean);
            holder.leftIcon.setTag(bean);
            holder.rightIcon.setTag(bean);
            holder.iconFive.setTag(bean);
            holder.rowViewFive.setTag(bean);
            holder.iconSeven.setTag(bean);
            holder.iconFour.setTag(bean);
            holder.extraRowView.setTag(bean);
            holder.iconThree.setTag(bean);
            holder.iconFive.setTag(bean.getId());
            if (QuestionUtils.getInstance().isAnswered(bean)) {
                if (QuestionFragment.isAnalysisShown(isModified, bean)) {
                    holder.iconThree.setVisibility(View.GONE);
                } else {
                    holder.iconThree.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iconThree.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getQuestionTrans()) && bean.getOptionTransList() == null) {
                holder.iconOne.setVisibility(View.GONE);
            } else {
                holder.iconOne.setVisibility(View.VISIBLE);
            }
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        public interface Injection {
            View getAnalysisView2();

            View id();

            View getAnalysisView();

            View getAnswerView();

            View getAnswerView2();
        }

        public CustomRadioGroup.OnCheckedIdChangeListener checkedIdChangeListener;

        public View.OnClickListener onClickListener;

        public boolean isExpand = false;
        public boolean isAnalysisMode;

        public boolean isPaused;


        public View.OnLongClickListener onLongClickListener;
        public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        public static class QuestionContainer extends OptionHolder {

            public QuestionContainer(View itemView, View.OnClickListener onClickListener) {
                super(itemView, onClickListener);
            }

            @Override
            public void bindQuestion(QuestionBean questionBean, boolean isPaused, boolean isAnalysisMode, boolean isShowAnswer2,boolean isShowQuestionTitle) {
                super.bindQuestion(questionBean, isPaused, isAnalysisMode, isShowAnswer2, isShowQuestionTitle);
                BlankAnswerWatcher instance = BlankAnswerWatcher.getInstance(questionBean, titleView);
                if (isPaused && questionBean.getQaType() == 8) {
                    instance.refresh(true);
                } else {
                    instance.refresh(false);

                }
            }
        }

        public static class ImageChoiceHolder extends ChoiceBaseHolder {
            public ImageView imageView;

            public ImageChoiceHolder(View itemView, CustomRadioGroup.OnCheckedIdChangeListener checkedIdChangeListener, View.OnClickListener onClickListener,
                    View.OnLongClickListener onLongClickListener) {
                super(itemView, checkedIdChangeListener, onClickListener, onLongClickListener);
                (imageView = (ImageView) itemView.findViewById(R.id.question_info_img)).setOnClickListener(onClickListener);
            }

            @Override
            public void bind(QuestionBean questionBean, boolean isPaused, boolean isAnalysisMode, boolean isShowAnswer2, boolean isShowQuestionTitle) {
                super.bind(questionBean, isPaused, isAnalysisMode, isShowAnswer2, isShowQuestionTitle);
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(itemView.getContext())
                        .load(FileUris.toUri(questionBean.getLocalFileName())).fitCenter())
                        .error(R.drawable.icon_image_placeholder_loading)).placeholder(R.drawable.img_generic_placeholder))
                        .transition(OptionsBuilder.create()).into(imageView);
                View view = imageView;
                view.setTag(view.getId(), questionBean.getLocalFileName());
            }
        }

        public static class CheckableChoiceHolder extends ChoiceBaseHolder {
            public CompoundButton.OnCheckedChangeListener checkedChangeListener;

            public CheckableChoiceHolder(View itemView, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnClickListener onClickListener,
                    View.OnLongClickListener onLongClickListener) {
                super(itemView, null, onClickListener, onLongClickListener);
                checkedChangeListener = onCheckedChangeListener;
            }

            @Override
            public void bind(QuestionBean questionBean, boolean isPaused, boolean isAnalysisMode, boolean isShowAnswer2, boolean isShowQuestionTitle) {
                super.bind(questionBean, isPaused, isAnalysisMode, isShowAnswer2, isShowQuestionTitle);
                if (!QuestionFragment.isAnalysisShown(isPaused, questionBean)) {
                    for (StateRadioButton radioButton : radioButtons) {
                        radioButton.setOnCheckedChangeListener(checkedChangeListener);
                    }
                } else {
                    for (StateRadioButton radioButton : radioButtons) {
                        radioButton.setOnCheckedChangeListener(null);
                    }
                }
            }
        }

        public static class CheckableOptionHolder extends ChoiceBaseHolder {
            public CompoundButton.OnCheckedChangeListener checkedChangeListener;

            public CheckableOptionHolder(View itemView, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnClickListener onClickListener,
                    View.OnLongClickListener onLongClickListener) {
                super(itemView, null, onClickListener, onLongClickListener);
                checkedChangeListener = onCheckedChangeListener;
            }

            @Override
            public void bind(QuestionBean questionBean, boolean isPaused, boolean isAnalysisMode, boolean isShowAnswer2, boolean isShowQuestionTitle) {
                super.bind(questionBean, isPaused, isAnalysisMode, isShowAnswer2, isShowQuestionTitle);
                if (!QuestionFragment.isAnalysisShown(isPaused, questionBean)) {
                    for (StateRadioButton radioButton : radioButtons) {
                        radioButton.setOnCheckedChangeListener(checkedChangeListener);
                    }
                } else {
                    for (StateRadioButton radioButton : radioButtons) {
                        radioButton.setOnCheckedChangeListener(null);
                    }
                }
            }
        }

        /**
         * Fills the option rows of the holder for the question, adding or removing rows when the
         * option count changed, and returns the option texts.
         */
        public static List bindOptions(boolean isPaused, boolean isAnalysisMode, boolean isShowAnswer2, QuestionBean questionBean, ChoiceBaseHolder holder) {
            if(questionBean.isSingle()) {
                holder.radioGroup.setTag(null);
                holder.radioGroup.clearCheck();
            }
            if (holder instanceof RadioChoiceHolder) {
                for (StateRadioButton radioButton : holder.radioButtons) {
                    radioButton.setChecked(false);
                }
            }

            List options;
            int optionCount;

            if (questionBean.getOptionList() != null) {
                options = questionBean.getOptionList();
            }else if (questionBean.getOptionSpanList() != null) {
                options = questionBean.getOptionSpanList();
            } else {
                optionCount = questionBean.getOptionCount();
                options = new ArrayList<>(optionCount);

                if (questionBean.isListening() && TextUtils.isEmpty(questionBean.getSubQuestion())) {
                    for (int j = 0; j < questionBean.getOptionCount(); j++) {
                        CharSequence manualOption = Html.fromHtml(String.format(StringDecoder.decode("", ""), j + 1));
                        options.add(manualOption);
                    }
                } else {
                    for (int j = 0; j < questionBean.getOptionCount(); j++) {
                        CharSequence manualOption = Html.fromHtml(String.format(StringDecoder.decode("", ""), j + 1));
                        options.add(manualOption);
                    }
                }

            }

            if (options != null) {
                int optionSize = options.size();
                int buttonSize = holder.radioButtons.size();
                if (optionSize != buttonSize) {
                    int diff = Math.abs(optionSize - buttonSize);
                    if (optionSize > buttonSize) {
                        LayoutInflater from = LayoutInflater.from(holder.itemView.getContext());
                        int optionResId = DeviceUtils.layoutFor(holder instanceof RadioChoiceHolder, QuestionFragment.isAnalysisShown(isShowAnswer2, questionBean));
                        int originalLayoutId3 = holder.radioButtons.size();

                        for (int i = 0; i < diff; i++) {
                            View itemOption = from.inflate(optionResId, holder.optionContainer, false);
                            holder.optionContainer.addView(itemOption);
                            if (holder.optionContainer instanceof CustomRadioGroup)
                                if (itemOption instanceof RadioButton) ;
                            StateLinearLayout linearLayout = itemOption.findViewById(R.id.qt_root_view);
                            ChoiceBaseHolder.getClickableList(holder).add(linearLayout);
                            if (DeviceUtils.isLargeScreen()) {
                                linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop() + ScreenMetrics.getInstance().dpToPx(10), linearLayout.getPaddingRight(), linearLayout.getPaddingBottom() + ScreenMetrics.getInstance().dpToPx(10));
                            }
                            linearLayout.setId(R.id.v_option_00 + i + originalLayoutId3);
                            ChoiceBaseHolder.getSecondaryList(holder).add((ImageView) itemOption.findViewById(R.id.ivTextChoiceVoice));
                            ChoiceBaseHolder.getTertiaryList(holder).add((ImageView) itemOption.findViewById(R.id.optionTrans));
                            holder.radioButtons.add((StateRadioButton) itemOption.findViewById(R.id.rbOption));
                            holder.radioButtons.get(holder.radioButtons.size() - 1).setId(i + R.id.rbOption_1 + originalLayoutId3);
                            holder.spanViews.add((TextView) itemOption.findViewById(R.id.transTV));
                            holder.markViews.add(itemOption.findViewById(R.id.option_mark));
                            holder.rangeViews.add((TextView) itemOption.findViewById(R.id.option_range));
                            holder.tagViews.add((TextView) itemOption.findViewById(R.id.option_percent));
                        }
                    } else {
                        int createOption = options.size() + diff;
                        for (int i = createOption - 1; i >= options.size(); i--) {
                            holder.optionContainer.removeViewAt(i);
                            holder.spanViews.remove(i);
                            holder.radioButtons.remove(i);
                            ChoiceBaseHolder.getTertiaryList(holder).remove(i);
                            ChoiceBaseHolder.getSecondaryList(holder).remove(i);
                            ChoiceBaseHolder.getClickableList(holder).remove(i);

                        }

                        if (QuestionFragment.isAnalysisShown(isShowAnswer2, questionBean)) {
                            for (StateLinearLayout view : ChoiceBaseHolder.getClickableList(holder)) {
                                view.setBackgroundResource(R.drawable.selector_question_option_bg_disabled);
                            }
                            for (StateRadioButton radioButton : holder.radioButtons) {
                                radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_shape_outline_circle_default, 0, 0, 0);
                            }
                        } else {
                            for (StateLinearLayout view : ChoiceBaseHolder.getClickableList(holder)) {
                                view.setBackgroundResource(R.drawable.selector_question_option_bg);
                            }
                            for (StateRadioButton radioButton : holder.radioButtons) {
                                radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_shape_outline_circle, 0, 0, 0);
                            }

                        }
                    }
                } else if (QuestionFragment.isAnalysisShown(isShowAnswer2, questionBean)) {
                    for (StateLinearLayout view : ChoiceBaseHolder.getClickableList(holder)) {
                        view.setBackgroundResource(R.drawable.selector_question_option_bg_disabled);
                    }
                    for (StateRadioButton radioButton : holder.radioButtons) {
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_shape_outline_circle_default, 0, 0, 0);
                    }
                } else {
                    for (StateLinearLayout view : ChoiceBaseHolder.getClickableList(holder)) {
                        view.setBackgroundResource(R.drawable.selector_question_option_bg);
                    }

                    for (StateRadioButton radioButton : holder.radioButtons) {
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_shape_outline_circle, 0, 0, 0);
                    }
                }
                CharSequence optionCharSequence;
                SparseArray<Float> ranges = questionBean.getOptionRatioMap();
                for (int i = 0; i < options.size(); i++) {
                    CharSequence option = (CharSequence) options.get(i);
                    if (App.isVipForKey(questionBean.getId()) || AppFileUtils.isFreeKey(questionBean.getId())) {
                        if (questionBean.getOptionRatioMap().size() == 0 || !QuestionFragment.isAnalysisShown(isShowAnswer2, questionBean)) {
                            holder.markViews.get(i).setVisibility(View.GONE);
                        } else {
                            if (ranges != null && ranges.size() > i) {

                                Float rangeF = ranges.get(i);

                                if (rangeF != null) {
                                    holder.rangeViews.get(i).setText(String.format(holder.rangeViews.get(i).getContext().getString(R.string.percent_text_format), DecimalFormatter.getInstance().format(rangeF / 100.0F)));
                                    holder.tagViews.get(i).setPadding((int) (rangeF * ScreenMetrics.getInstance().dpToPx(1)), 0, (int) (rangeF * ScreenMetrics.getInstance().dpToPx(1)), 0);
                                    holder.markViews.get(i).setVisibility(View.VISIBLE);
                                } else {
                                    Logger2.logError(new IllegalArgumentException(StringDecoder.decode("", "") + questionBean.getId() + StringDecoder.decode("", "") + (i + 1) + StringDecoder.decode("", "")));
                                    holder.markViews.get(i).setVisibility(View.GONE);
                                }
                            } else {
                                holder.markViews.get(i).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.markViews.get(i).setVisibility(View.GONE);
                    }
                    if (option instanceof String) {
                        String optionStr = (String) option;
                        optionCharSequence = optionStr;
                        if (optionStr.startsWith(StringDecoder.decode("", "")) || optionStr.startsWith(StringDecoder.decode("", ""))) {
                            holder.radioButtons.get(i).setText(String.format(StringDecoder.decode("", ""), i + 1));
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setVisibility(View.VISIBLE);
                            RequestBuilder requestBitmapOptions = (RequestBuilder) Glide.with(holder.itemView)
                                    .load(FileUris.toUri(optionStr))
                                    .placeholder(R.drawable.img_generic_placeholder);
                            requestBitmapOptions.transition(OptionsBuilder.create())
                                    .into(ChoiceBaseHolder.getSecondaryList(holder).get(i));
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setOnLongClickListener(ChoiceBaseHolder.getLongClickListener(holder));
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setOnClickListener(holder);
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setTag(questionBean);
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setTag(ChoiceBaseHolder.getSecondaryList(holder).get(i).getId(), optionStr);

                        } else {
                            holder.radioButtons.get(i).setText(optionCharSequence);
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setOnClickListener(null);
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setVisibility(View.GONE);
                        }
                        if (questionBean.isShowTrans()) {
                            if (questionBean.getOptionTransList() == null || questionBean.getOptionTransList().size() != options.size()) {
                                holder.spanViews.get(i).setVisibility(View.GONE);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.VISIBLE);
                                continue;
                            }
                            String optionTrans = (String) questionBean.getOptionTransList().get(questionBean.getOptionOrderMap().get(i));
                            if (optionStr.startsWith(StringDecoder.decode("", ""))
                                    || optionStr.startsWith(StringDecoder.decode("", ""))) {
                                holder.spanViews.get(i).setVisibility(View.GONE);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.VISIBLE);
                                RequestBuilder requestBitmapTrans =
                                        (RequestBuilder) Glide.with(holder.itemView)
                                                .load(FileUris.toUri(optionStr))
                                                .placeholder(R.drawable.img_generic_placeholder);
                                requestBitmapTrans.transition(OptionsBuilder.create())
                                        .into(ChoiceBaseHolder.getTertiaryList(holder).get(i));
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setOnLongClickListener(ChoiceBaseHolder.getLongClickListener(holder));
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setOnClickListener(holder);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setTag(questionBean);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setTag(ChoiceBaseHolder.getTertiaryList(holder).get(i).getId(), optionTrans);
                            } else {
                                holder.spanViews.get(i).setText(optionTrans);
                                holder.spanViews.get(i).setVisibility(View.VISIBLE);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.GONE);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setOnClickListener(null);
                            }
                            continue;
                        }
                        holder.spanViews.get(i).setVisibility(View.GONE);
                        ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.VISIBLE);
                        continue;
                    }
                    optionCharSequence = option;
                    holder.radioButtons.get(i).setText(optionCharSequence);
                    ChoiceBaseHolder.getSecondaryList(holder).get(i).setVisibility(View.GONE);
                    ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.GONE);
                    if (questionBean.isShowTrans()) {
                        if (questionBean.getOptionTransList() == null) {
                            holder.spanViews.get(i).setVisibility(View.GONE);
                            continue;
                        }

                        if (questionBean.getOptionTransList().size() != options.size()) {
                            holder.spanViews.get(i).setVisibility(View.GONE);
                            continue;
                        }
                        holder.spanViews.get(i).setText((CharSequence) questionBean.getOptionTransList().get(questionBean.getOptionOrderMap().get(i)));
                        holder.spanViews.get(i).setVisibility(View.VISIBLE);
                        continue;
                    }
                    holder.spanViews.get(i).setVisibility(View.GONE);
                }

                for(int i = 0; i < options.size(); i++){
                    DictStringUtils.setTokenizable(holder.radioButtons.get(i), questionBean);
                    if (DeviceUtils.isTokenizeEnabled()) {
                        if (isShowAnswer2) {
                            DictStringUtils.showFurigana(holder.radioButtons.get(i), true, true);
                        } else if (questionBean.isTokenized() || !questionBean.getTokenizeTargets().isEmpty()) {
                            DictStringUtils.showFurigana(holder.radioButtons.get(i), false, false);
                        } else {
                            DictStringUtils.clearFurigana(holder.radioButtons.get(i));
                        }
                    } else if (DeviceUtils.isFuriganaEnabled()) {
                        DictStringUtils.showFuriganaDelayed(holder.radioButtons.get(i), true, DeviceUtils.isFuriganaOnTap(), true, DeviceUtils.isFuriganaAuto());
                    } else {
                        DictStringUtils.clearFurigana(holder.radioButtons.get(i));
                    }

                    if(DeviceUtils.showsMarkButton()){
                        View v = ChoiceBaseHolder.getClickableList(holder).get(i).findViewById(R.id.mark_btn);
                        if(v != null){
                            v.setVisibility(View.GONE);
                        }
                    }
                }
            }
            if (questionBean.isSingle()) {
                int answerNo = QuestionUtils.getInstance().getSelectedAnswerNo2(questionBean) ;
                if (QuestionFragment.isAnalysisShown(isShowAnswer2, questionBean)) {
                    holder.radioGroup.setTag(null);
                    if(answerNo > 0){
                        applyFirstGroupState(holder, true, questionBean.getRightAnswerNo());
                        if(!QuestionUtils.getInstance().isCorrect(questionBean)){
                            applyFirstGroupState(holder, false, answerNo);
                        }
                        if ((App.isVipForKey(questionBean.getId()) || AppFileUtils.isFreeKey(questionBean.getId()))) {
                            if (!questionBean.isShowAnalysisTriggered())
                                questionBean.setShowAnalysis(true);
                        }
                    }else if(DeviceUtils.isAnswerRevealAllowed(isPaused)){
                        QuestionBeanExtra questionBeanExtra = questionBean.getQuestionBeanExtra();
                        if(questionBeanExtra.getAnswerNo() > 0){
                            int index = questionBean.getOptionOrderMap().indexOfValue(questionBeanExtra.getAnswerNo() - 1);
                            if(index >= 0){
                                int key = questionBean.getOptionOrderMap().keyAt(index);

                                if(DeviceUtils.showsMarkButton()){
                                    View v = ChoiceBaseHolder.getClickableList(holder).get(key).findViewById(R.id.mark_btn);
                                    if(v != null){
                                        v.setVisibility(View.VISIBLE);
                                        v.setOnClickListener(ChoiceBaseHolder.getClickListener(holder));
                                    }
                                }
                                selectChoice(holder.radioGroup, key + R.id.rbOption_1, true);
                            }
                        }
                    }
                } else {
                    if(answerNo > 0){
                        selectRadio(holder.radioGroup, answerNo + 2131297028);
                    }else if(DeviceUtils.isAnswerRevealAllowed(isPaused)){
                        QuestionBeanExtra questionBeanExtra = questionBean.getQuestionBeanExtra();
                        if(questionBeanExtra.getAnswerNo() > 0){
                            int index = questionBean.getOptionOrderMap().indexOfValue(questionBeanExtra.getAnswerNo() - 1);
                            if(index >= 0){
                                int key = questionBean.getOptionOrderMap().keyAt(index);

                                if(DeviceUtils.showsMarkButton()){
                                    View v = ChoiceBaseHolder.getClickableList(holder).get(key).findViewById(R.id.mark_btn);
                                    if(v != null){
                                        v.setVisibility(View.VISIBLE);
                                        v.setOnClickListener(ChoiceBaseHolder.getClickListener(holder));
                                    }
                                }
                                selectChoice(holder.radioGroup, key + R.id.rbOption_1, true);
                            }
                        }
                    }
                    holder.radioGroup.setTag(questionBean);
                    if(holder.optionContainer instanceof CustomRadioGroup) {
                        for (StateRadioButton radioButton : holder.radioButtons) {
                            radioButton.setOnCheckedChangeListener(((CustomRadioGroup) holder.optionContainer)
                                    .getmChildOnCheckedChangeListener());
                        }
                    }
                }
            } else if (questionBean.isMulti()) {
                if (QuestionFragment.isAnalysisShown(isShowAnswer2, questionBean)) {
                    setButtonsTag(holder, null);
                    SparseBooleanArray sparseBooleanArray = questionBean.getSelectedAnswerNos();
                    for (int j = 0; j < sparseBooleanArray.size(); j++) {
                        boolean value = sparseBooleanArray.valueAt(j);
                        if (value) {
                            holder.radioButtons.get(sparseBooleanArray.keyAt(j) - 1).setActivated(true);
                            ChoiceBaseHolder.getClickableList(holder).get(sparseBooleanArray.keyAt(j) - 1).setActivated(true);
                        }
                    }
                    sparseBooleanArray = questionBean.getRightAnswerNos();
                    for (int j = 0; j < sparseBooleanArray.size(); j++) {
                        boolean value = sparseBooleanArray.valueAt(j);
                        if (value) {
                            holder.radioButtons.get(sparseBooleanArray.keyAt(j) - 1).setSelected(true);
                            ChoiceBaseHolder.getClickableList(holder).get(sparseBooleanArray.keyAt(j) - 1).setSelected(true);
                        }
                    }
                } else {
                    setButtonsTag(holder, questionBean);

                    SparseBooleanArray sparseBooleanArray = questionBean.getSelectedAnswerNos();
                    for (int j = 0; j < sparseBooleanArray.size(); j++) {
                        if (sparseBooleanArray.valueAt(j)) {
                            holder.radioButtons.get(sparseBooleanArray.keyAt(j) - 1).setSelected(true);
                            ChoiceBaseHolder.getClickableList(holder).get(sparseBooleanArray.keyAt(j) - 1).setSelected(true);
                        }
                    }
                }

            }

            for (int k = 0; k < holder.radioButtons.size(); k++) {
                StateRadioButton radioButton = holder.radioButtons.get(k);
                radioButton.setTag(questionBean);
                SelectionViewUtils.setContent(holder.radioButtons.get(k), SelectionViewUtils.formatText(questionBean.getId(), 0),
                        QuestionBean.convertSelectedAnswerNoToDbAnswerNo(questionBean.getOptionOrderMap(),k + 1) + 39);

                ExampleViewBuilder.setTextTag(holder.radioButtons.get(k), questionBean.getId());

            }
            return options;
        }

    public static void bindQuestion(boolean questionMode, QuestionBean bean, ImageHolder2 holders) {
      if (questionMode && bean.getEndTime() > 0L) {
        holders.bookmarkView.setTag(bean);
        holders.bookmarkView.setVisibility(View.VISIBLE);
        if (bean.getRangeQuestionNo() > 0 && bean.getRangeQuestionNo() > bean.getQuestionNo()) {
          if (!TextUtils.isEmpty(bean.getQuestion()))
            holders.textView.setText(
                String.format(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""),
                    bean.getQuestionNo(),
                    bean.getRangeQuestionNo(),
                    bean.getQuestion()
                )
            );
          else
            holders.textView.setText(
                String.format(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""),
                    bean.getQuestionNo(),
                    bean.getRangeQuestionNo()
                )
            );
        } else {
          if (bean.getQuestionSpan() != null)
            holders.textView.setText(new SpannableStringBuilder(StringDecoder.decode("", "")).append(bean.getQuestionSpan()));
          else
            holders.textView.setText(StringDecoder.decode("", "") + bean.getQuestion());
        }
        SelectionViewUtils.setContent(holders.textView, bean.getId(), 30, StringDecoder.decode("", "").length());
        ExampleViewBuilder.setTextTag(holders.textView, bean.getId());

        if (PlaybackController.isDefaultMode()) {
          AudioPlaybackController player = PlaybackController.getInstance().getPlayer();
          if (player.getCurrentItem() != null) {
            if (bean.equals((QuestionBean) player.getCurrentItem())) {
              if (player.isPlaying()) {
                holders.bookmarkView.setImageResource(R.drawable.ic_soundbar_pause_fill_primary_24);
                player.setItemAt(0, holders.bookmarkView);
              } else
                holders.bookmarkView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
            } else
              holders.bookmarkView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
          } else {
            holders.bookmarkView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
          }
        } else
          holders.bookmarkView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
      } else {
        holders.bookmarkView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(bean.getQuestion())) {
          if (bean.getRangeQuestionNo() > 0 && bean.getRangeQuestionNo() > bean.getQuestionNo())
            holders.textView.setText(String.format(StringDecoder.decode("", ""),
                bean.getQuestionNo(), bean.getRangeQuestionNo()));
          else {
            holders.textView.setText(bean.getQuestionSpan());
          }
        } else {
          if (bean.getRangeQuestionNo() > 0 && bean.getRangeQuestionNo() > bean.getQuestionNo()) {
            holders.textView.setText(String.format(StringDecoder.decode("", ""),
                bean.getQuestionNo(), bean.getRangeQuestionNo(), bean.getQuestion()));
          } else
            holders.textView.setText(bean.getQuestion());
        }
        ExampleViewBuilder.setTextTag(holders.textView, bean.getId());
        SelectionViewUtils.setContent(holders.textView, SelectionViewUtils.formatText(bean.getId(), 0), 30);
      }
    }

    public static void bindOptions(boolean review, boolean resumePosition, boolean forceShowAnalysis, QuestionBean bean, ChoiceHolder holders) {
      holders.choiceGroupA.setTag(null);
      holders.choiceGroupA.clearChecked();

      holders.choiceGroupC.setTag(null);
      holders.choiceGroupC.clearChecked();

      int optionCount = bean.getOptionCount();
      List<? extends CharSequence> optionList;
      if (bean.getOptionList() != null)
        optionList = bean.getOptionList();
      else if (bean.getOptionSpanList() != null)
        optionList = bean.getOptionSpanList();
      else { // no option texts: fill every option with the same placeholder
        List<CharSequence> placeholderList = new ArrayList<>(bean.getOptionCount());
        final Spanned replacer =
            bean.isListening() ? Html.fromHtml(StringDecoder.decode("", "")) :
                Html.fromHtml(StringDecoder.decode("", ""));
        for (int i = 0; i < bean.getOptionCount(); i++)
          placeholderList.add(replacer);
        optionList = placeholderList;
      }
      if (optionList != null) {
        int currentSize = holders.choiceListA.size();
        if (optionCount != currentSize) { //选项个数有变化
          int diff = Math.abs(optionCount - currentSize);
          if (optionCount > currentSize) { // 选项增加
            LayoutInflater inflater = LayoutInflater.from(holders.itemView.getContext());
            int resourceId = DeviceUtils.getOptionLayoutRes(QuestionFragment.isAnalysisShown(forceShowAnalysis, bean));
            for (int i = 0; i < diff; i++) {
              View view1 = inflater.inflate(resourceId, holders.questionContainer, false); //加载布局填充进去
              holders.questionContainer.addView(view1);
              if (holders.questionContainer instanceof CustomRadioGroup) {
                if (view1 instanceof RadioButton) {
                }
              }
              final View textLayout = view1.findViewById(R.id.textLayout);
              ChoiceHolder.getOptionLabels(holders).add((StateLinearLayout) textLayout);

              if (DeviceUtils.needsExtraPadding()) {
                textLayout.setPadding(textLayout.getPaddingLeft(), textLayout.getPaddingTop() + ScreenMetrics.getInstance().dpToPx(10.0F),
                    textLayout.getPaddingRight(), textLayout.getPaddingBottom() + ScreenMetrics.getInstance().dpToPx(10.0F));
              }
              textLayout.setId(R.id.textLayout2 + i + currentSize);
              ChoiceHolder.getFirstChoiceList(holders).add(view1.findViewById(R.id.thumbnail));
              ChoiceHolder.getThirdChoiceList(holders).add(view1.findViewById(R.id.time_span));
              holders.choiceListA.add(view1.findViewById(R.id.option_text));
              holders.choiceListA.get(holders.choiceListA.size() - 1).setId(R.id.text1 + i + currentSize);
              holders.choiceListI.add(view1.findViewById(R.id.option_text2));
              holders.choiceListE.add(view1.findViewById(R.id.audio_layout2));
              holders.choiceListF.add(view1.findViewById(R.id.speed2));
              holders.choiceListC.add(view1.findViewById(R.id.label_a));

              view1 = inflater.inflate(resourceId, holders.choiceGroupB, false);
              holders.choiceGroupB.addView(view1);
              if (holders.choiceGroupB instanceof CustomRadioGroup) {
                if (view1 instanceof RadioButton) {
                }
              }
              final View textLayout2 = view1.findViewById(R.id.textLayout);
              ChoiceHolder.getOptionTexts(holders).add((StateLinearLayout) textLayout2);

              if (DeviceUtils.needsExtraPadding()) {
                textLayout2.setPadding(textLayout2.getPaddingLeft(), textLayout2.getPaddingTop() + ScreenMetrics.getInstance().dpToPx(10.0F),
                    textLayout2.getPaddingRight(), textLayout2.getPaddingBottom() + ScreenMetrics.getInstance().dpToPx(10.0F));
              }

              textLayout2.setId(R.id.textLayout1 + i + currentSize);
              ChoiceHolder.getSecondChoiceList(holders).add(view1.findViewById(R.id.thumbnail));
              ChoiceHolder.getFourthChoiceList(holders).add(view1.findViewById(R.id.time_span));
              holders.choiceListB.add(view1.findViewById(R.id.option_text));
              holders.choiceListB.get(holders.choiceListB.size() - 1).setId(R.id.cb1 + i + currentSize);
              holders.choiceListJ.add(view1.findViewById(R.id.option_text2));
              holders.choiceListG.add(view1.findViewById(R.id.audio_layout2));
              holders.choiceListD.add(view1.findViewById(R.id.label_a));
              holders.choiceListH.add(view1.findViewById(R.id.speed2));
            }
          } else { // 选项减少
            for (int i = optionCount + diff - 1; i >= optionCount; i--) {
              holders.questionContainer.removeViewAt(i);
              holders.choiceListI.remove(i);
              holders.choiceListA.remove(i);

              ChoiceHolder.getThirdChoiceList(holders).remove(i);
              ChoiceHolder.getFirstChoiceList(holders).remove(i);
              ChoiceHolder.getOptionLabels(holders).remove(i);

              holders.choiceGroupB.removeViewAt(i);
              holders.choiceListJ.remove(i);
              holders.choiceListB.remove(i);
              ChoiceHolder.getFourthChoiceList(holders).remove(i);
              ChoiceHolder.getSecondChoiceList(holders).remove(i);
              ChoiceHolder.getOptionTexts(holders).remove(i);
            }
            if (QuestionFragment.isAnalysisShown(forceShowAnalysis, bean)) {
              for (StateLinearLayout textLayout : ChoiceHolder.getOptionLabels(holders))
                textLayout.setBackgroundResource(R.drawable.selector_answer_background_);
              for (StateRadioButton innerChoice : holders.choiceListA)
                innerChoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_question_option_disabled, 0, 0, 0);
              for (StateLinearLayout textLayout : ChoiceHolder.getOptionTexts(holders))
                textLayout.setBackgroundResource(R.drawable.selector_answer_background_);
              for (StateRadioButton innerChoice : holders.choiceListB)
                innerChoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_question_option_disabled, 0, 0, 0);
            } else {
              for (StateLinearLayout textLayout : ChoiceHolder.getOptionLabels(holders))
                textLayout.setBackgroundResource(R.drawable.selector_answer_background);
              for (StateRadioButton innerChoice : holders.choiceListA)
                innerChoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_question_option, 0, 0, 0);
              for (StateLinearLayout textLayout : ChoiceHolder.getOptionTexts(holders))
                textLayout.setBackgroundResource(R.drawable.selector_answer_background);
              for (StateRadioButton innerChoice : holders.choiceListB)
                innerChoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_question_option, 0, 0, 0);
            }
          }
        } else {
          if (QuestionFragment.isAnalysisShown(forceShowAnalysis, bean)) {
            for (StateLinearLayout textLayout : ChoiceHolder.getOptionLabels(holders))
              textLayout.setBackgroundResource(R.drawable.selector_answer_background_);
            for (StateRadioButton innerChoice : holders.choiceListA)
              innerChoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_question_option_disabled, 0, 0, 0);
            for (StateLinearLayout textLayout : ChoiceHolder.getOptionTexts(holders))
              textLayout.setBackgroundResource(R.drawable.selector_answer_background_);
            for (StateRadioButton innerChoice : holders.choiceListB)
              innerChoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_question_option_disabled, 0, 0, 0);
          } else {
            for (StateLinearLayout textLayout : ChoiceHolder.getOptionLabels(holders))
              textLayout.setBackgroundResource(R.drawable.selector_answer_background);
            for (StateRadioButton innerChoice : holders.choiceListA)
              innerChoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_question_option, 0, 0, 0);
            for (StateLinearLayout textLayout : ChoiceHolder.getOptionTexts(holders))
              textLayout.setBackgroundResource(R.drawable.selector_answer_background);
            for (StateRadioButton innerChoice : holders.choiceListB)
              innerChoice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_question_option, 0, 0, 0);
          }
        }
        for (int i = 0; i < optionCount; i++) {
          holders.choiceListA.get(i).setText(optionList.get(i));
          if (optionList.size() > optionCount) {
            holders.choiceListB.get(i).setText(optionList.get(i + optionCount));
            if (bean.isShowTrans()) {
              if (bean.getOptionTransList() != null && bean.getOptionTransList().size() > (i + optionCount)) {
                holders.choiceListJ.get(i).setText(bean.getOptionTransList().get(i + optionCount));
                holders.choiceListJ.get(i).setVisibility(View.VISIBLE);
              } else
                holders.choiceListJ.get(i).setVisibility(View.GONE);
            } else
              holders.choiceListJ.get(i).setVisibility(View.GONE);
          } else {
            holders.choiceListB.get(i).setText(optionList.get(i));
            if (bean.isShowTrans()) {
              if (bean.getOptionTransList() != null && bean.getOptionTransList().size() > i) {
                holders.choiceListJ.get(i).setText(bean.getOptionTransList().get(i));
                holders.choiceListJ.get(i).setVisibility(View.VISIBLE);
              } else
                holders.choiceListJ.get(i).setVisibility(View.GONE);
            } else
              holders.choiceListJ.get(i).setVisibility(View.GONE);
          }
          if (bean.isShowTrans()) {
            if (bean.getOptionTransList() != null && bean.getOptionTransList().size() > i) {
              holders.choiceListI.get(i).setText(bean.getOptionTransList().get(i));
              holders.choiceListI.get(i).setVisibility(View.VISIBLE);
            } else
              holders.choiceListI.get(i).setVisibility(View.GONE);
          } else
            holders.choiceListI.get(i).setVisibility(View.GONE);
          if (DeviceUtils.usesAnswerBadge()) {
            StateLinearLayout textLayout = ChoiceHolder.getOptionLabels(holders).get(i);
            View badge = textLayout.findViewById(R.id.badge);
            if (badge != null)
              badge.setVisibility(View.GONE);

            textLayout = ChoiceHolder.getOptionTexts(holders).get(i);
            badge = textLayout.findViewById(R.id.badge);
            if (badge != null)
              badge.setVisibility(View.GONE);
          }
        }
      }
      //恢复选择
      int answerNo = QuestionUtils.getInstance().getSelectedAnswerNo2(bean);
      if (QuestionFragment.isAnalysisShown(forceShowAnalysis, bean)) {
        holders.choiceGroupA.setTag(null);
        holders.choiceGroupC.setTag(null);
        if (answerNo > 0)
        {
          int answerNo1 = bean.getRightAnswerNo();
          int rightAnswer1 = answerNo1 / 10;
          applySecondGroupState(holders, true, rightAnswer1);
          int rightAnswer2 = answerNo1 % 10;
          applyThirdGroupState(holders, true, rightAnswer2);
          if (!QuestionUtils.getInstance().isCorrect(bean)) {
            int selectedIndex1 = answerNo / 10;
            int selectedIndex2 = answerNo % 10;
            if (selectedIndex1 != rightAnswer1)
              applySecondGroupState(holders, false, selectedIndex1);
            if (selectedIndex2 != rightAnswer2)
              applyThirdGroupState(holders, false, selectedIndex2);
          }
          //显示解析
          if (App.isVipForKey(bean.getId()) || AppFileUtils.isFreeKey(bean.getId())) {
            if (!bean.isShowAnalysisTriggered())
              bean.setShowAnalysis(true);
          }
        } else if (DeviceUtils.shouldShowReferenceAnswer(review)) {
          QuestionBeanExtra questionBeanExtra = bean.getQuestionBeanExtra();
          if (questionBeanExtra.getAnswerNo() >= 0) { //参考答案
            int eventCode = questionBeanExtra.getAnswerNo() % 10;
            if (eventCode > 0) {
              if (DeviceUtils.usesAnswerBadge()) {
                final View linearLayout = ChoiceHolder.getOptionTexts(holders).get(eventCode - 1);
                final View badge = linearLayout.findViewById(R.id.badge);
                if (badge != null) {
                  badge.setVisibility(View.VISIBLE);
                  badge.setOnClickListener(holders);
                }
              }
              selectChoice(holders.choiceGroupC, eventCode - 1 + R.id.cb1, true);
            }
            eventCode = questionBeanExtra.getAnswerNo() / 10;
            if (eventCode > 0) {
              if (DeviceUtils.usesAnswerBadge()) {
                final View linearLayout = ChoiceHolder.getOptionLabels(holders).get(eventCode - 1);
                final View badge = linearLayout.findViewById(R.id.badge);
                if (badge != null) {
                  badge.setVisibility(View.VISIBLE);
                  badge.setOnClickListener(holders);
                }
              }
              selectChoice(holders.choiceGroupA, eventCode - 1 + R.id.text1, true);
            }
          }
        }
      } else
      {
        if (answerNo > 0) {
          int selectedAnswer1 = answerNo / 10;
          int selectedAnswer2 = answerNo % 10;
          if (selectedAnswer1 > 0)
            selectRadio(holders.choiceGroupA, selectedAnswer1 - 1 + R.id.text1);
          else if (DeviceUtils.shouldShowReferenceAnswer(review)) {
            QuestionBeanExtra questionBeanExtra = bean.getQuestionBeanExtra();
            if (questionBeanExtra.getAnswerNo() >= 0) { //参考答案
              selectedAnswer1 = questionBeanExtra.getAnswerNo() / 10;
              if (selectedAnswer1 > 0) {
                if (DeviceUtils.usesAnswerBadge()) {
                  final View linearLayout = ChoiceHolder.getOptionLabels(holders).get(selectedAnswer1 - 1);
                  final View badge = linearLayout.findViewById(R.id.badge);
                  if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setOnClickListener(holders);
                  }
                }
                selectChoice(holders.choiceGroupA, selectedAnswer1 - 1 + R.id.text1, true);
              }
            }
          }
          if (selectedAnswer2 > 0) {
            selectRadio(holders.choiceGroupC, selectedAnswer2 - 1 + R.id.cb1);
          } else if (DeviceUtils.shouldShowReferenceAnswer(review)) {
            QuestionBeanExtra questionBeanExtra = bean.getQuestionBeanExtra();
            if (questionBeanExtra.getAnswerNo() >= 0) { //参考答案
              selectedAnswer1 = questionBeanExtra.getAnswerNo() % 10;
              if (selectedAnswer1 > 0) {
                if (DeviceUtils.usesAnswerBadge()) {
                  final View linearLayout = ChoiceHolder.getOptionTexts(holders).get(selectedAnswer1 - 1);
                  final View badge = linearLayout.findViewById(R.id.badge);
                  if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setOnClickListener(holders);
                  }
                }
                selectChoice(holders.choiceGroupC, selectedAnswer1 - 1 + R.id.cb1, true);
              }
            }
          }
        } else if (DeviceUtils.shouldShowReferenceAnswer(review)) { //恢复参考答案
          QuestionBeanExtra questionBeanExtra = bean.getQuestionBeanExtra();
          if (questionBeanExtra.getAnswerNo() >= 0) { //参考答案
            int eventCode = questionBeanExtra.getAnswerNo() / 10;
            if (eventCode > 0) {
              if (DeviceUtils.usesAnswerBadge()) {
                final View linearLayout = ChoiceHolder.getOptionLabels(holders).get(eventCode - 1);
                final View badge = linearLayout.findViewById(R.id.badge);
                if (badge != null) {
                  badge.setVisibility(View.VISIBLE);
                  badge.setOnClickListener(holders);
                }
              }
              selectChoice(holders.choiceGroupA, eventCode - 1 + R.id.text1, true);
            }
            eventCode = questionBeanExtra.getAnswerNo() % 10;
            if (eventCode > 0) {
              if (DeviceUtils.usesAnswerBadge()) {
                final View linearLayout = ChoiceHolder.getOptionTexts(holders).get(eventCode - 1);
                final View badge = linearLayout.findViewById(R.id.badge);
                if (badge != null) {
                  badge.setVisibility(View.VISIBLE);
                  badge.setOnClickListener(holders);
                }
              }
              selectChoice(holders.choiceGroupC, eventCode - 1 + R.id.cb1, true);
            }
          }
        }
        holders.choiceGroupA.setTag(bean);
        for (StateRadioButton innerChoice : holders.choiceListA)
          innerChoice.setOnCheckedChangeListener(holders.choiceGroupA.getmChildOnCheckedChangeListener());
        holders.choiceGroupC.setTag(bean);
        for (StateRadioButton innerChoice : holders.choiceListB)
          innerChoice.setOnCheckedChangeListener(holders.choiceGroupC.getmChildOnCheckedChangeListener());
      }
    }

        public static class CheckBoxChoiceHolder extends ChoiceBaseHolder {
            public CompoundButton.OnCheckedChangeListener checkChangeListener;

            public CheckBoxChoiceHolder(View view, CompoundButton.OnCheckedChangeListener checkedChangeListener, View.OnClickListener answerOptionsClickListener, View.OnLongClickListener longClickListener) {
                super(view, null, answerOptionsClickListener, longClickListener);
                checkChangeListener = checkedChangeListener;
            }

            @Override
            public void bind(QuestionBean bean, boolean showAnswer, boolean showDetails, boolean beanLocked, boolean isFirstBeanInList) {
                super.bind(bean, showAnswer, showDetails, beanLocked, isFirstBeanInList);

                if (!isAnalysisShown(showAnswer, bean)) {
                    for (StateRadioButton optionView : (List<StateRadioButton>) radioButtons) {
                        optionView.setOnCheckedChangeListener(checkChangeListener);
                    }
                } else {
                    for (StateRadioButton optionView : (List<StateRadioButton>) radioButtons) {
                        optionView.setOnCheckedChangeListener(null);
                    }
                }
            }
        }

        public static void bindOptionQuestion(boolean expanded, boolean reviewing, QuestionBean bean,
                OptionHolder holder) {
            if (reviewing && bean.getEndTime() > 0) {
                holder.iconF.setTag(bean);
                holder.iconF.setVisibility(0);
                if (bean.getQuestionSpan() != null) {
                    holder.titleView.setText(new SpannableStringBuilder(StringDecoder.decode("", ""))
                            .append(bean.getQuestionSpan()));
                } else {
                    holder.titleView.setText(StringDecoder.decode("", "") + bean.getQuestion());
                }
                SelectionViewUtils.setContent(holder.titleView, bean.getId(), 30,
                        StringDecoder.decode("", "").length());
                SelectionViewUtils.refreshMarks(holder.titleView);
                if (PlaybackController.instance != null) {
                    AudioPlaybackController player = PlaybackController.getInstance().getPlayer();
                    if (player.getCurrentItem() != null) {
                        if (bean.equals(player.getCurrentItem())) {
                            if (player.isPlaying()) {
                                holder.iconF.setImageResource(R.drawable.ic_audio_item_pause);
                                player.setItemAt(0, holder.iconF);
                            } else {
                                holder.iconF.setImageResource(R.drawable.ic_audio_item_play);
                            }
                        } else {
                            holder.iconF.setImageResource(R.drawable.ic_audio_item_play);
                        }
                    } else {
                        holder.iconF.setImageResource(R.drawable.ic_audio_item_play);
                    }
                } else {
                    holder.iconF.setImageResource(R.drawable.ic_audio_item_play);
                }
                if (!bean.isShowAnalysisTriggered() && !expanded) {
                    holder.layoutC.setVisibility(8);
                    holder.layoutC.setTag(null);
                } else {
                    holder.layoutC.setTag(bean);
                    holder.layoutC.setVisibility(0);
                }
                holder.iconG.setTag(bean);
                holder.iconG.setVisibility(0);
            } else {
                holder.iconG.setVisibility(8);
                holder.iconG.setTag(null);
                holder.iconF.setVisibility(8);
                holder.layoutC.setTag(null);
                holder.layoutC.setVisibility(8);
                if (TextUtils.isEmpty(bean.getQuestion())) {
                    holder.titleView.setText(bean.getQuestionSpan());
                } else {
                    holder.titleView.setText(bean.getQuestion());
                }
                SelectionViewUtils.refreshMarks(holder.titleView);
                SelectionViewUtils.setContent(holder.titleView, SelectionViewUtils.formatText(bean.getId(), 0),
                        30);
                if (bean.isShowTrans() && !TextUtils.isEmpty(bean.getQuestionTrans())) {
                    holder.subtitleView.setText(bean.getQuestionTrans());
                    holder.subtitleView.setVisibility(0);
                } else {
                    holder.subtitleView.setVisibility(8);
                }
            }
            holder.layoutB.setTag(bean);
        }

        public static void bindChoiceQuestion(boolean expanded, boolean reviewing, QuestionBean bean,
                ChoiceBaseHolder holder) {
            if (reviewing && bean.getEndTime() > 0) {
                holder.iconSeven.setTag(bean);
                holder.iconSeven.setVisibility(0);
                if (bean.getQuestionSpan() != null) {
                    holder.titleView.setText(new SpannableStringBuilder(StringDecoder.decode("", ""))
                            .append(bean.getQuestionSpan()));
                } else {
                    holder.titleView.setText(StringDecoder.decode("", "") + bean.getQuestion());
                }
                SelectionViewUtils.setContent(holder.titleView, bean.getId(), 30,
                        StringDecoder.decode("", "").length());
                if (PlaybackController.instance != null) {
                    AudioPlaybackController player = PlaybackController.getInstance().getPlayer();
                    if (player.getCurrentItem() != null) {
                        if (bean.equals(player.getCurrentItem())) {
                            if (player.isPlaying()) {
                                holder.iconSeven.setImageResource(R.drawable.ic_audio_item_pause);
                                player.setItemAt(0, holder.iconSeven);
                            } else {
                                holder.iconSeven.setImageResource(R.drawable.ic_audio_item_play);
                            }
                        } else {
                            holder.iconSeven.setImageResource(R.drawable.ic_audio_item_play);
                        }
                    } else {
                        holder.iconSeven.setImageResource(R.drawable.ic_audio_item_play);
                    }
                } else {
                    holder.iconSeven.setImageResource(R.drawable.ic_audio_item_play);
                }
                holder.iconSix.setTag(bean);
                holder.iconSix.setVisibility(0);
                if (!bean.isShowAnalysisTriggered() && !expanded) {
                    holder.rowViewSix.setVisibility(8);
                    holder.rowViewSix.setTag(null);
                } else {
                    holder.rowViewSix.setTag(bean);
                    holder.rowViewSix.setVisibility(0);
                }
            } else {
                holder.iconSix.setVisibility(8);
                holder.iconSix.setTag(null);
                holder.rowViewSix.setVisibility(8);
                holder.rowViewSix.setTag(null);
                holder.iconSeven.setVisibility(8);
                if (bean.getQuestionSpan() != null) {
                    holder.titleView.setText(bean.getQuestionSpan());
                } else {
                    holder.titleView.setText(bean.getQuestion());
                }
                SelectionViewUtils.setContent(holder.titleView,
                        SelectionViewUtils.formatText(bean.getId(), 0), 30);
                if (bean.isShowTrans() && !TextUtils.isEmpty(bean.getQuestionTrans())) {
                    holder.subtitleView.setText(bean.getQuestionTrans());
                    holder.subtitleView.setVisibility(0);
                } else {
                    holder.subtitleView.setVisibility(8);
                }
                DictStringUtils.setTokenizable(holder.titleView, bean);
                if (DeviceUtils.isTokenizeEnabled()) {
                    if (expanded) {
                        DictStringUtils.showFurigana(holder.titleView, true, true);
                    } else if (!bean.isTokenized() && bean.getTokenizeTargets().isEmpty()) {
                        DictStringUtils.clearFurigana(holder.titleView);
                    } else {
                        DictStringUtils.showFurigana(holder.titleView, false, false);
                    }
                } else if (DeviceUtils.isAnnotateEnabled()) {
                    DictStringUtils.showFuriganaDelayed(holder.titleView, true, DeviceUtils.annotateReading(), true,
                            DeviceUtils.annotateMeaning());
                } else {
                    DictStringUtils.clearFurigana(holder.titleView);
                }
            }
            holder.extraRowView.setTag(bean);
        }

        public static void bindInlineQuestion(boolean expanded, boolean reviewing, QuestionBean bean,
                ChoiceHolder holder) {
            if (reviewing && bean.getEndTime() > 0) {
                if (PlaybackController.instance != null) {
                    AudioPlaybackController player = PlaybackController.getInstance().getPlayer();
                    if (player.getCurrentItem() != null) {
                        if (bean.equals(player.getCurrentItem())) {
                            if (player.isPlaying()) {
                                holder.bookmarkIcon.setImageResource(R.drawable.ic_audio_item_pause);
                                player.setItemAt(0, holder.bookmarkIcon);
                            } else {
                                holder.bookmarkIcon.setImageResource(R.drawable.ic_audio_item_play);
                            }
                        } else {
                            holder.bookmarkIcon.setImageResource(R.drawable.ic_audio_item_play);
                        }
                    } else {
                        holder.bookmarkIcon.setImageResource(R.drawable.ic_audio_item_play);
                    }
                } else {
                    holder.bookmarkIcon.setImageResource(R.drawable.ic_audio_item_play);
                }
                if (!bean.isShowAnalysisTriggered() && !expanded) {
                    holder.tipLayout.setVisibility(8);
                    holder.tipLayout.setTag(null);
                } else {
                    holder.tipLayout.setTag(bean);
                    holder.tipLayout.setVisibility(0);
                }
                holder.bookmarkIcon.setTag(bean);
                holder.bookmarkIcon.setVisibility(0);
                if (bean.getQuestionSpan() != null) {
                    holder.numberView.setText(new SpannableStringBuilder(StringDecoder.decode("", ""))
                            .append(bean.getQuestionSpan()));
                } else {
                    holder.numberView.setText(StringDecoder.decode("", "") + bean.getQuestion());
                }
                SelectionViewUtils.setContent(holder.numberView, bean.getId(), 30,
                        StringDecoder.decode("", "").length());
                holder.shareIcon.setTag(bean);
                holder.shareIcon.setVisibility(0);
            } else {
                holder.shareIcon.setTag(null);
                holder.shareIcon.setVisibility(8);
                holder.tipLayout.setTag(null);
                holder.tipLayout.setVisibility(8);
                if (TextUtils.isEmpty(bean.getQuestion())) {
                    holder.numberView.setText(bean.getQuestionSpan());
                } else {
                    holder.numberView.setText(bean.getQuestion());
                }
                SelectionViewUtils.setContent(holder.numberView,
                        SelectionViewUtils.formatText(bean.getId(), 0), 30);
                holder.bookmarkIcon.setVisibility(8);
            }
        }

        public static void bindStarHolder(boolean expanded, MultiTextHolder holder, QuestionBean bean) {
            if (bean.getQuestionSpan() != null) {
                holder.titleView.setText(bean.getQuestionSpan());
            } else {
                holder.titleView.setText(bean.getQuestion());
            }
            SelectionViewUtils.setContent(holder.titleView, SelectionViewUtils.formatText(bean.getId(), 0),
                    30);
            SparseIntArray starOrderMap = bean.getStarOrderMap();
            if (starOrderMap.size() > 0 && !bean.isShowAnalysisTriggered() && !expanded) {
                holder.listenButton.setTag(bean);
                holder.listenButton.setVisibility(0);
            } else {
                holder.listenButton.setVisibility(8);
                holder.listenButton.setTag(null);
            }
            // keep one star view per option
            int optionCount = holder.radioButtons.size();
            int starCount = holder.textViewList.size();
            if (optionCount != starCount) {
                int diff = Math.abs(optionCount - starCount);
                if (optionCount > starCount) {
                    for (int index = starCount; index < diff + starCount; index++) {
                        holder.textViewList.add((TextView) holder.radioGroup.getChildAt(index).findViewById(R.id.tv_action));
                        List list = holder.textViewList;
                        ((TextView) list.get(list.size() - 1)).setId(R.id.tv_action_00 + index);
                        List list1 = holder.textViewList;
                        ((TextView) list1.get(list1.size() - 1)).setOnClickListener(holder);
                    }
                } else {
                    for (int index = diff + optionCount - 1; index >= optionCount; index--) {
                        holder.textViewList.remove(index);
                    }
                }
            }
            if (!bean.isShowAnalysisTriggered() && !expanded) {
                for (TextView view : (List<TextView>) holder.textViewList) {
                    view.setVisibility(0);
                }
                View view = holder.titleView;
                view.setTag(view.getId(), holder);
                Iterator iterator = holder.textViewList.iterator();
                while (iterator.hasNext()) {
                    View starView = (TextView) iterator.next();
                    starView.setTag(bean);
                    starView.setTag(starView.getId(), holder);
                }
                for (int index = 0; index < holder.textViewList.size(); index++) {
                    if (starOrderMap.indexOfValue(index) >= 0) {
                        ((TextView) holder.textViewList.get(index)).setText(2131822655);
                        ((TextView) holder.textViewList.get(index)).setSelected(true);
                    } else {
                        ((TextView) holder.textViewList.get(index)).setText(2131822654);
                        ((TextView) holder.textViewList.get(index)).setSelected(false);
                    }
                }
            } else {
                for (TextView view : (List<TextView>) holder.textViewList) {
                    view.setVisibility(8);
                }
                View view = holder.titleView;
                view.setTag(view.getId(), null);
            }
        }

        public static void clearSpans(Spannable spannable) {
            int length = spannable.length();
            int index = 0;
            HighlightSpan[] spans = spannable.getSpans(0, length, HighlightSpan.class);
            if (spans != null && spans.length > 0) {
                int count = spans.length;
                for (; index < count; index++) {
                    spannable.removeSpan(spans[index]);
                }
            }
        }

        public static void bindAnalysisInfo(boolean expanded, QuestionBean bean, QuestionBeanExtra extra,
                OptionHolder holder) {
            if (QuestionFragment.isAnalysisShown(expanded, bean)) {
                holder.textB.setText(String.format(StringDecoder.decode("", ""),
                        JlptLevels.localizeLevelLetters(bean.getnType()).toUpperCase(),
                        JlptLevels.getYearLabel(bean.getnType(), bean.getDisplayYear())));
                holder.layoutF.setVisibility(0);
                holder.textB.setVisibility(0);
            } else {
                holder.textB.setVisibility(8);
                holder.layoutF.setVisibility(8);
            }
            if (bean.getAnalysisSpan() != null) {
                if (bean.isShowAnalysis()) {
                    bindAnalysisFooter(bean, holder);
                    holder.textA.setVisibility(0);
                } else {
                    holder.textA.setVisibility(8);
                }
                holder.layoutF.setVisibility(0);
            } else {
                holder.textA.setVisibility(8);
                holder.layoutF.setVisibility(8);
            }
        }

        public void setTransVisible(boolean visible) {
            showAnalysis = visible;
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        public void setStates(boolean expand, boolean playing, boolean enabled) {
            this.playing = playing;
            this.enabled = enabled;
            // refresh only when the expanded state actually changes
            if (expand) {
                if (!expanded) {
                    expanded = true;
                    notifyDataSetChanged();
                }
            } else if (expanded) {
                expanded = false;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            return ((QuestionBean) items.get(position)).getQaType();
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            QuestionBean bean = (QuestionBean) items.get(position);
            if (holder instanceof RadioChoiceHolder) {
                ((RadioChoiceHolder) holder).bind(bean, expanded, showAnalysis, playing, enabled);
            } else if (holder instanceof CheckBoxChoiceHolder) {
                ((CheckBoxChoiceHolder) holder).bind(bean, expanded, showAnalysis, playing, enabled);
            } else if (holder instanceof ImageHolder) {
                ((ImageHolder) holder).bind(bean, expanded, showAnalysis, playing, enabled);
            } else if (holder instanceof MultiTextHolder) {
                ((MultiTextHolder) holder).bind(bean, expanded, showAnalysis, playing, enabled);
            } else if (holder instanceof ChoiceBaseHolder) {
                ((ChoiceBaseHolder) holder).bind(bean, expanded, showAnalysis, playing, enabled);
            } else if (holder instanceof ChoiceHolder) {
                ((ChoiceHolder) holder).bindPanel(bean, expanded, showAnalysis, playing, enabled);
            } else if (holder instanceof ExtraQuestionHolder) {
                ((ExtraQuestionHolder) holder).bindQuestion(bean, expanded, showAnalysis, playing, enabled);
            } else if (holder instanceof AnswerHolder) {
                ((AnswerHolder) holder).bindQuestion(bean, expanded, showAnalysis, playing, enabled);
            } else if (holder instanceof ImageHolder2) {
                ((ImageHolder2) holder).bindImage(bean, showAnalysis);
            }
            if (holder instanceof BaseHolder) {
                if (BannedYearHelper.isBanned(bean.getnType(), bean.getYear())) {
                    ((BaseHolder) holder).setTitleForMode();
                } else {
                    ((BaseHolder) holder).showPlaceholder();
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                case 9:
                    return new ChoiceBaseHolder(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(0, DeviceUtils.getThemeId()), parent, false),
                            radioListener, clickListener, longClickListener);
                case 1:
                    return new RadioChoiceHolder(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(4, DeviceUtils.getThemeId()), parent, false),
                            checkListener, clickListener, longClickListener);
                case 3:
                case 8:
                    return new ExtraQuestionHolder(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(5, DeviceUtils.getThemeId()), parent, false),
                            clickListener);
                case 4:
                    return new ChoiceHolder(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(3, DeviceUtils.getThemeId()), parent, false),
                            radioListener, clickListener);
                case 5:
                    return new MultiTextHolder(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(1, DeviceUtils.getThemeId()), parent, false),
                            radioListener, clickListener, this, longClickListener);
                case 6:
                    return new ImageHolder(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(2, DeviceUtils.getThemeId()), parent, false),
                            radioListener, clickListener, longClickListener);
                case 7:
                    return new CheckBoxChoiceHolder(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(6, DeviceUtils.getThemeId()), parent, false),
                            checkListener, clickListener, longClickListener);
                case 10:
                    return new ImageHolder2(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(7, DeviceUtils.getThemeId()), parent, false),
                            clickListener, this);
                case 11:
                    return new AnswerHolder(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(8, DeviceUtils.getThemeId()), parent, false),
                            clickListener);
                default:
                    return new ChoiceBaseHolder(LayoutInflater.from(parent.getContext())
                            .inflate(DeviceUtils.getLayoutRes(0, DeviceUtils.getThemeId()), parent, false),
                            radioListener, clickListener, longClickListener);
            }
        }

        public void notifyBeanChanged(QuestionBean bean) {
            int dataPos = items.indexOf(bean);
            if (dataPos >= 0) {
                notifyItemChanged(dataPos + getHeaderCount());
            }
        }

        public int indexOfBean(QuestionBean bean) {
            int dataPos = items.indexOf(bean);
            if (dataPos >= 0) {
                return dataPos + getHeaderCount();
            }
            return -1;
        }

        @Override
        public void onClick(View view) {
            Object obj;
            switch (view.getId()) {
                case R.id.feedback: {

                    if (view.getTag() == null || (!(view.getTag() instanceof QuestionBean)))
                        return;
                    obj = view.getTag();
                    QuestionBean question = (QuestionBean) obj;
                    if (question.isShowAnalysisTriggered() || expanded)
                        return;

                    if (!App.isVipForQuestion(question)) {
                        BaseActivity.showLoginOrPayDialog((Activity) view.getContext());
                        return;
                    }

                    Spannable span = question.getQuestionSpan();
                    if (span != null) {
                        HighlightSpan[] orderMarkSpans = span.getSpans(0, span.length(), HighlightSpan.class);
                        for (HighlightSpan markSpan : orderMarkSpans) {
                            span.removeSpan(markSpan);
                        }
                        ClickableSpan[] clickableSpans = span.getSpans(0, span.length(), ClickableSpan.class);
                        for (ClickableSpan clickableSpan : clickableSpans) {
                            span.removeSpan(clickableSpan);
                        }
                        question.setQuestionSpan(span);
                    }
                    question.getStarOrderMap().clear();
                    notifyBeanChanged(question);
                    return;
                }

                case R.id.tv_action_00:
                case R.id.tv_action_01:
                case R.id.tv_action_02:
                case R.id.tv_action_03:
                case R.id.tv_action_04:
                case R.id.tv_action_05:
                case R.id.tv_action_06:
                case R.id.tv_action_07:
                case R.id.tv_action_08:
                case R.id.tv_action_09:
                case R.id.tv_action_10:
                case R.id.tv_action_11:
                case R.id.tv_action_12:
                case R.id.tv_action_13:
                case R.id.tv_action_14:
                case R.id.tv_action_15: {

                    if (view.getTag() == null || (!(view.getTag() instanceof QuestionBean)))
                        return;
                    int id = view.getId() - R.id.star0;
                    obj = view.getTag();
                    QuestionBean bean = (QuestionBean) obj;

                    if (!App.isVipForQuestion(bean)) {
                        BaseActivity.showLoginOrPayDialog((Activity) view.getContext());
                        return;
                    }

                    if (bean.isShowAnalysisTriggered() || expanded) {
                        return;
                    }

                    int index = bean.getStarOrderMap().indexOfValue(id);
                    if (index >= 0) {
                        int starIndex = bean.getStarOrderMap().keyAt(index);
                        bean.getStarOrderMap().removeAt(index);

                        Spannable span = bean.getQuestionSpan();
                        if (span != null) {
                            int start = bean.getStarPositionMap().get(starIndex);
                            int end = (bean.isUnderlineOrderStar() && index == bean.getStarIndex()
                                    ? StringDecoder.a("", "").length()
                                    : StringDecoder.a("", "").length()) + start;
                            HighlightSpan[] orderMarkSpans = span.getSpans(start, end, HighlightSpan.class);
                            for (HighlightSpan markSpan : orderMarkSpans) {
                                span.removeSpan(markSpan);
                            }
                            ClickableSpan[] clickableSpans = span.getSpans(start, end, ClickableSpan.class);
                            for (ClickableSpan clickableSpan : clickableSpans) {
                                span.removeSpan(clickableSpan);
                            }
                            bean.setQuestionSpan(span);
                        }
                    } else {
                        setStarOrder(id, bean, index, false);
                    }

                    if (bean.isUnderlineOrderStar()) {
                        index = bean.getStarIndex();
                        int checkAnswer = bean.getStarOrderMap().get(index, -1);
                        if (checkAnswer >= 0) {

                            ChoiceBaseHolder holder = (ChoiceBaseHolder) view.getTag(view.getId());

                            holder.radioGroup.check(R.id.option_choice0 + checkAnswer);
                            selectRadio(holder.radioGroup, R.id.option_choice0 + checkAnswer);
                        }
                    }

                    notifyBeanChanged(bean);
                    return;
                }

                default:
                    return;
            }//end switch
        }

        public void setItems(ArrayList list2) {
            if (list2 != null) {
                if (list2 != items) {
                    items.clear();
                    items.addAll(list2);
                }
                notifyDataSetChanged();
            }
        }

        public static class ChoiceBaseHolder extends BaseHolder implements View.OnClickListener, HolderViews {
            public TextView titleView, subtitleView;
            public ImageView markIcon;
            public ImageView audioIcon, iconOne, iconTwo;
            public ImageView iconThree, iconFour, iconFive, iconSeven, iconSix;
            public TextView labelView, infoView, footerView;
            public TextView totalView, countView;
            public View rowViewOne, rowViewTwo, rowViewThree, rowViewFour, rowViewFive, rowViewSix;
            public View extraRowView, dividerView;

            public ImageView leftIcon, rightIcon;
            public ViewGroup optionContainer;
            public CustomRadioGroup radioGroup;
            public View.OnClickListener clickListener;
            public View.OnLongClickListener longClickListener;
            public List<StateRadioButton> radioButtons = new ArrayList();
            public List<TextView> tagViews = new ArrayList();
            public List<TextView> spanViews = new ArrayList();
            public List<View> markViews = new ArrayList();
            public List<TextView> rangeViews = new ArrayList();

            public List<StateLinearLayout> clickableViews = new ArrayList();
            public List<ImageView> secondaryList = new ArrayList();
            public List<ImageView> tertiaryList = new ArrayList();

            public List rowList;

            public ChoiceBaseHolder(View view, CustomRadioGroup.OnCheckedIdChangeListener checkedIdChangeListener, View.OnClickListener answerOptionsClickListener, View.OnLongClickListener longClickListener) {
                super(view, answerOptionsClickListener);
                this.clickListener = answerOptionsClickListener;
                this.longClickListener = longClickListener;
                optionContainer = (ViewGroup) view.findViewById(R.id.answerOptions);
                if (optionContainer instanceof CustomRadioGroup) {
                    radioGroup = (CustomRadioGroup) optionContainer;
                    radioGroup.setOnCheckedChangeListener(checkedIdChangeListener);
                }
                titleView = (TextView) view.findViewById(R.id.title_one);
                subtitleView = (TextView) view.findViewById(R.id.title_two);
                dividerView = view.findViewById(R.id.title_divider);
                markIcon = (ImageView) view.findViewById(R.id.inflate_one);
                audioIcon = (ImageView) view.findViewById(R.id.inflate_two);
                iconOne = (ImageView) view.findViewById(R.id.mark_answer);
                iconTwo = (ImageView) view.findViewById(R.id.mark_ans_correct);
                iconThree = (ImageView) view.findViewById(R.id.option_numbers0);
                rowViewFive = (View) view.findViewById(R.id.row2five);
                rowViewSix = (View) view.findViewById(R.id.row2six);
                extraRowView = view.findViewById(R.id.row2three);
                leftIcon = (ImageView) view.findViewById(R.id.thumbs_down);
                leftIcon.setOnClickListener(answerOptionsClickListener);
                rightIcon = (ImageView) view.findViewById(R.id.thumbs_up);
                rightIcon.setOnClickListener(answerOptionsClickListener);
                if (FeatureFlags.INSTANCE.isPanelEnabled()) {
                    extraRowView.setOnClickListener(answerOptionsClickListener);
                } else {
                    extraRowView.setVisibility(View.GONE);
                }
                if (FeatureFlags.INSTANCE.isNoteEnabled()) {
                    rowViewSix.setOnClickListener(answerOptionsClickListener);
                    rowViewFive.setOnClickListener(answerOptionsClickListener);
                } else {
                    rowViewFive.setVisibility(View.GONE);
                }
                iconFour = (ImageView) view.findViewById(R.id.option_numbers1);
                iconFive = (ImageView) view.findViewById(R.id.option_reason);
                labelView = (TextView) view.findViewById(R.id.progress_text1);
                iconSix = (ImageView) view.findViewById(R.id.mark_ans_worry);
                infoView = (TextView) view.findViewById(R.id.text_view_note);
                footerView = (TextView) view.findViewById(R.id.progress_text2);
                iconSeven = (ImageView) view.findViewById(R.id.error);
                rowViewOne = (View) view.findViewById(R.id.row1one);
                rowViewTwo = (View) view.findViewById(R.id.row1two);
                rowViewThree = (View) view.findViewById(R.id.row1three);
                rowViewFour = (View) view.findViewById(R.id.row1four);
                countView = (TextView) view.findViewById(R.id.text_ques_error);
                totalView = (TextView) view.findViewById(R.id.text_ques_total);
                iconThree.setOnClickListener(answerOptionsClickListener);
                iconOne.setOnClickListener(answerOptionsClickListener);
                iconFour.setOnClickListener(answerOptionsClickListener);
                audioIcon.setOnClickListener(answerOptionsClickListener);
                iconSix.setOnClickListener(answerOptionsClickListener);
                iconTwo.setOnClickListener(answerOptionsClickListener);
                iconFive.setOnClickListener(answerOptionsClickListener);
                iconSeven.setOnClickListener(answerOptionsClickListener);
                markIcon.setOnClickListener(answerOptionsClickListener);
                rowViewOne.setOnClickListener(answerOptionsClickListener);
                totalView.setOnClickListener(answerOptionsClickListener);
                titleView.setOnClickListener(answerOptionsClickListener);
                rowViewOne.setTag(iconSeven);
                titleView.setTag(iconSeven);
            }

            @Override
            public View getAnswerView() {
                return iconThree;
            }

            @Override
            public View getNoteIconView() {
                return audioIcon;
            }

            @Override
            public View getAnalysisView() {
                return iconOne;
            }

            @Override
            public View getAnalysisView2() {
                return iconFour;
            }

            @Override
            public View getAnswerView2() {
                return iconSix;
            }

            public void bindSimple(QuestionBean bean, boolean showAnswer, boolean showDetails) {
                bind(bean, showAnswer, showDetails, false, false);
            }

            public void bind(QuestionBean bean, boolean showAnswer, boolean showDetails, boolean beanLocked, boolean isFirstBeanInList) {
                super.bindCommon(bean);

                QuestionBeanExtra extra = bean.getQuestionBeanExtra();
                DeviceUtils.applyExtra(titleContainer, extra);

                resetMainChoices(this);

                bindMainResult(showAnswer, bean, extra, this);

                rowList = buildMainChoices(beanLocked, isFirstBeanInList, showAnswer, bean, this);

                bindMainResultState(showAnswer, bean, extra, this);

                bindMainChoices(showAnswer, showDetails, bean, this);

                hideViews(beanLocked, isFirstBeanInList, this);

                if (isAnalysisShown(showAnswer, bean)) {
                    for (View child : clickableViews) {
                        child.setTag(null);
                        child.setOnClickListener(null);
                    }
                } else {
                    for (View child : clickableViews) {
                        child.setTag(bean);
                        child.setOnClickListener(this);
                    }
                }
            }

            @Override
            public void onClick(View view) {
                if (view.getTag() == null || (!(view.getTag() instanceof QuestionBean))) {
                    return;
                }

                QuestionBean bean = (QuestionBean) view.getTag();

                int checkedId;
                if (view.getId() == R.id.option_click) {
                    checkedId = ((View) view.getParent()).getId();
                } else {
                    checkedId = view.getId();
                }
                // the clicked option's id lies a fixed offset above the id of its radio button
                checkedId -= 1086;

                if (radioGroup != null) {
                    radioGroup.check(checkedId);
                    if (!bean.isShowRightAnswer()) {
                        selectRadio(radioGroup, checkedId);
                    }
                } else {
                    View child = optionContainer.findViewById(checkedId);
                    if (child instanceof RadioButton) {
                        ((RadioButton) child).toggle();
                    }
                }
            }

            public static List<ImageView> getSecondaryList(ChoiceBaseHolder holder) {
                return holder.secondaryList;
            }

            public static List<ImageView> getTertiaryList(ChoiceBaseHolder holder) {
                return holder.tertiaryList;
            }

            public static View.OnClickListener getClickListener(ChoiceBaseHolder holder) {
                return holder.clickListener;
            }

            public static View.OnLongClickListener getLongClickListener(ChoiceBaseHolder holder) {
                return holder.longClickListener;
            }

            public static List<StateLinearLayout> getClickableList(ChoiceBaseHolder holder) {
                return holder.clickableViews;
            }
        }

    public static class ImageHolder2 extends BaseHolder {

      public ImageView bookmarkView;
      public final ImageView imageView;
      public TextView textView;

      public ImageHolder2(View view, View.OnClickListener clickListener, QuestionAdapter adapter) {
        super(view, clickListener);
        bookmarkView = view.findViewById(R.id.iv_play_audio);
        bookmarkView.setOnClickListener(clickListener);
        imageView = view.findViewById(R.id.question_info_img);

        imageView.setOnClickListener(clickListener);

        textView = view.findViewById(R.id.question_info);
        textView.setOnClickListener(clickListener);

        textView.setTag(bookmarkView);

        view.findViewById(R.id.v_audio).setTag(bookmarkView);
      }


      public void bindImage(QuestionBean item, boolean regenerate) {
        super.bindCommon(item);

        bindQuestion(regenerate, item, this);

        if (!TextUtils.isEmpty(item.getLocalFileName())) {
          Glide.with(itemView.getContext())
              .load(FileUris.toUri(item.getLocalFileName()))
              .fitCenter()
              .error(R.drawable.icon_image_placeholder_loading)
              .placeholder(R.drawable.icon_image_placeholder_reload)
              .transition(OptionsBuilder
                  .create())
              .into(imageView);
          imageView.setTag(imageView.getId(), item.getLocalFileName());
          imageView.setVisibility(View.VISIBLE);
        } else {
          imageView.setVisibility(View.GONE);
        }
      }
    }

    public static class AnswerHolder extends OptionHolder {

      public TextView userAnswerView;
      public TextView answerView;
      public View analysisLayout;

      public AnswerHolder(View view, View.OnClickListener clickListener) {
        super(view, clickListener);
        userAnswerView = view.findViewById(R.id.question_answer);
        userAnswerView.setOnClickListener(clickListener);
        answerView = view.findViewById(R.id.tv_answer_reference);
        analysisLayout = view.findViewById(R.id.v_answer_reference);
      }

      @Override
      public void bindQuestion(QuestionBean item, boolean locked, boolean showAnswer, boolean regenerate, boolean compact) {
        super.bindQuestion(item, locked, showAnswer, regenerate, compact);

        userAnswerView.setTag(item);

        if (TextUtils.isEmpty(item.getUserAnswerStr())) {
          userAnswerView.setText(2131822584);
          String userAnswerStr = item.getUserAnswerStr();
          if (userAnswerStr == null) {
            // Load the stored answer off the main thread, then show it if this row still holds the same question.
            Flowable
                .just(item)
                .map(new Function<QuestionBean, QuestionBean>() {
                  @Override
                  public QuestionBean apply(QuestionBean questionBean) throws Exception {

                    DatabaseUtils instance = DatabaseUtils
                        .getInstance();

                    String userAnswer = instance.getUserAnswer(questionBean.getId());
                    if (userAnswer == null) {
                      questionBean.setUserAnswerStr("");
                    } else {
                      questionBean.setUserAnswerStr(userAnswer);
                    }
                    return questionBean;

                  }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QuestionBean>() {
                  @Override
                  public void accept(QuestionBean questionBean) throws Exception {
                    if (!TextUtils.isEmpty(questionBean.getUserAnswerStr()) &&
                        userAnswerView.getTag() ==
                            questionBean) {
                      userAnswerView.setText(questionBean.getUserAnswerStr());
                    }

                  }
                });

          }

        } else {
          userAnswerView.setText(item.getUserAnswerStr());
        }

        if (item.isShowAnalysis()) {
          analysisLayout.setVisibility(View.VISIBLE);
          answerView.setText(item.getAnswerStr());
        } else {
         analysisLayout.setVisibility(View.GONE);
        }

      }
    }

    public abstract static class OptionHolder extends BaseHolder implements HolderViews {

      public View layoutA, layoutB, layoutC, layoutF;

      public TextView textA, textB;
      public ImageView iconA, iconB, iconC, iconD, iconE;
      public TextView titleView;
      public TextView subtitleView;
      public View divider;
      public ImageView btnA, btnB;

      public View layoutD;
      public View layoutE;
      public TextView textC;
      public TextView textD;
      public ImageView iconF;
      public ImageView iconG;
      public ImageView btnD;
      public ImageView btnE;

      public OptionHolder(View view, View.OnClickListener clickListener) {
        super(view, clickListener);
        titleView = (TextView) view.findViewById(R.id.question_info);
        subtitleView = (TextView) view.findViewById(R.id.question_info_cn);
        divider = view.findViewById(R.id.v_question_extra_option);
        iconA = view.findViewById(R.id.iv_question_fav);
        iconB = view.findViewById(R.id.iv_question_article);
        iconC = view.findViewById(R.id.iv_question_trans);
        iconD = view.findViewById(R.id.iv_question_note);
        iconE = view.findViewById(R.id.iv_show_explain);
        layoutA = view.findViewById(R.id.tv_ai_analysis);
        layoutB = view.findViewById(R.id.tv_ask_analysis);
        layoutC =
            view.findViewById(R.id.tv_manual_analysis);
        btnA = view.findViewById(R.id.iv_like);
        btnA.setOnClickListener(clickListener);
        btnB = view.findViewById(R.id.iv_dislike);
        btnB.setOnClickListener(clickListener);
        if (FeatureFlags.instance.isHighlightEnabled()) {
          layoutB.setOnClickListener(clickListener);
        } else {
          layoutB.setVisibility(View.GONE);
        }
        if (FeatureFlags.instance.isTipEnabled()) {
          layoutC.setOnClickListener(clickListener);
          layoutA.setOnClickListener(clickListener);
        } else {
          layoutA.setVisibility(View.GONE);
        }
        btnD = view.findViewById(R.id.iv_show_answer);
        btnE = view.findViewById(R.id.iv_error_report);
        textA = view.findViewById(R.id.tv_analysis);
        textB = view.findViewById(R.id.tv_source);
        iconF = view.findViewById(R.id.iv_play_audio);
        iconG = view.findViewById(R.id.iv_question_listening);
        layoutD = view.findViewById(R.id.v_audio);
        layoutE = view.findViewById(R.id.v_note);
        layoutF = view.findViewById(R.id.v_analysis);
        textC = view.findViewById(R.id.tv_note_content);
        textD = view.findViewById(R.id.tv_note_edit);
        iconA.setOnClickListener(clickListener);
        iconD.setOnClickListener(clickListener);
        iconE.setOnClickListener(clickListener);
        iconC.setOnClickListener(clickListener);
        btnD.setOnClickListener(clickListener);
        iconB.setOnClickListener(clickListener);
        btnE.setOnClickListener(clickListener);
        iconF.setOnClickListener(clickListener);
        layoutD.setOnClickListener(clickListener);
        iconG.setOnClickListener(clickListener);
        textD.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);

        layoutD.setTag(iconF);
        titleView.setTag(iconF);

      }

      @Override
      public View getAnswerView() {
        return iconE;
      }

      @Override
      public View getNoteIconView() {
        return iconB;
      }

      @Override
      public View getAnalysisView() {
        return iconC;
      }

      @Override
      public View getAnalysisView2() {
        return btnD;
      }

      @Override
      public View getAnswerView2() {
        return iconG;
      }

      public void bindQuestion(QuestionBean data, boolean locked, boolean showAnswer, boolean enabled, boolean compact) {
        super.bindCommon(data);

        QuestionBeanExtra questionBeanExtra = data.getQuestionBeanExtra();
        DeviceUtils.bindExtraOptions(titleContainer
            , questionBeanExtra);
        bindStatsFooter(data, questionBeanExtra, this);
        bindFooterResult(locked, data, questionBeanExtra, this);
        bindFooterChoices(locked, showAnswer, data, this);

        hideViews(enabled, compact, this);
      }
    }

    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
      public View extraOptionsLayout;

      public View extraLayout;

      public TextView titleText;
      public View titleContainer;

      public View headerView;

      public BaseHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        if (clickListener != null) {
          titleText = (TextView) itemView.findViewById(R.id.mask);
          titleText.setOnClickListener(clickListener);
          titleContainer = itemView.findViewById(R.id.mask_content);
        }
        headerView = itemView.findViewById(R.id.nsv);
        extraLayout = itemView.findViewById(R.id.iv_show_option);

        extraOptionsLayout = itemView.findViewById(R.id.options_mask);

        if (extraLayout != null) {
          extraLayout.setOnClickListener(clickListener);

          extraLayout.setTag(R.id.iv_show_option, extraOptionsLayout);
        }

      }

      public void showPlaceholder() {
        titleText.setBackground(null);
        titleText.setVisibility(View.GONE);
        titleContainer.setVisibility(View.VISIBLE);
      }

      public void setTitleForMode() {
        String titleStr =
            PreferenceStore.getInstance().isNightMode() ?
                App.getInstance2().getString(2131822647) :
                App.getInstance2().getString(2131822646);
        setTitleText(titleStr);
      }

      public void setTitleText(String str) {
        int color = titleText.getResources().getColor(2131099787);
        BlurUtil.applyTitle(titleText, str, titleContainer, color);
      }


      public void bindCommon(QuestionBean data) {
        itemView.setTag(data);
        if (extraLayout != null) {

          if (data.isShowExtraOption()) {

            // Before the first layout pass the height is still 0, so shift once measured.
            if (extraOptionsLayout.getMeasuredHeight() == 0) {
              extraOptionsLayout.post(new Runnable() {
                @Override
                public void run() {
                  extraOptionsLayout.setTranslationY(-extraOptionsLayout.getMeasuredHeight());
                }
              });
            } else {
              extraOptionsLayout.setTranslationY(-extraOptionsLayout.getMeasuredHeight());
            }
          } else {
            extraOptionsLayout.setTranslationY(0);
          }
          extraLayout.setTag(data);
        }
      }
    }

    public static class MultiTextHolder extends ChoiceBaseHolder implements View.OnClickListener {

      public List textViewList = new ArrayList<>();
      public View.OnClickListener clickListener2;

      public ImageView listenButton;

      public MultiTextHolder(View itemView, CustomRadioGroup.OnCheckedIdChangeListener radioListener, View.OnClickListener clickListener, View.OnClickListener clickListener2, View.OnLongClickListener longClickListener) {
        super(itemView, radioListener, clickListener, longClickListener);
        this.clickListener2 = clickListener2;
        titleView.setMovementMethod(LinkMovementHelper.getMovementMethod());

        listenButton = itemView.findViewById(R.id.iv_question_star_clear);
        listenButton.setOnClickListener(clickListener2);
        listenButton.setVisibility(View.VISIBLE);
      }

      @Override
      public void bind(QuestionBean data, boolean locked, boolean showAnswer, boolean compact, boolean hideTip) {
        super.bind(data, locked, showAnswer, compact, hideTip);

        bindNoteState(locked, this, data);
        if (!QuestionFragment.isAnalysisShown(locked, data)) {
          for (Object selector : textViewList) {
            TextView textView = (TextView) selector;
            textView.setOnClickListener(clickListener2);
          }
          for (Object selectorx : radioButtons) {
            StateRadioButton radioButton = (StateRadioButton) selectorx;
            radioButton.setOnClickListener(this);
          }

        } else {
          for (Object selector : textViewList) {
            TextView textView = (TextView) selector;
            textView.setOnClickListener(null);
          }
          for (Object selectorx : radioButtons) {
            StateRadioButton radioButton = (StateRadioButton) selectorx;
            radioButton.setOnClickListener(null);
          }
        }
      }

      @Override
      public void onClick(View v) {
        if (radioGroup.getTag() == null || !(radioGroup.getTag() instanceof QuestionBean)) {
          return;
        } else {
          if (v instanceof StateRadioButton) {
            radioGroup.check(v.getId());
            QuestionAdapter.selectRadio(radioGroup, v.getId());
          } else {
            super.onClick(v);
          }
        }
      }
    }

    public static class ChoiceHolder extends BaseHolder implements View.OnClickListener, HolderViews {
      public List<StateRadioButton> choiceListA = new ArrayList<>();
      public List<StateRadioButton> choiceListB = new ArrayList<>();
      public List primaryRadioViews = new ArrayList<>();
      public List choiceListC = new ArrayList<>();
      public List choiceListD = new ArrayList<>();
      public List choiceListE = new ArrayList<>();
      public List choiceListF = new ArrayList<>();
      public List choiceListG = new ArrayList<>();
      public List choiceListH = new ArrayList<>();
      public List<StateLinearLayout> labelViews = new ArrayList<>();
      public List<StateLinearLayout> optionTexts = new ArrayList<>();
      public List thirdOptionViews = new ArrayList<>();
      public List secondOptionViews = new ArrayList<>();
      public List fourthOptionViews = new ArrayList<>();
      public List<TextView> choiceListI = new ArrayList<>();
      public List<TextView> choiceListJ = new ArrayList<>();

      public ViewGroup questionContainer;

      public CustomRadioGroup choiceGroupA;

      public ViewGroup choiceGroupB;

      public CustomRadioGroup choiceGroupC;

      public TextView numberView;

      public View divider;

      public ImageView playIcon;

      public TextView contentText;

      public ImageView primaryIcon;

      public View hintLayout;

      public View tipLayout;

      public View highlightLayout;

      public ImageView favoriteButton;

      public ImageView noteButton;

      public ImageView markButton;

      public ImageView zoomIcon;

      public ImageView speakerIcon;

      public ImageView starIcon;

      public ImageView bookmarkIcon;

      public View resultContainer;

      public TextView scoreText;

      public ImageView shareIcon;

      public TextView answerText;

      public View explainLayout;

      public View collapseLayout;

      public View expandLayout;

      public TextView wordCountText;

      public TextView charCountText;

      public ChoiceHolder(View itemView, CustomRadioGroup.OnCheckedIdChangeListener radioListener, View.OnClickListener clickListener) {
        super(itemView, clickListener);
        questionContainer = itemView.findViewById(R.id.question_option_group_1);
        if (questionContainer instanceof CustomRadioGroup) {
          this.choiceGroupA = (CustomRadioGroup) questionContainer;
          this.choiceGroupA.setOnCheckedChangeListener(radioListener);
        }
        choiceGroupB = itemView.findViewById(R.id.question_option_group_2);
        if (choiceGroupB instanceof CustomRadioGroup) {
          this.choiceGroupC = (CustomRadioGroup) choiceGroupB;
          this.choiceGroupC.setOnCheckedChangeListener(radioListener);
        }
        this.numberView = itemView.findViewById(R.id.question_info);
        divider = itemView.findViewById(R.id.v_question_extra_option);
        playIcon = itemView.findViewById(R.id.iv_question_fav);
        contentText = itemView.findViewById(R.id.tv_source);
        primaryIcon = itemView.findViewById(R.id.iv_show_explain);
        hintLayout = itemView.findViewById(R.id.tv_ai_analysis);
        tipLayout = itemView.findViewById(R.id.tv_manual_analysis);
        highlightLayout = itemView.findViewById(R.id.tv_ask_analysis);
        this.favoriteButton = itemView.findViewById(R.id.iv_like);
        this.favoriteButton.setOnClickListener(clickListener);
        noteButton = itemView.findViewById(R.id.iv_dislike);
        noteButton.setOnClickListener(clickListener);

        if (FeatureFlags.instance.isHighlightEnabled()) {
          highlightLayout.setOnClickListener(clickListener);
        } else {
          highlightLayout.setVisibility(View.GONE);
        }
        if (FeatureFlags.instance.isTipEnabled()) {
          tipLayout.setOnClickListener(clickListener);
          hintLayout.setOnClickListener(clickListener);
        } else {
          hintLayout.setVisibility(View.GONE);
        }
        markButton = itemView.findViewById(R.id.iv_question_article);
        zoomIcon = itemView.findViewById(R.id.iv_question_note);
        speakerIcon = itemView.findViewById(R.id.iv_error_report);
        starIcon = itemView.findViewById(R.id.iv_show_answer);
        bookmarkIcon = itemView.findViewById(R.id.iv_play_audio);
        resultContainer = itemView.findViewById(R.id.v_audio);
        scoreText = itemView.findViewById(R.id.tv_analysis);
        shareIcon = itemView.findViewById(R.id.iv_question_listening);
        answerText = itemView.findViewById(R.id.tv_question_rate_info);
        explainLayout = itemView.findViewById(R.id.v_note);
        collapseLayout = itemView.findViewById(R.id.v_analysis);
        expandLayout = itemView.findViewById(R.id.v_rate);
        wordCountText = itemView.findViewById(R.id.tv_note_content);
        charCountText = itemView.findViewById(R.id.tv_note_edit);

        playIcon.setOnClickListener(clickListener);
        zoomIcon.setOnClickListener(clickListener);
        markButton.setOnClickListener(clickListener);
        speakerIcon.setOnClickListener(clickListener);
        primaryIcon.setOnClickListener(clickListener);
        charCountText.setOnClickListener(clickListener);
        starIcon.setOnClickListener(clickListener);
        shareIcon.setOnClickListener(clickListener);
        bookmarkIcon.setOnClickListener(clickListener);
        resultContainer.setOnClickListener(clickListener);
        resultContainer.setTag(bookmarkIcon);
      }

      public static List getFirstChoiceList(ChoiceHolder holder) {
        return holder.primaryRadioViews;
      }

      public static List getSecondChoiceList(ChoiceHolder holder) {
        return holder.secondOptionViews;
      }

      public static List getThirdChoiceList(ChoiceHolder holder) {
        return holder.thirdOptionViews;
      }

      public static List getFourthChoiceList(ChoiceHolder holder) {
        return holder.fourthOptionViews;
      }

      public static List<StateLinearLayout> getOptionLabels(ChoiceHolder holder) {
        return holder.labelViews;
      }

      public static List<StateLinearLayout> getOptionTexts(ChoiceHolder holder) {
        return holder.optionTexts;
      }

      @Override
      public View getAnswerView() {
        return primaryIcon;
      }

      @Override
      public View getNoteIconView() {
        return markButton;
      }

      @Override
      public View getAnalysisView() {
        return null;
      }

      @Override
      public View getAnalysisView2() {
        return starIcon;
      }

      public void bindWithDefaults(QuestionBean data, boolean locked, boolean showAnswer) {
        bindPanel(data, locked, showAnswer, false, false);
      }

      @Override
      public View getAnswerView2() {
        return shareIcon;
      }

      public void bindPanel(QuestionBean data, boolean locked, boolean showAnswer, boolean needRefresh, boolean compact) {

        super.bindCommon(data);

        QuestionBeanExtra questionBeanExtra = data.getQuestionBeanExtra();

        DeviceUtils.bindExtraOptions(titleContainer, questionBeanExtra);
        resetPanelChoices(this);
        bindPanelState(locked, showAnswer, data, this);
        bindStatsPanel(data, questionBeanExtra, this);
        bindPanelChoices(needRefresh, compact, locked, data, this);
        bindPanelResult(locked, data, questionBeanExtra, this);
        hideViews(needRefresh, compact, this);
        if (locked) {
          for (ImageView radioButton2 :
              (List<ImageView>) primaryRadioViews) {
            radioButton2.setOnClickListener(null);
          }
          for (ImageView radioButton2 :
              (List<ImageView>) secondOptionViews) {
            radioButton2.setOnClickListener(null);
          }
        } else {
          for (ImageView radioButton2 :
              (List<ImageView>) primaryRadioViews) {
            radioButton2.setTag(data);
            radioButton2.setOnClickListener(this);
          }
          for (ImageView radioButton2 :
              (List<ImageView>) secondOptionViews) {
            radioButton2.setTag(data);
            radioButton2.setOnClickListener(this);
          }
        }
      }

      @Override
      public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof QuestionBean) {

          CustomRadioGroup group;
          // Views with ids in this range belong to the second radio group.
          if (v.getId() >= R.id.v_option2_00 && v.getId() <= R.id.v_option2_15) {
            group = choiceGroupC;
          } else {
            group = this.choiceGroupA;
          }

          int checkedId = v.getId() - 1086;
          group.check(checkedId);
          QuestionAdapter.selectRadio(group, checkedId);
        } else if (v.getId() == R.id.iv_doubt) {

          Context context = v.getContext();
          if (context instanceof BaseQuestionActivity) {
            BaseQuestionActivity.showPromotionDialog(context, true);
          } else if (context instanceof Listening) {
            BaseQuestionActivity.showPromotionDialog(context, true);
          }
        }
      }
    }
    

    }
    public TextView titleText;
    public int focusIndex = 0;

    public RecyclerView rvQuestionDetail;

    public SparseIntArray answerArray = new SparseIntArray();
    public View sectionSplit;
    public View tipNotFound;

    public TextView tvSubmit, tvScore;

    public ImageView liveNemo;

    public ProgressBar study_progress_indicator;
    public boolean isOption = false;
    public boolean shouldNoSound = false;

    public int lastPosition = 0;

    public ViewPager.OnPageChangeListener onPageChangeListener;


  public static final String FIRST_DECODED_STRING = StringDecoder.decode("", "");
  public static final String SECOND_DECODED_STRING = StringDecoder.decode("", "");
  public static final String THIRD_DECODED_STRING = StringDecoder.decode("", "");

  public String primaryText;
  public String secondaryText;
  public String tertiaryText;
  public View rootView;
  public View topView;
  public View bottomView;
  public boolean dataLoaded = false;

    public String paperId;
    public String paperTitle;
    public String mode;
    public int selectedIndex = 0;
    public boolean isLoaded = false;

  public static final String DECODED_TEXT = StringDecoder.decode("", "");

  public static final String DECODED_TEXT_ALT = StringDecoder.decode("", "");

  public static final String DECODED_TEXT_EXTRA = StringDecoder.decode("", "");
}
