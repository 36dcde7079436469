/*
 * Shows the words of one named word book in a list that has two modes. In normal mode each row
 * shows a tag, a star and an explanation revealed by tapping. In edit mode rows have checkboxes,
 * with select-all and delete. start passes the book name as an extra, and onCreate reads it and
 * builds the views. loadWords then runs a background Flowable that queries the words, applies
 * accents and writes them back, and delivers the list to this activity as Subscriber, where
 * showWords fills the adapter or shows an empty panel. The activity changes the adapter's live
 * selection list directly, and delete, export and select-all read it; RESULT_OK tells the caller
 * to refresh after deletes, renames or detail-page changes.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseWordListActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.ErrorConsumer;
import unnamed.InputDialogHelper;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;
import unnamed.StringDecoder;
import unnamed.TagBinder;
import unnamed.TextStyler;
import unnamed.ToastManager;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.UserApiRepository;
import unnamed.WordDatabase;
import unnamed.WordExplainRenderer;

/**
 * 单词本列表
 */
public class WordBookListActivity extends BaseWordListActivity implements View.OnClickListener, Subscriber, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Intent extra key for the book name; start writes it and onCreate reads it, so both must use
     * this same constant.
     */
    public static final String EXTRA_BOOK_NAME = StringDecoder.decode("", "");
    /**
     * Name used as the query key in loadWords and as the rename source; it is replaced after a
     * successful rename so later reloads query the new name.
     */
    public String bookName;
    /**
     * Created in initViews, so it stays null when the activity starts without a book name.
     */
    public WordBookAdapter adapter;
    public RecyclerView wordList;
    public TextView exportButton;
    public TextView deleteButton;
    public TextView editButton;
    public TextView selectAllButton;
    public View bottomBar;

    /**
     * 启动单词本详情页面
     */
    public static void start(Activity activity, String wordBook, int requestCode) {
        // A null book name silently launches nothing; the result request lets the caller learn
        // about deletes and renames through RESULT_OK.
        if (wordBook != null) {
            Intent it = new Intent(activity, WordBookListActivity.class);
            it.putExtra(EXTRA_BOOK_NAME, wordBook);
            activity.startActivityForResult(it, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav2);
        bookName = getIntent().getStringExtra(EXTRA_BOOK_NAME);
        // Without the extra, no views are looked up and no listeners are bound, so the page shows
        // only its bare layout and every view field stays null.
        if (bookName != null) {
            initViews();
            loadWords();
        }
    }

    @Override
    public View getTouchTargetRoot() {
        // Reports the word list for this override; it is null until initViews has run.
        return wordList;
    }

    @Override
    public void onTextSelected(final String text) {
        // Adds the selected text to a word book on an IO thread and reports the boolean result
        // back on the main thread. updateFavorite only changes a row whose bean matches the text,
        // so text not already in this list shows no visible change. The Disposable is registered
        // through addDisposable.
        Disposable disposable = Flowable.just(text).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String d) {
                // The bean carries only the word text, with a null second field and a zero long.
                WordBookBean t = new WordBookBean(d, null, 0L);
                return DatabaseUtils.getInstance().addWordToBook(t);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        adapter.updateFavorite(text, result);
                    }
                }, new ErrorConsumer());
        addDisposable(disposable);
    }

    /**
     * 初始化视图与点击事件
     */
    private void initViews() {
        View backView = findViewById(R.id.back);
        backView.setOnClickListener(this);
        exportButton = findViewById(R.id.export);
        exportButton.setOnClickListener(this);
        TextView titleView = findViewById(R.id.title);
        // An empty (non-null) name gets a placeholder title and no click listener, so renaming is
        // possible only for named books.
        if (TextUtils.isEmpty(bookName)) {
            titleView.setText(R.string.noname_wordbook);
        } else {
            titleView.setText(getString(R.string.wordbook_) + bookName);
            // The end-side drawable plus the clickable colour mark the title as the rename entry
            // point handled in onClick under R.id.title.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edittext_clear_grey, 0);
            titleView.setOnClickListener(this);
            TextStyler.applyColor(titleView, ContextCompat.getColor(this, R.color.clickable_text));
        }
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        selectAllButton = findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(this);
        bottomBar = findViewById(R.id.bottom_bar);
        editButton = findViewById(R.id.edit);
        editButton.setOnClickListener(this);
        editButton.setText(R.string.op_edit);
        // The same styling call is repeated after every text change in showEditMode and
        // showNormalMode, so changing it here means changing it in all three places.
        TextStyler.applyStyle(editButton, 8, 14, 1, 2);

        wordList = findViewById(R.id.favReview);
        FixedLinearLayoutManager lm = new FixedLinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        wordList.setLayoutManager(lm);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        wordList.setItemAnimator(itemAnimator);
        // Starts empty because the null list is skipped by the constructor; the activity serves as
        // click, long-click and checked listener, and data arrives later through showWords.
        adapter = new WordBookAdapter(null, this, this, this);

        wordList.setAdapter(adapter);
    }

    /**
     * The delete button is enabled, in the accent colour, only while at least one word is
     * selected; it is called after every selection change.
     */
    private void updateDeleteButton() {
        if (adapter.getSelectedCount() > 0) {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            deleteButton.setEnabled(false);
            deleteButton.setTextColor(getResources().getColor(R.color.disabled_item));
        }
    }

    /**
     * 加载词本单词
     */
    private void loadWords() {
        // This overlay is removed either in showWords or in onError, whichever the chain reaches.
        TipOverlay.getInstance().show(WordBookListActivity.this);
        // Pipeline on an IO thread: query the book, pass the list through unchanged, add accents,
        // persist the updated words, then hand the same list to the main thread. Subscribing with
        // this routes the result into onSubscribe, onNext and onError below.
        Flowable.just(bookName)
                .map(new Function<String, ArrayList<WordBookBean>>() {
                    @Override
                    public ArrayList<WordBookBean> apply(String name) {
                        // 查询单本单词本
                        return DatabaseUtils.getInstance().queryWords(name);
                    }
                })
                .map(new Function<ArrayList<WordBookBean>, ArrayList<WordBookBean>>() {
                    @Override
                    public ArrayList<WordBookBean> apply(ArrayList<WordBookBean> beans) {
                        return beans;
                    }
                })
                .map(new Function<ArrayList<WordBookBean>, ArrayList<WordBookBean>>() {
                    @Override
                    public ArrayList<WordBookBean> apply(ArrayList<WordBookBean> wordList) {
                        // applyAccents changes the beans in place, so the same list object moves
                        // on to the next step.
                        WordDatabase.getInstance().applyAccents(wordList);
                        return wordList;
                    }
                })
                .map(new Function<ArrayList<WordBookBean>, ArrayList<WordBookBean>>() {
                    @Override
                    public ArrayList<WordBookBean> apply(ArrayList<WordBookBean> wordList) {
                        // 将处理后的单词保存到数据库
                        DatabaseUtils.getInstance().updateWords(wordList);
                        // The list that was just saved is the one shown, so the screen and the
                        // database agree on accents.
                        return wordList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    /**
     * 编辑模式
     */
    private void showEditMode() {
        // Runs after the adapter has already switched to edit mode. Clearing the selection here
        // keeps old picks from carrying over. The delete button is disabled directly because the
        // selection is now empty.
        editButton.setText(R.string.op_complete);
        TextStyler.applyStyle(editButton, 8, 14, 1, 2);
        bottomBar.setVisibility(View.VISIBLE);
        adapter.clearSelection();
        selectAllButton.setText(R.string.op_select_all);

        deleteButton.setEnabled(false);
        deleteButton.setTextColor(getResources().getColor(R.color.disabled_item));
    }

    /**
     * 普通模式
     */
    private void showNormalMode() {
        // setEditMode(false) does nothing when the adapter is already in normal mode, as after
        // toggleEditMode returned false; it matters when showWords leaves edit mode on an empty
        // list. The selection is not cleared here but on the next entry to edit mode.
        editButton.setText(R.string.op_edit);
        TextStyler.applyStyle(editButton, 8, 14, 1, 2);
        bottomBar.setVisibility(View.GONE);
        adapter.setEditMode(false);
    }

    /**
     * 显示空面板
     */
    private void showEmptyView(String text) {
        // A ViewStub removes itself from the layout once inflated, so only the first call finds it
        // and sets the text; later calls only hide the export button.
        ViewStub ops = findViewById(R.id.tip);
        if (ops != null) {
            TextView tv = ops.inflate().findViewById(R.id.tip_text);
            tv.setText(text);
        }
        exportButton.setVisibility(View.GONE);
    }


    @Override
    public void onSubscribe(Subscription s) {
        // Requests exactly one item, which is enough because Flowable.just emits a single list
        // before completing.
        s.request(1);
    }

    @Override
    public void onNext(Object d) {
        // The cast holds because the last map in loadWords always emits an ArrayList of
        // WordBookBean.
        showWords((ArrayList<WordBookBean>) d);
    }

    @Override
    public void onError(Throwable t) {
        // On failure the overlay is removed and the error logged; the list keeps whatever it
        // showed before.
        TipOverlay.getInstance().removeImmediately();
        Logger2.logError(t);
    }

    @Override
    public void onComplete() {

    }

    /**
     * A null or empty list clears the adapter, shows the empty panel, leaves edit mode and hides
     * the edit button. INVISIBLE keeps its layout space. A non-empty list replaces the adapter
     * data and shows both header buttons again.
     */
    public void showWords(ArrayList<WordBookBean> words) {
        TipOverlay.getInstance().removeImmediately();
        if (words == null || words.size() <= 0) {
            adapter.setData(new ArrayList<WordBookBean>());
            showEmptyView(getString(R.string.nowords_tip));
            if (adapter.isEditMode()) showNormalMode();
            // 没有内容则隐藏编辑按钮
            editButton.setVisibility(View.INVISIBLE);
        } else {
            adapter.setData(words);
            editButton.setVisibility(View.VISIBLE);
            exportButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2313 is the request code given to WordDetailActivity.launchForResult in the detail
        // branch of onClick. An OK result reloads this book and passes RESULT_OK on to the caller.
        if (requestCode == 2313) {
            if (resultCode == RESULT_OK) {
                // 重新加载数据
                loadWords();
                // 告知上一个页面回调
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * Keeps the displayed beans and the selected beans as two lists. Membership checks, removal
     * and lookups go through WordBookBean equality via contains, remove, removeAll and indexOf.
     * editMode picks both the row layout and how each holder wires its listeners.
     */
    public static class WordBookAdapter extends RecyclerView.Adapter {
        public ArrayList<WordBookBean> items = new ArrayList<>();
        public ArrayList<WordBookBean> selectedItems = new ArrayList<>();
        public View.OnClickListener clickListener;
        public View.OnLongClickListener longClickListener;
        public CompoundButton.OnCheckedChangeListener checkedListener;
        public boolean editMode = false;

        /**
         * 列表适配器
         *
         * @param words       单词列表
         * @param onClickL    点击事件监听器
         * @param longClickL  长按事件监听器
         * @param onCheckedCL 选中事件监听器
         */
        public WordBookAdapter(ArrayList<WordBookBean> words, View.OnClickListener onClickL, View.OnLongClickListener longClickL, CompoundButton.OnCheckedChangeListener onCheckedCL) {
            super();
            // The given words are copied into the adapter's own list, so later changes to the
            // caller's list do not affect it.
            if (words != null) items.addAll(words);
            clickListener = onClickL;
            checkedListener = onCheckedCL;
            longClickListener = longClickL;
        }

        /**
         * No rebind happens here; callers rely on a later notify to refresh the checkboxes.
         */
        public void clearSelection() {
            selectedItems.clear();
        }

        /**
         * 移除条目
         *
         * @return 返回是否为空集合
         */
        public boolean removeSelected() {
            // Every item equal to a selected bean is removed. If nothing was removed, the
            // selection is kept and no rebind happens. The return value tells deleteSelectedWords
            // whether to reload so the empty panel appears.
            if (selectedItems.size() > 0) {
                if (items.removeAll(selectedItems)) {
                    selectedItems.clear();
                    notifyDataSetChanged();
                }
            }
            return items.size() == 0;
        }

        /**
         * Unlike clearSelection, this rebinds so visible checkboxes are unchecked at once.
         */
        public void cancelSelection() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy; onCheckedChanged adds and removes through it, and
         * delete and export pass it on.
         */
        public ArrayList<WordBookBean> getSelected() {
            return selectedItems;
        }

        public int getSelectedCount() {
            return selectedItems.size();
        }


        public ArrayList<WordBookBean> getItems() {
            return items;
        }

        public boolean isEditMode() {
            return editMode;
        }

        /**
         * Compares counts only. For example, 5 items with 3 selected gives true; an empty list
         * with no selection gives false, so select-all then clears.
         */
        public boolean hasUnselected() {
            return selectedItems.size() < items.size();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 编辑模式与普通模式使用不同布局
            return editMode ? 1 : 0;
        }

        @Override
        public WordBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout and the listener choice both follow editMode. The holder treats a
            // non-null checked listener as edit mode and a null one as normal mode when deciding
            // which child views to look up.
            return new WordBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(editMode ? R.layout.item_word_entry_edit : R.layout.item_word_entry, parent, false), clickListener, longClickListener, editMode ? checkedListener : null);
        }

        /**
         * Delegates to bindHolder, which only calls the base implementation, so recycled holders
         * get no extra reset here.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // 重置视图
            bindHolder((WordBookViewHolder) holder);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((WordBookViewHolder) holder, position);
        }

        public void bindHolder(WordBookViewHolder holder) {
            super.onViewRecycled(holder);
        }

        public void bindItem(WordBookViewHolder holder, int position) {
            final WordBookBean word = items.get(position);
            holder.setBean(word);
            DictStringUtils.bindWordBook(holder.wordView, holder.kanaView, word);
            // 显示编辑模式
            if (editMode) {
                // The tag is cleared before setChecked so the callback fired by this programmatic
                // change finds no bean and leaves the selection alone. The tag is then restored so
                // real user toggles are recorded.
                holder.checkBox.setTag(null);
                holder.checkBox.setChecked(selectedItems.contains(word));
                holder.checkBox.setTag(word);
            } else {
                TagBinder.bindTag(word.getTag(), holder.tagLabel);
                // Runs only when a hide Runnable has been created and the word view carries a tag.
                // It cancels the pending hide and resets translations so a reused row does not
                // keep another word's revealed state.
                if (holder.hideRunnable != null && holder.wordView.getTag() != null) {
                    // 取消待执行的隐藏Runnable
                    holder.wordView.setTag(null);
                    // removeCallbacks returns true only when a pending run was actually dropped,
                    // so the debug log marks a cancelled hide.
                    if (holder.wordView.removeCallbacks(holder.hideRunnable)) {
                        Logger2.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                    // 恢复原来的状态
                    holder.wordView.clearAnimation();
                    holder.wordView.animate().cancel();
                    holder.detailView.animate().cancel();
                    holder.detailView.clearAnimation();
                    holder.wordView.setTranslationY(0);
                    // Pushing the explanation down by its own measured height puts it back at its
                    // hidden spot below the word.
                    holder.detailView.setTranslationY(holder.detailView.getMeasuredHeight());
                }
                // 绑定释义
                holder.detailView.setText(word.getExplain());
                // The bean tags on the detail button and star are what the activity's detail and
                // star branches read back.
                holder.detailButton.setTag(word);
                holder.favIcon.setTag(word);
                if (word.isFav()) {
                    holder.favIcon.setImageResource(R.drawable.ic_star_yellow);
                } else {
                    holder.favIcon.setImageResource(R.drawable.ic_star_grey);
                }
            }
        }

        /**
         * Does nothing when the bean is no longer in the list.
         */
        public void refreshItem(WordBookBean item) {
            int pos = items.indexOf(item);
            if (pos >= 0) {
                notifyItemChanged(pos);
            }
        }

        /**
         * 设置数据
         *
         * @param beans 刷新数据
         */
        public void setData(ArrayList<WordBookBean> beans) {
            // A null list is ignored. Passing the adapter's own list skips the copy, because
            // clearing items and then adding from itself would leave it empty.
            if (beans != null) {
                if (beans != items) {
                    items.clear();
                    items.addAll(beans);
                }
                // 刷新列表
                notifyDataSetChanged();
            }
        }

        /**
         * Copies every current item into the selection and rebinds so all checkboxes show checked.
         */
        public void selectAll() {
            selectedItems.clear();
            selectedItems.addAll(items);
            notifyDataSetChanged();
        }


        /**
         * The rebind is skipped on an empty list, since there are no rows whose layout must
         * change.
         */
        public void setEditMode(boolean editable) {
            if (editMode != editable) {
                editMode = editable;
                if (items.size() > 0) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Returns the new mode so callers can choose between showEditMode and showNormalMode.
         */
        public boolean toggleEditMode() {
            setEditMode(!editMode);
            return editMode;
        }

        /**
         * 更新收藏状态
         */
        public void updateFavorite(String word, boolean isFav) {
            // A probe bean built from the text alone is looked up by equality; if no entry equals
            // it, nothing changes.
            WordBookBean item = new WordBookBean(word);
            int pos = items.indexOf(item);
            if (pos >= 0) {
                items.get(pos).setFav(isFav);
                notifyItemChanged(pos);
            }
        }

        /**
         * Which fields are filled depends on the mode. Edit-mode holders get the checkbox.
         * Normal-mode holders get the tag label, detail container, star and detail button. Word,
         * kana and explanation views are looked up in both, and the fields of the other mode stay
         * null.
         */
        public static class WordBookViewHolder extends RecyclerView.ViewHolder {
            public TextView wordView;
            public TextView tagLabel;
            public TextView kanaView;
            public TextView detailView;
            public TextView detailButton;
            public ImageView favIcon;
            public CheckBox checkBox;
            public View detailLayout;
            /**
             * Created on the first reveal of this holder and reused by every later one.
             */
            public Runnable hideRunnable;
            /**
             * Replaced on every bind, so click handlers always act on the word currently shown in
             * this row.
             */
            public WordBookBean bean;

            public void setBean(WordBookBean bean) {
                this.bean = bean;
            }

            public WordBookViewHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
                super(itemView);
                wordView = itemView.findViewById(R.id.word);
                kanaView = itemView.findViewById(R.id.word_kana);
                if (checkedListener != null) {
                    checkBox = itemView.findViewById(R.id.check);
                    checkBox.setOnCheckedChangeListener(checkedListener);
                    // In edit mode a tap anywhere on the row toggles the checkbox, and a long
                    // press lets the activity switch modes.
                    itemView.setOnLongClickListener(longClickListener);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // toggle fires the activity's onCheckedChanged, which updates the
                            // selection list and the bottom-bar buttons.
                            checkBox.toggle();
                        }
                    });
                } else {
                    tagLabel = itemView.findViewById(R.id.tag);
                    detailLayout = itemView.findViewById(R.id.detail_container);
                    // 添加收藏点击响应
                    favIcon = itemView.findViewById(R.id.star);
                    // The star and detail button reach the activity's onClick under their own ids.
                    favIcon.setOnClickListener(clickListener);
                    detailButton = itemView.findViewById(R.id.detail);
                    detailButton.setOnClickListener(clickListener);
                    // A long press on the row body toggles edit mode, the same as in edit-mode
                    // rows.
                    detailLayout.setOnLongClickListener(longClickListener);
                    detailLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-null tag marks an explanation already revealed, so taps are
                            // ignored until the hide Runnable clears it.
                            if (v.getTag() == null) {
                                // 先检查当前单词有无释义，有则直接显示，无则异步获取再显示
                                if (TextUtils.isEmpty(bean.getExplain())) {
                                    // 异步获取释义
                                    Flowable.just(bean).map(new Function<WordBookBean, Object>() {
                                        @Override
                                        public Object apply(WordBookBean bean) {
                                            String def = WordDatabase.getInstance().getExplanation(bean.getWord(), 0);
                                            bean.setExplain(def);
                                            return def;
                                        }
                                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) {
                                            // 重新触发点击以显示释义
                                            v.performClick();
                                        }
                                    });
                                } else {
                                    // 保存单词到标签中
                                    v.setTag(bean.getWord());
                                    // 播放单词
                                    clickListener.onClick(v);
                                    // 移除标签
                                    v.setTag(null);
                                    detailView.setText(bean.getExplain());
                                    // This non-null marker is what the check above and the hide
                                    // Runnable test.
                                    v.setTag(1);
                                    // The row body slides up by its own height and is hidden, and
                                    // the explanation slides up by the same amount into view, both
                                    // over 200 ms.
                                    v.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationYBy(-v.getMeasuredHeight()).setDuration(200).start();
                                    v.setVisibility(View.INVISIBLE);
                                    detailView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationYBy(-v.getMeasuredHeight()).setDuration(200).start();
                                    // After 3000 ms, if the marker is still set, the body is shown
                                    // again and both views slide down by the body's height,
                                    // undoing the earlier move. For example, a 120 px body moves
                                    // -120 and then +120, back to 0. The marker is then cleared
                                    // and the detail button hidden.
                                    if (hideRunnable == null) {
                                        hideRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // 再恢复隐藏状态
                                                if (detailLayout.getTag() != null) { // 还是原状态才能恢复，其余情况不予处理
                                                    detailLayout.setVisibility(View.VISIBLE);
                                                    detailLayout.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationYBy(detailLayout.getMeasuredHeight()).setDuration(200).start();
                                                    detailView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationYBy(detailLayout.getMeasuredHeight()).setDuration(200).start();
                                                    detailLayout.setTag(null);
                                                    detailButton.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        };
                                    }
                                    // 显示按钮
                                    detailButton.setVisibility(View.VISIBLE);
                                    // 延时恢复
                                    v.postDelayed(hideRunnable, 3000);
                                }
                            }
                        }
                    });
                }
                // Looked up after both branches so the explanation view exists in either mode; the
                // normal-mode click handler reads it only at click time.
                detailView = itemView.findViewById(R.id.word_explain);
            }
        }
    }

    /**
     * Deletes the selected beans from the database on an IO thread and edits the adapter only
     * after a successful result. A false result or a stopped activity shows an error toast and
     * keeps the list unchanged. If the removal empties the list, loadWords runs so showWords shows
     * the empty panel.
     */
    private void deleteSelectedWords() {
        Disposable disposable = Flowable.just(adapter.getSelected()).map(new Function<ArrayList<WordBookBean>, Boolean>() {
            @Override
            public Boolean apply(ArrayList<WordBookBean> wordList) {
                return DatabaseUtils.getInstance().deleteWords(wordList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                if (!result || !isActivityRunning()) {
                    ToastManager.getInstance().showError(getString(R.string.del_words_failed));
                } else {
                    if (adapter.removeSelected()) {
                        // 空了则直接重新加载以显示空面板
                        loadWords();
                    }
                }
            }
        }, new ErrorConsumer());
        addDisposable(disposable);
    }

    @Override
    public void onClick(View v) {
        // Handles both the header and bottom-bar buttons and the row views whose tags carry a bean
        // or a word.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.export:
                // 多个单词导出
                if (adapter != null && adapter.getItemCount() != 0) {
                    final ArrayList<WordBookBean> selected;
                    if (adapter.isEditMode()) {
                        if (adapter.getSelectedCount() > 0) {
                            // 将选中单词导出
                            selected = adapter.getSelected();
                        } else {
                            ToastManager.getInstance().showError(getString(R.string.export_empty_selected));
                            break;
                        }

                    } else {
                        // 将所有单词导出
                        selected = adapter.getItems();
                    }
                    // The dialog's done button goes to exportWordsToList and its previous button
                    // to syncWords with exportAfterSync true.
                    TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDoneClicked() {
                            super.onDoneClicked();
                            exportWordsToList(selected);
                        }

                        @Override
                        public void onPreviousClicked() {
                            super.onPreviousClicked();
                            syncWords(true, selected);
                        }
                    }).showDetailed(this, false, getString(R.string.wordbook_to_portable), getString(R.string.wordbook_tiptext1), getString(R.string.wordbook_tiptext2));

                } else {
                    ToastManager.getInstance().showError(getString(R.string.export_empty_tip));
                }
                break;
            case R.id.delete:
                // 设置结果为已删除
                setResult(RESULT_OK);
                // 将选中词条从单词本删除
                deleteSelectedWords();
                break;
            case R.id.title:
                InputDialogHelper.getInstance().setCallback(new InputDialogHelper.CallbackAdapter() {
                    @Override
                    public void onAlternative(String text) {
                        // A new name must be non-empty and at most 10 characters. For example, an
                        // 11-character name is rejected before the database is touched.
                        if (TextUtils.isEmpty(text)) {
                            ToastManager.getInstance().showError(getString(R.string.tip_empty_wordbook_name));
                        } else if (text.length() > 10) {
                            ToastManager.getInstance().showError(getString(R.string.wordbook_name_too_long));
                        } else {
                            // 重命名单词本
                            int result = DatabaseUtils.getInstance().renameBook(bookName, text);
                            if (result == 1) {
                                // 单词本重命名成功
                                bookName = text;
                                ((TextView) findViewById(R.id.title)).setText(getString(R.string.wordbook_) + bookName);
                                // 告知上一个页面回调
                                setResult(RESULT_OK);
                                ToastManager.getInstance().showError(getString(R.string.op_rename_wordbook_success));
                                // 重新加载数据
                                loadWords();
                            } else if (result == 0) {
                                // 名称重复了
                                ToastManager.getInstance().showError(getString(R.string.wordbook_name_duplicate));
                            } else if (result == -1) {
                                // 名称未更改
                                ToastManager.getInstance().showError(getString(R.string.wordbook_name_same));
                            }
                        }
                    }
                }).showWithInput(this, false, getString(R.string.wordbook_tiptitle), getString(R.string.wordbook_title), bookName, getString(R.string.op_rename), getString(R.string.op_cancel));
                break;
            case R.id.select_all:
                // Selects everything while any word is unselected, otherwise clears the selection.
                // For example, with 5 items and 3 selected, all 5 become selected and the label
                // switches to deselect-all.
                if (adapter.hasUnselected()) {
                    // 全选
                    adapter.selectAll();
                    selectAllButton.setText(R.string.op_deselect_all);
                } else {
                    adapter.cancelSelection();
                    selectAllButton.setText(R.string.op_select_all);
                }
                updateDeleteButton();
                break;
            case R.id.edit:
                if (adapter.toggleEditMode()) {
                    showEditMode();
                } else {
                    showNormalMode();
                }
                break;
            case R.id.star:
                // Changing favorites requires a login; otherwise the login prompt is shown and
                // nothing else happens.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    break;
                }
                if (v.getTag() != null && v.getTag() instanceof WordBookBean) {
                    WordBookBean tag = (WordBookBean) v.getTag();
                    // 更新收藏状态
                    tag.setFav(updateWordBook(tag, tag.isFav()));
                    // 刷新当前项数据
                    adapter.refreshItem(tag);
                }
                break;
            case R.id.detail:
                if (v.getTag() != null && v.getTag() instanceof WordBookBean) {
                    WordBookBean tag = (WordBookBean) v.getTag();
                    if (adapter != null) {
                        // 拼接所有单词并记录点击单词的位置
                        ArrayList<WordBookBean> items = adapter.getItems();
                        StringBuilder ids = new StringBuilder();
                        int alwaysFirstIdx = 0;
                        for (int i = 0; i < items.size(); ++i) {
                            ids.append(items.get(i).getWord());
                            if (tag.equals(items.get(i))) alwaysFirstIdx = i;
                            if (i < items.size() - 1) {
                                ids.append(StringDecoder.decode("", ""));
                            }
                        }
                        WordDetailListActivity.startAt(this, ids.toString(), alwaysFirstIdx);
                    } else {
                        // 进入普通的详情页面
                        WordDetailActivity.launchForResult(this, tag.getWord(), tag.getWordId(), tag.getWordType(), 2313);
                    }
                }
                break;
            case R.id.detail_container:
                // This branch is reached from the row reveal path, which puts the word String in
                // the tag; the word is spoken only for VIP users.
                if (isVipUser() && v.getTag() instanceof String) {
                    speakWordText((String) v.getTag());
                }
                break;
        }
    }

    /**
     * Only the first word's ID is checked. If it is missing and exportAfterSync is true, IDs are
     * filled on an IO thread, and the method then calls itself with false, which now sees an ID
     * and uploads. The upload joins the IDs, sends them, and on code 0 copies the formatted
     * returned text to the clipboard. Other codes show the server message.
     */
    public final void syncWords(final boolean exportAfterSync, final ArrayList<WordBookBean> selected) {
        // 首个单词没有ID时先补全单词ID，再重新同步
        WordBookBean word = selected.get(0);
        if (TextUtils.isEmpty(word.getWordId())) {
            if (exportAfterSync) {
                Disposable disposable = Flowable.just(selected).map(new Function<List<WordBookBean>, String>() {
                    @Override
                    public String apply(List<WordBookBean> list) {
                        WordDatabase.getInstance().fillWordIds(list);
                        StringBuilder text = new StringBuilder();
                        for (int i = 0; i < list.size(); ++i) {
                            text.append(list.get(i).getWordId());
                            if (i < list.size() - 1) text.append(StringDecoder.decode("", ""));
                        }
                        return text.toString();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String ids) {
                        TipOverlay.getInstance().removeImmediately();
                        syncWords(false, selected);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        TipOverlay.getInstance().removeImmediately();
                    }
                });
                addDisposable(disposable);
            }
        } else {
            String ids = WordExplainRenderer.joinWordBookIds(selected);
            Disposable disposable = UserApiRepository.getInstance().saveQRContent(ids).subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse response) {
                    if (response.getCode() == 0) {
                        // The returned data is cast to String and has a fixed substring removed
                        // before it is put into the copy template.
                        PayActivity.copyToClipboard(String.format(getString(R.string.wordlist_copy_template), ((String) response.getData()).replace(StringDecoder.decode("", ""), "")));
                        ToastManager.getInstance().showSuccess(getString(R.string.wordbook_export_success));
                    } else {
                        ToastManager.getInstance().showError(response.getMsg());
                        TipOverlay.getInstance().removeImmediately();
                    }
                }
            }, new ErrorConsumer() {
                @Override
                public void handleError(Throwable t) {
                    super.handleError(t);
                    TipOverlay.getInstance().removeImmediately();
                }
            });
            addDisposable(disposable);
        }
    }

    /**
     * Shows a wait overlay, then fills word IDs on an IO thread and joins them in list order,
     * adding the separator only between entries. For example, IDs x, y, z give three joined IDs
     * with no trailing separator. The word list page is then opened with that string; the overlay
     * is removed on both the success and error paths.
     */
    public final void exportWordsToList(ArrayList<WordBookBean> selected) {
        // 显示等待提示
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.tip_please_wait));
        Disposable disposable = Flowable.just(selected).map(new Function<List<WordBookBean>, String>() {
            @Override
            public String apply(List<WordBookBean> list) {
                WordDatabase.getInstance().fillWordIds(list);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < list.size(); ++i) {
                    text.append(list.get(i).getWordId());
                    if (i < list.size() - 1) text.append(StringDecoder.decode("", ""));
                }
                return text.toString();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String ids) {
                TipOverlay.getInstance().removeImmediately();
                WordListActivity.launch(WordBookListActivity.this, ids, true);
            }
        }, new ErrorConsumer() {
            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                TipOverlay.getInstance().removeImmediately();
            }
        });
        addDisposable(disposable);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores the programmatic changes made during binding, when the tag is null. For user
        // toggles it updates the live selection, the delete button and the select-all label. For
        // example, with 4 items, checking the fourth makes the selection count equal 4, so the
        // label becomes deselect-all.
        if (buttonView.getTag() != null && buttonView.getTag() instanceof WordBookBean) {
            WordBookBean tag = (WordBookBean) buttonView.getTag();
            if (isChecked) {
                adapter.getSelected().add(tag);
            } else {
                adapter.getSelected().remove(tag);
            }
            updateDeleteButton();
            if (adapter.hasUnselected()) {
                selectAllButton.setText(R.string.op_select_all);
            } else {
                selectAllButton.setText(R.string.op_deselect_all);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long-pressing a row flips the mode in either direction; returning true consumes the
        // event so no click follows.
        if (adapter.toggleEditMode()) {
            showEditMode();
        } else showNormalMode();
        return true;
    }
}
