package com.elsatro.jlpt.modules.exam.simulate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.elsatro.jlpt.widget.FixedViewPager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppImageRequest;
import unnamed.BaseDialogFragment;
import unnamed.BlankAnswerWatcher;
import unnamed.ColorUtils;
import unnamed.DeviceUtils;
import unnamed.ExamPermissionUtils;
import unnamed.ExamTextUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.LocalFileUtils;
import unnamed.OptionsBuilder;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TipViewUtils;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnLongClickListener, CustomRadioGroup.OnCheckedIdChangeListener,
        QuestionUtils.QuestionChangeListener, AudioPlaybackController.PlaybackListener,
        CompoundButton.OnCheckedChangeListener {
    public static final String EMPTY_OPTION_LABEL = StringDecoder.decode("", "");
    public static final String FRAGMENT_TAG = StringDecoder.decode("", "");
    public static final String KEY_SECTION_ARGS = StringDecoder.decode("", "");
    public static final String LABEL_PREFIX = StringDecoder.decode("", "");
    public static final String[] optionLabels = App.getInstance2()
            .getResources().getStringArray(R.array.option_label);
    public String categoryName;
    public String sectionName;
    public int currentPosition;
    public String currentTag;
    public boolean reviewMode;
    public boolean isFlagged;
    public AudioPlaybackController speechPlayer;
    public Runnable pendingRunnable;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView subtitleView;
    public String answerText;
    public View emptyView;
    public TextView actionButton;
    public TextView progressView;
    public ImageView favoriteIcon;
    public SimulateFragment simulateFragment;
    public View headerView;
    public View footerView;
    public TextView countView;
    public ProgressBar progressBar;
    public QuestionListAdapter questionListAdapter;
    public LinearLayoutManager layoutManager;
    public ExamItemAdapter.ItemViewHolder currentItemHolder;
    public ExamPermissionUtils examStateHolder;
    public ArrayList questionList;
    public androidx.recyclerview.widget.k listHelper = new androidx.recyclerview.widget.k();
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            if (newState == 0) {
                QuestionFragment.handleScrollIdle(QuestionFragment.this, view);
            }
        }
    };
    public HashMap extras = new HashMap<>();
    public boolean answersVisible = false;
    public boolean answerPending = false;
    public boolean autoNext = false;
    public boolean autoPlay = false;
    public boolean isLoading = false;
    public boolean hasLoaded = false;
    public int pendingPosition = 0;
    public boolean isPaused = false;
    public boolean isStarted = false;

    public static class ExamItemAdapter extends FixedViewPager.RecyclingPagerAdapter {
        public boolean hasBottomSpace = false;
        public boolean passageExpanded = false;
        public boolean reviewMode = false;
        public int bottomSpace = 0;
        public View.OnLongClickListener longClickListener;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;
        public CustomRadioGroup.OnCheckedIdChangeListener radioListener;
        public View.OnClickListener clickListener;
        public boolean showAnalysis;
        public boolean flatLayout;
        public boolean playing;
        public boolean answerEnabled;

        // Moves the passage header into the sticky container, leaving a placeholder of equal height.
        public static void applyStickyPassage(PassageHolder holder, boolean sticky, PassageBean bean) {
            holder.stickyToggle.setSelected(sticky);
            holder.stickButton.setVisibility(sticky ? View.INVISIBLE : View.VISIBLE);
            if (sticky) {
                holder.placeholderView = new View(holder.tipView.getContext());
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
                    holder.passageScroll.setVisibility(View.VISIBLE);
                    holder.translationScroll.setVisibility(View.GONE);
                } else if (showTransType == 0) {
                    holder.passageScroll.setVisibility(View.VISIBLE);
                    holder.translationScroll.setVisibility(View.VISIBLE);
                    holder.originalOnlyButton.setSelected(false);
                    holder.bilingualButton.setSelected(true);
                    holder.translationOnlyButton.setSelected(false);
                } else if (showTransType == 1) {
                    holder.passageScroll.setVisibility(View.GONE);
                    holder.translationScroll.setVisibility(View.VISIBLE);
                    holder.originalOnlyButton.setSelected(false);
                    holder.bilingualButton.setSelected(false);
                    holder.translationOnlyButton.setSelected(true);
                }
                holder.translationOptions.setVisibility(View.VISIBLE);
                holder.bilingualButton.setTag(bean);
                holder.translationOnlyButton.setTag(bean);
                holder.originalOnlyButton.setTag(bean);
            } else {
                holder.passageScroll.setVisibility(View.VISIBLE);
                holder.translationScroll.setVisibility(View.GONE);
                holder.bilingualButton.setTag(null);
                holder.translationBar.setVisibility(View.GONE);
            }
        }

        public void bindPage(View view, int position, int viewType, ExamBean bean) {
            view.setTag(2131298192, Integer.valueOf(position));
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
            holder.questionList.l1(0);
            holder.questionAdapter.setDisplayModes(reviewMode, playing, answerEnabled);
            holder.questionAdapter.setShowAnalysis(showAnalysis);
            holder.questionAdapter.setItems(bean.getQuestions());
            if (!DeviceUtils.isPad()) {
                TextView title = holder.headerTitle;
                if (title != null) {
                    title.setText(ExamTextUtils.getSectionTitle(bean));
                }
                if (hasBottomSpace) {
                    if (holder.questionAdapter.getFooterCount() == 0) {
                        View spacer = new View(view.getContext());
                        spacer.setMinimumHeight(bottomSpace);
                        holder.questionAdapter.addFooterView(spacer);
                    }
                } else if (holder.questionAdapter.getFooterCount() == 1) {
                    holder.questionAdapter.removeFooterView(0);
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
                view = LayoutInflater.from(group.getContext()).inflate(2131493249, group, false);
                PassageHolder holder = new PassageHolder();
                holder.questionList = (RecyclerView) view.findViewById(2131297063);
                holder.stickyContainer = (ViewGroup) view.findViewById(2131296977);
                holder.questionList.setLayoutManager(new FixedLinearLayoutManager(group.getContext(), 1, false));
                holder.questionList.setItemAnimator(new DefaultItemAnimator());
                holder.questionAdapter = new QuestionAdapter(radioListener, clickListener, showAnalysis,
                        checkedChangeListener, longClickListener, playing, answerEnabled);
                holder.questionList.setAdapter(holder.questionAdapter);
                View passageView = LayoutInflater.from(group.getContext()).inflate(2131493206, group, false);
                ViewGroup.LayoutParams layoutParams = passageView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                passageView.setLayoutParams(layoutParams);
                bindViews(passageView, holder, clickListener);
                holder.stickButton.setVisibility(View.VISIBLE);
                holder.questionAdapter.addHeaderView(passageView);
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
                view = LayoutInflater.from(group.getContext()).inflate(2131493205, group, false);
                ItemViewHolder holder = new ItemViewHolder();
                bindViews(view, holder, clickListener);
                view.setTag(holder);
            } else {
                view = LayoutInflater.from(group.getContext()).inflate(2131493248, group, false);
                ExpandableHolder holder = new ExpandableHolder();
                holder.questionList = (RecyclerView) view.findViewById(2131297063);
                holder.questionList.setNestedScrollingEnabled(true);
                View modeButton = view.findViewById(2131297867);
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
                            .inflate(2131493087, group, false);
                    holder.questionAdapter.addHeaderView(holder.headerTitle);
                    holder.headerTitle.setVisibility(View.INVISIBLE);
                }
                view.setTag(holder);
            }
            return view;
        }

        // 2: passage with questions, 1: passage only, 0: questions only, -1: out of range.
        @Override
        public int getItemViewType(int position) {
            if (getCount() > position) {
                if (((ExamBean) getItem(position)).getPassageBean() != null && !flatLayout) {
                    if (((ExamBean) getItem(position)).getQuestions().size() == 0) {
                        return 1;
                    }
                    return 2;
                }
                return 0;
            }
            return -1;
        }

        public static class PassageHolder extends ExpandableHolder {
            public ViewGroup stickyContainer;
        }

        public static class ItemViewHolder {
            public View stickyView;
            public ScrollView translationScroll;
            public ScrollView passageScroll;
            public View dividerTop;
            public View dividerBottom;
            public ViewGroup stickyParent;
            public View translationBar;
            public ViewGroup passageContainer;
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
                tipView.setBackground(null);
                tipView.setVisibility(View.GONE);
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
                TextView tip = tipView;
                TipViewUtils.showTip(tip, text, tipAnchor, tip.getResources().getColor(2131099787));
            }
        }

        public static class ExpandableHolder extends ItemViewHolder {
            public View modeButton;
            public RecyclerView questionList;
            public QuestionAdapter questionAdapter;
        }
    }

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
                    .inflate(R.layout.item_cell_question, parent, false), clickListener);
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
                    if (QuestionFragment.isShowingResult(showResult, question)) {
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
            public ExtraQuestionHolder(View itemView, View.OnClickListener listener) {
                super(itemView, listener);
            }

            @Override
            public void bindQuestion(QuestionBean question, boolean showResult, boolean playing,
                                     boolean showAnalysis, boolean enabled) {
                super.bindQuestion(question, showResult, playing, showAnalysis, enabled);
                BlankAnswerWatcher.getInstance(question, titleView)
                        .refresh(showResult && question.getQaType() == 8);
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
                ((AppImageRequest) ((AppImageRequest) ((AppImageRequest) Glide.with(itemView.getContext())
                        .load(LocalFileUtils.resolve(question.getLocalFileName())).m())
                        .c0(R.drawable.d_default_image_failed)).l(R.drawable.d_default_progress_animation))
                        .S0(OptionsBuilder.defaultOptions()).into(imageView);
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
            if (QuestionFragment.isShowingResult(showResult, question)) {
                holder.sourceText.setText(String.format(StringDecoder.decode("", ""),
                        JlptLevels.localizeLevelLetters(question.getnType()).toUpperCase(),
                        JlptLevels.formatLevelYear(question.getnType(), question.getDisplayYear())));
                holder.analysisDivider.setVisibility(View.VISIBLE);
                holder.sourceText.setVisibility(View.VISIBLE);
            } else {
                holder.sourceText.setVisibility(View.GONE);
                holder.analysisDivider.setVisibility(View.GONE);
            }
            if (question.getAnalysisSpan() != null) {
                if (question.isShowAnalysis()) {
                    bindAnalysisMain(question, holder);
                    holder.analysisLayout.setVisibility(View.VISIBLE);
                    bindStatsMain(question, extra, holder);
                } else {
                    holder.analysisLayout.setVisibility(View.GONE);
                    holder.statsLayout.setVisibility(View.GONE);
                }
                holder.analysisDivider.setVisibility(View.VISIBLE);
            } else {
                if (question.isShowAnalysis()) {
                    bindStatsMain(question, extra, holder);
                } else {
                    holder.statsLayout.setVisibility(View.GONE);
                }
                holder.analysisLayout.setVisibility(View.GONE);
                holder.analysisDivider.setVisibility(View.GONE);
            }
        }
    }
}
