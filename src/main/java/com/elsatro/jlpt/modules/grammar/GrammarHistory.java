/*
 * Shows the learner's grammar history as tabbed pages, each page a vertical list of grammar items,
 * along with several practice settings kept in PreferenceStore. loadHistory reads the selected
 * level count and the filter flag, queries DatabaseUtils on the IO scheduler and builds a new
 * HistoryPagerAdapter on the main thread from the returned list of per-page lists. The activity is
 * the single click, page-change and checkbox listener, and it is handed down to both adapters, so
 * every item and status-button tap comes back to onClick. Status taps move an item between the
 * first two pages, updating the page list, the list adapter copy and the repository together.
 * Starting practice sets reloadOnStart so that onStart reloads the lists when the user returns.
 */
package com.elsatro.jlpt.modules.grammar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.grammar.GrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarHistoryBean;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.elsatro.jlpt.widget.FixedViewPager;
import com.elsatro.jlpt.widget.ItemChooserDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActionSheet;
import androidx.core.content.ContextCompat;
import unnamed.JlptLevels;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.ToastManager;
import unnamed.ErrorConsumer;
import unnamed.PracticeRepository;

/**
 * Every listener interface is implemented here, so the pager adapter and list adapter receive this
 * activity as their OnClickListener and onClick tells the sources apart by view id.
 */
