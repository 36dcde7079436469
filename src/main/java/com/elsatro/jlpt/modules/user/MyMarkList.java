/*
 * Loads the user's saved marks on a background thread, turns each into a typed BizMarkBean with a
 * display name and a merge count, and shows them in a tabbed pager. onCreate builds the views and
 * then calls loadMarks. The load result goes through splitByMarkType into five lists: all marks
 * first, then types 0, 3, 1 and 2. MarkPagerAdapter turns each list into one RecyclerView page
 * through MarkListAdapter. The activity is the click listener for every row: onClick reads the
 * bean from the row's tag and opens the matching detail screen, while a lazily inflated empty view
 * serves both the whole-list and the per-page empty states.
 */
package com.elsatro.jlpt.modules.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.modules.WordDetailActivity;
import com.elsatro.jlpt.model.biz.BizMarkBean;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.grammar.GrammarDetail;
import com.elsatro.jlpt.utils.SelectionViewUtils;
import com.elsatro.jlpt.widget.FixedViewPager;
import com.elsatro.mark.model.MarkBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MarkManager;
import unnamed.TimeHelper;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.TipOverlay;
import unnamed.Logger2;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.WordDatabase;
import unnamed.PathProvider;

/**
 * Acts both as the row click listener handed down to every page adapter and as the pager's
 * page-change listener, so the empty-page message follows the selected tab.
 */
