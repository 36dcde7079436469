/*
 * Lists the words named by a book string. loadWords splits the string into ids, queries
 * WordDatabase off the main thread, stores the result through DatabaseUtils and hands it to the
 * nested WordAdapter. The activity listens to every row's clicks, long-clicks and checkboxes; a
 * long-press or a header tap toggles a select mode whose rows inflate a checkbox layout and whose
 * checked items can be removed from the list. Outside select mode a row tap slides in its meaning
 * for three seconds, and the detail and PDF screens open with request code 2313, whose OK result
 * also closes this screen.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseWordListActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.modules.pdf.PdfSettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ErrorConsumer;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TagBinder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.WordDatabase;
import unnamed.WordExplainRenderer;

public class WordListActivity extends BaseWordListActivity implements View.OnClickListener, View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Intent key for the book string; launch leaves it out when the string travels through
     * pendingWord instead.
     */
    public static final String EXTRA_WORD = StringDecoder.decode("", "");
    /**
     * Intent key for the review flag, read in onCreate with false as default; in this class it
     * only changes the bottom bar title.
     */
    public static final String EXTRA_REVIEW_MODE = StringDecoder.decode("", "");

    /**
     * Separator-joined word ids that loadWords splits, so it must be non-null before loadWords
     * runs.
     */
    public String bookName;
    public boolean reviewMode = false;

    /**
     * Created in initViews; every handler uses it without a null check, so initViews must run
     * before loadWords or any click.
     */
    public WordAdapter adapter;
    public RecyclerView wordList;
    /**
     * Made visible only while select mode is on.
     */
    public View emptyView;
    /**
     * A tap on it toggles select mode; its text switches between the two header strings, and it is
     * made invisible when the loaded list is empty.
     */
    public TextView headerText;
    public TextView selectAllButton;
    public TextView deleteButton;
    public TextView pdfButton;

    /**
     * Static hand-off for book strings that BaseActivity.isStringTooLarge rejects as an intent
     * extra; launch sets or clears it on every call, and onCreate gives it priority over the
     * extra, so it must be cleared or a stale value would override a later launch.
     */
    public static String pendingWord = null;

    /**
     * Builds the bottom bar with a title chosen by reviewMode, wires this activity as listener for
     * the buttons, and sets up the list with an empty adapter that loadWords fills later.
     */
    private void initViews() {
        if (reviewMode) {
            showBottomBarFull(getString(R.string.final_review_book), getString(R.string.word_list_header_1),
                    getString(R.string.words_delete), this);
        } else {
            showBottomBarFull(getString(R.string.my_books_all_words), getString(R.string.word_list_header_1),
                    getString(R.string.words_delete), this);
        }

        pdfButton = findViewById(R.id.pdfButton);
        pdfButton.setOnClickListener(this);

        deleteButton = findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(this);
        selectAllButton = findViewById(R.id.selectAllButton);
        selectAllButton.setOnClickListener(this);
        emptyView = findViewById(R.id.emptyView);
        headerText = findViewById(R.id.headerText);
        // The same styling is reapplied every time the header text changes, in enterSelectMode and
        // exitSelectMode.
        TextStyler.applyStyle(headerText, 8, 14, 1, 2);

        wordList = findViewById(R.id.wordList);
        wordList.setLayoutManager(new FixedLinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL, false));
        wordList.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this activity as click, long-click and checked listener, so all row
        // events end up in onClick, onLongClick and onCheckedChanged.
        wordList.setAdapter(adapter = new WordAdapter(new ArrayList<>(), this, this, this));
    }

    /**
     * Shows a tap-dismissable overlay, then on an io thread turns bookName into a word list and
     * saves it, and on the main thread removes the overlay and either fills the adapter or shows
     * the empty message. Errors go to ErrorConsumer and also remove the overlay, so it is taken
     * down on both outcomes.
     */
    private void loadWords() {
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        addDisposable(Flowable.just(bookName)
                .map(name -> WordDatabase.getInstance()
                        .queryWordsByIds(name.split(StringDecoder.decode("", "")), true))
                .map(wordBeans -> wordBeans)
                .map(wordBeans -> {
                    // Persists the queried words on the io thread before they reach the UI,
                    // passing the same list on unchanged.
                    DatabaseUtils.getInstance().saveWords(wordBeans);
                    return wordBeans;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    TipOverlay.getInstance().removeImmediately();
                    // Null and empty results are treated alike.
                    if (results != null && results.size() > 0) {
                        adapter.setItems(results);
                        headerText.setVisibility(View.VISIBLE);
                    } else {
                        showEmptyMessage(getString(R.string.db_list_empty));
                        // An empty result leaves nothing to select, so a select mode still on is
                        // switched off here and its checkbox rows are replaced.
                        if (adapter.isSelectMode()) {
                            exitSelectMode();
                        }
                        headerText.setVisibility(View.INVISIBLE);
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
     * Called only after toggleSelectMode has switched the adapter on and requested a rebind; that
     * rebind runs at the next layout pass, after this clearSelection, so checkboxes come up
     * unchecked without another notify. The delete button starts disabled and grey until a checked
     * item enables it, and the PDF button is hidden.
     */
    private void enterSelectMode() {
        headerText.setText(R.string.word_list_header_2);
        TextStyler.applyStyle(headerText, 8, 14, 1, 2);
        emptyView.setVisibility(View.VISIBLE);

        adapter.clearSelection();
        selectAllButton.setText(R.string.words_all_selected);
        deleteButton.setEnabled(false);
        deleteButton.setTextColor(getResources().getColor(R.color.grey_300));

        pdfButton.setVisibility(View.INVISIBLE);
    }

    /**
     * On the toggle paths select mode is already off, so setSelectMode(false) changes nothing
     * there; on loadWords' empty path it is what turns select mode off. The selection list is not
     * cleared here; enterSelectMode clears it on the next entry.
     */
    private void exitSelectMode() {
        headerText.setText(R.string.word_list_header_1);
        TextStyler.applyStyle(headerText, 8, 14, 1, 2);
        emptyView.setVisibility(View.GONE);
        adapter.setSelectMode(false);

        pdfButton.setVisibility(View.VISIBLE);
    }

    /**
     * removeSelected returns true only when the list is empty afterwards, so a partial delete just
     * leaves select mode on with the remaining rows. Example: 3 rows with all 3 selected empties
     * the list, leaves select mode, hides the PDF button and list and shows word_list_empty. Only
     * the adapter's list is changed here.
     */
    private void deleteSelected() {
        if (adapter.removeSelected()) {
            if (adapter.getItemCount() == 0) {
                exitSelectMode();
                pdfButton.setVisibility(View.INVISIBLE);
                wordList.setVisibility(View.INVISIBLE);
                showEmptyMessage(getString(R.string.word_list_empty));
            }
        }
    }

    /**
     * Enabled in the accent colour exactly when at least one item is selected, otherwise disabled
     * in grey_300; run after every selection change.
     */
    private void updateDeleteButton() {
        if (adapter.getSelectedCount() > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(getResources().getColor(R.color.grey_300));
        }
    }

    /**
     * Builds a WordBookBean from word, id and 0 for every item in the list, not only the selected
     * ones, and notes whether any item is already a favourite. If one is, a TipOverlay2 dialog
     * with the review_fav_del message appears and updateWordBooks runs only from its
     * previous-button callback; otherwise updateWordBooks runs right away.
     */
    private void addSelectedToWordBook() {
        if (adapter == null) {
            return;
        }
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.word_list_fav_waiting));
        AtomicBoolean hasFav = new AtomicBoolean(false);
        addDisposable(Flowable.just(adapter.getItems())
                .map(wordDetailBeans -> {
                    ArrayList<WordBookBean> list = new ArrayList<>();
                    for (WordDetailBean item : wordDetailBeans) {
                        list.add(new WordBookBean(item.getW(), item.getId(), 0));
                        // Once a favourite is seen the flag stays true, since it is only written
                        // while false; the AtomicBoolean lets the io-thread map and the
                        // main-thread subscriber share one value from inside lambdas.
                        if (!hasFav.get()) {
                            hasFav.set(item.isFav());
                        }
                    }
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    TipOverlay.getInstance().removeImmediately();
                    if (hasFav.get()) {
                        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                            // The done button only runs the default handling and does not call
                            // updateWordBooks.
                            @Override
                            public void onDoneClicked() {
                                super.onDoneClicked();
                            }

                            @Override
                            public void onPreviousClicked() {
                                super.onPreviousClicked();
                                updateWordBooks(list, false);
                            }
                        }).showDetailed(WordListActivity.this, false, getString(R.string.system_tip),
                                getString(R.string.review_fav_del), getString(R.string.confirm));
                    } else {
                        updateWordBooks(list, false);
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
     * 显示相应的提示信息，
     */
    private void showEmptyMessage(String message) {
        // A ViewStub replaces itself with its layout when inflated, so only the first call finds
        // the stub and sets the text; later calls find no view under this id and change nothing.
        ViewStub emptyViewStub = findViewById(R.id.emptyViewStub);
        if (emptyViewStub != null) {
            View stubView = emptyViewStub.inflate();
            ((TextView) stubView.findViewById(R.id.emptyText)).setText(message);
        }
    }

    /**
     * ----------------------------------------------------------------------------------------------------
     * Static utility method(s)
     * ----------------------------------------------------------------------------------------------------
     */
    public static void launch(Activity context, @Nullable String bookName, boolean reviewMode) {
        // Does nothing for a null book name. A string too large for an extra goes through
        // pendingWord; otherwise pendingWord is cleared so onCreate reads the extra. The review
        // flag always travels in the intent.
        if (bookName != null) {
            Intent intent = new Intent(context, WordListActivity.class);
            if (BaseActivity.isStringTooLarge(bookName)) {
                pendingWord = bookName;
            } else {
                pendingWord = null;
                intent.putExtra(EXTRA_WORD, bookName);
            }
            intent.putExtra(EXTRA_REVIEW_MODE, reviewMode);
            context.startActivity(intent);
        }
    }

    @Override
    public View getTouchTargetRoot() {
        // The list is returned to the base class as the touch-target root.
        return wordList;
    }

    @Override
    public void onTextSelected(String word) {
        // Adds the word picked through the base class's text selection to the word book on an io
        // thread with a null id, then marks the matching row with the boolean DatabaseUtils
        // returns. updateFavorite finds the row through WordDetailBean equality, so a word not in
        // the list changes nothing.
        addDisposable(Flowable.just(word)
                .map(w -> {
                    WordBookBean bookBean = new WordBookBean(w, null, 0);
                    return DatabaseUtils.getInstance().addWordBook(bookBean);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    adapter.updateFavorite(word, ok);
                }, new ErrorConsumer()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2313 is shared by the detail and PDF screens; an OK from either is passed
        // to this activity's caller and closes it, other results keep it open.
        if (requestCode == 2313) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checkboxes carrying a WordDetailBean tag count; bindItem clears the tag while it
        // sets the checked state, so checks made during binding never reach the selection list.
        // Example: with 3 items, checking the third leaves 3 selected, isAllSelected returns false
        // and the label becomes all_words_select.
        if ((buttonView.getTag() != null) && (buttonView.getTag() instanceof WordDetailBean)) {
            WordDetailBean model = (WordDetailBean) buttonView.getTag();
            if (isChecked) {
                adapter.getSelectedItems().add(model);
            } else {
                adapter.getSelectedItems().remove(model);
            }
            updateDeleteButton();
            if (adapter.isAllSelected()) {
                selectAllButton.setText(R.string.words_all_selected);
            } else {
                selectAllButton.setText(R.string.all_words_select);
            }
        }
    }

    /**
     * ----------------------------------------------------------------------------------------------------
     * Event handlers
     * ----------------------------------------------------------------------------------------------------
     */

    @Override
    public void onClick(View v) {
        // One listener serves the activity's own buttons and the favourite and detail buttons of
        // every row, told apart by view id.
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.selectAllButton:
                // isAllSelected is true while fewer items are selected than listed, so the button
                // selects everything when any row is unchecked and clears the selection when all
                // are checked. Example: 2 of 5 selected gives 2 < 5, and selectAll fills all 5;
                // the next tap sees 5 < 5 as false and clears.
                if (adapter.isAllSelected()) {
                    adapter.selectAll();
                    selectAllButton.setText(R.string.all_words_select);
                } else {
                    adapter.cancelSelection();
                    selectAllButton.setText(R.string.words_all_selected);
                }
                updateDeleteButton();
                break;
            case R.id.deleteButton:
                deleteSelected();
                break;
            case R.id.addAllToWordBook:
                addSelectedToWordBook();
                break;
            case R.id.headerText:
                // A header tap toggles select mode just as a long-press on a row does.
                if (adapter.toggleSelectMode()) {
                    enterSelectMode();
                } else {
                    exitSelectMode();
                }
                break;
            case R.id.detailButton: {
                // Row buttons carry their bean as tag, set in bindItem.
                if ((v.getTag() != null) && (v.getTag() instanceof WordDetailBean)) {
                    WordBean model = (WordDetailBean) v.getTag();
                    WordDetailActivity.launchForResult(this, model.getW(), model.getId(), 0, 2313);
                }
                break;
            }
            case R.id.pdfButton:
                // The renderer singleton gets a new list holding the current items before
                // PdfSettingActivity starts, so later removals from the adapter do not change what
                // it holds.
                WordExplainRenderer.getInstance().setItems(new ArrayList<WordBean>(adapter.getItems()));
                PdfSettingActivity.start(this, 2313,
                        WordExplainRenderer.OBJECT_TYPE_NOTE, adapter.getItemCount());
                break;
            case R.id.addToWordBook: {
                // Favouriting needs a login; without one only the login prompt appears. With one,
                // updateWord gets the bean and its current favourite state, its result becomes the
                // new state, and only that row is rebound.
                if (!PreferenceStore.getInstance()
                        .isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                } else if ((v.getTag() != null) && (v.getTag() instanceof WordDetailBean)) {
                    WordDetailBean model = (WordDetailBean) v.getTag();
                    model.setFav(updateWord(model, model.isFav()));
                    adapter.refreshItem(model);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list_2);
        if (pendingWord != null) {
            bookName = pendingWord;
        } else {
            bookName = getIntent().getStringExtra(EXTRA_WORD);
        }
        reviewMode = getIntent().getBooleanExtra(EXTRA_REVIEW_MODE, false);
        // The views and adapter must exist before loadWords, whose callbacks use the adapter and
        // header.
        initViews();
        loadWords();
    }

    @Override
    public boolean onLongClick(View v) {
        // A long-press on any row toggles select mode; returning true consumes it so no click
        // follows.
        if (adapter.toggleSelectMode()) {
            enterSelectMode();
        } else {
            exitSelectMode();
        }
        return true;
    }

    /**
     * Keeps its own list of WordDetailBeans and a selection subset; the selectMode flag picks both
     * the row layout and the binding branch, and every mode change rebinds all rows. The selection
     * list is handed out live and filled by the activity's checkbox listener.
     */
    public static class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {
        /**
         * Only ever filled by copying, in the constructor and setItems, never by keeping the
         * caller's list.
         */
        public ArrayList<WordDetailBean> items = new ArrayList<>();
        public ArrayList<WordDetailBean> selectedItems = new ArrayList<>();
        public View.OnClickListener clickListener;
        public CompoundButton.OnCheckedChangeListener checkedListener;
        public View.OnLongClickListener longClickListener;
        public boolean selectMode = false;

        /**
         * Copies the given items when not null; the checked listener is handed only to holders
         * created in select mode.
         */
        public WordAdapter(@Nullable ArrayList<WordDetailBean> items, View.OnClickListener clickListener,
                           View.OnLongClickListener longClickListener,
                           CompoundButton.OnCheckedChangeListener checkedListener) {
            if (items != null) {
                this.items.addAll(items);
            }
            this.clickListener = clickListener;
            this.checkedListener = checkedListener;
            this.longClickListener = longClickListener;
        }

        @Override
        public void onViewRecycled(@NonNull WordViewHolder holder) {
            // Hands recycling to the default handling through bindBaseHolder.
            bindBaseHolder(holder);
        }

        /**
         * Stores the bean in the holder and binds the word text in both modes. In select mode the
         * checkbox tag is cleared before setChecked and restored after, so onCheckedChanged
         * ignores the bind; otherwise the tag text, meaning and both row buttons are bound.
         */
        public void bindItem(@NonNull WordViewHolder holder, int position) {
            WordDetailBean bean = items.get(position);
            holder.bindBean(bean);
            DictStringUtils.bindWord(holder.getWordText(), null, bean);
            if (selectMode) {
                holder.getCheckBox()
                        .setTag(null);
                holder.getCheckBox()
                        .setChecked(selectedItems.contains(bean));
                holder.getCheckBox()
                        .setTag(bean);
            } else {
                TagBinder.bind(bean.getTag(), holder.getTagText());
                // Only when a hide runnable exists and the word text carries a tag: clears the
                // tag, removes the runnable from the word text's queue, cancels animations and
                // resets translations, the word to 0 and the meaning one measured height down.
                if ((holder.getPendingHide() != null) && (holder.getWordText()
                        .getTag() != null)) {
                    holder.getWordText()
                            .setTag(null);
                    if (holder.getWordText()
                            .removeCallbacks(holder.getPendingHide())) {
                        Logger2.log(StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""));
                    }
                    holder.getWordText()
                            .clearAnimation();
                    holder.getWordText()
                            .animate()
                            .cancel();
                    holder.getMeaningText()
                            .animate()
                            .cancel();
                    holder.getMeaningText()
                            .clearAnimation();
                    holder.getWordText()
                            .setTranslationY(0);
                    holder.getMeaningText()
                            .setTranslationY(holder.getMeaningText()
                                    .getMeasuredHeight());
                }
                holder.getMeaningText()
                        .setText(bean.getE());
                holder.getDetailButton()
                        .setTag(bean);
                holder.getFavButton()
                        .setTag(bean);
                // The favourite icon mirrors the bean's current flag on every bind.
                if (bean.isFav()) {
                    holder.getFavButton()
                            .setImageResource(R.drawable.word_fav_added);
                } else {
                    holder.getFavButton()
                            .setImageResource(R.drawable.word_fav_blank);
                }
            }
        }

        public void bindBaseHolder(@NonNull WordViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Null is ignored without a refresh. When the list passed in is this adapter's own list
         * the copy is skipped, because clearing first would empty both; either way all rows are
         * rebound.
         */
        public void setItems(@Nullable ArrayList<WordDetailBean> items) {
            if (items != null) {
                if (this.items != items) {
                    this.items.clear();
                    this.items.addAll(items);
                }
                notifyDataSetChanged();
            }
        }

        public void selectAll() {
            selectedItems.clear();
            selectedItems.addAll(items);
            notifyDataSetChanged();
        }

        public void clearSelection() {
            // Clears without a refresh, for callers that trigger a rebind anyway; cancelSelection
            // clears and rebinds.
            selectedItems.clear();
        }

        public void cancelSelection() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        public void setSelectMode(boolean select) {
            // Refreshes only on an actual change, and only when there are rows to rebind.
            if (selectMode != select) {
                selectMode = select;
                if (items.size() > 0) {
                    notifyDataSetChanged();
                }
            }
        }

        public boolean toggleSelectMode() {
            // Returns the state after toggling, true meaning select mode is now on.
            setSelectMode(!selectMode);
            return selectMode;
        }

        /**
         * Removes every selected item from the list and clears the selection, rebinding only when
         * something was removed. The result says whether the list is now empty, not whether
         * anything was removed: an empty list with no selection still gives true.
         */
        public boolean removeSelected() {
            if (selectedItems.size() > 0) {
                if (items.removeAll(selectedItems)) {
                    selectedItems.clear();
                    notifyDataSetChanged();
                }
            }
            return items.size() == 0;
        }

        public int getSelectedCount() {
            return selectedItems.size();
        }

        public boolean isAllSelected() {
            // With an empty list this is false, since 0 < 0 does not hold.
            return selectedItems.size() < items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Separate view types keep RecyclerView from handing a holder of one layout to rows of
            // the other mode.
            return selectMode ? 1 : 0;
        }

        @NonNull
        @Override
        public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout follows the current selectMode flag rather than viewType; only
            // select-mode holders get the checked listener, which is how WordViewHolder tells the
            // two layouts apart.
            return new WordViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(selectMode ? R.layout.fragment_word_list_entry_select :
                            R.layout.fragment_word_list_entry, parent, false),
                    clickListener, longClickListener, selectMode ? checkedListener : null);
        }

        public void refreshItem(WordDetailBean model) {
            // Finds the row by indexOf, so it depends on WordDetailBean equality; a bean not in
            // the list is ignored.
            int index = items.indexOf(model);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }

        public void updateFavorite(String word, boolean fav) {
            // Matches by a bean built from the word alone, relying on WordDetailBean equality to
            // find the listed bean.
            int index = items.indexOf(new WordDetailBean(word));
            if (index >= 0) {
                items.get(index).setFav(fav);
                notifyItemChanged(index);
            }
        }

        public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public ArrayList<WordDetailBean> getSelectedItems() {
            return selectedItems;
        }

        public ArrayList<WordDetailBean> getItems() {
            return items;
        }

        public boolean isSelectMode() {
            return selectMode;
        }

        /**
         * Holder for either row layout; in select mode tagText, favButton, detailButton and
         * contentView stay null, and outside it checkBox does. pendingHide is created on the first
         * reveal and reused after that.
         */
        public static class WordViewHolder extends RecyclerView.ViewHolder {
            public TextView wordText;
            public TextView meaningText;
            public TextView tagText;
            public ImageView favButton;
            public TextView detailButton;
            public CheckBox checkBox;
            public View contentView;
            public WordDetailBean bean;
            public Runnable pendingHide;

            public WordViewHolder(@NonNull final View itemView, View.OnClickListener clickListener,
                                  View.OnLongClickListener longClickListener,
                                  CompoundButton.OnCheckedChangeListener checkedListener) {
                super(itemView);
                wordText = itemView.findViewById(R.id.wordText);
                // A non-null checked listener marks the select-mode layout: a tap anywhere on the
                // row toggles the checkbox, which then reports to the listener.
                if (checkedListener != null) {
                    checkBox = itemView.findViewById(R.id.wordCheckBox);
                    checkBox.setOnCheckedChangeListener(checkedListener);
                    itemView.setOnLongClickListener(longClickListener);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkBox.toggle();
                        }
                    });
                } else {
                    tagText = itemView.findViewById(R.id.wordTag);
                    contentView = itemView.findViewById(R.id.wordContent);
                    favButton = itemView.findViewById(R.id.addToWordBook);
                    favButton.setOnClickListener(clickListener);
                    detailButton = itemView.findViewById(R.id.detailButton);
                    detailButton.setOnClickListener(clickListener);
                    contentView.setOnLongClickListener(longClickListener);
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The content view's tag marks a shown meaning: null means hidden, so
                            // taps while it is shown do nothing until pendingHide resets it.
                            if (v.getTag() == null) {
                                // With no explanation yet, it is fetched on an io thread and
                                // stored in the bean, then the click is replayed on the main
                                // thread so the else branch runs with the text.
                                if (TextUtils.isEmpty(bean.getE())) {
                                    // Load the explanation first, then replay the click
                                    Flowable.just(bean)
                                            .map(wordBean -> {
                                                String explain = WordDatabase.getInstance()
                                                        .getExplanation(wordBean.getW(), 0);
                                                wordBean.setE(explain);
                                                return explain;
                                            })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(s -> {
                                                v.performClick();
                                            });
                                } else {
                                    // Slides the content up by its measured height and the meaning
                                    // up by the same amount over 200 ms, marks the meaning as
                                    // shown and shows the detail button.
                                    meaningText.setText(bean.getE());
                                    v.setTag(1);
                                    v.animate()
                                            .setInterpolator(new AccelerateDecelerateInterpolator())
                                            .translationYBy(-v.getMeasuredHeight())
                                            .setDuration(200)
                                            .start();
                                    v.setVisibility(View.INVISIBLE);
                                    meaningText.animate()
                                            .setInterpolator(new AccelerateDecelerateInterpolator())
                                            .translationYBy(-(v.getMeasuredHeight()))
                                            .setDuration(200)
                                            .start();
                                    // One runnable per holder, reused on later reveals; it checks
                                    // the tag, so it does nothing if the row was reset in the
                                    // meantime.
                                    if (pendingHide == null) {
                                        pendingHide = new Runnable() {
                                            @Override
                                            public void run() {
                                                if (contentView.getTag() != null) {
                                                    contentView.setVisibility(View.VISIBLE);
                                                    contentView.animate()
                                                            .setInterpolator(new AccelerateDecelerateInterpolator())
                                                            .translationYBy(contentView.getMeasuredHeight())
                                                            .setDuration(200)
                                                            .start();
                                                    meaningText.animate()
                                                            .setInterpolator(new AccelerateDecelerateInterpolator())
                                                            .translationYBy((contentView.getMeasuredHeight()))
                                                            .setDuration(200)
                                                            .start();
                                                    contentView.setTag(null);
                                                    detailButton.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        };
                                    }
                                    detailButton.setVisibility(View.VISIBLE);
                                    // After 3000 ms the runnable slides both views back down,
                                    // clears the mark and hides the detail button.
                                    v.postDelayed(pendingHide, 3000);
                                }
                            }
                        }
                    });
                }
                // Looked up in both layouts after the branch; the click handler reads this field
                // only when a click happens, by which time it is set.
                meaningText = itemView.findViewById(R.id.wordDetail);
            }

            public CheckBox getCheckBox() {
                return checkBox;
            }

            public ImageView getFavButton() {
                return favButton;
            }

            public Runnable getPendingHide() {
                return pendingHide;
            }

            public TextView getDetailButton() {
                return detailButton;
            }

            public TextView getWordText() {
                return wordText;
            }

            public TextView getMeaningText() {
                return meaningText;
            }

            public TextView getTagText() {
                return tagText;
            }

            /**
             * Sets the bean the content click handler reads; bindItem calls this on every bind, so
             * the handler sees the row's current bean.
             */
            public void bindBean(WordDetailBean bean) {
                this.bean = bean;
            }
        }
    }
}