public class GrammarHistory extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
    public static final String C = StringDecoder.decode("", "");
    public static final String D = StringDecoder.decode("", "");
    public static final String E = StringDecoder.decode("", "");
    public static final String F = StringDecoder.decode("", "");
    public static final String G = StringDecoder.decode("", "");
    public static final String H = StringDecoder.decode("", "");
    public static final String I = StringDecoder.decode("", "");
    public static final String J = StringDecoder.decode("", "");
    /**
     * Labels for the level ActionSheet; choosing index i stores a count of i + 1, so index 0
     * stores 1 and index 4 stores 5.
     */
    public static final String[] K = {StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public TextView levelButton;
    public FixedViewPager viewPager;
    public TextView countText;
    public TextView firstFilterText;
    public TextView secondFilterText;
    public TextView practiceText;
    public TabLayout tabLayout;
    public CheckBox filterCheckBox;
    /**
     * Null until the first load delivers its result; the practice and detail branches of onClick
     * check for this before use.
     */
    public HistoryPagerAdapter adapter;
    /**
     * Set after practice is launched and consumed once in onStart.
     */
    public boolean reloadOnStart = false;

    /**
     * Measured in SystemClock.elapsedRealtime milliseconds and updated only by clicks that
     * isClickAllowed accepts.
     */
    public long lastClickTime = 0;
    /**
     * Updated by onPageSelected and reapplied 100 ms after each reload builds a fresh adapter.
     */
    public int currentPage = 0;   // 用于重新加载后恢复当前页

    // 选择器
    public ItemChooserDialog.ItemAdapter chooserItems;
    /**
     * Created once on the first showChooser call and reused afterwards, together with
     * chooserItems.
     */
    public ItemChooserDialog chooserDialog;

    // 提示相关
    public View noticeView;
    /**
     * Stays null until the empty-state ViewStub is first inflated by showNoticeText.
     */
    public TextView noticeText;

    /**
     * 启动语法历史界面。
     *
     * @param activity 当前的上下文。
     */
    public static void start(Activity activity) {
        // No extras are added; loadHistory passes the intent through Flowable.just but never reads
        // from it.
        Intent intent = new Intent(activity, GrammarHistory.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_history);
        // initViews must run first, because the load callback uses viewPager and the page-change
        // listener registered there.
        initViews();
        loadHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ActionSheet is a shared instance from getInstance, so a sheet still open when this
        // screen is destroyed is torn down here.
        if (ActionSheet.getInstance().isShowing()) {
            ActionSheet.getInstance().destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared right after the reload, so later restarts that don't follow a
        // practice launch keep the current lists.
        if (reloadOnStart) {
            loadHistory();
            reloadOnStart = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 初始化所有的控件，以及它们的点击事件监听器的设置。
     */
    private void initViews() {
        countText = (TextView) findViewById(R.id.tv_recite_count);
        // Restores the stored target count, 5 if unset; applyTargetCount also puts it in
        // countText's tag, which showChooser reads later.
        applyTargetCount(PreferenceStore.getInstance().getInt(D, 5));
        ((View) findViewById(R.id.tv_set_recite_count)).setOnClickListener(this);
        // filterCheckBox must be assigned here because showRemainingHint, called further down,
        // sets its text and visibility.
        filterCheckBox = (CheckBox) findViewById(R.id.cb_sub_contains);
        // The checked state is restored before the listener is attached, so this restore does not
        // trigger onCheckedChanged and an extra reload.
        filterCheckBox.setChecked(isFilterEnabled());
        filterCheckBox.setVisibility(View.VISIBLE);
        filterCheckBox.setOnCheckedChangeListener(this);
        (findViewById(R.id.img_left)).setOnClickListener(this);
        viewPager = (FixedViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tabs take their titles from the adapter's getPageTitle once an adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        levelButton = (TextView) findViewById(R.id.tv_right);
        findViewById(R.id.tv_set_recite_order_mode).setOnClickListener(this);
        findViewById(R.id.tv_set_recite_review_first_mode).setOnClickListener(this);
        findViewById(R.id.tv_set_learn_grammar_type).setOnClickListener(this);
        levelButton.setOnClickListener(this);
        // level view
        int historyCount = getHistoryCount();
        levelButton.setText(String.format(JlptLevels.getLevelFormat(), historyCount));
        TextStyler.applyAutoSize(levelButton, 8, 14, 1, 2);
        levelButton.setPadding(ScreenMetrics.getInstance().dpToPx(10.0F), 0, 0, 0);
        levelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        // The tag keeps the zero-based sheet index, count - 1, which onItemSelected compares
        // against; a stored count of 3 gives a tag of 2.
        levelButton.setTag(historyCount - 1);
        ((TextView) findViewById(R.id.tv_title)).setText(2131821476);
        // hint view
        showRemainingHint(historyCount);
        // filter view
        firstFilterText = (TextView) findViewById(R.id.tv_recite_review_first_mode);
        // An unset F preference is read as G, so on first use this branch picks the 2131821540
        // text, which matches the toggle in onClick.
        if (G.equals(PreferenceStore.getInstance().getString(F, G))) {
            firstFilterText.setText(2131821540);
        } else {
            firstFilterText.setText(2131821539);
        }
        // practice order text
        practiceText = (TextView) findViewById(R.id.tv_learn_grammar_type);
        // practiceText must be assigned before this call, which writes into it.
        updatePracticeText();
        // filter status text
        secondFilterText = (TextView) findViewById(R.id.tv_recite_order_mode);
        // Same scheme as the F label above: an unset E preference is read as G.
        if (G.equals(PreferenceStore.getInstance().getString(E, G))) {
            secondFilterText.setText(2131821537);
        } else {
            secondFilterText.setText(2131821536);
        }
    }

    /**
     * 获取当前选择的等级。
     *
     * @return 等级。
     */
    public static int getHistoryCount() {
        // Stored by saveHistoryCount, and 1 when absent.
        return PreferenceStore.getInstance().getInt(C, 1);
    }

    /**
     * 是否启用筛选。
     */
    public static boolean isFilterEnabled() {
        // Written by saveFilterEnabled when the checkbox changes, and false when absent.
        return PreferenceStore.getInstance().getBoolean(J, false);
    }

    /**
     * 重新加载历史列表的内容。
     */
    private void loadHistory() {
        addDisposable(
                Flowable.just(getIntent())
                        .map(new Function<Intent, ArrayList<ArrayList<UIGrammarHistoryBean>>>() {
                            @Override
                            public ArrayList<ArrayList<UIGrammarHistoryBean>> apply(Intent intent) throws Exception {
                                // Both preferences are read inside map, so each load uses the
                                // values current when it runs on the IO scheduler, after any save
                                // made just before loadHistory.
                                int historyCount = getHistoryCount();
                                boolean isTest = isFilterEnabled();
                                // Each inner list becomes one pager page, so the page count equals
                                // the outer list's size.
                                return DatabaseUtils.getInstance().getGrammarHistory(historyCount, isTest);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<ArrayList<ArrayList<UIGrammarHistoryBean>>>() {
                            @Override
                            public void accept(ArrayList<ArrayList<UIGrammarHistoryBean>> clock) throws Exception {
                                ViewPager pager = viewPager;
                                // A fresh adapter is built on every load, so the page views and
                                // list adapters cached by the previous one are dropped.
                                adapter = new HistoryPagerAdapter(clock, GrammarHistory.this);
                                pager.setAdapter(adapter);
                                // Page 0 is checked because a new adapter starts on its first
                                // page; currentPage is only restored after the delay below.
                                if (adapter.isPageEmpty(0)) {
                                    showNoticeText(getString(2131821451));
                                } else {
                                    hideNotice();
                                }
                                // The 100 ms delay lets the pager settle on the new adapter before
                                // currentPage is restored, and the liveness check skips the
                                // restore when the activity has already gone away.
                                viewPager.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isActivityAlive(GrammarHistory.this)) {
                                            viewPager.setCurrentItem(currentPage);
                                        }
                                    }
                                }, 100L);
                            }
                        }, new ErrorConsumer())
        );
    }

    /**
     * 显示指定文本的提示框。
     *
     * @param noticeStr 提示的文本内容。
     */
    private void showNoticeText(String noticeStr) {
        // A ViewStub can be inflated only once, so the first call inflates it and keeps the
        // result, and later calls reuse noticeView and just make it visible.
        if (null == noticeView) {
            noticeView = ((ViewStub) findViewById(R.id.vs_empty)).inflate();
            noticeText = (TextView) noticeView.findViewById(R.id.tv_empty);
            noticeText.setText(noticeStr);
        } else {
            noticeText.setText(noticeStr);
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏提示框。
     */
    private void hideNotice() {
        // Before the stub is inflated there is nothing to hide.
        if (null != noticeView) {
            noticeView.setVisibility(View.GONE);
        }
    }

    /**
     * 用于刷新UI的Adapter。
     */
    public static class HistoryPagerAdapter extends PagerAdapter {
        /**
         * Replaced in the constructor by the list built in loadHistory; onClick edits these inner
         * lists directly.
         */
        public ArrayList<ArrayList<UIGrammarHistoryBean>> pageLists = new ArrayList<>(3);  // 每个页面显示的对象列表
        /**
         * Keyed by page position and filled in instantiateItem; onClick reaches a page's list
         * adapter through this map.
         */
        public SparseArray<HistoryListAdapter> listAdapters = new SparseArray<>(3); // 每个页面显示的RecyclerView适配器
        /**
         * Caches each page's inflated view so that a page the pager destroys and later recreates
         * comes back with the same RecyclerView and adapter.
         */
        public SparseArray<View> pageViews = new SparseArray<>(3);
        public View.OnClickListener clickListener; // 子项的点击事件监听器

        /**
         * Keeps the outer list by reference, so the activity and this adapter share the same page
         * lists.
         */
        public HistoryPagerAdapter(ArrayList<ArrayList<UIGrammarHistoryBean>> clock, View.OnClickListener listener) {
            pageLists = clock;
            clickListener = listener;
        }

        @Override
        public int getCount() {
            return pageLists.size();
        }

        /**
         * 获取Tab上的提示文本，同时在文本末尾显示个数。
         *
         * @param position 对应的Tab位置。
         * @return 指定位置的Tab样式文本。
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Each title is a base string followed by a count suffix, or by a fixed string when
            // the page is empty; a page with 3 items gets the formatted count 3 appended.
            // Positions beyond 3 get an empty title.
            switch (position) {
                case 0: {
                    SpannableStringBuilder builder = new SpannableStringBuilder(App.getInstance().getString(2131821468));
                    int listCount = pageLists.get(position).size();
                    String countStr = listCount > 0 ? String.format(App.getInstance().getString(2131821469), listCount) : App.getInstance().getString(2131821470);
                    builder.append(countStr);
                    // The span starts at length minus the suffix length, so only the appended
                    // count is shown at 0.8 of the normal size.
                    builder.setSpan(new RelativeSizeSpan(0.8f), builder.length() - countStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return builder;
                }
                case 1: {
                    SpannableStringBuilder builder = new SpannableStringBuilder(App.getInstance().getString(2131821453));
                    int listCount = pageLists.get(position).size();
                    String countStr = listCount > 0 ? String.format(App.getInstance().getString(2131821454), listCount) : App.getInstance().getString(2131821455);
                    builder.append(countStr);
                    builder.setSpan(new RelativeSizeSpan(0.8f), builder.length() - countStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return builder;
                }
                case 2: {
                    SpannableStringBuilder builder = new SpannableStringBuilder(App.getInstance().getString(2131821456));
                    int listCount = pageLists.get(position).size();
                    String countStr = listCount > 0 ? String.format(App.getInstance().getString(2131821457), listCount) : App.getInstance().getString(2131821458);
                    builder.append(countStr);
                    builder.setSpan(new RelativeSizeSpan(0.8f), builder.length() - countStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return builder;
                }
                case 3: {
                    SpannableStringBuilder builder = new SpannableStringBuilder(App.getInstance().getString(2131821462));
                    int listCount = pageLists.get(position).size();
                    // The fourth page formats its count with the same 2131821457 string as the
                    // third page, but uses its own empty-page text.
                    String countStr = listCount > 0 ? String.format(App.getInstance().getString(2131821457), listCount) : App.getInstance().getString(2131821461);
                    builder.append(countStr);
                    builder.setSpan(new RelativeSizeSpan(0.8f), builder.length() - countStr.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return builder;
                }
            }
            return "";
        }

        /**
         * 获取对应位置的历史列表显示顶部的文本，值对应列表的含义。
         *
         * @param position 页面位置。
         * @return 顶部显示的文本。
         */
        public CharSequence getHintText(int position) {
            // Pages 0, 1 and 3 share one header text, and page 2 has its own.
            switch (position) {
                case 0:
                case 1:
                    return App.getInstance().getString(2131821466);
                case 2:
                    return App.getInstance().getString(2131821467);
                case 3:
                    return App.getInstance().getString(2131821466);
            }
            return "";
        }

        public boolean isPageEmpty(int position) {
            return pageLists.get(position).size() == 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view is built only on the first request for a position; later requests
            // reattach the cached view.
            if (null == pageViews.get(position)) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_grammar_history_page_item, container, false);
                RecyclerView recyclerView = (RecyclerView) page.findViewById(R.id.recycler);
                TextView hintText = (TextView) page.findViewById(R.id.tv_review_this_part);
                // The header uses id tv_review_this_part, which onClick handles by starting
                // practice with the current page's items.
                hintText.setOnClickListener(clickListener);
                hintText.setText(getHintText(position));
                recyclerView.setLayoutManager(new FixedLinearLayoutManager(container.getContext(), RecyclerView.VERTICAL, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // The list adapter gets its own copy of the page list, so any change to pageLists
                // must also be made to this adapter's items.
                listAdapters.put(position, new HistoryListAdapter(pageLists.get(position), clickListener));
                recyclerView.setAdapter(listAdapters.get(position));
                container.addView(page);
                pageViews.put(position, page);
                return page;
            } else {
                // Returning the same cached view keeps isViewFromObject's identity check true for
                // this page.
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; pageViews keeps it for reuse in instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * 每个页面中语法列表的适配器。
     */
    public static class HistoryListAdapter extends RecyclerView.Adapter {
        public ArrayList<UIGrammarHistoryBean> items;
        public View.OnClickListener clickListener;

        public HistoryListAdapter(ArrayList<UIGrammarHistoryBean> list, View.OnClickListener listener) {
            // Copies the entries into a new list, so later additions or removals in the source
            // list do not reach this adapter by themselves.
            items = new ArrayList<>();
            items.addAll(list);
            clickListener = listener;
        }

        public void bindItem(ItemViewHolder holder, int position) {
            UIGrammarHistoryBean bean = items.get(position);
            holder.grammarText.setText(bean.getGrammar());
            applyLevelStyle(bean.getLevel(), holder.levelText);
            holder.itemView.setTag(bean);
            // Statuses 1 to 5 show the 2131821473 label, 6 and above show 2131821474, and 0 or
            // below hides the button. An item moved by onClick gets status 0 or -2, so it has no
            // button when rebound.
            if (bean.getStatus() > 0) {
                if (bean.getStatus() < 6) {
                    holder.statusButton.setText(2131821473);
                } else {
                    holder.statusButton.setText(2131821474);
                }
                holder.statusButton.setVisibility(View.VISIBLE);
                // onClick's tv_change branch reads the bean from this tag to find and move the
                // item.
                holder.statusButton.setTag(bean);
            } else {
                holder.statusButton.setVisibility(View.GONE);
            }
            // Holders are recycled, so the badge and mark views go back to their defaults on every
            // bind.
            holder.resetViews();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The shared click listener is attached once per holder in its constructor, not on
            // each bind.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grammar_history_list_item, parent, false), clickListener);
        }

        /**
         * 按等级设置文本、背景和文字颜色，对应资源按等级偏移取得。
         */
        public final void applyLevelStyle(int level, TextView view) {
            // Text, background and color are chosen by the level number.
            view.setText(String.format(JlptLevels.getLevelFormat(), level));
            // The drawable and color ids are found by subtracting the level from a base id; level
            // 2 uses background 2131231252 and color 2131100001 - 2 = 2131099999.
            view.setBackgroundResource(2131231254 - level);
            view.setTextColor(ContextCompat.getColor(view.getContext(), 2131100001 - level));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder creates only ItemViewHolder instances, so this cast always
            // matches.
            bindItem((ItemViewHolder) holder, position);
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView grammarText;
            public TextView levelText;
            public TextView statusButton;
            public TextView badgeText;
            public View markView;

            /**
             * The root view and the status button both report to the same listener, which tells
             * them apart by view id.
             */
            public ItemViewHolder(View view, View.OnClickListener listener) {
                super(view);
                grammarText = (TextView) view.findViewById(R.id.tv_history_grammar);
                levelText = (TextView) view.findViewById(R.id.tv_grammar_level);
                statusButton = (TextView) view.findViewById(R.id.tv_change);
                statusButton.setOnClickListener(listener);
                badgeText = (TextView) view.findViewById(R.id.mask);
                markView = view.findViewById(R.id.v_history_list_item_content);
                view.setOnClickListener(listener);
            }

            public void resetViews() {
                // Clears any background and hides the badge, and shows the content mark, for each
                // bind.
                badgeText.setBackground(null);
                badgeText.setVisibility(View.GONE);
                markView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 滑动绑定相关
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Kept so the page can be restored after the next reload.
        currentPage = position; // 记录页码
        // Runs only after an adapter has been set, since the page-change events come from the
        // pager's adapter.
        if (adapter.isPageEmpty(position)) {
            showNoticeText(getString(2131821465));
        } else {
            hideNotice();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved before the reload because loadHistory reads it inside its map step.
        saveFilterEnabled(isChecked);
        loadHistory();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.img_left: {
                onBackPressed();
                break;
            }
            case R.id.tv_review_this_part: {  // 开始练习
                // Collects the ids on the visible page in list order, then marks the screen for a
                // reload when the user comes back from practice.
                if (null != adapter && isClickAllowed()) {
                    ArrayList<UIGrammarHistoryBean> list = adapter.pageLists.get(viewPager.getCurrentItem());
                    ArrayList<Integer> ids = new ArrayList<>(list.size());
                    for (UIGrammarHistoryBean item : list) {
                        ids.add(item.getId());
                    }
                    GrammarPractice.startWithList(this, ids);
                    reloadOnStart = true;
                }
                break;
            }
            case R.id.tv_change: {    // 切换状态
                // The tag is the bean that bindItem put on the status button, so this branch runs
                // only for those taps.
                if (null != v.getTag() && v.getTag() instanceof UIGrammarHistoryBean) {
                    if (!isClickAllowed()) { // 如果仍然处于过快操作状态，不进行处理
                        break;
                    }
                    final UIGrammarHistoryBean clickCheckBox = (UIGrammarHistoryBean) v.getTag();

                    // 从当前的列表中删除，再插入到另一个列表中
                    int hasPosition = adapter.pageLists.get(viewPager.getCurrentItem()).indexOf(clickCheckBox);
                    if (hasPosition >= 0) {
                        // The page list and the adapter's copy are changed at the same index and
                        // the removal is notified, keeping the RecyclerView in step with its data.
                        adapter.pageLists.get(viewPager.getCurrentItem()).remove(hasPosition);
                        adapter.listAdapters.get(viewPager.getCurrentItem()).items.remove(hasPosition);
                        adapter.listAdapters.get(viewPager.getCurrentItem()).notifyItemRemoved(hasPosition);
                    }

                    // From the first page the item goes to the second page with status 0; from the
                    // second page it goes back to the first with status -2.
                    if (viewPager.getCurrentItem() == 0) {
                        clickCheckBox.setStatus(0); // 状态被重置
                        // 插入到下一页的列表
                        adapter.pageLists.get(viewPager.getCurrentItem() + 1).add(clickCheckBox);
                        adapter.listAdapters.get(viewPager.getCurrentItem() + 1).items.add(clickCheckBox);
                        // Items are appended, so the inserted position is the new size minus one.
                        adapter.listAdapters.get(viewPager.getCurrentItem() + 1).notifyItemInserted(adapter.pageLists.get(viewPager.getCurrentItem() + 1).size() - 1);
                        // The new status is persisted under the item id as a string, to match the
                        // in-memory change.
                        PracticeRepository.getInstance().updateStatus(PracticeRepository.DEFAULT_SOURCE, String.valueOf(clickCheckBox.getId()), 0);
                        // Setting up the tabs again rebuilds their titles, so the item counts on
                        // both tabs refresh.
                        tabLayout.setupWithViewPager(viewPager);
                    } else if (viewPager.getCurrentItem() == 1) {
                        clickCheckBox.setStatus(-2);
                        adapter.pageLists.get(viewPager.getCurrentItem() - 1).add(clickCheckBox);
                        adapter.listAdapters.get(viewPager.getCurrentItem() - 1).items.add(clickCheckBox);
                        adapter.listAdapters.get(viewPager.getCurrentItem() - 1).notifyItemInserted(adapter.pageLists.get(viewPager.getCurrentItem() - 1).size() - 1);
                        PracticeRepository.getInstance().updateStatus(PracticeRepository.DEFAULT_SOURCE, String.valueOf(clickCheckBox.getId()), -2);
                        tabLayout.setupWithViewPager(viewPager);
                    }

                }
                break;
            }
            case R.id.v_history_list_item: {
                if (null != v.getTag() && v.getTag() instanceof UIGrammarHistoryBean) {
                    if (!isClickAllowed()) { // 如果仍然处于过快操作状态，不进行处理
                        break;
                    }
                    // All ids on the current page are passed so the detail screen can move through
                    // them. For ids [7, 12, 30] with 12 tapped the index is 1, and it stays 0 if
                    // no id matches.
                    GrammarBean bean = (UIGrammarHistoryBean) v.getTag();
                    if (null != adapter) {
                        ArrayList<UIGrammarHistoryBean> list = adapter.pageLists.get(viewPager.getCurrentItem());
                        int[] grammarIds = new int[list.size()];
                        int index = 0;
                        for (int i = 0; i < list.size(); i++) {
                            grammarIds[i] = list.get(i).getId();
                            if (grammarIds[i] == bean.getId()) {
                                index = i;
                            }
                        }
                        GrammarDetail.startAt(this, grammarIds, index);
                    } else {
                        // Before the first load, only the tapped item's id is sent.
                        GrammarDetail.startWithId(this, bean.getId()); // 传递点击项的ID，进入详情
                    }
                }
                break;
            }
            case R.id.tv_set_recite_review_first_mode: {    // 切换筛选设置
                String n = G;
                String m = PreferenceStore.getInstance().getString(F, n);
                if (!n.equals(m)) {
                    firstFilterText.setText(2131821540);
                    PreferenceStore.getInstance().putString(F, n);
                } else {
                    firstFilterText.setText(2131821539);
                    PreferenceStore.getInstance().putString(F, I);
                }
                ToastManager.getInstance().show(getString(2131821538));
                break;
            }
            case R.id.tv_set_recite_order_mode: {    // 切换筛选设置
                // Same toggle for E, alternating between G and H, with the secondFilterText label
                // changed to match.
                String filterEnable = G;
                String filterCurrent = PreferenceStore.getInstance().getString(E, filterEnable);
                if (!filterEnable.equals(filterCurrent)) {
                    secondFilterText.setText(2131821537);
                    PreferenceStore.getInstance().putString(E, filterEnable);
                } else {
                    secondFilterText.setText(2131821536);
                    PreferenceStore.getInstance().putString(E, H);
                }
                ToastManager.getInstance().show(getString(2131821538));
                break;
            }
            case R.id.tv_set_learn_grammar_type:
                // 切换练习顺序
                GrammarPractice.savePracticeMode(1 - GrammarPractice.getPracticeMode());
                updatePracticeText();
                ToastManager.getInstance().show(getString(2131821538));
                break;
            case R.id.tv_set_recite_count:
                showChooser();
                break;
            case R.id.tv_right:
                // The arrow points up while the sheet is open, and onDismiss turns it back down.
                levelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                if (ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().hide();
                } else {
                    ActionSheet.getInstance().create(GrammarHistory.this, true, K)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onItemSelected(int selection) {
                                    // v's tag holds the current zero-based index, so choosing the
                                    // same entry changes nothing. The count is saved before
                                    // loadHistory because the load reads it from preferences;
                                    // choosing index 2 stores 3.
                                    if (selection != (int) v.getTag()) {
                                        saveHistoryCount(selection + 1);
                                        showRemainingHint(selection + 1);
                                        loadHistory();
                                        levelButton.setText(K[selection]);
                                        TextStyler.applyAutoSize(levelButton, 8, 14, 1, 2);
                                        v.setTag(selection);
                                        ActionSheet.getInstance().dismiss();
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    levelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                                }
                            }).setMode(514).showAt(v, Gravity.BOTTOM, Gravity.END);
                }
                break;
        }
    }

    /**
     * 两次点击相隔不到半秒时不处理，防止过快操作。
     */
    public final boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 保存选择的等级。
     *
     * @param count 选择的等级。
     */
    public final void saveHistoryCount(int count) {
        PreferenceStore.getInstance().putInt(C, count);
    }

    /**
     * 保存是否启用筛选。
     *
     * @param enable 是否启用筛选。
     */
    public final void saveFilterEnabled(boolean enable) {
        PreferenceStore.getInstance().putBoolean(J, enable);
    }

    /**
     * 根据选定的等级，刷新复选框文本的显示。
     *
     * @param count 选定的等级。
     */
    public final void showRemainingHint(int count) {
        if (count < 5) {
            StringBuilder builder = new StringBuilder(getString(2131821535));
            for (int i = 0; i < 5 - count; i++) {
                // For counts below 5, appends each level from count + 1 to 5, with a separator
                // after all but the last. For count 3: i = 0 appends 4 and a separator because 0 <
                // 1, and i = 1 appends 5 with none because 1 < 1 is false.
                builder.append(StringDecoder.decode("", "")).append(count + i + 1);
                if (i < 4 - count) {
                    builder.append(StringDecoder.decode("", ""));
                }
            }
            filterCheckBox.setText(builder.toString());
            filterCheckBox.setVisibility(View.VISIBLE);
        } else {
            // At a count of 5 or more there are no further levels, so the checkbox is hidden.
            filterCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * 展示目标数量的选择框，并选中当前的值。
     */
    private void showChooser() {
        // The dialog and its item adapter are built once; the entries come from a string array and
        // must parse as integers for onConfirm.
        if (null == chooserDialog) {
            chooserDialog = new ItemChooserDialog(this);
            final List<String> items = Arrays.asList(getResources().getStringArray(2130903061));
            chooserItems = new ItemChooserDialog.ItemAdapter(items, null, getResources().getColor(com.bytedance.gromore.R.color.colorAccent), getResources().getColor(2131099704));
            chooserDialog.setup(
                    0,
                    getString(2131821452),
                    getString(2131821463),
                    getString(2131821464),
                    0,
                    null,
                    new ItemChooserDialog.Callback() {
                        @Override
                        public void onItemClick(int position) {
                            // A tap only moves the highlight; the value is applied on confirm.
                            chooserItems.selectPosition(position);
                        }

                        @Override
                        public void onConfirm(int position) {
                            // Integer.valueOf throws NumberFormatException if the chosen entry is
                            // not a decimal integer.
                            applyTargetCount(Integer.valueOf(items.get(position)));
                        }

                        @Override
                        public void onCancel() {
                        }
                    },
                    chooserItems
            );
        }
        // The current value comes from countText's tag, which applyTargetCount sets during
        // initViews, and is matched against the item strings as text.
        chooserItems.setSelectedItem(countText.getTag().toString());
        chooserDialog.show();

    }

    /**
     * 设置目标数量的选择结果。
     *
     * @param selection 用户选择的目标数
     */
    public final void applyTargetCount(Integer selection) {
        // The tag holds the Integer that showChooser later preselects, and D is written each time,
        // including the restore in initViews.
        this.countText.setTag(selection);
        this.countText.setText(String.format(getString(2131821471), selection));
        PreferenceStore.getInstance().putInt(D, selection);
    }

    /**
     * 根据当前的练习顺序更新文本。
     */
    public final void updatePracticeText() {
        // Mode 0 shows 2131821480, and every other mode shows 2131821479.
        if (GrammarPractice.getPracticeMode() == 0) {
            practiceText.setText(getResources().getString(2131821480));
        } else {
            practiceText.setText(getResources().getString(2131821479));
        }
    }
}
