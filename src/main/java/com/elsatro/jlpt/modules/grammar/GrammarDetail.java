/*
 * Shows one grammar entry, chosen from a list of ids passed in the intent, with previous and next
 * buttons to step through the list. loadGrammar reads the grammar and its favourite flag on an io
 * thread, then on the main thread fills the header views and builds two adapters from the same
 * bean: DetailAdapter, the full list of explanations, mixed usages and an optional similar-word
 * header, and AnalysisAdapter, a one-line summary per explanation or usage. One onClick handles
 * the activity's buttons, the holders' buttons and the WordSpan links, and each branch reads its
 * data from the clicked view's tag. Picking a summary row narrows DetailAdapter to that entry.
 * onCreate must call initViews before readIntentAndLoad, because the load callback writes into the
 * views initViews finds.
 */
package com.elsatro.jlpt.modules.grammar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.modules.WordSearchActivity;
import com.elsatro.jlpt.model.biz.grammar.GrammarExampleBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarAnalysisBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarExplainBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarMixedBean;
import com.elsatro.jlpt.modules.setting.ErrorReport;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.SelectionViewUtils;
import com.elsatro.jlpt.utils.ad.ADManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AdBanner;
import unnamed.AppFileUtils;
import unnamed.BaseWordDetailFragment;
import androidx.core.content.ContextCompat;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.GrammarUtils;
import unnamed.JlptLevels;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.RangeClickSpan;
import unnamed.RecyclerViewHelper;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

public class GrammarDetail extends BaseTextSelectionActivity implements View.OnClickListener {
    /**
     * Intent extra keys. startAt writes the id array and the start index under the first two, and
     * readIntentAndLoad reads them back.
     */
    public static final String EXTRA_IDS = StringDecoder.decode("", "");
    public static final String EXTRA_INDEX = StringDecoder.decode("", "");
    public static final String EXTRA_FLAG = StringDecoder.decode("", "");
    public ImageView favoriteButton;
    public RecyclerView explainList;
    public RecyclerView mixedList;
    public DetailAdapter detailAdapter;
    public AnalysisAdapter analysisAdapter;
    public TextView titleView;
    public TextView gaijiView;
    public TextView levelView;
    public TextView standardView;
    public View panelView;
    public View reportView;
    public View toolbarView;
    /**
     * grammarIds comes from the intent, and currentIndex is the position of the grammar on screen.
     * currentIndex must stay inside grammarIds: tv_pre and tv_next move it by one, and the report
     * and tv_content_grammars branches read grammarIds[currentIndex] as the current grammar id.
     */
    public int[] grammarIds;
    public int currentIndex = 0;

    /**
     * Wraps a single id in a one-element array, so readIntentAndLoad hides the previous/next row
     * for screens opened this way.
     */
    public static void startWithId(Activity context, int id) {
        GrammarDetail.startWithIds(context, new int[]{id});
    }

    public static void startWithIds(Activity context, int[] ids) {
        GrammarDetail.startAt(context, ids, 0);
    }

