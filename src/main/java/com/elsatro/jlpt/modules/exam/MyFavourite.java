/*
 * Shows the user's favourite exam questions in a list filtered by JLPT level, and lets them open
 * one question, practise or delete a batch, or jump to the category, grammar and sentence
 * favourite screens. Loading, id collection and deletion run on an RxJava io thread and deliver
 * their results on the main thread. A TipOverlay is shown while each one runs, and each
 * subscription is registered through addDisposable. The level label's tag holds the chosen index
 * into JlptLevels.getLevelNames(), and index 0 is queried with an empty level string. A long press
 * toggles the adapter's edit mode, which swaps rows to a checkbox layout; the activity then keeps
 * the edit bar, select-all label and delete button in step with the adapter's selected list.
 */
package com.elsatro.jlpt.modules.exam;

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
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.modules.WordCategoryListActivity;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.grammar.MyGrammar;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.AppFileUtils;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.ToastManager;

/**
 * Serves as click, long-click and checked-change listener both for its own views and for every
 * list row, so onClick dispatches on the view id.
 */
public class MyFavourite extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener
{
    public FavouriteAdapter adapter;
    /**
     * Works as the level picker and, while in edit mode, as the control that leaves edit mode; its
     * Integer tag is the selected level index.
     */
    public TextView levelText;

    /**
     * Stays null until the first empty result inflates the view stub.
     */
    public View emptyView;
    public TextView emptyText;
    public View editBar;
    public TextView selectAllButton;
    public TextView deleteButton;
    public RecyclerView recyclerView;

    private void initViews()
    {
        findViewById(R.id.ab_back).setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(this);
        selectAllButton = (TextView) findViewById(R.id.tv_select_all);
        selectAllButton.setOnClickListener(this);

        editBar = findViewById(R.id.ll_edit_bar);
        levelText = (TextView) findViewById(R.id.tv_level);
        levelText.setOnClickListener(this);
        levelText.setText(R.string.text_level_all);
        TextStyler.applyAutoSize(levelText, 8, 14, 1, 2);
        levelText.setPadding(ScreenMetrics.getInstance().dpToPx(10.0F), 0, 0, 0);

        levelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);

        // Starts the level index at 0 so that the Integer casts in exitEditMode, deleteSelected
        // and row clicks always find a value.
        levelText.setTag(0);

        TextView titleText = (TextView) findViewById(R.id.ab_title);
        titleText.setText(R.string.title_myquestion);

        TextView btnCategory = (TextView) findViewById(R.id.btn_tag);
        btnCategory.setText(R.string.text_my_category);
        btnCategory.setOnClickListener(this);

        TextView btnMyGrammar = (TextView) findViewById(R.id.btn_grammar);
        btnMyGrammar.setText(R.string.text_my_grammar);
        btnMyGrammar.setOnClickListener(this);

