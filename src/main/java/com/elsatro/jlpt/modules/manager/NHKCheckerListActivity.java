/*
 * Shows a server-supplied list of news items for review and lets each item's display flag be
 * switched. onCreate sets up the bottom bar and RecyclerView, then loadNewsList fetches the list
 * and installs a fresh NewsCheckerAdapter. The activity is the one click listener for the whole
 * screen. The adapter passes it to every row's action view, each row stores its bean in that
 * view's tag, and onClick routes by view id to a reload or to toggleDisplayFlag. A successful
 * toggle updates the bean in place and redraws only that row, and both requests show a TipOverlay
 * that is removed on success or error.
 */
package com.elsatro.jlpt.modules.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsCheckRespBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import unnamed.ErrorConsumer;
import unnamed.NewsService;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TipOverlay;

public class NHKCheckerListActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public NewsCheckerAdapter adapter;

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, NHKCheckerListActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nhk_check_list);

        // Views must exist before loading, since the success callback sets the adapter on
        // recyclerView.
        initViews();
        loadNewsList();
    }

    private void initViews() {
        // Passes this activity as the bar's click listener, which is how a press on
        // img_bottombar_back reaches onClick.
        showBottomBarWithTitle(StringDecoder.decode("", ""), StringDecoder.decode("", ""), this);
        recyclerView = findViewById(R.id.rv_news_checker_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
    }

    /**
     * Each call, including a reload from tv_loadNews, builds a new adapter instead of updating the
     * old one, so the adapter field points at the list shown last.
     */
    private void loadNewsList() {
        TipOverlay.getInstance().show(this);
        // addDisposable ties the subscription to the activity, and observeOn moves the callbacks
        // to the main thread so they may touch views.
        addDisposable(NewsService.getInstance()
                .fetchNewsList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        TipOverlay.getInstance().removeImmediately();
                        // A code of 0 means success; any other code shows the server's message and
                        // leaves the current list as it is.
                        if (response.getCode() == 0) {
                            recyclerView.setAdapter(adapter = new NewsCheckerAdapter((List<NHKNewsCheckRespBean>) response.getData(), NHKCheckerListActivity.this));
                        } else {
                            ToastManager.getInstance().show(response.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                })
        );
    }

    /**
     * Flag 2 becomes 1 and every other value becomes 2, for example 2 → 1, 1 → 2 and 0 → 2.
     */
    public void toggleDisplayFlag(final NHKNewsCheckRespBean news) {
        int flag = news.getDisplayFlag() == 2 ? 1 : 2;
        TipOverlay.getInstance().show(this);
        addDisposable(NewsService.getInstance()
                .updateDisplayFlag(news.getNewsId(), flag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        TipOverlay.getInstance().removeImmediately();
                        // Success needs code 0 and a positive count in the data, read as a long.
                        // Only then is the local bean changed, so a refused update leaves the row
                        // as it was.
                        if (response.getCode() == 0 && (long) response.getData() > 0L) {
                            news.setDisplayFlag(flag);
                            // The bean is the same object the adapter holds, so updateItem finds
                            // it and redraws just that row.
                            adapter.updateItem(news);
                        } else {
                            ToastManager.getInstance().show(response.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                })
        );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_loadNews) {
            loadNewsList();
        } else if (id == R.id.tv_toggleNewsFlag) {
            // NewsViewHolder.bind sets this tag. The instanceof check skips clicks on a view whose
            // tag is absent or of another type.
            if (v.getTag() instanceof NHKNewsCheckRespBean) {
                toggleDisplayFlag((NHKNewsCheckRespBean) v.getTag());
            }
        } else if (id == R.id.img_bottombar_back) {
            onBackPressed();
        }
    }

    /**
     * Keeps the list reference it is given and creates one NewsViewHolder per visible row; every
     * row shares one click listener.
     */
    public static class NewsCheckerAdapter extends RecyclerView.Adapter {

        public List<NHKNewsCheckRespBean> items;
        public View.OnClickListener clickListener;

        public NewsCheckerAdapter(List<NHKNewsCheckRespBean> items, View.OnClickListener clickListener) {
            this.items = items;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void bindItem(@NonNull NewsCheckerAdapter.NewsViewHolder viewHolder, int position) {
            viewHolder.bind(items.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((NewsViewHolder) viewHolder, position);
        }

        @NonNull
        @Override
        public NewsCheckerAdapter.NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NewsViewHolder(
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.layout_nhk_news_check_item, parent, false),
                    clickListener
            );
        }

        /**
         * Looks the bean up with indexOf, so the lookup depends on equals. A bean not in the list
         * is ignored and nothing is redrawn.
         */
        public void updateItem(NHKNewsCheckRespBean news) {
            int idx = items.indexOf(news);
            if (idx >= 0) {
                items.set(idx, news);
                notifyItemChanged(idx);
            }
        }

        public static class NewsViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView dateView;
            public TextView flagView;
            public TextView actionView;

            /**
             * The click listener is attached once here. bind only changes the tag, so recycled
             * holders keep the same listener.
             */
            public NewsViewHolder(@NonNull View itemView, View.OnClickListener clickListener) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.tv_newsTitle);
                this.dateView = itemView.findViewById(R.id.tv_newsDate);
                this.flagView = itemView.findViewById(R.id.tv_newsDisplayFlag);
                this.actionView = itemView.findViewById(R.id.tv_toggleNewsFlag);
                this.actionView.setOnClickListener(clickListener);
            }

            public void bind(NHKNewsCheckRespBean news) {
                this.dateView.setText(news.getNewsDate());
                this.titleView.setText(news.getTitle());
                // The flag label and the action label each have two cases: one for flag 2 and one
                // for every other value.
                this.flagView.setText(news.getDisplayFlag() == 2 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                this.actionView.setText(news.getDisplayFlag() == 2 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                // The tag tells onClick which bean a press on this row belongs to. It is reset on
                // every bind, so a recycled row never points at its old item.
                this.actionView.setTag(news);
            }
        }
    }
}
