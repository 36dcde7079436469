/*
 * Lets a manager correct the stored text of one exam question, grammar entry or dictionary word,
 * and act on user error reports filed against it. onCreate runs setup only when
 * ManagerEntranceActivity.isManager() is true; loadQuestionData then builds ModifyBeans on an io
 * thread into ModifyQuestionAdapter, while loadErrorReports fills ErrorReportAdapter. Each
 * ModifyBean carries its own undo and redo deques and its changed and editable flags. Row buttons
 * and row text edits change that state, and every click is routed to this activity's onClick. On
 * submit, the changed beans and the answer beans of their groups are grouped by groupModifyBeans
 * and written to the store named by their questionKey before the screen closes; static helpers
 * build copyable text of a question for the clipboard.
 */
package com.elsatro.jlpt.modules.modify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.data.network.model.req.ReqErrorReport;
import com.elsatro.jlpt.data.network.model.resp.RespErrorReport;
import com.elsatro.jlpt.dict.modules.WordDetailActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanBase;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.grammar.GrammarDetail;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.utils.DictStringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import unnamed.ActionSheet;
import unnamed.AppFileUtils;
import unnamed.ApiClient2;
import unnamed.CipherUtils;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.JlptLevels;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.QuestionModifyHelper;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.WordDatabase;

/**
 * Both adapters receive this activity as their click listener, so every row button, bottom-bar
 * button and copy button arrives in onClick and is told apart by view id and by the bean or report
 * stored in the view's tag.
 */
public class ModifyDetailActivity extends BaseTextSelectionActivity implements View.OnClickListener {

    /**
     * The three extras are alternatives: initViews, onClick and the start methods try the question
     * key first, then the grammar id, then the word key, so the first non-empty one decides what
     * kind of item is edited.
     */
    public static final String EXTRA_QUESTION_KEY = StringDecoder.decode("", "")
            , EXTRA_GRAMMAR_ID = StringDecoder.decode("", "")
            , EXTRA_WORD_KEY = StringDecoder.decode("", "");

    public View actionBar;
    public EditText searchInput;
    public RecyclerView questionList;
    public TextView searchCountView;
    /**
     * Kept as a field because countSearchMatches asks it for the range of visible rows.
     */
    public LinearLayoutManager layoutManager;
    public RecyclerView errorList;
    public TextView errorCountView;

    /**
     * Stays null until the subscriber in loadQuestionData runs, and for non-managers it is never
     * set; isBackHandled, onActivityResult and submit test it for null before use.
     */
    public ModifyQuestionAdapter questionAdapter;
    /**
     * Assigned only when loadErrorReports gets a response with code 0; each later successful load
     * replaces it with a new adapter.
     */
    public ErrorReportAdapter errorAdapter;

    /**
     * The one delayed search task still queued on searchInput; it is removed before a new one is
     * posted or before the search button counts at once, so only the newest request runs.
     */
    public Runnable pendingSearch;

