package com.elsatro.jlpt.modules.exam.simulate;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.model.resp.RespAIAnalysisBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.modules.modify.ModifyDetailActivity;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.StateRadioButton;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import unnamed.AccessChecker;
import unnamed.AiAnalysisRecord;
import unnamed.AiAnalysisRepository;
import unnamed.AnalysisTextParser;
import unnamed.ApiClient;
import unnamed.BaseDialogFragment;
import unnamed.BlankAnswerWatcher;
import unnamed.ErrorConsumer;
import unnamed.ExamPermissionUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.InsertAnalysisTask;
import unnamed.LogUtil;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.UpdateAnalysisTask;

public class QuestionFragment extends BaseDialogFragment implements ViewPager.i, View.OnClickListener, View.OnLongClickListener, CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener, AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {
    public static final String KEY_QUESTION_ARGS = StringDecoder.decode("", "");
    public static final String OPTION_SUFFIX = StringDecoder.decode("", "");
    public static final String EMPTY_OPTION_LABEL = StringDecoder.decode("", "");
    public static final String modeKey = StringDecoder.decode("", "");
    public static final String KEY_MODE_REVIEW = StringDecoder.decode("", "");
    public static final String KEY_MODE_MOCK = StringDecoder.decode("", "");
    public static final String KEY_START_QUESTION = StringDecoder.decode("", "");
    public static final String KEY_MODE_WRONG = StringDecoder.decode("", "");
    public static final String titleKey = StringDecoder.decode("", "");
    public static final String indexKey = StringDecoder.decode("", "");
    public static final String reviewKey = StringDecoder.decode("", "");
    public static final String[] optionLabels = App.getAppInstance().getResources().getStringArray(2130903055);
    public String sectionName;
    public boolean isPaused;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView subtitleView;
    public String answerText;
    public View headerView;
    public ImageView favoriteIcon;
    public View emptyView;
    public ProgressBar progressBar;
    public QuestionPageAdapter adapter;
    public ExamPermissionUtils examStateHolder;
    public androidx.recyclerview.widget.k viewPool = new androidx.recyclerview.widget.k();
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
    public boolean reviewMode = false;
    public int pageIndex = 0;
    public boolean isLoading = false;

    public static class QuestionListAdapter extends HeaderFooterAdapter implements View.OnClickListener {
        public ArrayList items = new ArrayList<>();
        public CustomRadioGroup.OnCheckedIdChangeListener radioListener;
        public CompoundButton.OnCheckedChangeListener checkListener;
        public View.OnClickListener clickListener;
        public boolean showAnalysis;
        public boolean enabled;

        public static class ExtraQuestionHolder extends OptionHolder {
            public ExtraQuestionHolder(View view, View.OnClickListener listener) {
                super(view, listener);
            }

            @Override
            public void bindQuestion(QuestionBean question, boolean isFirst, boolean isLast,
                                     boolean showNote, boolean isMasked) {
                super.bindQuestion(question, isFirst, isLast, showNote, isMasked);
                BlankAnswerWatcher.getInstance(question, questionTextView)
                        .refresh(isFirst && question.getQaType() == 8);
            }
        }

        public static class RadioChoiceHolder extends ChoiceBaseHolder {
            public CompoundButton.OnCheckedChangeListener checkedListener;

            public RadioChoiceHolder(View view, CompoundButton.OnCheckedChangeListener listener,
                                     View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
                super(view, null, clickListener, longClickListener);
                this.checkedListener = listener;
            }

