/*
 * Shows the exam questions for one JLPT level and year, with a grid of years that slides down from
 * the top and a button that switches the level. On create, level names are read from DatabaseUtils
 * on an io thread, and setYears stores them. reloadSavedYear then loads the questions for the
 * current level, using the year saved for it in PreferenceStore. loadQuestions reads the year list
 * and the question list in one database open and close, saves the year of the first question, and
 * hands both lists to updateLists. updateLists fills GridAdapter and QuestionAdapter and removes
 * the TipOverlay shown when loading began. Question rows, grid cells and the level sheet either
 * call loadQuestions again or open an exam screen.
 */
package com.elsatro.jlpt.modules.exam.list;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.NYearBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.exam.writing.WritingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.widget.BottomLineLinearLayout;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActionSheet;
import unnamed.BackgroundExecutor;
import unnamed.BannedYearHelper;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.PathProvider;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;

/**
 * The activity is the click listener for the back button, the grid toggle, the year button and
 * every question row, and onClick tells them apart by view id.
 */
public class ListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tag passed to Logger2 in onActivityResult.
     */
    public static final String logTag = StringDecoder.decode("", "");
    public RecyclerView recyclerView;
    public GridView gridView;
    public TextView yearButton;
    public TextView gridToggleView;

    public GridAdapter gridAdapter;
    public QuestionAdapter adapter;
    /**
     * Joined with a level string, this forms the PreferenceStore key that holds the last year
     * loaded for that level; saveYear writes the key and loadSavedYear reads it.
     */
    public static final String cacheKeyPrefix = StringDecoder.decode("", "");

    /**
     * Level strings in database order. The year button's tag holds an index into this array, and
     * ActionSheet item indexes map straight back to it.
     */
    public String[] years;
    /**
     * True while the grid sits above the view. isBackHandled uses it to decide whether back closes
     * the grid or leaves the screen.
     */
    public boolean gridCollapsed = true;

    public static void start(Context context) {
        Intent i = new Intent(context, ListActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jlpt_list);
        // Views and adapters are created before loading starts, because the load callbacks write
        // into both adapters.
        setupViews();
        loadYearList();

    }

    private void setupViews() {
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        FixedLinearLayoutManager layoutManager = new FixedLinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new QuestionAdapter(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(this);
        gridToggleView = (TextView) findViewById(R.id.grid_toggle);
        gridToggleView.setOnClickListener(this);
        gridView = findViewById(R.id.grid);
        BaseActivity.setupGridColumns(this, gridView);
        gridAdapter = new GridAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * The index is the current level's position in years, or -1 when it is absent, since it comes
     * from indexOf. It is stored as the button's tag so the level sheet can ignore a pick of the
     * level already shown.
     */
    private void setupYearButton(int index) {
        yearButton = (TextView) findViewById(R.id.year);
        yearButton.setOnClickListener(this);
        yearButton.setText(BaseActivity.getLanguageDisplayName(true).toUpperCase());
        // The same auto-size arguments are applied each time the button text changes.
        TextStyler.applyAutoSize(
            yearButton,
            8,
            14,
            1,
            2
        );
        yearButton.setTag(index);
        yearButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.expand_down, 0);
    }

    /**
     * Used as the IntFunction for Stream.toArray, so the sheet receives a String[] and not an
     * Object[].
     */
    private static String[] newStringArray(int size) {
        return new String[size];
    }

    private void loadYearList() {
        // The overlay shown here is removed either by updateLists after the questions load or by
        // the error consumer below.
        TipOverlay.getInstance().showWithTapDismiss(this, true);
        // Load Data
        Flowable<ArrayList<String>> flowable = Flowable.just(1)
                .map(i -> {
                    ArrayList<String> list = DatabaseUtils.getInstance().getLevels();
                    return list;
                });
        addDisposable(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> levels) {
                        setYears(levels);
                        // false, because the overlay from this method is still showing.
                        reloadSavedYear(false);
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
     * With one level or none, setupYearButton is not called, so the year button gets no listener
     * and the yearButton field stays null.
     */
    private void setYears(ArrayList<String> levels) {
        years = new String[levels.size()];
        String locale = BaseActivity.getCurrentLanguage();
        int currentLanguage = levels.indexOf(locale);
        levels.toArray(years);
        if (years.length > 1) {
            setupYearButton(currentLanguage);
        }
    }

    /**
     * Moving by minus the current translation always ends at 0, wherever the grid is. For example,
     * at -600 it moves +600, and halfway through a hide at -300 it moves +300.
     */
    private void showGrid() {
        gridView.animate()
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(400)
                .translationYBy(-gridView.getTranslationY())
                .start();
        gridToggleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up, 0);
        gridCollapsed = false;
    }

    /**
     * The target is -measuredHeight, so the step is -h - t. For example, with h=600 and t=0 it
     * moves -600, and from t=-300 it moves -300, both ending at -600.
     */
    private void hideGrid() {
        gridView.animate()
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(400)
                // go up
                .translationYBy(-gridView.getMeasuredHeight() - gridView.getTranslationY())
                .start();
        gridToggleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
        gridCollapsed = true;
    }

    /*
     * UI refresh
     */
    public final void updateLists(final ArrayList<JlptBean> questionBeans, final ArrayList<NYearBean> yearBeans) {
        // Called after a background load, so it returns early once the activity is no longer
        // running.
        if (!isActivityRunning()) return;
        // loadQuestions saves the year just before calling this method, so the title shows the
        // year that was loaded.
        gridToggleView.setText(JlptLevels.formatYearTitle(BaseActivity.getCurrentLanguage(), this.loadSavedYear(BaseActivity.getCurrentLanguage())));

        // Posting queues the adapter changes and the scroll on the RecyclerView's message queue
        // instead of running them on the calling thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A null tag means a fresh load, which scrolls to the top. onActivityResult sets
                // the tag so a reload keeps the scroll position. The tag is then cleared so the
                // next load scrolls again.
                if (recyclerView.getTag() == null) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.setTag(null);
                }
                gridAdapter.setItems(yearBeans);
                adapter.setItems(questionBeans);
                TipOverlay.getInstance().removeImmediately();
            }
        });
    }

    /**
     * loadQuestions treats a null year as a request for the first year in the list.
     */
    public final String loadSavedYear(String nType) {
        String savedYear = PreferenceStore.getInstance().getString(cacheKeyPrefix + nType);
        return savedYear;
    }

    /**
     * The whole database read runs on the io thread. The success consumer ignores its value,
     * because results reach the UI through updateLists. progressTip only controls whether a new
     * overlay is shown.
     */
    public final void loadQuestions(final String nType, final String year, final boolean progressTip) {
        if (progressTip) {
            TipOverlay.getInstance().showWithTapDismiss(ListActivity.this, true);
        }
        Flowable<Integer> flowable = Flowable.just(nType)
                .map(type -> {
                    // for Year tab
                    DatabaseUtils.getInstance().openDatabase();
                    // The year list is always read, even when a year is given, so the grid matches
                    // the level being shown.
                    ArrayList<NYearBean> yearBeans = DatabaseUtils.getInstance().getYears(nType, JlptLevels.defaultLevelLabel);
                    // for question list
                    ArrayList<JlptBean> beans;
                    // A null year means the first year of the level. If the level has no years,
                    // get(0) throws, and the error consumer removes the overlay.
                    if (year == null) {
                        beans = DatabaseUtils.getInstance().getQuestions(nType, yearBeans.get(0).getYear());
                    } else {
                        beans = DatabaseUtils.getInstance().getQuestions(nType, year);
                    }
                    DatabaseUtils.getInstance().closeDatabase();

                    // A null or empty question list leaves both lists and the saved year as they
                    // were.
                    if (beans != null && beans.size() > 0 && isActivityRunning()) {
                        // Saving the year of the first bean means a load with a null year stores
                        // the first year as this level's choice.
                        saveYear(nType, beans.get(0).getYear());
                        final ArrayList<JlptBean> questionList = beans;
                        // updateLists is handed to BackgroundExecutor. updateLists then posts the
                        // adapter changes to the RecyclerView.
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                updateLists(questionList, yearBeans);
                            }
                        });
                    }
                    return 1;
                });
        addDisposable(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer i) {
                        // do nothing
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The overlay is only removed if the activity is still running.
                        if (isActivityRunning()) {
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }
                }));
    }

    /**
     * Reloads the current level at the year saved for it, or at its first year if none is saved.
     */
    public final void reloadSavedYear(boolean progressTip) {
        String currentLanguage = BaseActivity.getCurrentLanguage();
        String year = this.loadSavedYear(currentLanguage);
        loadQuestions(currentLanguage, year, progressTip);
    }

    public final void saveYear(String nType, String year) {
        PreferenceStore.getInstance().putString(cacheKeyPrefix + nType, year);
    }

    /*
     * Adapter of the Question list
     */
    public static class QuestionAdapter extends HeaderFooterAdapter {
        /**
         * This is the adapter's own list of header rows (isType) and question rows in display
         * order. Its contents are replaced in setItems, but the list object itself is never
         * replaced.
         */
        public ArrayList<JlptBean> items;
        /**
         * Given to every question row. The activity's onClick reads the JlptBean from the row's
         * tag.
         */
        public View.OnClickListener clickListener;

        public static class QuestionHolder extends RecyclerView.ViewHolder {
            public BottomLineLinearLayout lineLayout;
            public TextView nameView;
            public TextView progressText;
            public ProgressBar progressBar;

            /**
             * The listener is set on the whole row, so a tap anywhere on it reaches the activity.
             */
            public QuestionHolder(View view, View.OnClickListener listener) {
                super(view);
                lineLayout = view.findViewById(R.id.layout);
                nameView = view.findViewById(R.id.text1);
                progressText = view.findViewById(R.id.text2);
                progressBar = view.findViewById(R.id.progress_bar);
                view.setOnClickListener(listener);
            }
        }

        public static class HeaderHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            /**
             * The listener is accepted but not attached, so header rows ignore taps.
             */
            public HeaderHolder(View view, View.OnClickListener listener) {
                super(view);
                titleView = view.findViewById(R.id.title);
            }
        }

        public QuestionAdapter(View.OnClickListener clickListener) {
            this.items = new ArrayList<>();
            this.clickListener = clickListener;
        }

        /**
         * The given items are copied into a new list, so later changes to the caller's list don't
         * change the adapter.
         */
        public QuestionAdapter(ArrayList<JlptBean> items, View.OnClickListener clickListener) {
            this.items = new ArrayList<>();
            if (items != null) this.items.addAll(items);
            this.clickListener = clickListener;
        }

        /**
         * If the caller passes this adapter's own list, the copy is skipped, because clearing it
         * first would empty the source. A null argument is ignored and nothing is refreshed.
         */
        public void setItems(ArrayList<JlptBean> items) {
            if (items != null) {
                if (items != this.items) {
                    this.items.clear();
                    this.items.addAll(items);
                }
                //refresh the list
                this.notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Type 0 is a question row and type 1 a header row, as set by getDataItemViewType. Any
            // other type gives a null holder.
            if (viewType == 0) {
                holder = new QuestionHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_jlpt_list_item, parent, false), clickListener);
            } else if (viewType == 1) {
                holder = new HeaderHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_jlpt_list_item_type, parent, false), clickListener);
            }
            return holder;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) return;
            if (holder instanceof QuestionHolder) {
                QuestionHolder qh = (QuestionHolder) holder;
                JlptBean bean = items.get(position);
                // A positive big question number adds stage text from PathProvider to the name
                // through a format string. Otherwise only the name is shown.
                if (bean.getBigQuestionNo() > 0) {
                    String stage = PathProvider.getOptionText(bean.getnType(), bean.getBigQuestionNo(), bean);
                    qh.nameView.setText(String.format(StringDecoder.decode("", ""), bean.getName(), stage));
                } else {
                    qh.nameView.setText(bean.getName());
                }

                // line between cells
                qh.lineLayout.setLineColor(holder.itemView.getResources().getColor(R.color._DDD));

                // hide the line under the last cell of a Type
                if (position == items.size() - 1) {
                    qh.lineLayout.setLineColor(0);
                } else if (items.size() > (position + 1)) {
                    JlptBean nextItem = items.get(position + 1);
                    if (nextItem.isType()) {
                        qh.lineLayout.setLineColor(0);
                    }
                }

                // Both progress views are made visible on every bind, so a recycled row never
                // stays hidden.
                qh.progressText.setVisibility(View.VISIBLE);
                qh.progressBar.setVisibility(View.VISIBLE);
                qh.progressText.setText(bean.getProgressStr());
                qh.progressBar.setProgress(bean.getProgress());

                // onClick uses this tag to find out which question was tapped. Header rows never
                // set it.
                qh.itemView.setTag(bean);
            } else if (holder instanceof HeaderHolder) {
                HeaderHolder hh = (HeaderHolder) holder;
                JlptBean bean = items.get(position);
                hh.titleView.setText(bean.getName());
            }
        }

        @Override
        public int getDataItemViewType(int position) {
            return items.get(position).isType() ? 1 : 0;
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }

    /**
     * Shows one cell per year, plus one blank spacer cell at the end. selectedIndex is the cell
     * drawn with the selected background, and -1 means no cell is selected.
     */
    public static class GridAdapter extends BaseAdapter {
        public ArrayList<NYearBean> items;
        public int selectedIndex;

        public GridAdapter() {
            this.items = new ArrayList<>();
            this.selectedIndex = -1;
        }

        public void setItems(ArrayList<NYearBean> items) {
            if (items != null) {
                if (items != this.items) {
                    this.items.clear();
                    this.items.addAll(items);
                }
                // Refreshes even when the same list instance is passed in, because its contents
                // may have changed.
                this.notifyDataSetChanged();
            }
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The extra count is the trailing spacer. For example, 5 years give 6 cells, and
            // position 5 is the spacer.
            return items.size() + 1;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make the grid recycle year views and spacer views separately, so the
            // convertView passed in below matches the type of the position.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Any position at or beyond the number of years is the spacer, type 1.
            return items.size() > position ? 0 : 1;
        }

        @Override
        public NYearBean getItem(int position) {
            // Returns null for the spacer, which onItemClick checks for.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public static class GridItemHolder {
            public TextView titleView;
            public View selectionView;
            public ProgressBar progressBar;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                GridItemHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_jlpt_year_item, parent, false);
                    // The top padding equals the grid's left padding, so the gap between rows
                    // matches the side inset.
                    convertView.setPadding(0, parent.getPaddingLeft(), 0, 0);
                    holder = new GridItemHolder();
                    holder.progressBar = convertView.findViewById(R.id.progress);
                    holder.selectionView = convertView.findViewById(R.id.selection);
                    holder.titleView = convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    // A recycled year view carries its holder in its tag, which was set when it
                    // was inflated.
                    holder = (GridItemHolder) convertView.getTag();
                }

                NYearBean bean = items.get(position);
                String language = bean.getName();

                holder.titleView.setText(language);
                // A lock icon is drawn above the title for a year that BannedYearHelper reports as
                // banned, and cleared otherwise, because the view may be recycled.
                if (BannedYearHelper.isBanned(bean.getnType(), bean.getYear())) {
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.lock, 0, 0);
                } else {
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // INVISIBLE keeps the bar's space, so cells with and without progress stay the
                // same height.
                if (bean.getProgress() > 0) {
                    holder.progressBar.setProgress(bean.getProgress());
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
                if (this.selectedIndex == position) {
                    holder.selectionView.setBackgroundResource(R.mipmap.round_rect_selected);
                } else {
                    holder.selectionView.setBackgroundResource(R.mipmap.round_rect);
                }
            } else {
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                    // The spacer is an empty view of 75dp, plus twice the grid's padding in
                    // height.
                    convertView.setMinimumHeight(ScreenMetrics.getInstance().dpToPx(75.0F) + parent.getPaddingLeft() * 2);
                    convertView.setMinimumWidth(ScreenMetrics.getInstance().dpToPx(75.0F));
                }
            }

            return convertView;
        }
    }

    /*
     * UI EVENTS
     */
    @Override
    public boolean isBackHandled() {
        // While the grid is open, back only hides it and reports the event as handled.
        if (gridCollapsed) {
            return super.isBackHandled();
        } else {
            hideGrid();
            return true;
        }
    }

    @Override
    public void onRankExamChanged() {
        // Reloads the new level from its first year with an overlay, then updates the button text
        // and its tag index to match.
        String currentLanguage = BaseActivity.getCurrentLanguage();
        loadQuestions(currentLanguage, null, true);
        // update the button
        yearButton.setText(JlptLevels.localizeLevelLetters(currentLanguage).toUpperCase());
        TextStyler.applyAutoSize(
            yearButton,
            8,
            14,
            1,
            2
        );
        yearButton.setTag(Arrays.asList(years).indexOf(currentLanguage));    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug(logTag, StringDecoder.decode("", "") + requestCode + StringDecoder.decode("", "") + resultCode + StringDecoder.decode("", "") + data + StringDecoder.decode("", ""));
        // Only an OK result reloads. Setting the tag makes updateLists keep the list's scroll
        // position, and the reload shows an overlay.
        if (RESULT_OK == resultCode) {
            recyclerView.setTag(1);
            reloadSavedYear(true);
        }
    }

    @Override
    public void onBackPressed() {
        // From API level 36, back goes to the OnBackPressedDispatcher. Below that, isBackHandled
        // gets the first chance to consume it.
        if (Build.VERSION.SDK_INT >= 36) {
            this.getOnBackPressedDispatcher().onBackPressed();
        } else if (!this.isBackHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.year) {
            // Choosing a level requires a login. Without one, the login prompt is shown and the
            // sheet is not opened.
            if (!PreferenceStore.getInstance().isLoggedIn()) {
                LoginActivity.promptLogin(this);
                return;
            }
            // The arrow points up while the sheet is open. onDismiss turns it back down.
            yearButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.expand_up, 0);
            // A second tap on the button closes a sheet that is already showing.
            if (ActionSheet.getInstance().isShowing()) {
                ActionSheet.getInstance().dismiss();
            } else {
                // The sheet shows localized labels in the same order as years, so an item index
                // maps straight back to years.
                ActionSheet.getInstance().create(this, true, Arrays.stream(years).map(new java.util.function.Function<String, String>() {
                    @Override
                    public String apply(String level) {
                        return JlptLevels.toLocalizedLevel(level);
                    }
                }).toArray(ListActivity::newStringArray))
                        .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemSelected(int itemIndex) {
                            // The login is checked again when an item is picked.
                            if (!PreferenceStore.getInstance().isLoggedIn()) {
                                LoginActivity.promptLogin(ListActivity.this);
                                return;
                            }
                            // The tag holds the index of the level now shown. Picking that same
                            // level does nothing and leaves the sheet open.
                            if (itemIndex != (int) v.getTag()) {
                                loadQuestions(years[itemIndex], null, true);
                                yearButton.setText(years[itemIndex].toUpperCase());
                                TextStyler.applyAutoSize(
                                    yearButton,
                                    8,
                                    14,
                                    1,
                                    2
                                );
                                // Updates the tag so the next pick is compared against the new
                                // level.
                                v.setTag(itemIndex);
                                setRankExamFromString(years[itemIndex]);
                                ActionSheet.getInstance().hide();
                            }
                        }

                        @Override
                        public void onDismiss() {
                            yearButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.expand_down, 0);
                        }
                    })
                    .setFlags(514)
                    .showAt(v, Gravity.BOTTOM, Gravity.END);
            }
        } else if (id == R.id.layout) {
            Object obj = v.getTag();
            // Ignores taps on views whose tag is not a question.
            if (obj == null || !(obj instanceof JlptBean)) return;
            JlptBean jlptBean = (JlptBean) obj;
            if (!jlptBean.isType()) {
                // Two big types, compared against decoded constants, open WritingActivity. The big
                // question number is passed as a string.
                if (StringDecoder.decode("", "").equals(jlptBean.getBigType()) || StringDecoder.decode("", "").equals(jlptBean.getBigType())) {
                    WritingActivity.launch(this, jlptBean.getnType(), jlptBean.getYear(), String.valueOf(jlptBean.getBigQuestionNo()));
                } else if ((jlptBean.getBigQuestionNo() < 50)
                        && !(StringDecoder.decode("", "").equals(jlptBean.getnType()) && StringDecoder.decode("", "").equals(jlptBean.getType()))
                        && !(StringDecoder.decode("", "").equals(jlptBean.getnType()) && StringDecoder.decode("", "").equals(jlptBean.getType()))) {
                    // Questions numbered below 50 that are not one of the two excluded nType and
                    // type pairs open directly. The result comes back through onActivityResult.
                    BaseQuestionActivity.startSimulateFromBean(this, jlptBean, 2456);
                } else {
                    // Every other question goes through the download dialog and opens only when
                    // showDownloadDialog returns true.
                    if (DownloadActivity.showDownloadDialog(jlptBean.getnType(), jlptBean.getYear(), this)) {
                        BaseQuestionActivity.startSimulateFromBeanWithMode(this, jlptBean, true, 2456);
                    }
                }
            }
        } else if (id == R.id.grid_toggle) {
            // On the first toggle, the grid is moved up by its measured height and made visible.
            // The tag records that this has been done, so showGrid then slides it down from above.
            if (gridView.getTag() == null) {
                gridView.setTranslationY(-gridView.getMeasuredHeight());
                gridView.setVisibility(View.VISIBLE);
                gridView.setTag(1);
            }
            if (gridCollapsed) {
                showGrid();
            } else {
                hideGrid();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.grid) {
            // The grid is hidden before the load starts, including when the spacer cell is tapped.
            hideGrid();
            NYearBean yearBean = gridAdapter.getItem(position);
            // The spacer has no bean, so tapping it only closes the grid.
            if (yearBean != null) {
                loadQuestions(yearBean.getnType(), yearBean.getYear(), true);
            }
        }
    }
}
