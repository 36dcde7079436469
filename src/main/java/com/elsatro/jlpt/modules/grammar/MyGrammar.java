/*
 * Shows the user's saved grammar items, filtered by a JLPT level choice and a category, and
 * manages the categories those items are filed under. The level and category choices live as
 * integer tags on their TextViews. reloadGrammars reads those tags, queries DatabaseUtils on an IO
 * thread for the items and for per-category counts, then either installs a new GrammarAdapter or
 * shows a lazily inflated empty view. Categories are a JSON list in PreferenceStore, and the
 * static helpers create, rename, delete, merge and mark a default category, then call
 * syncCategories to push them to the server. The more menu starts practice over the listed ids, or
 * opens a confirmation overlay whose two buttons either open the ids in a list screen or upload
 * the serialized list and copy the reply to the clipboard.
 */
package com.elsatro.jlpt.modules.grammar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.biz.GrammarCategoriesBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.JlptLevels;
import unnamed.InputDialogHelper;
import unnamed.ActionSheet;
import unnamed.TipOverlay;
import unnamed.Logger2;
import androidx.core.content.ContextCompat;
import unnamed.TextStyler;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.HeaderFooterAdapter;
import unnamed.AppConfig;
import unnamed.JsonUtils;
import unnamed.ToastManager;
import unnamed.UserApiRepository;
import unnamed.TipOverlay2;

/**
 * Handles its own clicks and the favorites checkbox, so every clickable view in the layout and in
 * list rows routes to onClick and is dispatched by view id.
 */