            @Override
            public void bind(QuestionBean bean, boolean isModified, boolean isMasked, boolean isChecked, boolean isFav) {
                super.bind(bean, isModified, isMasked, isChecked, isFav);
                // Options only react to checks while the result is not shown yet
                if (!QuestionFragment.isResultShown(isModified, bean)) {
                    for (StateRadioButton button : (List<StateRadioButton>) radioButtons) {
                        button.setOnCheckedChangeListener(this.checkedListener);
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

            View getNoteIconView();

            View getAnalysisView();

            View getAnalysisView2();

            View getAnswerView2();
        }

        public static void loadAiAnalysis(QuestionBean bean, ImageView likeView, ImageView dislikeView, TextView analysisText) {
            AiAnalysisRepository.getInstance().getAnalysis(bean.getId()).map(new Function() {
                public AiAnalysisRecord loadAnalysis(AiAnalysisRecord record) {
                    LogUtil.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + record.getVersion()
                            + StringDecoder.decode("", ""));
                    if (record.getVersion() == 0) {
                        // Nothing cached yet: fetch from the server
                        ApiClient.Provider provider = ApiClient.PROVIDER;
                        BaseResponse response = (BaseResponse) provider.getService().getAiAnalysis(record.getVersion(), bean.getId(), bean.getnType()).blockingFirst();
                        if (response.getCode() == 0) {
                            if (response.getData() != null) {
                                RespAIAnalysisBean data = (RespAIAnalysisBean) response.getData();
                                LogUtil.d(StringDecoder.decode("", ""),
                                        StringDecoder.decode("",
                                        "") + data.getVersion() + StringDecoder.decode("", ""));
                                if (data.getVersion() != 0 && !TextUtils.isEmpty(data.getContent())) {
                                    AiAnalysisRecord newRecord = new AiAnalysisRecord(data.getqId(), data.getnType(), data.getVersion(), data.getContent(),
                                            0, 0, data.getUpdateTime());
                                    AiAnalysisRepository.getInstance().submit(InsertAnalysisTask.create(newRecord));
                                    return newRecord;
                                }
                            } else {
                                provider.getService().requestAiAnalysis(bean.getId(), bean.getnType(),
                                        ModifyDetailActivity.buildRequestParams(bean.getId(),
                                        StringDecoder.decode("", ""), false)).subscribe();
                            }
                        }
                        return new AiAnalysisRecord(bean.getId());
                    }
                    // Cached entry older than one day: check the server for a newer version
                    if (record.getUpdateTime() < TimeHelper.getInstance().getServerTime() - 86400000L) {
                        ApiClient.Provider provider = ApiClient.PROVIDER;
                        BaseResponse response = (BaseResponse) provider.getService().getAiAnalysis(record.getVersion(), bean.getId(), bean.getnType()).blockingFirst();
                        if (response.getCode() == 0) {
                            if (response.getData() != null) {
                                RespAIAnalysisBean data = (RespAIAnalysisBean) response.getData();
                                LogUtil.d(StringDecoder.decode("", ""),
                                        StringDecoder.decode("",
                                        "") + data.getVersion() + StringDecoder.decode("", ""));
                                AiAnalysisRecord newRecord = new AiAnalysisRecord(data.getqId(), data.getnType(), data.getVersion(), data.getContent(), 0, 0,
                                        data.getUpdateTime());
                                AiAnalysisRepository.getInstance().submit(UpdateAnalysisTask.create(newRecord));
                                return newRecord;
                            }
                            AiAnalysisRepository.getInstance().delete(record.getQuestionId());
                            provider.getService().requestAiAnalysis(bean.getId(), bean.getnType(),
                                    ModifyDetailActivity.buildRequestParams(bean.getId(),
                                    StringDecoder.decode("", ""), false)).subscribe();
                            record = new AiAnalysisRecord(bean.getId());
                        }
                    }
                    return record;
                }

                @Override
                public Object apply(Object o1) {
                    return loadAnalysis((AiAnalysisRecord) o1);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                public void showAnalysis(AiAnalysisRecord record) {
                    Object tag = likeView.getTag();
                    if (tag instanceof QuestionBean && ((QuestionBean) tag).getId().equals(record.getQuestionId())) {
                        if (record.getQuestionId() != null && !TextUtils.isEmpty(record.getContent())) {
                            bean.setLikeStatus(record.getLikeStatus());
                            bean.setAiAnalysis(record.getContent());
                            bean.setViewed(record.getViewed());
                            if (record.getLikeStatus() == 1) {
                                likeView.setSelected(true);
                                dislikeView.setSelected(false);
                            } else if (record.getLikeStatus() == 2) {
                                dislikeView.setSelected(true);
                                likeView.setSelected(false);
                            } else {
                                dislikeView.setSelected(false);
                                likeView.setSelected(false);
                            }
                            likeView.setVisibility(View.VISIBLE);
                            dislikeView.setVisibility(View.VISIBLE);
                            likeView.setTag(bean);
                            dislikeView.setTag(bean);
                            analysisText.setText(AnalysisTextParser.parse(bean.getAiAnalysis()));
                        } else {
                            likeView.setVisibility(View.GONE);
                            dislikeView.setVisibility(View.GONE);
                            ToastManager.getInstance().show(analysisText.getContext().getString(2131822611));
                            analysisText.setText(QuestionListAdapter.buildAnalysisText(bean.getAnalysisSpan(), analysisText, bean));
                        }
                    }
                }

                @Override
                public void accept(Object o1) {
                    showAnalysis((AiAnalysisRecord) o1);
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    Object tag = likeView.getTag();
                    if (tag instanceof QuestionBean && ((QuestionBean) tag).getId().equals(bean.getId())) {
                        likeView.setVisibility(View.GONE);
                        dislikeView.setVisibility(View.GONE);
                        ToastManager.getInstance().show(analysisText.getContext().getString(2131822611));
                        analysisText.setText(QuestionListAdapter.buildAnalysisText(bean.getAnalysisSpan(), analysisText, bean));
                    }
                }

                @Override
                public void accept(Object o1) {
                    onError((Throwable) o1);
                }
            });
        }

        public static CharSequence applyAnalysisSpans(CharSequence sequence, View view, QuestionBean bean) {
            if (!App.isQuestionUnlocked(bean.getId()) && !AccessChecker.isFreeQuestion(bean.getId())) {
                SpannableString string = new SpannableString(sequence);
                addAnalysisMarker(string);
                return string;
            }
            if (sequence instanceof Spannable) {
                clearSpans((Spannable) sequence);
            }
            return sequence;
        }

        public static void bindFavouriteAndNote(QuestionBean bean, QuestionBeanExtra extra, OptionHolder holder) {
            if (extra != null) {
                if (extra.isFavourite()) {
                    holder.favouriteIcon.setImageResource(2131230931);
                } else {
                    holder.favouriteIcon.setImageResource(2131230932);
                }
                if (!TextUtils.isEmpty(extra.getTextNote())) {
                    holder.noteIcon.setImageResource(2131230974);
                    holder.noteText.setText(extra.getTextNote());
                    holder.noteEditView.setTag(bean);
                    if (bean.isShowNote()) {
                        holder.noteLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.noteLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.noteLayout.setVisibility(View.GONE);
                    holder.noteEditView.setTag(null);
                    holder.noteText.setText(null);
                    holder.noteIcon.setImageResource(2131230975);
                }
            } else {
                holder.noteLayout.setVisibility(View.GONE);
                holder.noteEditView.setTag(null);
                holder.noteIcon.setImageResource(2131230975);
                holder.noteText.setText(null);
                holder.favouriteIcon.setImageResource(2131230932);
            }
            holder.favouriteIcon.setTag(bean);
            holder.noteIcon.setTag(bean);
            holder.copyButton.setTag(bean);
            holder.shareButton.setTag(bean);
            holder.errorReportButton.setTag(bean);
            holder.aiAnalysisButton.setTag(bean);
            holder.playAudioButton.setTag(bean);
            holder.answerButton.setTag(bean);
            holder.showAnalysisButton.setTag(bean);
            holder.audioProgress.setTag(bean.getId());
            if (QuestionUtils.getInstance().isAnswered(bean)) {
                if (bean.isShowAnalysisTriggered()) {
                    holder.showAnalysisButton.setVisibility(View.GONE);
                } else {
                    holder.showAnalysisButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.showAnalysisButton.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getQuestionTrans()) && bean.getOptionTransList() == null) {
                holder.translateButton.setVisibility(View.GONE);
            } else {
                holder.translateButton.setVisibility(View.VISIBLE);
            }
            holder.actionBar.setVisibility(View.VISIBLE);
        }

        public static void bindChoiceFavouriteAndNote(QuestionBean bean, QuestionBeanExtra extra, ChoiceHolder holder) {
            if (extra != null) {
                if (extra.isFavourite()) {
                    holder.playIcon.setImageResource(2131230931);
                } else {
                    holder.playIcon.setImageResource(2131230932);
                }
                if (!TextUtils.isEmpty(extra.getTextNote())) {
                    holder.zoomIcon.setImageResource(2131230974);
                    holder.wordCountText.setText(extra.getTextNote());
                    holder.charCountText.setTag(bean);
                    if (bean.isShowNote()) {
                        holder.explainLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.explainLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.explainLayout.setVisibility(View.GONE);
                    holder.charCountText.setTag(null);
                    holder.wordCountText.setText(null);
                    holder.zoomIcon.setImageResource(2131230975);
                }
            } else {
                holder.explainLayout.setVisibility(View.GONE);
                holder.charCountText.setTag(null);
                holder.zoomIcon.setImageResource(2131230975);
                holder.wordCountText.setText(null);
                holder.playIcon.setImageResource(2131230932);
            }
            holder.playIcon.setTag(bean);
            holder.zoomIcon.setTag(bean);
            holder.shareIcon.setTag(bean);
            holder.starIcon.setTag(bean);
            holder.primaryIcon.setTag(bean);
            holder.highlightLayout.setTag(bean);
            holder.favoriteButton.setTag(bean);
            holder.noteButton.setTag(bean);
            holder.hintLayout.setTag(bean);
            holder.tipLayout.setTag(bean);
            holder.speakerIcon.setTag(bean.getId());
            holder.divider.setVisibility(View.VISIBLE);
            if (QuestionUtils.getInstance().isAnswered(bean)) {
                if (bean.isShowAnalysisTriggered()) {
                    holder.starIcon.setVisibility(View.GONE);
                } else {
                    holder.starIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.starIcon.setVisibility(View.GONE);
            }
        }

        public static void bindFavouriteAndNoteWithTrans(boolean isModified, QuestionBean bean, QuestionBeanExtra extra, ChoiceBaseHolder holder) {
            if (extra != null) {
                if (extra.isFavourite()) {
                    holder.favouriteIcon.setImageResource(2131230931);
                } else {
                    holder.favouriteIcon.setImageResource(2131230932);
                }
                if (!TextUtils.isEmpty(extra.getTextNote())) {
                    holder.noteIcon.setImageResource(2131230974);
                    holder.noteText.setText(extra.getTextNote());
                    holder.noteEditView.setTag(bean);
                    if (bean.isShowNote()) {
                        holder.noteLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.noteLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.noteLayout.setVisibility(View.GONE);
                    holder.noteEditView.setTag(null);
                    holder.noteText.setText(null);
                    holder.noteIcon.setImageResource(2131230975);
                }
            } else {
                holder.noteLayout.setVisibility(View.GONE);
                holder.noteEditView.setTag(null);
                holder.noteIcon.setImageResource(2131230975);
                holder.noteText.setText(null);
                holder.favouriteIcon.setImageResource(2131230932);
            }
            holder.favouriteIcon.setTag(bean);
            holder.noteIcon.setTag(bean);
            holder.copyButton.setTag(bean);
            holder.shareButton.setTag(bean);
            holder.errorReportButton.setTag(bean);
            holder.aiAnalysisButton.setTag(bean);
            holder.playAudioButton.setTag(bean);
            holder.answerButton.setTag(bean);
            holder.moreButton.setTag(bean);
            holder.showAnalysisButton.setTag(bean);
            holder.audioProgress.setTag(bean.getId());
            if (QuestionUtils.getInstance().isAnswered(bean)) {
                if (QuestionFragment.isResultShown(isModified, bean)) {
                    holder.showAnalysisButton.setVisibility(View.GONE);
                } else {
                    holder.showAnalysisButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.showAnalysisButton.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getQuestionTrans()) && bean.getOptionTransList() == null) {
                holder.translateButton.setVisibility(View.GONE);
            } else {
                holder.translateButton.setVisibility(View.VISIBLE);
            }
            holder.actionBar.setVisibility(View.VISIBLE);
        }
    }
}
