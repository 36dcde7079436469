/*
 * Shows every exam site fetched from the server in a list, lets the user narrow it by region
 * through an action sheet, and lets a logged-in user pick and save one site. onCreate builds the
 * views, then loadExamSites runs the request. Its success callback counts sites per region, fills
 * the region key and label arrays, installs ExamSiteAdapter and marks the saved site. Selection is
 * a two-step mode held in view tags: the confirm button's tag switches between browsing and
 * choosing, and the selected-site text keeps the confirmed site in its plain tag and the pending
 * choice in a tag keyed by its own id. The adapter keeps the full list and a filtered copy, and
 * row clicks go back to the activity's onClick.
 */
package com.elsatro.jlpt.modules.exam.site;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespExamSiteBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.exam.schedule.ExamScheduleActivity;
import com.elsatro.jlpt.modules.news.AdDetailActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActionSheet;
import unnamed.ErrorConsumer;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.UserApiRepository;
import unnamed.UserRepository;

/**
 * 考试场所选择界面
 */
public class ExamSiteListActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    /**
     * Its plain tag holds the confirmed site bean. The tag keyed by its own id holds a choice the
     * server has not yet accepted.
     */
    public TextView selectedSiteText;
    /**
     * Its tag marks the mode: null while browsing, 1 while choosing a site.
     */
    public TextView confirmButton;
    /**
     * Its tag holds the index of the region entry currently applied, starting at 0.
     */
    public TextView regionFilterView;
    public TextView newCountView;
    /**
     * Filter keys compared with each site's region. Index 0 holds the nationwide text, which the
     * adapter treats as show-all, and entry i+1 is the i-th region in first-seen order. Stays null
     * until a load succeeds.
     */
    public String[] regionKeys;
    /**
     * Action sheet labels, parallel to regionKeys, so one chosen index selects both the key and
     * the text.
     */
    public String[] regionLabels;
    /**
     * Null until the first successful load. refreshSavedExamSite calls it, and so do the click
     * handlers for rows and the filter.
     */
    public ExamSiteAdapter adapter;

    /**
     * 初始化界面视图组件
     */
    private void initViews() {
        showBottomBarWithTitle(getString(R.string.text_exam_site_selection), getString(R.string.text_cancel), this);
        findViewById(R.id.exam_site_list_schedule).setOnClickListener(this);
        newCountView = findViewById(R.id.exam_site_list_new_label);
        recyclerView = findViewById(R.id.exam_site_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Every row gets 10dp above it, and the last row also gets 15dp below, so the list does
        // not end flush against the bottom.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = ScreenMetrics.getInstance().dpToPx(10.0f);
                // 列表尾端额外添加边距
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = ScreenMetrics.getInstance().dpToPx(15.0f);
                }
            }
        });
        selectedSiteText = findViewById(R.id.exam_site_list_selected_text);
        confirmButton = findViewById(R.id.exam_site_list_confirm);
        selectedSiteText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        regionFilterView = findViewById(R.id.exam_site_list_filter);
        regionFilterView.setOnClickListener(this);
        // Index 0 matches the nationwide entry that loadExamSites puts first, so only picking a
        // different entry counts as a change.
        regionFilterView.setTag(0);
        regionFilterView.setText(R.string.prompt_choose_region);
        // Saving a site needs an account, so logged-out users get no selection bar;
        // refreshSavedExamSite also returns early for them.
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            findViewById(R.id.exam_site_bottom_view).setVisibility(View.GONE);
        }
    }

    /**
     * 获取全部考试点
     */
    private void loadExamSites() {
        // The loading overlay is removed in both the success callback and the error callback.
        TipOverlay.getInstance().show(this);
        addDisposable(UserApiRepository.getInstance().fetchJlptExamSiteList()
                .subscribe(new Consumer<BaseResponse<ArrayList<RespExamSiteBean>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<RespExamSiteBean>> response) {
                        TipOverlay.getInstance().removeImmediately();
                        // A non-zero code shows the server message. A zero code with an empty list
                        // shows the no-sites toast and leaves the adapter unset.
                        if (response.getCode() == 0) {
                            if (response.getData().size() > 0) {
                                // 获取地区名
                                ArrayList<String> regionList = new ArrayList<>();
                                // 统计每个地区所拥有的考试点数量
                                HashMap<String, Integer> siteCountMap = new HashMap<>();
                                int newSiteCount = 0;
                                // For data with regions A, B, A, the loop ends with regionList [A,
                                // B] and counts A=2, B=1.
                                for (int i = 0; i < response.getData().size(); i++) {
                                    // 首次出现的地区名
                                    if (!regionList.contains(response.getData().get(i).getRegion())) {
                                        regionList.add(response.getData().get(i).getRegion());
                                        siteCountMap.put(response.getData().get(i).getRegion(), 1);
                                    } else {
                                        siteCountMap.put(response.getData().get(i).getRegion(), siteCountMap.get(response.getData().get(i).getRegion()) + 1);
                                    }
                                    // 计算最新数量
                                    long intervalTimestamp = TimeHelper.getInstance().elapsedMillis(TimeHelper.getInstance().parseTimestampMillis(response.getData().get(i).getCreateTime()), TimeHelper.getInstance().getServerTimeMillis());
                                    // A site counts as new when the interval from its creation
                                    // time to the server time is above 0 and below 86,400,000 ms,
                                    // i.e. 24 hours; zero, negative or longer intervals are not
                                    // counted.
                                    if (intervalTimestamp > 0 && intervalTimestamp < 24 * 3600 * 1000) {
                                        newSiteCount++;
                                    }
                                }
                                // The badge hides when no site is new, so a stale count from an
                                // earlier load is not left showing.
                                if (newSiteCount > 0) {
                                    newCountView.setVisibility(View.VISIBLE);
                                    newCountView.setText(String.format(getString(R.string.template_exam_site_new), newSiteCount));
                                } else {
                                    newCountView.setVisibility(View.GONE);
                                }
                                // 下拉菜单的选项
                                regionKeys = new String[regionList.size() + 1];
                                regionLabels = new String[regionList.size() + 1];
                                // Continuing the example, the keys become [nationwide, A, B], and
                                // the first label formats the total of 3 sites.
                                regionKeys[0] = getString(R.string.text_nationwide);
                                regionLabels[0] = String.format(getString(R.string.template_exam_site_count), response.getData().size());
                                for (int i = 0; i < regionList.size(); i++) {
                                    regionKeys[i + 1] = regionList.get(i);
                                    // Each label formats the region name together with its site
                                    // count from siteCountMap.
                                    regionLabels[i + 1] = String.format(StringDecoder.decode("", ""), regionList.get(i), siteCountMap.get(regionList.get(i)));
                                }
                                // A new adapter replaces any earlier one, so a retry drops the
                                // filter; the tag and text below are reset to the nationwide entry
                                // to match.
                                adapter = new ExamSiteAdapter(response.getData(), ExamSiteListActivity.this);
                                recyclerView.setAdapter(adapter);
                                regionFilterView.setTag(0);
                                regionFilterView.setText(regionLabels[0]);
                                // 查看是否有保存的考试点
                                refreshSavedExamSite(response.getData());
                            } else {
                                ToastManager.getInstance().show(getString(R.string.text_no_exam_sites_available));
                            }
                        } else {
                            ToastManager.getInstance().show(response.getMsg());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable error) {
                        // Hands the error to the base consumer first, then clears the overlay.
                        super.accept(error);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * 显示当前保存的考试点
     */
    private void refreshSavedExamSite(ArrayList<RespExamSiteBean> examSites) {
        // Matches the user's saved site code against the fetched list by exact code and stops at
        // the first hit. It must run after the adapter is set, because a match calls
        // setSelectedBean on it.
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            return;
        }
        String savedExamSiteCode = App.getInstance2().getUserInfo().getExamSiteCode();
        if (!TextUtils.isEmpty(savedExamSiteCode)) {
            for (RespExamSiteBean siteBean : examSites) {
                if (siteBean.getCode().equals(savedExamSiteCode)) {
                    selectedSiteText.setText(String.format(getString(R.string.template_examination_site), siteBean.getName()));
                    // Stored as the plain tag, which onClick reads as the confirmed site whose
                    // details a tap opens.
                    selectedSiteText.setTag(siteBean);
                    // Status 2 gets the orange background and any other status gets green; bind
                    // uses the same orange background for the status 2 badge.
                    if (siteBean.getExamStatus() == 2) {
                        selectedSiteText.setBackgroundResource(R.drawable.bg_round_choice_mode_orange);
                    } else {
                        selectedSiteText.setBackgroundResource(R.drawable.bg_round_choice_mode_green);
                    }
                    adapter.setSelectedBean(siteBean);
                    return;
                }
            }
            // Reached only when a code is saved but no fetched site has it.
            selectedSiteText.setText(R.string.text_check_exam_site_not_on_list);
        } else {
            selectedSiteText.setText(R.string.text_no_examination_site_chosen);
        }
    }

    /**
     * 提交所选考试点
     */
    public final void unbindExamSite(RespExamSiteBean siteBean, Runnable finishAction) {
        // Sends the chosen site's code to the server. Success needs both a zero code and a true
        // result; it refreshes the cached user info and then runs finishAction if one was given.
        // Any other result shows the server message as an error and leaves the caller's state
        // untouched.
        TipOverlay.getInstance().show(this);
        addDisposable(UserRepository.getInstance().updateExamSiteCode(siteBean.getCode(), StringDecoder.decode("", "")).subscribe(new Consumer<BaseResponse<Boolean>>() {
            @Override
            public void accept(BaseResponse<Boolean> response) {
                TipOverlay.getInstance().removeImmediately();
                if (response.getCode() == 0 && response.getData()) {
                    UserInfoSyncUtils.getInstance().refreshUserInfo(true);
                    if (null != finishAction) {
                        finishAction.run();
                    }
                } else {
                    ToastManager.getInstance().showError(response.getMsg());
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable error) {
                super.accept(error);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ExamSiteListActivity.class));
    }

    @Override
    public void onClick(final View view) {
        // Handles clicks from the bar, the screen's own views and the list rows, telling them
        // apart by view id.
        switch (view.getId()) {
            case R.id.component_left_button:
                onBackPressed();
                break;
            case R.id.exam_site_bottom_check_button: { // 去查看考点
                // Rows put their bean in the item view tag in SiteViewHolder.bind, so the tag
                // identifies the tapped site.
                if (view.getTag() instanceof RespExamSiteBean) {
                    RespExamSiteBean siteBean = (RespExamSiteBean) view.getTag();
                    if (null == confirmButton.getTag()) { // 浏览模式
                        // 进入考试点查看页
                        ExamSiteInvestigateActivity.launch(this, siteBean, true);
                    } else { // 选择模式
                        // 更新已选考试点的文字
                        selectedSiteText.setTag(selectedSiteText.getId(), siteBean);
                        // The pending choice goes in the id-keyed tag, so the confirmed site in
                        // the plain tag stays intact until the server accepts the change. The row
                        // is highlighted at once.
                        selectedSiteText.setText(String.format(getString(R.string.text_site_change_preview), siteBean.getName()));
                        adapter.setSelectedBean(siteBean);
                    }
                }
                break;
            }
            case R.id.exam_site_list_confirm: {
                // The first press enters selection mode. A second press saves the pending choice,
                // or, with nothing picked, just returns to browsing.
                if (null == confirmButton.getTag()) { // 切换选择模式
                    confirmButton.setTag(1);
                    confirmButton.setText(R.string.text_confirm_site_selection);
                    ToastManager.getInstance().show(getString(R.string.text_site_select_guide));
                } else { // 确认选择模式
                    if (selectedSiteText.getTag(selectedSiteText.getId()) instanceof RespExamSiteBean) {
                        // 调用接口保存所选考试点
                        unbindExamSite((RespExamSiteBean) selectedSiteText.getTag(selectedSiteText.getId()), new Runnable() {
                            @Override
                            public void run() {
                                // Runs only after a successful save: selection mode ends and the
                                // pending bean becomes the confirmed one, so a later tap on the
                                // text opens this site.
                                confirmButton.setTag(null);
                                confirmButton.setText(R.string.text_site_selection);
                                selectedSiteText.setTag(selectedSiteText.getTag(selectedSiteText.getId()));
                                // Clearing the keyed tag means the next round of selection starts
                                // with nothing pending.
                                selectedSiteText.setTag(selectedSiteText.getId(), null);
                            }
                        });
                    } else {
                        // Nothing was picked, so leaving selection mode needs no request.
                        confirmButton.setTag(null);
                        confirmButton.setText(R.string.text_site_selection);
                    }
                }
                break;
            }
            case R.id.exam_site_list_schedule: {
                ExamScheduleActivity.start(this);
                break;
            }
            case R.id.exam_site_list_selected_text: {
                // With no confirmed site, tapping the text acts like the confirm button: it enters
                // selection mode or confirms a pending choice.
                if (null == view.getTag()) { // 触发确认按钮
                    confirmButton.performClick();
                } else { // 查看已选中考试点简介
                    if (view.getTag() instanceof RespExamSiteBean) {
                        ExamSiteInvestigateActivity.launch(this, (RespExamSiteBean) view.getTag(), true);
                    }
                }
                break;
            }
            case R.id.exam_site_list_retry: {
                // Reloads everything and rebuilds the filter arrays and the adapter.
                loadExamSites();
                break;
            }
            case R.id.exam_site_list_filter: {
                // regionKeys stays null until a load succeeds, so before then the filter does
                // nothing.
                if (regionKeys != null) {
                    // The arrow flips to collapse while the sheet is open, and onDismiss flips it
                    // back.
                    regionFilterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collapse, 0);
                    ActionSheet.getInstance().init(this, true, regionLabels).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemSelected(int index) {
                            // Here view is the filter view, whose tag holds the applied index.
                            // Picking the same index changes nothing and leaves the sheet open.
                            if (index != (Integer) view.getTag()) {
                                view.setTag(index);
                                // Index 0 passes the nationwide text, which the adapter reads as
                                // show-all.
                                adapter.filterByRegion(regionKeys[index]);
                                regionFilterView.setText(regionLabels[index]);
                                ActionSheet.getInstance().dismiss();
                            }
                        }

                        @Override
                        public void onDismiss() {
                            regionFilterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0);
                        }
                    }).setFlags(514).show(view, Gravity.BOTTOM, Gravity.END);
                }
                break;
            }
            case R.id.exam_site_item_url: {
                // Only links that bind marked as openable carry a string tag; plain-text links
                // have a null tag, so clicks on them do nothing.
                if (view.getTag() instanceof String) {
                    AdDetailActivity.start(this, "", (String) view.getTag());
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_site_list);
        // The views must exist before loading, because the response callback writes to them.
        initViews();
        loadExamSites();
    }

    /**
     * 考试点列表适配器
     */
    public static class ExamSiteAdapter extends RecyclerView.Adapter {

        public RespExamSiteBean selectedBean;
        public ArrayList<RespExamSiteBean> sites, visibleSites;
        public View.OnClickListener clickListener;

        /**
         * Keeps the given list as the full set and a copy as the visible set, so filtering never
         * changes the list it was given.
         */
        public ExamSiteAdapter(ArrayList<RespExamSiteBean> sites, View.OnClickListener clickListener) {
            this.sites = sites;
            this.visibleSites = new ArrayList<>(sites);
            this.clickListener = clickListener;
        }

        /**
         * 根据地区对数据进行过滤
         */
        public void filterByRegion(String region) {
            // 匹配该文本时显示全部考试点
            if (App.getInstance2().getString(R.string.text_nationwide).equals(region)) {
                // Matching the nationwide text restores a fresh copy of all sites. Any other value
                // keeps only sites whose region equals it, so a region absent from the data gives
                // an empty list.
                visibleSites = new ArrayList<>(sites);
            } else {
                ArrayList<RespExamSiteBean> temp = new ArrayList<>();
                for (int i = 0; i < sites.size(); i++) {
                    if (region.equals(sites.get(i).getRegion())) {
                        temp.add(sites.get(i));
                    }
                }
                visibleSites = temp;
            }
            // Rebinds everything, since any number of rows may have appeared or gone.
            notifyDataSetChanged();
        }

        @Override
        public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SiteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_site_list_item, parent, false), clickListener);
        }

        @Override
        public int getItemCount() {
            return visibleSites.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SiteViewHolder) holder, position);
        }

        /**
         * 绑定子项的数据
         */
        public void bindItem(SiteViewHolder holder, int position) {
            // Positions index the filtered list. A row is highlighted when its bean equals the
            // selected bean by the bean's equals method.
            holder.bind(visibleSites.get(position), visibleSites.get(position).equals(selectedBean));
        }

        /**
         * 设置当前选择的考试点
         */
        public void setSelectedBean(RespExamSiteBean selectedBean) {
            this.selectedBean = selectedBean;
            // Rebinds all rows so the old highlight clears and the new one shows.
            notifyDataSetChanged();
        }

        public static class SiteViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView, telView, regionView, locationView, statusView, codeView, postCodeView, linkView;

            public SiteViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);
                codeView = itemView.findViewById(R.id.exam_site_item_code);
                locationView = itemView.findViewById(R.id.exam_site_item_location);
                postCodeView = itemView.findViewById(R.id.exam_site_item_post_code);
                linkView = itemView.findViewById(R.id.exam_site_item_url);
                telView = itemView.findViewById(R.id.exam_site_item_tel);
                regionView = itemView.findViewById(R.id.exam_site_item_region);
                statusView = itemView.findViewById(R.id.exam_site_item_status);
                nameView = itemView.findViewById(R.id.exam_site_item_name);
                // Both the link and the whole row report to the activity's onClick, which tells
                // them apart by id and reads their tags.
                linkView.setOnClickListener(clickListener);
                itemView.setOnClickListener(clickListener);
            }

            public void bind(RespExamSiteBean siteBean, boolean isSelected) {
                // 显示关联页面
                if (!TextUtils.isEmpty(siteBean.getLink())) {
                    // Links with this prefix show a fixed label and keep the URL as the tag for
                    // opening. Others show the raw link text with no tag.
                    if (siteBean.getLink().startsWith(StringDecoder.decode("", ""))) { // 点击时打开详情页
                        linkView.setText(R.string.text_site_ad_link);
                        linkView.setTag(siteBean.getLink());
                    } else { // 仅显示链接文本
                        linkView.setTag(null);
                        linkView.setText(siteBean.getLink());
                    }
                    TextStyler.applyStyle(linkView, 8, 14, 1, 2);
                    linkView.setVisibility(View.VISIBLE);
                } else {
                    linkView.setVisibility(View.GONE);
                }
                // The bean as tag tells the activity's click handler which site was tapped.
                itemView.setTag(siteBean);
                itemView.setBackgroundResource(isSelected ? R.drawable.bg_item_exam_site_selected : R.drawable.bg_item_exam_site);
                nameView.setText(siteBean.getName());
                TextStyler.applyStyle(nameView, 8, 14, 1, 2);
                regionView.setText(siteBean.getRegion());
                telView.setText(String.format(telView.getContext().getString(R.string.template_tel), siteBean.getTel()));
                TextStyler.applyStyle(telView, 8, 14, 1, 2);
                postCodeView.setText(String.format(postCodeView.getContext().getString(R.string.template_site_post_code), siteBean.getPostCode()));
                codeView.setText(String.format(codeView.getContext().getString(R.string.template_site_code), siteBean.getCode()));
                locationView.setText(String.format(locationView.getContext().getString(R.string.template_exam_site_location), siteBean.getLocation()));
                // Status 2 takes priority over the newness check. Otherwise a site created within
                // the last 24 hours shows the added label, and older sites hide the badge. Every
                // branch sets the visibility, because holders are reused across rows.
                if (siteBean.getExamStatus() == 2) {
                    statusView.setText(R.string.text_site_trial_lesson_available);
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setBackgroundResource(R.drawable.bg_round_choice_mode_orange);
                } else {
                    long interval = TimeHelper.getInstance().elapsedMillis(TimeHelper.getInstance().parseTimestampMillis(siteBean.getCreateTime()), TimeHelper.getInstance().getServerTimeMillis());
                    if (interval > 0 && interval < 24 * 3600 * 1000) {
                        statusView.setBackgroundResource(R.drawable.bg_round_square_choice_mode);
                        statusView.setText(R.string.text_added_within_24H);
                        statusView.setVisibility(View.VISIBLE);
                    } else {
                        statusView.setBackgroundResource(R.drawable.bg_round_choice_mode_green);
                        statusView.setText(R.string.text_site_trial_lesson_unavailable);
                        statusView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