public class MyGrammar extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * PREF_CATEGORIES_KEY holds the category list as JSON. PREF_CATEGORIES_COPY_KEY holds a second
     * copy, and syncCategories uploads it whenever it is non-empty.
     */
    public static final String PREF_CATEGORIES_KEY = StringDecoder.decode("", "");
    public static final String PREF_CATEGORIES_COPY_KEY = StringDecoder.decode("", "");
    /**
     * Backs the favorites checkbox; loadFavoriteOnly falls back to true when nothing is stored
     * yet.
     */
    public static final String PREF_FAVORITES_ONLY_KEY = StringDecoder.decode("", "");
    /**
     * These labels are resolved from App resources once, when the class loads. createCategory and
     * the rename path reject them as names, so a user category can never be confused with the
     * fixed All, No category or Add menu entries.
     */
    public static final String NO_CATEGORY_LABEL = App.getInstance2().getString(R.string.no_category);
    public static final String ALL_LABEL = App.getInstance2().getString(R.string.all);
    public static final String ADD_LABEL = App.getInstance2().getString(R.string.add);
    /**
     * The index into this array is what levelView stores as its tag. When a label contains the
     * decoded marker, reloadGrammars parses the level number from the text after the first
     * character; otherwise it queries every level.
     */
    public static final String[] LEVEL_LABELS = {
            App.getInstance2().getString(R.string.jltp_level_table),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    public TextView levelView;
    public TextView categoryView;
    public RecyclerView recyclerView;
    public ImageView deleteIcon;
    public View helpView;
    public TextView moreButton;
    public CheckBox favoritesCheckBox;
    public View emptyStateView;
    public TextView emptyText;

    /**
     * Null until the first non-empty reload, and replaced by a new instance on every later
     * non-empty reload, so anything holding the old adapter sees stale items.
     */
    public GrammarAdapter adapter;
    /**
     * Maps category id (0 for uncategorised) to item count for the current level. It is written on
     * the IO thread inside reloadGrammars and read on the main thread by updateLevelText and the
     * category picker.
     */
    public SparseIntArray countArray;

    public static void start(Activity from) {
        from.startActivity(new Intent(from, MyGrammar.class));
    }

    /**
     * initViews must run before reloadGrammars, because the reload reads the level and category
     * tags that initViews sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list_for_grammar);
        initViews();
        reloadGrammars();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ActionSheet is a process-wide singleton, so a menu still open when the activity goes
        // away is released here rather than left holding this activity.
        if (ActionSheet.getInstance().isShowing()) {
            ActionSheet.getInstance().release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_grammar:
                // The tag is the UIGrammarBean set in bindDataItem; only taps that carry one open
                // the detail screen.
                if (v.getTag() != null) {
                    if (v.getTag() instanceof UIGrammarBean) {
                        UIGrammarBean gb = (UIGrammarBean) v.getTag();
                        if (adapter != null) {
                            // Collects the ids of every listed item in order and remembers where
                            // the tapped one sits, so the detail screen can page through the list.
                            // For ids [4, 9, 12], tapping 9 gives index 1; an id that is not found
                            // leaves index 0.
                            int[] ids = new int[adapter.getItemCount()];
                            int index = 0;
                            for (int i = 0; i < adapter.getItems().size(); i++) {
                                ids[i] = adapter.getItems().get(i).getId();
                                if (ids[i] == gb.getId()) {
                                    index = i;
                                }
                            }
                            GrammarDetail.startAt(MyGrammar.this, ids, index);
                        } else {
                            // Without an adapter there is no list to page through, so only the
                            // tapped item is opened.
                            GrammarDetail.startWithId(MyGrammar.this, gb.getId());
                        }
                    }
                }
                break;
            case R.id.more_menu:
                // Practising or exporting an empty list makes no sense, so a tip is shown instead
                // of the menu.
                if (adapter == null || adapter.getItemCount() == 0) {
                    ToastManager.getInstance().showTip(getString(R.string.empty_tip3));
                    return;
                }
                String[] menuItems = getResources().getStringArray(R.array.menu_items_3);
                // A tag of -1 matches no position, so any item picked in this menu is acted on.
                // Position 0 starts practice and every other position goes to confirmDelete.
                v.setTag(-1);
                ActionSheet.getInstance().create(this, true, menuItems)
                        .setListener(new ActionSheet.Listener() {
                            @Override
                            public void onItemClick(int position) {
                                if (position != (int) v.getTag()) {
                                    if (position == 0) {
                                        startPractice();
                                    } else {
                                        confirmDelete();
                                    }
                                    ActionSheet.getInstance().dismiss();
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })
                        .setMode(516)
                        .showAsDropDown(v, Gravity.TOP, Gravity.END);
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete_category:
                // The category tag stores id + 1, so tag 1 maps back to 0 (no category) and tag 0
                // to -1 (all). showCategoryActions does nothing unless the id is above 0, which
                // matches when reloadGrammars shows this icon.
                int seleCatId = (int) categoryView.getTag() - 1;
                CategoryListener categoryListener = new CategoryListener() {
                    @Override
                    public void onCreated(String category, int catId) {

                    }

                    // Renaming keeps the same category selected under its new name. Deleting falls
                    // back to tag 1, the uncategorised bucket, before the list is reloaded.
                    @Override
                    public void onRenamed(String category, int catId) {
                        categoryView.setText(category);
                        categoryView.setTag(catId + 1);
                        reloadGrammars();
                    }

                    @Override
                    public void onDeleted(int catId) {
                        categoryView.setText(NO_CATEGORY_LABEL);
                        categoryView.setTag(1);
                        reloadGrammars();
                    }

                    @Override
                    public void onPicked(String category, int catId) {
                        categoryView.setText(category);
                        categoryView.setTag(catId + 1);
                        reloadGrammars();
                    }
                };
                showCategoryActions(MyGrammar.this, seleCatId, getCategoryName(seleCatId), categoryListener, MyGrammar.isCategorySelected(seleCatId));
                break;
            case R.id.level:
                // The arrow points up while the level sheet is open, and onDismiss turns it back
                // down.
                levelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_gray, 0);
                if (ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().hide();
                } else {
                    ActionSheet.getInstance().create(this, true, LEVEL_LABELS)
                            .setListener(new ActionSheet.Listener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The view's tag holds the current level index. Picking the
                                    // level already shown does nothing and leaves the sheet open;
                                    // any other pick stores the new index, reloads and closes the
                                    // sheet.
                                    if (position != (int) v.getTag()) {
                                        levelView.setText(LEVEL_LABELS[position]);
                                        TextStyler.setAutoSize(levelView, 8, 14, 1, 2);
                                        v.setTag(position);
                                        reloadGrammars();
                                        ActionSheet.getInstance().dismiss();
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    levelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_gray, 0);
                                }
                            })
                            .setMode(514)
                            .showAsDropDown(v, Gravity.BOTTOM, Gravity.END);
                }
                break;
            case R.id.category:
                // The picker can create a category through its Add entry or pick an existing one;
                // both select the result and reload. Rename and delete cannot come from the
                // picker, so those callbacks are empty.
                CategoryListener listener3 = new CategoryListener() {

                    @Override
                    public void onCreated(String category, int catId) {
                        categoryView.setText(category);
                        categoryView.setTag(catId + 1);
                        reloadGrammars();
                    }

                    @Override
                    public void onRenamed(String category, int catId) {

                    }

                    @Override
                    public void onDeleted(int catId) {

                    }

                    @Override
                    public void onPicked(String category, int catId) {
                        categoryView.setText(category);
                        categoryView.setTag(catId + 1);
                        reloadGrammars();
                    }
                };
                // Passes the counts from the last reload so every picker row shows how many items
                // it holds.
                showCategoryPicker(true, categoryView, this, listener3, countArray);
                break;
            default:
                break;
        }
    }

    /**
     * Requires a non-null adapter, which the more-menu guard ensures. Ids are passed in on-screen
     * order.
     */
    public final void startPractice() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (UIGrammarBean item : adapter.getItems()) {
            ids.add(item.getId());
        }
        GrammarPractice.startWithList(this, ids);
    }

    public final void confirmDelete() {
        // The done button leads to openGrammarList and the previous button to generateQrCode; each
        // callback calls the adapter's default first.
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
                openGrammarList();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
                generateQrCode();
            }
        })
                .showDetailed(this, false, getString(R.string.delete_tip),
                        getString(R.string.move_to_text), StringDecoder.decode("", ""));
    }

    /**
     * Shows a loading overlay, builds the id string off the main thread, then opens
     * GrammarListActivity with it. The overlay is dismissed on both the success and the error
     * path.
     */
    private void openGrammarList() {
        TipOverlay.getInstance().showWithMessage(this, false, getString(R.string.loading_list));
        addDisposable(Flowable.just(adapter)
                .map(grammarAdapter -> {
                    // Join the ids of all listed grammars into one string
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < grammarAdapter.getItems().size(); i++) {
                        builder.append(grammarAdapter.getItems().get(i).getId());
                        // The separator goes between ids but not after the last one, so ids 3, 7
                        // and 8 give three numbers joined by two separators.
                        if (i < grammarAdapter.getItems().size() - 1) {
                            builder.append(StringDecoder.decode("", ""));
                        }
                    }
                    return builder.toString();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((Consumer<String>) ids -> {
                    TipOverlay.getInstance().dismiss();
                    GrammarListActivity.start(MyGrammar.this, ids, true);
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().dismiss();
                    }
                }));
    }

    /**
     * Serializes the current items with AppConfig and saves them through UserApiRepository. On
     * code 0 it formats the returned string, with a decoded substring removed, into a tip, copies
     * that to the clipboard and confirms with a toast. Any other code shows the server's message.
     */
    public final void generateQrCode() {
        String backup = AppConfig.serialize(adapter.getItems());
        addDisposable(UserApiRepository.getInstance().saveQRContent(backup)
                .subscribe((Consumer<BaseResponse>) data -> {
                    if (data.getCode() == 0) {
                        PayActivity.copyToClipboard(String.format(getString(R.string.buy_model_tip),
                                ((String) data.getData()).replace(StringDecoder.decode("", ""), "")));
                        ToastManager.getInstance().showMessage(getString(R.string.clip_success2));
                    } else {
                        ToastManager.getInstance().showTip(data.getMsg());
                        TipOverlay.getInstance().dismiss();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().dismiss();
                    }
                }));
    }

    /**
     * The empty view exists only after its ViewStub has been inflated, so a null check is needed
     * before hiding it.
     */
    private void hideEmptyView() {
        if (emptyStateView != null) {
            emptyStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the views and sets the starting state: level tag 0 and category tag 0, which means all
     * categories. The click listeners are registered before any data loads.
     */
    private void initViews() {
        deleteIcon = findViewById(R.id.delete_category);
        deleteIcon.setOnClickListener(this);
        moreButton = findViewById(R.id.more_menu);
        moreButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        helpView = findViewById(R.id.help);
        favoritesCheckBox = findViewById(R.id.favorites_only);
        favoritesCheckBox.setChecked(loadFavoriteOnly());
        favoritesCheckBox.setOnCheckedChangeListener(MyGrammar.this);
        levelView = findViewById(R.id.level);
        levelView.setOnClickListener(this);
        levelView.setText(R.string.jlpt_level);
        // Level labels vary in length, so the text is auto-sized to fit the fixed-width view.
        TextStyler.setAutoSize(levelView, 8, 14, 1, 2);
        levelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_gray, 0);
        levelView.setTag(0);
        // The category tag holds the category id plus one; 0 stands for all categories
        categoryView = findViewById(R.id.category);
        categoryView.setText(ALL_LABEL);
        categoryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_gray, 0);
        categoryView.setOnClickListener(this);
        categoryView.setTag(0);
        recyclerView = findViewById(R.id.recycler_view);
        // A vertical list of grammar rows; the adapter itself is attached later by reloadGrammars.
        FixedLinearLayoutManager gridLayoutManager = new FixedLinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
    }

    public static boolean loadFavoriteOnly() {
        return PreferenceStore.getInstance().getBoolean(PREF_FAVORITES_ONLY_KEY, true);
    }

    /**
     * Derives the filter from the two tags: finalCat is the category tag minus one, so -1 means
     * all, 0 means uncategorised and positive values are user categories. For a tag of 3, finalCat
     * is 2 and the delete icon becomes visible, because only user categories can be edited.
     */
    private void reloadGrammars() {
        int level = (int) levelView.getTag();
        int category = (int) categoryView.getTag();
        String sCat = LEVEL_LABELS[level];
        int finalCat = category - 1;
        deleteIcon.setVisibility(finalCat > 0 ? View.VISIBLE : View.GONE);
        TipOverlay.getInstance().show(MyGrammar.this, true);
        addDisposable(Flowable.just(sCat)
                .map(s -> {
                    // The database is opened for this one query and closed in finally, so it is
                    // released even when a query throws.
                    DatabaseUtils.getInstance().open();
                    try {
                        if (s.contains(StringDecoder.decode("", ""))) {
                            // Both the counts and the item list are for the same level, so the
                            // picker counts match what is listed. The level number is parsed from
                            // the label after its first character.
                            countArray = DatabaseUtils.getInstance().getCategoryCounts(Integer.parseInt(s.substring(1)));
                            return DatabaseUtils.getInstance().getMyGrammars(Integer.parseInt(s.substring(1)), finalCat);
                        } else {
                            // -1 asks for every level.
                            countArray = DatabaseUtils.getInstance().getCategoryCounts(-1);
                            return DatabaseUtils.getInstance().getMyGrammars(-1, finalCat);
                        }
                    } catch (Exception e) {
                        // A failed query is logged, and the method falls through to return an
                        // empty list, so the user sees the empty state instead of the error toast.
                        Logger2.log(e);
                    } finally {
                        DatabaseUtils.getInstance().close();
                    }
                    return new ArrayList<UIGrammarBean>();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ArrayList<UIGrammarBean>>) response -> {
                    TipOverlay.getInstance().dismiss();
                    // The category label is refreshed with the new counts before the result size
                    // is checked, so it updates even when nothing matches.
                    updateLevelText(finalCat);
                    if (response.size() > 0) {
                        // The adapter is replaced only while the activity is still running,
                        // because the result may arrive after the screen has been left.
                        if (isActivityRunning()) {
                            adapter = new GrammarAdapter(response, this);
                            recyclerView.setAdapter(adapter);
                            hideEmptyView();
                        }
                    } else {
                        showEmptyState(getString(R.string.not_found_grammar));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().dismiss();
                        ToastManager.getInstance().showMessage(getString(R.string.get_db_fail) + throwable.getMessage());
                    }
                }));
    }

    /**
     * Picks the category label format from the selected id. -1 shows the total of all counts, 0
     * shows the uncategorised count, and a positive id shows its stored name with its count. If
     * that id is not in the stored list, the text stays unchanged.
     */
    public final void updateLevelText(int selectedCat) {
        if (selectedCat == -1) {
            categoryView.setText(String.format(getString(R.string.format_all), totalCount(countArray)));
        } else {
            if (selectedCat == 0) {
                categoryView.setText(String.format(getString(R.string.format1), countArray.get(0)));
            } else {
                String json = PreferenceStore.getInstance().getString(PREF_CATEGORIES_KEY, "");
                if (!TextUtils.isEmpty(json)) {
                    ArrayList<GrammarCategoriesBean> cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
                    }.getType());
                    if (cats != null) {
                        int idx = cats.indexOf(new GrammarCategoriesBean(selectedCat));
                        if (idx >= 0) {
                            categoryView.setText(String.format(StringDecoder.decode("", ""), cats.get(idx).getName(), countArray.get(selectedCat)));
                        }
                    }
                }
            }
        }
    }

    private void showEmptyState(String text) {
        // Old rows are cleared so they do not stay visible behind the empty view.
        if (adapter != null) {
            adapter.setItems(new ArrayList<>());
        }
        // The stub is inflated on the first empty result only, and its text is set only then.
        // Later calls just make the existing view visible again.
        if (emptyStateView == null) {
            ViewStub viewStub = findViewById(R.id.viewstub_empty_grammar);
            emptyStateView = viewStub.inflate();
            emptyText = emptyStateView.findViewById(R.id.empty_text);
            emptyText.setText(text);
        } else {
            emptyStateView.setVisibility(View.VISIBLE);
        }
    }

    public static void saveFavoriteOnly(boolean checked) {
        PreferenceStore.getInstance().putBoolean(PREF_FAVORITES_ONLY_KEY, checked);
    }

    /**
     * Uses an empty count map, and SparseIntArray.get returns 0 for missing keys, so every row
     * shows zero.
     */
    public static void showCategoryPicker(boolean showCount, View target, Activity from, CategoryListener listener) {
        showCategoryPicker(showCount, target, from, listener, new SparseIntArray());
    }

    /**
     * Builds two parallel arrays. items holds the plain names used to identify a pick, and
     * itemsOrigin holds the labels shown in the menu. With counts, the order is All, No category,
     * each stored category, then Add; without counts, All is left out. Every branch makes Add the
     * last entry, which onItemClick relies on.
     */
    public static void showCategoryPicker(final boolean showCount, final View target, final Activity from, final CategoryListener listener, SparseIntArray countArray) {
        if (target instanceof TextView) {
            ((TextView) target).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_gray, 0);
        }
        // items holds the plain category names, itemsOrigin the labels shown in the menu
        String[] items;
        String[] itemsOrigin;
        String json = PreferenceStore.getInstance().getString(PREF_CATEGORIES_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<GrammarCategoriesBean> cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
            }.getType());
            if (cats != null) {
                if (showCount) {
                    // With two stored categories A and B this gives five slots: All, No category,
                    // A, B and Add.
                    items = new String[cats.size() + 3];
                    itemsOrigin = new String[items.length];
                    items[0] = ALL_LABEL;
                    items[1] = NO_CATEGORY_LABEL;
                    itemsOrigin[0] = String.format(from.getString(R.string.format2), totalCount(countArray));
                    itemsOrigin[1] = String.format(from.getString(R.string.format3), countArray.get(0));
                    boolean hasDefault = false;
                    for (int i = 0; i < cats.size(); i++) {
                        items[i + 2] = cats.get(i).getName();
                        // A type of 1 marks the default category, which gets its own format. If no
                        // category is the default, the uncategorised row is relabelled with
                        // format6 instead.
                        if (cats.get(i).getType() == 1) {
                            itemsOrigin[i + 2] = String.format(from.getString(R.string.format4), cats.get(i).getName(), countArray.get(cats.get(i).getId()));
                            hasDefault = true;
                        } else {
                            itemsOrigin[i + 2] = String.format(from.getString(R.string.format5), cats.get(i).getName(), countArray.get(cats.get(i).getId()));
                        }
                    }
                    if (!hasDefault) {
                        itemsOrigin[1] = String.format(from.getString(R.string.format6), countArray.get(0));
                    }
                    itemsOrigin[cats.size() + 2] = ADD_LABEL;
                } else {
                    // Two fixed slots around the categories: No category first, Add last.
                    items = new String[cats.size() + 2];
                    items[0] = NO_CATEGORY_LABEL;
                    for (int i = 0; i < cats.size(); i++) {
                        items[i + 1] = cats.get(i).getName();
                    }
                    itemsOrigin = items;
                }
                items[items.length - 1] = ADD_LABEL;
            } else {
                // The JSON parsed to null, so only the fixed entries are offered.
                if (showCount) {
                    items = new String[3];
                    items[0] = ALL_LABEL;
                    items[1] = NO_CATEGORY_LABEL;
                    items[2] = ADD_LABEL;

                    itemsOrigin = new String[]{
                            String.format(from.getString(R.string.format7), totalCount(countArray))
                            , String.format(from.getString(R.string.format8), countArray.get(0))
                            , ADD_LABEL
                    };
                } else {
                    items = new String[2];
                    items[0] = NO_CATEGORY_LABEL;
                    items[1] = ADD_LABEL;
                    itemsOrigin = items;
                }
            }
        } else {
            if (showCount) {
                items = new String[3];
                items[0] = ALL_LABEL;
                items[1] = NO_CATEGORY_LABEL;
                items[2] = ADD_LABEL;

                itemsOrigin = new String[]{
                        String.format(from.getString(R.string.format9), totalCount(countArray))
                        , String.format(from.getString(R.string.format10), countArray.get(0))
                        , ADD_LABEL
                };
            } else {
                items = new String[2];
                items[0] = NO_CATEGORY_LABEL;
                items[1] = ADD_LABEL;
                itemsOrigin = items;
            }
        }
        ActionSheet.getInstance().create(from, true, itemsOrigin)
                .setListener(new ActionSheet.Listener() {
                    @Override
                    public void onDismiss() {
                        if (target instanceof TextView) {
                            ((TextView) target).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_gray, 0);
                        }
                    }

                    @Override
                    public void onItemClick(int position) {
                        // The last row is always Add, so it opens the create dialog instead of
                        // reporting a pick.
                        if (position == (items.length - 1)) {
                            showCreateCategoryDialog(from, listener);
                        } else {
                            if (listener != null) {
                                // json is the value read when the picker opened; it is not read
                                // again here.
                                if (!TextUtils.isEmpty(json)) {
                                    ArrayList<GrammarCategoriesBean> cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
                                    }.getType());
                                    if (cats != null) {
                                        // A stored category is found by its name and reported with
                                        // its stored id. The fixed rows fall back to an id taken
                                        // from the position: with counts, position 0 gives -1
                                        // (all) and position 1 gives 0 (none); without counts,
                                        // position 0 gives 0.
                                        int idx = cats.indexOf(new GrammarCategoriesBean(items[position]));
                                        if (idx >= 0) {
                                            listener.onPicked(items[position], cats.get(idx).getId());
                                        } else {
                                            listener.onPicked(items[position], (showCount ? position - 1 : position));
                                        }
                                    } else {
                                        listener.onPicked(items[position], (showCount ? position - 1 : position));
                                    }
                                } else {
                                    listener.onPicked(items[position], (showCount ? position - 1 : position));
                                }
                            }
                        }
                        ActionSheet.getInstance().dismiss();
                    }
                })
                .setMode(514)
                .showAsDropDown(target, Gravity.BOTTOM, Gravity.END);
    }

    /**
     * Opens the edit dialog for a user category only, since ids 0 and -1 are ignored. The dialog
     * is prefilled with the current name and offers save, a default toggle whose label depends on
     * isDefaultCategory, and delete.
     */
    public static void showCategoryActions(Activity from, final int catId, String catName, CategoryListener listener, boolean isDefaultCategory) {
        if (catId > 0) {
            InputDialogHelper.getInstance()
                    .setListener2(new InputDialogHelper.Callback() {
                        @Override
                        public void onNegative(String text) {

                        }

                        @Override
                        public void onPositive(String text) {
                            // The flag reports whether the category is the default now. Passing
                            // true to setDefaultCategory clears it, and passing false makes it the
                            // default.
                            if (isDefaultCategory) {
                                setDefaultCategory(catId, true);
                            } else {
                                setDefaultCategory(catId, false);
                            }
                        }

                        @Override
                        public void onAlternative(String text) {
                            // Deletes the category's rows from the database, removes its entry
                            // from the stored list, writes the list back and syncs. The listener
                            // is told about the deletion even when the id was not found in the
                            // list.
                            String json = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
                            if (!TextUtils.isEmpty(json)) {
                                ArrayList<GrammarCategoriesBean> cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
                                }.getType());
                                if (cats != null) {
                                    int idx = cats.indexOf(new GrammarCategoriesBean(catId));
                                    if (idx >= 0) {
                                        DatabaseUtils.getInstance().deleteCategory(catId);
                                        cats.remove(idx);
                                        String jsonStr = JsonUtils.getInstance().toJson(cats);
                                        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), jsonStr);
                                        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), jsonStr);
                                        syncCategories();
                                    }
                                }
                            }
                            if (listener != null) {
                                listener.onDeleted(catId);
                            }
                        }

                        @Override
                        public void onNeutral(String text) {
                            // A new name must be non-empty, at most 10 characters and not a
                            // reserved label. Submitting the unchanged name does nothing.
                            if (TextUtils.isEmpty(text)) {
                                ToastManager.getInstance().showTip(from.getString(R.string.category_empty_tip));
                            } else if (text.length() > 10) {
                                ToastManager.getInstance().showTip(from.getString(R.string.category_tip1));
                            } else if (text.equals(ALL_LABEL) || text.equals(NO_CATEGORY_LABEL) || text.equals(ADD_LABEL)) {
                                ToastManager.getInstance().showTip(from.getString(R.string.category_tip2));
                            } else {
                                if (text.equals(catName)) {
                                    return;
                                }
                                String json = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
                                if (!TextUtils.isEmpty(json)) {
                                    ArrayList<GrammarCategoriesBean> cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
                                    }.getType());
                                    if (cats != null) {
                                        // If another category already uses the new name, the user
                                        // is asked to merge into it instead of creating a
                                        // duplicate name.
                                        int idx = cats.indexOf(new GrammarCategoriesBean(text));
                                        if (idx >= 0) {
                                            confirmDeleteItem(from, catId, cats.get(idx).getId(), catName, cats.get(idx).getName(), listener);
                                        } else {
                                            // The entry is matched by both id and old name before
                                            // it is replaced, so the stored list keeps the same
                                            // order and id.
                                            idx = cats.indexOf(new GrammarCategoriesBean(catId, catName));
                                            if (idx >= 0) {
                                                cats.set(idx, new GrammarCategoriesBean(catId, text));
                                                String jsonStr = JsonUtils.getInstance().toJson(cats);
                                                PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), jsonStr);
                                                PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), jsonStr);
                                                syncCategories();
                                                if (listener != null) {
                                                    listener.onRenamed(text, catId);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    })
                    .createAndShow(from, true, from.getString(R.string.update_category)
                            , from.getString(R.string.update_category_msg), catName
                            , from.getString(R.string.save), from.getString(isDefaultCategory ? R.string.cancel_as_default : R.string.as_default_content)
                            , from.getString(R.string.delete));
        }
    }

    /**
     * Asks for confirmation before moving every item of the old category into the existing one. On
     * the previous button, the items are moved in the database and the listener gets onPicked with
     * the old name and id, so callers reload that selection.
     */
    public static void confirmDeleteItem(Activity from, final int oldCatId, int newCatId, String oldCatName, String newCatName, CategoryListener listener) {
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {

            }

            @Override
            public void onPreviousClicked() {
                DatabaseUtils.getInstance().moveCategory(oldCatId, newCatId);
                if (listener != null) {
                    listener.onPicked(oldCatName, oldCatId);
                }
            }
        }).showDetailed(from, false, String.format(from.getString(R.string.update_category_msg2), oldCatName, newCatName)
                , from.getString(R.string.review_category), from.getString(R.string.no_tip_anymore));
    }

    /**
     * Id 0 is the uncategorised bucket and cannot be a default. Every entry is reset to type 0
     * first, so at most one category is ever marked. For ids [1, 4] with 4 currently default,
     * calling this with (1, false) leaves only 1 marked; calling it with (4, true) leaves none
     * marked.
     */
    public static void setDefaultCategory(int catId, boolean isDefaultCategory) {
        if (catId == 0) {
            return;
        }
        String json = PreferenceStore.getInstance().getString(PREF_CATEGORIES_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<GrammarCategoriesBean> cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
            }.getType());
            if (cats != null) {
                int idx = cats.indexOf(new GrammarCategoriesBean(catId));
                if (idx >= 0) {
                    for (GrammarCategoriesBean item : cats) {
                        item.setType(0);
                    }
                    cats.get(idx).setType(isDefaultCategory ? 0 : 1);
                    String jsonStr = JsonUtils.getInstance().toJson(cats);
                    PreferenceStore.getInstance().putString(PREF_CATEGORIES_KEY, jsonStr);
                    // Writing the copy key as well is what makes syncCategories upload this
                    // change.
                    PreferenceStore.getInstance().putString(PREF_CATEGORIES_COPY_KEY, jsonStr);
                    syncCategories();
                }
            }
        }
    }

    /**
     * Both the negative and the alternative callback create a non-default category from the typed
     * text; the other two buttons do nothing.
     */
    public static void showCreateCategoryDialog(Activity from, CategoryListener listener) {
        InputDialogHelper.getInstance()
                .setListener2(new InputDialogHelper.Callback() {
                    @Override
                    public void onPositive(String text) {

                    }

                    @Override
                    public void onNeutral(String text) {

                    }

                    @Override
                    public void onNegative(String text) {
                        createCategory(text, listener, false);
                    }

                    @Override
                    public void onAlternative(String text) {
                        createCategory(text, listener, false);
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
                .showWithInput(from, true, from.getString(R.string.new_category)
                        , from.getString(R.string.new_category2), ""
                        , from.getString(R.string.create), from.getString(R.string.cancel));
    }

    /**
     * Validates the name, then assigns an id one above the current maximum, or 1 when no list is
     * stored. For stored ids [1, 4, 2] the new id is 5. The list is written to both keys, synced,
     * and the listener gets onCreated.
     */
    public static void createCategory(String category, CategoryListener listener, boolean asDefault) {
        if (TextUtils.isEmpty(category)) {
            ToastManager.getInstance().showMessageRes(R.string.input_category_tip);
            return;
        }
        if (category.length() > 10) {
            ToastManager.getInstance().showMessageRes(R.string.category_tip3);
            return;
        }
        if (category.equals(ALL_LABEL) || category.equals(NO_CATEGORY_LABEL) || category.equals(ADD_LABEL)) {
            ToastManager.getInstance().showMessageRes(R.string.category_tip4);
            return;
        }
        ArrayList<GrammarCategoriesBean> cats;
        int catId = 1;
        String json = PreferenceStore.getInstance().getString(PREF_CATEGORIES_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
            }.getType());
            if (cats != null) {
                catId = maxCategoryId(cats) + 1;
            } else {
                cats = new ArrayList<>();
            }
        } else {
            cats = new ArrayList<>();
        }
        // The new id is unused, so whether this counts as a duplicate depends on how
        // GrammarCategoriesBean defines equality.
        if (cats.contains(new GrammarCategoriesBean(catId, category))) {
            ToastManager.getInstance().showMessageRes(R.string.category_tip5);
            return;
        }
        // Clears any earlier default before the new entry is marked, keeping a single default.
        if (asDefault) {
            for (GrammarCategoriesBean item : cats) {
                item.setType(0);
            }
        }
        cats.add(new GrammarCategoriesBean(catId, category));
        if (asDefault) {
            cats.get(cats.size() - 1).setType(1);
        }
        String jsonStr = JsonUtils.getInstance().toJson(cats);
        PreferenceStore.getInstance().putString(PREF_CATEGORIES_KEY, jsonStr);
        PreferenceStore.getInstance().putString(PREF_CATEGORIES_COPY_KEY, jsonStr);
        syncCategories();
        if (listener != null) {
            listener.onCreated(category, catId);
        }
    }

    /**
     * Returns the id of the first entry with type 1, or 0, the uncategorised bucket, when none is
     * marked or no list is stored.
     */
    public static int getDefaultCategoryId() {
        String json = PreferenceStore.getInstance().getString(PREF_CATEGORIES_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<GrammarCategoriesBean> cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
            }.getType());
            if (cats != null) {
                for (GrammarCategoriesBean item : cats) {
                    if (item.getType() == 1) {
                        return item.getId();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * While the copy key holds JSON, it is uploaded as user config 2, and on success a preference
     * is blanked and the method calls itself again. When the copy reads empty, the server's config
     * 2 is fetched and stored locally instead. Subscriptions are held by UserInfoSyncUtils, so
     * they are not tied to any activity.
     */
    public static void syncCategories() {
        String json = PreferenceStore.getInstance().getString(PREF_CATEGORIES_COPY_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            // Upload the pending local copy, then fetch the server state again
            UserInfoSyncUtils.getInstance().addDisposable(UserApiRepository.getInstance().saveUserConfig(2, json)
                    .subscribe((Consumer<BaseResponse>) data -> {
                        if (data.getCode() == 0) {
                            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), "");
                            syncCategories();
                        }
                    }, new ErrorConsumer()));
        } else {
            UserInfoSyncUtils.getInstance().addDisposable(UserApiRepository.getInstance().fetchUserConfig(2)
                    .subscribe((Consumer<BaseResponse>) data -> {
                        if (data.getCode() == 0) {
                            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), (String) data.getData());
                        }
                    }, new ErrorConsumer()));
        }
    }

    /**
     * Sums every bucket, including uncategorised key 0. For counts {0: 3, 4: 2} it returns 5.
     */
    public static int totalCount(SparseIntArray countArray) {
        int sum = 0;
        for (int i = 0; i < countArray.size(); i++) {
            sum += countArray.valueAt(i);
        }
        return sum;
    }

    /**
     * Id 0 maps to the fixed uncategorised label. Otherwise the name is looked up by id in the
     * stored list, and null is returned when no list is stored.
     */
    public static String getCategoryName(int catId) {
        if (catId == 0) {
            return NO_CATEGORY_LABEL;
        }
        String json = PreferenceStore.getInstance().getString(PREF_CATEGORIES_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<GrammarCategoriesBean> cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
            }.getType());
            if (cats != null) {
                return cats.get(cats.indexOf(new GrammarCategoriesBean(catId))).getName();
            }
        }
        return null;
    }

    /**
     * Returns 0 for a null or empty list, so the first category created gets id 1.
     */
    public static int maxCategoryId(ArrayList<GrammarCategoriesBean> cats) {
        int maxId = 0;
        if (cats != null && cats.size() > 0) {
            maxId = cats.get(0).getId();
            for (GrammarCategoriesBean item : cats) {
                maxId = Math.max(item.getId(), maxId);
            }
        }
        return maxId;
    }

    /**
     * Reports whether the stored entry with this id has type 1, meaning it is the default. With no
     * stored list, only id 0 counts as true.
     */
    public static boolean isCategorySelected(int categoryId) {
        String json = PreferenceStore.getInstance().getString(PREF_CATEGORIES_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<GrammarCategoriesBean> cats = JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<GrammarCategoriesBean>>() {
            }.getType());
            if (cats != null) {
                return cats.get(cats.indexOf(new GrammarCategoriesBean(categoryId))).getType() == 1;
            }
        } else {
            if (categoryId == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the preference is written here; the list is not reloaded.
        saveFavoriteOnly(isChecked);
    }

    /**
     * A single view type of grammar rows. Each bound row carries its bean as its tag, and that tag
     * is what MyGrammar.onClick reads to open the detail screen.
     */
    public static class GrammarAdapter extends HeaderFooterAdapter {

        public ArrayList<UIGrammarBean> items = new ArrayList<>();
        public View.OnClickListener clickListener;

        public GrammarAdapter(ArrayList<UIGrammarBean> items
                , View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            // Keeps a reference to the caller's list rather than a copy.
            this.items = items;
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            return 0;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            GrammarViewHolder vh = (GrammarViewHolder) holder;
            UIGrammarBean grammarBean = items.get(position);
            vh.textView.setText(grammarBean.getGrammar());
            bindLevel(grammarBean.getLevel(), vh.levelView);
            // The tag is set on every bind because recycled rows get new positions.
            vh.itemView.setTag(grammarBean);
        }

        /**
         * Every level gets the same background and text colour; only the number in the text
         * changes.
         */
        private void bindLevel(int level, TextView view) {
            view.setText(String.format(JlptLevels.levelFormat(), level));
            view.setBackgroundResource(R.drawable.bg_level1);
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_w01));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new GrammarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grammar_list_item, parent, false), clickListener);
        }

        public ArrayList<UIGrammarBean> getItems() {
            return items;
        }

        /**
         * A null list is ignored. When the same instance is passed back, the clear-and-copy step
         * is skipped, because clearing it first would leave it empty before addAll.
         */
        public void setItems(ArrayList<UIGrammarBean> items1) {
            if (items1 != null) {
                if (items1 != this.items) {
                    this.items.clear();
                    this.items.addAll(items1);
                }
                notifyDataSetChanged();
            }
        }


        /**
         * Each holder gets the shared click listener once, at creation, rather than on every bind.
         */
        public static class GrammarViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;
            public TextView levelView;

            public GrammarViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                textView = itemView.findViewById(R.id.content);
                levelView = itemView.findViewById(R.id.grammar_level);
                itemView.setOnClickListener(clickListener);
            }
        }

    }

    /**
     * Ids follow the picker scheme: -1 for all, 0 for uncategorised, and positive values for
     * stored categories. MyGrammar stores each id plus one as the category view's tag.
     */
    public interface CategoryListener {
        void onCreated(String category, int catId);

        void onRenamed(String category, int catId);

        void onDeleted(int catId);

        void onPicked(String category, int catId);
    }
}
