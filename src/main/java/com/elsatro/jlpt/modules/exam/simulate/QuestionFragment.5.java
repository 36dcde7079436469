package com.elsatro.jlpt.modules.exam.simulate;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.modules.convert.ConvertActivity;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.setting.ErrorReport;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import unnamed.AiAnalysis;
import unnamed.AiAnalysisApi;
import unnamed.AiAnalysisStore;
import unnamed.BaseDialogFragment;
import unnamed.DialogHelper;
import unnamed.ErrorConsumer;
import unnamed.ImagePreviewer;
import unnamed.NoteStore;
import unnamed.SettingsHolder;
import unnamed.StringDecoder;
import unnamed.ThemeManager;
import unnamed.ToastManager;
import unnamed.UnitAction;
import kotlin.Unit;
import unnamed.UserManager;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnLongClickListener,
        CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener, AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {
    public static final String FRAGMENT_TAG = StringDecoder.decode("", "");
    public static final String ARG_READ_ONLY = StringDecoder.decode("", "");
    public String typeName;
    public int currentIndex;
    public String sectionName;
    public boolean darkMode;
    public AudioPlaybackController audioPlaybackController;
    public Runnable pendingAction;
    public ViewPager viewPager;
    public RecyclerView indexList;
    public TextView titleView;
    public TextView subtitle;
    public String currentTag;
    public View headerLayout;
    public TextView actionButton;
    public View blur;
    public View bottomPanel;
    public QuestionListAdapter listAdapter;
    public QuestionPagerAdapter.ItemViewHolder pendingViewHolder;
    public QuestionPagerAdapter pagerAdapter;
    public ImagePreviewer imagePreviewer;
    public ArrayList questionList;
    public androidx.recyclerview.widget.k recyclerHelper = new androidx.recyclerview.widget.k();
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            // Scrolling has stopped
            if (newState == 0) {
                QuestionFragment.onScrollIdle(QuestionFragment.this, view);
            }
        }
    };
    public HashMap examInfo = new HashMap<>();
    public SparseIntArray positionMap = new SparseIntArray();
    public boolean titleVisible = false;
    public boolean reviewMode = false;
    public int pendingPosition = 0;
    public boolean scrollShouldIgnored = false;
    public boolean sticky = false;

    @Override
    public void onClick(View view) {
        // A view tagged on this key swallows one click
        if (view.getTag(2131297403) != null) {
            view.setTag(2131297403, null);
            return;
        }
        if (pagerAdapter == null) {
            initPager();
            return;
        }
        switch (view.getId()) {
            case 2131296592:
                {
                    if (SettingsHolder.isStepMode()) {
                        if (canGoPrevious()) {
                            if (this.viewPager.getCurrentItem() > 0) {
                                ViewPager viewPager = this.viewPager;
                                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                                break;
                            }
                            ToastManager.getInstance().showText(getString(2131822608));
                        }
                        break;
                    }
                    ViewPager viewPager = this.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    break;
                }
            case 2131296593:
                {
                    if (SettingsHolder.isStepMode()) {
                        if (canGoNext()) {
                            if (this.viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                                ViewPager viewPager = this.viewPager;
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                                break;
                            }
                            ToastManager.getInstance().showText(getString(2131822609));
                        }
                        break;
                    }
                    ViewPager viewPager = this.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    break;
                }
            case 2131296615:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    if (bean.getLikeStatus() > 0 || !checkAccess(bean)) {
                        break;
                    }
                    if (bean.textOnlyQuestion(QuestionUtils.getInstance().getQuestionText(bean))) {
                        if (QuestionUtils.getInstance().isAnswered(bean)) {
                            if (bean.getLikeStatus() == 0) {
                                bean.setLikeStatus(2);
                                view.setSelected(true);
                            } else {
                                bean.setLikeStatus(0);
                            }
                            AiAnalysisApi.Companion.getInstance().dislike(bean.getId(), new UnitAction() {
                                @Override
                                public Unit invoke() {
                                    AiAnalysisStore.getInstance().saveLikeStatus(bean.getId(), bean.getLikeStatus());
                                    return Unit.INSTANCE;
                                }
                            });
                            break;
                        }
                        ToastManager.getInstance().showError(getString(2131822653));
                        break;
                    }
                    ToastManager.getInstance().showError(getString(2131822611));
                }
                break;
            case 2131296616:
                if (getBaseActivity() instanceof BaseQuestionActivity) {
                    BaseQuestionActivity.showSettings(getBaseActivity(), true);
                    break;
                }
                if (getBaseActivity() instanceof Listening) {
                    BaseQuestionActivity.showSettings(getBaseActivity(), true);
                }
                break;
            case 2131296621:
                if (view.getTag() != null && view.getTag() instanceof String) {
                    ErrorReport.start(getActivity(), (String) view.getTag());
                }
                break;
            case 2131296641:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    if (bean.getLikeStatus() > 0 || !checkAccess(bean)) {
                        break;
                    }
                    if (bean.textOnlyQuestion(QuestionUtils.getInstance().getQuestionText(bean))) {
                        if (QuestionUtils.getInstance().isAnswered(bean)) {
                            if (bean.getLikeStatus() == 0) {
                                bean.setLikeStatus(1);
                                view.setSelected(true);
                            } else {
                                bean.setLikeStatus(0);
                            }
                            AiAnalysisApi.Companion.getInstance().like(bean.getId(), new UnitAction() {
                                @Override
                                public Unit invoke() {
                                    AiAnalysisStore.getInstance().saveLikeStatus(bean.getId(), bean.getLikeStatus());
                                    return Unit.INSTANCE;
                                }
                            });
                            break;
                        }
                        ToastManager.getInstance().showError(getString(2131822653));
                        break;
                    }
                    ToastManager.getInstance().showError(getString(2131822611));
                }
                break;
            case 2131296658:
                if (view.getTag() != null && view.getTag() instanceof PassageBean) {
                    PassageBean tag = (PassageBean) view.getTag();
                    tag.setPassageFullHeight(!tag.isPassageFullHeight());
                    setPassageFullHeight(tag.isPassageFullHeight());
                }
                return;
            case 2131296659:
            case 2131296976:
                {
                    ArrayList list = new ArrayList<>();
                    list.add(ImagePreviewer.createItem(view.getTag(view.getId()).toString(), (ImageView) view, 0, true));
                    if (imagePreviewer == null) {
                        imagePreviewer = new ImagePreviewer();
                    }
                    imagePreviewer.show((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), 0,
                            list);
                    break;
                }
            case 2131296660:
                if (view.getTag() != null && view.getTag() instanceof PassageBean) {
                    PassageBean tag = (PassageBean) view.getTag();
                    tag.setSticky(!tag.isSticky());
                    setPassageSticky(tag.isSticky(), tag);
                }
                break;
            case 2131296667:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkAccess(tag)) {
                        if (getAudioController().getBoundView(0) != null) {
                            View boundView = (View) getAudioController().getBoundView(0);
                            if (boundView != null && view != boundView) {
                                ((ImageView) boundView).setImageResource(2131230874);
                            }
                        }
                        if (getAudioController().getCurrentData() != null) {
                            if (((QuestionBean) getAudioController().getCurrentData()).equals(tag)) {
                                if (getAudioController().isPlaying()) {
                                    getAudioController().pause();
                                    ((ImageView) view).setImageResource(2131230874);
                                    break;
                                }
                                ((ImageView) view).setImageResource(2131230873);
                                getAudioController().bindView(0, view);
                                getAudioController().play();
                                break;
                            }
                            if (getAudioController().isPlaying()) {
                                getAudioController().pause();
                                ((ImageView) view).setImageResource(2131230874);
                            }
                            ((ImageView) view).setImageResource(2131230873);
                            getAudioController().bindView(0, view);
                            playQuestionAudio((QuestionBean) view.getTag());
                            break;
                        }
                        ((ImageView) view).setImageResource(2131230873);
                        getAudioController().bindView(0, view);
                        playQuestionAudio((QuestionBean) view.getTag());
                    }
                }
                break;
            case 2131296674:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkAccess(tag)) {
                        addDisposable(Flowable.just(tag).map(new Function() {
                            public CharSequence loadVocabulary(QuestionBean bean) {
                                return DatabaseUtils.getInstance().getVocabulary(bean);
                            }

                            @Override
                            public Object apply(Object value) {
                                return loadVocabulary((QuestionBean) value);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer() {
                            public void showVocabulary(CharSequence sequence) {
                                if (sequence.length() > 0) {
                                    DialogHelper.getInstance().showTextDialog(QuestionFragment.this.getActivity(), false, sequence,
                                            QuestionFragment.this.getString(2131822614), ThemeManager.getInstance().getTheme());
                                } else {
                                    ToastManager.getInstance().showText(QuestionFragment.this.getString(2131822615));
                                }
                            }

                            @Override
                            public void accept(Object value) {
                                showVocabulary((CharSequence) value);
                            }
                        }, new ErrorConsumer()));
                    }
                }
                break;
            case 2131296675:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (tag.getQuestionBeanExtra() == null) {
                        tag.setQuestionBeanExtra(new QuestionBeanExtra());
                    }
                    boolean favourite;
                    if (tag.getQuestionBeanExtra().isFavourite()) {
                        favourite = !DatabaseUtils.getInstance().setFavourite(tag, false);
                    } else {
                        favourite = DatabaseUtils.getInstance().setFavourite(tag, true);
                    }
                    tag.getQuestionBeanExtra().setFavourite(favourite);
                    if (tag.getQuestionBeanExtra().isFavourite()) {
                        ((ImageView) view).setImageResource(2131230931);
                    } else {
                        ((ImageView) view).setImageResource(2131230932);
                    }
                    ToastManager.getInstance().showText(getString(favourite ? 2131822616 : 2131822617));
                }
                break;
            case 2131296676:
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (tag.isListening()) {
                        if (TextUtils.isEmpty(tag.getLinkTo())) {
                            Listening.start(getBaseActivity(), tag.getId());
                            break;
                        }
                        Listening.start(getBaseActivity(), tag.getLinkTo().substring(StringDecoder.decode("", "").length()));
                    }
                }
                break;
            case 2131296677:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    if (bean.getQuestionBeanExtra() == null) {
                        bean.setQuestionBeanExtra(new QuestionBeanExtra());
                    }
                    if (!App.isNoteCached(bean.getId()) && !NoteStore.hasNote(bean.getId())) {
                        showNotePopup(getBaseActivity(), view, bean, false, new Runnable() {
                            @Override
                            public void run() {
                                QuestionFragment.refreshItem(QuestionFragment.this, bean);
                            }
                        });
                        break;
                    }
                    if (!TextUtils.isEmpty(bean.getQuestionBeanExtra().getTextNote())) {
                        bean.setShowNote(!bean.isShowNote());
                        refreshQuestion(bean);
                        break;
                    }
                    showNotePopup(getBaseActivity(), view, bean, false, new Runnable() {
                        @Override
                        public void run() {
                            QuestionFragment.refreshItem(QuestionFragment.this, bean);
                        }
                    });
                }
                break;
            case 2131296679:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkAccess(tag)) {
                        tag.setShowTrans(!tag.isShowTrans());
                        refreshQuestion(tag);
                    }
                }
                break;
            case 2131296690:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkAccess(tag)) {
                        view.setVisibility(8);
                        expandQuestion(tag);
                    }
                }
                break;
            case 2131296691:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkAccess(tag)) {
                        if (!tag.isShowAnalysisTriggered()) {
                            tag.setShowAnalysis(true);
                            loadAnalysis(tag, true);
                        } else {
                            tag.setShowAnalysis(!tag.isShowAnalysis());
                        }
                        refreshQuestion(tag);
                        if (tag.getAnalysisSpan() == null) {
                            ToastManager.getInstance().showText(getString(2131822612));
                        }
                        if (!getArguments().getBoolean(ARG_READ_ONLY, false)) {
                            saveAnalysisViewed(tag);
                        }
                    }
                    break;
                }
                if (!reviewMode) {
                    ToastManager.getInstance().showText(getString(2131822613));
                }
                break;
            case 2131296692:
                if (view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    View panel = (View) view.getTag(view.getId());
                    if (tag.isShowExtraOption()) {
                        panel.animate().setDuration(200L).translationYBy(-panel.getTranslationY()).start();
                        tag.setShowExtraOption(false);
                        break;
                    }
                    panel.animate().setDuration(200L).translationYBy(-panel.getMeasuredHeight() - panel.getTranslationY())
                            .start();
                    tag.setShowExtraOption(true);
                }
                break;
            case 2131296799:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (canContinue()) {
                    pagerAdapter.refresh();
                }
                break;
            case 2131296969:
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    showNoteDialog(getBaseActivity(), bean, new Runnable() {
                        @Override
                        public void run() {
                            QuestionFragment.refreshItem(QuestionFragment.this, bean);
                        }
                    });
                }
                break;
            case 2131296974:
            case 2131298030:
                if (view.getTag() != null && view.getTag() instanceof ImageView) {
                    View tag = (ImageView) view.getTag();
                    if (tag.getVisibility() == 0) {
                        tag.performClick();
                    }
                }
                break;
            case 2131297361:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.isSelected()) {
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    if (checkAccess(bean)) {
                        if (bean.textOnlyQuestion(QuestionUtils.getInstance().getQuestionText(bean))) {
                            bean.setShowAIAnalysis(true);
                            addDisposable(AiAnalysisStore.getInstance().loadAnalysis(bean.getId()).subscribe(new Consumer() {
                                public void onAnalysis(AiAnalysis analysis) {
                                    // Report the analysis as viewed only once
                                    if (analysis.getState() > 0 && analysis.getErrorCode() == 0 && bean.isShowAIAnalysis() && bean.getViewed() == 0) {
                                        AiAnalysisApi.Companion.getInstance().markViewed(bean.getId(), new UnitAction() {
                                            @Override
                                            public Unit invoke() {
                                                AiAnalysisStore.getInstance().saveViewed(bean.getId());
                                                return Unit.INSTANCE;
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void accept(Object value) {
                                    onAnalysis((AiAnalysis) value);
                                }
                            }));
                            refreshQuestion(bean);
                            break;
                        }
                        ToastManager.getInstance().showError(getString(2131822611));
                    }
                }
                break;
            case 2131297372:
                {
                    AnswerCardFragment answerCard = new AnswerCardFragment();
                    if (reviewMode) {
                        AnswerCardFragment.setupReview(getBaseActivity(), answerCard,
                                (String) examInfo.get(StringDecoder.decode("", "")),
                                (String) examInfo.get(StringDecoder.decode("", "")),
                                (String) examInfo.get(StringDecoder.decode("", "")), null, getAllQuestions());
                    } else {
                        AnswerCardFragment.setup(getBaseActivity(), answerCard, getAllQuestions());
                    }
                    getFragmentManager().o().setCustomAnimations(2130772037, 2130772041)
                            .c(android.R.id.content, answerCard, StringDecoder.decode("", "")).i();
                    break;
                }
            case 2131297375:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkAccess(tag)) {
                        if (tag.textOnlyQuestion(QuestionUtils.getInstance().getQuestionText(tag))) {
                            if (QuestionUtils.getInstance().isAnswered(tag) && !QuestionUtils.getInstance().isCorrect(tag)) {
                                ConvertActivity.Companion.start(getBaseActivity(), tag.getId(),
                                        String.format(getString(2131822610),
                                        Integer.valueOf(tag.getSelectedAnswerNoByDBSort())));
                                break;
                            }
                            ConvertActivity.Companion.start(getBaseActivity(), tag.getId(), "");
                            break;
                        }
                        ToastManager.getInstance().showError(getString(2131822611));
                    }
                }
                break;
            case 2131297408:
                showMoreMenu(view);
                break;
            case 2131297439:
                if (view.getTag() == null) {
                    view.setTag(Integer.valueOf(1));
                    view.setAlpha(0.0F);
                    break;
                }
                view.setAlpha(1.0F);
                view.setTag(null);
                break;
            case 2131297572:
            case 2131297856:
            case 2131297870:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof PassageBean) {
                    PassageBean tag = (PassageBean) view.getTag();
                    if (checkAccess(tag.getQuestionBean())) {
                        if (view.getId() == 2131297572) {
                            tag.setShowTransType(-1);
                        } else if (view.getId() == 2131297856) {
                            tag.setShowTransType(0);
                        } else if (view.getId() == 2131297870) {
                            tag.setShowTransType(1);
                        }
                        updatePassageTranslation(tag);
                    }
                }
                break;
            case 2131297638:
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (view.isSelected()) {
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean tag = (QuestionBean) view.getTag();
                    if (checkAccess(tag)) {
                        tag.setShowAIAnalysis(false);
                        refreshQuestion(tag);
                    }
                }
                break;
            case 2131297661:
                if (getAudioController().isPlaying()) {
                    getAudioController().pause();
                    break;
                }
                getAudioController().play();
                break;
            case 2131297678:
                if (view.getTag() != null && view.getTag() instanceof QuestionBean) {
                    QuestionBean bean = (QuestionBean) view.getTag();
                    showNotePopup(getBaseActivity(), view, bean, true, new Runnable() {
                        @Override
                        public void run() {
                            QuestionFragment.refreshItem(QuestionFragment.this, bean);
                        }
                    });
                }
                break;
            case 2131297684:
                if (view.getTag() instanceof Integer) {
                    scrollToQuestion((Integer) view.getTag(), true, false);
                    break;
                }
                if (view.getTag() instanceof QuestionBean) {
                    selectQuestion((QuestionBean) view.getTag(), true, false);
                }
                break;
            case 2131297701:
                if (view.getTag() == null) {
                    actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231083, 0);
                    view.setTag(Integer.valueOf(1));
                    expandHeader();
                    break;
                }
                actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231024, 0);
                view.setTag(null);
                collapseHeader();
                break;
            case 2131297714:
                if (getActivity() instanceof View.OnClickListener) {
                    ((View.OnClickListener) getActivity()).onClick(view);
                }
                break;
            case 2131297867:
                {
                    ViewPager viewPager = this.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    break;
                }
            case 2131297869:
                {
                    ViewPager viewPager = this.viewPager;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    break;
                }
            default:
                break;
        }
    }
}
