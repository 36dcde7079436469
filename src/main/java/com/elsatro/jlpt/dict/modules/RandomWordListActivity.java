/*
 * Shows a list of random words kept in the local database, with a title action that opens word
 * search. importPendingWords moves words stored in preferences into the database and then clears
 * that preference. loadWords reads the words and applies accents on the IO scheduler, then builds
 * the adapter on the main thread. Tapping a word passes the word text of all listed words, joined
 * with a separator, plus the tapped position to WordDetailListActivity.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.model.biz.word.UIWordBean;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TagBinder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.WordDatabase;

public class RandomWordListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference key holding the pending random words as one delimited string.
     */
    public static final String PENDING_WORDS_KEY = StringDecoder.decode("", "");

    public RecyclerView wordRecyclerView;
    public WordListAdapter adapter;

    /**
     * 将偏好设置中暂存的随机词写入数据库，并清空该项
     */
    public static void importPendingWords() {
        // Non-empty entries are split into word (segment 0) and id (segment 1). Each entry must
        // contain the inner separator, because segment 1 is read. The loop runs backwards, so
        // stored entries e1, e2, e3 are saved as e3, e2, e1.
        String wordsOriId = PreferenceStore.getInstance().getString(PENDING_WORDS_KEY);
        if (!TextUtils.isEmpty(wordsOriId)) {
            String[] wordsArr = wordsOriId.split(StringDecoder.decode("", ""));
            ArrayList<WordBean> words = new ArrayList<>(wordsArr.length);
            for (int i = wordsArr.length - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(wordsArr[i])) {
                    WordBean wordBean = new WordBean();
                    String[] wordSeg = wordsArr[i].split(StringDecoder.decode("", ""));
                    wordBean.setId(wordSeg[1]);
                    wordBean.setW(wordSeg[0]);
                    words.add(wordBean);
                }
            }
            DatabaseUtils.getInstance().saveRandomWords(words);
            // Emptying the key after saving means a second call finds nothing and saves no
            // duplicates.
            PreferenceStore.getInstance().putString(PENDING_WORDS_KEY, "");
        }
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, RandomWordListActivity.class));
    }

    private void initViews() {
        this.wordRecyclerView = this.findViewById(R.id.word_recycler_view);
        FixedLinearLayoutManager layoutManager = new FixedLinearLayoutManager(this.getApplicationContext(),
                RecyclerView.VERTICAL, false);
        this.wordRecyclerView.setLayoutManager(layoutManager);
        this.wordRecyclerView.setItemAnimator(new DefaultItemAnimator());

        this.findViewById(R.id.back_iv).setOnClickListener(this);

        ((TextView) this.findViewById(R.id.title_tv)).setText(R.string.title_random_word);
        TextView syncTV = ((TextView) this.findViewById(R.id.action_tv));
        syncTV.setText(R.string.msg_return_2_random_words);
        TextStyler.applyStyle(syncTV, 8, 14, 1, 2);
        syncTV.setOnClickListener(this);
    }

    private void loadWords() {
        // The overlay stays up until either the success or the error consumer hides it.
        TipOverlay.getInstance().show(this);
        // Registering the subscription through addDisposable ties it to BaseActivity's disposable
        // handling. The database reads and accent lookup run on the IO scheduler, and only the
        // result reaches the main thread.
        this.addDisposable(Flowable.just(1)
                .map(new Function<Integer, ArrayList<UIWordBean>>() {
                    @Override
                    public ArrayList<UIWordBean> apply(Integer integer) {
                        return DatabaseUtils.getInstance().getRandomWords();
                    }
                }).map(new Function<ArrayList<UIWordBean>, ArrayList<UIWordBean>>() {
                    @Override
                    public ArrayList<UIWordBean> apply(ArrayList<UIWordBean> words) {
                        WordDatabase.getInstance().applyAccents(words);
                        return words;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<UIWordBean>>() {
                    @Override
                    public void accept(ArrayList<UIWordBean> words) {
                        // The adapter is only set while the activity is running, so a result that
                        // arrives after it closes does not touch its views.
                        if (isActivityRunning()) {
                            TipOverlay.getInstance().hide();
                            setWordAdapter(words);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Runs ErrorConsumer's own handling first, then removes the overlay so the
                        // screen does not stay blocked.
                        super.accept(throwable);
                        TipOverlay.getInstance().hide();
                    }
                }));
    }

    /**
     * A new adapter is created for each load. The list passed in is kept as is, not copied.
     */
    public final void setWordAdapter(ArrayList<UIWordBean> history) {
        this.adapter = new WordListAdapter(history, this);
        this.wordRecyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                this.onBackPressed();
                break;
            case R.id.action_tv:
                WordSearchActivity.startSearch(this, "");
                break;
            case R.id.word_container:
                // Each row's tag is its word, set in bindDataItem, so the shared listener can tell
                // which row was tapped.
                if (v.getTag() != null && v.getTag() instanceof WordBean) {
                    WordBean wd = (WordBean) v.getTag();
                    if (this.adapter != null) {
                        ArrayList<UIWordBean> words = this.adapter.getWords();
                        StringBuilder strIdList = new StringBuilder();
                        int wdIndex = 0;
                        // Example: with three words and the second tapped, the string is w1, sep,
                        // w2, sep, w3 (no separator after the last) and wdIndex is 1. If no word
                        // matches, wdIndex stays 0.
                        for (int i = 0; i < words.size(); i++) {
                            strIdList.append(words.get(i).getW());
                            if (wd.equals(words.get(i))) {
                                wdIndex = i;
                            }
                            if (i < words.size() - 1) {
                                strIdList.append(StringDecoder.decode("", ""));
                            }
                        }
                        WordDetailListActivity.startAt(this, strIdList.toString(), wdIndex);
                    } else {
                        // Without an adapter, only the tapped word opens, by id, in the
                        // single-word detail screen.
                        WordDetailActivity.launch(this, wd.getId(), 0L);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_random_words);

        this.initViews();
        this.loadWords();
    }

    /**
     * Adapts the word list for HeaderFooterAdapter with a single data view type, 0. Every row gets
     * the activity's click listener.
     */
    public static class WordListAdapter extends HeaderFooterAdapter {
        public ArrayList<UIWordBean> words = new ArrayList<>();
        public View.OnClickListener clickListener;

        public WordListAdapter(ArrayList<UIWordBean> words, View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            this.words = words;
        }

        @Override
        public int getDataCount() {
            return words.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            return 0;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder viewHolder, int position) {
            WordViewHolder holder = (WordViewHolder) viewHolder;
            WordBean wd = words.get(position);
            DictStringUtils.bindWord(holder.wordText, holder.kanaText, wd);
            TagBinder.bindTag(wd.getTag(), holder.meaningText);
            // The tag lets the activity's onClick recover the word from the tapped row.
            holder.itemView.setTag(wd);
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new WordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_history, parent, false), clickListener);
        }

        public ArrayList<UIWordBean> getWords() {
            return this.words;
        }

        /**
         * Holds the word, kana and meaning TextViews and attaches the shared click listener to the
         * whole row.
         */
        public static class WordViewHolder extends RecyclerView.ViewHolder {
            public TextView wordText;
            public TextView kanaText;
            public TextView meaningText;

            public WordViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                this.wordText = itemView.findViewById(R.id.word_tv);
                this.kanaText = itemView.findViewById(R.id.kana_tv);
                this.meaningText = itemView.findViewById(R.id.meaning_tv);

                itemView.setOnClickListener(clickListener);
            }
        }
    }
}
