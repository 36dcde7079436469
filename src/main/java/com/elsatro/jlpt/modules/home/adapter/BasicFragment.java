/*
 * Builds the home study list, with an intro row and two progress cards (words, then grammar), and
 * holds static routines that copy the user's chosen word library into the local database.
 * buildItems creates the cards with their click handlers and then starts refreshSummary. On the io
 * scheduler, loadWordSummary reads counts from the database and preferences into a HashMap. On the
 * main thread, fillWordItem and fillGrammarItem turn those counts into card text, refreshItem
 * rebinds each card, and showTab sets the tab badge. Handlers that open screens which can change
 * progress set refreshPending, and onResume then rebuilds the list once. The static sync path
 * shares the wordLibSynced flag across all instances.
 */
package com.elsatro.jlpt.modules.home.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseTabActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.req.ReqUserRegisterBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.dict.model.biz.RecitePlanBean;
import com.elsatro.jlpt.dict.model.biz.RecitePlanChildBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.modules.ImportWordListActivity;
import com.elsatro.jlpt.dict.modules.LearnHistoryListActivity;
import com.elsatro.jlpt.dict.modules.LearnWordListActivity;
import com.elsatro.jlpt.dict.modules.RandomWordListActivity;
import com.elsatro.jlpt.dict.modules.RecitePlanActivity;
import com.elsatro.jlpt.dict.modules.ReciteSettingActivity;
import com.elsatro.jlpt.dict.modules.WordCategoryListActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.grammar.GrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.model.biz.word.UIWordBean;
import com.elsatro.jlpt.modules.exam.MyNote;
import com.elsatro.jlpt.modules.grammar.GrammarCategoryList;
import com.elsatro.jlpt.modules.grammar.GrammarHistory;
import com.elsatro.jlpt.modules.grammar.GrammarPractice;
import com.elsatro.jlpt.modules.grammar.MyGrammar;
import com.elsatro.jlpt.modules.grammar.RandomGrammarListActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BackgroundExecutor;
import unnamed.BaseDialogFragment;
import unnamed.CipherUtils;
import unnamed.ColorUtils;
import unnamed.DecimalFormatter;
import unnamed.ErrorConsumer;
import unnamed.AppFileUtils;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.NumberFormatter;
import unnamed.PracticeRepository;
import unnamed.PreferenceStore;
import unnamed.ScreenMetrics;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.UserApiRepository;
import unnamed.UserRepository;
import unnamed.WordDatabase;

/**
 * Owns one RecyclerView whose adapter lives only while the view exists. It is created in
 * onCreateView and dropped in onDestroyView.
 */
public class BasicFragment extends BaseDialogFragment {

    /**
     * Assigned in setupRecycler and set to null in onDestroyView. onResume checks it for null
     * before rebuilding.
     */
    public HomeFragment.HomeAdapter adapter;

    /**
     * Static, so one flag serves the whole process. syncWordLibraries sets it once it starts a
     * save or network step, and later calls then return early. Only resetWordLibSync clears it.
     */
    public static final AtomicBoolean wordLibSynced = new AtomicBoolean();

