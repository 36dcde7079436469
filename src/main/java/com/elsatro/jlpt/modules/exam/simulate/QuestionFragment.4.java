package com.elsatro.jlpt.modules.exam.simulate;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.ExamBean;
import com.elsatro.jlpt.model.biz.PassageBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.TestRecordBean;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlayer;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.CustomLayoutDialog;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.jlpt.widget.StateLinearLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseDialogFragment;
import unnamed.BackgroundExecutor;
import unnamed.DownloadListener2;
import unnamed.JlptLevels;
import unnamed.NetworkUtils;
import unnamed.PreferenceStore;
import unnamed.ProgressTracker;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.AppFileUtils;
import unnamed.VerifiableTask;

public class QuestionFragment extends BaseDialogFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnLongClickListener, CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener, AudioPlayer.PlaybackListener, CompoundButton.OnCheckedChangeListener {
    public static final String KEY_MODE_REVIEW = StringDecoder.decode("", "");
    public static final String KEY_MODE_WRONG = StringDecoder.decode("", "");
    public static final String KEY_EXTRA = StringDecoder.decode("", "");
    public String examName;
    public String answerText;
    public String categoryName;
    public int currentPosition;
    public String currentTag;
    public AudioPlayer speechPlayer;
    public ViewPager viewPager;
    public RecyclerView recyclerView;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public String extraText;
    public View emptyView;
    public TextView tvFinish;
    public ImageView ivFav;
    public QuestionListAdapter adapter2;
    public ExamItemAdapter.PassageHolder pageChangeHandler;
    public ExamItemAdapter pagerAdapter;
    public ArrayList newExams;
    public k viewPool = new k();
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
    /**
     * 滚动监听器
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onScrollSettled(recyclerView);
            }
        }
    };
    public SparseIntArray answerIndexes = new SparseIntArray();
    public boolean isReviewMode = false;
    public boolean answerPending = false;
    public boolean isPanelHidden = false;
    public boolean autoPlay = false;
    public boolean reviewMode = false;
    public int pendingPosition = 0;
    public boolean finished = false;

    /**
     * 准备下载音频
     */
    public final void ensureQuestionDownloaded(QuestionBean questionBean) {
        if (!NetworkUtils.isNetworkAvailable(true)) {
            //网络不可用
            getAudioController().setPendingItem(null);
            currentTag = null;
            refreshViews();
            return;
        }
        boolean downloadWithMobileNet = SettingActivity.isOptionJEnabled();
        if (NetworkUtils.isWifiConnected() || downloadWithMobileNet) {
            //执行下载
            downloadQuestion(questionBean);
        } else {
            //展示对话框 移动网络下下载
            new CustomLayoutDialog.Builder(getBaseActivity())
                    .setLayoutResId(2131493046)
                    .setNegativeButton(getString(2131822636), (dialog, which) -> {
                        downloadQuestion(questionBean);
                        dialog.dismiss();
                    })
                    .setPositiveButton(getString(2131822637), (dialog, which) -> {
                        dialog.dismiss();
                        ToastManager.getInstance().showShort(getString(2131822638));
                        getAudioController().setPendingItem(null);
                        currentTag = null;
                        refreshViews();
                    })
                    .setMessage(getString(2131822639))
                    .create()
                    .show();

        }

    }

    /**
     * 跳转到指定题目页面
     */
    public final void selectQuestion(QuestionBean current, boolean smoothly, boolean playLoudly) {
        int index = -1;
        // index counts every question up to and including the matching one
        outer:
        for (int i = 0; i < pagerAdapter.getExams().size(); i++) {
            for (int j = 0; j < ((ExamBean) pagerAdapter.getExams().get(i)).getQuestions().size(); j++) {
                index++;
                if (((QuestionBean) ((ExamBean) pagerAdapter.getExams().get(i)).getQuestions().get(j)).equals(current)) {
                    break outer;
                }
            }
        }
        if (index >= 0) {
            scrollToQuestion(index, smoothly, playLoudly);
        }
    }

    @Override
    public void onRangeEnd(String tag, int questionIndex) {
        refreshViews();
        setBusy(false);
        answerPending = false;
    }

    /**
     * 绑定短文的数据
     */
    public final void bindPassage(ExamBean record) {
        if (pageChangeHandler == null) {
            return;
        }
        //获取短文内容
        PassageBean passageBean = record.getPassageBean();
        if (passageBean == null) {
            pageChangeHandler.clearTip.setVisibility(View.GONE);
        } else {
            pageChangeHandler.clearTip.setVisibility(View.VISIBLE);
            //初始化短文内容
            if (pageChangeHandler.clearTip.getTag() == null || pageChangeHandler.clearTip.getTag() != record) {
                ExamItemAdapter.bindQuestionPassage(true, isPanelHidden, autoPlay, 0, pageChangeHandler.clearTip, record, pageChangeHandler, false, this, reviewMode);
                //标注tag
                pageChangeHandler.clearTip.setTag(record);
            }

        }
    }

    public final void hideHeader() {
        autoPlay = true;
        if (emptyView != null) {
            this.updatePassagePadding(true, emptyView.getMeasuredHeight());
            emptyView.animate().translationYBy(-emptyView.getTranslationY()).setDuration(400).start();
        }
    }

