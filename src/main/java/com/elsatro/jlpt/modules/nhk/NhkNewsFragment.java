/*
 * Shows a pull-to-refresh list of news fetched through NhkNewsService and lets the user switch a
 * "gaiji" display mode from a checkable header row. loadNews merges locally stored favourite flags
 * into each response, saves the result through FavoriteRepository and hands the list to the nested
 * NewsAdapter on the main thread, applying it only while isActivityAttached holds. Loading starts
 * from initViews, from a swipe refresh, and the first time the page becomes visible. The fragment
 * is its own click, long-click and checked-change listener, so row taps, long taps and the header
 * toggle all come back here. Visibility changes, resume and pause report enter/leave events to
 * ActivityTimeTracker.
 */
package com.elsatro.jlpt.modules.nhk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsRespBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder;
import com.elsatro.jlpt.widget.GaijiTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

import unnamed.ActivityTimeTracker;
import unnamed.BaseDialogFragment;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.FavoriteRepository;
import unnamed.HeaderFooterAdapter;
import unnamed.ImageUrlHelper;
import unnamed.Logger2;
import unnamed.NewsRepository;
import unnamed.NhkNewsService;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.ToastManager;

/**
 * Passes itself as the listener to both the header item and the adapter, so onCheckedChanged,
 * onClick and onLongClick receive every UI event from this screen.
 */
public class NhkNewsFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnLongClickListener {
    /**
     * Preference key for the header toggle: read in initViews to restore the checked state and
     * written in onCheckedChanged.
     */
    public static final String SHOW_GAIJI_KEY = StringDecoder.decode("", "");
    /**
     * Footer views are assigned in addFooter and set back to null in onDestroyView.
     */
    public ProgressBar progressBar;
    public TextView loadingText;
    public NewsAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Cleared each time a non-empty news list is applied in loadNews.
     */
    public HashMap favourites = new HashMap<>();

