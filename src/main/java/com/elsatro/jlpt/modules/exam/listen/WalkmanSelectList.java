/*
 * Lets the user pick listening items from a database query, filtered by category, year and level,
 * and add them to the shared walkman playlist held by PlaybackController. Each filter TextView
 * keeps its current value in its tag, where an empty string means no filter. Tapping a filter
 * shows its panel, builds the options on an IO thread and shows them in an ActionSheet through
 * OptionsConsumer, whose listener writes the chosen value back to the tag and reloads the list.
 * loadWalkmanList queries with the three tags, drops items already in the playlist and hands the
 * rest to WalkmanAdapter. Row checkboxes and the select-all box all report to onCheckedChanged,
 * which tells them apart by the type of their tag.
 */
package com.elsatro.jlpt.modules.exam.listen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.listening.WalkmanBean;
import com.elsatro.jlpt.utils.speed.PlaybackController;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActionSheet;
import unnamed.AppFileUtils;
import unnamed.BannedYearHelper;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.JlptLevels;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ToastManager;

public class WalkmanSelectList extends BaseActivity implements View.OnClickListener, CheckBox.OnCheckedChangeListener {

    /**
     * Request code used when opening WalkmanPlayList; onActivityResult reacts only to results
     * carrying this code.
     */
    public static int PLAY_LIST_REQUEST = 0x985;
    public RecyclerView listView;
    public CheckBox selectAllBox;
    public WalkmanAdapter adapter;
    public TextView categoryText, yearText, levelText, selectedCountText, totalText;
    public View emptyView;
    public TextView emptyText;
    public View categoryPanel, yearPanel, levelPanel;
    /**
     * Set true when loadWalkmanList starts and back to false once its result has been applied on
     * the main thread.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Shared playlist holder: its list is subtracted from every query result here, and add_btn
     * appends the chosen items to it.
     */
    public PlaybackController speedManager = PlaybackController.getWalkmanInstance();
    public static void start(Activity context) {
        Intent intent = new Intent(context, WalkmanSelectList.class);
        context.startActivity(intent);
    }

