/*
 * Lets a manager page through groups of dictionary words, pick one word per page as the merge
 * target, and edit, delete or merge the others into it, saving each change to WordDatabase off the
 * main thread. On create, loadPages rebuilds the word index from a bundled asset and, if it gets
 * any pages back, shows the first one through WordSelectAdapter. Every row button carries its word
 * as a view tag and reports to this activity's single onClick, which dispatches by view id. The
 * next button advances a shared iterator over the pages and recomputes a similarity score for the
 * new page's first two words. Edits go through a JSON editor screen and come back through
 * onActivityResult.
 */
package com.elsatro.jlpt.modules.modify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.dict.model.biz.WordBaseBean;
import com.elsatro.jlpt.dict.model.biz.WordEditBean;
import com.elsatro.jlpt.dict.modules.WordDetailActivity;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.utils.DictStringUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.WordDatabase;
import unnamed.JsonUtils;
import unnamed.ToastManager;
import unnamed.FileUtils;

public class WordModifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds a copy of one page of words plus at most one selected word; the selection is set once
     * per page and cleared only by replaceItems.
     */
    public static class WordSelectAdapter extends RecyclerView.Adapter {
        public List<WordBaseBean> items;
        public View.OnClickListener listener;
        /**
         * Merge target for the current page; null means nothing is selected yet, and every row
         * then shows all of its buttons.
         */
        public WordBaseBean selected;

        public WordSelectAdapter(View.OnClickListener listener, List<WordBaseBean> items) {
            this.items = new ArrayList<>();
            this.listener = listener;
            this.items.addAll(items);
        }

        // Adds the pronunciations of the given word to the selected one
        public final boolean mergeWord(WordBaseBean word) {
            // With no target selected nothing is merged and false is returned, so onClick skips
            // the save.
            if (this.selected != null) {
                WordModifyActivity.mergePs(this.selected, word);
                return true;
            } else {
                ToastManager.getInstance().show(StringDecoder.decode("", ""));
                return false;
            }
        }

        public final void selectWord(WordBaseBean word) {
            // A second select while one is already chosen only shows a toast; the first choice
            // stays until the page changes.
            if (this.selected == null) {
                this.selected = word;
                // A full refresh is needed because a selection changes the buttons on every row,
                // not just the chosen one.
                this.notifyDataSetChanged();
            } else {
                ToastManager.getInstance().show(StringDecoder.decode("", ""));
            }
        }

        public WordBaseBean getSelected() {
            return this.selected;
        }

        public void bindItem(WordViewHolder holder, int position) {
            WordBaseBean word = this.items.get(position);
            holder.bind(word, this.selected != null, this.selected);
        }

        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_word_modify_list_item, parent, false);
            return new WordViewHolder(itemView, this.listener);
        }

        public void removeItem(WordBaseBean word) {
            // indexOf matches by equals; a word not in the list leaves the adapter unchanged.
            int index = this.items.indexOf(word);
            if (index >= 0) {
                this.items.remove(index);
                this.notifyItemRemoved(index);
            }
        }

        public void replaceItems(List<WordBaseBean> words) {
            // Clearing the selection here is the only way to choose a new target, and it happens
            // on each page change.
            this.selected = null;
            this.items.clear();
            this.items.addAll(words);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((WordViewHolder) holder, position);
        }

        /**
         * Every clickable view is wired to the same listener, so the activity tells the buttons
         * apart by view id and finds the word through the view tag.
         */
        public static class WordViewHolder extends RecyclerView.ViewHolder {
            public TextView deleteButton;

            public TextView detailView;

            public TextView editButton;

            public TextView mergeButton;

            public TextView selectButton;

            public TextView titleView;

            public WordViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                this.titleView = (TextView)itemView.findViewById(R.id.text_title);
                this.detailView = (TextView)itemView.findViewById(R.id.text_detail);
                this.deleteButton = (TextView)itemView.findViewById(R.id.delete_button);
                this.mergeButton = (TextView)itemView.findViewById(R.id.merge_button);
                this.editButton = (TextView)itemView.findViewById(R.id.edit_button);
                this.selectButton = (TextView)itemView.findViewById(R.id.select_button);
                this.titleView.setOnClickListener(listener);
                this.selectButton.setOnClickListener(listener);
                this.mergeButton.setOnClickListener(listener);
                this.deleteButton.setOnClickListener(listener);
                this.editButton.setOnClickListener(listener);
            }

            public void bind(WordBaseBean word, boolean hasSelection, WordBaseBean selected) {
                // The title is formatted from the word's w, p and a values in that order.
                this.titleView.setText(String.format(StringDecoder.decode("", ""), word.getW(), word.getP(), word.getA()));
                // Each button gets the bound word as its tag every time, because recycled holders
                // would otherwise carry a previous row's word.
                this.titleView.setTag(word);
                this.detailView.setText(DictStringUtils.toDisplayText(word));
                this.mergeButton.setTag(word);
                this.deleteButton.setTag(word);
                this.editButton.setTag(word);
                this.selectButton.setTag(word);
                if (hasSelection) {
                    // The target row hides edit, delete and merge, so the selected word cannot be
                    // deleted or merged into itself from the list.
                    if (word.equals(selected)) {
                        this.editButton.setVisibility(View.GONE);
                        this.deleteButton.setVisibility(View.GONE);
                        this.mergeButton.setVisibility(View.GONE);
                    } else {
                        // Edit is hidden on every row during a selection, which leaves only delete
                        // and merge for the non-target rows.
                        this.editButton.setVisibility(View.GONE);
                        this.deleteButton.setVisibility(View.VISIBLE);
                        this.mergeButton.setVisibility(View.VISIBLE);
                    }
                    this.selectButton.setVisibility(View.GONE);

                } else {
                    this.selectButton.setVisibility(View.VISIBLE);
                    this.editButton.setVisibility(View.VISIBLE);
                    this.deleteButton.setVisibility(View.VISIBLE);
                    this.mergeButton.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    /**
     * Zero-based counter shown in the title; it goes up by one on each successful next.
     */
    public int pageIndex = 0;
    /**
     * Iterates the values of pages in TreeMap key order; it stays null until the first load
     * succeeds, and the next button ignores taps until then.
     */
    public Iterator iterator;
    public TreeMap pages;
    public RecyclerView recyclerView;
    public WordSelectAdapter adapter;

    private void initRecyclerView() {
        this.showBottomBarFull("", StringDecoder.decode("", ""), StringDecoder.decode("", ""), this);


        this.recyclerView = this.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * begin only sets the title shown while loading; the mapping step does not read it.
     */
    public final void loadPages(int begin) {
        this.setTitle(String.valueOf(begin));

        // The overlay is removed in both the success and error callbacks, so it never stays up
        // after the stream ends.
        TipOverlay.getInstance().show(this);
        this.addDisposable(Flowable.just(begin)
                .<TreeMap>map(new Function<Integer, TreeMap>() {
                    @Override
                    public TreeMap apply(Integer value) throws IOException {
                        String content = FileUtils.readText(getAssets().open(StringDecoder.decode("", "")));
                        if (!TextUtils.isEmpty(content)) {
                            // Splitting the asset text and passing the parts through a HashSet
                            // drops duplicate entries before the index is rebuilt; empty or
                            // missing content rebuilds the index from an empty set.
                            String[] words = content.split(StringDecoder.decode("", ""));
                            WordDatabase.getInstance().rebuildWordIndex(new HashSet<>(Arrays.asList(words)));
                        } else {
                            WordDatabase.getInstance().rebuildWordIndex(new HashSet());
                        }
                        return new TreeMap();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TreeMap>() {
                    @Override
                    public void accept(TreeMap map) {
                        TipOverlay.getInstance().removeImmediately();
                        iterator = map.values().iterator();
                        // Only a non-empty map installs pages and an adapter; otherwise the old
                        // state is left as it was and a toast is shown.
                        if (iterator.hasNext()) {
                            pages = map;
                            pageIndex = 0;
                            setTitle(String.format(
                                    StringDecoder.decode("", ""),
                                    pageIndex,
                                    pages.size()
                            ));
                            RecyclerView listView = recyclerView;
                            // The first page is taken from the iterator here, so the next button
                            // resumes from the second page.
                            adapter = new WordSelectAdapter(WordModifyActivity.this, (List) iterator.next());
                            listView.setAdapter(adapter);
                        } else {
                            ToastManager.getInstance().show(StringDecoder.decode("", ""));
                        }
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
     * Scores how similar the first two words of a page are, on an io thread, and writes the score
     * into the title, replacing the page counter set just before.
     */
    public final void updateTitle(List<WordBaseBean> words) {
        TipOverlay.getInstance().show(this);
        addDisposable(Flowable.just(words)
                .<String>map(new Function<List<WordBaseBean>, String>() {
                    @Override
                    public String apply(List<WordBaseBean> list) {
                        // The list needs at least two entries; with fewer, get throws and the
                        // ErrorConsumer path removes the overlay.
                        return DictStringUtils.compareSimilarity(list.get(0), list.get(1));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String score) {
                        setTitle(String.format(StringDecoder.decode("", ""), score));
                        TipOverlay.getInstance().removeImmediately();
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
     * Writes the bean back through WordDatabase on an io thread and shows a toast on the main
     * thread when the write finishes.
     */
    public final void saveWord(WordBaseBean word) {
        addDisposable(Flowable.just(word).<Object>map(new Function<WordBaseBean, Object>() {
            @Override
            public Object apply(WordBaseBean bean) {
                WordDatabase.getInstance().updateWordBean(bean);
                return 0;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) {
                        ToastManager.getInstance().show(StringDecoder.decode("", ""));
                    }
                }));
    }

    /**
     * Appends every entry of source's ps list to target's in place; source is left unchanged.
     */
    public static void mergePs(WordBaseBean target, WordBaseBean source) {
        target.getPs().addAll(source.getPs());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 264 matches the request code that the edit button passes to JsonStringEditorActivity; a
        // cancelled editor or missing data saves nothing.
        if (requestCode == 264 && RESULT_OK == resultCode && data != null) {
            final String json = data.getStringExtra(StringDecoder.decode("", ""));
            String wordId = data.getStringExtra(StringDecoder.decode("", ""));
            WordEditBean wordEditBean = JsonUtils.getInstance().fromJson(json, WordEditBean.class);
            WordBaseBean wordBaseBean = WordEditBean.to(wordEditBean);
            // The id comes back as its own extra and is set on the converted bean before saving,
            // so the update goes to the word that was edited.
            wordBaseBean.setId(wordId);
            saveWord(wordBaseBean);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.text_title:
                if (view.getTag() instanceof WordBaseBean) {
                    WordDetailActivity.launch(this, ((WordBaseBean) view.getTag()).getId(), 0L);
                }
                break;
            case R.id.delete_button:
                if (view.getTag() instanceof WordBaseBean) {
                    // The database delete runs on an io thread, and the row is removed on the main
                    // thread only after the delete finishes.
                    addDisposable(Flowable.just((WordBaseBean) view.getTag()).<WordBaseBean>map(new Function<WordBaseBean, WordBaseBean>() {
                        @Override
                        public WordBaseBean apply(WordBaseBean bean) {
                            WordDatabase.getInstance().deleteWord(bean.getId());
                            return bean;
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<WordBaseBean>() {
                                @Override
                                public void accept(WordBaseBean bean) {
                                    adapter.removeItem(bean);
                                }
                            }));
                }
                break;
            case R.id.edit_button:
                if (view.getTag() instanceof WordBaseBean) {
                    WordBaseBean word = (WordBaseBean) view.getTag();
                    JsonStringEditorActivity.start(this, word.getId(), JsonUtils.getInstance().toJson(WordEditBean.from(word)), 264);
                }
                break;
            case R.id.export_button:
                addDisposable(Flowable.just(1).<Boolean>map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer value) {
                        // The file goes in the app's external Downloads directory, named from a
                        // format string and the current date and time; the map returns whether
                        // writeToDbFile succeeded.
                        return WordDatabase.writeToDbFile(new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), String.format(StringDecoder.decode("", ""), TimeHelper.getInstance().getCurrentDateTime())).getAbsolutePath());
                    }
                }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean exported) {
                        // Only a true result shows a toast; a false one ends with no message.
                        if (exported) {
                            ToastManager.getInstance().showSuccess(StringDecoder.decode("", ""));
                        }
                    }
                }));
                break;
            case R.id.merge_button:
                if (view.getTag() instanceof WordBaseBean) {
                    WordBaseBean word = (WordBaseBean) view.getTag();
                    // The merged target is saved as a whole, but the source word stays in the list
                    // and in the database.
                    if (this.adapter.mergeWord(word)) {
                        this.saveWord(this.adapter.getSelected());
                    }
                }
                break;
            case R.id.next_button:
                if (this.iterator != null) {
                    if (this.iterator.hasNext()) {
                        // pageIndex is incremented before formatting: with 3 pages the first page
                        // shows 0, then taps show 1 and 2, and a fourth tap finds the iterator
                        // empty and only shows a toast.
                        setTitle(String.format(StringDecoder.decode("", ""), ++pageIndex, pages.size()));

                        List list = (List)iterator.next();
                        adapter.replaceItems(list);
                        this.updateTitle(list);
                    } else {
                        ToastManager.getInstance().show(StringDecoder.decode("", ""));
                    }
                }
                break;
            case R.id.select_button:
                if (view.getTag() instanceof WordBaseBean) {
                    WordBaseBean word = (WordBaseBean) view.getTag();
                    this.adapter.selectWord(word);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_modify_word);
        // Only a manager gets the list set up and loaded; anyone else sees just the bare layout.
        if (ManagerEntranceActivity.isManager()) {
            this.initRecyclerView();
            this.loadPages(this.getIntent().getIntExtra(StringDecoder.decode("", ""), -1));
        }
    }
}
