/*
 * Shows a randomly chosen list of grammar points. The list is read from the local database on an
 * IO thread and then bound on the main thread to a RecyclerView through the nested adapter. Each
 * row stores its UIGrammarBean as its view tag. The activity is every row's click listener, so it
 * reads that tag to open the detail screen at the tapped item within the whole list. The tip text
 * opens word search on its grammar tab, seeded from the first grammar, and the adapter field stays
 * null until loading finishes, so both click paths check it.
 */
package com.elsatro.jlpt.modules.grammar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.modules.WordSearchActivity;
import com.elsatro.jlpt.model.biz.grammar.GrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.TextStyler;

public class RandomGrammarListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initViews, which onCreate calls before loadGrammars, so bindAdapter finds it set
     * when the result arrives.
     */
    public RecyclerView recyclerView;

    /**
     * Null until the database result is bound; while it is null, onClick falls back to opening a
     * single grammar id or an empty search.
     */
    public RandomGrammarAdapter adapter;

    private void initViews() {
        TextView copyrightTextView = findViewById(R.id.dict_search_tip_text);
        copyrightTextView.setText(R.string.selected_grammar_prompt);
        TextStyler.styleRange(copyrightTextView, 8, 14, 1, 2);
        copyrightTextView.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        View backImageView = findViewById(R.id.back_button);
        backImageView.setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.title_text);
        titleTextView.setText(R.string.grammar_portal_section);
    }

    /**
     * 在后台线程读取随机语法列表，完成后在主线程显示
     */
    private void loadGrammars() {
        // Flowable.just(1) only triggers the chain once; the emitted value is ignored and map does
        // the actual database read.
        Disposable disposable = Flowable.just(1)
                .map(new Function<Integer, ArrayList>() {
                    @Override
                    public ArrayList apply(Integer trigger) throws Exception {
                        // Runs on the IO scheduler because of the subscribeOn below, which keeps
                        // the database query off the main thread.
                        return DatabaseUtils.getInstance().getRandomGrammars();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList grammars) throws Exception {
                        // Skips binding when isActivityRunning() is false, for example if the
                        // screen was closed before the query finished.
                        if (isActivityRunning()) {
                            showGrammars(RandomGrammarListActivity.this, grammars);
                        }
                    }
                }, new ErrorConsumer());
        addDisposable(disposable);
    }

    public static void showGrammars(RandomGrammarListActivity activity, ArrayList grammars) {
        activity.bindAdapter(grammars);
    }

    /**
     * Replaces any earlier adapter; the adapter keeps this very list, so getGrammars and
     * grammarsOf later return the same objects.
     */
    private void bindAdapter(ArrayList items) {
        adapter = new RandomGrammarAdapter(items, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grammar_activity_recycler_view);

        initViews();
        loadGrammars();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RandomGrammarListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.grammar_card_layout:
                // The tag is the UIGrammarBean set in bindDataItem; anything else on the view is
                // ignored.
                if (view.getTag() != null && view.getTag() instanceof UIGrammarBean) {
                    GrammarBean bean = (UIGrammarBean) view.getTag();
                    if (adapter != null) {
                        ArrayList grammars = adapter.getGrammars();
                        // Collects every listed id so the detail screen gets the whole list, and
                        // records where the tapped id sits. For example, ids [5, 9, 12] with 9
                        // tapped give pos 1. If the id is absent, pos stays 0, and with duplicate
                        // ids the last match wins.
                        int[] grammarIds = new int[grammars.size()];
                        int pos = 0;
                        for (int i = 0; i < grammars.size(); i++) {
                            grammarIds[i] = ((UIGrammarBean) grammars.get(i)).getId();
                            if (grammarIds[i] == bean.getId()) {
                                pos = i;
                            }
                        }

                        GrammarDetail.startAt(this, grammarIds, pos);
                    } else {
                        // Without an adapter there is no list to pass, so only the tapped id is
                        // sent.
                        GrammarDetail.startWithId(this, bean.getId());
                    }
                }
                break;
            case R.id.dict_search_tip_text:
                // Seeds the search with the first row's grammar text when there are rows;
                // otherwise the search opens with an empty query.
                if (adapter != null && adapter.grammarsOf() != null && adapter.grammarsOf().size() > 0) {
                    WordSearchActivity.startSearchWithGrammarTab(this, ((UIGrammarBean)adapter.grammarsOf().get(0)).getGrammar());
                } else {
                    WordSearchActivity.startSearchWithGrammarTab(this, "");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Adapts the grammar list to HeaderFooterAdapter through its data-item hooks, with a single
     * row type and the activity as the shared click listener.
     */
    public static class RandomGrammarAdapter extends HeaderFooterAdapter {

        /**
         * Starts as an empty list, but the constructor replaces it with the caller's list, which
         * grammarsOf and getGrammars both return directly.
         */
        public ArrayList grammars = new ArrayList();
        public View.OnClickListener clickListener;

        public RandomGrammarAdapter(ArrayList grammars, View.OnClickListener listener) {
            this.clickListener = listener;
            this.grammars = grammars;
        }

        public ArrayList grammarsOf() {
            return grammars;
        }

        /**
         * The text is the level formatted with JlptLevels' format string; the background and text
         * colour are the same resources for every level.
         */
        private void styleLevelBadge(int level, TextView levelText) {
            levelText.setText(String.format(JlptLevels.getLevelFormat(), level));
            levelText.setBackgroundResource(R.drawable.level_n1_prompt_bg);
            levelText.setTextColor(ContextCompat.getColor(levelText.getContext(), R.color.n1_prompt));
        }

        @Override
        public int getDataCount() {
            return grammars.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            // Every data row uses one view type, so all rows share GrammarViewHolder.
            return 0;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            GrammarViewHolder grammarViewHolder = (GrammarViewHolder) holder;
            UIGrammarBean bean = (UIGrammarBean) grammars.get(position);
            grammarViewHolder.grammarText.setText(bean.getGrammar());
            styleLevelBadge(bean.getLevel(), grammarViewHolder.levelText);
            // This tag is what the activity's onClick reads to know which grammar was tapped.
            grammarViewHolder.itemView.setTag(bean);
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            // The listener given to the adapter, here the activity, is handed to each new holder.
            return new RandomGrammarAdapter.GrammarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grammar_item_msg_bubble_layout_me, parent, false), clickListener);
        }

        public static class GrammarViewHolder extends RecyclerView.ViewHolder {

            public TextView grammarText;

            public TextView levelText;

            public GrammarViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);

                grammarText = (TextView) itemView.findViewById(R.id.grammar_text);
                levelText = (TextView) itemView.findViewById(R.id.grammar_level_prompt_text);

                // Clicks on the whole row go to the shared listener, which receives the row view
                // itself and can read its tag.
                itemView.setOnClickListener(listener);
            }
        }

        public ArrayList getGrammars() {
            return grammars;
        }
    }
}
