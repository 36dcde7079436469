/*
 * Shows questions from the local database in two ViewPager tabs and lets the user filter, open,
 * select, remove or practise them. Each tab is filled by DatabaseUtils.queryWrongQuestions, with a
 * final flag of false for tab 0 and true for tab 1. The level index kept in the filter view's tag,
 * plus per-tab checkbox and toggle values in PreferenceStore, decide what is queried. Any filter
 * change stores its value and calls reloadFilter, then loadQuestions, then
 * WrongPagerAdapter.setData, which pushes each list into that tab's WrongQuestionAdapter and
 * refreshes its controls. Database work runs as RxJava Flowables on the io scheduler, registered
 * through addDisposable, and results are applied on the main thread.
 */
package com.elsatro.jlpt.modules.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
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
import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.model.biz.QuestionBeanExtra;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.elsatro.jlpt.widget.FixedViewPager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.Logger2;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PathProvider;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;

/**
 * One instance is the click, checked-change, page-change and long-click listener for the screen
 * and for every page and row view the adapters create, so its handlers tell sources apart by view
 * id and tag.
 */
public class WrongActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ViewPager.OnPageChangeListener, View.OnLongClickListener {

    /**
     * Prefix of the preference key for the check_box checkbox; onCheckedChanged appends the
     * current tab index, so each tab stores its own value.
     */
    public static final String defaultCheckKeyPrefix;
    /**
     * Prefix of the preference key for the check_alt checkbox, with the tab index appended the
     * same way.
     */
    public static final String altCheckKeyPrefix;
    /**
     * Prefix of the preference key for the wrong-filter toggle; the stored value is true while
     * that toggle's tag is null.
     */
    public static final String wrongToggleKeyPrefix;
    /**
     * Prefix of the preference key for the correct-filter toggle, stored and suffixed like
     * wrongToggleKeyPrefix.
     */
    public static final String rightToggleKeyPrefix;
    /**
     * Pager with exactly two pages; its current item (0 or 1) is used throughout as the page index
     * and as the preference key suffix.
     */
    public FixedViewPager pager;
    /**
     * Created on the first non-empty load and reused afterwards through setData; it stays null
     * until then.
     */
    public WrongPagerAdapter pagerAdapter;
    /**
     * Inflated from a ViewStub on the first showMessage call; null before that, which hideMessage
     * tolerates.
     */
    public View messageLayout;
    public TextView messageText;
    /**
     * Its tag holds the selected level index as an Integer, with 0 meaning all levels;
     * reloadFilter and the row click handler both read it.
     */
    public TextView filterView;

    static {
        defaultCheckKeyPrefix = StringDecoder.decode("", "");
        altCheckKeyPrefix = StringDecoder.decode("", "");
        wrongToggleKeyPrefix = StringDecoder.decode("", "");
        rightToggleKeyPrefix = StringDecoder.decode("", "");
    }

