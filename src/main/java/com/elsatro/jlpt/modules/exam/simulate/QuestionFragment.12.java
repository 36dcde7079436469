package com.elsatro.jlpt.modules.exam.simulate;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.utils.ExampleViewBuilder;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.SelectionViewUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.StateLinearLayout;
import com.elsatro.jlpt.widget.StateRadioButton;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import unnamed.AppFileUtils;
import unnamed.BaseDialogFragment;
import unnamed.DeviceUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;

public class QuestionFragment extends BaseDialogFragment
    implements ViewPager.i, View.OnClickListener, View.OnLongClickListener,
    CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener,
    AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {

  public static class QuestionAdapter extends HeaderFooterAdapter implements View.OnClickListener {
    public View.OnClickListener clickListener;
    public CompoundButton.OnCheckedChangeListener checkListener;
    public boolean showAnalysis;

    public interface HolderViews {
      View getAnalysisView();
      View getAnalysisView2();
      View getAnswerView();
      View getAnswerView2();
      View getNoteIconView();
    }

    public static void bindQuestion(boolean questionMode, QuestionBean bean, ImageHolder2 holders) {
      if (questionMode && bean.getEndTime() > 0L) {
        holders.bookmarkView.setTag(bean);
        holders.bookmarkView.setVisibility(View.VISIBLE);
        if (bean.getRangeQuestionNo() > 0 && bean.getRangeQuestionNo() > bean.getQuestionNo()) {
          if (!TextUtils.isEmpty(bean.getQuestion()))
            holders.textView.setText(
                String.format(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""),
                    bean.getQuestionNo(),
                    bean.getRangeQuestionNo(),
                    bean.getQuestion()
                )
            );
          else
            holders.textView.setText(
                String.format(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode(
                        "",
                        ""),
                    bean.getQuestionNo(),
                    bean.getRangeQuestionNo()
                )
            );
        } else {
          if (bean.getQuestionSpan() != null)
            holders.textView.setText(new SpannableStringBuilder(StringDecoder.decode("", "")).append(bean.getQuestionSpan()));
          else
            holders.textView.setText(StringDecoder.decode("", "") + bean.getQuestion());
        }
        SelectionViewUtils.setContentWithOffset(holders.textView, bean.getId(), 30, StringDecoder.decode("", "").length());
        ExampleViewBuilder.setTextTag(holders.textView, bean.getId());

        if (PlaybackController.isDefaultMode()) {
          AudioPlaybackController player = PlaybackController.getInstance().getPlayer();
          if (player.getCurrentItem() != null) {
            if (bean.equals((QuestionBean) player.getCurrentItem())) {
              if (player.isPlaying()) {
                holders.bookmarkView.setImageResource(R.drawable.ic_soundbar_pause_fill_primary_24);
                player.setItemAt(0, holders.bookmarkView);
              } else
                holders.bookmarkView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
            } else
              holders.bookmarkView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
          } else {
            holders.bookmarkView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
          }
        } else
          holders.bookmarkView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
      } else {
        holders.bookmarkView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(bean.getQuestion())) {
          if (bean.getRangeQuestionNo() > 0 && bean.getRangeQuestionNo() > bean.getQuestionNo())
            holders.textView.setText(String.format(StringDecoder.decode("", ""),
                bean.getQuestionNo(), bean.getRangeQuestionNo()));
          else {
            holders.textView.setText(bean.getQuestionSpan());
          }
        } else {
          if (bean.getRangeQuestionNo() > 0 && bean.getRangeQuestionNo() > bean.getQuestionNo()) {
            holders.textView.setText(String.format(StringDecoder.decode("", ""),
                bean.getQuestionNo(), bean.getRangeQuestionNo(), bean.getQuestion()));
          } else
            holders.textView.setText(bean.getQuestion());
        }
        ExampleViewBuilder.setTextTag(holders.textView, bean.getId());
        SelectionViewUtils.setContent(holders.textView, SelectionViewUtils.formatText(bean.getId(), 0), 30);
      }
    }

    public static void bindOptions(boolean review, boolean resumePosition, boolean forceShowAnalysis, QuestionBean bean, ChoiceHolder holders) {
      holders.choiceGroupA.setTag(null);
      holders.choiceGroupA.clearChecked();

      holders.choiceGroupC.setTag(null);
      holders.choiceGroupC.clearChecked();

      int optionCount = bean.getOptionCount();
      List<? extends CharSequence> optionList;
      if (bean.getOptionList() != null)
        optionList = bean.getOptionList();
      else if (bean.getOptionSpanList() != null)
        optionList = bean.getOptionSpanList();
      else { // no option texts: fill every option with the same placeholder
        List<CharSequence> placeholderList = new ArrayList<>(bean.getOptionCount());
        final Spanned replacer =
            bean.isListening() ? Html.fromHtml(StringDecoder.decode("", "")) :
                Html.fromHtml(StringDecoder.decode("", ""));
        for (int i = 0; i < bean.getOptionCount(); i++)
          placeholderList.add(replacer);
        optionList = placeholderList;
      }
      if (optionList != null) {
        int currentSize = holders.choiceListA.size();
        if (optionCount != currentSize) { //选项个数有变化
          int diff = Math.abs(optionCount - currentSize);
          if (optionCount > currentSize) { // 选项增加
            LayoutInflater inflater = LayoutInflater.from(holders.itemView.getContext());
            int resourceId = DeviceUtils.getOptionLayoutRes(QuestionFragment.isAnswerShown(forceShowAnalysis, bean));
            for (int i = 0; i < diff; i++) {
              View view1 = inflater.inflate(resourceId, holders.questionContainer, false); //加载布局填充进去
              holders.questionContainer.addView(view1);
              if (holders.questionContainer instanceof CustomRadioGroup) {
                if (view1 instanceof RadioButton) {
                }
              }
              final View textLayout = view1.findViewById(R.id.textLayout);
              ChoiceHolder.getOptionLabels(holders).add((StateLinearLayout) textLayout);

              if (DeviceUtils.needsExtraPadding()) {
                textLayout.setPadding(textLayout.getPaddingLeft(), textLayout.getPaddingTop() + ScreenMetrics.getInstance().dpToPx(10.0F),
                    textLayout.getPaddingRight(), textLayout.getPaddingBottom() + ScreenMetrics.getInstance().dpToPx(10.0F));
              }
              textLayout.setId(R.id.textLayout2 + i + currentSize);
              ChoiceHolder.getFirstChoiceList(holders).add(view1.findViewById(R.id.thumbnail));
              ChoiceHolder.getThirdChoiceList(holders).add(view1.findViewById(R.id.time_span));
              holders.choiceListA.add(view1.findViewById(R.id.option_text));
              holders.choiceListA.get(holders.choiceListA.size() - 1).setId(R.id.text1 + i + currentSize);
              holders.choiceListI.add(view1.findViewById(R.id.option_text2));
              holders.choiceListE.add(view1.findViewById(R.id.audio_layout2));
              holders.choiceListF.add(view1.findViewById(R.id.speed2));
              holders.choiceListC.add(view1.findViewById(R.id.label_a));

              view1 = inflater.inflate(resourceId, holders.choiceGroupB, false);
              holders.choiceGroupB.addView(view1);
              if (holders.choiceGroupB instanceof CustomRadioGroup) {
                if (view1 instanceof RadioButton) {
                }
              }
              final View textLayout2 = view1.findViewById(R.id.textLayout);
              ChoiceHolder.getOptionTexts(holders).add((StateLinearLayout) textLayout2);

              if (DeviceUtils.needsExtraPadding()) {
                textLayout2.setPadding(textLayout2.getPaddingLeft(), textLayout2.getPaddingTop() + ScreenMetrics.getInstance().dpToPx(10.0F),
                    textLayout2.getPaddingRight(), textLayout2.getPaddingBottom() + ScreenMetrics.getInstance().dpToPx(10.0F));
              }

              textLayout2.setId(R.id.textLayout1 + i + currentSize);
              ChoiceHolder.getSecondChoiceList(holders).add(view1.findViewById(R.id.thumbnail));
              ChoiceHolder.getFourthChoiceList(holders).add(view1.findViewById(R.id.time_span));
              holders.choiceListB.add(view1.findViewById(R.id.option_text));
              holders.choiceListB.get(holders.choiceListB.size() - 1).setId(R.id.cb1 + i + currentSize);
              holders.choiceListJ.add(view1.findViewById(R.id.option_text2));
              holders.choiceListG.add(view1.findViewById(R.id.audio_layout2));
              holders.choiceListD.add(view1.findViewById(R.id.label_a));
              holders.choiceListH.add(view1.findViewById(R.id.speed2));
            }
          } else { // 选项减少
            for (int i = optionCount + diff - 1; i >= optionCount; i--) {
              holders.questionContainer.removeViewAt(i);
              holders.choiceListI.remove(i);
              holders.choiceListA.remove(i);

              ChoiceHolder.getThirdChoiceList(holders).remove(i);
              ChoiceHolder.getFirstChoiceList(holders).remove(i);
              ChoiceHolder.getOptionLabels(holders).remove(i);

              holders.choiceGroupB.removeViewAt(i);
              holders.choiceListJ.remove(i);
              holders.choiceListB.remove(i);
              ChoiceHolder.getFourthChoiceList(holders).remove(i);
              ChoiceHolder.getSecondChoiceList(holders).remove(i);
              ChoiceHolder.getOptionTexts(holders).remove(i);
            }
            if (QuestionFragment.isAnswerShown(forceShowAnalysis, bean)) {
              for (StateLinearLayout textLayout : ChoiceHolder.getOptionLabels(holders))
                textLayout.setBackgroundResource(R.drawable.selector_answer_background_);
              for (StateRadioButton innerChoice : holders.choiceListA)
                innerChoice.setCompoundDrawablesWithIntrinsicBounds(2131231213, 0, 0, 0);
              for (StateLinearLayout textLayout : ChoiceHolder.getOptionTexts(holders))
                textLayout.setBackgroundResource(R.drawable.selector_answer_background_);
              for (StateRadioButton innerChoice : holders.choiceListB)
                innerChoice.setCompoundDrawablesWithIntrinsicBounds(2131231213, 0, 0, 0);
            } else {
              for (StateLinearLayout textLayout : ChoiceHolder.getOptionLabels(holders))
                textLayout.setBackgroundResource(R.drawable.selector_answer_background);
              for (StateRadioButton innerChoice : holders.choiceListA)
                innerChoice.setCompoundDrawablesWithIntrinsicBounds(2131231210, 0, 0, 0);
              for (StateLinearLayout textLayout : ChoiceHolder.getOptionTexts(holders))
                textLayout.setBackgroundResource(R.drawable.selector_answer_background);
              for (StateRadioButton innerChoice : holders.choiceListB)
                innerChoice.setCompoundDrawablesWithIntrinsicBounds(2131231210, 0, 0, 0);
            }
          }
        } else {
          if (QuestionFragment.isAnswerShown(forceShowAnalysis, bean)) {
            for (StateLinearLayout textLayout : ChoiceHolder.getOptionLabels(holders))
              textLayout.setBackgroundResource(R.drawable.selector_answer_background_);
            for (StateRadioButton innerChoice : holders.choiceListA)
              innerChoice.setCompoundDrawablesWithIntrinsicBounds(2131231213, 0, 0, 0);
            for (StateLinearLayout textLayout : ChoiceHolder.getOptionTexts(holders))
              textLayout.setBackgroundResource(R.drawable.selector_answer_background_);
            for (StateRadioButton innerChoice : holders.choiceListB)
              innerChoice.setCompoundDrawablesWithIntrinsicBounds(2131231213, 0, 0, 0);
          } else {
            for (StateLinearLayout textLayout : ChoiceHolder.getOptionLabels(holders))
              textLayout.setBackgroundResource(R.drawable.selector_answer_background);
            for (StateRadioButton innerChoice : holders.choiceListA)
              innerChoice.setCompoundDrawablesWithIntrinsicBounds(2131231210, 0, 0, 0);
            for (StateLinearLayout textLayout : ChoiceHolder.getOptionTexts(holders))
              textLayout.setBackgroundResource(R.drawable.selector_answer_background);
            for (StateRadioButton innerChoice : holders.choiceListB)
              innerChoice.setCompoundDrawablesWithIntrinsicBounds(2131231210, 0, 0, 0);
          }
        }
        for (int i = 0; i < optionCount; i++) {
          holders.choiceListA.get(i).setText(optionList.get(i));
          if (optionList.size() > optionCount) {
            holders.choiceListB.get(i).setText(optionList.get(i + optionCount));
            if (bean.isShowTrans()) {
              if (bean.getOptionTransList() != null && bean.getOptionTransList().size() > (i + optionCount)) {
                holders.choiceListJ.get(i).setText(bean.getOptionTransList().get(i + optionCount));
                holders.choiceListJ.get(i).setVisibility(View.VISIBLE);
              } else
                holders.choiceListJ.get(i).setVisibility(View.GONE);
            } else
              holders.choiceListJ.get(i).setVisibility(View.GONE);
          } else {
            holders.choiceListB.get(i).setText(optionList.get(i));
            if (bean.isShowTrans()) {
              if (bean.getOptionTransList() != null && bean.getOptionTransList().size() > i) {
                holders.choiceListJ.get(i).setText(bean.getOptionTransList().get(i));
                holders.choiceListJ.get(i).setVisibility(View.VISIBLE);
              } else
                holders.choiceListJ.get(i).setVisibility(View.GONE);
            } else
              holders.choiceListJ.get(i).setVisibility(View.GONE);
          }
          if (bean.isShowTrans()) {
            if (bean.getOptionTransList() != null && bean.getOptionTransList().size() > i) {
              holders.choiceListI.get(i).setText(bean.getOptionTransList().get(i));
              holders.choiceListI.get(i).setVisibility(View.VISIBLE);
            } else
              holders.choiceListI.get(i).setVisibility(View.GONE);
          } else
            holders.choiceListI.get(i).setVisibility(View.GONE);
          if (DeviceUtils.usesAnswerBadge()) {
            StateLinearLayout textLayout = ChoiceHolder.getOptionLabels(holders).get(i);
            View badge = textLayout.findViewById(R.id.badge);
            if (badge != null)
              badge.setVisibility(View.GONE);

            textLayout = ChoiceHolder.getOptionTexts(holders).get(i);
            badge = textLayout.findViewById(R.id.badge);
            if (badge != null)
              badge.setVisibility(View.GONE);
          }
        }
      }
      //恢复选择
      int answerNo = QuestionUtils.getInstance().getSelectedAnswerNo2(bean);
      if (QuestionFragment.isAnswerShown(forceShowAnalysis, bean)) {
        holders.choiceGroupA.setTag(null);
        holders.choiceGroupC.setTag(null);
        if (answerNo > 0)
        {
          int answerNo1 = bean.getRightAnswerNo();
          int rightAnswer1 = answerNo1 / 10;
          QuestionFragment.applySecondGroupState(holders, true, rightAnswer1);
          int rightAnswer2 = answerNo1 % 10;
          QuestionFragment.applyThirdGroupState(holders, true, rightAnswer2);
          if (!QuestionUtils.getInstance().isAnswerCorrect(bean)) {
            int selectedIndex1 = answerNo / 10;
            int selectedIndex2 = answerNo % 10;
            if (selectedIndex1 != rightAnswer1)
              QuestionFragment.applySecondGroupState(holders, false, selectedIndex1);
            if (selectedIndex2 != rightAnswer2)
              QuestionFragment.applyThirdGroupState(holders, false, selectedIndex2);
          }
          //显示解析
          if (App.isVipForKey(bean.getId()) || AppFileUtils.isFreeKey(bean.getId())) {
            if (!bean.isShowAnalysisTriggered())
              bean.setShowAnalysis(true);
          }
        } else if (DeviceUtils.shouldShowReferenceAnswer(review)) {
          QuestionBeanExtra questionBeanExtra = bean.getQuestionBeanExtra();
          if (questionBeanExtra.getAnswerNo() >= 0) { //参考答案
            int eventCode = questionBeanExtra.getAnswerNo() % 10;
            if (eventCode > 0) {
              if (DeviceUtils.usesAnswerBadge()) {
                final View linearLayout = ChoiceHolder.getOptionTexts(holders).get(eventCode - 1);
                final View badge = linearLayout.findViewById(R.id.badge);
                if (badge != null) {
                  badge.setVisibility(View.VISIBLE);
                  badge.setOnClickListener(holders);
                }
              }
              QuestionFragment.selectReferenceRadio(holders.choiceGroupC, eventCode - 1 + R.id.cb1, true);
            }
            eventCode = questionBeanExtra.getAnswerNo() / 10;
            if (eventCode > 0) {
              if (DeviceUtils.usesAnswerBadge()) {
                final View linearLayout = ChoiceHolder.getOptionLabels(holders).get(eventCode - 1);
                final View badge = linearLayout.findViewById(R.id.badge);
                if (badge != null) {
                  badge.setVisibility(View.VISIBLE);
                  badge.setOnClickListener(holders);
                }
              }
              QuestionFragment.selectReferenceRadio(holders.choiceGroupA, eventCode - 1 + R.id.text1, true);
            }
          }
        }
      } else
      {
        if (answerNo > 0) {
          int selectedAnswer1 = answerNo / 10;
          int selectedAnswer2 = answerNo % 10;
          if (selectedAnswer1 > 0)
            QuestionFragment.selectRadio(holders.choiceGroupA, selectedAnswer1 - 1 + R.id.text1);
          else if (DeviceUtils.shouldShowReferenceAnswer(review)) {
            QuestionBeanExtra questionBeanExtra = bean.getQuestionBeanExtra();
            if (questionBeanExtra.getAnswerNo() >= 0) { //参考答案
              selectedAnswer1 = questionBeanExtra.getAnswerNo() / 10;
              if (selectedAnswer1 > 0) {
                if (DeviceUtils.usesAnswerBadge()) {
                  final View linearLayout = ChoiceHolder.getOptionLabels(holders).get(selectedAnswer1 - 1);
                  final View badge = linearLayout.findViewById(R.id.badge);
                  if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setOnClickListener(holders);
                  }
                }
                QuestionFragment.selectReferenceRadio(holders.choiceGroupA, selectedAnswer1 - 1 + R.id.text1, true);
              }
            }
          }
          if (selectedAnswer2 > 0) {
            QuestionFragment.selectRadio(holders.choiceGroupC, selectedAnswer2 - 1 + R.id.cb1);
          } else if (DeviceUtils.shouldShowReferenceAnswer(review)) {
            QuestionBeanExtra questionBeanExtra = bean.getQuestionBeanExtra();
            if (questionBeanExtra.getAnswerNo() >= 0) { //参考答案
              selectedAnswer1 = questionBeanExtra.getAnswerNo() % 10;
              if (selectedAnswer1 > 0) {
                if (DeviceUtils.usesAnswerBadge()) {
                  final View linearLayout = ChoiceHolder.getOptionTexts(holders).get(selectedAnswer1 - 1);
                  final View badge = linearLayout.findViewById(R.id.badge);
                  if (badge != null) {
                    badge.setVisibility(View.VISIBLE);
                    badge.setOnClickListener(holders);
                  }
                }
                QuestionFragment.selectReferenceRadio(holders.choiceGroupC, selectedAnswer1 - 1 + R.id.cb1, true);
              }
            }
          }
        } else if (DeviceUtils.shouldShowReferenceAnswer(review)) { //恢复参考答案
          QuestionBeanExtra questionBeanExtra = bean.getQuestionBeanExtra();
          if (questionBeanExtra.getAnswerNo() >= 0) { //参考答案
            int eventCode = questionBeanExtra.getAnswerNo() / 10;
            if (eventCode > 0) {
              if (DeviceUtils.usesAnswerBadge()) {
                final View linearLayout = ChoiceHolder.getOptionLabels(holders).get(eventCode - 1);
                final View badge = linearLayout.findViewById(R.id.badge);
                if (badge != null) {
                  badge.setVisibility(View.VISIBLE);
                  badge.setOnClickListener(holders);
                }
              }
              QuestionFragment.selectReferenceRadio(holders.choiceGroupA, eventCode - 1 + R.id.text1, true);
            }
            eventCode = questionBeanExtra.getAnswerNo() % 10;
            if (eventCode > 0) {
              if (DeviceUtils.usesAnswerBadge()) {
                final View linearLayout = ChoiceHolder.getOptionTexts(holders).get(eventCode - 1);
                final View badge = linearLayout.findViewById(R.id.badge);
                if (badge != null) {
                  badge.setVisibility(View.VISIBLE);
                  badge.setOnClickListener(holders);
                }
              }
              QuestionFragment.selectReferenceRadio(holders.choiceGroupC, eventCode - 1 + R.id.cb1, true);
            }
          }
        }
        holders.choiceGroupA.setTag(bean);
        for (StateRadioButton innerChoice : holders.choiceListA)
          innerChoice.setOnCheckedChangeListener(holders.choiceGroupA.getmChildOnCheckedChangeListener());
        holders.choiceGroupC.setTag(bean);
        for (StateRadioButton innerChoice : holders.choiceListB)
          innerChoice.setOnCheckedChangeListener(holders.choiceGroupC.getmChildOnCheckedChangeListener());
      }
    }
  }

  public static final String FIRST_DECODED_STRING = StringDecoder.decode("", "");
  public static final String SECOND_DECODED_STRING = StringDecoder.decode("", "");
  public static final String THIRD_DECODED_STRING = StringDecoder.decode("", "");

  public static final String[] optionLabels = App.getInstance2().getResources().getStringArray(R.array.option_labels);

  public String primaryText;
  public String secondaryText;
  public String tertiaryText;
  public int currentIndex;
  public String currentTag;
  public boolean reviewMode;
  public boolean analysisMode;
  public Runnable pendingRunnable;
  public RecyclerView recyclerView;
  public View rootView;
  public View topView;
  public View bottomView;
  public androidx.recyclerview.widget.k recyclerHelper = new androidx.recyclerview.widget.k();
  public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
  public SparseIntArray positionMap = new SparseIntArray();
  public boolean initialized = false;
  public boolean dataLoaded = false;
  public boolean scrolled = false;
  public boolean finished = false;
  public int pageIndex = 0;
}