        TextView btnSentence = (TextView) findViewById(R.id.btn_sentence);
        btnSentence.setText(R.string.text_my_sentence);
        btnSentence.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.my_exam_list);
        FixedLinearLayoutManager layoutManager = new FixedLinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed as all three listeners, so row taps, long presses and checkbox
        // changes all come back to this class.
        adapter = new FavouriteAdapter(this, this, this);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs after onLongClick has already switched the adapter into edit mode, so it only updates
     * the surrounding views. It hides the drop-down arrow so the label reads as a selection
     * prompt, clears any old selection and keeps delete disabled until a box is ticked.
     */
    private void enterEditMode()
    {
        levelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        levelText.setText(R.string.text_select);
        TextStyler.applyAutoSize(levelText, 8, 14, 1, 2);
        editBar.setVisibility(View.VISIBLE);
        adapter.clearSelection();

        selectAllButton.setText(R.string.text_select_all);

        deleteButton.setEnabled(false);
        deleteButton.setTextColor(getResources().getColor(R.color.grayLight));
    }

    /**
     * Restores the label to the level name stored in the tag, hides the edit bar and turns adapter
     * edit mode off, which rebinds the rows to the plain layout when the list is not empty.
     */
    private void exitEditMode()
    {
        levelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);
        int index = (Integer) levelText.getTag();
        levelText.setText(JlptLevels.getLevelNames()[index]);
        TextStyler.applyAutoSize(levelText, 8, 14, 1, 2);
        editBar.setVisibility(View.GONE);
        adapter.setEditMode(false);
    }

    /**
     * Enables delete in the accent colour only while at least one question is selected; with zero
     * it is greyed and disabled.
     */
    private void updateDeleteButton()
    {
        if (adapter.getSelectedCount() > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(getResources().getColor(R.color.grayLight));
        }
    }

    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, MyFavourite.class);
        activity.startActivity(intent);
    }

    /**
     * An empty level string loads favourites across all levels; otherwise the level name from
     * JlptLevels is passed to the query.
     */
    private void loadFavourites(final String level)
    {
        TipOverlay.getInstance().show(this, true);
        final Disposable disposable = Flowable.just(level).map(new Function<String, ArrayList<QuestionBean>>() {
            @Override
            public ArrayList<QuestionBean> apply(String level)
            {
                // Runs on the io scheduler because it queries the local database.
                return DatabaseUtils.getInstance().queryFavouriteQuestions(level);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<QuestionBean>>() {
                    @Override
                    public void accept(ArrayList<QuestionBean> data)
                    {
                        TipOverlay.getInstance().dismiss();
                        // A null or empty result shows the empty view with the level inserted into
                        // the message, and leaves edit mode because nothing is left to select.
                        if (data == null || data.size() <= 0) {
                            showEmptyView(String.format(getString(R.string.text_favourite_empty), level));
                            if (adapter.isEditMode()) {
                                exitEditMode();
                            }
                        } else if (isActivityRunning()) {
                            adapter.setItems(data);
                            hideEmptyView();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        TipOverlay.getInstance().dismiss();
                        // The failure toast joins the load-failed text with the exception message.
                        ToastManager.getInstance().showError(getString(R.string.info_load_fail) + e.getMessage());
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Collects the ids of the selected questions and opens a practice session built from them.
     */
    public final void practiceSelected()
    {
        TipOverlay.getInstance().show(this, true);
        // Collections.synchronizedList wraps the adapter's live selected list rather than copying
        // it, so the io thread reads the same list that checkbox taps change on the main thread.
        Disposable disposable = Flowable.just(Collections.synchronizedList(adapter.getSelected())).map(new Function<List<QuestionBean>, ArrayList<String>>() {
            @Override
            public ArrayList<String> apply(List<QuestionBean> list)
            {
                ArrayList<String> ids = new ArrayList<>();
                for (QuestionBean q : list) {
                    ids.add(q.getId());
                }
                return ids;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> data)
                    {
                        TipOverlay.getInstance().dismiss();
                        // With at least one id the practice screen opens and the adapter leaves
                        // edit mode; an empty selection only shows the empty-question toast.
                        if (data.size() > 0 && isActivityRunning()) {
                            BaseQuestionActivity.startSimulateWithListSecond(MyFavourite.this, data);
                            adapter.toggleEditMode();
                        } else {
                            ToastManager.getInstance().show(R.string.info_empty_question);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        TipOverlay.getInstance().dismiss();
                        ToastManager.getInstance().show(R.string.info_empty_question);
                    }
                });
        addDisposable(disposable);
    }


    /**
     * Unmarks every selected question as favourite inside one database transaction, then updates
     * the list.
     */
    private void deleteSelected()
    {
        TipOverlay.getInstance().show(this);
        Disposable disposable = Flowable.just(adapter.getSelected()).map(new Function<ArrayList<QuestionBean>, Boolean>() {
            @Override
            public Boolean apply(ArrayList<QuestionBean> items)
            {
                DatabaseUtils.getInstance().beginTransaction();
                boolean result = true;
                for (QuestionBean q : items) {
                    // Because of &&, once one setFavourite call returns false, the remaining items
                    // are not processed and the result stays false.
                    result = result && DatabaseUtils.getInstance().setFavourite(q, false);
                }
                DatabaseUtils.getInstance().endTransaction();
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean data)
            {
                TipOverlay.getInstance().dismiss();
                if (data && isActivityRunning()) {
                    // Reload only when every item was removed; otherwise the adapter already dropped them
                    if (adapter.removeSelected()) {
                        // Reloads the level currently shown: index 0 reloads with an empty string,
                        // any other index uses its level name.
                        int level = (Integer) levelText.getTag();
                        if (level == 0) {
                            loadFavourites("");
                        } else {
                            loadFavourites(JlptLevels.getLevelNames()[level]);
                        }
                    }
                } else {
                    // Reached when a removal failed or the activity is no longer running.
                    ToastManager.getInstance().show(R.string.info_operation_failed);
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                TipOverlay.getInstance().dismiss();
            }
        });
        addDisposable(disposable);
    }


    /**
     * Dispatches on view id, covering toolbar buttons, the level label, edit-bar buttons and list
     * rows.
     */
    @Override
    public void onClick(final View view)
    {
        switch (view.getId()) {
            case R.id.fl_action_button: {
                practiceSelected();
            }
            break;
            case R.id.tv_delete:
                deleteSelected();
                break;
            case R.id.ab_back:
                onBackPressed();
                break;
            case R.id.tv_level: {
                // In edit mode a tap on the label only leaves edit mode and opens no level picker.
                if (adapter.isEditMode()) {
                    exitEditMode();
                    break;
                }
                levelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up, 0);
                // A second tap while the sheet is open closes it instead of building a new one.
                if (ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().hide();
                    return;
                }
                ActionSheet.getInstance().build(MyFavourite.this, true, JlptLevels.getLevelNames())
                        .setListener(new ActionSheet.ActionSheetListener()
                        {
                            @Override
                            public void onOptionSelected(int position)
                            {
                                // Picking the level already shown does nothing, and the sheet
                                // stays open. Here view is the level label, so its tag is the
                                // current index.
                                if (position != (Integer) view.getTag()) {
                                    if (position == 0) {
                                        loadFavourites("");
                                    } else {
                                        String level = JlptLevels.getLevelNames()[position];
                                        loadFavourites(level);
                                    }
                                    levelText.setText(JlptLevels.getLevelNames()[position]);
                                    TextStyler.applyAutoSize(levelText, 8, 14, 1, 2);
                                    view.setTag(position);
                                    ActionSheet.getInstance().dismiss();
                                }
                            }

                            @Override
                            public void onDismiss()
                            {
                                // Puts the down arrow back, whichever way the sheet was closed.
                                levelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);
                            }
                        }).setFlags(514).showAtView(view, Gravity.BOTTOM, Gravity.END);
            }
            break;
            case R.id.btn_tag:
                startActivity(new Intent(this, WordCategoryListActivity.class));
                break;
            case R.id.btn_grammar:
                MyGrammar.start(this);
                break;
            case R.id.btn_sentence:
                MyFavouriteSentence.start(this);
                break;
            // isAllSelected is true while fewer questions are selected than listed. For example, 3
            // of 5 selected selects all five and offers deselect; 5 of 5 clears the selection and
            // offers select all.
            case R.id.tv_select_all: {
                if (adapter.isAllSelected()) {
                    adapter.selectAll();
                    selectAllButton.setText(R.string.text_deselect_all);
                } else {
                    adapter.deselectAll();
                    selectAllButton.setText(R.string.text_select_all);
                }
                updateDeleteButton();
            }
            break;


            // bindDataItem tags the row with its QuestionBean in normal mode and with its CheckBox
            // in edit mode, so a tap either opens the question or toggles the box.
            case R.id.rl_list_item:
                if (view.getTag() != null) {
                    if (view.getTag() instanceof QuestionBean) {
                        QuestionBean q = (QuestionBean) view.getTag();
                        int level = (Integer) levelText.getTag();
                        // With a level filter active the question's big type is passed to the
                        // session; with all levels it is passed as null.
                        if (level != 0) {
                            BaseQuestionActivity.startSimulateWithSession(this, q.getnType(), q.getBigType(), q.getId());
                        } else {
                            BaseQuestionActivity.startSimulateWithSession(this, q.getnType(), null, q.getId());
                        }
                    } else if (view.getTag() instanceof CheckBox) {
                        ((CheckBox) view.getTag()).toggle();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list);
        initViews();

        // The first load shows all levels, matching tag 0 set in initViews.
        loadFavourites("");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the shared ActionSheet singleton if it is still showing, so it does not outlive
        // this activity.
        if (ActionSheet.getInstance().isShowing()) {
            ActionSheet.getInstance().release();
        }
    }

    /**
     * Returning true consumes the long press, so the row's click does not also fire. The adapter
     * is toggled first and the views follow its new mode.
     */
    @Override
    public boolean onLongClick(View v)
    {
        if (adapter.toggleEditMode()) {
            enterEditMode();
        } else {
            exitEditMode();
        }
        return true;
    }
    /**
     * Shows the empty message and empties the adapter.
     */
    private void showEmptyView(String message)
    {
        if (this.emptyView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.vs_empty_view);
            // A ViewStub can be inflated only once, so the inflated view is cached and later calls
            // only make it visible and change its text.
            this.emptyView = stub.inflate();
            this.emptyText = (TextView) this.emptyView.findViewById(R.id.tv_message);
            emptyText.setText(message);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            if (this.emptyText != null) {
                this.emptyText.setText(message);
            }
        }
        // Clearing the adapter keeps questions from an earlier level from staying in the list
        // behind the empty message.
        if (this.adapter != null) {
            // 数据为空
            this.adapter.setItems(new ArrayList<QuestionBean>());
        }
    }

    private void hideEmptyView()
    {
        // Does nothing if no empty result has inflated the view yet.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the adapter's selected list in step with checkbox changes. A null tag means
     * bindDataItem is setting the box itself, and that change is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (buttonView.getTag() != null && buttonView.getTag() instanceof QuestionBean) {
            QuestionBean bean = (QuestionBean) buttonView.getTag();
            if (isChecked) {
                adapter.getSelected().add(bean);
            } else {
                // remove takes out the first element equal to the bean.
                adapter.getSelected().remove(bean);
            }
            updateDeleteButton();

            // Sets the label to select all while some questions are still unselected, and to
            // deselect all once every one is selected.
            if (adapter.isAllSelected()) {
                selectAllButton.setText(R.string.text_select_all);
            } else {
                selectAllButton.setText(R.string.text_deselect_all);
            }
        }
    }

    /**
     * Adapter over the favourite questions that also owns the selection list and the edit-mode
     * flag read by the activity.
     */
    public static class FavouriteAdapter extends HeaderFooterAdapter
    {
        public ArrayList<QuestionBean> items = new ArrayList<QuestionBean>();
        /**
         * Holds the questions ticked in edit mode; the activity adds to and removes from it
         * directly through getSelected.
         */
        public ArrayList<QuestionBean> selected = new ArrayList<>();
        public boolean editMode = false;

        public View.OnClickListener clickListener;
        public CompoundButton.OnCheckedChangeListener checkListener;
        public View.OnLongClickListener longClickListener;

        public FavouriteAdapter(View.OnClickListener listener, View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkListener)
        {
            this.clickListener = listener;
            this.checkListener = checkListener;
            this.longClickListener = longClickListener;
        }

        @Override
        public int getDataCount()
        {
            return this.items.size();
        }

        @Override
        public int getDataItemViewType(int index)
        {
            // Gives edit mode its own view type, so after a mode change RecyclerView does not
            // reuse holders built with the other layout.
            return editMode ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(editMode ? R.layout.layout_favourite_list_item_delete : R.layout.layout_favourite_list_item, parent, false);
            // The checked-change listener is passed only in edit mode, so only edit-mode holders
            // look up a checkbox.
            return new ItemViewHolder(view, this.clickListener, this.longClickListener, editMode ? checkListener : null);
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int index)
        {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder favouriteHolder = (ItemViewHolder) holder;
                QuestionBean item = this.items.get(index);
                ItemViewHolder.getLevelView(favouriteHolder).setText(JlptLevels.localizeLevelLetters(item.getnType()).toUpperCase());
                ItemViewHolder.getYearView(favouriteHolder).setText(JlptLevels.formatLevelYear(item.getnType(), item.getDisplayYear()));
                // The number line is formatted from a StringDecoder pattern with the big type and
                // the number built from the big and sub question numbers.
                ItemViewHolder.getNumberView(favouriteHolder).setText(String.format(StringDecoder.decode("", ""),
                        item.getBigType(), AppFileUtils.formatQuestionNumber(item.getBigQuestionNo(), item.getQuestionNo())));
                // Text priority: a prepared span first, then the plain question when there is no
                // sub-question, otherwise a pattern joining sub-question and question.
                if (item.getQuestionSpan() != null) {
                    ItemViewHolder.getQuestionView(favouriteHolder).setText(item.getQuestionSpan());
                } else if (TextUtils.isEmpty(item.getSubQuestion())) {
                    ItemViewHolder.getQuestionView(favouriteHolder).setText(item.getQuestion());
                } else {
                    ItemViewHolder.getQuestionView(favouriteHolder).setText(String.format(StringDecoder.decode("", ""),
                            item.getSubQuestion(), item.getQuestion()));
                }
                if (editMode) {
                    // The tag is cleared before setChecked so onCheckedChanged ignores this
                    // programmatic change, then restored so user taps are tracked.
                    ItemViewHolder.getCheckBox(favouriteHolder).setTag(null);
                    ItemViewHolder.getCheckBox(favouriteHolder).setChecked(selected.contains(item));
                    ItemViewHolder.getCheckBox(favouriteHolder).setTag(item);
                    holder.itemView.setTag(ItemViewHolder.getCheckBox(favouriteHolder));
                } else {
                    holder.itemView.setTag(item);
                }
            }
        }

        /**
         * Replaces the list contents; null is ignored.
         */
        public void setItems(final ArrayList<QuestionBean> items)
        {
            if (items != null) {
                // Skipping clear for the same list matters: clearing this.items and then adding it
                // to itself would leave it empty.
                if (items != this.items) {
                    this.items.clear();
                    this.items.addAll(items);
                }
                notifyDataSetChanged();
            }
        }

        public void clearSelection()
        {
            this.selected.clear();
        }

        public ArrayList<QuestionBean> getSelected()
        {
            return this.selected;
        }

        public void selectAll()
        {
            this.selected.clear();
            this.selected.addAll(this.items);
            this.notifyDataSetChanged();
        }

        public void deselectAll()
        {
            this.selected.clear();
            this.notifyDataSetChanged();
        }

        /**
         * Returns true while fewer questions are selected than listed, and false when the counts
         * are equal.
         */
        public boolean isAllSelected()
        {
            return this.selected.size() < this.items.size();
        }

        public boolean toggleEditMode()
        {
            setEditMode(!this.editMode);
            // Returns the new mode so the caller knows whether it entered or left edit mode.
            return this.editMode;
        }

        /**
         * Refreshes the rows only on an actual change and only when there are rows to redraw.
         */
        public void setEditMode(boolean editMode)
        {
            if (this.editMode != editMode) {
                this.editMode = editMode;
                if (this.items.size() > 0) {
                    notifyDataSetChanged();
                }
            }
        }

        public int getSelectedCount()
        {
            return this.selected.size();
        }

        public boolean isEditMode()
        {
            return this.editMode;
        }

        /**
         * Returns true only when the selection covered the whole list. In that case the selection
         * is cleared but the items stay until the caller reloads. For example, 5 items with 2
         * selected removes those 2, leaves 3 and returns false; 5 of 5 returns true.
         */
        public boolean removeSelected()
        {
            boolean allSelected = true;

            if (this.items.size() != this.selected.size()) {
                // removeAll works by equality; if nothing matched, only the selection is cleared
                // and no refresh is issued.
                if (this.items.removeAll(this.selected)) {
                    allSelected = false;
                    this.selected.clear();
                    this.notifyDataSetChanged();
                } else {
                    allSelected = false;
                    this.selected.clear();
                }
            } else {
                this.selected.clear();
            }

            return allSelected;
        }

        /**
         * Caches the row's text views and the edit-mode checkbox, and attaches the listeners
         * passed in by the adapter.
         */
        public static class ItemViewHolder extends RecyclerView.ViewHolder
        {
            public TextView levelView;
            public TextView numberView;
            public TextView questionView;
            public TextView yearView;
            public CheckBox checkBox;

            public ItemViewHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkListener)
            {
                super(itemView);

                levelView = (TextView) itemView.findViewById(R.id.tv_type);
                numberView = (TextView) itemView.findViewById(R.id.tv_no_major);
                questionView = (TextView) itemView.findViewById(R.id.tv_question);
                yearView = (TextView) itemView.findViewById(R.id.tv_year);

                itemView.setOnClickListener(clickListener);
                itemView.setOnLongClickListener(longClickListener);
                // checkBox stays null in normal mode, so getCheckBox is only used by bindDataItem
                // while in edit mode.
                if (checkListener != null) {
                    checkBox = (CheckBox) itemView.findViewById(R.id.re_checkbox);
                    checkBox.setOnCheckedChangeListener(checkListener);
                }
            }

            public static CheckBox getCheckBox(ItemViewHolder holder)
            {
                return holder.checkBox;
            }

            public static TextView getNumberView(ItemViewHolder holder)
            {
                return holder.numberView;
            }

            public static TextView getQuestionView(ItemViewHolder holder)
            {
                return holder.questionView;
            }

            public static TextView getLevelView(ItemViewHolder holder)
            {
                return holder.levelView;
            }

            public static TextView getYearView(ItemViewHolder holder)
            {
                return holder.yearView;
            }
        }
    }

}
