/*
 * Shows the signed-in user's points screen: the score and sign-in counters come from cached user
 * info and are refreshed from the server, and two tabs page through points history. The activity
 * builds a PointsPagerAdapter whose two RecyclerView pages each keep a PointsListAdapter, layout
 * manager, footer and set of requested page numbers in parallel lists indexed by tab position.
 * Scrolling to the footer asks for the next block of 20 records, using the last shown item's id as
 * the cursor. Results come back through RxJava callbacks that append rows and update the footer.
 * All list requests are collected in one CompositeDisposable that the activity disposes in
 * onDestroy.
 */
package com.elsatro.jlpt.modules.points;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespPointBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqPageBean;
import com.elsatro.jlpt.model.biz.ShowBean;
import com.elsatro.jlpt.modules.news.AdDetailActivity;
import com.elsatro.jlpt.modules.user.ShareTaskActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;
import com.elsatro.jlpt.utils.ad.ADManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.AdHelper;
import unnamed.ApiClient2;
import unnamed.ErrorConsumer;
import unnamed.HeaderFooterAdapter;
import unnamed.Logger2;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PreferenceStore;
import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.UserRepository;

public class PointsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key passed to showFloatingButtonIfEnabled in onCreate; its value comes from StringDecoder at
     * class load.
     */
    public static final String FLOATING_BUTTON_KEY = StringDecoder.decode("", "");

    public TextView scoreView;
    public ViewPager viewPager;
    public TextView signTotalView;
    public TextView signContinueView;
    public TabLayout tabLayout;
    /**
     * Created once in initViews and read in onDestroy to dispose the list requests, so initViews
     * must run before onDestroy can succeed.
     */
    public PointsPagerAdapter pagerAdapter;
    public TextView helpView;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PointsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_exchange);

        initViews();
        loadUserInfo();

        // Runs after initViews and the user info request have started, so the floating button is
        // added over an already inflated layout.
        BaseActivity.showFloatingButtonIfEnabled(this, FLOATING_BUTTON_KEY, this);
    }

    @Override
    public void onDestroy() {
        // Disposing the shared CompositeDisposable stops pending list callbacks from touching
        // views after the activity is gone.
        pagerAdapter.getDisposables().dispose();
        super.onDestroy();
    }

    /**
     * Must run before loadUserInfo, because the subscriber's updateViews writes to scoreView and
     * the two sign-in views assigned here.
     */
    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.text_my_points);
        TextView shareView = (TextView) findViewById(R.id.share);
        shareView.setOnClickListener(this);
        shareView.setText(R.string.text_share);
        TextStyler.applyStyle(shareView, 8, 14, 1, 2);
        signTotalView = (TextView) findViewById(R.id.sign_in_total);
        signContinueView = (TextView) findViewById(R.id.sign_in_continuous);
        scoreView = (TextView) findViewById(R.id.score);
        // When AdHelper.isAdVersionDifferent() is false the help view is hidden and helpView stays
        // null, so nothing else may assume it is set.
        if (AdHelper.isAdVersionDifferent()) {
            helpView = (TextView) findViewById(R.id.help);
            helpView.setOnClickListener(this);
        } else {
            findViewById(R.id.help).setVisibility(View.GONE);
        }
        findViewById(R.id.exchange).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new PointsPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        // The sign-in counters start from the cached user; the score view is filled only later, by
        // updateViews after a successful fetch.
        signTotalView.setText(String.valueOf(App.getInstance2().getUserInfo().getSignTotal()));
        signContinueView.setText(String.valueOf(App.getInstance2().getUserInfo().getSignContinue()));
    }

    /**
     * Refreshes the cached user from the server; the screen updates only when the response code is
     * 0, and any other code leaves the cached values on screen.
     */
    private void loadUserInfo() {
        UserRepository.getInstance().fetchUserInfo().subscribe(new Subscriber<BaseResponse<RespUserBean>>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                // Asks the publisher for a single item, which is all this subscriber handles.
                subscription.request(1L);
            }

            @Override
            public void onNext(BaseResponse<RespUserBean> response) {
                // Order matters: the user is saved before updateViews runs, because updateViews
                // reads the score and counters back from App's stored user info.
                if (response.getCode() == 0) {
                    App.getInstance2().saveUser(new UserBean(response.getData()));
                    UserInfoSyncUtils.getInstance().markUserInfoSynced();
                    updateViews();
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed fetch is only logged; the views keep the values shown by initViews.
                Logger2.logError(t);
            }

            @Override
            public void onComplete() {
                // do nothing
            }
        });
    }

    /**
     * Reads every value from App's current user info, so it shows whatever was last saved, e.g.
     * after loadUserInfo or after the exchange screen returns.
     */
    public final void updateViews() {
        scoreView.setText(String.format(getString(R.string.text_my_points_format), App.getInstance2().getUserInfo().getScore()));
        signTotalView.setText(String.valueOf(App.getInstance2().getUserInfo().getSignTotal()));
        signContinueView.setText(String.valueOf(App.getInstance2().getUserInfo().getSignContinue()));
    }

    /**
     * Concatenates the rule strings in a fixed order into one spannable text and shows it in
     * TipOverlay2 with close and don't-tip buttons.
     */
    public final void showRulesDialog() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.text_get_points_rules));
        ssb.append(getString(R.string.text_get_points_rules_web));
        ssb.append(getString(R.string.text_get_points_rules_dl_app));
        ssb.append(getString(R.string.text_get_points_rules_invite_user));
        ssb.append(getString(R.string.text_get_points_rules_invite_user2));
        // The invite rule is a format string whose placeholder receives the URL held by ADManager.
        ssb.append(String.format(getString(R.string.text_get_points_rules_invite_user3), ADManager.getInstance().getStoredUrl()));
        ssb.append(getString(R.string.text_get_points_rules_invite_user4));
        ssb.append(getString(R.string.text_get_points_rules_invite_user5));
        ssb.append(getString(R.string.text_get_points_rules_invite_user6));
        ssb.append(getString(R.string.text_get_points_rules_continue_sign_in1));
        ssb.append(getString(R.string.text_get_points_rules_continue_sign_in2));

        // The listener overrides the previous and done callbacks; only the previous callback does
        // extra work beyond calling super.
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
                PreferenceStore store = PreferenceStore.getInstance();
                // Writes false under a decoded preference key when the previous button is pressed.
                store.putBoolean(StringDecoder.decode("", ""), false);
            }

            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }
        }).showDetailed(this, false, ssb, getString(R.string.text_close), getString(R.string.text_dont_tips));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled exchange leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 2448 is the request code used when onClick starts ExchangeActivity, so this
                // branch handles the return from an exchange.
                case 2448: {
                    updateViews();
                    // A new pager adapter discards the old lists and requested-page maps, so both
                    // tabs reload from page 0 and show the new balance history.
                    viewPager.setAdapter(new PointsPagerAdapter());
                    // Passes a successful result on to whoever started this activity, telling it
                    // the points changed.
                    setResult(RESULT_OK);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                onBackPressed();
            }
            break;
            case R.id.help: {
                AdHelper.showPointsPrompt(this);
            }
            break;
            case R.id.share: {
                // 获取广告跳转url，若没有就分享本app
                PreferenceStore store = PreferenceStore.getInstance();
                // An empty default means a missing preference falls into the share-task branch
                // below.
                String url = store.getString(StringDecoder.decode("", ""), "");
                // A URL is used only if it is non-empty and starts with the decoded prefix; any
                // other value opens ShareTaskActivity.
                if (TextUtils.isEmpty(url) || !url.startsWith(StringDecoder.decode("", ""))) {
                    ShareTaskActivity.start(this);
                } else {
                    AdDetailActivity.start(this, getString(2131822516), url);
                }
            }
            break;
            case R.id.exchange: {
                Intent intent = new Intent(this, ExchangeActivity.class);
                // Started for a result so onActivityResult can refresh the score and lists after
                // an exchange.
                startActivityForResult(intent, 2448);
            }
            break;
            case R.id.tip: {
                showRulesDialog();
            }
            break;
        }

    }

    /**
     * Binds one tab's points records below the HeaderFooterAdapter's data rows, with a load-more
     * footer added by the pager adapter.
     */
    public static class PointsListAdapter extends HeaderFooterAdapter {

        public ArrayList<ShowBean> items;
        public int pageIndex;// 记录该adapater所在PagerAdapter的位置

        public static class PointsItemViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView countView;
            public TextView timeView;

            public PointsItemViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.name);
                countView = (TextView) itemView.findViewById(R.id.count);
                timeView = (TextView) itemView.findViewById(R.id.time);
            }
        }

        /**
         * pageIndex is the tab position this adapter serves and changes how counts are formatted;
         * items starts empty and only grows through addItems.
         */
        public PointsListAdapter(int pageIndex) {
            this.pageIndex = pageIndex;
            items = new ArrayList<>();
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(@NonNull ViewGroup group, int viewType) {
            return new PointsItemViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.layout_point_list_item, group, false));
        }

        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            ShowBean bean = items.get(position);
            PointsItemViewHolder pointsItemViewHolder = (PointsItemViewHolder) holder;
            pointsItemViewHolder.nameView.setText(bean.getName());
            // The first tab formats the count through a decoded pattern, while the other tab shows
            // the bare number.
            if (pageIndex == 0) {
                pointsItemViewHolder.countView.setText(String.format(StringDecoder.decode("", ""), bean.getCount()));
            } else {
                pointsItemViewHolder.countView.setText(String.valueOf(bean.getCount()));
            }
            pointsItemViewHolder.timeView.setText(bean.getCreateTime());
        }

        /**
         * Every data row uses the same layout, so a single view type is enough.
         */
        @Override
        public int getDataItemViewType(int position) {
            return 0;
        }

        /**
         * Appends to the end and refreshes the whole list; a null list is ignored and leaves the
         * adapter unchanged.
         */
        public void addItems(ArrayList<ShowBean> list) {
            if (list != null) {
                items.addAll(list);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Builds two RecyclerView pages and handles their paging; each list field is filled lazily so
     * that index i always belongs to tab i.
     */
    public static class PointsPagerAdapter extends PagerAdapter implements View.OnClickListener {

        /**
         * Collects every list request from loadPage so one dispose call cancels them all.
         */
        public CompositeDisposable disposables = new CompositeDisposable();
        public ArrayList<ProgressBar> progressBars;
        public ArrayList<TextView> footerTexts;
        public ArrayList<PointsListAdapter> listAdapters;
        public ArrayList<LinearLayoutManager> layoutManagers;
        /**
         * For each tab, keys are page numbers already requested; the scroll listener skips any
         * page found here.
         */
        public ArrayList<SparseIntArray> requestedPages;

        /**
         * Capacity 2 matches getCount, the number of tabs.
         */
        public PointsPagerAdapter() {
            footerTexts = new ArrayList<>(2);
            progressBars = new ArrayList<>(2);
            listAdapters = new ArrayList<>(2);
            layoutManagers = new ArrayList<>(2);
            requestedPages = new ArrayList<>(2);
        }

        public CompositeDisposable getDisposables() {
            return disposables;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the spent-history title.
            if (position == 0) {
                return App.getInstance2().getString(R.string.text_points_in_history);
            } else {
                return App.getInstance2().getString(R.string.text_points_out_history);
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the RecyclerView itself, so the view is its own key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup group, int position, Object object) {
            group.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return createPage(container, position);
        }

        /**
         * Per-tab objects are created only the first time a position is seen and reused after
         * that; every call still wires a new RecyclerView, adds a scroll listener and requests
         * page 0.
         */
        public final View createPage(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            // The adapter is attached and the footer added only on this first creation of the
            // position.
            if (listAdapters.size() <= position) {
                // Fills the lists up to the requested index, so opening tab 1 first also creates
                // tab 0's entries; listAdapters.size() at each step becomes the new adapter's
                // pageIndex.
                while (listAdapters.size() <= position) {
                    requestedPages.add(new SparseIntArray());
                    layoutManagers.add(new LinearLayoutManager(container.getContext()));
                    listAdapters.add(new PointsListAdapter(listAdapters.size()));
                }
                recyclerView.setAdapter(listAdapters.get(position));
                ensureItemViews(container, position);
            }
            // Reuses the stored layout manager, which is also read by the scroll listener below.
            recyclerView.setLayoutManager(layoutManagers.get(position));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Loads the next page when the last row, the footer, becomes visible.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // 检测是否滑动到最后一项
                    if (dx == 0 && dy == 0) {
                        return;
                    }

                    // A visible footer text means no more data or a failed load, so scrolling does
                    // not trigger another request; getItemCount() - 1 is the footer row.
                    if (footerTexts.get(position).getVisibility() != View.VISIBLE &&
                            layoutManagers.get(position).findLastVisibleItemPosition() == listAdapters.get(position).getItemCount() - 1) {
                        // The page number comes from rows already loaded; with 40 rows, 40 / 20
                        // gives page 2.
                        int page = listAdapters.get(position).getDataCount() / 20;
                        // -1 is the default for an absent key, so only pages never requested are
                        // loaded.
                        if (requestedPages.get(position).get(page, -1) == -1) {
                            loadPage(position, page);
                        }
                    }
                }
            });
            loadPage(position, 0);// 添加完前就加载第一页数据
            container.addView(recyclerView);
            return recyclerView;
        }

        /**
         * Adds one footer per missing position, in index order, so progressBars and footerTexts
         * stay aligned with listAdapters.
         */
        public final void ensureItemViews(ViewGroup container, int position) {
            if (progressBars.size() <= position) {
                while (progressBars.size() <= position) {
                    int size = progressBars.size();
                    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_footer_easy_load_more, container, false);
                    progressBars.add((ProgressBar) view.findViewById(R.id.progressBar));
                    footerTexts.add((TextView) view.findViewById(R.id.status));
                    footerTexts.get(size).setOnClickListener(this);
                    // Expects listAdapters to already hold an entry at this index, which
                    // createPage guarantees by filling it first.
                    listAdapters.get(size).addFooter(view);
                }
            }
        }

        /**
         * Records the page as requested before the network call, so scroll events during the call
         * do not send it twice.
         */
        public final void loadPage(final int position, final int page) {
            // Only the key matters for the scroll check; the stored value is just the page number
            // again.
            requestedPages.get(position).put(page, page);
            // Shows the spinner and hides the footer text while loading; showPageState later hides
            // the spinner.
            progressBars.get(position).setVisibility(View.VISIBLE);
            footerTexts.get(position).setVisibility(View.INVISIBLE);
            ReqPageBean req = new ReqPageBean();
            req.setUserId(App.getInstance2().getUserInfo().getUserId());
            req.setLimit(20);
            // From the second page on, the cursor is the id of the last item shown, e.g. the 20th
            // record after one full page; an empty list sends no begin id.
            if (listAdapters.get(position).getDataCount() > 0) {
                req.setBeginId(listAdapters.get(position).items.get(listAdapters.get(position).getDataCount() - 1).getId());
            }
            // Tab 0 fetches points received and tab 1 fetches the exchange list; both branches
            // handle results the same way.
            if (position == 0) {
                // 获取积分入账历史
                disposables.add(ApiClient2.getInstance().fetchPointsFirstPage(req).subscribe(new Consumer<BaseResponse<ArrayList<RespPointBean>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<RespPointBean>> response) throws Exception {
                        if (response.getCode() == 0) {
                            // Each RespPointBean is wrapped in a ShowBean so the list adapter
                            // shows one common item type.
                            ArrayList<ShowBean> beans = new ArrayList<>(response.getData().size());
                            for (int i = 0; i < response.getData().size(); i++) {
                                beans.add(new ShowBean(response.getData().get(i)));
                            }
                            listAdapters.get(position).addItems(beans);
                            // A short page, fewer than the 20 requested, marks the end of the
                            // list; the visible footer then stops further scroll loads.
                            if (beans.size() < 20) {
                                footerTexts.get(position).setText(R.string.text_loading_no_more);
                                footerTexts.get(position).setVisibility(View.VISIBLE);
                            }
                            // Runs only when the code is 0, hiding the spinner after the rows are
                            // appended.
                            showPageState(position, false);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        // After the shared error handling, the message is shown as a toast and the
                        // footer switches to the failure text.
                        super.onError(t);
                        ToastManager.getInstance().show(t.getMessage());
                        requestedPages.get(position).removeAt(page);// 失败退回可请求状态
                        showPageState(position, true);
                    }
                }));
            } else {
                // 获取兑换列表
                disposables.add(ApiClient2.getInstance().fetchPointsNextPage(req).subscribe(new Consumer<BaseResponse<ArrayList<RespPointBean>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<RespPointBean>> response) throws Exception {
                        // Same handling as tab 0: wrap the records, append them, and show the
                        // no-more footer when fewer than 20 arrive.
                        if (response.getCode() == 0) {
                            ArrayList<ShowBean> beans = new ArrayList<>(response.getData().size());
                            for (int i = 0; i < response.getData().size(); i++) {
                                beans.add(new ShowBean(response.getData().get(i)));
                            }
                            listAdapters.get(position).addItems(beans);
                            if (beans.size() < 20) {
                                footerTexts.get(position).setText(R.string.text_loading_no_more);
                                footerTexts.get(position).setVisibility(View.VISIBLE);
                            }
                            showPageState(position, false);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastManager.getInstance().show(t.getMessage());
                        requestedPages.get(position).removeAt(page);// 失败退回可请求状态
                        showPageState(position, true);
                    }
                }));
            }
        }

        /**
         * Always hides the spinner; on error it also shows the failure text, and a visible footer
         * blocks new scroll loads for that tab.
         */
        public final void showPageState(int position, boolean isError) {
            progressBars.get(position).setVisibility(View.INVISIBLE);
            if (isError) {
                footerTexts.get(position).setVisibility(View.VISIBLE);
                footerTexts.get(position).setText(R.string.text_failed_to_load);
            }
        }
    }
}
