/*
 * Runs a dictionary search screen whose query fans out over five ViewPager pages: words, grammar,
 * exam questions, example sentences and grouped word matches. Searching is a chain in which
 * loadSearchResults, queryLocalWords, searchQuestions, searchSentences and searchGrammar each fill
 * one page on the main thread and only then start the next step, with pendingLoads spanning the
 * whole chain. An empty query shows histories that the save*History methods keep in
 * PreferenceStore. Typing is debounced through searchDelayed and searchAfterComposing. A lazily
 * inflated handwriting panel turns strokes into candidates that append to the input.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.mlkit.vision.digitalink.common.RecognitionCandidate;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.base.BaseWordListActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.SearchQuestionResultBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordSentenceResultBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.grammar.SearchGrammarBean;
import com.elsatro.jlpt.modules.exam.simulate.QuestionFragment;
import com.elsatro.jlpt.modules.grammar.GrammarDetail;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.TextTokenizer;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.elsatro.jlpt.widget.OCRImageView;
import com.elsatro.ocr.widget.DrawingView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import unnamed.JlptLevels;
import unnamed.QuestionBean2;
import unnamed.SearchRepository;
import unnamed.KeyboardUtils;
import unnamed.ReferenceEntity;
import unnamed.InkStroke;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.TranslationRepository;
import unnamed.InkRecognizer;
import unnamed.TipOverlay;
import unnamed.RecognitionResult;
import unnamed.OnFailureListener;
import unnamed.ScreenMetrics;
import unnamed.ExplainHighlighter;
import unnamed.ColorUtils;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.InkSession;
import unnamed.StringDecoder;
import unnamed.WordDatabase;
import unnamed.ToastManager;
import unnamed.WordDetailFragment;
import unnamed.WordItemBinding2;
import unnamed.PathProvider;
import unnamed.TipOverlay2;
import unnamed.OnSuccessListener;
import unnamed.TokenPopup;
import unnamed.AdBanner;

public class WordSearchActivity extends BaseWordListActivity implements View.OnClickListener, TextWatcher, ViewPager.OnPageChangeListener, InputFilter {

    public static final String LAST_QUERY_KEY = StringDecoder.decode("", "");

    /**
     * Intent extras read in onCreate and onNewIntent. EXTRA_QUERY carries the text to search, and
     * the two tab flags pick the starting page (1 for grammar, 2 for questions).
     */
    public static final String EXTRA_QUERY = StringDecoder.decode("", "");
    public static final String EXTRA_GRAMMAR_TAB = StringDecoder.decode("", "");
    public static final String EXTRA_QUESTION_TAB = StringDecoder.decode("", "");

    /**
     * Preference keys for the stored histories. WORD_HISTORY_PREFIX is completed with an index;
     * saveIndexedWordHistory and queryLocalWordsTips both use index 0 in this class, so they read
     * and write the same key.
     */
    public static final String WORD_HISTORY_PREFIX = StringDecoder.decode("", "");
    public static final String GRAMMAR_HISTORY_KEY = StringDecoder.decode("", "");
    public static final String SENTENCE_HISTORY_KEY = StringDecoder.decode("", "");
    public static final String QUESTION_HISTORY_KEY = StringDecoder.decode("", "");
    public static final String WORD_BOOKMARK_KEY = StringDecoder.decode("", "");

    /**
     * Set in onRestart and consumed once by onResume, so the keyboard and select-all behaviour run
     * only when the screen comes back from being stopped, not on first start.
     */
    public boolean restarted = false;
    /**
     * Snapshot of PreferenceStore.isDataReady taken in onCreate. onResume compares it with the
     * current value and reruns the search once the data has become available.
     */
    public boolean hasData;
    public View ocrPanel, searchButton, clearButton, shareButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;
    public EditText searchInput;
    public OCRImageView ocrImage;
    public CandidateAdapter candidateAdapter;

    public DrawingView drawingView;
    public ImageView ocrToggle;
    public ResultPagerAdapter resultAdapter;
    /**
     * Raised when a search chain starts, and cleared together with hiding the progress bar when
     * the chain's last step finishes.
     */
    public AtomicBoolean loading = new AtomicBoolean();
    // Number of search chains still running; the progress bar hides when it reaches zero
    public AtomicInteger pendingLoads = new AtomicInteger();

    public Pattern searchPattern = Pattern.compile(StringDecoder.decode("", ""));

    /**
     * Opens the search screen. A null or empty query is left out of the intent, so onCreate shows
     * the stored histories and pops the keyboard instead of searching.
     */
    public static void startSearch(Activity activity, String query) {
        Intent intent = new Intent(activity, WordSearchActivity.class);
        if (!TextUtils.isEmpty(query)) {
            intent.putExtra(EXTRA_QUERY, query);
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startSearch but also sets EXTRA_GRAMMAR_TAB, which makes onCreate open page 1, the
     * grammar list.
     */
    public static void startSearchWithGrammarTab(Activity activity, String query) {
        Intent intent = new Intent(activity, WordSearchActivity.class);
        intent.putExtra(EXTRA_GRAMMAR_TAB, true);
        if (!TextUtils.isEmpty(query)) {
            intent.putExtra(EXTRA_QUERY, query);
        }
        activity.startActivity(intent);
    }

    /**
     * Appends a result to the list under key and creates the list on first use, so one map groups
     * results by one question-id segment. For example, two results whose first segment is A leave
     * map.get("A") holding both, in insertion order. Raw types are used, so the compiler does not
     * check that the map holds lists.
     */
    public static void addToQuestionGroup(HashMap map, String key, SearchQuestionResultBean bean) {
        ArrayList list = (ArrayList) map.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(bean);
        map.put(key, list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Content must be set and initViews run before anything touches searchInput or
        // resultAdapter. loadSearchResults is called even for an empty query so the pages fill
        // with histories at once. Setting the text afterwards also fires afterTextChanged, which
        // schedules its own delayed search.
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_list);
        hasData = PreferenceStore.getInstance().isDataReady();
        initViews();
        String q = getIntent().getStringExtra(WordSearchActivity.EXTRA_QUERY);
        loadSearchResults(q);
        if (!TextUtils.isEmpty(q)) {
            searchInput.setText(getIntent().getStringExtra(WordSearchActivity.EXTRA_QUERY));
            searchInput.setSelection(q.length());
        } else {
            // With no query, the keyboard request is posted on searchInput with a 400 ms delay, so
            // it runs after the view is attached rather than during onCreate.
            searchInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(WordSearchActivity.this, searchInput);
                    searchInput.setSelection(0);
                }
            }, 400L);
        }
        // Tab extras are checked in order, so the grammar flag wins if both are set. Page indices
        // follow ResultPagerAdapter.getPageTitle (1 grammar, 2 questions).
        if (getIntent().getBooleanExtra(EXTRA_GRAMMAR_TAB, false)) {
            viewPager.setCurrentItem(1);
        } else if (getIntent().getBooleanExtra(EXTRA_QUESTION_TAB, false)) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; without it, the extras of
        // the original launch would be read. An intent without a query leaves the current search
        // and text untouched.
        setIntent(intent);
        String query = getIntent().getStringExtra(WordSearchActivity.EXTRA_QUERY);
        if (!TextUtils.isEmpty(query)) {
            loadSearchResults(getIntent().getStringExtra(WordSearchActivity.EXTRA_QUERY));
            searchInput.setText(getIntent().getStringExtra(WordSearchActivity.EXTRA_QUERY));
            searchInput.setSelection(query.length());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        this.restarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only on return from the stopped state: the keyboard comes back after 100 ms unless the
        // handwriting panel is showing. Any existing text is fully selected, so the next keystroke
        // replaces it.
        if (this.restarted) {
            this.restarted = false;
            String searchText = this.searchInput.getText().toString();
            this.searchInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOcrPanelShown()) {
                        KeyboardUtils.showKeyboard(WordSearchActivity.this, searchInput);
                    }
                }
            }, 100);
            if (!TextUtils.isEmpty(searchText)) {
                this.searchInput.setSelection(0, searchText.length());
            } else {
                this.searchInput.setSelection(0);
            }
        }
        // Data that was not ready at onCreate may have become ready while the screen was away. The
        // current text is searched again through the debounced path, and hasData is set first, so
        // this happens once.
        if (!hasData && PreferenceStore.getInstance().isDataReady()) {
            hasData = true;
            String currentText = this.searchInput.getText().toString();
            if (!TextUtils.isEmpty(currentText)) {
                searchDelayed(currentText);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From API 36, back handling goes through the OnBackPressedDispatcher. Below that,
        // isBackHandled gets the first chance, and only when it declines does the default back
        // behaviour run.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (!isBackHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Single click handler for the toolbar, the input buttons, the handwriting panel and every
        // list row. Rows are told apart first by view id and then by the type of the object stored
        // in the view tag.
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.iv_camera:
                checkPermissionAndShowSource();
                break;
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged with an empty string, which reloads
                // every history list.
                searchInput.setText(null);
                searchInput.setSelection(0);
                if (!isOcrPanelShown()) {
                    KeyboardUtils.showKeyboard(this, searchInput);
                }
                break;
            case R.id.iv_clear_char: {
                // Deletes the last character of the input
                String text = searchInput.getText().toString();
                if (text != null && text.length() > 0) {
                    searchInput.setText(text.substring(0, text.length() - 1));
                    // text.length() - 1 is the length of the shortened text, so the cursor lands
                    // at its end.
                    searchInput.setSelection(text.length() - 1);
                }
                break;
            }
            case R.id.iv_clear_paint:
                // The drawing view exists only after the handwriting panel was inflated, and that
                // inflation also creates candidateAdapter.
                if (drawingView != null) {
                    drawingView.clear();
                    candidateAdapter.setCandidates(new ArrayList<>());
                }
                break;
            case R.id.iv_fav:
                if (view.getTag() instanceof SearchWordBean) {
                    KeyboardUtils.hideKeyboard(searchInput);
                    SearchWordBean tag = (SearchWordBean) view.getTag();
                    // updateWord, from the base class, returns the new favourite state from the
                    // word bean and its current flag, and the bean's fav becomes 1 or 0
                    // accordingly. removeWordItem then only redraws that row, so the star follows
                    // the new value while the row stays in the list.
                    tag.setFav(updateWord(tag.getWordBean(), tag.getFav() > 0) ? 1 : 0);
                    if (resultAdapter != null) {
                        resultAdapter.removeWordItem(tag);
                    }
                }
                break;
            case R.id.iv_go_back:
                // When undo returns false, the candidate row is emptied; a true result leaves the
                // current candidates as they are.
                if (drawingView != null && !drawingView.undo()) {
                    candidateAdapter.setCandidates(new ArrayList<>());
                }
                break;
            case R.id.iv_ink:
                // The first tap inflates the panel through initOcrPanel and switches the toggle to
                // the keyboard icon. Later taps flip between hideOcrPanel and showOcrPanel based
                // on the panel's visibility.
                if (ocrPanel == null) {
                    initOcrPanel();
                    ocrToggle.setImageResource(R.drawable.ic_keyboard);
                    break;
                }
                if (ocrPanel.getVisibility() == View.VISIBLE) {
                    hideOcrPanel();
                    break;
                }
                showOcrPanel();
                break;
            case R.id.iv_pron:
                // The pronunciation icon carries the same sentence bean as its row;
                // SentenceAdapter.onBindViewHolder sets it.
                if (view.getTag() instanceof SearchWordSentenceResultBean) {
                    speakSearchSentence((SearchWordSentenceResultBean) view.getTag());
                }
                break;
            case R.id.iv_search: {
                // The decoded substring is removed everywhere before trimming. Input made only of
                // it or of whitespace therefore counts as empty and only shows a toast; the return
                // also skips the break.
                String text = searchInput.getText().toString().replace(StringDecoder.decode("", ""), "").trim();
                if (TextUtils.isEmpty(text)) {
                    ToastManager.getInstance().show(getString(R.string.word_search_please_input_word));
                    return;
                }
                loadSearchResults(text);
                break;
            }
            case R.id.mask:
                // ensureVip's result is ignored here; tapping the mask only triggers the
                // membership check.
                ensureVip();
                break;
            case R.id.search_item:
                // For each tagged row type, an item that carries an id is recorded in history and
                // opened. An item without one is copied into the input and searched again.
                if (view.getTag() != null) {
                    if (view.getTag() instanceof SearchWordBean) {
                        SearchWordBean tag = (SearchWordBean) view.getTag();
                        if (!TextUtils.isEmpty(tag.getWordId())) {
                            if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                                // Page 4 is the page fed by bookmarkAdapter, so taps there are
                                // recorded in the bookmark history under the typed text. Taps on
                                // other pages record the tapped word itself in word history 0.
                                if (viewPager.getCurrentItem() == 4) {
                                    saveBookmarkHistory(searchInput.getText().toString().trim());
                                } else {
                                    saveIndexedWordHistory(tag.getWord(), 0);
                                }
                            }
                            WordDetailActivity.launch(this, tag.getWordId(), 0L);
                            break;
                        }
                        // A word starting with the word_search_translation string is shown in an
                        // overlay instead of being searched again.
                        if (tag.getWord().startsWith(getString(R.string.word_search_translation))) {
                            TipOverlay2.getInstance().show(this, true, tag.getWord(), getString(2131820869));
                            break;
                        }
                        searchInput.setText(tag.getWord());
                        searchInput.setSelection(tag.getWord().length());
                        if (!isOcrPanelShown()) {
                            KeyboardUtils.showKeyboard(this, searchInput);
                        }
                        loadSearchResults(tag.getWord());
                        break;
                    }
                    if (view.getTag() instanceof SearchGrammarBean) {
                        SearchGrammarBean tag = (SearchGrammarBean) view.getTag();
                        // Grammar rows with a positive id are recorded and opened in
                        // GrammarDetail. Any other row falls through to a fresh search of its
                        // grammar text.
                        if (tag.getId() > 0) {
                            if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                                saveGrammarHistory(tag.getGrammar());
                            }
                            GrammarDetail.startWithId(this, tag.getId());
                            break;
                        }
                        searchInput.setText(tag.getGrammar());
                        searchInput.setSelection(tag.getGrammar().length());
                        if (!isOcrPanelShown()) {
                            KeyboardUtils.showKeyboard(this, searchInput);
                        }
                        loadSearchResults(tag.getGrammar());
                        break;
                    }
                    if (view.getTag() instanceof QuestionBean2) {
                        QuestionBean2 tag = (QuestionBean2) view.getTag();
                        // A question with an id is recorded under the typed text, not the question
                        // id. It opens in the simulator only when App.isVipForKey accepts that id;
                        // otherwise a warning toast is shown.
                        if (!TextUtils.isEmpty(tag.getQuestionId())) {
                            if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                                saveQuestionHistory(searchInput.getText().toString().trim());
                            }
                            if (App.isVipForKey(tag.getQuestionId())) {
                                ArrayList list = new ArrayList<>();
                                list.add(tag.getQuestionId());
                                BaseQuestionActivity.startSimulateWithListAlt(this, list);
                                break;
                            }
                            ToastManager.getInstance().showWarning(getString(R.string.vip_view_only));
                            break;
                        }
                        searchInput.setText(tag.getQuestion());
                        searchInput.setSelection(tag.getQuestion().length());
                        if (!isOcrPanelShown()) {
                            KeyboardUtils.showKeyboard(this, searchInput);
                        }
                        loadSearchResults(tag.getQuestion());
                        break;
                    }
                    if (view.getTag() instanceof ReferenceEntity) {
                        ReferenceEntity tag = (ReferenceEntity) view.getTag();
                        // A sentence with a reference only adds the typed text to sentence
                        // history. One without a reference is searched by its getJp text.
                        if (tag.getRef() != null) {
                            if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                                saveSentenceHistory(searchInput.getText().toString().trim());
                            }
                            break;
                        }
                        searchInput.setText(tag.getJp());
                        searchInput.setSelection(tag.getJp().length());
                        if (!isOcrPanelShown()) {
                            KeyboardUtils.showKeyboard(this, searchInput);
                        }
                        loadSearchResults(tag.getJp());
                    }
                }
                break;
            case R.id.tv_ink_item:
                // Candidate chips carry their recognised text as the tag
                // (CandidateHolder.setCandidateText). Choosing one appends it to the input, which
                // triggers a search, and resets both the canvas and the candidate row.
                if (view.getTag() instanceof String) {
                    drawingView.clear();
                    searchInput.append((String) view.getTag());
                    candidateAdapter.setCandidates(new ArrayList<>());
                }
                break;
            case R.id.tv_show_all:
                // Collects, in list order, the ids of the currently filtered questions that
                // App.isVipForKey accepts and opens them together in the simulator.
                // getQuestionItems returns the filtered list, so the active level, type and
                // section filters apply.
                if (ensureVip()) {
                    ArrayList list = new ArrayList<>();
                    for (int i = 0; i < resultAdapter.getQuestionItems().size(); i++) {
                        if (App.isVipForKey(((SearchQuestionResultBean) resultAdapter.getQuestionItems().get(i)).getQuestionId())) {
                            list.add(((SearchQuestionResultBean) resultAdapter.getQuestionItems().get(i)).getQuestionId());
                        }
                    }
                    BaseQuestionActivity.startSimulateWithListAlt(this, list);
                }
                break;
            case R.id.tv_try_split:
                // The popup is given the whole input and the
                // word_search_click_to_view_split_explain hint. Each piece picked in it is opened
                // through WordDetailFragment.showWord.
                TokenPopup.getInstance().setListener(new TokenPopup.Callback() {
                    @Override
                    public void onResult(String text) {
                        WordDetailFragment.showWord(WordSearchActivity.this, text);
                    }
                }).show(this, true, getString(R.string.word_search_click_to_view_split_explain), searchInput.getText().toString());
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // The banner is attached only when ADManager allows ads.
        if (ADManager.getInstance().shouldShowAds()) {
            new AdBanner(this.findViewById(R.id.ad_container)).attachTo(this);
        }
        KeyboardUtils.setupHideOnTouch(this.findViewById(R.id.root), this);

        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(2131823215);
        View planButton = findViewById(R.id.iv_camera);
        planButton.setOnClickListener(this);
        this.ocrImage = findViewById(R.id.ocr_image);
        this.ocrToggle = (ImageView) findViewById(R.id.iv_ink);
        this.ocrToggle.setOnClickListener(this);
        this.shareButton = findViewById(R.id.tv_try_split);
        this.shareButton.setOnClickListener(this);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_searching);

        this.searchInput = (EditText) findViewById(R.id.et_search);
        // setFilters replaces any filters declared in the layout with this activity's filter,
        // which passes text through unchanged.
        this.searchInput.setFilters(new InputFilter[]{this});
        this.searchInput.addTextChangedListener(this);
        // Both the IME search action and the hardware search key go through
        // searchButton.performClick. Every search from the keyboard therefore gets the same
        // trimming and empty check as a tap on the search icon.
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });
        this.searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });
        // Touching the input closes the handwriting panel and brings the keyboard back. Returning
        // false lets the EditText still handle the touch, for example to place the cursor.
        this.searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideOcrPanel();
                return false;
            }
        });
        this.clearButton = findViewById(R.id.iv_clear);
        this.clearButton.setOnClickListener(this);
        this.searchButton = findViewById(R.id.iv_search);
        this.searchButton.setOnClickListener(this);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The pager feeds a TabLayoutOnPageChangeListener and is also attached with
        // setupWithViewPager, which rebuilds the tab titles from getPageTitle whenever the adapter
        // reports a change.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.viewPager.addOnPageChangeListener(this);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // The adapter starts with no results. Every page's list gets this scroll listener, so
        // starting to drag any list hides the handwriting panel, or the keyboard when the panel is
        // not open.
        this.viewPager.setAdapter(this.resultAdapter = new ResultPagerAdapter(this, null, null, null, null, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                if (i == RecyclerView.SCROLL_STATE_DRAGGING) {
                    closeOcrOrKeyboard();
                }
            }
        }));
    }

    /**
     * Rebuilds the question page from stored history, with each stored piece turned into a bean
     * built from that string alone. Results are set before the groups are cleared, so the
     * refreshLabels run inside setAllResults still sees the previous keys. updateJumpPanel then
     * refreshes the summary for the history list.
     */
    public final void loadQuestionHistory() {
        String arr = PreferenceStore.getInstance().getString(QUESTION_HISTORY_KEY);
        ArrayList questions = new ArrayList();
        if (!TextUtils.isEmpty(arr)) {
            String[] str = arr.split(StringDecoder.decode("", ""));
            for (int i = 0; i < str.length; i++) {
                questions.add(new SearchQuestionResultBean(str[i]));
            }
        }
        resultAdapter.setAllResults(null, null, questions, null);
        resultAdapter.setGroups(null, null, null);
        resultAdapter.updateJumpPanel();
    }

    /**
     * Fills only the sentence page from stored sentence history. Other pages are untouched because
     * setAllResults skips null arguments.
     */
    public final void loadSentenceHistory() {
        String arr = PreferenceStore.getInstance().getString(SENTENCE_HISTORY_KEY);
        ArrayList sentences = new ArrayList();
        if (!TextUtils.isEmpty(arr)) {
            String[] str = arr.split(StringDecoder.decode("", ""));
            for (int i = 0; i < str.length; i++) {
                sentences.add(new SearchWordSentenceResultBean(str[i]));
            }
        }
        resultAdapter.setAllResults(null, null, null, sentences);
    }

    /**
     * Replaces the page-4 list with stored bookmark history; setBookmarkList clears the grouped
     * entries first.
     */
    public final void loadBookmarkHistory() {
        String arr = PreferenceStore.getInstance().getString(WORD_BOOKMARK_KEY);
        ArrayList words = new ArrayList();
        if (!TextUtils.isEmpty(arr)) {
            String[] str = arr.split(StringDecoder.decode("", ""));
            for (int i = 0; i < str.length; i++) {
                words.add(new SearchWordBean(str[i]));
            }
        }
        resultAdapter.setBookmarkList(words);
    }

    /**
     * Online translation is tried only for terms of at least two characters that contain nothing
     * matched by the decoded pattern, which is checked by comparing lengths before and after
     * removal. A response with code 0 and non-empty data replaces the word page with one row made
     * from the translation. Any other response leaves the page as it was.
     */
    public final void searchOnline(String searchTerm) {
        if (searchTerm.length() >= 2 && searchTerm.replaceAll(StringDecoder.decode("", ""), "").length() == searchTerm.length()) {
            addDisposable(TranslationRepository.getInstance().translate(searchTerm).subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse baseResponse) {
                    if (baseResponse.getCode() == 0) {
                        String translatedText = (String) baseResponse.getData();
                        if (!TextUtils.isEmpty(translatedText)) {
                            ArrayList onlineResults = new ArrayList();
                            onlineResults.add(new SearchWordBean(String.format(getString(R.string.word_search_translation), translatedText)));
                            resultAdapter.setAllResults(null, onlineResults, null, null);
                        }
                    }
                }
            }, new ErrorConsumer() {
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                }
            }));
        }
    }

    public final void searchQuestions(String searchTerm) {
        if (!TextUtils.isEmpty(searchTerm)) {
            // Holders for segment boundaries, shared with the map steps below because anonymous
            // classes can capture only effectively final locals. In the combined list, name
            // matches come first, keyword matches start at sentencesIndex and tag matches start at
            // grammarsIndex.
            AtomicInteger wordsIndex = new AtomicInteger(-1);
            AtomicInteger sentencesIndex = new AtomicInteger(-1);
            AtomicInteger grammarsIndex = new AtomicInteger(-1);
            // Each result is added once to each of these maps, keyed by the upper-cased first,
            // second and third dash-separated segment of its question id. ResultPagerAdapter later
            // uses them as the level, type and section groups.
            HashMap level1 = new HashMap();
            HashMap type1 = new HashMap();
            HashMap section1 = new HashMap();

            addDisposable(Flowable.just(searchTerm).map(new Function<String, ArrayList<QuestionBean2>>() {
                        @Override
                        public ArrayList<QuestionBean2> apply(String keyword) {
                            return SearchRepository.getInstance().findByName(keyword);
                        }
                    }).map(new Function<ArrayList<QuestionBean2>, ArrayList<QuestionBean2>>() {
                        @Override
                        public ArrayList<QuestionBean2> apply(ArrayList<QuestionBean2> words) {
                            // Name matches, if any, are kept at the front and keyword matches are
                            // appended. With no name matches, sentencesIndex becomes 0 and
                            // wordsIndex stays -1.
                            if (words != null && words.size() != 0) {
                                wordsIndex.set(0);
                                sentencesIndex.set(words.size());
                                words.addAll(SearchRepository.getInstance().findByKeyword(searchTerm));
                                return words;
                            } else {
                                sentencesIndex.set(0);
                                return SearchRepository.getInstance().findByKeyword(searchTerm);
                            }
                        }
                    }).map(new Function<ArrayList<QuestionBean2>, ArrayList<QuestionBean2>>() {
                        @Override
                        public ArrayList<QuestionBean2> apply(ArrayList<QuestionBean2> sentences) {
                            // Tag matches go after everything found so far, and grammarsIndex
                            // records where they start.
                            if (sentences != null && sentences.size() != 0) {
                                grammarsIndex.set(sentences.size());
                                sentences.addAll(SearchRepository.getInstance().findByTag(searchTerm));
                                return sentences;
                            } else {
                                grammarsIndex.set(0);
                                return SearchRepository.getInstance().findByTag(searchTerm);
                            }
                        }
                    }).map(new Function<ArrayList<QuestionBean2>, ArrayList<SearchQuestionResultBean>>() {
                        @Override
                        public ArrayList<SearchQuestionResultBean> apply(ArrayList<QuestionBean2> q) {
                            ArrayList<SearchQuestionResultBean> searchResults = new ArrayList<>();
                            for (int i = 0; i < q.size(); i++) {
                                // The two flags mark which segment a result came from. Example: 3
                                // name, 2 keyword and 4 tag matches give sentencesIndex 3 and
                                // grammarsIndex 5, so indices 0 to 2 get false/false, 3 to 4 get
                                // true/false and 5 to 8 get false/true.
                                SearchQuestionResultBean temp = new SearchQuestionResultBean(q.get(i), ColorUtils.getColor2(2131099747), searchTerm, sentencesIndex.get() <= i && i < grammarsIndex.get(), grammarsIndex.get() <= i);
                                searchResults.add(temp);
                                // splitByDash must yield at least three segments for the grouping
                                // below. The same bean instance goes into all three maps.
                                String[] questionIdSegments = PathProvider.splitByDash(q.get(i).getQuestionId());
                                WordSearchActivity.addToQuestionGroup(level1, questionIdSegments[0].toUpperCase(), searchResults.get(searchResults.size() - 1));
                                WordSearchActivity.addToQuestionGroup(type1, questionIdSegments[1].toUpperCase(), searchResults.get(searchResults.size() - 1));
                                WordSearchActivity.addToQuestionGroup(section1, questionIdSegments[2].toUpperCase(), searchResults.get(searchResults.size() - 1));
                            }
                            return searchResults;
                        }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<SearchQuestionResultBean>>() {
                @Override
                public void accept(ArrayList<SearchQuestionResultBean> questions) {
                    // Groups are set before results so that refreshLabels, run from setAllResults,
                    // builds the filter tabs from this search's keys. Sentences are searched only
                    // after this, which keeps the chain in sequence.
                    resultAdapter.setGroups(level1, type1, section1);
                    resultAdapter.setAllResults(null, null, questions, null);
                    resultAdapter.updateJumpPanel();
                    searchSentences(searchTerm);
                }
            }, new ErrorConsumer()));
        } else {
            // For an empty term, question history is shown and the chain continues synchronously.
            loadQuestionHistory();
            searchSentences(searchTerm);
        }
    }

    public final void searchSentences(String searchTerm) {
        if (!TextUtils.isEmpty(searchTerm)) {
            // Each sentence reference found by category becomes a bean that highlights the term in
            // red. The list replaces the sentence page, and then searchGrammar runs as the next
            // link.
            addDisposable(Flowable.just(searchTerm).map(new Function<String, ArrayList<SearchWordSentenceResultBean>>() {
                        @Override
                        public ArrayList<SearchWordSentenceResultBean> apply(String s) {
                            ArrayList<ReferenceEntity> sentences = SearchRepository.getInstance().findByCategory(s);
                            ArrayList<SearchWordSentenceResultBean> sList = new ArrayList<SearchWordSentenceResultBean>();
                            for (int i = 0; i < sentences.size(); i++) {
                                sList.add(new SearchWordSentenceResultBean(sentences.get(i), searchTerm, Color.RED));
                            }
                            return sList;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<SearchWordSentenceResultBean>>() {
                        @Override
                        public void accept(ArrayList<SearchWordSentenceResultBean> searchWordSentenceResults) {
                            resultAdapter.setAllResults(null, null, null, searchWordSentenceResults);
                            searchGrammar(searchTerm);
                        }
                    }, new ErrorConsumer()));
        } else {
            loadSentenceHistory();
            this.searchGrammar(searchTerm);
        }
    }

    @Override
    public View getTouchTargetRoot() {
        return null;
    }

    /**
     * Last link of the search chain: it builds a match map from the keyword, resolves it to
     * grouped words and shows them on page 4. On success, on failure and on empty input it
     * decrements pendingLoads. Reaching zero hides the progress bar and clears loading.
     */
    public final void searchGrammar(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            addDisposable(Flowable.just(keyword).map(new Function<String, HashMap>() {
                @Override
                public HashMap apply(String s) {
                    return ExplainHighlighter.buildMatchMap(s);
                }
            }).map(new Function<HashMap, HashMap>() {
                @Override
                public HashMap apply(HashMap indexWordGroups) {
                    return WordDatabase.getInstance().queryWordsByIndex(indexWordGroups);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HashMap>() {
                @Override
                public void accept(HashMap group) {
                    resultAdapter.setWordGroups(group);
                    // loadSearchResults set pendingLoads to 1, so this decrement reaches zero
                    // unless the count was changed in between.
                    if (pendingLoads.decrementAndGet() == 0) {
                        loading.set(false);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }, new ErrorConsumer() {
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    if (pendingLoads.decrementAndGet() == 0) {
                        loading.set(false);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }));
        } else {
            loadBookmarkHistory();
            if (pendingLoads.decrementAndGet() == 0) {
                loading.set(false);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Moves the entry to the front of the stored history list and trims the oldest entry when it grows long
    public final void saveIndexedWordHistory(String word, int indexed) {
        // Entries are stored as one string with a decoded separator after each entry. The key is
        // WORD_HISTORY_PREFIX plus the index, so different indices keep separate lists.
        String histories = PreferenceStore.getInstance().getString(WORD_HISTORY_PREFIX + indexed);
        if (TextUtils.isEmpty(histories)) {
            PreferenceStore.getInstance().putString(WORD_HISTORY_PREFIX + indexed, word + StringDecoder.decode("", ""));
        } else {
            // Every inner copy of the entry, with separators on both sides, collapses to a single
            // separator, which removes duplicates. The loop repeats because each removal can
            // expose another match.
            if (histories.contains(StringDecoder.decode("", "") + word + StringDecoder.decode("", ""))) {
                String duplicate = StringDecoder.decode("", "") + word + StringDecoder.decode("", "");
                int index = histories.indexOf(duplicate);
                while (index >= 0) {
                    // With separator S and stored text aSbScS, saving b turns SbS into S, giving
                    // aScS, and the code below then prepends b to make bSaScS.
                    histories = histories.substring(0, index) + StringDecoder.decode("", "") + histories.substring(index + duplicate.length());
                    index = histories.indexOf(duplicate);
                }
            }
            // An entry already at the front has no leading separator, so the search above misses
            // it; this check then leaves the string unchanged instead of adding it twice.
            // Otherwise, when split yields more than 20 pieces, the text after the last separator
            // is cut before the entry is prepended.
            if (!histories.startsWith(word + StringDecoder.decode("", ""))) {
                if (histories.split(StringDecoder.decode("", "")).length > 20) {
                    histories = histories.substring(0, histories.lastIndexOf(StringDecoder.decode("", "")));
                }
                histories = word + StringDecoder.decode("", "") + histories;
            }
            PreferenceStore.getInstance().putString(WORD_HISTORY_PREFIX + indexed, histories);
        }
    }

    /**
     * Grammar history uses the same stored-string scheme as saveIndexedWordHistory under
     * GRAMMAR_HISTORY_KEY. loadGrammarHistory reads it back for the grammar page when the input is
     * empty.
     */
    public final void saveGrammarHistory(String grammar) {
        String histories = PreferenceStore.getInstance().getString(GRAMMAR_HISTORY_KEY);
        if (TextUtils.isEmpty(histories)) {
            PreferenceStore.getInstance().putString(GRAMMAR_HISTORY_KEY, grammar + StringDecoder.decode("", ""));
        } else {
            if (histories.contains(StringDecoder.decode("", "") + grammar + StringDecoder.decode("", ""))) {
                String duplicate = StringDecoder.decode("", "") + grammar + StringDecoder.decode("", "");
                int index = histories.indexOf(duplicate);
                while (index >= 0) {
                    histories = histories.substring(0, index) + StringDecoder.decode("", "") + histories.substring(index + duplicate.length());
                    index = histories.indexOf(duplicate);
                }
            }
            if (!histories.startsWith(grammar + StringDecoder.decode("", ""))) {
                if (histories.split(StringDecoder.decode("", "")).length > 20) {
                    histories = histories.substring(0, histories.lastIndexOf(StringDecoder.decode("", "")));
                }
                histories = grammar + StringDecoder.decode("", "") + histories;
            }
            PreferenceStore.getInstance().putString(GRAMMAR_HISTORY_KEY, histories);
        }
    }

    /**
     * onClick passes the typed search text here, not a question id. loadQuestionHistory turns each
     * stored piece back into a question bean.
     */
    public final void saveQuestionHistory(String questionId) {
        String histories = PreferenceStore.getInstance().getString(QUESTION_HISTORY_KEY);
        if (TextUtils.isEmpty(histories)) {
            PreferenceStore.getInstance().putString(QUESTION_HISTORY_KEY, questionId + StringDecoder.decode("", ""));
        } else {
            if (histories.contains(StringDecoder.decode("", "") + questionId + StringDecoder.decode("", ""))) {
                String duplicate = StringDecoder.decode("", "") + questionId + StringDecoder.decode("", "");
                int index = histories.indexOf(duplicate);
                while (index >= 0) {
                    histories = histories.substring(0, index) + StringDecoder.decode("", "") + histories.substring(index + duplicate.length());
                    index = histories.indexOf(duplicate);
                }
            }
            if (!histories.startsWith(questionId + StringDecoder.decode("", ""))) {
                if (histories.split(StringDecoder.decode("", "")).length > 20) {
                    histories = histories.substring(0, histories.lastIndexOf(StringDecoder.decode("", "")));
                }
                histories = questionId + StringDecoder.decode("", "") + histories;
            }
            PreferenceStore.getInstance().putString(QUESTION_HISTORY_KEY, histories);
        }
    }

    /**
     * Stores typed text under SENTENCE_HISTORY_KEY with the same front insertion and duplicate
     * collapse. loadSentenceHistory splits it back into sentence beans.
     */
    public final void saveSentenceHistory(String sentence) {
        String histories = PreferenceStore.getInstance().getString(SENTENCE_HISTORY_KEY);
        if (TextUtils.isEmpty(histories)) {
            PreferenceStore.getInstance().putString(SENTENCE_HISTORY_KEY, sentence + StringDecoder.decode("", ""));
        } else {
            if (histories.contains(StringDecoder.decode("", "") + sentence + StringDecoder.decode("", ""))) {
                String duplicate = StringDecoder.decode("", "") + sentence + StringDecoder.decode("", "");
                int index = histories.indexOf(duplicate);
                while (index >= 0) {
                    histories = histories.substring(0, index) + StringDecoder.decode("", "") + histories.substring(index + duplicate.length());
                    index = histories.indexOf(duplicate);
                }
            }
            if (!histories.startsWith(sentence + StringDecoder.decode("", ""))) {
                if (histories.split(StringDecoder.decode("", "")).length > 20) {
                    histories = histories.substring(0, histories.lastIndexOf(StringDecoder.decode("", "")));
                }
                histories = sentence + StringDecoder.decode("", "") + histories;
            }
            PreferenceStore.getInstance().putString(SENTENCE_HISTORY_KEY, histories);
        }
    }

    /**
     * Keeps typed texts entered from page 4 under WORD_BOOKMARK_KEY with the same scheme.
     * loadBookmarkHistory rebuilds page 4 from it when the input is empty.
     */
    public final void saveBookmarkHistory(String word) {
        String histories = PreferenceStore.getInstance().getString(WORD_BOOKMARK_KEY);
        if (TextUtils.isEmpty(histories)) {
            PreferenceStore.getInstance().putString(WORD_BOOKMARK_KEY, word + StringDecoder.decode("", ""));
        } else {
            if (histories.contains(StringDecoder.decode("", "") + word + StringDecoder.decode("", ""))) {
                String duplicate = StringDecoder.decode("", "") + word + StringDecoder.decode("", "");
                int index = histories.indexOf(duplicate);
                while (index >= 0) {
                    histories = histories.substring(0, index) + StringDecoder.decode("", "") + histories.substring(index + duplicate.length());
                    index = histories.indexOf(duplicate);
                }
            }
            if (!histories.startsWith(word + StringDecoder.decode("", ""))) {
                if (histories.split(StringDecoder.decode("", "")).length > 20) {
                    histories = histories.substring(0, histories.lastIndexOf(StringDecoder.decode("", "")));
                }
                histories = word + StringDecoder.decode("", "") + histories;
            }
            PreferenceStore.getInstance().putString(WORD_BOOKMARK_KEY, histories);
        }
    }

    /**
     * Does nothing before the panel exists. Otherwise it shows the panel, hides the soft keyboard
     * and turns the toggle into the keyboard icon.
     */
    public final void showOcrPanel() {
        if (this.ocrPanel != null) {
            this.ocrPanel.setVisibility(View.VISIBLE);
            KeyboardUtils.hideKeyboard(this.searchInput);
            this.ocrToggle.setImageResource(R.drawable.ic_keyboard);
        }
    }

    @Override
    public void onTextSelected(String text) {
        // Toggles the bookmark of the selected text on an io thread and marks the matching word
        // row with the returned state. subscribeOn applies to the source wherever it appears in
        // the chain, so the database call still runs off the main thread.
        addDisposable(Flowable.just(text).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) {
                return DatabaseUtils.getInstance().toggleBookmark(new WordBookBean(text));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                resultAdapter.setWordFavorite(text, aBoolean);
            }
        }, new ErrorConsumer()));
    }

    @Override
    public boolean isCropEnabled() {
        return true;
    }

    @Override
    public boolean isBackHandled() {
        // An OCR image on screen consumes the back press and is hidden; otherwise the base class
        // decides.
        if (this.ocrImage.getVisibility() == View.VISIBLE) {
            this.ocrImage.setVisibility(View.GONE);
            return true;
        } else {
            return super.isBackHandled();
        }
    }

    @Override
    public boolean shouldCropDirectly() {
        return true;
    }

    @Override
    public void onImageReady(Bitmap bitmap) {
        // The image is made visible and given its bitmap before the delayed enableOcrMode call, so
        // that call acts on an image that is already shown.
        this.ocrImage.setVisibility(View.VISIBLE);
        this.ocrImage.setImageBitmap(bitmap);
        this.ocrImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                ocrImage.enableOcrMode();
            }
        }, 200);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Text that is non-empty after removing the decoded substring is handled in one of two
        // ways. Text still being composed waits in searchAfterComposing. Settled text shows the
        // clear button, hides any OCR image, schedules the debounced search and reports sign task
        // 3. Empty text shows every stored history instead.
        if (!TextUtils.isEmpty(editable.toString().replace(StringDecoder.decode("", ""), ""))) {
            SpannableString _s = new SpannableString(editable);
            // Underlined spans mark text still being composed by the input method
            UnderlineSpan[] coloredSpans = _s.getSpans(0, _s.length(), UnderlineSpan.class);
            if (coloredSpans != null && coloredSpans.length > 0) {
                searchAfterComposing(editable.toString());
            } else {
                this.clearButton.setVisibility(View.VISIBLE);
                this.ocrImage.setVisibility(View.GONE);
                searchDelayed(editable.toString());
                SignTaskActivity.submitSign(3);
            }
        } else {
            clearButton.setVisibility(View.INVISIBLE);
            queryLocalWordsTips(0);
            loadGrammarHistory();
            loadQuestionHistory();
            loadBookmarkHistory();
            loadSentenceHistory();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        return charSequence;
    }

    @Override
    public void onPageSelected(int i) {
    }

    /**
     * Works as a debounce: the text is re-emitted 200 ms later on the main thread. Typing a and
     * then ab within 200 ms schedules two checks; the first finds the input is ab and drops a, so
     * only ab is searched.
     */
    public final void searchDelayed(String text) {
        addDisposable(Flowable.just(text).delay(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Only search when the input has not changed during the delay
                if (isActivityRunning() && s.equals(searchInput.getText().toString().trim())) {
                    loadSearchResults(s);
                }
            }
        }, new ErrorConsumer()));
    }

    /**
     * Polls every 200 ms while the input still has underline spans and the same length as the text
     * it was scheduled with. Once composition ends with identical text, it hands off to
     * searchDelayed, so a search fires at least 400 ms after composing stops. A length change ends
     * the poll, because afterTextChanged schedules a fresh one.
     */
    public final void searchAfterComposing(String text) {
        if (text.length() > 0) {
            addDisposable(Flowable.timer(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long delay) {
                    CharSequence current = searchInput.getText();
                    if (current.length() > 0 && current.length() == text.length()) {
                        SpannableString spannable = new SpannableString(current);
                        UnderlineSpan[] spans = spannable.getSpans(0, spannable.length(), UnderlineSpan.class);
                        if (spans != null && spans.length > 0) {
                            searchAfterComposing(current.toString());
                            return;
                        }
                        if (text.equals(current.toString())) {
                            searchDelayed(text);
                            SignTaskActivity.submitSign(3);
                        }
                    }
                }
            }, new ErrorConsumer()));
        }
    }

    /**
     * Returns true whenever the panel has been inflated, even if it was already hidden, and in
     * that case always shows the keyboard again. Before inflation it does nothing and returns
     * false.
     */
    public final boolean hideOcrPanel() {
        if (this.ocrPanel != null) {
            this.ocrToggle.setImageResource(R.drawable.ic_ink);
            this.ocrPanel.setVisibility(View.GONE);
            KeyboardUtils.showKeyboard(this, this.searchInput);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used when a result list starts dragging: an open handwriting panel is closed without
     * bringing the keyboard back; otherwise the keyboard is hidden.
     */
    public final void closeOcrOrKeyboard() {
        if (this.ocrPanel != null && this.ocrPanel.getVisibility() == View.VISIBLE) {
            this.ocrToggle.setImageResource(R.drawable.ic_ink);
            this.ocrPanel.setVisibility(View.GONE);
        } else {
            KeyboardUtils.hideKeyboard(this.searchInput);
        }
    }

    /**
     * A ViewStub can be inflated only once, so the panel reference guards the inflate and repeated
     * calls just show the panel. One InkSession is created per inflation and is shared by every
     * stroke through the draw listener.
     */
    public final void initOcrPanel() {
        if (this.ocrPanel != null) {
            showOcrPanel();
        } else {
            ViewStub ocrPanelStub = (ViewStub) this.findViewById(R.id.vs_ink);
            this.ocrPanel = ocrPanelStub.inflate();
            final InkSession session = new InkSession();
            this.ocrPanel.findViewById(R.id.iv_go_back).setOnClickListener(this);
            this.ocrPanel.findViewById(R.id.iv_clear_paint).setOnClickListener(this);
            this.ocrPanel.findViewById(R.id.iv_clear_char).setOnClickListener(this);
            RecyclerView candidateList = this.ocrPanel.findViewById(R.id.recycler);
            LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL
                    , false);
            candidateList.setLayoutManager(lm);
            final int padding = ScreenMetrics.getInstance().dpToPx(20.0F);
            // Adds 20 dp after every candidate, and before the first one only, so the row has even
            // gaps and a margin at both ends.
            candidateList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(rect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) == 0) {
                        rect.left = padding;
                    }

                    rect.right = padding;
                }
            });
            // candidateAdapter holds this list. onClick and the recognition callbacks replace its
            // contents through setCandidates.
            candidateList.setAdapter(this.candidateAdapter = new CandidateAdapter(new ArrayList<RecognitionCandidate>(), this));
            this.drawingView = ocrPanel.findViewById(R.id.drawing);
            this.drawingView.setStrokeColor(ColorUtils.getColor2(2131099689));
            this.drawingView.setDrawListener(new DrawingView.DrawListener() {
                @Override
                public void onStrokeStarted() {
                }

                @Override
                public void onStrokesUpdated(InkStroke inkStroke) {
                    recognizeStroke(inkStroke, session);
                }
            });
        }
    }

    /**
     * Queues the stroke on the session and starts recognition only when no start is already under
     * way. Both callbacks reset the recognizing flag, so the next stroke can start again.
     */
    public final void recognizeStroke(InkStroke inkStroke, final InkSession session) {
        session.addStroke(inkStroke);
        if (session.getRecognizing().compareAndSet(false, true)) {
            session.startRecognition(new InkSession.Listener() {
                @Override
                public void onRecognized(InkRecognizer recognizer) {
                    session.getRecognizing().set(false);
                    continueRecognition(recognizer, session);
                }

                @Override
                public void onError(String errorMsg) {
                    session.getRecognizing().set(false);
                    ToastManager.getInstance().show(errorMsg);
                }
            });
        }

    }

    /**
     * The busy flag allows one recognize call at a time. The pending stroke is taken and the
     * session is given null. After a success, a newly pending stroke means more drawing happened
     * meanwhile, so recognition runs again, and only the latest result reaches the candidate row.
     */
    public final void continueRecognition(final InkRecognizer recognizer, final InkSession session) {
        if (session.getBusy().compareAndSet(false, true)) {
            InkStroke pendingStroke = session.getPendingStroke();
            if (pendingStroke != null) {
                session.addStroke(null);
                recognizer.recognize(pendingStroke).addOnSuccessListener(new OnSuccessListener<RecognitionResult>() {
                    @Override
                    public void onSuccess(RecognitionResult result) {
                        session.getBusy().set(false);
                        if (session.getPendingStroke() != null) {
                            continueRecognition(recognizer, session);
                        } else {
                            candidateAdapter.setCandidates(result.getCandidates());
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        session.getBusy().set(false);
                        ToastManager.getInstance().showWarning(e.getMessage());
                    }
                });
            }
        }
    }

    public final boolean isOcrPanelShown() {
        return this.ocrPanel != null && this.ocrPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Entry point of every search. clearDisposables cancels the previous chain, so late results
     * from an older query cannot overwrite the pages. pendingLoads is forced to 1, and the
     * progress bar is shown only on the transition from 0, so a search that replaces a running one
     * keeps the already visible bar.
     */
    public final void loadSearchResults(String searchTerm) {
        clearDisposables();
        if (pendingLoads.getAndSet(1) == 0) {
            loading.set(true);
            progressBar.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(searchTerm)) {
            addDisposable(Flowable.just(searchTerm).map(new Function<String, ArrayList<SearchWordBean>>() {
                @Override
                public ArrayList<SearchWordBean> apply(String s) {
                    return WordDatabase.getInstance().searchWords(s, 0);
                }
            }).map(new Function<ArrayList<SearchWordBean>, ArrayList<SearchWordBean>>() {
                @Override
                public ArrayList<SearchWordBean> apply(ArrayList<SearchWordBean> wordResults) {
                    // At most the first 20 matches are passed to saveSearchHistory. subList is a
                    // view over wordResults, and the full list is still returned to the word page.
                    if (wordResults.size() > 20) {
                        List<SearchWordBean> shortTemp = wordResults.subList(0, 20);
                        DatabaseUtils.getInstance().saveSearchHistory(shortTemp);
                    } else {
                        DatabaseUtils.getInstance().saveSearchHistory(wordResults);
                    }
                    return wordResults;
                }
            }).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<SearchWordBean>>() {
                @Override
                public void accept(ArrayList<SearchWordBean> words) {
                    resultAdapter.setAllResults(null, words, null, null);
                    // When no words match, a term of 12 or more characters with the tokenizer
                    // ready reveals the split button, and a shorter term, or one without a ready
                    // tokenizer, tries online translation. Example: an 8-character miss goes
                    // online, while a 15-character miss shows the split option.
                    if (words.size() == 0) {
                        if (searchTerm.length() >= 12 && TextTokenizer.getInstance().isTokenizerReady()) {
                            shareButton.setVisibility(View.VISIBLE);
                        } else {
                            searchOnline(searchTerm);
                        }
                    } else {
                        shareButton.setVisibility(View.GONE);
                    }
                    // Next link of the chain, reached only after the word page is filled.
                    queryLocalWords(searchTerm);
                }
            }, new ErrorConsumer()));
        } else {
            // For an empty term, word history 0 fills the word page and the chain continues with
            // the empty term, so each later step shows its own history.
            queryLocalWordsTips(0);
            queryLocalWords(searchTerm);
        }
    }

    /**
     * This step loads grammar matches from DatabaseUtils.queryWordBeans into the grammar page and
     * then continues with searchQuestions.
     */
    public final void queryLocalWords(String localTerm) {
        if (!TextUtils.isEmpty(localTerm)) {
            addDisposable(Flowable.just(localTerm).map(new Function<String, ArrayList<SearchGrammarBean>>() {
                @Override
                public ArrayList<SearchGrammarBean> apply(String s) {
                    return DatabaseUtils.getInstance().queryWordBeans(s);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<SearchGrammarBean>>() {
                @Override
                public void accept(ArrayList<SearchGrammarBean> grammars) {
                    resultAdapter.setAllResults(grammars, null, null, null);
                    searchQuestions(localTerm);
                }
            }, new ErrorConsumer()));
        } else {
            loadGrammarHistory();
            searchQuestions(localTerm);
        }
    }

    /**
     * Fills the word page from the word history stored under WORD_HISTORY_PREFIX plus type.
     */
    public final void queryLocalWordsTips(int type) {
        String arr = PreferenceStore.getInstance().getString(WORD_HISTORY_PREFIX + type);
        ArrayList words = new ArrayList();
        if (!TextUtils.isEmpty(arr)) {
            String[] str = arr.split(StringDecoder.decode("", ""));
            for (int i = 0; i < str.length; i++) {
                words.add(new SearchWordBean(str[i]));
            }
        }
        resultAdapter.setAllResults(null, words, null, null);
    }

    /**
     * Fills the grammar page from stored grammar history, with each stored piece turned into a
     * bean built from that string.
     */
    public final void loadGrammarHistory() {
        String arr = PreferenceStore.getInstance().getString(GRAMMAR_HISTORY_KEY);
        ArrayList grammars = new ArrayList();
        if (!TextUtils.isEmpty(arr)) {
            String[] str = arr.split(StringDecoder.decode("", ""));
            for (int i = 0; i < str.length; i++) {
                grammars.add(new SearchGrammarBean(str[i]));
            }
        }
        resultAdapter.setAllResults(grammars, null, null, null);
    }

    /**
     * Holds every question result plus a filtered copy for display. Filters compare against
     * question-id segments, and JlptLevels.defaultLevelLabel means any. After each rebuild,
     * questionIndex, optionIndex and passageIndex hold the first filtered position of each kind,
     * or -1 when that kind is absent.
     */
    public static class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {
        public ArrayList allResults = new ArrayList();
        public ArrayList filteredResults = new ArrayList();
        public View.OnClickListener clickListener;
        public String questionFilter, optionFilter, passageFilter;
        public int questionIndex, optionIndex, passageIndex;

        /**
         * All three filters start as the wildcard label, so every result is shown until a filter
         * is picked. Only a non-null initial list is copied and filtered.
         */
        public QuestionAdapter(View.OnClickListener listener, ArrayList results) {
            this.questionFilter = JlptLevels.defaultLevelLabel;
            this.optionFilter = JlptLevels.defaultLevelLabel;
            this.passageFilter = JlptLevels.defaultLevelLabel;
            this.clickListener = listener;
            if (results != null) {
                allResults.addAll(results);
                rebuildFilteredResults();
            }
        }

        public void reapplyFilters() {
            setFilters2(questionFilter, optionFilter, passageFilter);
        }

        /**
         * Stores the three filters, rebuilds and notifies in one step. The single setters below
         * only store a value, and refreshLabels calls this method afterwards to apply them.
         */
        public void setFilters2(String level, String type, String section) {
            this.questionFilter = level;
            this.optionFilter = type;
            this.passageFilter = section;
            rebuildFilteredResults();
            notifyDataSetChanged();
        }

        /**
         * Delegates to ResultPagerAdapter.matchesQuestionId with the stored level, type and
         * section filters.
         */
        public final boolean matchesFilters(String questionId) {
            return ResultPagerAdapter.matchesQuestionId(questionId, questionFilter, optionFilter, passageFilter);
        }

        public String getPassageFilter() {
            return passageFilter;
        }

        public ArrayList getFilteredResults() {
            return filteredResults;
        }

        public int getOptionIndex() {
            return optionIndex;
        }

        public int getPassageIndex() {
            return passageIndex;
        }

        public int getQuestionIndex() {
            return questionIndex;
        }

        /**
         * The counts assume the filtered list runs question results, then option results, then
         * passage results. Example: 10 results with optionIndex 4 and passageIndex 7 give 3 option
         * and 3 passage results; without passages, the options run to the end.
         */
        public int countOptionResults() {
            if (optionIndex >= 0) {
                if (passageIndex >= 0) {
                    return passageIndex - optionIndex;
                } else {
                    return filteredResults.size() - optionIndex;
                }
            } else {
                return 0;
            }
        }

        public int countPassageResults() {
            if (passageIndex >= 0) {
                return filteredResults.size() - passageIndex;
            } else {
                return 0;
            }
        }

        /**
         * updateJumpPanel uses this as the question count. It is the position where the first
         * non-question kind starts, or the whole size when there are neither options nor passages;
         * with optionIndex 4 it returns 4.
         */
        public int getFirstResultIndex() {
            if (optionIndex >= 0) {
                return optionIndex;
            } else if (passageIndex >= 0) {
                return passageIndex;
            } else {
                return filteredResults.size();
            }
        }

        public String getOptionFilter() {
            return optionFilter;
        }

        public String getQuestionFilter() {
            return questionFilter;
        }

        // Keeps the results that match the current filters and records where each result kind starts
        public final void rebuildFilteredResults() {
            ArrayList temp = new ArrayList();
            int tempQuestionIndex = -1, tempOptionIndex = -1, tempPassageIndex = -1;
            for (int i = 0; i < allResults.size(); i++) {
                // Entries without a question id bypass the filters and are always kept.
                if (!TextUtils.isEmpty(((SearchQuestionResultBean) allResults.get(i)).getQuestionId())) {
                    if (matchesFilters(((SearchQuestionResultBean) allResults.get(i)).getQuestionId())) {
                        if (((SearchQuestionResultBean) allResults.get(i)).isQuestionResult()) {
                            // Only the first position of each kind is recorded; temp.size() before
                            // the add is that item's index in the filtered list.
                            if (tempQuestionIndex == -1) {
                                tempQuestionIndex = temp.size();
                            }
                        } else if (((SearchQuestionResultBean) allResults.get(i)).isOptionResult()) {
                            if (tempOptionIndex == -1) {
                                tempOptionIndex = temp.size();
                            }
                        } else if (((SearchQuestionResultBean) allResults.get(i)).isPassageResult()) {
                            if (tempPassageIndex == -1) {
                                tempPassageIndex = temp.size();
                            }
                        }
                        temp.add(allResults.get(i));
                    }
                } else {
                    temp.add(allResults.get(i));
                }
            }
            this.questionIndex = tempQuestionIndex;
            this.optionIndex = tempOptionIndex;
            this.passageIndex = tempPassageIndex;
            // filteredResults is cleared and refilled in place because getFilteredResults hands
            // out this same list.
            filteredResults.clear();
            filteredResults.addAll(temp);
        }

        @Override
        public void onBindViewHolder(QuestionHolder holder, int position) {
            holder.bindQuestion((SearchQuestionResultBean) filteredResults.get(position));
        }

        @Override
        public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuestionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_question_list_item, parent, false), clickListener);
        }

        /**
         * Replaces the raw results only. The filtered list stays as it was until setFilters2 or
         * rebuildFilteredResults runs.
         */
        public void setAllResults(ArrayList results) {
            allResults.clear();
            if (results != null) {
                this.allResults.addAll(results);
            }
        }

        public void setPassageFilter(String passageFilter) {
            this.passageFilter = passageFilter;
        }

        public void setOptionFilter(String optionFilter) {
            this.optionFilter = optionFilter;
        }

        public void setQuestionFilter(String questionFilter) {
            this.questionFilter = questionFilter;
        }

        @Override
        public int getItemCount() {
            return filteredResults.size();
        }

        /**
         * The whole row gets the click listener, so onClick receives the SearchQuestionResultBean
         * that bindQuestion stores as the tag.
         */
        public static class QuestionHolder extends QuestionFragment.QuestionAdapter.BaseHolder {

            public TextView labelText;
            public TextView infoText;
            public TextView contentText;
            public TextView sourceText;
            public View resultContainer;

            public QuestionHolder(View itemView, View.OnClickListener listener) {
                super(itemView, listener);
                itemView.setOnClickListener(listener);
                labelText = itemView.findViewById(R.id.tv_search_type);
                infoText = itemView.findViewById(R.id.tv_search_big_type);
                contentText = itemView.findViewById(R.id.tv_search_question);
                sourceText = itemView.findViewById(R.id.tv_search_year);
                resultContainer = itemView.findViewById(R.id.v_question_info);
            }

            /**
             * Rows with an id show the info strip: segment 0 upper-cased as the label, segment 1
             * as the source, and segment 2 with a number built from segments 3 and 4. The id
             * therefore needs at least five parts, the last two numeric, or parseInt throws. Rows
             * without an id show only their question text.
             */
            public void bindQuestion(SearchQuestionResultBean question) {
                itemView.setTag(question);
                if (!TextUtils.isEmpty(question.getQuestionId())) {
                    resultContainer.setVisibility(View.VISIBLE);
                    String[] path = question.getQuestionId().split(StringDecoder.decode("", ""));
                    labelText.setText(path[0].toUpperCase());
                    sourceText.setText(path[1]);
                    infoText.setText(String.format(StringDecoder.decode("", ""), path[2]
                            , PathProvider.formatQuestionNumber(Integer.parseInt(path[3]), Integer.parseInt(path[4]))));
                    contentText.setText(question.getSpannable());
                    // App.isVipForKey is checked against the first segment. When it refuses, the
                    // holder's title shows the vip_view_only text.
                    if (App.isVipForKey(path[0])) {
                        showPlaceholder();
                    } else {
                        setTitleText(resultContainer.getContext().getString(R.string.vip_view_only));
                    }
                } else {
                    resultContainer.setVisibility(View.GONE);
                    contentText.setText(question.getQuestion());
                    showPlaceholder();
                }
            }
        }
    }

    /**
     * Sentence page adapter. It copies the given list into its own, so later changes to the
     * caller's list do not reach it.
     */
    public static class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.SentenceHolder> {
        public ArrayList sentences;
        public View.OnClickListener clickListener;

        public SentenceAdapter(View.OnClickListener listener, ArrayList sentences) {
            this.sentences = new ArrayList();
            this.clickListener = listener;
            if (sentences != null) {
                this.sentences.addAll(sentences);
            }
        }

        @Override
        public void onBindViewHolder(SentenceHolder holder, int position) {
            SearchWordSentenceResultBean bean = (SearchWordSentenceResultBean) sentences.get(position);
            // A bean with a highlighted spannable shows the pronunciation icon. One without shows
            // plain text and hides the icon while keeping its space.
            if (bean.getSpannable() != null) {
                holder.jpText.setText(bean.getSpannable());
                holder.detailIcon.setVisibility(View.VISIBLE);
            } else {
                holder.jpText.setText(bean.getJp());
                holder.detailIcon.setVisibility(View.INVISIBLE);
            }
            holder.cnText.setText(bean.getCn());
            holder.itemView.setTag(bean);
            // Both the row and the icon carry the bean, so onClick can tell a pronunciation tap
            // from a row tap by view id.
            holder.detailIcon.setTag(bean);
        }

        @Override
        public SentenceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SentenceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_sentence_list_item, parent, false), this.clickListener);
        }

        public void setSentences(ArrayList sentences) {
            this.sentences.clear();
            if (sentences != null) {
                this.sentences.addAll(sentences);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return sentences.size();
        }

        public static class SentenceHolder extends RecyclerView.ViewHolder {

            public TextView jpText;
            public TextView cnText;
            public ImageView detailIcon;

            public SentenceHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                itemView.setOnClickListener(listener);
                jpText = itemView.findViewById(R.id.tv_word_sample);
                cnText = itemView.findViewById(R.id.tv_word_sample_explain);
                detailIcon = itemView.findViewById(R.id.iv_pron);
                detailIcon.setOnClickListener(listener);
            }
        }
    }

    /**
     * Grammar page adapter. Rows carry their SearchGrammarBean as the tag for onClick.
     */
    public static class GrammarAdapter extends RecyclerView.Adapter<GrammarAdapter.GrammarHolder> {

        public ArrayList grammars;
        public View.OnClickListener clickListener;

        public GrammarAdapter(View.OnClickListener listener, ArrayList grammars) {
            this.grammars = new ArrayList();
            this.clickListener = listener;
            if (grammars != null) {
                this.grammars.addAll(grammars);
            }
        }

        @Override
        public void onBindViewHolder(GrammarHolder holder, int position) {
            SearchGrammarBean bean = (SearchGrammarBean) grammars.get(position);
            holder.grammarText.setText(bean.getGrammar());
            holder.explainText.setText(bean.getExplain());
            holder.itemView.setTag(bean);
        }

        @Override
        public GrammarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GrammarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_list_item, parent, false), this.clickListener);
        }

        public void setGrammars(ArrayList grammars) {
            this.grammars.clear();
            if (grammars != null) {
                this.grammars.addAll(grammars);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return grammars.size();
        }

        public static class GrammarHolder extends RecyclerView.ViewHolder {

            public TextView grammarText;
            public TextView explainText;

            public GrammarHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                itemView.setOnClickListener(listener);
                grammarText = itemView.findViewById(R.id.tv_word);
                explainText = itemView.findViewById(R.id.tv_word_explain);
            }
        }
    }

    /**
     * Word list adapter used for both the word page and page 4. wordGroupKeys is either empty for
     * a plain list or parallel to words, holding the group key of each row.
     */
    public static class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordHolder> {

        public ArrayList<SearchWordBean> words = new ArrayList();
        public ArrayList<String> wordGroupKeys = new ArrayList();
        public View.OnClickListener clickListener;

        public WordAdapter(View.OnClickListener listener, ArrayList searchResults) {
            this.clickListener = listener;
            if (searchResults != null) {
                this.words.addAll(searchResults);
            }
        }

        @Override
        public void onBindViewHolder(WordHolder holder, int position) {
            holder.bindWordItem(words.get(position), wordGroupKeys, position);
        }

        @Override
        public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WordHolder(WordItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false), this.clickListener);
        }

        public void setWords(ArrayList searchResults) {
            // bindWordItem picks its layout by whether group keys are present, so a plain list
            // must clear them.
            wordGroupKeys.clear();
            words.clear();
            if (searchResults != null) {
                words.addAll(searchResults);
            }
            notifyDataSetChanged();
        }

        /**
         * Flattens the map into rows, adding each entry's key once per word so keys and words stay
         * index-aligned. Rows follow HashMap iteration order.
         */
        public void setWordGroups(HashMap<String, ArrayList<SearchWordBean>> group) {
            wordGroupKeys.clear();
            words.clear();
            if (group != null) {
                for (Map.Entry<String, ArrayList<SearchWordBean>> entry : group.entrySet()) {
                    for (SearchWordBean r : entry.getValue()) {
                        wordGroupKeys.add(entry.getKey());
                        words.add(r);
                    }
                }
            }
            this.notifyDataSetChanged();
        }

        /**
         * Only redraws the row at the bean's index; nothing is removed from words.
         */
        public void removeWord(SearchWordBean searchResult) {
            int index = words.indexOf(searchResult);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        /**
         * The row and the favourite icon share the activity's listener, which separates them by
         * view id.
         */
        public static class WordHolder extends RecyclerView.ViewHolder {
            public final WordItemBinding2 binding;

            public WordHolder(WordItemBinding2 binding, View.OnClickListener listener) {
                super(binding.getRoot());
                itemView.setOnClickListener(listener);
                binding.favIcon.setOnClickListener(listener);
                this.binding = binding;
            }

            /**
             * Grouped rows show the word with its group key, no reading and no favourite icon.
             * Plain rows get the full result layout, and the explanation falls back to the word
             * bean's text when the result has none. The favourite star appears only in the first
             * 20 positions and only for results backed by a word bean.
             */
            public void bindWordItem(SearchWordBean result, ArrayList groupKeys, int groupPos) {
                if (groupKeys.size() > 0) {
                    binding.wordText.setText(String.format(StringDecoder.decode("", ""), result.getWord(), groupKeys.get(groupPos)));
                    binding.readingText.setText(null);
                    binding.explainText.setText(result.getExplain());
                    binding.favIcon.setVisibility(View.GONE);
                } else {
                    DictStringUtils.bindSearchResult(binding.wordText, binding.readingText, result);
                    if (result.getWordBean() != null && TextUtils.isEmpty(result.getExplain())) {
                        DictStringUtils.setWordText(binding.explainText, result.getWordBean());
                    } else {
                        binding.explainText.setText(result.getExplain());
                    }
                    if (groupPos < 20 && result.getWordBean() != null) {
                        if (result.getFav() > 0) {
                            binding.favIcon.setImageResource(R.drawable.ic_favourite);
                        } else {
                            binding.favIcon.setImageResource(R.drawable.ic_favourite_empty);
                        }
                        // The icon carries the result, so onClick's iv_fav branch can update that
                        // bean.
                        binding.favIcon.setTag(result);
                        binding.favIcon.setVisibility(View.VISIBLE);
                    } else {
                        binding.favIcon.setVisibility(View.GONE);
                    }
                }
                itemView.setTag(result);
            }

        }
    }

    /**
     * Five-page adapter: 0 words, 1 grammar, 2 questions with filters and a jump summary, 3
     * sentences, 4 the bookmarkAdapter page. The item lists drive the tab titles, and each page's
     * adapter keeps its own copy of the rows.
     */
    public static class ResultPagerAdapter extends PagerAdapter {
        public View summaryPanel, emptyPanel, filterPanel;
        public WordAdapter wordAdapter, bookmarkAdapter;
        public SentenceAdapter sentenceAdapter;
        public QuestionAdapter questionAdapter;
        public GrammarAdapter grammarAdapter;
        public TextView questionTab, wordTab, grammarTab;
        public TextView questionPositionButton, optionPositionButton, passagePositionButton;
        public TextView startQuizButton;
        public View.OnClickListener clickListener;
        public RecyclerView.OnScrollListener scrollListener;
        public ArrayList wordItems = new ArrayList();
        public ArrayList grammarItems = new ArrayList();
        public ArrayList sentenceItems = new ArrayList();
        public ArrayList questionItems = new ArrayList();
        public ArrayList bookmarkItems = new ArrayList();
        public List wordKeys = new ArrayList();
        public List grammarKeys = new ArrayList();
        public List questionKeys = new ArrayList();

        /**
         * Group maps by question-id segment, handed over by setGroups: wordGroups gets the level
         * map, grammarGroups the type map and questionGroups the section map. The key lists mirror
         * them, with the wildcard label first.
         */
        public HashMap wordGroups = new HashMap();
        public HashMap grammarGroups = new HashMap();
        public HashMap questionGroups = new HashMap();

        /**
         * Both word adapters start from the same initial list, and every list argument may be
         * null.
         */
        public ResultPagerAdapter(View.OnClickListener clickListener, ArrayList grammarResults, ArrayList wordResults, ArrayList questionResults, ArrayList sentenceResults, RecyclerView.OnScrollListener scrollListener) {
            this.clickListener = clickListener;
            if (grammarResults != null) {
                grammarItems.addAll(grammarResults);
            }
            if (wordResults != null) {
                wordItems.addAll(wordResults);
            }
            if (questionResults != null) {
                questionItems.addAll(questionResults);
            }
            if (sentenceResults != null) {
                sentenceItems.addAll(sentenceResults);
            }
            this.wordAdapter = new WordAdapter(clickListener, wordResults);
            this.bookmarkAdapter = new WordAdapter(clickListener, wordResults);
            this.grammarAdapter = new GrammarAdapter(clickListener, grammarResults);
            this.questionAdapter = new QuestionAdapter(clickListener, questionResults);
            this.sentenceAdapter = new SentenceAdapter(clickListener, sentenceResults);
            this.scrollListener = scrollListener;
        }

        /**
         * A filter equal to JlptLevels.defaultLevelLabel matches anything. Otherwise the first
         * segment is compared ignoring case, and the second and third are compared exactly. The id
         * must split into at least three dash-separated parts.
         */
        public static boolean matchesQuestionId(String questionId, String level, String type, String section) {
            String[] path = PathProvider.splitByDash(questionId);
            return (JlptLevels.defaultLevelLabel.equals(level) || path[0].equalsIgnoreCase(level))
                    && (JlptLevels.defaultLevelLabel.equals(type) || path[1].equals(type))
                    && (JlptLevels.defaultLevelLabel.equals(section) || path[2].equals(section));
        }

        /**
         * Counts the results, across all lists of the map, that match all three filters.
         * searchQuestions puts each result in exactly one list of each map, so no result is
         * counted twice.
         */
        public static int countMatchingQuestions(String level, String type, String section, HashMap group) {
            Iterator n = group.values().iterator();
            int count = 0;
            while (n.hasNext()) {
                ArrayList<SearchQuestionResultBean> questions = (ArrayList<SearchQuestionResultBean>) n.next();
                for (SearchQuestionResultBean q : questions) {
                    if (matchesQuestionId(q.getQuestionId(), level, type, section)) {
                        count++;
                    }
                }
            }
            return count;
        }

        /**
         * Count for one filter tab: oom 0 counts level matches, 1 counts type matches within the
         * level, and 2 counts section matches within level and type. A wildcard value at that
         * depth widens the count to the level above. Any other oom value gives 0.
         */
        public static int countMatchingLevel(String level, String type, String section, HashMap group, int oom) {
            if (group == null) {
                return 0;
            } else {
                if (oom == 0) {
                    if (JlptLevels.defaultLevelLabel.equals(level)) {
                        return PathProvider.countEntries(group);
                    } else {
                        return ((ArrayList) group.get(level)).size();
                    }
                } else if (oom == 1) {
                    if ((JlptLevels.defaultLevelLabel.equals(type))) {
                        return countMatchingFirst(level, group);
                    } else {
                        return countMatchingOptions(level, type, group);
                    }
                } else if (oom == 2) {
                    if (JlptLevels.defaultLevelLabel.equals(section)) {
                        return countMatchingOptions(level, type, group);
                    } else {
                        return countMatchingQuestions(level, type, section, group);
                    }
                }
                return 0;
            }
        }

        public static int countMatchingOptions(String level, String type, HashMap group) {
            Iterator n = group.values().iterator();
            int count = 0;
            while (n.hasNext()) {
                ArrayList<SearchQuestionResultBean> questions = (ArrayList<SearchQuestionResultBean>) n.next();
                for (SearchQuestionResultBean q : questions) {
                    if (matchesQuestionId(q.getQuestionId(), level, type, JlptLevels.defaultLevelLabel)) {
                        count++;
                    }
                }
            }
            return count;
        }

        public static int countMatchingFirst(String level, HashMap group) {
            Iterator n = group.values().iterator();
            int count = 0;
            while (n.hasNext()) {
                ArrayList<SearchQuestionResultBean> questions = (ArrayList<SearchQuestionResultBean>) n.next();
                for (SearchQuestionResultBean q : questions) {
                    if (matchesQuestionId(q.getQuestionId(), level, JlptLevels.defaultLevelLabel, JlptLevels.defaultLevelLabel)) {
                        count++;
                    }
                }
            }
            return count;
        }

        /**
         * The quiz button is shown for 1 to 50 filtered results whose first entry has a question
         * id. A button moved down is slid back into view after 3 seconds. An empty list, more than
         * 50 results, or a first entry without an id hides it.
         */
        public final void updateQuizButton(ArrayList quizQuestions) {
            if (startQuizButton != null) {
                if (quizQuestions.size() != 0 && quizQuestions.size() <= 50 && !TextUtils.isEmpty(
                        ((SearchQuestionResultBean) quizQuestions.get(0)).getQuestionId())) {
                    startQuizButton.setTag(1);
                    startQuizButton.setVisibility(View.VISIBLE);
                    if (startQuizButton.getTranslationY() > 0) {
                        startQuizButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startQuizButton.animate().cancel();
                                startQuizButton.animate().setDuration(400).translationY(0).start();
                            }
                        }, 3000);
                    }

                } else {
                    startQuizButton.setTag(null);
                    startQuizButton.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Returns the filtered question list whenever the question adapter exists, so callers see
         * the active filters; questionItems is the fallback.
         */
        public ArrayList getQuestionItems() {
            if (questionAdapter != null) {
                return questionAdapter.getFilteredResults();
            }
            return questionItems;
        }

        // Builds the choice labels with result counts for the tapped filter tab
        public final String[] buildSectionLabelsFor(TextView tab, List labels, List keys, int totalWordCount) {
            String[] s;
            switch (tab.getId()) {
                // Section tab: the wildcard key always comes first, with its count for the current
                // level and type, and other section keys are listed only when they have matches.
                // keys grows in step with labels, so a dialog index maps straight to a key.
                case R.id.tv_show_filter_big_type: {
                    keys.add((String) questionKeys.get(0));
                    labels.add(String.format(StringDecoder.decode("", ""), questionKeys.get(0), countMatchingLevel(questionAdapter.getQuestionFilter(), questionAdapter.getOptionFilter(), (String) questionKeys.get(0), questionGroups, 2)));
                    for (int i = 1; i < questionKeys.size(); i++) {
                        int groupCount = countMatchingLevel(questionAdapter.getQuestionFilter(), questionAdapter.getOptionFilter(), (String) questionKeys.get(i), questionGroups, 2);
                        if (groupCount > 0) {
                            labels.add(String.format(StringDecoder.decode("", ""), questionKeys.get(i), groupCount));
                            keys.add((String) questionKeys.get(i));
                        }
                    }
                    s = new String[labels.size()];
                    labels.toArray(s);
                    break;
                }
                // Level tab: the wildcard label shows totalWordCount, the number of entries in the
                // level map, and each level shows its list size.
                case R.id.tv_show_filter_n_type: {
                    keys.add((String) wordKeys.get(0));
                    labels.add(String.format(StringDecoder.decode("", ""), wordKeys.get(0), totalWordCount));
                    for (int i = 1; i < wordKeys.size(); i++) {
                        int groupCount = ((ArrayList) wordGroups.get(wordKeys.get(i))).size();
                        if (groupCount > 0) {
                            // Level keys are upper-cased only for display; keys keeps the map's
                            // own spelling for filtering.
                            labels.add(String.format(StringDecoder.decode("", ""), ((String) wordKeys.get(i)).toUpperCase(), groupCount));
                            keys.add((String) wordKeys.get(i));
                        }
                    }
                    s = new String[labels.size()];
                    labels.toArray(s);
                    break;
                }
                // Type tab: counts are taken within the current level and section filters.
                case R.id.tv_show_filter_year: {
                    labels.add(String.format(StringDecoder.decode("", ""), grammarKeys.get(0), countMatchingLevel(questionAdapter.getQuestionFilter(), (String) grammarKeys.get(0), questionAdapter.getPassageFilter(), grammarGroups, 1)));
                    keys.add((String) grammarKeys.get(0));
                    for (int i = 1; i < grammarKeys.size(); i++) {
                        int groupCount = countMatchingLevel(questionAdapter.getQuestionFilter(), (String) grammarKeys.get(i), questionAdapter.getPassageFilter(), grammarGroups, 1);
                        if (groupCount > 0) {
                            labels.add(String.format(StringDecoder.decode("", ""), grammarKeys.get(i), groupCount));
                            keys.add((String) grammarKeys.get(i));
                        }
                    }
                    s = new String[labels.size()];
                    labels.toArray(s);
                    break;
                }
                default:
                    s = new String[0];
                    break;
            }
            return s;
        }

        /**
         * Null arguments leave their page untouched, which lets each chain step replace only its
         * own page. Question results also rerun refreshLabels, so the filters and jump panel
         * follow the new list. notifyDataSetChanged refreshes the tab titles.
         */
        public void setAllResults(ArrayList grammarResults, ArrayList wordResults, ArrayList questionResults, ArrayList sentenceResults) {
            if (grammarResults != null) {
                grammarItems.clear();
                grammarItems.addAll(grammarResults);
                grammarAdapter.setGrammars(grammarResults);
            }
            if (sentenceResults != null) {
                sentenceItems.clear();
                sentenceItems.addAll(sentenceResults);
                sentenceAdapter.setSentences(sentenceResults);
            }
            if (wordResults != null) {
                wordItems.clear();
                wordItems.addAll(wordResults);
                wordAdapter.setWords(wordResults);
            }
            if (questionResults != null) {
                questionItems.clear();
                questionItems.addAll(questionResults);
                questionAdapter.setAllResults(questionResults);
                refreshLabels(true, true);
            }
            notifyDataSetChanged();
        }

        /**
         * Every list of the map is flattened into bookmarkItems for the tab count. The adapter
         * receives the map itself, so rows keep their group keys.
         */
        public void setWordGroups(HashMap wordGroup) {
            bookmarkItems.clear();
            if (wordGroup != null) {
                Collection<ArrayList> groups = wordGroup.values();
                for (ArrayList list : groups) {
                    bookmarkItems.addAll(list);
                }
                bookmarkAdapter.setWordGroups(wordGroup);
            }
            notifyDataSetChanged();
        }

        public void setBookmarkList(ArrayList searchResults) {
            bookmarkItems.clear();
            if (searchResults != null) {
                bookmarkItems.addAll(searchResults);
                bookmarkAdapter.setWords(searchResults);
            }
            notifyDataSetChanged();
        }

        /**
         * Opens the picker for one filter tab, and does nothing outside a BaseActivity or when the
         * membership prompt refuses. Labels are built on the computation scheduler. When the level
         * map holds more than 50 entries, a message overlay is shown meanwhile and removed once
         * the labels arrive or fail.
         */
        public final void showSectionDialog(TextView tab) {
            Context context = tab.getContext();
            if (!(context instanceof BaseActivity)) {
                return;
            }
            if (!BaseActivity.ensureVipOrPrompt((Activity) tab.getContext())) {
                return;
            }
            List labels = new ArrayList();
            List keys = new ArrayList();
            int totalWordCount = PathProvider.countEntries(wordGroups);

            if (totalWordCount > 50) {
                TipOverlay.getInstance().showMessage((Activity) tab.getContext(), false, App.getInstance2().getString(2131821867));
            }
            ((BaseActivity) context).addDisposable(Flowable.just(tab).map(new Function<TextView, String[]>() {
                @Override
                public String[] apply(TextView view) {
                    return buildSectionLabelsFor(view, labels, keys, totalWordCount);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new WordSearchSuggestionConsumer(this, totalWordCount, tab, keys), new ErrorConsumer() {
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    if (totalWordCount > 50) {
                        TipOverlay.getInstance().removeImmediately();
                    }
                }
            }));
        }

        /**
         * Receives the built labels on the main thread and shows them as a list dialog, skipping
         * it if the activity is finishing. The chosen index picks from keys, and the tab's id
         * decides which filter it sets: the level tab, the type tab, or otherwise the section.
         */
        public static class WordSearchSuggestionConsumer implements Consumer<String[]> {
            private final ResultPagerAdapter adapter;
            private final int totalCount;
            private final TextView anchor;
            private final List keys;

            WordSearchSuggestionConsumer(ResultPagerAdapter adapter, int totalCount, TextView anchor, List keys) {
                this.adapter = adapter;
                this.totalCount = totalCount;
                this.anchor = anchor;
                this.keys = keys;
            }

            @Override
            public void accept(final String[] items) {
                if (totalCount > 50) {
                    TipOverlay.getInstance().removeImmediately();
                }
                Context context = anchor.getContext();
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        String key = (String) keys.get(which);
                        int id = anchor.getId();
                        if (id == R.id.tv_show_filter_n_type) {
                            adapter.questionAdapter.setQuestionFilter(key);
                        } else if (id == R.id.tv_show_filter_year) {
                            adapter.questionAdapter.setOptionFilter(key);
                        } else {
                            adapter.questionAdapter.setPassageFilter(key);
                        }
                        // The setter alone only stores the value. refreshLabels checks all three
                        // filters, rebuilds the list and updates the jump panel.
                        adapter.refreshLabels(true, true);
                    }
                }).show();
            }
        }

        /**
         * Each key list starts with the wildcard label, followed by the map's keys in HashMap
         * order. A null map leaves only the wildcard.
         */
        public void setGroups(HashMap wordGroups, HashMap grammarGroups, HashMap questionGroups) {
            this.wordGroups = wordGroups;
            this.grammarGroups = grammarGroups;
            this.questionGroups = questionGroups;
            wordKeys.clear();
            wordKeys.add(JlptLevels.defaultLevelLabel);
            if (wordGroups != null) {
                wordKeys.addAll(wordGroups.keySet());
            }
            grammarKeys.clear();
            grammarKeys.add(JlptLevels.defaultLevelLabel);
            if (grammarGroups != null) {
                grammarKeys.addAll(grammarGroups.keySet());
            }
            questionKeys.clear();
            questionKeys.add(JlptLevels.defaultLevelLabel);
            if (questionGroups != null) {
                questionKeys.addAll(questionGroups.keySet());
            }
        }

        // Updates the three filter tabs, falling back to the first key when a filter has no matches
        public final void refreshLabels(boolean refreshFilters, boolean updateJumpPanel) {
            if (wordTab != null && wordKeys.size() != 0) {
                filterPanel.setVisibility(View.VISIBLE);
                String level = questionAdapter.getQuestionFilter();
                String type = questionAdapter.getOptionFilter();
                String section = questionAdapter.getPassageFilter();
                // indexOf returns 0 for the wildcard and -1 for an unknown level, and both fall
                // back to index 0 with the level map's full entry count.
                int levelIndex = wordKeys.indexOf(level);
                if (levelIndex > 0) {
                    wordTab.setTag(levelIndex);
                    wordTab.setText(String.format(StringDecoder.decode("", ""),
                            ((String) wordKeys.get(levelIndex)).toUpperCase(), countMatchingLevel(level, type, section, wordGroups, 0)));
                } else {
                    level = (String) wordKeys.get(0);
                    wordTab.setTag(0);
                    wordTab.setText(String.format(StringDecoder.decode("", ""), wordKeys.get(0), PathProvider.countEntries(wordGroups)));
                }
                int typeIndex = grammarKeys.indexOf(type);
                // A chosen type is kept only if it still has matches under the resolved level.
                // Example: type X was picked earlier and then a level without X is chosen; the
                // count is 0, so type falls back to the wildcard, and the section count uses that.
                if (typeIndex > 0) {
                    int count = countMatchingLevel(level, type, section, grammarGroups, 1);
                    if (count > 0) {
                        grammarTab.setText(String.format(StringDecoder.decode("", ""), grammarKeys.get(typeIndex), count));
                        grammarTab.setTag(typeIndex);
                    } else {
                        type = (String) grammarKeys.get(0);
                        grammarTab.setText(String.format(StringDecoder.decode("", ""), grammarKeys.get(0),
                                countMatchingLevel(level, type, section, grammarGroups, 1)));
                        grammarTab.setTag(0);
                    }
                } else {
                    type = (String) grammarKeys.get(0);
                    grammarTab.setText(String.format(StringDecoder.decode("", ""), grammarKeys.get(0),
                            countMatchingLevel(level, type, section, grammarGroups, 1)));
                    grammarTab.setTag(0);
                }
                int sectionIndex = questionKeys.indexOf(section);
                if (sectionIndex > 0) {
                    int count = countMatchingLevel(level, type, section, questionGroups, 2);
                    if (count > 0) {
                        questionTab.setText(String.format(StringDecoder.decode("", ""), questionKeys.get(sectionIndex), count));
                        questionTab.setTag(sectionIndex);
                    } else {
                        section = (String) questionKeys.get(0);
                        questionTab.setText(String.format(StringDecoder.decode("", ""), questionKeys.get(0),
                                countMatchingLevel(level, type, section, questionGroups, 2)));
                        questionTab.setTag(0);
                    }
                } else {
                    section = (String) questionKeys.get(0);
                    questionTab.setText(String.format(StringDecoder.decode("", ""), questionKeys.get(0),
                            countMatchingLevel(level, type, section, questionGroups, 2)));
                    questionTab.setTag(0);
                }
                // The resolved values, including any fallbacks, become the adapter's filters.
                if (refreshFilters) {
                    questionAdapter.setFilters2(level, type, section);
                }
                if (updateJumpPanel) {
                    updateJumpPanel();
                }
            }
        }

        /**
         * With no filtered questions, the empty view replaces the summary. getItemCount is 0 only
         * when filteredResults is empty, and then the other three terms are 0 as well. Otherwise
         * the summary is parked twice its width to the right with tag 1, and its buttons show the
         * question, option and passage counts.
         */
        public void updateJumpPanel() {
            if (summaryPanel != null) {
                if (questionAdapter.getItemCount() == 0 && questionAdapter.getFirstResultIndex() == 0
                        && questionAdapter.countOptionResults() == 0 && questionAdapter.countPassageResults() == 0) {
                    summaryPanel.setVisibility(View.INVISIBLE);
                    emptyPanel.setVisibility(View.VISIBLE);
                } else {
                    emptyPanel.setVisibility(View.GONE);
                    summaryPanel.setVisibility(View.VISIBLE);
                    summaryPanel.setTranslationX(summaryPanel.getMeasuredWidth() * 2);
                    summaryPanel.setTag(1);
                    questionPositionButton.setText(String.format(questionPositionButton.getContext().getString(R.string.word_question_info_question_counts), questionAdapter.getFirstResultIndex()));
                    optionPositionButton.setText(String.format(optionPositionButton.getContext().getString(R.string.word_question_info_option_counts), questionAdapter.countOptionResults()));
                    passagePositionButton.setText(String.format(passagePositionButton.getContext().getString(R.string.word_question_info_passage_counts), questionAdapter.countPassageResults()));
                }
                updateQuizButton(questionAdapter.getFilteredResults());
            }
        }

        public void removeWordItem(SearchWordBean searchResult) {
            if (wordAdapter != null) {
                wordAdapter.removeWord(searchResult);
            }
        }

        /**
         * Finds the row by indexOf with a new SearchWordBean for the text, so a match rests on
         * that class's equals. Only the word page is updated.
         */
        public void setWordFavorite(String word, boolean isFavorite) {
            if (wordAdapter != null) {
                int index = wordAdapter.words.indexOf(new SearchWordBean(word));
                if (index >= 0) {
                    wordAdapter.words.get(index).setFav(isFavorite ? 1 : 0);
                    wordAdapter.notifyItemChanged(index);
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles show each page's name with its item count. Positions 4 and above use
            // word_search_transform with the page-4 count.
            if (position < 4) {
                if (position < 3) {
                    if (position < 2) {
                        return String.format(StringDecoder.decode("", ""), App.getInstance2().getString(position == 0 ? R.string.word_search_word : R.string.word_search_grammar
                                ), (position == 0 ? wordItems : grammarItems).size());
                    } else {
                        return String.format(StringDecoder.decode("", ""), App.getInstance2().getString(R.string.word_search_question
                        ), questionItems.size());
                    }
                } else {
                    return String.format(StringDecoder.decode("", ""), App.getInstance2().getString(R.string.word_search_sample_sentences
                    ), sentenceItems.size());
                }
            } else {
                return String.format(StringDecoder.decode("", ""), App.getInstance2().getString(R.string.word_search_transform
                ), bookmarkItems.size());
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The question page is built from a layout and keeps its panels in fields that
            // refreshLabels and updateJumpPanel use. Every other page is a bare RecyclerView.
            if (position == 2) {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_search_page_item, container, false);
                startQuizButton = view.findViewById(R.id.tv_show_all);
                startQuizButton.setOnClickListener(clickListener);
                RecyclerView recyclerView = view.findViewById(R.id.recycler);

                LinearLayoutManager layoutManager = new FixedLinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                summaryPanel = view.findViewById(R.id.v_show);
                // Posted so the measured sizes exist: the summary panel starts twice its width to
                // the right and the quiz button twice its height down, both tagged 1.
                summaryPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        summaryPanel.setTranslationX(summaryPanel.getMeasuredWidth() * 2);
                        summaryPanel.setTag(1);
                        startQuizButton.setTranslationY(startQuizButton.getMeasuredHeight() * 2);
                        startQuizButton.setTag(1);
                    }
                });
                emptyPanel = view.findViewById(R.id.empty);
                filterPanel = view.findViewById(R.id.v_show_filter);
                questionPositionButton = view.findViewById(R.id.tv_show_question);
                wordTab = view.findViewById(R.id.tv_show_filter_n_type);
                wordTab.setTag(0);
                wordTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSectionDialog(wordTab);
                    }
                });
                grammarTab = view.findViewById(R.id.tv_show_filter_year);
                grammarTab.setTag(0);
                grammarTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSectionDialog(grammarTab);
                    }
                });
                questionTab = view.findViewById(R.id.tv_show_filter_big_type);
                questionTab.setTag(0);
                questionTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSectionDialog(questionTab);
                    }
                });
                questionPositionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each jump button scrolls the list so that the first result of its kind
                        // sits at the top. It shows a toast instead when rebuildFilteredResults
                        // found none.
                        if (questionAdapter.getQuestionIndex() >= 0) {
                            layoutManager.scrollToPositionWithOffset(questionAdapter.getQuestionIndex(), 0);
                        } else {
                            ToastManager.getInstance().showRes(R.string.word_question_no_results);
                        }

                    }
                });
                optionPositionButton = view.findViewById(R.id.tv_show_option);
                optionPositionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (questionAdapter.getOptionIndex() >= 0) {
                            layoutManager.scrollToPositionWithOffset(questionAdapter.getOptionIndex(), 0);
                        } else {
                            ToastManager.getInstance().showRes(R.string.word_question_options_no_results);
                        }

                    }
                });
                passagePositionButton = view.findViewById(R.id.tv_show_passage);
                passagePositionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (questionAdapter.getPassageIndex() >= 0) {
                            layoutManager.scrollToPositionWithOffset(questionAdapter.getPassageIndex(), 0);
                        } else {
                            ToastManager.getInstance().showRes(R.string.word_question_passage_no_results);
                        }

                    }
                });

                // Slides the summary panel and quiz button out while idle and back in while scrolling
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Tag null means shown and 1 means moved away, which stops repeated
                            // animations for the same state. Going idle moves both out after a
                            // one-second delay, and any scrolling brings them back at once.
                            if (summaryPanel.getTag() == null) {
                                summaryPanel.animate().cancel();
                                summaryPanel.animate().setStartDelay(1000).setDuration(400)
                                        .translationX(summaryPanel.getMeasuredWidth() * 2).start();
                                summaryPanel.setTag(1);
                                startQuizButton.animate().cancel();
                                startQuizButton.animate().setStartDelay(1000).setDuration(400)
                                        .translationY(startQuizButton.getMeasuredHeight() * 2).start();
                                startQuizButton.setTag(1);
                            }
                        } else if (summaryPanel.getTag() != null) {
                            summaryPanel.animate().cancel();
                            summaryPanel.animate().setStartDelay(0).setDuration(400).translationX
                                    (0).start();
                            summaryPanel.setTag(null);
                            startQuizButton.animate().cancel();
                            startQuizButton.animate().setStartDelay(0).setDuration(400).translationY(0).start();
                            startQuizButton.setTag(null);
                        }
                    }
                });
                // Filters and the jump panel are applied now because results may have arrived
                // before this page existed; refreshLabels does nothing while wordTab is null.
                refreshLabels(true, true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // setOnScrollListener keeps this listener alongside the one added above, so
                // dragging still closes the keyboard or handwriting panel.
                recyclerView.setOnScrollListener(scrollListener);
                recyclerView.setAdapter(questionAdapter);
                container.addView(view);
                return view;
            } else {
                RecyclerView pageList = new RecyclerView(container.getContext());
                pageList.setLayoutManager(new FixedLinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
                pageList.setItemAnimator(new DefaultItemAnimator());
                // Position 4, and any other unmatched position, gets bookmarkAdapter.
                if (position == 0) {
                    pageList.setAdapter(wordAdapter);
                } else if (position == 1) {
                    pageList.setAdapter(grammarAdapter);
                } else if (position == 3) {
                    pageList.setAdapter(sentenceAdapter);
                } else {
                    pageList.setAdapter(bookmarkAdapter);
                }
                pageList.setOnScrollListener(scrollListener);
                container.addView(pageList);
                return pageList;
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }

    }

    /**
     * Adapter for the handwriting candidate row. It keeps the list passed in and replaces its
     * contents in setCandidates.
     */
    public static class CandidateAdapter extends RecyclerView.Adapter<CandidateAdapter.CandidateHolder> {
        public final List candidates;
        public final View.OnClickListener clickListener;

        public CandidateAdapter(List list, View.OnClickListener listener) {
            this.candidates = list;
            this.clickListener = listener;
        }

        @Override
        public void onBindViewHolder(CandidateHolder holder, int position) {
            holder.setCandidateText((RecognitionCandidate) this.candidates.get(position));
        }

        @Override
        public CandidateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CandidateAdapter.CandidateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ink_item, parent, false), this.clickListener);
        }

        public void setCandidates(List list) {
            this.candidates.clear();
            this.candidates.addAll(list);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.candidates.size();
        }

        public static class CandidateHolder extends RecyclerView.ViewHolder {
            public final TextView textView;

            public CandidateHolder(View view, View.OnClickListener listener) {
                super(view);
                this.textView = (TextView) view;
                this.textView.setOnClickListener(listener);
            }

            /**
             * The text is also stored as the tag, which onClick's tv_ink_item branch appends to
             * the input.
             */
            public void setCandidateText(RecognitionCandidate candidate) {
                textView.setText(candidate.getText());
                textView.setTag(candidate.getText());
            }
        }

    }


}
