/*
 * Builds the home screen: a header with an exam countdown and news badge above a list of typed
 * rows (spacer, level button, practice card, category row, icon rows and section labels).
 * onCreateView calls bindViews, which makes the header holder and an empty HomeAdapter. Each
 * onResume or refreshItems call runs buildItems, which creates fresh row payloads and fires three
 * jobs. loadStatistics fills statistics text into those payloads and calls updateItem; loadNews
 * counts unread news and feeds bindHeaderState; updateNewsTitle relabels row 1. adapter and
 * headerHolder live from bindViews until onDestroyView nulls them, which is why the list callbacks
 * test them first.
 */
package com.elsatro.jlpt.modules.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.resp.RespNewsBean;
import com.elsatro.jlpt.dict.modules.WordSearchActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.calendar.CalendarActivity;
import com.elsatro.jlpt.modules.convert.ConvertActivity;
import com.elsatro.jlpt.modules.exam.CategoryActivity;
import com.elsatro.jlpt.modules.exam.CategoryListeningActivity;
import com.elsatro.jlpt.modules.exam.MyFavourite;
import com.elsatro.jlpt.modules.exam.MyNote;
import com.elsatro.jlpt.modules.exam.RandomActivity;
import com.elsatro.jlpt.modules.exam.SubmitHistoryActivity;
import com.elsatro.jlpt.modules.exam.WrongActivity;
import com.elsatro.jlpt.modules.exam.list.ListActivity;
import com.elsatro.jlpt.modules.exam.list.SimulateListActivity;
import com.elsatro.jlpt.modules.exam.list.SpecializationListActivity;
import com.elsatro.jlpt.modules.exam.site.ExamAssistantActivity;
import com.elsatro.jlpt.modules.exam.speaking.FollowListActivity;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder.ButtonItem;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder.HomeItem;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder.IconRowItem;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder.LinkItem;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder.RowData;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder.ScoreItem;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder.ScoreViewHolder;
import com.elsatro.jlpt.modules.home.adapter.HomeBinder.SpacerItem;
import com.elsatro.jlpt.modules.news.NewsActivity;
import com.elsatro.jlpt.modules.pdf.MyWebPCCodeListActivity;
import com.elsatro.jlpt.modules.setting.QRActivity;
import com.elsatro.jlpt.modules.user.CustomPaperListActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.MyMarkList;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.widget.ItemChooserDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.BannedYearHelper;
import unnamed.BaseDialogFragment;
import unnamed.ApiClient2;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.FeatureFlags;
import unnamed.HelperSingleton;
import unnamed.JlptLevels;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.SignFeature;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.TipOverlay2;

