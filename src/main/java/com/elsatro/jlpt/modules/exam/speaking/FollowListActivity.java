/*
 * Shows follow-practice records for the current exam level as swipeable pages, one per bean list
 * loaded from the database, each page a RecyclerView whose group rows expand to show child
 * question rows. Loading runs on the IO scheduler: titles come first, then records, per-year
 * scores and the grid's year list, which are passed to the adapters through BackgroundExecutor.
 * The selected page index is stored per language in PreferenceStore and restored after each
 * reload. A slide-down grid and the tab strip both offer ways to jump between pages. Opening a
 * question uses request code 2455, and an OK result from it reloads the records.
 */
package com.elsatro.jlpt.modules.exam.speaking;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.NYearBean;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.exam.list.ListActivity;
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

import unnamed.ActionSheet;
import unnamed.AppFileUtils;
import unnamed.BackgroundExecutor;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;

/**
 * The activity is the click listener for the header, the grid toggle, the level picker and child
 * rows. It is also the page-change listener that saves the index and the grid item listener.
 */
public class FollowListActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener {

    /**
     * Prefix of every preference key that stores the selected page; the language code and a
     * decoded suffix follow it.
     */
    public static final String keyPrefix = StringDecoder.decode("", "");
    public TextView selectedTitleView;
    public YearPagerAdapter pagerAdapter;
    public TextView emptyTextView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView toggleIcon;
    /**
     * True while the grid is out of view; onClick reads it to choose between showGrid and
     * hideGrid.
     */
    public boolean gridHidden = true;
    /**
     * Level titles in database order; an index into this array is what the level picker's tag
     * holds and what the action sheet reports as position.
     */
    public String[] titles;
    public GridView gridView;
    public ListActivity.GridAdapter gridAdapter;

