package com.elsatro.jlpt.modules.exam.simulate;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.BaseDialogFragment;
import unnamed.DeviceUtils;
import unnamed.ErrorConsumer;
import unnamed.ExamPermissionUtils;
import unnamed.ExamRepository;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

/*
 * Fragment of the simulated exam. It loads the filtered exam list, applies answer
 * state and ordering to question views, pages and scrolls through questions, and
 * handles the radio and playback callbacks.
 */
public class QuestionFragment extends BaseDialogFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnLongClickListener, CustomRadioGroup.OnCheckedIdChangeListener,
        QuestionUtils.QuestionChangeListener, AudioPlaybackController.PlaybackListener,
        CompoundButton.OnCheckedChangeListener {
    public static final String ARG_CATEGORY = StringDecoder.decode("", "");
    public static final String KEY_MODE_MOCK = StringDecoder.decode("", "");
    public static final String KEY_MODE_REVIEW = StringDecoder.decode("", "");
    public static final String KEY_MODE_PRACTICE = StringDecoder.decode("", "");
    public static final String KEY_START_QUESTION = StringDecoder.decode("", "");
    public static final String KEY_QUESTION_ARGS = StringDecoder.decode("", "");
    public static final String KEY_MODE_WRONG = StringDecoder.decode("", "");
    public static final String ARG_READ_ONLY = StringDecoder.decode("", "");
    public static final String KEY_FLAG_BOOKMARK = StringDecoder.decode("", "");
    public static final String KEY_AUTO_SCROLL = StringDecoder.decode("", "");
    public static final String[] optionLabels = App.getInstance2().getResources().getStringArray(R.array.micro_options);
    public ArrayList<ExamBean> questionList;
    public String currentTag;
    public String categoryName;
    public String sectionName;
    public AudioPlaybackController speechPlayer;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ExamItemAdapter pagerAdapter;
    public QuestionListAdapter adapter2;
    public LinearLayoutManager layoutManager;
    public ExamPermissionUtils examStateHolder;
    public TextView subtitleView;
    public TextView titleView;
    public View emptyView;
    public TextView actionButton;
    public ViewPager viewPager;
    public TextView scoreView;
    public ImageView favoriteIcon;
    public TextView bigQuestionView;
    public View footerView;
    public View headerView;
    public ExamItemAdapter.ItemViewHolder itemHolder;
    public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
    public HashMap extras = new HashMap<>();
    public SparseIntArray answerMap = new SparseIntArray();
    public SparseIntArray answerIndexes = new SparseIntArray();
    public int pendingPosition = 0;
    public int currentPosition;
    public boolean isPaused;
    public boolean isContinuousPlay = false;
    public boolean isReviewMode = false; // 是否是查看答案的状态
    public boolean autoNext;
    public boolean answerPending = false;
    public boolean extraFlag = false;
    public Runnable pendingRunnable;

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
                        applyRecords(QuestionFragment.this, exams);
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
                        getPagerAdapter(QuestionFragment.this).setItems((ArrayList<ExamBean>) xes);
                        getQuestionAdapter(QuestionFragment.this).notifyDataSetChanged();
                        getViewPager(QuestionFragment.this).post(new Runnable() {
                            @Override
                            public void run() {
                                updateQuestionPosition(QuestionFragment.this, getViewPager(QuestionFragment.this).getCurrentItem());
                            }
                        });
                    }
                }, new ErrorConsumer()));
        return true;
    }

    @Override
    public void onRangeStart(String tag, int duration) {
        setAutoPlay(true);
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
        pagerAdapter.onPassagePaddingChanged(toShow, defaultSize);
        int max = Math.max(viewPager.getCurrentItem() - 2, 0);
        for (int i = max; i < max + 4; i++) {
            View childAt = pagerAdapter.getViewAt(i);
            if (childAt != null) {
                if (childAt.getTag() instanceof ExamItemAdapter.ExpandableHolder
                        || childAt.getTag() instanceof ExamItemAdapter.PassageHolder) {
                    ExamItemAdapter.ExpandableHolder holder = (ExamItemAdapter.ExpandableHolder) childAt.getTag();
                    if (DeviceUtils.isTablet()) {
                        if (toShow) {
                            holder.rootView.setPadding(holder.rootView.getPaddingLeft(),
                                    holder.rootView.getPaddingTop(),
                                    holder.rootView.getPaddingRight(),
                                    defaultSize);
                        } else {
                            holder.rootView.setPadding(holder.rootView.getPaddingLeft(),
                                    holder.rootView.getPaddingTop(),
                                    holder.rootView.getPaddingRight(),
                                    0);
                        }
                    } else {
                        if (toShow) {
                            if (holder.footerAdapter.getFooterCount() == 0) {
                                View view = new View(holder.rootView.getContext());
                                view.setMinimumHeight(defaultSize);
                                holder.footerAdapter.addFooter(view);
                            }
                        } else {
                            if (holder.footerAdapter.getFooterCount() == 1) {
                                holder.footerAdapter.removeFooterAt(0);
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
            getAudioPlayer().setLooping(true);
        }
        TipOverlay.getInstance().removeImmediately();
        QuestionUtils.getInstance().setQuestionListener(QuestionFragment.this);
        questionList = examList;
        pagerAdapter = new ExamItemAdapter(examList,
                QuestionFragment.this, QuestionFragment.this, !isActive(), QuestionFragment.this,
                BaseActivity.isActivityInvalid(getActivity()),
                QuestionFragment.this, isActive(), isReviewMode);
        if (isReviewMode) {
            pagerAdapter.setFinishedMode(true);
        }
        setCurrentExam(questionList.get(0));
        adapter2 = new QuestionListAdapter(false, QuestionFragment.this);
        adapter2.setFocusMode(QuestionUtils.getInstance().isFinished());
        pagerAdapter.setFinishedMode(QuestionUtils.getInstance().isFinished());
        viewPager.setAdapter(pagerAdapter);
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActionButton(QuestionFragment.this).getTag() == null) {
                    getActionButton(QuestionFragment.this).performClick();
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
                    updateQuestionPosition(QuestionFragment.this, getViewPager(QuestionFragment.this).getCurrentItem());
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
        refreshQuestion(question);
        onAnswerSelected(question);
    }


    @Override
    public void onQuestionChanged(int position, int answered, int total) {
        progressBar.setProgress(answered);
        adapter2.notifyItemChangedAt(position);
        refreshQuestion(QuestionUtils.getInstance().getQuestionAt(position));
        /**
         * 如果当前是全部回答完了的情况，就不用更新了
         */
        if (answered < total) {
            if (DeviceUtils.isTablet() && SettingActivity.isAutoNextEnabled() && isAutoScrollOn()) {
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
                if (SettingActivity.isOptionMEnabled()) {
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
                    if (SettingActivity.isOptionMEnabled()) {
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
                    if (SettingActivity.isOptionMEnabled()) {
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
        persistAnswer(question);
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin(getActivity());
        }
    }

    public final void smoothScrollToItem(final int position, final RecyclerView rv, final RecyclerView.LayoutManager layoutManager, final androidx.recyclerview.widget.k snapHelper) {
        if (layoutManager.J() == 0) {
            return;
        }

        if (!isActivityAttached()) {
            return;
        }

        final View childAt = layoutManager.C(position);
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
                                rv.p1(disX[0], disX[1]);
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
            getAudioPlayer().pause();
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
            int firstVisiblePosition = layoutManager.a2();
            int lastVisiblePosition = layoutManager.d2();
            if (answerPosition < firstVisiblePosition || answerPosition > lastVisiblePosition) {
                recyclerView.t1(answerPosition);
            }
            /**
             * 把RecyclerView的呈现位置给带过去
             */
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    updateQuestionPosition(QuestionFragment.this, position);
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
                        View view = getPagerAdapter(QuestionFragment.this).getViewAt(passageIndex);
                        View child = resolvePageChild(QuestionFragment.this, view);
                        if (offset >= 0 && child instanceof RecyclerView) {
                            RecyclerView recycler = (RecyclerView) child;
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
                            int firstPostion = layoutManager.W1();
                            int lastPostion = layoutManager.b2();
                            if (firstPostion == -1 && lastPostion == -1) {
                                recycler.l1(offset);
                            } else if (offset <= firstPostion || offset > lastPostion) {
                                if (isSmooth) {
                                    recycler.t1(offset);
                                } else {
                                    recycler.l1(offset);
                                }
                            }
                        }
                    }
                });
            }
        }
    }


}
