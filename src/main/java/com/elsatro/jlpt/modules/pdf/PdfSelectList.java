/*
 * Lets the user filter questions from the local database, check some or all of the results, and
 * move them into the shared QuestionPdfBuilder instance that holds the print queue. Each filter
 * TextView keeps its current value in its tag, with "" as the starting value; tapping one shows
 * its panel, builds the option list on an io thread, then opens an ActionSheet whose choice
 * updates the tag and reruns loadQuestions. loadQuestions queries with all four tags, drops
 * questions already queued, and passes the rest to the nested QuestionAdapter, which tracks checks
 * per item or through a select-all flag. The add button copies the selected questions into the
 * queue and removes them from the list. Two AtomicBooleans keep filter option loads from
 * overlapping and tell the sheet's dismiss handler whether a query is still running.
 */
package com.elsatro.jlpt.modules.pdf;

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
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.QuestionBean;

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
import unnamed.ErrorConsumer;
import unnamed.JlptLevels;
import unnamed.QuestionPdfBuilder;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ToastManager;

public class PdfSelectList extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code passed to PdfPrintListActivity.start and matched again in onActivityResult. It
     * is static and not final, so a change to it affects every instance.
     */
    public static int printRequestCode = 2437;
    public RecyclerView questionList;
    public QuestionAdapter adapter;
    public CheckBox selectAllCheckBox;
    /**
     * Shared queue instance. It is set when the field is created, so initViews can read its size
     * before any query runs.
     */
    public QuestionPdfBuilder selectedQuestions = QuestionPdfBuilder.getInstance();
    public TextView categoryFilterText;
    public TextView typeFilterText;
    public TextView levelFilterText;
    public TextView yearFilterText;
    public TextView totalCountText;
    public TextView resultCountText;

    /**
     * True from the start of loadQuestions until its result has been applied on the main thread.
     * onDismiss reads it so that closing the sheet does not hide the panel while a query is still
     * running.
     */
    public final AtomicBoolean querying = new AtomicBoolean(false);
    /**
     * Set by onClick through compareAndSet(false, true) before options load, and cleared by the
     * options subscriber or its error handler, so only one filter option load runs at a time.
     */
    public final AtomicBoolean filterBusy = new AtomicBoolean(false);
    /**
     * Each panel's tag marks it as the last panel shown. showFilterPanel sets it to 1 and clears
     * it on the other panels, and restoreFilterPanel reads it.
     */
    public View firstFilterPanel;
    public View secondFilterPanel;
    public View thirdFilterPanel;
    public View fourthFilterPanel;
    public TextView messageText;
    public View messageLayout;

    /**
     * Plain launch with no request code, unlike the print list, which is started for a result.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, PdfSelectList.class);
        activity.startActivity(starter);
    }

    /**
     * Hides the panels but keeps their tags, so restoreFilterPanel can still find the last panel
     * used.
     */
    private void hideFilterPanels() {
        firstFilterPanel.setVisibility(View.GONE);
        secondFilterPanel.setVisibility(View.GONE);
        thirdFilterPanel.setVisibility(View.GONE);
        fourthFilterPanel.setVisibility(View.GONE);
    }

    /**
     * Binds the views and sets the starting filter tags. loadQuestions casts every filter tag to
     * String, so each tag must be a String before the first query.
     */
    private void initViews() {
        resultCountText = (TextView) findViewById(R.id.result_count_textView);
        selectAllCheckBox = (CheckBox) findViewById(R.id.checkBox_select_all);
        selectAllCheckBox.setOnCheckedChangeListener(PdfSelectList.this);
        totalCountText = (TextView) findViewById(R.id.total_count_textView);
        // Initial queue size, formatted with msg_text_total_queue_count. Later refreshes in
        // updateTotalCount use a different format string.
        totalCountText.setText(String.format(getString(R.string.msg_text_total_queue_count),
                selectedQuestions.getQuestions().size()));
        questionList = (RecyclerView) findViewById(R.id.recyclerView);
        questionList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        questionList.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider));
        questionList.addItemDecoration(dividerItemDecoration);
        findViewById(R.id.back_image_view).setOnClickListener(this);
        levelFilterText = (TextView) findViewById(R.id.text_level);
        // Non-VIP users start with the level filter preset to the current language, shown
        // upper-cased. VIP users start with "" like the other filters.
        if (!isVipUser()) {
            levelFilterText.setText(BaseActivity.getLanguageDisplayName(true).toUpperCase());
            levelFilterText.setTag(BaseActivity.getCurrentLanguage());
        } else {
            levelFilterText.setTag("");
        }
        levelFilterText.setOnClickListener(this);
        yearFilterText = (TextView) findViewById(R.id.text_year);
        yearFilterText.setTag("");
        yearFilterText.setOnClickListener(this);
        firstFilterPanel = findViewById(R.id.filter_level_panel);
        secondFilterPanel = findViewById(R.id.filter_year_panel);
        thirdFilterPanel = findViewById(R.id.filter_category_panel);
        fourthFilterPanel = findViewById(R.id.filter_type_panel);
        categoryFilterText = (TextView) findViewById(R.id.text_category);
        categoryFilterText.setTag("");
        categoryFilterText.setOnClickListener(this);
        typeFilterText = (TextView) findViewById(R.id.text_type);
        typeFilterText.setTag("");
        typeFilterText.setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.title_textView);
        titleTextView.setText(R.string.choose_question_and_marked_as_like);

        TextView printListTextView = (TextView) findViewById(R.id.print_list_textView);
        TextView addToQueueTextView = (TextView) findViewById(R.id.add_to_queue_textView);
        addToQueueTextView.setOnClickListener(this);
        printListTextView.setOnClickListener(this);
        printListTextView.setText(R.string.option_print_list);
        TextStyler.setAutoSizeUniform(printListTextView, 8, 14, 1, 2);

    }

    /**
     * allItems holds the current result rows, and checkedItems holds the beans the user checked
     * one by one. While selectAllMode is on, every row renders as checked and getSelectedItems
     * returns allItems, whatever checkedItems contains. Both lists are raw, and their elements are
     * cast to QuestionBean.
     */
    public static class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

        public ArrayList allItems = new ArrayList();
        public ArrayList checkedItems = new ArrayList();
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;
        public boolean selectAllMode = false;

        /**
         * addAll copies the references into the adapter's own list, so later removals do not
         * change the list the caller passed in.
         */
        public QuestionAdapter(ArrayList items, CompoundButton.OnCheckedChangeListener listener) {
            this.allItems.addAll(items);
            this.checkedChangeListener = listener;
        }

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.layout_select_item, parent, false);
            // Each row's checkbox reports to the same listener, so the activity's onCheckedChanged
            // sees every row toggle.
            QuestionViewHolder viewHolder = new QuestionViewHolder(itemView, checkedChangeListener);
            return viewHolder;
        }

        public void bindQuestion(QuestionViewHolder viewHolder, int position) {
            QuestionBean questionBean = (QuestionBean) allItems.get(position);
            // The checked state is worked out again on each bind because holders are recycled.
            // Select-all wins, otherwise membership in checkedItems decides.
            boolean isChecked = selectAllMode || checkedItems.contains(questionBean);
            viewHolder.bind(questionBean, isChecked);
        }

        /**
         * In select-all mode this returns the live allItems list, not a copy. The caller builds a
         * separate list before calling removeItems, which changes allItems.
         */
        public ArrayList getSelectedItems() {
            return selectAllMode ? allItems : checkedItems;
        }

        /**
         * Clears the select-all flag and the individual checks together with the rows, so no check
         * carries over into a new result. Null or empty input leaves the adapter empty.
         */
        public void replaceItems(ArrayList items) {
            this.allItems.clear();
            this.selectAllMode = false;
            this.checkedItems.clear();
            if (items != null && items.size() > 0) {
                this.allItems.addAll(items);
            }
            this.notifyDataSetChanged();
        }

        /**
         * Returns whether the list is empty afterwards, since allItemsRemoved keeps its false
         * value. In select-all mode it removes in bulk and refreshes everything, and a matching
         * count clears the list directly (10 rows, 10 passed in, list cleared). Otherwise it
         * removes row by row with notifyItemRemoved so the removal animates.
         */
        public boolean removeItems(ArrayList<QuestionBean> items) {
            boolean allItemsRemoved = false;
            if (selectAllMode) {
                if (items.size() == allItems.size()) {
                    allItems.clear();
                } else {
                    allItems.removeAll(items);
                }
                checkedItems.removeAll(items);
                selectAllMode = false;
                notifyDataSetChanged();
                return allItems.size() == 0 ? true : allItemsRemoved;
            } else {
                for (QuestionBean checkedItem : items) {
                    // The index is looked up again for each bean because earlier removals shift
                    // positions. Example: with beans at 2 and 5, removing 2 first moves the other
                    // to 4, and indexOf returns 4.
                    int index = allItems.indexOf(checkedItem);
                    if (index >= 0) {
                        allItems.remove(index);
                        notifyItemRemoved(index);
                    }
                }
                checkedItems.removeAll(items);
                return allItems.size() == 0 ? true : allItemsRemoved;
            }
        }

        @Override
        public void onBindViewHolder(QuestionViewHolder holder, int position) {
            bindQuestion(holder, position);
        }

        /**
         * Called only from onCheckedChanged. setChecked fires the listener only on a real change,
         * so a plain toggle does not add the same bean twice.
         */
        public void selectItem(QuestionBean questionBean) {
            checkedItems.add(questionBean);
        }

        public void deselectItem(QuestionBean questionBean) {
            checkedItems.remove(questionBean);
        }

        /**
         * Only the flag changes and checkedItems is kept. After deselectAll, the rows fall back to
         * the individual checks made before select-all.
         */
        public void selectAll() {
            selectAllMode = true;
            notifyDataSetChanged();
        }

        public void deselectAll() {
            selectAllMode = false;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return allItems.size();
        }

        public static class QuestionViewHolder extends RecyclerView.ViewHolder {


            public CheckBox checkBox;
            public TextView textView;


            public QuestionViewHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                checkBox.setOnCheckedChangeListener(listener);
                textView = (TextView) itemView.findViewById(R.id.questionNumberTextView);
                // Tapping anywhere on the row toggles the checkbox, which fires the same listener
                // as tapping the box itself.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.toggle();
                    }
                });
            }

            public void bind(QuestionBean questionBean, boolean checked) {
                textView.setText(AppFileUtils.formatFullLabel(
                        questionBean.getnType(),
                        questionBean.getDisplayYear(),
                        questionBean.getBigQuestionNo(),
                        questionBean.getQuestionNo()));
                // Rows with a banned type and year get a lock icon and a disabled checkbox.
                // Select-all mode still renders them checked and getSelectedItems still includes
                // them, which is why onClick filters banned items for non-VIP users.
                if (BannedYearHelper.isBanned(questionBean.getnType(), questionBean.getYear())) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock, 0);
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setEnabled(true);
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // Clearing the tag first makes onCheckedChanged return at its null-tag check.
                // Without it, rebinding a recycled row would select or deselect the bean it showed
                // before. The new bean is attached only after the state is set.
                checkBox.setTag(null);
                checkBox.setChecked(checked);    //事件處理在你設定Tag之前，就會提早處理property changed event
                checkBox.setTag(questionBean);
            }
        }
    }

    private void loadQuestions() {
        // The four tags are read on the main thread and captured as finals, so the background map
        // never touches views.
        final String levelTag = (String) levelFilterText.getTag();
        final String yearTag = (String) yearFilterText.getTag();
        final String categoryTag = (String) categoryFilterText.getTag();
        final String typeTag = (String) typeFilterText.getTag();
        clearDisposables();
        querying.set(true);
        // Brings back the last panel if none is visible, so a panel stays on screen while the
        // query runs. The result handler hides it again.
        if (!isAnyPanelVisible()) {
            restoreFilterPanel();
        }
        // The level tag passed to just is not used. The map queries with all four captured tags.
        Flowable<ArrayList> flowable = Flowable.just(levelTag)
                .map(new Function<String, ArrayList>() {
                    @Override
                    public ArrayList apply(String tag) {
                        return DatabaseUtils.getInstance().queryQuestions(levelTag, yearTag, categoryTag, typeTag);
                    }
                })
                .map(new Function<ArrayList, ArrayList>() {
                    @Override
                    public ArrayList apply(ArrayList questions) {
                        // drop questions that are already queued for printing
                        questions.removeAll(selectedQuestions.getQuestions());
                        return questions;
                    }
                });
        // The query and the filtering run on the io scheduler. The result is applied on the main
        // thread.
        addDisposable(flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList questionBeans) {
                        //1. reset the select-all header
                        selectAllCheckBox.setTag(null);  //disable onCheckedListener
                        selectAllCheckBox.setChecked(false);
                        selectAllCheckBox.setTag(1);
                        resultCountText.setText(String.format(getString(R.string.msg_text_total_question_count),
                                questionBeans.size()));
                        //2. show the results or an empty message
                        if (questionBeans.size() > 0) {
                            hideMessageLayout();
                            // The first non-empty result creates and attaches the adapter. While
                            // it is null, onCheckedChanged and the add button do nothing.
                            if (adapter == null) {
                                adapter = new QuestionAdapter(questionBeans, PdfSelectList.this);
                                questionList.setAdapter(adapter);
                            } else {
                                adapter.replaceItems(questionBeans);
                            }
                        } else {
                            if (adapter != null) {
                                adapter.replaceItems(questionBeans);
                            }
                            // An empty queue gets the "nothing to choose" message. Otherwise the
                            // "no proper item" message is shown, because the query may be empty
                            // only because its matches are already queued.
                            if (selectedQuestions.getQuestions().isEmpty()) {
                                displayMessage(getString(R.string.msg_text_no_item_to_choose));
                            } else {
                                displayMessage(getString(R.string.msg_text_no_proper_item));
                            }
                        }
                        // Panels are hidden only after the rows are applied. querying is cleared
                        // last so onDismiss does not hide them early.
                        hideFilterPanels();
                        querying.set(false);
                    }
                }, new ErrorConsumer()));
    }

    private void hideMessageLayout() {
        if (messageLayout != null) {
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the queue size after items are added or after returning from the print list.
     */
    private void updateTotalCount() {
        totalCountText.setText(String.format(getString(R.string.msg_text_total_items_for_print),
                selectedQuestions.getQuestions().size()));
    }

    private boolean isAnyPanelVisible() {
        return firstFilterPanel.getVisibility() == View.VISIBLE
                || secondFilterPanel.getVisibility() == View.VISIBLE
                || fourthFilterPanel.getVisibility() == View.VISIBLE
                || thirdFilterPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * RESULT_OK from the print list closes this screen. Result code 1, the value of
     * Activity.RESULT_FIRST_USER, reruns the query and the count because the queue may have
     * changed. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == printRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            } else if (resultCode == 1) {
                loadQuestions();
                updateTotalCount();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null tag means a programmatic change from bind or from the result handler, so it is
        // ignored. A QuestionBean tag means a row. Any other tag, here the Integer 1 on the
        // header, means select-all.
        if (adapter == null || buttonView.getTag() == null) return;
        if (buttonView.getTag() instanceof QuestionBean) {  //resultview checked
            if (isChecked) adapter.selectItem((QuestionBean) buttonView.getTag());
            else adapter.deselectItem((QuestionBean) buttonView.getTag());
        } else { //header
            if (isChecked) adapter.selectAll();
            else adapter.deselectAll();
        }
        // Both counts are shown after every change. Example: 8 rows with the header checked shows
        // 8 and 8, because getSelectedItems returns allItems.
        resultCountText.setText(String.format(getString(R.string.msg_text_total_question_count_and_selection_count),
                adapter.getItemCount(), adapter.getSelectedItems().size()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image_view:
                onBackPressed();
                break;
            case R.id.add_to_queue_textView:
                if (adapter != null) {
                    final ArrayList checkedItems = adapter.getSelectedItems();
                    // The size is taken before banned items are filtered out, so the toast can
                    // tell whether everything was added.
                    final int selectedSize = checkedItems.size();
                    final ArrayList newItems;
                    // Both branches build a new list, so removeItems never iterates the same list
                    // it changes when getSelectedItems returned allItems. Example: 5 selected with
                    // 2 banned gives 3 new items and the "some not added" toast.
                    if (!isVipUser()) {
                        //過濾被禁題目
                        newItems = new ArrayList();
                        for (Object object : checkedItems) {
                            final QuestionBean checkedItem = (QuestionBean) object;
                            if (BannedYearHelper.isBanned(checkedItem.getnType(), checkedItem.getYear())) {
                                continue;
                            }
                            newItems.add(checkedItem);
                        }
                    } else {
                        newItems = new ArrayList(checkedItems);
                    }
                    if (newItems.size() > 0) {
                        selectedQuestions.addQuestions(newItems);
                        // removeItems returns true once the list is empty, which shows the "queue
                        // has enough" message in place of the rows.
                        if (adapter.removeItems(newItems)) {
                            displayMessage(getString(R.string.msg_text_items_in_queue_has_enough));
                        }
                        resultCountText.setText(String.format(getString(R.string.msg_text_remaining_and_selection_count), adapter.getItemCount(),
                                adapter.getSelectedItems().size()));
                        updateTotalCount();
                        if (selectedSize == newItems.size()) {
                            ToastManager.getInstance().showMessage(getString(R.string.msg_text_all_items_added));
                        } else {
                            ToastManager.getInstance().showMessage(getString(R.string.msg_text_some_item_not_added));
                        }
                    } else {
                        // Nothing could be added. A VIP user always gets "no proper item". A
                        // non-VIP user gets "only free items" when everything selected was banned,
                        // and "no proper item" when nothing was selected.
                        if (isVipUser()) {
                            ToastManager.getInstance().showMessage(getString(R.string.msg_text_no_proper_item_to_choose));
                        } else {
                            if (selectedSize > 0) {
                                ToastManager.getInstance().showMessage(getString(R.string.msg_text_only_free_item));
                            } else {
                                ToastManager.getInstance().showMessage(getString(R.string.msg_text_no_proper_item_to_choose));
                            }
                        }
                    }
                }
                break;
            case R.id.print_list_textView:
                // Started with the request code so onActivityResult receives its result.
                PdfPrintListActivity.start(PdfSelectList.this, printRequestCode);
                break;
            case R.id.text_year:
            case R.id.text_category:
            case R.id.text_type:
            case R.id.text_level:
                // Only the tap that flips the flag from false to true loads options. The flag
                // stays set until the options subscriber or the error handler clears it, so other
                // taps only get a warning.
                if (this.filterBusy.compareAndSet(false, true)) {
                    loadFilterOptions(view.getId(), (TextView) view);
                } else {
                    ToastManager.getInstance().showWarning(getString(R.string.msg_filter_is_busy));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pdf_list);
        initViews();
    }

    /**
     * A ViewStub can be inflated only once, so the inflated layout is kept in messageLayout and
     * reused. Later calls make it visible again, since hideMessageLayout may have hidden it.
     */
    private void displayMessage(String message) {
        if (messageLayout == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.vs_pdf7_empty_item_layout);
            messageLayout = stub.inflate();
            messageText = (TextView) messageLayout.findViewById(R.id.message_textView);
            messageText.setText(message);
        } else {
            messageText.setText(message);
            messageLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows exactly one panel and marks it with tag 1. The other panels are hidden and lose their
     * marks, so restoreFilterPanel finds only this one.
     */
    private void showFilterPanel(View targetView) {
        if (targetView != firstFilterPanel) {
            firstFilterPanel.setVisibility(View.GONE);
            firstFilterPanel.setTag(null);
        }
        if (targetView != secondFilterPanel) {
            secondFilterPanel.setVisibility(View.GONE);
            secondFilterPanel.setTag(null);
        }
        if (targetView != thirdFilterPanel) {
            thirdFilterPanel.setVisibility(View.GONE);
            thirdFilterPanel.setTag(null);
        }
        if (targetView != fourthFilterPanel) {
            fourthFilterPanel.setVisibility(View.GONE);
            fourthFilterPanel.setTag(null);
        }
        targetView.setVisibility(View.VISIBLE);
        targetView.setTag(1);
    }

    /**
     * Shows the marked panel again. If no panel carries a tag, nothing changes.
     */
    private void restoreFilterPanel() {
        if (firstFilterPanel.getTag() != null) showFilterPanel(firstFilterPanel);
        else if (secondFilterPanel.getTag() != null) showFilterPanel(secondFilterPanel);
        else if (thirdFilterPanel.getTag() != null) showFilterPanel(thirdFilterPanel);
        else if (fourthFilterPanel.getTag() != null) showFilterPanel(fourthFilterPanel);
    }

    /**
     * The panel is shown at once on the main thread. The options, some of which come from database
     * calls, are built on the io scheduler, and the sheet opens when they arrive.
     */
    private void loadFilterOptions(final int resID, final TextView view) {
        //1. decide which panel to show
        if (resID == R.id.text_level) showFilterPanel(firstFilterPanel);
        else if (resID == R.id.text_year) showFilterPanel(secondFilterPanel);
        else if (resID == R.id.text_category) showFilterPanel(thirdFilterPanel);
        else if (resID == R.id.text_type) showFilterPanel(fourthFilterPanel);
        //2. find and initial string-array
        Flowable<String[]> flowable = Flowable.just(resID)
                .map(new Function<Integer, String[]>() {
                    @Override
                    public String[] apply(Integer viewID) {
                        // Each branch fills index 0 with an "all" label. onOptionSelected stores
                        // "" as the tag for position 0, so the first entry restores the starting
                        // value.
                        String[] availableOptions = new String[]{};
                        if (resID == R.id.text_category) {
                            String currentLevel = (String) levelFilterText.getTag();
                            String currentYear = (String) yearFilterText.getTag();
                            // With no year chosen, the category list comes from levelSetTwentyOne.
                            // If the year tag contains the decoded marker, a fixed three-entry
                            // list is used. Otherwise the list depends on the level tag, compared
                            // case-insensitively, and an unmatched level leaves only the "all"
                            // entry.
                            if (!TextUtils.isEmpty(currentYear)) {
                                if (currentYear.contains(StringDecoder.decode("", ""))) {
                                    availableOptions = new String[3];
                                    availableOptions[1] = StringDecoder.decode("", "");
                                    availableOptions[2] = StringDecoder.decode("", "");
                                } else {
                                    if (StringDecoder.decode("", "").equalsIgnoreCase(currentLevel)) {
                                        availableOptions = new String[JlptLevels.levelSetTwentyTwo.length + 1];
                                        // Each copy starts at offset 1 to leave slot 0 for the
                                        // "all" label. Example: a set of 4 labels gives an array
                                        // of 5.
                                        System.arraycopy(JlptLevels.levelSetTwentyTwo, 0, availableOptions, 1, JlptLevels.levelSetTwentyTwo.length);
                                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(currentLevel)) {
                                        availableOptions = new String[JlptLevels.levelSetTwentyThree.length + 1];
                                        System.arraycopy(JlptLevels.levelSetTwentyThree, 0, availableOptions, 1, JlptLevels.levelSetTwentyThree.length);
                                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(currentLevel)) {
                                        availableOptions = new String[JlptLevels.levelSetTwelve.length + 1];
                                        System.arraycopy(JlptLevels.levelSetTwelve, 0, availableOptions, 1, JlptLevels.levelSetTwelve.length);
                                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(currentLevel)) {
                                        availableOptions = new String[JlptLevels.levelSetFourteen.length + 1];
                                        System.arraycopy(JlptLevels.levelSetFourteen, 0, availableOptions, 1, JlptLevels.levelSetFourteen.length);
                                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(currentLevel)) {
                                        availableOptions = new String[JlptLevels.levelSetThirteen.length + 1];
                                        System.arraycopy(JlptLevels.levelSetThirteen, 0, availableOptions, 1, JlptLevels.levelSetThirteen.length);
                                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(currentLevel)) {
                                        availableOptions = new String[JlptLevels.levelSetTwenty.length + 1];
                                        System.arraycopy(JlptLevels.levelSetTwenty, 0, availableOptions, 1, JlptLevels.levelSetTwenty.length);
                                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(currentLevel)) {
                                        availableOptions = new String[JlptLevels.levelSetMain.length + 1];
                                        System.arraycopy(JlptLevels.levelSetMain, 0, availableOptions, 1, JlptLevels.levelSetMain.length);
                                    } else if (StringDecoder.decode("", "").equalsIgnoreCase(currentLevel)) {
                                        availableOptions = new String[JlptLevels.levelSetMainShort.length + 1];
                                        System.arraycopy(JlptLevels.levelSetMainShort, 0, availableOptions, 1, JlptLevels.levelSetMainShort.length);
                                    } else
                                        availableOptions = new String[1];
                                }
                            } else {
                                availableOptions = new String[JlptLevels.levelSetTwentyOne.length + 1];
                                System.arraycopy(JlptLevels.levelSetTwentyOne, 0, availableOptions, 1, JlptLevels.levelSetTwentyOne.length);
                            }
                            availableOptions[0] = getString(R.string.title_text_filter_all);
                        } else if (resID == R.id.text_year) {
                            final ArrayList years;
                            // With no level chosen, every year is offered. Otherwise only the
                            // years for the lower-cased level tag are offered, each read through
                            // JlptBean.getYear.
                            if (TextUtils.isEmpty((String) levelFilterText.getTag())) {
                                years = DatabaseUtils.getInstance().getAllYears();
                            } else {
                                years = DatabaseUtils.getInstance().getYearsOfLevel(
                                        ((String) levelFilterText.getTag()).toLowerCase());
                            }
                            availableOptions = new String[years.size() + 1];
                            availableOptions[0] = getString(R.string.title_text_filter_all);
                            for (int i = 0; i < years.size(); i++) {
                                availableOptions[i + 1] = ((JlptBean) years.get(i)).getYear();
                            }
                        } else if (resID == R.id.text_type) {
                            // The type list uses a different "all" label from the other filters,
                            // followed by four fixed labels.
                            String typeOptions[] = {
                                    getString(R.string.title_text_question_type_filter_all),
                                    JlptLevels.levelLabelN5,
                                    JlptLevels.levelLabelN3,
                                    JlptLevels.levelLabelN4,
                                    JlptLevels.levelLabelN2
                            };
                            availableOptions = typeOptions;
                        } else if (resID == R.id.text_level) {
                            // Levels come from the database as Strings and are placed after the
                            // "all" label.
                            final ArrayList levels = DatabaseUtils.getInstance().getLevels();
                            availableOptions = new String[levels.size() + 1];
                            availableOptions[0] = getString(R.string.title_text_filter_all);
                            for (int i = 0; i < levels.size(); i++) {
                                availableOptions[i + 1] = (String) levels.get(i);
                            }
                        }
                        // Copies the chosen array into a new array of the same length and order.
                        String[] options = new String[availableOptions.length];
                        for (int i = 0; i < availableOptions.length; i++)
                            options[i] = availableOptions[i];
                        return options;
                    }
                });
        addDisposable(flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String[]>() {
                               @Override
                               public void accept(String[] strings) {
                                   //step 3. click option from panel
                                   if (!filterBusy.compareAndSet(true, false)) return;
                                   // The arrow points up while the sheet is open, and onDismiss
                                   // sets it back to down.
                                   view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up_arrow_dark_24dp, 0);
                                   ActionSheet.getInstance().build(PdfSelectList.this, true, strings).setListener(new ActionSheet.ActionSheetListener() {
                                              @Override
                                              public void onOptionSelected(int position) {
                                                  // Picking the value the tag already holds does
                                                  // nothing and leaves the sheet open.
                                                  if (!strings[position].equals(view.getTag())) {
                                                      String text = strings[position];
                                                      view.setText(text);
                                                      if (position == 0) {
                                                          view.setTag("");
                                                      } else {
                                                          view.setTag(strings[position]);
                                                      }
                                                      // loadQuestions sets querying before dismiss is
                                                      // called, so onDismiss leaves the panel for the
                                                      // query result to hide.
                                                      loadQuestions();
                                                      ActionSheet.getInstance().dismiss();
                                                  }
                                              }


                                              @Override
                                              public void onDismiss() {
                                                  view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow_dark_24dp, 0);
                                                  // Closing the sheet without a new query hides the
                                                  // panels at once.
                                                  if (!querying.get()) hideFilterPanels();
                                              }
                                          }).setStyle(514).showAt(view, Gravity.BOTTOM, Gravity.END);
                               }
                           }, new ErrorConsumer() {
                               @Override
                               public void accept(Throwable throwable) {
                                   super.accept(throwable);
                                   filterBusy.compareAndSet(true, false);
                               }
                           }
                ));
    }

    @Override
    public void onDestroy() {
        // Calls clear on the shared builder before the base teardown, since that builder holds
        // this screen's queue.
        QuestionPdfBuilder.getInstance().clear();
        super.onDestroy();
    }


}