    /**
     * Raised by handlers that launch a screen whose work can change the counts. Consumed by
     * onResume, which rebuilds all items one time.
     */
    public boolean refreshPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false and hands the view to setupRecycler, which wires the
        // list before it is returned.
        return setupRecycler(inflater.inflate(R.layout.fragment_basic, container, false));
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter first means a later onResume without a view skips the rebuild
        // instead of touching a detached list.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before rebuilding, so returning from one launched screen causes
        // exactly one reload.
        if (refreshPending) {
            refreshPending = false;
            // Passes true so the loading tip overlay shows while the summary is queried again,
            // unlike the first build.
            if (adapter != null) adapter.setItems(buildItems(true));
        }
    }

    private View setupRecycler(View root) {
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.recycler);
        // A vertical linear layout shows the intro row and the cards top to bottom.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first build passes false, so no loading overlay appears when the screen is first
        // created.
        adapter = new HomeFragment.HomeAdapter(buildItems(false));
        rv.setAdapter(adapter);
        return root;
    }

    /**
     * Returns a new raw List each call: an intro row of view type 3, then the word card and the
     * grammar card, both of view type 6. The cards leave here with static labels, icons and
     * handlers only. Their progress text is filled later, when the query started by refreshSummary
     * completes and refreshItem rebinds them in place.
     */
    public final List buildItems(boolean showTip) {
        List items = new ArrayList();

        // ---- Intro section
        items.add(new HomeBinder.HomeItem(3, new HomeBinder.SectionItem(
                getString(2131820715),
                getString(2131820726),
                () -> {
                    // The intro's click handler joins four string resources into one HTML text,
                    // which parseHtml turns into a Spanned for the tip dialog.
                    StringBuilder sb = new StringBuilder();
                    sb.append(getString(2131820737));
                    sb.append(getString(2131820748));
                    sb.append(getString(2131820759));
                    sb.append(getString(2131820767));
                    Spanned message = NumberFormatter.parseHtml(sb.toString(), 0);
                    // Both listener overrides only call super, so Done and Previous behave as the
                    // adapter's defaults.
                    TipOverlay2.getInstance()
                            .setListener5(new TipOverlay2.TipListenerAdapter() {
                                @Override
                                public void onDoneClicked() {
                                    super.onDoneClicked();
                                }

                                @Override
                                public void onPreviousClicked() {
                                    super.onPreviousClicked();
                                }
                            })
                            .showMessageFlagged(getBaseActivity(), false, message, getString(2131820768), true);
                },
                ScreenMetrics.getInstance().dpToPx(20),
                ScreenMetrics.getInstance().dpToPx(20),
                getResources().getDimensionPixelSize(2131165343), ScreenMetrics.getInstance().dpToPx(5)))
        );

        // ---- Word card

        HomeBinder.ReciteItem yokuPractice = new HomeBinder.ReciteItem();

        // The word card gets its title, icons, tag text and hint here. Its numbers come later from
        // fillWordItem.
        yokuPractice.setTitle(getString(2131820769));
        yokuPractice.setTitleIconRes(R.drawable.ic_basic_type_word);
        yokuPractice.setPrimaryIconRes(R.drawable.ic_basic_history);
        yokuPractice.setSecondaryIconRes(R.drawable.ic_basic_setting);
        yokuPractice.setTagIconRes(R.drawable.ic_basic_fav_word);
        yokuPractice.setHintIconRes(R.drawable.ic_basic_note_word);
        yokuPractice.setTagText(getString(2131820770));
        yokuPractice.setHint(getString(2131820716));

        // Secondary icon => recite settings
        yokuPractice.setOnSecondaryIconClick(new Runnable() {
            public void run() {
                // Login gate used by most handlers: without a login it shows the prompt and
                // returns, so nothing launches and refreshPending stays unchanged.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), ReciteSettingActivity.class));
                // Set after launching, so the counts reload when this fragment resumes after the
                // settings screen closes.
                refreshPending = true;
            }
        });

        // Title click => random words
        yokuPractice.setOnTitleClick(new Runnable() {
            public void run() {
                // Random words opens with no login check, unlike the other word-card actions.
                RandomWordListActivity.launch(getActivity());
            }
        });

        // Hint => my notes
        yokuPractice.setOnHintClick(new Runnable() {
            public void run() {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                // Notes open without marking a refresh, since this handler does not touch
                // refreshPending.
                MyNote.show(getActivity());
            }
        });

        // Tag => word categories
        yokuPractice.setOnTagClick(new Runnable() {
            public void run() {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                // Category changes can alter the word counts, so a reload is requested for the
                // next resume.
                startActivity(new Intent(getActivity(), WordCategoryListActivity.class));
                refreshPending = true;
            }
        });

        // Both cards use view type 6. refreshItem later finds each one by that type together with
        // the card object itself.
        items.add(new HomeBinder.HomeItem(6, yokuPractice));

        // ---- Grammar card

        HomeBinder.ReciteItem grammarLibrary = new HomeBinder.ReciteItem();

        // The grammar card is built in the same way as the word card. Its handlers below point at
        // grammar screens.
        grammarLibrary.setTitle(getString(2131820717));
        grammarLibrary.setTagText(getString(2131820718));
        grammarLibrary.setHint(getString(2131820719));

        grammarLibrary.setTitleIconRes(R.drawable.ic_basic_type_grammar);
        grammarLibrary.setPrimaryIconRes(R.drawable.ic_basic_history);
        grammarLibrary.setSecondaryIconRes(R.drawable.ic_basic_setting);
        grammarLibrary.setTagIconRes(R.drawable.ic_basic_fav_grammar);
        grammarLibrary.setHintIconRes(R.drawable.ic_basic_note_grammar);

        // Hint => my notes

        grammarLibrary.setOnHintClick(new Runnable() {
            public void run() {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                MyNote.show(getActivity());
            }
        });

        // Tag => my grammar saved items

        grammarLibrary.setOnTagClick(new Runnable() {
            public void run() {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                // The tag opens the saved-grammar screen without requesting a refresh.
                MyGrammar.start(getActivity());
            }
        });

        // Secondary icon => grammar history

        grammarLibrary.setOnSecondaryIconClick(new Runnable() {
            public void run() {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                // On this card the secondary icon opens GrammarHistory, not a settings screen, and
                // it marks the list for reload.
                GrammarHistory.start(getActivity());
                refreshPending = true;
            }
        });

        // Title click => random grammar

        grammarLibrary.setOnTitleClick(new Runnable() {
            public void run() {
                RandomGrammarListActivity.start(getActivity());
            }
        });

        // Primary icon => learn history for grammar

        grammarLibrary.setOnPrimaryIconClick(new Runnable() {
            public void run() {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                // The two primary icons open the same history list: the grammar card in remember
                // mode, the word card in dictionary mode.
                LearnHistoryListActivity.Companion.startWithRememberMode(getActivity());
            }
        });

        // Primary icon => learn history for words

        yokuPractice.setOnPrimaryIconClick(new Runnable() {
            public void run() {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                LearnHistoryListActivity.Companion.startWithDictionaryMode(getActivity());
            }
        });

        // Added after the word card, so the grammar card sits below it in the list.
        items.add(new HomeBinder.HomeItem(6, grammarLibrary));

        // Populate item states from DB/preferences
        refreshSummary(showTip, yokuPractice, grammarLibrary);

        // Returns before any data has arrived. The cards show only static content until the async
        // fill runs.
        return items;
    }

    /**
     * Despite its parameter names, grammarPractice receives the word card and grammarLibrary
     * receives the grammar card, in the order refreshSummary passes them. One value flows through
     * a Flowable: map queries on the io thread, and the main-thread consumer fills and rebinds
     * both cards. The subscription is registered through addDisposable.
     */
    public final void loadWordSummary(boolean showTip, HomeBinder.ReciteItem grammarPractice, HomeBinder.ReciteItem grammarLibrary) {
        if (showTip) {
            // The overlay shows only on refresh builds. Both the success and the error branch
            // remove it again.
            TipOverlay.getInstance().show(getBaseActivity());
        }

        // Read on the calling thread and captured by the io-thread query, which passes it to every
        // grammar count.
        int selectedIndex = GrammarHistory.getHistoryCount();

        // The daily word target, defaulting to 20 when unset. It is the Flowable's single value
        // and reaches map as total.
        Integer practiceCount = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 20);

        addDisposable(Flowable.just(practiceCount).map(new Function<Integer, HashMap>() {
            public HashMap apply(Integer total) throws Exception {
                Integer reviewCount;
                Integer lastRemembered;
                HashMap summary = new HashMap();
                try {
                    // The transaction and database are opened before any query. The finally block
                    // ends and schedules close even if a query throws.
                    DatabaseUtils.getInstance().beginTransaction();
                    WordDatabase.getInstance().openDatabase();

                    // When logged out, no word or grammar count entries are put. Only the grammar
                    // preview and the grammar stats are stored.
                    if (PreferenceStore.getInstance().isLoggedIn()) {
                        // word stats with the daily target appended as the last entry
                        int[] wordIds = DatabaseUtils.getInstance().queryWordIds(-1, false);
                        // Copies the word counts into an array one slot longer and stores the
                        // target in the last slot. Example: ten counts give an 11-slot array with
                        // total at index 10, which fillWordItem reads back as stats[length - 1].
                        int[] stubArray = new int[wordIds.length + 1];
                        System.arraycopy(wordIds, 0, stubArray, 0, wordIds.length);
                        stubArray[stubArray.length - 1] = total;
                        summary.put(StringDecoder.decode("", ""), stubArray);

                        // counts
                        reviewCount = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 5);
                        // The PracticeRepository counts receive the inverted filter flag, while
                        // queryGrammarList below receives it as is.
                        lastRemembered = PracticeRepository.getInstance().countAnswered(PracticeRepository.DEFAULT_SOURCE, -1, 6, selectedIndex, !GrammarHistory.isFilterEnabled());
                        ArrayList rememberedList = DatabaseUtils.getInstance().queryGrammarList(selectedIndex, GrammarHistory.isFilterEnabled());
                        int rememberedCount = PracticeRepository.getInstance().countCorrect(PracticeRepository.DEFAULT_SOURCE, -1, 6, selectedIndex, !GrammarHistory.isFilterEnabled());
                        int reviewPending = PracticeRepository.getInstance().countIncorrect(PracticeRepository.DEFAULT_SOURCE, -1, 5, selectedIndex, !GrammarHistory.isFilterEnabled());
                        int remembered = PracticeRepository.getInstance().countRemaining(PracticeRepository.DEFAULT_SOURCE, -1, 6, selectedIndex, !GrammarHistory.isFilterEnabled());

                        summary.put(StringDecoder.decode("", ""), reviewCount);
                        summary.put(StringDecoder.decode("", ""), lastRemembered);
                        summary.put(StringDecoder.decode("", ""), remembered);
                        summary.put(StringDecoder.decode("", ""), rememberedList);
                        summary.put(StringDecoder.decode("", ""), rememberedCount);
                        summary.put(StringDecoder.decode("", ""), reviewPending);
                    }

                    // Only a positive id fetches a bean. updateGrammarBean is called on it before
                    // it is stored.
                    int previewId = DatabaseUtils.getInstance().findLastGrammarId();
                    if (previewId > 0) {
                        UIGrammarBean preview = DatabaseUtils.getInstance().getGrammarBean(previewId);
                        DatabaseUtils.getInstance().updateGrammarBean(preview);
                        summary.put(StringDecoder.decode("", ""), preview);
                    } else {
                        // With no last grammar, an empty UIGrammarBean is stored. fillGrammarItem
                        // treats it as absent through its id > 0 check.
                        summary.put(StringDecoder.decode("", ""), new UIGrammarBean());
                    }

                    // Grammar stats are stored whether or not the user is logged in.
                    summary.put(StringDecoder.decode("", ""), DatabaseUtils.getInstance().queryGrammarStats());
                } finally {
                    DatabaseUtils.getInstance().endTransaction();
                    WordDatabase.getInstance().scheduleClose();
                }
                return summary;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<HashMap>() {
            @Override
            public void accept(HashMap result) {
                // Skips all card updates once the activity is gone, because the fill methods call
                // getString and getBaseActivity.
                if (isActivityAttached()) {
                    TipOverlay.getInstance().removeImmediately();
                    // The word card is filled and rebound first, then the grammar card. Each fill
                    // returns whether it found a session due with nothing done today. The word
                    // result wins the badge; if neither is true, an empty badge string is sent.
                    boolean showLibrary = fillWordItem(result, grammarPractice);
                    refreshItem(6, grammarPractice);
                    boolean showPractice = fillGrammarItem(result, grammarLibrary);
                    refreshItem(6, grammarLibrary);
                    if (showLibrary) {
                        showTab(getString(2131820720));
                    } else if (showPractice) {
                        showTab(getString(2131820721));
                    } else {
                        showTab("");
                    }
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The failure path also removes the overlay, so a failed query never leaves it on
                // screen.
                TipOverlay.getInstance().removeImmediately();
            }
        }));
    }

    public final void refreshSummary(boolean showTip, HomeBinder.ReciteItem wordItem, HomeBinder.ReciteItem grammarItem) {
        // Delegates with the arguments unchanged, keeping the word card first and the grammar card
        // second.
        loadWordSummary(showTip, wordItem, grammarItem);
    }

    /**
     * Sets the grammar card's subtitle and level from the last grammar. If the count entry exists,
     * it also fills the progress texts and the practice handlers. Returns true only when a
     * positive session size was computed and rememberedToday is zero; it returns false without
     * touching those texts when the entry is missing.
     */
    public final boolean fillGrammarItem(HashMap data, HomeBinder.ReciteItem item) {
        // ---- Grammar card
        GrammarBean lastGrammar = (UIGrammarBean) data.get(StringDecoder.decode("", ""));
        if (lastGrammar != null && lastGrammar.getId() > 0) {
            item.setSubtitle(lastGrammar.getGrammar());
            item.setLevel(lastGrammar.getLevel());
        } else {
            item.setSubtitle(getString(2131820722));
            item.setLevel(0);
        }
        if (data.containsKey(StringDecoder.decode("", ""))) {
            // The stats list is read by position: index 3 is the total, index 2 is subtracted from
            // it, and index 0 is the unchecked count.
            List stats = (List) data.get(StringDecoder.decode("", ""));
            int totalCount = (Integer) stats.get(3);
            int rememberedToday = (int) data.get(StringDecoder.decode("", ""));
            int dailyGoal = (int) data.get(StringDecoder.decode("", ""));
            int practiceCount = (int) data.get(StringDecoder.decode("", ""));
            int remaining = (int) data.get(StringDecoder.decode("", ""));
            int wordCount = (int) data.get(StringDecoder.decode("", ""));

            // Clamped at zero. Example: total 100 and stats[2] of 30 give 70; stats[2] of 120
            // gives 0 instead of -20.
            int notRemembered = Math.max(totalCount - ((Integer) stats.get(2)), 0);
            int uncheckedCount = (Integer) stats.get(0);

            // Determine how many items to queue per session
            int todaySigned = 0;
            // The session size is 0 when nothing remains or today's goal is met, and otherwise the
            // goal minus today's work. Example: dailyGoal 20, rememberedToday 8 and remaining 50
            // give todaySigned 12.
            if (remaining == 0 || dailyGoal <= rememberedToday) {
                item.setExtraText(getString(2131820723));
            } else {
                todaySigned = dailyGoal - rememberedToday;
                if (todaySigned > 0) {
                    item.setExtraText(getString(2131820724));
                } else {
                    todaySigned = Math.min(dailyGoal, remaining);
                    item.setExtraText(getString(2131820725));
                }
            }

            // The extra action depends on remaining here, while the word card decides it from the
            // session size.
            item.setHasExtra(remaining > 0);

            if (item.hasExtra()) {
                // The three parts become one spannable, and only the middle number, today's count,
                // is tinted with the accent color.
                String[] options = new String[]{getString(2131820727), String.valueOf(rememberedToday), getString(2131820728)};
                CharacterStyle[] spans = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(com.bytedance.gromore.R.color.colorAccent)), null};
                item.setBody(AppFileUtils.buildSpannable(options, spans));
            } else {
                item.setBody(getString(2131820729));
            }

            if (remaining > 0) {
                // Integer division plus one gives the day estimate. Example: remaining 45 at
                // dailyGoal 20 gives 45 / 20 + 1 = 3.
                String[] options = new String[]{getString(2131820730), String.valueOf(dailyGoal), getString(2131820731), String.valueOf((remaining / dailyGoal) + 1), getString(2131820732)};
                CharacterStyle[] spans = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689)), null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689)), null};
                item.setFooter(AppFileUtils.buildSpannable(options, spans));
            } else {
                item.setFooter(getString(2131820733));
            }

            int historyCount = GrammarHistory.getHistoryCount();
            String historyLabel;

            // One of three format strings is chosen: two for the filtered case, told apart by
            // whether the history count equals 5, and one for the unfiltered case. The count is
            // formatted into it.
            if (GrammarHistory.isFilterEnabled()) {
                if (historyCount == 5) {
                    historyLabel = String.format(StringDecoder.decode("", ""), historyCount);
                } else {
                    historyLabel = String.format(StringDecoder.decode("", ""), historyCount);
                }
            } else {
                historyLabel = String.format(StringDecoder.decode("", ""), historyCount);
            }

            // The ratio uses float division before DecimalFormatter. Example: 70 not remembered
            // out of 100 passes 0.7.
            String[] options2 = new String[]{getString(2131820734), historyLabel, getString(2131820735), String.valueOf(totalCount), getString(2131820736), DecimalFormatter.getInstance().format((notRemembered * 1.0f) / totalCount)};
            CharacterStyle[] spans2 = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689)), null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689)), null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689))};
            item.setExample(AppFileUtils.buildSpannable(options2, spans2));

            String[] options3 = new String[]{getString(2131820738), String.valueOf(notRemembered), getString(2131820739)};
            CharacterStyle[] spans3 = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(com.bytedance.gromore.R.color.colorAccent)), null};
            // setKana and setRomaji carry the not-remembered count and the unchecked count, each
            // with its number tinted.
            item.setKana(AppFileUtils.buildSpannable(options3, spans3));

            String[] options4 = new String[]{getString(2131820740), String.valueOf(uncheckedCount), getString(2131820741)};
            CharacterStyle[] spans4 = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(com.bytedance.gromore.R.color.colorAccent)), null};
            item.setRomaji(AppFileUtils.buildSpannable(options4, spans4));


            item.setOnPracticeClick(new Runnable() {
                public void run() {
                    if (!PreferenceStore.getInstance().isLoggedIn()) {
                        LoginActivity.promptLogin(getActivity());
                        return;
                    }
                    // Sign task 1 is submitted before practice starts. The history count is
                    // clamped to at least 1, and the filter flag picks ordered or normal practice.
                    SignTaskActivity.submitSign(1);
                    if (GrammarHistory.isFilterEnabled()) {
                        GrammarPractice.startPracticeOrdered(getActivity(), Math.max(1, GrammarHistory.getHistoryCount()), practiceCount, false);
                    } else {
                        GrammarPractice.startPractice(getActivity(), Math.max(1, GrammarHistory.getHistoryCount()), practiceCount, false);
                    }
                    refreshPending = true;
                }
            });

            // todaySigned is reassigned above, so a final copy is needed for the anonymous
            // Runnable to capture it.
            int finalToday = todaySigned;
            item.setOnExtraClick(new Runnable() {
                public void run() {
                    if (!PreferenceStore.getInstance().isLoggedIn()) {
                        LoginActivity.promptLogin(getActivity());
                        return;
                    }
                    SignTaskActivity.submitSign(1);
                    if (GrammarHistory.isFilterEnabled()) {
                        // Passes the computed session size with true, where the practice click
                        // passes practiceCount with false.
                        GrammarPractice.startPracticeOrdered(getActivity(), Math.max(1, GrammarHistory.getHistoryCount()), finalToday, true);
                    } else {
                        GrammarPractice.startPractice(getActivity(), Math.max(1, GrammarHistory.getHistoryCount()), finalToday, true);
                    }
                    refreshPending = true;
                }
            });

            // The practice badge shows only when practiceCount is positive, and the count is set
            // on the card either way.
            item.setHasPractice(practiceCount > 0).setPracticeCount(practiceCount);
            item.setPracticeLabel(getString(2131820742));
            item.setActionText(getString(2131820743));
            item.setActionIconRes(R.drawable.ic_basic_glance);
            item.setOnActionClick(new Runnable() {
                public void run() {
                    // Browsing the grammar categories needs no login.
                    GrammarCategoryList.start(getBaseActivity());
                }
            });

            // Example: a goal of 20 with 0 done gives todaySigned 20 and rememberedToday 0, so
            // this returns true and the caller may show this card's badge.
            return todaySigned > 0 && rememberedToday == 0;
        }
        return false;
    }

    /**
     * Mirrors fillGrammarItem for the word card, reading the int[] count array instead of a list.
     * Returns true when a session is due and currentIndex is still zero.
     */
    public final boolean fillWordItem(HashMap data, HomeBinder.ReciteItem item) {
        // ---- Word card
        WordBean lastWord = (UIWordBean) data.get(StringDecoder.decode("", ""));
        if (lastWord != null && !TextUtils.isEmpty(lastWord.getW())) {
            item.setSubtitle(lastWord.getW());
            item.setLevel(0);
        } else {
            item.setLevel(0);
            // With no last word, a stored preference string is shown when an int preference is 0;
            // otherwise a string resource is shown.
            if (PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0) == 0) {
                item.setSubtitle(PreferenceStore.getInstance().getStringWithDefault(StringDecoder.decode("", ""), ""));
            } else {
                item.setSubtitle(getString(2131820744));
            }
        }
        if (data.containsKey(StringDecoder.decode("", ""))) {
            // Slots 0, 1, 2, 5, 8 and 9 are read, so queryWordIds must return at least ten values
            // before the target appended in loadWordSummary.
            int[] stats = (int[]) data.get(StringDecoder.decode("", ""));
            int totalCount = stats[1];
            int reviewCount = stats[9];
            int rememberedCount = stats[0];
            int notRemembered = stats[5];
            int remaining = stats[8];
            int currentIndex = stats[2];

            // Clamped at zero. Example: total 500 with 120 remembered gives 380 not started.
            int notStarted = Math.max(0, totalCount - rememberedCount);
            int trainToday = stats[stats.length - 1];

            // Determine how many items to queue per session
            int todaySigned = 0;
            // Example: trainToday 20 and currentIndex 5, with words not started, give todaySigned
            // 15. It is 0 once currentIndex reaches the target or nothing is left to start.
            if (notStarted == 0 || trainToday <= currentIndex) {
                item.setExtraText(getString(2131820745));
            } else {
                todaySigned = trainToday - currentIndex;
                if (todaySigned > 0) {
                    item.setExtraText(getString(2131820746));
                } else {
                    todaySigned = Math.min(trainToday, notStarted);
                    item.setExtraText(getString(2131820747));
                }
            }

            // Unlike the grammar card, the extra action shows only when a positive session size
            // was computed.
            item.setHasExtra(todaySigned > 0);

            if (item.hasExtra()) {
                String[] options = new String[]{getString(2131820749), String.valueOf(currentIndex), getString(2131820750)};
                CharacterStyle[] spans = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(com.bytedance.gromore.R.color.colorAccent)), null};
                item.setBody(AppFileUtils.buildSpannable(options, spans));
            } else {
                item.setBody(getString(2131820751));
            }

            if (notStarted > 0) {
                // Integer division plus one. Example: 380 not started at 20 per day shows 19 + 1 =
                // 20 days.
                String[] options = new String[]{getString(2131820752), String.valueOf(trainToday), getString(2131820753), String.valueOf((notStarted / trainToday) + 1), getString(2131820754)};
                CharacterStyle[] spans = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689)), null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689)), null};
                item.setFooter(AppFileUtils.buildSpannable(options, spans));
            } else {
                item.setFooter(getString(2131820755));
            }

            String bookInfo;
            // The book label has three sources in priority order: the second library string, then
            // the rank-sum list when the first library string is empty, and otherwise the first
            // library string parsed as a recite plan.
            String wordBookStr = App.getInstance2().getUserInfo().getWrLib();
            String wordBookStrV3 = App.getInstance2().getUserInfo().getWrLib2();
            if (!TextUtils.isEmpty(wordBookStrV3)) {
                String wordDictFolder = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""));
                // Without the stored name map, a fixed decoded label is used even though a library
                // string exists.
                if (!TextUtils.isEmpty(wordDictFolder)) {
                    // The library string is split into entries, and the first entry is split
                    // again. Its first part is looked up in the name map, where one key is
                    // overwritten with a string resource before the lookup.
                    String[] files = wordBookStrV3.split(StringDecoder.decode("", ""));
                    String[] info0 = files[0].split(StringDecoder.decode("", ""));
                    Map rJsonMap = (Map) JsonUtils.getInstance().fromJsonType(wordDictFolder, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    rJsonMap.put(StringDecoder.decode("", ""), getString(2131820756));
                    StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));
                    builder.append((String) rJsonMap.get(info0[0]));
                    if (files.length > 1) {
                        builder.append(StringDecoder.decode("", ""));
                    }
                    // A two-part first entry appends the names that
                    // RecitePlanActivity.collectMatchingNames finds for its second part.
                    if (info0.length == 2) {
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(RecitePlanActivity.collectMatchingNames(info0[1]));
                        if (files.length > 1) {
                            builder.append(StringDecoder.decode("", ""));
                        }
                    }
                    builder.append(StringDecoder.decode("", ""));
                    bookInfo = builder.toString();
                } else {
                    bookInfo = StringDecoder.decode("", "");
                }
            } else if (TextUtils.isEmpty(wordBookStr)) {
                // A piece is appended for each of ranks 1, 2 and 3 found in the parsed rank sum.
                // The final character is then deleted before the result is formatted into the
                // label.
                List inums = DatabaseUtils.parseRankSum(App.getInstance2().getUserInfo().getRankSum());
                StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode("", ""));
                if (inums.contains(1)) {
                    stringBuilder.append(StringDecoder.decode("", ""));
                }
                if (inums.contains(2)) {
                    stringBuilder.append(StringDecoder.decode("", ""));
                }
                if (inums.contains(3)) {
                    stringBuilder.append(StringDecoder.decode("", ""));
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                bookInfo = String.format(StringDecoder.decode("", ""), stringBuilder);
            } else {
                RecitePlanBean recitePlanBean = (RecitePlanBean) JsonUtils.getInstance().fromJson(wordBookStr, RecitePlanBean.class);
                StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));
                // The uppercase type is prefixed only when the plan's name does not already
                // contain it.
                if (!recitePlanBean.getN().contains(recitePlanBean.getnType().toUpperCase())) {
                    builder.append(recitePlanBean.getnType().toUpperCase());
                }
                builder.append(recitePlanBean.getN());
                builder.append(StringDecoder.decode("", ""));
                bookInfo = builder.toString();
            }

            // Float division of remembered over total gives the ratio. Example: 120 of 500 passes
            // 0.24.
            String[] options2 = new String[]{getString(2131820757), bookInfo, getString(2131820758), String.valueOf(totalCount), getString(2131820760), DecimalFormatter.getInstance().format(((rememberedCount * 1.0f) / totalCount))};
            CharacterStyle[] spans2 = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689)), null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689)), null, new ForegroundColorSpan(ColorUtils.getColor2(2131099689))};
            item.setExample(AppFileUtils.buildSpannable(options2, spans2));

            String[] options3 = new String[]{getString(2131820761), String.valueOf(rememberedCount), getString(2131820762)};
            CharacterStyle[] spans3 = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(com.bytedance.gromore.R.color.colorAccent)), null};
            item.setKana(AppFileUtils.buildSpannable(options3, spans3));


            String[] options4 = new String[]{getString(2131820763), String.valueOf(notRemembered), getString(2131820764)};
            CharacterStyle[] spans4 = new CharacterStyle[]{null, new ForegroundColorSpan(ColorUtils.getColor2(com.bytedance.gromore.R.color.colorAccent)), null};
            item.setRomaji(AppFileUtils.buildSpannable(options4, spans4));

            item.setOnPracticeClick(new Runnable() {
                @Override
                public void run() {
                    if (!PreferenceStore.getInstance().isLoggedIn()) {
                        LoginActivity.promptLogin(getActivity());
                        return;
                    }
                    // The practice click always requests 20 words with fixed flags, whatever the
                    // daily target is.
                    LearnWordListActivity.startWithOptions(getActivity(), 20, false, false, true);
                    refreshPending = true;
                }
            });

            int finalToday = todaySigned;
            item.setOnExtraClick(new Runnable() {
                @Override
                public void run() {
                    if (!PreferenceStore.getInstance().isLoggedIn()) {
                        LoginActivity.promptLogin(getActivity());
                        return;
                    }
                    // With a session due, a new learning list of trainToday words starts.
                    // Otherwise review starts only if reviewCount is positive. refreshPending is
                    // set in every logged-in case, including when nothing launches.
                    if (finalToday > 0) {
                        LearnWordListActivity.startWithOptions(getActivity(), trainToday, true, false, false);
                    } else if (reviewCount > 0) {
                        LearnWordListActivity.start2(getActivity(), trainToday, false);
                    }
                    refreshPending = true;
                }
            });
            // The practice badge and its count come from slot 8.
            item.setHasPractice(remaining > 0).setPracticeCount(remaining);
            item.setPracticeLabel(getString(2131820765));
            item.setActionText(getString(2131820766));
            item.setActionIconRes(R.drawable.ic_basic_glance);
            // Opens the word import screen without a login check.
            item.setOnActionClick(new Runnable() {
                @Override
                public void run() {
                    ImportWordListActivity.companion.launch(getBaseActivity());
                }
            });

            return todaySigned > 0 && currentIndex == 0;
        }
        return false;
    }

    public final void showTab(String i) {
        // The badge is set only when the host is a BaseTabActivity. It is keyed by this fragment's
        // class, and an empty string is passed when nothing is due.
        if (getBaseActivity() instanceof BaseTabActivity) {
            ((BaseTabActivity) getBaseActivity()).setTabBadge(i, getClass());
        }
    }

    public final void refreshItem(int typeRecite, Object value) {
        // indexOf compares with equals, so the card is found by a probe HomeItem built from the
        // same type and card object. A result of -1 leaves the list untouched.
        int index = adapter.getItems().indexOf(new HomeBinder.HomeItem(typeRecite, value));
        if (index >= 0) {
            ((HomeBinder.HomeItem) adapter.getItems().get(index)).setPayload(value);
            // Only that one row is rebound, so the intro row and the other card keep their views.
            adapter.notifyItemChanged(index);
        }
    }

    public static void scheduleWordLibSync() {
        // Runs the sync on BackgroundExecutor instead of the calling thread, since it counts rows
        // in the database.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                runWordLibSync();
            }
        });
    }

    public static void runWordLibSync() {
        syncWordLibraries();
    }

    public static void resetWordLibSync() {
        // Clearing the flag lets the next syncWordLibraries call run its checks and work again.
        wordLibSynced.set(false);
    }

    /**
     * Returns at once when logged out or already synced. If a library string exists and the
     * database already has words, it re-saves that library, preferring the second string. A rank
     * sum with no first library string returns without marking the sync. Otherwise it marks the
     * sync, then saves the library when the database is empty, or sends the rank or exam level
     * when no library string was set.
     */
    public static void syncWordLibraries() {
        if (!PreferenceStore.getInstance().isLoggedIn()) return;
        final String wordBook = App.getInstance2().getUserInfo().getWrLib();
        final String wordBookV3 = App.getInstance2().getUserInfo().getWrLib2();
        final String rankSum = App.getInstance2().getUserInfo().getRankSum();
        // The flag is checked after the user fields are read and before the second login check.
        if (wordLibSynced.get()) {
            return;
        }
        if (!App.getInstance2().isLoggedIn()) {
            return;
        }

        int wordCount = -1;
        // The second library string wins: with words already stored, it is re-saved and the method
        // stops.
        if (!TextUtils.isEmpty(wordBookV3)) {
            wordCount = DatabaseUtils.getInstance().countWords();
            if (wordCount > 0) {
                wordLibSynced.set(true);
                saveWordLib2(wordBookV3);
                return;
            }
        }
        if (!TextUtils.isEmpty(wordBook)) {
            wordCount = DatabaseUtils.getInstance().countWords();
            if (wordCount > 0) {
                wordLibSynced.set(true);
                saveWordLib(wordBook, (RecitePlanBean) JsonUtils.getInstance().fromJson(wordBook, RecitePlanBean.class));
                return;
            }
        } else if (!TextUtils.isEmpty(rankSum)) {
            // A rank sum with no first library string ends here without setting the flag, so a
            // later call checks again.
            return;
        }

        // Set before the remaining steps start, so later calls return at the early check even if
        // those steps fail.
        wordLibSynced.set(true);

        // wordCount is 0 only when a library string existed but countWords found nothing. Example:
        // the first string is empty, the second is set and the count is 0, so saveWordLib2 runs.
        if (wordCount == 0) {
            if (!TextUtils.isEmpty(wordBookV3)) {
                saveWordLib2(wordBookV3);
            } else {
                // If the second string is empty here, the 0 came from the first-string branch, so
                // the first string is non-empty and can be parsed.
                saveWordLib(wordBook, (RecitePlanBean) JsonUtils.getInstance().fromJson(wordBook, RecitePlanBean.class));
            }
        } else {
            // wordCount is still -1 here, meaning both library strings were empty and no rank sum
            // was set. The stored rank records then choose between registerUser and
            // submitExamRank.
            int rankCount = DatabaseUtils.getInstance().countRankRecords();
            if (rankCount > 0) {
                registerUser(StringDecoder.decode("", ""));
            } else {
                submitExamRank();
            }
        }
    }

    /**
     * On the io thread it builds a query from the plan's fields and children, loads the matching
     * word list and saves it under the library string. On the main thread it stores that string on
     * the user and rewrites the user's encrypted data.
     */
    public static void saveWordLib(final String wordBook, final RecitePlanBean recitePlanBean) {
        UserInfoSyncUtils.getInstance().addDisposable(Flowable.just(wordBook)
                .map(new Function<String, String>() {
                    public String apply(String s) throws Exception {

                        StringBuilder builder = new StringBuilder(recitePlanBean.getE());
                        // The child section is added only when the child list is non-empty.
                        if (recitePlanBean.getS() != null && recitePlanBean.getS().size() > 0) {
                            builder.append(StringDecoder.decode("", ""));
                            int nums = recitePlanBean.getS().size();
                            for (RecitePlanChildBean recitePlanChildBean : recitePlanBean.getS()) {
                                builder.append(StringDecoder.decode("", ""));
                                builder.append(recitePlanChildBean.getE());
                                // Counting nums down marks the last child, which gets a different
                                // closing delimiter from the others.
                                if (--nums == 0) {
                                    builder.append(StringDecoder.decode("", ""));
                                } else {
                                    builder.append(StringDecoder.decode("", ""));
                                }
                            }
                            builder.append(StringDecoder.decode("", ""));
                        }


                        ArrayList wordBookList = WordDatabase.getInstance().queryStrings(builder.toString());
                        DatabaseUtils.getInstance().saveWordList(wordBookList, s, true);
                        return s;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // If the user logged out while the save ran, the user record is left
                        // unchanged.
                        if (!PreferenceStore.getInstance().isLoggedIn()) return;
                        UserBean user = App.getInstance2().getUserInfo();
                        user.setWrLib(s);
                        String userInfo = user.getJ();
                        if (!TextUtils.isEmpty(userInfo)) {
                            try {
                                // The blob is decrypted with the user id as the key string,
                                // updated, then encrypted again with the same key and saved. If
                                // the blob is empty or any step throws, setWrLib has changed the
                                // in-memory user but saveUser is not called.
                                String jsonMap = CipherUtils.getInstance().decryptAes(userInfo, String.valueOf(user.getUserId()));
                                HashMap<String, String> map = (HashMap<String, String>) JsonUtils.getInstance().fromJsonType(jsonMap, new TypeToken<HashMap<String, String>>() {
                                }.getType());
                                map.put(StringDecoder.decode("", ""), s);
                                jsonMap = JsonUtils.getInstance().toJson(map);
                                String encodeKey = CipherUtils.getInstance().encryptAes(jsonMap, String.valueOf(user.getUserId()));
                                user.setJ(encodeKey);
                                App.getInstance2().saveUser(user);
                            } catch (Exception e) {
                                Logger2.logException(e);
                            }
                        }
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Same flow as saveWordLib, but it loads words with queryMatchingWords from the string itself
     * and stores the result through setWrLib2.
     */
    public static void saveWordLib2(final String wordBook) {
        UserInfoSyncUtils.getInstance().addDisposable(Flowable.just(wordBook)
                .map(new Function<String, String>() {
                    public String apply(String s) throws Exception {
                        ArrayList wordBookList = WordDatabase.getInstance().queryMatchingWords(s);
                        DatabaseUtils.getInstance().saveWordList(wordBookList, s, true);
                        return s;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Skips the user update when the user is no longer logged in.
                        if (!PreferenceStore.getInstance().isLoggedIn()) return;
                        UserBean user = App.getInstance2().getUserInfo();
                        user.setWrLib2(s);
                        String userInfo = user.getJ();
                        if (!TextUtils.isEmpty(userInfo)) {
                            try {
                                // Same decrypt, update, encrypt and save step as in saveWordLib.
                                // Failures are only logged.
                                String jsonMap = CipherUtils.getInstance().decryptAes(userInfo, String.valueOf(user.getUserId()));
                                HashMap<String, String> map = (HashMap<String, String>) JsonUtils.getInstance().fromJsonType(jsonMap, new TypeToken<HashMap<String, String>>() {
                                }.getType());
                                map.put(StringDecoder.decode("", ""), s);
                                jsonMap = JsonUtils.getInstance().toJson(map);
                                String encodeKey = CipherUtils.getInstance().encryptAes(jsonMap, String.valueOf(user.getUserId()));
                                user.setJ(encodeKey);
                                App.getInstance2().saveUser(user);
                            } catch (Exception e) {
                                Logger2.logException(e);
                            }
                        }
                    }
                }, new ErrorConsumer()));
    }

    public static void submitExamRank() {
        // The exam rank maps to a level string: 99, 98 and -1 each pick a fixed decoded value, and
        // any other number is appended to a decoded prefix.
        final int xlevel = App.getInstance2().getUserInfo().getRankExam();
        String level = "";
        if (xlevel == 99) {
            level = StringDecoder.decode("", "");
        } else if (xlevel == 98) {
            level = StringDecoder.decode("", "");
        } else if (xlevel == -1) {
            level = StringDecoder.decode("", "");
        } else {
            level = StringDecoder.decode("", "") + xlevel;
        }
        final String finalLevel = level;
        // Sends the level as user config type 5. On code 0 it saves the word library built from
        // the same level string.
        UserInfoSyncUtils.getInstance().addDisposable(UserApiRepository.getInstance().saveUserConfig(5, level).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                // A non-zero response code ends silently: no library is saved, and wordLibSynced
                // stays set.
                if (response.getCode() != 0) {
                    return;
                }
                saveWordLib2Async(finalLevel);

            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

    public static void saveWordLib2Async(final String level) {
        // Delegates directly; saveWordLib2 already runs its query on the io scheduler.
        saveWordLib2(level);
    }

    /**
     * Sends the user id and gender, plus the rank sum when it is non-empty, to the user update
     * call. On code 0 it caches the returned user.
     */
    public static void registerUser(String rankSum) {
        ReqUserRegisterBean bean = new ReqUserRegisterBean();
        bean.setUserId(App.getInstance2().getUserInfo().getUserId());
        bean.setGender(App.getInstance2().getUserInfo().getGender());
        if (!TextUtils.isEmpty(rankSum)) {
            bean.setRankSum(rankSum);
        }
        UserInfoSyncUtils.getInstance().addDisposable(UserRepository.getInstance().updateUser(bean).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                if (response.getCode() != 0) {
                    return;
                }
                //cache
                App.getInstance2().saveUser(new UserBean((RespUserBean) response.getData()));
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        }));
    }

}
