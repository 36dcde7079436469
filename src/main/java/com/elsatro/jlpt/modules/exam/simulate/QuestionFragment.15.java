package com.elsatro.jlpt.modules.exam.simulate;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.StateRadioButton;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import unnamed.BlankAnswerWatcher;
import unnamed.BlurUtil;
import unnamed.DeviceUtils;
import unnamed.FeatureFlags;
import unnamed.FileUris;
import unnamed.HeaderFooterAdapter;
import unnamed.LinkMovementHelper;
import unnamed.OptionsBuilder;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.BaseDialogFragment;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.i, View.OnClickListener, View.OnLongClickListener, CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener, AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {

  public static final String DECODED_TEXT = StringDecoder.decode("", "");

  public static final String DECODED_TEXT_ALT = StringDecoder.decode("", "");

  public static final String DECODED_TEXT_EXTRA = StringDecoder.decode("", "");

  public static final String[] optionLabels = App.getInstance2().getResources().getStringArray(2130903055);

  public int currentPosition;

  public AudioPlaybackController speechPlayer;

  public Runnable pendingRunnable;

  public RecyclerView recyclerView;

  public TextView titleView, subtitleView;

  public String sectionName;

  public View headerView;

  public TextView scoreView;

  public ImageView favoriteIcon;

  public View footerView;

  public View emptyView;

  public ProgressBar progressBar;

  public LinearLayoutManager layoutManager;

  public ExamItemAdapter pagerAdapter;

  public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();

  public SparseIntArray answerMap = new SparseIntArray();
  public SparseIntArray answerIndexes = new SparseIntArray();
  public boolean answerPending = false;

  public boolean reviewMode = false;

  public int currentPosition2 = 0;

  public boolean isLoading = false;

  public boolean answersVisible = false;

 public static class QuestionAdapter extends HeaderFooterAdapter implements View.OnClickListener {

    public ArrayList items = new ArrayList<>();
    public boolean expanded = false;
    public CustomRadioGroup.OnCheckedIdChangeListener radioListener;
    public CompoundButton.OnCheckedChangeListener checkListener;
    public View.OnClickListener clickListener;
    public boolean enabled;
    public boolean showAnalysis;

    public static class ImageHolder2 extends BaseHolder {

      public ImageView bookmarkView;
      public final ImageView imageView;
      public TextView textView;

      public ImageHolder2(View view, View.OnClickListener clickListener, QuestionAdapter adapter) {
        super(view, clickListener);
        bookmarkView = view.findViewById(2131296667);
        bookmarkView.setOnClickListener(clickListener);
        imageView = view.findViewById(2131296976);

        imageView.setOnClickListener(clickListener);

        textView = view.findViewById(2131296974);
        textView.setOnClickListener(clickListener);

        textView.setTag(bookmarkView);

        view.findViewById(2131298030).setTag(bookmarkView);
      }


      public void bindImage(QuestionBean item, boolean regenerate) {
        super.bindCommon(item);

        bindImageState(regenerate, item, this);

        if (!TextUtils.isEmpty(item.getLocalFileName())) {
          com.bumptech.glide.a.v(itemView.getContext())
              .r(FileUris.toUri(item.getLocalFileName()))
              .m()
              .c0(2131231090)
              .l(2131231091)
              .S0(OptionsBuilder
                  .create())
              .H0(imageView);
          imageView.setTag(imageView.getId(), item.getLocalFileName());
          imageView.setVisibility(View.VISIBLE);
        } else {
          imageView.setVisibility(View.GONE);
        }
      }
    }

    public static class AnswerHolder extends OptionHolder {

      public TextView userAnswerView;
      public TextView answerView;
      public View analysisLayout;

      public AnswerHolder(View view, View.OnClickListener clickListener) {
        super(view, clickListener);
        userAnswerView = view.findViewById(2131296969);
        userAnswerView.setOnClickListener(clickListener);
        answerView = view.findViewById(2131297373);
        analysisLayout = view.findViewById(2131298029);
      }

      @Override
      public void bindQuestion(QuestionBean item, boolean locked, boolean showAnswer, boolean regenerate, boolean compact) {
        super.bindQuestion(item, locked, showAnswer, regenerate, compact);

        userAnswerView.setTag(item);

        if (TextUtils.isEmpty(item.getUserAnswerStr())) {
          userAnswerView.setText(2131822584);
          String userAnswerStr = item.getUserAnswerStr();
          if (userAnswerStr == null) {
            // Load the stored answer off the main thread, then show it if this row still holds the same question.
            Flowable
                .just(item)
                .map(new Function<QuestionBean, QuestionBean>() {
                  @Override
                  public QuestionBean apply(QuestionBean questionBean) throws Exception {

                    DatabaseUtils instance = DatabaseUtils
                        .getInstance();

                    String userAnswer = instance.getUserAnswer(questionBean.getId());
                    if (userAnswer == null) {
                      questionBean.setUserAnswerStr("");
                    } else {
                      questionBean.setUserAnswerStr(userAnswer);
                    }
                    return questionBean;

                  }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QuestionBean>() {
                  @Override
                  public void accept(QuestionBean questionBean) throws Exception {
                    if (!TextUtils.isEmpty(questionBean.getUserAnswerStr()) &&
                        userAnswerView.getTag() ==
                            questionBean) {
                      userAnswerView.setText(questionBean.getUserAnswerStr());
                    }

                  }
                });

          }

        } else {
          userAnswerView.setText(item.getUserAnswerStr());
        }

        if (item.isShowAnalysis()) {
          analysisLayout.setVisibility(View.VISIBLE);
          answerView.setText(item.getAnswerStr());
        } else {
         analysisLayout.setVisibility(View.GONE);
        }

      }
    }

    public abstract static class OptionHolder extends BaseHolder implements HolderViews {

      public View layoutA, layoutB, layoutC, layoutF;

      public TextView textA, textB;
      public ImageView iconA, iconB, iconC, iconD, iconE;
      public TextView titleView;
      public TextView subtitleView;
      public View divider;
      public ImageView btnA, btnB;

      public View layoutD;
      public View layoutE;
      public TextView textC;
      public TextView textD;
      public ImageView iconF;
      public ImageView iconG;
      public ImageView btnD;
      public ImageView btnE;

      public OptionHolder(View view, View.OnClickListener clickListener) {
        super(view, clickListener);
        titleView = (TextView) view.findViewById(2131296974);
        subtitleView = (TextView) view.findViewById(2131296975);
        divider = view.findViewById(2131298152);
        iconA = view.findViewById(2131296675);
        iconB = view.findViewById(2131296674);
        iconC = view.findViewById(2131296679);
        iconD = view.findViewById(2131296677);
        iconE = view.findViewById(2131296691);
        layoutA = view.findViewById(2131297361);
        layoutB = view.findViewById(2131297375);
        layoutC =
            view.findViewById(2131297638);
        btnA = view.findViewById(2131296641);
        btnA.setOnClickListener(clickListener);
        btnB = view.findViewById(2131296615);
        btnB.setOnClickListener(clickListener);
        if (FeatureFlags.instance.isHighlightEnabled()) {
          layoutB.setOnClickListener(clickListener);
        } else {
          layoutB.setVisibility(View.GONE);
        }
        if (FeatureFlags.instance.isTipEnabled()) {
          layoutC.setOnClickListener(clickListener);
          layoutA.setOnClickListener(clickListener);
        } else {
          layoutA.setVisibility(View.GONE);
        }
        btnD = view.findViewById(2131296690);
        btnE = view.findViewById(2131296621);
        textA = view.findViewById(2131297367);
        textB = view.findViewById(2131297878);
        iconF = view.findViewById(2131296667);
        iconG = view.findViewById(2131296676);
        layoutD = view.findViewById(2131298030);
        layoutE = view.findViewById(2131298093);
        layoutF = view.findViewById(2131298028);
        textC = view.findViewById(2131297676);
        textD = view.findViewById(2131297678);
        iconA.setOnClickListener(clickListener);
        iconD.setOnClickListener(clickListener);
        iconE.setOnClickListener(clickListener);
        iconC.setOnClickListener(clickListener);
        btnD.setOnClickListener(clickListener);
        iconB.setOnClickListener(clickListener);
        btnE.setOnClickListener(clickListener);
        iconF.setOnClickListener(clickListener);
        layoutD.setOnClickListener(clickListener);
        iconG.setOnClickListener(clickListener);
        textD.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);

        layoutD.setTag(iconF);
        titleView.setTag(iconF);

      }

      @Override
      public View getAnswerView() {
        return iconE;
      }

      @Override
      public View getNoteIconView() {
        return iconB;
      }

      @Override
      public View getAnalysisView() {
        return iconC;
      }

      @Override
      public View getAnalysisView2() {
        return btnD;
      }

      @Override
      public View getAnswerView2() {
        return iconG;
      }

      public void bindQuestion(QuestionBean data, boolean locked, boolean showAnswer, boolean enabled, boolean compact) {
        super.bindCommon(data);

        QuestionBeanExtra questionBeanExtra = data.getQuestionBeanExtra();
        DeviceUtils.bindExtraOptions(titleContainer
            , questionBeanExtra);
        bindStatsFooter(data, questionBeanExtra, this);
        bindFooterResult(locked, data, questionBeanExtra, this);
        bindFooterChoices(locked, showAnswer, data, this);

        hideViews(enabled, compact, this);
      }
    }

    public static class ExtraQuestionHolder extends OptionHolder {

      public ExtraQuestionHolder(View view, View.OnClickListener clickListener) {
        super(view, clickListener);
      }

      @Override
      public void bindQuestion(QuestionBean item, boolean b, boolean showAnswer, boolean regenerate, boolean compact) {
        super.bindQuestion(item, b, showAnswer, regenerate, compact);
        BlankAnswerWatcher blankAnswerWatcher = BlankAnswerWatcher.getInstance(item, titleView);
        blankAnswerWatcher.refresh(b && item.getQaType() == 8);
      }
    }

    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
      public View extraOptionsLayout;

      public View extraLayout;

      public TextView titleText;
      public View titleContainer;

      public View headerView;

      public BaseHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        if (clickListener != null) {
          titleText = (TextView) itemView.findViewById(2131296799);
          titleText.setOnClickListener(clickListener);
          titleContainer = itemView.findViewById(2131296800);
        }
        headerView = itemView.findViewById(2131296899);
        extraLayout = itemView.findViewById(2131296692);

        extraOptionsLayout = itemView.findViewById(2131296909);

        if (extraLayout != null) {
          extraLayout.setOnClickListener(clickListener);

          extraLayout.setTag(2131296692, extraOptionsLayout);
        }

      }

      public void showPlaceholder() {
        titleText.setBackground(null);
        titleText.setVisibility(View.GONE);
        titleContainer.setVisibility(View.VISIBLE);
      }

      public void setTitleForMode() {
        String titleStr =
            PreferenceStore.getInstance().isNightMode() ?
                App.getInstance2().getString(2131822647) :
                App.getInstance2().getString(2131822646);
        setTitleText(titleStr);
      }

      public void setTitleText(String str) {
        int color = titleText.getResources().getColor(2131099787);
        BlurUtil.applyTitle(titleText, str, titleContainer, color);
      }


      public void bindCommon(QuestionBean data) {
        itemView.setTag(data);
        if (extraLayout != null) {

          if (data.isShowExtraOption()) {

            // Before the first layout pass the height is still 0, so shift once measured.
            if (extraOptionsLayout.getMeasuredHeight() == 0) {
              extraOptionsLayout.post(new Runnable() {
                @Override
                public void run() {
                  extraOptionsLayout.setTranslationY(-extraOptionsLayout.getMeasuredHeight());
                }
              });
            } else {
              extraOptionsLayout.setTranslationY(-extraOptionsLayout.getMeasuredHeight());
            }
          } else {
            extraOptionsLayout.setTranslationY(0);
          }
          extraLayout.setTag(data);
        }
      }
    }

    public static class MultiTextHolder extends ChoiceBaseHolder implements View.OnClickListener {

      public List textViewList = new ArrayList<>();
      public View.OnClickListener clickListener2;

      public ImageView listenButton;

      public MultiTextHolder(View itemView, CustomRadioGroup.OnCheckedIdChangeListener radioListener, View.OnClickListener clickListener, View.OnClickListener clickListener2, View.OnLongClickListener longClickListener) {
        super(itemView, radioListener, clickListener, longClickListener);
        this.clickListener2 = clickListener2;
        titleView.setMovementMethod(LinkMovementHelper.getMovementMethod());

        listenButton = itemView.findViewById(2131296678);
        listenButton.setOnClickListener(clickListener2);
        listenButton.setVisibility(View.VISIBLE);
      }

      @Override
      public void bind(QuestionBean data, boolean locked, boolean showAnswer, boolean compact, boolean hideTip) {
        super.bind(data, locked, showAnswer, compact, hideTip);

        bindNoteState(locked, this, data);
        if (!QuestionFragment.isLockedFor(locked, data)) {
          for (Object selector : textViewList) {
            TextView textView = (TextView) selector;
            textView.setOnClickListener(clickListener2);
          }
          for (Object selectorx : radioButtons) {
            StateRadioButton radioButton = (StateRadioButton) selectorx;
            radioButton.setOnClickListener(this);
          }

        } else {
          for (Object selector : textViewList) {
            TextView textView = (TextView) selector;
            textView.setOnClickListener(null);
          }
          for (Object selectorx : radioButtons) {
            StateRadioButton radioButton = (StateRadioButton) selectorx;
            radioButton.setOnClickListener(null);
          }
        }
      }

      @Override
      public void onClick(View v) {
        if (radioGroup.getTag() == null || !(radioGroup.getTag() instanceof QuestionBean)) {
          return;
        } else {
          if (v instanceof StateRadioButton) {
            radioGroup.check(v.getId());
            QuestionAdapter.selectRadio(radioGroup, v.getId());
          } else {
            super.onClick(v);
          }
        }
      }
    }

    public static class RadioChoiceHolder extends ChoiceBaseHolder {
      public RadioChoiceHolder(View itemView, CompoundButton.OnCheckedChangeListener checkListener, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(itemView, null, clickListener, longClickListener);
        this.checkedListener = checkListener;
      }

      @Override
      public void bind(QuestionBean data, boolean locked, boolean showAnswer, boolean compact, boolean hideTip) {
        super.bind(data, locked, showAnswer, compact, hideTip);
        if (!QuestionFragment.isLockedFor(locked, data)) {
          for (Object selector : this.radioButtons) {

            ((StateRadioButton) selector).setOnCheckedChangeListener(this.checkedListener);
          }
        } else {
          for (Object selectorx : this.radioButtons) {

            ((StateRadioButton) selectorx).setOnCheckedChangeListener(null);
          }
        }
      }

      public CompoundButton.OnCheckedChangeListener checkedListener;

    }

    public static class CheckBoxChoiceHolder extends ChoiceBaseHolder {


      public CheckBoxChoiceHolder(View itemView, CompoundButton.OnCheckedChangeListener checkChangeListener, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        super(itemView, null, clickListener, longClickListener);
        this.checkChangeListener = checkChangeListener;
      }

      @Override
      public void bind(QuestionBean data, boolean locked, boolean showAnswer, boolean compact, boolean hideTip) {
        super.bind(data, locked, showAnswer, compact, hideTip);
        if (!QuestionFragment.isLockedFor(locked, data)) {
          for (Object selector : this.radioButtons) {

            ((StateRadioButton) selector).setOnCheckedChangeListener(this.checkChangeListener);
          }
        } else {
          for (Object selectorx : this.radioButtons) {

            ((StateRadioButton) selectorx).setOnCheckedChangeListener(null);
          }
        }
      }

      public CompoundButton.OnCheckedChangeListener checkChangeListener;

    }

    public static class ChoiceHolder extends BaseHolder implements View.OnClickListener, HolderViews {
      public List choiceListA = new ArrayList<>();
      public List choiceListB = new ArrayList<>();
      public List primaryRadioViews = new ArrayList<>();
      public List choiceListC = new ArrayList<>();
      public List choiceListD = new ArrayList<>();
      public List choiceListE = new ArrayList<>();
      public List choiceListF = new ArrayList<>();
      public List choiceListG = new ArrayList<>();
      public List choiceListH = new ArrayList<>();
      public List labelViews = new ArrayList<>();
      public List optionTexts = new ArrayList<>();
      public List thirdOptionViews = new ArrayList<>();
      public List secondOptionViews = new ArrayList<>();
      public List fourthOptionViews = new ArrayList<>();
      public List choiceListI = new ArrayList<>();
      public List choiceListJ = new ArrayList<>();

      public ViewGroup questionContainer;

      public CustomRadioGroup choiceGroupA;

      public ViewGroup choiceGroupB;

      public CustomRadioGroup choiceGroupC;

      public TextView numberView;

      public View divider;

      public ImageView playIcon;

      public TextView contentText;

      public ImageView primaryIcon;

      public View hintLayout;

      public View tipLayout;

      public View highlightLayout;

      public ImageView favoriteButton;

      public ImageView noteButton;

      public ImageView markButton;

      public ImageView zoomIcon;

      public ImageView speakerIcon;

      public ImageView starIcon;

      public ImageView bookmarkIcon;

      public View resultContainer;

      public TextView scoreText;

      public ImageView shareIcon;

      public TextView answerText;

      public View explainLayout;

      public View collapseLayout;

      public View expandLayout;

      public TextView wordCountText;

      public TextView charCountText;

      public ChoiceHolder(View itemView, CustomRadioGroup.OnCheckedIdChangeListener radioListener, View.OnClickListener clickListener) {
        super(itemView, clickListener);
        questionContainer = itemView.findViewById(2131296980);
        if (questionContainer instanceof CustomRadioGroup) {
          this.choiceGroupA = (CustomRadioGroup) questionContainer;
          this.choiceGroupA.setOnCheckedChangeListener(radioListener);
        }
        choiceGroupB = itemView.findViewById(2131296981);
        if (choiceGroupB instanceof CustomRadioGroup) {
          this.choiceGroupC = (CustomRadioGroup) choiceGroupB;
          this.choiceGroupC.setOnCheckedChangeListener(radioListener);
        }
        this.numberView = itemView.findViewById(2131296974);
        divider = itemView.findViewById(2131298152);
        playIcon = itemView.findViewById(2131296675);
        contentText = itemView.findViewById(2131297878);
        primaryIcon = itemView.findViewById(2131296691);
        hintLayout = itemView.findViewById(2131297361);
        tipLayout = itemView.findViewById(2131297638);
        highlightLayout = itemView.findViewById(2131297375);
        this.favoriteButton = itemView.findViewById(2131296641);
        this.favoriteButton.setOnClickListener(clickListener);
        noteButton = itemView.findViewById(2131296615);
        noteButton.setOnClickListener(clickListener);

        if (FeatureFlags.instance.isHighlightEnabled()) {
          highlightLayout.setOnClickListener(clickListener);
        } else {
          highlightLayout.setVisibility(View.GONE);
        }
        if (FeatureFlags.instance.isTipEnabled()) {
          tipLayout.setOnClickListener(clickListener);
          hintLayout.setOnClickListener(clickListener);
        } else {
          hintLayout.setVisibility(View.GONE);
        }
        markButton = itemView.findViewById(2131296674);
        zoomIcon = itemView.findViewById(2131296677);
        speakerIcon = itemView.findViewById(2131296621);
        starIcon = itemView.findViewById(2131296690);
        bookmarkIcon = itemView.findViewById(2131296667);
        resultContainer = itemView.findViewById(2131298030);
        scoreText = itemView.findViewById(2131297367);
        shareIcon = itemView.findViewById(2131296676);
        answerText = itemView.findViewById(2131297756);
        explainLayout = itemView.findViewById(2131298093);
        collapseLayout = itemView.findViewById(2131298028);
        expandLayout = itemView.findViewById(2131298157);
        wordCountText = itemView.findViewById(2131297676);
        charCountText = itemView.findViewById(2131297678);

        playIcon.setOnClickListener(clickListener);
        zoomIcon.setOnClickListener(clickListener);
        markButton.setOnClickListener(clickListener);
        speakerIcon.setOnClickListener(clickListener);
        primaryIcon.setOnClickListener(clickListener);
        charCountText.setOnClickListener(clickListener);
        starIcon.setOnClickListener(clickListener);
        shareIcon.setOnClickListener(clickListener);
        bookmarkIcon.setOnClickListener(clickListener);
        resultContainer.setOnClickListener(clickListener);
        resultContainer.setTag(bookmarkIcon);
      }

      public static List getFirstChoiceList(ChoiceHolder holder) {
        return holder.primaryRadioViews;
      }

      public static List getSecondChoiceList(ChoiceHolder holder) {
        return holder.secondOptionViews;
      }

      public static List getThirdChoiceList(ChoiceHolder holder) {
        return holder.thirdOptionViews;
      }

      public static List getFourthChoiceList(ChoiceHolder holder) {
        return holder.fourthOptionViews;
      }

      public static List getOptionLabels(ChoiceHolder holder) {
        return holder.labelViews;
      }

      public static List getOptionTexts(ChoiceHolder holder) {
        return holder.optionTexts;
      }

      @Override
      public View getAnswerView() {
        return primaryIcon;
      }

      @Override
      public View getNoteIconView() {
        return markButton;
      }

      @Override
      public View getAnalysisView() {
        return null;
      }

      @Override
      public View getAnalysisView2() {
        return starIcon;
      }

      public void bindWithDefaults(QuestionBean data, boolean locked, boolean showAnswer) {
        bindPanel(data, locked, showAnswer, false, false);
      }

      @Override
      public View getAnswerView2() {
        return shareIcon;
      }

      public void bindPanel(QuestionBean data, boolean locked, boolean showAnswer, boolean needRefresh, boolean compact) {

        super.bindCommon(data);

        QuestionBeanExtra questionBeanExtra = data.getQuestionBeanExtra();

        DeviceUtils.bindExtraOptions(titleContainer, questionBeanExtra);
        resetPanelChoices(this);
        bindPanelState(locked, showAnswer, data, this);
        bindStatsPanel(data, questionBeanExtra, this);
        bindPanelChoices(needRefresh, compact, locked, data, this);
        bindPanelResult(locked, data, questionBeanExtra, this);
        hideViews(needRefresh, compact, this);
        if (locked) {
          for (ImageView radioButton2 :
              (List<ImageView>) primaryRadioViews) {
            radioButton2.setOnClickListener(null);
          }
          for (ImageView radioButton2 :
              (List<ImageView>) secondOptionViews) {
            radioButton2.setOnClickListener(null);
          }
        } else {
          for (ImageView radioButton2 :
              (List<ImageView>) primaryRadioViews) {
            radioButton2.setTag(data);
            radioButton2.setOnClickListener(this);
          }
          for (ImageView radioButton2 :
              (List<ImageView>) secondOptionViews) {
            radioButton2.setTag(data);
            radioButton2.setOnClickListener(this);
          }
        }
      }

      @Override
      public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof QuestionBean) {

          CustomRadioGroup group;
          // Views with ids in this range belong to the second radio group.
          if (v.getId() >= 2131298099 && v.getId() <= 2131298114) {
            group = choiceGroupC;
          } else {
            group = this.choiceGroupA;
          }

          int checkedId = v.getId() - 1086;
          group.check(checkedId);
          QuestionAdapter.selectRadio(group, checkedId);
        } else if (v.getId() == 2131296616) {

          Context context = v.getContext();
          if (context instanceof BaseQuestionActivity) {
            BaseQuestionActivity.showPromotionDialog(context, true);
          } else if (context instanceof Listening) {
            BaseQuestionActivity.showPromotionDialog(context, true);
          }
        }
      }
    }

    public interface HolderViews {
      View getAnswerView();

      View getNoteIconView();

      View getAnalysisView();

      View getAnalysisView2();

      View getAnswerView2();
    }
  }
}