    /**
     * Looks up the views, wires every button to onClick, and starts the debounced search from two
     * triggers: typing in the search box and the question list coming to rest after a scroll.
     */
    private void initViews() {
        actionBar = findViewById(R.id.id_ll_action);
        // The action bar holds the copy buttons, and each of those builds text from the question
        // key, so the bar is hidden for grammar and word items.
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_QUESTION_KEY))) {
            actionBar.setVisibility(View.GONE);
        }
        searchCountView = findViewById(R.id.id_tv_numb);
        searchInput = findViewById(R.id.id_edt_search);
        findViewById(R.id.id_button_search).setOnClickListener(this);
        findViewById(R.id.id_bt_capital_alphabet).setOnClickListener(this);
        findViewById(R.id.id_bt_capital_small_alphabet).setOnClickListener(this);
        findViewById(R.id.id_bt_all_alphabet).setOnClickListener(this);
        findViewById(R.id.id_bt_clear).setOnClickListener(this);
        findViewById(R.id.id_bt_B).setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke only restarts the 400 ms delay in scheduleSearch, so the matches
                // are counted once typing pauses.
                scheduleSearch();
            }
        });

        errorCountView = findViewById(R.id.id_tv_err_count);

        questionList = findViewById(R.id.id_rv_question_list);
        layoutManager = new LinearLayoutManager(this.getApplicationContext());
        questionList.setLayoutManager(layoutManager);
        // Rows that scroll into view carry no highlight, so the count is redone once scrolling
        // stops; the other scroll states are ignored.
        questionList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleSearch();
                }
            }
        });

        errorList = findViewById(R.id.id_rv_err_list);
        errorList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));

        // Same fallback order as the extras: question key, then grammar id, then word key. The
        // chosen key becomes the argument of the bottom-bar title format.
        String requestId = getIntent().getStringExtra(EXTRA_QUESTION_KEY);
        if (TextUtils.isEmpty(requestId)) {
            requestId = getIntent().getStringExtra(EXTRA_GRAMMAR_ID);

            if (TextUtils.isEmpty(requestId)) {
                requestId = getIntent().getStringExtra(EXTRA_WORD_KEY);
            }
        }
        String stringRes = StringDecoder.decode("", "");
        Object[] params = new Object[]{requestId};
        String labelRightA = StringDecoder.decode("", "");
        String textRightA = StringDecoder.decode("", "");
        // This activity is passed as the bar's listener, so the bar's buttons also arrive in
        // onClick.
        showBottomBarFull(String.format(stringRes, params), labelRightA, textRightA, this);
    }

    /**
     * Runs the lookup on an io thread and builds the adapter on the main thread. Which store
     * answers depends on the first non-empty extra, and loadErrorReports starts for the same key
     * before the beans are queried.
     */
    private void loadQuestionData() {
        addDisposable(Flowable.just(getIntent())
                .map(new Function<Intent, ArrayList<ModifyBean>>() {
                    @Override
                    public ArrayList<ModifyBean> apply(Intent intent) {
                        ArrayList<ModifyBean> dataList = null;

                        String questionKey = intent.getStringExtra(StringDecoder.decode("", ""));
                        if (!TextUtils.isEmpty(questionKey)) {
                            loadErrorReports(questionKey);
                            dataList = DatabaseUtils.getInstance().queryQuestionModifyBeans(questionKey);
                        } else {
                            questionKey = intent.getStringExtra(StringDecoder.decode("", ""));
                            if (!TextUtils.isEmpty(questionKey)) {
                                loadErrorReports(questionKey);
                                // For grammar and word keys that start with a decoded prefix, only
                                // the part after the first occurrence of a decoded separator is
                                // passed on; any other key is passed unchanged.
                                dataList = DatabaseUtils.getInstance().queryGrammarModifyBeans(questionKey.startsWith(StringDecoder.decode("", "")) ? questionKey.substring(questionKey.indexOf(StringDecoder.decode("", "")) + 1) : questionKey);
                            } else {
                                // The word branch is the last fallback and is taken without an
                                // emptiness check.
                                questionKey = intent.getStringExtra(StringDecoder.decode("", ""));
                                loadErrorReports(questionKey);
                                dataList = WordDatabase.getInstance().buildModifyBeans(questionKey.startsWith(StringDecoder.decode("", "")) ? questionKey.substring(questionKey.indexOf(StringDecoder.decode("", "")) + 1) : questionKey);
                            }
                        }

                        return dataList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<ModifyBean>>() {
                    @Override
                    public void accept(ArrayList<ModifyBean> arrayList) {
                        // A new adapter is built for every load, and it copies the received list
                        // into its own allItems, so the adapter owns its lists from here on.
                        questionAdapter = new ModifyQuestionAdapter(arrayList, ModifyDetailActivity.this);
                        questionList.setAdapter(questionAdapter);
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Debounces search by cancelling the earlier task before posting the next one. For example,
     * typing three characters quickly posts three runnables, each removing the one before, so
     * countSearchMatches runs once, 400 ms after the last key. Because the task is posted on a
     * view, it runs on the main thread.
     */
    public final void scheduleSearch() {
        if (pendingSearch != null) {
            searchInput.removeCallbacks(pendingSearch);
        }
        pendingSearch = new Runnable() {
            @Override
            public void run() {
                countSearchMatches();
            }
        };
        searchInput.postDelayed(pendingSearch, 400L);
    }

    /**
     * Highlights the query in the rows that are currently bound and shows the total count; rows
     * without a bound view are skipped.
     */
    public final void countSearchMatches() {
        // An empty query only resets the count text and returns; highlights left on rows by an
        // earlier search are cleared only when highlightMatches next runs on them.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            searchCountView.setText(StringDecoder.decode("", ""));
            return;
        }
        int total = 0;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = first + layoutManager.findLastVisibleItemPosition();

        for (int pos = first; pos <= last; pos++) {
            // findViewHolderForAdapterPosition yields no holder for positions that have no bound
            // view, and the instanceof test skips those.
            RecyclerView.ViewHolder viewHolder = questionList.findViewHolderForAdapterPosition(pos);
            if (viewHolder instanceof ModifyQuestionAdapter.QuestionViewHolder) {
                ModifyQuestionAdapter.QuestionViewHolder holder = (ModifyQuestionAdapter.QuestionViewHolder) viewHolder;
                // The holder is passed as the watcher so highlightMatches can detach the row's own
                // TextWatcher while it replaces the text; otherwise the highlight would be
                // recorded as an edit in the bean.
                total += highlightMatches(searchInput.getText().toString(), holder.answerInput, holder);
            }
        }
        searchCountView.setText(String.valueOf(total));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_detail);
        // Non-managers get only the inflated layout: no listeners, no data and no adapters are set
        // up.
        if (ManagerEntranceActivity.isManager()) {
            initViews();
            loadQuestionData();
        }
    }

    @Override
    public View getTouchTargetRoot() {
        return questionList;
    }

    @Override
    public void onBackPressed() {
        // From API 36 on, back goes straight to the dispatcher and the unsaved-change check below
        // is not made here.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        if (isBackHandled()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Keeps the user on the screen while any bean has pending changes. collectChanges returns an
     * empty list when nothing changed, so a size above zero means there is unsaved work.
     */
    @Override
    public boolean isBackHandled() {
        if (questionAdapter != null && questionAdapter.collectChanges().size() > 0) {
            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
            return true;
        }
        return super.isBackHandled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2184 is the request code the edit button passes to ModifyEditActivity.launch, so only
        // results from that editor are handled here.
        if (requestCode == 2184 && resultCode == Activity.RESULT_OK && data != null) {
            ModifyBean bean = data.getParcelableExtra(StringDecoder.decode("", ""));
            if (bean != null && questionAdapter != null) {
                // The returned bean is a new object that equals the listed one by key or by
                // question, section and item keys; updateBean puts it into both lists and
                // removeBean only redraws its row.
                questionAdapter.updateBean(bean);
                questionAdapter.removeBean(bean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_back: {
                onBackPressed();
                break;
            }
            // The five copy buttons differ only in the decoded mode they pass; buildQuestionText
            // picks the text layout from that mode, and the result is copied to the clipboard.
            case R.id.id_bt_capital_alphabet: {
                buildAndShowQuestionText(getIntent().getStringExtra(EXTRA_QUESTION_KEY), StringDecoder.decode("", ""));
                break;
            }
            case R.id.id_bt_capital_small_alphabet: {
                buildAndShowQuestionText(getIntent().getStringExtra(EXTRA_QUESTION_KEY), StringDecoder.decode("", ""));
                break;
            }
            case R.id.id_bt_B: {
                buildAndShowQuestionText(getIntent().getStringExtra(EXTRA_QUESTION_KEY), StringDecoder.decode("", ""));
                break;
            }
            case R.id.id_bt_all_alphabet: {
                buildAndShowQuestionText(getIntent().getStringExtra(EXTRA_QUESTION_KEY), StringDecoder.decode("", ""));
                break;
            }
            case R.id.id_bt_clear: {
                buildAndShowQuestionText(getIntent().getStringExtra(EXTRA_QUESTION_KEY), StringDecoder.decode("", ""));
                break;
            }
            // These four buttons belong to an error-report row, and bindReport stores that row's
            // RespErrorReport in their tags.
            case R.id.id_bt_reply_finish:
            case R.id.id_bt_accept:
            case R.id.id_bt_reply:
            case R.id.id_bt_report_clear: {
                if (v.getTag() instanceof RespErrorReport) {
                    RespErrorReport tag = (RespErrorReport) v.getTag();
                    // work on a copy of the report
                    String json = JsonUtils.getInstance().toJson(tag);
                    // The adapter's report keeps its old flags until the server answers;
                    // submitErrorReport then copies the new flags onto the row it finds with
                    // indexOf.
                    RespErrorReport report = (RespErrorReport) JsonUtils.getInstance().fromJson(json, RespErrorReport.class);
                    // Accept marks the report cleared (1) and given (1), then logs the question
                    // and the report text to the modify file together with the accept description.
                    if (v.getId() == R.id.id_bt_accept) {
                        report.setIsClear(1);
                        report.setIsGive(1);
                        String des = RespErrorReport.DES_TYPE_ACCEPT;
                        report.setClearDes(des);
                        submitErrorReport(report);
                        appendToModifyFile(report.getQuestionId(), report.getErrorContent(),
                                StringDecoder.decode("", "") + des);
                        break;
                    }
                    // Reply-finish sets its flags now, but nothing is sent until a description is
                    // picked in showErrorTypeMenu.
                    if (v.getId() == R.id.id_bt_reply_finish) {
                        report.setIsClear(1);
                        report.setIsGive(0);
                        showErrorTypeMenu(v, report);
                        break;
                    }
                    // Clear uses the value 3 and writes nothing to the modify file.
                    if (v.getId() == R.id.id_bt_report_clear) {
                        report.setIsClear(3);
                        report.setIsGive(0);
                        submitErrorReport(report);
                        break;
                    }
                    // Reply uses the value 2 with the function-problem description; the file line
                    // is written before the request is sent.
                    if (v.getId() == R.id.id_bt_reply) {
                        String des = RespErrorReport.DES_TYPE_FUNCTION_PROBLEM;
                        report.setClearDes(des);
                        report.setIsClear(2);
                        report.setIsGive(0);
                        appendToModifyFile(report.getQuestionId(), report.getErrorContent(),
                                StringDecoder.decode("", "") + des);
                        submitErrorReport(report);
                    }
                }
                break;
            }
            // Counts at once and drops any queued debounced count, so the same search does not run
            // a second time 400 ms later.
            case R.id.id_button_search: {
                if (pendingSearch != null) {
                    searchInput.removeCallbacks(pendingSearch);
                }
                countSearchMatches();
                break;
            }
            // Undo moves the current text to the front of the redo deque, unless it is already
            // there, and takes the newest undo entry as the current text. Example: undo [A, B],
            // current C, redo [] gives undo [A], current B, redo [C]. setCurrentText also sets
            // changed.
            case R.id.id_button_undo: {
                if (v.getTag() instanceof ModifyBean) {
                    ModifyBean bean = ((ModifyBean) v.getTag());

                    if (bean.getUndoStack().isEmpty()) {
                        ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                    } else {
                        if (bean.getCurrentText() != null && !bean.getRedoStack().contains(bean.getCurrentText())) {
                            bean.getRedoStack().addFirst(bean.getCurrentText());
                        }
                        bean.setCurrentText((String) bean.getUndoStack().pollLast());
                        questionAdapter.removeBean(bean);
                    }
                }
                break;
            }
            // Redo mirrors undo. Example: undo [A], current B, redo [C] gives undo [A, B], current
            // C, redo [].
            case R.id.id_button_redo: {
                if (v.getTag() instanceof ModifyBean) {
                    ModifyBean bean = ((ModifyBean) v.getTag());

                    if (bean.getRedoStack().isEmpty()) {
                        ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                    } else {
                        if (bean.getCurrentText() != null && !bean.getUndoStack().contains(bean.getCurrentText())) {
                            bean.getUndoStack().addLast(bean.getCurrentText());
                        }
                        bean.setCurrentText((String) bean.getRedoStack().pollFirst());
                        questionAdapter.removeBean(bean);
                    }
                }
                break;
            }
            // Apply merges the whole history into the undo deque and resets the bean to show its
            // default text again.
            case R.id.id_button_apply: {
                if (v.getTag() instanceof ModifyBean) {
                    ModifyBean bean = ((ModifyBean) v.getTag());

                    if (bean.isChanged()) {
                        if (bean.getCurrentText() != null && !bean.getUndoStack().contains(bean.getCurrentText())) {
                            bean.getUndoStack().addLast(bean.getCurrentText());
                        }
                        bean.getUndoStack().addAll(bean.getRedoStack());
                        bean.getRedoStack().clear();

                        // setCurrentText(null) sets changed to true and setRevisedText(null) sets
                        // editable to false, so setChanged(false) and setEditable(true) must come
                        // after them for the bean to end up unchanged and editable.
                        bean.setCurrentText(null);
                        bean.setRevisedText(null);
                        bean.setChanged(false);
                        bean.setEditable(true);
                        questionAdapter.removeBean(bean);
                    }
                }
                break;
            }
            // Clear puts the most recently typed text (revisedText) into currentText and marks the
            // bean editable again, which submit's isAllEditable check needs. afterTextChanged
            // leaves out same-length edits from currentText, and this step brings them in.
            case R.id.id_button_clear: {
                if (v.getTag() instanceof ModifyBean) {
                    ModifyBean bean = ((ModifyBean) v.getTag());

                    if (bean.isChanged()) {
                        if (bean.getCurrentText() != null) {
                            bean.getUndoStack().addAll(bean.getRedoStack());
                            bean.getRedoStack().clear();
                            if (bean.getCurrentText() != null && !bean.getUndoStack().contains(bean.getCurrentText())) {
                                bean.getUndoStack().addLast(bean.getCurrentText());
                            }
                            bean.setCurrentText(bean.getRevisedText());
                            bean.setEditable(true);
                            questionAdapter.removeBean(bean);
                        } else {
                            ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                        }
                    }
                }
                break;
            }
            case R.id.id_button_edit: {
                if (v.getTag() instanceof ModifyBean) {
                    // The result comes back in onActivityResult under the same request code, 2184.
                    ModifyEditActivity.launch(this, ((ModifyBean) v.getTag()), 2184);
                }
                break;
            }
            // Opens the source item in its normal screen, trying the question key first, then the
            // grammar id, then the word key.
            case R.id.id_tv_open: {
                String selectionBean = getIntent().getStringExtra(EXTRA_QUESTION_KEY);
                if (!TextUtils.isEmpty(selectionBean)) {

                    // If any bean has the decoded item key, the question is opened in the
                    // listening player; otherwise it opens in the simulate screen.
                    if (questionAdapter.hasSection(StringDecoder.decode("", ""))) {

                        // The normalized key must have at least four parts; parts 2 and 3 are
                        // parsed as integers for the WalkmanBean, so non-numeric parts throw
                        // NumberFormatException.
                        String[] sectionInfo = AppFileUtils.normalizeKey(selectionBean);
                        // Playback starts only when showDownloadDialog returns true.
                        if (DownloadActivity.showDownloadDialog(sectionInfo[0], sectionInfo[1], this)) {

                            Listening.startWithList(this, new ArrayList<>(Collections.singletonList(new WalkmanBean(sectionInfo[1],
                                    sectionInfo[0], Integer.parseInt(sectionInfo[2]), Integer.parseInt(sectionInfo[3])))), 0, 0, false);

                        }
                    } else {
                        BaseQuestionActivity.startSimulateWithListSecond(this, new ArrayList<>(Collections.singletonList(selectionBean)));
                    }
                } else {
                    selectionBean = getIntent().getStringExtra(EXTRA_GRAMMAR_ID);

                    if (!TextUtils.isEmpty(selectionBean)) {
                        // After the optional prefix is stripped, the grammar id must parse as an
                        // int.
                        GrammarDetail.startWithId(this, Integer.parseInt(selectionBean.startsWith(StringDecoder.decode("", "")) ? selectionBean.substring(selectionBean.indexOf(StringDecoder.decode("", "")) + 1) : selectionBean));
                    } else {
                        selectionBean = getIntent().getStringExtra(EXTRA_WORD_KEY);

                        if (!TextUtils.isEmpty(selectionBean)) {
                            WordDetailActivity.launch(this, selectionBean.startsWith(StringDecoder.decode("", "")) ? selectionBean.substring(selectionBean.indexOf(StringDecoder.decode("", "")) + 1) : selectionBean, 0L);
                        }
                    }
                }
                break;
            }
            // Submits the edits. For a word, the text is not written here: QuestionModifyHelper is
            // opened with the normalized word, and the method returns.
            case R.id.id_tv_submit: {
                String wordKey = getIntent().getStringExtra(EXTRA_WORD_KEY);
                if (!TextUtils.isEmpty(wordKey)) {
                    String word = DictStringUtils.normalizeText(wordKey.startsWith(StringDecoder.decode("", "")) ? wordKey.substring(wordKey.indexOf(StringDecoder.decode("", "")) + 1) : wordKey);
                    QuestionModifyHelper.open(this, StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""), StringDecoder.decode("", ""), word);
                    return;
                }
                // With no adapter loaded, submit does nothing.
                if (questionAdapter != null) {
                    // Saving requires every error report to be cleared, meaning isClear above 0;
                    // otherwise the error toast after this block is shown.
                    if (errorAdapter.allCleared()) {
                        ArrayList<ModifyBean> changeBeans = questionAdapter.collectChanges();

                        if (changeBeans.size() == 0) {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                            return;
                        }

                        // A bean becomes non-editable as soon as text is typed into it
                        // (setRevisedText) and becomes editable again only through apply or clear,
                        // so all typing must be settled before saving.
                        if (!questionAdapter.isAllEditable()) {
                            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                            return;
                        }

                        // The overlay is removed in both the success and the error consumer below,
                        // so it does not stay on screen after a failure.
                        TipOverlay.getInstance().showWithTapDismiss(ModifyDetailActivity.this, false);
                        addDisposable(
                                Flowable.just(changeBeans).map(new Function<ArrayList<ModifyBean>, HashMap<String, ArrayList<String>>>() {
                                    @Override
                                    public HashMap<String, ArrayList<String>> apply(ArrayList<ModifyBean> changeBeans) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
                                        // groupModifyBeans also writes the readable map file
                                        // before returning the stored-form map.
                                        return groupModifyBeans(changeBeans);
                                    }
                                }).map(new Function<HashMap<String, ArrayList<String>>, Boolean>() {
                                    @Override
                                    public Boolean apply(HashMap<String, ArrayList<String>> beanHashMap) throws IOException {
                                        // The map is keyed by the beans' questionKey. Each key is
                                        // compared with three decoded store names; the lines go to
                                        // DatabaseUtils, QuestionDao or WordDatabase and are also
                                        // written with writeListFile under that key. A key that
                                        // matches none is skipped.
                                        Iterator<Map.Entry<String, ArrayList<String>>> iterator = beanHashMap.entrySet().iterator();
                                        Map.Entry<String, ArrayList<String>> entry;
                                        while (iterator.hasNext()) {
                                            entry = iterator.next();
                                            if (entry.getKey().equals(StringDecoder.decode("", ""))) {
                                                DatabaseUtils.getInstance().executeStatements(entry.getValue());
                                                ModifyListActivity.writeListFile(entry.getValue(), entry.getKey());
                                            } else if (entry.getKey().equals(StringDecoder.decode("", ""))) {
                                                QuestionDao.getInstance().executeStatements(entry.getValue());
                                                ModifyListActivity.writeListFile(entry.getValue(), entry.getKey());
                                            } else if (entry.getKey().equals(StringDecoder.decode("", ""))) {
                                                WordDatabase.getInstance().updateWords(entry.getValue());
                                                ModifyListActivity.writeListFile(entry.getValue(), entry.getKey());
                                            }
                                        }
                                        // Always true when no exception was thrown; any exception
                                        // goes to the ErrorConsumer instead.
                                        return true;
                                    }
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) {
                                                TipOverlay.getInstance().removeImmediately();
                                                if (aBoolean) {
                                                    ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                                                    // The screen closes only after every store write has
                                                    // finished.
                                                    finish();
                                                }
                                            }
                                        }, new ErrorConsumer() {
                                            @Override
                                            public void accept(Throwable e) {
                                                super.accept(e);
                                                TipOverlay.getInstance().removeImmediately();
                                            }
                                        })
                        );
                        break;
                    }
                    ToastManager.getInstance().showError(StringDecoder.decode("", ""));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Replaces the field's text with a copy that has a red span on each non-overlapping match and
     * returns the match count. Example: query "aa" in "aaaa" matches at 0 and 2, so the count is
     * 2, because the search resumes after the full match. The watcher is removed first so that
     * setText is not recorded as an edit; clearSpans drops earlier highlights even when the query
     * is empty, in which case 0 is returned.
     */
    public final int highlightMatches(String text, EditText textView, TextWatcher watcher) {
        int count = 0;
        textView.removeTextChangedListener(watcher);
        textView.getText().clearSpans();
        if (!TextUtils.isEmpty(text)) {
            String content = textView.getText().toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            int from = 0;
            while ((from = content.indexOf(text, from)) >= 0) {
                count++;
                ForegroundColorSpan toSpan = new ForegroundColorSpan(Color.RED);
                builder.setSpan(toSpan, from, from + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                from += text.length();
            }
            textView.setText(builder);
        }
        textView.addTextChangedListener(watcher);
        return count;
    }

    /**
     * Fetches the error reports for the id and rebuilds the report list. loadQuestionData calls it
     * from its io thread, so showing the overlay is done through runOnWorker, and only while the
     * activity is running.
     */
    public final void loadErrorReports(String id) {
        if (isActivityRunning()) {
            runOnWorker(new Runnable() {
                @Override
                public void run() {
                    TipOverlay.getInstance().show(ModifyDetailActivity.this);
                }
            });
        }
        addDisposable(ApiClient2.getInstance().getErrorReports(id)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse respErrorReportBaseResponse) {
                        TipOverlay.getInstance().removeImmediately();
                        if (respErrorReportBaseResponse.getCode() == 0) {
                            ArrayList<RespErrorReport> reports = (ArrayList<RespErrorReport>) respErrorReportBaseResponse.getData();
                            // The reports are replaced as a whole; the count view turns red and
                            // shows the total number of reports, including cleared ones.
                            errorAdapter = new ErrorReportAdapter(reports, ModifyDetailActivity.this);
                            errorList.setAdapter(errorAdapter);
                            errorCountView.setBackgroundColor(Color.RED);
                            errorCountView.setText(String.format(StringDecoder.decode("", ""), reports.size()));
                        } else {
                            // A non-zero code shows the server's message and leaves any earlier
                            // report list in place.
                            ToastManager.getInstance().showError(respErrorReportBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                })
        );
    }

    /**
     * Offers two descriptions for a reply-finish. Picking one stores it on the copied report, logs
     * it to the modify file, sends the report and closes the sheet. onDismiss does nothing, so
     * closing the sheet without a choice sends nothing.
     */
    public final void showErrorTypeMenu(View view, final RespErrorReport bean) {
        final String[] types = new String[]{
                RespErrorReport.DES_TYPE_NOT_FIRSTLY,
                RespErrorReport.DES_TYPE_NEED_MORE_DETAIL
        };

        ActionSheet.getInstance()
                .setup(this, true, types, 1)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(int index) {
                        bean.setClearDes(types[index]);
                        appendToModifyFile(bean.getQuestionId(), bean.getErrorContent(), StringDecoder.decode("", "") + types[index]);
                        submitErrorReport(bean);
                        ActionSheet.getInstance().dismiss();
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .setStyle(0x202)
                .showAtAnchor(view, Gravity.BOTTOM, Gravity.END);
    }

    /**
     * Sends the report's new flags and description. Only on code 0 are the row and the counter
     * updated, so a failed request leaves the row in its old state.
     */
    public final void submitErrorReport(final RespErrorReport bean) {
        TipOverlay.getInstance().show(this);
        addDisposable(ApiClient2.getInstance().updateErrorReport(ReqErrorReport.from(bean))
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse respErrorReportBaseResponse) {
                        TipOverlay.getInstance().removeImmediately();
                        if (respErrorReportBaseResponse.getCode() == 0) {
                            errorAdapter.updateReport(bean);
                            // getUnclearedFlag yields only 0 or 1, so the red counter shows 1
                            // whenever any report is still open, and the grey state appears once
                            // none is.
                            int count = errorAdapter.getUnclearedFlag();
                            if (count > 0) {
                                errorCountView.setBackgroundColor(Color.RED);
                                errorCountView.setText(String.format(StringDecoder.decode("", ""), count));
                            } else {
                                errorCountView.setBackgroundColor(Color.LTGRAY);
                                errorCountView.setText(StringDecoder.decode("", ""));
                            }
                        } else {
                            ToastManager.getInstance().showError(respErrorReportBaseResponse.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * Builds one stored line per group of beans that share question key, item key and group name,
     * and collects the lines by question key. Sorting by question key, item key, group name and
     * then section key fixes the order of the groups and of the sections inside each group. Each
     * line is the item key, then the question sections, then the answer sections, each section
     * written as section key and text. A readable twin map is built in parallel and written to a
     * file.
     */
    public static HashMap<String, ArrayList<String>> groupModifyBeans(ArrayList<ModifyBean> changeBeans) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        HashMap<String, ArrayList<String>> hashMap = new HashMap<>();

        HashMap<String, ArrayList<String>> hashMapText = new HashMap<>();

        if (changeBeans.size() > 0) {
            Collections.sort(changeBeans, new Comparator<ModifyBean>() {
                @Override
                public int compare(ModifyBean o1, ModifyBean o2) {
                    if (o1.getQuestionKey().compareTo(o2.getQuestionKey()) == 0) {
                        if (o1.getItemKey().compareTo(o2.getItemKey()) == 0) {
                            if (o1.getGroupName().compareTo(o2.getGroupName()) == 0) {
                                return o1.getSectionKey().compareTo(o2.getSectionKey());
                            }
                            return o1.getGroupName().compareTo(o2.getGroupName());
                        }
                        return o1.getItemKey().compareTo(o2.getItemKey());
                    }
                    return o1.getQuestionKey().compareTo(o2.getQuestionKey());
                }
            });

            // groups share question key, item key and group name
            ArrayList<ArrayList<ModifyBean>> beansGroups = groupByKey(changeBeans);
            StringBuilder item = new StringBuilder();
            StringBuilder question = new StringBuilder();
            StringBuilder answer = new StringBuilder();

            StringBuilder itemText = new StringBuilder();
            StringBuilder questionText = new StringBuilder();
            StringBuilder answerText = new StringBuilder();

            for (int i = 0; i < beansGroups.size(); i++) {
                // item holds the stored form and itemText the readable form; both start with the
                // group's item key.
                item.append(StringDecoder.decode("", ""));
                item.append(beansGroups.get(i).get(0).getItemKey());

                itemText.append(StringDecoder.decode("", ""));
                itemText.append(beansGroups.get(i).get(0).getItemKey());

                for (int j = 0; j < beansGroups.get(i).size(); j++) {
                    // 处理Answer类型
                    if (beansGroups.get(i).get(j).isAnswer()) {
                        // The separator goes before every answer section of the group except the
                        // first; the answer builders are reset after each group, so this rule
                        // applies per group.
                        if (answer.length() > 0) {
                            answer.append(StringDecoder.decode("", ""));
                            answerText.append(StringDecoder.decode("", ""));
                        }
                        answer.append(beansGroups.get(i).get(j).getSectionKey());
                        answer.append(StringDecoder.decode("", ""));
                        // Answer sections store their default text, not an edited one; for extra
                        // beans that text is AES-encrypted with the section key, while the
                        // readable form keeps it plain.
                        if (beansGroups.get(i).get(j).isExtra()) {
                            answer.append(CipherUtils.getInstance().encryptAes(beansGroups.get(i).get(j).getDefaultText(), beansGroups.get(i).get(j).getSectionKey()));
                        } else {
                            answer.append(beansGroups.get(i).get(j).getDefaultText());
                        }
                        answer.append(StringDecoder.decode("", ""));

                        answerText.append(beansGroups.get(i).get(j).getSectionKey());
                        answerText.append(StringDecoder.decode("", ""));
                        answerText.append(beansGroups.get(i).get(j).getDefaultText());
                        answerText.append(StringDecoder.decode("", ""));
                    } else {
                        // Same per-group separator rule for the question sections.
                        if (question.length() > 0) {
                            question.append(StringDecoder.decode("", ""));
                            questionText.append(StringDecoder.decode("", ""));
                        }

                        // Marked sections are stored encrypted and CSV-escaped, and only
                        // separators for them go into the readable text, so their content does not
                        // appear there.
                        if (beansGroups.get(i).get(j).isMarked()) {
                            question.append(beansGroups.get(i).get(j).getSectionKey());
                            question.append(StringDecoder.decode("", ""));
                            question.append(AppFileUtils.escapeCsv(CipherUtils.getInstance().encrypt(beansGroups.get(i).get(j).getCurrentText())));
                        } else {
                            question.append(beansGroups.get(i).get(j).getSectionKey());
                            question.append(StringDecoder.decode("", ""));
                            // Non-marked sections store the edited currentText, AES-encrypted with
                            // the section key when the bean is extra; the readable copy applies a
                            // decoded replaceAll to that text.
                            if (beansGroups.get(i).get(j).isExtra()) {
                                question.append(CipherUtils.getInstance().encryptAes(beansGroups.get(i).get(j).getCurrentText(), beansGroups.get(i).get(j).getSectionKey()));
                            } else {
                                question.append(beansGroups.get(i).get(j).getCurrentText());
                            }

                            questionText.append(beansGroups.get(i).get(j).getSectionKey());
                            questionText.append(StringDecoder.decode("", ""));
                            questionText.append(beansGroups.get(i).get(j).getCurrentText().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));

                        }
                        question.append(StringDecoder.decode("", ""));

                        questionText.append(StringDecoder.decode("", ""));
                    }
                }

                itemText.append(StringDecoder.decode("", ""));
                itemText.append(questionText);
                itemText.append(StringDecoder.decode("", ""));
                itemText.append(answerText);
                itemText.append(StringDecoder.decode("", ""));


                item.append(StringDecoder.decode("", ""));
                item.append(question);
                item.append(StringDecoder.decode("", ""));
                item.append(answer);
                item.append(StringDecoder.decode("", ""));

                // One list per question key; each group adds one string to it, so a question key
                // with two groups gets two lines.
                if (hashMap.get(beansGroups.get(i).get(0).getQuestionKey()) == null) {
                    hashMap.put(beansGroups.get(i).get(0).getQuestionKey(), new ArrayList<String>());
                }
                hashMap.get(beansGroups.get(i).get(0).getQuestionKey()).add(item.toString());
                // All builders are reset so the next group starts empty.
                item.setLength(0);
                question.setLength(0);
                answer.setLength(0);

                if (hashMapText.get(beansGroups.get(i).get(0).getQuestionKey()) == null) {
                    hashMapText.put(beansGroups.get(i).get(0).getQuestionKey(), new ArrayList<String>());
                }
                hashMapText.get(beansGroups.get(i).get(0).getQuestionKey()).add(itemText.toString());
                itemText.setLength(0);
                questionText.setLength(0);
                answerText.setLength(0);
            }
        }

        // The readable file is written only when at least one group was built; an empty input
        // returns an empty map and writes nothing.
        if (hashMapText.size() > 0) {
            ModifyListActivity.writeMapFile(hashMapText, StringDecoder.decode("", ""));
        }

        return hashMap;
    }

    /**
     * Appends one formatted line to a file under the app root, holding the question's passage,
     * passage translation, question and options, then the report text and the description.
     * Files.write with only APPEND fails on a missing file, so the file is created first. Any
     * exception is logged and swallowed, so the report flow goes on.
     */
    public static void appendToModifyFile(String quesKey, String model, String desc) {
        try {
            QuestionBeanBase questionBeanBase = DatabaseUtils.getInstance().getQuestionBean(quesKey);
            String filePath = AppFileUtils.getAppRootDir() + StringDecoder.decode("", "");
            Path path = Paths.get(filePath);
            FileUtils.createFileIfAbsent(filePath);

            Files.write(path, Collections.singletonList(String.format(StringDecoder.decode("", ""),
                    questionBeanBase.getPassage(), questionBeanBase.getPassageTrans(), questionBeanBase.getQuestion(), questionBeanBase.getOption(), model, desc)),
                    StandardOpenOption.APPEND);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logException(e);
        }
    }

    /**
     * allItems keeps every bean for change collection; visibleItems holds only the verified
     * non-answer beans and backs the rows. Answer beans never get a row, but collectChanges adds
     * them back.
     */
    public static class ModifyQuestionAdapter extends RecyclerView.Adapter {
        public ArrayList<ModifyBean> allItems = new ArrayList<>();
        public ArrayList<ModifyBean> visibleItems = new ArrayList<>();
        public View.OnClickListener clickListener;

        public ModifyQuestionAdapter(ArrayList<ModifyBean> beans, View.OnClickListener clickListener) {
            allItems.addAll(beans);
            for (ModifyBean bean : beans) {
                if (!bean.isAnswer()) {
                    if (bean.isVerified()) {
                        visibleItems.add(bean);
                    }
                }
            }
            this.clickListener = clickListener;
        }

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_modify_detail_list_item, parent, false), clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((QuestionViewHolder) holder, position);
        }

        public void bindItem(QuestionViewHolder holder, int pos) {
            holder.bindBean(visibleItems.get(pos));
        }

        /**
         * Swaps the new object into both lists by equality; a bean in neither list is ignored, and
         * no redraw is triggered here.
         */
        public void updateBean(ModifyBean bean) {
            int pos = visibleItems.indexOf(bean);
            if (pos >= 0) {
                visibleItems.set(pos, bean);
            }

            pos = allItems.indexOf(bean);
            if (pos >= 0) {
                allItems.set(pos, bean);
            }
        }

        /**
         * Only redraws the bean's row through notifyItemChanged and removes nothing; a bean
         * without a row is ignored.
         */
        public void removeBean(ModifyBean bean) {
            int pos = visibleItems.indexOf(bean);
            if (pos >= 0) {
                notifyItemChanged(pos);
            }
        }

        @Override
        public int getItemCount() {
            return visibleItems.size();
        }

        /**
         * Collects each changed bean that has a currentText and records its group name, then adds
         * the answer beans of those groups. Example: an edited question bean in group G plus G's
         * answer bean gives [question, answer]. found turns true for any changed bean, even one
         * with a null currentText; if none of them were collected, the second loop adds nothing
         * and an empty list is returned.
         */
        public ArrayList<ModifyBean> collectChanges() {
            ArrayList<ModifyBean> changeBeans = new ArrayList<>();
            HashSet<String> ids = new HashSet<>();
            boolean found = false;
            for (ModifyBean modifyBean : allItems) {
                found = found || modifyBean.isChanged();
                if (modifyBean.isChanged() && modifyBean.getCurrentText() != null) {
                    ids.add(modifyBean.getGroupName());
                    changeBeans.add(modifyBean);
                }
            }

            if (found) {
                for (ModifyBean modifyBean : allItems) {
                    if (modifyBean.isAnswer() && ids.contains(modifyBean.getGroupName())) {
                        changeBeans.add(modifyBean);
                    }
                }

                return changeBeans;
            }

            return new ArrayList<>();
        }

        /**
         * True if any bean has exactly this item key; onClick uses it to choose the listening
         * player.
         */
        public boolean hasSection(String itemKey) {
            for (ModifyBean modifyBean : allItems) {
                if (modifyBean.getItemKey().equals(itemKey)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * False as soon as one bean holds typed text that has not been applied or cleared; an
         * empty adapter counts as all editable.
         */
        public boolean isAllEditable() {
            for (ModifyBean modifyBean : allItems) {
                if (!modifyBean.isEditable()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Acts as the TextWatcher of its own answer field and finds the bean through the field's
         * tag. Because of that, writes to the field that are not user edits must clear the tag or
         * remove the watcher first.
         */
        public static class QuestionViewHolder extends RecyclerView.ViewHolder implements TextWatcher {

            public TextView titleView, undoView, redoView, applyView, clearView, editView;
            public EditText answerInput;

            public QuestionViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                titleView = itemView.findViewById(R.id.id_tv_title);
                undoView = itemView.findViewById(R.id.id_button_undo);
                redoView = itemView.findViewById(R.id.id_button_redo);
                applyView = itemView.findViewById(R.id.id_button_apply);
                clearView = itemView.findViewById(R.id.id_button_clear);
                editView = itemView.findViewById(R.id.id_button_edit);
                answerInput = itemView.findViewById(R.id.id_edt_answer);

                undoView.setOnClickListener(clickListener);
                redoView.setOnClickListener(clickListener);
                applyView.setOnClickListener(clickListener);
                clearView.setOnClickListener(clickListener);
                editView.setOnClickListener(clickListener);

                answerInput.addTextChangedListener(this);
            }

            public void bindBean(ModifyBean modifyBean) {
                undoView.setTag(modifyBean);
                redoView.setTag(modifyBean);
                clearView.setTag(modifyBean);
                applyView.setTag(modifyBean);
                // The tag is cleared before setText so that afterTextChanged, which fires during
                // the bind, finds no bean and does not record the bind as an edit; the tag is set
                // again right after.
                answerInput.setTag(null);
                editView.setTag(modifyBean);

                titleView.setText(modifyBean.getLabel());
//                答案内容
                if (modifyBean.getCurrentText() != null) {
                    // An accepted edit (currentText) is shown in place of the default text.
                    answerInput.setText(modifyBean.getCurrentText());
                } else {
                    answerInput.setText(modifyBean.getDefaultText());
                }
                answerInput.setTag(modifyBean);

                updateActionVisibility(modifyBean);
            }

            /**
             * Undo and redo show only when their deques hold entries; clear shows while typed text
             * is still pending (not editable); apply shows once a currentText exists. INVISIBLE
             * keeps each button's space in the layout.
             */
            public final void updateActionVisibility(ModifyBean bean) {
                if (bean.getUndoStack() != null && bean.getUndoStack().size() > 0) {
                    undoView.setVisibility(View.VISIBLE);
                } else {
                    undoView.setVisibility(View.INVISIBLE);
                }

                if (bean.getRedoStack() != null && bean.getRedoStack().size() > 0) {
                    redoView.setVisibility(View.VISIBLE);
                } else {
                    redoView.setVisibility(View.INVISIBLE);
                }
                if (!bean.isEditable()) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.INVISIBLE);
                }

                if (bean.getCurrentText() != null) {
                    applyView.setVisibility(View.VISIBLE);
                } else {
                    applyView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (answerInput.getTag() instanceof ModifyBean) {
                    ModifyBean modifyBean = (ModifyBean) answerInput.getTag();

                    // 内容没变化直接return
                    if (modifyBean.getDefaultText() != null && modifyBean.getDefaultText().equals(s.toString())) {
                        return;
                    }

                    // Every edit that differs from the default is stored as revisedText, which
                    // also marks the bean not editable until apply or clear.
                    modifyBean.setRevisedText(s.toString());
                    if (modifyBean.isChanged()) {
                        // Once changed, an edit replaces currentText only when its length differs;
                        // a same-length edit, such as replacing one letter, stays only in
                        // revisedText. When it is accepted, the redo entries go into undo and the
                        // new text is pushed.
                        if (Math.abs(s.toString().length() - modifyBean.getCurrentText().length()) > 0) {
                            modifyBean.setCurrentText(s.toString());
                            modifyBean.getUndoStack().addAll(modifyBean.getRedoStack());
                            modifyBean.getRedoStack().clear();
                            if (modifyBean.getCurrentText() != null && !modifyBean.getUndoStack().contains(modifyBean.getCurrentText())) {
                                modifyBean.getUndoStack().addLast(modifyBean.getCurrentText());
                            }
                            ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                        }
                    } else {
                        // For the first change, the length is compared with the default text, and
                        // a null default always counts. Example: default "abc" typed to "abcd"
                        // sets currentText "abcd", sets changed, and pushes "abcd" onto undo.
                        if (modifyBean.getDefaultText() == null || Math.abs(s.toString().length() - modifyBean.getDefaultText().length()) > 0) {
                            modifyBean.setCurrentText(s.toString());
                            modifyBean.getUndoStack().addAll(modifyBean.getRedoStack());
                            modifyBean.getRedoStack().clear();
                            if (modifyBean.getCurrentText() != null && !modifyBean.getUndoStack().contains(modifyBean.getCurrentText())) {
                                modifyBean.getUndoStack().addLast(modifyBean.getCurrentText());
                            }
                            ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                        }
                    }
                    updateActionVisibility(modifyBean);
                }
            }
        }
    }

    /**
     * The constructor counts reports per user id and stores each user's total on that user's
     * reports, so the passed reports are modified. Example: reports from users 7, 7 and 9 get
     * counts 2, 2 and 1.
     */
    public static class ErrorReportAdapter extends RecyclerView.Adapter {
        public ArrayList<RespErrorReport> items = new ArrayList<>();
        public View.OnClickListener clickListener;

        public ErrorReportAdapter(ArrayList<RespErrorReport> reports, View.OnClickListener clickListener) {
            HashMap<Long, Integer> counts = new HashMap<>();
            for (RespErrorReport report : reports) {
                counts.put(report.getUserId(), counts.getOrDefault(report.getUserId(), 0) + 1);
            }
            for (RespErrorReport report : reports) {
                report.setCount(counts.get(report.getUserId()));
            }
            items.addAll(reports);
            this.clickListener = clickListener;
        }

        @Override
        public ErrorReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ErrorReportViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_modify_detail_error_list, parent, false), clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ErrorReportViewHolder) holder, position);
        }

        public void bindItem(ErrorReportViewHolder holder, int pos) {
            holder.bindReport(items.get(pos));
        }

        /**
         * isClear of 0 or below means open; an empty list counts as all cleared, so submit can go
         * ahead when there are no reports.
         */
        public boolean allCleared() {
            for (RespErrorReport report : items) {
                if (report.getIsClear() <= 0) {
                    return false;
                }
            }
            return true;
        }

        public int getUnclearedFlag() {
            for (RespErrorReport report : items) {
                if (report.getIsClear() <= 0) {
                    return 1;
                }
            }
            return 0;
        }

        /**
         * Copies only the give and clear flags onto the stored report found with indexOf and
         * redraws that row; if no match is found, nothing changes.
         */
        public void updateReport(RespErrorReport report) {
            int index = items.indexOf(report);
            if (index >= 0) {
                items.get(index).setIsGive(report.getIsGive());
                items.get(index).setIsClear(report.getIsClear());
                notifyItemChanged(index);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class ErrorReportViewHolder extends RecyclerView.ViewHolder {

            public TextView userInfoView, versionView, replyView, menuView, clearView, acceptView, errorContentView;

            public ErrorReportViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                userInfoView = itemView.findViewById(R.id.id_tv_o_title);
                versionView = itemView.findViewById(R.id.id_tv_date);
                replyView = itemView.findViewById(R.id.id_bt_reply);
                menuView = itemView.findViewById(R.id.id_bt_reply_finish);
                clearView = itemView.findViewById(R.id.id_bt_report_clear);
                acceptView = itemView.findViewById(R.id.id_bt_accept);
                errorContentView = itemView.findViewById(R.id.id_tv_conter);

                replyView.setOnClickListener(clickListener);
                clearView.setOnClickListener(clickListener);
                menuView.setOnClickListener(clickListener);
                acceptView.setOnClickListener(clickListener);
            }

            /**
             * Chooses one of three label formats (a particular user id, a VIP, or anyone else),
             * each showing the OS type, user id and per-user report count.
             */
            public void bindReport(RespErrorReport report) {
                if (report.getUserId() == 20505990L) {
                    userInfoView.setText(StringDecoder.decode("", "") + report.getOsType()
                            + StringDecoder.decode("", "") + report.getUserId() + StringDecoder.decode("", "")
                            + report.getCount() + StringDecoder.decode("", ""));
                } else if (report.getVip() > 0) {
                    userInfoView.setText(StringDecoder.decode("", "") + report.getOsType()
                            + StringDecoder.decode("", "") + report.getUserId() + StringDecoder.decode("", "")
                            + report.getCount() + StringDecoder.decode("", ""));
                } else {
                    userInfoView.setText(report.getOsType() + StringDecoder.decode("", "")
                            + report.getUserId() + StringDecoder.decode("", "") + report.getCount() + StringDecoder.decode("", ""));
                }
                versionView.setText(report.getAppVersion());
                errorContentView.setText(report.getErrorContent());
                menuView.setTag(report);
                replyView.setTag(report);
                clearView.setTag(report);
                acceptView.setTag(report);

                // Open reports (isClear 0) show all three buttons. Given reports hide accept.
                // Reports cleared with value 1 hide the reply-finish menu. Any other cleared value
                // hides reply.
                if (report.getIsClear() == 0) {
                    menuView.setVisibility(View.VISIBLE);
                    replyView.setVisibility(View.VISIBLE);
                    acceptView.setVisibility(View.VISIBLE);
                } else if (report.getIsGive() > 0) {
                    menuView.setVisibility(View.VISIBLE);
                    replyView.setVisibility(View.VISIBLE);
                    acceptView.setVisibility(View.INVISIBLE);
                } else {
                    if (report.getIsClear() == 1) {
                        menuView.setVisibility(View.INVISIBLE);
                        replyView.setVisibility(View.VISIBLE);
                        acceptView.setVisibility(View.VISIBLE);
                    } else {
                        menuView.setVisibility(View.VISIBLE);
                        replyView.setVisibility(View.INVISIBLE);
                        acceptView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    public static void startWithQuestion(Activity activity, String key) {
        // replaceAll treats the decoded first argument as a regular expression and removes every
        // match from the question key; grammar and word keys are passed unchanged.
        activity.startActivity(new Intent(activity, ModifyDetailActivity.class).putExtra(EXTRA_QUESTION_KEY, key.replaceAll(StringDecoder.decode("", ""), "")));
    }

    public static void startWithGrammar(Activity activity, String key) {
        activity.startActivity(new Intent(activity, ModifyDetailActivity.class).putExtra(EXTRA_GRAMMAR_ID, key));
    }

    public static void startWithWord(Activity activity, String key) {
        activity.startActivity(new Intent(activity, ModifyDetailActivity.class).putExtra(EXTRA_WORD_KEY, key));
    }

    /**
     * One editable piece of text, identified by question key, item key and section key and grouped
     * by groupName. It carries the original text, the accepted edit, the latest typed text and an
     * undo/redo history.
     */
    public static class ModifyBean implements Parcelable {
        public String key;
        public String questionKey;
        public String label;
        public String itemKey;
        public String groupName;
        public String sectionKey;
        /**
         * The original text; it starts as "" rather than null, and afterTextChanged compares typed
         * text against it.
         */
        public String defaultText = "";
        public Class targetClass;

        /**
         * null means no accepted edit, and the row then shows defaultText.
         */
        public String currentText;
        public String revisedText;

        public boolean changed;
        public boolean editable = true;
        public boolean verified;
        public boolean answer;
        public boolean locked;
        /**
         * marked beans are stored encrypted and CSV-escaped by groupModifyBeans; extra beans are
         * AES-encrypted with their section key.
         */
        public boolean marked;
        public boolean extra;
        public boolean hasTarget;
        public ModifyBean parentBean;
        // edit history used by undo and redo
        public ArrayDeque undoStack = new ArrayDeque<String>();
        /**
         * Undo is used as a stack at its tail (addLast, pollLast) and redo at its head (addFirst,
         * pollFirst); both are raw deques, so polled entries are cast to String.
         */
        public ArrayDeque redoStack = new ArrayDeque<String>();

        public boolean isChanged() {
            return changed;
        }

        public void setChanged(boolean changed) {
            this.changed = changed;
        }

        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public boolean isMarked() {
            return marked;
        }

        public void setMarked(boolean marked) {
            this.marked = marked;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setQuestionKey(String questionKey) {
            this.questionKey = questionKey;
        }

        public void setItemKey(String itemKey) {
            this.itemKey = itemKey;
        }

        public void setSectionKey(String sectionKey) {
            this.sectionKey = sectionKey;
        }

        public String getDefaultText() {
            return defaultText;
        }

        public void setDefaultText(String defaultText) {
            this.defaultText = defaultText;
        }

        public String getCurrentText() {
            return currentText;
        }

        public void setCurrentText(String currentText) {
            // Any call, including one with null, marks the bean changed; apply relies on resetting
            // the flag afterwards.
            this.changed = true;
            this.currentText = currentText;
        }

        public String getRevisedText() {
            return revisedText;
        }

        public void setRevisedText(String revisedText) {
            // Any call, including one with null, makes the bean not editable.
            editable = false;
            this.revisedText = revisedText;
        }

        public ArrayDeque getUndoStack() {
            return undoStack;
        }

        public ArrayDeque getRedoStack() {
            return redoStack;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public ModifyBean getParentBean() {
            return parentBean;
        }

        public void setParentBean(ModifyBean parentBean) {
            this.parentBean = parentBean;
        }

        public boolean isEditable() {
            return editable;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public boolean isVerified() {
            return verified;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public boolean isAnswer() {
            return answer;
        }

        public void setAnswer(boolean answer) {
            this.answer = answer;
        }

        public String getSectionKey() {
            return sectionKey;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean hasTarget() {
            return hasTarget;
        }

        public boolean isExtra() {
            return extra;
        }

        public void setExtra(boolean extra) {
            this.extra = extra;
        }

        public void setTargetClass(Class targetClass) {
            // A target class also sets hasTarget; setJson sets the same flag without a class.
            this.hasTarget = true;
            this.targetClass = targetClass;
        }

        public String getQuestionKey() {
            return questionKey;
        }

        public String getItemKey() {
            return itemKey;
        }

        // the fields a translation entry (TranslationListActivity) and a word's correction
        // (WordDatabase.buildModifyBeans) carry beside the texts
        public String type;
        public String count;
        public String time;
        public String category;
        public String source;
        public String field;
        public boolean primary;

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setPrimary(boolean primary) {
            this.primary = primary;
        }

        // a JSON text is edited as a structure (ModifyEditActivity), as one with a target class is
        public void setJson(boolean json) {
            this.hasTarget = json;
        }

        // a translation is shown beside the text it translates, its parent
        public boolean isTranslatable() {
            return parentBean != null;
        }

        public ModifyBean() {

        }

        /**
         * Fields are read in exactly the order writeToParcel writes them, so adding a field means
         * adding it at the same position in both. verified, type, count, time, category, source,
         * field and primary are not carried and come back with default values.
         */
        public ModifyBean(Parcel in) {
            key = in.readString();
            groupName = in.readString();
            questionKey = in.readString();
            label = in.readString();
            sectionKey = in.readString();
            defaultText = in.readString();
            targetClass = (Class) in.readSerializable();
            itemKey = in.readString();
            currentText = in.readString();
            revisedText = in.readString();
            parentBean = in.readParcelable(ModifyBean.class.getClassLoader());
            locked = in.readByte() != 0;
            marked = in.readByte() != 0;
            answer = in.readByte() != 0;
            changed = in.readByte() != 0;
            extra = in.readByte() != 0;
            hasTarget = in.readByte() != 0;
            editable = in.readByte() != 0;
            undoStack = (ArrayDeque) in.readSerializable();
            redoStack = (ArrayDeque) in.readSerializable();
        }

        public ModifyBean(String questionKey, String sectionKey, String itemKey) {
            this.questionKey = questionKey;
            this.sectionKey = sectionKey;
            this.itemKey = itemKey;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ModifyBean that = (ModifyBean) o;
            // When both beans have a non-empty key, only the key decides; otherwise all three of
            // question, section and item key must match.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(that.key)) {
                return key.equals(that.key);
            }
            if (!questionKey.equals(that.questionKey)) return false;
            if (!sectionKey.equals(that.sectionKey)) return false;
            return itemKey.equals(that.itemKey);
        }

        @Override
        public int hashCode() {
            // Built from the three keys only, with the usual multiplier of 31 at each step.
            int result = questionKey.hashCode();
            result = 31 * result + sectionKey.hashCode();
            result = 31 * result + itemKey.hashCode();
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(groupName);
            dest.writeString(questionKey);
            dest.writeString(label);
            dest.writeString(sectionKey);
            dest.writeString(defaultText);
            dest.writeSerializable(targetClass);
            dest.writeString(itemKey);
            dest.writeString(currentText);
            dest.writeString(revisedText);
            dest.writeParcelable(parentBean, flags);
            dest.writeByte((byte) (locked ? 1 : 0));
            dest.writeByte((byte) (marked ? 1 : 0));
            dest.writeByte((byte) (answer ? 1 : 0));
            dest.writeByte((byte) (changed ? 1 : 0));
            dest.writeByte((byte) (extra ? 1 : 0));
            dest.writeByte((byte) (hasTarget ? 1 : 0));
            dest.writeByte((byte) (editable ? 1 : 0));
            // ArrayDeque is Serializable, so the whole edit history goes through the parcel and
            // back.
            dest.writeSerializable(undoStack);
            dest.writeSerializable(redoStack);
        }

        public static final Creator<ModifyBean> CREATOR = new Creator<ModifyBean>() {
            @Override
            public ModifyBean createFromParcel(Parcel in) {
                return new ModifyBean(in);
            }

            @Override
            public ModifyBean[] newArray(int size) {
                return new ModifyBean[size];
            }
        };
    }


    /**
     * Scans the groups in order and adds the bean to the first one whose first bean has the same
     * question key, item key and group name; add returns true, which marks it found. Otherwise the
     * bean starts a new group.
     */
    public static void addToGroup(ArrayList<ArrayList<ModifyBean>> list, ModifyBean bean) {
        boolean found = false;
        // look for a group with the same question key, item key and group name
        for (ArrayList<ModifyBean> childList : list) {
            if (childList.get(0).getQuestionKey().compareTo(bean.getQuestionKey()) == 0
                    && childList.get(0).getItemKey().compareTo(bean.getItemKey()) == 0
                    && childList.get(0).getGroupName().compareTo(bean.getGroupName()) == 0) {
                found = childList.add(bean);
                break;
            }
        }

        if (!found) {
            ArrayList<ModifyBean> newList = new ArrayList<>();
            newList.add(bean);
            list.add(newList);
        }
    }

    /**
     * Builds the text with toasts and a clipboard copy turned on.
     */
    public static String buildAndShowQuestionText(String quesId, String key) {
        return buildQuestionText(quesId, key, true);
    }

    /**
     * Loads the question and builds the text laid out for the given mode; an unknown mode gives
     * "". For trial levels the passage is rebuilt first. Any exception is logged and "" is
     * returned with no toast and no copy.
     */
    public static String buildQuestionText(String quesId, String key, boolean shouldAlert) {
        String text = "";
        try {
            QuestionBean questionBean = DatabaseUtils.getInstance().getQuestionBean(quesId);

            if (JlptLevels.isTrialLevel(questionBean.getBigType())) {
                questionBean.setPassage(DatabaseUtils.getInstance().buildPassage(questionBean).toString());
            }

            if (key.equals(StringDecoder.decode("", ""))) {
                text = String.format(StringDecoder.decode("", ""),
                        questionBean.getPassage().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                if (shouldAlert) {
                    ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                }
            } else if (key.equals(StringDecoder.decode("", ""))) {
                if (shouldAlert) {
                    ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                }
                text = buildPassageText(questionBean);
            } else if (key.equals(StringDecoder.decode("", ""))) {
                if (shouldAlert) {
                    ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                }
                text = buildQuestionBody(questionBean);
            } else if (key.equals(StringDecoder.decode("", ""))) {
                // This mode picks its layout from which fields are empty: no passage uses the
                // explanation body; a passage without an explanation uses the passage text;
                // otherwise it depends on whether options and a question exist.
                int answerNo = questionBean.getAnswerNo();
                if (TextUtils.isEmpty(questionBean.getPassage())) {
                    text = buildExplainBody(questionBean);
                } else {
                    if (TextUtils.isEmpty(questionBean.getExplain())) {
                        text = buildPassageText(questionBean);
                    } else if (TextUtils.isEmpty(questionBean.getOption())) {
                        if (TextUtils.isEmpty(questionBean.getQuestion())) {
                            text = String.format(StringDecoder.decode("", ""),
                                    questionBean.getPassage().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                                    answerNo, questionBean.getExplain());
                        } else {
                            text = String.format(StringDecoder.decode("", ""),
                                    questionBean.getPassage().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")), questionBean.getQuestion(), answerNo, questionBean.getExplain());
                        }
                    } else {
                        text = String.format(StringDecoder.decode("", ""),
                                questionBean.getPassage().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")), getDisplayQuestion(questionBean), buildOptionList(questionBean.getOption(), questionBean.getAnswerNo()), questionBean.getExplain());
                    }
                    if (shouldAlert) {
                        ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                    }
                }
            } else if (key.equals(StringDecoder.decode("", ""))) {
                if (shouldAlert) {
                    ToastManager.getInstance().showInfo(StringDecoder.decode("", ""));
                }
                text = buildExplainBody(questionBean);
            } else {
                text = "";
            }

            // When alerts are on, the text is copied even when it is "" for an unknown mode.
            if (shouldAlert) {
                PayActivity.copyToClipboard(text);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logException(e);
            return "";
        }

        return text;
    }

    /**
     * qaType 5 lays out the question text, with three replacements applied, and its option list.
     * Other types combine the big question and the question with either the option list or, when
     * there are no options, just the answer number.
     */
    public static String buildQuestionBody(QuestionBean questionBean) {
        String bodyText;
        if (questionBean.getQaType() == 5) {
            bodyText = String.format(StringDecoder.decode("", ""),
                    questionBean.getQuestion().replaceAll(StringDecoder.decode("", ""), " ").replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")), buildOptionList(questionBean.getOption(), questionBean.getAnswerNo()));
        } else {
            if (TextUtils.isEmpty(questionBean.getOption())) {
                bodyText = String.format(StringDecoder.decode("", ""),
                        questionBean.getBigQuestion().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")), questionBean.getQuestion(), questionBean.getAnswerNo());
            } else {
                bodyText = String.format(StringDecoder.decode("", ""),
                        questionBean.getBigQuestion().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")), questionBean.getQuestion(), buildOptionList(questionBean.getOption(), questionBean.getAnswerNo()));
            }
        }

        return bodyText;
    }

    /**
     * Falls back to buildQuestionBody when there is no passage; otherwise the passage is combined
     * with the question and options, or only with the answer number when there are no options.
     */
    public static String buildPassageText(QuestionBean questionBean) {
        String paragraphText;
        if (TextUtils.isEmpty(questionBean.getPassage())) {
            paragraphText = buildQuestionBody(questionBean);
        } else {
            if (TextUtils.isEmpty(questionBean.getOption())) {
                if (TextUtils.isEmpty(questionBean.getQuestion())) {
                    paragraphText = String.format(StringDecoder.decode("", ""),
                            questionBean.getPassage().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")), questionBean.getAnswerNo());
                } else {
                    paragraphText = String.format(StringDecoder.decode("", ""),
                            questionBean.getPassage().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")), questionBean.getQuestion(), questionBean.getAnswerNo());
                }
            } else {
                paragraphText = String.format(StringDecoder.decode("", ""),
                        questionBean.getPassage().replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")), getDisplayQuestion(questionBean), buildOptionList(questionBean.getOption(), questionBean.getAnswerNo()));
            }
        }

        return paragraphText;

    }

    /**
     * Falls back to buildQuestionBody when there is no explanation; otherwise it uses the same two
     * layouts as buildQuestionBody with the explanation added.
     */
    public static String buildExplainBody(QuestionBean questionBean) {

        String explanationText;
        if (TextUtils.isEmpty(questionBean.getExplain())) {
            explanationText = buildQuestionBody(questionBean);
        } else {
            if (questionBean.getQaType() == 5) {
                explanationText = String.format(StringDecoder.decode("", ""),
                        questionBean.getQuestion().replaceAll(StringDecoder.decode("", ""), " ").replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")).replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")), buildOptionList(questionBean.getOption(), questionBean.getAnswerNo()), questionBean.getExplain());
            } else {
                explanationText = TextUtils.isEmpty(questionBean.getOption()) ? String.format(StringDecoder.decode("", ""),
                        questionBean.getBigQuestion(), questionBean.getQuestion(), questionBean.getAnswerNo(), questionBean.getExplain()) : String.format(StringDecoder.decode("", ""),
                        questionBean.getBigQuestion(), questionBean.getQuestion(), buildOptionList(questionBean.getOption(), questionBean.getAnswerNo()), questionBean.getExplain());
            }
        }
        return explanationText;
    }

    public static String buildOptionList(String input, int answerNo) {
        StringBuilder builder = new StringBuilder();
        int index;
        String[] arr = input.split(StringDecoder.decode("", ""));
        String answerText = "";
        for (int i = 0; i < arr.length; i++) {
            if (i > 0) {
                builder.append("\n");
            }
            index = i + 1;
            builder.append(index);
            builder.append(StringDecoder.decode("", ""));
            builder.append(arr[i]);

            if (index == answerNo) {
                answerText = String.format(StringDecoder.decode("", ""), index, arr[i]);
            }
        }

        builder.append(StringDecoder.decode("", ""));
        builder.append(answerText);
        return builder.toString();
    }

    public static String getDisplayQuestion(QuestionBean bean) {
        String result;
        // A placeholder is used only when the question is empty, a passage exists, the item is not
        // listening, and the passage contains the question number anywhere as text; for example,
        // number 12 also matches inside 112.
        if (TextUtils.isEmpty(bean.getQuestion()) && !TextUtils.isEmpty(bean.getPassage()) && !bean.isListening() && bean.getPassage().contains(String.valueOf(bean.getQuestionNo()))) {
            result = String.format(StringDecoder.decode("", ""),
                    bean.getQuestionNo());
        } else {
            result = bean.getQuestion();
        }
        return result;
    }

    /**
     * Groups keep their beans in input order, and groups appear in the order of their first bean,
     * so the sort in groupModifyBeans decides the output order.
     */
    public static ArrayList<ArrayList<ModifyBean>> groupByKey(ArrayList<ModifyBean> beansList) {
        ArrayList<ArrayList<ModifyBean>> groupList = new ArrayList<>();

        for (int i = 0; i < beansList.size(); i++) {
            addToGroup(groupList, beansList.get(i));
        }

        return groupList;
    }

}
