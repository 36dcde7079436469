package com.elsatro.jlpt.modules.exam.simulate;

import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.ExampleViewBuilder;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.SelectionViewUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.StateLinearLayout;
import com.elsatro.jlpt.widget.StateRadioButton;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import unnamed.AppFileUtils;
import unnamed.BaseDialogFragment;
import unnamed.BlankAnswerWatcher;
import unnamed.DecimalFormatter;
import unnamed.DeviceUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.ImageRequestBuilder;
import unnamed.ImageUriUtils;
import unnamed.Logger2;
import unnamed.OptionsBuilder;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.i, View.OnClickListener, View.OnLongClickListener, CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener, AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {

    public static final String KEY_QUESTION_ARGS = StringDecoder.decode("", "");

    public static final String OPTION_SUFFIX = StringDecoder.decode("", "");
    public static final String EMPTY_OPTION_LABEL = StringDecoder.decode("", "");

    public RecyclerView rvQuestionDetail;

    public String categoryName,sectionName;
    public int currentIndex;

    public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();

    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));

    public SparseIntArray answerArray = new SparseIntArray();

    public View sectionSplit,tipNotFound,overlayView;

    public TextView tvSubmit, tvScore;

    public ImageView liveNemo;

    public ProgressBar study_progress_indicator;

    public String answerText;

    public boolean isFlagged = false, isPaused = false, isOption = false, shouldNoSound = false;

    public int lastPosition = 0;

    public QuestionPager.PageListener onPageChangeListener;


    public static class QuestionAdapter extends HeaderFooterAdapter implements View.OnClickListener {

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
                BlankAnswerWatcher instance = BlankAnswerWatcher.getInstance(questionBean, blankViews);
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
                (imageView = (ImageView) itemView.findViewById(2131296976)).setOnClickListener(onClickListener);
            }

            @Override
            public void bindHolder(QuestionBean questionBean, boolean isPaused, boolean isAnalysisMode, boolean isShowAnswer2, boolean isShowQuestionTitle) {
                super.bindHolder(questionBean, isPaused, isAnalysisMode, isShowAnswer2, isShowQuestionTitle);
                ((ImageRequestBuilder) ((ImageRequestBuilder) ((ImageRequestBuilder) Glide.with(itemView.getContext())
                        .load(ImageUriUtils.toUri(questionBean.getLocalFileName())).applyDefaults())
                        .error(2131231090)).placeholder(R.drawable.img_generic_placeholder))
                        .withOptions(OptionsBuilder.create()).into(imageView);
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
            public void bindHolder(QuestionBean questionBean, boolean isPaused, boolean isAnalysisMode, boolean isShowAnswer2, boolean isShowQuestionTitle) {
                super.bindHolder(questionBean, isPaused, isAnalysisMode, isShowAnswer2, isShowQuestionTitle);
                if (!QuestionFragment.isAnswerRevealed(isPaused, questionBean)) {
                    for (StateRadioButton radioButton : radioButtonList) {
                        radioButton.setOnCheckedChangeListener(checkedChangeListener);
                    }
                } else {
                    for (StateRadioButton radioButton : radioButtonList) {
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
            public void bindHolder(QuestionBean questionBean, boolean isPaused, boolean isAnalysisMode, boolean isShowAnswer2, boolean isShowQuestionTitle) {
                super.bindHolder(questionBean, isPaused, isAnalysisMode, isShowAnswer2, isShowQuestionTitle);
                if (!QuestionFragment.isAnswerRevealed(isPaused, questionBean)) {
                    for (StateRadioButton radioButton : radioButtonList) {
                        radioButton.setOnCheckedChangeListener(checkedChangeListener);
                    }
                } else {
                    for (StateRadioButton radioButton : radioButtonList) {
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
            if (holder instanceof RadioOptionHolder) {
                for (StateRadioButton radioButton : holder.radioButtonList) {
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
                int buttonSize = holder.radioButtonList.size();
                if (optionSize != buttonSize) {
                    int diff = Math.abs(optionSize - buttonSize);
                    if (optionSize > buttonSize) {
                        LayoutInflater from = LayoutInflater.from(holder.itemView.getContext());
                        int optionResId = DeviceUtils.layoutFor(holder instanceof RadioOptionHolder, QuestionFragment.isAnswerRevealed(isShowAnswer2, questionBean));
                        int originalLayoutId3 = holder.radioButtonList.size();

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
                            linearLayout.setId(2131298115 + i + originalLayoutId3);
                            ChoiceBaseHolder.getSecondaryList(holder).add((ImageView) itemOption.findViewById(R.id.ivTextChoiceVoice));
                            ChoiceBaseHolder.getTertiaryList(holder).add((ImageView) itemOption.findViewById(R.id.optionTrans));
                            holder.radioButtonList.add((StateRadioButton) itemOption.findViewById(R.id.rbOption));
                            holder.radioButtonList.get(holder.radioButtonList.size() - 1).setId(i + R.id.rbOption_1 + originalLayoutId3);
                            holder.optionTransList.add((TextView) itemOption.findViewById(R.id.transTV));
                            holder.lineList.add(itemOption.findViewById(R.id.option_mark));
                            holder.rangeList.add((TextView) itemOption.findViewById(R.id.option_range));
                            holder.mPercentViews.add((TextView) itemOption.findViewById(R.id.option_percent));
                        }
                    } else {
                        int createOption = options.size() + diff;
                        for (int i = createOption - 1; i >= options.size(); i--) {
                            holder.optionContainer.removeViewAt(i);
                            holder.optionTransList.remove(i);
                            holder.radioButtonList.remove(i);
                            ChoiceBaseHolder.getTertiaryList(holder).remove(i);
                            ChoiceBaseHolder.getSecondaryList(holder).remove(i);
                            ChoiceBaseHolder.getClickableList(holder).remove(i);

                        }

                        if (QuestionFragment.isAnswerRevealed(isShowAnswer2, questionBean)) {
                            for (StateLinearLayout view : ChoiceBaseHolder.getClickableList(holder)) {
                                view.setBackgroundResource(2131231212);
                            }
                            for (StateRadioButton radioButton : holder.radioButtonList) {
                                radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_shape_outline_circle_default, 0, 0, 0);
                            }
                        } else {
                            for (StateLinearLayout view : ChoiceBaseHolder.getClickableList(holder)) {
                                view.setBackgroundResource(2131231211);
                            }
                            for (StateRadioButton radioButton : holder.radioButtonList) {
                                radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_shape_outline_circle, 0, 0, 0);
                            }

                        }
                    }
                } else if (QuestionFragment.isAnswerRevealed(isShowAnswer2, questionBean)) {
                    for (StateLinearLayout view : ChoiceBaseHolder.getClickableList(holder)) {
                        view.setBackgroundResource(2131231212);
                    }
                    for (StateRadioButton radioButton : holder.radioButtonList) {
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_shape_outline_circle_default, 0, 0, 0);
                    }
                } else {
                    for (StateLinearLayout view : ChoiceBaseHolder.getClickableList(holder)) {
                        view.setBackgroundResource(2131231211);
                    }

                    for (StateRadioButton radioButton : holder.radioButtonList) {
                        radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_shape_outline_circle, 0, 0, 0);
                    }
                }
                CharSequence optionCharSequence;
                SparseArray<Float> ranges = questionBean.getOptionRatioMap();
                for (int i = 0; i < options.size(); i++) {
                    CharSequence option = (CharSequence) options.get(i);
                    if (App.isUnlocked(questionBean.getId()) || AppFileUtils.isFreeKey(questionBean.getId())) {
                        if (questionBean.getOptionRatioMap().size() == 0 || !QuestionFragment.isAnswerRevealed(isShowAnswer2, questionBean)) {
                            holder.lineList.get(i).setVisibility(View.GONE);
                        } else {
                            if (ranges != null && ranges.size() > i) {

                                Float rangeF = ranges.get(i);

                                if (rangeF != null) {
                                    holder.rangeList.get(i).setText(String.format(holder.rangeList.get(i).getContext().getString(R.string.percent_text_format), DecimalFormatter.getInstance().format(rangeF / 100.0F)));
                                    holder.mPercentViews.get(i).setPadding((int) (rangeF * ScreenMetrics.getInstance().dpToPx(1)), 0, (int) (rangeF * ScreenMetrics.getInstance().dpToPx(1)), 0);
                                    holder.lineList.get(i).setVisibility(View.VISIBLE);
                                } else {
                                    Logger2.logError(new IllegalArgumentException(StringDecoder.decode("", "") + questionBean.getId() + StringDecoder.decode("", "") + (i + 1) + StringDecoder.decode("", "")));
                                    holder.lineList.get(i).setVisibility(View.GONE);
                                }
                            } else {
                                holder.lineList.get(i).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.lineList.get(i).setVisibility(View.GONE);
                    }
                    if (option instanceof String) {
                        String optionStr = (String) option;
                        optionCharSequence = optionStr;
                        if (optionStr.startsWith(StringDecoder.decode("", "")) || optionStr.startsWith(StringDecoder.decode("", ""))) {
                            holder.radioButtonList.get(i).setText(String.format(StringDecoder.decode("", ""), i + 1));
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setVisibility(View.VISIBLE);
                            ImageRequestBuilder requestBitmapOptions = (ImageRequestBuilder) Glide.with(holder.itemView)
                                    .load(ImageUriUtils.toUri(optionStr))
                                    .placeholder(R.drawable.img_generic_placeholder);
                            requestBitmapOptions.withOptions(OptionsBuilder.create())
                                    .into(ChoiceBaseHolder.getSecondaryList(holder).get(i));
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setOnLongClickListener(ChoiceBaseHolder.getLongClickListener(holder));
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setOnClickListener(holder);
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setTag(questionBean);
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setTag(ChoiceBaseHolder.getSecondaryList(holder).get(i).getId(), optionStr);

                        } else {
                            holder.radioButtonList.get(i).setText(optionCharSequence);
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setOnClickListener(null);
                            ChoiceBaseHolder.getSecondaryList(holder).get(i).setVisibility(View.GONE);
                        }
                        if (questionBean.isShowTrans()) {
                            if (questionBean.getOptionTransList() == null || questionBean.getOptionTransList().size() != options.size()) {
                                holder.optionTransList.get(i).setVisibility(View.GONE);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.VISIBLE);
                                continue;
                            }
                            String optionTrans = (String) questionBean.getOptionTransList().get(questionBean.getOptionOrderMap().get(i));
                            if (optionStr.startsWith(StringDecoder.decode("", ""))
                                    || optionStr.startsWith(StringDecoder.decode("", ""))) {
                                holder.optionTransList.get(i).setVisibility(View.GONE);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.VISIBLE);
                                ImageRequestBuilder requestBitmapTrans =
                                        (ImageRequestBuilder) Glide.with(holder.itemView)
                                                .load(ImageUriUtils.toUri(optionStr))
                                                .placeholder(R.drawable.img_generic_placeholder);
                                requestBitmapTrans.withOptions(OptionsBuilder.create())
                                        .into(ChoiceBaseHolder.getTertiaryList(holder).get(i));
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setOnLongClickListener(ChoiceBaseHolder.getLongClickListener(holder));
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setOnClickListener(holder);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setTag(questionBean);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setTag(ChoiceBaseHolder.getTertiaryList(holder).get(i).getId(), optionTrans);
                            } else {
                                holder.optionTransList.get(i).setText(optionTrans);
                                holder.optionTransList.get(i).setVisibility(View.VISIBLE);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.GONE);
                                ChoiceBaseHolder.getTertiaryList(holder).get(i).setOnClickListener(null);
                            }
                            continue;
                        }
                        holder.optionTransList.get(i).setVisibility(View.GONE);
                        ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.VISIBLE);
                        continue;
                    }
                    optionCharSequence = option;
                    holder.radioButtonList.get(i).setText(optionCharSequence);
                    ChoiceBaseHolder.getSecondaryList(holder).get(i).setVisibility(View.GONE);
                    ChoiceBaseHolder.getTertiaryList(holder).get(i).setVisibility(View.GONE);
                    if (questionBean.isShowTrans()) {
                        if (questionBean.getOptionTransList() == null) {
                            holder.optionTransList.get(i).setVisibility(View.GONE);
                            continue;
                        }

                        if (questionBean.getOptionTransList().size() != options.size()) {
                            holder.optionTransList.get(i).setVisibility(View.GONE);
                            continue;
                        }
                        holder.optionTransList.get(i).setText((CharSequence) questionBean.getOptionTransList().get(questionBean.getOptionOrderMap().get(i)));
                        holder.optionTransList.get(i).setVisibility(View.VISIBLE);
                        continue;
                    }
                    holder.optionTransList.get(i).setVisibility(View.GONE);
                }

                for(int i = 0; i < options.size(); i++){
                    DictStringUtils.bindOptionText(holder.radioButtonList.get(i), questionBean);
                    if (DeviceUtils.isTokenizeEnabled()) {
                        if (isShowAnswer2) {
                            DictStringUtils.applyTokenize(holder.radioButtonList.get(i), true, true);
                        } else if (questionBean.isTokenized() || !questionBean.getTokenizeTargets().isEmpty()) {
                            DictStringUtils.applyTokenize(holder.radioButtonList.get(i), false, false);
                        } else {
                            DictStringUtils.resetText(holder.radioButtonList.get(i));
                        }
                    } else if (DeviceUtils.isFuriganaEnabled()) {
                        DictStringUtils.applyFurigana(holder.radioButtonList.get(i), true, DeviceUtils.isFuriganaOnTap(), true, DeviceUtils.isFuriganaAuto());
                    } else {
                        DictStringUtils.resetText(holder.radioButtonList.get(i));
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
                if (QuestionFragment.isAnswerRevealed(isShowAnswer2, questionBean)) {
                    holder.radioGroup.setTag(null);
                    if(answerNo > 0){
                        applyFirstGroupState(holder, true, questionBean.getRightAnswerNo());
                        if(!QuestionUtils.getInstance().hasSecondAnswer(questionBean)){
                            applyFirstGroupState(holder, false, answerNo);
                        }
                        if ((App.isUnlocked(questionBean.getId()) || AppFileUtils.isFreeKey(questionBean.getId()))) {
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
                        for (StateRadioButton radioButton : holder.radioButtonList) {
                            radioButton.setOnCheckedChangeListener(((CustomRadioGroup) holder.optionContainer)
                                    .getmChildOnCheckedChangeListener());
                        }
                    }
                }
            } else if (questionBean.isMulti()) {
                if (QuestionFragment.isAnswerRevealed(isShowAnswer2, questionBean)) {
                    setButtonsTag(holder, null);
                    SparseBooleanArray sparseBooleanArray = questionBean.getSelectedAnswerNos();
                    for (int j = 0; j < sparseBooleanArray.size(); j++) {
                        boolean value = sparseBooleanArray.valueAt(j);
                        if (value) {
                            holder.radioButtonList.get(sparseBooleanArray.keyAt(j) - 1).setActivated(true);
                            ChoiceBaseHolder.getClickableList(holder).get(sparseBooleanArray.keyAt(j) - 1).setActivated(true);
                        }
                    }
                    sparseBooleanArray = questionBean.getRightAnswerNos();
                    for (int j = 0; j < sparseBooleanArray.size(); j++) {
                        boolean value = sparseBooleanArray.valueAt(j);
                        if (value) {
                            holder.radioButtonList.get(sparseBooleanArray.keyAt(j) - 1).setSelected(true);
                            ChoiceBaseHolder.getClickableList(holder).get(sparseBooleanArray.keyAt(j) - 1).setSelected(true);
                        }
                    }
                } else {
                    setButtonsTag(holder, questionBean);

                    SparseBooleanArray sparseBooleanArray = questionBean.getSelectedAnswerNos();
                    for (int j = 0; j < sparseBooleanArray.size(); j++) {
                        if (sparseBooleanArray.valueAt(j)) {
                            holder.radioButtonList.get(sparseBooleanArray.keyAt(j) - 1).setSelected(true);
                            ChoiceBaseHolder.getClickableList(holder).get(sparseBooleanArray.keyAt(j) - 1).setSelected(true);
                        }
                    }
                }

            }

            for (int k = 0; k < holder.radioButtonList.size(); k++) {
                StateRadioButton radioButton = holder.radioButtonList.get(k);
                radioButton.setTag(questionBean);
                SelectionViewUtils.setContent(holder.radioButtonList.get(k), SelectionViewUtils.formatText(questionBean.getId(), 0),
                        QuestionBean.convertSelectedAnswerNoToDbAnswerNo(questionBean.getOptionOrderMap(),k + 1) + 39);

                ExampleViewBuilder.setTextTag(holder.radioButtonList.get(k), questionBean.getId());

            }
            return options;
        }
    }

}