    /**
     * Does nothing until showMessage has inflated the stub, because the layout does not exist
     * before then.
     */
    private void hideMessage() {
        if (this.messageLayout != null) {
            this.messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the header and pager. setupWithViewPager makes the TabLayout take its labels from
     * WrongPagerAdapter.getPageTitle.
     */
    private void initViews() {
        findViewById(R.id.image_arrow_back_wrong).setOnClickListener(this);
        this.pager = (FixedViewPager) findViewById(R.id.view_pager_wrong);
        this.pager.addOnPageChangeListener(this);
        ((TabLayout) findViewById(R.id.tab_wrong)).setupWithViewPager(this.pager);
        this.filterView = (TextView) findViewById(R.id.choose_filter);
        this.filterView.setOnClickListener(this);
        this.filterView.setText(R.string.text_all_levels);
        TextStyler.applyAutoSize(this.filterView, 8, 14, 1, 2);
        this.filterView.setPadding(ScreenMetrics.getInstance().dpToPx(10.0F), 0, 0, 0);
        this.filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_small, 0);
        // Tag 0 pairs with the all-levels label and with the empty-string load in onCreate;
        // reloadFilter depends on this tag always holding an Integer.
        this.filterView.setTag(0);
        ((TextView) findViewById(R.id.text_filter_label)).setText(R.string.text_show_questions_of_levels);
    }

    /**
     * Queries both tabs for one level and applies the result. An empty string means no level
     * restriction. TipOverlay.showWithTapDismiss is called first, and TipOverlay.removeImmediately
     * is called in both the success and the error path.
     */
    private void loadQuestions(String str) {
        TipOverlay.getInstance().showWithTapDismiss(this, true);
        addDisposable(Flowable.just(str).map(new Function() {
            // Runs on the io thread. It reads four filter values per tab, with defaults false,
            // false, true and true, then runs one query per tab. The outer list always has two
            // entries: index 0 is the false-flag query and index 1 the true-flag query.
            public ArrayList<ArrayList<QuestionBean>> convert(String str2) {
                boolean firstChecked = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
                boolean firstAltChecked = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
                boolean firstShowWrong = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
                boolean firstShowRight = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
                boolean secondChecked = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
                boolean secondAltChecked = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
                boolean secondShowWrong = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
                boolean secondShowRight = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true);
                ArrayList<QuestionBean> firstPageList = DatabaseUtils.getInstance().queryWrongQuestions(str2, firstChecked, firstAltChecked, firstShowWrong, firstShowRight, false);
                ArrayList<QuestionBean> secondPageList = DatabaseUtils.getInstance().queryWrongQuestions(str2, secondChecked, secondAltChecked, secondShowWrong, secondShowRight, true);
                ArrayList<ArrayList<QuestionBean>> arrayList = new ArrayList<>();
                arrayList.add(firstPageList);
                arrayList.add(secondPageList);
                return arrayList;
            }

            @Override
            public Object apply(Object obj) {
                return convert((String) obj);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            // Runs on the main thread. If both lists are empty, only the message is shown and the
            // adapter is not touched. Otherwise the adapter is created or updated, as long as the
            // activity is still running.
            public void handle(ArrayList<ArrayList<QuestionBean>> arrayList) {
                TipOverlay.getInstance().removeImmediately();
                int size = arrayList.get(0).size();
                int size2 = arrayList.get(1).size();
                if (size <= 0 && size2 <= 0) {
                    WrongActivity wrongActivity = WrongActivity.this;
                    wrongActivity.showMessage(wrongActivity.getString(R.string.empty_wrong));
                } else if (WrongActivity.this.isActivityRunning()) {
                    if (pagerAdapter == null) {
                        pagerAdapter = new WrongPagerAdapter(arrayList, WrongActivity.this, WrongActivity.this, WrongActivity.this);
                        pager.setAdapter(pagerAdapter);
                    } else {
                        pagerAdapter.setData(arrayList);
                    }
                    // When both tabs have data, the message is hidden. When only one tab has data
                    // and the user is on the other tab, the message is shown. In the other cases
                    // the message keeps its current visibility. For example, sizes 4 and 0 with
                    // the current item 1 show it, while sizes 4 and 0 with the current item 0
                    // leave it as it is.
                    if (size > 0 && size2 > 0) {
                        hideMessage();
                    } else if (size > 0 && pager.getCurrentItem() == 1) {
                        WrongActivity wrongActivity2 = WrongActivity.this;
                        wrongActivity2.showMessage(wrongActivity2.getString(R.string.empty_wrong));
                    } else if (size2 > 0 && pager.getCurrentItem() == 0) {
                        WrongActivity wrongActivity3 = WrongActivity.this;
                        wrongActivity3.showMessage(wrongActivity3.getString(R.string.empty_wrong));
                    }
                }
            }

            @Override
            public void accept(Object obj) {
                handle((ArrayList<ArrayList<QuestionBean>>) obj);
            }
        }, new ErrorConsumer() {

            // Shows the query-error text followed by the throwable's message through
            // Logger2.showText.
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                TipOverlay.getInstance().removeImmediately();
                Logger2 logger = Logger2.getInstance();
                StringBuilder sb = new StringBuilder();
                sb.append(WrongActivity.this.getString(R.string.text_query_database_error));
                sb.append(th.getMessage());
                logger.showText(sb.toString());
            }

            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }
        }));
    }

    /**
     * Starts this screen; it takes no extras.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WrongActivity.class));
    }

    /**
     * Reloads for the level index held in filterView's tag. For example, tag 0 loads all levels
     * with "", and tag 2 loads JlptLevels.getLevelOptions()[2]. The filter, toggle, checkbox and
     * activity-result paths all call this.
     */
    public final void reloadFilter() {
        int intValue = ((Integer) this.filterView.getTag()).intValue();
        if (intValue == 0) {
            loadQuestions("");
        } else {
            loadQuestions(JlptLevels.getLevelOptions()[intValue]);
        }
    }

    /**
     * Removes the selected questions of page i from the database, then from the adapter. The list
     * sent to the io thread is a synchronized wrapper around that page adapter's own selection
     * list, not a copy.
     */
    public final void removeWrongQuestions(final int i) {
        TipOverlay.getInstance().showWithTapDismiss(this, true);
        addDisposable(Flowable.just(Collections.synchronizedList(this.pagerAdapter.getSelected(i))).map(new Function() {
            // Runs every removal inside one beginTransaction/endTransaction pair and returns true
            // only if every call reported success.
            public Boolean convert(List<QuestionBean> list) {
                boolean allRemoved = true;
                DatabaseUtils.getInstance().beginTransaction();
                // stops touching the database after the first failure
                for (QuestionBean next : list) {
                    allRemoved = allRemoved && DatabaseUtils.getInstance().removeWrongQuestion(next.getId(), 1);
                }
                DatabaseUtils.getInstance().endTransaction();
                return Boolean.valueOf(allRemoved);
            }

            @Override
            public Object apply(Object obj) {
                return convert((List<QuestionBean>) obj);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            // The UI is updated only on full success while the activity is running; any other
            // outcome shows the delete-error tip instead.
            public void handle(Boolean bool) {
                TipOverlay.getInstance().removeImmediately();
                if (bool.booleanValue() && WrongActivity.this.isActivityRunning()) {
                    // removeChecked returns true when the page has become empty. In that case the
                    // empty message is shown; otherwise the page's edit mode is flipped through
                    // updateEditMode.
                    if (pagerAdapter.removeChecked(i)) {
                        WrongActivity wrongActivity = WrongActivity.this;
                        wrongActivity.showMessage(wrongActivity.getString(R.string.empty_wrong));
                    } else {
                        pagerAdapter.updateEditMode(i);
                    }
                    pagerAdapter.notifyDataSetChanged();
                    return;
                }
                Logger2.getInstance().showTip(WrongActivity.this.getString(R.string.text_delete_wrong_error));
            }

            @Override
            public void accept(Object obj) {
                handle((Boolean) obj);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                TipOverlay.getInstance().removeImmediately();
                Logger2.getInstance().showTip(WrongActivity.this.getString(R.string.text_delete_wrong_error));
            }

            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }
        }));
    }

    /**
     * Lazily inflates the empty-state stub. ViewStub.inflate makes the new view visible, so only
     * later calls need setVisibility.
     */
    private void showMessage(String str) {
        if (this.messageLayout == null) {
            this.messageLayout = ((ViewStub) findViewById(R.id.wrong_empty)).inflate();
            this.messageText = (TextView) this.messageLayout.findViewById(R.id.text_empty_alert);
            this.messageText.setText(str);
            return;
        }
        this.messageText.setText(str);
        this.messageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    /**
     * Reloads the lists after a started activity returns RESULT_OK (-1) for request code 257.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i2 == -1 && i == 257) {
            reloadFilter();
        }
    }

    /**
     * Saves the filter checkbox of the current tab under its prefix plus the tab index, then
     * reloads. For example, checking check_alt on tab 1 stores true under altCheckKeyPrefix + "1".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // filter checkboxes have no tag; question checkboxes carry their QuestionBean,
        // any other tag marks a change made from code
        if (compoundButton.getTag() == null) {
            if (compoundButton.getId() == R.id.check_alt) {
                PreferenceStore store = PreferenceStore.getInstance();
                StringBuilder sb = new StringBuilder();
                sb.append(altCheckKeyPrefix);
                sb.append(this.pager.getCurrentItem());
                store.putBoolean(sb.toString(), isChecked);
            } else {
                PreferenceStore store2 = PreferenceStore.getInstance();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(defaultCheckKeyPrefix);
                sb2.append(this.pager.getCurrentItem());
                store2.putBoolean(sb2.toString(), isChecked);
            }
            reloadFilter();
        } else if (compoundButton.getTag() instanceof QuestionBean) {
            this.pagerAdapter.setQuestionChecked(this.pager.getCurrentItem(), isChecked, (QuestionBean) compoundButton.getTag());
        }
    }

    /**
     * Dispatches by view id for the header, the per-page controls and the list rows, since all of
     * them share this listener.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_correct_filter:
                // the toggle's tag flips between null (shown) and set (hidden)
                if (view.getTag() != null) {
                    view.setTag(null);
                } else {
                    view.setTag(1);
                }
                // The stored value is true while the tag is null. For example, the first click
                // sets the tag to 1 and stores false, and the next click clears the tag and stores
                // true.
                PreferenceStore store = PreferenceStore.getInstance();
                StringBuilder sb = new StringBuilder();
                sb.append(rightToggleKeyPrefix);
                sb.append(this.pager.getCurrentItem());
                store.putBoolean(sb.toString(), view.getTag() == null);
                reloadFilter();
                return;
            case R.id.btn_wrong_filter:
                if (view.getTag() != null) {
                    view.setTag(null);
                } else {
                    view.setTag(1);
                }
                // Same tag flip and storage as the correct-filter toggle, under
                // wrongToggleKeyPrefix plus the tab index.
                PreferenceStore store2 = PreferenceStore.getInstance();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(wrongToggleKeyPrefix);
                sb2.append(this.pager.getCurrentItem());
                store2.putBoolean(sb2.toString(), view.getTag() == null);
                reloadFilter();
                return;
            // Toggles the level action sheet. The arrow icon is set to point up before the check,
            // and onDismiss sets it back to point down.
            case R.id.choose_filter:
                this.filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up_small, 0);
                if (ActionSheet.getInstance().isShowing()) {
                    ActionSheet.getInstance().hide();
                    return;
                } else {
                    ActionSheet.getInstance().build(this, true, JlptLevels.getLevelOptions()).setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemSelected(int i) {
                            // Picking the level that is already active does nothing and leaves the
                            // sheet open. Any other pick loads that level (index 0 means all
                            // levels with ""), updates the label, stores the new index in the tag
                            // and dismisses the sheet.
                            if (i != ((Integer) view.getTag()).intValue()) {
                                if (i == 0) {
                                    loadQuestions("");
                                } else {
                                    loadQuestions(JlptLevels.getLevelOptions()[i]);
                                }
                                filterView.setText(JlptLevels.getLevelOptions()[i]);
                                TextStyler.applyAutoSize(filterView, 8, 14, 1, 2);
                                view.setTag(Integer.valueOf(i));
                                ActionSheet.getInstance().dismiss();
                            }
                        }

                        @Override
                        public void onDismiss() {
                            filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down_small, 0);
                        }
                    }).setStyle(514).showAt(view, 80, 8388613);
                    return;
                }
            case R.id.image_arrow_back_wrong:
                onBackPressed();
                return;
            case R.id.remove_selected:
                removeWrongQuestions(this.pager.getCurrentItem());
                return;
            case R.id.select_all:
                this.pagerAdapter.toggleSelectAll(this.pager.getCurrentItem());
                return;
            case R.id.start_simulate:
                practiceWrongQuestions(this.pager.getCurrentItem());
                return;
            // The row view's tag is set to its QuestionBean in bindDataItem. bigType is passed
            // only when a specific level is filtered, and the last argument is true when the row
            // is on page 1.
            case R.id.layout_wrong_question:
                if (view.getTag() != null && (view.getTag() instanceof QuestionBean)) {
                    QuestionBean questionBean = (QuestionBean) view.getTag();
                    if (((Integer) this.filterView.getTag()).intValue() != 0) {
                        BaseQuestionActivity.startSimulateForResult(this, questionBean.getnType(), questionBean.getBigType(), questionBean.getId(), this.pager.getCurrentItem() == 1);
                        return;
                    } else {
                        BaseQuestionActivity.startSimulateForResult(this, questionBean.getnType(), null, questionBean.getId(), this.pager.getCurrentItem() == 1);
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wrong_list);
        initViews();
        loadQuestions("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ActionSheet.getInstance().isShowing()) {
            ActionSheet.getInstance().release();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Shows the empty message for a page whose list is empty and hides it otherwise; this runs
     * only once the pager has an adapter.
     */
    @Override
    public void onPageSelected(int i) {
        if (this.pagerAdapter.isPageEmpty(i)) {
            showMessage(getString(R.string.empty_wrong));
        } else {
            hideMessage();
        }
    }

    /**
     * A long press on any row flips edit mode for the current page and consumes the event.
     */
    @Override
    public boolean onLongClick(View view) {
        this.pagerAdapter.updateEditMode(this.pager.getCurrentItem());
        return true;
    }

    /**
     * Collects the ids of page i's selected questions and starts a practice session with them. An
     * empty selection, or an activity that is no longer running, shows the practice-error tip
     * instead.
     */
    public final void practiceWrongQuestions(final int i) {
        TipOverlay.getInstance().showWithTapDismiss(this, true);
        addDisposable(Flowable.just(Collections.synchronizedList(this.pagerAdapter.getSelected(i))).map(new Function() {
            public ArrayList<String> convert(List<QuestionBean> list) {
                ArrayList<String> arrayList = new ArrayList<>();
                for (QuestionBean questionBean : list) {
                    arrayList.add(questionBean.getId());
                }
                return arrayList;
            }

            @Override
            public Object apply(Object obj) {
                return convert((List<QuestionBean>) obj);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            public void handle(ArrayList<String> arrayList) {
                TipOverlay.getInstance().removeImmediately();
                if (arrayList.size() <= 0 || !WrongActivity.this.isActivityRunning()) {
                    Logger2.getInstance().showTip(WrongActivity.this.getString(R.string.text_practice_error));
                    return;
                }
                // After launching, the page's edit mode is flipped and the tab titles and pages
                // are refreshed.
                BaseQuestionActivity.startSimulateWithListSecond(WrongActivity.this, arrayList);
                pagerAdapter.updateEditMode(i);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void accept(Object obj) {
                handle((ArrayList<String>) obj);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                TipOverlay.getInstance().removeImmediately();
                Logger2.getInstance().showTip(WrongActivity.this.getString(R.string.text_practice_error));
            }

            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }
        }));
    }

    /**
     * Pager adapter for the two fixed pages. Each page's inflated view and child widgets are
     * cached in SparseArrays keyed by page index and reused on later instantiateItem calls.
     * pageLists holds the lists shown by the tab titles and the empty checks; each page's
     * WrongQuestionAdapter holds its own copy of the items plus the selection.
     */
    public static class WrongPagerAdapter extends PagerAdapter {
        public SparseArray<CheckBox> altCheckBoxes = new SparseArray<>(2);
        public CompoundButton.OnCheckedChangeListener checkListener;
        public SparseArray<CheckBox> checkBoxes = new SparseArray<>(2);
        public View.OnClickListener clickListener;
        public SparseArray<View> contentViews = new SparseArray<>(2);
        public SparseArray<View> emptyViews = new SparseArray<>(2);
        public View.OnLongClickListener longClickListener;
        public ArrayList<ArrayList<QuestionBean>> pageLists = new ArrayList<>(2);
        public SparseArray<WrongQuestionAdapter> pageAdapters = new SparseArray<>(2);
        public SparseArray<View> pageViews = new SparseArray<>(2);
        public SparseArray<TextView> practiceButtons = new SparseArray<>(2);
        public SparseArray<TextView> removeButtons = new SparseArray<>(2);
        public SparseArray<TextView> rightToggles = new SparseArray<>(2);
        public SparseArray<TextView> toggleButtons = new SparseArray<>(2);
        public SparseArray<TextView> wrongToggles = new SparseArray<>(2);

        /**
         * Copies the outer list, so later changes to the caller's outer list do not affect
         * pageLists; the inner lists are shared.
         */
        public WrongPagerAdapter(ArrayList<ArrayList<QuestionBean>> arrayList, View.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnLongClickListener onLongClickListener) {
            if (arrayList != null) {
                this.pageLists.addAll(arrayList);
            }
            this.clickListener = onClickListener;
            this.checkListener = onCheckedChangeListener;
            this.longClickListener = onLongClickListener;
        }

        /**
         * Sets page i's widgets for its current state. An empty list hides both views, and a page
         * without an adapter yet shows only its content. In edit mode the empty_view is shown in
         * place of content_view. Otherwise the stored filter values are copied into the checkboxes
         * and toggle labels, and the content is shown.
         */
        public final void refreshPage(int i) {
            if (this.pageLists.get(i).size() > 0) {
                if (this.pageAdapters.get(i) != null) {
                    if (this.pageAdapters.get(i).isEditMode()) {
                        this.emptyViews.get(i).setVisibility(View.VISIBLE);
                        this.contentViews.get(i).setVisibility(View.GONE);
                        return;
                    }
                    boolean checked = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", "") + i, false);
                    boolean altChecked = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", "") + i, false);
                    boolean showWrong = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", "") + i, true);
                    boolean showRight = PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", "") + i, true);
                    // a tag on the checkbox keeps the change listener from reacting to these calls
                    this.checkBoxes.get(i).setTag(Boolean.valueOf(checked));
                    this.altCheckBoxes.get(i).setTag(Boolean.valueOf(altChecked));
                    this.checkBoxes.get(i).setChecked(checked);
                    this.altCheckBoxes.get(i).setChecked(altChecked);
                    this.checkBoxes.get(i).setTag(null);
                    this.altCheckBoxes.get(i).setTag(null);
                    // Each toggle label is its format string filled with the show or hide word,
                    // depending on the stored value.
                    this.wrongToggles.get(i).setText(String.format(this.wrongToggles.get(i).getContext().getString(R.string.text_wrong_filter), showWrong ? this.wrongToggles.get(i).getContext().getString(R.string.action_show) : this.wrongToggles.get(i).getContext().getString(R.string.action_hide)));
                    TextView textView3 = this.rightToggles.get(i);
                    String format = this.rightToggles.get(i).getContext().getString(R.string.text_correct_filter);
                    Context context2 = this.rightToggles.get(i).getContext();
                    textView3.setText(String.format(format, showRight ? context2.getString(R.string.action_show) : context2.getString(R.string.action_hide)));
                    this.contentViews.get(i).setVisibility(View.VISIBLE);
                    this.emptyViews.get(i).setVisibility(View.GONE);
                    return;
                }
                this.emptyViews.get(i).setVisibility(View.GONE);
                this.contentViews.get(i).setVisibility(View.VISIBLE);
                return;
            }
            this.emptyViews.get(i).setVisibility(View.GONE);
            this.contentViews.get(i).setVisibility(View.GONE);
        }

        /**
         * Rebuilds the two lists with page i emptied and the other page unchanged, then applies
         * them through setData. It assumes pageLists has at most two entries.
         */
        public void refreshExcept(int i) {
            ArrayList<ArrayList<QuestionBean>> arrayList = new ArrayList<>();
            arrayList.add(new ArrayList<QuestionBean>());
            arrayList.add(new ArrayList<QuestionBean>());
            for (int i2 = 0; i2 < this.pageLists.size(); i2++) {
                if (i2 != i) {
                    arrayList.get(i2).addAll(this.pageLists.get(i2));
                }
            }
            setData(arrayList);
        }

        /**
         * Remove and practise are enabled, with accent and red text, only when at least one
         * question on the page is selected; otherwise both are disabled and grey.
         */
        public final void updateSelectionButtons(int i) {
            if (this.pageAdapters.get(i).getSelectedCount() > 0) {
                this.removeButtons.get(i).setEnabled(true);
                this.removeButtons.get(i).setTextColor(ColorUtils.getColor2(R.color.colorAccent));
                this.practiceButtons.get(i).setEnabled(true);
                this.practiceButtons.get(i).setTextColor(ColorUtils.getColor2(R.color.red));
                return;
            }
            this.removeButtons.get(i).setEnabled(false);
            this.removeButtons.get(i).setTextColor(ColorUtils.getColor2(R.color.grey_300));
            this.practiceButtons.get(i).setEnabled(false);
            this.practiceButtons.get(i).setTextColor(ColorUtils.getColor2(R.color.grey_300));
        }

        /**
         * Only detaches the view; the cached page view stays in pageViews and is added back by
         * instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Title is a label followed by the count text, or by a no-questions text when the list is
         * empty. The 0.8 relative size covers only the appended count text, from length minus its
         * length to the end.
         */
        @Override
        public CharSequence getPageTitle(int i) {
            if (i == 0) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(App.getInstance2().getString(R.string.text_questions));
                int size = this.pageLists.get(i).size();
                String string = size > 0 ? String.format(App.getInstance2().getString(R.string.text_total_questions), Integer.valueOf(size)) : App.getInstance2().getString(R.string.text_no_questions);
                spannableStringBuilder.append((CharSequence) string);
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.8f), spannableStringBuilder.length() - string.length(), spannableStringBuilder.length(), 33);
                return spannableStringBuilder;
            } else if (i != 1) {
                return "";
            } else {
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(App.getInstance2().getString(R.string.text_correct));
                int size2 = this.pageLists.get(i).size();
                String string2 = size2 > 0 ? String.format(App.getInstance2().getString(R.string.text_total_questions), Integer.valueOf(size2)) : App.getInstance2().getString(R.string.text_no_correct);
                spannableStringBuilder2.append((CharSequence) string2);
                spannableStringBuilder2.setSpan(new RelativeSizeSpan(0.8f), spannableStringBuilder2.length() - string2.length(), spannableStringBuilder2.length(), 33);
                return spannableStringBuilder2;
            }
        }

        /**
         * The first call for a page inflates it, caches its widgets, attaches the shared
         * listeners, creates its WrongQuestionAdapter from the current page list and refreshes it.
         * Later calls re-add the cached view.
         */
        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            if (this.pageViews.get(i) == null) {
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_wrong_page_item, viewGroup, false);
                this.removeButtons.put(i, (TextView) inflate.findViewById(R.id.remove_selected));
                this.toggleButtons.put(i, (TextView) inflate.findViewById(R.id.select_all));
                this.practiceButtons.put(i, (TextView) inflate.findViewById(R.id.start_simulate));
                this.contentViews.put(i, inflate.findViewById(R.id.content_view));
                this.emptyViews.put(i, inflate.findViewById(R.id.empty_view));
                this.rightToggles.put(i, (TextView) inflate.findViewById(R.id.btn_correct_filter));
                this.wrongToggles.put(i, (TextView) inflate.findViewById(R.id.btn_wrong_filter));
                this.altCheckBoxes.put(i, (CheckBox) inflate.findViewById(R.id.check_alt));
                this.checkBoxes.put(i, (CheckBox) inflate.findViewById(R.id.check_box));
                this.rightToggles.get(i).setOnClickListener(this.clickListener);
                this.wrongToggles.get(i).setOnClickListener(this.clickListener);
                this.altCheckBoxes.get(i).setOnCheckedChangeListener(this.checkListener);
                this.checkBoxes.get(i).setOnCheckedChangeListener(this.checkListener);
                this.removeButtons.get(i).setOnClickListener(this.clickListener);
                this.practiceButtons.get(i).setOnClickListener(this.clickListener);
                this.toggleButtons.get(i).setOnClickListener(this.clickListener);
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_wrong_list);
                // The arguments 1 and false select a vertical, non-reversed layout, as with
                // LinearLayoutManager.
                recyclerView.setLayoutManager(new FixedLinearLayoutManager(viewGroup.getContext(), 1, false));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                this.pageAdapters.put(i, new WrongQuestionAdapter(this.pageLists.get(i), this.clickListener, this.checkListener, this.longClickListener));
                recyclerView.setAdapter(this.pageAdapters.get(i));
                refreshPage(i);
                viewGroup.addView(inflate);
                this.pageViews.put(i, inflate);
            } else {
                viewGroup.addView(this.pageViews.get(i));
            }
            return this.pageViews.get(i);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        /**
         * Reads pageLists, so it follows the data last passed to setData or changed by
         * removeChecked.
         */
        public boolean isPageEmpty(int i) {
            return this.pageLists.get(i).size() == 0;
        }

        /**
         * Replaces both lists and calls notifyDataSetChanged so the pager and tab titles update.
         * It then pushes each list into its page adapter, if that adapter exists, and refreshes
         * the page's widgets. A null argument is ignored.
         */
        public void setData(ArrayList<ArrayList<QuestionBean>> arrayList) {
            if (arrayList != null) {
                this.pageLists.clear();
                this.pageLists.addAll(arrayList);
                notifyDataSetChanged();
                for (int i = 0; i < this.pageLists.size(); i++) {
                    if (this.pageAdapters.get(i) != null) {
                        this.pageAdapters.get(i).setItems(this.pageLists.get(i));
                    }
                    refreshPage(i);
                }
            }
        }

        /**
         * Removes the selected questions from both pageLists and the page adapter. When the
         * adapter ends up empty, both page views are hidden and the page list is cleared through
         * refreshExcept. Returns whether the page is now empty.
         */
        public boolean removeChecked(int i) {
            ArrayList<QuestionBean> selected = this.pageAdapters.get(i).getSelected();
            this.pageLists.get(i).removeAll(selected);
            boolean removeSelectedItems = this.pageAdapters.get(i).removeSelectedItems();
            if (removeSelectedItems) {
                this.emptyViews.get(i).setVisibility(View.GONE);
                this.contentViews.get(i).setVisibility(View.GONE);
                refreshExcept(i);
            }
            return removeSelectedItems;
        }

        /**
         * Returns the page adapter's live selection list, which callers may read or wrap.
         */
        public ArrayList<QuestionBean> getSelected(int i) {
            return this.pageAdapters.get(i).getSelected();
        }

        /**
         * Updates the selection of page i only while that page is in edit mode; other changes are
         * ignored. The select-all label then shows "select all" while any item is unselected, and
         * "unselect all" otherwise.
         */
        public void setQuestionChecked(int i, boolean isChecked, QuestionBean questionBean) {
            if (this.pageAdapters.get(i).isEditMode()) {
                if (isChecked) {
                    this.pageAdapters.get(i).getSelected().add(questionBean);
                } else {
                    this.pageAdapters.get(i).getSelected().remove(questionBean);
                }
                updateSelectionButtons(i);
                if (this.pageAdapters.get(i).hasUnselected()) {
                    this.toggleButtons.get(i).setText(R.string.action_select_all);
                } else {
                    this.toggleButtons.get(i).setText(R.string.action_unselect_all);
                }
            }
        }

        /**
         * Selects every item if any item is unselected; otherwise it clears the selection. For
         * example, with 3 of 5 selected it selects all 5, and with 5 of 5 selected it clears them.
         * The label and buttons follow.
         */
        public void toggleSelectAll(int i) {
            if (this.pageAdapters.get(i).hasUnselected()) {
                this.pageAdapters.get(i).selectAll();
                this.toggleButtons.get(i).setText(R.string.action_unselect_all);
            } else {
                this.pageAdapters.get(i).clearSelection();
                this.toggleButtons.get(i).setText(R.string.action_select_all);
            }
            updateSelectionButtons(i);
        }

        /**
         * Flips the page adapter's edit mode. Entering edit mode hides content_view and shows
         * empty_view. Leaving it shows content_view only if the page has items, and always hides
         * empty_view.
         */
        public void updateEditMode(int i) {
            if (this.pageAdapters.get(i).toggleEditMode()) {
                this.contentViews.get(i).setVisibility(View.GONE);
                this.emptyViews.get(i).setVisibility(View.VISIBLE);
                return;
            }
            if (this.pageLists.get(i).size() > 0) {
                this.contentViews.get(i).setVisibility(View.VISIBLE);
            }
            this.emptyViews.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Row adapter for one page. items is its own copy of the page list. selected holds the rows
     * chosen in edit mode and is handed out directly through getSelected. editMode controls
     * whether row checkboxes are shown.
     */
    public static class WrongQuestionAdapter extends HeaderFooterAdapter {
        public CompoundButton.OnCheckedChangeListener checkListener;
        public View.OnClickListener clickListener;
        public boolean editMode = false;
        public ArrayList<QuestionBean> items = new ArrayList<>();
        public View.OnLongClickListener longClickListener;
        /**
         * Colour for the correct count in the stats line; wrongColor colours the wrong count.
         */
        public int rightColor = ColorUtils.getColor2(R.color.gray_500);
        public ArrayList<QuestionBean> selected = new ArrayList<>();
        public int wrongColor = ColorUtils.getColor2(R.color.red_500);

        public static class QuestionHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;
            public TextView questionView;
            public TextView statsView;
            public TextView titleView;
            public TextView typeView;
            public TextView yearView;

            /**
             * The row's click is routed by checkbox visibility. While the checkbox is visible
             * (edit mode), a tap toggles it, which leads through onCheckedChanged to
             * setQuestionChecked. Otherwise the tap is forwarded to the shared click listener.
             */
            public QuestionHolder(View view, final View.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnLongClickListener onLongClickListener) {
                super(view);
                this.checkBox = (CheckBox) view.findViewById(R.id.question_checkbox);
                this.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
                this.typeView = (TextView) view.findViewById(R.id.text_level);
                this.titleView = (TextView) view.findViewById(R.id.title);
                this.questionView = (TextView) view.findViewById(R.id.question);
                this.yearView = (TextView) view.findViewById(R.id.year);
                this.statsView = (TextView) view.findViewById(R.id.stats);
                view.setOnLongClickListener(onLongClickListener);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (checkBox.getVisibility() == View.VISIBLE) {
                            checkBox.toggle();
                        } else {
                            onClickListener.onClick(view);
                        }
                    }
                });
            }
        }

        /**
         * Copies the given list into items, so the adapter's list is separate from the page list
         * it came from.
         */
        public WrongQuestionAdapter(ArrayList<QuestionBean> arrayList, View.OnClickListener onClickListener, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnLongClickListener onLongClickListener) {
            if (arrayList != null) {
                this.items.addAll(arrayList);
            }
            this.clickListener = onClickListener;
            this.longClickListener = onLongClickListener;
            this.checkListener = onCheckedChangeListener;
        }

        @Override
        public int getDataCount() {
            return this.items.size();
        }

        /**
         * All data rows use the same view type, 0.
         */
        @Override
        public int getDataItemViewType(int i) {
            return 0;
        }

        /**
         * True while fewer questions are selected than shown. For example, 0 of 0 gives false, so
         * toggleSelectAll clears the selection instead.
         */
        public boolean hasUnselected() {
            return this.selected.size() < this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int i) {
            return new QuestionHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_wrong_list_item, viewGroup, false), this.clickListener, this.checkListener, this.longClickListener);
        }

        /**
         * Fills a row. The question text uses questionSpan first, then subQuestion with question,
         * then question alone, and finally "". The stats line is set only when extra data exists.
         * The row's tag is set to its bean for the activity's click handler.
         */
        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int i) {
            if (holder instanceof QuestionHolder) {
                QuestionHolder questionHolder = (QuestionHolder) holder;
                QuestionBean questionBean = this.items.get(i);
                questionHolder.typeView.setText(JlptLevels.localizeLevelLetters(questionBean.getnType()).toUpperCase());
                questionHolder.yearView.setText(JlptLevels.getYearLabel(questionBean.getnType(), questionBean.getDisplayYear()));
                TextView textView = questionHolder.titleView;
                textView.setText(String.format(StringDecoder.decode("", ""), new Object[]{questionBean.getBigType(), PathProvider.formatQuestionNumber(questionBean.getBigQuestionNo(), questionBean.getQuestionNo())}));
                if (questionBean.getQuestionSpan() != null) {
                    questionHolder.questionView.setText(questionBean.getQuestionSpan());
                } else if (TextUtils.isEmpty(questionBean.getSubQuestion())) {
                    if (TextUtils.isEmpty(questionBean.getQuestion())) {
                        questionHolder.questionView.setText("");
                    } else {
                        questionHolder.questionView.setText(questionBean.getQuestion());
                    }
                } else {
                    TextView textView2 = questionHolder.questionView;
                    textView2.setText(String.format(StringDecoder.decode("", ""), new Object[]{questionBean.getSubQuestion(), questionBean.getQuestion()}));
                }
                if (this.editMode) {
                    // a non-QuestionBean tag makes the change listener ignore setChecked here
                    questionHolder.checkBox.setTag(1);
                    questionHolder.checkBox.setChecked(this.selected.contains(questionBean));
                    questionHolder.checkBox.setTag(questionBean);
                    questionHolder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    questionHolder.checkBox.setVisibility(View.GONE);
                }
                QuestionBeanExtra questionBeanExtra = questionBean.getQuestionBeanExtra();
                if (questionBeanExtra != null) {
                    // Builds label, correct count in rightColor, label, wrong count in wrongColor,
                    // then a closing text; each span covers only the digits just appended.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(holder.itemView.getContext().getString(R.string.text_correct_color));
                    int length = spannableStringBuilder.length();
                    spannableStringBuilder.append(String.valueOf(questionBeanExtra.getRightCount()));
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(this.rightColor), length, spannableStringBuilder.length(), 33);
                    spannableStringBuilder.append(holder.itemView.getContext().getString(R.string.text_wrong_color));
                    int length2 = spannableStringBuilder.length();
                    spannableStringBuilder.append(String.valueOf(questionBeanExtra.getWrongCount()));
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(this.wrongColor), length2, spannableStringBuilder.length(), 33);
                    spannableStringBuilder.append(holder.itemView.getContext().getString(R.string.text_total_times));
                    questionHolder.statsView.setText(spannableStringBuilder);
                }
                holder.itemView.setTag(questionBean);
            }
        }

        public int getSelectedCount() {
            return this.selected.size();
        }

        public ArrayList<QuestionBean> getSelected() {
            return this.selected;
        }

        public boolean isEditMode() {
            return this.editMode;
        }

        public void clearSelection() {
            this.selected.clear();
            notifyDataSetChanged();
        }

        public void selectAll() {
            this.selected.clear();
            this.selected.addAll(this.items);
            notifyDataSetChanged();
        }

        /**
         * Drops the selected rows and clears the selection when anything was removed. Returns
         * whether no rows remain, which is also true if the list was already empty and nothing was
         * selected.
         */
        public boolean removeSelectedItems() {
            if (this.selected.size() > 0 && this.items.removeAll(this.selected)) {
                this.selected.clear();
                notifyDataSetChanged();
            }
            return this.items.size() == 0;
        }

        /**
         * Copies the new list, unless it is the adapter's own list, because clearing and then
         * refilling the same list would leave it empty. The adapter is notified in both cases.
         */
        public void setItems(ArrayList<QuestionBean> arrayList) {
            if (arrayList != null) {
                if (arrayList != this.items) {
                    this.items.clear();
                    this.items.addAll(arrayList);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Redraws only on an actual change and only when there are rows, so the checkboxes appear
         * or disappear.
         */
        public void setEditMode(boolean enabled) {
            if (this.editMode != enabled) {
                this.editMode = enabled;
                if (this.items.size() > 0) {
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * Returns the new state, which updateEditMode uses to choose which page views to show.
         */
        public boolean toggleEditMode() {
            setEditMode(!this.editMode);
            return this.editMode;
        }
    }
}
