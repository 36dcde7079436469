/*
 * Shows the exam questions that relate to one or two search words, with one ViewPager page per
 * word. loadQuestions reads the word pair from the launching intent. On an IO thread it runs three
 * repository lookups per word, by name, keyword and tag, and appends them into one list per word
 * while recording where each pass begins. It wraps each hit in a SearchQuestionResultBean and
 * groups it into three maps keyed by the dash-separated parts of its question id. On the main
 * thread QuestionPagerAdapter builds each page with a list, jump buttons, a sliding header and
 * three filter menus. bindRow keeps the filter buttons and the adapter filters in step and is
 * rerun whenever openFilterMenu changes a filter. Clicks on a page button or a row come back to
 * onClick, which starts a simulation once ensureVip passes.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.dict.model.biz.SearchQuestionResultBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActionSheet;
import unnamed.AppFileUtils;
import unnamed.ColorUtils;
import unnamed.JlptLevels;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PreferenceStore;
import unnamed.QuestionBean2;
import unnamed.ErrorConsumer;
import unnamed.SearchRepository;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;

/**
 * Acts as the shared click listener for the bottom bar and for every page and row built by
 * QuestionPagerAdapter, so all navigation out of this screen goes through onClick.
 */
public class WordQuestionInfoActivity extends BaseTextSelectionActivity implements View.OnClickListener {

    public TabLayout mTabLayout;
    public ViewPager mViewPager;

    /**
     * Intent key that launch writes the two-element word array under and loadQuestions reads back;
     * both sides must use this same constant.
     */
    public static final String EXTRA_WORDS = StringDecoder.decode("", "");

