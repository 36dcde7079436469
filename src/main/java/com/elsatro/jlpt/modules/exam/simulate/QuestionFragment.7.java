package com.elsatro.jlpt.modules.exam.simulate;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.home.ExerciseRecordFragment;
import com.elsatro.jlpt.utils.ExampleViewBuilder;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.FixedViewPager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.BannedYearHelper;
import unnamed.BaseDialogFragment;
import unnamed.BlurUtil;
import unnamed.ColorUtils;
import unnamed.DeviceUtils;
import unnamed.ExamPermissionUtils;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TimeHelper;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.i, View.OnClickListener, View.OnLongClickListener, CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener, AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {
    public static final String KEY_MODE_REVIEW = StringDecoder.decode("", "");
    public static final String KEY_START_QUESTION = StringDecoder.decode("", "");
    public String examName;
    public String currentTag;
    public String examTitle;
    public int currentPosition;
    public int startPosition;
    public String examType;
    public Runnable pendingRunnable;
    public ViewPager viewPager;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView progressView;
    public String paperName;
    public View headerView;
    public TextView answerView;
    public TextView scoreView;
    public ImageView backIcon;
    public View bottomBar;
    public TextView tipView;
    public ExamItemAdapter.ItemViewHolder pageChangeHandler;
    public ExamItemAdapter pagerAdapter;
    public ExamPermissionUtils permissionUtils;
    public ArrayList questionList;
    public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
    public SparseIntArray answerPositions = new SparseIntArray();
    public SparseIntArray questionPositions = new SparseIntArray();
    public boolean isReviewMode = false;
    public boolean answerPending = false;
    public boolean autoPlay = false;
    public boolean reviewMode = false;
    public int lastPage = 0;
    public boolean isLoading = false;
    public boolean answersVisible = false;

    // Counts down against the time limit when one applies, otherwise shows the elapsed time.
    public final void updateTimer() {
        boolean started = isCountdownMode();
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
                    refreshTimer(QuestionFragment.this);
                }
            }, 60000);
        } else {
            remaining = TimeHelper.getInstance().getServerTimeMillis() - QuestionUtils.getInstance().getStartTime();
            scoreView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_time_left, 0, 0, 0);
            scoreView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshTimer(QuestionFragment.this);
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
                View foundView = findViewByQuestion(QuestionFragment.this, result);
                if (foundView != null) {
                    ImageView timerIcon = (ImageView) foundView.findViewById(R.id.timerIcon);
                    timerIcon.setImageResource(R.drawable.ic_correct_answer);
                    audioControllerOf(QuestionFragment.this).setItemAt(0, timerIcon);
                }
            }
        });
    }

    @Override
    public void onRangeEnd(String utteranceId, int itemId) {
        if (!getAudioController().isPlaying()) {
            getAudioController().resume();
            if (getAudioController().getCurrentItem() != null) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        showPlayingQuestion(QuestionFragment.this, (QuestionBean) audioControllerOf(QuestionFragment.this).getCurrentItem());
                    }
                });
            }
        }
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
        }

        public static class ItemViewHolder {
            public View clearTip;
            public ScrollView topScrollView;
            public ScrollView bottomScrollView;
            public View passageContainer;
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
            bindPassageTranslation(item, holder);
        }

        public static void setupTouchInterception(RecyclerView recyclerView) {
            recyclerView.k(new RecyclerView.s() {
                @Override
                public void a(RecyclerView rv, MotionEvent event) {
                }

                @Override
                public boolean b(RecyclerView rv, MotionEvent event) {
                    View childViewUnder = rv.S(event.getX(), event.getY());
                    if (childViewUnder != null) {
                        RecyclerView.c0 childViewHolder = rv.h0(childViewUnder);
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
                public void c(boolean disallowIntercept) {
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
            ExampleViewBuilder.addSections(LayoutInflater.from(view.getContext()), holder.translationTopPanel, item.getPassageBean().getPassages(), item.getPassageBean().getImages(),
                    R.layout.example_item_text, R.layout.example_item_image, item.getPassageBean().getPassageId(), item.getPassageBean().getTitle(), R.layout.example_item_text_vn, clickListener, false, item.getPassageBean(), isAnswerChecked);
            ExampleViewBuilder.addSections(LayoutInflater.from(view.getContext()), holder.translationBottomPanel, item.getPassageBean().getPassageCns(), item.getPassageBean().getImagesCn(),
                    R.layout.example_item_text_cn, R.layout.example_item_image, item.getPassageBean().getPassageId(), item.getPassageBean().getTitle(), 2131493211, clickListener, true, item.getPassageBean(), isAnswerChecked);

            if (!isSticky) {
                int paddingLeft = holder.passageContainer.getPaddingLeft();
                if (isPassageFullHeight) {
                    holder.passageContainer.setPadding(paddingLeft, 0, paddingLeft, paddingLeft + stickyHeight);
                } else {
                    holder.passageContainer.setPadding(paddingLeft, 0, paddingLeft, paddingLeft);
                }
            }
            holder.bottomScrollView.scrollTo(0, 0);
            bindPassageTranslation(item.getPassageBean(), holder);
            QuestionBean questionBean = item.getPassageBean().getQuestionBean();
            if (questionBean != null) {
                holder.favoriteIcon.setTag(questionBean.getId());
                if (BannedYearHelper.isBannedYear(questionBean.getnType(), questionBean.getYear())) {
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
                                        ExerciseRecordFragment.disallowIntercept(v.getParent());
                                    } else if (event.getAction() == 1 || event.getAction() == 3) {
                                        ExerciseRecordFragment.allowIntercept(v.getParent());
                                    }
                                    return false;
                                }
                            });
                            holder.topScrollView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == 0) {
                                        ExerciseRecordFragment.disallowIntercept(v.getParent());
                                    } else if (event.getAction() == 1 || event.getAction() == 3) {
                                        ExerciseRecordFragment.allowIntercept(v.getParent());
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
    }

}
