package com.elsatro.jlpt.modules.exam.simulate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.AnalysisRecord;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.utils.QuestionUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.CustomLayoutDialog;
import com.elsatro.jlpt.widget.CustomRadioGroup;
import com.elsatro.notable.model.NotableBean;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.ActionSheet;
import unnamed.BackgroundExecutor;
import unnamed.BaseExamQuestionFragment;
import unnamed.ColorUtils;
import unnamed.ExamPermissionUtils;
import unnamed.InputDialogHelper;
import unnamed.JlptLevels;
import unnamed.TipOverlay;
import unnamed.NoteManager;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.ToastManager;

public class QuestionFragment extends BaseExamQuestionFragment implements ViewPager.i, View.OnClickListener, View.OnLongClickListener,
        CustomRadioGroup.OnCheckedIdChangeListener, QuestionUtils.QuestionChangeListener,
        AudioPlaybackController.PlaybackListener, CompoundButton.OnCheckedChangeListener {
    public static final String KEY_ALPHA = StringDecoder.decode("", "");
    public static final String ARG_CONTENT = StringDecoder.decode("", "");
    public static final String KEY_BRAVO = StringDecoder.decode("", "");
    public static final String ARG_SIMULATE_MODE = StringDecoder.decode("", "");
    public static final String KEY_CHARLIE = StringDecoder.decode("", "");
    public static final String KEY_DELTA = StringDecoder.decode("", "");
    public static final String KEY_ECHO = StringDecoder.decode("", "");
    public static final String KEY_FOXTROT = StringDecoder.decode("", "");
    public static final String KEY_GOLF = StringDecoder.decode("", "");
    public static final String KEY_HOTEL = StringDecoder.decode("", "");
    public static final String KEY_INDIA = StringDecoder.decode("", "");
    public static final String KEY_JULIETT = StringDecoder.decode("", "");
    public static final String KEY_KILO = StringDecoder.decode("", "");
    public static final String KEY_LIMA = StringDecoder.decode("", "");
    public static final String KEY_MIKE = StringDecoder.decode("", "");
    public static final String KEY_NOVEMBER = StringDecoder.decode("", "");
    public static final String KEY_OSCAR = StringDecoder.decode("", "");
    public static final String ARG_SPAN_STRING_VALUE = StringDecoder.decode("", "");
    public static final String ARG_OPTION_FLAG = StringDecoder.decode("", "");
    public static final String ARG_ID_FLAG = StringDecoder.decode("", "");
    public static final String ARG_PROPERTY = StringDecoder.decode("", "");
    public static final String KEY_PAPA = StringDecoder.decode("", "");
    public static final String ARG_BOOKMARK = StringDecoder.decode("", "");
    public static final String ARG_START_TIME = StringDecoder.decode("", "");
    public static final String ARG_STRING_LIST = StringDecoder.decode("", "");
    public static final String ARG_WRONG_TYPE = StringDecoder.decode("", "");
    public static final String ARG_EXIT_FLAG = StringDecoder.decode("", "");
    public static final String ARG_OPTION_PICKER_MODE = StringDecoder.decode("", "");
    public static final String KEY_QUEBEC = StringDecoder.decode("", "");
    public static final String ARG_PRACTICE_MODE = StringDecoder.decode("", "");
    public static final String KEY_ROMEO = StringDecoder.decode("", "");
    public static final String KEY_SIERRA = StringDecoder.decode("", "");
    public static final String KEY_TANGO = StringDecoder.decode("", "");
    public static final String KEY_UNIFORM = StringDecoder.decode("", "");
    public static final String[] OPTION_LABELS = App.getInstance().getResources().getStringArray(2130903055);
    public static int COLOR_BLUE = ColorUtils.getColor(2131099706);
    public static int COLOR_WRONG = ColorUtils.getColor(2131099731);
    public static int COLOR_STAR = ColorUtils.getColor(2131099694);
    public String pendingKey;
    public String examKey;
    public String paperName;
    public int questionCount;
    public int pageIndex;
    public String selectedCategory;
    public boolean reviewMode;
    public boolean analysisMode;
    public AudioPlaybackController speechPlayer;
    public Runnable pendingTask;
    public ViewPager viewPager;
    public RecyclerView listView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public String currentTitle;
    public View footerView;
    public TextView progressText;
    public TextView hintView;
    public ImageView actionIcon;
    public SimulateFragment simulateFragment;
    public View headerView;
    public View overlayView;
    public View emptyView;
    public TextView timerView;
    public ProgressBar progressBar;
    public QuestionListAdapter questionListAdapter;
    public LinearLayoutManager layoutManager;
    public ExamItemAdapter.ItemViewHolder itemHolder;
    public ExamItemAdapter examItemAdapter;
    public ExamPermissionUtils permissionUtils;
    public ArrayList typeList;
    public androidx.recyclerview.widget.k listHelper = new androidx.recyclerview.widget.k();
    public DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode("", ""));
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == 0) {
                onScrollSettled(recyclerView);
            }
        }
    };
    public HashMap groupMap = new HashMap();
    public SparseIntArray positionMap = new SparseIntArray();
    public SparseIntArray savedPositionMap = new SparseIntArray();
    public boolean initialized = false;
    public boolean submitted = false;
    public boolean paused = false;
    public boolean hidden = false;
    public boolean finishing = false;
    public boolean optionPickerMode = false;
    public int practiceMode = 0;
    public boolean scrolled = false;
    public boolean timing = false;

    private AudioPlaybackController getSpeechPlayer() {
        AudioPlaybackController audioPlaybackController = this.speechPlayer;
        if (audioPlaybackController == null || audioPlaybackController.isSpeaking()) {
            this.speechPlayer = PlaybackController.getInstance().getPlayer();
        }
        return this.speechPlayer;
    }

    private void refreshItemOf(QuestionBean questionBean) {
        View view;
        if (questionBean == null || (view = resolveVisibleView(this.examItemAdapter.getViewAt(this.viewPager.getCurrentItem()))) == null || !(view instanceof RecyclerView)) {
            return;
        }
        RecyclerView adapter = (RecyclerView) view;
        if (adapter.getAdapter() == null || !(adapter.getAdapter() instanceof QuestionAdapter)) {
            return;
        }
        ((QuestionAdapter) adapter.getAdapter()).notifyBeanChanged(questionBean);
    }

    private void dismissSimulateFragment() {
        if (this.simulateFragment != null) {
            this.simulateFragment.closeFragment();
            this.simulateFragment = null;
        }
    }

    public static boolean isAnalysisShown(boolean forceShow, QuestionBean questionBean) {
        return forceShow || questionBean.isShowAnalysisTriggered();
    }

    private void loadArguments(Bundle savedInstanceState) {
        TipOverlay.getInstance().show(getActivity());
        String content = getArguments().getString(ARG_CONTENT);
        boolean isSimulateMode = getArguments().getBoolean(ARG_SIMULATE_MODE, false);
        boolean spanStringValue = getArguments().getBoolean(ARG_SPAN_STRING_VALUE, false);
        boolean optionFlag = getArguments().getBoolean(ARG_OPTION_FLAG, false);
        boolean id1 = getArguments().getBoolean(ARG_ID_FLAG, false);
        boolean property = getArguments().getBoolean(ARG_PROPERTY, false);
        String wrongType = getArguments().getString(ARG_WRONG_TYPE);
        this.optionPickerMode = getArguments().getBoolean(ARG_OPTION_PICKER_MODE, false);
        this.practiceMode = getArguments().getInt(ARG_PRACTICE_MODE, 0);
        boolean isBookmark = getArguments().getBoolean(ARG_BOOKMARK, false);
        long startTime = getArguments().getLong(ARG_START_TIME);
        ArrayList<String> stringArrayList = getArguments().getStringArrayList(ARG_STRING_LIST);
        boolean booleanExtra = getArguments().getBoolean(StringDecoder.decode("", ""), false);
        BackgroundExecutor.getInstance().execute(new QuestionLoadTask(this, booleanExtra, spanStringValue, property, wrongType, isBookmark,
                stringArrayList, id1, optionFlag, startTime, content, isSimulateMode, savedInstanceState));
    }

    public static void putExitFlag(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_EXIT_FLAG, true);
        fragment.setArguments(bundle);
    }

    private void stopSpeech() {
        if (isActivityAttached()) {
            Object itemAt = getSpeechPlayer().getItemAt(0);
            if (itemAt != null && itemAt instanceof ImageView) {
                final ImageView imageView = (ImageView) itemAt;
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (QuestionFragment.this.getActivity() != null) {
                            QuestionFragment.this.getBaseActivity().getWindow().clearFlags(128);
                            imageView.setImageResource(2131230874);
                        }
                    }
                });
                getSpeechPlayer().setItemAt(0, null);
            }
        }
        getSpeechPlayer().setCurrentItem(null);
    }

    public static void showAnswerEditDialog(final Activity activity, final QuestionBean questionBean, final Runnable runnable) {
        InputDialogHelper.getInstance().setListener(new InputDialogHelper.Callback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onCancel(String str) {
            }

            @Override
            public void onConfirm(String str) {
                if (TextUtils.isEmpty(str)) {
                    ToastManager.getInstance().show(activity.getString(2131822625));
                } else if (str.length() <= 500) {
                    questionBean.setUserAnswerStr(str);
                    DatabaseUtils.getInstance().saveUserAnswer(questionBean.getId(), questionBean.getUserAnswerStr());
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    ToastManager.getInstance().show(activity.getString(2131822626));
                }
            }

            @Override
            public void onTextChanged(String str) {
            }
        }).showWithInput(activity, false, activity.getString(2131822627), activity.getString(2131822628), questionBean.getUserAnswerStr(), activity.getString(2131822629), activity.getString(2131822630));
    }

    private void showSimulateFragment(boolean withSummary, boolean detailed) {
        if (this.simulateFragment == null) {
            this.simulateFragment = new SimulateFragment();
            SimulateFragment.prepare(getBaseActivity(), this.simulateFragment, QuestionUtils.getInstance().buildCostTimeSummary(), withSummary ? QuestionUtils.getInstance().getSummary(detailed) : StringDecoder.decode("", ""), QuestionUtils.getInstance().getAccuracyLabel(), QuestionUtils.getInstance().buildShortProgressText(), getAllQuestions());
            getFragmentManager().o().s(2130772037, 2130772041).b(android.R.id.content, this.simulateFragment).i();
        }
    }

    private void showVipDialog(int i) {
        new CustomLayoutDialog.Builder(getActivity()).setLayoutResId(2131493046).setNegativeButton(getString(2131822640), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton(getString(2131822641), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PayActivity.launch(QuestionFragment.this.getActivity());
                dialogInterface.dismiss();
            }
        }).setMessage(String.format(getString(2131822642), TimeHelper.getInstance().formatDurationWithHours(i))).create().show();
    }

    private void showOptionPicker(final View view) {
        final TextView textView = (TextView) view;
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131230870, 0);
        if (ActionSheet.getInstance().isShowing()) {
            ActionSheet.getInstance().hide();
        } else {
            ActionSheet.getInstance().build(getActivity(), true, OPTION_LABELS).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onItemSelected(int i) {
                    if (i != ((Integer) view.getTag()).intValue()) {
                        textView.setText(OPTION_LABELS[i]);
                        view.setTag(Integer.valueOf(i));
                        if (QuestionFragment.this.loadFilteredExams(i)) {
                            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            textView.setEnabled(false);
                        }
                        ActionSheet.getInstance().dismiss();
                    }
                }
            }).setWidth(516).show(view, 8388611, 80);
        }
    }

    private void handleOptionClick(View view) {
        if (!this.optionPickerMode) {
            onRevealClick(view);
        } else {
            showOptionPicker(view);
        }
    }

    public static void saveAnalysisRecords(ArrayList arrayList) {
        HashMap hashMap = new HashMap(24);
        Iterator<QuestionBean> it = ((ArrayList<QuestionBean>) arrayList).iterator();
        while (it.hasNext()) {
            QuestionBean next = it.next();
            String[] split = next.getId().split(StringDecoder.decode("", ""));
            AnalysisRecord orCreateRecord = getOrCreateRecord(split[0], split[2], hashMap);
            if (QuestionUtils.AnswerChecker.isFullyCorrect(next)) {
                orCreateRecord.setRightCount(orCreateRecord.getRightCount() + 1);
            } else {
                orCreateRecord.setWrongCount(orCreateRecord.getWrongCount() + 1);
            }
            if (next.getId().contains(StringDecoder.decode("", ""))) {
                AnalysisRecord orCreateRecord2 = getOrCreateRecord(split[0], split[3], hashMap);
                if (QuestionUtils.AnswerChecker.isFullyCorrect(next)) {
                    orCreateRecord2.setRightCount(orCreateRecord2.getRightCount() + 1);
                } else {
                    orCreateRecord2.setWrongCount(orCreateRecord2.getWrongCount() + 1);
                }
                AnalysisRecord orCreateRecord3 = getOrCreateRecord(split[0], JlptLevels.defaultLevelLabel, hashMap);
                if (QuestionUtils.AnswerChecker.isFullyCorrect(next)) {
                    orCreateRecord3.setRightCount(orCreateRecord3.getRightCount() + 1);
                } else {
                    orCreateRecord3.setWrongCount(orCreateRecord3.getWrongCount() + 1);
                }
            }
        }
        DatabaseUtils.getInstance().beginBatch();
        for (AnalysisRecord analysisRecord : (Collection<AnalysisRecord>) hashMap.values()) {
            DatabaseUtils.getInstance().saveAnalysisRecord(analysisRecord);
        }
        DatabaseUtils.getInstance().endBatch();
    }

    public static void showNoteDialog(final Activity activity, final View view, final QuestionBean questionBean, final boolean compactMode, final Runnable runnable) {
        InputDialogHelper.getInstance().showWithInput(activity, false, activity.getString(2131822618), activity.getString(2131822619), questionBean.getQuestionBeanExtra().getTextNote(), activity.getString(2131822620), activity.getString(2131822622));
        InputDialogHelper.getInstance().setListener(new InputDialogHelper.Callback() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onCancel(String str) {
            }

            @Override
            public void onConfirm(String str) {
                if (TextUtils.isEmpty(str)) {
                    ToastManager.getInstance().show(activity.getString(2131822623));
                } else if (str.length() <= 500) {
                    questionBean.getQuestionBeanExtra().setTextNote(str);
                    NoteManager.getInstance().saveNote(new NotableBean(str, questionBean.getId(), 3));
                    if (compactMode) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                } else {
                    ToastManager.getInstance().show(activity.getString(2131822624));
                }
                if (view instanceof TextView) {
                    if (!TextUtils.isEmpty(questionBean.getQuestionBeanExtra().getTextNote())) {
                        if (compactMode) {
                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(2131230974, 0, 0, 0);
                        } else {
                            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 2131230974, 0, 0);
                        }
                    } else if (compactMode) {
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(2131230975, 0, 0, 0);
                    } else {
                        ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 2131230975, 0, 0);
                    }
                } else if (view instanceof ImageView) {
                    if (!TextUtils.isEmpty(questionBean.getQuestionBeanExtra().getTextNote())) {
                        if (compactMode) {
                            ((ImageView) view).setImageResource(2131230974);
                        } else {
                            ((ImageView) view).setImageResource(2131230974);
                        }
                    } else if (compactMode) {
                        ((ImageView) view).setImageResource(2131230975);
                    } else {
                        ((ImageView) view).setImageResource(2131230975);
                    }
                }
            }

            @Override
            public void onTextChanged(String str) {
            }
        });
    }
}