    /**
     * index must be a valid position in ids, because readIntentAndLoad uses it directly to pick
     * the first grammar to load.
     */
    public static void startAt(Activity context, int[] ids, int index) {
        Intent intent = new Intent(context, (Class<?>)GrammarDetail.class);
        intent.putExtra(EXTRA_IDS, ids);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Returns the window's decor view, so the whole window is the root this screen reports to the
     * base class.
     */
    @Override
    public View getTouchTargetRoot() {
        return this.getWindow().getDecorView();
    }

    /**
     * Reports immersive mode as off for this screen.
     */
    @Override
    public boolean isImmersiveEnabled() {
        return false;
    }

    /**
     * Looks up and wires every view that later steps use. It must run before readIntentAndLoad,
     * since the loadGrammar callback writes into titleView, levelView, standardView and both
     * lists. Every clickable view found here gets this activity as its listener, so each click
     * ends up in onClick and is dispatched by view id.
     */
    private void initViews() {
        // The banner is created and shown only when ADManager says ads should show; otherwise the
        // ad container is not touched.
        if (ADManager.getInstance().shouldShowAds()) {
            final AdBanner adBanner = new AdBanner(this.findViewById(R.id.ad_container));
            adBanner.show(this);
        }
        this.findViewById(R.id.img_left).setOnClickListener(this);
        this.favoriteButton = this.findViewById(R.id.iv_star);
        this.favoriteButton.setOnClickListener(this);
        this.toolbarView = this.findViewById(R.id.v_note_btn);
        this.toolbarView.setOnClickListener(this);
        // explainList shows the DetailAdapter rows and mixedList the AnalysisAdapter summary. Both
        // get vertical linear layouts and default animators, so the notifyItemChanged calls from
        // expand and collapse animate the affected row.
        this.explainList = (RecyclerView)this.findViewById(R.id.recycler);
        RecyclerViewHelper.configure(this.explainList);
        this.mixedList = (RecyclerView)this.findViewById(R.id.recycler_analysis);
        this.explainList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        this.mixedList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        this.explainList.setItemAnimator(new DefaultItemAnimator());
        this.mixedList.setItemAnimator(new DefaultItemAnimator());
        this.titleView = this.findViewById(R.id.tv_grammar);
        this.gaijiView = this.findViewById(R.id.tv_grammar_gaiji_below);
        this.levelView = this.findViewById(R.id.tv_grammar_level);
        this.standardView = this.findViewById(R.id.tv_grammar_standard);
        (this.reportView = this.findViewById(R.id.v_error_report)).setOnClickListener(this);
        // The previous and next buttons move currentIndex through grammarIds in the tv_pre and
        // tv_next branches of onClick.
        this.findViewById(R.id.tv_pre).setOnClickListener(this);
        this.findViewById(R.id.tv_next).setOnClickListener(this);
    }

    /**
     * With a missing or empty id array nothing is loaded and the screen stays unfilled. With
     * exactly one id, the navigation row is set to GONE (8) because there is nowhere to step to.
     */
    private void readIntentAndLoad() {
        this.grammarIds = this.getIntent().getIntArrayExtra(EXTRA_IDS);
        this.currentIndex = this.getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (this.grammarIds != null && this.grammarIds.length > 0) {
            if (this.grammarIds.length <= 1) {
                this.findViewById(R.id.view_option).setVisibility(8);
            }
            // currentIndex comes straight from the intent and is 0 when the extra is absent.
            this.loadGrammar(this.grammarIds[this.currentIndex]);
        }
    }

    /**
     * Loads one grammar off the main thread. The map step queries the bean and its favourite flag
     * on an io thread, and the subscriber fills the views on the main thread. A loading overlay
     * appears first and is removed on success and on error, but only while the activity is still
     * running, so a result that arrives after the screen has closed touches no views. Each call
     * builds new adapters, so every step through the list rebuilds both lists from scratch.
     */
    public final void loadGrammar(final int grammarId) {
        TipOverlay.getInstance().showMessage(this, true, this.getString(2131821444));
        this.addDisposable(Flowable.just(grammarId).map(new Function<Integer, UIGrammarBean>() {
            public UIGrammarBean apply(Integer grammarId) throws Exception {
                UIGrammarBean bean = DatabaseUtils.getInstance().queryGrammar(grammarId);
                // The favourite flag is looked up here, in the background step, so the UI code
                // later only reads bean.isFav() without another database call.
                bean.setFav(DatabaseUtils.getInstance().isFavoriteGrammar(bean.getId()));
                return bean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UIGrammarBean>() {
            public void accept(UIGrammarBean bean) throws Exception {
                // If the activity is no longer running when the result arrives, all view work is
                // skipped.
                if (GrammarDetail.this.isActivityRunning()) {
                    TipOverlay.getInstance().removeImmediately();
                    // A bean with an empty grammar text counts as a failed load. The id is
                    // appended to the logged message and a toast is shown, and the views keep
                    // whatever the previous load put in them.
                    if (bean == null || TextUtils.isEmpty((CharSequence)bean.getGrammar())) {
                        Logger2.logException(new IllegalArgumentException(GrammarDetail.this.getString(2131821445) + grammarId));
                        ToastManager.getInstance().show(GrammarDetail.this.getString(2131821446));
                        return;
                    }
                    // If the grammar text matches the first pattern it is shown unchanged.
                    // Otherwise every match of the second pattern is replaced with a line break,
                    // which splits the title over several lines.
                    if (Pattern.compile(StringDecoder.decode("", "")).matcher(bean.getGrammar()).find()) {
                        GrammarDetail.this.titleView.setText(bean.getGrammar());
                    } else {
                        GrammarDetail.this.titleView.setText(bean.getGrammar().replaceAll(StringDecoder.decode("", ""), "\n"));
                    }
                    // Without gaiji text the view is set to GONE (8) instead of showing an empty
                    // line.
                    if (!TextUtils.isEmpty((CharSequence)bean.getGaiji())) {
                        GrammarDetail.this.gaijiView.setText(bean.getGaiji());
                    } else {
                        GrammarDetail.this.gaijiView.setVisibility(8);
                    }
                    // The level text is the level number placed into the JlptLevels format. The
                    // background and text colour resource ids are a fixed base minus the level, so
                    // level 1 uses base-1 and level 5 uses base-5, which relies on those resources
                    // having consecutive ids.
                    GrammarDetail.this.levelView.setText((CharSequence)String.format(JlptLevels.getLevelFormat(), new Object[]{bean.getLevel()}));
                    final int level = bean.getLevel();
                    GrammarDetail.this.levelView.setBackgroundResource(2131231254 - level);
                    GrammarDetail.this.levelView.setTextColor(ContextCompat.getColor(GrammarDetail.this.getApplicationContext(), 2131100001 - level));
                    // An empty standard uses INVISIBLE (4) rather than GONE, so the view keeps its
                    // space in the layout.
                    if (TextUtils.isEmpty((CharSequence)bean.getStandard())) {
                        GrammarDetail.this.standardView.setVisibility(4);
                    } else {
                        GrammarDetail.this.standardView.setText(bean.getStandard());
                    }
                    // The note panel is looked up on every load and its detail button is wired to
                    // onClick. BaseWordDetailFragment then binds this grammar id's note to the
                    // panel and the toolbar button, which the tv_note_detail and v_note_btn
                    // branches later toggle.
                    GrammarDetail.this.panelView = GrammarDetail.this.findViewById(R.id.v_note_info);
                    GrammarDetail.this.panelView.findViewById(R.id.tv_note_detail).setOnClickListener((View.OnClickListener)GrammarDetail.this);
                    BaseWordDetailFragment.bindSentenceNote(GrammarDetail.this, grammarId, GrammarDetail.this.panelView, GrammarDetail.this.toolbarView);
                    // detailAdapter is assigned here, after a successful load. Until then it is
                    // null, and the star branch of onClick treats null as nothing loaded and
                    // ignores the click.
                    GrammarDetail.this.explainList.setAdapter(GrammarDetail.this.detailAdapter = new DetailAdapter(bean, (View.OnClickListener)GrammarDetail.this));
                    // analysisAdapter is built from the same bean, so its rows point to the same
                    // explain and mixed bean objects that DetailAdapter lists. This is why
                    // selectBean can find them by identity.
                    GrammarDetail.this.analysisAdapter = new AnalysisAdapter(bean, (View.OnClickListener)GrammarDetail.this);
                    int itemsize = GrammarDetail.this.analysisAdapter.getItemCount();
                    // With exactly one summary entry the summary list gets no adapter and shows
                    // nothing. With zero or several entries it gets analysisAdapter.
                    if (itemsize == 1) {
                        GrammarDetail.this.mixedList.setAdapter(null);
                    } else {
                        GrammarDetail.this.mixedList.setAdapter(GrammarDetail.this.analysisAdapter);
                    }
                    // Makes the star icon and its tag match the favourite flag loaded in the
                    // background step.
                    GrammarDetail.this.setFavoriteState(bean.isFav());
                }
            }
        }, new ErrorConsumer() {
            // On error, ErrorConsumer's own handling runs first, then the overlay is removed if
            // the activity is still running. The views keep what they showed before.
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                if (GrammarDetail.this.isActivityRunning()) {
                    TipOverlay.getInstance().removeImmediately();
                }
            }
        }));
    }

    /**
     * The star's tag stores the favourite state: 1 means favourite, null means not. onClick only
     * checks whether the tag is null, so every path that changes the icon must change the tag with
     * it, as the star branch does.
     */
    public final void setFavoriteState(boolean favorite) {
        if (favorite) {
            this.favoriteButton.setImageResource(R.drawable.ic_favourite);
            this.favoriteButton.setTag(1);
        } else {
            this.favoriteButton.setTag(null);
            this.favoriteButton.setImageResource(R.drawable.ic_favourite_empty);
        }
    }

    /**
     * Builds the help dialog opened by an explanation row's doubt icon. Seventeen fixed labels are
     * each followed by the entry at the same index of a string-array resource, and then a closing
     * text is added. The loop indexes both arrays up to 16, so the resource array must hold at
     * least 17 entries.
     */
    public final void showGrammarNotice() {
        String[] notices = new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")};
        String[] details = App.getInstance().getResources().getStringArray(2130903045);
        SpannableStringBuilder message = new SpannableStringBuilder(this.getString(2131821430));
        for (int i = 0; i < 17; ++i) {
            // start and end enclose only the label just appended, so the colour and style spans
            // cover the label and not the detail text that follows it.
            int start = message.length();
            message.append((CharSequence)notices[i]);
            int end = message.length();
            // Each label is coloured and set bold-italic (StyleSpan 3 is Typeface.BOLD_ITALIC).
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended right after the label does not
            // take on its style.
            message.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099797)), start, end, 33);
            message.setSpan(new StyleSpan(3), start, end, 33);
            message.append((CharSequence)"");
            message.append((CharSequence)details[i]);
            message.append((CharSequence)"\n");
        }
        // The closing part is a coloured fragment placed between two string resources. Its range
        // is measured the same way as the labels, before and after its append.
        message.append((CharSequence)this.getString(2131821441));
        int start = message.length();
        message.append((CharSequence)StringDecoder.decode("", ""));
        int end = message.length();
        message.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099760)), start, end, 33);
        message.append((CharSequence)this.getString(2131821442));
        // Confirming the dialog stores false under a preference key. Cancelling only runs the
        // default behaviour and stores nothing.
        TipOverlay2.getInstance().setListener5(new TipOverlay2.Callback() {
            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
            }
        }).showMessage(this, false, (CharSequence)message, this.getString(2131821443));
    }

    /**
     * Dispatches every click wired in this file: the activity's own buttons, the row holders'
     * buttons and the WordSpan links, which all receive this activity as listener. Branches read
     * their data from the view's tag: a String id or word for links, the row bean for expand,
     * collapse and summary rows, and the sentence text for the audio button.
     */
    @Override
    public void onClick(final View v) {
        // A view that carries a tv_click_consumed tag has the tag cleared and this one click
        // ignored, so its next click goes through normally.
        if (v.getTag(R.id.tv_click_consumed) != null) {
            v.setTag(R.id.tv_click_consumed, null);
            return;
        }
        switch (v.getId()) {
            case R.id.img_left: {
                this.onBackPressed();
                break;
            }
            // The doubt icon is wired in ExplainHolder, so each explanation row can open the same
            // help dialog.
            case R.id.iv_doubt: {
                this.showGrammarNotice();
                break;
            }
            // The example audio button's tag is the Japanese sentence, set in bindExample. A
            // missing or non-String tag does nothing.
            case R.id.iv_pron: {
                if (v.getTag() == null || !(v.getTag() instanceof String)) {
                    break;
                }
                this.speakSentenceText((String)v.getTag());
                break;
            }
            // Toggles the favourite. Login comes first, then the star's tag decides between adding
            // and removing.
            case R.id.iv_star: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                // detailAdapter is null until a load succeeds, so there is no bean id to store
                // yet.
                if (this.detailAdapter == null) {
                    break;
                }
                if (this.favoriteButton.getTag() == null) {
                    // When MyGrammar.loadFavoriteOnly() is true, the user picks or creates a
                    // category and the grammar is added under that category's position. Otherwise
                    // it goes straight into the default category. On every path the icon and tag
                    // change only when the database call reports success.
                    if (MyGrammar.loadFavoriteOnly()) {
                        MyGrammar.showCategoryPicker(false, this.favoriteButton, this, new MyGrammar.CategoryListener() {
                            @Override
                            public void onPicked(String categoryName, int position) {
                                // A successful add under the picked category sets tag 1, so the
                                // next tap takes the removal path.
                                if (DatabaseUtils.getInstance().addFavoriteGrammar(GrammarDetail.this.detailAdapter.getBean().getId(), position)) {
                                    GrammarDetail.this.favoriteButton.setTag(1);
                                    GrammarDetail.this.favoriteButton.setImageResource(R.drawable.ic_favourite);
                                    ToastManager.getInstance().show(GrammarDetail.this.getString(2131821433));
                                }
                            }

                            // Deleting or renaming a category from the picker leaves this
                            // grammar's favourite state unchanged.
                            @Override
                            public void onDeleted(int position) {
                            }

                            @Override
                            public void onRenamed(String categoryName, int position) {
                            }

                            @Override
                            public void onCreated(String categoryName, int position) {
                                // A newly created category receives the grammar the same way as a
                                // picked one, but with its own toast.
                                if (DatabaseUtils.getInstance().addFavoriteGrammar(GrammarDetail.this.detailAdapter.getBean().getId(), position)) {
                                    GrammarDetail.this.favoriteButton.setTag(1);
                                    GrammarDetail.this.favoriteButton.setImageResource(R.drawable.ic_favourite);
                                    ToastManager.getInstance().show(GrammarDetail.this.getString(2131821432));
                                }
                            }
                        });
                    } else {
                        // The default-category add stops here if the database reports failure,
                        // leaving the icon empty and the tag null.
                        if (!DatabaseUtils.getInstance().addFavoriteGrammar(this.detailAdapter.getBean().getId(), MyGrammar.getDefaultCategoryId())) break;
                        this.favoriteButton.setTag(1);
                        this.favoriteButton.setImageResource(R.drawable.ic_favourite);
                        ToastManager.getInstance().show(this.getString(2131821434));
                    }
                } else if (DatabaseUtils.getInstance().removeFavoriteGrammar(this.detailAdapter.getBean().getId())) {
                    // The tag was non-null, so this is a removal. The icon and tag go back to the
                    // empty state only when the database confirms it.
                    this.favoriteButton.setTag(null);
                    this.favoriteButton.setImageResource(R.drawable.ic_favourite_empty);
                    ToastManager.getInstance().show(this.getString(2131821435));
                    break;
                }
                break;
            }
            // The tag is set by WordSpan.onClick on a mixed row's grammar links and holds the
            // numeric id built by buildGrammarLinks. A link to the grammar already on screen only
            // shows a toast. Any other id opens a new GrammarDetail on top with a one-element id
            // list, so that screen has no previous/next row.
            case R.id.tv_content_grammars: {
                if (v.getTag() == null || !(v.getTag() instanceof String)) break;
                int grammarId = Integer.parseInt((String)v.getTag());
                if (grammarId != this.grammarIds[this.currentIndex]) {
                    startWithId(this, grammarId);
                    break;
                }
                ToastManager.getInstance().show(this.getString(2131821431));
                break;
            }
            // A similar-word link carries either a grammar id (digits only) or, when
            // buildRelatedLinks found no id for the piece, the word itself. An id opens that
            // grammar. A word is searched in the dictionary, cut just before the separator when
            // the separator appears after the first character, so only the part before it is
            // searched.
            case R.id.tv_content_similar: {
                if (v.getTag() == null || !(v.getTag() instanceof String)) break;
                String tag = (String)v.getTag();
                if (TextUtils.isDigitsOnly(tag)) {
                    startWithId(this, Integer.parseInt(tag));
                    break;
                }
                int index = tag.indexOf(StringDecoder.decode("", ""));
                if (index > 0) {
                    WordSearchActivity.startSearch(this, tag.substring(0, index));
                    break;
                }
                WordSearchActivity.startSearch(this, tag);
                break;
            }
            // Collapse button of an explanation or mixed row. Its tag, set in bindItemView, is
            // that row's bean and decides which list and position are refreshed.
            case R.id.tv_hide: {
                if (v.getTag() != null) {
                    if (v.getTag() instanceof UIGrammarExplainBean) {
                        UIGrammarExplainBean explainBean = (UIGrammarExplainBean)v.getTag();
                        this.detailAdapter.collapseExplain(explainBean);
                    } else {
                        if (!(v.getTag() instanceof UIGrammarMixedBean)) break;
                        UIGrammarMixedBean mixedBean = (UIGrammarMixedBean)v.getTag();
                        this.detailAdapter.collapseMixed(mixedBean);
                    }
                    break;
                }
                break;
            }
            // Expand button, which mirrors the collapse branch: the bean in the tag selects
            // explainItems or mixedItems.
            case R.id.tv_show: {
                if (v.getTag() != null) {
                    if (v.getTag() instanceof UIGrammarExplainBean) {
                        UIGrammarExplainBean bean = (UIGrammarExplainBean)v.getTag();
                        this.detailAdapter.expandExplain(bean);
                        break;
                    } else {
                        if (!(v.getTag() instanceof UIGrammarMixedBean)) break;
                        UIGrammarMixedBean bean = (UIGrammarMixedBean)v.getTag();
                        this.detailAdapter.expandMixed(bean);
                    }
                    break;
                }
                break;
            }
            // Moves to the next id if there is one. On the last id, for example index 2 of 3 ids,
            // a toast is shown and nothing reloads.
            case R.id.tv_next: {
                if (this.currentIndex < this.grammarIds.length - 1) {
                    this.currentIndex = this.currentIndex + 1;
                    this.loadGrammar(this.grammarIds[this.currentIndex]);
                    break;
                }
                ToastManager.getInstance().show(this.getString(2131821447));
                break;
            }
            // The detail button inside the note panel toggles the note using the toolbar view, the
            // same view the v_note_btn branch passes as the clicked view.
            case R.id.tv_note_detail: {
                BaseWordDetailFragment.toggleNoteView(this, this.toolbarView, this.panelView);
                break;
            }
            case R.id.tv_pre: {
                if (this.currentIndex > 0) {
                    this.currentIndex = this.currentIndex - 1;
                    this.loadGrammar(this.grammarIds[this.currentIndex]);
                    break;
                }
                ToastManager.getInstance().show(this.getString(2131821448));
                break;
            }
            // A summary row click narrows the detail list to that row's explanation or mixed
            // usage. selectItem returns false when the row is already selected (initially the
            // first one), and then the detail list is left as it is.
            case R.id.v_analysis: {
                if (!(v.getTag() instanceof UIGrammarAnalysisBean)) break;
                UIGrammarAnalysisBean analysisBean = (UIGrammarAnalysisBean)v.getTag();
                if (!this.analysisAdapter.selectItem(analysisBean)) break;
                this.detailAdapter.selectBean(analysisBean.getData());
                break;
            }
            // Tapping an explanation's expand area flips it between expanded and collapsed, based
            // on the bean's current showAll flag.
            case R.id.v_content_explain: {
                if (v.getTag() == null || !(v.getTag() instanceof UIGrammarExplainBean)) break;
                UIGrammarExplainBean bean = (UIGrammarExplainBean)v.getTag();
                if (bean.isShowAll()) {
                    this.detailAdapter.collapseExplain(bean);
                    break;
                }
                this.detailAdapter.expandExplain(bean);
                break;
            }
            // The error report gets a string built from the current grammar id, plus the title
            // text on screen.
            case R.id.v_error_report: {
                ErrorReport.launchWithTitle(this, String.format(StringDecoder.decode("", ""), new Object[]{this.grammarIds[this.currentIndex]}), this.titleView.getText().toString());
                break;
            }
            case R.id.v_note_btn: {
                BaseWordDetailFragment.toggleNoteView(this, v, this.panelView);
            }
        }
    }

    /**
     * initViews must run before readIntentAndLoad, since the load callback writes into the views
     * that initViews finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_grammar_detail);
        this.initViews();
        this.readIntentAndLoad();
    }
    /**
     * One summary row. The listener is set on the whole row view, and bind stores the bean in the
     * row's tag for the v_analysis branch of onClick.
     */
    public static class AnalysisHolder
            extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView analysisText;
        public TextView selectionHint;

        public AnalysisHolder(View v, View.OnClickListener listener) {
            super(v);
            this.nameText = v.findViewById(R.id.tv_analysis_name);
            this.analysisText = v.findViewById(R.id.tv_analysis_content);
            this.selectionHint = v.findViewById(R.id.tv_analysis_expand);
            v.setOnClickListener(listener);
        }

        /**
         * A selected row gets a border background and an empty hint. Other rows get no background
         * (resource 0) and the hint string. Both branches set all three properties, so a recycled
         * holder never keeps the previous row's state.
         */
        public void bind(UIGrammarAnalysisBean data, boolean selected) {
            if (selected) {
                itemView.setBackgroundResource(R.drawable.shape_grammar_border_rank_5);
                this.selectionHint.setText(null);
            } else {
                itemView.setBackgroundResource(0);
                this.selectionHint.setText(2131821449);
            }
            this.nameText.setText((CharSequence)data.getName());
            this.analysisText.setText((CharSequence)data.getAnalysis());
            itemView.setTag(data);
        }
    }

    /**
     * Flat summary of one grammar: all explanations first, then all mixed usages. Each entry is a
     * UIGrammarAnalysisBean holding its list position, a label, one summary text and the source
     * bean, and the source bean is what DetailAdapter.selectBean later receives.
     */
    public static class AnalysisAdapter
            extends RecyclerView.Adapter<AnalysisHolder> {
        public List<UIGrammarAnalysisBean> beanList = new ArrayList<UIGrammarAnalysisBean>();
        public View.OnClickListener listener;
        /**
         * Position of the highlighted row. It starts at 0, so the first row looks selected before
         * any click.
         */
        public int selectIndex = 0;

        public AnalysisAdapter(UIGrammarBean grammarBean, View.OnClickListener listener) {
            if (grammarBean.getExplainBeans() != null && grammarBean.getExplainBeans().size() > 0) {
                // A kind with several entries gets labels numbered from 1: three explanations get
                // the format filled with 1, 2 and 3. A single entry gets an unnumbered label. The
                // first constructor argument is beanList.size() before the add, so mixed entries
                // continue counting after the explanations: with 2 explanations, the first mixed
                // entry gets 2.
                if (grammarBean.getExplainBeans().size() > 1) {
                    for (int i = 0; i < grammarBean.getExplainBeans().size(); ++i) {
                        this.beanList.add(new UIGrammarAnalysisBean(this.beanList.size(), String.format(App.getInstance().getString(2131821436), i + 1), AnalysisAdapter.explainText(grammarBean.getExplainBeans().get(i)), grammarBean.getExplainBeans().get(i)));
                    }
                } else {
                    this.beanList.add(new UIGrammarAnalysisBean(this.beanList.size(), App.getInstance().getString(2131821437), AnalysisAdapter.explainText(grammarBean.getExplainBeans().get(0)), grammarBean.getExplainBeans().get(0)));
                }
            }
            // An explanation-only or mixed-only grammar adds just one block. When both lists are
            // null or empty the adapter has no rows.
            if (grammarBean.getMixedBeans() != null && grammarBean.getMixedBeans().size() > 0) {
                if (grammarBean.getMixedBeans().size() > 1) {
                    for (int i = 0; i < grammarBean.getMixedBeans().size(); ++i) {
                        this.beanList.add(new UIGrammarAnalysisBean(this.beanList.size(), String.format(App.getInstance().getString(2131821438), i + 1), AnalysisAdapter.mixedText(grammarBean.getMixedBeans().get(i)), grammarBean.getMixedBeans().get(i)));
                    }
                } else {
                    this.beanList.add(new UIGrammarAnalysisBean(this.beanList.size(), App.getInstance().getString(2131821439), AnalysisAdapter.mixedText(grammarBean.getMixedBeans().get(0)), grammarBean.getMixedBeans().get(0)));
                }
            }
            this.listener = listener;
        }

        /**
         * The summary text falls back in order: Japanese plus Chinese explanation when a Japanese
         * one exists, otherwise the plain explanation, otherwise the scene text, which may itself
         * be empty or null.
         */
        public static String explainText(UIGrammarExplainBean bean) {
            if (TextUtils.isEmpty((CharSequence)bean.getJpExplain())) {
                if (TextUtils.isEmpty((CharSequence)bean.getExplain())) {
                    return bean.getScene();
                }
                return bean.getExplain();
            }
            return String.format(StringDecoder.decode("", ""), new Object[]{bean.getJpExplain(), bean.getCnExplain()});
        }

        /**
         * Builds a summary from grammarIdMaps, which are split into items. For each item, the text
         * after the first separator and, separately, the text after the second separator are each
         * appended with a delimiter. An item adds a part only when that separator sits after at
         * least one character. Without maps, the mixed bean's grammar text is used.
         */
        public static String mixedText(UIGrammarMixedBean bean) {
            if (!TextUtils.isEmpty((CharSequence)bean.getGrammarIdMaps())) {
                String[] splits = bean.getGrammarIdMaps().split(StringDecoder.decode("", ""));
                StringBuilder sb = new StringBuilder();
                for (String s : splits) {
                    int index = s.indexOf(StringDecoder.decode("", ""));
                    if (index > 0) {
                        sb.append(s.substring(index + 1)).append(StringDecoder.decode("", ""));
                    }
                    if ((index = s.indexOf(StringDecoder.decode("", ""))) <= 0) continue;
                    sb.append(s.substring(index + 1)).append(StringDecoder.decode("", ""));
                }
                // deleteCharAt drops the final character of the built text, the end of the last
                // appended delimiter.
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            return bean.getGrammar();
        }

        @Override
        public int getItemCount() {
            return this.beanList.size();
        }

        @Override
        public void onBindViewHolder(AnalysisHolder holder, int position) {
            holder.bind(this.beanList.get(position), this.selectIndex == position);
        }

        @Override
        public AnalysisHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grammar_analysis_item, parent, false);
            return new AnalysisHolder(view, this.listener);
        }

        /**
         * Moves the highlight and redraws every row. It returns whether the selection changed, and
         * the caller narrows the detail list only when it did.
         */
        public boolean selectItem(UIGrammarAnalysisBean item) {
            int index = this.beanList.indexOf(item);
            if (index != this.selectIndex) {
                this.selectIndex = index;
                this.notifyDataSetChanged();
                return true;
            }
            return false;
        }
    }

    /**
     * Example sentences of one explanation. An ExplainHolder's nested list creates this adapter
     * once and refreshes it through updateData when the holder is rebound to another explanation.
     */
    public static class ExampleAdapter
            extends RecyclerView.Adapter<ExampleAdapter.ExampleHolder> {
        public List<GrammarExampleBean> examples;
        public boolean showFurigana;
        public UIGrammarBean bean;
        public View.OnClickListener listener;

        public ExampleAdapter(List<GrammarExampleBean> examples, UIGrammarBean bean, View.OnClickListener listener, boolean showRuby) {
            this.examples = examples;
            this.showFurigana = showRuby;
            this.bean = bean;
            this.listener = listener;
        }

        /**
         * A row without Japanese text shows its content plainly, with the audio button hidden. A
         * row with Japanese text gets selection setup for both text views, keyed by grammar id and
         * example id, plus a highlighted sentence and an audio button tagged with the sentence for
         * the iv_pron branch of onClick.
         */
        public void bindExample(ExampleHolder holder, int position) {
            GrammarExampleBean exampleBean = this.examples.get(position);
            if (TextUtils.isEmpty((CharSequence)exampleBean.getJp())) {
                holder.cnText.setVisibility(8);
            } else {
                holder.cnText.setText((CharSequence)exampleBean.getCn());
                holder.cnText.setVisibility(0);
            }
            if (TextUtils.isEmpty((CharSequence)exampleBean.getJp())) {
                holder.jpText.setText((CharSequence)exampleBean.getContent());
                holder.audioButton.setVisibility(8);
            } else {
                // The Japanese and Chinese views get different numbers, 7000 and 9000, together
                // with the row position.
                SelectionViewUtils.setContent((TextView)holder.jpText, String.format(StringDecoder.decode("", ""), new Object[]{this.bean.getId(), exampleBean.getId()}), 7000, position);
                SelectionViewUtils.setContent(holder.cnText, String.format(StringDecoder.decode("", ""), new Object[]{this.bean.getId(), exampleBean.getId()}), 9000, position);
                // If the sentence contains the marker, the text between the start and end markers
                // is styled in a fixed colour. Otherwise GrammarUtils highlights the grammar of
                // the current bean inside the sentence.
                if (exampleBean.getJp().contains(StringDecoder.decode("", ""))) {
                    holder.jpText.setText(AppFileUtils.buildStyledText(exampleBean.getJp(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), ColorUtils.getColor2(2131099747)));
                } else {
                    holder.jpText.setText(GrammarUtils.highlightGrammar(this.bean, exampleBean.getJp()));
                }
                holder.audioButton.setVisibility(0);
                holder.audioButton.setTag(exampleBean.getJp());
                // Furigana is applied only when the ruby setting was on when DetailAdapter was
                // created, since showFurigana is copied from DetailAdapter.showRuby.
                if (this.showFurigana) {
                    DictStringUtils.showFurigana(holder.jpText, true, false);
                }
            }
        }

        @Override
        public ExampleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grammar_example_item, parent, false);
            return new ExampleHolder(view, this.listener);
        }

        /**
         * Replaces the list and bean and redraws every row. bindItemView uses this when a recycled
         * explanation row already has an ExampleAdapter.
         */
        public void updateData(List<GrammarExampleBean> examples, UIGrammarBean bean) {
            this.examples = examples;
            this.bean = bean;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.examples.size();
        }

        @Override
        public void onBindViewHolder(ExampleHolder holder, int position) {
            this.bindExample(holder, position);
        }

        public static class ExampleHolder
                extends RecyclerView.ViewHolder {
            public TextView jpText;
            public TextView cnText;
            public ImageView audioButton;

            /**
             * Only the audio button is clickable in an example row, and its click reaches the
             * iv_pron branch of onClick.
             */
            public ExampleHolder(View view, View.OnClickListener listener) {
                super(view);
                this.jpText = view.findViewById(R.id.tv_content);
                this.cnText = view.findViewById(R.id.tv_content_cn);
                this.audioButton = view.findViewById(R.id.iv_pron);
                this.audioButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Main list of one grammar. Positions run as: the optional similar-word header at 0, then
     * explainItems, then mixedItems. With a header, 2 explanations and 1 mixed usage, position 0
     * is the header, 1 and 2 are explanations and 3 is the mixed usage. getItemViewType,
     * bindItemView and the expand/collapse notifications all convert indexes by this layout, so
     * changing the order means changing all of them.
     */
    public static class DetailAdapter
            extends RecyclerView.Adapter<DetailAdapter.DetailHolder> {
        public UIGrammarBean bean;
        /**
         * The adapter's own lists, filled from the bean's lists. selectExplain and selectMixed
         * clear and refill these, which leaves the bean's lists intact.
         */
        public List<UIGrammarExplainBean> explainItems = new ArrayList<UIGrammarExplainBean>();
        public List<UIGrammarMixedBean> mixedItems = new ArrayList<UIGrammarMixedBean>();
        /**
         * Read once from settings for each adapter, so a change to the setting takes effect on the
         * next load.
         */
        public boolean showRuby;
        public View.OnClickListener listener;
        /**
         * Set once in the constructor from the bean's similar word. It adds an offset of 1 to
         * every position conversion.
         */
        public boolean hasSimilarWord = false;

        public DetailAdapter(UIGrammarBean bean, View.OnClickListener listener) {
            this.showRuby = SettingActivity.isOptionEEnabled();
            this.listener = listener;
            this.bean = bean;
            if (bean.getExplainBeans() != null) {
                this.explainItems.addAll(bean.getExplainBeans());
            }
            if (bean.getMixedBeans() != null) {
                this.mixedItems.addAll(bean.getMixedBeans());
            }
            this.hasSimilarWord = !TextUtils.isEmpty((CharSequence)bean.getSimilarWord());
        }

        /**
         * Turns the similar-word text into clickable pieces. relatedStr holds items of the form
         * id, separator, words, where the separator is one of two and the words are split further.
         * Every word maps to that id, and a later item overrides an earlier one for the same word.
         * Each piece of the grammar text then gets a WordSpan with its mapped id, or -1 together
         * with the piece text when unmapped, plus a colour span.
         */
        public static CharSequence buildRelatedLinks(String grammar, String relatedStr, View.OnClickListener listener) {
            HashMap<String, Integer> gIdMap = new HashMap<String, Integer>();
            if (!TextUtils.isEmpty((CharSequence)relatedStr)) {
                String[] array;
                for (String relatedItem : array = relatedStr.split(StringDecoder.decode("", ""))) {
                    int index = relatedItem.indexOf(StringDecoder.decode("", ""));
                    // If the first separator is absent the second one is tried. An item whose
                    // separator is missing or at position 0 has no id part and is skipped.
                    if (index == -1) {
                        index = relatedItem.indexOf(StringDecoder.decode("", ""));
                    }
                    if (index <= 0) continue;
                    Integer id = Integer.parseInt(relatedItem.substring(0, index));
                    String[] strArray = relatedItem.substring(index + 1).split(StringDecoder.decode("", ""));
                    for (String word : strArray) {
                        gIdMap.put(word, id);
                    }
                }
            }
            String[] split = null;
            if (grammar != null) {
                split = grammar.split(StringDecoder.decode("", ""));
            }
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(grammar.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
            if (split != null) {
                for (int i = 0; i < split.length; ++i) {
                    String s = split[i];
                    // Offsets come from the first occurrence of the piece in the grammar string. A
                    // piece that appears twice is therefore linked only once, at its first
                    // position, and a piece not found is skipped.
                    int startIndex = grammar.indexOf(s);
                    if (startIndex < 0) continue;
                    // The WordSpan and the colour span share the same range, so every linked piece
                    // is coloured. Flag 33 keeps text typed next to it outside the spans.
                    stringBuilder.setSpan(new WordSpan(startIndex, startIndex + s.length(), s, DetailAdapter.getMappedId(gIdMap, s, -1), listener), startIndex, startIndex + s.length(), 33);
                    stringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099690)), startIndex, startIndex + s.length(), 33);
                }
            }
            return stringBuilder;
        }

        /**
         * The built text is a prefix string resource followed by the mixed usage text. Each map
         * item of the form id, separator, word links the first occurrence of that word in the
         * combined text to the id. Items without a usable separator, or whose word is absent, are
         * skipped. Finally highlightWord colours the current grammar inside the same text.
         */
        public static CharSequence buildGrammarLinks(String grammar, String value, String grammarMaps, View.OnClickListener listener) {
            String[] strings = null;
            if (grammarMaps != null) {
                strings = grammarMaps.split(StringDecoder.decode("", ""));
            }
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(App.getInstance().getString(2131821440));
            stringBuilder.append((CharSequence)value);
            if (strings != null) {
                String allValues = stringBuilder.toString();
                for (int i = 0; i < strings.length; ++i) {
                    String item = strings[i];
                    int index = item.indexOf(StringDecoder.decode("", ""));
                    // The first separator is tried, then the second. Either one must sit after at
                    // least one character, or the item has no id part.
                    if (index <= 0 && (index = item.indexOf(StringDecoder.decode("", ""))) <= 0) continue;
                    String word = item.substring(index + 1);
                    // The search runs on the full text, prefix included, so the found offsets
                    // apply directly to the builder.
                    int startIndex = allValues.indexOf(word);
                    if (startIndex < 0) continue;
                    stringBuilder.setSpan(new WordSpan(startIndex, startIndex + word.length(), null, Integer.valueOf(item.substring(0, index)), listener), startIndex, startIndex + word.length(), 33);
                    stringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099690)), startIndex, startIndex + word.length(), 33);
                }
            }
            // Runs after the link spans, so the grammar's own colour is layered onto the same
            // builder.
            DetailAdapter.highlightWord(grammar, stringBuilder);
            return stringBuilder;
        }

        /**
         * Colours the first occurrence of the word followed by one of two suffixes. The second
         * suffix is tried only when the first one is absent. The colour covers the word alone, not
         * the suffix, and is applied only when the match starts the text or follows '/', a space
         * or the full-width colon. A first match preceded by anything else gets no colour, even if
         * a later one would qualify.
         */
        public static void highlightWord(String word, SpannableStringBuilder stringBuilder) {
            String allValues = stringBuilder.toString();
            int start = allValues.indexOf(word + StringDecoder.decode("", ""));
            if (start == -1) {
                start = allValues.indexOf(word + StringDecoder.decode("", ""));
            }
            if (start > 0 && (allValues.charAt(start - 1) == '/' || allValues.charAt(start - 1) == ' ' || allValues.charAt(start - 1) == '\uff1a')) {
                stringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099706)), start, start + word.length(), 33);
                return;
            }
            if (start == 0) {
                stringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(2131099706)), start, start + word.length(), 33);
            }
        }

        /**
         * Returns fallbackId when the word has no id. buildRelatedLinks passes -1, which WordSpan
         * reads as "send the text instead".
         */
        public static int getMappedId(HashMap<String, Integer> map, String word, int fallbackId) {
            Integer id = map.get(word);
            if (id != null) {
                return id;
            }
            return fallbackId;
        }

        public UIGrammarBean getBean() {
            return this.bean;
        }

        /**
         * Clears the bean's expanded flag and refreshes its row. The position is the list index
         * plus 1 when the header is present. A bean that is no longer in explainItems, for example
         * after selectMixed removed it, is ignored.
         */
        public void collapseExplain(UIGrammarExplainBean explain) {
            int index = this.explainItems.indexOf(explain);
            if (index >= 0) {
                this.explainItems.get(index).setShowAll(false);
                this.notifyItemChanged(index += this.hasSimilarWord ? 1 : 0);
            }
        }

        /**
         * Mixed rows come after the header and all explanations. With a header and 2 explanations,
         * mixed index 0 is refreshed at position 3.
         */
        public void collapseMixed(UIGrammarMixedBean mixed) {
            int index = this.mixedItems.indexOf(mixed);
            if (index >= 0) {
                this.mixedItems.get(index).setShowAll(false);
                this.notifyItemChanged((this.hasSimilarWord ? index + 1 : index) + this.explainItems.size());
            }
        }

        /**
         * Fills one row according to its view type. position is converted from adapter position to
         * list index before use, and mixed rows then subtract explainItems.size() as well. The
         * header row does not use position.
         */
        public void bindItemView(DetailHolder holder, int position) {
            int viewType = this.getItemViewType(position);
            // Skip the similar-word header row when indexing the item lists
            position = this.hasSimilarWord ? position - 1 : position;
            if (viewType == 0) {
                ExplainHolder explainHolder = (ExplainHolder)holder;
                UIGrammarExplainBean explain = this.explainItems.get(position);
                explainHolder.toggleView.setTag(explain);
                explainHolder.collapseView.setTag(explain);
                // The title is numbered only when several explanations are listed. After
                // selectExplain narrows the list to one, the title loses its number.
                if (this.explainItems.size() > 1) {
                    ExplainHolder.getTitleText(explainHolder).setText((CharSequence)(ExplainHolder.getTitleText(explainHolder).getContext().getString(2131821450) + (this.explainItems.indexOf(explain) + 1)));
                } else {
                    ExplainHolder.getTitleText(explainHolder).setText((CharSequence)ExplainHolder.getTitleText(explainHolder).getContext().getString(2131821450));
                }
                // empty marks a row with neither a Japanese nor a plain explanation. It switches
                // the collapsed layout to showing notice, scene or follow instead.
                boolean empty = false;
                if (TextUtils.isEmpty((CharSequence)explain.getJpExplain())) {
                    if (TextUtils.isEmpty((CharSequence)explain.getExplain())) {
                        ExplainHolder.getExpandButtonRow(explainHolder).setVisibility(8);
                        ExplainHolder.getExpandButton(explainHolder).setTag(null);
                        ExplainHolder.getExpandButton(explainHolder).setVisibility(8);
                        empty = true;
                    } else {
                        ExplainHolder.getExpandButtonRow(explainHolder).setVisibility(0);
                        ExplainHolder.getExpandButton(explainHolder).setVisibility(0);
                        ExplainHolder.getExpandButton(explainHolder).setTag(explain);
                        ExplainHolder.getExplainText(explainHolder).setText((CharSequence)explain.getExplain());
                    }
                } else {
                    ExplainHolder.getExpandButtonRow(explainHolder).setVisibility(0);
                    ExplainHolder.getExpandButton(explainHolder).setVisibility(0);
                    ExplainHolder.getExpandButton(explainHolder).setTag(explain);
                    ExplainHolder.getExplainText(explainHolder).setText((CharSequence)String.format(StringDecoder.decode("", ""), new Object[]{explain.getJpExplain(), explain.getCnExplain()}));
                }
                // Expanded: the explanation spans several lines with no right padding, and each
                // optional section with its label is shown only when it has content.
                if (explain.isShowAll()) {
                    explainHolder.toggleView.setVisibility(8);
                    explainHolder.collapseView.setVisibility(0);
                    ExplainHolder.getExplainText(explainHolder).setSingleLine(false);
                    ExplainHolder.getExplainText(explainHolder).setEllipsize(TextUtils.TruncateAt.END);
                    ExplainHolder.getExplainText(explainHolder).setPadding(ExplainHolder.getExplainText(explainHolder).getPaddingLeft(), ExplainHolder.getExplainText(explainHolder).getPaddingTop(), 0, ExplainHolder.getExplainText(explainHolder).getPaddingBottom());
                    if (TextUtils.isEmpty((CharSequence)explain.getJpDetail())) {
                        if (TextUtils.isEmpty((CharSequence)explain.getDetail())) {
                            ExplainHolder.getDetailRow(explainHolder).setVisibility(8);
                            ExplainHolder.getDetailLabel(explainHolder).setVisibility(8);
                        } else {
                            ExplainHolder.getDetailText(explainHolder).setText((CharSequence)explain.getDetail());
                            ExplainHolder.getDetailRow(explainHolder).setVisibility(0);
                            ExplainHolder.getDetailLabel(explainHolder).setVisibility(0);
                        }
                    } else {
                        ExplainHolder.getDetailText(explainHolder).setText((CharSequence)String.format(StringDecoder.decode("", ""), new Object[]{explain.getJpDetail(), explain.getCnDetail()}));
                        ExplainHolder.getDetailRow(explainHolder).setVisibility(0);
                        ExplainHolder.getDetailLabel(explainHolder).setVisibility(0);
                    }
                    if (!TextUtils.isEmpty((CharSequence)explain.getNotice())) {
                        ExplainHolder.getNoticeText(explainHolder).setText((CharSequence)explain.getNotice());
                        ExplainHolder.getNoticeRow(explainHolder).setVisibility(0);
                        ExplainHolder.getNoticeLabel(explainHolder).setVisibility(0);
                    } else {
                        ExplainHolder.getNoticeRow(explainHolder).setVisibility(8);
                        ExplainHolder.getNoticeLabel(explainHolder).setVisibility(8);
                    }
                    if (!TextUtils.isEmpty((CharSequence)explain.getScene())) {
                        ExplainHolder.getSceneText(explainHolder).setText((CharSequence)explain.getScene());
                        ExplainHolder.getSceneRow(explainHolder).setVisibility(0);
                        ExplainHolder.getSceneLabel(explainHolder).setVisibility(0);
                    } else {
                        ExplainHolder.getSceneRow(explainHolder).setVisibility(8);
                        ExplainHolder.getSceneLabel(explainHolder).setVisibility(8);
                    }
                    if (!TextUtils.isEmpty((CharSequence)explain.getFollow())) {
                        ExplainHolder.getFollowText(explainHolder).setText((CharSequence)explain.getFollow());
                        ExplainHolder.getFollowLabel(explainHolder).setVisibility(0);
                        ExplainHolder.getFollowRow(explainHolder).setVisibility(0);
                    } else {
                        ExplainHolder.getFollowLabel(explainHolder).setVisibility(8);
                        ExplainHolder.getFollowRow(explainHolder).setVisibility(8);
                    }
                    if (explain.getExampleBeanList() != null && explain.getExampleBeanList().size() > 0) {
                        ExplainHolder.getExampleRow(explainHolder).setVisibility(0);
                        ExplainHolder.getExampleLabel(explainHolder).setVisibility(0);
                        // The nested example list keeps its adapter when the row is recycled. An
                        // existing ExampleAdapter is refreshed with this explanation's examples;
                        // otherwise a new one is created with this adapter's listener and ruby
                        // setting.
                        RecyclerView.Adapter adapter = ExplainHolder.getExampleList(explainHolder).getAdapter();
                        if (adapter != null && adapter instanceof ExampleAdapter) {
                            ((ExampleAdapter)adapter).updateData(explain.getExampleBeanList(), this.bean);
                        } else {
                            ExampleAdapter exampleAdapter = new ExampleAdapter(explain.getExampleBeanList(), this.bean, this.listener, this.showRuby);
                            ExplainHolder.getExampleList(explainHolder).setAdapter(exampleAdapter);
                        }
                    } else {
                        ExplainHolder.getExampleRow(explainHolder).setVisibility(8);
                        ExplainHolder.getExampleLabel(explainHolder).setVisibility(8);
                    }
                    // Each text view gets selection setup keyed by the grammar id and explanation
                    // id, with a different number for each view and the list index.
                    SelectionViewUtils.setContentWithEnd(ExplainHolder.getExplainText(explainHolder), String.format(StringDecoder.decode("", ""), new Object[]{explain.getGrammarId(), explain.getId()}), 2000, position);
                    SelectionViewUtils.setContentWithEnd(ExplainHolder.getDetailText(explainHolder), String.format(StringDecoder.decode("", ""), new Object[]{explain.getGrammarId(), explain.getId()}), 5000, position);
                    SelectionViewUtils.setContentWithEnd(ExplainHolder.getFollowText(explainHolder), String.format(StringDecoder.decode("", ""), new Object[]{explain.getGrammarId(), explain.getId()}), 3000, position);
                    SelectionViewUtils.setContentWithEnd(ExplainHolder.getNoticeText(explainHolder), String.format(StringDecoder.decode("", ""), new Object[]{explain.getGrammarId(), explain.getId()}), 6000, position);
                    SelectionViewUtils.setContentWithEnd(ExplainHolder.getSceneText(explainHolder), String.format(StringDecoder.decode("", ""), new Object[]{explain.getGrammarId(), explain.getId()}), 4000, position);
                } else {
                    // Collapsed: the explanation is a single ellipsized line with 40dp of right
                    // padding. Every other section and label is hidden first, and only then may
                    // the empty case show one of them again.
                    explainHolder.toggleView.setVisibility(0);
                    explainHolder.collapseView.setVisibility(8);
                    ExplainHolder.getExplainText(explainHolder).setSingleLine(true);
                    ExplainHolder.getExplainText(explainHolder).setEllipsize(TextUtils.TruncateAt.END);
                    ExplainHolder.getExplainText(explainHolder).setPadding(ExplainHolder.getExplainText(explainHolder).getPaddingLeft(), ExplainHolder.getExplainText(explainHolder).getPaddingTop(), ScreenMetrics.getInstance().dpToPx(40.0f), ExplainHolder.getExplainText(explainHolder).getPaddingBottom());
                    ExplainHolder.getDetailRow(explainHolder).setVisibility(8);
                    ExplainHolder.getNoticeRow(explainHolder).setVisibility(8);
                    ExplainHolder.getSceneRow(explainHolder).setVisibility(8);
                    ExplainHolder.getFollowRow(explainHolder).setVisibility(8);
                    ExplainHolder.getFollowLabel(explainHolder).setVisibility(8);
                    ExplainHolder.getExampleRow(explainHolder).setVisibility(8);
                    ExplainHolder.getDetailLabel(explainHolder).setVisibility(8);
                    ExplainHolder.getNoticeLabel(explainHolder).setVisibility(8);
                    ExplainHolder.getSceneLabel(explainHolder).setVisibility(8);
                    ExplainHolder.getExampleLabel(explainHolder).setVisibility(8);
                    if (empty) {
                        // Without an explanation, show the first available of notice, scene or follow
                        if (!TextUtils.isEmpty((CharSequence)explain.getNotice())) {
                            ExplainHolder.getNoticeText(explainHolder).setText((CharSequence)explain.getNotice());
                            ExplainHolder.getNoticeRow(explainHolder).setVisibility(0);
                            ExplainHolder.getNoticeLabel(explainHolder).setVisibility(0);
                        } else {
                            ExplainHolder.getNoticeRow(explainHolder).setVisibility(8);
                            ExplainHolder.getNoticeLabel(explainHolder).setVisibility(8);
                            if (!TextUtils.isEmpty((CharSequence)explain.getScene())) {
                                ExplainHolder.getSceneText(explainHolder).setText((CharSequence)explain.getScene());
                                ExplainHolder.getSceneRow(explainHolder).setVisibility(0);
                                ExplainHolder.getSceneLabel(explainHolder).setVisibility(0);
                            } else {
                                ExplainHolder.getSceneRow(explainHolder).setVisibility(8);
                                ExplainHolder.getSceneLabel(explainHolder).setVisibility(8);
                                if (!TextUtils.isEmpty((CharSequence)explain.getFollow())) {
                                    ExplainHolder.getFollowText(explainHolder).setText((CharSequence)explain.getFollow());
                                    ExplainHolder.getFollowLabel(explainHolder).setVisibility(0);
                                    ExplainHolder.getFollowRow(explainHolder).setVisibility(0);
                                } else {
                                    ExplainHolder.getFollowLabel(explainHolder).setVisibility(8);
                                    ExplainHolder.getFollowRow(explainHolder).setVisibility(8);
                                }
                            }
                        }
                    }
                }
            } else if (viewType == 1) {
                MixedHolder mixedHolder = (MixedHolder)holder;
                // position here already excludes the header, so subtracting the explanation count
                // gives the index in mixedItems.
                UIGrammarMixedBean mixed = this.mixedItems.get(position - this.explainItems.size());
                mixedHolder.toggleView.setTag(mixed);
                mixedHolder.collapseView.setTag(mixed);
                // A mixed row with content and grammar links shows the content only when expanded.
                // Without links, the content is always visible and expanding only lifts the
                // single-line limit.
                if (!TextUtils.isEmpty((CharSequence)mixed.getContent())) {
                    MixedHolder.getContentText(mixedHolder).setText((CharSequence)mixed.getContent());
                    SelectionViewUtils.setContent(MixedHolder.getContentText(mixedHolder), SelectionViewUtils.formatText(String.format(StringDecoder.decode("", ""), new Object[]{this.bean.getId(), mixed.getId()}), 1), 10000);
                    // The grammar links and the content views get separate numbers, 11000 and
                    // 10000, for their selection setup.
                    if (!TextUtils.isEmpty((CharSequence)mixed.getGrammar())) {
                        MixedHolder.getGrammarText(mixedHolder).setText(DetailAdapter.buildGrammarLinks(this.bean.getGrammar(), mixed.getGrammar(), mixed.getGrammarIdMaps(), this.listener));
                        SelectionViewUtils.setContent(MixedHolder.getGrammarText(mixedHolder), SelectionViewUtils.formatText(String.format(StringDecoder.decode("", ""), new Object[]{this.bean.getId(), mixed.getId()}), 1), 11000);
                        MixedHolder.getGrammarText(mixedHolder).setVisibility(0);
                        if (mixed.isShowAll()) {
                            mixedHolder.toggleView.setVisibility(8);
                            mixedHolder.collapseView.setVisibility(0);
                            MixedHolder.getContentText(mixedHolder).setSingleLine(false);
                            MixedHolder.getContentText(mixedHolder).setEllipsize(TextUtils.TruncateAt.END);
                            MixedHolder.getContentText(mixedHolder).setVisibility(0);
                        } else {
                            mixedHolder.toggleView.setVisibility(0);
                            mixedHolder.collapseView.setVisibility(8);
                            MixedHolder.getContentText(mixedHolder).setVisibility(8);
                        }
                    } else {
                        MixedHolder.getContentText(mixedHolder).setVisibility(0);
                        MixedHolder.getGrammarText(mixedHolder).setVisibility(8);
                        if (mixed.isShowAll()) {
                            mixedHolder.toggleView.setVisibility(8);
                            mixedHolder.collapseView.setVisibility(0);
                            MixedHolder.getContentText(mixedHolder).setSingleLine(false);
                            MixedHolder.getContentText(mixedHolder).setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            mixedHolder.toggleView.setVisibility(0);
                            mixedHolder.collapseView.setVisibility(8);
                            MixedHolder.getContentText(mixedHolder).setSingleLine(true);
                            MixedHolder.getContentText(mixedHolder).setEllipsize(TextUtils.TruncateAt.END);
                        }
                    }
                } else {
                    // Without content there is nothing to expand, so both toggle buttons are
                    // hidden and only the grammar links, if any, are shown.
                    MixedHolder.getContentText(mixedHolder).setVisibility(8);
                    mixedHolder.toggleView.setVisibility(8);
                    mixedHolder.collapseView.setVisibility(8);
                    if (!TextUtils.isEmpty((CharSequence)mixed.getGrammar())) {
                        MixedHolder.getGrammarText(mixedHolder).setText(DetailAdapter.buildGrammarLinks(this.bean.getGrammar(), mixed.getGrammar(), mixed.getGrammarIdMaps(), this.listener));
                        SelectionViewUtils.setContent(MixedHolder.getGrammarText(mixedHolder), SelectionViewUtils.formatText(String.format(StringDecoder.decode("", ""), new Object[]{this.bean.getId(), mixed.getId()}), 1), 11000);
                        MixedHolder.getGrammarText(mixedHolder).setVisibility(0);
                    } else {
                        MixedHolder.getGrammarText(mixedHolder).setVisibility(8);
                    }
                }
            } else if (viewType == 2) {
                // The header row links each similar-word piece through buildRelatedLinks. Its
                // selection key uses only the grammar id.
                SimilarHolder similarHolder = (SimilarHolder)holder;
                SimilarHolder.getSimilarText(similarHolder).setText(DetailAdapter.buildRelatedLinks(this.bean.getSimilarWord(), this.bean.getRelated(), this.listener));
                SelectionViewUtils.setContent(SimilarHolder.getSimilarText(similarHolder), SelectionViewUtils.formatText(String.format(StringDecoder.decode("", ""), new Object[]{this.bean.getId()}), 1), 12000);
            }
        }

        /**
         * Picks a layout for each view type returned by getItemViewType: 0 for an explanation, 1
         * for a mixed usage, 2 for the similar-word header.
         */
        @Override
        public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grammar_explain_item, parent, false);
                return new ExplainHolder(itemView, this.listener);
            }
            if (viewType == 1) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grammar_mixed_item, parent, false);
                return new MixedHolder(itemView, this.listener);
            }
            if (viewType == 2) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grammar_similar, parent, false);
                return new SimilarHolder(itemView, this.listener);
            }
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grammar_explain_item, parent, false);
            return new DetailHolder(itemView, this.listener);
        }

        /**
         * Sets the bean's expanded flag and refreshes its row at the same header-shifted position
         * that collapseExplain uses.
         */
        public void expandExplain(UIGrammarExplainBean explain) {
            int index = this.explainItems.indexOf(explain);
            if (index >= 0) {
                this.explainItems.get(index).setShowAll(true);
                this.notifyItemChanged(index += this.hasSimilarWord ? 1 : 0);
            }
        }

        /**
         * Mirrors collapseMixed with the flag set. With no header and 3 explanations, mixed index
         * 1 is refreshed at position 4.
         */
        public void expandMixed(UIGrammarMixedBean mixed) {
            int index = this.mixedItems.indexOf(mixed);
            if (index >= 0) {
                this.mixedItems.get(index).setShowAll(true);
                this.notifyItemChanged((this.hasSimilarWord ? index + 1 : index) + this.explainItems.size());
            }
        }

        /**
         * Narrows the list to this one explanation and redraws everything. It does nothing only
         * when the bean is already the sole item. In every other case both lists are cleared, so
         * the mixed usages disappear as well. The header row stays, because hasSimilarWord is not
         * changed.
         */
        public final void selectExplain(UIGrammarExplainBean explainBean) {
            if (!this.explainItems.contains(explainBean) || this.explainItems.size() + this.mixedItems.size() > 1) {
                this.explainItems.clear();
                this.mixedItems.clear();
                this.explainItems.add(explainBean);
                this.notifyDataSetChanged();
            }
        }

        /**
         * Same as selectExplain for a mixed usage: the explanations are cleared, so the row shows
         * at index 0 of mixedItems.
         */
        public final void selectMixed(UIGrammarMixedBean mixedBean) {
            if (!this.mixedItems.contains(mixedBean) || this.explainItems.size() + this.mixedItems.size() > 1) {
                this.explainItems.clear();
                this.mixedItems.clear();
                this.mixedItems.add(mixedBean);
                this.notifyDataSetChanged();
            }
        }

        /**
         * Dispatches on the concrete type of a summary entry's data. Any other type is ignored.
         */
        public void selectBean(Object dataInterface) {
            if (dataInterface instanceof UIGrammarExplainBean) {
                this.selectExplain((UIGrammarExplainBean)dataInterface);
            } else if (dataInterface instanceof UIGrammarMixedBean) {
                this.selectMixed((UIGrammarMixedBean)dataInterface);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the rows plus one for the header. It checks the bean's similar word directly,
            // which gives the same answer as hasSimilarWord.
            if (TextUtils.isEmpty((CharSequence)this.bean.getSimilarWord())) {
                return this.explainItems.size() + this.mixedItems.size();
            }
            return this.explainItems.size() + this.mixedItems.size() + 1;
        }

        // 0: explanation, 1: mixed usage, 2: similar-word header
        @Override
        public int getItemViewType(int position) {
            // With a header, positions 1 through explainItems.size() are explanations. For 2
            // explanations and 2 mixed usages, the types are 2, 0, 0, 1, 1.
            if (this.hasSimilarWord && position == 0) {
                return 2;
            }
            return this.hasSimilarWord ? (this.explainItems.size() + 1 > position ? 0 : 1) : (this.explainItems.size() > position ? 0 : 1);
        }

        @Override
        public void onBindViewHolder(DetailHolder holder, int position) {
            this.bindItemView(holder, position);
        }

        /**
         * Base holder for every row type. The show and hide buttons are wired only when the layout
         * has tv_show, so a layout without it leaves both fields null, and tv_hide is looked up
         * only alongside tv_show.
         */
        public static class DetailHolder
                extends RecyclerView.ViewHolder {
            public TextView headerText;
            public View toggleView;
            public View collapseView;

            public DetailHolder(View view, View.OnClickListener listener) {
                super(view);
                this.headerText = view.findViewById(R.id.tv_label_name);
                this.toggleView = view.findViewById(R.id.tv_show);
                if (this.toggleView != null) {
                    this.toggleView.setOnClickListener(listener);
                    this.collapseView = view.findViewById(R.id.tv_hide);
                    this.collapseView.setOnClickListener(listener);
                }
            }
        }

        /**
         * Holds every section of an explanation row, and bindItemView reaches the fields through
         * the static getters. The shared header label is hidden, the doubt icon and the expand
         * area route to onClick, and the nested example list is prepared for ExampleAdapter.
         */
        public static class ExplainHolder
                extends DetailHolder {
            public TextView titleText;
            public TextView explainText;
            public TextView followText;
            public TextView detailText;
            public TextView sceneText;
            public TextView noticeText;
            public TextView extraText;
            public View followRow;
            public View sceneRow;
            public View detailRow;
            public View explainRow;
            public View noticeRow;
            public View exampleRow;
            public View followLabel;
            public View sceneLabel;
            public View detailLabel;
            public View noticeLabel;
            public View exampleLabel;
            public View expandButton;
            public RecyclerView exampleList;

            public ExplainHolder(View itemView, View.OnClickListener listener) {
                super(itemView, listener);
                this.headerText.setVisibility(8);
                this.explainText = itemView.findViewById(R.id.tv_content_explain);
                this.titleText = itemView.findViewById(R.id.tv_content_explain_tips);
                this.followText = itemView.findViewById(R.id.tv_content_follow);
                itemView.findViewById(R.id.iv_doubt).setOnClickListener(listener);
                this.sceneText = itemView.findViewById(R.id.tv_content_scene);
                this.noticeText = itemView.findViewById(R.id.tv_content_notice);
                this.extraText = itemView.findViewById(R.id.tv_content_example);
                this.detailText = itemView.findViewById(R.id.tv_content_detail);
                this.expandButton = itemView.findViewById(R.id.v_content_explain);
                this.followLabel = itemView.findViewById(R.id.v_content_follow);
                this.sceneRow = itemView.findViewById(R.id.v_content_scene);
                this.noticeRow = itemView.findViewById(R.id.v_content_notice);
                this.exampleRow = itemView.findViewById(R.id.v_content_example);
                this.detailRow = itemView.findViewById(R.id.v_content_detail);
                this.explainRow = itemView.findViewById(R.id.v_line_content_explain);
                this.followRow = itemView.findViewById(R.id.v_line_content_follow);
                this.sceneLabel = itemView.findViewById(R.id.v_line_content_scene);
                this.noticeLabel = itemView.findViewById(R.id.v_line_content_notice);
                this.exampleLabel = itemView.findViewById(R.id.v_line_content_example);
                this.detailLabel = itemView.findViewById(R.id.v_line_content_detail);
                this.expandButton.setOnClickListener(listener);
                this.exampleList = itemView.findViewById(R.id.recycler);
                LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
                // Auto-measure lets the nested list size itself to its content inside the outer
                // row.
                layoutManager.setAutoMeasureEnabled(true);
                this.exampleList.setLayoutManager(layoutManager);
                this.exampleList.setItemAnimator(new DefaultItemAnimator());
            }

            public static RecyclerView getExampleList(ExplainHolder explainHolder) {
                return explainHolder.exampleList;
            }

            private static TextView getDetailText(ExplainHolder explainHolder) {
                return explainHolder.detailText;
            }

            public static TextView getExplainText(ExplainHolder explainHolder) {
                return explainHolder.explainText;
            }

            public static TextView getTitleText(ExplainHolder explainHolder) {
                return explainHolder.titleText;
            }

            public static TextView getFollowText(ExplainHolder explainHolder) {
                return explainHolder.followText;
            }

            public static TextView getNoticeText(ExplainHolder explainHolder) {
                return explainHolder.noticeText;
            }

            public static TextView getSceneText(ExplainHolder explainHolder) {
                return explainHolder.sceneText;
            }

            public static View getDetailRow(ExplainHolder explainHolder) {
                return explainHolder.detailRow;
            }

            public static View getExampleRow(ExplainHolder explainHolder) {
                return explainHolder.exampleRow;
            }

            public static View getExpandButton(ExplainHolder explainHolder) {
                return explainHolder.expandButton;
            }

            public static View getFollowLabel(ExplainHolder explainHolder) {
                return explainHolder.followLabel;
            }

            public static View getNoticeRow(ExplainHolder explainHolder) {
                return explainHolder.noticeRow;
            }

            public static View getSceneRow(ExplainHolder explainHolder) {
                return explainHolder.sceneRow;
            }

            private static View getDetailLabel(ExplainHolder explainHolder) {
                return explainHolder.detailLabel;
            }

            public static View getExampleLabel(ExplainHolder explainHolder) {
                return explainHolder.exampleLabel;
            }

            private static View getFollowRow(ExplainHolder explainHolder) {
                return explainHolder.followRow;
            }

            public static View getNoticeLabel(ExplainHolder explainHolder) {
                return explainHolder.noticeLabel;
            }

            private static View getSceneLabel(ExplainHolder explainHolder) {
                return explainHolder.sceneLabel;
            }

            private static View getExpandButtonRow(ExplainHolder explainHolder) {
                return explainHolder.explainRow;
            }
        }

        /**
         * Holds the header row's text. LinkMovementMethod lets taps on its WordSpan ranges reach
         * their onClick.
         */
        public static class SimilarHolder
                extends DetailHolder {
            public TextView similarText;

            public SimilarHolder(View itemView, View.OnClickListener listener) {
                super(itemView, listener);
                this.similarText = itemView.findViewById(R.id.tv_content_similar);
                this.similarText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            public static TextView getSimilarText(SimilarHolder similarHolder) {
                return similarHolder.similarText;
            }
        }

        /**
         * Holds a mixed row's content and grammar links. The links view gets LinkMovementMethod so
         * its WordSpan ranges receive taps.
         */
        public static class MixedHolder
                extends DetailHolder {
            public TextView contentText;
            public TextView grammarText;

            public MixedHolder(View itemView, View.OnClickListener listener) {
                super(itemView, listener);
                this.contentText = itemView.findViewById(R.id.tv_content);
                this.grammarText = itemView.findViewById(R.id.tv_content_grammars);
                this.grammarText.setMovementMethod(LinkMovementMethod.getInstance());
            }

            public static TextView getContentText(MixedHolder mixedHolder) {
                return mixedHolder.contentText;
            }

            public static TextView getGrammarText(MixedHolder mixedHolder) {
                return mixedHolder.grammarText;
            }
        }

        /**
         * Clickable range for related-word and grammar links. targetIndex holds a grammar id, with
         * -1 meaning no id, and targetText is the word that is sent when there is no id.
         */
        public static class WordSpan
                extends RangeClickSpan {
            public View.OnClickListener listener;
            public int targetIndex = -1;
            public String targetText;

            public WordSpan(int start, int end, String wordText, int id, View.OnClickListener listener) {
                super(start, end);
                this.targetIndex = id;
                this.targetText = wordText;
                this.listener = listener;
            }

            // Passes the grammar id, or the word itself when no id is mapped, to the listener via the view tag
            @Override
            public void onClick(View widget) {
                // If the widget already has a tag that is not a String, the tag is cleared and
                // this click does not reach onClick.
                if (widget.getTag() != null && !(widget.getTag() instanceof String)) {
                    widget.setTag(null);
                } else {
                    if (this.targetIndex == -1) {
                        widget.setTag(this.targetText);
                    } else {
                        widget.setTag(String.valueOf(this.targetIndex));
                    }
                    this.listener.onClick(widget);
                }
            }
        }
    }

}
