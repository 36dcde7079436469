/*
 * Shows the exam lists for the current specialization. It loads the specialization names on a
 * background thread, then loads the year list and exam entries for the current one into a
 * RecyclerView, with a slide-down GridView for picking a year and a drop-down action sheet for
 * switching specialization. The chosen year is kept per specialization in PreferenceStore under
 * keyPrefix plus the specialization, and reloadExamData reads it back, so loadExamData stores the
 * first returned item's year before the views are updated. Tapping an exam opens the question
 * screen with request code 2456, and a successful result reloads the list while keeping its scroll
 * position. Fields such as specButton and gridHidden, along with view tags, carry state between
 * the click handlers.
 */
package com.elsatro.jlpt.modules.exam.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.NYearBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.widget.BottomLineLinearLayout;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.JlptLevels;
import unnamed.ActionSheet;
import unnamed.TipOverlay;
import unnamed.BackgroundExecutor;
import unnamed.TextStyler;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.HeaderFooterAdapter;

public class SpecializationListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Prefix of the preference key under which the last loaded year is stored; the specialization
     * name is appended, so each specialization keeps its own year.
     */
    public static final String keyPrefix = StringDecoder.decode("", "");
    /**
     * Filled by setSpecNames once the database list arrives; it stays null until then, and
     * getCurrentSpec treats that case as having no fallback.
     */
    public String[] specNames;
    public ItemAdapter itemAdapter;
    public RecyclerView recyclerView;
    public YearGridAdapter yearAdapter;
    public TextView specButton;
    public TextView yearToggle;
    public GridView gridView;
    /**
     * Starts true because the grid is only made visible and moved above its final position on the
     * first filter tap.
     */
    public boolean gridHidden = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_question);
        setupViews();

        // The specialization list must be loaded first, because its size decides which
        // specialization getCurrentSpec returns for the exam query.
        this.loadSpecList();
    }

    public String getCurrentSpec() {
        String language = getCurrentLanguage();
        // with fewer than three specializations the matching language falls back to a shared one
        if (specNames == null || specNames.length >= 3 || !language.contains(StringDecoder.decode("", ""))) {
            return (language);
        } else {
            return StringDecoder.decode("", "");
        }
    }

    private String getSavedYear(String language) {
        return PreferenceStore.getInstance().getString(keyPrefix + language);
    }

    private void loadSpecList() {
        // The overlay stays up until applyLoadedData or the error handler removes it.
        TipOverlay.getInstance().showWithTapDismiss(this, true);

        // Flowable.just(1) only triggers the chain: the query runs on the io scheduler, the result
        // is delivered on the main thread, and the subscription is handed to addDisposable.
        addDisposable(Flowable.just(1)
                .map(new Function<Integer, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(Integer integer) throws Exception {
                        return DatabaseUtils.getInstance().getSpecializationList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> strings) throws Exception {
                        setSpecNames(strings);
                        // False because the overlay shown by loadSpecList is still on screen.
                        reloadExamData(false);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e) {
                        // Besides the base handling, the overlay is removed so it does not stay up
                        // when the list cannot be read.
                        super.onError(e);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * A null nyear is passed through to getExamList unchanged; whichever year the entries come
     * back with becomes the saved year for that specialization.
     */
    private void loadExamData(final String language, final String nyear, boolean showProgress) {
        if (showProgress) {
            TipOverlay.getInstance().showWithTapDismiss(this, true);
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Both queries run inside one open/close pair on the executor thread, so neither
                // reaches the main thread.
                DatabaseUtils.getInstance().openDatabase();
                final ArrayList<NYearBean> years = DatabaseUtils.getInstance().getYearList(language);
                final ArrayList<JlptBean> items = DatabaseUtils.getInstance().getExamList(language, nyear);
                DatabaseUtils.getInstance().closeDatabase();

                // With no exam entries the result is dropped: nothing is saved and the views keep
                // their previous data.
                if ((items == null) || (items.size() <= 0))
                    return;

                // Checked here and again in applyLoadedData, because the activity can finish
                // between the background query and the posted UI update.
                if (isActivityRunning()) {
                    // The year is stored before the UI update, so applyLoadedData and later
                    // reloads read the year that was actually loaded.
                    saveYear(language, items.get(0).getYear());
                    BackgroundExecutor.getInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            applyLoadedData(items, years);
                        }
                    });
                }
            }
        });
    }

    private void applyLoadedData(final ArrayList<JlptBean> items, final ArrayList<NYearBean> years) {
        if (isActivityRunning()) {
            // The label is read back from the preference for getCurrentSpec, which is the year
            // saved a moment earlier by loadExamData.
            yearToggle.setText(getSavedYear(getCurrentSpec()));
            TipOverlay.getInstance().removeImmediately();
            // Both adapters are updated in one runnable posted to the list, so the scroll choice
            // and the new data are applied together on the main thread.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // a tag marks a reload after answering, which keeps the scroll position
                    if (recyclerView.getTag() == null) {
                        recyclerView.smoothScrollToPosition(0);
                    } else
                        recyclerView.setTag(null);
                    yearAdapter.setYears(years);
                    itemAdapter.setItems(items);
                }
            });
        }
    }

    private void reloadExamData(boolean showProgress) {
        // The same getCurrentSpec value selects both the language and the saved year key, so the
        // two always refer to the same specialization.
        loadExamData(getCurrentSpec(), getSavedYear(getCurrentSpec()), showProgress);
    }

    private void setSpecNames(ArrayList<String> strings) {
        specNames = new String[strings.size()];
        // The index is taken before copying; if the current specialization is not in the list it
        // is -1, and that value becomes the spec button's tag.
        int idx = strings.indexOf(getCurrentSpec());
        strings.toArray(specNames);
        // The spec button is only set up when there is a choice to make, that is with two or more
        // specializations.
        if (specNames.length > 1)
            setupSpecButton(idx);
    }

    private void saveYear(String language, String year) {
        PreferenceStore.getInstance().putString(keyPrefix + language, year);
    }

    /**
     * Passing null takes the empty-language branch of isLockedFor, so this returns true whenever
     * the stored value matches either of the two accepted values.
     */
    public static boolean isLockedDefault() {
        return isLockedFor(null);
    }

    public static boolean isLockedFor(String lang) {
        // Reads a stored setting, with a fixed default when it is absent; the check below compares
        // it against two fixed values.
        String str = PreferenceStore.getInstance().getStringWithDefault(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // A stored value matching neither fixed value means not locked, whatever the language.
        if (!StringDecoder.decode("", "").equals(str) && !StringDecoder.decode("", "").equals(str)) {
            return (false);
        }
        // Otherwise it is locked unless the language equals one fixed value and the stored value
        // equals one particular accepted value; both must hold to unlock.
        return TextUtils.isEmpty(lang) || !lang.equals(StringDecoder.decode("", ""))
                || !StringDecoder.decode("", "").equals(str);
    }

    @Override
    public boolean isBackHandled() {
        // While the year grid is open, back only slides it closed and reports the press as
        // handled.
        if (gridHidden)
            return (super.isBackHandled());
        else {
            hideYearGrid();
            return (true);
        }
    }

    @Override
    public void onBackPressed() {
        // From API 36 the press is routed through the dispatcher; on older versions isBackHandled
        // decides before the default handling runs.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            if (!isBackHandled())
                super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int request, int resultCode, Intent intent) {
        super.onActivityResult(request, resultCode, intent);

        // 2456 is the request code used when an exam is opened from the list, so only a successful
        // return from the question screen triggers a reload.
        if (Activity.RESULT_OK == resultCode && request == 2456) {
            // The tag tells applyLoadedData to keep the scroll position instead of jumping to the
            // top; applyLoadedData clears it again.
            recyclerView.setTag(1);
            reloadExamData(true);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.spec_list_button:
                // The highlighted arrow is reset to the normal one in the sheet's onDismiss
                // callback.
                specButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_dropdown_highlighted, 0);

                if (ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().dismiss();
                } else {

                    // The sheet shows localized level names, but the indices it reports map
                    // straight back into specNames.
                    ActionSheet.getInstance().setup(this, true, Arrays.stream(specNames).map(new java.util.function.Function<String, String>() {
                                @Override
                                public String apply(String lang) {
                                    return JlptLevels.toLocalizedLevel(lang);
                                }
                            }).toArray(String[]::new))
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onSelected(int idx) {
                                    // Switching specialization requires a logged-in user;
                                    // otherwise the login prompt is shown and nothing changes.
                                    if (!PreferenceStore.getInstance().isLoggedIn()) {
                                        LoginActivity.promptLogin(SpecializationListActivity.this);
                                        return;
                                    }
                                    // The button tag holds the index of the shown specialization,
                                    // so picking the same entry does nothing and leaves the sheet
                                    // open.
                                    if (idx != (Integer) v.getTag()) {
                                        // Passing null as the year lets the query decide, and
                                        // loadExamData then saves whichever year it returns for
                                        // the new specialization.
                                        loadExamData(specNames[idx], null, true);

                                        specButton.setText(JlptLevels.localizeLevelLetters(specNames[idx]).toUpperCase());
                                        TextStyler.setAutoSizeText(specButton, 8, 14, 1, 2);
                                        v.setTag(idx);
                                        setRankExamFromString(specNames[idx]);
                                        ActionSheet.getInstance().hide();
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    specButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                            R.drawable.ic_arrow_dropdown, 0);
                                }
                            })
                            .setOptions(514)
                            .showAsDropDown(v, Gravity.BOTTOM, Gravity.END);
                }
                break;

            case R.id.btn_api_filter:
                // The grid tag marks that the first-use setup is done, so the starting offset is
                // applied only once.
                if (gridView.getTag() == null) {
                    // first use: start the grid hidden above its final position
                    gridView.setTranslationY(-gridView.getMeasuredHeight());
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setTag(1);
                }
                if (gridHidden) {
                    showYearGrid();
                } else {
                    hideYearGrid();
                }
                break;

            case R.id.item_root:
                if (v.getTag() != null && v.getTag() instanceof JlptBean) {
                    JlptBean item = (JlptBean) v.getTag();
                    // Entries with isType set are section titles and open nothing.
                    if (!item.isType()) {
                        // Below 50 the exam opens directly. Otherwise it opens, with the extra
                        // mode flag, only when the download dialog check returns true.
                        if (item.getBigQuestionNo() < 50) {
                            BaseQuestionActivity.startSimulateFromBean(this, item, 2456);
                        } else if (DownloadActivity.showDownloadDialog(item.getnType(), item.getYear(), this)) {
                            BaseQuestionActivity.startSimulateFromBeanWithMode(this, item, true, 2456);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // Only year grid clicks are handled here.
        if (adapter.getId() == com.king.view.viewfinderview.R.id.grid) {
            hideYearGrid();
            // The trailing spacer cell returns a null item, so tapping it only closes the grid.
            NYearBean item = yearAdapter.getItem(position);
            if (item != null)
                loadExamData(item.getnType(), item.getYear(), true);
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SpecializationListActivity.class);
        context.startActivity(intent);
    }

    private void showYearGrid() {
        // Moving by the negated current offset brings translationY back to 0. For example, from
        // -600 it moves by +600.
        gridView.animate().setInterpolator(new DecelerateInterpolator()).setDuration(400).translationYBy(-gridView.getTranslationY())
                .start();
        yearToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_filter_expanded, 0);
        gridHidden = false;
    }

    private void hideYearGrid() {
        // Ends at minus the measured height whatever the start. For example, with height 600 and
        // translationY 0 it moves by -600; from -100 it moves by -500.
        gridView.animate().setInterpolator(new AccelerateInterpolator()).setDuration(400)
                .translationYBy(-gridView.getMeasuredHeight() - gridView.getTranslationY())
                .start();
        yearToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_filter_normal, 0);
        gridHidden = true;
    }

    private void setupViews() {
        recyclerView = findViewById(R.id.recycler_view);
        // A vertical layout that is not reversed.
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getApplicationContext(), 1, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        itemAdapter = new ItemAdapter(this);
        recyclerView.setAdapter(itemAdapter);

        findViewById(R.id.btn_back).setOnClickListener(this);

        yearToggle = findViewById(R.id.btn_api_filter);
        yearToggle.setOnClickListener(this);

        gridView = findViewById(com.king.view.viewfinderview.R.id.grid);
        BaseActivity.setupGridColumns(this, gridView);
        // The year adapter starts empty and gets its data from applyLoadedData.
        gridView.setAdapter(yearAdapter = new YearGridAdapter());
        gridView.setOnItemClickListener(this);
    }

    private void setupSpecButton(int idx) {
        specButton = findViewById(R.id.spec_list_button);
        specButton.setOnClickListener(this);
        // Uses getCurrentSpec rather than specNames[idx], so the label is right even when idx is
        // -1.
        specButton.setText(JlptLevels.localizeLevelLetters(getCurrentSpec()).toUpperCase());
        TextStyler.setAutoSizeText(specButton, 8, 14, 1, 2);
        // This index is what the action sheet listener compares against to skip reselecting the
        // shown entry.
        specButton.setTag(idx);

        specButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_dropdown, 0);
    }

    public static class YearGridAdapter extends BaseAdapter {
        public ArrayList<NYearBean> years = new ArrayList<>();

        public static class YearHolder {
            public TextView yearText;
            public ProgressBar progressBar;
        }

        /**
         * A null list is ignored. Passing the adapter's own list skips the copy, which would
         * otherwise clear its source, but still refreshes.
         */
        public void setYears(ArrayList<NYearBean> cs) {
            if (cs != null) {
                if (cs != years) {
                    years.clear();
                    years.addAll(cs);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Returns null for the spacer position instead of throwing, which onItemClick relies on.
         */
        @Override
        public NYearBean getItem(int i) {
            if (i < years.size()) {
                return (years.get(i));
            } else {
                return (null);
            }
        }

        // one extra cell acts as bottom spacer
        @Override
        public int getCount() {
            // For example, 3 years give 4 cells, and position 3 is the spacer.
            return (years.size() + 1);
        }

        @Override
        public long getItemId(int i) {
            return (i);
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the spacer view from being reused as a year cell and the other
            // way round.
            return 2;
        }

        @Override
        public int getItemViewType(int i) {
            if (years.size() > i)
                return (0);
            else
                return (1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case 0:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_jlpt_year_item, parent, false);
                        // The parent's left padding is reused as the top padding of each cell.
                        convertView.setPadding(0, parent.getPaddingLeft(), 0, 0);
                        YearHolder holder = new YearHolder();
                        holder.progressBar = convertView.findViewById(R.id.progress_ring);
                        holder.yearText = convertView.findViewById(R.id.year_name_text);
                        convertView.setTag(holder);
                    }
                    YearHolder holder = (YearHolder) convertView.getTag();
                    NYearBean item = years.get(position);
                    String itemName = item.getName();
                    holder.yearText.setText(itemName);
                    // A zero progress hides the ring with INVISIBLE, so the cell keeps the same
                    // size.
                    if (item.getProgress() > 0) {
                        holder.progressBar.setProgress(item.getProgress());
                        holder.progressBar.setVisibility(View.VISIBLE);
                    } else
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    break;

                case 1:
                    if (convertView == null) {
                        convertView = new View(parent.getContext());
                        // An odd spacer position gets the first child's height plus the padding.
                        // For example, with a padding of 16 and a first child of 120, its minimum
                        // height is 136; at an even position it is only 16. The height is set only
                        // when the view is created, not when it is reused.
                        if (position % 2 != 0) {
                            View child = parent.getChildAt(0);
                            int offset = parent.getPaddingLeft();
                            convertView.setMinimumHeight(offset + child.getMeasuredHeight());
                        } else {
                            convertView.setMinimumHeight(parent.getPaddingLeft());
                        }
                    }
                    break;
            }
            return (convertView);
        }
    }

    /**
     * The data positions here are the ones HeaderFooterAdapter passes to the getData and bindData
     * methods; the items list is the only data source.
     */
    public static class ItemAdapter extends HeaderFooterAdapter {
        public ArrayList<JlptBean> items = new ArrayList<>();
        /**
         * The activity passes itself in, so row taps reach its onClick.
         */
        public View.OnClickListener clickListener;

        public static class ItemHolder extends RecyclerView.ViewHolder {
            public TextView nameView, progressText;
            public ProgressBar progressBar;
            public BottomLineLinearLayout lineLayout;

            public ItemHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                lineLayout = itemView.findViewById(R.id.item_root);
                nameView = itemView.findViewById(R.id.item_name_text);
                progressText = itemView.findViewById(R.id.progress_text);
                progressBar = itemView.findViewById(R.id.item_progress);
                itemView.setOnClickListener(clickListener);
            }
        }

        public static class SectionHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public SectionHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title_text);
            }
        }

        public ItemAdapter(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Same rules as YearGridAdapter.setYears: null is ignored and the adapter's own list is
         * not copied onto itself.
         */
        public void setItems(ArrayList<JlptBean> cs) {
            if (cs != null) {
                if (cs != items) {
                    items.clear();
                    items.addAll(cs);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getDataCount() {
            return (items.size());
        }

        @Override
        public int getDataItemViewType(int position) {
            // Entries with isType set become section titles (type 1), and all others are exam rows
            // (type 0); createDataViewHolder uses the same two values.
            if (items.get(position).isType()) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            if (holder == null)
                return;

            if (holder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) holder;

                JlptBean item = items.get(position);
                itemHolder.nameView.setText(item.getName());
                // Each bind resets the default divider color first, because recycled rows may
                // still carry the transparent color from an earlier position.
                itemHolder.lineLayout.setLineColor(holder.itemView.getResources().getColor(R.color.colorLighter));

                // no divider under the last item or before a section title
                if (position == items.size() - 1) {
                    itemHolder.lineLayout.setLineColor(Color.TRANSPARENT);
                } else if (items.size() > position + 1) {
                    JlptBean nextItem = items.get(position + 1);
                    if (nextItem.isType())
                        itemHolder.lineLayout.setLineColor(Color.TRANSPARENT);
                }

                if (item.getProgress() > 0) {
                    itemHolder.progressText.setVisibility(View.VISIBLE);
                    itemHolder.progressBar.setVisibility(View.VISIBLE);
                    itemHolder.progressText.setText(item.getProgressStr());
                    itemHolder.progressBar.setProgress(item.getProgress());
                } else {
                    itemHolder.progressText.setVisibility(View.INVISIBLE);
                    itemHolder.progressBar.setVisibility(View.INVISIBLE);
                }

                // The tag is what onClick reads to find the tapped exam; section rows get no tag
                // and no click listener.
                itemHolder.itemView.setTag(item);
            } else if (holder instanceof SectionHolder) {
                SectionHolder sectionHolder = (SectionHolder) holder;
                JlptBean item = items.get(position);
                sectionHolder.titleView.setText(item.getName());
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return (new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_regular_question_list_item, parent, false), clickListener));
            } else if (viewType == 1) {
                return (new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_jlpt_list_item_type, parent, false), clickListener));
            }
            // Only types 0 and 1 are produced by getDataItemViewType, so any other value gets no
            // holder.
            return (null);
        }
    }
}
