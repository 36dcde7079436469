package com.elsatro.jlpt.modules.exam.simulate;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.StateLinearLayout;
import com.elsatro.jlpt.widget.StateRadioButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.ColorUtils;
import unnamed.DecimalFormatter;
import unnamed.ExplainSpan;
import unnamed.HeaderFooterAdapter;
import unnamed.HighlightSpan;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.NumberFormatter;
import unnamed.ScreenMetrics;
import unnamed.SettingsHolder;
import unnamed.StringDecoder;

/**
 * 答题页面
 */
public class QuestionFragment extends BaseDialogFragment implements ViewPager.i,View.OnClickListener,View.OnLongClickListener
        ,CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener, AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {
    public static final String KEY_QUESTION_ARGS = StringDecoder.decode("", "");
    public static final String OPTION_SUFFIX = StringDecoder.decode("", "");
    public static final String EMPTY_OPTION_LABEL = StringDecoder.decode("", "");
    public static final String KEY_START_QUESTION = StringDecoder.decode("", "");
    public static final String KEY_SECTION_ARGS = StringDecoder.decode("", "");
    public static final String explanationKey = StringDecoder.decode("", "");
    public static final String ARG_READ_ONLY = StringDecoder.decode("", "");
    public static final String[] optionLabels = App.getInstance2().getResources().getStringArray(R.array.optionLabels);
    public AudioPlaybackController speechPlayer;
    public Runnable pendingRunnable;
    public RecyclerView recyclerView;
    public TextView titleText;
    public View headerView;
    public View emptyView;
    public ArrayList questionList;
    public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();
    public HashMap extras = new HashMap<>();
    public int focusIndex = 0;
    public boolean isLoading = false;
    public boolean answersVisible = false;

    /**
     * 答题页面适配器
     */
    public static class QuestionAdapter extends HeaderFooterAdapter implements View.OnClickListener {

        public ArrayList items = new ArrayList<>();
        public CompoundButton.OnCheckedChangeListener checkListener;
        public View.OnClickListener clickListener;
        public boolean showAnalysis;

        public interface HolderViews {
            View getAnswerView();

            View getNoteIconView();

            View getAnalysisView();

            View getAnalysisView2();

            View getAnswerView2();
        }

        /**
         * 绑定出处标题、解析及作答统计
         *
         * @param data   题目信息
         * @param result 成绩信息
         * @param holder 视图持有者
         */
        public static void bindResultView(boolean showAnalysis, QuestionBean data, QuestionBeanExtra result, ChoiceHolder holder) {
            if (QuestionFragment.shouldShowTitle(showAnalysis, data)) {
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
                                holder.answerText.setText(decorateText(String.format(holder.answerText.getContext().getString(R.string.question_result_details), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, result.getAnswerNo()), holder.answerText, data));
                            } else {
                                holder.answerText.setText(decorateText(String.format(holder.answerText.getContext().getString(R.string.question_result), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong), holder.answerText, data));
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
                span.setSpan(new HighlightSpan(QuestionFragment.getClickSpanColor(), 0,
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
                span.setSpan(new ExplainSpan(QuestionFragment.getExplainTextColor(), ScreenMetrics.getInstance().dpToPx(SettingsHolder.getInstance().getDefaultDp()) / 2,
                        QuestionFragment.getExplainBackgroundColor(), ScreenMetrics.getInstance().dpToPx(SettingsHolder.getInstance().getDefaultDp()) / 2,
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
                textView.setText(decorateText(data.getAnalysisSpan(), textView, data));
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
            bindAnalysisViews(data, holder.leftIcon, holder.rightIcon, holder.labelView, holder.collapseView, holder.expandView);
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
                            holder.infoView.setText(decorateText(String.format(holder.infoView.getContext().getString(R.string.question_result_reading_details), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, data.getDisplaySelectedAnswer(), result.getAnswerNo()), holder.infoView, data));
                        } else {
                            int convertSelectedAnswerNo = QuestionBean.convertDbAnswerNoToSelectedAnswerNo(data.getOptionOrderMap(), result.getAnswerNo());
                            if (convertSelectedAnswerNo > 0) {
                                if (data.getSelectedAnswerNo() > 0) {
                                    holder.infoView.setText(decorateText(String.format(holder.infoView.getContext().getString(R.string.question_result_reading_details), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, data.getDisplaySelectedAnswer(), convertSelectedAnswerNo), holder.infoView, data));
                                } else {
                                    holder.infoView.setText(decorateText(String.format(holder.infoView.getContext().getString(R.string.question_result_details), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, convertSelectedAnswerNo), holder.infoView, data));
                                }
                            } else {
                                holder.infoView.setText(decorateText(String.format(holder.infoView.getContext().getString(R.string.question_result_reading), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong, data.getDisplaySelectedAnswer()), holder.infoView, data));
                            }
                        }
                    } else {
                        holder.infoView.setText(decorateText(String.format(holder.infoView.getContext().getString(R.string.question_result), DecimalFormatter.getInstance().format(right * 1.0f / total), total, right, wrong), holder.infoView, data));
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
            return decorateText(sequence, view, modelData);
        }

        public static void bindStatsFooter(QuestionBean data, QuestionBeanExtra result, OptionHolder holder) {
            bindFavouriteAndNote(data, result, holder);
        }

        public static void bindStatsPanel(QuestionBean data, QuestionBeanExtra extra, ChoiceHolder holder) {
            bindFavouriteAndNoteCompact(data, extra, holder);
        }

        public static void bindMainResult(boolean showTranslation, QuestionBean data, QuestionBeanExtra extra, ChoiceBaseHolder holder) {
            bindFavouriteAndNoteWithTrans(showTranslation, data, extra, holder);
        }

        public static List buildMainChoices(boolean disabled, boolean showAnalysis, boolean hideAnswers, QuestionBean data, ChoiceBaseHolder holder) {
            return bindOptions(disabled, showAnalysis, hideAnswers, data, holder);
        }

        public static void bindPanelChoices(boolean disabled, boolean showAnalysis, boolean hideAnswers, QuestionBean data, ChoiceHolder holder) {
            bindPanelOptions(disabled, showAnalysis, hideAnswers, data, holder);
        }

        public static void bindFooterChoices(boolean disabled, boolean showAnalysis, QuestionBean data, OptionHolder holder) {
            bindAnalysisHolder(disabled, showAnalysis, data, holder);
        }

        public static void bindMainChoices(boolean disabled, boolean showAnalysis, QuestionBean data, ChoiceBaseHolder holder) {
            bindMainHolder(disabled, showAnalysis, data, holder);
        }

        public static void bindPanelState(boolean disabled, boolean showAnalysis, QuestionBean data, ChoiceHolder holder) {
            bindPlainHolder(disabled, showAnalysis, data, holder);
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
    }
}
