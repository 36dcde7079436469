/*
 * Shows the rating screen for one exam site in either of two modes chosen by an intent extra. In
 * rating mode it loads the question list, and a RecyclerView row shows each question with radio
 * options and an optional star bar. In view mode it loads the site's recorded results and shows
 * each option as read-only text with its share. Both responses are flattened into parent/option
 * trees of BizInvestigateBean, which the adapter's view holders then edit in place. Submitting
 * checks those beans, flattens them into one request row per question and per option, and uploads
 * them.
 */
package com.elsatro.jlpt.modules.exam.site;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.req.ReqInvestigateRecordBean;
import com.elsatro.jlpt.data.network.model.resp.RespExamSiteBean;
import com.elsatro.jlpt.data.network.model.resp.RespInvestigateBean;
import com.elsatro.jlpt.data.network.model.resp.RespInvestigateRecordBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.BizInvestigateBean;
import com.elsatro.jlpt.modules.news.AdDetailActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import unnamed.ColorUtils;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TipOverlay2;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.UserApiRepository;

/**
 * 考点评分
 */
public class ExamSiteInvestigateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by launch and read back in this activity; both strings are decoded
     * once, when the class loads.
     */
    public static final String EXTRA_SITE = StringDecoder.decode("", "");
    public static final String EXTRA_VIEW_MODE = StringDecoder.decode("", "");

    /**
     * Stays null until a list response succeeds, so submit returns early if pressed before then.
     */
    public RecyclerView recyclerView;
    public TextView statusText;
    public InvestigateAdapter adapter;

    /**
     * Opens the editable rating mode for the given site.
     */
    public static void launchForRating(Activity activity, RespExamSiteBean site) {
        launch(activity, site, false);
    }
    /**
     * The site is passed as a parcelable and read again with getParcelableExtra in initViews,
     * loadData, submit and onClick, so it must be present in every launch.
     */
    public static void launch(Activity activity, RespExamSiteBean site, boolean viewMode) {
        activity.startActivity(new Intent(activity, ExamSiteInvestigateActivity.class)
            .putExtra(EXTRA_SITE, site)
            .putExtra(EXTRA_VIEW_MODE, viewMode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_site_investigate);

        initViews();
        loadData();
    }

    private void initViews() {
        // Rating mode gets a submit button and view mode an exit-style one; onClick checks the
        // same extra to decide what that button does.
        if (!getIntent().getBooleanExtra(EXTRA_VIEW_MODE, false)) {
            showBottomBarWithTitle(getString(R.string.layout_title_exam_site), getString(R.string.text_submit_upload), this);
        } else {
            showBottomBarWithTitle(getString(2131821189), getString(R.string.text_exit), this);
        }

        statusText = findViewById(R.id.status);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Gives each row 10dp above it and the last row an extra 15dp below, so the list does not
        // end flush against the screen edge.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(out, view, parent, state);
                out.top = ScreenMetrics.getInstance().dpToPx(10.0F);
                // getItemCount is compared minus one because adapter positions start at 0: with 4
                // rows, only position 3 gets the bottom margin.
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    out.bottom = ScreenMetrics.getInstance().dpToPx(15.0F);
                }
            }
        });

        RespExamSiteBean site = getIntent().getParcelableExtra(EXTRA_SITE);
        // The site header at the top reuses the view holder from the site list screen, bound to
        // the site from the intent.
        ExamSiteListActivity.ExamSiteAdapter.SiteViewHolder siteViewHolder = new ExamSiteListActivity.ExamSiteAdapter.SiteViewHolder(findViewById(R.id.site), this);
        siteViewHolder.bind(site, false);
    }

    private void loadData() {
        // editable is simply the inverse of view mode and is passed to the adapter, which uses it
        // to choose radio buttons or read-only text.
        final boolean viewMode = getIntent().getBooleanExtra(EXTRA_VIEW_MODE, false);
        final boolean editable = !viewMode;
        final RespExamSiteBean site = getIntent().getParcelableExtra(EXTRA_SITE);
        // The loading overlay is removed in both the success and the error consumer of whichever
        // request runs, so it never stays up after a response.
        TipOverlay.getInstance().show(this);
        if (!viewMode) {
            addDisposable(UserApiRepository.getInstance().fetchJlptInvestigateList().subscribe(new Consumer<BaseResponse<ArrayList<RespInvestigateBean>>>() {
                @Override
                public void accept(BaseResponse<ArrayList<RespInvestigateBean>> response) {
                    TipOverlay.getInstance().removeImmediately();
                    // A code of 0 marks success; anything else only shows the server message and
                    // leaves the list without an adapter.
                    if (response.getCode() == 0) {
                        RecyclerView rv = recyclerView;
                        InvestigateAdapter adapter = new InvestigateAdapter(toInvestigateTree((ArrayList<RespInvestigateBean>) response.getData()), editable);
                        ExamSiteInvestigateActivity.this.adapter = adapter;
                        rv.setAdapter(adapter);
                    } else {
                        ToastManager.getInstance().show(response.getMsg());
                    }
                }
            }, new ErrorConsumer() {  //InvestigateBean/未评分 初始化评分列表
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    TipOverlay.getInstance().removeImmediately();
                }
            }));
        } else {
            // View mode needs the site's code to fetch its records, so the site extra must be set.
            addDisposable(UserApiRepository.getInstance().fetchJlptInvestigateRecordList(site.getCode()).subscribe(new Consumer<BaseResponse<ArrayList<RespInvestigateRecordBean>>>() {
                @Override
                public void accept(BaseResponse<ArrayList<RespInvestigateRecordBean>> response) {
                    TipOverlay.getInstance().removeImmediately();
                    if (response.getCode() == 0) {
                        RecyclerView rv = recyclerView;
                        InvestigateAdapter adapter = new InvestigateAdapter(toRecordTree((ArrayList<RespInvestigateRecordBean>) response.getData()), editable);
                        ExamSiteInvestigateActivity.this.adapter = adapter;
                        rv.setAdapter(adapter);
                        // An empty record list still installs an adapter with no rows; the status
                        // line then says nothing has been rated yet.
                        if (((ArrayList<RespInvestigateRecordBean>) response.getData()).size() == 0) {
                            statusText.setText(R.string.text_unrecord_score);
                        } else {
                            statusText.setText(R.string.text_recorded_upload);
                        }
                    } else {
                        ToastManager.getInstance().show(response.getMsg());
                    }
                }
            }, new ErrorConsumer() {  //RecordBean/已评分 初始化评分表(具体平分内容由RecordBean决定，而非InvestigateBean)
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    TipOverlay.getInstance().removeImmediately();
                }
            }));
        }
    }

    /**
     * Stops at the first failing question and shows one warning naming it. A ratable question
     * fails if its two ranks do not add up to 10, which only happens before the star bar has set
     * them. Any question, ratable or not, also fails if no option is checked. Example: 4 stars
     * sets 8 and 2, which passes the first test.
     */
    public final boolean validateOptions(ArrayList<BizInvestigateBean> records) {
        for (BizInvestigateBean record : records) {
            if (record.getRatingAble() == 1 && (record.getRankPositive() + record.getRankNegative()) != 10) {
                ToastManager.getInstance().showWarning(String.format(StringDecoder.decode("", ""), record.getName()));
                return false;
            } else if (record.getCheckedOption() == null) {
                ToastManager.getInstance().showWarning(String.format(StringDecoder.decode("", ""), record.getName()));
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a two-level tree from flat codes. Codes without the separator become top-level
     * questions. A code with the separator after position 0 becomes an option of the question
     * whose code is the text before it. If that parent is not in the tree, the option is dropped.
     * A code starting with the separator is dropped as well.
     */
    public final ArrayList<BizInvestigateBean> toRecordTree(ArrayList<RespInvestigateRecordBean> records) {
        ArrayList<BizInvestigateBean> tree = new ArrayList<>();

        for (RespInvestigateRecordBean record : records) {
            if (!record.getInvestigateCode().contains(StringDecoder.decode("", ""))) {
                tree.add(new BizInvestigateBean(record));
            }
        }

        // The second pass runs only after all parents exist, so options may come before their
        // parent in the response without being lost.
        for (RespInvestigateRecordBean record : records) {
            int pos = record.getInvestigateCode().indexOf(StringDecoder.decode("", ""));
            if (pos > 0) {
                String parentCode = record.getInvestigateCode().substring(0, pos);
                // The parent is found by List.indexOf with a bean built from the code alone, so
                // the match depends on how BizInvestigateBean.equals compares beans.
                int position = tree.indexOf(new BizInvestigateBean(parentCode));
                if (position >= 0) {
                    tree.get(position).getOptions().add(new BizInvestigateBean(record));
                }
            }
        }

        return tree;
    }

    /**
     * Same two-pass tree building as toRecordTree, but reading getCode from the question list used
     * in rating mode.
     */
    public final ArrayList<BizInvestigateBean> toInvestigateTree(ArrayList<RespInvestigateBean> records) {
        ArrayList<BizInvestigateBean> tree = new ArrayList<>();

        for (RespInvestigateBean record : records) {
            if (!record.getCode().contains(StringDecoder.decode("", ""))) {
                tree.add(new BizInvestigateBean(record));
            }
        }

        for (RespInvestigateBean record : records) {
            int pos = record.getCode().indexOf(StringDecoder.decode("", ""));
            if (pos > 0) {
                String parentCode = record.getCode().substring(0, pos);
                int position = tree.indexOf(new BizInvestigateBean(parentCode));
                if (position >= 0) {
                    tree.get(position).getOptions().add(new BizInvestigateBean(record));
                }
            }
        }

        return tree;
    }

    /**
     * Flattens the tree into upload rows. Each question is followed directly by its options, each
     * row carrying the site code and both ranks. It reads getCheckedOption for every question, so
     * it relies on validateOptions having passed first.
     */
    public final ArrayList<ReqInvestigateRecordBean> buildRequestList(ArrayList<BizInvestigateBean> records, String site) {
        ArrayList<ReqInvestigateRecordBean> list = new ArrayList<>();
        for (BizInvestigateBean record : records) {
            list.add(new ReqInvestigateRecordBean(site, record.getInvestigateCode(), record.getRankPositive(), record.getRankNegative()));
            for (BizInvestigateBean option : record.getOptions()) {
                // The checked option has its positive rank set to 1 on the bean itself before its
                // row is built, so the adapter's data also changes.
                if (option.getInvestigateCode().equals(record.getCheckedOption().getInvestigateCode())) {
                    // 修正选中项
                    option.setRankPositive(1);
                    list.add(new ReqInvestigateRecordBean(site, option.getInvestigateCode(), option.getRankPositive(), option.getRankNegative()));
                } else {
                    list.add(new ReqInvestigateRecordBean(site, option.getInvestigateCode(), option.getRankPositive(), option.getRankNegative()));
                }
            }
        }
        return list;
    }

    /**
     * Validation runs on the adapter's live beans, which the view holders have been updating as
     * the user clicks.
     */
    public final void submit() {
        if (adapter == null || !validateOptions(adapter.getItems())) {
            return;
        }
        RespExamSiteBean site = getIntent().getParcelableExtra(EXTRA_SITE);
        TipOverlay.getInstance().show(this);
        addDisposable(UserApiRepository.getInstance().uploadJlptInvestigateRecordList(buildRequestList(adapter.getItems(), site.getCode())).subscribe(new Consumer<BaseResponse<Integer>>() {  // 上传打分
            @Override
            public void accept(BaseResponse<Integer> response) {
                TipOverlay.getInstance().removeImmediately();
                // The data of a successful response is a count. 0 is reported as a failed submit
                // and closes the screen. A positive value shows a dialog with that value, and the
                // screen closes only after the dialog's last step. A negative value only hides the
                // overlay.
                if (response.getCode() == 0) {
                    if (response.getData() == 0) {
                        ToastManager.getInstance().show(getString(R.string.text_submit_record_failed));
                        ExamSiteInvestigateActivity.this.finish();
                    } else if (response.getData() > 0) {
                        ToastManager.getInstance().show(getString(R.string.text_submit_record_succeed));
                        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onLastStep() {
                                super.onLastStep();
                                ExamSiteInvestigateActivity.this.finish();
                            }
                        }).showMessage(ExamSiteInvestigateActivity.this, false,
                            String.format(getString(R.string.text_score_saved), response.getData()),
                            getString(R.string.text_great_got_it)
                        );
                    }
                } else {
                    ToastManager.getInstance().show(response.getMsg());
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // In view mode this button opens a new rating screen for the same site on top of this
            // one, or asks the user to log in first.
            case R.id.submit:  // 查看模式下需登录后进入评分
                if (!getIntent().getBooleanExtra(EXTRA_VIEW_MODE, false)) {
                    submit();
                } else {
                    if (!PreferenceStore.getInstance().isLoggedIn()) {
                        LoginActivity.promptLogin(this);
                    } else {
                        ExamSiteInvestigateActivity.launchForRating(this, (RespExamSiteBean) getIntent().getParcelableExtra(EXTRA_SITE));
                    }
                }
                break;
            case R.id.ad:
                // An ad view carries its target as a string tag; any other tag type is ignored.
                if (v.getTag() instanceof String) {
                    AdDetailActivity.start(this, "", (String) v.getTag());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the tree's top-level questions, one row each. The options are shown inside the row
     * rather than as separate rows. The same list is returned by getItems, so edits made in rows
     * are what submit reads.
     */
    public static class InvestigateAdapter extends RecyclerView.Adapter<InvestigateAdapter.InvestigateViewHolder> {

        public ArrayList<BizInvestigateBean> items;
        public boolean editable;

        public InvestigateAdapter(ArrayList<BizInvestigateBean> items, boolean editable) {
            this.items = items;
            this.editable = editable;
        }

        public ArrayList<BizInvestigateBean> getItems() {
            return items;
        }

        @Override
        public InvestigateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InvestigateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_exam_site_investigate_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(InvestigateViewHolder holder, int position) {
            holder.bind(items.get(position), editable);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class InvestigateViewHolder extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener, RatingBar.OnRatingBarChangeListener {

            public TextView title;
            public RatingBar ratingBar;
            public View ratingContainer;
            public RadioGroup optionGroup;

            /**
             * The listeners are attached once here, and each callback finds its question through
             * the view tag set in bind, so a recycled holder always writes into the question it
             * currently shows.
             */
            public InvestigateViewHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.title);
                ratingBar = itemView.findViewById(R.id.rank);
                ratingBar.setOnRatingBarChangeListener(this);
                ratingContainer = itemView.findViewById(R.id.exist_rating);
                optionGroup = itemView.findViewById(R.id.option);
                optionGroup.setOnCheckedChangeListener(this);
            }

            public void bind(BizInvestigateBean record, boolean editable) {
                // The tag is cleared first so that removeAllViews and clearCheck, which may fire
                // onCheckedChanged, cannot write into the question this holder showed before.
                optionGroup.setTag(null);
                optionGroup.removeAllViews();
                optionGroup.clearCheck();
                // 各选项得分总和，用于计算百分比
                int sumPositiveRank = 0;
                // The positive ranks of all options are summed first, because each option's shown
                // share in view mode is its rank over this sum: ranks 3 and 1 give 0.75 and 0.25.
                for (BizInvestigateBean option : record.getOptions()) {
                    sumPositiveRank += option.getRankPositive();
                }
                int id = 0;
                int checkId = -1;
                for (BizInvestigateBean option : record.getOptions()) {
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.weight = 1;
                    if (editable) {
                        RadioButton radioButton = new RadioButton(optionGroup.getContext());
                        radioButton.setTextColor(ColorUtils.getColor(R.color.textColorBasic));
                        // Button ids run upward from rb_option_00 in option order, and
                        // onCheckedChanged looks the button up by that id to reach its option bean
                        // through the tag.
                        radioButton.setId(id++ + R.id.rb_option_00);
                        radioButton.setButtonDrawable(R.drawable.custom_checkbox_state);
                        radioButton.setTag(option);
                        if (record.getCheckedOption() != null && record.getCheckedOption().getInvestigateCode().equals(option.getInvestigateCode())) {
                            checkId = radioButton.getId();
                        }
                        radioButton.setText(option.getName());
                        optionGroup.addView(radioButton, layoutParams);
                    } else {
                        TextView textView = new TextView(optionGroup.getContext());
                        textView.setTextColor(ColorUtils.getColor(R.color.textColorBasic));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setText(String.format(StringDecoder.decode("", ""), option.getName(), DecimalFormatter.getInstance().format(option.getRankPositive() * 1.0 / sumPositiveRank)));
                        optionGroup.addView(textView, layoutParams);
                    }
                }
                // The saved choice is restored before the group's tag is set, so this programmatic
                // check does not call back into the question.
                if (checkId != -1) {
                    optionGroup.check(checkId);
                }
                optionGroup.setEnabled(editable);
                optionGroup.setTag(record);

                title.setText(record.getName());
                // The same tag-clearing order guards the star bar: setRating may fire
                // onRatingChanged, which only writes once the tag is set again afterwards.
                ratingBar.setTag(null);

                ratingContainer.setVisibility(record.getRatingAble() == 1 ? View.VISIBLE : View.GONE);
                // A positive rank out of 10 is shown on the bar as half of it: 7 shows as 3.5
                // stars.
                ratingBar.setRating(record.getRankPositive() / 2.0F);
                ratingBar.setTag(record);
                ratingBar.setIsIndicator(!editable);
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Records the tapped option on its parent question. Nothing is recorded while bind
                // has the group tag cleared, or if the id no longer matches a tagged button.
                if (group.getTag() instanceof BizInvestigateBean) {
                    BizInvestigateBean parent = (BizInvestigateBean) group.getTag();
                    View selectedView = group.findViewById(checkedId);
                    if (selectedView != null && selectedView.getTag() instanceof BizInvestigateBean) {
                        parent.setCheckedOption((BizInvestigateBean) selectedView.getTag());
                    }
                }
            }

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (ratingBar.getTag() instanceof BizInvestigateBean) {
                    BizInvestigateBean record = (BizInvestigateBean) ratingBar.getTag();
                    record.setRankPositive((int) (rating * 2));
                    record.setRankNegative(10 - record.getRankPositive());
                }
            }
        }
    }
}
