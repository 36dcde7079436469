/*
 * Shows the grammar entries that match a search keyword and lets the user open details, favorite
 * single entries and, in a selection mode, remove selected entries from the list, add them to a
 * folder, or export the whole list. start hands the keyword over either as an intent extra or
 * through a static field, onCreate reads it back, and loadGrammars queries the database off the
 * main thread and gives the result to GrammarAdapter. The activity is the click, long-click and
 * check listener for every row, and each row carries its UIGrammarBean as a view tag so the
 * handlers can find the item. Selection lives in the adapter's selectedGrammars list, which
 * onCheckedChanged edits directly.
 */
package com.elsatro.jlpt.modules.grammar;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.modules.pdf.PdfSettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import androidx.core.content.ContextCompat;
import unnamed.ErrorConsumer;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.ToastManager;

public class GrammarListActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
    // Keywords too large for an intent extra are handed over through this field
    public static String pendingKeyword;

    /**
     * Intent extra keys; start writes them and onCreate reads them, so both must use these same
     * constants.
     */
    public static final String EXTRA_KEYWORD = StringDecoder.decode("", "");
    public static final String EXTRA_FAVORITES_ONLY = StringDecoder.decode("", "");

    /**
     * Read in onCreate and split into search terms by loadGrammars; start only launches this
     * screen with a non-null keyword.
     */
    public String keyword;
    /**
     * Within this class it only picks the title text in initViews; the query in loadGrammars does
     * not read it.
     */
    public boolean favoritesOnly;

    public RecyclerView grammarList;
    public TextView exportButton;
    public TextView deleteButton;
    public TextView selectAllButton;
    /**
     * Made VISIBLE by showSelectionMode and GONE by showEmptyState.
     */
    public View selectionBar;
    public TextView selectModeButton;
    public TextView addToFolderButton;

    public GrammarAdapter adapter;

    /**
     * Keeps its own copy of the grammar list plus a list of selected beans. selectionMode picks
     * both the row layout and the view type, so a mode switch followed by notifyDataSetChanged
     * makes RecyclerView create new holders with the other layout instead of reusing old ones.
     */
    public static class GrammarAdapter extends RecyclerView.Adapter<GrammarAdapter.GrammarViewHolder> {

        /**
         * Owned copy; setGrammars and removeSelectedAndCheckEmpty change it, and getGrammars
         * returns this live list.
         */
        public ArrayList<UIGrammarBean> grammars = new ArrayList<>();

        /**
         * Membership is checked with contains and remove, so it follows UIGrammarBean equality;
         * the activity adds and removes entries here through getSelected.
         */
        public ArrayList<UIGrammarBean> selectedGrammars = new ArrayList<>();

        public View.OnClickListener clickListener;
        public View.OnLongClickListener longClickListener;
        public CompoundButton.OnCheckedChangeListener checkListener;
        public boolean selectionMode = false;

        /**
         * A null list gives an empty adapter; items are copied, so later changes to the passed
         * list do not show up here.
         */
        public GrammarAdapter(ArrayList<UIGrammarBean> grammars, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkListener) {
            if (grammars != null) {
                this.grammars.addAll(grammars);
            }
            this.clickListener = clickListener;
            this.checkListener = checkListener;
            this.longClickListener = longClickListener;
        }

        @Override
        public int getItemCount() {
            return grammars.size();
        }

        @Override
        public void onBindViewHolder(GrammarViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public GrammarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The check listener is passed only in selection mode, and the holder uses its
            // presence to decide which views to look up and wire.
            return new GrammarViewHolder(LayoutInflater.from(parent.getContext()).inflate(selectionMode ? R.layout.item_grammar_selection : R.layout.item_grammar, parent, false), clickListener, longClickListener, selectionMode ? checkListener : null);
        }

        @Override
        public void onViewRecycled(GrammarViewHolder holder) {
            releaseHolder(holder);
        }

        /**
         * Binds one row: selection rows only get text and check state, while normal rows also get
         * level, explanation, tags and the favorite icon.
         */
        public void bindItem(GrammarViewHolder holder, int index) {
            UIGrammarBean grammarBean = grammars.get(index);
            holder.bindGrammar(grammarBean);
            holder.grammarText.setText(grammarBean.getGrammar());
            if (selectionMode) {
                // The tag is cleared first so the onCheckedChanged call fired by setChecked is
                // ignored, since the activity handler requires a UIGrammarBean tag; it is restored
                // afterwards so real taps are handled.
                holder.checkBox.setTag(null);
                holder.checkBox.setChecked(selectedGrammars.contains(grammarBean));
                holder.checkBox.setTag(grammarBean);
            } else {
                this.bindLevel(grammarBean.getLevel(), holder.levelView);
                // Reset a row that is still in its reveal animation
                if (holder.pendingHide != null && holder.grammarText.getTag() != null) {
                    holder.grammarText.setTag(null);
                    // removeCallbacks returns true only when the hide runnable was still queued,
                    // and only then is the log written.
                    if (holder.grammarText.removeCallbacks(holder.pendingHide)) {
                        Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                    //清除上一次动画
                    holder.grammarText.clearAnimation();
                    holder.grammarText.animate().cancel();
                    holder.explainText.animate().cancel();
                    holder.explainText.clearAnimation();

                    // Puts the text back to its resting offset and moves the explanation down by
                    // its own measured height.
                    holder.grammarText.setTranslationY(0);
                    holder.explainText.setTranslationY(holder.explainText.getMeasuredHeight());
                }

                // Only the first explain bean is shown; when its explain text is empty, the
                // Japanese and Chinese explanations are joined with a newline.
                if (grammarBean.getExplainBeans() != null && grammarBean.getExplainBeans().size() > 0) {
                    if (!TextUtils.isEmpty(grammarBean.getExplainBeans().get(0).getExplain())) {
                        holder.explainText.setText(grammarBean.getExplainBeans().get(0).getExplain());
                    } else {
                        holder.explainText.setText(grammarBean.getExplainBeans().get(0).getJpExplain() + "\n" + grammarBean.getExplainBeans().get(0).getCnExplain());
                    }
                }

                // These tags are how onClick finds which grammar a detail or favorite tap belongs
                // to.
                holder.detailButton.setTag(grammarBean);
                holder.favoriteButton.setTag(grammarBean);

                if (grammarBean.isFav()) {
                    holder.favoriteButton.setImageResource(R.drawable.ic_favorite_checked);
                } else {
                    holder.favoriteButton.setImageResource(R.drawable.ic_favorite_unchecked);
                }
            }
        }

        /**
         * Only calls the base onViewRecycled; animations and queued callbacks are handled in
         * bindItem instead.
         */
        public void releaseHolder(GrammarViewHolder holder) {
            super.onViewRecycled(holder);
        }

        /**
         * One holder class serves both layouts; only the fields for the inflated layout are set.
         * In selection mode levelView, contentRow, detailButton and favoriteButton stay null, and
         * in normal mode checkBox does; explainText is looked up in both.
         */
        public static class GrammarViewHolder extends RecyclerView.ViewHolder {

            public TextView grammarText;

            public TextView explainText;

            public TextView levelView;

            public View contentRow;

            public TextView detailButton;

            public ImageView favoriteButton;

            /**
             * Built on the first reveal of this holder and then reused, so bindItem can cancel it
             * with removeCallbacks.
             */
            public Runnable pendingHide;

            public CheckBox checkBox;

            public UIGrammarBean grammar;

            public GrammarViewHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkListener) {
                super(itemView);
                grammarText = (TextView) itemView.findViewById(R.id.item_grammar_text);
                // A non-null check listener means the selection layout was inflated.
                if (checkListener != null) {//Selection
                    checkBox = itemView.findViewById(R.id.item_grammar_cb);
                    checkBox.setOnCheckedChangeListener(checkListener);
                    itemView.setOnLongClickListener(longClickListener);
                    // Tapping anywhere on the row toggles the check box, which then reports
                    // through the check listener.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkBox.toggle();
                        }
                    });
                } else {
                    levelView = (TextView) itemView.findViewById(R.id.item_grammar_level);
                    contentRow = itemView.findViewById(R.id.ll_item_grammar_content);
                    favoriteButton = (ImageView) itemView.findViewById(R.id.item_grammar_favorite);
                    favoriteButton.setOnClickListener(clickListener);
                    detailButton = (TextView) itemView.findViewById(R.id.item_grammar_details);
                    detailButton.setOnClickListener(clickListener);
                    contentRow.setOnLongClickListener(longClickListener);
                    // Slide the row away to show the detail button, and slide it back after three seconds
                    contentRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // A null tag means the row is not revealed; setting it to 1 makes
                            // further taps do nothing until the hide runs.
                            if (v.getTag() == null) {
                                v.setTag(1);
                                // Slides the row up by its own height over 200 ms and hides it at
                                // once, while the explanation slides up by the same distance.
                                v.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationYBy(-v.getMeasuredHeight()).setDuration(200).start();
                                v.setVisibility(View.INVISIBLE);
                                explainText.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationYBy(-v.getMeasuredHeight()).setDuration(200).start();

                                // The runnable reads contentRow's tag when it runs, so a row whose
                                // tag was cleared in the meantime is left alone.
                                if (pendingHide == null) {
                                    pendingHide = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (contentRow.getTag() != null) {
                                                contentRow.setVisibility(View.VISIBLE);
                                                // Slides the row and explanation back down by the
                                                // row height, then clears the tag so the next tap
                                                // can reveal again, and hides the detail button.
                                                contentRow.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationYBy(contentRow.getMeasuredHeight()).setDuration(200).start();
                                                explainText.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationYBy(contentRow.getMeasuredHeight()).setDuration(200).start();
                                                contentRow.setTag(null);
                                                detailButton.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    };
                                }
                                detailButton.setVisibility(View.VISIBLE);
                                // Returns the row to its normal state after 3000 ms unless the
                                // callback is removed first.
                                v.postDelayed(pendingHide, 3000);
                            }
                        }
                    });
                }
                explainText = (TextView) itemView.findViewById(R.id.item_grammar_explain);
            }

            public void bindGrammar(UIGrammarBean grammarBean) {
                this.grammar = grammarBean;
            }
        }

        /**
         * A null list is ignored, without a notify. When the internal list itself is passed back,
         * as from getGrammars, the copy is skipped because clear would empty the source before
         * addAll. The selection is left unchanged.
         */
        public void setGrammars(ArrayList<UIGrammarBean> userGrammars) {
            if (userGrammars != null) {
                if (userGrammars != grammars) {
                    grammars.clear();
                    grammars.addAll(userGrammars);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces the selection with every item in the list and redraws all rows so every check
         * box shows as checked.
         */
        public void selectAll() {
            selectedGrammars.clear();
            selectedGrammars.addAll(grammars);
            notifyDataSetChanged();
        }

        /**
         * No notify here; in showSelectionMode this runs right after the mode switch has already
         * asked for a full rebind, so rows are bound with an empty selection.
         */
        public void clearSelection() {
            selectedGrammars.clear();
        }

        /**
         * Notifies only on a real change and only when there are rows to rebuild.
         */
        public void setSelectionMode(boolean selectionMode) {
            if (this.selectionMode != selectionMode) {
                this.selectionMode = selectionMode;
                if (grammars.size() > 0) {
                    notifyDataSetChanged();
                }
            }
        }

        public boolean isSelectionMode() {
            return selectionMode;
        }

        /**
         * Returns the new mode, which callers use to choose between showSelectionMode and
         * showEmptyState.
         */
        public boolean toggleSelectionMode() {
            setSelectionMode(!selectionMode);
            return selectionMode;
        }

        /**
         * Removes the selected beans from the displayed list only; no database call is made here.
         * Example: 5 items with 2 selected leaves 3 and returns false; with all 5 selected it
         * returns true.
         */
        public boolean removeSelectedAndCheckEmpty() {
            if (selectedGrammars.size() > 0) {
                if (grammars.removeAll(selectedGrammars)) {
                    selectedGrammars.clear();
                    notifyDataSetChanged();
                }
            }
            return grammars.size() == 0;
        }

        /**
         * Compares counts only: with 3 items and 3 selected it returns false, so the select-all
         * button turns into deselect-all.
         */
        public boolean hasUnselected() {
            return selectedGrammars.size() < grammars.size();
        }

        public void deselectAll() {
            selectedGrammars.clear();
            notifyDataSetChanged();
        }

        /**
         * indexOf uses equality; an item that is no longer in the list is ignored.
         */
        public void refreshItem(UIGrammarBean item) {
            int index = grammars.indexOf(item);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }

        public ArrayList<UIGrammarBean> getGrammars() {
            return grammars;
        }

        public int getSelectedCount() {
            return selectedGrammars.size();
        }

        /**
         * Live list; onCheckedChanged and showFolderPicker use it directly rather than a copy.
         */
        public ArrayList<UIGrammarBean> getSelected() {
            return selectedGrammars;
        }

        @Override
        public int getItemViewType(int position) {
            // Giving the two modes different view types stops holders of one layout from being
            // bound in the other mode.
            return selectionMode ? 1 : 0;
        }

        /**
         * Level 0 hides the badge. Any other level is put into the JlptLevels format string, for
         * example 3 is formatted with 3, and every non-zero level gets the same background and
         * text color resources.
         */
        private void bindLevel(int level, TextView tvLevel) {
            if (level == 0) {
                tvLevel.setVisibility(View.GONE);
            } else {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(String.format(JlptLevels.getLevelFormat(), level));
                tvLevel.setBackgroundResource(R.drawable.bg_level_n1);
                tvLevel.setTextColor(ContextCompat.getColor(tvLevel.getContext(), R.color.level_n1));
            }
        }


    }


    /**
     * A null keyword launches nothing. When isStringTooLarge reports the keyword too large it goes
     * through pendingKeyword; otherwise it goes in the extra and the static field is reset to null
     * so an earlier large keyword is not picked up. favoritesOnly is always sent as an extra.
     */
    public static void start(Activity from, String keyword, boolean favoritesOnly) {

        if (keyword != null) {
            Intent intent = new Intent(from, GrammarListActivity.class);
            if (isStringTooLarge(keyword)) {
                pendingKeyword = keyword;
            } else {
                pendingKeyword = null;
                intent.putExtra(EXTRA_KEYWORD, keyword);
            }
            intent.putExtra(EXTRA_FAVORITES_ONLY, favoritesOnly);
            from.startActivity(intent);
        }
    }

    /**
     * Static accessors that the anonymous callbacks below use to reach the activity's adapter,
     * views and methods.
     */
    private static GrammarAdapter getListAdapter(GrammarListActivity activity) {
        return activity.adapter;
    }

    private static TextView getSelectModeButton(GrammarListActivity activity) {
        return activity.selectModeButton;
    }

    private static void addToFolder(GrammarListActivity activity, List<UIGrammarBean> selected, int folderId) {
        activity.saveToFolder(selected, folderId);
    }

    private static void showEmptyStateFromActivity(GrammarListActivity activity) {
        activity.showEmptyState();
    }

    private static void showMessageFromActivity(GrammarListActivity activity, String message) {
        activity.showMessage(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grammar_list);

        // A non-null static keyword takes priority over the intent extra.
        if (pendingKeyword != null) {
            keyword = pendingKeyword;
        } else {
            keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        }
        favoritesOnly = getIntent().getBooleanExtra(EXTRA_FAVORITES_ONLY, false);

        // Extras are read first because initViews uses favoritesOnly for the title, and views and
        // adapter must exist before loadGrammars, whose callback writes to them.
        initViews();

        loadGrammars();
    }

    private void initViews() {
        findViewById(R.id.action_back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.grammar_list_title);
        if (favoritesOnly) {
            titleView.setText(R.string.grammar_favorites);
        } else {
            titleView.setText(R.string.grammar_search_result_title);
        }

        exportButton = (TextView) findViewById(R.id.tv_export);
        exportButton.setOnClickListener(this);

        deleteButton = (TextView) findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(this);

        selectAllButton = (TextView) findViewById(R.id.tv_select_all);
        selectAllButton.setOnClickListener(this);

        selectionBar = findViewById(R.id.selection_bar);

        selectModeButton = (TextView) findViewById(R.id.tv_select_mode);
        selectModeButton.setOnClickListener(this);
        selectModeButton.setText(R.string.grammar_review_select);

        addToFolderButton = (TextView) findViewById(R.id.tv_add_to_folder);
        addToFolderButton.setOnClickListener(this);
        addToFolderButton.setText(R.string.grammar_add_to_folder);

        // The same styling call is repeated after each text change on this button in
        // showSelectionMode and showEmptyState.
        TextStyler.applyStyle(selectModeButton, 8, 14, 1, 2);

        grammarList = (RecyclerView) findViewById(R.id.rv_grammar);
        grammarList.setLayoutManager(new FixedLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        grammarList.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty, with this activity acting as click, long-click and check
        // listener for every row.
        adapter = new GrammarAdapter(null, this, this, this);
        grammarList.setAdapter(adapter);
    }

    /**
     * Shows a loading overlay, then on an io thread splits the keyword into terms, searches the
     * database and fills in each result's favorite flag, and delivers the list on the main thread.
     * The subscription is registered through addDisposable.
     */
    private void loadGrammars() {
        TipOverlay.getInstance().showLoading(this, false);

        addDisposable(Flowable.just(keyword)
                .map(new Function<String, ArrayList<UIGrammarBean>>() {
                    @Override
                    public ArrayList<UIGrammarBean> apply(@NonNull String s) throws Exception {
                        return DatabaseUtils.getInstance().searchGrammars(s.split(StringDecoder.decode("", "")));
                    }
                }).map(new Function<ArrayList<UIGrammarBean>, ArrayList<UIGrammarBean>>() {
                    @Override
                    public ArrayList<UIGrammarBean> apply(@NonNull ArrayList<UIGrammarBean> uiGrammarBeans) throws Exception {
                        DatabaseUtils.getInstance().updateFavStatus(uiGrammarBeans);
                        return uiGrammarBeans;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<UIGrammarBean>>() {
                    @Override
                    public void accept(@NonNull ArrayList<UIGrammarBean> uiGrammarBeans) throws Exception {
                        TipOverlay.getInstance().hide();
                        // A null or empty result shows the no-result message and hides the
                        // select-mode button, so selection mode cannot be entered on an empty
                        // list.
                        if (uiGrammarBeans != null && uiGrammarBeans.size() > 0) {
                            getListAdapter(GrammarListActivity.this).setGrammars(uiGrammarBeans);
                            getSelectModeButton(GrammarListActivity.this).setVisibility(View.VISIBLE);
                        } else {
                            showMessageFromActivity(GrammarListActivity.this, getString(R.string.grammar_search_no_result));
                            if (getListAdapter(GrammarListActivity.this).isSelectionMode()) {
                                showEmptyStateFromActivity(GrammarListActivity.this);
                            }
                            getSelectModeButton(GrammarListActivity.this).setVisibility(View.INVISIBLE);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        // The overlay is hidden on errors too, after ErrorConsumer's own handling.
                        super.onError(throwable);
                        TipOverlay.getInstance().hide();
                    }
                }));

    }

    /**
     * Dispatches on view id; the detail and favorite buttons of every row share this handler with
     * the toolbar buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back: {
                onBackPressed();
                break;
            }
            case R.id.tv_export: {
                // The whole displayed list, not the selection, is stored in AppConfig before the
                // PDF settings screen opens with request code 2313, which onActivityResult
                // matches.
                AppConfig.getInstance().setExportGrammars(getListAdapter(this).getGrammars());
                PdfSettingActivity.start(this, 2313, AppConfig.grammarExportType, getListAdapter(this).getItemCount());
                break;
            }
            case R.id.item_grammar_details: {
                if (v.getTag() != null && v.getTag() instanceof UIGrammarBean) {
                    GrammarDetail.startWithId(this, ((UIGrammarBean) v.getTag()).getId());
                }
                break;
            }
            case R.id.item_grammar_favorite: {
                // Favoriting requires login; otherwise the login prompt is shown and nothing
                // changes.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (v.getTag() != null && v.getTag() instanceof UIGrammarBean) {
                    final UIGrammarBean grammar = (UIGrammarBean) v.getTag();
                    // An existing favorite is removed; the flag and row change only when the
                    // database reports success.
                    if (grammar.isFav()) {
                        if (DatabaseUtils.getInstance().removeFavorite(grammar.getId())) {
                            grammar.setFav(false);
                            getListAdapter(GrammarListActivity.this).refreshItem(grammar);
                        }
                    } else {
                        // When loadFavoriteOnly returns true the user picks or creates a folder;
                        // otherwise the grammar goes into the default category.
                        final boolean enableSelectFolder = MyGrammar.loadFavoriteOnly();
                        if (enableSelectFolder) {
                            MyGrammar.showCategoryPicker(false, v, this, new MyGrammar.CategoryListener() {
                                @Override
                                public void onPicked(String categoryTitle, int selectedItem) {
                                    if (DatabaseUtils.getInstance().addGrammarToFolder(grammar.getId(), selectedItem)) {
                                        grammar.setFav(true);
                                        getListAdapter(GrammarListActivity.this).refreshItem(grammar);
                                        ToastManager.getInstance().show(getString(R.string.grammar_collect_saved));
                                    }
                                }

                                @Override
                                public void onCreated(String categoryName, int id) {
                                    if (DatabaseUtils.getInstance().addGrammarToFolder(grammar.getId(), id)) {
                                        grammar.setFav(true);
                                        getListAdapter(GrammarListActivity.this).refreshItem(grammar);
                                        ToastManager.getInstance().show(getString(R.string.grammar_added_to_collect));
                                    }
                                }

                                // Folder deletes and renames need no change in this list.
                                @Override
                                public void onDeleted(int selectedItem) {

                                }

                                @Override
                                public void onRenamed(String categoryTitle, int selectedItem) {

                                }
                            });
                        } else {
                            if (DatabaseUtils.getInstance().addGrammarToFolder(grammar.getId(), MyGrammar.getDefaultCategoryId())) {
                                grammar.setFav(true);
                                getListAdapter(GrammarListActivity.this).refreshItem(grammar);
                                ToastManager.getInstance().show(GrammarListActivity.this.getString(R.string.grammar_added_to_collect_default));
                            }
                        }
                    }
                }
                break;
            }
            // Removes the selected entries from the displayed list and, when the list becomes
            // empty, shows the empty screen.
            case R.id.tv_delete: {
                checkEmptyState();
                break;
            }
            case R.id.tv_select_mode: {
                if (getListAdapter(this).toggleSelectionMode()) {
                    showSelectionMode();
                } else {
                    showEmptyState();
                }
                break;
            }
            // Toggles between selecting every entry and none, keeps the button text in step, then
            // enables or disables delete to match.
            case R.id.tv_select_all: {
                if (getListAdapter(this).hasUnselected()) {
                    getListAdapter(GrammarListActivity.this).selectAll();
                    selectAllButton.setText(R.string.grammar_deselect_all);
                } else {
                    getListAdapter(GrammarListActivity.this).deselectAll();
                    selectAllButton.setText(R.string.grammar_select_all);
                }
                updateDeleteButton();
                break;
            }
            case R.id.tv_add_to_folder: {
                showFolderPicker(v);
                break;
            }
        }
    }

    /**
     * Adds the beans to the folder on an io thread. On success every bean is marked favorite and
     * all rows are redrawn; on failure a message is shown. The progress overlay is hidden on
     * success, failure and error.
     */
    public final void saveToFolder(final List<UIGrammarBean> grammars, final int folderId) {
        TipOverlay.getInstance().showProgress(this);
        addDisposable(Flowable.just(folderId).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(@NonNull Integer folderId) throws Exception {
                return DatabaseUtils.getInstance().addGrammarsToFolder(grammars, folderId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean done) throws Exception {
                if (done) {
                    for (UIGrammarBean grammar : grammars) {
                        grammar.setFav(true);
                    }
                    getListAdapter(GrammarListActivity.this).notifyDataSetChanged();
                    ToastManager.getInstance().show(getString(R.string.grammar_added_to_collect_folder));
                } else {
                    ToastManager.getInstance().show(getString(R.string.grammar_add_failed));
                }
                TipOverlay.getInstance().hide();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                TipOverlay.getInstance().hide();
            }
        }));
    }

    /**
     * Needs a non-empty selection. The live selection list is captured, so the beans saved are
     * whatever is selected when a folder is finally picked or created.
     */
    public final void showFolderPicker(View anchor) {
        GrammarAdapter adapter = getListAdapter(this);
        if (adapter == null) {
            return;
        }
        final List<UIGrammarBean> selected = adapter.getSelected();
        if (selected.isEmpty()) {
            ToastManager.getInstance().show(getString(R.string.grammar_select_first));
            return;
        }
        MyGrammar.showCategoryPicker(false, anchor, this, new MyGrammar.CategoryListener() {
            @Override
            public void onPicked(String categoryTitle, int selectedItem) {
                addToFolder(GrammarListActivity.this, selected, selectedItem);
            }

            @Override
            public void onCreated(String categoryName, int id) {
                addToFolder(GrammarListActivity.this, selected, id);
            }

            @Override
            public void onDeleted(int selectedItem) {
            }

            @Override
            public void onRenamed(String categoryTitle, int selectedItem) {
            }
        });
    }

    /**
     * When removal leaves the list empty, selection mode is ended, then the export button and list
     * are hidden and a message is shown. Export is hidden after showEmptyState because that method
     * makes it visible again.
     */
    private void checkEmptyState() {
        if (getListAdapter(GrammarListActivity.this).removeSelectedAndCheckEmpty()) {
            if (getListAdapter(GrammarListActivity.this).getItemCount() == 0) {
                showEmptyState();
                exportButton.setVisibility(View.INVISIBLE);
                grammarList.setVisibility(View.INVISIBLE);
                showMessage(getString(R.string.grammar_search_no_result_all));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the PDF settings screen also closes this screen with RESULT_OK.
        if (requestCode == 2313 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A long press toggles selection mode like the select-mode button; returning true consumes the
     * event so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        if (getListAdapter(this).toggleSelectionMode()) {
            showSelectionMode();

        } else {
            showEmptyState();
        }
        return true;
    }

    /**
     * Enters selection mode in the UI: clears the selection, resets the select-all text, disables
     * and greys the delete button and hides export.
     */
    private void showSelectionMode() {
        selectModeButton.setText(R.string.grammar_review_select_cancel);
        TextStyler.applyStyle(selectModeButton, 8, 14, 1, 2);
        selectionBar.setVisibility(View.VISIBLE);
        getListAdapter(GrammarListActivity.this).clearSelection();
        selectAllButton.setText(R.string.grammar_select_all);

        deleteButton.setEnabled(false);
        deleteButton.setTextColor(getResources().getColor(R.color.grey));

        exportButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the UI to normal mode. setSelectionMode(false) does nothing when the adapter is
     * already out of selection mode, as it is after toggleSelectionMode.
     */
    private void showEmptyState() {
        selectModeButton.setText(R.string.grammar_review_select);
        TextStyler.applyStyle(selectModeButton, 8, 14, 1, 2);
        selectionBar.setVisibility(View.GONE);
        getListAdapter(GrammarListActivity.this).setSelectionMode(false);
        exportButton.setVisibility(View.VISIBLE);
    }

    /**
     * Delete is enabled and accent-colored only while at least one entry is selected.
     */
    private void updateDeleteButton() {
        if (getListAdapter(this).getSelectedCount() > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(getResources().getColor(com.bytedance.gromore.R.color.colorAccent));
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * A ViewStub can be inflated only once and then leaves the view tree, so later calls find no
     * stub and the first message stays on screen.
     */
    private void showMessage(String message) {
        ViewStub viewStub = (ViewStub) findViewById(R.id.stub_import);
        if (viewStub != null) {
            View v = viewStub.inflate();
            TextView textView = (TextView) v.findViewById(R.id.tv_message);
            textView.setText(message);
        }
    }

    /**
     * Only a check box tagged with a UIGrammarBean counts, which filters out the changes made
     * during binding. After the selection changes, the delete button and select-all text are
     * updated to match.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getTag() != null && buttonView.getTag() instanceof UIGrammarBean) {
            UIGrammarBean grammarBean = (UIGrammarBean) buttonView.getTag();
            if (isChecked) {
                getListAdapter(GrammarListActivity.this).getSelected().add(grammarBean);
            } else {
                getListAdapter(GrammarListActivity.this).getSelected().remove(grammarBean);
            }
            updateDeleteButton();
            if (getListAdapter(GrammarListActivity.this).hasUnselected()) {
                selectAllButton.setText(R.string.grammar_select_all);
            } else {
                selectAllButton.setText(R.string.grammar_deselect_all);
            }
        }
    }

}
