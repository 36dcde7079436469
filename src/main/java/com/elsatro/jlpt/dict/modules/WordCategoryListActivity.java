/*
 * Lists the user's word categories and lets them add a category, make one the default, open or
 * review one, and select and delete categories in an edit mode. Categories are queried from
 * DatabaseUtils on an io thread and handed back on the main thread to this activity, which acts as
 * the Subscriber and passes the list to showCategories. The nested adapter owns the shown list,
 * the selection and the edit-mode flag. The activity swaps the bottom bars to match that flag, and
 * the adapter rebuilds rows with a layout for the current mode. Checkbox changes in edit-mode rows
 * fill the adapter's selection, which deleteSelectedCategories deletes in one database transaction
 * before removing the rows locally or reloading.
 */
package com.elsatro.jlpt.dict.modules;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.biz.WordCategoryBean;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.InputDialogHelper;
import unnamed.PreferenceStore;
import unnamed.TextStyler;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import com.elsatro.jlpt.R;

public class WordCategoryListActivity extends BaseActivity
        implements View.OnClickListener, Subscriber, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * PreferenceStore key under which the select-all checkbox state is stored.
     */
    public static final String selectAllPrefKey = StringDecoder.decode("", "");
    /**
     * Bottom bar shown outside edit mode; showEditMode and showNormalMode keep exactly one of
     * normalBar and editBar visible.
     */
    public View normalBar;
    public View editBar;
    public TextView editButton;
    public TextView resetButton;
    public TextView deleteButton;
    public TextView emptyTextView;
    public CheckBox selectAllCheckBox;

    public RecyclerView recyclerView;
    public WordCategoryAdapter adapter;

    /**
     * Must run before loadCategories, because showCategories uses adapter and editButton.
     */
    private void initViews() {
        findViewById(R.id.button_back).setOnClickListener(this);
        TextView title = findViewById(R.id.text_view_title);
        title.setText(R.string.category_title);

        selectAllCheckBox = findViewById(R.id.check_box_all);
        // The stored state is applied before the listener is attached, so restoring it does not
        // call onCheckedChanged and write the same value back.
        selectAllCheckBox.setChecked(isSelectAllEnabled());
        selectAllCheckBox.setOnCheckedChangeListener(this);

        deleteButton = findViewById(R.id.button_delete);
        deleteButton.setOnClickListener(this);

        resetButton = findViewById(R.id.button_reset);
        resetButton.setOnClickListener(this);

        editBar = findViewById(R.id.layout_bottom_bar);
        normalBar = findViewById(R.id.layout_add_bar);
        editButton = findViewById(R.id.button_edit);
        editButton.setOnClickListener(this);
        editButton.setText(R.string.menu_edit);
        TextStyler.style(editButton, 8, 14, 1, 2);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty. This activity is passed as click, long-click and checked
        // listener, so every row event is handled here by view id.
        adapter = new WordCategoryAdapter(null, this, this, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A ViewStub can be inflated only once, so the inflated message view is kept in emptyTextView
     * and reused on later calls.
     */
    private void showEmptyMessage(String message) {
        if (emptyTextView == null) {
            ViewStub viewStub = findViewById(R.id.layout_view_stub);
            emptyTextView = viewStub.inflate().findViewById(R.id.text_message);
        }
        emptyTextView.setText(message);
        emptyTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Before the stub has ever been inflated there is nothing to hide.
     */
    private void hideEmptyMessage() {
        if (emptyTextView != null) {
            emptyTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called once the adapter is already in edit mode. Clearing leftover selection means nothing
     * is selected, so delete starts disabled and grey.
     */
    private void showEditMode() {
        editButton.setText(R.string.menu_cancel);
        TextStyler.style(editButton, 8, 14, 1, 2);
        normalBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);
        adapter.clearSelection();
        deleteButton.setEnabled(false);
        deleteButton.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    /**
     * setEditMode(false) does nothing if the adapter is already out of edit mode, for example when
     * showCategories calls this only after checking isEditMode.
     */
    private void showNormalMode() {
        editButton.setText(R.string.menu_edit);
        TextStyler.style(editButton, 8, 14, 1, 2);
        editBar.setVisibility(View.GONE);
        normalBar.setVisibility(View.VISIBLE);
        adapter.setEditMode(false);
    }

    /**
     * Runs after every row checkbox change: delete is enabled and accent-coloured only while at
     * least one category is selected.
     */
    private void updateDeleteButton() {
        if (adapter.getSelectedCount() > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(getResources().getColor(R.color.colorGrey));
        }
    }

    /**
     * Defaults to true when nothing has been stored yet.
     */
    public static boolean isSelectAllEnabled() {
        return PreferenceStore.getInstance().getBoolean(selectAllPrefKey, true);
    }

    public static void setSelectAllEnabled(boolean selectAll) {
        PreferenceStore.getInstance().putBoolean(selectAllPrefKey, selectAll);
    }

    /**
     * Flowable.just(1) only triggers the query. The resulting list reaches onNext on the main
     * thread, and onSubscribe requests that single item.
     */
    private void loadCategories() {
        Flowable.just(1).map(new Function<Integer, ArrayList>() {
            @Override
            public ArrayList apply(Integer integer) {
                return DatabaseUtils.getInstance().queryCategories();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    /**
     * forced is passed to every deleteCategory call: false from the delete button, true from the
     * reset prompt. The selected list is taken when this is called, and a blocking overlay stays
     * up until completion.
     */
    public final void deleteSelectedCategories(final boolean forced) {
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.text_info_deleting));
        addDisposable(Flowable.just(adapter.getSelectedItems()).map(new Function<ArrayList, Boolean>() {
            @Override
            public Boolean apply(ArrayList list) {
                boolean allDeleted = true;
                DatabaseUtils.getInstance().beginTransaction();
                // Once one category fails, the remaining ones are no longer deleted
                for (Object object : list) {
                    WordCategoryBean bean = (WordCategoryBean) object;
                    if (!(allDeleted && DatabaseUtils.getInstance().deleteCategory(bean.getCategoryName(), forced))) {
                        allDeleted = false;
                    }
                }
                // endTransaction runs after the loop whatever allDeleted is.
                DatabaseUtils.getInstance().endTransaction();
                return allDeleted;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        // If every listed item was selected, removeSelectedItems returns true and
                        // a reload shows the empty state; otherwise the rows were already removed
                        // locally. The failure toast appears whenever result is false or the
                        // activity is no longer running.
                        if (result && isActivityRunning()) {
                            if (adapter.removeSelectedItems()) {
                                loadCategories();
                            }
                        } else {
                            ToastManager.getInstance().show(getString(R.string.text_delete_fail));
                        }
                    }
                }, new ErrorConsumer(), new Action() {
                    @Override
                    public void run() {
                        // The completion action dismisses the deleting overlay.
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_category_list);

        initViews();
        loadCategories();
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // One request is enough, because the source emits a single list.
        subscription.request(1L);
    }

    @Override
    public void onNext(Object categoryBeans) {
        showCategories((ArrayList) categoryBeans);
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }

    /**
     * A null or empty list is shown as empty: the message appears, edit mode is left and the edit
     * button is hidden but keeps its layout space.
     */
    public void showCategories(ArrayList categoryBeans) {
        if (categoryBeans != null && categoryBeans.size() > 0) {
            adapter.setItems(categoryBeans);
            editButton.setVisibility(View.VISIBLE);
            hideEmptyMessage();
        } else {
            adapter.setItems(new ArrayList());
            showEmptyMessage(getString(R.string.category_empty));
            if (adapter.isEditMode()) {
                showNormalMode();
            }
            editButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2456 is the request code passed to WordBookListActivity.start when a category name is
        // tapped, so the list is reloaded after that screen returns OK.
        if (requestCode == 2456 && RESULT_OK == resultCode) {
            loadCategories();
        }
    }

    @Override
    public void onClick(View view) {
        // Row views carry their WordCategoryBean as the tag set in bindItem; each row case checks
        // the tag's type before casting.
        switch (view.getId()) {
            case R.id.button_back: {
                onBackPressed();
                break;
            }
            case R.id.button_delete: {
                deleteSelectedCategories(false);
                break;
            }
            case R.id.button_reset: {
                // Only onPreviousClicked acts: it runs a forced delete of the current selection,
                // and onDoneClicked does nothing.
                TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                    }

                    @Override
                    public void onPreviousClicked() {
                        deleteSelectedCategories(true);
                    }
                }).showDetailed(this, true, getString(R.string.text_hint_reset_content),
                        getString(R.string.text_title_reset_hint), getString(R.string.button_str_continue));
                break;
            }
            case R.id.text_view_default: {
                if (view.getTag() != null && view.getTag() instanceof WordCategoryBean) {
                    WordCategoryBean categoryBean = (WordCategoryBean) view.getTag();
                    // The adapter's default flags change only when the save returns 1, so the list
                    // keeps matching the database.
                    if (DatabaseUtils.getInstance().saveCategory(categoryBean.getCategory(), true) == 1) {
                        adapter.setDefaultCategory(categoryBean);
                    }
                }
                break;
            }
            case R.id.text_view_review: {
                if (view.getTag() != null && view.getTag() instanceof WordCategoryBean) {
                    WordCategoryBean categoryBean = (WordCategoryBean) view.getTag();
                    WordReciteActivity.startReciteByKeyword(this, categoryBean.getCategory());
                }
                break;
            }
            case R.id.text_name: {
                if (view.getTag() != null && view.getTag() instanceof WordCategoryBean) {
                    WordCategoryBean categoryBean = (WordCategoryBean) view.getTag();
                    WordBookListActivity.start(this, categoryBean.getCategory(), 2456);
                }
                break;
            }
            case R.id.button_edit: {
                // The login check covers both leaving edit mode and creating a category.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                // In edit mode the button reads cancel, so toggling returns false and the normal
                // bar comes back.
                if (adapter.isEditMode()) {
                    if (adapter.toggleEditMode()) {
                        showEditMode();
                    } else {
                        showNormalMode();
                    }
                } else {
                    // Outside edit mode the button opens an input dialog, and the new category is
                    // created from the onNegative callback.
                    InputDialogHelper.getInstance().setListener(new InputDialogHelper.Callback() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onNegative(String input) {
                            // Input must be 1 to 10 characters; for example an 11-character name
                            // only shows the too-many toast and nothing is saved.
                            if (TextUtils.isEmpty(input)) {
                                ToastManager.getInstance().show(getString(R.string.text_info_input_empty));
                            } else if (input.length() > 10) {
                                ToastManager.getInstance().show(getString(R.string.text_input_too_many));
                            } else {
                                // 1 means created and triggers a reload, 0 means the name already
                                // exists, -1 means invalid input; any other value shows no toast.
                                int result = DatabaseUtils.getInstance().saveCategory(input, false);
                                if (result == 1) {
                                    ToastManager.getInstance().show(getString(R.string.category_create_success));
                                    loadCategories();
                                } else if (result == 0) {
                                    ToastManager.getInstance().show(getString(R.string.category_create_exists));
                                } else if (result == -1) {
                                    ToastManager.getInstance().show(getString(R.string.text_input_invalid));
                                }
                            }
                        }

                        @Override
                        public void onNeutral(String input) {

                        }

                        @Override
                        public void onPositive(String input) {

                        }

                        @Override
                        public void onAlternative(String input) {

                        }
                    }).showMessage(this, true, getString(R.string.category_add_hint), getString(R.string.text_enter_word_jap), "", getString(R.string.text_confirm));
                }
                break;
            }
        }
    }

    /**
     * Long press is registered on the name text in normal rows and on the whole item in edit rows,
     * so it switches modes either way. Returning true consumes the event so no click fires as
     * well.
     */
    @Override
    public boolean onLongClick(View view) {
        if (adapter.toggleEditMode()) {
            showEditMode();
        } else {
            showNormalMode();
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // The select-all checkbox only stores its state here; it does not change the current
        // selection.
        if (view.getId() == R.id.check_box_all) {
            setSelectAllEnabled(checked);
        } else if (view.getTag() != null && view.getTag() instanceof WordCategoryBean) {
            WordCategoryBean categoryBean = (WordCategoryBean) view.getTag();
            // The selection is a list of beans, so removal finds the bean with equals.
            if (checked) {
                adapter.getSelectedItems().add(categoryBean);
            } else {
                adapter.getSelectedItems().remove(categoryBean);
            }
            updateDeleteButton();
        }
    }

    /**
     * Holds a private copy of the categories, the selected subset and the mode flag, and binds
     * rows in one of two layouts depending on that flag.
     */
    public static class WordCategoryAdapter extends RecyclerView.Adapter {
        public ArrayList items;
        public View.OnClickListener clickListener;
        public CompoundButton.OnCheckedChangeListener checkedListener;
        public View.OnLongClickListener longClickListener;
        /**
         * A subset of items. It is emptied by clearSelection and by removeSelectedItems.
         */
        public ArrayList selectedItems;
        public boolean editMode;

        public WordCategoryAdapter(ArrayList items, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
            this.items = new ArrayList();
            this.selectedItems = new ArrayList();
            this.editMode = false;
            if (items != null) {
                this.items.addAll(items);
            }
            this.clickListener = clickListener;
            this.checkedListener = checkedListener;
            this.longClickListener = longClickListener;
        }

        /**
         * Delegates to bindHolder, which only calls the base onViewRecycled.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            bindHolder((WordCategoryViewHolder) holder);
        }

        public void setItems(ArrayList items) {
            if (items != null) {
                // The identity check matters: clearing this.items when it is the same list as the
                // argument would empty the source before addAll.
                if (items != this.items) {
                    this.items.clear();
                    this.items.addAll(items);
                }
                notifyDataSetChanged();
            }
        }

        public void setDefaultCategory(WordCategoryBean category) {
            WordCategoryBean defaultCate = null;
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                WordCategoryBean item = (WordCategoryBean) iterator.next();
                if (item.isDefault()) {
                    defaultCate = item;
                    break;
                }
            }
            if (defaultCate != null) {
                defaultCate.setDefault(false);
                notifyItemChanged(items.indexOf(defaultCate));
            }
            category.setDefault(true);
            notifyItemChanged(items.indexOf(category));
        }

        public void setEditMode(boolean editMode) {
            // Notifies only on a real change with rows present, so all rows are rebuilt with the
            // other mode's layout.
            if (this.editMode != editMode) {
                this.editMode = editMode;
                if (items.size() > 0) {
                    notifyDataSetChanged();
                }
            }
        }

        public boolean toggleEditMode() {
            setEditMode(!editMode);
            return editMode;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public void clearSelection(){
            selectedItems.clear();
        }

        public boolean removeSelectedItems() {
            // Example: 3 items with 3 selected gives true and leaves the list untouched for the
            // caller to reload. 3 items with 1 selected removes that one, refreshes and returns
            // false.
            boolean allDeleted = items.size() == selectedItems.size();
            if (!allDeleted && items.removeAll(selectedItems)) {
                selectedItems.clear();
                notifyDataSetChanged();
            } else {
                selectedItems.clear();
            }
            return allDeleted;
        }

        public ArrayList getSelectedItems() {
            return selectedItems;
        }

        public int getSelectedCount() {
            return selectedItems.size();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Separate view types per mode stop RecyclerView from reusing a holder built for the other
         * layout. onCreateViewHolder reads editMode directly, which matches because every row
         * shares the type.
         */
        @Override
        public int getItemViewType(int position) {
            return editMode ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((WordCategoryViewHolder) holder, position);
        }

        @Override
        public WordCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(editMode ? R.layout.item_word_category_edit : R.layout.item_word_category, parent, false);
            // A null checked listener tells the holder to set itself up for the normal layout.
            return new WordCategoryViewHolder(view, clickListener, longClickListener, editMode ? checkedListener : null);
        }

        public void bindHolder(WordCategoryViewHolder holder) {
            super.onViewRecycled(holder);
        }

        public void bindItem(WordCategoryViewHolder holder, int position) {
            WordCategoryBean categoryBean = (WordCategoryBean) items.get(position);
            // The format pattern comes from StringDecoder and is filled with the category name and
            // its word count.
            holder.getNameText().setText(String.format(StringDecoder.decode("", ""), categoryBean.getCategoryName(), categoryBean.getCategoryWordCount()));
            holder.getNameText().setTag(categoryBean);
            if (editMode) {
                // The tag is cleared while setting the checked state so onCheckedChanged, which
                // needs a bean tag, ignores this change from binding instead of altering the
                // selection.
                holder.getCheckBox().setTag(null);
                holder.getCheckBox().setChecked(selectedItems.contains(categoryBean));
                holder.getCheckBox().setTag(categoryBean);
                // The category whose name equals the default word book string gets a disabled
                // checkbox, so it cannot be selected for deletion.
                holder.getCheckBox().setEnabled(!holder.getCheckBox().getContext().getString(R.string.default_word_book_name).equals(categoryBean.getCategory()));
            } else {
                if (holder.getExtraButton() != null) {
                    holder.getExtraButton().setText(R.string.text_start_review);
                    holder.getExtraButton().setTag(categoryBean);
                }
                // The default category shows empty button text in place of the make-default label.
                if (categoryBean.isDefault()) {
                    holder.getDefaultButton().setText("");
                } else {
                    holder.getDefaultButton().setText(R.string.category_to_default);
                    holder.getDefaultButton().setTag(categoryBean);
                }
            }
        }

        public static class WordCategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public TextView extraButton;
            public TextView defaultButton;
            public CheckBox checkBox;

            /**
             * A non-null checkedListener means the edit layout with a checkbox. Otherwise the
             * normal layout's default, name and review views are wired to the shared click
             * listener.
             */
            public WordCategoryViewHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
                super(itemView);
                nameText = itemView.findViewById(R.id.text_name);
                if (checkedListener != null) {
                    checkBox = itemView.findViewById(R.id.check_box);
                    checkBox.setOnCheckedChangeListener(checkedListener);

                    itemView.setOnLongClickListener(longClickListener);
                    // Tapping anywhere on an edit row toggles the checkbox, which fires
                    // checkedListener, so the selection changes only through onCheckedChanged.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WordCategoryViewHolder.this.checkBox.toggle();
                        }
                    });
                } else {
                    defaultButton = itemView.findViewById(R.id.text_view_default);
                    defaultButton.setOnClickListener(clickListener);
                    nameText.setOnLongClickListener(longClickListener);
                    nameText.setOnClickListener(clickListener);
                    extraButton = itemView.findViewById(R.id.text_view_review);
                    extraButton.setOnClickListener(clickListener);
                    extraButton.setVisibility(View.VISIBLE);
                }
            }

            public TextView getNameText() {
                return nameText;
            }

            public TextView getExtraButton() {
                return extraButton;
            }

            public TextView getDefaultButton() {
                return defaultButton;
            }

            public CheckBox getCheckBox() {
                return checkBox;
            }
        }
    }

}