public class HomeFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Exam dates scanned in array order by bindHeaderState for one saved exam setting. The scan
     * stops at the first entry whose countdown delta is non-negative, or that counts as happening
     * now. If none qualifies, the last entry's label and delta are used.
     */
    public static final String[] examDatesC = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Date list for a second exam setting, scanned the same way as examDatesC: the first
     * non-negative delta wins, or a same-day or next-day match sets the countdown to zero.
     */
    public static final String[] examDatesD = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Date list for a third exam setting, handled by the same scan as examDatesC and examDatesD.
     */
    public static final String[] examDatesB = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Date list for the fourth exam setting. Unlike the other lists, an entry here counts as
     * running for a ten-day window from its date, not just on the day itself or the day after.
     */
    public static final String[] examDatesA = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Dates used when the saved exam setting matches none of the four known values. Only an exact
     * same-day match counts as running, and the header also shows the less_than_1_year note.
     */
    public static final String[] fallbackDates = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    /**
     * Header view holder built from the fragment's root view, so the header sits outside the
     * RecyclerView and does not scroll with it. It is rebound by each bindHeaderState call and set
     * to null in onDestroyView.
     */
    public ScoreViewHolder headerHolder;
    /**
     * Adapter for the home list. Its item list is edited in place by updateItem and
     * updateNewsTitle, and it is replaced wholesale by setItems in onResume and refreshItems.
     */
    public HomeAdapter adapter;
    /**
     * Selection state for the level chooser. It is created once, together with chooserDialog, on
     * the first showChooserDialog call and reused after that.
     */
    public ItemChooserDialog.ItemAdapter chooserAdapter;
    /**
     * Level chooser dialog, built lazily on first use. Its item list and callbacks are fixed at
     * that moment, so later calls only change the selected entry and show it again.
     */
    public ItemChooserDialog chooserDialog;
    /**
     * Wires the header buttons and sets up the list. The convert and store buttons may be absent
     * from the layout, hence the null checks. Each is only clickable and visible when its flag
     * allows it, so a hidden button never gets a listener.
     */
    private void bindViews(View view) {
        view.findViewById(R.id.lay_word_search).setOnClickListener(this);
        view.findViewById(R.id.btn_qr).setOnClickListener(this);
        final View btnConvert = view.findViewById(R.id.btn_convert);
        if (null != btnConvert) {
            if (FeatureFlags.isEnabled()) {
                btnConvert.setOnClickListener(this);
                btnConvert.setVisibility(View.VISIBLE);
            } else {
                btnConvert.setVisibility(View.INVISIBLE);
            }
        }
        final View btnStore = view.findViewById(R.id.btn_store);
        if (null != btnStore) {
            if (HelperSingleton.INSTANCE.isAgreed()) {
                btnStore.setOnClickListener(this);
                btnStore.setVisibility(View.VISIBLE);
            } else {
                btnStore.setVisibility(View.INVISIBLE);
            }
        }
        // The header holder is taken from the whole inflated view rather than from a list row,
        // which is what lets the scroll listener change its background independently of the rows.
        headerHolder = new ScoreViewHolder(view);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty; the real rows arrive in onResume through buildItems, so nothing
        // is shown before the first resume.
        adapter = new HomeAdapter(new ArrayList());
        recyclerView.setAdapter(adapter);
        // Makes the header opaque and hides the optional buttons once content scrolls beneath it,
        // and restores the transparent look when the list returns to the top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is always the 160dp spacer added first by buildItems, so position 1
                // is the first real row. Its top edge tells how far content has moved up under the
                // header.
                final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(1);
                if (null != viewHolder) {
                    // once the first content row slides under the header, the header becomes opaque
                    if (viewHolder.itemView.getTop() < headerHolder.getContainer().getMeasuredHeight()) {
                        if (null != btnConvert) {
                            btnConvert.setVisibility(View.INVISIBLE);
                        }
                        if (null != btnStore) {
                            btnStore.setVisibility(View.INVISIBLE);
                        }
                        headerHolder.getContainer().setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
                    } else {
                        // Restoring visibility re-checks the same flags as bindViews, so a button
                        // that was hidden at setup never reappears just because the list scrolled
                        // back.
                        if (null != btnConvert) {
                            if (FeatureFlags.isEnabled()) {
                                btnConvert.setVisibility(View.VISIBLE);
                            } else {
                                btnConvert.setVisibility(View.INVISIBLE);
                            }
                        }
                        if (null != btnStore) {
                            if (HelperSingleton.INSTANCE.isAgreed()) {
                                btnStore.setVisibility(View.VISIBLE);
                            } else {
                                btnStore.setVisibility(View.INVISIBLE);
                            }
                        }
                        headerHolder.getContainer().setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    // When no holder exists for position 1, that row has scrolled far enough to be
                    // recycled. The content is then well under the header, so the opaque colour is
                    // kept.
                    headerHolder.getContainer().setBackgroundColor(Color.parseColor(StringDecoder.decode("", "")));
                }
            }
        });
    }

    /**
     * Finds a row through List.indexOf with a probe HomeItem built from the type and payload, so
     * the match depends on HomeItem's equals. If no row matches, for example because buildItems
     * left that row out, nothing happens.
     */
    private void updateItem(final int type, final Object payload) {
        final int index = adapter.getItems().indexOf(new HomeItem(type, payload));
        if (index >= 0) {
            // The payload objects are changed in place by loadStatistics, so setting the payload
            // again and calling notifyItemChanged is what makes the new text appear. Only that
            // single row is rebound.
            adapter.getItems().get(index).setPayload(payload);
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View view) {
        // Convert, QR and store all require a logged-in user and send others to the login prompt
        // instead. Word search opens with no login check and a null initial query.
        switch (view.getId()) {
            case R.id.btn_convert:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                } else {
                    ConvertActivity.Companion.launch(getBaseActivity());
                }
                break;
            case R.id.btn_qr:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                } else {
                    QRActivity.launch(getBaseActivity());
                }
                break;
            case R.id.btn_store:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                } else {
                    HelperSingleton.INSTANCE.openStoreListing(getActivity());
                }
                break;
            case R.id.lay_word_search:
                WordSearchActivity.startSearch(getBaseActivity(), null);
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment framework attaches the returned view.
        // bindViews must run here, before onResume, because onResume needs the adapter it creates.
        final View view = inflater.inflate(R.layout.activity_home_constraint_v1, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping these references makes the adapter null checks in onResume, refreshItems and
        // updateNewsTitle skip work once the view is gone. A job that finishes late then cannot
        // touch a destroyed list.
        adapter = null;
        headerHolder = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The whole row list is rebuilt on every resume, so a changed level, login state or rank
        // is picked up when the user returns. Each rebuild also restarts the statistics, news and
        // title loads.
        super.onResume();
        if (null != adapter) {
            adapter.setItems(buildItems());
        }
    }

    /**
     * Reads study statistics from the local database on an io thread, collects them into a map,
     * and then on the main thread writes formatted text into the payload objects passed in. Those
     * payloads must be the same objects that buildItems placed in the list, or updateItem will not
     * find them. Results are dropped when the fragment is no longer attached, and errors go to
     * ErrorConsumer.
     */
    public final void loadStatistics(final String level, final RowData categoryItems, final LinkItem practiceCard,
                                     final IconRowItem randomItem, final IconRowItem specializationItem) {
        addDisposable(
                Flowable.just(1).map(new Function<Integer, HashMap>() {
                    @Override
                    public HashMap apply(final Integer value) throws Exception {
                        HashMap map;
                        try {
                            // refreshStats runs before any getter, so every later read in this
                            // block sees the refreshed figures.
                            DatabaseUtils.getInstance().refreshStats();
                            map = DatabaseUtils.getInstance().getStatsMap();
                            final float avgExamScore = DatabaseUtils.getInstance().getAverageScore();
                            final float timeRate = DatabaseUtils.getInstance().getCompletionRate();
                            final int total = DatabaseUtils.getInstance().getTotalCount();
                            final int doneCount = DatabaseUtils.getInstance().countByFlag(true);
                            // Only the top level gets the split into wrong answers and the rest,
                            // computed as doneCount minus wrongCount. For example, 40 done with 12
                            // wrong stores 12 and 28.
                            if (JlptLevels.isTopLevel(level)) {
                                final int wrongCount =
                                        DatabaseUtils.getInstance().countByFlag(false);
                                map.put(StringDecoder.decode("", ""), (float) wrongCount);
                                map.put(StringDecoder.decode("", ""), (float) (doneCount - wrongCount));
                            }
                            // The three counts from queryCounts are stored as floats under
                            // separate keys. The random-practice detail text later reads three
                            // values back and truncates them with intValue.
                            final int[] counts = DatabaseUtils.getInstance().queryCounts(
                                    level, null, 0, true, false);
                            map.put(StringDecoder.decode("", ""), (float) counts[0]);
                            map.put(StringDecoder.decode("", ""), (float) counts[1]);
                            map.put(StringDecoder.decode("", ""), (float) counts[2]);
                            map.put(StringDecoder.decode("", ""), (float) doneCount);
                            // The average exam score is stored under JlptLevels.defaultLevelLabel
                            // and read back under the same key for the practice card's first hint.
                            map.put(JlptLevels.defaultLevelLabel, avgExamScore);
                            map.put(StringDecoder.decode("", ""), timeRate);
                            map.put(StringDecoder.decode("", ""), (float) total);
                        } finally {
                            // release runs even when a query throws. In that case the exception
                            // skips the return, and the subscriber's ErrorConsumer receives it
                            // instead of the map.
                            DatabaseUtils.getInstance().release();
                        }
                        return map;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<HashMap>() {
                            @Override
                            public void accept(final HashMap map) {
                                // The map can arrive after the fragment detaches; without this
                                // guard, getString and the other context calls below would run
                                // with no host.
                                if (isActivityAttached()) {
                                    final Format decimalFormat =
                                            new DecimalFormat(StringDecoder.decode("", ""));
                                    final Float rate = (Float) map.get(JlptLevels.defaultLevelLabel);
                                    // The first hint is only written for logged-in users;
                                    // otherwise the card keeps whatever first hint it had when
                                    // buildPracticeCard created it.
                                    if (PreferenceStore.getInstance().isLoggedIn()) {
                                        // A missing or negative average means there is no score,
                                        // so the fixed learned_text0 text is shown. Otherwise the
                                        // value is divided by 100 before formatting, for example
                                        // 72.5 becomes 0.725.
                                        if (null == rate || rate < 0.0f) {
                                            practiceCard.setFirstHint(getString(R.string.learned_text0));
                                        } else {
                                            practiceCard.setFirstHint(String.format(getString(R.string.learned_text1),
                                                    DecimalFormatter.getInstance().format(rate / 100.0f)));
                                        }
                                    }
                                    // The detail is built from two nested format strings and
                                    // parsed as HTML, so markup in single_text_7 or single_text_8
                                    // renders as styling. The level letters are upper-cased first.
                                    randomItem.setDetail(
                                            Html.fromHtml(
                                                    String.format(
                                                            getString(R.string.single_text_7),
                                                            JlptLevels.localizeLevelLetters(level).toUpperCase(),
                                                            String.format(getString(R.string.single_text_8),
                                                                    ((Float) map.get(StringDecoder.decode("", ""))).intValue(),
                                                                    ((Float) map.get(StringDecoder.decode("", ""))).intValue(),
                                                                    ((Float) map.get(StringDecoder.decode("", ""))).intValue()))));
                                    // The specialization detail is only rewritten when the map
                                    // holds that value. updateItem then finds the row only if
                                    // buildItems added it, which happens for the top level alone.
                                    if (map.containsKey(StringDecoder.decode("", ""))) {
                                        specializationItem.setDetail(
                                                String.format(
                                                        getString(R.string.single_text_9),
                                                        JlptLevels.localizeLevelLetters(level).toUpperCase(),
                                                        decimalFormat.format(map.get(StringDecoder.decode("", "")))));
                                        updateItem(5, specializationItem);
                                    }
                                    // The VIP flag is read once here and passed to every
                                    // stripPrefix call below, so all rates in one update use the
                                    // same formatting.
                                    final boolean vipUser = App.isVipUser();
                                    final Float failRate = (Float) map.get(StringDecoder.decode("", ""));
                                    // A missing or negative rate shows practice_rate_none.
                                    // Otherwise the rate is divided by 100, formatted, and passed
                                    // through stripPrefix before filling practice_rate_text.
                                    if (null == failRate || failRate < 0.0f) {
                                        practiceCard.setSecondHint(getString(R.string.practice_rate_none));
                                    } else {
                                        practiceCard.setSecondHint(String.format(getString(R.string.practice_rate_text),
                                                stripPrefix(
                                                        DecimalFormatter.getInstance().format(failRate / 100.0f),
                                                        vipUser)));
                                    }
                                    // The level picks which rates fill the subtext list, in column
                                    // order. A missing or negative rate, and each slot that has no
                                    // rate at all, gets an empty string so later entries stay in
                                    // their positions.
                                    final List<String> subtexts = new ArrayList<>();
                                    if (StringDecoder.decode("", "").equals(level)) {
                                        final Float training = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == training || training < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(stripPrefix(DecimalFormatter.getInstance().format(training / 100.0f),
                                                    vipUser));
                                        }
                                        subtexts.add("");
                                        final Float vocabularyRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == vocabularyRate || vocabularyRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(vocabularyRate / 100.0f), vipUser));
                                        }
                                        final Float readingRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == readingRate || readingRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(readingRate / 100.0f), vipUser));
                                        }
                                        final Float grammarRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == grammarRate || grammarRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(grammarRate / 100.0f), vipUser));
                                        }
                                        final Float readingTimeRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == readingTimeRate || readingTimeRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(readingTimeRate / 100.0f), vipUser));
                                        }
                                    } else if (StringDecoder.decode("", "").equals(level)) {
                                        final Float knowledgeRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == knowledgeRate || knowledgeRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(knowledgeRate / 100.0f), vipUser));
                                        }
                                        final Float readingRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == readingRate || readingRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(readingRate / 100.0f), vipUser));
                                        }
                                        subtexts.add("");
                                    } else if (StringDecoder.decode("", "").equals(level)) {
                                        final Float vocabularyRate = (Float) map.get(StringDecoder.decode("", ""));
                                        final Float knowledgeRate = (Float) map.get(StringDecoder.decode("", ""));
                                        // In this branch a vocabulary rate of exactly 0 is treated
                                        // like a missing one and falls back to the knowledge rate.
                                        // For example, vocabulary 0 with knowledge 40 shows the
                                        // knowledge value formatted from 0.4.
                                        if (null != vocabularyRate && vocabularyRate > 0.0f) {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(vocabularyRate / 100.0f),
                                                            vipUser));
                                        } else if (null == knowledgeRate || knowledgeRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(knowledgeRate / 100.0f), vipUser));
                                        }
                                        subtexts.add("");
                                        final Float readingRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == readingRate || readingRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(readingRate / 100.0f), vipUser));
                                        }
                                        final Float listeningRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == listeningRate || listeningRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(listeningRate / 100.0f), vipUser));
                                        }
                                    } else if (StringDecoder.decode("", "").equals(level)) {
                                        final Float knowledgeRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == knowledgeRate || knowledgeRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(knowledgeRate / 100.0f), vipUser));
                                        }
                                        final Float vocabularyRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == vocabularyRate || vocabularyRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(vocabularyRate / 100.0f), vipUser));
                                        }
                                        subtexts.add("");
                                        final Float readingRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == readingRate || readingRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(readingRate / 100.0f), vipUser));
                                        }
                                        subtexts.add("");
                                        final Float listeningRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == listeningRate || listeningRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(listeningRate / 100.0f), vipUser));
                                        }
                                    } else {
                                        final Float knowledgeRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == knowledgeRate || knowledgeRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(knowledgeRate / 100.0f), vipUser));
                                        }
                                        final Float vocabularyRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == vocabularyRate || vocabularyRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(vocabularyRate / 100.0f), vipUser));
                                        }
                                        final Float readingRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == readingRate || readingRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(readingRate / 100.0f), vipUser));
                                        }
                                        final Float listeningRate = (Float) map.get(StringDecoder.decode("", ""));
                                        if (null == listeningRate || listeningRate < 0.0f) {
                                            subtexts.add("");
                                        } else {
                                            subtexts.add(
                                                    stripPrefix(DecimalFormatter.getInstance().format(listeningRate / 100.0f), vipUser));
                                        }
                                    }
                                    // Types 1, 2 and 5 are the view types buildItems gave the
                                    // category row, the practice card and the icon rows. Each call
                                    // rebinds only its matching row.
                                    categoryItems.setSubtexts(subtexts);
                                    updateItem(1, categoryItems);
                                    updateItem(2, practiceCard);
                                    updateItem(5, randomItem);
                                }
                            }
                        }, new ErrorConsumer()));
    }

    // non-VIP users get the formatted value with its first match replaced
    public static String stripPrefix(final String input, final boolean vipUser) {
        // String.replaceFirst treats its first argument as a regular expression, so only the first
        // match is replaced, and an input with no match comes back unchanged. VIP users skip this
        // step.
        if (!vipUser) {
            return input.replaceFirst(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
        return input;
    }

    /**
     * Builds the category row for the level saved in preferences. The level picks the labels;
     * icons and click actions are then sized from the label count. The returned subtexts are blank
     * placeholders that loadStatistics later replaces.
     */
    public final RowData buildCategoryItems() {
        final List<String> texts = new ArrayList<>();
        final String level = PreferenceStore.getInstance().getString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        if (StringDecoder.decode("", "").equals(level)) {
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
        } else if (StringDecoder.decode("", "").equals(level)) {
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
        } else if (StringDecoder.decode("", "").equals(level)) {
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
        } else if (StringDecoder.decode("", "").equals(level)) {
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
        } else {
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
            texts.add(StringDecoder.decode("", ""));
        }
        final List<String> subtexts = new ArrayList<>();
        // One blank subtext per label keeps the subtext list the same length as the label list
        // until loadStatistics fills it.
        for (final String text : texts) {
            subtexts.add("");
        }
        // Three icons are always present. Four labels add grammar, and five labels add listening
        // and then grammar. So five labels give tag, word, look-alike, listening, grammar, and
        // three labels keep just the first three.
        final List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.tag_28px);
        icons.add(R.drawable.word_28px);
        icons.add(R.drawable.look_like_28px);
        if (texts.size() > 3) {
            if (5 == texts.size()) {
                icons.add(R.drawable.listening_28px);
            }
            icons.add(R.drawable.grammar_28px);
        }
        final List<Runnable> actions = new ArrayList<>();
        // Each action opens CategoryActivity with a level-dependent argument and its own column
        // index, 0 here. The level is the one captured when the row was built, not re-read at
        // click time.
        actions.add(new Runnable() {
            @Override
            public void run() {
                if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 0);
                } else if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 0);
                } else if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 0);
                } else if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 0);
                } else {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 0);
                }
            }
        });
        actions.add(new Runnable() {
            @Override
            public void run() {
                if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 1);
                } else if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 1);
                } else if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 1);
                } else if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 1);
                } else {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 1);
                }
            }
        });
        actions.add(new Runnable() {
            @Override
            public void run() {
                if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 2);
                } else if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 2);
                } else if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 2);
                } else if (StringDecoder.decode("", "").equals(level)) {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 2);
                } else {
                    CategoryActivity.start(
                            getActivity(),
                            StringDecoder.decode("", ""), 2);
                }
            }
        });
        // The fourth action, with index 3, is only added when there are more than three labels, so
        // the action count follows the label count.
        if (texts.size() > actions.size()) {
            actions.add(new Runnable() {
                @Override
                public void run() {
                    if (StringDecoder.decode("", "").equals(level)) {
                        CategoryActivity.start(
                                getActivity(),
                                StringDecoder.decode("", ""), 3);
                    } else if (StringDecoder.decode("", "").equals(level)) {
                        CategoryActivity.start(
                                getActivity(),
                                StringDecoder.decode("", ""), 3);
                    } else if (StringDecoder.decode("", "").equals(level)) {
                        CategoryActivity.start(
                                getActivity(),
                                StringDecoder.decode("", ""), 3);
                    } else {
                        CategoryActivity.start(
                                getActivity(),
                                StringDecoder.decode("", ""), 3);
                    }
                }
            });
        }
        // The fifth action, with index 4, is only added for a five-label level.
        if (texts.size() > actions.size()) {
            actions.add(new Runnable() {
                @Override
                public void run() {
                    if (StringDecoder.decode("", "").equals(level)) {
                        CategoryActivity.start(
                                getActivity(),
                                StringDecoder.decode("", ""), 4);
                    } else if (StringDecoder.decode("", "").equals(level)) {
                        CategoryActivity.start(
                                getActivity(),
                                StringDecoder.decode("", ""), 4);
                    }
                }
            });
        }
        return new RowData(texts, subtexts, icons, actions);
    }

    /**
     * Builds the full row list in display order and starts the asynchronous loads that fill it in
     * later. The numbers given to HomeItem are view types: 11 spacer, 12 level button, 2 practice
     * card, 10 section label, 1 category row, 5 icon row, 13 personal-tools row.
     */
    public final List buildItems() {
        final String level = PreferenceStore.getInstance().getString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        final List items = new ArrayList();
        final RowData categoryItems = buildCategoryItems();
        final LinkItem practiceCard = buildPracticeCard();
        final IconRowItem randomItem =
                new IconRowItem(R.drawable.random_28px, getString(R.string.random_title), getString(R.string.random_subtitle),
                        new Runnable() {
                            @Override
                            public void run() {
                                RandomActivity.start(getBaseActivity());
                            }
                        }, true);
        final IconRowItem randomAllItem =
                new IconRowItem(R.drawable.random_28px, getString(R.string.single_text_10), getString(R.string.single_text_11),
                        new Runnable() {
                            @Override
                            public void run() {
                                RandomActivity.startWithExtra(getBaseActivity(), true);
                            }
                        }, true);
        final IconRowItem followItem =
                new IconRowItem(R.drawable.repeat_28px, getString(R.string.follow_title), getString(R.string.follow_subtitle),
                        new Runnable() {
                            @Override
                            public void run() {
                                FollowListActivity.start(getBaseActivity());
                            }
                        });
        final IconRowItem submitHistoryItem =
                new IconRowItem(R.drawable.history2_28px, getString(R.string.item_submit_history_title), getString(R.string.item_submit_history_summary),
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!PreferenceStore.getInstance().isLoggedIn()) {
                                    LoginActivity.promptOrLaunch(getActivity(), false);
                                } else {
                                    SubmitHistoryActivity.start(getBaseActivity());
                                }
                            }
                        });
        final IconRowItem specializationItem =
                new IconRowItem(R.drawable.iberian_28px, getString(R.string.single_text_12), getString(R.string.single_text_0),
                        new Runnable() {
                            @Override
                            public void run() {
                                SpecializationListActivity.launch(getBaseActivity());
                            }
                        });
        final IconRowItem listeningItem =
                new IconRowItem(R.drawable.fiber_28px, getString(R.string.listening_title), getString(R.string.listening_subtitle),
                        new Runnable() {
                            @Override
                            public void run() {
                                CategoryListeningActivity.start(getBaseActivity());
                            }
                        });
        final IconRowItem favouriteItem =
                new IconRowItem(R.drawable.talk_outline_28px, getString(R.string.text_favorites), getString(R.string.desc_favorites),
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!PreferenceStore.getInstance().isLoggedIn()) {
                                    LoginActivity.promptLogin(getActivity());
                                } else {
                                    MyFavourite.start(getActivity());
                                }
                            }
                        });
        final IconRowItem wrongItem =
                new IconRowItem(R.drawable.wrong_outline_28px, getString(R.string.text_wrong), getString(R.string.desc_wrong),
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!PreferenceStore.getInstance().isLoggedIn()) {
                                    LoginActivity.promptLogin(getActivity());
                                } else {
                                    WrongActivity.launch(getActivity());
                                }
                            }
                        });
        new IconRowItem(R.drawable.local_library_28px, getString(R.string.text_wrong_paper), getString(R.string.desc_wrong_paper),
                new Runnable() {
                    @Override
                    public void run() {
                        if (!PreferenceStore.getInstance().isLoggedIn()) {
                            LoginActivity.promptLogin(getActivity());
                        } else {
                            CustomPaperListActivity.start(getActivity());
                        }
                    }
                });
        final IconRowItem noteItem =
                new IconRowItem(R.drawable.voice_28px, getString(R.string.text_note), getString(R.string.desc_note),
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!PreferenceStore.getInstance().isLoggedIn()) {
                                    LoginActivity.promptLogin(getActivity());
                                } else {
                                    MyNote.show(getActivity());
                                }
                            }
                        });
        final IconRowItem markItem =
                new IconRowItem(R.drawable.mark_28px, getString(R.string.text_mark), getString(R.string.desc_mark),
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!PreferenceStore.getInstance().isLoggedIn()) {
                                    LoginActivity.promptLogin(getActivity());
                                } else {
                                    MyMarkList.start(getActivity());
                                }
                            }
                        });
        final IconRowItem webPcItem =
                new IconRowItem(R.drawable.cast_28px, getString(R.string.text_mirror), getString(R.string.desc_mirror),
                        new Runnable() {
                            @Override
                            public void run() {
                                if (!PreferenceStore.getInstance().isLoggedIn()) {
                                    LoginActivity.promptLogin(getActivity());
                                } else {
                                    MyWebPCCodeListActivity.start(getActivity());
                                }
                            }
                        });
        // The spacer is always first and is 160dp tall, leaving room for the header overlay. The
        // scroll listener's use of position 1 depends on this spacer staying at position 0.
        items.add(new HomeItem(11, new SpacerItem(ScreenMetrics.getInstance().dpToPx(160.0f))));
        // The level button only gets a click action when the user's rank code passes
        // isNormalRankCode and the top activity check holds. Otherwise it shows the closed text
        // with no action. In both cases it sits at position 1, where updateNewsTitle looks for it.
        if (BaseActivity.isNormalRankCode(App.getInstance2().getUserInfo().getRankExam())
                && App.getInstance2().isTopActivityBase()) {
            items.add(new HomeItem(
                    12,
                    new ButtonItem(
                            getString(R.string.home_level_not_define), new Runnable() {
                        @Override
                        public void run() {
                            if (!PreferenceStore.getInstance().isLoggedIn()) {
                                LoginActivity.promptOrLaunch(getActivity(), false);
                            } else {
                                ExamAssistantActivity.launch(getActivity());
                            }
                        }
                    })));
        } else {
            items.add(new HomeItem(12,
                    new ButtonItem(getString(R.string.home_level_not_define_closed))));
        }
        items.add(new HomeItem(2, practiceCard));
        items.add(new HomeItem(10,
                new ButtonItem(getString(R.string.home_tutorial), new Runnable() {
                    @Override
                    public void run() {
                        showTutorialDialog();
                    }
                })));
        items.add(new HomeItem(1, categoryItems));
        items.add(new HomeItem(10,
                new ButtonItem(getString(R.string.more))));
        items.add(new HomeItem(5, randomAllItem));
        // A special level drops the listening and follow rows. The specialization row is only
        // added for the top level, which decides whether loadStatistics' update of it finds a row.
        if (!JlptLevels.isSpecialLevel(level)) {
            items.add(new HomeItem(5, listeningItem));
        }
        items.add(new HomeItem(5, randomItem));
        if (JlptLevels.isTopLevel(level)) {
            items.add(new HomeItem(5, specializationItem));
        }
        if (!JlptLevels.isSpecialLevel(level)) {
            items.add(new HomeItem(5, followItem));
        }
        items.add(new HomeItem(10,
                new ButtonItem(getString(R.string.home_discover))));
        items.add(new HomeItem(13, submitHistoryItem));
        items.add(new HomeItem(13, favouriteItem));
        items.add(new HomeItem(13, wrongItem));
        items.add(new HomeItem(13, noteItem));
        items.add(new HomeItem(13, markItem));
        items.add(new HomeItem(13, webPcItem));
        // These loads start before the list is handed to the adapter. Their results are delivered
        // through the main-thread scheduler in a later message, after onResume's setItems has
        // installed these rows, so updateItem and updateNewsTitle can find them.
        loadStatistics(level, categoryItems, practiceCard, randomItem, specializationItem);
        loadNews(false);
        updateNewsTitle(level);
        return items;
    }

    /**
     * Counts unread news for the header badge. Cached news is used when cacheOnly is set, or when
     * the cache is non-empty and not expired; otherwise the list is fetched. A successful fetch
     * with code 0 binds the header and refreshes the cache. A non-zero code leaves the header as
     * it was.
     */
    public final void loadNews(final boolean cacheOnly) {
        final ArrayList<RespNewsBean> news = NewsActivity.loadCachedNews();
        if (!cacheOnly && (news.size() <= 0 || NewsActivity.isCacheExpired())) {
            addDisposable(
                    ApiClient2.getInstance().fetchNews()
                            .subscribe(new Consumer<BaseResponse<ArrayList<RespNewsBean>>>() {
                                @Override
                                public void accept(final BaseResponse<ArrayList<RespNewsBean>> rsp)
                                {
                                    if (rsp.getCode() == 0) {
                                        int unreadNewsCount = 0;
                                        final ArrayList<RespNewsBean> news = rsp.getData();
                                        // The unread count is taken from the fresh response, not
                                        // the cache. For example, three items with one already
                                        // read give a badge of 2.
                                        for (final RespNewsBean bean : news) {
                                            if (NewsActivity.isUnread(bean.getId())) {
                                                unreadNewsCount++;
                                            }
                                        }
                                        bindHeaderState(unreadNewsCount);
                                        NewsActivity.cacheNews(rsp.getData());
                                    }
                                }
                            }, new ErrorConsumer() {
                                @Override
                                public void onError(final Throwable t) {
                                    super.onError(t);
                                    // On a network error the method calls itself with cacheOnly
                                    // set, which always takes the cache branch. So the badge still
                                    // gets a count, and the retry cannot start another request.
                                    loadNews(true);
                                }
                            })
            );
        } else {
            int unreadNewsCount = 0;
            // With no news, the count stays 0 and the header is still bound, so the countdown
            // shows even without news.
            if (null != news) {
                for (final RespNewsBean bean : news) {
                    if (NewsActivity.isUnread(bean.getId())) {
                        unreadNewsCount++;
                    }
                }
            }
            bindHeaderState(unreadNewsCount);
        }
    }

    /**
     * Creates the practice card with fixed labels and icons. The first click target opens
     * ListActivity and the second opens SimulateListActivity. Its two hints stay empty here and
     * are filled by loadStatistics.
     */
    public final LinkItem buildPracticeCard() {
        final LinkItem item = new LinkItem();
        item.setTitle(getString(R.string.single_text_13));
        item.setSortOrder(R.drawable.settings_suggest_28px);
        item.setTag(getString(R.string.japanese_level_button));
        item.setValue(getString(R.string.single_text_14));
        item.setRank(R.drawable.rank_opening_28px);
        item.setExtra(getString(R.string.single_text_3));
        item.setOnFirstClick(new Runnable() {
            @Override
            public void run() {
                ListActivity.start(getActivity());
            }
        });
        item.setOnSecondClick(new Runnable() {
            @Override
            public void run() {
                SimulateListActivity.launch(getActivity());
            }
        });
        return item;
    }

    /**
     * Builds the header: picks the date list for the saved exam setting, scans it for the next or
     * current exam, and turns the result into a day count. It also attaches the badge, icon, info
     * and cancel actions and binds everything to headerHolder. The rank level and sign-in state
     * come from the current user info.
     */
    public final void bindHeaderState(final int unread) {
        final ScoreItem scoreItem = new ScoreItem();
        final String text = PreferenceStore.getInstance().getString(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));

        String matchedLabel = null;
        // The initial -1 only survives if the chosen list is empty. Integer division then gives a
        // score of 0, since -1 / 86400000 is 0, and the label stays null.
        long delta = -1L;
        // true when the exam is taking place now, so the countdown shows zero days
        boolean matched = false;

        if (StringDecoder.decode("", "").equals(text)) {
            for (final String date : examDatesC) {
                matchedLabel = date;
                // The delta is measured from the start of today in server time to the exam moment.
                // A non-negative result ends the scan, and that entry becomes the countdown
                // target.
                delta = TimeHelper.getInstance().elapsedMillis(TimeHelper.getInstance().getDayStartMillis(TimeHelper.getInstance().getServerTimeMillis()),
                        TimeHelper.getInstance().parseDateTime(date).getTime());
                if (delta >= 0) {
                    matched = false;
                    break;
                } else if (TimeHelper.getInstance().isSameDayStrings(TimeHelper.getInstance().getCurrentDateTime(), date)
                        || TimeHelper.getInstance()
                        .isSameDay(new Date(TimeHelper.getInstance().getServerTimeMillis()),
                                new Date(TimeHelper.getInstance().parseDateTime(date).getTime()
                                        + 86400000L))) {
                    matched = true;
                    break;
                }
            }
        } else if (StringDecoder.decode("", "").equals(text)) {
            for (final String date : examDatesD) {
                matchedLabel = date;
                delta = TimeHelper.getInstance().elapsedMillis(TimeHelper.getInstance().getDayStartMillis(TimeHelper.getInstance().getServerTimeMillis()),
                        TimeHelper.getInstance().parseDateTime(date).getTime());
                if (delta >= 0) {
                    matched = false;
                    break;
                } else if (TimeHelper.getInstance().isSameDayStrings(TimeHelper.getInstance().getCurrentDateTime(), date)
                        || TimeHelper.getInstance()
                        .isSameDay(new Date(TimeHelper.getInstance().getServerTimeMillis()),
                                new Date(TimeHelper.getInstance().parseDateTime(date).getTime()
                                        + 86400000L))) {
                    matched = true;
                    break;
                }
            }
        } else if (StringDecoder.decode("", "").equals(text)) {
            for (final String date : examDatesB) {
                matchedLabel = date;
                delta = TimeHelper.getInstance().elapsedMillis(TimeHelper.getInstance().getDayStartMillis(TimeHelper.getInstance().getServerTimeMillis()),
                        TimeHelper.getInstance().parseDateTime(date).getTime());
                if (delta >= 0) {
                    matched = false;
                    break;
                } else if (TimeHelper.getInstance().isSameDayStrings(TimeHelper.getInstance().getCurrentDateTime(), date)
                        || TimeHelper.getInstance()
                        .isSameDay(new Date(TimeHelper.getInstance().getServerTimeMillis()),
                                new Date(TimeHelper.getInstance().parseDateTime(date).getTime()
                                        + 86400000L))) {
                    matched = true;
                    break;
                }
            }
        } else if (StringDecoder.decode("", "").equals(text)) {
            for (final String date : examDatesA) {
                matchedLabel = date;
                final long examDate = TimeHelper.getInstance().parseDateTime(date).getTime();
                delta = TimeHelper.getInstance().elapsedMillis(TimeHelper.getInstance().getDayStartMillis(TimeHelper.getInstance().getServerTimeMillis()),
                        examDate);
                if (delta >= 0) {
                    matched = false;
                    break;
                }

                // this exam counts as running for ten days from its date
                if (TimeHelper.getInstance().isInRange(TimeHelper.getInstance().getServerTimeMillis(), examDate, examDate + 864000000L)) {
                    matched = true;
                    break;
                }
            }
        } else {
            // The note is cleared first, but the code after the loop always sets it to
            // less_than_1_year, so for this branch the header shows that note.
            scoreItem.setNote(null);
            for (final String date : fallbackDates) {
                matchedLabel = date;
                delta = TimeHelper.getInstance().elapsedMillis(TimeHelper.getInstance().getDayStartMillis(TimeHelper.getInstance().getServerTimeMillis()),
                        TimeHelper.getInstance().parseDateTime(date).getTime());
                if (delta >= 0) {
                    matched = false;
                    break;
                } else if (TimeHelper.getInstance().isSameDayStrings(TimeHelper.getInstance().getCurrentDateTime(), date)) {
                    matched = true;
                    break;
                }
            }
            scoreItem.setNote(getString(R.string.less_than_1_year));
        }
        // A running exam forces zero. Otherwise the delta is truncated to whole days, so 216000000
        // ms (2.5 days) shows as 2. If no entry qualified, the last entry's negative delta
        // produces a negative count.
        if (matched) {
            scoreItem.setScore(0);
        } else {
            scoreItem.setScore((int) (delta / 86400000L));
        }
        scoreItem.setLabel(matchedLabel);
        // The unread news count passed in from loadNews drives the badge number.
        scoreItem.setCount(unread);
        scoreItem.setOnBadgeClick(new Runnable() {
            @Override
            public void run() {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getBaseActivity());
                } else {
                    // The level is read when the badge is clicked, so the value set further down
                    // in this method is the one used. Codes 100, 99, 98 and -1 map to fixed
                    // chooser entries. Any other code is shown through the level format with a
                    // minimum of 1, so 0 displays as level 1.
                    int currentLevel = scoreItem.getLevel();
                    if (currentLevel == 100) {
                        showChooserDialog(StringDecoder.decode("", ""));
                    } else if (currentLevel == 99) {
                        showChooserDialog(getString(R.string.less_than_n1));
                    } else if (currentLevel == -1) {
                        showChooserDialog(getString(R.string.simulate_first_title));
                    } else if (currentLevel == 98) {
                        showChooserDialog(getString(R.string.less_than_n2));
                    } else {
                        showChooserDialog(String.format(JlptLevels.getLevelFormat(),
                                Math.max(1, currentLevel)));
                    }
                }
            }
        });
        scoreItem.setOnIconClick(new Runnable() {
            @Override
            public void run() {
                NewsActivity.start(getBaseActivity());
            }
        });
        scoreItem.setLevel(App.getInstance2().getUserInfo().getRankExam());
        // The done state is true when the sign feature is off, or when the sign status is 1.
        scoreItem.setDone(!SignFeature.isEnabled()
                || App.getInstance2().getUserInfo().getSignStatus() == 1);
        scoreItem.setOnInfoClick(new Runnable() {
            @Override
            public void run() {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                } else {
                    // The sign task only opens when the feature is on and the status is 0. Any
                    // other status, or the feature being off, opens the calendar instead.
                    if (SignFeature.isEnabled()
                            && App.getInstance2().getUserInfo().getSignStatus() == 0) {
                        SignTaskActivity.start(getActivity());
                    } else {
                        CalendarActivity.start(getBaseActivity());
                    }
                }
            }
        });
        scoreItem.setOnCancel(new Runnable() {
            @Override
            public void run() {
                ExamAssistantActivity.launch(getBaseActivity());
            }
        });
        // headerHolder is the holder bindViews created, so this must run while the view exists.
        headerHolder.bind(scoreItem);
    }

    /**
     * Same rebuild as onResume, for callers that need the list refreshed outside the lifecycle. It
     * does nothing once the view is destroyed.
     */
    public void refreshItems() {
        if (null != adapter) {
            adapter.setItems(buildItems());
        }
    }

    /**
     * Joins the guide title and guide parts one to seven into one text and shows it through
     * TipOverlay2, with guide part eight as its extra text. The listener overrides only pass
     * through to the default handlers.
     */
    public final void showTutorialDialog() {
        final SpannableStringBuilder builder =
                new SpannableStringBuilder(getString(R.string.basic_guide_title));
        builder.append(getString(R.string.basic_guide_1));
        builder.append(getString(R.string.basic_guide_2));
        builder.append(getString(R.string.basic_guide_3));
        builder.append(getString(R.string.basic_guide_4));
        builder.append(getString(R.string.basic_guide_5));
        builder.append(getString(R.string.basic_guide_6));
        builder.append(getString(R.string.basic_guide_7));
        TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
            }

            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
            }
        }).showMessage(getBaseActivity(), false, builder,
                getString(R.string.basic_guide_8));
    }

    /**
     * Shows the level chooser with the entry matching level selected. The dialog, its item list
     * and its callbacks are built on the first call only, so a changed resource array is only read
     * once per fragment.
     */
    public final void showChooserDialog(final String level) {
        if (null == chooserDialog) {
            chooserDialog = new ItemChooserDialog(getBaseActivity());
            final List<String> items =
                    Arrays.asList(getResources().getStringArray(JlptLevels.getAltThemeLayout()));
            chooserAdapter = new ItemChooserDialog.ItemAdapter(items, null, getResources().getColor(com.bytedance.gromore.R.color.colorAccent), getResources().getColor(R.color.colorText3));
            chooserDialog.setup(0, getString(R.string.home_level), getString(R.string.home_level_change_message), getString(R.string.home_level_change_or), 0, null, new ItemChooserDialog.Callback() {
                @Override
                public void onItemClick(final int position) {
                    // A tap only moves the highlighted selection; the rank is submitted only on
                    // confirm.
                    chooserAdapter.selectPosition(position);
                }

                @Override
                public void onConfirm(final int position) {
                    // Confirm maps the chosen label back to a rank code: 100, 99, 98 and -1 for
                    // the special entries, the reverse of the badge click mapping.
                    if (items.get(position).equals(StringDecoder.decode("", ""))) {
                        getBaseActivity().submitRankExam(100);
                    } else if (items.get(position).equals(getString(R.string.n5_title))) {
                        getBaseActivity().submitRankExam(99);
                    } else if (items.get(position).equals(getString(R.string.n4_title))) {
                        getBaseActivity().submitRankExam(98);
                    } else if (items.get(position).equals(getString(R.string.n6_title))) {
                        getBaseActivity().submitRankExam(-1);
                    } else {
                        // Any other label has its first character dropped and the rest parsed as
                        // an integer, so a label such as "A2" submits 2.
                        getBaseActivity().submitRankExam(
                                Integer.parseInt(items.get(position).substring(1)));
                    }
                }

                @Override
                public void onCancel() {
                }
            }, chooserAdapter);
        }
        // Runs on every call, so reopening the dialog highlights the current level even though the
        // dialog itself is reused.
        chooserAdapter.setSelectedItem(level);
        chooserDialog.show();
    }

    /**
     * Builds highlighted text for the level on an io thread, then on the main thread writes it as
     * the label of the level button. The button is expected at list position 1, right after the
     * spacer.
     */
    public final void updateNewsTitle(final String levelText) {
        addDisposable(
                Flowable.just(levelText).map(new Function<String, CharSequence>() {
                    @Override
                    public CharSequence apply(final String value) {
                        return BannedYearHelper.buildHighlightedText(value);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CharSequence>() {
                            @Override
                            public void accept(final CharSequence value) {
                                // The view may be destroyed, or the fragment detached, before the
                                // text is ready; both checks make a late result a no-op.
                                if (adapter != null && isActivityAttached()) {
                                    if (adapter.getItemCount() > 1) {
                                        final HomeItem item = adapter.getItems().get(1);
                                        // The type and payload checks confirm that position 1
                                        // still holds the level button before the label is
                                        // overwritten and that single row rebound.
                                        if (item.getType() == 12 && item.getPayload() instanceof ButtonItem) {
                                            ((ButtonItem) item.getPayload()).setLabel(value);
                                            adapter.notifyItemChanged(1);
                                        }
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Adapter over HomeItem rows. Each row's type is its view type, and HomeBinder creates and
     * binds the holder for that type.
     */
    public static class HomeAdapter extends RecyclerView.Adapter {
        public List<HomeItem> items;

        public HomeAdapter(final List<HomeItem> items) {
            // Copies the given rows into its own list, so later changes to the caller's list do
            // not change what the adapter shows.
            this.items = new ArrayList<>();
            this.items.addAll(items);
        }

        public List<HomeItem> getItems() {
            // Returns the live internal list, not a copy; updateItem and updateNewsTitle read and
            // edit rows through it.
            return items;
        }

        public void setItems(final List<HomeItem> items) {
            // Replaces all rows in place, treating null as an empty list. It then rebinds every
            // visible row, because notifyDataSetChanged carries no per-item detail.
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return HomeBinder.createViewHolder(viewType, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // Binding is delegated to HomeBinder, which receives the whole HomeItem and uses its
            // payload.
            HomeBinder.bindViewHolder(holder, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(final int position) {
            // The HomeItem type number is the view type, so rows with the same number share
            // recycled holders.
            return items.get(position).getType();
        }
    }
}
