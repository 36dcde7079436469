/*
 * Lists news items in a pull-to-refresh RecyclerView and opens a detail screen when one is tapped.
 * If the last fetch is under 30 minutes old, loadNews reads the list cached in preferences.
 * Otherwise it fetches the list from the API, shows it and caches it again; both paths stop the
 * refresh spinner. Read state lives in the static readIdsCache string, which isUnread fills lazily
 * and markRead appends to. The adapter calls isUnread on every bind to decide whether to mark a
 * title as unread. Tapping an item marks it read, opens the detail and then rebinds that row.
 */
package com.elsatro.jlpt.modules.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespNewsBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ApiRepository;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.JsonUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.ToastManager;

public class NewsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Preference keys for the cached JSON list, the time of the last fetch and the read ids.
     */
    public static final String CACHE_KEY = StringDecoder.decode("", "");
    public static final String LAST_FETCH_KEY = StringDecoder.decode("", "");
    public static final String READ_IDS_KEY = StringDecoder.decode("", "");
    /**
     * Static, so all instances share it and it outlives the activity. It is null until isUnread
     * first loads it from preferences.
     */
    public static String readIdsCache;
    public NewsAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Every data row uses view type 0 and one layout. Each row's click goes to the listener passed
     * in, which is the activity.
     */
    public static class NewsAdapter extends HeaderFooterAdapter {
        public ArrayList<RespNewsBean> items;
        public View.OnClickListener listener;

        @Override
        public int getDataItemViewType(int i) {
            return 0;
        }

        /**
         * Copies the given list into its own list. A null argument gives an empty adapter, and
         * later changes to the caller's list are not seen here.
         */
        public NewsAdapter(ArrayList<RespNewsBean> arrayList, View.OnClickListener onClickListener) {
            this.items = new ArrayList<>();
            if (arrayList != null) {
                this.items.addAll(arrayList);
            }
            this.listener = onClickListener;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int i) {
            ViewHolder viewHolder = (ViewHolder) holder;
            RespNewsBean respNewsBean = this.items.get(i);
            // The bean is stored as the row's tag so the activity's onClick can tell which item
            // was tapped.
            viewHolder.itemView.setTag(respNewsBean);
            if (NewsActivity.isUnread(respNewsBean.getId())) {
                // Unread items get their title wrapped by the unread_hint format string, with the
                // title passed as its format argument.
                ViewHolder.getTitleView(viewHolder).setText(String.format(viewHolder.itemView.getContext().getString(R.string.unread_hint), new Object[]{respNewsBean.getTitle()}));
            } else {
                ViewHolder.getTitleView(viewHolder).setText(respNewsBean.getTitle());
            }
            // Content that is empty or lacks the decoded prefix is shown as it is. Content that
            // starts with that prefix is replaced by the news_content_hint text.
            if (TextUtils.isEmpty(respNewsBean.getNewsContent()) || !respNewsBean.getNewsContent().startsWith(StringDecoder.decode("", ""))) {
                ViewHolder.getContentView(viewHolder).setText(respNewsBean.getNewsContent());
            } else {
                ViewHolder.getContentView(viewHolder).setText(R.string.news_content_hint);
            }
            ViewHolder.getDateView(viewHolder).setText(respNewsBean.getUpdateTime());
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_news_item, viewGroup, false), this.listener);
        }

        @Override
        public int getDataCount() {
            return this.items.size();
        }

        /**
         * A null list is ignored and the current items stay. Otherwise the whole list is swapped
         * and every row rebinds.
         */
        public void replaceItems(ArrayList<RespNewsBean> arrayList) {
            if (arrayList != null) {
                this.items.clear();
                this.items.addAll(arrayList);
                notifyDataSetChanged();
            }
        }

        /**
         * Finds the row through indexOf, which relies on RespNewsBean equality. If no stored item
         * matches, nothing is redrawn.
         */
        public void refreshItem(RespNewsBean respNewsBean) {
            int indexOf = this.items.indexOf(respNewsBean);
            if (indexOf >= 0) {
                notifyItemChanged(indexOf);
            }
        }

        /**
         * Looks up the three text views once, when the row is created, and attaches the click
         * listener to the whole row.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView contentView;
            public TextView dateView;

            public ViewHolder(View view, View.OnClickListener onClickListener) {
                super(view);
                view.setOnClickListener(onClickListener);
                this.titleView = (TextView) view.findViewById(R.id.tv_title);
                this.contentView = (TextView) view.findViewById(R.id.tv_content);
                this.dateView = (TextView) view.findViewById(R.id.tv_date);
            }

            public static TextView getContentView(ViewHolder viewHolder) {
                return viewHolder.contentView;
            }

            public static TextView getDateView(ViewHolder viewHolder) {
                return viewHolder.dateView;
            }

            public static TextView getTitleView(ViewHolder viewHolder) {
                return viewHolder.titleView;
            }
        }
    }

    public static NewsAdapter getAdapter(NewsActivity newsActivity) {
        return newsActivity.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(NewsActivity newsActivity) {
        return newsActivity.refreshLayout;
    }

    // Read news ids are kept as one delimited string in the preferences.
    public static void markRead(long id) {
        // Appends the id and then a decoded separator, so each id is followed by one. The whole
        // string is written back under READ_IDS_KEY on every call.
        readIdsCache += id;
        readIdsCache += StringDecoder.decode("", "");
        PreferenceStore.getInstance().putString(READ_IDS_KEY, readIdsCache);
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText((int) R.string.title_news);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        this.refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_news);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter starts empty and loadNews fills it. The activity is its click listener.
        NewsAdapter newsAdapter = new NewsAdapter(null, this);
        this.adapter = newsAdapter;
        recyclerView.setAdapter(newsAdapter);
    }

    // The cached list is reused for 30 minutes after the last fetch.
    public static boolean isCacheExpired() {
        // A missing fetch time reads as 0, which makes the difference the whole server time.
        // Example: a fetch stored at 1,000,000 ms is still fresh at 2,800,000 ms (exactly
        // 1,800,000 apart, not greater) and is expired at 2,800,001 ms.
        return TimeHelper.getInstance().getServerTimeMillis() - PreferenceStore.getInstance().getLong(LAST_FETCH_KEY, 0L) > 1800000L;
    }

    public static boolean isUnread(long id) {
        // Loads the stored ids once. Later calls reuse the static string, which markRead keeps in
        // step.
        if (readIdsCache == null) {
            readIdsCache = PreferenceStore.getInstance().getString(READ_IDS_KEY, "");
        }
        // Splits on runs of non-digit characters and compares whole numbers as strings, so id 3
        // does not match a stored 13. If 13 and 7 are stored with non-digits between them, id 7
        // counts as read. An empty store splits to one empty string, so every id is unread.
        return !Arrays.asList(readIdsCache.split("\\D+")).contains(String.valueOf(id));
    }

    public static void cacheNews(ArrayList<RespNewsBean> arrayList) {
        // Serializes the list to JSON and writes it on an io thread, together with the current
        // server time. The subscription is not registered with any activity.
        Flowable.just(arrayList).map(new Function<ArrayList, String>() {
            @Override
            public String apply(ArrayList list) {
                return JsonUtils.getInstance().toJson(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""), TimeHelper.getInstance().getServerTimeMillis());
                PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), json);
            }
        }, new ErrorConsumer());
    }

    public static ArrayList<RespNewsBean> loadCachedNews() {
        // An empty or missing entry gives a new empty list. Otherwise the TypeToken carries the
        // element type, so the elements come back as RespNewsBean.
        String json = PreferenceStore.getInstance().getString(CACHE_KEY, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return (ArrayList) JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<RespNewsBean>>() {
        }.getType());
    }

    private void loadNews() {
        if (!isCacheExpired()) {
            // Fresh cache: the single item only triggers the map, which reads the cache on an io
            // thread. The result is applied on the main thread, and this path shows no loading
            // overlay.
            addDisposable(Flowable.just(Flowable.empty()).map(new Function<Flowable, ArrayList<RespNewsBean>>() {
                @Override
                public ArrayList<RespNewsBean> apply(Flowable flowable) {
                    return NewsActivity.loadCachedNews();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<RespNewsBean>>() {
                @Override
                public void accept(ArrayList<RespNewsBean> arrayList) {
                    NewsActivity.getAdapter(NewsActivity.this).replaceItems(arrayList);
                    NewsActivity.getRefreshLayout(NewsActivity.this).setRefreshing(false);
                }
            }, new ErrorConsumer()));
            // Returning here skips the network request, so a pull to refresh within the 30 minutes
            // only reloads the cached list.
            return;
        }
        // Expired cache: show a loading overlay and request the list from the API.
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.loading));
        addDisposable(ApiRepository.getInstance().getNews().subscribe(new Consumer<BaseResponse<ArrayList<RespNewsBean>>>() {
            @Override
            public void accept(BaseResponse<ArrayList<RespNewsBean>> baseResponse) {
                // Code 0 means success, and the new list is shown and then cached. Any other code
                // shows the server message and leaves the current rows in place.
                if (baseResponse.getCode() == 0) {
                    NewsActivity.getAdapter(NewsActivity.this).replaceItems((ArrayList) baseResponse.getData());
                    NewsActivity.cacheNews((ArrayList) baseResponse.getData());
                } else {
                    ToastManager.getInstance().show(baseResponse.getMsg());
                }
                // Both the success and the error-code outcomes clear the spinner and remove the
                // overlay.
                NewsActivity.getRefreshLayout(NewsActivity.this).setRefreshing(false);
                TipOverlay.getInstance().removeImmediately();
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable th) {
                // On a thrown error the base ErrorConsumer runs first. Then the message is shown
                // and the same cleanup as above runs.
                super.accept(th);
                ToastManager.getInstance().show(th.getMessage());
                NewsActivity.getRefreshLayout(NewsActivity.this).setRefreshing(false);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewsActivity.class));
    }

    @Override
    public void onRefresh() {
        loadNews();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.cl_news && view.getTag() != null && (view.getTag() instanceof RespNewsBean)) {
            RespNewsBean respNewsBean = (RespNewsBean) view.getTag();
            // Marking the item read before refreshItem makes the rebind drop the unread hint for
            // this row.
            markRead(respNewsBean.getId());
            NewsDetailActivity.start(this, respNewsBean);
            this.adapter.refreshItem(respNewsBean);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_news);
        initViews();
        // initViews must run first, because loadNews fills the adapter and refresh layout that
        // initViews creates.
        loadNews();
    }
}
