package com.elsatro.jlpt.modules.exam.simulate;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.SelectionViewUtils;
import com.elsatro.jlpt.utils.TextMarkUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.StateRadioButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.BannedYearHelper;
import unnamed.BaseDialogFragment;
import unnamed.BlankAnswerWatcher;
import unnamed.ClickSpan;
import unnamed.DeviceUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.ImageRequestBuilder;
import unnamed.JlptLevels;
import unnamed.LocalFileUtils;
import unnamed.OptionsBuilder;
import unnamed.StringDecoder;

/**
 * 模拟练习控制界面，包括题目、答案解析等
 */
public class QuestionFragment extends BaseDialogFragment implements
        ViewPager.i, View.OnClickListener, View.OnLongClickListener,
        CustomRadioGroup.OnCheckedIdChangeListener,
        QuestionUtils.QuestionChangeListener,
        AudioPlaybackController.PlaybackListener,
        CompoundButton.OnCheckedChangeListener {
    public static final String KEY_MODE_MOCK = StringDecoder.decode("", "");
    public static final String LABEL_PREFIX = StringDecoder.decode("", "");

    public String paperId;
    public String paperTitle;
    public int currentPosition;
    public int currentPosition2;
    public RecyclerView recyclerView;
    public TextView subtitleView;
    public TextView titleView;
    public String mode;
    public View footerView;
    public TextView scoreView;
    public TextView actionButton;
    public ImageView favoriteIcon;
    public SimulateFragment adapter;
    public View headerView;
    public View emptyView;
    public ArrayList questionList;
    public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();
    public HashMap extras = new HashMap<>();
    public SparseIntArray answerMap = new SparseIntArray();
    public boolean isReviewMode = false;
    public boolean isPanelHidden = false;
    public boolean autoPlay = false;
    public boolean isFlagged = false;
    public boolean answerPending = false;
    public int selectedIndex = 0;
    public boolean isLoaded = false;

    public static class QuestionAdapter extends HeaderFooterAdapter implements View.OnClickListener {
        public ArrayList items = new ArrayList<>();
        public boolean expanded = false;
        public CustomRadioGroup.OnCheckedIdChangeListener radioListener;
        public View.OnLongClickListener longClickListener;
        public CompoundButton.OnCheckedChangeListener checkListener;
        public View.OnClickListener clickListener;
        public boolean showAnalysis;
        public boolean playing;
        public boolean enabled;

        public static class ExtraQuestionHolder extends OptionHolder {
            public ExtraQuestionHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView, clickListener);
            }

            @Override
            public void bindQuestion(QuestionBean bean, boolean expanded, boolean showAnalysis, boolean playing,
                    boolean enabled) {
                super.bindQuestion(bean, expanded, showAnalysis, playing, enabled);
                BlankAnswerWatcher.getInstance(bean, titleView).refresh(expanded && bean.getQaType() == 8);
            }
        }

        public static class ImageHolder extends ChoiceBaseHolder {
            public ImageView imageView;

            public ImageHolder(View itemView, CustomRadioGroup.OnCheckedIdChangeListener radioListener,
                    View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
                super(itemView, radioListener, clickListener, longClickListener);
                (imageView = (ImageView) itemView.findViewById(R.id.question_image)).setOnClickListener(clickListener);
            }

            @Override
            public void bind(QuestionBean bean, boolean expanded, boolean showAnalysis, boolean playing,
                    boolean enabled) {
                super.bind(bean, expanded, showAnalysis, playing, enabled);
                ((ImageRequestBuilder) ((ImageRequestBuilder) ((ImageRequestBuilder) com.bumptech.glide.a
                        .v(itemView.getContext()).r(LocalFileUtils.toUri(bean.getLocalFileName())).m())
                        .placeholder(2131231090)).error(2131231091)).apply(OptionsBuilder.create()).into(imageView);
                View view = imageView;
                view.setTag(view.getId(), bean.getLocalFileName());
            }
        }

        public static class RadioChoiceHolder extends ChoiceBaseHolder {
            public CompoundButton.OnCheckedChangeListener checkedListener;

            public RadioChoiceHolder(View itemView, CompoundButton.OnCheckedChangeListener checkedChangeListener,
                    View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
                super(itemView, null, clickListener, longClickListener);
                checkedListener = checkedChangeListener;
            }

            @Override
            public void bind(QuestionBean bean, boolean expanded, boolean showAnalysis, boolean playing,
                    boolean enabled) {
                super.bind(bean, expanded, showAnalysis, playing, enabled);
                if (!QuestionFragment.isReviewState(expanded, bean)) {
                    for (StateRadioButton button : (List<StateRadioButton>) radioButtons) {
                        button.setOnCheckedChangeListener(checkedListener);
                    }
                } else {
                    for (StateRadioButton button : (List<StateRadioButton>) radioButtons) {
                        button.setOnCheckedChangeListener(null);
                    }
                }
            }
        }

        public static class CheckBoxChoiceHolder extends ChoiceBaseHolder {
            public CompoundButton.OnCheckedChangeListener checkChangeListener;

            public CheckBoxChoiceHolder(View itemView, CompoundButton.OnCheckedChangeListener checkChangeListener,
                    View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
                super(itemView, null, clickListener, longClickListener);
                this.checkChangeListener = checkChangeListener;
            }

            @Override
            public void bind(QuestionBean bean, boolean expanded, boolean showAnalysis, boolean playing,
                    boolean enabled) {
                super.bind(bean, expanded, showAnalysis, playing, enabled);
                if (!QuestionFragment.isReviewState(expanded, bean)) {
                    for (StateRadioButton button : (List<StateRadioButton>) radioButtons) {
                        button.setOnCheckedChangeListener(checkChangeListener);
                    }
                } else {
                    for (StateRadioButton button : (List<StateRadioButton>) radioButtons) {
                        button.setOnCheckedChangeListener(null);
                    }
                }
            }
        }

        public interface HolderViews {
            View getAnswerView();

            View getAnswerView2();

            View getNoteIconView();

            View getAnalysisView();

            View getAnalysisView2();
        }

        public static void bindOptionQuestion(boolean expanded, boolean reviewing, QuestionBean bean,
                OptionHolder holder) {
            if (reviewing && bean.getEndTime() > 0) {
                holder.playButton.setTag(bean);
                holder.playButton.setVisibility(0);
                if (bean.getQuestionSpan() != null) {
                    holder.titleView.setText(new SpannableStringBuilder(StringDecoder.decode("", ""))
                            .append(bean.getQuestionSpan()));
                } else {
                    holder.titleView.setText(StringDecoder.decode("", "") + bean.getQuestion());
                }
                SelectionViewUtils.attachSelectionWithOffset(holder.titleView, bean.getId(), 30,
                        StringDecoder.decode("", "").length());
                TextMarkUtils.applyMarks(holder.titleView, bean.getId());
                if (PlaybackController.hasInstance()) {
                    AudioPlaybackController player = PlaybackController.getInstance().getPlayer();
                    if (player.getCurrentItem() != null) {
                        if (bean.equals(player.getCurrentItem())) {
                            if (player.isPlaying()) {
                                holder.playButton.setImageResource(2131230873);
                                player.setItemAt(0, holder.playButton);
                            } else {
                                holder.playButton.setImageResource(2131230874);
                            }
                        } else {
                            holder.playButton.setImageResource(2131230874);
                        }
                    } else {
                        holder.playButton.setImageResource(2131230874);
                    }
                } else {
                    holder.playButton.setImageResource(2131230874);
                }
                if (!bean.isShowAnalysisTriggered() && !expanded) {
                    holder.analysisButton.setVisibility(8);
                    holder.analysisButton.setTag(null);
                } else {
                    holder.analysisButton.setTag(bean);
                    holder.analysisButton.setVisibility(0);
                }
                holder.reviewButton.setTag(bean);
                holder.reviewButton.setVisibility(0);
            } else {
                holder.reviewButton.setVisibility(8);
                holder.reviewButton.setTag(null);
                holder.playButton.setVisibility(8);
                holder.analysisButton.setTag(null);
                holder.analysisButton.setVisibility(8);
                if (TextUtils.isEmpty(bean.getQuestion())) {
                    holder.titleView.setText(bean.getQuestionSpan());
                } else {
                    holder.titleView.setText(bean.getQuestion());
                }
                TextMarkUtils.applyMarks(holder.titleView, bean.getId());
                SelectionViewUtils.attachSelection(holder.titleView, SelectionViewUtils.selectionKey(bean.getId(), 0),
                        30);
                if (bean.isShowTrans() && !TextUtils.isEmpty(bean.getQuestionTrans())) {
                    holder.transView.setText(bean.getQuestionTrans());
                    holder.transView.setVisibility(0);
                } else {
                    holder.transView.setVisibility(8);
                }
            }
            holder.actionView.setTag(bean);
        }

        public static void bindChoiceQuestion(boolean expanded, boolean reviewing, QuestionBean bean,
                ChoiceBaseHolder holder) {
            if (reviewing && bean.getEndTime() > 0) {
                holder.playButton.setTag(bean);
                holder.playButton.setVisibility(0);
                if (bean.getQuestionSpan() != null) {
                    holder.questionView.setText(new SpannableStringBuilder(StringDecoder.decode("", ""))
                            .append(bean.getQuestionSpan()));
                } else {
                    holder.questionView.setText(StringDecoder.decode("", "") + bean.getQuestion());
                }
                SelectionViewUtils.attachSelectionWithOffset(holder.questionView, bean.getId(), 30,
                        StringDecoder.decode("", "").length());
                if (PlaybackController.hasInstance()) {
                    AudioPlaybackController player = PlaybackController.getInstance().getPlayer();
                    if (player.getCurrentItem() != null) {
                        if (bean.equals(player.getCurrentItem())) {
                            if (player.isPlaying()) {
                                holder.playButton.setImageResource(2131230873);
                                player.setItemAt(0, holder.playButton);
                            } else {
                                holder.playButton.setImageResource(2131230874);
                            }
                        } else {
                            holder.playButton.setImageResource(2131230874);
                        }
                    } else {
                        holder.playButton.setImageResource(2131230874);
                    }
                } else {
                    holder.playButton.setImageResource(2131230874);
                }
                holder.reviewButton.setTag(bean);
                holder.reviewButton.setVisibility(0);
                if (!bean.isShowAnalysisTriggered() && !expanded) {
                    holder.analysisButton.setVisibility(8);
                    holder.analysisButton.setTag(null);
                } else {
                    holder.analysisButton.setTag(bean);
                    holder.analysisButton.setVisibility(0);
                }
            } else {
                holder.reviewButton.setVisibility(8);
                holder.reviewButton.setTag(null);
                holder.analysisButton.setVisibility(8);
                holder.analysisButton.setTag(null);
                holder.playButton.setVisibility(8);
                if (bean.getQuestionSpan() != null) {
                    holder.questionView.setText(bean.getQuestionSpan());
                } else {
                    holder.questionView.setText(bean.getQuestion());
                }
                SelectionViewUtils.attachSelection(holder.questionView,
                        SelectionViewUtils.selectionKey(bean.getId(), 0), 30);
                if (bean.isShowTrans() && !TextUtils.isEmpty(bean.getQuestionTrans())) {
                    holder.transView.setText(bean.getQuestionTrans());
                    holder.transView.setVisibility(0);
                } else {
                    holder.transView.setVisibility(8);
                }
                DictStringUtils.applyBeanText(holder.questionView, bean);
                if (DeviceUtils.isTokenizeEnabled()) {
                    if (expanded) {
                        DictStringUtils.applyTokenSpans(holder.questionView, true, true);
                    } else if (!bean.isTokenized() && bean.getTokenizeTargets().isEmpty()) {
                        DictStringUtils.clearDictSpans(holder.questionView);
                    } else {
                        DictStringUtils.applyTokenSpans(holder.questionView, false, false);
                    }
                } else if (DeviceUtils.isAnnotateEnabled()) {
                    DictStringUtils.applyAnnotations(holder.questionView, true, DeviceUtils.annotateReading(), true,
                            DeviceUtils.annotateMeaning());
                } else {
                    DictStringUtils.clearDictSpans(holder.questionView);
                }
            }
            holder.actionView.setTag(bean);
        }

        public static void bindInlineQuestion(boolean expanded, boolean reviewing, QuestionBean bean,
                ChoiceHolder holder) {
            if (reviewing && bean.getEndTime() > 0) {
                if (PlaybackController.hasInstance()) {
                    AudioPlaybackController player = PlaybackController.getInstance().getPlayer();
                    if (player.getCurrentItem() != null) {
                        if (bean.equals(player.getCurrentItem())) {
                            if (player.isPlaying()) {
                                holder.playButton.setImageResource(2131230873);
                                player.setItemAt(0, holder.playButton);
                            } else {
                                holder.playButton.setImageResource(2131230874);
                            }
                        } else {
                            holder.playButton.setImageResource(2131230874);
                        }
                    } else {
                        holder.playButton.setImageResource(2131230874);
                    }
                } else {
                    holder.playButton.setImageResource(2131230874);
                }
                if (!bean.isShowAnalysisTriggered() && !expanded) {
                    holder.analysisButton.setVisibility(8);
                    holder.analysisButton.setTag(null);
                } else {
                    holder.analysisButton.setTag(bean);
                    holder.analysisButton.setVisibility(0);
                }
                holder.playButton.setTag(bean);
                holder.playButton.setVisibility(0);
                if (bean.getQuestionSpan() != null) {
                    holder.questionView.setText(new SpannableStringBuilder(StringDecoder.decode("", ""))
                            .append(bean.getQuestionSpan()));
                } else {
                    holder.questionView.setText(StringDecoder.decode("", "") + bean.getQuestion());
                }
                SelectionViewUtils.attachSelectionWithOffset(holder.questionView, bean.getId(), 30,
                        StringDecoder.decode("", "").length());
                holder.reviewButton.setTag(bean);
                holder.reviewButton.setVisibility(0);
            } else {
                holder.reviewButton.setTag(null);
                holder.reviewButton.setVisibility(8);
                holder.analysisButton.setTag(null);
                holder.analysisButton.setVisibility(8);
                if (TextUtils.isEmpty(bean.getQuestion())) {
                    holder.questionView.setText(bean.getQuestionSpan());
                } else {
                    holder.questionView.setText(bean.getQuestion());
                }
                SelectionViewUtils.attachSelection(holder.questionView,
                        SelectionViewUtils.selectionKey(bean.getId(), 0), 30);
                holder.playButton.setVisibility(8);
            }
        }

        public static void bindStarHolder(boolean expanded, MultiTextHolder holder, QuestionBean bean) {
            if (bean.getQuestionSpan() != null) {
                holder.questionView.setText(bean.getQuestionSpan());
            } else {
                holder.questionView.setText(bean.getQuestion());
            }
            SelectionViewUtils.attachSelection(holder.questionView, SelectionViewUtils.selectionKey(bean.getId(), 0),
                    30);
            SparseIntArray starOrderMap = bean.getStarOrderMap();
            if (starOrderMap.size() > 0 && !bean.isShowAnalysisTriggered() && !expanded) {
                holder.starHintView.setTag(bean);
                holder.starHintView.setVisibility(0);
            } else {
                holder.starHintView.setVisibility(8);
                holder.starHintView.setTag(null);
            }
            // keep one star view per option
            int optionCount = holder.radioButtons.size();
            int starCount = holder.starViews.size();
            if (optionCount != starCount) {
                int diff = Math.abs(optionCount - starCount);
                if (optionCount > starCount) {
                    for (int index = starCount; index < diff + starCount; index++) {
                        holder.starViews.add((TextView) holder.optionGroup.getChildAt(index).findViewById(2131297335));
                        List list = holder.starViews;
                        ((TextView) list.get(list.size() - 1)).setId(2131297336 + index);
                        List list1 = holder.starViews;
                        ((TextView) list1.get(list1.size() - 1)).setOnClickListener(holder);
                    }
                } else {
                    for (int index = diff + optionCount - 1; index >= optionCount; index--) {
                        holder.starViews.remove(index);
                    }
                }
            }
            if (!bean.isShowAnalysisTriggered() && !expanded) {
                for (TextView view : (List<TextView>) holder.starViews) {
                    view.setVisibility(0);
                }
                View view = holder.questionView;
                view.setTag(view.getId(), holder);
                Iterator iterator = holder.starViews.iterator();
                while (iterator.hasNext()) {
                    View starView = (TextView) iterator.next();
                    starView.setTag(bean);
                    starView.setTag(starView.getId(), holder);
                }
                for (int index = 0; index < holder.starViews.size(); index++) {
                    if (starOrderMap.indexOfValue(index) >= 0) {
                        ((TextView) holder.starViews.get(index)).setText(2131822655);
                        ((TextView) holder.starViews.get(index)).setSelected(true);
                    } else {
                        ((TextView) holder.starViews.get(index)).setText(2131822654);
                        ((TextView) holder.starViews.get(index)).setSelected(false);
                    }
                }
            } else {
                for (TextView view : (List<TextView>) holder.starViews) {
                    view.setVisibility(8);
                }
                View view = holder.questionView;
                view.setTag(view.getId(), null);
            }
        }

        public static void clearSpans(Spannable spannable) {
            int length = spannable.length();
            int index = 0;
            ClickSpan[] spans = spannable.getSpans(0, length, ClickSpan.class);
            if (spans != null && spans.length > 0) {
                int count = spans.length;
                for (; index < count; index++) {
                    spannable.removeSpan(spans[index]);
                }
            }
        }

        public static void bindAnalysisInfo(boolean expanded, QuestionBean bean, QuestionBeanExtra extra,
                OptionHolder holder) {
            if (QuestionFragment.isReviewState(expanded, bean)) {
                holder.sourceView.setText(String.format(StringDecoder.decode("", ""),
                        JlptLevels.getLevelName(bean.getnType()).toUpperCase(),
                        JlptLevels.getYearLabel(bean.getnType(), bean.getDisplayYear())));
                holder.analysisContainer.setVisibility(0);
                holder.sourceView.setVisibility(0);
            } else {
                holder.sourceView.setVisibility(8);
                holder.analysisContainer.setVisibility(8);
            }
            if (bean.getAnalysisSpan() != null) {
                if (bean.isShowAnalysis()) {
                    bindAnalysisText(bean, holder);
                    holder.analysisView.setVisibility(0);
                } else {
                    holder.analysisView.setVisibility(8);
                }
                holder.analysisContainer.setVisibility(0);
            } else {
                holder.analysisView.setVisibility(8);
                holder.analysisContainer.setVisibility(8);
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
                ((ChoiceHolder) holder).bindChoice(bean, expanded, showAnalysis, playing, enabled);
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
    }
}
