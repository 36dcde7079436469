/*
 * Lists simulated exam papers for the current exam level in a tabbed pager, and lets the user
 * switch level and open a paper. On create, the views are wired up, then loadLevels reads the
 * available levels off the main thread, sets up the level picker and calls loadSimulates.
 * loadSimulates reads the pages of papers for a level, may reorder them, and installs a fresh
 * SimulatePagerAdapter on the main thread. Each page is a ListView backed by SimulateListAdapter,
 * whose rows send clicks to this activity's onClick through the shared listener. The levels array
 * is shared by the picker and onRankExamChanged.
 */
package com.elsatro.jlpt.modules.exam.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.JlptBean;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActionSheet;
import unnamed.AppFileUtils;
import unnamed.BannedYearHelper;
import unnamed.ErrorConsumer;
import unnamed.JlptLevels;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;

public class SimulateListActivity extends BaseActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView levelButton;
    public String[] levels;

    /**
     * Binds the picker button and stores selectIndex as its tag, which the picker later compares
     * against to ignore a reselection of the current level. setLevelList calls it only when there
     * is more than one level.
     */
    private void setupLevelButton(int selectIndex) {
        levelButton = findViewById(R.id.tv_rank);
        levelButton.setOnClickListener(this);
        levelButton.setText(getLanguageDisplayName(true).toUpperCase());
        TextStyler.applyStyle(levelButton, 8, 14, 1, 2);
        levelButton.setTag(selectIndex);
        levelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
    }

    private void initViews(){
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_toolbar_title)).setText(R.string.title_simulate_exam);
        tabLayout = findViewById(R.id.tl_tabs);
        viewPager = findViewById(R.id.vp_pager);
        // The page-change listener keeps the tab indicator in step with swipes, and
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so each new
        // adapter set by loadSimulates also refreshes the tab titles.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadLevels() {
        // This overlay is not removed on success here; loadSimulates runs with showLoading false
        // and removes it when it finishes, so one overlay covers both loads.
        TipOverlay.getInstance().showWithTapDismiss(this, true);
        addDisposable(Flowable.just(1)
                .map(new Function<Integer, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(Integer i) {
                        // Runs on the io scheduler because of the subscribeOn below, which keeps
                        // the database read off the main thread.
                        return DatabaseUtils.getInstance().getSimulateLevels();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<String>>() {
                    @Override
                    public void accept(ArrayList<String> list) {
                        setLevelList(list);
                        loadSimulates(BaseActivity.getCurrentLanguage(), false);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On failure loadSimulates is never reached, so the overlay has to be
                        // removed here.
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    private void setLevelList(ArrayList<String> list) {
        levels = new String[list.size()];
        // The index is taken before the copy into the array and is -1 when the current language is
        // not in the list; that value becomes the button tag.
        int pos = list.indexOf(BaseActivity.getCurrentLanguage());
        list.toArray(levels);
        if(levels.length <= 1){ // 只有一个，無需切換
            return;
        }
        setupLevelButton(pos);
    }

    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, SimulateListActivity.class));
    }

    /**
     * Each call replaces the pager adapter as a whole. showLoading is false when the caller
     * already shows the overlay, as loadLevels does. The result holds one list of papers per page,
     * and the page index decides in onClick how a row opens.
     */
    public final void loadSimulates(final String level, boolean showLoading) {
        if (showLoading) {
            TipOverlay.getInstance().showWithTapDismiss(this, true);
        }
        addDisposable(Flowable.just(level)
                .map(new Function<String, ArrayList<ArrayList<JlptBean>>>() {
                    @Override
                    public ArrayList<ArrayList<JlptBean>> apply(String s) {
                        return DatabaseUtils.getInstance().getSimulateGroups(s);
                    }
                })
                .map(new Function<ArrayList<ArrayList<JlptBean>>, ArrayList<ArrayList<JlptBean>>>() {
                    @Override
                    public ArrayList<ArrayList<JlptBean>> apply(ArrayList<ArrayList<JlptBean>> arrayListArrayList) {
                        // For non-VIP users, move the entry of the leading year to the top of each list
                        if (JlptLevels.isJlptLevel(level) && !App.getInstance2().getUserInfo().isPayVip()) {
                            // Only the first paper per page whose year matches moves to the front,
                            // and the others keep their order. For example, in page [A, B, C]
                            // where C has the leading year, the page becomes [C, A, B]. Pages
                            // without that year stay as they are.
                            String firstYear = DatabaseUtils.getInstance().getLeadingYear(level); // 年份
                            // A null or empty leading year skips the reordering for every page.
                            if(!TextUtils.isEmpty(firstYear)) {
                                for (ArrayList<JlptBean> jlptBeans : arrayListArrayList) {
                                    int pos = -1;
                                    for (int j = 0; j < jlptBeans.size(); j++) {
                                        JlptBean jlptBean = jlptBeans.get(j);
                                        if (firstYear.equals(jlptBean.getYear())) {
                                            pos = j;
                                            break;
                                        }
                                    }
                                    if (pos >= 0) {
                                        jlptBeans.add(0, jlptBeans.remove(pos));
                                    }
                                }
                            }
                        }
                        return arrayListArrayList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<ArrayList<JlptBean>>>() {
                    @Override
                    public void accept(ArrayList<ArrayList<JlptBean>> list) {
                        // If the result arrives after the activity stops running, neither the
                        // adapter nor the overlay is touched.
                        if(isActivityRunning()) {
                            TipOverlay.getInstance().removeImmediately();
                            viewPager.setAdapter(new SimulatePagerAdapter(list, SimulateListActivity.this, level));
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * forChcek selects the variant that passes true as its mode. The request code is the same on
     * both paths.
     */
    public final void openQuestion(JlptBean jlptBean, boolean forChcek) {
        if (forChcek) {
            BaseQuestionActivity.startSimulateFromBeanWithMode(SimulateListActivity.this, jlptBean, true, 2456);
        } else {
            BaseQuestionActivity.startSimulateFromBean(SimulateListActivity.this, jlptBean, 2456);
        }
    }

    @Override
    public void onRankExamChanged() {
        // Reloads the papers with its own overlay, then refreshes the label and sets the tag to
        // the new level's index in levels, which is -1 if it is absent, so the picker's next
        // comparison is against the new level.
        final String currentLang = getCurrentLanguage();
        loadSimulates(currentLang, true);
        levelButton.setText(JlptLevels.localizeLevelLetters(currentLang).toUpperCase());
        TextStyler.applyStyle(levelButton, 8, 14, 1, 2);
        levelButton.setTag(Arrays.asList(levels).indexOf(currentLang));
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Title taps on a row carry the bean set as its tag in getView. The bean's type is
            // reassigned from its nType before it opens. On the first page the paper opens
            // directly. On any other page it opens in check mode only if showDownloadDialog
            // returns true.
            case android.R.id.text1:
                if (view.getTag() != null && view.getTag() instanceof JlptBean) {
                    JlptBean jlptBean = (JlptBean) view.getTag();
                    if (StringDecoder.decode("", "").equals(jlptBean.getnType())) {
                        jlptBean.setType(StringDecoder.decode("", ""));
                    } else if (StringDecoder.decode("", "").equals(jlptBean.getnType())) {
                        jlptBean.setType(StringDecoder.decode("", ""));
                    } else {
                        jlptBean.setType(StringDecoder.decode("", ""));
                    }
                    if (viewPager.getCurrentItem() == 0) {
                        openQuestion(jlptBean, false);
                    } else {
                        if (DownloadActivity.showDownloadDialog(jlptBean.getnType(), jlptBean.getYear(), SimulateListActivity.this)) {
                            openQuestion(jlptBean, true);
                        } else {
                            return;
                        }
                    }
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            // The row's action button always goes through the download check and opens in check
            // mode, whatever page is shown.
            case R.id.ci_open_exam:
                if (view.getTag() != null && view.getTag() instanceof JlptBean) {
                    JlptBean jlptBean = (JlptBean) view.getTag();
                    if (DownloadActivity.showDownloadDialog(jlptBean.getnType(), jlptBean.getYear(), SimulateListActivity.this)) {
                        openQuestion(jlptBean, true);
                    }
                }
                break;
            case R.id.tv_rank:
                // The arrow flips up on every tap, including the tap that dismisses the sheet;
                // onDismiss sets it back to down.
                levelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                if(ActionSheet.getInstance().isShowing()){
                    ActionSheet.getInstance().dismiss();
                } else {
                    // The options are the levels mapped one to one and in order to localized
                    // names, so the selected index `which` indexes levels directly.
                    ActionSheet.getInstance().create(SimulateListActivity.this, true,
                            Arrays.stream(levels)
                                    .map(new java.util.function.Function<String, String>() {
                                        @Override
                                        public String apply(String s) {
                                            return JlptLevels.toLocalizedLevel(s);
                                        }
                                    })
                                    .toArray(i -> new String[i]))
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onItemSelected(int which) {
                                    // A user who is not logged in is sent to login, and the level
                                    // stays unchanged.
                                    if(!PreferenceStore.getInstance().isLoggedIn()){
                                        LoginActivity.launch(SimulateListActivity.this);
                                        return;
                                    }
                                    // The tag is the index stored by setupLevelButton or
                                    // onRankExamChanged. Picking the level already shown does
                                    // nothing and leaves the sheet open.
                                    if(which != (Integer) view.getTag()){
                                        setRankExamFromString(levels[which]);
                                        ActionSheet.getInstance().hide();
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    levelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                                }
                            })
                            .setFlags(514)
                            .show(view, Gravity.BOTTOM, Gravity.END);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulate_list);
        initViews();
        loadLevels();
    }

    /**
     * Copies the outer list into its own, so a null argument gives zero pages. The inner page
     * lists are the same objects the caller passed.
     */
    public static class SimulatePagerAdapter extends PagerAdapter {

        public ArrayList<ArrayList<JlptBean>> pages = new ArrayList<>(2);
        public View.OnClickListener clickListener;
        public String level;

        public SimulatePagerAdapter(ArrayList<ArrayList<JlptBean>> pages, View.OnClickListener clickListener, String level) {
            if (pages != null) {
                this.pages.addAll(pages);
            }
            this.clickListener = clickListener;
            this.level = level;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title depends on the level and the position. In the first three branches a page
            // count goes into a localized template only for the listed positions. Any other
            // position falls through to the empty string at the end.
            if (StringDecoder.decode("", "").equals(level)) {
                if (position == 0) {
                    return String.format(App.getInstance2().getString(R.string.simulate_normal), pages.get(position).size());
                }
            } else if (StringDecoder.decode("", "").equals(level)) {
                if (position == 0) {
                    return String.format(App.getInstance2().getString(R.string.simulate_practice), pages.get(position).size());
                } else if (position == 1) {
                    return String.format(App.getInstance2().getString(R.string.simulate_advanced), pages.get(position).size());
                }
            } else if (StringDecoder.decode("", "").equals(level)) {
                if (position == 0) {
                    return String.format(App.getInstance2().getString(R.string.simulate_practice), pages.get(position).size());
                } else if (position == 1) {
                    return String.format(App.getInstance2().getString(R.string.simulate_advanced), pages.get(position).size());
                }
            } else {
                // For the remaining levels the title is a prefix, the page count, a unit and a
                // suffix, followed by a level-specific label shrunk to 70% size. The span covers
                // the last examType.length() characters, so with a 10-character head and a
                // 4-character label it spans 10 to 14.
                if (position == 0) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(StringDecoder.decode("", ""))
                                    .append(String.valueOf(pages.get(0).size()))
                                    .append(App.getInstance2().getString(R.string.class_time))
                                    .append(StringDecoder.decode("", ""));
                    String examType;
                    if(level.equals(StringDecoder.decode("", ""))){
                        examType = App.getInstance2().getString(R.string.n5);
                    } else if(level.equals(StringDecoder.decode("", ""))){
                        examType = App.getInstance2().getString(R.string.n4n3);
                    } else if(level.equals(StringDecoder.decode("", ""))){
                        examType = App.getInstance2().getString(R.string.n4n3);
                    } else if(level.equals(StringDecoder.decode("", ""))){
                        examType = App.getInstance2().getString(R.string.n2n1);
                    } else {
                        examType = App.getInstance2().getString(R.string.pre1);
                    }
                    ssb.append(examType);
                    ssb.setSpan(new RelativeSizeSpan(0.7f), ssb.length() - examType.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return ssb;
                } else if (position == 1) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(StringDecoder.decode("", ""))
                            .append(String.valueOf(pages.get(1).size()))
                            .append(App.getInstance2().getString(R.string.class_time))
                            .append(StringDecoder.decode("", ""));
                    String writingType;
                    if(level.equals(StringDecoder.decode("", ""))){
                        writingType = App.getInstance2().getString(R.string.writing_n5);
                    } else if(level.equals(StringDecoder.decode("", ""))){
                        writingType = App.getInstance2().getString(R.string.writing_n4);
                    } else if(level.equals(StringDecoder.decode("", ""))){
                        writingType = App.getInstance2().getString(R.string.writing_n3);
                    } else if(level.equals(StringDecoder.decode("", ""))){
                        writingType = App.getInstance2().getString(R.string.writing_n2);
                    } else {
                        writingType = App.getInstance2().getString(R.string.writing_n1);
                    }
                    ssb.append(writingType);
                    ssb.setSpan(new RelativeSizeSpan(0.7f), ssb.length() - writingType.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return ssb;
                }
            }
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ListView listView = new ListView(container.getContext());
            // Only the page at position 1 shows the audio hint. A new ListView is built for each
            // position and removed in destroyItem, and isViewFromObject works because the view
            // itself is returned as the page key.
            listView.setAdapter(new SimulateListAdapter(pages.get(position), clickListener, position == 1));
            listView.setDivider(container.getResources().getDrawable(R.color.divider));
            listView.setDividerHeight(2);
            container.addView(listView);
            return listView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Keeps the page list it is given by reference and renders one row per paper.
     */
    public static class SimulateListAdapter extends BaseAdapter {

        public ArrayList<JlptBean> beans = new ArrayList<>();
        public View.OnClickListener clickListener;
        public boolean showHint;

        public SimulateListAdapter(ArrayList<JlptBean> beans, View.OnClickListener clickListener, boolean showHint) {
            this.beans = beans;
            this.clickListener = clickListener;
            this.showHint = showHint;
        }

        @Override
        public JlptBean getItem(int position) {
            return beans.get(position);
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public static class ViewHolder {
            public TextView title;
            public TextView action;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Listeners are attached only when a row is inflated. The bean is re-tagged on every
            // bind, so a recycled row always sends its current paper to onClick.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_simple_list_item, parent, false);
                holder.title = convertView.findViewById(android.R.id.text1);
                holder.action = convertView.findViewById(R.id.ci_open_exam);
                holder.action.setOnClickListener(clickListener);
                holder.title.setOnClickListener(clickListener);
                holder.action.setVisibility(View.VISIBLE);
                holder.title.setTextColor(parent.getResources().getColor(R.color.exchange_title_text_enable));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JlptBean jlptBean = beans.get(position);
            holder.title.setText(jlptBean.getName());
            holder.title.setTag(jlptBean);
            holder.action.setTag(jlptBean);

            // The lock icon is set or cleared on every bind because a recycled row would otherwise
            // keep the icon from its last paper.
            if (BannedYearHelper.isBanned(jlptBean.getnType(), jlptBean.getYear())) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, 0, 0);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The action button is visible only on the hint page, and only when the audio for that
            // type and year is not valid. Everywhere else it is hidden with GONE, so on the first
            // page it never appears.
            if(showHint && !AppFileUtils.isAudioValid(jlptBean.getnType(), jlptBean.getYear())){
                holder.action.setText(R.string.check_in_full_hint);
                holder.action.setVisibility(View.VISIBLE);
            } else {
                holder.action.setText(null);
                holder.action.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

}