    /**
     * Views and adapters are bound before loading starts, so they exist when the loaded data
     * arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initViews();
        loadInitialData();
    }

    /**
     * The pager adapter starts with no pages and gets the activity as its listener, which it
     * passes down to every page's list adapter. Two page-change listeners are added: one keeps the
     * tab strip in step during swipes, and the other saves the selected index.
     */
    private void initViews() {
        findViewById(R.id.img_left).setOnClickListener(this);
        emptyTextView = findViewById(R.id.tv_title);
        emptyTextView.setText(2131821372);
        toggleIcon = findViewById(R.id.quick_arrow);
        toggleIcon.setOnClickListener(this);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter = new YearPagerAdapter(null, this));
        pagerAdapter.setProgressColor(getResources().getColor(com.bytedance.gromore.R.color.colorAccent));
        tabLayout = findViewById(R.id.tabLayout);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        gridView = findViewById(com.king.view.viewfinderview.R.id.grid);
        setupGridColumns(this, gridView);
        gridView.setAdapter(gridAdapter = new ListActivity.GridAdapter());
        gridView.setOnItemClickListener(this);
    }

    /**
     * Shows the overlay and reads the level titles off the main thread. Back on the main thread,
     * it builds the level picker and loads records for the current language with the grid's years,
     * without a second overlay because one is already up.
     */
    private void loadInitialData() {
        TipOverlay.getInstance().showWithTapDismiss(this, true);
        addDisposable(Flowable.just(1)
                .map(new Function<Integer, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(Integer id) {
                        // The emitted 1 only starts the chain; its value is ignored.
                        return DatabaseUtils.getInstance().loadTitles();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> tl) {
                        setupTitles(tl);
                        loadRecords(getCurrentLanguage(), false, true);
                    }
                }, new ErrorConsumer()));

    }

    /**
     * Copies the titles into the array and finds the current language's index, which is -1 if the
     * language is absent. The level picker is set up only when there is more than one title, so
     * selectedTitleView stays null otherwise.
     */
    private void setupTitles(ArrayList<String> tl) {
        titles = new String[tl.size()];
        int applied = tl.indexOf(getCurrentLanguage());
        tl.toArray(titles);
        if (titles.length > 1) {
            setupTitleView(applied);
        }
    }

    /**
     * The tag stores the selected title index, which is later compared with the action sheet
     * position so that picking the current level does nothing.
     */
    private void setupTitleView(int applied) {
        selectedTitleView = (TextView) findViewById(R.id.tv_right);
        selectedTitleView.setOnClickListener(this);
        selectedTitleView.setText(getLanguageDisplayName(true).toUpperCase());
        TextStyler.applyStyle(selectedTitleView, 8, 14, 1, 2);
        selectedTitleView.setTag(applied);
        selectedTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    /**
     * Reads follow records for a language on the IO scheduler. kill shows the loading overlay
     * first, and setNumberData also refreshes the grid's year list. On error the overlay is
     * removed if the activity is still running; on success its removal is left to updateAdapters.
     */
    private void loadRecords(final String language, final boolean kill, final boolean setNumberData) {
        if (kill) {
            TipOverlay.getInstance().showWithTapDismiss(this, true);
        }
        addDisposable(Flowable.just(language)
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String s) {

                        // loadFollowRecords fills both of these as out-parameters: a map from
                        // group id to children for each page, and scores keyed by year, which
                        // getPageTitle reads.
                        ArrayList<HashMap<String, ArrayList<ListenListBean>>> childrenMaps = new java.util.ArrayList<>();
                        HashMap<String, Float> map = new HashMap<>();
                        ArrayList<ArrayList<ListenListBean>> tl = DatabaseUtils.getInstance().loadFollowRecords(language, childrenMaps, map);
                        // A null result leaves the pages as they were, and the overlay is not
                        // removed by this path.
                        if (tl != null) {
                            updateAdapters(tl, childrenMaps, map);
                        }
                        if (setNumberData) {
                            ArrayList<NYearBean> numbers = DatabaseUtils.getInstance().getYears(language,

                                    JlptLevels.getLevelSuffix(language));
                            setGridItems(numbers);
                        }
                        // The returned value only completes the chain; the subscriber ignores it.
                        return 1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (isActivityRunning()) {
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }
                }));
    }
    /**
     * Hands the year list to the grid adapter through BackgroundExecutor; this is skipped once the
     * activity is no longer running.
     */
    private void setGridItems(final ArrayList<NYearBean> list) {
        if (isActivityRunning()) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    gridAdapter.setItems(list);
                }
            });
        }
    }
    /**
     * The running check is repeated inside the task because the activity may finish between
     * scheduling the task and running it.
     */
    private void updateAdapters(final ArrayList<ArrayList<ListenListBean>> tl,
                                final ArrayList<HashMap<String, ArrayList<ListenListBean>>> childrenMaps,
                                final HashMap<String, Float> scores) {
        if (isActivityRunning()) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (isActivityRunning()) {
                        TipOverlay.getInstance().removeImmediately();
                        String cl = getCurrentLanguage();
                        // Restores the page last saved for this language, or 0 if none was saved.
                        int applied = readSavedIndex(cl);
                        // Groups and scores go in before the page lists, since bindPage looks up
                        // groups by page position and getPageTitle looks up scores by year.
                        pagerAdapter.setGroups(childrenMaps);
                        pagerAdapter.setScores(scores);
                        pagerAdapter.setItems(tl);
                        setCurrentPage(applied);
                        if (gridAdapter != null) {
                            gridAdapter.setSelectedIndex(applied);
                        }
                    }
                }
            });
        }
    }

    /**
     * Example: with the pager on page 3 and a target of 3, it goes to 2 and then smoothly back to
     * 3, so onPageSelected saves the index and highlights the grid cell. With a target of 0, the
     * step back clamps to 0, so neither move changes the page.
     */
    private void setCurrentPage(int applied) {
        if (viewPager.getCurrentItem() != applied) {
            viewPager.setCurrentItem(applied);
        } else {
            // already on the target page: step away first, then move back so the page is selected again
            viewPager.setCurrentItem(Math.max(applied - 1, 0));
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(applied, true);
                }
            });
        }
    }

    /**
     * Every selection, whether by swipe, tab or grid, saves the index for the current language and
     * marks the matching grid cell.
     */
    @Override
    public void onPageSelected(int position) {
        //selected page changed
        saveCurrentIndex(position);
        if (gridAdapter != null) {
            gridAdapter.setSelectedIndex(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The key is prefix + language code + suffix, so each level remembers its own page; the
     * default is 0.
     */
    private int readSavedIndex(String key) {
        return PreferenceStore.getInstance().getInt(keyPrefix + key + StringDecoder.decode("", ""), 0);
    }

    private void saveIndex(String key, int position) {
        PreferenceStore.getInstance().putInt(keyPrefix + key + StringDecoder.decode("", ""), position);
    }

    private void saveCurrentIndex(int position) {
        saveIndex(getCurrentLanguage(), position);

    }

    /**
     * From API level 36 the press goes through the OnBackPressedDispatcher; below that, default
     * back handling runs only when isBackHandled returns false.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (!isBackHandled()) {
            super.onBackPressed();
        }
    }

    /**
     * Sets RESULT_OK before the base check, so the screen that started this one for a result sees
     * OK when it closes.
     */
    @Override
    public boolean isBackHandled() {
        setResult(RESULT_OK);
        return super.isBackHandled();
    }

    /**
     * Reloads records and grid years with the overlay for the current language. It then relabels
     * the picker and stores the new level's index in its tag for the next comparison with a picked
     * position.
     */
    @Override
    public void onRankExamChanged() {
        String language = getCurrentLanguage();
        loadRecords(language, true, true);
        selectedTitleView.setText(JlptLevels.localizeLevelLetters(language).toUpperCase());
        TextStyler.applyStyle(selectedTitleView, 8, 14, 1, 2);
        selectedTitleView.setTag(Arrays.asList(titles).indexOf(language));
    }

    /**
     * Grid cells map one-to-one onto pager pages. Any click hides the grid, but the pager moves
     * only if the cell has an item.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        if (adapterView.getId() == com.king.view.viewfinderview.R.id.grid) {
            hideGrid();
            if (gridAdapter.getItem(pos) != null) {
                setCurrentPage(pos);
            }
        }
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
            case R.id.quick_arrow:
                // On the first open there is no tag yet, so the grid is moved up by its measured
                // height and made visible, letting showGrid slide it down from out of view. The
                // tag then marks this setup as done.
                if (gridView.getTag() == null) {
                    gridView.setTranslationY(-gridView.getMeasuredHeight());
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setTag(1);
                }
                if (gridHidden) {
                    showGrid();
                } else {
                    hideGrid();
                }

                break;
            case R.id.tv_right:
                // The arrow points up while the sheet is open, and onDismiss points it back down.
                selectedTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow_up, 0);
                // A second tap on the picker closes the open sheet instead of showing another one.
                if (ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().dismiss();
                } else {
                    // Titles are shown in localized form but in the same order, so the picked
                    // position indexes titles directly.
                    String[] localizedTitles = Arrays.stream(titles)
                            .map(new java.util.function.Function<String, String>() {
                                @Override
                                public String apply(String s) {
                                    return JlptLevels.toLocalizedLevel(s);
                                }
                            }).toArray(String[]::new);
                    ActionSheet.getInstance()
                            .show(this, true, localizedTitles)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onItemSelected(int position) {
                                    // Switching levels needs a logged-in user; otherwise the login
                                    // prompt is shown and the sheet stays open.
                                    if (!PreferenceStore.getInstance().isLoggedIn()) {
                                        LoginActivity.promptLogin(FollowListActivity.this);
                                        return;
                                    }
                                    // view is the picker, whose tag holds the current level's
                                    // index; picking that same level changes nothing and leaves
                                    // the sheet open.
                                    if (position != (int) view.getTag()) {

                                        setRankExamFromString(titles[position]);

                                        ActionSheet.getInstance().hide();
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    selectedTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                            R.drawable.ic_arrow_down, 0);
                                }
                            })
                            .setStyle(514)
                            .showAt(view, Gravity.BOTTOM, Gravity.END);
                }

                break;
            // Child question rows end up here because the pager adapter passes this activity down
            // to them as their click listener.
            case R.id.v_category_item_child_follow:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (view.getTag() != null && view.getTag() instanceof ListenListBean) {
                    ListenListBean item = (ListenListBean) view.getTag();
                    // Exercise items open the record list. Other items first go through the
                    // download dialog check and open the follow screen only when it returns true,
                    // using 2455 so that onActivityResult reloads.
                    if (item.isExercise()) {
                        FollowRecordListActivity.start(this, item);
                    } else {
                        if (DownloadActivity.showDownloadDialog(item.getnType(), item.getYear(), this)) {
                            FollowActivity.startWithPaths(this, item.getnType(), item.getYear(),
                                    item.getBigQuestionNo(), item.getQuestionNo(), 2455);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Slides the grid to minus its measured height from wherever it is now, so an interrupted show
     * still ends fully hidden. With height 300 and translation -100, it moves by -200 to -300.
     */
    private void hideGrid() {
        gridView.animate().setInterpolator(new AccelerateInterpolator())
                .setDuration(400)
                .translationYBy(-gridView.getMeasuredHeight() - gridView.getTranslationY())
                .start();
        toggleIcon.setImageResource(R.drawable.ic_arrow_down);
        gridHidden = true;
    }

    /**
     * Slides the grid back to translation 0 by moving it by the negated current offset; from -300
     * it moves by 300.
     */
    private void showGrid() {
        gridView.animate().setInterpolator(new DecelerateInterpolator()).setDuration(400)
                .translationYBy(-gridView.getTranslationY())
                .start();
        toggleIcon.setImageResource(R.drawable.ic_arrow_up);
        gridHidden = false;
    }

    /**
     * Started for a result with request code 0; isBackHandled sets RESULT_OK for the caller.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, FollowListActivity.class);
        activity.startActivityForResult(i, 0);
    }

    /**
     * Only an OK result from the follow screen reloads the records, shown with the overlay and
     * without refreshing the grid's years.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 2455) {
                //reload
                String cl = getCurrentLanguage();
                loadRecords(cl, true, false);
            }
        }
    }

    /**
     * Releases the shared action sheet only while it is showing, so an open sheet does not outlive
     * this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ActionSheet.getInstance().isShowing()) {
            ActionSheet.getInstance().release();
        }
    }

    /**
     * List adapter for one page. items holds the group rows, with the children of any open group
     * inserted right after that group. childrenMap gives each group's children by group id, and
     * openGroups records which groups are open.
     */
    public static class FollowListAdapter extends HeaderFooterAdapter implements View.OnClickListener {
        public ArrayList<ListenListBean> items;
        public ArrayList<ListenListBean> openGroups;
        public HashMap<String, ArrayList<ListenListBean>> childrenMap;
        public int itemColor;
        public View.OnClickListener lis;

        public FollowListAdapter(View.OnClickListener lis) {
            this.lis = lis;
            items = new java.util.ArrayList<>();
            openGroups = new java.util.ArrayList<>();
            itemColor = ColorUtils.getColor2(2131099701);
            childrenMap = new HashMap<>();
        }

        /**
         * Inserts each open group's children into list right after the group and marks the group
         * open; groups with no children are skipped. It then adopts expandedGroups as openGroups.
         * The pager adapter keeps that list per page, so later expands and collapses write
         * straight into it and survive page recycling.
         */
        public void restoreExpandedState(ArrayList<ListenListBean> list, HashMap<String, ArrayList<ListenListBean>> childrenMap, ArrayList<ListenListBean> expandedGroups) {
            for (int i = 0; i < expandedGroups.size(); i++) {

                ArrayList<ListenListBean> subList = childrenMap
                        .get(expandedGroups.get(i).getId());
                if (subList != null && subList.size() > 0) {
                    // The index is looked up for each group in turn because earlier insertions
                    // shift the groups that come after them.
                    int index = list.indexOf(expandedGroups.get(i));
                    list.addAll(index + 1, subList);
                    list.get(index).setOpen(true);
                }
            }
            openGroups = expandedGroups;
        }

        /**
         * Indicator items are group rows (type 0) and all others are child rows (type 1);
         * createDataViewHolder relies on these two values.
         */
        @Override
        public int getDataItemViewType(int position) {
            if (items.get(position).isIndicator()) return 0;
            return 1;
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup root,
                                                            int viewType) {
            RecyclerView.ViewHolder holder;
            // Child rows get the activity's listener, while group rows get this adapter, whose
            // onClick expands and collapses them.
            if (viewType == 1) {
                holder = new ExerciseViewHolder(LayoutInflater.from(root.getContext())
                        .inflate(R.layout.layout_category_list_item_child_for_follow, root, false), lis);
            } else {
                holder = new YearViewHolder(LayoutInflater.from(root.getContext())
                        .inflate(R.layout.layout_category_list_item, root, false), this);
            }
            return holder;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof YearViewHolder) {
                YearViewHolder vh = (YearViewHolder) holder;
                ListenListBean item = items.get(position);
                vh.dateView.setText(JlptLevels.formatLevelTitle(item.getnType(), item.getDisplayYear()));
                vh.numberView.setText(AppFileUtils.getNumberLabel(item.getBigQuestionNo()));
                // Shows the progress against the child count, and the progress bar uses the same
                // two numbers, so a group with 3 of 5 done sits at 3 with max 5.
                vh.countView
                        .setText(String.format(StringDecoder.decode("", ""),
                                item.getProgress(), item.getChildCount()));
                vh.progressBar.setMax(item.getChildCount());
                vh.progressBar.setProgress(item.getProgress());
                if (item.isOpen()) {
                    vh.container.setBackgroundResource(R.drawable.ripple_white_focus);
                    vh.arrowIcon.setImageResource(R.drawable.ic_expand_less);
                } else {
                    vh.container.setBackgroundResource(R.drawable.ripple_transparent);
                    vh.arrowIcon.setImageResource(R.drawable.ic_expand_more);
                }
                vh.typeView.setText(JlptLevels.localizeLevelLetters(item.getnType()).toUpperCase());
                // The tag carries the bean to the click handlers, which check its type before
                // using it.
                vh.itemView.setTag(item);
            } else if (holder instanceof ExerciseViewHolder) {
                ExerciseViewHolder vh = (ExerciseViewHolder) holder;
                ListenListBean item = items.get(position);
                vh.titleView.setText(StringDecoder.decode("", "") + AppFileUtils.formatNumber(item.getQuestionNo()));
                // Exercise items show a status label and others clear it, since the holder may be
                // reused from an exercise row.
                if (item.isExercise()) {
                    vh.statusView.setText(2131821375);
                } else {
                    vh.statusView.setText(null);
                }
                vh.itemView.setTag(item);
            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_category_item:
                    if (v.getTag() != null && v.getTag() instanceof ListenListBean) {
                        ListenListBean item = (ListenListBean) v.getTag();
                        if (item.isOpen()) {
                            collapseGroup(item);
                        } else {
                            expandGroup(item);
                        }
                    }
                    break;
            }
        }

        /**
         * Opens a group only if it has children, closing every open group first so that one group
         * is open at a time. The index is read after collapsing because removing an earlier
         * group's children shifts this group's position. Notify positions add the header count,
         * since items holds no headers: with one header and a group at index 2 with 4 children,
         * positions 4 to 7 are inserted.
         */
        private void expandGroup(ListenListBean item) {
            ArrayList<ListenListBean> openGroup = childrenMap.get(item
                    .getId());
            if (openGroup != null && openGroup.size() > 0) {
                collapseAll();
                int index = items.indexOf(item);
                openGroups.add(item);
                items.addAll(index + 1, openGroup);
                notifyItemChanged(index);
                notifyItemRangeInserted(getHeaderCount() + index + 1,
                        openGroup.size());
                item.setOpen(true);
            }
        }

        /**
         * Collapses each recorded open group, then empties the list after the loop so the
         * iteration is not disturbed.
         */
        private void collapseAll() {
            for (int i = 0; i < openGroups.size(); i++) {
                ListenListBean closedGroup = openGroups
                        .get(i);
                collapseGroup(closedGroup);
            }
            openGroups.clear();
        }

        /**
         * Removes the group's children from items by equality and notifies the rows after the
         * group, offset by the header count as in expandGroup. Groups without children are left
         * alone.
         */
        private void collapseGroup(ListenListBean item) {
            ArrayList<ListenListBean> openGroup = childrenMap.get(item.getId());
            if (openGroup != null && openGroup.size() > 0) {
                int index = items.indexOf(item);
                items.removeAll(openGroup);
                notifyItemChanged(index);
                notifyItemRangeRemoved(getHeaderCount() + index + 1,
                        openGroup.size());
                item.setOpen(false);
            }
        }

        public ArrayList<ListenListBean> getOpenGroups() {
            return openGroups;
        }

        /**
         * A null list is ignored. The list and map are copied in unless they are the very objects
         * already held, because clearing first would empty them; then every row is redrawn.
         */
        public void setItems(ArrayList<ListenListBean> tl, HashMap<String, ArrayList<ListenListBean>> map) {
            if (tl != null) {
                if (tl != items) {
                    items.clear();
                    items.addAll(tl);
                }
                if (map != childrenMap) {
                    childrenMap.clear();
                    childrenMap.putAll(map);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * hiddenView is looked up only to be made invisible on this screen.
         */
        public static class YearViewHolder extends RecyclerView.ViewHolder {
            public final TextView countView;
            public final TextView numberView;
            public final ProgressBar progressBar;
            public final TextView dateView;
            public final TextView typeView;
            public final TextView hiddenView;
            public final View container;
            public final ImageView arrowIcon;

            public YearViewHolder(View convertView, View.OnClickListener lis) {
                super(convertView);
                container = convertView.findViewById(R.id.v_category_item);
                typeView = (TextView) convertView.findViewById(R.id.tv_favourite_type);
                numberView = (TextView) convertView.findViewById(R.id.tv_favourite_big_type);
                hiddenView = (TextView) convertView.findViewById(R.id.tv_favourite_question);
                hiddenView.setVisibility(View.INVISIBLE);
                dateView = (TextView) convertView.findViewById(R.id.tv_favourite_year);
                progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                countView = (TextView) convertView.findViewById(R.id.tv_jlpt_item_progress);
                arrowIcon = (ImageView) convertView.findViewById(R.id.iv_expand_status);
                convertView.setOnClickListener(lis);
            }
        }

        public static class ExerciseViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView statusView;

            public ExerciseViewHolder(View itemView, View.OnClickListener lis) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_category_item);
                statusView = (TextView) itemView.findViewById(R.id.tv_category_item_status);
                itemView.setOnClickListener(lis);
            }
        }

    }

    /**
     * Pager adapter whose items are one bean list per page, with each page shown as a RecyclerView
     * that has its own FollowListAdapter. groups and childrenByPosition are indexed by page
     * position and give each page its child map and its open-group list.
     */
    public static class YearPagerAdapter extends FixedViewPager.RecyclingPagerAdapter {
        public ArrayList<HashMap<String, ArrayList<ListenListBean>>> groups;
        public HashMap<String, Float> scores;
        public int progressColor;
        public View.OnClickListener lis;
        public DecimalFormat df;
        public int accentColor;
        /**
         * Open groups for each page position, held here rather than in the page's adapter so they
         * survive when page views are recycled.
         */
        public SparseArray<ArrayList<ListenListBean>> childrenByPosition;

        public YearPagerAdapter(ArrayList<ArrayList<ListenListBean>> tl, View.OnClickListener lis) {
            super(tl);
            groups = new ArrayList<>();
            childrenByPosition = new SparseArray<>();
            df = new DecimalFormat(StringDecoder.decode("", ""));
            accentColor = ColorUtils.getColor2(2131099701);
            this.lis = lis;
        }

        /**
         * Every page uses the same view type, so any recycled page view can be bound to any
         * position.
         */
        @Override
        public int getViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView createView(ViewGroup container, int viewType, int position) {
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.layout_category_page_item, container, false);
            recyclerView.setLayoutManager(new FixedLinearLayoutManager(container.getContext(),
                    1, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            FollowListAdapter sAdapter = new FollowListAdapter(lis);
            recyclerView.setAdapter(sAdapter);
            return recyclerView;
        }

        @Override
        public void bindView(View view, int tl, int viewType,
                             Object item) {

            bindPage(view, tl, viewType, (ArrayList<ListenListBean>) item);
        }

        /**
         * Creates the open-group list for a position on first use and returns that same instance
         * afterwards.
         */
        private ArrayList<ListenListBean> getOrCreateChildren(int position) {
            if (childrenByPosition.get(position) == null) {
                childrenByPosition.append(position, new java.util.ArrayList<>());
            }
            return childrenByPosition.get(position);
        }

        /**
         * Restores open groups into the page list before handing the list and the page's child map
         * to the list adapter. This expects groups to hold an entry for every page position.
         */
        public void bindPage(View View, int position, int viewType, ArrayList<ListenListBean> tl) {
            if (View instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) View;
                FollowListAdapter adapter = (FollowListAdapter) recyclerView.getAdapter();
                adapter.restoreExpandedState(tl, groups.get(position), getOrCreateChildren(position));
                adapter.setItems(tl, groups.get(position));
            }
        }

        /**
         * A null argument keeps the current groups; otherwise the groups are replaced by copying.
         */
        public void setGroups(ArrayList<HashMap<String, ArrayList<ListenListBean>>> groups) {
            if (groups != null) {
                this.groups.clear();
                this.groups.addAll(groups);
            }
        }

        public void setProgressColor(int color) {
            this.progressColor = color;
        }

        /**
         * Keeps the given map itself rather than a copy; getPageTitle reads it and needs it set
         * before titles are requested.
         */
        public void setScores(HashMap<String, Float> scores) {
            this.scores = scores;
        }

        /**
         * Builds the tab title from the page's first bean, so each page list must be non-empty. If
         * the audio for that level and year is not valid, a smaller coloured notice line comes
         * first. Below the level title, a score line follows only when the year's score is above
         * 0: 100 or more shows a small coloured label, and lower scores are formatted with df in
         * the progress colour.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String year = (
                    (ArrayList<ListenListBean>) getItemAt(position)).get(0).getYear();
            String displayYear = (
                    (ArrayList<ListenListBean>) getItemAt(position)).get(0).getDisplayYear();
            String level = (
                    (ArrayList<ListenListBean>) getItemAt(position)).get(0).getnType();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (!AppFileUtils.isAudioValid(level, year)) {
                ssb.append(App.getInstance().getString(2131821361));
                ssb.setSpan(new RelativeSizeSpan(0.6f), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099720)), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("\n");
            }
            Float score = scores
                    .get(year);
            ssb.append(JlptLevels.formatLevelTitle(level, displayYear));
            if (score != null && score > 0f) {
                ssb.append("\n");
                if (score >= 100f) {
                    String label = App.getInstance().getString(2131821364);
                    ssb.append(label);
                    // The spans cover only the last label.length() characters, which is the text
                    // just appended.
                    ssb.setSpan(new RelativeSizeSpan(0.6f), ssb.length() - label.length(),
                            ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099720)),
                            ssb.length() - label.length(), ssb.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    String formatScoreString = df.format(score);
                    ssb.append(formatScoreString);
                    ssb.setSpan(new RelativeSizeSpan(0.6f), ssb.length() - formatScoreString.length(),
                                    ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(progressColor),
                            ssb.length() - formatScoreString.length(),
                            ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return ssb;

        }

    }
}
