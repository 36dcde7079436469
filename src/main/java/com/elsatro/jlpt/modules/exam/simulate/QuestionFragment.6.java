package com.elsatro.jlpt.modules.exam.simulate;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionStateBean;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.BackgroundExecutor;
import unnamed.BaseDialogFragment;
import unnamed.DeviceUtils;
import unnamed.ExamPermissionUtils;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TabletUtils;
import unnamed.TextStyler;
import unnamed.TipOverlay2;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener,
        View.OnLongClickListener,
        CustomRadioGroup.OnCheckedIdChangeListener,
        QuestionUtils.QuestionChangeListener,
        PlaybackController.PlaybackListener,
        CompoundButton.OnCheckedChangeListener {
    public static final String OPTION_SUFFIX = StringDecoder.decode("", "");
    public static final String EMPTY_OPTION_LABEL = StringDecoder.decode("", "");
    public static final String modeKey = StringDecoder.decode("", "");
    public static final String KEY_MODE_REVIEW = StringDecoder.decode("", "");
    public static final String LABEL_PREFIX = StringDecoder.decode("", "");
    public static final String KEY_MODE_PRACTICE = StringDecoder.decode("", "");
    public static final String KEY_MODE_MOCK = StringDecoder.decode("", "");
    public static final String FRAGMENT_TAG = StringDecoder.decode("", "");
    public static final String KEY_MODE_WRONG = StringDecoder.decode("", "");
    public static final String titleKey = StringDecoder.decode("", "");
    public static final String KEY_SECTION_ARGS = StringDecoder.decode("", "");
    public static final String indexKey = StringDecoder.decode("", "");
    public static final String reviewKey = StringDecoder.decode("", "");
    public static final String explanationKey = StringDecoder.decode("", "");
    public static final String ARG_READ_ONLY = StringDecoder.decode("", "");
    public static final String readingKey = StringDecoder.decode("", "");
    public static final String vocabularyKey = StringDecoder.decode("", "");
    public static final String grammarKey = StringDecoder.decode("", "");
    public static final String bookmarkKey = StringDecoder.decode("", "");
    public static final String exitKey = StringDecoder.decode("", "");
    public ViewPager viewPager;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView favoriteIcon;
    public View headerView;
    public View bottomBar;
    public TextView progressView;
    public View emptyView;

    public SimulateFragment adapter;
    public TextView bigQuestionView;
    public TextView actionButton;
    public ExamItemAdapter pagerAdapter;
    public QuestionListAdapter adapter2;
    public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();
    public String sectionName;
    public String examName;
    public String answerText;
    public String categoryName;
    public String currentTag;
    public int currentPosition;
    public boolean autoNext;
    public ArrayList questionList;
    public boolean isPaused;
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == 0) {
                onListIdle(QuestionFragment.this, recyclerView);
            }
        }
    };
    public SparseIntArray answerMap = new SparseIntArray();
    public SparseIntArray answerIndexes = new SparseIntArray();

    public boolean isFlagged = false;

    public Runnable pendingRunnable;
    public boolean isReviewMode = false;
    public boolean answerPending = false;
    public boolean isPanelHidden = false;
    public boolean autoPlay = false;
    public boolean isLoading = false;
    public boolean reviewModeFlag = false;
    public LinearLayoutManager layoutManager;
    public ExamPermissionUtils examStateHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFlagged = false;
        if (TabletUtils.isTablet(getActivity())) {
            return attachView(inflater.inflate(R.layout.full_question, container, false), savedInstanceState, true);
        }
        isLoading = true;
        return attachView(inflater.inflate(R.layout.question_page, container, false), savedInstanceState, false);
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
                if (TabletUtils.isTablet(getActivity())) {
                    if (getBaseActivity() instanceof SimulateActivity) {
                        SimulateActivity task = (SimulateActivity) getBaseActivity();
                        task.onSortButtonClick();
                    }
                } else if (subtitleView != null) {
                    showFavoriteHint(subtitleView);
                }
                break;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (answerPending && !SettingActivity.isOptionQEnabled()) {
            getPlaybackController().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (answerPending && !SettingActivity.isOptionQEnabled()) {
            getPlaybackController().resume();
        } else if (progressView != null && progressView.getTag() != null) {
            getPlaybackController().resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveInstanceData(outState, null);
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
                    refreshAnswers(QuestionFragment.this);

                    if (view != null) {
                        TextView textView = (TextView) view;
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.view, 0);

                        textView.setText(R.string.reveal);

                        textView.setTag(0);

                        if (getActionView(QuestionFragment.this).getTag() == null)
                            getActionView(QuestionFragment.this).performClick();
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
            if (adapter != null && adapter.isVisible()) {
                dismissPanel();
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
        setInteractive(true);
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
                    getListAdapter(QuestionFragment.this).replaceQuestions(allQuestions);
                }
            }
        });
    }

    public boolean toggleSidePanel() {
        if (pagerAdapter == null) {
            showExitDialog();
            return false;
        }
        if (TabletUtils.isTablet(getActivity())) {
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
                pagerAdapter.setLoadingFlags(false, 0);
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
                pagerAdapter.setLoadingFlags(true, translation);
                if (!DeviceUtils.isPhone() && emptyView != null) {
                    emptyView.animate().translationYBy(-emptyView.getTranslationY()).setDuration(400L).start();
                }
            }

            bigQuestionView.setVisibility(View.VISIBLE);
            if (!DeviceUtils.isPhone()) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }

        pagerAdapter.setShowTranslation(visible);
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
                            if (autoPlay && holder.itemView.getPaddingBottom() == 0) {
                                holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), translation);
                            }
                        } else if (autoPlay && holder.itemView.getPaddingBottom() > 0) {
                            holder.itemView.setPadding(holder.itemView.getPaddingLeft(), holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), 0);
                        }
                    } else {
                        if (!visible) {
                            if (holder.hintView != null) {
                                holder.hintView.setVisibility(View.GONE);
                            }

                            if (autoPlay && holder.footerAdapter.getFooterCount() == 0) {
                                View footer = new View(holder.itemView.getContext());
                                footer.setMinimumHeight(translation);
                                holder.footerAdapter.addFooter(footer);
                            }
                        } else {
                            if (holder.hintView != null) {
                                holder.hintView.setVisibility(View.GONE);
                            }
                            if (autoPlay && holder.footerAdapter.getFooterCount() == 1) {
                                holder.footerAdapter.removeFooterAt(0);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void setPanelVisibleCompact(boolean visible) {
        this.isPanelHidden = visible;
        this.pagerAdapter.setShowTranslation(visible);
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
}