    public final void saveProgressAndReset(boolean isSnapshot) {
        if (PlaybackController.isDefaultMode()) {
            if (!isSnapshot && currentPosition == 0 && isReviewMode) {
                int lastIdx = getAudioController().getQueue().indexOf(getAudioController().getSource());
                if (lastIdx == -1 || lastIdx == 1) {
                    QuestionUtils.getInstance().saveScore(examName, answerText, getAudioController().getCurrentIndex());
                }
            }
            PlaybackController.getInstance().release();
        }
        currentTag = null;
        speechPlayer = null;
    }

    /**
     * 下载题目对应的音频文件
     */
    public void downloadQuestion(QuestionBean questionBean) {
        DownloadInfo info = DatabaseUtils.getInstance().getDownloadInfo(questionBean);
        if (info == null) {
            ToastManager.getInstance().showMessage(getString(2131822631));
            return;
        }
        ToastManager.getInstance().showMessage(getString(2131822633));
        if (DownloadActivity.getDownloadManager(App.getInstance2(), null, true).enqueue(new VerifiableTask(info.getUrl(), new DownloadListener2() {
            @Override
            public void onCanceled(Object tag, String url, int progress, int current, int total) {
                ProgressTracker.getInstance().dismiss();
            }

            @Override
            public void onProgress(Object tag, String url, int progress, int current, int total) {
                ProgressTracker.getInstance().updateProgress(String.format(StringDecoder.decode("", ""),
                        questionBean.getnType().toUpperCase(), questionBean.getDisplayYear(), Integer.valueOf(progress)), progress / 100.0F);
            }

            @Override
            public void onFailed(Object tag, int code, String message, File file, String url, int current, int total) {
                ToastManager.getInstance().showMessage(message);
                ProgressTracker.getInstance().dismiss();
            }

            @Override
            public void onCompleted(Object tag, File file, String url, int current, int total) {
                if (isActivityAttached()) {
                    final Object pending = getAudioController().getPendingItem();
                    // play the downloaded question only if it is still the one waiting
                    if (pending instanceof QuestionBean && questionBean.equals(pending)) {
                        BackgroundExecutor.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isActivityAttached()) {
                                    playQuestion((QuestionBean) pending);
                                }
                            }
                        });
                    }
                    ProgressTracker.getInstance().dismiss();
                }
            }

            @Override
            public void onWaiting(Object tag, String url, String path, int progress, int current, int total) {
            }
        }, AppFileUtils.getAudioDir(), info.getName(), info.getMd5(), JlptLevels.getLevelCode(questionBean.getnType())))) {
            ProgressTracker.getInstance().show(getBaseActivity());
        } else {
            ToastManager.getInstance().showMessage(getString(2131822634));
        }
    }

    /**
     * 提交
     */
    public final void submitExam() {
        if (!this.isActivityAttached()) {
            return;
        }
        //隐藏指示器
        TipOverlay.getInstance().removeImmediately();
        pagerAdapter.setAnswerVisible(true);//展示answer
        pagerAdapter.setMarkState(reviewMode);
        pagerAdapter.setPauseState(isPracticeMode());
        pagerAdapter.setFlagState(true);
        pagerAdapter.refresh();
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                restorePagerPosition(viewPager.getCurrentItem());
            }
        });
        adapter2.setFocusMode(true);
        TipOverlay2.getInstance().hideImmediately();
        final boolean fromJoke = isPracticeMode();
        final boolean trialLevel = JlptLevels.isTrialLevel(categoryName);

        QuestionUtils.getInstance().finishTest(fromJoke,
                fromJoke ? isReviewMode : trialLevel);
        applyFinishState(fromJoke, fromJoke ? isReviewMode : trialLevel);
        final TestRecordBean record = QuestionUtils.getInstance().getTestRecord();
        QuestionUtils.getInstance().clearAnswers();

        //新建任务保存结果
        BackgroundExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                DatabaseUtils.getInstance().saveTestRecord(record);
                QuestionFragment.updateAnsweredList(QuestionUtils.getInstance().getAnsweredQuestions());
            }
        });
    }

    @Override
    public void onCompleted(String tag) {
    }

    /**
     * 恢复已保存的答案
     */
    public final void restoreRecords(List list) {
        if (QuestionUtils.getInstance().getSavedAnswers() != null && QuestionUtils.getInstance().getSavedAnswers().size() > 0) {
            Map map = QuestionUtils.getInstance().getSavedAnswers();
            for (QuestionBean bean : (List<QuestionBean>) list) {
                restoreSingleAnswer(map, bean);
            }
            QuestionUtils.getInstance().clearSavedAnswers();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.getTag() instanceof QuestionBean) {
            QuestionBean tag = (QuestionBean) button.getTag();
            // detach the listener so the state changes below don't re-enter
            button.setOnCheckedChangeListener(null);
            if (button.isChecked()) {
                button.setChecked(false);
            }
            if (button.getParent() instanceof StateLinearLayout) {
                StateLinearLayout parent = (StateLinearLayout) button.getParent();
                if (parent.isChecked()) {
                    parent.setChecked(false);
                }
                if (parent.isSelected()) {
                    parent.setSelected(false);
                } else {
                    parent.setSelected(true);
                }
            } else if (button.isSelected()) {
                button.setSelected(false);
            } else {
                button.setSelected(true);
            }
            QuestionUtils.getInstance().selectOption(tag, button.getId() - 2131297028, button.isSelected());
            button.setOnCheckedChangeListener(this);
            updateQuestionView(tag);
            if (!PreferenceStore.getInstance().isLoggedIn()) {
                LoginActivity.start(getActivity());
            }
        }
    }

}
