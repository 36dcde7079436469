/*
 * Shows a tabbed chooser of recite plans and saves the user's chosen set. A repository call loads
 * a map from page key to a list of parent plans, and the JSON is cached in preferences. On an io
 * thread each bean's ids are set, an extra page with one bean is added, and beans are pre-checked
 * from the profile's saved selection string. The main thread then builds a ViewPager with one
 * RecyclerView per page. Every page's PlanListAdapter writes checked parents and children into one
 * selection map that the pager adapter hands to each page. Mastered and total counts are queried
 * from WordDatabase per page and per toggled parent, and pushed back to the visible rows through
 * refreshPageItem. Submitting turns the selection map into a string, sends it to the user API,
 * stores the matching words, rewrites the cached profile and finishes the activity.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.dict.data.ReciteStateUtils;
import com.elsatro.jlpt.dict.model.biz.RecitePlanBean;
import com.elsatro.jlpt.dict.model.biz.RecitePlanChildBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CipherUtils;
import unnamed.ColorUtils;
import androidx.core.content.ContextCompat;
import unnamed.ErrorConsumer;
import unnamed.JsonUtils;
import unnamed.Logger2;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PlanSelectionListener;
import unnamed.PreferenceStore;
import unnamed.ReciteType;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;
import unnamed.UserApiRepository;
import unnamed.WordDatabase;
import unnamed.WordPronRepository;

/**
 * The activity is its own listener for the start and back buttons, for the list adapters'
 * selection and toggle callbacks, and for the pager's page changes.
 */
public class RecitePlanActivity extends BaseActivity implements View.OnClickListener, PlanSelectionListener, ViewPager.OnPageChangeListener {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Set by onSelectionChanged and never cleared here. While true, a back press opens the
     * confirmation dialog instead of leaving.
     */
    public boolean hasChanges = false;
    public TextView startButton;
    public PlanPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Assigned on the main thread once applyPlanMap's background work finishes. While it is null,
     * onPageSelected and onBeanToggled do nothing.
     */
    public Map planMap;
    /**
     * Library clause built lazily on an io thread by the first loadProgressForLibrary call, then
     * reused for every mastered-count query.
     */
    public String currentLibrary;

    /**
     * Flattens the two-level plan tree into one list. visibleItems holds every parent, and the
     * children of an expanded parent are spliced in directly after it.
     */
    public static class PlanListAdapter extends RecyclerView.Adapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        public String libraryKey;
        public PlanSelectionListener listener;
        /**
         * Shared with every other page and with the pager adapter. Each key is a checked parent
         * bean and its value is the list of checked children; an empty list means the parent is
         * selected with no children.
         */
        public Map selectedMap;
        /**
         * Parents that are currently expanded. toggleExpand collapses all of them before adding
         * one, so the list holds at most one bean.
         */
        public List<RecitePlanChildBean> expandedBeans;
        public List<RecitePlanChildBean> visibleItems;
        /**
         * Built once in the constructor from each parent's getS list. Parents with a null or empty
         * list are never expanded.
         */
        public Map<RecitePlanChildBean, List<RecitePlanChildBean>> childrenByParent;

        public PlanListAdapter(PlanSelectionListener listener, String pageKey, List parents, Map selectedMap) {
            this.expandedBeans = new ArrayList<>();
            this.childrenByParent = new HashMap<>();
            // Copied so that the inserts and removals made while expanding do not change the list
            // stored in the plan map.
            this.visibleItems = new ArrayList<>(parents);
            this.libraryKey = pageKey;
            this.selectedMap = selectedMap;
            this.listener = listener;
            // Every initial item is cast to RecitePlanBean, so the parents list must hold only
            // parent beans.
            for (RecitePlanChildBean parent : this.visibleItems) {
                this.childrenByParent.put(parent, ((RecitePlanBean) parent).getS());
            }
        }

        /**
         * Removes the children that follow the parent and tells RecyclerView about the row change.
         * The index is read before removal; that is safe because the parent sits before its
         * children. Example: a parent at row 3 with 4 children removes rows 4 to 7.
         */
        public final void collapseBean(RecitePlanChildBean target) {
            List<RecitePlanChildBean> children = this.childrenByParent.get(target);
            if (children != null && children.size() > 0) {
                int index = this.visibleItems.indexOf(target);
                this.visibleItems.removeAll(children);
                notifyItemChanged(index);
                notifyItemRangeRemoved(index + 1, children.size());
                // notifyItemChanged only schedules a rebind, so the open flag set afterwards is
                // still seen when the parent row is bound again.
                target.setOpen(false);
            }
        }

