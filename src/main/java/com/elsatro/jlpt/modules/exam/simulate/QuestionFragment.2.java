package com.elsatro.jlpt.modules.exam.simulate;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.AnalysisRecord;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import unnamed.AdBanner;
import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.BaseDialogFragment;
import unnamed.DeviceUtils;
import unnamed.ProgressDialogHelper;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.WindowInsetsHelper;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnLongClickListener, CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener,
        AudioPlaybackController.PlaybackListener,
        CompoundButton.OnCheckedChangeListener {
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

    public static final String[] optionLabels = App.getInstance2().getResources().getStringArray(R.array.option_labels);

    public String examName;
    public int currentPosition;
    public int currentPosition2;
    public TextView bigQuestionView;
    public TextView titleView;
    public TextView subtitleView;
    public String sectionName;
    public View emptyView;
    public TextView actionButton;
    public TextView scoreView;
    public View headerView;
    public View footerView;
    public View bottomBar;
    public TextView progressView;
    public ProgressBar progressBar;
    public QuestionIndexAdapter adapter2;
    public ExamItemAdapter.PageChangeHandler pageChangeHandler;
    public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            if (newState == 0) {
                QuestionFragment.syncPager(QuestionFragment.this, view);
            }
        }
    };
    public boolean isLoading = false;
    public boolean autoPlay = false;
    public boolean reviewMode = false;
    public int selectedPosition = 0;
    public boolean isStopped = false;
    public boolean answersVisible = false;

    public ExamItemAdapter pagerAdapter;
    public ViewPager viewPager;
    public String answerText;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;

    @Override
    public void onSegmentStart(String bchPosition, int time) {
        cancelPendingScroll2();
        answerPending = true;
        if (currentPosition2 > 0 && time >= currentPosition2) {
            Object currentItem = getAudioController().getCurrentItem();
            if (currentItem != null && currentItem instanceof QuestionBean) {
                scheduleAutoAdvance((QuestionBean) currentItem);
            }
            getAudioController().pause();
        }
    }

    public final void attachPageListeners(int position) {
        Object view = resolveRecyclerView(pagerAdapter.getViewAt(position));
        if (DeviceUtils.isTablet() && view instanceof RecyclerView) {
            viewPool.b((RecyclerView) view);
            ((RecyclerView) view).c1(scrollListener);
            ((RecyclerView) view).l(scrollListener);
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
            if (pageList.getAdapter() != null && pageList.getAdapter() instanceof QuestionListAdapter) {
                int position = ((QuestionListAdapter) pageList.getAdapter()).positionOf(bean);
                if (position >= 0) {
                    return pageList.getLayoutManager().C(position);
                }
            }
        }
        return null;
    }

    public final void syncPagerToVisibleItem(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            View centerChildView = linearLayoutManager.C((linearLayoutManager.a2() + linearLayoutManager.d2()) / 2);
            if (centerChildView != null && centerChildView.getTag() instanceof QuestionBean) {
                int position = adapter2.setCurrentQuestion((QuestionBean) centerChildView.getTag());
                if (position >= 0) {
                    this.recyclerView.l1(position);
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
    public void onPlaybackStopped(String mediaPath) {
        updateHeaderText(false);
        resetState();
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
        if (getAudioController().getCurrentItem() != null) {
            QuestionBean bean = (QuestionBean) getAudioController().getCurrentItem();
            getAudioController().setCurrentIndex(bean.getStartTime());
        } else if (currentPosition == 0 && isReviewMode) {
            // Resume ten seconds before the stored playback position
            int saved = QuestionUtils.getInstance().getSavedScore(examName, answerText);
            saved = Math.max(saved - 10000, 0);

            if (saved > 0) {
                QuestionBean bean = findQuestionAt(saved);
                if (bean != null) {
                    getAudioController().setCurrentIndex(bean.getStartTime());
                } else {
                    getAudioController().setCurrentIndex(saved);
                }
                QuestionUtils.getInstance().saveScore(examName, answerText, 0);
            }
        }
    }

    public boolean isDialogShowing() {
        return isVisible() || getFragmentManager().j0(StringDecoder.decode("", "")) != null;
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
        WindowInsetsHelper.apply(rootView);

        if (ADManager.getInstance().shouldShowAds()) {
            View adRoot = rootView.findViewById(R.id.dj);
            AdBanner adBanner = new AdBanner(adRoot);
            adBanner.loadAd(getBaseActivity());
        }
        if (!isLoading) {
            progressView = rootView.findViewById(R.id.uu);
            viewPager = rootView.findViewById(R.id.gx);
            viewPager.e(QuestionFragment.this);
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
                restoreState(savedState);
            } else {
                restoreState(null);
            }
            isLoading = true;
        }
        return rootView;
    }

    public final void setupStatsPanel(View view) {
        View summaryRoot = view.findViewById(R.id.yg);
        if (summaryRoot != null) {
            pageChangeHandler = new ExamItemAdapter.PageChangeHandler();
            ExamItemAdapter.bindPassageViews(summaryRoot, pageChangeHandler, this);
            View mainContent = view.findViewById(R.id.gx);
            // Half the pager width, once it has been measured
            mainContent.post(new Runnable() {
                @Override
                public void run() {
                    QuestionFragment.getPageChangeHandler(QuestionFragment.this).clearTip.getLayoutParams().width = mainContent.getMeasuredWidth() / 2;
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
    public void onChanged(String text) {
        updateHeaderText(false);
        resetState();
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
                    selectPage(QuestionFragment.this, position);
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
                            if (getBigQuestionView(QuestionFragment.this) != null) {
                                if (finished) {
                                    getBigQuestionView(QuestionFragment.this).setText(String.format(getString(R.string.am), getBigQuestionView(QuestionFragment.this).getTag()));
                                } else {
                                    getBigQuestionView(QuestionFragment.this).setText(String.format(getString(R.string.al), getBigQuestionView(QuestionFragment.this).getTag()));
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
            getAudioController().setLooping(true);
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
                DownloadActivity.downloadMissing(list, examName, getBaseActivity(), getAudioController());
            } else {
                getAudioController().setSource(source);
            }
            getAudioController().setDelay(500);
            getAudioController().setListener(QuestionFragment.this);
            getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void scrollToQuestion(QuestionBean bean) {
        int index = QuestionUtils.getInstance().indexOfId(bean.getId());
        int firstIdx = layoutManager.a2();
        int lastIdx = layoutManager.d2();
        if ((index < firstIdx || index > lastIdx)
                && recyclerView.getAdapter() != null
                && index >= 0
                && index < recyclerView.getAdapter().g()) {
            recyclerView.t1(index);
        }
    }

    public final void saveQuestion(QuestionBean bean) {
        if (bean.isUnderlineOrder() && bean.getStarOrderMap().size() > 0
                && TextUtils.isEmpty(bean.getQuestionBeanExtra().getUserAnswerOrder())) {
            saveOrderAnswer(bean, true);
        }
        if (bean.getClientUpdateTime() == 0L) {
            bean.setClientUpdateTime(TimeHelper.getInstance().getServerTimeMillis());
        }
        DatabaseUtils.getInstance().updateQuestion(bean);
        getActivity().setResult(-1);
    }

    public final void submitAnswers() {
        setSubmitting(true);
        ProgressDialogHelper.getInstance().show(getActivity(), false, getString(2131822607));
        BackgroundExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                ArrayList list = QuestionUtils.getInstance().getAllQuestions();
                if (list.size() > 0) {
                    DatabaseUtils.getInstance().beginTransaction();
                    for (QuestionBean bean : (ArrayList<QuestionBean>) list) {
                        QuestionFragment.persistQuestion(QuestionFragment.this, bean);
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
                                        .finishExam(QuestionFragment.isSaveNeeded(QuestionFragment.this),
                                        QuestionFragment.getExamName(QuestionFragment.this),
                                        QuestionFragment.getAnswerText(QuestionFragment.this));
                            }
                            QuestionUtils.getInstance().setFinished(QuestionFragment.isFinished(QuestionFragment.this));
                            QuestionFragment.this.getActivity().setResult(-1);
                            QuestionFragment.finishSubmit(QuestionFragment.this);
                        }
                    }
                });
            }
        });
    }

    public final void applyQuestionState(QuestionBean bean) {
        if (bean == null) {
            getAudioController().stop();
            getAudioController().setCurrentItem(null);
        } else if (!StringDecoder.decode("", "").equals(bean.getBigType()) && !StringDecoder.decode("", "").equals(bean.getBigType()) && !StringDecoder.decode("", "").equals(bean.getBigType())) {
            getAudioController().stop();
            getAudioController().setCurrentItem(null);
        } else {
            currentPosition2 = bean.getEndTime();
            String oldTag = currentTag;
            if (TextUtils.isEmpty(currentTag) || !currentTag.equals(bean.getYear())) {
                currentTag = bean.getYear();
            }
            getAudioController().setCurrentItem(bean);
            if (getAudioController().isPaused() && (TextUtils.isEmpty(currentTag) || currentTag.equals(oldTag))) {
                getAudioController().setCurrentIndex(bean.getStartTime());
            } else {
                String source = AppFileUtils.getAudioPath(bean.getnType(), currentTag);
                getAudioController().setDelay(500);
                getAudioController().setListener(QuestionFragment.this);
                getAudioController().setLooping(true);
                getAudioController().setSource(source);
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
                View snapView = viewPool.h(lm);
                if (snapView != null) {
                    int snapPos = recyclerView.f0(snapView);
                    if (snapPos < lm.Y() - 1) {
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
                View snapView = viewPool.h(lm);
                if (snapView != null) {
                    int snapPos = recyclerView.f0(snapView);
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
        Object currentItem = getAudioController().getCurrentItem();
        if (currentItem != null && currentItem instanceof QuestionBean) {
            QuestionBean bean = (QuestionBean) currentItem;
            if (App.isVipForKey(bean.getId())) {
                ensureQuestionDownloaded(bean);
            } else {
                ToastManager.getInstance().show(getString(R.string.id));
                getAudioController().setCurrentItem(null);
                currentTag = null;
                resetState();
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

    public final void scheduleAutoAdvance(QuestionBean bean) {
        if (answersVisible && hasNext()) {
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

    public HashMap extras = new HashMap();
    public SparseIntArray answerMap = new SparseIntArray();
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));

    public static AnalysisRecord getOrCreateRecord(String questId, String type, HashMap recordMap) {
        if (recordMap.get(questId + type) == null) {
            recordMap.put(questId + type, new AnalysisRecord(TimeHelper.getInstance().formatDateOnly(TimeHelper.getInstance().getServerTimeMillis()), type, questId));
        }
        return (AnalysisRecord) recordMap.get(questId + type);
    }
}