public class MyMarkList extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    public FixedViewPager mViewPager;

    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mark_list);
        // initViews must run before loadMarks, because the load result is set onto mViewPager,
        // which initViews looks up.
        initViews();
        loadMarks();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {//切换到另一页面
        // Page changes only arrive once an adapter has been set on the pager, and loadMarks
        // assigns pageAdapter just before doing that, so pageAdapter is non-null here; the tab
        // title fills the format string, e.g. the grammar title for page 3.
        if (pageAdapter.isPageEmpty(i))
            showEmptyView(String.format(getString(R.string.empty_of_markList), pageAdapter.getPageTitle(i)));
        else
            hideEmptyView();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public MarkPagerAdapter pageAdapter;

    /**
     * These static accessors let the anonymous Rx callbacks in loadMarks reach the activity's
     * fields and private methods through an explicit instance.
     */
    public static FixedViewPager getViewPager(MyMarkList page) {
        return page.mViewPager;
    }

    public static void setPageAdapter(MyMarkList page, MarkPagerAdapter adapter) {
        page.pageAdapter =adapter;
    }

    public static ArrayList splitByType(ArrayList marks) {
        return  splitByMarkType(marks);

    }

    public static void showEmptyViewOf(MyMarkList page, String msg) {
        page.showEmptyView(msg);
    }

    private void initViews() {
        showBottomBar(getString(R.string.mark_list_title), this);
        mViewPager = (FixedViewPager) findViewById(R.id.view_pager);
        // Registering the activity here is what lets onPageSelected toggle the empty view per tab.
        mViewPager.setOnPageChangeListener(this);

        TabLayout tabs=(TabLayout)findViewById(R.id.tabs_mark);
        // Tab labels come from MarkPagerAdapter.getPageTitle once an adapter is attached.
        tabs.setupWithViewPager(mViewPager);
    }


    private void loadMarks() {
        // The overlay stays up until the success subscriber or the error handler removes it.
        TipOverlay.getInstance().showWithTapDismiss(this, false);
        Disposable mark_disposable=
                Flowable.just(1).map(new Function<Integer, List<MarkBean>>() {
                    @Override
                    public List<MarkBean> apply(Integer integer) throws Exception {
                        return MarkManager.getInstance().getMarks();
                    }
                }).map(new Function<List<MarkBean>, ArrayList<BizMarkBean>>() {
                    @Override
                    public ArrayList<BizMarkBean> apply(List<MarkBean> markBeans) throws Exception {
                        ArrayList<BizMarkBean> results=new ArrayList<>();
                        try {
                            //启动数据库和字典读取
                            DatabaseUtils.getInstance().open();
                            WordDatabase.getInstance().openDatabase();
                            for (MarkBean bean : markBeans) {
                                String markStr = bean.getMarkId();
                                // Everything from the first occurrence of a decoded separator
                                // onward is cut off, and then a decoded prefix is stripped, so
                                // several raw marks can reduce to the same key.
                                if (markStr.contains(StringDecoder.decode("", "")))
                                    markStr = markStr.substring(0, markStr.indexOf(StringDecoder.decode("", "")));
                                if (markStr.startsWith(StringDecoder.decode("", "")))
                                    markStr = markStr.substring(StringDecoder.decode("", "").length());

                                // The lookup uses a bean built from the key alone, so merging
                                // follows BizMarkBean's equality; when a key repeats, the existing
                                // row's count is raised by addMarkCount instead of adding a new
                                // row, e.g. three raw marks reducing to the same key give one row
                                // created with count 1 and raised twice.
                                int index = results.indexOf(new BizMarkBean(markStr));
                                // 如果列表已包含该关键字，增加合并次数
                                if (index >= 0) {
                                    results.get(index).addMarkCount();
                                } else if (markStr.contains(StringDecoder.decode("", ""))) {
                                    // Keys containing another decoded marker become type 3 when
                                    // they end with a decoded suffix and type 0 otherwise, named
                                    // via PathProvider.resolveKey. Remaining keys are parsed as
                                    // integers: up to 1600 they become grammar marks (type 1)
                                    // named from DatabaseUtils, and above that word marks (type 2)
                                    // named from WordDatabase, e.g. "1200" is grammar and "5000" a
                                    // word. A non-numeric key throws, which ends the loop with the
                                    // rows built so far.
                                    results.add(new BizMarkBean(
                                            markStr.endsWith(StringDecoder.decode("", "")) ?
                                                    3
                                                    : 0,
                                            PathProvider.resolveKey(markStr), markStr, 1, bean.getClientUpdateTime()));
                                } else if (Integer.parseInt(markStr) <= 1600) {
                                    // 如果是语法
                                    results.add(new BizMarkBean(1,
                                            DatabaseUtils.getInstance().getGrammarName(Integer.parseInt(markStr)),
                                            markStr, 1, bean.getClientUpdateTime()));
                                } else {
                                    // 其他则为单词
                                    results.add(new BizMarkBean(2,
                                            WordDatabase.getInstance().resolveWordId(markStr),
                                            markStr, 1, bean.getClientUpdateTime()));
                                }
                            }
                        }
                        catch (Exception e){
                            // The exception is logged, not rethrown, so the subscriber still
                            // receives the partial list and the error consumer is not reached from
                            // here.
                            Logger2.logError(e);
                        }
                        finally {
                            // Closing in finally keeps both databases from staying open after an
                            // exception part-way through the loop.
                            WordDatabase.getInstance().scheduleClose();
                            DatabaseUtils.getInstance().close();
                        }
                        return  results;
                    }
                }).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<BizMarkBean>>() {
                    @Override
                    public void accept(ArrayList<BizMarkBean> bizMarkBeans) throws Exception {
                        TipOverlay.getInstance().removeImmediately();
                        // An empty result, including a loop that failed before its first mark,
                        // shows the whole-screen empty tip instead of building pages.
                        if(bizMarkBeans!=null && bizMarkBeans.size()>0) {
                            hideEmptyViewOf(MyMarkList.this);
                            // splitByType always yields five lists, so the pager always has five
                            // pages, some of which may be empty.
                            MarkPagerAdapter adapter = new MarkPagerAdapter(splitByType(bizMarkBeans), MyMarkList.this);
                            setPageAdapter(MyMarkList.this,adapter);
                            // pageAdapter is kept alongside the pager's adapter so that
                            // onPageSelected can ask whether a page is empty.
                            getViewPager(MyMarkList.this).setAdapter(adapter);
                        }
                        else
                            showEmptyViewOf(MyMarkList.this, getString(R.string.empty_tip_of_markList));
                    }
                },new ErrorConsumer(){
                    // The overlay is removed before the inherited error handling runs, so it does
                    // not stay over the screen after a failure.
                    @Override
                    public void onError(Throwable throwable) {
                        TipOverlay.getInstance().removeImmediately();
                        super.onError(throwable);
                    }
                });
        // The subscription is passed to BaseActivity's addDisposable so it is tracked with the
        // activity's other subscriptions.
        addDisposable(mark_disposable);

    }

    // 第一页为全部，其余各页按类型分组
    private static ArrayList splitByMarkType(ArrayList marks) {
        // Page 0 is the input list itself, not a copy, so the all tab shows every merged mark.
        ArrayList result = new ArrayList<>();
        result.add(marks);
        ArrayList markTestList = new ArrayList();
        ArrayList markListenList = new ArrayList();
        ArrayList markGrammarList = new ArrayList();
        ArrayList markWordList = new ArrayList();


        // Each bean lands in exactly one typed list; a type outside 0 to 3 would appear only on
        // the all page.
        for (int i = 0; i < marks.size(); i++) {
            switch (((BizMarkBean) marks.get(i)).getMarkType()) {
                case 0:
                    markTestList.add(((BizMarkBean) marks.get(i)));
                    break;
                case 1:
                    markGrammarList.add(((BizMarkBean) marks.get(i)));
                    break;
                case 3:
                    markListenList.add(((BizMarkBean) marks.get(i)));
                    break;
                case 2:
                    markWordList.add(((BizMarkBean) marks.get(i)));
                    break;
            }
        }
        // This append order fixes pages 1 to 4 as types 0, 3, 1 and 2, which must match the labels
        // in getPageTitle.
        result.add(markTestList);
        result.add(markListenList);
        result.add(markGrammarList);
        result.add(markWordList);
        return result;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                onBackPressed();
                break;
            case R.id.b_go:
                // MarkViewHolder.bind stores the bean as the row's tag; the instanceof check makes
                // a click without such a tag do nothing.
                if(v.getTag() instanceof BizMarkBean) {
                    BizMarkBean markBean =(BizMarkBean) v.getTag();
                    switch (markBean.getMarkType()) {
                        case 0:
                            // Type 0 opens the question screen with the single reference id
                            // wrapped in a list; the other types strip a suffix from the id first,
                            // and the grammar case also parses the result as an int.
                            BaseQuestionActivity.startSimulateWithListSecond(this, new ArrayList<String>(Arrays.asList(markBean.getRefId())));
                            break;
                        case 3:
                            Listening.startFromSentence(this, SelectionViewUtils.stripSuffix(markBean.getRefId()));
                            break;
                        case 2:
                            WordDetailActivity.launch(this, SelectionViewUtils.stripSuffix(markBean.getRefId()), 0L);
                            break;
                        case 1:
                            GrammarDetail.startWithId(this, Integer.parseInt(SelectionViewUtils.stripSuffix(markBean.getRefId())));
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Launches this screen from the given activity without extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyMarkList.class);
        activity.startActivity(intent);
    }



    private void showEmptyView(String tip) {
        // The stub is inflated only on first use; later calls reuse that view, update its text and
        // make it visible again after hideEmptyView.
        if (emptyView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.empty_view_of_markList);
            emptyView = stub.inflate();
            emptyText = (TextView) emptyView.findViewById(R.id.tv_tip_potato);
            emptyText.setText(tip);
        } else {
            emptyText.setText(tip);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        // Before the first inflation there is nothing to hide, so this does nothing.
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }

    public static void hideEmptyViewOf(MyMarkList page){
        page.hideEmptyView();
    }

    public View emptyView;

    /**
     * Binds one page's list of marks, with every row sharing the same click listener.
     */
    public static class MarkListAdapter extends RecyclerView.Adapter{
        public List items;
        public View.OnClickListener listener;

        public MarkListAdapter(List items, View.OnClickListener listener) {
            this.items=items;
            this.listener=listener;
        }

        @Override
        public MarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_mark_list_item, parent, false),listener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((MarkViewHolder)holder,position);
        }

        public void bindItem(MarkViewHolder holder, int position) {
            // Items are cast to BizMarkBean, so each page list must hold only those beans.
            BizMarkBean markBean=(BizMarkBean)items.get(position);
            holder.bind(markBean);
        }

        public static class MarkViewHolder extends RecyclerView.ViewHolder{

            public TextView dateText;
            public TextView nameText;
            public TextView countText;

            public MarkViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                dateText = (TextView)itemView. findViewById(R.id.tv_date);
                nameText = (TextView)itemView.findViewById(R.id.tv_name);
                countText = (TextView)itemView.findViewById(R.id.tv_count);
                // The listener is attached once per holder, while the tag set in bind changes on
                // every reuse, so a click always sees the bean currently shown.
                itemView.setOnClickListener(listener);
            }

            public void bind(BizMarkBean markBean) {
                itemView.setTag(markBean);
                nameText.setText(markBean.getName());
                countText.setText(String.format(itemView.getContext().getString(R.string.mark_count), markBean.getMarkCount()));
                // Rows without a stored update time show the current date-time; otherwise the
                // stored string is parsed as a long and formatted.
                if (TextUtils.isEmpty(markBean.getClientUpdateTime()))
                    dateText.setText(TimeHelper.getInstance().getCurrentDateTime());
                else
                    dateText.setText(TimeHelper.getInstance().formatDate(Long.parseLong(markBean.getClientUpdateTime())));
            }
        }
    }


    /**
     * Every page is a new RecyclerView over marks.get(position); nothing is cached, so destroyItem
     * removes the view and a later instantiateItem builds it again.
     */
    public static class MarkPagerAdapter extends PagerAdapter{

        public ArrayList marks;
        private ArrayList emptyPagesId=new ArrayList();
        public View.OnClickListener clickListener;

        public MarkPagerAdapter(ArrayList marks, View.OnClickListener listener) {
            this.marks=marks;
            this.clickListener=listener;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            recyclerView.setAdapter(new MarkListAdapter((List)marks.get(position),clickListener));
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // The RecyclerView returned from instantiateItem is itself the page key, so identity
            // comparison is enough.
            return view == obj;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 1 to 4 follow splitByMarkType's order; position 0 and any other value get
            // the all title.
            if(position==1)
                return App.getInstance2().getString(R.string.mark_of_paper);
            else if(position==2)
                return App.getInstance2().getString(R.string.mark_of_listen);
            else if(position==3)
                return App.getInstance2().getString(R.string.mark_of_grammar);
            else if(position==4)
                return App.getInstance2().getString(R.string.mark_of_word);
            else
                return App.getInstance2().getString(R.string.mark_all);
        }

        @Override
        public int getCount() {
            return marks.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public boolean isPageEmpty(int index){
            // True when the list at this page index holds no marks, e.g. the listen tab when no
            // type 3 mark was loaded.
            return  ((ArrayList) marks.get(index)).size()==0;
        }
    }

}
