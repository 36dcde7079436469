/*
 * Shows accuracy figures as an expandable list in which parent (indicator) rows carry a progress
 * bar and tapping one reveals its child rows beneath it. onCreate builds the views, starts an
 * accuracy query for the current language with learnedOnly false, and loads the available levels.
 * When more than one level exists, a selector opens an action sheet for switching levels, and the
 * exam_only checkbox reruns the query with its checked state. Each query runs on the io scheduler
 * and hands its rows to the adapter through refreshAdapter, which also removes the loading
 * overlay. The adapter keeps one flat row list plus a map from parent name to children, and
 * splices children in or out of that list on expand and collapse.
 */
package com.elsatro.jlpt.modules.statstics;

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

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.stastics.AccuracyBean;
import com.elsatro.jlpt.modules.user.LoginActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.ActionSheet;
import unnamed.BackgroundExecutor;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;

public class MyAccuracyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw level strings in the order queryLevels returned them; action sheet positions index
     * straight into this array, and it stays null until loadOptions delivers.
     */
    public String[] options;

    public CheckBox checkBox;
    public TextView selectionView;

    /**
     * Created in initViews before the first query starts, so refreshAdapter always finds an
     * adapter to fill.
     */
    public AccuracyAdapter adapter;

    /**
     * Only called once options is filled and holds more than one entry, so the selector gets its
     * listener, text and tag only in that case.
     */
    private void setupSelector(int selection) {
        selectionView = (TextView) findViewById(R.id.selection);
        selectionView.setOnClickListener(this);
        selectionView.setText(BaseActivity.getLanguageDisplayName(true).toUpperCase());
        TextStyler.applyStyle(selectionView, 8, 14, 1, 2);
        // The tag holds the index of the current language in options and is later compared with
        // the picked position to skip reselecting the same level; if the language is absent,
        // indexOf gives -1, so any pick counts as a change.
        selectionView.setTag(selection);
        selectionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    private void initViews() {
        checkBox = findViewById(R.id.exam_only);
        // Each toggle reruns the query for BaseActivity.getCurrentLanguage(), passing the checked
        // state as learnedOnly.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loadAccuracy(BaseActivity.getCurrentLanguage(), isChecked);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        View backView = findViewById(R.id.back_view);
        backView.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(R.string.estimate_level_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter = new AccuracyAdapter(new ArrayList<AccuracyBean>()));
    }

    private void loadAccuracy(String languageName, final boolean learnedOnly) {
        // The overlay shown here is removed by the runnable in refreshAdapter on success or by the
        // error consumer below.
        TipOverlay.getInstance().showWithTapDismiss(this, true);

        // The map step does all the work: queryAccuracy returns the top-level rows and fills
        // accuracyMap with children keyed by parent name, and the constant 1 is returned only
        // because an RxJava 2 map step may not emit null.
        addDisposable(Flowable.just(languageName).map(new Function<String, Object>() {

            @Override
            public Object apply(String rankLevel) throws Exception {
                HashMap<String, ArrayList<AccuracyBean>> accuracyMap = new HashMap<>();
                ArrayList<AccuracyBean> topList = DatabaseUtils.getInstance().queryAccuracy(
                        rankLevel, accuracyMap, learnedOnly);
                if (topList != null) {
                    refreshAdapter(topList, accuracyMap);
                }
                return 1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    // Left empty on purpose, since the adapter was already updated inside the map
                    // step.
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new ErrorConsumer() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Touches the overlay only while the activity is still alive, because the
                        // error can arrive after it has finished.
                        if (isActivityRunning()) {
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }
                }));
    }

    private void loadOptions() {
        // The level list is read on the io scheduler and applied on the main thread, where
        // setOptions may touch views.
        addDisposable(Flowable.just(1)
                .map(new Function<Integer, ArrayList<String>>() {

                    @Override
                    public ArrayList<String> apply(Integer integer) throws Exception {
                        return DatabaseUtils.getInstance().queryLevels();
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<String>>() {

                    @Override
                    public void accept(ArrayList<String> levels) {
                        setOptions(levels);
                    }
        }, new ErrorConsumer()));
    }

    private void setOptions(ArrayList<String> languages) {
        int languageIndex;
        this.options = new String[languages.size()];
        // The index is taken from the list before it is copied into the array, and both keep the
        // same order, so it is valid for options too.
        languageIndex = languages.indexOf(BaseActivity.getCurrentLanguage());
        languages.toArray(this.options);
        if (this.options.length > 1) {
            setupSelector(languageIndex);
        }
    }

    public final void refreshAdapter(final ArrayList<AccuracyBean> beans, final HashMap<String,
            ArrayList<AccuracyBean>> arrayMap) {
        // Checked once before scheduling and again inside the runnable, because the activity can
        // finish between the query returning and the runnable running.
        if (isActivityRunning()) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (isActivityRunning()) {
                        TipOverlay.getInstance().removeImmediately();
                        adapter.setData(beans, arrayMap);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_view) {
            onBackPressed();
        } else if (id == R.id.selection) {
            // The arrow flips up on every tap, and onDismiss below flips it back down.
            selectionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);

            if (ActionSheet.getInstance().isShowing()) {
                ActionSheet.getInstance().dismiss();
            } else {
                ActionSheet.getInstance().show(this, true,
                        Arrays.stream(options).map(new java.util.function.Function<String, String>() {
                            @Override
                            public String apply(String level) {
                                return JlptLevels.toLocalizedLevel(level);
                            }
                        }).toArray(String[]::new))
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onItemSelected(int position) {
                                // Switching level requires a login; without one the login prompt
                                // opens and the tag, text and data stay as they were.
                                if (!PreferenceStore.getInstance().isLoggedIn()) {
                                    LoginActivity.promptLogin(MyAccuracyActivity.this);
                                    return;
                                }
                                // view is selectionView here, and its tag holds the Integer set in
                                // setupSelector or by the last successful pick.
                                int lastPosition = (int) view.getTag();
                                if (position != lastPosition) {
                                    // The reload keeps the current checkbox state, so a level
                                    // switch does not reset the exam-only filter.
                                    loadAccuracy(options[position], checkBox.isChecked());
                                    selectionView.setText(options[position].toUpperCase());
                                    TextStyler.applyStyle(selectionView, 8, 14, 1, 2);
                                    view.setTag(position);
                                    // Passes the raw level string, not the localized label.
                                    setRankExamFromString(options[position]);
                                    ActionSheet.getInstance().reset();
                                }
                            }

                            @Override
                            public void onDismiss() {
                                selectionView.setCompoundDrawablesWithIntrinsicBounds(
                                        0, 0, R.drawable.ic_arrow_down, 0);
                            }
                        }).setStyle(514).showAt(view,
                        Gravity.BOTTOM, GravityCompat.END);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_accuracy);
        initViews();
        // Starts unfiltered; from then on the checkbox listener decides learnedOnly.
        loadAccuracy(BaseActivity.getCurrentLanguage(), false);
        loadOptions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ActionSheet.getInstance().isShowing()) {
            // The shared sheet is released only when it is still showing as the activity is
            // destroyed.
            ActionSheet.getInstance().release();
        }
    }

    /**
     * Row positions seen by RecyclerView are offset by getHeaderCount(); items holds only the data
     * rows, in display order, with each open parent followed directly by its children.
     */
    public static class AccuracyAdapter extends HeaderFooterAdapter
            implements View.OnClickListener {

        public ArrayList<AccuracyBean> items;
        /**
         * Each parent is appended here when it expands; collapseItem does not take it out again.
         */
        public ArrayList<AccuracyBean> expandedItems;
        /**
         * Keyed by the parent's getName(), so expand and collapse find children by name, and two
         * parents sharing a name would share children.
         */
        public HashMap<String, ArrayList<AccuracyBean>> childrenItemMap;

        public AccuracyAdapter(ArrayList<AccuracyBean> items) {
            this.childrenItemMap = new HashMap<>();
            this.items = new ArrayList<>();
            this.expandedItems = new ArrayList<>();
            if (items != null) {
                this.items.addAll(items);
            }
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        // Indicator (parent) rows use view type 0, child rows view type 1.
        @Override
        public int getDataItemViewType(int position) {
            int viewType = 0;
            AccuracyBean item = items.get(position);
            if (!item.isIndicator()) {
                viewType = 1;
            }
            return viewType;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof IndicatorViewHolder) {
                IndicatorViewHolder indicatorViewHolder = (IndicatorViewHolder) holder;
                AccuracyBean rankItem = items.get(position);
                // The name and the formatted accuracy fill the estimate_level string resource.
                indicatorViewHolder.nameView.setText(String.format(
                        holder.itemView.getContext().getString(R.string.estimate_level),
                        rankItem.getName(), DecimalFormatter.getInstance().format(
                                                rankItem.getAccuracy())));
                // The accuracy is used as a fraction and truncated by the int cast, so 0.857 gives
                // progress 85.
                indicatorViewHolder.progressBar.setProgress(
                        (int) (rankItem.getAccuracy() * 100.0f));
                // isOpen decides the background and arrow, so it must be updated whenever children
                // are spliced in or out.
                if (rankItem.isOpen()) {
                    indicatorViewHolder.rowView.setBackgroundResource(R.drawable.bg_accuracy_parent);
                    indicatorViewHolder.arrowView.setImageResource(R.drawable.ic_arrow_up_orange);
                } else {
                    indicatorViewHolder.rowView.setBackgroundResource(R.drawable.bg_accuracy_collapse);
                    indicatorViewHolder.arrowView.setImageResource(R.drawable.ic_arrow_down_gray);
                }

                // The bean is stored on the row so the adapter's onClick can find which parent was
                // tapped.
                holder.itemView.setTag(rankItem);
            } else if (holder instanceof  ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                AccuracyBean rankItem = items.get(position);
                itemViewHolder.titleView.setText(String.format(StringDecoder.decode("", ""),
                        rankItem.getName(), DecimalFormatter.getInstance().format(
                                rankItem.getAccuracy())));
                itemViewHolder.progressBar.setProgress(
                        (int) (rankItem.getAccuracy() * 100.0f));
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;

            if (viewType == 1) {
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_accuracy_list_item_child, parent, false));
            } else {
                viewHolder = new IndicatorViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_accuracy_list_item, parent, false), this);
            }
            return viewHolder;
        }

        public final void collapseItem(AccuracyBean parentBean) {
            // Does nothing when the parent has no children in the map.
            ArrayList<AccuracyBean> removedItems = childrenItemMap.get(
                                                        parentBean.getName());
            if (removedItems != null && removedItems.size() > 0) {
                int position = items.indexOf(parentBean);
                // removeAll matches by equals, so the instances placed from the map are the ones
                // taken out. Example: header count 1, parent at data index 2 with 3 children:
                // removal starts at adapter position 2 + 1 + 1 = 4 and covers 3 rows.
                items.removeAll(removedItems);
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + getHeaderCount() + 1, removedItems.size());
                // The flag is set after the notify calls, but RecyclerView rebinds the changed row
                // on a later layout pass, so binding already sees it closed.
                parentBean.setOpen(false);
            }
        }

        public final void expandItem(AccuracyBean parentItem) {
            ArrayList<AccuracyBean> children = childrenItemMap.get(
                                                                parentItem.getName());
            if (children != null && children.size() > 0) {
                int position = items.indexOf(parentItem);
                expandedItems.add(parentItem);
                // Children go directly after the parent; with header count 1 and the parent at
                // data index 0, insertion is reported from adapter position 2.
                items.addAll(position + 1, children);
                notifyItemChanged(position);
                notifyItemRangeInserted(position + getHeaderCount() + 1, children.size());
                parentItem.setOpen(true);
            }
        }

        public void setData(ArrayList<AccuracyBean> beans, HashMap<String, ArrayList<AccuracyBean>> arrayMap) {
            if (beans != null) {
                // The identity checks stop the clear-then-addAll steps from emptying a list that
                // is being copied into itself; a null beans leaves both collections untouched.
                if (beans != items) {
                    items.clear();
                    items.addAll(beans);
                }
                if (childrenItemMap != arrayMap) {
                    childrenItemMap.clear();
                    childrenItemMap.putAll(arrayMap);
                }
                // A full refresh is used because the row count and row kinds can change
                // completely.
                notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // Acts only when the clicked view's id is item_container and its tag is a bean, so the
            // root of the inflated parent layout must carry that id, since the listener is set on
            // itemView.
            if (viewId == R.id.item_container && view.getTag() != null
                    && view.getTag() instanceof AccuracyBean) {
                AccuracyBean parentItem = (AccuracyBean) view.getTag();
                boolean open = parentItem.isOpen();
                if (open) {
                    collapseItem(parentItem);
                } else {
                    expandItem(parentItem);
                }
            }
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public ProgressBar progressBar;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.item_text);
                progressBar = itemView.findViewById(R.id.item_progress);
            }
        }

        public static class IndicatorViewHolder extends RecyclerView.ViewHolder {

            public View rowView;
            public ImageView arrowView;
            public TextView nameView;
            public ProgressBar progressBar;

            public IndicatorViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                rowView = itemView.findViewById(R.id.item_container);
                nameView = itemView.findViewById(R.id.item_title);
                progressBar = itemView.findViewById(R.id.item_progress);
                arrowView = itemView.findViewById(R.id.item_arrow);
                // The listener is set on the whole row, whose tag bindDataItem refreshes on every
                // bind.
                itemView.setOnClickListener(listener);
            }
        }
    }
}
