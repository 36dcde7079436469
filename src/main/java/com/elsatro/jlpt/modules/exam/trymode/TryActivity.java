/*
 * Shows a trial exam screen for the current level and that level's trial year read from the
 * database. The screen is a ViewPager of RecyclerView pages, one per section title, and each
 * page's list is filled on a background thread when the page becomes the primary item. Clicks from
 * both the header views and the list rows land in onClick, which either builds a JlptBean or reads
 * the row's tagged bean, then launches the matching practice, listening, writing or follow screen.
 * Picking a level, a successful result for request code 2455 or 2456, or certain playback
 * callbacks all lead to loadYear, which creates the adapter or clears page tags so pages reload.
 * The App try-mode flag is set in onCreate and cleared in onDestroy, and the selected page index
 * is kept in preferences.
 */
package com.elsatro.jlpt.modules.exam.trymode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.exam.CategoryActivity;
import com.elsatro.jlpt.modules.exam.CategoryListeningActivity;
import com.elsatro.jlpt.modules.exam.list.ListActivity;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.exam.speaking.FollowActivity;
import com.elsatro.jlpt.modules.exam.speaking.FollowListActivity;
import com.elsatro.jlpt.modules.exam.speaking.FollowRecordListActivity;
import com.elsatro.jlpt.modules.exam.writing.WritingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.elsatro.jlpt.widget.FixedViewPager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import unnamed.ActionSheet;
import unnamed.BackgroundExecutor;
import unnamed.ErrorConsumer;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.AppFileUtils;

/**
 * The activity is the click listener handed to the pager adapter and, through it, to every row
 * adapter, so row clicks and header clicks share one handler. It also listens to page changes to
 * remember the selected page, and to playback events to refresh the lists.
 */
public class TryActivity extends BaseActivity implements View.OnClickListener, AudioPlaybackController.PlaybackListener, ViewPager.OnPageChangeListener {
    
