/*
 * Shows one exam category as swipeable pages, where each page lists question groups that expand to
 * reveal their exercises, plus a drop-down grid for jumping straight to a page. Start-up reads the
 * available levels from the database off the main thread. loadCategory then resolves the category
 * for the current language, queries its pages, child maps and scores, and hands them to
 * YearPagerAdapter and the grid adapter. Each page is a RecyclerView driven by
 * ExpandableQuestionAdapter, and its open parents are kept in a per-page list owned by
 * YearPagerAdapter so expansion survives rebinding. The selected page is saved to PreferenceStore
 * under a key built from the language and category, and it is restored on every reload.
 */
package com.elsatro.jlpt.modules.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.NYearBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.exam.list.ListActivity;
import com.elsatro.jlpt.modules.exam.writing.WritingActivity;
import com.elsatro.jlpt.modules.home.RandomFragment;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.elsatro.jlpt.widget.FixedViewPager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.BackgroundExecutor;
import unnamed.BannedYearHelper;
import unnamed.ColorUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.NumberFormatter;
import unnamed.AppFileUtils;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;

/**
 * Acts as the click listener for its own buttons and for exercise rows inside every page. It is
 * also the pager's page-change listener, so page changes are saved, and the grid's item listener
 * for jumping to a page.
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    /**
     * Prefix of the PreferenceStore key for the saved page; readSavedPosition and savePositionFor
     * append the language and then currentCategory with no separator, so both must build the key
     * the same way.
     */
    public static final String PREF_KEY_PREFIX = StringDecoder.decode("", "");

    public static final String REQUEST_TAG = StringDecoder.decode("", "");

    /**
     * Intent extra holding the category name; resolveCategory overwrites it, so later reads in
     * loadCategory see the resolved value.
     */
    public static final String EXTRA_CATEGORY = StringDecoder.decode("", "");

    /**
     * Intent extra holding the position resolveCategory uses to pick from one of the category
     * lists; it defaults to 0 when absent.
     */
    public static final String EXTRA_INDEX = StringDecoder.decode("", "");

    /**
     * Fallback list used by resolveCategory when the current language matches none of the four
     * decoded language constants checked there.
     */
    public static final List<String> DEFAULT_CATEGORIES = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    /**
     * This and the next three lists are chosen by resolveCategory for its first to fourth language
     * branches, in order. Their lengths differ, so an index valid for one list may fall back to
     * element 0 in another.
     */
    public static final List<String> LEVEL_0_CATEGORIES = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    public static final List<String> LEVEL_1_CATEGORIES = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    public static final List<String> LEVEL_2_CATEGORIES = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    public static final List<String> LEVEL_3_CATEGORIES = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    /**
     * Category whose pages are shown; first taken from the intent, then replaced by
     * resolveCategory, and part of the saved-position key.
     */
    public String currentCategory;

    public TextView titleView;

    public TextView categoryButton;

    public ViewPager pager;

    public TabLayout tabLayout;

    public GridView gridView;

    public ImageView arrowView;

    /**
     * Created with no items; pages appear only once bindQuestionData calls setItems.
     */
    public YearPagerAdapter pagerAdapter;

    /**
     * Grid of page entries; onItemClick uses its item index as the pager position, so its order
     * must match the pages.
     */
    public ListActivity.GridAdapter listAdapter;

    /**
     * Levels read from the database in setupCategories; the action sheet's positions index into
     * this array.
     */
    public String[] categoryNames;

    /**
     * Starts true because the grid stays hidden until the arrow is first tapped; only collapseGrid
     * and expandGrid change it.
     */
    public boolean gridCollapsed = true;

    /**
     * Cleared only when leaving for CategoryListeningActivity; isAdEnabled returns it.
     */
    public boolean finishOnExit = true;

    /**
     * Puts the category and index extras that initViews and resolveCategory read.
     */
    public static void start(Context context, String category, int index) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * initViews must run before loadData, because the load callbacks write to the pager, grid and
     * title created there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initViews();
        loadData();
        BaseActivity.showFloatingButtonIfEnabled(this, REQUEST_TAG, this);
    }

    /**
     * ActionSheet is a shared singleton set up with this activity, so a sheet still on screen is
     * destroyed here rather than left holding it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ActionSheet.getInstance().isShowing()) {
            ActionSheet.getInstance().destroy();
        }
    }

    /**
     * The test button is wired only when JlptLevels.isTrialLevel accepts the incoming category,
     * and hidden otherwise. The pager is linked to the tab layout in both directions and also
     * reports to this activity, so page changes are saved.
     */
    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        currentCategory = getIntent().getStringExtra(EXTRA_CATEGORY);
        if (JlptLevels.isTrialLevel(currentCategory)) {
            findViewById(R.id.test).setOnClickListener(this);
        } else {
            findViewById(R.id.test).setVisibility(View.GONE);
        }
        titleView = findViewById(R.id.title);
        titleView.setText(currentCategory);
        pager = findViewById(R.id.pager);
        pagerAdapter = new YearPagerAdapter(null, this);
        pager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tab_layout);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        pager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(pager);
        arrowView = findViewById(R.id.show_grid);
        arrowView.setOnClickListener(this);
        gridView = findViewById(R.id.grid);
        BaseActivity.setupGridColumns(this, gridView);
        listAdapter = new ListActivity.GridAdapter();
        gridView.setAdapter(listAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * The overlay shown here is the one bindQuestionData later removes, which is why the follow-up
     * loadCategory passes showLoading false. The level list is read on the io scheduler and
     * handled on the main thread; on error the overlay is removed at once.
     */
    private void loadData() {
        TipOverlay.getInstance().showWithTapDismiss(this, true);
        addDisposable(Flowable.just(1).map(new Function<Integer, ArrayList<String>>() {
            @Override
            public ArrayList<String> apply(Integer integer) throws Exception {
                return DatabaseUtils.getInstance().getExamLevels();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<String>>() {
            @Override
            public void accept(ArrayList<String> list) throws Exception {
                // Categories are set up before loadCategory runs, so categoryNames exists for
                // later level changes.
                setupCategories(list);
                loadCategory(BaseActivity.getCurrentLanguage(), false, true);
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
     * selectedIndex is the position of the current language in the list, or -1 if absent. It is
     * stored as the button tag so the action sheet can ignore a re-pick of the same entry. With
     * zero or one level the names are still stored, but the button is never set up.
     */
    private void setupCategories(ArrayList<String> categories) {
        categoryNames = new String[categories.size()];
        int selectedIndex = categories.indexOf(BaseActivity.getCurrentLanguage());
        categories.toArray(categoryNames);
        if (categoryNames.length <= 1) return;
        showCategoryButton(selectedIndex);
    }

    private void showTipDialog() {
        // Joins several tip strings and colours only the last one, whose bounds are measured just
        // before and just after appending it.
        SpannableStringBuilder spannable = new SpannableStringBuilder(getString(R.string.tip_guess_answer));
        spannable.append(getString(R.string.tips_option_grid));
        spannable.append(getString(R.string.tip_first_enter_flipped));
        spannable.append(getString(R.string.tip_fix_error));
        int start = spannable.length();
        spannable.append(getString(R.string.tip_use_grid_toggle));
        int end = spannable.length();
        spannable.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.colorPrimary)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
                // The previous action stores false under a decoded preference key; the done action
                // keeps only the default behaviour.
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
            }
        }).showDetailed(this, false, spannable, getString(R.string.get_started), getString(R.string.dont_show_again));
    }

    /**
     * setCurrentItem to the page already shown fires no onPageSelected, so the pager first steps
     * to a neighbour and posts the return, and the save and grid sync in onPageSelected then run.
     * Example: showing page 3 and asked for 3, it moves to 2 and then back to 3; showing page 0
     * and asked for 0, it moves to 1 and then back. Posting lets the first move be processed
     * before the second.
     */
    public final void movePageTo(final int position) {
        if (pager.getCurrentItem() == position) {
            // Step away first so that returning to the same page refreshes it
            if (position > 0) {
                pager.setCurrentItem(position - 1);
            } else {
                pager.setCurrentItem(1);
            }
            pager.post(new Runnable() {
                @Override
                public void run() {
                    pager.setCurrentItem(position, true);
                }
            });
        } else {
            pager.setCurrentItem(position);
        }
    }

    /**
     * With updateList true, resolveCategory runs first and rewrites the category extra, so the
     * value read next is the resolved category. With false, as after request 2456 returns, the
     * existing category is kept and the grid list is not re-queried. The database query runs on
     * the io scheduler and fills childMaps and scores as out-parameters alongside the returned
     * pages.
     */
    public final void loadCategory(final String language, boolean showLoading, final boolean updateList) {
        if (updateList) {
            resolveCategory();
        }
        String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        if (showLoading) {
            TipOverlay.getInstance().showWithTapDismiss(this, true);
        }
        addDisposable(Flowable.just(category).map(new Function<String, Object>() {
            @Override
            public Object apply(String s) throws Exception {
                ArrayList<HashMap<String, ArrayList<QuestionBean>>> childMaps = new ArrayList<>();
                HashMap<String, List<Object>> scores = new HashMap<>();
                ArrayList<ArrayList<QuestionBean>> pages = DatabaseUtils.getInstance().queryCategoryGroups(language, s, childMaps, scores);
                // A null result skips binding the pages.
                if (pages != null) {
                    bindQuestionData(pages, childMaps, scores);
                }
                if (updateList) {
                    ArrayList<NYearBean> items = DatabaseUtils.getInstance().queryCategoryItems(language, s);
                    updateListAdapter(items);
                }
                // The value is a placeholder that the subscriber ignores, since binding already
                // happened inside the map step.
                return 1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                // The error callback may arrive after the activity has stopped, so the overlay is
                // touched only while it is running.
                if (!isActivityRunning()) return;
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    /**
     * Does nothing once the activity is no longer running. Otherwise it hands the grid update to
     * BackgroundExecutor, since loadCategory calls this from its io-thread map step.
     */
    public final void updateListAdapter(final ArrayList<NYearBean> items) {
        if (!isActivityRunning()) return;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                listAdapter.setItems(items);
            }
        });
    }

    /**
     * Also called from the io thread, so the pager update is handed to BackgroundExecutor. Running
     * is checked both when scheduling and again when the task runs, because the activity may stop
     * in between.
     */
    public final void bindQuestionData(final ArrayList<ArrayList<QuestionBean>> pages, final ArrayList<HashMap<String, ArrayList<QuestionBean>>> childMaps, final HashMap<String, List<Object>> scores) {
        if (!isActivityRunning()) return;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!isActivityRunning()) return;
                TipOverlay.getInstance().removeImmediately();
                String language = BaseActivity.getCurrentLanguage();
                int selectedPage = readSavedPosition(language);
                // Groups and scores are set before the items, because bindPage reads
                // groups.get(position) and getPageTitle reads scoreMap for whatever pages the new
                // items produce.
                pagerAdapter.setGroups(childMaps);
                pagerAdapter.setScores(scores);
                pagerAdapter.setItems(pages);
                // Restores the page saved for this language and category, or 0 when none was
                // saved, and highlights the same entry in the grid.
                movePageTo(selectedPage);
                if (listAdapter != null) {
                    listAdapter.setSelectedIndex(selectedPage);
                }
            }
        });
    }

    /**
     * Key is PREF_KEY_PREFIX, then language, then currentCategory, matching savePositionFor;
     * returns 0 for a key never saved.
     */
    public final int readSavedPosition(String language) {
        return PreferenceStore.getInstance().getInt(PREF_KEY_PREFIX + language + currentCategory, 0);
    }

    /**
     * Picks the category list by comparing the current language with four decoded constants in
     * turn, falling back to DEFAULT_CATEGORIES, then takes the intent index from it. An index past
     * the end falls back to element 0: index 4 with a three-entry list uses element 0. The result
     * replaces currentCategory and the intent extra, and it sets the localized title.
     */
    public final void resolveCategory() {
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        String language = BaseActivity.getCurrentLanguage();
        String category;
        if (language.equals(StringDecoder.decode("", ""))) {
            if (LEVEL_0_CATEGORIES.size() > index) {
                category = LEVEL_0_CATEGORIES.get(index);
            } else {
                category = LEVEL_0_CATEGORIES.get(0);
            }
        } else if (language.equals(StringDecoder.decode("", ""))) {
            if (LEVEL_1_CATEGORIES.size() > index) {
                category = LEVEL_1_CATEGORIES.get(index);
            } else {
                category = LEVEL_1_CATEGORIES.get(0);
            }
        } else if (language.equals(StringDecoder.decode("", ""))) {
            if (LEVEL_2_CATEGORIES.size() > index) {
                category = LEVEL_2_CATEGORIES.get(index);
            } else {
                category = LEVEL_2_CATEGORIES.get(0);
            }
        } else if (language.equals(StringDecoder.decode("", ""))) {
            if (LEVEL_3_CATEGORIES.size() > index) {
                category = LEVEL_3_CATEGORIES.get(index);
            } else {
                category = LEVEL_3_CATEGORIES.get(0);
            }
        } else {
            if (DEFAULT_CATEGORIES.size() > index) {
                category = DEFAULT_CATEGORIES.get(index);
            } else {
                category = DEFAULT_CATEGORIES.get(0);
            }
        }
        currentCategory = category;
        getIntent().putExtra(EXTRA_CATEGORY, currentCategory);
        titleView.setText(JlptLevels.localizeLevelLetters(category));
    }

    public final void savePositionFor(String language, int position) {
        PreferenceStore.getInstance().putInt(PREF_KEY_PREFIX + language + currentCategory, position);
    }

    /**
     * @param position 保存于 {@link PreferenceStore} 中的位置
     */
    public final void savePosition(int position) {
        // Saving under the current language keeps positions separate per language; after a switch,
        // the pager starts from whatever was saved for the new language.
        savePositionFor(BaseActivity.getCurrentLanguage(), position);
    }

    /**
     * An open grid takes the back press: it is collapsed and true is returned so the screen stays;
     * otherwise the base class decides.
     */
    @Override
    public boolean isBackHandled() {
        if (!gridCollapsed) {
            collapseGrid();
            return true;
        }
        return super.isBackHandled();
    }

    /**
     * Reloads the resolved category for the new current language with the loading overlay, and
     * refreshes the button. The tag becomes that language's position in categoryNames, or -1 if
     * absent, and onClick compares it with the picked row.
     */
    @Override
    public void onRankExamChanged() {
        String current = BaseActivity.getCurrentLanguage();
        loadCategory(current, true, true);
        categoryButton.setText(JlptLevels.localizeLevelLetters(current).toUpperCase());
        TextStyler.setAutoSizeText(categoryButton, 8, 14, 1, 2);
        categoryButton.setTag(Arrays.asList(categoryNames).indexOf(current));
    }

    /**
     * Moves by minus the measured height plus the current offset, so it ends at minus the height
     * wherever it starts. Example: with height 300 and fully open at 0, it moves by -300 to -300;
     * caught mid-way at -100, it moves by -200 to the same -300.
     */
    public final void collapseGrid() {
        gridView.animate().setInterpolator(new AccelerateInterpolator()).setDuration(400).translationYBy(-(gridView.getMeasuredHeight() + gridView.getTranslationY())).start();
        arrowView.setImageResource(R.drawable.chevron_up_dark);
        gridCollapsed = true;
    }

    /**
     * Moves by minus the current offset, so it ends at 0 from any start: from -300 it moves by
     * 300.
     */
    public final void expandGrid() {
        gridView.animate().setInterpolator(new DecelerateInterpolator()).setDuration(400).translationYBy(-gridView.getTranslationY()).start();
        arrowView.setImageResource(R.drawable.chevron_down_dark);
        gridCollapsed = false;
    }

    /**
     * Only an OK result for request code 2456 triggers a reload. It shows the overlay but passes
     * updateList false, so the category and grid list stay as they were and only the pages and
     * scores are queried again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 2456:
                    loadCategory(BaseActivity.getCurrentLanguage(), true, false);
                    break;
            }
        }
    }

    /**
     * Looks up the level button here rather than in initViews, so categoryButton is set only when
     * more than one level exists. The up chevron marks it closed; onClick swaps the chevron while
     * the sheet is open.
     */
    public final void showCategoryButton(int selectedIndex) {
        categoryButton = findViewById(R.id.level_button);
        categoryButton.setOnClickListener(this);
        categoryButton.setText(JlptLevels.localizeLevelLetters(BaseActivity.getCurrentLanguage()).toUpperCase());
        TextStyler.setAutoSizeText(categoryButton, 8, 14, 1, 2);
        categoryButton.setTag(selectedIndex);
        categoryButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_up_dark, 0);
    }

    /**
     * From SDK 36, back goes through the dispatcher; on older versions isBackHandled is asked
     * first, so an open grid collapses instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (!isBackHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.level_button:
                // The chevron flips down before the sheet shows and is reset in onDismiss.
                categoryButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_down_dark, 0);
                if (ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().dismiss();
                } else {
                    // Sheet labels are the localized form of each name in categoryNames, in the
                    // same order, so a picked position indexes categoryNames directly.
                    String[] names = Arrays.asList(categoryNames).stream().map(new java.util.function.Function<String, String>() {
                        @Override
                        public String apply(String s) {
                            return JlptLevels.toLocalizedLevel(s);
                        }
                    }).toArray(size -> new String[size]);
                    ActionSheet.getInstance().setup(this, true, names).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // Picking a level requires login; without it the login prompt is shown
                            // and the level is not changed.
                            if (!PreferenceStore.getInstance().isLoggedIn()) {
                                LoginActivity.promptLogin(CategoryActivity.this);
                                return;
                            }
                            // Choosing the entry already recorded in the button tag does nothing.
                            if (position != (Integer) view.getTag()) {
                                setRankExamFromString(categoryNames[position]);
                                ActionSheet.getInstance().hide();
                            }
                        }

                        @Override
                        public void onDismiss() {
                            categoryButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.chevron_up_dark, 0);
                        }
                    }).setFlags(514).showAsDropDown(view, Gravity.BOTTOM, Gravity.END);
                }
                break;
            case R.id.tips:
                showTipDialog();
                break;
            case R.id.show_grid:
                // The first tap places the grid one height above its slot and makes it visible;
                // the tag marks this as done, so later taps only animate.
                if (gridView.getTag() == null) {
                    gridView.setTranslationY(-gridView.getMeasuredHeight());
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setTag(1);
                }
                if (gridCollapsed) {
                    expandGrid();
                } else {
                    collapseGrid();
                }
                break;
            // finishOnExit is cleared before finishing, so isAdEnabled reports false for this
            // exit.
            case R.id.test:
                CategoryListeningActivity.start(this);
                finishOnExit = false;
                finish();
                break;
            case R.id.expand_item:
                // Exercise rows carry their QuestionBean as the view tag set in bindDataItem; any
                // other tag is ignored.
                if (view.getTag() == null || !(view.getTag() instanceof QuestionBean)) return;
                QuestionBean item = (QuestionBean) view.getTag();
                // Two decoded big types go through DownloadActivity.showDownloadDialog first and
                // open the simulation only when it returns true. Three others open WritingActivity
                // with the big question number as a string, and every other type opens the
                // simulation directly.
                if (StringDecoder.decode("", "").equals(item.getBigType()) || StringDecoder.decode("", "").equals(item.getBigType())) {
                    boolean success = DownloadActivity.showDownloadDialog(item.getnType(), item.getYear(), this);
                    if (success) {
                        JlptBean data = new JlptBean();
                        data.setnType(item.getnType());
                        data.setYear(item.getYear());
                        data.setType(item.getBigType());
                        data.setBigQuestionNo(item.getBigQuestionNo());
                        BaseQuestionActivity.startSimulateWithStrings(this, item.getnType(), item.getBigType(), item.getYear(), item.getId());
                    }
                } else if (StringDecoder.decode("", "").equals(item.getBigType()) || StringDecoder.decode("", "").equals(item.getBigType()) || StringDecoder.decode("", "").equals(item.getBigType())) {
                    WritingActivity.launch(this, item.getnType(), item.getYear(), String.valueOf(item.getBigQuestionNo()));
                } else {
                    BaseQuestionActivity.startSimulateWithStrings(this, item.getnType(), item.getBigType(), item.getYear(), item.getId());
                }
                break;
        }
    }

    @Override
    public boolean isAdEnabled() {
        return finishOnExit;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Every page change, including the return step in movePageTo, saves the position and moves the
     * grid highlight.
     */
    @Override
    public void onPageSelected(int position) {
        savePosition(position);
        if (listAdapter != null) {
            listAdapter.setSelectedIndex(position);
        }
    }

    /**
     * Grid positions map one to one onto pager positions; the grid collapses first, and a null
     * item leaves the page as it is.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.grid) {
            collapseGrid();
            if (listAdapter.getItem(i) != null) {
                movePageTo(i);
            }
        }
    }

    /**
     * Flattens parent rows and their children into visibleItems: rows flagged as indicators are
     * parents shown with QuestionViewHolder, and all others are children shown with
     * ExerciseViewHolder. At most one parent is open at a time, because expand closes all others
     * first. Parent clicks are handled here, while child clicks go to the listener passed in.
     */
    public static class ExpandableQuestionAdapter extends HeaderFooterAdapter implements View.OnClickListener {

        /**
         * Data rows in display order, excluding header rows; an index here plus getHeaderCount
         * gives the adapter position.
         */
        public ArrayList<QuestionBean> visibleItems = new ArrayList<>();

        /**
         * Parents currently open. restoreExpanded replaces it with the page's list from
         * YearPagerAdapter, so changes made here also update the pager's record for that page.
         */
        public ArrayList<QuestionBean> expandedItems = new ArrayList<>();

        /**
         * Children of each parent, keyed by the parent's id.
         */
        public HashMap<String, ArrayList<QuestionBean>> childrenByParent = new HashMap<>();

        public View.OnClickListener listener;

        public ExpandableQuestionAdapter(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getDataCount() {
            return visibleItems.size();
        }

        /**
         * Type 0 for indicator rows and 1 for the rest; createDataViewHolder relies on these exact
         * values.
         */
        @Override
        public int getDataItemViewType(int position) {
            if (visibleItems.get(position).getQuestionBeanExtra().isIndicator()) {
                return 0;
            }
            return 1;
        }

        /**
         * Parent rows show the level, year label, big type, number label and option text, plus a
         * progress bar whose max is the child count and a text that repeats the progress and max.
         * Both row kinds store their QuestionBean as the item view tag for the click handlers.
         */
        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof QuestionViewHolder) {
                QuestionViewHolder qHolder = (QuestionViewHolder) holder;
                QuestionBean questionBean = visibleItems.get(position);
                qHolder.levelView.setText(JlptLevels.localizeLevelLetters(questionBean.getnType()).toUpperCase());
                qHolder.dateView.setText(JlptLevels.formatYearLabel(questionBean.getnType(), questionBean.getDisplayYear()));
                qHolder.bigTypeView.setText(questionBean.getBigType());
                qHolder.yearView.setText(String.format(StringDecoder.decode("", ""), AppFileUtils.getNumberLabel(questionBean.getBigQuestionNo()), AppFileUtils.getOptionText(questionBean.getnType(), questionBean.getBigQuestionNo(), questionBean)));
                qHolder.progressBar.setMax(questionBean.getQuestionBeanExtra().getChildCount());
                qHolder.progressBar.setProgress(questionBean.getQuestionBeanExtra().getProgress());
                qHolder.progressText.setText(String.format(StringDecoder.decode("", ""), qHolder.progressBar.getProgress(), qHolder.progressBar.getMax()));
                if (questionBean.getQuestionBeanExtra().isOpen()) {
                    qHolder.clickTarget.setBackgroundResource(R.drawable.item_bg_selected);
                    qHolder.arrowView.setImageResource(R.drawable.chevron_up_add);
                } else {
                    qHolder.clickTarget.setBackgroundResource(R.drawable.item_bg_unselected);
                    qHolder.arrowView.setImageResource(R.drawable.chevron_down_add);
                }
                holder.itemView.setTag(questionBean);
            } else if (holder instanceof ExerciseViewHolder) {
                ExerciseViewHolder eHolder = (ExerciseViewHolder) holder;
                QuestionBean questionBean = visibleItems.get(position);
                eHolder.titleView.setText(StringDecoder.decode("", "") + AppFileUtils.getQuestionDisplayName(questionBean));
                if (questionBean.getQuestionBeanExtra().isHasExerciseRecord()) {
                    eHolder.recordView.setText(R.string.have_exercise_record);
                } else {
                    eHolder.recordView.setText(null);
                }
                holder.itemView.setTag(questionBean);
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            // Children get the outer listener so their clicks reach the activity; parents get this
            // adapter so onClick can toggle them.
            if (viewType == 1) {
                return new ExerciseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_list_item_child, parent, false), listener);
            } else {
                return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_list_item, parent, false), this);
            }
        }

        /**
         * Toggles a parent found through its QuestionBean tag, closing it if open and opening it
         * otherwise.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.expand:
                    if (v.getTag() == null || !(v.getTag() instanceof QuestionBean)) return;
                    QuestionBean item = (QuestionBean) v.getTag();
                    if (item.getQuestionBeanExtra().isOpen()) {
                        collapseChildren(item);
                    } else {
                        expand(item);
                    }
                    break;
            }
        }

        public ArrayList<QuestionBean> getExpandedItems() {
            return expandedItems;
        }

        /**
         * Removes the parent's children from visibleItems and reports the removed range just after
         * the parent, shifted by the header count. Example: with one header, a parent at data
         * index 2 with 3 children removes adapter positions 4 to 6. Parents with no children are
         * ignored, and expandedItems is left for collapseAll to clear.
         */
        public final void collapseChildren(QuestionBean item) {
            ArrayList<QuestionBean> children = childrenByParent.get(item.getId());
            if (children == null || children.size() <= 0) return;
            int parentIndex = visibleItems.indexOf(item);
            visibleItems.removeAll(children);
            notifyItemChanged(parentIndex);
            notifyItemRangeRemoved(parentIndex + 1 + getHeaderCount(), children.size());
            item.getQuestionBeanExtra().setOpen(false);
        }

        /**
         * Clears expandedItems only after the loop, because clearing a list while iterating over
         * it would throw a concurrent-modification error.
         */
        private void collapseAll() {
            for (QuestionBean questionBean : expandedItems) {
                collapseChildren(questionBean);
            }
            expandedItems.clear();
        }

        /**
         * Closes every open parent before inserting, so the parent index read afterwards matches
         * the shortened list. It then inserts the children just after the parent and records it in
         * expandedItems. Example: with one header, a parent at data index 1 with 2 children
         * inserts at adapter positions 3 and 4.
         */
        public final void expand(QuestionBean item) {
            ArrayList<QuestionBean> children = childrenByParent.get(item.getId());
            if (children == null || children.size() <= 0) return;
            collapseAll();
            int parentIndex = visibleItems.indexOf(item);
            expandedItems.add(item);
            visibleItems.addAll(parentIndex + 1, children);
            notifyItemChanged(parentIndex);
            notifyItemRangeInserted(parentIndex + 1 + getHeaderCount(), children.size());
            item.getQuestionBeanExtra().setOpen(true);
        }

        /**
         * Null groups leave the adapter unchanged. Copying is skipped when a source is already the
         * backing object, because clearing it first would empty the source before it is copied
         * back.
         */
        public void updateData(ArrayList<QuestionBean> groups, HashMap<String, ArrayList<QuestionBean>> children) {
            if (groups == null) return;
            if (groups != visibleItems) {
                visibleItems.clear();
                visibleItems.addAll(groups);
            }
            if (children != childrenByParent) {
                childrenByParent.clear();
                childrenByParent.putAll(children);
            }
            notifyDataSetChanged();
        }

        /**
         * Inserts each remembered parent's children after it in targetList and marks the parent
         * open, then adopts expanded as this adapter's list. bindPage calls this before
         * updateData, so the copied rows already include the open children. Parents with no
         * children are skipped.
         */
        public void restoreExpanded(ArrayList<QuestionBean> targetList, HashMap<String, ArrayList<QuestionBean>> children, ArrayList<QuestionBean> expanded) {
            for (int i = 0; i < expanded.size(); i++) {
                ArrayList<QuestionBean> childList = children.get(expanded.get(i).getId());
                if (childList == null || childList.size() <= 0) continue;
                int pos = targetList.indexOf(expanded.get(i));
                targetList.addAll(pos + 1, childList);
                targetList.get(pos).getQuestionBeanExtra().setOpen(true);
            }
            expandedItems = expanded;
        }

        /**
         * Holder for parent rows; the click listener is set on the whole row.
         */
        public static class QuestionViewHolder extends RecyclerView.ViewHolder {

            public ImageView arrowView;

            public ProgressBar progressBar;

            public TextView progressText;

            public TextView levelView;

            public TextView yearView;

            public TextView bigTypeView;

            public TextView dateView;

            public View clickTarget;

            public QuestionViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                clickTarget = itemView.findViewById(R.id.expand);
                levelView = itemView.findViewById(R.id.level);
                bigTypeView = itemView.findViewById(R.id.big_type);
                yearView = itemView.findViewById(R.id.year_info);
                dateView = itemView.findViewById(R.id.date);
                progressBar = itemView.findViewById(R.id.progress_percent);
                progressText = itemView.findViewById(R.id.progress_percent_desc);
                arrowView = itemView.findViewById(R.id.triangle);
                itemView.setOnClickListener(listener);
            }
        }

        /**
         * Holder for child exercise rows; the outer click listener is set on the whole row.
         */
        public static class ExerciseViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public TextView recordView;

            public ExerciseViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                titleView = itemView.findViewById(R.id.question_title);
                recordView = itemView.findViewById(R.id.record);
                itemView.setOnClickListener(listener);
            }
        }
    }

    /**
     * Holds one list of QuestionBean per page, with a matching map of children per page in groups
     * and a lazily created list of open parents per page in pageLists. Every page reports view
     * type 0, and bindPage refills the page's existing adapter rather than creating a new one.
     */
    public static class YearPagerAdapter extends FixedViewPager.RecyclingPagerAdapter {

        public DecimalFormat numberFormat = new DecimalFormat(StringDecoder.decode("", ""));

        public ArrayList<HashMap<String, ArrayList<QuestionBean>>> groups = new ArrayList<>();

        public SparseArray<ArrayList<QuestionBean>> pageLists = new SparseArray<>();

        public View.OnClickListener clickListener;

        public HashMap<String, List<Object>> scoreMap;

        public YearPagerAdapter(ArrayList<ArrayList<QuestionBean>> items, View.OnClickListener listener) {
            super(items);
            this.clickListener = listener;
        }

        /**
         * Returns the same list object for a position on every call, creating it on first use, so
         * the open parents recorded by a page's adapter persist across binds.
         */
        public final ArrayList<QuestionBean> getPageList(int position) {
            if (pageLists.get(position) == null) {
                pageLists.append(position, new ArrayList<>());
            }
            return pageLists.get(position);
        }

        /**
         * Null is ignored; otherwise the contents are copied, so the list held here stays the same
         * object.
         */
        public void setGroups(ArrayList<HashMap<String, ArrayList<QuestionBean>>> groups) {
            if (groups == null) return;
            this.groups.clear();
            this.groups.addAll(groups);
        }

        public void setScores(HashMap<String, List<Object>> map) {
            this.scoreMap = map;
        }

        @Override
        public void bindView(View view, int position, int viewType, Object value) {
            bindPage(view, position, viewType, (ArrayList<QuestionBean>) value);
        }

        @Override
        public int getViewType(int position) {
            return 0;
        }

        /**
         * Each page is a vertical RecyclerView with its own ExpandableQuestionAdapter, and all
         * pages share the activity as the click listener for child rows.
         */
        @Override
        public RecyclerView createView(ViewGroup viewPager, int position, int viewType) {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(viewPager.getContext()).inflate(R.layout.layout_category_page_item, viewPager, false);
            FixedLinearLayoutManager layoutManager = new FixedLinearLayoutManager(viewPager.getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(new ExpandableQuestionAdapter(clickListener));
            return recyclerView;
        }

        /**
         * Views that are not a RecyclerView are ignored. Expansion is restored into the page list
         * before updateData copies it, and groups must hold an entry for this position.
         */
        public void bindPage(View pageView, int position, int viewType, ArrayList<QuestionBean> questions) {
            if (!(pageView instanceof RecyclerView)) return;
            ExpandableQuestionAdapter adapter = (ExpandableQuestionAdapter) ((RecyclerView) pageView).getAdapter();
            adapter.restoreExpanded(questions, groups.get(position), getPageList(position));
            adapter.updateData(questions, groups.get(position));
        }

        /**
         * Built from the first question of the page, so every page needs at least one question. A
         * banned year adds a second line in smaller red bold text. Otherwise, for a logged-in user
         * with saved results for that year, a second line shows the first score entry through
         * numberFormat and the second, a Float, through the accuracy label, both at half size.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            ((ArrayList<QuestionBean>) getItemAt(position)).get(0).getBigType();
            String year = ((ArrayList<QuestionBean>) getItemAt(position)).get(0).getYear();
            String displayYear = ((ArrayList<QuestionBean>) getItemAt(position)).get(0).getDisplayYear();
            String level = ((ArrayList<QuestionBean>) getItemAt(position)).get(0).getnType();
            SpannableStringBuilder s = new SpannableStringBuilder();
            s.append(JlptLevels.formatYearLabel(level, displayYear));
            if (BannedYearHelper.isBanned(level, year)) {
                s.append("\n");
                int s1 = s.length();
                s.append(StringDecoder.decode("", ""));
                int e1 = s.length();
                s.setSpan(new RelativeSizeSpan(0.7f), s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(Color.RED), s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new StyleSpan(Typeface.BOLD), s1, e1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                List<Object> scoreItems = scoreMap.get(year);
                if (scoreItems != null && scoreItems.size() > 0 && App.getInstance().isLoggedIn()) {
                    s.append("\n");
                    String scoreStr = numberFormat.format(scoreItems.get(0));
                    s.append(scoreStr);
                    s.setSpan(new RelativeSizeSpan(0.5f), s.length() - scoreStr.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.append(StringDecoder.decode("", ""));
                    int s2 = s.length();
                    s.append(NumberFormatter.format(RandomFragment.formatAccuracyLabel(((Float) scoreItems.get(1)).floatValue(), App.isVipForKey(level)), 0));
                    s.setSpan(new RelativeSizeSpan(0.5f), s2, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return s;
        }
    }
}
