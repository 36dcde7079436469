/*
 * Lists the grammar of a chosen level grouped into expandable categories, lets the user tick
 * categories, and starts a practice session with the ids of the ticked categories' items. A load
 * runs on an IO thread: it fills the shared category map, merges practice statuses into the beans,
 * then builds a fresh CategoryAdapter on the main thread. The adapter's visible-row list holds
 * category rows (indicator beans) plus the items of at most one open category, and expand and
 * collapse edit that list in place. A floating header outside the list is rebound on every scroll
 * to the category covering the top rows. The activity handles every click and check change itself
 * and tells the sources apart by view id.
 */
package com.elsatro.jlpt.modules.grammar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.grammar.BizGrammarBean;
import com.elsatro.jlpt.modules.user.LoginActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.function.IntFunction;

import unnamed.ActionSheet;
import androidx.core.content.ContextCompat;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.PracticeRepository;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

public class GrammarCategoryList extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView practiceBtn;
    private TextView infoText;
    private RecyclerView categoryList;
    private CategoryAdapter categoryAdapter;
    private CheckBox selectAllCheckbox;
    private TextView levelFilter;
    /**
     * Category name to its grammar items; cleared at the start of each load and then read as
     * filled once the load returns. The same map object goes into each CategoryAdapter, so the
     * adapter and the activity always read the same lists.
     */
    private final HashMap<String, ArrayList<BizGrammarBean>> categories = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grammar_category_list);
        initViews();
        // The first load uses the default level, which is entry 0 of the level menu and matches
        // the 0 that initViews puts in the level filter's tag.
        fetchGrammarData(JlptLevels.DEFAULT_LEVEL);
    }

    private void fetchGrammarData(final String intendedLevel) {
        // Cleared here on the main thread before the background load is handed the same map to
        // fill.
        categories.clear();
        // The overlay is removed on both the success and the error path below, so it never stays
        // up after a load ends.
        TipOverlay.getInstance().show(this);
        addDisposable(Flowable.just(intendedLevel).map(new Function<String, ArrayList<BizGrammarBean>>() {
            @Override
            public ArrayList<BizGrammarBean> apply(String s) throws Exception {
                // The default level loads level 0. Any other level string has its second character
                // parsed as the number, so a two-character level ending in 3 loads level 3.
                if (JlptLevels.DEFAULT_LEVEL.equals(intendedLevel)) {
                    return DatabaseUtils.getInstance().loadGrammarByLevel(0, categories);
                } else {
                    return DatabaseUtils.getInstance().loadGrammarByLevel(Integer.parseInt(intendedLevel.substring(1, 2)), categories);
                }
            }
        }).map(new Function<ArrayList<BizGrammarBean>, ArrayList<BizGrammarBean>>() {
            @Override
            public ArrayList<BizGrammarBean> apply(ArrayList<BizGrammarBean> grammarList) throws Exception {
                // Statuses are keyed by the bean id as a string. Only beans that have an entry are
                // overwritten; an empty map leaves every loaded status as it is.
                HashMap<String, Integer> extraStatuses = PracticeRepository.getInstance().getStatuses(PracticeRepository.DEFAULT_SOURCE);
                if (extraStatuses.size() > 0) {
                    // Walks the category map rather than the returned list, because the expanded
                    // item rows, the counters and the progress bars all read their beans from the
                    // map.
                    for (ArrayList<BizGrammarBean> singleCategory : categories.values()) {
                        for (BizGrammarBean singleGrammar : singleCategory) {
                            Integer status = extraStatuses.get(String.valueOf(singleGrammar.getId()));
                            if (status != null) {
                                singleGrammar.setStatus(status);
                            }
                        }
                    }
                }
                return grammarList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<BizGrammarBean>>() {
                    @Override
                    public void accept(ArrayList<BizGrammarBean> grammarList) throws Exception {
                        TipOverlay.getInstance().removeImmediately();
                        // A null tag makes onCheckedChanged ignore the select-all box, so nothing
                        // reacts to it while the adapter is being replaced; the tag returns to 1
                        // only when there are rows.
                        selectAllCheckbox.setEnabled(false);
                        selectAllCheckbox.setTag(null);
                        if (grammarList.size() > 0) {
                            // A new adapter is built for every load and wraps the returned list
                            // itself, which later expand and collapse calls change in place.
                            categoryList.setAdapter(categoryAdapter = new CategoryAdapter(grammarList, categories, GrammarCategoryList.this, GrammarCategoryList.this));
                            // The arguments are the upper-cased level, the total number of items
                            // in all categories, the number of rows loaded, and the finished count
                            // for VIP users only.
                            infoText.setText(String.format(getString(R.string.grammar_categories_info), intendedLevel.toUpperCase(Locale.ROOT), countCategories(categories), grammarList.size(), App.isVipUser() ? countFinishedItems(categories) : StringDecoder.decode("", "")));
                            practiceBtn.setVisibility(View.VISIBLE);
                            selectAllCheckbox.setVisibility(View.VISIBLE);
                            selectAllCheckbox.setTag(1);
                            selectAllCheckbox.setEnabled(true);
                        } else {
                            // With no rows the select-all box stays disabled with a null tag, and
                            // the practice button is hidden, so gPractice cannot be clicked.
                            categoryList.setAdapter(null);
                            infoText.setText(String.format(getString(R.string.grammar_categories_info), intendedLevel.toUpperCase(Locale.ROOT), countCategories(categories), grammarList.size(), StringDecoder.decode("", "")));
                            practiceBtn.setVisibility(View.GONE);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * Counts the items whose status is 6 or more across every category.
     */
    private static int countFinishedItems(HashMap<String, ArrayList<BizGrammarBean>> categories) {
        int finished = 0;
        for (ArrayList<BizGrammarBean> singleCat : categories.values()) {
            for (BizGrammarBean singleGrammar : singleCat) {
                if (singleGrammar.getStatus() >= 6) {
                    finished++;
                }
            }
        }
        return finished;
    }

    /**
     * Adds up the list sizes, so it returns the number of items rather than the number of
     * categories; lists of 3 and 5 items give 8.
     */
    private static int countCategories(HashMap<String, ArrayList<BizGrammarBean>> categories) {
        int catNumber = 0;
        for (ArrayList<BizGrammarBean> singleCat : categories.values()) {
            catNumber += singleCat.size();
        }
        return catNumber;
    }

    private void initViews() {
        // Registers this activity as the click listener, so the top bar's back icon reaches
        // onClick.
        showBottomBarWithTitle(getString(R.string.grammar_tab_title), getString(R.string.go_to_grammar_category_desc), this);
        selectAllCheckbox = findViewById(R.id.gCheckAll);
        selectAllCheckbox.setOnCheckedChangeListener(this);
        practiceBtn = findViewById(R.id.gPractice);
        practiceBtn.setVisibility(View.GONE);
        practiceBtn.setOnClickListener(this);
        infoText = findViewById(R.id.info);
        levelFilter = findViewById(R.id.gLevel);
        // Index into the level menu of the level shown now; onItemClick compares against it to
        // skip reloading the same level.
        levelFilter.setTag(0);
        levelFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.grammar_level_selector, 0);
        categoryList = findViewById(R.id.gCatRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        categoryList.setLayoutManager(layoutManager);
        // Looked up before any adapter is set, so this is the activity layout's own header view,
        // not a row of the list.
        final View floatHeader = findViewById(R.id.gCategory);
        // The floating header gets the same click and check listeners as the real category rows,
        // so tapping or ticking it acts on whichever category it shows.
        final CategoryAdapter.CategoryHolder floatHolder = new CategoryAdapter.CategoryHolder(floatHeader, this, this);
        // Keeps the floating header showing the category of the topmost visible rows.
        categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The tag comes from the same StringDecoder call that CategoryHolder.bind uses to
                // mark category rows, so this finds a category row among the list's children, or
                // null when none is laid out.
                View nextHeader = recyclerView.findViewWithTag(StringDecoder.decode("", ""));
                if (nextHeader == null) {
                    // Returns -1 when there are no rows, and then the loop below does not run.
                    int fvp = layoutManager.findFirstVisibleItemPosition();
                    ArrayList<BizGrammarBean> bizGrammarBeans = categoryAdapter.getItems();
                    // Walks up from the first visible row to the nearest category row, which is
                    // the category those top rows belong to.
                    for (int index = fvp; index >= 0; index--) {
                        if (bizGrammarBeans.get(index).isIndicator()) {
                            BizGrammarBean actualParent = bizGrammarBeans.get(index);
                            ArrayList<BizGrammarBean> child = categories.get(actualParent.getCategory());
                            if (child != null) {
                                floatHolder.bind(actualParent, child.size(), countStartedGrammars(child));
                                if (!actualParent.isOpen()) {
                                    // Overrides the closed-card background that bind just gave the
                                    // header, since bind sets it on the header view itself.
                                    floatHeader.setBackgroundResource(R.color.category_header_bg);
                                }
                                break;
                            }
                        }
                    }
                    floatHeader.setTranslationY(0);
                    floatHeader.setVisibility(View.VISIBLE);
                } else {
                    // A category row below the top edge means the rows above it belong to the
                    // previous category, so the float header shows that one.
                    if (nextHeader.getTop() > 0) {
                        Object tag = nextHeader.getTag(nextHeader.getId());
                        if (tag != null) {
                            ArrayList<BizGrammarBean> bizGrammarBeans = categoryAdapter.getItems();
                            // Starts one above the next header so that header is skipped. A tag
                            // missing from the list gives -2, and then the loop does not run.
                            int curr = bizGrammarBeans.indexOf(tag) - 1;
                            while (curr >= 0) {
                                if (bizGrammarBeans.get(curr).isIndicator()) {
                                    BizGrammarBean actualParent = bizGrammarBeans.get(curr);
                                    ArrayList<BizGrammarBean> child = categories.get(actualParent.getCategory());
                                    if (child != null) {
                                        floatHolder.bind(actualParent, child.size(), countStartedGrammars(child));
                                        if (!actualParent.isOpen()) {
                                            floatHeader.setBackgroundResource(R.color.category_header_bg);
                                        }
                                        break;
                                    }
                                }
                                curr--;
                            }
                        }
                        // The header is pushed up as the next category row reaches it: with a
                        // measured height of 120 and a next-row top of 80, the translation is -40.
                        if (nextHeader.getTop() > floatHeader.getMeasuredHeight()) {
                            floatHeader.setTranslationY(0);
                        } else {
                            floatHeader.setTranslationY(nextHeader.getTop() - floatHeader.getMeasuredHeight());
                        }
                        floatHeader.setVisibility(View.VISIBLE);
                    } else {
                        // A negative top means that category row has scrolled partly past the
                        // edge, so the float header shows that row's own category, starting at its
                        // own index.
                        if (nextHeader.getTop() != 0) {
                            BizGrammarBean currindi = (BizGrammarBean) nextHeader.getTag(nextHeader.getId());
                            ArrayList<BizGrammarBean> bizGrammarBeans = categoryAdapter.getItems();
                            int curr = bizGrammarBeans.indexOf(currindi);
                            while (curr >= 0) {
                                if (bizGrammarBeans.get(curr).isIndicator()) {
                                    BizGrammarBean actualParent = bizGrammarBeans.get(curr);
                                    ArrayList<BizGrammarBean> child = categories.get(actualParent.getCategory());
                                    if (child != null) {
                                        floatHolder.bind(actualParent, child.size(), countStartedGrammars(child));
                                        if (!actualParent.isOpen()) {
                                            floatHeader.setBackgroundResource(R.color.category_header_bg);
                                        }
                                        break;
                                    }
                                }
                                curr--;
                            }
                            floatHeader.setTranslationY(0);
                            floatHeader.setVisibility(View.VISIBLE);
                        } else {
                            // At a top of exactly 0 the real category row sits where the float
                            // header would be, so the float header is hidden, not drawn twice.
                            floatHeader.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topNavIcon:
                onBackPressed();
                break;
            case R.id.gPractice:
                // The practice button only becomes visible after a non-empty load, so an adapter
                // exists whenever this runs.
                final ArrayList<BizGrammarBean> bizGrammarBeans = categoryAdapter.getCheckedGrammars();
                if (bizGrammarBeans.size() > 0) {
                    checkPractiseSize(bizGrammarBeans);
                } else {
                    ToastManager.getInstance().show(getString(R.string.no_categories_selected));
                }
                break;
            case R.id.gLevel:
                // Six levels, with the default at index 0; which index is chosen is stored in the
                // filter's tag.
                final String[] entries = new String[]{JlptLevels.DEFAULT_LEVEL, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
                // The active arrow stays until the sheet's onDismiss puts the normal one back.
                levelFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.grammar_level_selector_active, 0);
                if (ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().hide();
                } else {
                    // Localized labels are only for display; the raw entries are kept for the
                    // reload and for the filter's text.
                    String[] entries2 = Arrays.stream(entries).map(new java.util.function.Function<String, String>() {
                        @Override
                        public String apply(String s) {
                            return JlptLevels.toLocalizedLevel(s);
                        }
                    }).toArray(new IntFunction<String[]>() {
                        @Override
                        public String[] apply(int value) {
                            return new String[value];
                        }
                    });
                    ActionSheet.getInstance().setup(this, true, entries2).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClick(int which) {
                            // Any level change requires a logged-in user; otherwise a login prompt
                            // is shown and the sheet is left open.
                            if (!PreferenceStore.getInstance().isLoggedIn()) {
                                LoginActivity.promptLogin(GrammarCategoryList.this);
                                return;
                            }
                            // Choosing the level already shown does nothing, and the sheet stays
                            // open.
                            if (which != (int) v.getTag()) {
                                ActionSheet.getInstance().dismiss();
                                fetchGrammarData(entries[which]);
                                v.setTag(which);
                                levelFilter.setText(entries[which].toUpperCase(Locale.ROOT));
                            }
                        }

                        @Override
                        public void onDismiss() {
                            levelFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.grammar_level_selector, 0);
                        }
                    }).setFlags(514).showAtAnchor(v, Gravity.BOTTOM, Gravity.END);
                }
                break;
            case R.id.gCategory:
                // The bean is stored under the view's own id by CategoryHolder.bind, for list rows
                // and the floating header alike.
                if (v.getTag(v.getId()) instanceof BizGrammarBean) {
                    BizGrammarBean induca = (BizGrammarBean) v.getTag(v.getId());
                    if (induca.isOpen()) {
                        categoryAdapter.collapse(induca);
                    } else {
                        categoryAdapter.expand(induca);
                    }
                }
                break;
            case R.id.gGrammar:
                // The plain tag of an item row is its bean, set by GrammarHolder.bind.
                if (v.getTag() instanceof BizGrammarBean) {
                    GrammarDetail.startWithId(this, ((BizGrammarBean) v.getTag()).getId());
                }
                break;
        }
    }

    /**
     * Chooses which ids to practise from how many selected items have a status of 6 or more. If
     * all do, a dialog built from the many-not-started strings starts every item on Done. If only
     * some do, Done starts every item and Previous starts only the items with status 0 or 1. If
     * none do, every item starts without a dialog. Each path opens practice only when ensureVip()
     * returns true.
     */
    public final void checkPractiseSize(final ArrayList<BizGrammarBean> bizGrammarBeans) {
        int yetToStart = countStartedGrammars(bizGrammarBeans);
        if (yetToStart == bizGrammarBeans.size()) {
            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onDoneClicked() {
                    super.onDoneClicked();
                    if (ensureVip()) {
                        GrammarPractice.startWithList(GrammarCategoryList.this, organizeBeans(bizGrammarBeans, -1));
                    }
                }

                @Override
                public void onPreviousClicked() {
                    super.onPreviousClicked();
                }
            }).showDetailed(this, false, String.format(getString(R.string.grammar_practice_many_not_started), bizGrammarBeans.size()), getString(R.string.grammar_practice_start_new_q), getString(R.string.grammar_start));
        } else if (yetToStart > 0) {
            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onDoneClicked() {
                    super.onDoneClicked();
                    if (ensureVip()) {
                        GrammarPractice.startWithList(GrammarCategoryList.this, organizeBeans(bizGrammarBeans, -1));
                    }
                }

                @Override
                public void onPreviousClicked() {
                    super.onPreviousClicked();
                    if (ensureVip()) {
                        GrammarPractice.startWithList(GrammarCategoryList.this, organizeBeans(bizGrammarBeans, new int[]{0, 1}));
                    }
                }
            }).showDetailed(this, false, getString(R.string.grammar_practice_some_not_started), getString(R.string.grammar_practice_some_not_start_q), getString(R.string.grammar_practice_unfinished_only));
        } else {
            if (ensureVip()) {
                GrammarPractice.startWithList(GrammarCategoryList.this, organizeBeans(bizGrammarBeans, -1));
            }
        }
    }

    /**
     * Counts the items whose status is 6 or more; it gives the same figure as countFinishedItems,
     * but for one list.
     */
    private static int countStartedGrammars(ArrayList<BizGrammarBean> beans) {
        int startedNum = 0;
        for (BizGrammarBean eachBean : beans) {
            if (eachBean.getStatus() >= 6) {
                ++startedNum;
            }
        }
        return startedNum;
    }

    // Ids of the beans with the given status, or of all beans when status is -1.
    private static ArrayList<Integer> organizeBeans(ArrayList<BizGrammarBean> beans, int status) {
        // The ids keep the order of the input beans.
        ArrayList<Integer> filtered = new ArrayList<>();
        for (int index = 0; index < beans.size(); index++) {
            if (status == -1) {
                filtered.add(beans.get(index).getId());
            } else {
                if (status == beans.get(index).getStatus()) {
                    filtered.add(beans.get(index).getId());
                }
            }
        }
        return filtered;
    }

    /**
     * Concatenates the matches for each status in turn; with statuses {0, 1}, every status-0 id
     * comes before any status-1 id.
     */
    private static ArrayList<Integer> organizeBeans(ArrayList<BizGrammarBean> beans, int[] statuses) {
        ArrayList<Integer> filtered = new ArrayList<>();
        for (int status : statuses) {
            filtered.addAll(organizeBeans(beans, status));
        }
        return filtered;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.gCategoryCheck) {
            if (buttonView.getTag() instanceof BizGrammarBean) {
                // Read before the change is applied, so unticking one category while all were
                // ticked can be detected and the select-all box cleared.
                boolean lastAll = categoryAdapter.isAllChecked();
                ((BizGrammarBean) buttonView.getTag()).setChecked(isChecked);
                if (lastAll) {
                    // The select-all tag is dropped around each setChecked call so the gCheckAll
                    // branch below skips it and does not tick or untick every category.
                    selectAllCheckbox.setTag(null);
                    selectAllCheckbox.setChecked(false);
                    selectAllCheckbox.setTag(1);
                } else if (categoryAdapter.isAllChecked()) {
                    selectAllCheckbox.setTag(null);
                    selectAllCheckbox.setChecked(true);
                    selectAllCheckbox.setTag(1);
                }
                updateSelectedInfo();
            }
        } else if (buttonView.getId() == R.id.gCheckAll) {
            // A null tag marks a change made by code, such as during a load or a sync from a
            // category box, and those changes are ignored.
            if (buttonView.getTag() != null) {
                if (isChecked) {
                    categoryAdapter.checkAll();
                } else {
                    categoryAdapter.uncheckAll();
                }
                // A full rebind refreshes every category box; CategoryHolder.bind silences its own
                // box while it sets the state.
                categoryAdapter.notifyDataSetChanged();
                updateSelectedInfo();
            }
        }
    }

    /**
     * Sums the items in the ticked categories and how many of them have a status of 6 or more; the
     * finished count is shown only to VIP users.
     */
    public final void updateSelectedInfo() {
        ArrayList<String> checkedCats = categoryAdapter.getCheckedCategories();
        int selectedGram = 0;
        int finishedgram = 0;
        for (String singleCat : checkedCats) {
            // Every ticked category must be a key of the map, or the lookup returns null here.
            selectedGram += categories.get(singleCat).size();
            for (BizGrammarBean singleBean : categories.get(singleCat)) {
                if (singleBean.getStatus() >= 6) {
                    ++finishedgram;
                }
            }
        }
        infoText.setText(String.format(getString(R.string.grammar_selected_category_info), selectedGram, checkedCats.size(), App.isVipUser() ? String.valueOf(finishedgram) : StringDecoder.decode("", "")));
    }

    /**
     * An adapter over the visible rows, made of category rows plus the items of the open category,
     * with expand and collapse keeping the list and the change notifications in step.
     */
    public static class CategoryAdapter extends HeaderFooterAdapter {
        private final HashMap<String, ArrayList<BizGrammarBean>> categories;
        /**
         * The list passed in at load time, edited in place by expand and collapse and returned
         * live by getItems.
         */
        private final ArrayList<BizGrammarBean> enabledDataSources;
        /**
         * Categories opened through expand; collapseExpanded closes and clears them before the
         * next expand, so at most one stays open.
         */
        private ArrayList<BizGrammarBean> disabledDataSources = new ArrayList<>();
        private View.OnClickListener onClickListener;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

        public CategoryAdapter(ArrayList<BizGrammarBean> enabledDataSources, HashMap<String, ArrayList<BizGrammarBean>> categories, View.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
            this.enabledDataSources = enabledDataSources;
            this.categories = categories;
            this.onClickListener = onClickListener;
            this.onCheckedChangeListener = onCheckedChangeListener;
        }

        @Override
        public int getDataCount() {
            // Positions given to the data methods are indexes into the visible rows;
            // getHeaderCount is added only when notifying changes.
            return enabledDataSources.size();
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CategoryHolder) {
                CategoryHolder iholder = (CategoryHolder) holder;
                BizGrammarBean bean = enabledDataSources.get(position);
                // A category missing from the map is drawn with a 0 of 0 bar.
                if (categories.containsKey(bean.getCategory())) {
                    iholder.bind(bean, categories.get(bean.getCategory()).size(), countStartedGrammars(categories.get(bean.getCategory())));
                } else {
                    iholder.bind(bean, 0, 0);
                }
            } else if (holder instanceof GrammarHolder) {
                ((GrammarHolder) holder).bind(enabledDataSources.get(position));
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            // Type 0 is a category row bound by CategoryHolder, and type 1 is an item row bound by
            // GrammarHolder.
            if (enabledDataSources.get(position).isIndicator()) {
                return 0;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new GrammarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grammar_item, parent, false), onClickListener);
            } else {
                return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false), onClickListener, onCheckedChangeListener);
            }
        }

        public static class GrammarHolder extends RecyclerView.ViewHolder {

            private TextView gmrName;
            private TextView gmrLevel;
            private TextView gmrStatus;

            /**
             * The row's click goes to the shared listener, which opens the detail screen through
             * the bean kept in the plain tag.
             */
            public GrammarHolder(View view, View.OnClickListener g) {
                super(view);
                this.gmrName = view.findViewById(R.id.gmrName);
                this.gmrLevel = view.findViewById(R.id.gmrLevel);
                this.gmrStatus = view.findViewById(R.id.gmrStatus);
                view.setOnClickListener(g);
            }

            public void bind(BizGrammarBean bean) {
                gmrName.setText(bean.getGrammar());
                itemView.setTag(bean);
                // Only VIP users see a status: finished in green for a status of 6 or more,
                // otherwise unfinished in red. Other users get a blank label that still takes up
                // its space.
                if (App.isVipUser()) {
                    if (bean.getStatus() >= 6) {
                        gmrStatus.setText(R.string.grammar_item_finished);
                        gmrStatus.setBackgroundResource(R.color.gmr_st_green);
                    } else {
                        gmrStatus.setText(R.string.grammar_item_unfinished);
                        gmrStatus.setBackgroundResource(R.color.gmr_st_red);
                    }
                    gmrStatus.setVisibility(View.VISIBLE);
                } else {
                    gmrStatus.setVisibility(View.INVISIBLE);
                    gmrStatus.setText("");
                }
                // Every item row gets the same level background and text color, whatever its
                // level.
                gmrLevel.setText(String.format(JlptLevels.getLevelFormat(), bean.getLevel()));
                gmrLevel.setBackgroundResource(R.drawable.n6_bg);
                gmrLevel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_gmr_n5_titl));
            }
        }

        public static class CategoryHolder extends RecyclerView.ViewHolder {

            private View payload;
            private TextView catName;
            private ProgressBar catRate;
            private TextView catProgress;
            private ImageView arrow;
            private CheckBox checker;

            /**
             * The check box and the row share the activity's listeners. When the view itself has
             * the gCategory id, as the floating header does, the payload is that same view.
             */
            public CategoryHolder(View view, View.OnClickListener g, CompoundButton.OnCheckedChangeListener h) {
                super(view);
                this.checker = view.findViewById(R.id.gCategoryCheck);
                this.checker.setOnCheckedChangeListener(h);
                this.payload = view.findViewById(R.id.gCategory);
                this.catName = view.findViewById(R.id.gCatName);
                this.catRate = view.findViewById(R.id.gCatRateBar);
                this.catProgress = view.findViewById(R.id.gCatProgress);
                this.arrow = view.findViewById(R.id.gCatArrow);
                view.setOnClickListener(g);
            }

            /**
             * For non-VIP users, the text matched by the decoded pattern is replaced through
             * String.replaceAll; VIP users get the text unchanged.
             */
            private static String procSpannable(String text, boolean isVip) {
                return !isVip ? text.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")) : text;
            }

            public void bind(BizGrammarBean bean, int rate, int progress) {
                // The box is untagged while its state is set, so onCheckedChanged finds no bean
                // and ignores the change made by code.
                checker.setTag(null);
                checker.setChecked(bean.isChecked());
                checker.setTag(bean);
                catName.setText(bean.getCategory());
                // The max is set before the progress, so a recycled bar with a smaller old max
                // cannot clamp the new value; a max of 5 and a progress of 3 show 3 of 5.
                catRate.setMax(rate);
                catRate.setProgress(progress);
                if (App.isVipUser()) {
                    // A full bar, including 0 of 0 for an empty category, uses the other progress
                    // drawable.
                    if (catRate.getMax() == catRate.getProgress()) {
                        catRate.setProgressDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.pb_layer_m));
                    } else {
                        catRate.setProgressDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.pb_layer));
                    }
                    catRate.setVisibility(View.VISIBLE);
                } else {
                    catRate.setVisibility(View.GONE);
                }
                // The numbers are read back from the bar, so they match what the bar shows.
                catProgress.setText(procSpannable(String.format(StringDecoder.decode("", ""), catRate.getProgress(), catRate.getMax()), App.isVipUser()));
                if(bean.isOpen()){
                    payload.setBackgroundResource(R.drawable.half_card_top);
                    arrow.setImageResource(R.drawable.up_arrow);
                } else {
                    payload.setBackgroundResource(R.drawable.card_solid);
                    arrow.setImageResource(R.drawable.down_arrow);
                }
                // The bean is stored under the view's id for onClick and the scroll listener, and
                // the plain tag marks the row for findViewWithTag.
                itemView.setTag(itemView.getId(), bean);
                itemView.setTag(StringDecoder.decode("", ""));
            }
        }

        /**
         * Only category rows are checked; with no category rows this returns true.
         */
        public boolean isAllChecked() {
            for (BizGrammarBean curr : enabledDataSources) {
                if (curr.isIndicator()) {
                    if (!curr.isChecked()) {
                        return false;
                    }
                }
            }
            return true;
        }

        public void checkAll() {
            for (BizGrammarBean curr : enabledDataSources) {
                if (curr.isIndicator()) {
                    curr.setChecked(true);
                }
            }
        }

        public void uncheckAll() {
            for (BizGrammarBean curr : enabledDataSources) {
                if (curr.isIndicator()) {
                    curr.setChecked(false);
                }
            }
        }

        /**
         * Names of every checked bean, in row order; only category rows are ever ticked by this
         * code.
         */
        public ArrayList<String> getCheckedCategories() {
            ArrayList<String> checkedCategories = new ArrayList<>();
            for (BizGrammarBean curr : enabledDataSources) {
                if (curr.isChecked()) {
                    checkedCategories.add(curr.getCategory());
                }
            }
            return checkedCategories;
        }

        /**
         * All items of each checked category, in row order. Each checked category must be a key of
         * the map.
         */
        public ArrayList<BizGrammarBean> getCheckedGrammars() {
            ArrayList<BizGrammarBean> checkedChildren = new ArrayList<>();
            for (BizGrammarBean curr : enabledDataSources) {
                if (curr.isChecked()) {
                    checkedChildren.addAll(categories.get(curr.getCategory()));
                }
            }
            return checkedChildren;
        }

        public ArrayList<BizGrammarBean> getItems() {
            return enabledDataSources;
        }

        /**
         * Removes the category's items from the visible rows, redraws the category row, and
         * reports the removed range right after it. With one header, a category at data index 3
         * and 4 items, the removed range starts at adapter position 5 and has 4 rows.
         */
        public final void collapse(BizGrammarBean grammarBean) {
            ArrayList<BizGrammarBean> children = categories.get(grammarBean.getCategory());
            if (children != null) {
                if (children.size() > 0) {
                    int position = enabledDataSources.indexOf(grammarBean);
                    enabledDataSources.removeAll(children);
                    notifyItemChanged(position);
                    int realPosition = getHeaderCount() + position;
                    notifyItemRangeRemoved(realPosition + 1, children.size());
                    grammarBean.setOpen(false);
                }
            }
        }

        /**
         * Closes every category that expand opened, so only one category is open at a time.
         */
        private void collapseExpanded() {
            for (BizGrammarBean disabled : disabledDataSources) {
                if (disabled.isOpen()) {
                    collapse(disabled);
                }
            }
            disabledDataSources.clear();
        }

        /**
         * Closes any open category first, then looks up the row's index, because removing the
         * other category's items can move this row. If category A at 0 has 3 open items and B was
         * at 4, B moves to 1 and its items go in from 2.
         */
        public final void expand(BizGrammarBean grammarBean) {
            ArrayList<BizGrammarBean> children = categories.get(grammarBean.getCategory());
            if (children != null) {
                if (children.size() > 0) {
                    collapseExpanded();
                    int position = enabledDataSources.indexOf(grammarBean);
                    disabledDataSources.add(grammarBean);
                    enabledDataSources.addAll(position + 1, children);
                    notifyItemChanged(position);
                    int realPosition = getHeaderCount() + position;
                    notifyItemRangeInserted(realPosition + 1, children.size());
                    grammarBean.setOpen(true);
                }
            }
        }
    }

    /**
     * Starts this screen from the given activity; it needs no extras.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, GrammarCategoryList.class));
    }
}