    /**
     * Preference key under which onPageSelected stores the page index and getSavedPage reads it
     * back.
     */
    public static final String KEY_CURRENT_PAGE = StringDecoder.decode("", "");
    public TextView levelView;
    /**
     * Level codes filled by onLevelsLoaded; the index of the current level within this array is
     * kept as the tag of levelView.
     */
    public String[] levels;
    public TextView yearView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TryActivity.TryPagerAdapter pagerAdapter;
    /**
     * Trial year for the current level, set by loadYear; when it is empty the two simulate buttons
     * do nothing.
     */
    public String year;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadYear, because loadYear writes into yearView and attaches
        // the adapter to viewPager. loadLevels finishes later, asynchronously.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_try);
        this.initViews();
        this.loadYear(App.getCurrentLevel());
        this.loadLevels();
        App.getInstance2().setTryMode(true);
    }

    /**
     * Wires the level picker in the header. onLevelsLoaded calls it only when more than one level
     * exists. The tag is the index of the current level in levels, and it is -1 when that level is
     * not in the list; onItemClick compares the picked index against it.
     */
    private void initLevelView(final int index) {
        this.levelView = (TextView)this.findViewById(R.id.tv_right);
        this.levelView.setOnClickListener(this);
        this.levelView.setText(JlptLevels.getCurrentLevelTitle().toUpperCase());
        TextStyler.applyAutoSize(this.levelView, 8, 14, 1, 2);
        this.levelView.setTag(index);
        this.levelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    private void initViews() {
        this.findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.tv_title)).setText(R.string.try_vip_title);
        this.yearView = (TextView)this.findViewById(R.id.tv_try_year);
        this.findViewById(R.id.tv_simulate_listening).setOnClickListener(this);
        this.findViewById(R.id.tv_simulate_reading).setOnClickListener(this);
        this.viewPager = (ViewPager)this.findViewById(R.id.viewPager);
        this.tabLayout = (TabLayout)this.findViewById(R.id.tabLayout);
        // The TabLayout listener keeps the tab indicator in step with swipes, and this activity's
        // listener saves the page. setupWithViewPager builds the tabs from the adapter's page
        // titles, which is why loadYear calls it again after the titles change.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.viewPager.addOnPageChangeListener(this);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * Returns 0 when no page has been saved yet.
     */
    public final int getSavedPage() {
        return PreferenceStore.getInstance().getInt(KEY_CURRENT_PAGE, 0);
    }

    public final void savePage(int state) {
        PreferenceStore.getInstance().putInt(KEY_CURRENT_PAGE, state);
    }

    /**
     * The year is read synchronously on the calling thread. The first call creates the adapter;
     * later calls reuse it and force every page, including cached ones, to reload for the new
     * level and year.
     */
    private void loadYear(String nType) {
        String year = this.year = DatabaseUtils.getInstance().getTryYear(nType);
        this.yearView.setText(year);
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new TryActivity.TryPagerAdapter(App.getCurrentLevel(), this.year, this);
            this.viewPager.setAdapter(this.pagerAdapter);
            // Restoring the saved page is posted to the view's queue so that it runs after
            // setAdapter has been processed, not during this call.
            this.viewPager.post(() -> this.viewPager.setCurrentItem(this.getSavedPage()));
        } else {
            // Clear the loaded-page tags so every page reloads its data
            for(int i = 0; i < this.viewPager.getChildCount(); ++i) {
                // setPrimaryItem reloads a page only when its tag differs from its position, so a
                // null tag forces a fresh query the next time the page becomes primary.
                this.viewPager.getChildAt(i).setTag(null);
            }

            // Views parked in the recycler's scrap cache keep their old tags too. Clearing them
            // means a recycled page also reloads when it is handed out again.
            SparseArray<Stack<View>> cache = this.pagerAdapter.getRecycler().getScrapViews();
            int i1 = 0;

            for(int s = this.pagerAdapter.getRecycler().getScrapViews().size(); i1 < s; ++i1) {
                Stack page = cache.valueAt(i1);
                Iterator iterator = page.iterator();

                while(iterator.hasNext()) {
                    View view = (View)iterator.next();
                    view.setTag(null);
                }
            }

            // update swaps the level, year and title list. notifyDataSetChanged and a new tab
            // setup are needed because the page count and the titles may differ between levels.
            this.pagerAdapter.update(nType, this.year);
            this.pagerAdapter.notifyDataSetChanged();
            this.tabLayout.setupWithViewPager(this.viewPager);
        }

    }

    private void loadLevels() {
        // Flowable.just(1) only starts the chain. getLevels runs on the io scheduler and its
        // result is delivered on the main thread. addDisposable hands the subscription to
        // BaseActivity.
        this.addDisposable(Flowable.just(1).map((ignored) -> DatabaseUtils.getInstance().getLevels()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((data) -> {
            this.onLevelsLoaded(data);
        }, new ErrorConsumer()));
    }

    private void onLevelsLoaded(ArrayList<String> data) {
        this.levels = new String[data.size()];
        // The index is taken before the copy into the array; it matches the array position because
        // toArray keeps the list order.
        int index = data.indexOf(App.getCurrentLevel());
        data.toArray(this.levels);
        if (this.levels.length > 1) {
            this.initLevelView(index);
        }

    }

    /**
     * The running-and-resumed check happens when the executor runs the task, not when the task is
     * queued. A refresh requested while the screen is paused is therefore dropped.
     */
    private void refreshLater() {
        BackgroundExecutor.getInstance().execute(() -> {
            if (this.isActivityRunning() && this.isActivityResumed()) {
                this.loadYear(App.getCurrentLevel());
            }

        });
    }

    @Override
    public void onClick(final View v) {
        // Header views and row views are told apart by view id. Row views from the page adapters
        // carry their bean in the view tag.
        switch(v.getId()) {
        case R.id.img_left:
            this.onBackPressed();
            break;
        case R.id.tv_right:
            // The arrow points up while the sheet is open; onDismiss turns it back down. If the
            // sheet is already showing, this click hides it instead of rebuilding it.
            this.levelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
            if (ActionSheet.getInstance().isShowing()) {
                ActionSheet.getInstance().hide();
            } else {
                // Shows the labels from JlptLevels.getLabel, while the sheet indexes still map one
                // to one onto levels.
                String[] cities = Arrays.stream(this.levels).map(JlptLevels::getLabel).toArray(TryActivity::newStringArray);
                ActionSheet.getInstance().build(this, true, cities).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss() {
                        TryActivity.this.levelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    }

                    @Override
                    public void onItemClick(int index) {
                        // Choosing the level that is already current does nothing, so no reload
                        // happens. Any other index switches the level and dismisses the sheet.
                        if (index != (Integer)v.getTag()) {
                            TryActivity.this.changeLevel(TryActivity.this.levels[index]);
                            ActionSheet.getInstance().dismiss();
                        }

                    }
                }).setFlags(514).showAt(v, 80, 8388613);
            }
            break;
        // Listening simulation needs a loaded year. The question type is chosen from the current
        // level in three branches.
        case R.id.tv_simulate_listening: {
            if (TextUtils.isEmpty(this.year)) {
                return;
            }

            JlptBean jlptQuestionBean = new JlptBean();
            jlptQuestionBean.setnType(App.getCurrentLevel());
            jlptQuestionBean.setYear(this.year);
            if (StringDecoder.decode("", "").equals(jlptQuestionBean.getnType())) {
                jlptQuestionBean.setType(StringDecoder.decode("", ""));
            } else if (StringDecoder.decode("", "").equals(jlptQuestionBean.getnType())) {
                jlptQuestionBean.setType(StringDecoder.decode("", ""));
            } else {
                jlptQuestionBean.setType(StringDecoder.decode("", ""));
            }

            // When the audio for this level and year fails the AppFileUtils check, the download
            // screen opens instead of the exam.
            if (AppFileUtils.isAudioValid(jlptQuestionBean.getnType(), jlptQuestionBean.getYear())) {
                // Request code 2456 makes onActivityResult reload the pages after a successful
                // return.
                BaseQuestionActivity.startSimulateFromBeanWithMode(this, jlptQuestionBean, true, 2456);
            } else {
                this.startActivity(new Intent(this, DownloadActivity.class));
            }
            break;
        }
        // Reading simulation builds the same bean as listening, but starts without any audio
        // check.
        case R.id.tv_simulate_reading: {
            if (TextUtils.isEmpty(this.year)) {
                return;
            }

            JlptBean jlptQuestionBean = new JlptBean();
            jlptQuestionBean.setnType(App.getCurrentLevel());
            jlptQuestionBean.setYear(this.year);
            if (StringDecoder.decode("", "").equals(jlptQuestionBean.getnType())) {
                jlptQuestionBean.setType(StringDecoder.decode("", ""));
            } else if (StringDecoder.decode("", "").equals(jlptQuestionBean.getnType())) {
                jlptQuestionBean.setType(StringDecoder.decode("", ""));
            } else {
                jlptQuestionBean.setType(StringDecoder.decode("", ""));
            }

            BaseQuestionActivity.startSimulateFromBean(this, jlptQuestionBean, 2456);
            break;
        }
        // Rows from the listening and category pages. A ListenListBean opens the listening screen
        // only when showDownloadDialog returns true. A QuestionBean whose bigType matches one of
        // three values opens WritingActivity; any other QuestionBean opens the simulator at that
        // question's id.
        case R.id.v_category_item_child:
            if (v.getTag() != null) {
                if (v.getTag() instanceof ListenListBean) {
                    ListenListBean listenListBean = (ListenListBean)v.getTag();
                    if (DownloadActivity.showDownloadDialog(listenListBean.getnType(), listenListBean.getYear(), this)) {
                        Listening.startFromDatabase(this, listenListBean.getYear(), listenListBean.getnType(), listenListBean.getBigQuestionNo(), listenListBean.getQuestionNo(), 2455);
                    }
                } else if (v.getTag() instanceof QuestionBean) {
                    QuestionBean questionBean = (QuestionBean)v.getTag();
                    if (!StringDecoder.decode("", "").equals(questionBean.getBigType()) && !StringDecoder.decode("", "").equals(questionBean.getBigType()) && !StringDecoder.decode("", "").equals(questionBean.getBigType())) {
                        BaseQuestionActivity.startSimulateWithStrings(this, questionBean.getnType(), questionBean.getBigType(), questionBean.getYear(), questionBean.getId());
                    } else {
                        WritingActivity.launch(this, questionBean.getnType(), questionBean.getYear(), StringDecoder.decode("", ""));
                    }
                }
            }
            break;
        // Follow rows require a login first. Exercise items open the recording list directly, and
        // other items open the follow screen only after the download check passes.
        case R.id.v_category_item_child_follow:
            if (!PreferenceStore.getInstance().isLoggedIn()) {
                LoginActivity.promptLogin(this);
            } else if (v.getTag() != null && v.getTag() instanceof ListenListBean) {
                ListenListBean b = (ListenListBean)v.getTag();
                if (b.isExercise()) {
                    FollowRecordListActivity.start(this, b);
                } else if (DownloadActivity.showDownloadDialog(b.getnType(), b.getYear(), this)) {
                    FollowActivity.start(this, b, 2455);
                }
            }
            break;
        // Rows from page 0. Beans whose isType() is true are ignored. bigQuestionNo 0 opens
        // writing. Below 50 the reading simulator opens, except that for two levels numbers 1 and
        // 2 also need audio. For one of those levels, bigQuestionNo 2 goes to the audio branch and
        // 3 goes to reading; 50 goes to audio for every level.
        case R.id.view_jlpt_list_item:
            if (v.getTag() != null && v.getTag() instanceof JlptBean) {
                JlptBean questionBean = (JlptBean)v.getTag();
                if (!questionBean.isType()) {
                    if (questionBean.getBigQuestionNo() == 0) {
                        WritingActivity.launch(this, questionBean.getnType(), questionBean.getYear(), StringDecoder.decode("", ""));
                        // The break leaves the whole switch, so the simulate branches below are
                        // skipped.
                        break;
                    }

                    if (questionBean.getBigQuestionNo() < 50 && (!StringDecoder.decode("", "").equals(questionBean.getnType()) || questionBean.getBigQuestionNo() > 2) && (!StringDecoder.decode("", "").equals(questionBean.getnType()) || questionBean.getBigQuestionNo() > 2)) {
                        BaseQuestionActivity.startSimulateFromBean(this, questionBean, 2456);
                    } else if (DownloadActivity.showDownloadDialog(questionBean.getnType(), questionBean.getYear(), this)) {
                        BaseQuestionActivity.startSimulateFromBeanWithMode(this, questionBean, true, 2456);
                    }
                }
            }
            break;
        default:
            break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only successful returns from the screens started here with
        // codes 2455 or 2456 reload the year and pages.
        if (-1 == resultCode && (requestCode == 2455 || requestCode == 2456)) {
            this.loadYear(App.getCurrentLevel());
            // While walkman playback is still running, the activity re-registers as its listener
            // so that later progress events keep calling refreshLater.
            if (PlaybackController.isWalkmanMode() && PlaybackController.getWalkmanInstance().isPlaying()) {
                PlaybackController.getWalkmanInstance().addListener(this);
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageSelected(int state) {
        // The parameter is the selected page index, not a scroll state; it is persisted for the
        // next visit.
        this.savePage(state);
    }

    @Override
    public void onProgress(int state) {
        // Progress, page start, range start and end, title change and source change each schedule
        // a reload through refreshLater. The remaining callbacks are ignored.
        this.refreshLater();
    }

    @Override
    public void onSpeedChanged(float playbackSpeed) {
    }

    @Override
    public void onSegmentStart(String audioPath, int position) {
    }

    @Override
    public void onPageEnd(String audioPath, int position) {
    }

    @Override
    public void onPageStart(String audioPath, int position) {
        this.refreshLater();
    }

    @Override
    public void onRangeStart(String audioPath, int position) {
        this.refreshLater();
    }

    @Override
    public void onRangeEnd(String audioPath, int position) {
        this.refreshLater();
    }

    public void changeLevel(String level) {
        // The new level is written before onLevelChanged, which reads the level back through
        // App.getCurrentLevel().
        PreferenceStore.getInstance().putString(JlptLevels.levelConstant91, level);
        onLevelChanged();
    }

    /**
     * Reloads the year and pages for the new level, then updates the header label and stores the
     * new index in levelView's tag so the next picker click compares against it.
     */
    @Override
    public void onLevelChanged() {
        String type = App.getCurrentLevel();
        this.loadYear(type);
        this.levelView.setText(JlptLevels.getTitle(type).toUpperCase());
        TextStyler.applyAutoSize(this.levelView, 8, 14, 1, 2);
        this.levelView.setTag(Arrays.asList(this.levels).indexOf(type));
    }

    @Override
    public void onSegmentEnd(String audioPath, int position) {
    }

    @Override
    public void onTitleChanged(String audioPath) {
        this.refreshLater();
    }

    @Override
    public void onSourceChanged(String audioPath) {
        this.refreshLater();
    }

    @Override
    public void onError(String audioPath) {
    }

    @Override
    public void onCompleted(String audioPath) {
    }

    @Override
    public void onDestroy() {
        // Undoes the try-mode flag set in onCreate and releases the playback controller before the
        // base teardown.
        App.getInstance2().setTryMode(false);
        PlaybackController.releasePlayer();
        super.onDestroy();
    }

    /**
     * Array generator for Stream.toArray in onClick, so the result is a String[] rather than an
     * Object[].
     */
    private static String[] newStringArray(int createdCount) {
        return new String[createdCount];
    }

    /**
     * Recycling pager adapter whose view type equals the position, so each page index gets its own
     * RecyclerView built by createView. Data is loaded in setPrimaryItem rather than bindView, and
     * the RecyclerView tag records which position has already been loaded.
     */
    public static class TryPagerAdapter extends FixedViewPager.RecyclingPagerAdapter {
        /**
         * Title arrays are read from the application resources once, when the class is
         * initialised; titlesFor and getPageTitle choose among them by level.
         */
        public static String[] defaultTitles = App.getInstance2().getResources().getStringArray(2130903075);
        public static String[] secondaryTitles = App.getInstance2().getResources().getStringArray(2130903076);
        public static String[] tertiaryTitles = App.getInstance2().getResources().getStringArray(2130903077);
        public static String[] primaryTitles = App.getInstance2().getResources().getStringArray(2130903078);
        public String year;
        public String nType;
        public View.OnClickListener listener;

        /**
         * The title list passed to the super class decides the initial pages; update replaces it
         * later.
         */
        public TryPagerAdapter(String nType, String year, View.OnClickListener onClickListener) {
            super(titlesFor(nType));
            this.listener = onClickListener;
            this.nType = nType;
            this.year = year;
        }

        public static ArrayList<String> titlesFor(String nType) {
            // Returns a new ArrayList each call, so the list given to the super class never shares
            // storage with the static arrays.
            return StringDecoder.decode("", "").equals(nType) ? new ArrayList<String>(Arrays.asList(primaryTitles)) : (StringDecoder.decode("", "").equals(nType) ? new ArrayList<String>(Arrays.asList(secondaryTitles)) : (StringDecoder.decode("", "").equals(nType) ? new ArrayList<String>(Arrays.asList(tertiaryTitles)) : new ArrayList<String>(Arrays.asList(defaultTitles))));
        }

        @Override
        public int getCount() {
            // Page count is the length of the title array chosen for the current level.
            return StringDecoder.decode("", "").equals(this.nType) ? tertiaryTitles.length : (StringDecoder.decode("", "").equals(this.nType) ? primaryTitles.length : (StringDecoder.decode("", "").equals(this.nType) ? secondaryTitles.length : defaultTitles.length));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return StringDecoder.decode("", "").equals(this.nType) ? tertiaryTitles[position] : (StringDecoder.decode("", "").equals(this.nType) ? primaryTitles[position] : (StringDecoder.decode("", "").equals(this.nType) ? secondaryTitles[position] : defaultTitles[position]));
        }

        @Override
        public RecyclerView createView(ViewGroup container, int position, int target) {
            RecyclerView rv = (RecyclerView)LayoutInflater.from(container.getContext()).inflate(R.layout.layout_category_page_item, container, false);
            rv.setLayoutManager(new FixedLinearLayoutManager(container.getContext(), 1, false));
            rv.setItemAnimator(new DefaultItemAnimator());
            switch(target) {
            case 0:
                rv.setAdapter(new ListActivity.QuestionAdapter(this.listener));
                break;
            case 1:
                if (!StringDecoder.decode("", "").equals(this.nType) && !StringDecoder.decode("", "").equals(this.nType)) {
                    rv.setAdapter(new CategoryActivity.ExpandableQuestionAdapter(this.listener));
                } else {
                    rv.setAdapter(new CategoryListeningActivity.ListenListAdapter(this.listener));
                }
                break;
            case 2:
            case 3:
                rv.setAdapter(new CategoryActivity.ExpandableQuestionAdapter(this.listener));
                break;
            case 4:
                if (!StringDecoder.decode("", "").equals(this.nType) && !StringDecoder.decode("", "").equals(this.nType)) {
                    rv.setAdapter(new CategoryListeningActivity.ListenListAdapter(this.listener));
                } else {
                    rv.setAdapter(new CategoryActivity.ExpandableQuestionAdapter(this.listener));
                }
                break;
            case 5:
                if (StringDecoder.decode("", "").equals(this.nType)) {
                    rv.setAdapter(new CategoryActivity.ExpandableQuestionAdapter(this.listener));
                } else {
                    rv.setAdapter(new FollowListActivity.FollowListAdapter(this.listener));
                }
                break;
            case 6:
                rv.setAdapter(new FollowListActivity.FollowListAdapter(this.listener));
                break;
            default:
                break;
            }

            return rv;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, final int position, Object object) {
            // The pager calls this whenever the current page is settled. The tag check stops
            // repeated calls for the same page from querying again until loadYear clears the tag.
            if (object != null && object instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView)object;
                // The tag holds the position whose data is already loaded into this list
                if (rv.getTag() == null || (Integer)rv.getTag() != position) {
                    rv.setTag(position);
                    // The outer chain runs on the io scheduler, so each database query inside map
                    // runs off the main thread. Each branch then delivers to its adapter through
                    // its own main-thread chain. The returned Object is only a value for map,
                    // which cannot return null in RxJava 2.
                    Flowable.just(rv.getAdapter()).map((adapter) -> {
                        switch(position) {
                        case 0: {
                            // Page 0: the flat question list for the level and year is handed to
                            // the question adapter on the main thread.
                            final ArrayList data = DatabaseUtils.getInstance().getQuestionList(this.nType, this.year);
                            Flowable.just(adapter).observeOn(AndroidSchedulers.mainThread()).subscribe((a) -> {
                                ((ListActivity.QuestionAdapter)a).setItems(data);
                            }, new ErrorConsumer());
                            return new Object();
                        }
                        case 1:
                            // For two levels page 1 is a listening list. getListenList returns the
                            // parent rows and fills datas with each parent's children, keyed by
                            // the parent id.
                            if (StringDecoder.decode("", "").equals(this.nType) || StringDecoder.decode("", "").equals(this.nType)) {
                                final HashMap datas = new HashMap();
                                final ArrayList data = DatabaseUtils.getInstance().getListenList(this.nType, this.year, datas);
                                // Keeps an expanded group open across a reload. If the adapter
                                // already shows items, its first visible bean is looked up in the
                                // new data with indexOf. When found, the fresh bean replaces it,
                                // is marked open, and its children are spliced in right after it.
                                // Example: data [A, B, C] with a visible A whose children are [a1,
                                // a2] becomes [A, a1, a2, B, C].
                                Flowable.just(adapter).map((a) -> {
                                    ListenListBean bean;
                                    int indexOf;
                                    ArrayList visList;
                                    CategoryListeningActivity.ListenListAdapter listenListAdapter = (CategoryListeningActivity.ListenListAdapter)a;
                                    visList = listenListAdapter.items;
                                    if (visList.size() > 0) {
                                        bean = (ListenListBean)visList.get(0);
                                        indexOf = data.indexOf(bean);
                                        if (indexOf >= 0) {
                                            bean = (ListenListBean)data.get(indexOf);
                                            // The adapter's visible list is cut down to just the
                                            // fresh bean before setData receives the full list and
                                            // the children map.
                                            visList.clear();
                                            indexOf = data.indexOf(bean);
                                            visList.add(bean);
                                            data.addAll(indexOf + 1, (Collection)datas.get(bean.getId()));
                                            bean.setOpen(true);
                                        }
                                    }

                                    return listenListAdapter;
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((a) -> {
                                    a.setData(data, datas);
                                }, new ErrorConsumer());
                                return new Object();
                            }
                            // Other levels show a category list here, loaded below
                            break;
                        case 2:
                        case 3:
                            break;
                        case 4:
                            // Page 4 has three branches: a category list of one big type for one
                            // level, a listening list for most levels, and grouped questions from
                            // QuestionDao for the two levels left over.
                            if (StringDecoder.decode("", "").equals(this.nType)) {
                                final HashMap datas = new HashMap();
                                // Big type index is position - 1, so page 4 uses
                                // PRIMARY_BIG_TYPES[3].
                                final ArrayList data = DatabaseUtils.getInstance().getCategoryQuestions(this.nType, this.year, JlptLevels.PRIMARY_BIG_TYPES[position - 1], datas);
                                (Flowable.just(adapter).map((a) -> {
                                    QuestionBean questionBean;
                                    int indexOf;
                                    ArrayList data1;
                                    CategoryActivity.ExpandableQuestionAdapter expandableQuestionAdapter = (CategoryActivity.ExpandableQuestionAdapter)a;
                                    data1 = expandableQuestionAdapter.visibleItems;
                                    if (data1.size() > 0) {
                                        questionBean = (QuestionBean)data1.get(0);
                                        // Same reopen logic as the listening pages, but the open
                                        // flag lives on the question's extra object.
                                        indexOf = data.indexOf(questionBean);
                                        if (indexOf >= 0) {
                                            questionBean = (QuestionBean)data.get(indexOf);
                                            data1.clear();
                                            indexOf = data.indexOf(questionBean);
                                            data1.add(questionBean);
                                            data.addAll(indexOf + 1, (Collection)datas.get(questionBean.getId()));
                                            questionBean.getQuestionBeanExtra().setOpen(true);
                                        }
                                    }

                                    return expandableQuestionAdapter;
                                })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((a) -> {
                                    a.updateData(data, datas);
                                }, new ErrorConsumer());
                            } else if (!StringDecoder.decode("", "").equals(this.nType) && !StringDecoder.decode("", "").equals(this.nType)) {
                                final HashMap datas = new HashMap();
                                final ArrayList data = DatabaseUtils.getInstance().getListenList(this.nType, this.year, datas);
                                (Flowable.just(adapter).map((a) -> {
                                    ListenListBean bean;
                                    int indexOf;
                                    ArrayList visList;
                                    CategoryListeningActivity.ListenListAdapter listenListAdapter = (CategoryListeningActivity.ListenListAdapter)a;
                                    visList = listenListAdapter.items;
                                    if (visList.size() > 0) {
                                        bean = (ListenListBean)visList.get(0);
                                        indexOf = data.indexOf(bean);
                                        if (indexOf >= 0) {
                                            bean = (ListenListBean)data.get(indexOf);
                                            visList.clear();
                                            indexOf = data.indexOf(bean);
                                            visList.add(bean);
                                            data.addAll(indexOf + 1, (Collection)datas.get(bean.getId()));
                                            bean.setOpen(true);
                                        }
                                    }

                                    return listenListAdapter;
                                })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((a) -> {
                                    a.setData(data, datas);
                                }, new ErrorConsumer());
                            } else {
                                final HashMap datas = new HashMap();
                                // Grouped questions from QuestionDao, also split into parents and
                                // a children map keyed by parent id.
                                final ArrayList data = QuestionDao.getInstance().getGroupedQuestions(this.nType, this.year, datas);
                                (Flowable.just(adapter).map((a) -> {
                                    QuestionBean questionBean;
                                    int indexOf;
                                    ArrayList data1;
                                    CategoryActivity.ExpandableQuestionAdapter expandableQuestionAdapter = (CategoryActivity.ExpandableQuestionAdapter)a;
                                    data1 = expandableQuestionAdapter.visibleItems;
                                    if (data1.size() > 0) {
                                        questionBean = (QuestionBean)data1.get(0);
                                        indexOf = data.indexOf(questionBean);
                                        if (indexOf >= 0) {
                                            questionBean = (QuestionBean)data.get(indexOf);
                                            data1.clear();
                                            indexOf = data.indexOf(questionBean);
                                            data1.add(questionBean);
                                            data.addAll(indexOf + 1, (Collection)datas.get(questionBean.getId()));
                                            questionBean.getQuestionBeanExtra().setOpen(true);
                                        }
                                    }

                                    return expandableQuestionAdapter;
                                })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((a) -> {
                                    a.updateData(data, datas);
                                }, new ErrorConsumer());
                            }
                            // Every case-4 branch subscribes its own delivery, so the outer map
                            // only needs this placeholder.
                            return new Object();
                        case 5:
                            // For one level page 5 is a grouped-question list; for any other level
                            // control falls through to case 6.
                            if (StringDecoder.decode("", "").equals(this.nType)) {
                                final HashMap datas = new HashMap();
                                final ArrayList data = QuestionDao.getInstance().getGroupedQuestions(this.nType, this.year, datas);
                                (Flowable.just(adapter).map((a) -> {
                                    QuestionBean questionBean;
                                    int indexOf;
                                    ArrayList data1;
                                    CategoryActivity.ExpandableQuestionAdapter expandableQuestionAdapter = (CategoryActivity.ExpandableQuestionAdapter)a;
                                    data1 = expandableQuestionAdapter.visibleItems;
                                    if (data1.size() > 0) {
                                        questionBean = (QuestionBean)data1.get(0);
                                        indexOf = data.indexOf(questionBean);
                                        if (indexOf >= 0) {
                                            questionBean = (QuestionBean)data.get(indexOf);
                                            data1.clear();
                                            indexOf = data.indexOf(questionBean);
                                            data1.add(questionBean);
                                            data.addAll(indexOf + 1, (Collection)datas.get(questionBean.getId()));
                                            questionBean.getQuestionBeanExtra().setOpen(true);
                                        }
                                    }

                                    return expandableQuestionAdapter;
                                })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((a) -> {
                                    a.updateData(data, datas);
                                }, new ErrorConsumer());
                                return new Object();
                            }
                            // Other levels show the follow list on this page
                        case 6: {
                            // Follow list rows, with the same reopen-first-group logic applied to
                            // the follow adapter's items.
                            final HashMap datas = new HashMap<>();
                            final ArrayList data = DatabaseUtils.getInstance().getFollowList(this.nType, this.year, datas);


                            Flowable.just(adapter).map(

                                    (a) -> { FollowListActivity.FollowListAdapter followListAdapter = (FollowListActivity.FollowListAdapter) a;
                                        ListenListBean questionBean;
                                        int indexOf;
                                        ArrayList data1;
                                        data1 = followListAdapter.items;
                                        if(data1.size() > 0) {
                                           questionBean = (ListenListBean)data1.get(0);
                                            indexOf = data.indexOf(questionBean);

                                            if(indexOf >= 0) {
                                                questionBean = (ListenListBean)data.get(indexOf);
                                                data1.clear();
                                                indexOf = data.indexOf(questionBean);
                                                data1.add(questionBean);
                                                data.addAll(indexOf+1,(Collection)datas.get(questionBean.getId()));
                                                questionBean.setOpen(true);
                                            }
                                        }
                                        return followListAdapter;
                                    }
                            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((a) -> {
                                a.setItems(data,datas);
                            }, new ErrorConsumer());

                            return new Object();
                        }
                        default:
                            // Pages past 6 load nothing, matching createView, which gives them no
                            // adapter.
                            return new Object();
                        }

                        // Category pages
                        if (StringDecoder.decode("", "").equals(this.nType) && position == 3) {
                            final HashMap datas = new HashMap();
                            final ArrayList data = QuestionDao.getInstance().getGroupedQuestions(this.nType, this.year, datas);
                            Flowable.just(adapter).map((a) -> {
                                QuestionBean questionBean;
                                int indexOf;
                                ArrayList data1;
                                CategoryActivity.ExpandableQuestionAdapter expandableQuestionAdapter = (CategoryActivity.ExpandableQuestionAdapter)a;
                                data1 = expandableQuestionAdapter.visibleItems;
                                if (data1.size() > 0) {
                                    questionBean = (QuestionBean)data1.get(0);
                                    indexOf = data.indexOf(questionBean);
                                    if (indexOf >= 0) {
                                        questionBean = (QuestionBean)data.get(indexOf);
                                        data1.clear();
                                        indexOf = data.indexOf(questionBean);
                                        data1.add(questionBean);
                                        data.addAll(indexOf + 1, (Collection)datas.get(questionBean.getId()));
                                        questionBean.getQuestionBeanExtra().setOpen(true);
                                    }
                                }

                                return expandableQuestionAdapter;
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((a) -> {
                                a.updateData(data, datas);
                            }, new ErrorConsumer());
                        } else {
                            // The big-type table is chosen per level with the same three
                            // comparisons as the title arrays, falling back to DEFAULT_BIG_TYPES.
                            String bigType1 = StringDecoder.decode("", "").equals(this.nType) ? JlptLevels.PRIMARY_BIG_TYPES[position - 1] : (StringDecoder.decode("", "").equals(this.nType) ? JlptLevels.SECONDARY_BIG_TYPES[position - 1] : StringDecoder.decode("", "").equals(this.nType) ? JlptLevels.TERTIARY_BIG_TYPES[position - 1] : JlptLevels.DEFAULT_BIG_TYPES[position - 1]);
                            final HashMap datas = new HashMap();
                            final ArrayList data = DatabaseUtils.getInstance().getCategoryQuestions(this.nType, this.year, bigType1, datas);
                            (Flowable.just(adapter).map((a) -> {
                                QuestionBean questionBean;
                                int indexOf;
                                ArrayList data1;
                                CategoryActivity.ExpandableQuestionAdapter expandableQuestionAdapter = (CategoryActivity.ExpandableQuestionAdapter)a;
                                data1 = expandableQuestionAdapter.visibleItems;
                                if (data1.size() > 0) {
                                    questionBean = (QuestionBean)data1.get(0);
                                    indexOf = data.indexOf(questionBean);
                                    if (indexOf >= 0) {
                                        questionBean = (QuestionBean)data.get(indexOf);
                                        data1.clear();
                                        indexOf = data.indexOf(questionBean);
                                        data1.add(questionBean);
                                        data.addAll(indexOf + 1, (Collection)datas.get(questionBean.getId()));
                                        questionBean.getQuestionBeanExtra().setOpen(true);
                                    }
                                }

                                return expandableQuestionAdapter;
                            })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((a) -> {
                                a.updateData(data, datas);
                            }, new ErrorConsumer());
                        }

                        return new Object();
                    }).subscribeOn(Schedulers.io()).subscribe();

                }
            }
        }

        @Override
        public int getViewType(int position) {
            // Returning the position makes each page its own view type, so createView receives the
            // page index as target.
            return position;
        }

        @Override
        public void bindView(View container, final int position, final int target, Object object) {

        }

        /**
         * The caller must follow this with notifyDataSetChanged, as loadYear does, for the new
         * page set to appear.
         */
        public void update(String nType, String year) {
            this.nType = nType;
            this.year = year;
            this.setItems(titlesFor(nType));
        }
    }
}