    /**
     * setupWithViewPager makes the tabs take their titles from the adapter's getPageTitle once
     * loadQuestions sets an adapter, so tabs stay empty until the lookup finishes.
     */
    private void initViews() {
        showBottomBarWithTitle(getString(R.string.word_question_info_title), "", this);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The layout must be set before initViews looks up views, and initViews must run before
     * loadQuestions because the result callback sets the adapter on mViewPager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_question_info);
        initViews();
        loadQuestions();
    }

    /**
     * Expects the extra to hold at least two entries, because words[1] is read unconditionally;
     * launch always supplies two. With no extra, nothing loads, the overlay is never shown and the
     * pager stays without an adapter.
     */
    private void loadQuestions() {
        final String[] words = getIntent().getStringArrayExtra(EXTRA_WORDS);
        if (words == null) {
            return;
        }

        // Boundaries between the three kinds of matches, per searched word
        final AtomicInteger firstResult0 = new AtomicInteger(-1);
        // indexHasFind2 is where keyword matches start in the first word's list and indexHasFind
        // is where tag matches start; names occupy everything before indexHasFind2. firstResult0
        // is set to 0 only when name matches exist and otherwise stays -1. The ...3 and ...4
        // counters and firstResult02 do the same for the second word.
        final AtomicInteger indexHasFind = new AtomicInteger(-1);
        final AtomicInteger indexHasFind2 = new AtomicInteger(-1);
        final AtomicInteger firstResult02 = new AtomicInteger(-1);
        final AtomicInteger indexHasFind3 = new AtomicInteger(-1);
        final AtomicInteger indexHasFind4 = new AtomicInteger(-1);

        // One map per page is appended to each list on the IO thread, then the same lists are
        // handed to the adapter on the main thread. Index 0 belongs to the first word and index 1
        // to the second.
        List<HashMap<String, List<SearchQuestionResultBean>>> questionsList1 = new ArrayList<>();
        final List<HashMap<String, List<SearchQuestionResultBean>>> passageList1 = new ArrayList<>();
        final List<HashMap<String, List<SearchQuestionResultBean>>> answerList1 = new ArrayList<>();

        // Both the success and the error callbacks remove this overlay, so it does not outlive the
        // lookup.
        TipOverlay.getInstance().show(this);
        addDisposable(
                Flowable.just(words)
                        .map(new Function<String[], ArrayList<ArrayList<QuestionBean2>>>() {
                            @Override
                            public ArrayList<ArrayList<QuestionBean2>> apply(String[] words) {
                                // First pass, name matches. The second word is searched only when
                                // it is non-empty, so the result holds one or two lists, and every
                                // later step uses result.size() > 1 to tell which.
                                ArrayList<ArrayList<QuestionBean2>> result = new ArrayList<>();
                                result.add(SearchRepository.getInstance().findByName(words[0]));
                                if (!TextUtils.isEmpty(words[1])) {
                                    result.add(SearchRepository.getInstance().findByName(words[1]));
                                }
                                return result;
                            }
                        })
                        .map(new Function<ArrayList<ArrayList<QuestionBean2>>, ArrayList<ArrayList<QuestionBean2>>>() {
                            @Override
                            public ArrayList<ArrayList<QuestionBean2>> apply(ArrayList<ArrayList<QuestionBean2>> result) {
                                // The current size is recorded before the keyword hits are
                                // appended, so it marks where keyword matches begin. For example,
                                // 2 name hits give indexHasFind2 = 2.
                                if (result.get(0).size() == 0) {
                                    indexHasFind2.set(0);
                                } else {
                                    firstResult0.set(0);
                                    indexHasFind2.set(result.get(0).size());
                                }
                                result.get(0).addAll(SearchRepository.getInstance().findByKeyword(words[0]));

                                // Runs only when a second word was searched, mirroring the
                                // first-word logic with indexHasFind4.
                                if (result.size() > 1) {
                                    if (result.get(1).size() == 0) {
                                        indexHasFind4.set(0);
                                    } else {
                                        firstResult02.set(0);
                                        indexHasFind4.set(result.get(1).size());
                                    }
                                    result.get(1).addAll(SearchRepository.getInstance().findByKeyword(words[1]));
                                }
                                return result;
                            }
                        })
                        .map(new Function<ArrayList<ArrayList<QuestionBean2>>, ArrayList<ArrayList<QuestionBean2>>>() {
                            @Override
                            public ArrayList<ArrayList<QuestionBean2>> apply(ArrayList<ArrayList<QuestionBean2>> result) {
                                // After the keyword append, the list size marks where tag matches
                                // begin. Continuing the example, 2 name plus 3 keyword hits give
                                // indexHasFind = 5 before the tag hits are added.
                                if (result.get(0).size() == 0) {
                                    indexHasFind.set(0);
                                } else {
                                    indexHasFind.set(result.get(0).size());
                                }
                                result.get(0).addAll(SearchRepository.getInstance().findByTag(words[0]));

                                if (result.size() > 1) {
                                    if (result.get(1).size() == 0) {
                                        indexHasFind3.set(0);
                                    } else {
                                        indexHasFind3.set(result.get(1).size());
                                    }
                                    result.get(1).addAll(SearchRepository.getInstance().findByTag(words[1]));
                                }

                                return result;
                            }
                        }).map(new Function<ArrayList<ArrayList<QuestionBean2>>, ArrayList<ArrayList<SearchQuestionResultBean>>>() {
                    @Override
                    public ArrayList<ArrayList<SearchQuestionResultBean>> apply(ArrayList<ArrayList<QuestionBean2>> questionBeans) {
                        // Converts each word's combined list into result beans, one output list
                        // per page, in the same order as the input lists.
                        ArrayList<ArrayList<SearchQuestionResultBean>> result = new ArrayList<>();
                        ArrayList<SearchQuestionResultBean> results = new ArrayList<>();
                        // A fresh map is appended to each grouping list for this page, and the
                        // loop always writes into the last one, so the map index matches the page
                        // index.
                        passageList1.add(new HashMap<String, List<SearchQuestionResultBean>>());
                        questionsList1.add(new HashMap<String, List<SearchQuestionResultBean>>());
                        answerList1.add(new HashMap<String, List<SearchQuestionResultBean>>());
                        // The fourth constructor argument is true only for keyword-pass items and
                        // the fifth only for tag-pass items. With boundaries 2 and 5 and 9 hits,
                        // items 0-1 get false/false, items 2-4 get true/false and items 5-8 get
                        // false/true.
                        for (int i = 0; i < questionBeans.get(0).size(); i++) {
                            results.add(
                                    new SearchQuestionResultBean(
                                            questionBeans.get(0).get(i), ColorUtils.getColor2(R.color.app_material_500), words[0],
                                            indexHasFind2.get() <= i && i < indexHasFind.get(),
                                            indexHasFind.get() <= i
                                    ));
                            // The id is expected to split into at least three parts. Each part is
                            // upper-cased so that keys differing only in case land in the same
                            // group.
                            String[] question_id = AppFileUtils.splitByDash(questionBeans.get(0).get(i).getQuestionId());
                            // The same bean is passed with the first, second and third id part to
                            // the question, passage and answer maps respectively, so one result
                            // can be reached through all three filters.
                            WordSearchActivity.addToQuestionGroup(questionsList1.get(questionsList1.size() - 1), question_id[0].toUpperCase(), results.get(results.size() - 1));
                            WordSearchActivity.addToQuestionGroup(passageList1.get(passageList1.size() - 1), question_id[1].toUpperCase(), results.get(results.size() - 1));
                            WordSearchActivity.addToQuestionGroup(answerList1.get(answerList1.size() - 1), question_id[2].toUpperCase(), results.get(results.size() - 1));
                        }
                        result.add(results);

                        // Second page, built exactly like the first but with the second word and
                        // the indexHasFind3/indexHasFind4 boundaries.
                        if (questionBeans.size() > 1) {
                            passageList1.add(new HashMap<String, List<SearchQuestionResultBean>>());
                            questionsList1.add(new HashMap<String, List<SearchQuestionResultBean>>());
                            answerList1.add(new HashMap<String, List<SearchQuestionResultBean>>());
                            ArrayList<SearchQuestionResultBean> results2 = new ArrayList<>();
                            for (int i = 0; i < questionBeans.get(1).size(); i++) {
                                results2.add(
                                        new SearchQuestionResultBean(
                                                questionBeans.get(1).get(i), ColorUtils.getColor2(R.color.app_material_500), words[1],
                                                indexHasFind4.get() <= i && i < indexHasFind3.get(),
                                                indexHasFind3.get() <= i
                                        ));
                                String[] question_id = AppFileUtils.splitByDash(questionBeans.get(1).get(i).getQuestionId());
                                WordSearchActivity.addToQuestionGroup(
                                        questionsList1.get(questionsList1.size() - 1),
                                        question_id[0].toUpperCase(),
                                        results2.get(results2.size() - 1)
                                );
                                WordSearchActivity.addToQuestionGroup(
                                        passageList1.get(passageList1.size() - 1),
                                        question_id[1].toUpperCase(),
                                        results2.get(results2.size() - 1)
                                );
                                WordSearchActivity.addToQuestionGroup(
                                        answerList1.get(answerList1.size() - 1),
                                        question_id[2].toUpperCase(),
                                        results2.get(results2.size() - 1)
                                );
                            }
                            result.add(results2);
                        }
                        return result;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<ArrayList<ArrayList<SearchQuestionResultBean>>>() {
                                    @Override
                                    public void accept(final ArrayList<ArrayList<SearchQuestionResultBean>> result) {
                                        // The result has one or two lists, so the pager gets one
                                        // or two pages. The words array doubles as the page
                                        // titles, and this activity becomes the click listener for
                                        // every page.
                                        TipOverlay.getInstance().removeImmediately();
                                        getViewPager(WordQuestionInfoActivity.this).setAdapter(new QuestionPagerAdapter(result, words, WordQuestionInfoActivity.this, questionsList1, passageList1, answerList1));

                                    }
                                },
                                new ErrorConsumer() {
                                    // Lets the base ErrorConsumer handle the throwable, then
                                    // clears the overlay. The pager is left without an adapter.
                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        TipOverlay.getInstance().removeImmediately();
                                    }
                                }));
    }

    /**
     * Builds the word pair for loadQuestions from splitWordParts, which must return at least two
     * slots. The second slot is overwritten with the reading, or with an empty string when the
     * first part already contains the reading, which leaves a single search and a single page.
     */
    public static void launch(Activity context, WordBean wordBean) {
        String[] strings = DictStringUtils.splitWordParts(wordBean);
        String reading = DictStringUtils.extractReading(wordBean);
        if (strings[0].contains(reading)) {
            strings[1] = "";
        } else {
            strings[1] = reading;
        }
        context.startActivity(
                new Intent(context, WordQuestionInfoActivity.class)
                        .putExtra(EXTRA_WORDS, strings)
        );
    }

    /**
     * Dispatches by view id: the back button, the page-level simulation button, and individual
     * result rows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            // updateButton sets this tag to the filtered result list, or to null when the button
            // is hidden, so the instanceof check also skips a cleared tag. Ids are gathered in
            // display order and passed together to one simulation.
            case R.id.btn_simulation_test:
                if (view.getTag() instanceof ArrayList) {
                    ArrayList<SearchQuestionResultBean> dt = (ArrayList<SearchQuestionResultBean>) view.getTag();
                    if (ensureVip()) {
                        ArrayList<String> ids = new ArrayList<>();
                        for (int i = 0; i < dt.size(); i++) {
                            ids.add(dt.get(i).getQuestionId());
                        }
                        BaseQuestionActivity.startSimulateWithListSecond(this, ids);
                    }
                }
                break;

            // Starts a one-question simulation only when the row's tag is a QuestionBean2 with a
            // non-empty id, and only after ensureVip passes.
            case R.id.view_root:
                if (view.getTag() instanceof QuestionBean2) {
                    if (ensureVip()) {
                        QuestionBean2 questionBean2 = (QuestionBean2) view.getTag();
                        if (!TextUtils.isEmpty(questionBean2.getQuestionId())) {
                            ArrayList<String> qids = new ArrayList<>();
                            qids.add(questionBean2.getQuestionId());
                            BaseQuestionActivity.startSimulateWithListSecond(this, qids);
                        }
                    }

                }
                break;

        }
    }

    /**
     * Static accessor the subscriber uses to reach the pager from inside the anonymous callback.
     */
    public static ViewPager getViewPager(WordQuestionInfoActivity wordQuestionInfoActivity) {
        return wordQuestionInfoActivity.mViewPager;
    }

    /**
     * Hands the pager to the base class as the root view it asks for.
     */
    @Override
    public View getTouchTargetRoot() {
        return mViewPager;
    }

    /**
     * One page per searched word. groups, the three label lists and the three group-map lists are
     * parallel, and all are indexed by page position, so they must have matching sizes.
     */
    public static class QuestionPagerAdapter extends PagerAdapter {

        /**
         * Per page, the unfiltered result beans in pass order: name, then keyword, then tag.
         */
        public ArrayList<ArrayList<SearchQuestionResultBean>> groups = new ArrayList<>();
        /**
         * Per page, the menu labels for the first filter slot. Index 0 is always
         * JlptLevels.defaultLevelLabel and acts as the no-filter entry, followed by the keys of
         * that page's question map. LabelGroups2 and LabelGroups3 hold the same for the passage
         * and answer maps.
         */
        public List<List<String>> LabelGroups = new ArrayList<>();
        public List<List<String>> LabelGroups2 = new ArrayList<>();
        public List<List<String>> LabelGroups3 = new ArrayList<>();

        /**
         * References to the grouping maps built in loadQuestions, used to count matches for each
         * filter label.
         */
        public List<HashMap<String, List<SearchQuestionResultBean>>> QuestionGroups = new ArrayList<>();
        public List<HashMap<String, List<SearchQuestionResultBean>>> PassageGroups = new ArrayList<>();
        public List<HashMap<String, List<SearchQuestionResultBean>>> AnswerGroups = new ArrayList<>();

        public String[] titles;
        public View.OnClickListener onClickListener;

        /**
         * titles must have at least as many entries as data, because getPageTitle reads
         * titles[position] for every page.
         */
        public QuestionPagerAdapter(
                ArrayList<ArrayList<SearchQuestionResultBean>> data,
                String[] titles, View.OnClickListener onClickListener,
                List<HashMap<String, List<SearchQuestionResultBean>>> questionsList1,
                List<HashMap<String, List<SearchQuestionResultBean>>> passageList1,
                List<HashMap<String, List<SearchQuestionResultBean>>> answerList1
        ) {
            this.groups = data;
            buildLabels(questionsList1, passageList1, answerList1);
            this.titles = titles;
            this.onClickListener = onClickListener;
        }

        /**
         * Keeps the given maps and rebuilds every label list. Clearing first means a second call
         * replaces the lists instead of appending to them. Keys come from HashMap.keySet, so after
         * the default entry their order is not sorted; keys {N3, N2} may give [default, N2, N3] or
         * [default, N3, N2].
         */
        public final void buildLabels(
                List<HashMap<String, List<SearchQuestionResultBean>>> questionsList1,
                List<HashMap<String, List<SearchQuestionResultBean>>> passageList1,
                List<HashMap<String, List<SearchQuestionResultBean>>> answerList1
        ) {
            this.QuestionGroups = questionsList1;
            this.PassageGroups = passageList1;
            this.AnswerGroups = answerList1;

            LabelGroups.clear();
            LabelGroups2.clear();
            LabelGroups3.clear();

            for (int i = 0; i < questionsList1.size(); i++) {
                LabelGroups.add(new ArrayList<String>());
                LabelGroups.get(i).add(JlptLevels.defaultLevelLabel);
                if (questionsList1.size() > i) {
                    LabelGroups.get(i).addAll(questionsList1.get(i).keySet());
                }

                LabelGroups2.add(new ArrayList<String>());
                LabelGroups2.get(i).add(JlptLevels.defaultLevelLabel);
                if (passageList1.size() > i) {
                    LabelGroups2.get(i).addAll(passageList1.get(i).keySet());
                }

                LabelGroups3.add(new ArrayList<String>());
                LabelGroups3.get(i).add(JlptLevels.defaultLevelLabel);
                if (answerList1.size() > i) {
                    LabelGroups3.get(i).addAll(answerList1.get(i).keySet());
                }
            }
        }

        /**
         * The object is the inflated root returned by instantiateItem, so removing it undoes that
         * addView.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        /**
         * Combines the page's word with the number of unfiltered results on that page.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return String.format(StringDecoder.decode("", ""), titles[position], groups.get(position).size());
        }

        /**
         * Inflates one result page and wires its list, jump buttons, sliding header, filter
         * buttons and simulation button. It returns the root view as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_simple_search_result_panel, container, false);

            TextView btnSimulationTest = inflate.findViewById(R.id.btn_simulation_test);
            btnSimulationTest.setOnClickListener(onClickListener);
            // Starts out pointing at the whole group. bindRow's runnable and updateButton later
            // replace it with the filtered list or clear it.
            btnSimulationTest.setTag(groups.get(position));
            RecyclerView view = inflate.findViewById(R.id.rv);
            // Kept in a local so the jump buttons can call scrollToPositionWithOffset with offset
            // 0, which puts the target item at the top of the list.
            LinearLayoutManager layoutManager = new FixedLinearLayoutManager(container.getContext(), RecyclerView.VERTICAL, false);
            view.setLayoutManager(layoutManager);
            view.setItemAnimator(new DefaultItemAnimator());
            // Each page has its own QuestionAdapter. It holds the three current filters and the
            // filtered list that the jump buttons and simulation button read.
            WordSearchActivity.QuestionAdapter questionAdapter = new WordSearchActivity.QuestionAdapter(onClickListener, groups.get(position));
            view.setAdapter(questionAdapter);

            final View stickerHeaderView = inflate.findViewById(R.id.sticker_header_view);

            // Posted so that it runs after layout, when the measured width is known. Translating
            // by twice the width parks the header off-screen to the right, and tag 1 marks it as
            // parked; a null tag means it is shown.
            stickerHeaderView.post(new Runnable() {
                @Override
                public void run() {
                    stickerHeaderView.setTranslationX(stickerHeaderView.getMeasuredWidth() * 2);
                    stickerHeaderView.setTag(1);
                }
            });
            final View emptyViewGroup = inflate.findViewById(R.id.empty_view_group);
            final View statsPanelView = inflate.findViewById(R.id.stats_panel_view);
            final TextView btnLabel = inflate.findViewById(R.id.btn_scroll_to_label);
            // Each jump button scrolls to an index reported by the adapter. A negative index means
            // that section is absent, and a toast appears instead of a scroll.
            btnLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionAdapter.getQuestionIndex() >= 0) {
                        layoutManager.scrollToPositionWithOffset(questionAdapter.getQuestionIndex(), 0);
                    } else {
                        ToastManager.getInstance().showToast(App.getInstance2().getString(R.string.has_no_question));
                    }
                }
            });
            final TextView btnPassage = inflate.findViewById(R.id.btn_scroll_to_passage);
            btnPassage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionAdapter.getOptionIndex() >= 0) {
                        layoutManager.scrollToPositionWithOffset(questionAdapter.getOptionIndex(), 0);
                    } else {
                        ToastManager.getInstance().showToast(App.getInstance2().getString(R.string.has_no_options));
                    }
                }
            });
            // This button uses the adapter's passage index and the no-passage message, even though
            // its field name says answer.
            final TextView btnAnswer = inflate.findViewById(R.id.btn_scroll_to_answer);
            btnAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questionAdapter.getPassageIndex() >= 0) {
                        layoutManager.scrollToPositionWithOffset(questionAdapter.getPassageIndex(), 0);
                    } else {
                        ToastManager.getInstance().showToast(App.getInstance2().getString(R.string.has_no_passage));
                    }
                }
            });

            final TextView btnFilterQuestionLabel = inflate.findViewById(R.id.btn_filter_questions_label);
            final TextView btnFilterOptionLabel = inflate.findViewById(R.id.btn_filter_option_label);
            final TextView btnFilterPassageLabel = inflate.findViewById(R.id.btn_filter_passage_label);

            // The header slides in at once while the list moves and slides out one second after it
            // stops. Because the tag check lets each transition start only once, repeated state
            // callbacks do not restart the animation. Cancelling first stops a pending delayed
            // slide-out from overriding a slide-in.
            view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (stickerHeaderView.getTag() == null) {
                            stickerHeaderView.animate().cancel();
                            stickerHeaderView.animate()
                                    .setStartDelay(1000)
                                    .setDuration(400)
                                    .translationX(stickerHeaderView.getMeasuredWidth() * 2)
                                    .start();
                            stickerHeaderView.setTag(1);
                        }
                    } else {
                        if (stickerHeaderView.getTag() != null) {
                            stickerHeaderView.animate().cancel();
                            stickerHeaderView.animate()
                                    .setStartDelay(0)
                                    .setDuration(400)
                                    .translationX(0)
                                    .start();
                            stickerHeaderView.setTag(null);
                        }
                    }
                }
            });

            // The initial bind. The runnable passed here calls bindRow again with itself as r, so
            // every later filter change reruns the full rebind with the same runnable and then
            // points the simulation button at the filtered results.
            bindRow(
                    QuestionGroups.get(position),
                    PassageGroups.get(position),
                    AnswerGroups.get(position),
                    LabelGroups.get(position),
                    LabelGroups2.get(position),
                    LabelGroups3.get(position),
                    questionAdapter,
                    emptyViewGroup,
                    btnFilterQuestionLabel,
                    btnFilterOptionLabel,
                    btnFilterPassageLabel,

                    new Runnable() {
                        @Override
                        public void run() {
                            bindRow(
                                    QuestionGroups.get(position),
                                    PassageGroups.get(position),
                                    AnswerGroups.get(position),
                                    LabelGroups.get(position),
                                    LabelGroups2.get(position),
                                    LabelGroups3.get(position),

                                    questionAdapter,
                                    emptyViewGroup,
                                    btnFilterQuestionLabel,
                                    btnFilterOptionLabel,
                                    btnFilterPassageLabel,
                                    this,
                                    stickerHeaderView,
                                    btnLabel,
                                    btnPassage,
                                    btnAnswer,
                                    statsPanelView
                            );
                            // After refiltering, the simulation button follows the filtered list,
                            // so a filter can bring it under or over the 50-item limit.
                            updateButton(questionAdapter.getFilteredResults(), btnSimulationTest);
                        }
                    },
                    stickerHeaderView,
                    btnLabel,
                    btnPassage,
                    btnAnswer,
                    statsPanelView
            );

            // Initial button state, based on the unfiltered page results.
            updateButton(groups.get(position), btnSimulationTest);

            // The inflated root is both the added child and the returned key, which
            // isViewFromObject compares by identity.
            container.addView(inflate);
            return inflate;
        }

        /**
         * Hides the button and clears its tag when the list is empty, holds more than 50 items, or
         * its first item has no question id; for example, 51 results hide it. Otherwise the tag
         * holds the list so onClick can collect its ids.
         */
        public final void updateButton(ArrayList<SearchQuestionResultBean> filteredResults, TextView btnSimulationTest) {
            if (btnSimulationTest == null) {
                return;
            }

            if (filteredResults.size() == 0
                    || filteredResults.size() > 50
                    || TextUtils.isEmpty(filteredResults.get(0).getQuestionId())
            ) {
                btnSimulationTest.setTag(null);
                btnSimulationTest.setVisibility(View.GONE);
            } else {
                btnSimulationTest.setTag(filteredResults);
                btnSimulationTest.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Makes the three filter buttons and the adapter agree. Each current adapter filter is
         * looked up in its label list; an unknown filter, the default entry, or (for the second
         * and third slots) a filter with zero matches falls back to index 0. The possibly reset
         * filters are then written back and reapplied.
         */
        public void bindRow(
                final HashMap<String, List<SearchQuestionResultBean>> questionsGroup,
                final HashMap<String, List<SearchQuestionResultBean>> passageGroup,
                final HashMap<String, List<SearchQuestionResultBean>> answerGroup,
                final List<String> labelList,
                final List<String> passageList,
                final List<String> answerList,

                final WordSearchActivity.QuestionAdapter questionAdapter,
                final View filterHeaderContainer,
                TextView btnFilterQuestionLabel,
                TextView btnFilterOptionLabel,
                TextView btnFilterPassageLabel,
                final Runnable r,
                final View stickerHeaderView,
                final TextView btnLabel,
                final TextView passageLabel,
                final TextView answerLabel,
                View statsPanelView
        ) {

            filterHeaderContainer.setVisibility(View.VISIBLE);
            // Each filter button's tag holds the index of its selected label in the full label
            // list. openFilterMenu compares against it to ignore picking the current entry again.
            btnFilterQuestionLabel.setTag(0);
            btnFilterQuestionLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFilterMenu(labelList, questionsGroup, questionAdapter, btnFilterQuestionLabel, r, 0);
                }
            });
            btnFilterOptionLabel.setTag(0);
            btnFilterOptionLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFilterMenu(passageList, passageGroup, questionAdapter, btnFilterOptionLabel, r, 1);
                }
            });
            btnFilterPassageLabel.setTag(0);
            btnFilterPassageLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFilterMenu(answerList, answerGroup, questionAdapter, btnFilterPassageLabel, r, 2);
                }
            });

            int label = 0, passage = 0, answer = 0;
            String labelText, passageText, answerText;

            String filterQuestionLabel = questionAdapter.getQuestionFilter();
            String filterOptionLabel = questionAdapter.getOptionFilter();
            String filterPassageLabel = questionAdapter.getPassageFilter();

            // indexOf returns -1 for a filter not in the list and 0 for the default, and both go
            // to the else branch. Only an index above 0 counts as an active filter here, and
            // unlike the other two slots, this one is not rechecked for a zero count.
            if ((label = labelList.indexOf(filterQuestionLabel)) > 0) {
                btnFilterQuestionLabel.setTag(label);
                labelText = String.format(StringDecoder.decode("", ""), labelList.get(label).toUpperCase(), WordSearchActivity.ResultPagerAdapter.countMatchingLevel(filterQuestionLabel, filterOptionLabel, filterPassageLabel, questionsGroup, 0));
            } else {
                filterQuestionLabel = (labelList.get(0));
                btnFilterQuestionLabel.setTag(0);
                labelText = String.format(StringDecoder.decode("", ""), labelList.get(0), AppFileUtils.countEntries(questionsGroup));
            }
            // Example: if the option filter sits at index 2 but countMatchingLevel returns 0 under
            // the current question filter, the label falls back to index 0.
            if ((passage = passageList.indexOf(filterOptionLabel)) > 0) {
                int tmp = WordSearchActivity.ResultPagerAdapter.countMatchingLevel(filterQuestionLabel, filterOptionLabel, filterPassageLabel, passageGroup, 1);
                if (tmp > 0) {
                    passageText = String.format(StringDecoder.decode("", ""), passageList.get(passage), tmp);
                    btnFilterOptionLabel.setTag(passage);
                } else {
                    // The assignment inside the argument list resets filterOptionLabel to the
                    // default before the count is taken. The count shown is therefore for the
                    // default, and the reset value is what reaches the adapter below.
                    passageText = String.format(StringDecoder.decode("", ""), passageList.get(0), WordSearchActivity.ResultPagerAdapter.countMatchingLevel(filterQuestionLabel, filterOptionLabel = passageList.get(0), filterPassageLabel, passageGroup, 1));
                    btnFilterOptionLabel.setTag(0);
                }
            } else {
                passageText = String.format(StringDecoder.decode("", ""), passageList.get(0), WordSearchActivity.ResultPagerAdapter.countMatchingLevel(filterQuestionLabel, filterOptionLabel = passageList.get(0), filterPassageLabel, passageGroup, 1));
                btnFilterOptionLabel.setTag(0);
            }
            // Same fallback for the third slot. It is checked after the first two, so its counts
            // use the already settled question and option filters.
            if ((answer = answerList.indexOf(filterPassageLabel)) > 0) {
                int tmp = WordSearchActivity.ResultPagerAdapter.countMatchingLevel(filterQuestionLabel, filterOptionLabel, filterPassageLabel, answerGroup, 2);
                if (tmp > 0) {
                    answerText = String.format(StringDecoder.decode("", ""), answerList.get(answer), tmp);
                    btnFilterPassageLabel.setTag(answer);
                } else {
                    answerText = String.format(StringDecoder.decode("", ""), answerList.get(0), WordSearchActivity.ResultPagerAdapter.countMatchingLevel(filterQuestionLabel, filterOptionLabel, filterPassageLabel = answerList.get(0), answerGroup, 2));
                    btnFilterPassageLabel.setTag(0);
                }
            } else {
                answerText = String.format(StringDecoder.decode("", ""), answerList.get(0), WordSearchActivity.ResultPagerAdapter.countMatchingLevel(filterQuestionLabel, filterOptionLabel, filterPassageLabel = answerList.get(0), answerGroup, 2));
                btnFilterPassageLabel.setTag(0);
            }

            btnFilterQuestionLabel.setText(labelText);
            btnFilterOptionLabel.setText(passageText);
            btnFilterPassageLabel.setText(answerText);



            // The filters are written back before reapplyFilters so that the adapter's list,
            // counts and indexes match the labels just set on the buttons.
            questionAdapter.setQuestionFilter(filterQuestionLabel);
            questionAdapter.setOptionFilter(filterOptionLabel);
            questionAdapter.setPassageFilter(filterPassageLabel);
            questionAdapter.reapplyFilters();

            updateStats(questionAdapter, stickerHeaderView, btnLabel, passageLabel, answerLabel, statsPanelView);
        }

        /**
         * Hides the sliding header and shows the stats panel when the adapter reports zero option
         * results, zero passage results and a first result index of 0. Otherwise the header is
         * made visible but parked off-screen until the next scroll. Each jump button appears only
         * when its count is positive, with that count in its text.
         */
        public void updateStats(
                WordSearchActivity.QuestionAdapter questionAdapter,
                View stickerHeaderView,
                TextView btnLabel,
                TextView passageLabel,
                TextView answerLabel,
                View statsPanelView
        ) {
            // Returns early when there is no header view, which leaves the stats panel and jump
            // buttons as they were.
            if (stickerHeaderView == null) {
                return;
            }

            if (questionAdapter.countOptionResults() == 0
                    && questionAdapter.getFirstResultIndex() == 0
                    && questionAdapter.countOptionResults() == 0
                    && questionAdapter.countPassageResults() == 0
            ) {
                stickerHeaderView.setVisibility(View.INVISIBLE);
                statsPanelView.setVisibility(View.VISIBLE);
            } else {
                stickerHeaderView.setVisibility(View.VISIBLE);
                stickerHeaderView.setTranslationX(stickerHeaderView.getMeasuredWidth() * 2);
                stickerHeaderView.setTag(1);
                statsPanelView.setVisibility(View.GONE);
                if (questionAdapter.countOptionResults() > 0) {
                    passageLabel.setText(String.format(passageLabel.getContext().getString(R.string.btn_passage_filter), questionAdapter.countOptionResults()));
                    passageLabel.setVisibility(View.VISIBLE);
                } else {
                    passageLabel.setVisibility(View.GONE);
                }
                if (questionAdapter.getFirstResultIndex() > 0) {
                    btnLabel.setText(String.format(btnLabel.getContext().getString(R.string.btn_question_filter), questionAdapter.getFirstResultIndex()));
                    btnLabel.setVisibility(View.VISIBLE);
                } else {
                    btnLabel.setVisibility(View.GONE);
                }
                if (questionAdapter.countPassageResults() > 0) {
                    answerLabel.setText(String.format(answerLabel.getContext().getString(R.string.btn_options_filter), questionAdapter.countPassageResults()));
                    answerLabel.setVisibility(View.VISIBLE);
                } else {
                    answerLabel.setVisibility(View.GONE);
                }
            }

        }


        /**
         * Builds the menu for one filter slot. filterType 0, 1 or 2 says which of the three filter
         * arguments each candidate label fills, while the other two come from the adapter's
         * current filters. Entry 0 is always listed, and the others only when their count is above
         * 0. filteredLabels holds the shown text and filteredLabels2 the raw labels at the same
         * positions. Example: labels [default, N1, N2] with counts 5, 0, 3 give a menu of default
         * and N2, and picking position 1 maps back to N2 at label index 2.
         */
        public final void openFilterMenu(final List<String> labelList, final HashMap<String, List<SearchQuestionResultBean>> questionsGroup, final WordSearchActivity.QuestionAdapter questionAdapter, final TextView btnFilterLabel, final Runnable r, int filterType) {
            List<String> filteredLabels = new ArrayList<>();
            List<String> filteredLabels2 = new ArrayList<>();
            if (filterType == 0) {
                filteredLabels.add(String.format(StringDecoder.decode("", ""), labelList.get(0).toUpperCase(), WordSearchActivity.ResultPagerAdapter.countMatchingLevel(labelList.get(0), questionAdapter.getOptionFilter(), questionAdapter.getPassageFilter(), questionsGroup, filterType)));
            } else if (filterType == 1) {
                filteredLabels.add(String.format(StringDecoder.decode("", ""), labelList.get(0), WordSearchActivity.ResultPagerAdapter.countMatchingLevel(questionAdapter.getQuestionFilter(), labelList.get(0), questionAdapter.getPassageFilter(), questionsGroup, filterType)));
            } else if (filterType == 2) {
                filteredLabels.add(String.format(StringDecoder.decode("", ""), labelList.get(0), WordSearchActivity.ResultPagerAdapter.countMatchingLevel(questionAdapter.getQuestionFilter(), questionAdapter.getOptionFilter(), labelList.get(0), questionsGroup, filterType)));
            }
            filteredLabels2.add(labelList.get(0));

            for (int i = 1; i < labelList.size(); i++) {
                int count = 0;
                if (filterType == 0) {
                    count = WordSearchActivity.ResultPagerAdapter.countMatchingLevel(labelList.get(i), questionAdapter.getOptionFilter(), questionAdapter.getPassageFilter(), questionsGroup, filterType);
                } else if (filterType == 1) {
                    count = WordSearchActivity.ResultPagerAdapter.countMatchingLevel(questionAdapter.getQuestionFilter(), labelList.get(i), questionAdapter.getPassageFilter(), questionsGroup, filterType);
                } else if (filterType == 2) {
                    count = WordSearchActivity.ResultPagerAdapter.countMatchingLevel(questionAdapter.getQuestionFilter(), questionAdapter.getOptionFilter(), labelList.get(i), questionsGroup, filterType);
                }

                if (count > 0) {
                    filteredLabels.add(String.format(StringDecoder.decode("", ""), labelList.get(i), count));
                    filteredLabels2.add(labelList.get(i));
                }
            }

            final String[] labels = new String[filteredLabels.size()];
            filteredLabels.toArray(labels);
            // Shows the collapse arrow while the sheet is open. onDismiss restores the expand
            // arrow.
            btnFilterLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_white_18dp, 0);
            ActionSheet.getInstance()
                    .show((Activity) btnFilterLabel.getContext(), true, labels, 1)

                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // Changing a filter requires a signed-in user. Otherwise the login
                            // prompt appears and the filter and button stay unchanged.
                            if (!PreferenceStore.getInstance().isLoggedIn()) {
                                LoginActivity.promptLogin((Activity) btnFilterLabel.getContext());
                                return;
                            }

                            // Picking the label that is already selected does nothing, so the
                            // bindRow rerun is skipped.
                            if (labelList.indexOf(filteredLabels2.get(position)) == (int) btnFilterLabel.getTag()) {
                                return;
                            }

                            btnFilterLabel.setText(labels[position]);
                            btnFilterLabel.setTag(labelList.indexOf(filteredLabels2.get(position)));
                            ActionSheet.getInstance().dismiss();
                            // The button id decides which adapter filter receives the raw label.
                            // The runnable then reruns bindRow, which recomputes every button
                            // label, validates the other slots against the new choice and
                            // reapplies the filters.
                            switch (btnFilterLabel.getId()) {
                                case R.id.btn_filter_passage_label:
                                    questionAdapter.setPassageFilter(filteredLabels2.get(position));
                                    if (r != null) {
                                        r.run();
                                    }
                                    break;
                                case R.id.btn_filter_option_label:
                                    questionAdapter.setOptionFilter(filteredLabels2.get(position));
                                    if (r != null) {
                                        r.run();
                                    }
                                    break;
                                case R.id.btn_filter_questions_label:
                                    questionAdapter.setQuestionFilter(filteredLabels2.get(position));
                                    if (r != null) {
                                        r.run();
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onDismiss() {
                            btnFilterLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_white_18dp, 0);
                        }
                    })
                    .setFlags(514)
                    .showAt(btnFilterLabel, Gravity.BOTTOM, Gravity.END);
        }


        /**
         * Identity comparison works because instantiateItem returns the page view itself as the
         * key object.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
