/*
 * Shows the words that belong to one recite mode and lets the user move each word in or out of
 * recitation. onCreate reads the mode from the launching intent, sets a title for that mode, and
 * loads the words on an IO thread through DatabaseUtils. It then hands them to WordListAdapter on
 * the main thread. Tapping a row's action button changes that word's proficiency, writes it on
 * BackgroundExecutor, refreshes the row and sets RESULT_OK. Tapping the word opens its detail
 * screen.
 */
package com.elsatro.jlpt.dict.modules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.ReciteWordListBean;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.BackgroundExecutor;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.HeaderFooterAdapter;

public class ReciteWordListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent key for the mode; it must match the key the caller uses when it puts the extra.
     */
    public static final String EXTRA_MODE = StringDecoder.decode("", "");
    public int mode;
    public RecyclerView recyclerView;
    public WordListAdapter adapter;
    /**
     * Must equal WordListAdapter.threshold, because the click handler and the row labels decide
     * "memorized" separately.
     */
    public int masteryThreshold = 6;

    public static void updateList(ReciteWordListActivity thisobj, ArrayList<ReciteWordListBean> words) {
        thisobj.showList(words);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.m_recite_list);

        // If the extra is missing, mode 2 is used; it falls into the else branch of setupViews and
        // gets the not-intermittent title.
        mode = getIntent().getIntExtra(EXTRA_MODE, 2);
        setupViews();
        loadWords();
    }

    private void setupViews()
    {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.back_button).setOnClickListener(this);
        TextView titleView = findViewById(R.id.menu_title);
        if (mode == 1) {
            titleView.setText(R.string.recite_report_memorized);
        } else if (mode == 3) {
            titleView.setText(R.string.recite_report_unmarked);
        } else if (mode == 0) {
            titleView.setText(R.string.recite_report_marked);
        } else {
            titleView.setText(R.string.recite_report_notintermittent);
        }
    }

    private void showList(ArrayList<ReciteWordListBean> words)
    {
        adapter = new WordListAdapter(words, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadWords()
    {
        // The database query runs inside map on Schedulers.io(), and the result is delivered on
        // the main thread. If the activity is no longer running when the result arrives, it is
        // dropped, and errors go to ErrorConsumer.
        addDisposable(Flowable.just(mode).map(new Function<Integer, ArrayList<ReciteWordListBean>>() {
            @Override
            public ArrayList<ReciteWordListBean> apply(Integer mode) {
                return DatabaseUtils.getInstance().getWordsByMode(mode, false);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<ReciteWordListBean>>() {
            @Override
            public void accept(ArrayList<ReciteWordListBean> words) {
                if (isActivityRunning()) {
                    updateList(ReciteWordListActivity.this, words);
                }
            }
        }, new ErrorConsumer()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.btn_set_recite_state:
                if (v.getTag() != null && v.getTag() instanceof ReciteWordListBean) {
                    final ReciteWordListBean bean = (ReciteWordListBean)v.getTag();
                    // Proficiency cycles as follows: with threshold 6, a word at 6 or above goes
                    // to 0, a word at -2 goes back to 0, and a word at 0 to 5 goes to -2. Any
                    // other negative value, such as -1, stays the same but is still written and
                    // still sets RESULT_OK.
                    if (bean.getProficiency() >= masteryThreshold) {
                        bean.setProficiency(0);
                    } else if (bean.getProficiency() == -2) {
                        bean.setProficiency(0);
                    } else if (bean.getProficiency() >= 0){
                        bean.setProficiency(-2);
                    }
                    // The bean is changed on the main thread before the write is queued, so the
                    // row shows the new state right away without waiting for the database.
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseUtils.getInstance().updateWord(bean);
                        }
                    });
                    // The refresh uses the index stored in the bean, not the adapter position, so
                    // the two must agree for the right row to redraw.
                    adapter.notifyItemChanged(bean.getIdx());
                    // Tells the calling screen that at least one word's state changed.
                    setResult(RESULT_OK);
                }
                break;
            case R.id.word:
                if (v.getTag() != null && v.getTag() instanceof String) {
                    // The tag is the word text that bindDataItem stored on wordView.
                    WordDetailActivity.launchWithId(this, (String) v.getTag(), null, 0L);
                }
                break;
            default:
                break;
        }
    }

    public static class WordListAdapter extends HeaderFooterAdapter {
        public View.OnClickListener clickListener;
        public ArrayList<ReciteWordListBean> words;
        public int threshold;

        /**
         * The first empty list is replaced right away; the adapter keeps the caller's list, so the
         * beans that onClick changes are the same ones it shows.
         */
        public WordListAdapter(ArrayList<ReciteWordListBean> words, View.OnClickListener clickListener) {
            this.words = new ArrayList<>();

            this.clickListener = clickListener;
            this.words = words;
            // Fixed at 6 to match masteryThreshold in the activity.
            this.threshold = 6;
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
        public void bindDataItem(RecyclerView.ViewHolder h, int position) {
            WordViewHolder holder = (WordViewHolder) h;

            final ReciteWordListBean bean = words.get(position);

            holder.wordView.setText(bean.getWord());
            // The tags carry data to the shared click listener: the word text for the detail
            // screen and the bean for the state toggle.
            holder.wordView.setTag(bean.getWord());
            holder.actionButton.setEnabled(bean.isBtnEnable());
            holder.actionButton.setTag(bean);

            // The branches mirror the toggle in onClick: at or above the threshold the word is
            // memorized, -2 shows the current-recite button with a blank status, and 0 up to the
            // threshold is marked. Any other negative value hides the button and shows
            // not_in_recite.
            if (bean.getProficiency() >= threshold) {
                holder.actionButton.setText(R.string.btn_set_current_recite);
                holder.statusView.setText(R.string.memorized);
                holder.actionButton.setVisibility(View.VISIBLE);
            } else if (bean.getProficiency() == -2) {
                holder.actionButton.setText(R.string.btn_set_current_recite);
                holder.statusView.setText("");
                holder.actionButton.setVisibility(View.VISIBLE);
            } else if (bean.getProficiency() >= 0){
                holder.actionButton.setText(R.string.btn_set_zero_recite);
                holder.statusView.setText(R.string.marked);
                holder.actionButton.setVisibility(View.VISIBLE);
            } else {
                holder.actionButton.setVisibility(View.GONE);
                holder.statusView.setText(R.string.not_in_recite);
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new WordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_word_report, parent, false), clickListener);
        }

        public static class WordViewHolder extends RecyclerView.ViewHolder {

            public TextView wordView;
            public TextView actionButton;
            public TextView statusView;

            /**
             * Both views share the activity's listener, which tells them apart by view id.
             */
            public WordViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                wordView = itemView.findViewById(R.id.word);
                actionButton = itemView.findViewById(R.id.btn_set_recite_state);
                statusView = itemView.findViewById(R.id.recite_state);
                actionButton.setOnClickListener(clickListener);
                wordView.setOnClickListener(clickListener);
            }
        }
    }
}