    /**
     * Must run before loadWalkmanList, which reads the filter tags set here and needs the panels
     * and list view in place.
     */
    private void initViews() {
        selectedCountText = (TextView) findViewById(R.id.selected_count_text);
        selectAllBox = (CheckBox) findViewById(R.id.check_all);
        selectAllBox.setOnCheckedChangeListener(this);
        totalText = (TextView) findViewById(R.id.total_text);
        // First total shows only the playlist size; updateTotal later replaces it with the size
        // plus a database total.
        totalText.setText(String.format(getString(R.string.text_walkman_play_list_total), speedManager.getWalkmanList().size()));
        listView = (RecyclerView) findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider));
        listView.addItemDecoration(divider);
        findViewById(R.id.back).setOnClickListener(this);
        categoryText = (TextView) findViewById(R.id.category_text);
        // Non-VIP users start filtered to the current language: the tag holds the language value
        // used by the query, while the text shows its display name in upper case. VIP users start
        // with an empty tag, meaning all categories.
        if (!isVipUser()) {
            String currentLanguage = getCurrentLanguage();
            categoryText.setText(getLanguageDisplayName(true).toUpperCase());
            categoryText.setTag(currentLanguage);
        }else{
            categoryText.setTag("");
        }
        categoryText.setOnClickListener(this);

        yearText = (TextView) findViewById(R.id.year_text);
        // Empty tag means no year filter until the user picks one from the sheet.
        yearText.setTag("");
        yearText.setOnClickListener(this);

        categoryPanel = findViewById(R.id.category_panel);
        yearPanel = findViewById(R.id.year_panel);
        levelPanel = findViewById(R.id.level_panel);



        levelText = (TextView) findViewById(R.id.level_text);
        // Empty tag means no level filter.
        levelText.setTag("");
        levelText.setOnClickListener(this);
        ((TextView) findViewById(R.id.select_title)).setText(R.string.text_walkman_play_list_select);

        TextView addBtn = (TextView) findViewById(R.id.play_list_entry);
        TextView addSelectedBtn = (TextView) findViewById(R.id.add_btn);
        addSelectedBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        addBtn.setText(R.string.text_walkman_play_list_entry);
        TextStyler.applyAutoSize(addBtn,  8, 14, 1, 2);
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadWalkmanList() {
        clearDisposables();
        loading.set(true);
        // If every panel is hidden, the panel last opened through showPanel is shown again for the
        // length of the load; resetPanels hides all of them once the result arrives.
        if (!hasVisiblePanel()) {
            restorePanel();
        }
        // Tags are read here on the main thread, so the IO-thread query uses these values even if
        // a filter changes mid-load.
        final String categoryTag = (String) categoryText.getTag();
        final String levelTag = (String) levelText.getTag();
        final String yearTag = (String) yearText.getTag();
        // The emitted category only triggers the chain; the map below uses the three captured tags
        // instead.
        Flowable<String> flowable = Flowable.just(categoryTag);
        addDisposable(flowable
                .map(new Function<String, ArrayList<WalkmanBean>>() {
                    @Override
                    public ArrayList<WalkmanBean> apply(String s) throws Exception {
                        return DatabaseUtils.getInstance().getWalkmanBeans(categoryTag, yearTag, levelTag);
                    }
                })

                .map(new Function<ArrayList<WalkmanBean>, ArrayList<WalkmanBean>>() {
                    @Override
                    public ArrayList<WalkmanBean> apply(ArrayList<WalkmanBean> walkmanBeans) throws Exception {
                        // Relies on WalkmanBean equality: a query returning A, B, C while the
                        // playlist holds B leaves A, C, so items already queued are never offered
                        // twice.
                        walkmanBeans.removeAll(speedManager.getWalkmanList());
                        return walkmanBeans;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<WalkmanBean>>() {
                    @Override
                    public void accept(ArrayList<WalkmanBean> walkmanBeans) throws Exception {
                        // the tag is cleared so onCheckedChanged ignores this reset
                        selectAllBox.setTag(null);
                        selectAllBox.setChecked(false);
                        // Restored to a non-null value that is not a WalkmanBean, so later taps by
                        // the user reach the select-all branch of onCheckedChanged.
                        selectAllBox.setTag(1);
                        // Shows how many items the new query returned.
                        selectedCountText.setText(String.format(getString(R.string.text_walkman_play_list_selected_count), walkmanBeans.size()));
                        if (walkmanBeans.size() > 0) {
                            hideEmptyView();
                            // The first non-empty result creates the adapter; later results go
                            // through setItems, which also clears any selection.
                            if (adapter == null) {
                                adapter = new WalkmanAdapter(walkmanBeans, WalkmanSelectList.this);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setItems(walkmanBeans);
                            }
                        } else {
                            // An empty result still clears an existing adapter so rows from the
                            // previous filter disappear.
                            if (adapter != null) {
                                adapter.setItems(walkmanBeans);
                            }
                            // With an empty playlist the message is text_walkman_play_list_empty;
                            // otherwise the filters matched nothing beyond what is already queued,
                            // shown as text_empty_data_warning.
                            showEmptyMessage(getString(speedManager.getWalkmanList().isEmpty() ? R.string.text_walkman_play_list_empty : R.string.text_empty_data_warning));
                        }
                        resetPanels();
                        loading.set(false);
                    }
                }, new ErrorConsumer()));
    }

    /**
     * A ViewStub can be inflated only once, so the first call inflates it and keeps the view;
     * later calls reuse it and make it visible again after hideEmptyView hid it.
     */
    private void showEmptyMessage(String message) {
        if (emptyView == null) {
            emptyView = ((ViewStub) findViewById(R.id.stub_empty_view)).inflate();
            emptyText = (TextView) emptyView.findViewById(R.id.display_area);
            emptyText.setText(message);
        } else {
            emptyText.setText(message);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_walkman_list);
        initViews();
        loadWalkmanList();
    }

    public final void resetPanels() {
        categoryPanel.setVisibility(View.GONE);
        yearPanel.setVisibility(View.GONE);
        levelPanel.setVisibility(View.GONE);
    }

    /**
     * True when any of the three filter panels is showing; loadWalkmanList uses this to decide
     * whether to restore one.
     */
    public final boolean hasVisiblePanel() {
        return categoryPanel.getVisibility() == View.VISIBLE || yearPanel.getVisibility() == View.VISIBLE || levelPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the playlist size at once, then replaces the text with the size plus a total computed
     * by the database off the main thread.
     */
    public final void updateTotal() {
        totalText.setText(String.format(getString(R.string.text_walkman_play_list_total_count), speedManager.getWalkmanList().size()));
        Flowable<ArrayList<WalkmanBean>> flowable = Flowable.just(speedManager.getWalkmanList());

        addDisposable(flowable.map(new Function<ArrayList<WalkmanBean>, Long>() {
            @Override
            public Long apply(ArrayList<WalkmanBean> walkmanBeans) throws Exception {
                // Queries on a copy of the playlist so the IO thread does not read the live list
                // that the main thread can change.
                return DatabaseUtils.getInstance().getWalkmanTotal(new ArrayList<WalkmanBean>(walkmanBeans));
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // The size is read again here, on the main thread, when the total arrives.
                        totalText.setText(String.format(getString(R.string.text_walkman_play_list_total_fmt), speedManager.getWalkmanList().size(), DecimalFormatter.getInstance().format(aLong)));
                    }
                }, new ErrorConsumer()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK closes this screen as well; RESULT_FIRST_USER reloads the list and the total
        // so the exclusion and the count follow the playlist's current contents.
        if (requestCode == PLAY_LIST_REQUEST) {
            if (resultCode == RESULT_OK) {
                finish();
            } else if (resultCode == RESULT_FIRST_USER) {
                loadWalkmanList();
                updateTotal();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // A null tag marks a change made by code (row binding or the reset after a load), which is
        // ignored; changes before the adapter exists are ignored too.
        if (compoundButton.getTag() != null && adapter != null) {
            // Row checkboxes carry their WalkmanBean as tag, while the select-all box carries the
            // Integer 1, so the type decides which branch runs.
            if (compoundButton.getTag() instanceof WalkmanBean) {
                if (checked) {
                    adapter.selectItem((WalkmanBean) compoundButton.getTag());
                } else {
                    adapter.deselectItem((WalkmanBean) compoundButton.getTag());
                }
            } else {
                if (checked) {
                    adapter.selectAll();
                } else {
                    adapter.deselectAll();
                }
            }
            // Shows item count and selection count; while select-all is on, getSelectedItems
            // returns all items, so both numbers match.
            selectedCountText.setText(String.format(getString(R.string.text_walkman_play_list_selected), adapter.getItemCount(), adapter.getSelectedItems().size()));
        }
    }

    /**
     * Selection is held in two ways: the selectAll flag, which marks every row, or the explicit
     * selectedItems list, used when the flag is off.
     */
    public static class WalkmanAdapter extends RecyclerView.Adapter<WalkmanAdapter.ItemViewHolder> {

        public ArrayList<WalkmanBean> items = new ArrayList<>();
        public ArrayList<WalkmanBean> selectedItems = new ArrayList<>();
        public CheckBox.OnCheckedChangeListener checkListener;
        public boolean selectAll = false;

        public WalkmanAdapter(ArrayList<WalkmanBean> items, CheckBox.OnCheckedChangeListener checkListener) {
            // Items are copied into the adapter's own list, so removeItems and setItems never
            // change the caller's list.
            this.items.addAll(items);
            this.checkListener = checkListener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_walkman_select_list_item, parent, false);

            return new ItemViewHolder(itemView, checkListener);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Only the flag changes; the full rebind checks every row with a null tag, so the listener
         * does not add each row to selectedItems.
         */
        public void selectAll() {
            selectAll = true;
            notifyDataSetChanged();
        }

        /**
         * Only the flag is cleared; entries left in selectedItems stay, so rows picked one by one
         * before select-all come back checked on rebind.
         */
        public void deselectAll() {
            selectAll = false;
            notifyDataSetChanged();
        }

        /**
         * Clears the flag and the selection together; a null or empty argument leaves the adapter
         * with no rows.
         */
        public void setItems(ArrayList<WalkmanBean> items) {
            this.items.clear();
            this.selectAll = false;
            this.selectedItems.clear();
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        public void bindItem(ItemViewHolder vh, int position) {
            WalkmanBean item = items.get(position);
            // A row shows as checked when select-all is on or the item was picked individually.
            vh.bind(item, selectAll || selectedItems.contains(item));
        }

        /**
         * The checkbox listener fires only when the state actually changes, so each check adds the
         * item once.
         */
        public void selectItem(WalkmanBean walkmanBean) {
            selectedItems.add(walkmanBean);
        }

        public void deselectItem(WalkmanBean walkmanBean) {
            selectedItems.remove(walkmanBean);
        }

        public ArrayList<WalkmanBean> getSelectedItems() {
            // While select-all is on this is the live items list itself, which removeItems
            // changes; callers copy it before removing.
            return selectAll ? items : selectedItems;
        }

        /**
         * Returns true when no rows remain, which add_btn uses to show the empty message.
         */
        public boolean removeItems(ArrayList<WalkmanBean> walkmanBeans) {
            if (selectAll) {
                // With select-all on, equal sizes mean everything was added and the list is
                // cleared; otherwise only the added ones go. Example: five rows all selected, two
                // dropped as banned, three added, so removeAll leaves two rows.
                if (walkmanBeans.size() == items.size()) {
                    items.clear();
                } else {
                    items.removeAll(walkmanBeans);
                }
                // Rows that stay afterwards are shown unchecked because the flag is reset and
                // every row rebinds.
                selectAll = false;
                notifyDataSetChanged();
            } else {
                for (WalkmanBean item : walkmanBeans) {
                    // Each index is looked up after the earlier removals, so notifyItemRemoved
                    // always receives the current position and RecyclerView can animate each
                    // removal.
                    int index = items.indexOf(item);
                    if (index >= 0) {
                        items.remove(index);
                        notifyItemRemoved(index);
                    }
                }
                // Items that were selected but not added stay in selectedItems and stay checked.
                selectedItems.removeAll(walkmanBeans);
            }

            return items.size() == 0;
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;
            public TextView titleText;

            public ItemViewHolder(View itemView, CheckBox.OnCheckedChangeListener checkListener) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
                // Every row reports to the activity's single listener, which reads the row's item
                // from the checkbox tag.
                checkBox.setOnCheckedChangeListener(checkListener);
                titleText = (TextView) itemView.findViewById(R.id.name_view);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping anywhere on the row toggles the checkbox, which then notifies
                        // the listener as a direct tap would.
                        checkBox.toggle();
                    }
                });
            }

            public void bind(WalkmanBean walkmanBean, boolean isChecked) {
                titleText.setText(AppFileUtils.formatFullLabel(walkmanBean.getnType(), walkmanBean.getDisplayYear(), walkmanBean.getBigQuestionNo(), walkmanBean.getQuestionNo()));
                // Items from banned years get a lock icon and a disabled checkbox; a recycled
                // holder gets both reset in the other branch.
                if (BannedYearHelper.isBanned(walkmanBean.getnType(), walkmanBean.getYear())) {
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock_s, 0);
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setEnabled(true);
                    titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // the tag is cleared so the listener ignores the rebind
                checkBox.setTag(null);
                checkBox.setChecked(isChecked);
                // Tag is restored after setChecked so only the user's later taps on this row reach
                // the listener.
                checkBox.setTag(walkmanBean);
            }
        }

    }

    /**
     * Shows the panel for the tapped filter, builds its options off the main thread and hands them
     * to OptionsConsumer; option 0 is always the "all" entry.
     */
    public final void loadOptions(final int id, TextView anchorView) {
        if (id == R.id.category_text) {
            showPanel(categoryPanel);
        } else if (id == R.id.year_text) {
            showPanel(yearPanel);
        } else if (id == R.id.level_text) {
            showPanel(levelPanel);
        }
        Flowable<Integer> flowable = Flowable.just(id);

        addDisposable(flowable
                .map(new Function<Integer, String[]>() {
                    @Override
                    public String[] apply(Integer integer) throws Exception {
                        // An id that matches no filter yields an empty array.
                        String[] options = new String[0];
                        if (id == R.id.category_text) {
                            ArrayList<String> categories = DatabaseUtils.getInstance().getCategories();
                            ArrayList<String> categoryDisplay = new ArrayList<>();
                            // When all categories are available, only those App reports as
                            // available are listed; otherwise the current category is the sole
                            // choice.
                            if (App.isAllCategoriesAvailable()) {
                                for (int i = 0; i < categories.size(); i++) {
                                    if (App.isCategoryAvailable(categories.get(i))) {
                                        categoryDisplay.add(categories.get(i));
                                    }
                                }
                            } else {
                                categoryDisplay.add(App.getCurrentCategory());
                            }
                            // Slot 0 is reserved for "all", so categories X and Y give ["All", X,
                            // Y].
                            options = new String[categoryDisplay.size() + 1];
                            options[0] = getString(R.string.text_all);
                            for (int i = 0; i < categoryDisplay.size(); i++) {
                                options[i + 1] = categoryDisplay.get(i);
                            }
                        } else if (id == R.id.level_text) {
                            // The level list depends on the chosen category tag, matched without
                            // regard to case; a tag no branch matches falls back to levelSetOne.
                            String category = (String) categoryText.getTag();
                            if (StringDecoder.decode("", "").equalsIgnoreCase(category)) {
                                options = new String[JlptLevels.levelSetTwo.length + 1];
                                // Levels are copied from index 1, leaving index 0 free for the
                                // "all" entry set after the branches.
                                System.arraycopy(JlptLevels.levelSetTwo, 0, options, 1, JlptLevels.levelSetTwo.length);
                            } else if (StringDecoder.decode("", "").equalsIgnoreCase(category)) {
                                options = new String[JlptLevels.levelSetThree.length + 1];
                                System.arraycopy(JlptLevels.levelSetThree, 0, options, 1, JlptLevels.levelSetThree.length);
                            } else if (StringDecoder.decode("", "").equalsIgnoreCase(category)) {
                                options = new String[JlptLevels.levelSetFour.length + 1];
                                System.arraycopy(JlptLevels.levelSetFour, 0, options, 1, JlptLevels.levelSetFour.length);
                            } else if (StringDecoder.decode("", "").equalsIgnoreCase(category)) {
                                options = new String[JlptLevels.levelSetFive.length + 1];
                                System.arraycopy(JlptLevels.levelSetFive, 0, options, 1, JlptLevels.levelSetFive.length);
                            } else if (StringDecoder.decode("", "").equalsIgnoreCase(category)) {
                                options = new String[JlptLevels.levelSetSix.length + 1];
                                System.arraycopy(JlptLevels.levelSetSix, 0, options, 1, JlptLevels.levelSetSix.length);
                            } else if (StringDecoder.decode("", "").equalsIgnoreCase(category)) {
                                // This category offers only the "all" entry.
                                options = new String[1];
                            } else if (StringDecoder.decode("", "").equalsIgnoreCase(category)) {
                                options = new String[JlptLevels.levelSetSeven.length + 1];
                                System.arraycopy(JlptLevels.levelSetSeven, 0, options, 1, JlptLevels.levelSetSeven.length);
                            } else if (StringDecoder.decode("", "").equalsIgnoreCase(category)) {
                                options = new String[JlptLevels.levelSetEight.length + 1];
                                System.arraycopy(JlptLevels.levelSetEight, 0, options, 1, JlptLevels.levelSetEight.length);
                            } else {
                                options = new String[JlptLevels.levelSetOne.length + 1];
                                System.arraycopy(JlptLevels.levelSetOne, 0, options, 1, JlptLevels.levelSetOne.length);
                            }
                            options[0] = getString(R.string.text_all);
                        } else if (id == R.id.year_text) {
                            ArrayList<JlptBean> jlpts;
                            String category = (String) categoryText.getTag();
                            // With no category filter every year is listed; otherwise the query
                            // uses the lower-cased category tag.
                            if (TextUtils.isEmpty(category)) {
                                jlpts = DatabaseUtils.getInstance().getAllJlpts();
                            } else {
                                jlpts = DatabaseUtils.getInstance().getJlptsByCategory(category.toLowerCase());
                            }
                            options = new String[jlpts.size() + 1];
                            options[0] = getString(R.string.text_all);
                            for (int i = 0; i < jlpts.size(); i++) {
                                options[i + 1] = jlpts.get(i).getYear();
                            }
                        }
                        String[] temp = new String[options.length];
                        for (int i = 0; i < options.length; i++) {
                            temp[i] = options[i];
                        }
                        return temp;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new OptionsConsumer(this, anchorView, id), new ErrorConsumer()));
    }

    /**
     * Hides and untags the other two panels, then shows and tags this one, so at most one panel
     * carries the tag that restorePanel looks for.
     */
    public final void showPanel(View panel) {
        if (panel != categoryPanel) {
            categoryPanel.setVisibility(View.GONE);
            categoryPanel.setTag(null);
        }
        if (panel != yearPanel) {
            yearPanel.setVisibility(View.GONE);
            yearPanel.setTag(null);
        }
        if (panel != levelPanel) {
            levelPanel.setVisibility(View.GONE);
            levelPanel.setTag(null);
        }
        panel.setVisibility(View.VISIBLE);
        panel.setTag(1);
    }

    /**
     * Shows again whichever panel was last opened through showPanel; since showPanel untags the
     * others, at most one branch can match.
     */
    public final void restorePanel() {
        if (categoryPanel.getTag() != null) {
            showPanel(categoryPanel);
        } else if (yearPanel.getTag() != null) {
            showPanel(yearPanel);
        } else if (levelPanel.getTag() != null) {
            showPanel(levelPanel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                onBackPressed();
                break;
            }
            case R.id.play_list_entry: {
                // Opened for a result so onActivityResult can close this screen or reload it
                // afterwards.
                WalkmanPlayList.start(this, PLAY_LIST_REQUEST);
                break;
            }
            case R.id.add_btn: {
                if (adapter != null) {
                    // Copied because removeItems changes the adapter's lists, and getSelectedItems
                    // may return the items list itself.
                    ArrayList<WalkmanBean> selected = new ArrayList<>(adapter.getSelectedItems());
                    // Count before the banned-year filter, used below to choose the toast.
                    int size = selected.size();
                    // Non-VIP users cannot add items from banned years, so those are dropped from
                    // the selection.
                    if (!isVipUser()) {
                        ArrayList<WalkmanBean> temp = new ArrayList<>();
                        for (WalkmanBean item : selected) {
                            if (!BannedYearHelper.isBanned(item.getnType(), item.getYear())) {
                                temp.add(item);
                            }
                        }
                        selected = temp;
                    }
                    if (selected.size() > 0) {
                        speedManager.addWalkmanItems(selected);
                        // When the adapter runs out of rows, the empty view explains that
                        // everything was added.
                        if (adapter.removeItems(selected)) {
                            showEmptyMessage(getString(R.string.text_walkman_play_list_empty_after_add));
                        }
                        selectedCountText.setText(String.format(getString(R.string.text_walkman_play_list_added_items_count), adapter.getItemCount(), adapter.getSelectedItems().size()));
                        updateTotal();
                        // Example: four selected, one banned and dropped, three added; 4 differs
                        // from 3, so the "added some" toast is shown.
                        if (size == selected.size()) {
                            ToastManager.getInstance().showText(getString(R.string.text_walkman_play_added_all));
                        } else {
                            ToastManager.getInstance().showText(getString(R.string.text_walkman_play_added_some));
                        }
                    } else {
                        // Nothing to add: VIP users and users with no selection see the
                        // none-selected toast, while non-VIP users whose whole selection was
                        // banned see the VIP tip.
                        if (isVipUser()) {
                            ToastManager.getInstance().showText(getString(R.string.text_walkman_play_list_none_selected));
                        } else {
                            if (size > 0) {
                                ToastManager.getInstance().showText(getString(R.string.text_vip_tip));
                            } else {
                                ToastManager.getInstance().showTextRes(R.string.text_walkman_play_list_none_selected);
                            }
                        }
                    }
                }
                break;
            }

            case R.id.category_text:
            case R.id.level_text:
            case R.id.year_text: {
                loadOptions(v.getId(), (TextView) v);
                break;
            }
        }
    }

    /**
     * Receives the built option array on the main thread and shows it as an ActionSheet under the
     * tapped filter, remembering which filter it belongs to.
     */
    private static class OptionsConsumer implements Consumer<String[]> {

        final TextView anchorView;
        private final WalkmanSelectList list;
        private final int anchorId;

        public OptionsConsumer(WalkmanSelectList list, TextView anchorView, int id) {
            this.anchorId = id;
            this.anchorView = anchorView;
            this.list = list;
        }

        public void showOptionsDialog(final String[] options) {
            // The arrow points up while the sheet is open; OptionsListener.onDismiss sets it back
            // down.
            anchorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_s, 0);
            ActionSheet.getInstance().create(list, true, options).setListener(new OptionsListener(this, options)).setFlags(514).showAtAnchor(anchorView, Gravity.BOTTOM, Gravity.END);
        }

        @Override
        public void accept(String[] options) throws Exception {
            showOptionsDialog(options);
        }

        private static class OptionsListener implements ActionSheet.ActionSheetListener {
            private final OptionsConsumer consumer;
            private final String[] options;

            public OptionsListener(OptionsConsumer consumer, String[] options) {
                this.consumer = consumer;
                this.options = options;
            }

            @Override
            public void onItemSelected(int seletedIndex) {
                // category and level filters require access; otherwise the sheet just closes
                if ((consumer.anchorId == R.id.level_text || consumer.anchorId == R.id.category_text) && !checkAccessAllowed(consumer.list)) {
                    // The access check is ensureVip on the activity; when it fails the filter
                    // keeps its value and all panels are hidden.
                    ActionSheet.getInstance().dismiss();
                    resetPanels(consumer.list);
                    return;
                }
                // Choosing the value already in the tag does nothing and leaves the sheet open;
                // choosing index 0 shows the "all" text but stores an empty tag, so the query
                // drops that filter.
                if (!options[seletedIndex].equals(consumer.anchorView.getTag())) {
                    consumer.anchorView.setText(options[seletedIndex]);
                    if (seletedIndex == 0) {
                        consumer.anchorView.setTag("");
                    } else {
                        consumer.anchorView.setTag(options[seletedIndex]);
                    }
                    // The list reloads before the sheet closes; loadWalkmanList shows the last
                    // opened panel again if none is visible.
                    refreshList(consumer.list);
                    ActionSheet.getInstance().dismiss();
                }
            }

            @Override
            public void onDismiss() {
                consumer.anchorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_s, 0);
            }
        }
    }

    /**
     * These static helpers let the static nested classes call the activity's methods through the
     * reference they hold.
     */
    private static void resetPanels(WalkmanSelectList list) {
        list.resetPanels();
    }

    private static void refreshList(WalkmanSelectList list) {
        list.loadWalkmanList();
    }

    /**
     * Access for category and level filters is decided by ensureVip on the given activity.
     */
    private static boolean checkAccessAllowed(WalkmanSelectList list) {
        return list.ensureVip();
    }

}
