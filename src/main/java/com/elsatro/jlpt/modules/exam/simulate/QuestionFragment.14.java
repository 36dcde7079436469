package com.elsatro.jlpt.modules.exam.simulate;

import android.app.Activity;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.StateRadioButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.BaseDialogFragment;
import unnamed.BlankAnswerWatcher;
import unnamed.DeviceUtils;
import unnamed.FeatureFlags;
import unnamed.HeaderFooterAdapter;
import unnamed.LocalFileUtils;
import unnamed.OptionsBuilder;
import unnamed.OrderMarkSpan;
import unnamed.StringDecoder;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.i,
        View.OnClickListener, View.OnLongClickListener, CustomRadioGroup.OnCheckedIdChangeListener,
        QuestionUtils.QuestionChangeListener,
        AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {
    public static final String KEY_QUESTION_ARGS = StringDecoder.a("", "");
    public static final String KEY_SECTION_ARGS = StringDecoder.a("", "");
    public static final String OPTION_SUFFIX = StringDecoder.a("", "");
    public static final String[] optionLabels = App.getInstance2().getResources().getStringArray(R.array.answer_options);

    public ArrayList questionList;
    public int currentPosition;

    public TextView titleView;
    public TextView subtitleView;
    public ImageView favoriteIcon;
    public TextView actionButton;
    public TextView scoreView;
    public RecyclerView recyclerView;

    public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();
    public HashMap extras = new HashMap();

    public String sectionName;
    public boolean autoPlay = false;
    public AudioPlaybackController speechPlayer;
    public Runnable pendingRunnable;
    public String currentTag;
    public View emptyView;
    public LinearLayoutManager layoutManager;

    public static class QuestionAdapter extends HeaderFooterAdapter implements View.OnClickListener {

        public ArrayList items = new ArrayList();
        public boolean expanded = false;
        public View.OnClickListener clickListener;
        public View.OnLongClickListener longClickListener;
        public CompoundButton.OnCheckedChangeListener checkListener;
        public boolean enabled;
        public CustomRadioGroup.OnCheckedIdChangeListener radioListener;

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
                        OrderMarkSpan[] orderMarkSpans = span.getSpans(0, span.length(), OrderMarkSpan.class);
                        for (OrderMarkSpan markSpan : orderMarkSpans) {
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

                case 2131297336:
                case 2131297337:
                case 2131297338:
                case 2131297339:
                case 2131297340:
                case 2131297341:
                case 2131297342:
                case 2131297343:
                case 2131297344:
                case 2131297345:
                case 2131297346:
                case 2131297347:
                case 2131297348:
                case 2131297349:
                case 2131297350:
                case 2131297351: {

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
                            OrderMarkSpan[] orderMarkSpans = span.getSpans(start, end, OrderMarkSpan.class);
                            for (OrderMarkSpan markSpan : orderMarkSpans) {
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

        public interface HolderViews {
            public View getIconThree();

            public View getAudioIcon();

            public View getIconOne();

            public View getIconFour();

            public View getIconSix();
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
            public List radioButtons = new ArrayList();
            public List tagViews = new ArrayList();
            public List spanViews = new ArrayList();
            public List markViews = new ArrayList();
            public List rangeViews = new ArrayList();
            public List clickableViews = new ArrayList();
            public List secondaryList = new ArrayList();
            public List tertiaryList = new ArrayList();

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
            public View getIconThree() {
                return iconThree;
            }

            @Override
            public View getAudioIcon() {
                return audioIcon;
            }

            @Override
            public View getIconOne() {
                return iconOne;
            }

            @Override
            public View getIconFour() {
                return iconFour;
            }

            @Override
            public View getIconSix() {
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

                if (isBeanLocked(showAnswer, bean)) {
                    for (View child : (List<View>) clickableViews) {
                        child.setTag(null);
                        child.setOnClickListener(null);
                    }
                } else {
                    for (View child : (List<View>) clickableViews) {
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

            public static List getSecondaryList(ChoiceBaseHolder holder) {
                return holder.secondaryList;
            }

            public static List getTertiaryList(ChoiceBaseHolder holder) {
                return holder.tertiaryList;
            }

            public static View.OnClickListener getClickListener(ChoiceBaseHolder holder) {
                return holder.clickListener;
            }

            public static View.OnLongClickListener getLongClickListener(ChoiceBaseHolder holder) {
                return holder.longClickListener;
            }

            public static List getClickableList(ChoiceBaseHolder holder) {
                return holder.clickableViews;
            }
        }

        public static class ExtraQuestionHolder extends OptionHolder {

            public ExtraQuestionHolder(View view, View.OnClickListener clickListener) {
                super(view, clickListener);
            }

            @Override
            public void bindQuestion(QuestionBean bean, boolean showAnswer, boolean showDetails, boolean beanDeleted, boolean isLastQuestion) {
                super.bindQuestion(bean, showAnswer, showDetails, beanDeleted, isLastQuestion);

                BlankAnswerWatcher.getInstance(bean, titleView).refresh(showAnswer && bean.getQaType() == 8);
            }
        }

        public static class ImageHolder extends ChoiceBaseHolder {

            public ImageView imageView;

            public ImageHolder(View view, CustomRadioGroup.OnCheckedIdChangeListener checkListener, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
                super(view, checkListener, clickListener, longClickListener);

                imageView = (ImageView) view.findViewById(R.id.question_image2);
                imageView.setOnClickListener(clickListener);
            }

            @Override
            public void bind(QuestionBean bean, boolean showAnswer, boolean showDetails, boolean beanLocked, boolean isFirstBeanInList) {
                super.bind(bean, showAnswer, showDetails, beanLocked, isFirstBeanInList);

                com.bumptech.glide.a.v(itemView.getContext())
                        .r(LocalFileUtils.toFileUri(bean.getLocalFileName()))
                        .m()
                        .c0(R.drawable.pic_animation_symbol)
                        .l(R.drawable.pic_broke_symbol)
                        .S0(OptionsBuilder.create())
                        .H0(this.imageView);
                this.imageView.setTag(this.imageView.getId(), bean.getLocalFileName());
            }
        }

        public static class RadioChoiceHolder extends ChoiceBaseHolder {

            public CompoundButton.OnCheckedChangeListener checkedListener;

            public RadioChoiceHolder(View view, CompoundButton.OnCheckedChangeListener checkedChangeListener, View.OnClickListener answerOptionsClickListener, View.OnLongClickListener longClickListener) {
                super(view, null, answerOptionsClickListener, longClickListener);
                checkedListener = checkedChangeListener;
            }

            @Override
            public void bind(QuestionBean bean, boolean showAnswer, boolean showDetails, boolean beanLocked, boolean isFirstBeanInList) {
                super.bind(bean, showAnswer, showDetails, beanLocked, isFirstBeanInList);

                if (!isBeanLocked(showAnswer, bean)) {
                    for (StateRadioButton optionView : (List<StateRadioButton>) radioButtons) {
                        optionView.setOnCheckedChangeListener(checkedListener);
                    }
                } else {
                    for (StateRadioButton optionView : (List<StateRadioButton>) radioButtons) {
                        optionView.setOnCheckedChangeListener(null);
                    }
                }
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

                if (!isBeanLocked(showAnswer, bean)) {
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
    }
}