    /**
     * Order matters: the adapter must exist before addFooter runs, because addFooter calls
     * adapter.addFooter and would hit a null adapter otherwise.
     */
    private View initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
            }
        });
        View titleViewRef = view.findViewById(R.id.title);
        HomeBinder.CheckableViewHolder titleView = new HomeBinder.CheckableViewHolder(titleViewRef);
        // Sizes given in dp are converted to pixels here. The item gets this fragment as its
        // listener, so toggling it calls onCheckedChanged.
        HomeBinder.CheckableItem titleItem = new HomeBinder.CheckableItem(getString(R.string.str_show_gaiji), getString(R.string.str_show_gaiji_hint), this, ScreenMetrics.getInstance().dpToPx(20.0F), ScreenMetrics.getInstance().dpToPx(20.0F), getResources().getDimensionPixelSize(R.dimen.title_circle_stroke_width), ScreenMetrics.getInstance().dpToPx(5.0F));
        // Restores the last saved toggle state and falls back to unchecked when nothing is stored.
        titleItem.setChecked(PreferenceStore.getInstance().getBoolean(SHOW_GAIJI_KEY, false));
        titleView.bindCheckable(titleItem);
        // Starts empty and uses the Fragment constructor, so the adapter loads images with
        // Glide.with(fragment) rather than with an activity.
        adapter = new NewsAdapter(this, this, new ArrayList(), this);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(ColorUtils.getColor2(R.color.light_grey)));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        addFooter(recyclerView);
        // Loads as soon as the view is built; setUserVisibleHint can start one more load the first
        // time the page becomes visible.
        loadNews();
        return view;
    }

    /**
     * Inflates with the RecyclerView as parent only to get layout params (attachToRoot is false),
     * because the adapter owns the footer view. Clicks on the loading text go to onClick.
     */
    public final void addFooter(RecyclerView recyclerView) {
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_record_more, recyclerView, false);
        progressBar = footer.findViewById(R.id.progress);
        loadingText = footer.findViewById(R.id.loadMore);
        loadingText.setOnClickListener(this);
        adapter.addFooter(footer);
    }

    /**
     * Two map steps run before the main-thread subscriber: the first copies stored favourite flags
     * onto matching fetched items, and the second turns the response into a plain list. The
     * subscription is handed to addDisposable.
     */
    public final void loadNews() {
        Disposable disposable = NhkNewsService.getInstance().fetchNewsList()
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(final BaseResponse response) throws Exception {
                        // Carry the locally stored favourite flags over to the fetched news
                        FavoriteRepository.getInstance().getFavouriteFlags().forEach(new BiConsumer<String, Integer>() {
                            @Override
                            public void accept(String s, Integer integer) {
                                // Looks up a bean built only from the stored key, so the match
                                // depends on how NHKNewsRespBean defines equality. For example, if
                                // indexOf returns 1, item 1 receives the stored flag; if it
                                // returns -1, the key is skipped.
                                int index = ((List) response.getData()).indexOf(new NHKNewsRespBean(s));
                                if (index >= 0) {
                                    ((NHKNewsRespBean) ((List) response.getData()).get(index)).setFavouriteFlag(integer);
                                }
                            }
                        });
                        return response;
                    }
                }).map(new Function<BaseResponse, List>() {
                    @Override
                    public List apply(BaseResponse response) throws Exception {
                        // A code of 0 means success. Any other code becomes an empty list, which
                        // the subscriber ignores apart from stopping the refresh spinner.
                        if (response.getCode() == 0) {
                            if (((List) response.getData()).size() > 0) {
                                // Saving is skipped for an empty list.
                                FavoriteRepository.getInstance().saveFavourites((List) response.getData());
                            }
                            return (List) response.getData();
                        }
                        return new ArrayList();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Exception {
                        // The response can arrive after the fragment has left its activity, when
                        // the views may already be null after onDestroyView; in that case nothing
                        // is touched.
                        if (isActivityAttached()) {
                            // An empty list leaves the items already shown in place.
                            // NewsAdapter.setItems applies the same rule.
                            if (list.size() > 0) {
                                favourites.clear();
                                adapter.setItems(list);
                            }
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e1) {
                        // Lets ErrorConsumer handle the error first, then stops the spinner so a
                        // failed refresh does not leave it spinning.
                        super.accept(e1);
                        if (isActivityAttached()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Pushes the new mode to the adapter, which redraws every row and saves its own key, and saves
     * SHOW_GAIJI_KEY so the header is restored on the next initViews.
     */
    @Override
    public void onCheckedChanged(CompoundButton c, boolean checked) {
        adapter.setShowGaiji(checked);
        PreferenceStore.getInstance().putBoolean(SHOW_GAIJI_KEY, checked);
    }

    /**
     * Acts only on list rows: bindDataItem tags each row with its bean. Any other view, such as
     * the footer text, fails the id or tag check and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.news_item) {
            if (v.getTag() instanceof NHKNewsRespBean) {
                NHKNewsRespBean bean = (NHKNewsRespBean) v.getTag();
                NHKNewsDetailActivity.launch(getBaseActivity(), bean);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nhk_news_easy, container, false);
        return initViews(view);
    }

    /**
     * Drops the view references so the fragment keeps no views after they are destroyed.
     * refreshLayout is cleared of its children before it is nulled.
     */
    @Override
    public void onDestroyView() {
        loadingText = null;
        adapter = null;
        progressBar = null;
        refreshLayout.removeAllViewsInLayout();
        refreshLayout = null;
        super.onDestroyView();
    }

    /**
     * Returning true consumes the long press, so the click listener does not also fire and open
     * the detail screen.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getTag() instanceof NHKNewsRespBean) {
            NHKNewsRespBean bean = (NHKNewsRespBean) v.getTag();
            NewsRepository.getInstance().disableReadingRecord(bean.getNewsId());
            ToastManager.getInstance().show(getString(R.string.str_toast_reading_record_disabled));
        }
        return true;
    }

    /**
     * Reports leaving only when the page is the visible one, matching onResume. Tracker failures
     * are logged and never thrown out of the lifecycle callback.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            try {
                ActivityTimeTracker.getInstance().leave(getClass().getSimpleName());
            } catch (Throwable e1) {
                Logger2.logError(e1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            try {
                ActivityTimeTracker.getInstance().enter(getClass().getSimpleName());
            } catch (Throwable e1) {
                Logger2.logError(e1);
            }
        }
    }

    /**
     * Reports enter or leave whenever the visible state changes. It also uses the refresh layout's
     * tag as a load-once marker: on the first visible call the tag is null, so it is set to 1 and
     * a load is posted; later calls see 1 and skip. A view recreated by onCreateView starts with a
     * null tag and loads again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                ActivityTimeTracker.getInstance().enter(getClass().getSimpleName());
            } catch (Throwable e1) {
                Logger2.logError(e1);
            }
            // Load once on the first time the page becomes visible
            if (refreshLayout != null && refreshLayout.getTag() == null) {
                refreshLayout.setTag(1);
                // Posting defers the load until the layout can show the refresh spinner. The
                // runnable checks for null again because the view may be destroyed before it runs.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(true);
                            loadNews();
                        }
                    }
                });
            }
        } else {
            try {
                ActivityTimeTracker.getInstance().leave(getClass().getSimpleName());
            } catch (Throwable e1) {
                Logger2.logError(e1);
            }
        }
    }

    /**
     * Holds either a Fragment or an Activity, whichever constructor was used, and uses it as the
     * Glide request scope. Incoming lists are copied into its own items list.
     */
    public static class NewsAdapter extends HeaderFooterAdapter {
        public static final String GAIJI_MODE_KEY = StringDecoder.decode("", "");
        public List items = new ArrayList();
        public View.OnClickListener clickListener;
        public View.OnLongClickListener longClickListener;
        public Activity activity;
        /**
         * When true, rows hide the image and time and the title view is put into gaiji mode.
         */
        public boolean showGaiji;
        public Fragment fragment;

        /**
         * Copies the given items so later changes to the caller's list do not alter what is shown.
         * Reads the saved mode, defaulting to false.
         */
        public NewsAdapter(View.OnClickListener clickListener, View.OnLongClickListener longClickListener, List items, Fragment fragment) {
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            this.fragment = fragment;
            this.items.addAll(items);
            showGaiji = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
        }

        public NewsAdapter(View.OnClickListener clickListener, View.OnLongClickListener longClickListener, List items, Activity activity) {
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            this.activity = activity;
            this.items.addAll(items);
            showGaiji = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        /**
         * Every data row uses the same layout, so there is a single view type, 0.
         */
        @Override
        public int getDataItemViewType(int position) {
            return 0;
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            NewsViewHolder viewHolder = (NewsViewHolder) holder;
            NHKNewsRespBean bean = (NHKNewsRespBean) items.get(position);
            if (showGaiji) {
                viewHolder.timeView.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.GONE);
            } else {
                viewHolder.timeView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                if (fragment != null) {
                    if (TextUtils.isEmpty(bean.getWebImageUri())) {
                        // Items without an image URI get one of two local placeholders, chosen at
                        // random on each bind, so the same row can change placeholder when it is
                        // rebound.
                        Glide.with(fragment).load(Math.random() > 0.5
                                ? R.drawable.placeholder_news : R.drawable.placeholder_news2).centerCrop().apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new BitmapTransformation() {
                            @Override
                            public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                                return TransformationUtils.roundedCorners(pool, source, 10);
                            }

                            @Override
                            public void updateDiskCacheKey(MessageDigest messageDigest) {
                            }
                        })).into(viewHolder.imageView);
                    } else {
                        // The URI is first passed through ImageUrlHelper.resolve.
                        // placeholder_news3 is shown while loading and placeholder_news_error if
                        // the load fails.
                        Glide.with(fragment).load(ImageUrlHelper.resolve(bean.getWebImageUri())).centerCrop()
                                .placeholder(R.drawable.placeholder_news3).error(R.drawable.placeholder_news_error).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new BitmapTransformation() {
                            @Override
                            public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                                return TransformationUtils.roundedCorners(pool, source, 10);
                            }

                            @Override
                            public void updateDiskCacheKey(MessageDigest messageDigest) {
                            }
                        })).into(viewHolder.imageView);
                    }
                } else if (activity != null) {
                    if (TextUtils.isEmpty(bean.getWebImageUri())) {
                        Glide.with(activity).load(Math.random() > 0.5
                                ? R.drawable.placeholder_news : R.drawable.placeholder_news2).centerCrop().apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new BitmapTransformation() {
                            @Override
                            public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                                return TransformationUtils.roundedCorners(pool, source, 10);
                            }

                            @Override
                            public void updateDiskCacheKey(MessageDigest messageDigest) {

                            }
                        })).into(viewHolder.imageView);
                    } else {
                        Glide.with(activity).load(ImageUrlHelper.resolve(bean.getWebImageUri())).centerCrop()
                                .placeholder(R.drawable.placeholder_news3).error(R.drawable.placeholder_news_error).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.bitmapTransform(new BitmapTransformation() {
                            @Override
                            public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                                return TransformationUtils.roundedCorners(pool, source, 10);
                            }

                            @Override
                            public void updateDiskCacheKey(MessageDigest messageDigest) {

                            }
                        })).into(viewHolder.imageView);
                    }
                }
            }
            // The title is set inside post, so it runs after the current pass and reads showGaiji
            // at run time. Clearing the movement method stops the text from handling touch
            // navigation itself.
            viewHolder.titleView.post(new Runnable() {
                @Override
                public void run() {
                    viewHolder.titleView.setContent(bean.getTitleRuby());
                    viewHolder.titleView.setShowGaiji(showGaiji);
                    viewHolder.titleView.setMovementMethod(null);
                }
            });
            viewHolder.timeView.setText(bean.getPrearrangedTime());
            // The tag is what onClick and onLongClick read to find the tapped news item.
            viewHolder.itemView.setTag(bean);
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_nhk_news_item, parent, false), clickListener, longClickListener);
        }

        /**
         * An empty list is ignored and the current items stay. Otherwise the contents are replaced
         * and every row is rebound.
         */
        public void setItems(List items) {
            if (items.size() > 0) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        /**
         * Saves the mode under the adapter's own key and rebinds every row, since the visibility
         * of each row's image and time depends on it.
         */
        public void setShowGaiji(boolean showGaiji) {
            this.showGaiji = showGaiji;
            PreferenceStore.getInstance().putBoolean(GAIJI_MODE_KEY, showGaiji);
            notifyDataSetChanged();
        }

        /**
         * Listeners are attached once per holder; which item was tapped comes from the row's tag,
         * not from the holder.
         */
        public static class NewsViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public GaijiTextView titleView;
            public TextView timeView;

            public NewsViewHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
                super(itemView);
                itemView.setOnClickListener(clickListener);
                itemView.setOnLongClickListener(longClickListener);
                imageView = itemView.findViewById(R.id.newsImage);
                titleView = itemView.findViewById(R.id.newsTitle);
                // Making the title non-clickable and unfocusable lets taps on it reach the row's
                // click and long-click listeners.
                titleView.setClickable(false);
                titleView.setFocusableInTouchMode(false);
                timeView = itemView.findViewById(R.id.time);
            }
        }
    }
}
