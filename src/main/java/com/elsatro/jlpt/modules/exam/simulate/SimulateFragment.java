/*
 * Shows a dialog that sorts a list of questions into sections and draws each section as a card
 * with a grid of question cells. Callers store the texts, questions and a show-answers flag with
 * putArguments, either through show2 (flag true) or showSummary (flag false, no texts), before the
 * fragment is shown. onCreateView inflates the layout and bindViews reads the arguments back,
 * builds the sections with groupQuestions and hands them to QuestionGroupAdapter. Each card holds
 * a nested QuestionFragment.QuestionListAdapter that reports clicks to this fragment's onClick.
 * onAttach and onDetach set and then restore the host's status-bar state through activityToken.
 */
package com.elsatro.jlpt.modules.exam.simulate;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanBase;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.ad.ADManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundBuilder;
import unnamed.BaseDialogFragment;
import unnamed.DecimalFormatter;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TipOverlay2;
import unnamed.AppFileUtils;
import unnamed.ViewBackgroundHelper;

/**
 * 模拟试题界面
 */
public class SimulateFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * fragment 显示标记
     */
    public static final String FRAGMENT_TAG = StringDecoder.decode("", "");
    /**
     * 标题
     */
    public static final String ARG_TITLE = StringDecoder.decode("", "");
    /**
     * 副标题
     */
    public static final String ARG_SUBTITLE = StringDecoder.decode("", "");
    /**
     * 部分一的文本内容
     */
    public static final String ARG_HEADER = StringDecoder.decode("", "");
    /**
     * 部分二的文本内容
     */
    public static final String ARG_FOOTER = StringDecoder.decode("", "");
    /**
     * 试题列表
     */
    public static final String ARG_QUESTIONS = StringDecoder.decode("", "");
    /**
     * 是否显示答案
     */
    public static final String ARG_SHOW_ANSWERS = StringDecoder.decode("", "");

    /**
     * Holds the value BaseActivity.applyLightStatusBar returned in onAttach so onDetach can pass
     * it back to applyUiVisibility; it stays -1 when the host is not a BaseActivity, and onDetach
     * then skips the restore.
     */
    public int activityToken = -1;

    /**
     * Assigned in bindViews, so it is null until the view has been created.
     */
    public RecyclerView groupList;

    /**
     * The result is whatever the inherited popFragmentByTag returns for FRAGMENT_TAG.
     */
    public static boolean hasFragment(FragmentManager manager) {
        return popFragmentByTag(manager, FRAGMENT_TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activityToken = BaseActivity.applyLightStatusBar((BaseActivity) context, true);
        }
    }


    /**
     * Needs the arguments set by putArguments, because getArguments() is read without a null
     * check; a missing show-answers flag counts as true. The flag picks one of two layouts: with
     * answers, the title texts and a Done button appear; without them, the icon is turned and the
     * question card moves up under the top anchor.
     */
    private View bindViews(View rootView) {
        BaseBundle arguments = getArguments();
        boolean showAnswers = arguments.getBoolean(ARG_SHOW_ANSWERS, true);

        TextView completeBtn = (TextView) rootView.findViewById(R.id.tv_completeness);
        View cardBg = rootView.findViewById(R.id.cv_questions);
        ImageView close = (ImageView) rootView.findViewById(R.id.iv_close);

        // In this branch only, the completion button gets this fragment as its click listener, so
        // tapping it opens the exit dialog.
        if (showAnswers) {
            close.setRotation(0);
            String title = getArguments().getString(ARG_TITLE);
            String subTitle = getArguments().getString(ARG_SUBTITLE);
            String header = getArguments().getString(ARG_HEADER);
            getArguments().getString(ARG_FOOTER);
            TextView subTitleTv = (TextView) rootView.findViewById(R.id.tv_sub_title);
            TextView titleTv = (TextView) rootView.findViewById(R.id.tv_title);

            // Each text is paired with its own container: header with part 1, subtitle with part 3
            // and title with part 5, so an empty text hides the whole block, not just the
            // TextView.
            bindOptionalText((TextView) rootView.findViewById(R.id.tv_part1), header, rootView.findViewById(R.id.ll_part1));
            bindOptionalText(subTitleTv, subTitle, rootView.findViewById(R.id.ll_part3));
            bindOptionalText(titleTv, title, rootView.findViewById(R.id.ll_part5));

            completeBtn.setText(R.string.done);
            completeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0);
            completeBtn.setOnClickListener(this);
        } else {
            close.setRotation(-90);
            completeBtn.setText(R.string.modify);

            // The cast requires the card's parent to be a ConstraintLayout, and setLayoutParams
            // must be called afterwards so the new anchor and 20dp top margin take effect.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardBg.getLayoutParams();
            params.topToBottom = R.id.view_top_anchor;
            params.topMargin = ScreenMetrics.getInstance().dpToPx(20.0F);

            cardBg.setLayoutParams(params);
        }

        // The close icon gets the listener in both modes, so onClick always handles iv_close.
        close.setOnClickListener(this);

        groupList = (RecyclerView) rootView.findViewById(R.id.rv_groups);
        groupList.setLayoutManager(new LinearLayoutManager(getContext()));

        // groupQuestions calls size() on this list, so a question list missing from the arguments
        // throws a NullPointerException here.
        ArrayList<QuestionBean> questions = getArguments().getParcelableArrayList(ARG_QUESTIONS);
        ArrayList<Object> groups = groupQuestions(questions, showAnswers);
        // The adapter reads the flag again with the same default, so it always matches showAnswers
        // above.
        QuestionGroupAdapter adapter = new QuestionGroupAdapter(groups, this,
                getArguments().getBoolean(ARG_SHOW_ANSWERS, true));
        groupList.setAdapter(adapter);

        ViewGroup adContainer = (ViewGroup) rootView.findViewById(R.id.fl_root_container);
        ADManager.showFragmentAd(2, adContainer, this);
        ADManager.adjustAdHeight(adContainer, 2);

        return rootView;
    }

    /**
     * 设置试题弹窗的参数
     *
     * @param activity  Fragment 所在的 Activity
     * @param fragment  fragment 对象
     * @param title     大标题
     * @param subTitle  副标题
     * @param header    部分一的文本内容
     * @param footer    部分二的文本内容
     * @param arrayList 试题列表
     */
    public static void show2(Activity activity, SimulateFragment fragment, String title, String subTitle, String header, String footer, ArrayList<QuestionBean> arrayList) {
        // Only stores the arguments with the show-answers flag set to true; the caller still has
        // to show the fragment.
        putArguments(activity, fragment, title, subTitle, header, footer, arrayList, true);
    }

    /**
     * Each of the four texts falls back to the host activity's intent extra under the same key
     * when it is null or empty, so activity must not be null. For example, showSummary passes null
     * for all four, so every text comes from the intent. The questions and the flag are stored as
     * given. Call this before the fragment is added.
     */
    public static void putArguments(Activity activity, SimulateFragment fragment, String title, String subTitle,
                                    String header, String footer, ArrayList<QuestionBean> arrayList, boolean showAnswers) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(ARG_TITLE, title);
        } else {
            bundle.putString(ARG_TITLE, activity.getIntent().getStringExtra(ARG_TITLE));
        }
        if (!TextUtils.isEmpty(header)) {
            bundle.putString(ARG_HEADER, header);
        } else {
            bundle.putString(ARG_HEADER, activity.getIntent().getStringExtra(ARG_HEADER));
        }
        if (!TextUtils.isEmpty(footer)) {
            bundle.putString(ARG_FOOTER, footer);
        } else {
            bundle.putString(ARG_FOOTER, activity.getIntent().getStringExtra(ARG_FOOTER));
        }
        if (!TextUtils.isEmpty(subTitle)) {
            bundle.putString(ARG_SUBTITLE, subTitle);
        } else {
            bundle.putString(ARG_SUBTITLE, activity.getIntent().getStringExtra(ARG_SUBTITLE));
        }
        bundle.putParcelableArrayList(ARG_QUESTIONS, arrayList);
        bundle.putBoolean(ARG_SHOW_ANSWERS, showAnswers);
        fragment.setArguments(bundle);
    }

    public static void showSummary(Activity activity, SimulateFragment fragment, ArrayList<QuestionBean> answers) {
        putArguments(activity, fragment, null, null, null, null, answers, false);
    }

    /**
     * Builds one QuestionGroup per key, formatted from a question's nType, big type and
     * big-question number. Since groups compare by key only, indexOf finds an existing group even
     * if it is not the last one. A new key starts a plain group when the previous group has the
     * same big type, and an expanded group (one that shows the big-type label) otherwise. For
     * example, (A,1),(A,1),(A,2),(B,1) with different keys per number yield an expanded group of
     * two, a plain group, then an expanded group. An empty list gives an empty result.
     */
    public final ArrayList<Object> groupQuestions(List<QuestionBean> list, boolean showAnswer) {
        ArrayList<Object> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String key = String.format(StringDecoder.decode("", ""), list.get(i).getnType(),
                    list.get(i).getBigType(),
                    list.get(i).getBigQuestionNo());
            int index = result.indexOf(new QuestionGroup(key));
            if (index >= 0) {
                ((QuestionGroup) result.get(index)).addQuestion(list.get(i));
            } else if (result.size() != 0 && ((QuestionGroup) result.get(result.size() - 1)).getBigType2().equals(list.get(i).getBigType())) {
                result.add(new QuestionGroup(key, list.get(i)));
            } else {
                // The first group is the only one marked firstGroup, and only in show-answers
                // mode; GroupViewHolder gives it extra top padding.
                if (showAnswer && result.size() == 0) {
                    result.add(new QuestionGroup(key, list.get(i), true, true));
                } else {
                    result.add(new QuestionGroup(key, list.get(i), true));
                }
            }
        }

        // Progress and subtitle are filled in only after every question has been placed, so the
        // counts cover the whole group.
        for (Object o : result) {
            ((QuestionGroup) o).setProgress(buildGroupProgress(((QuestionGroup) o), showAnswer));
            ((QuestionGroup) o).setSubtitle(buildGroupSubtitle(((QuestionGroup) o)));
        }
        return result;
    }

    /**
     * An empty or null content hides both the view and its container; otherwise both are shown,
     * which undoes an earlier hide.
     */
    public final void bindOptionalText(TextView view, String content, View holderView) {
        if (!TextUtils.isEmpty(content)) {
            view.setText(content);
            holderView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            holderView.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The message is built from three strings joined in order. The listener overrides only call
     * the adapter's own handlers.
     */
    public final void showExitDialog() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.msg_tip_before_exit));
        builder.append(getString(R.string.msg_tip_review));
        builder.append(getString(R.string.msg_tip_exit));
        TipOverlay2.getInstance()
                .setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                    }

                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                    }
                })
                .showMessage(getBaseActivity(), false, builder, getString(R.string.cancel));
    }


    /**
     * In percentage mode, fully correct answers count toward correct, and answered counts only
     * those answered but not fully correct. Otherwise isFullyCorrect is never checked, so answered
     * counts every question with an answer. Example: four questions with three fully correct give
     * (3, 4, formatted 0.75); in the other mode, two answered give (2, 4). Groups built by
     * groupQuestions always hold at least one question, so total is never zero here.
     */
    @NonNull
    public final String buildGroupProgress(QuestionGroup group, boolean appendPercentage) {
        int correct = 0, answered = 0;
        int total = group.getQuestions().size();
        for (QuestionBean bean : group.getQuestions()) {
            if (appendPercentage && QuestionUtils.AnswerChecker.isFullyCorrect(bean)) {
                correct++;
            } else if (QuestionUtils.AnswerChecker.hasAnswer(bean)) {
                answered++;
            }
        }
        if (appendPercentage) {
            return String.format(StringDecoder.decode("", ""), correct,
                    total,
                    DecimalFormatter.getInstance().format(correct * 1.0f / total));
        } else {
            return String.format(StringDecoder.decode("", ""), answered,
                    total);
        }
    }

    /**
     * Reads only the group's first question, so the group must not be empty. A year containing the
     * listening_up string gives an empty subtitle.
     */
    @NonNull
    public final String buildGroupSubtitle(QuestionGroup group) {
        QuestionBeanBase bean = group.getQuestions().get(0);
        if (bean.getYear().contains(getString(R.string.listening_up))) {
            return "";
        }
        return String.format(StringDecoder.decode("", ""), AppFileUtils.getNumberLabel(bean.getBigQuestionNo()),
                AppFileUtils.resolveLabel(bean.getnType(), bean.getBigQuestionNo(), bean.isListening(), bean));
    }

    @Override
    public void onDetach() {
        // Restores the status bar before super.onDetach(), while getContext() still returns the
        // host.
        if (getContext() instanceof BaseActivity) {
            BaseActivity.applyUiVisibility((BaseActivity) getContext(), activityToken);
        }
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Besides removing the dialog, closing also finishes the host when it is a Listening
            // activity.
            case R.id.iv_close:
                removeSelf();
                if (getBaseActivity() instanceof Listening) {
                    getBaseActivity().finish();
                }
                break;
            // Passes the same view to the QuestionFragment found by tag, then removes this dialog;
            // if that fragment is missing or of another type, the click does nothing.
            case R.id.tv_footer:
                if (getFragmentManager() != null) {
                    Fragment fragment = getFragmentManager().findFragmentByTag(StringDecoder.decode("", ""));
                    if (fragment != null && fragment instanceof QuestionFragment) {
                        ((QuestionFragment) fragment).onClick(v);
                        removeSelf();
                    }
                }
                break;
            // Only the show-answers layout gives this button a listener, so this case runs only in
            // that mode.
            case R.id.tv_completeness:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.frament_result, container, false));
    }

    /**
     * Copies the group references into its own list, so later changes to the caller's list do not
     * reach the adapter. Every row uses the single section-item layout.
     */
    public static class QuestionGroupAdapter extends RecyclerView.Adapter {
        public ArrayList<Object> groups = new ArrayList<>();
        public View.OnClickListener clickListener;
        public boolean showAnswers;

        public QuestionGroupAdapter(ArrayList<Object> list, View.OnClickListener clickListener, boolean showAnswers) {
            groups.addAll(list);
            this.clickListener = clickListener;
            this.showAnswers = showAnswers;
        }

        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_result_section_item, parent, false));
        }


        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindGroup(((GroupViewHolder) holder), position);
        }

        public void bindGroup(GroupViewHolder holder, int position) {
            // Only adapter position 0 is passed as isFirst, which bind uses to round the top
            // corners of a card with no firstGroup mark.
            holder.bind((QuestionGroup) groups.get(position), clickListener, showAnswers, position == 0);
        }

        public static class GroupViewHolder extends RecyclerView.ViewHolder {
            public View cardView;
            public TextView titleView, bigTypeView, progressView;
            public RecyclerView questionList;

            public GroupViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cl_card);
                titleView = (TextView) itemView.findViewById(R.id.tv_group_title);
                bigTypeView = (TextView) itemView.findViewById(R.id.tv_big_type);
                progressView = (TextView) itemView.findViewById(R.id.tv_progress);
                questionList = (RecyclerView) itemView.findViewById(R.id.rv_groups);

                if (itemView.getContext() instanceof Activity && BaseActivity.isActivityInvalid(((Activity) itemView.getContext()))) {
                    // The cell grid has 16 columns when isActivityInvalid reports true for the
                    // host activity, and 6 columns otherwise.
                    questionList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 16));
                } else {
                    questionList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 6));
                }
            }

            /**
             * Holders are reused, so each bind sets the padding and corner radii again instead of
             * relying on earlier values. A firstGroup card gets a top padding of 236dp minus
             * app_bar_height_2 and 20dp rounded top corners. Other cards get zero padding, rounded
             * corners only at position 0 and square corners elsewhere. For example, in summary
             * mode no group is marked firstGroup, so the first card is rounded but has no padding.
             */
            public void bind(QuestionGroup group, View.OnClickListener clickListener, boolean showAnswers, boolean isFirst) {
                {
                    // When the helper gives no builder, only the padding changes and the corners
                    // stay as they are.
                    BackgroundBuilder animUtils = ViewBackgroundHelper.INSTANCE.getBuilder((cardView));
                    if (QuestionGroup.isFirstGroup(group)) {
                        itemView.setPadding(0, ScreenMetrics.getInstance().dpToPx(236.0F) - itemView.getResources().getDimensionPixelOffset(R.dimen.app_bar_height_2), 0, 0);
                        if (animUtils != null) {
                            animUtils.setTopLeftRadius(ScreenMetrics.getInstance().dpToPx(20.0F)).setTopRightRadius(ScreenMetrics.getInstance().dpToPx(20.0F))
                                    .applyTo(cardView);
                        }
                    } else {
                        itemView.setPadding(0, 0, 0, 0);
                        if (animUtils != null) {
                            if (isFirst) {
                                animUtils.setTopLeftRadius(ScreenMetrics.getInstance().dpToPx(20.0F))
                                        .setTopRightRadius(ScreenMetrics.getInstance().dpToPx(20.0F))
                                        .applyTo(cardView);
                            } else {
                                animUtils.setTopLeftRadius(0).setTopRightRadius(0).applyTo(cardView);
                            }
                        }
                    }
                }

                // Only expanded groups, the ones that start a new big type, show the big-type
                // label above their card.
                if (group.isExpanded()) {
                    bigTypeView.setText(group.getBigType2());
                    bigTypeView.setVisibility(View.VISIBLE);
                } else {
                    bigTypeView.setVisibility(View.GONE);
                }
                titleView.setText(group.getSubtitle());
                progressView.setText(group.getProgress());

                // Each bind makes a fresh nested adapter and passes the fragment's listener, so
                // cell clicks go to SimulateFragment.onClick.
                questionList.setAdapter(new QuestionFragment.QuestionListAdapter(group.getQuestions(), showAnswers, clickListener));
            }
        }
    }

    /**
     * Equality and hash use only key, so a group built from just a key can serve as the probe
     * groupQuestions passes to indexOf.
     */
    public static class QuestionGroup {
        public List<QuestionBean> questions;
        public String key, bigType, progress, subtitle;
        public boolean expanded, firstGroup;

        public static boolean isFirstGroup(QuestionGroup group) {
            return group.firstGroup;
        }

        public QuestionGroup(String key, QuestionBean bean) {
            this(key, bean, false);
        }

        /**
         * firstGroup stays false here; only the four-argument constructor sets it.
         */
        public QuestionGroup(String key, QuestionBean bean, boolean expanded) {
            this.key = key;
            questions = new ArrayList<>();
            questions.add(bean);
            bigType = bean.getBigType();
            this.expanded = expanded;
        }

        public QuestionGroup(String key, QuestionBean bean, boolean expanded, boolean isFirst) {
            this.key = key;
            questions = new ArrayList<>();
            questions.add(bean);
            bigType = bean.getBigType();
            this.expanded = expanded;
            firstGroup = isFirst;
        }

        /**
         * Leaves questions and bigType null, which is enough for an equality probe; addQuestion
         * creates the list on first use.
         */
        public QuestionGroup(String key) {
            this.key = key;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void addQuestion(QuestionBean bean) {
            // Creates the list, and takes the big type from the first question added, only when
            // the group was built with the key-only constructor.
            if (questions == null) {
                questions = new ArrayList<>();
                bigType = bean.getBigType();
            }
            questions.add(bean);
        }

        public String getBigType2() {
            return bigType;
        }

        public List<QuestionBean> getQuestions() {
            return questions;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getProgress() {
            return progress;
        }

        public String getSubtitle() {
            return subtitle;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            QuestionGroup that = (QuestionGroup) obj;
            return key.equals(that.key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        public boolean isExpanded() {
            return expanded;
        }
    }
}