        /**
         * collapseBean does not touch expandedBeans, so iterating the list while collapsing is
         * allowed. The list is cleared after the loop.
         */
        public final void collapseAll() {
            for (RecitePlanChildBean bean : this.expandedBeans) {
                collapseBean(bean);
            }
            this.expandedBeans.clear();
        }

        /**
         * Linear search for the visible parent whose id equals the child's parentId. Returns null
         * when no parent matches. Parents are never removed from visibleItems, only children are.
         */
        public final RecitePlanChildBean findParentBean(RecitePlanChildBean item) {
            for (RecitePlanChildBean candidate : this.visibleItems) {
                if (candidate.getId().equals(item.getParentId())) {
                    return candidate;
                }
            }
            return null;
        }

        public void bindItemAt(PlanItemViewHolder holder, int position) {
            holder.bindItem(this.visibleItems.get(position));
        }

        @Override
        public PlanItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 uses the parent layout with an arrow, and any other type uses the child
            // layout. The adapter itself serves as both click listener and checked-change listener
            // for every row.
            return viewType == 1 ? new ExpandableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recite_plan_parent_list_item, parent, false), this, this) : new PlanItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recite_plan_child_list_item, parent, false), this, this);
        }

        /**
         * Tapping an open parent collapses everything. Tapping a closed parent first collapses the
         * others and only then reads its index, because the removals shift rows. Example: with A
         * at 0 (open, 2 children) and C at 3, tapping C removes rows 1 and 2, then C sits at row 1
         * and its children are inserted from row 2.
         */
        public final void toggleExpand(RecitePlanChildBean target) {
            if (target.isOpen()) {
                collapseAll();
            } else {
                List<RecitePlanChildBean> children = this.childrenByParent.get(target);
                // A parent with no children is neither opened nor tracked in expandedBeans.
                if (children != null && children.size() > 0) {
                    collapseAll();
                    int index = this.visibleItems.indexOf(target);
                    this.expandedBeans.add(target);
                    this.visibleItems.addAll(index + 1, children);
                    notifyItemChanged(index);
                    notifyItemRangeInserted(index + 1, children.size());
                    target.setOpen(true);
                }
            }
        }

        public void refreshItem(RecitePlanChildBean item) {
            int position = this.visibleItems.indexOf(item);
            if (position >= 0) {
                notifyItemChanged(position);
            }
        }

        @Override
        public int getItemCount() {
            return this.visibleItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Parent beans report type 1. Child beans fall back to the default type 0, which
            // onCreateViewHolder maps to the child layout.
            return this.visibleItems.get(position) instanceof RecitePlanBean ? 1 : super.getItemViewType(position);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getTag() instanceof RecitePlanBean) {
                RecitePlanBean parent = (RecitePlanBean) buttonView.getTag();
                parent.setChecked(isChecked);
                // Checking a parent stores a new empty child list, replacing any list already
                // stored for it. Unchecking removes the parent's entry entirely.
                if (isChecked) {
                    this.selectedMap.put(parent, new ArrayList());
                } else {
                    this.selectedMap.remove(parent);
                }
                this.listener.onSelectionChanged();
                refreshItem(parent);
            } else if (buttonView.getTag() instanceof RecitePlanChildBean) {
                // Child path. The parent is found among the visible rows, which always include the
                // parent of a visible child.
                RecitePlanChildBean child = (RecitePlanChildBean) buttonView.getTag();
                child.setChecked(isChecked);
                RecitePlanChildBean parent = findParentBean(child);
                // When the parent is already selected, only its child list changes. Unchecking the
                // last child leaves the parent selected with an empty list.
                if (this.selectedMap.containsKey(parent)) {
                    if (isChecked) {
                        ((List) this.selectedMap.get(parent)).add(child);
                    } else {
                        ((List) this.selectedMap.get(parent)).remove(child);
                    }
                    refreshItem(child);
                    this.listener.onSelectionChanged();
                } else if (isChecked) {
                    parent.setChecked(true);
                    this.selectedMap.put(parent, new ArrayList());
                    ((List) this.selectedMap.get(parent)).add(child);
                    refreshItem(child);
                    refreshItem(parent);
                    this.listener.onSelectionChanged();
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Only rows bound by ExpandableViewHolder carry the bean under the view-id tag key, so
            // clicks on child rows are ignored.
            if (view.getId() == R.id.item && (view.getTag(view.getId()) instanceof RecitePlanBean)) {
                RecitePlanBean bean = (RecitePlanBean) view.getTag(view.getId());
                toggleExpand(bean);
                if (this.listener != null) {
                    // The listener is told on both expand and collapse. The activity uses this to
                    // count the children of the toggled parent.
                    this.listener.onBeanToggled(bean, this.libraryKey);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemAt((PlanItemViewHolder) holder, position);
        }

        /**
         * Row holder for parent beans. It adds an arrow that reflects whether the parent has
         * children and whether it is open.
         */
        public static class ExpandableViewHolder extends PlanItemViewHolder {
            public ImageView arrowView;

            public ExpandableViewHolder(View itemView, View.OnClickListener itemClickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
                super(itemView, itemClickListener, checkedListener);
                this.arrowView = itemView.findViewById(R.id.arr);
            }

            @Override
            public void bindItem(RecitePlanChildBean item) {
                super.bindItem(item);
                if (item instanceof RecitePlanBean) {
                    // The arrow is INVISIBLE rather than GONE for childless parents, so it still
                    // takes up its space and the titles stay aligned.
                    if (((RecitePlanBean) item).getS() != null && ((RecitePlanBean) item).getS().size() > 0) {
                        this.arrowView.setVisibility(View.VISIBLE);
                    } else {
                        this.arrowView.setVisibility(View.INVISIBLE);
                    }
                }
                // Open parents get the focus background and the collapse icon. Closed parents get
                // the transparent background and the expand icon.
                if (item.isOpen()) {
                    this.itemView.setBackgroundResource(R.drawable.ripple_white_focus);
                    this.arrowView.setImageResource(R.drawable.ic_expand_less);
                } else {
                    this.itemView.setBackgroundResource(R.drawable.ripple_transparent);
                    this.arrowView.setImageResource(R.drawable.ic_expand_more);
                }
                // This keyed tag is what PlanListAdapter.onClick reads to find the tapped parent.
                this.itemView.setTag(this.itemView.getId(), item);
                this.itemView.setTag(StringDecoder.decode("", ""));
            }
        }

        /**
         * Row holder shared by both layouts. It binds the checkbox, the title and the
         * mastered/total count.
         */
        public static class PlanItemViewHolder extends RecyclerView.ViewHolder {
            public TextView countView;
            public CheckBox checkBox;
            public TextView titleView;
            public ProgressBar progressBar;

            public PlanItemViewHolder(View itemView, View.OnClickListener itemClickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
                super(itemView);
                this.checkBox = itemView.findViewById(R.id.checkBox);
                this.checkBox.setOnCheckedChangeListener(checkedListener);
                this.titleView = itemView.findViewById(R.id.text);
                this.countView = itemView.findViewById(R.id.count);
                this.progressBar = itemView.findViewById(R.id.progress1);
                itemView.setOnClickListener(itemClickListener);
            }

            /**
             * Clearing the tag before setChecked keeps the checked-change listener from treating a
             * rebind as a user tap. The tag is set to the item only after the state is restored.
             */
            public void bindItem(RecitePlanChildBean item) {
                this.checkBox.setTag(null);
                this.checkBox.setChecked(item.isChecked());
                this.titleView.setText(item.getN());
                this.checkBox.setTag(item);
                // Parent checkboxes are always enabled. Child checkboxes are enabled only for VIP
                // users.
                if (item instanceof RecitePlanBean) {
                    this.checkBox.setEnabled(true);
                } else if (App.isVipUser()) {
                    this.checkBox.setEnabled(true);
                } else {
                    this.checkBox.setEnabled(false);
                }
                // A count above zero means progress has already been queried. Until then the row
                // hides both the bar and the count text.
                if (item.getC() > 0) {
                    this.progressBar.setMax(item.getC());
                    this.progressBar.setProgress(item.getMastered());
                    if (App.isVipUser()) {
                        // A full bar switches to the green drawable. Example: c = 20 and mastered
                        // = 20 gives max == progress, so the row is drawn green.
                        if (this.progressBar.getMax() == this.progressBar.getProgress()) {
                            this.progressBar.setProgressDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.shape_progress_bar_bg_jlpt_r5_green));
                        } else {
                            this.progressBar.setProgressDrawable(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.shape_progress_bar_bg_jlpt_r5));
                        }
                        this.progressBar.setVisibility(View.VISIBLE);
                        // VIP rows format the progress and max values that were just set on the
                        // bar.
                        this.countView.setText(String.format(StringDecoder.decode("", ""), new Object[]{Integer.valueOf(this.progressBar.getProgress()), Integer.valueOf(this.progressBar.getMax())}));
                    } else {
                        this.progressBar.setVisibility(View.GONE);
                        // Non-VIP rows hide the bar. Their mastered value goes through cleanText
                        // with origin false before it is formatted together with the total.
                        this.countView.setText(String.format(StringDecoder.decode("", ""), new Object[]{cleanText(String.valueOf(item.getMastered()), false), Integer.valueOf(item.getC())}));
                    }
                    this.countView.setVisibility(View.VISIBLE);
                    return;
                }
                this.progressBar.setVisibility(View.GONE);
                this.countView.setVisibility(View.GONE);
            }

            /**
             * With origin false, applies replaceAll using a decoded pattern and replacement. With
             * origin true, returns the text unchanged.
             */
            public static String cleanText(String text, boolean origin) {
                return !origin ? text.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")) : text;
            }
        }
    }

    /**
     * Supplies one RecyclerView page per plan map key. The tab order follows the iteration order
     * of the map's key set when the adapter is built.
     */
    public static class PlanPagerAdapter extends PagerAdapter {
        public ArrayList<String> pageKeys;
        public Map planMap;
        /**
         * Despite its name, this holds the shared selection map that is handed to every
         * PlanListAdapter.
         */
        public Map progressMap;
        public PlanSelectionListener listener;

        public PlanPagerAdapter(PlanSelectionListener listener, Map planMap, Map selectedMap) {
            this.planMap = planMap;
            this.progressMap = selectedMap;
            this.pageKeys = new ArrayList(planMap.keySet());
            this.listener = listener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return this.pageKeys.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return buildPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each instantiation builds a new RecyclerView and adapter from the beans in the plan
            // map. Checked flags and counts are stored on the beans, so they survive when a page
            // is destroyed and built again.
            RecyclerView listView = new RecyclerView(container.getContext());
            listView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            listView.setAdapter(new PlanListAdapter(this.listener, this.pageKeys.get(position), (List) this.planMap.get(this.pageKeys.get(position)), this.progressMap));
            // The page key is used as the view tag so that refreshPageItem can find this page with
            // findViewWithTag.
            listView.setTag(this.pageKeys.get(position));
            container.addView(listView);
            return listView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Map getProgressMap() {
            return this.progressMap;
        }

        public ArrayList<String> getPageKeys() {
            return this.pageKeys;
        }

        /**
         * Counts the selected parents that belong to this page and adds that count to the title in
         * a coloured span. Example: page parents A, B and C with selection keys A, C and D (D from
         * another page) give a count of 2. With no matches, the plain key is returned.
         */
        public CharSequence buildPageTitle(int position) {
            String title = this.pageKeys.get(position);
            List children = (List) this.planMap.get(title);
            int count = 0;
            for (RecitePlanChildBean bean : (Set<RecitePlanChildBean>) this.progressMap.keySet()) {
                // contains relies on equals, so the selection keys must be the same bean objects,
                // or equal ones, as those in the page list.
                if (children.contains(bean)) {
                    ++count;
                }
            }
            if (count > 0) {
                title = String.format(StringDecoder.decode("", ""), new Object[]{title, Integer.valueOf(count)});
                SpannableStringBuilder spanTitle = new SpannableStringBuilder(title);
                spanTitle.setSpan(new ForegroundColorSpan(ColorUtils.getColor(2131099998)), 0, title.length(), 33);
                return spanTitle;
            }
            return title;
        }
    }

    private void initViews() {
        // The bottom bar's click listener is this activity, so its buttons arrive in onClick.
        showBottomBarWithTitle(getString(2131822719), getString(2131822713), this);
        this.startButton = findViewById(R.id.btn2);
        this.startButton.setOnClickListener(this);
        this.tabLayout = findViewById(R.id.tabs);
        this.viewPager = findViewById(R.id.vpContent);
        // The first listener keeps the tab indicator in step with swipes. The second lets the
        // activity load progress for each newly selected page.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        this.viewPager.addOnPageChangeListener(this);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    private void loadPlans() {
        // Fetches the plan map. On success, its JSON is saved under a preference key that
        // collectMatchingNames reads back.
        addDisposable(WordPronRepository.INSTANCE.wordReciteTagMapList().map(new Function<BaseResponse, BaseResponse>() {
            @Override
            public BaseResponse apply(BaseResponse baseResponse) throws Exception {
                // Runs before the hop to the main thread, so the cache is written on whatever
                // thread the repository emits on.
                if (baseResponse.getCode() == 0) {
                    PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), JsonUtils.getInstance().toJson(baseResponse.getData()));
                }
                return baseResponse;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse mapBaseResponse) throws Exception {
                // The overlay is removed on success, on an error code and on failure alike.
                TipOverlay.getInstance().removeImmediately();
                if (mapBaseResponse.getCode() == 0) {
                    applyPlanMap((Map) mapBaseResponse.getData());
                } else {
                    ToastManager.getInstance().showMessage(mapBaseResponse.getMsg());
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    public static void start(Activity activity, int requestId) {
        // The caller receives result code -1 only after a changed selection is saved and the
        // profile update succeeds.
        activity.startActivityForResult(new Intent(activity, RecitePlanActivity.class), requestId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Fills in the mastered and total counts for one parent. It returns true only when the
     * activity is no longer running, which tells loadProgressForLibrary to stop its loop. Already
     * counted beans return false at once so that the loop moves on.
     */
    public final boolean refreshBeanProgress(String librarySql, String pageKey, RecitePlanBean targetBean) {
        if (targetBean.getC() > 0) {
            return false;
        }
        String modelSql = String.format(StringDecoder.decode("", ""), targetBean.getE());
        //query mastered count
        if (librarySql.length() > 2) {
            targetBean.setMastered(WordDatabase.getInstance().countWhere(librarySql, modelSql));
        }
        //query total count
        targetBean.setC(WordDatabase.getInstance().countByQuery(modelSql));
        // Total count c is written last, and a value above zero is what marks the bean as counted
        // both here and in bindItem.
        if (isActivityRunning()) {
            refreshPageItem(targetBean, pageKey);
            return false;
        }
        // tells the caller to stop once the activity is gone
        return true;
    }

    /**
     * Counts every child of a parent. The parent's model clause is combined with a clause built
     * from each character of the child's E value. Called on an io thread from onBeanToggled.
     */
    public final void refreshBeanChildProgress(String librarySql, String pageKey, RecitePlanBean targetBean) {
        String modelSql = String.format(StringDecoder.decode("", ""), targetBean.getE());
        for (RecitePlanChildBean item : targetBean.getS()) {
            // children were already counted
            if (item.getC() > 0) {
                // Returning here also skips the page refresh below, because the rows already show
                // these counts.
                return;
            }
            // Splitting on an empty pattern yields one string per character, for example "ab"
            // gives "a" and "b". Each character is wrapped and the pieces are joined with the
            // decoded separator.
            String[] wordChrs = item.getE().split("");
            StringBuilder wordSql = new StringBuilder();
            for (String str : wordChrs) {
                if (wordSql.length() > 0) {
                    wordSql.append(StringDecoder.decode("", ""));
                }
                wordSql.append(StringDecoder.decode("", "")).append(str).append(StringDecoder.decode("", ""));
            }
            String sql = String.format(StringDecoder.decode("", ""), modelSql, wordSql);
            //query mastered
            if (librarySql.length() > 2) {
                item.setMastered(WordDatabase.getInstance().countWhere(librarySql, sql));
            }
            //query total count
            item.setC(WordDatabase.getInstance().countByQuery(sql));
        }
        // The counts are written on a background thread. refreshPageItem then posts the row update
        // to the UI thread.
        if (isActivityRunning()) {
            refreshPageItem(targetBean, pageKey);
        }
    }

    /**
     * Copies each selection entry into a new RecitePlanBean, then serialises the beans into one
     * selection string. An entry with children is written as the parent E, a marker, then the
     * child E values back to back. An entry without children is just the parent E, and entries are
     * joined by a separator.
     */
    public void submitSelection() {
        //data prepare
        Map selectedMap = pagerAdapter.getProgressMap();
        // Reached with an empty map only through confirmExit, because the start button shows a
        // hint instead.
        if (selectedMap.size() == 0) {
            return;
        }
        List<RecitePlanBean> targetList = new ArrayList<>();
        for (Map.Entry<RecitePlanChildBean, List<RecitePlanChildBean>> item : ((Set<Map.Entry<RecitePlanChildBean, List<RecitePlanChildBean>>>) selectedMap.entrySet())) {
            RecitePlanBean targetBean = new RecitePlanBean();
            targetBean.setN(item.getKey().getN());
            targetBean.setE(item.getKey().getE());
            targetBean.setC(item.getKey().getC());
            if (item.getKey() instanceof RecitePlanBean) {
                targetBean.setnType(((RecitePlanBean) item.getKey()).getnType());
            }
            // The child list is the same list held in the selection map, so the string below
            // reflects the child order in which the boxes were checked.
            targetBean.setS(item.getValue());
            targetList.add(targetBean);
        }
        StringBuilder selectSql = new StringBuilder();
        for (RecitePlanBean targetBean : targetList) {
            if (selectSql.length() > 0) {
                selectSql.append(StringDecoder.decode("", ""));
            }
            if (targetBean.getS() != null && targetBean.getS().size() > 0) {
                selectSql.append(targetBean.getE()).append(StringDecoder.decode("", ""));
                for (int i = 0; i < targetBean.getS().size(); i++) {
                    selectSql.append(((RecitePlanChildBean) targetBean.getS().get(i)).getE());
                }
            } else {
                selectSql.append(targetBean.getE());
            }
        }
        String selection = selectSql.toString();
        // If the string equals the profile's stored selection, the activity finishes without an
        // API call and without setting a result.
        if (selection.equals(App.getInstance2().getUserInfo().getWrLib2())) {
            finish();
            return;
        }
        //submit to api
        TipOverlay.getInstance().show(RecitePlanActivity.this);
        addDisposable(UserApiRepository.getInstance().saveUserConfig(5, selection)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {
                        // On success the matching words and profile are saved in the background,
                        // and both stored word recite states are cleared because they belong to
                        // the previous selection.
                        if (response.getCode() == 0) {
                            saveLibraryToProfileAsync(selection);
                            ReciteStateUtils utils = ReciteStateUtils.INSTANCE;
                            utils.clearState(ReciteType.WORD_LEARN);
                            utils.clearState(ReciteType.WORD_REVIEW);
                        } else {
                            TipOverlay.getInstance().removeImmediately();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * Prepares the fetched map off the main thread, then installs the pager adapter with the
     * rebuilt selection map and loads progress for the first page.
     */
    public final void applyPlanMap(Map planMap) {
        // Filled on the io thread with the profile's saved choices. It then becomes the shared
        // selection map that every page adapter edits.
        Map selectedCache = new HashMap();
        addDisposable(Flowable.just(planMap).map(new Function<Map, Map>() {
            @Override
            public Map apply(Map planMap) {
                for (Map.Entry<String, List<RecitePlanBean>> item : ((Set<Map.Entry<String, List<RecitePlanBean>>>) planMap.entrySet())) {
                    for (RecitePlanBean bean : item.getValue()) {
                        // Ids are taken from E so that they match the saved selection string and
                        // the parentId lookups in findParentBean.
                        bean.setId(bean.getE());
                        bean.setnType(item.getKey());
                        for (RecitePlanChildBean childBean : bean.getS()) {
                            childBean.setId(childBean.getE());
                            childBean.setParentId(bean.getId());
                        }
                    }
                }
                //all
                RecitePlanBean all = new RecitePlanBean();
                all.setId(StringDecoder.decode("", ""));
                all.setE(StringDecoder.decode("", ""));
                all.setN(getString(2131822091));
                List<RecitePlanBean> all_list = Collections.singletonList(all);
                planMap.put(getString(2131822091), all_list);
                //mark based on profile selection
                if (!TextUtils.isEmpty(App.getInstance2().getUserInfo().getWrLib2())) {
                    try {
                        String[] selections = App.getInstance2().getUserInfo().getWrLib2().split(StringDecoder.decode("", ""));
                        for (String selectionSql : selections) {
                            String[] targetSqls = selectionSql.split(StringDecoder.decode("", ""));
                            String selectId2 = "";
                            String selectId1 = "";
                            // An entry that splits into exactly two parts gives a parent id and a
                            // string of child ids. Any other entry is used whole as the parent id.
                            if (targetSqls.length == 2) {
                                selectId1 = targetSqls[0];
                                selectId2 = targetSqls[1];
                            } else {
                                selectId1 = selectionSql;
                            }
                            for (List<RecitePlanBean> pages : (Collection<List<RecitePlanBean>>) planMap.values()) {
                                for (RecitePlanBean page : pages) {
                                    if (page.getId().equals(selectId1)) {
                                        page.setChecked(true);
                                        if (!TextUtils.isEmpty(selectId2)) {
                                            List<RecitePlanChildBean> childSelectedList = new ArrayList<>();
                                            for (RecitePlanChildBean childBean : page.getS()) {
                                                // Children are matched by substring, so a child id
                                                // "a" matches inside a child string "ab".
                                                if (selectId2.contains(childBean.getId())) {
                                                    childBean.setChecked(true);
                                                    childSelectedList.add(childBean);
                                                }
                                            }
                                            selectedCache.put(page, childSelectedList);
                                        } else {
                                            // selected without any child
                                            selectedCache.put(page, new ArrayList());
                                        }
                                        // Leaves only the current page's list. The remaining page
                                        // lists are still searched for the same id.
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                }
                return planMap;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Map>() {
            @Override
            public void accept(Map targetPlanMap) throws Exception {
                RecitePlanActivity.this.planMap = targetPlanMap;
                // The planMap field assigned just above is passed to the adapter. Page 0 has its
                // progress loaded here because setting an adapter does not raise onPageSelected
                // for the first page.
                viewPager.setAdapter(pagerAdapter = new PlanPagerAdapter(RecitePlanActivity.this, planMap, selectedCache));
                loadProgressForLibrary(targetPlanMap, pagerAdapter.getPageKeys().get(0));
            }
        }, new ErrorConsumer()));
    }

    /**
     * Dialog shown on back with unsaved changes. The done callback discards the changes and
     * finishes, and the previous callback submits the selection.
     */
    public final void confirmExit() {
        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
                finish();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
                submitSelection();
            }
        }).showDetailed(this, false, getString(2131822714), getString(2131823200), getString(2131821030));
    }

    /**
     * On io, queries the words matching the selection and stores them as the library words. On the
     * main thread, it writes the selection into the cached user and into its encrypted profile
     * JSON.
     */
    public final void saveLibraryToProfileAsync(String selectionSql) {
        addDisposable(Flowable.just(selectionSql).map(
                new Function<String, String>() {
                    @Override
                    public String apply(String selectionSql) throws Exception {
                        ArrayList matchedWords = WordDatabase.getInstance().queryMatchingWords(selectionSql);
                        DatabaseUtils.getInstance().saveLibraryWords(matchedWords, selectionSql, true);
                        return selectionSql;
                    }
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String relSelectionSql) throws Exception {
                TipOverlay.getInstance().removeImmediately();
                //update cached profile
                UserBean userBean = App.getInstance2().getUserInfo();
                userBean.setWrLib2(relSelectionSql);
                // The profile JSON is AES-encrypted with the user id string as the key. It is
                // decrypted, updated and encrypted again with the same key.
                String encryptedInfo = userBean.getJ();
                try {
                    String profileJson = CipherUtils.getInstance().decryptAes(encryptedInfo, String.valueOf(userBean.getUserId()));
                    HashMap dynMap = (HashMap) JsonUtils.getInstance().fromJson(profileJson, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    dynMap.put(StringDecoder.decode("", ""), relSelectionSql);
                    profileJson = JsonUtils.getInstance().toJson(dynMap);
                    userBean.setJ(CipherUtils.getInstance().encryptAes(profileJson, String.valueOf(userBean.getUserId())));
                    App.getInstance2().saveUser(userBean);
                    // The result is set only when the whole profile rewrite succeeds. finish runs
                    // below in both the success and the failure case.
                    setResult(-1);
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                finish();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    /**
     * May be called from io threads, so the lookup and the adapter calls are posted to the view's
     * thread. Pages that are not instantiated are not found; they show the stored counts the next
     * time they are built.
     */
    public final void refreshPageItem(final RecitePlanBean recitePlanBean, final String pageKey) {
        if (isActivityRunning()) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity can stop running between the post and the
                    // run.
                    if (isActivityRunning()) {
                        View view = viewPager.findViewWithTag(pageKey);
                        if (view != null && view instanceof RecyclerView) {
                            RecyclerView rv = ((RecyclerView) view);
                            if (rv.getAdapter() instanceof PlanListAdapter) {
                                PlanListAdapter adapter = (PlanListAdapter) rv.getAdapter();
                                adapter.refreshItem(recitePlanBean);
                                // Children are refreshed only when the parent is open. Closed
                                // children are not in visibleItems, where refreshItem would ignore
                                // them anyway.
                                if (recitePlanBean.isOpen()) {
                                    for (RecitePlanChildBean bean : recitePlanBean.getS()) {
                                        adapter.refreshItem(bean);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isBackHandled() {
        // Returning true consumes the back press and shows the confirmation dialog instead.
        if (hasChanges) {
            confirmExit();
            return true;
        }
        return super.isBackHandled();
    }

    @Override
    public void onSelectionChanged() {
        // Retitles only the selected tab, on the assumption that the change came from the page
        // being shown.
        int currentPage = tabLayout.getSelectedTabPosition();
        tabLayout.getTabAt(currentPage).setText(pagerAdapter.buildPageTitle(currentPage));
        hasChanges = true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBeanToggled(RecitePlanBean bean, final String pageKey) {
        // Counting needs the prepared plan map, so toggles made before the first load finishes are
        // ignored.
        if (planMap != null) {
            addDisposable(Flowable.just(bean).map(new Function<RecitePlanBean, Object>() {
                @Override
                public Object apply(RecitePlanBean targetBean) throws Exception {
                    // Runs the child queries on io. The emitted value is only there to complete
                    // the chain.
                    refreshBeanChildProgress(currentLibrary, pageKey, targetBean);
                    return 0;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe());
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Counting the newly shown page reuses earlier results, because parents with a count above
        // zero are skipped.
        if (pagerAdapter != null && planMap != null) {
            loadProgressForLibrary(planMap, pagerAdapter.getPageKeys().get(position));
        }
    }

    @Override
    public void onBackPressed() {
        // On API 36 and above the back press goes to the dispatcher. Below that, isBackHandled
        // decides whether the dialog replaces the default action.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (!isBackHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn2:
                // Does nothing before the plans are loaded. An empty selection only shows a hint.
                if (pagerAdapter == null) {
                    return;
                }
                Map selectedMap = pagerAdapter.getProgressMap();
                if (selectedMap.size() == 0) {
                    ToastManager.getInstance().showHint(getString(2131822716));
                    return;
                }
                // The dialog message includes the number of selected parents. Only the previous
                // callback submits; done just closes the dialog.
                TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                    }

                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                        submitSelection();
                    }
                }).showDetailed(this, false, String.format(getString(2131822718), Integer.valueOf(selectedMap.size())), getString(2131822717), getString(2131822715));
                break;
            case R.id.btnBack:
                // Routing through onBackPressed applies the unsaved-change check to this button
                // too.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_plain);
        // The views must exist before loading, because the load result is installed into
        // viewPager.
        initViews();
        loadPlans();
    }

    /**
     * On io, builds the library clause once from the stored library names, then counts every
     * parent of the given page between openDatabase and scheduleClose. The loop stops early once
     * the activity is no longer running.
     */
    public final void loadProgressForLibrary(Map planMap, final String pageKey) {
        final AtomicBoolean coldStart = new AtomicBoolean();
        addDisposable(Flowable.just(planMap).map(new Function<Map, Map>() {
            @Override
            public Map apply(Map recitePlanBeanMap) throws Exception {
                long start = System.currentTimeMillis();
                if (currentLibrary == null) {
                    ArrayList<String> arrayList = DatabaseUtils.getInstance().getLibraryNames();
                    StringBuilder librarySelectSql = new StringBuilder(StringDecoder.decode("", ""));
                    for (String library : arrayList) {
                        librarySelectSql.append(StringDecoder.decode("", "")).append(library).append(StringDecoder.decode("", ""));
                    }
                    // Replaces the final character with ')' to close the clause. Each name adds
                    // its wrapped text after the decoded prefix.
                    librarySelectSql.setCharAt(librarySelectSql.length() - 1, ')');
                    currentLibrary = librarySelectSql.toString();
                }
                WordDatabase.getInstance().openDatabase();
                for (RecitePlanBean targetBean : (List<RecitePlanBean>) recitePlanBeanMap.get(pageKey)) {
                    if (refreshBeanProgress(currentLibrary, pageKey, targetBean)) {
                        break;
                    }
                }
                WordDatabase.getInstance().scheduleClose();
                // Logs the elapsed milliseconds for the whole counting pass.
                Logger2.log(StringDecoder.decode("", ""), String.format(StringDecoder.decode("", ""), Long.valueOf(System.currentTimeMillis() - start)));
                coldStart.set(true);
                return recitePlanBeanMap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map response) throws Exception {
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Reads the plan JSON cached by loadPlans and appends the N of each child whose E occurs as a
     * substring of libraryNames. Example: libraryNames "abc" matches a child with E "b". Returns
     * an empty string when nothing is cached.
     */
    public static String collectMatchingNames(String libraryNames) {
        StringBuilder matched = new StringBuilder();
        String json = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
        if (!TextUtils.isEmpty(json)) {
            Map<String, List<RecitePlanBean>> cached = (Map<String, List<RecitePlanBean>>) JsonUtils.getInstance().fromJson(json, new TypeToken<Map<String, List<RecitePlanBean>>>() {
            }.getType());
            // only the first plan of the first non-empty group is scanned
            for (Map.Entry<String, List<RecitePlanBean>> planItem : cached.entrySet()) {
                Iterator<RecitePlanBean> items = planItem.getValue().iterator();
                if (items.hasNext()) {
                    for (RecitePlanChildBean item : items.next().getS()) {
                        if (libraryNames.contains(item.getE())) {
                            matched.append(item.getN());
                        }
                    }
                    // Stops after the first entry whose list is not empty. Entries with empty
                    // lists are skipped.
                    break;
                }
            }
        }
        return matched.toString();
    }
}
