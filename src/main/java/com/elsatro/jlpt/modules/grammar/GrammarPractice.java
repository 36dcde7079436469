/*
 * Runs a grammar practice session in one of two modes picked by a stored preference. In mode 0 the
 * loaded records are converted with GrammarUtils.toPracticeList and paged through in a ViewPager,
 * where each page is a RecyclerView of that practice's shuffled example sentences. Every other
 * mode passes the loaded items on unchanged and shows them one at a time as GrammarExplainFragment
 * instances, driven by onAnswered. Loading runs on the io scheduler: the launch intent yields
 * either an explicit id list or ids chosen by PracticeRepository for a level, each id is read
 * through DatabaseUtils, and the result reaches the main thread through chooseLoader. Answers go
 * through recordAnswer, and items answered with quality 0 are appended to the end of the current
 * list so they come back later.
 */
package com.elsatro.jlpt.modules.grammar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarBean;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarPractice;
import com.elsatro.jlpt.model.biz.grammar.UIGrammarPracticeExample;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.SignTaskActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.content.ContextCompat;
import unnamed.ColorUtils;
import unnamed.ErrorConsumer;
import unnamed.GrammarExplainFragment;
import unnamed.GrammarUtils;
import unnamed.JlptLevels;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.PracticeRepository;
import unnamed.PreferenceStore;
import unnamed.StatsRepository;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.TipOverlay2;
import unnamed.ToastManager;

public class GrammarPractice extends BaseTextSelectionActivity implements View.OnClickListener {

    /**
     * Keys for the intent extras and the mode preference, decoded once when the class loads. The
     * start helpers and the readers in loadPractices, recordAnswer and the mode methods all go
     * through these constants, so senders and readers agree on the values.
     */
    public static final String EXTRA_ID_LIST = StringDecoder.decode("", "");
    public static final String EXTRA_LEVEL_ID = StringDecoder.decode("", "");
    public static final String EXTRA_REVIEW_MODE = StringDecoder.decode("", "");
    public static final String PREF_MODE_KEY = StringDecoder.decode("", "");
    public static final String EXTRA_FROM_SEQUENCE = StringDecoder.decode("", "");
    public static final String EXTRA_START_POSITION = StringDecoder.decode("", "");
    public ViewPager pager;
    public TextView progressView;
    public ImageView favoriteButton;
    /**
     * Assigned only in PracticeLoader, so it is null until a non-empty list has arrived through
     * the mode-0 loader. The click handlers test it before use.
     */
    public PracticePagerAdapter pagerAdapter;
    /**
     * Items of the fragment flow, filled by loadPracticeListPlain. onAnswered may append to it, so
     * its size can grow during a session.
     */
    public ArrayList practiceList;
    /**
     * Position of the fragment currently shown. The value -1 means none is shown yet, and the
     * first onAnswered(-1) call moves it to 0.
     */
    public int currentIndex = -1;

    /**
     * Falls back to 0 when nothing is stored. onCreate reads it to pick the layout and
     * chooseLoader reads it again to pick the loader, so the view binding and the loader match as
     * long as the value does not change in between.
     */
    public static int getPracticeMode() {
        return PreferenceStore.getInstance().getInt(PREF_MODE_KEY, 0);
    }

    /**
     * Binds the mode-0 layout: the favorite toggle, the pager and its page listener, then the same
     * progress view and four buttons that bindLegacyViews binds. All of these clicks go to this
     * activity's onClick.
     */
    private void bindPagerViews() {
        favoriteButton = findViewById(R.id.favoriteButton);
        favoriteButton.setOnClickListener(this);
        pager = findViewById(R.id.pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Progress is 1-based: selecting page index 0 of 12 pages passes 1 and 12 to the
                // decoded format.
                progressView.setText(String.format(StringDecoder.decode("", ""), position + 1, pagerAdapter.getCount()));
                TextStyler.applyStyle(progressView, 8, 14, 1, 2);
                // Each page change hides the favorite icon and reloads its state for the grammar
                // shown on the new page.
                refreshFavorite(favoriteButton, pagerAdapter.getGrammarIdAt(position));
            }
        });
        // From here on the binding is the same as in bindLegacyViews.
        TextView indicThree = findViewById(R.id.indicThree);
        progressView = findViewById(R.id.progressView);
        indicThree.setText(R.string.practice_indic_3);
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.getItButton).setOnClickListener(this);
        findViewById(R.id.noteButton).setOnClickListener(this);
        findViewById(R.id.rememberButton).setOnClickListener(this);
    }

    /**
     * Binds the layout for the non-zero mode. Unlike bindPagerViews, it leaves pager and
     * favoriteButton unassigned.
     */
    public final void bindLegacyViews() {
        TextView indicThree = findViewById(R.id.indicThree);
        progressView = findViewById(R.id.progressView);
        indicThree.setText(R.string.practice_indic_3);
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.getItButton).setOnClickListener(this);
        findViewById(R.id.noteButton).setOnClickListener(this);
        findViewById(R.id.rememberButton).setOnClickListener(this);
    }

    /**
     * Writes the value that getPracticeMode reads. The layout is chosen in onCreate, so a change
     * takes effect the next time the activity is created.
     */
    public static void savePracticeMode(int mode) {
        PreferenceStore.getInstance().putInt(PREF_MODE_KEY, mode);
    }

    /**
     * Mode 0 takes the path that converts records with GrammarUtils and fills the pager; any other
     * value takes the path that feeds the fragment flow. Both paths share the two flags created in
     * loadPractices.
     */
    public final Disposable chooseLoader(Flowable flowable, AtomicBoolean hadSavedIds, AtomicInteger categoryId) {
        if (getPracticeMode() == 0) {
            return loadPracticeListWithGrammar(flowable, hadSavedIds, categoryId);
        } else {
            return loadPracticeListPlain(flowable, hadSavedIds, categoryId);
        }
    }

    /**
     * Launches a session over a fixed list of ids. With no level extra, loadPractices uses this
     * list as given, and the category flag stays at -1.
     */
    public static void startWithList(Activity activity, ArrayList grammarIdList) {
        Intent intent = new Intent(activity, GrammarPractice.class);
        intent.putIntegerArrayListExtra(EXTRA_ID_LIST, grammarIdList);
        activity.startActivity(intent);
    }

    /**
     * Launches a level session with the sequence flag set to true. The position is read back in
     * loadPractices and passed as the first argument of loadPracticeIds.
     */
    public static void startPractice(Activity activity, int levelId, int position, boolean isReviewMode) {
        Intent intent = new Intent(activity, GrammarPractice.class);
        intent.putExtra(EXTRA_LEVEL_ID, levelId);
        intent.putExtra(EXTRA_START_POSITION, position);
        intent.putExtra(EXTRA_FROM_SEQUENCE, true);
        intent.putExtra(EXTRA_REVIEW_MODE, isReviewMode);
        activity.startActivity(intent);
    }

    /**
     * Works like startPractice but omits the sequence extra, so loadPractices reads that flag as
     * false.
     */
    public static void startPracticeOrdered(Activity activity, int levelId, int position, boolean isReviewMode) {
        Intent intent = new Intent(activity, GrammarPractice.class);
        intent.putExtra(EXTRA_LEVEL_ID, levelId);
        intent.putExtra(EXTRA_START_POSITION, position);
        intent.putExtra(EXTRA_REVIEW_MODE, isReviewMode);
        activity.startActivity(intent);
    }

    /**
     * Hands the pager to the base text-selection activity. It is null until bindPagerViews has
     * run.
     */
    @Override
    public View getTouchTargetRoot() {
        return pager;
    }

    /**
     * Delivers the loaded items unchanged to the fragment flow. An empty list is an error only
     * when categoryId is 0, which gives the loading_warn_2 dialog; any other categoryId lets the
     * empty list through to the cancel dialog. Either dialog finishes the activity when dismissed.
     */
    public final Disposable loadPracticeListPlain(Flowable flowable, final AtomicBoolean hadSavedIds, final AtomicInteger categoryId) {
        // subscribeOn(io) makes the whole upstream chain, including the database reads built in
        // loadPractices, run off the main thread. observeOn(main) moves the consumer back to the
        // main thread so it may touch views.
        return flowable.map(new Function<ArrayList, ArrayList>() {
            public ArrayList apply(ArrayList grammarList) {
                if (grammarList.size() > 0) {
                    return grammarList;
                } else {
                    if (categoryId.get() == 0) {
                        throw new IllegalStateException(getString(R.string.loading_warn_2));
                    }
                    return new ArrayList();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ArrayList>() {
            public void accept(ArrayList practiceList) {
                // Removes the loading overlay that loadPractices showed, before any result or
                // dialog appears.
                TipOverlay.getInstance().removeImmediately();
                if (practiceList.size() > 0) {
                    GrammarPractice.this.practiceList = practiceList;
                    progressView.setText(String.format(StringDecoder.decode("", ""), practiceList.size()));
                    TextStyler.applyStyle(progressView, 8, 14, 1, 2);
                    // Starts the fragment flow. Quality -1 records nothing and only advances
                    // currentIndex from -1 to 0, which shows the first item.
                    GrammarPractice.this.onAnswered(-1);
                } else {
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            super.onDismissedHook();
                            finish();
                        }
                    }).showMessage(GrammarPractice.this, false, getString(R.string.dialog_warn_3), getString(R.string.cta_cancel));
                }
            }

        }, new ErrorConsumer() {
            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
                TipOverlay.getInstance().removeImmediately();
                // Only the IllegalStateException raised for an empty list gets a dialog. Other
                // exceptions reach only the base handler and leave the activity open with the
                // overlay removed.
                if (exception instanceof IllegalStateException) {
                    String message = exception.getMessage();
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            super.onDismissedHook();
                            finish();
                        }
                    }).showMessage(GrammarPractice.this, false, message, getString(R.string.cta_bad_network));
                }
            }
        });
    }

    /**
     * Mode-0 counterpart of loadPracticeListPlain. Non-empty input is converted by
     * GrammarUtils.toPracticeList before it reaches PracticeLoader, and an empty list with
     * categoryId 0 fails with the loading_warn_5 message instead.
     */
    public final Disposable loadPracticeListWithGrammar(Flowable flowable, final AtomicBoolean hadSavedIds, final AtomicInteger categoryId) {
        return flowable.map(new Function<ArrayList, ArrayList>() {
            public ArrayList apply(ArrayList grammarList) {
                if (grammarList.size() > 0) {
                    return GrammarUtils.toPracticeList(grammarList);
                } else {
                    if (categoryId.get() == 0) {
                        throw new IllegalStateException(getString(R.string.loading_warn_5));
                    }
                    return new ArrayList();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new PracticeLoader(hadSavedIds), new ErrorConsumer() {
            @Override
            public void onError(Throwable exception) {
                super.onError(exception);
                TipOverlay.getInstance().removeImmediately();
                if (exception instanceof IllegalStateException) {
                    String message = exception.getMessage();
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            super.onDismissedHook();
                            finish();
                        }
                    }).showMessage(GrammarPractice.this, false, message, getString(R.string.cta_bad_network_2));
                }
            }
        });
    }

    /**
     * Shows a loading overlay, then builds a chain that turns the launch intent into ids and the
     * ids into loaded practice items, and passes it to chooseLoader together with two flags that
     * the mapping steps fill in. The atomics act as mutable holders the anonymous functions can
     * capture, and they can be read across the io and main threads.
     */
    private void loadPractices() {
        TipOverlay.getInstance().showMessage(this, false, getString(R.string.loading_loading));
        final AtomicBoolean hadSavedIds = new AtomicBoolean(false);
        final AtomicInteger categoryId = new AtomicInteger(-1);
        // Flowable.just takes the intent right away, but both map steps run later on the io thread
        // chosen by subscribeOn in the loaders.
        Disposable loadDis = chooseLoader(Flowable.just(getIntent()).map(new Function<Intent, ArrayList>() {
            public ArrayList apply(Intent intent) {
                int levelId = intent.getIntExtra(EXTRA_LEVEL_ID, -1);
                boolean isFromSequence = intent.getBooleanExtra(EXTRA_FROM_SEQUENCE, false);
                if (levelId != -1) {
                    // The start-position extra, with a default of 5, is passed as the first
                    // argument to loadPracticeIds.
                    int currentRank = intent.getIntExtra(EXTRA_START_POSITION, 5);
                    // A fixed table of weights for keys 0 to 7, passed unchanged to
                    // loadPracticeIds.
                    SparseIntArray weights = new SparseIntArray();
                    weights.put(0, 0);
                    weights.put(1, 1);
                    weights.put(2, 1);
                    weights.put(3, 2);
                    weights.put(4, 4);
                    weights.put(5, 7);
                    weights.put(6, 0);
                    weights.put(7, 0);
                    // categoryId changes from -1 only when the repository reports at least one
                    // match. It then holds the result of findRecordIndex, which the loaders
                    // compare against 0 when the final list is empty.
                    if (PracticeRepository.getInstance().countMatches(PracticeRepository.DEFAULT_SOURCE, -1, 6, levelId, isFromSequence) > 0) {
                        categoryId.set(PracticeRepository.getInstance().findRecordIndex(PracticeRepository.DEFAULT_SOURCE, -1, 6, levelId, isFromSequence));
                    }
                    boolean reviewMode = intent.getBooleanExtra(EXTRA_REVIEW_MODE, false);
                    boolean newWordsOnly;
                    // newWordsOnly is true only when the stored preference string equals the
                    // decoded constant. Review sessions and normal sessions each make this check
                    // in their own branch.
                    if (reviewMode) {
                        newWordsOnly = StringDecoder.decode("", "").equals(PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                    } else {
                        newWordsOnly = StringDecoder.decode("", "").equals(PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
                    }
                    List ids = PracticeRepository.getInstance().loadPracticeIds(currentRank, PracticeRepository.DEFAULT_SOURCE, weights, -1, 6, levelId, isFromSequence, newWordsOnly, reviewMode);
                    // Remembered so that PracticeLoader can choose between its two empty-list
                    // dialogs.
                    hadSavedIds.set(ids.size() > 0);
                    ArrayList practiceList = new ArrayList();
                    // The repository returns ids as strings. A non-numeric entry makes parseInt
                    // throw NumberFormatException, which the loaders' error handlers treat as an
                    // error that gets no dialog.
                    for (String practiceId : (List<String>) ids) {
                        practiceList.add(Integer.parseInt(practiceId));
                    }
                    return practiceList;
                } else {
                    // Without a level id, the explicit id list from startWithList is used as it
                    // is.
                    return intent.getIntegerArrayListExtra(EXTRA_ID_LIST);
                }
            }
        }).map(new Function<ArrayList, ArrayList>() {
            public ArrayList apply(ArrayList list) {
                ArrayList practiceList = new ArrayList();
                // All practice reads for the session run inside one database transaction, with one
                // loadPractice call per id and the id order kept.
                DatabaseUtils.getInstance().beginTransaction();
                for (Integer id : (ArrayList<Integer>) list) {
                    practiceList.add(DatabaseUtils.getInstance().loadPractice(id));
                }
                DatabaseUtils.getInstance().endTransaction();
                return practiceList;
            }
        }), hadSavedIds, categoryId);
        // Passed to addDisposable, like the other subscriptions this activity creates.
        addDisposable(loadDis);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Replaces the content area with a GrammarExplainFragment for the item at the given position,
     * sliding it in. A position at or past the end shows the completion dialog instead, and
     * dismissing it finishes the activity.
     */
    public final void showPracticeAt(int practicePosition) {
        if (practicePosition < practiceList.size()) {
            // Both callers change currentIndex before calling, so currentIndex + 1 here is the
            // 1-based number of the item being shown.
            progressView.setText(String.format(StringDecoder.decode("", ""), currentIndex + 1, practiceList.size()));
            GrammarExplainFragment fragment = new GrammarExplainFragment((UIGrammarBean) practiceList.get(practicePosition));
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.setCustomAnimations(R.anim.activity_slide_right_in, R.anim.activity_slide_right_out);
            t.replace(R.id.contentLayout, fragment, StringDecoder.decode("", "")).commit();
            // Runs the replace at once rather than on a later loop turn, so the new fragment is
            // attached before this method returns.
            getSupportFragmentManager().executePendingTransactions();
        } else {
            TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                @Override
                public void onDismissedHook() {
                    super.onDismissedHook();
                    finish();
                }
            }).showMessage(this, false, getString(R.string.dialog_complete_4), getString(R.string.dialog_complete_5));
        }
    }

    /**
     * Advances the fragment flow after an answer. Quality 1 is recorded as 1 and quality 2 as -2;
     * quality 0 records nothing but appends the current item to the end so it is shown again; any
     * other value, such as the initial -1, only advances. Example: with three items, currentIndex
     * 0 and quality 0 leave four items and show index 1, and the first item comes back as index 3.
     */
    public void onAnswered(int quality) {
        // Once the index has run past the list, nothing is recorded and the call falls through to
        // the completion dialog.
        if (currentIndex < practiceList.size()) {
            if (quality == 1) {
                recordAnswer(quality, ((UIGrammarBean) practiceList.get(currentIndex)).getId());
            } else {
                if (quality == 2) {
                    recordAnswer(-2, ((UIGrammarBean) practiceList.get(currentIndex)).getId());
                } else {
                    if (quality == 0) {
                        practiceList.add((UIGrammarBean) practiceList.get(currentIndex));
                    }
                }
            }
        }
        showPracticeAt(++currentIndex);
    }

    /**
     * Steps the fragment flow back by one item without recording anything.
     */
    public void showPrevious() {
        showPracticeAt(--currentIndex);
    }

    /**
     * Finds the RecyclerView of the current pager page by its tag and asks its ExampleAdapter to
     * rebind the given example. The tag is a decoded prefix plus the page position, so the lookup
     * succeeds only when that prefix matches PracticePagerAdapter.TAG_PREFIX; when no page is
     * found, nothing happens.
     */
    public void notifyExampleChanged(UIGrammarPracticeExample example) {
        View pagerView = pager.findViewWithTag(StringDecoder.decode("", "") + pager.getCurrentItem());
        if (pagerView instanceof RecyclerView) {
            ExampleAdapter adapter = (ExampleAdapter) ((RecyclerView) pagerView).getAdapter();
            adapter.G(example);
        }
    }

    /**
     * Scrolls the current page's example list to the example after the given one, wrapping to the
     * first. F returns -1 when the example is not in the list, and then nothing scrolls.
     */
    public void scrollToNextExample(UIGrammarPracticeExample example) {
        View pagerView = pager.findViewWithTag(StringDecoder.decode("", "") + pager.getCurrentItem());
        if (pagerView instanceof RecyclerView) {
            RecyclerView exampleListView = (RecyclerView) pagerView;
            if (exampleListView.getAdapter() != null && exampleListView.getAdapter() instanceof ExampleAdapter) {
                int indexOfNext = ((ExampleAdapter) exampleListView.getAdapter()).F(example);
                if (indexOfNext >= 0) {
                    // Index 0 here means the scroll wrapped around from the last example, so a
                    // toast tells the learner that the list has looped.
                    if (indexOfNext == 0) {
                        ToastManager.getInstance().showToast(getString(R.string.toast_example_looped));
                    }
                    exampleListView.getLayoutManager().smoothScrollToPosition(exampleListView, null, indexOfNext);
                }
            }
        }
    }

    /**
     * The view tag doubles as the favorite state: 1 means favorite and null means not, and
     * toggleFavorite reads it to decide which way to switch. The button becomes visible again
     * after refreshFavorite hid it.
     */
    public final void applyFavoriteIcon(ImageView favoriteButton, boolean isFavorite) {
        if (isFavorite) {
            favoriteButton.setImageResource(R.drawable.selector_favorite_toggle_favored);
            favoriteButton.setTag(1);
        } else {
            favoriteButton.setTag(null);
            favoriteButton.setImageResource(R.drawable.selector_favorite_toggle_double);
        }
        favoriteButton.setVisibility(View.VISIBLE);
    }

    /**
     * The button stays invisible while isFavorite runs on the io thread, so it cannot be tapped
     * while it still shows the previous page's state. The icon and tag are set back on the main
     * thread.
     */
    public void refreshFavorite(final ImageView favoriteButton, int grammarId) {
        favoriteButton.setVisibility(View.INVISIBLE);
        addDisposable(Flowable.just(grammarId).map(new Function<Integer, Boolean>() {
            public Boolean apply(Integer grammarId) {
                return DatabaseUtils.getInstance().isFavorite(grammarId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            public void accept(Boolean isFavorite) {
                applyFavoriteIcon(favoriteButton, isFavorite);
            }
        }, new ErrorConsumer()));
    }

    /**
     * Uses the button tag set by applyFavoriteIcon as the current state. The database calls run on
     * the calling thread, and the icon, tag and toast change only when the database call reports
     * success. When MyGrammar.loadFavoriteOnly() returns true, the learner picks or creates a
     * category and the grammar is saved there; otherwise it is saved to
     * MyGrammar.getDefaultCategoryId().
     */
    public void toggleFavorite(final ImageView favoriteButton, final int grammarId) {
        if (favoriteButton.getTag() != null) {
            if (DatabaseUtils.getInstance().removeFavorite(grammarId)) {
                favoriteButton.setTag(null);
                favoriteButton.setImageResource(R.drawable.selector_favorite_toggle_double);
                ToastManager.getInstance().showToast(getString(R.string.toast_favored_removed));
            }
        } else {
            if (MyGrammar.loadFavoriteOnly()) {
                MyGrammar.showCategoryPicker(false, favoriteButton, this, new MyGrammar.CategoryListener() {
                    @Override
                    public void onCreated(String categoryName, int newCategoryId) {
                        if (DatabaseUtils.getInstance().saveFavorite(grammarId, newCategoryId)) {
                            favoriteButton.setTag(1);
                            favoriteButton.setImageResource(R.drawable.selector_favorite_toggle_favored);
                            ToastManager.getInstance().showToast(getString(R.string.toast_favored_saved));
                        }
                    }

                    // Renaming or deleting a category in the picker leaves this grammar's favorite
                    // state unchanged.
                    @Override
                    public void onRenamed(String newCategoryName, int categoryId) {
                    }

                    @Override
                    public void onDeleted(int categoryId) {
                    }

                    @Override
                    public void onPicked(String categoryName, int categoryId) {
                        if (DatabaseUtils.getInstance().saveFavorite(grammarId, categoryId)) {
                            favoriteButton.setTag(1);
                            favoriteButton.setImageResource(R.drawable.selector_favorite_toggle_favored);
                            ToastManager.getInstance().showToast(getString(R.string.toast_favored_saved_again));
                        }
                    }
                });
            } else if (DatabaseUtils.getInstance().saveFavorite(grammarId, MyGrammar.getDefaultCategoryId())) {
                favoriteButton.setTag(1);
                favoriteButton.setImageResource(R.drawable.selector_favorite_toggle_favored);
                ToastManager.getInstance().showToast(getString(R.string.toast_favored_saved_default_category));
            }
        }
    }

    /**
     * Records an answer for one grammar id. It saves the note value, adds one unit of study time
     * to the review counter or the normal counter depending on the launch extra, and then stores
     * the quality in PracticeRepository on the io thread without waiting for the result.
     */
    public void recordAnswer(final int quality, final int grammarId) {
        StatsRepository.saveNoteValue(grammarId);
        boolean reviewMode = getIntent().getBooleanExtra(EXTRA_REVIEW_MODE, false);
        if (reviewMode) {
            App.addStudyTimeModule3(1);
        } else {
            App.addStudyTimeModule2(1);
        }
        addDisposable(Flowable.just(grammarId).map(new Function<Integer, Object>() {
            public Object apply(Integer grammarId) {
                PracticeRepository.getInstance().recordAnswer(PracticeRepository.DEFAULT_SOURCE, String.valueOf(grammarId), quality);
                // In RxJava 2 a map step cannot emit null, so a placeholder value is returned
                // after the write.
                return 0;
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe());
    }

    /**
     * Handles both the session buttons bound in the activity and the item buttons that each
     * ExampleViewHolder wires to this activity. The three answer buttons record -2, 1 and 0 for
     * the current page, and the item buttons carry their data in the view tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getItButton:
                if (pagerAdapter == null) {
                    break;
                }
                // Records -2, then moves to the next page, or shows the result dialog that
                // finishes the activity when this was the last page.
                recordAnswer(-2, ((UIGrammarPractice) pagerAdapter.practices.get(pager.getCurrentItem())).getGrammarId());
                if (pager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                } else {
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            super.onDismissedHook();
                            finish();
                        }
                    }).showMessage(this, false, getString(R.string.dialog_practice_result_1), getString(R.string.dialog_practice_result_2));
                }
                break;
            case R.id.rememberButton:
                if (pagerAdapter == null) {
                    break;
                }
                // Follows the same flow as getItButton, but records 1 and shows the remember
                // dialog at the end.
                recordAnswer(1, ((UIGrammarPractice) pagerAdapter.practices.get(pager.getCurrentItem())).getGrammarId());
                if (pager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                } else {
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            super.onDismissedHook();
                            finish();
                        }
                    }).showMessage(this, false, getString(R.string.dialog_practice_remember_1), getString(R.string.dialog_practice_remember_2));
                }
                break;
            case R.id.noteButton:
                if (pagerAdapter == null) {
                    break;
                }
                // Records 0 and appends the same practice object as a new last page, so it comes
                // back later with the same example list and the same tip progress. Example: on
                // page index 2 of 5 pages, the count becomes 6 and the pager moves to index 3.
                UIGrammarPractice grammarPractice = (UIGrammarPractice) pagerAdapter.practices.get(pager.getCurrentItem());
                recordAnswer(0, grammarPractice.getGrammarId());
                pagerAdapter.practices.add(grammarPractice);
                pagerAdapter.notifyDataSetChanged();
                // The move is posted so that it runs after the pager has processed
                // notifyDataSetChanged and knows the new page count.
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        }
                    }
                });
                break;
            case R.id.playFlowItemButton:
                // The next-example button's tag is the example set in bindExample. It is absent
                // when the page has only one example.
                if (view.getTag() == null || !(view.getTag() instanceof UIGrammarPracticeExample)) {
                    break;
                }
                scrollToNextExample((UIGrammarPracticeExample) view.getTag());
                break;
            case R.id.playButton:
                if (view.getTag() == null || !(view.getTag() instanceof String)) {
                    break;
                }
                // The speak button's tag holds the Japanese sentence set in bindExample.
                speakSentenceText((String) view.getTag());
                break;
            case R.id.tapButton:
                if (view.getTag() == null || !(view.getTag() instanceof UIGrammarPracticeExample)) {
                    break;
                }
                UIGrammarPracticeExample example = (UIGrammarPracticeExample) view.getTag();
                // An example with grammar text is shown as a question card, so a tap opens
                // GrammarDetail for the current grammar instead of revealing tips.
                boolean questionShowed = !TextUtils.isEmpty(example.getGrammar());
                if (questionShowed) {
                    GrammarDetail.startWithId(this, ((UIGrammarPractice) pagerAdapter.practices.get(pager.getCurrentItem())).getGrammarId());
                    break;
                }
                if (example.getTipsProgress() >= 5) {
                    GrammarDetail.startWithId(this, ((UIGrammarPractice) pagerAdapter.practices.get(pager.getCurrentItem())).getGrammarId());
                    break;
                }
                // Tip steps run from 0 to 5, and each tap reveals one more part in bindExample;
                // reaching 5 opens GrammarDetail. Example: at step 1 with no follow text, the tap
                // moves to 2, the skip moves it to 3, and the explanation appears.
                example.addProgress();
                if (TextUtils.isEmpty(example.getFollow()) && example.getTipsProgress() == 2) {
                    // No follow-up text: skip that tip step.
                    example.addProgress();
                }
                if (example.getTipsProgress() >= 5) {
                    GrammarDetail.startWithId(this, ((UIGrammarPractice) pagerAdapter.practices.get(pager.getCurrentItem())).getGrammarId());
                }
                // Rebinds the tapped row so that the new step is drawn.
                notifyExampleChanged(example);
                break;
            case R.id.favoriteButton:
                // Favorites need a signed-in user. Otherwise the login prompt is shown and nothing
                // changes.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                } else {
                    if (pagerAdapter == null) {
                        break;
                    }
                    int grammarId = pagerAdapter.getGrammarIdAt(pager.getCurrentItem());
                    toggleFavorite(favoriteButton, grammarId);
                }
                break;
            case R.id.backButton:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Chooses the layout and the binder from the stored mode before loading starts, because the
     * loaders write into views that the binder looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getPracticeMode() == 0) {
            setContentView(R.layout.activity_grammar_practice_beta);
            bindPagerViews();
        } else {
            setContentView(R.layout.activity_grammar_practice);
            bindLegacyViews();
        }
        loadPractices();
        SignTaskActivity.submitSign(1);
    }

    @Override
    public boolean isBundleFilterEnabled() {
        return true;
    }

    /**
     * Main-thread consumer for the mode-0 loader. A non-empty list becomes a new
     * PracticePagerAdapter that uses this activity as its click listener. An empty list shows one
     * of two dialogs that finish the activity, chosen by whether the repository returned any ids.
     */
    public class PracticeLoader implements Consumer<ArrayList> {

        public final AtomicBoolean hadSavedIds;

        public PracticeLoader(AtomicBoolean hadSavedIds) {
            this.hadSavedIds = hadSavedIds;
        }

        public void accept(ArrayList practiceList) {
            TipOverlay.getInstance().removeImmediately();
            if (practiceList.size() > 0) {
                // Creating the adapter shuffles each practice's examples in place, so the example
                // order stays fixed from here on for this session.
                pager.setAdapter(pagerAdapter = new PracticePagerAdapter(practiceList, GrammarPractice.this));
                progressView.setText(String.format(StringDecoder.decode("", ""), practiceList.size()));
                TextStyler.applyStyle(progressView, 8, 14, 1, 2);
                // The page listener reacts only to page changes, so the favorite state of item 0
                // is loaded here.
                refreshFavorite(favoriteButton, ((UIGrammarPractice) practiceList.get(0)).getGrammarId());
            } else {
                if (hadSavedIds.get()) {
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            super.onDismissedHook();
                            finish();
                        }
                    }).showMessage(GrammarPractice.this, false, getString(R.string.dialog_warn_4), getString(R.string.cta_got_it));
                } else {
                    TipOverlay2.getInstance().setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            super.onDismissedHook();
                            finish();
                        }
                    }).showMessage(GrammarPractice.this, false, getString(R.string.dialog_warn_1), getString(R.string.cta_got_it));
                }
            }
        }

    }

    /**
     * Pages over the practice list, with each page a RecyclerView of that practice's examples. The
     * practices list is also used by the activity, which appends to it and calls
     * notifyDataSetChanged when the note button is pressed.
     */
    public static class PracticePagerAdapter extends PagerAdapter {

        public static final String TAG_PREFIX = StringDecoder.decode("", "");
        public ArrayList practices;
        public View.OnClickListener listener;

        public PracticePagerAdapter(ArrayList practices, View.OnClickListener l) {
            this.practices = practices;
            // Shuffles each example list in place once per adapter. ExampleAdapter receives the
            // same list, so F and G work on the shuffled order.
            for (UIGrammarPractice practice : (ArrayList<UIGrammarPractice>) practices) {
                Collections.shuffle(practice.getExampleArrayList());
            }
            listener = l;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return practices.size();
        }

        /**
         * Builds a new RecyclerView for each page. The view itself is the page key returned to the
         * pager, which is why isViewFromObject compares identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            UIGrammarPractice practice = (UIGrammarPractice) practices.get(position);
            RecyclerView exampleListView = new RecyclerView(container.getContext());
            exampleListView.setLayoutManager(new LinearLayoutManager(container.getContext()));
            exampleListView.setAdapter(new ExampleAdapter(practice.getExampleArrayList(), this.listener));
            // The snap helper makes scrolls settle on a single example card.
            new LinearSnapHelper().attachToRecyclerView(exampleListView);
            container.addView(exampleListView);
            // The tag, made of the prefix plus the position, is how notifyExampleChanged and
            // scrollToNextExample find the page for the pager's current item.
            exampleListView.setTag(TAG_PREFIX + position);
            return exampleListView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getGrammarIdAt(int position) {
            return ((UIGrammarPractice) practices.get(position)).getGrammarId();
        }

    }

    /**
     * Lists the examples of one practice. Its three buttons are wired to the activity's onClick,
     * and each is tagged with the data its handler needs.
     */
    public static class ExampleAdapter extends RecyclerView.Adapter {

        public ArrayList examples;

        public View.OnClickListener clickListener;

        public ExampleAdapter(ArrayList examples, View.OnClickListener onClickListener) {
            this.examples = examples;
            clickListener = onClickListener;
        }

        /**
         * Shows the rank through the level format with a fixed background and white text, whatever
         * the rank value is.
         */
        private void setRankBadge(int rank, TextView rankView) {
            rankView.setText(String.format(JlptLevels.getLevelFormat(), rank));
            rankView.setBackgroundResource(R.drawable.jlpt_rank_1);
            rankView.setTextColor(ContextCompat.getColor(rankView.getContext(), R.color.color_white));
        }

        @Override
        public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ExampleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_grammar_practice_item_example, parent, false), clickListener);
        }

        /**
         * Binds one example according to its tip step. A question card shows the grammar and its
         * explanation. Otherwise the Japanese sentence is revealed in stages: highlights from step
         * 1, follow text from step 2 when there is any, explanation from step 3 and translation
         * from step 4, with the button labels following the step.
         */
        public void bindExample(ExampleViewHolder holder, int position) {
            UIGrammarPracticeExample example = (UIGrammarPracticeExample) examples.get(position);
            boolean questionShowed = !TextUtils.isEmpty(example.getGrammar());
            if (questionShowed) {
                holder.titleView.setText(example.getGrammar());
                holder.explainView.setVisibility(View.VISIBLE);
                holder.explainView.setText(example.getExplain());
                holder.primaryButton.setText(R.string.tap_show_detail_1);
                holder.secondaryButton.setText(R.string.cta_tap_to_subscribe);
                holder.followView.setVisibility(View.GONE);
                holder.cnView.setVisibility(View.GONE);
                holder.primaryButton.setTag(example);
            } else {
                if (example.getTipsProgress() < 1) {
                    holder.titleView.setText(example.getJp());
                } else {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(example.getJp());
                    for (Map.Entry<Integer, Integer> entry : example.getHighLights().entrySet()) {
                        // Each highlight entry gives a start offset and an end offset into the
                        // Japanese text, with the end exclusive as setSpan expects.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(R.color.text_betray)), entry.getKey(), entry.getValue(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.titleView.setText(spannableStringBuilder);
                }
                // The speak button carries the raw sentence so that onClick can pass it to
                // speakSentenceText.
                holder.speakButton.setTag(example.getJp());
                if (!TextUtils.isEmpty(example.getFollow())) {
                    if (example.getTipsProgress() < 2) {
                        holder.followView.setVisibility(View.GONE);
                    } else {
                        holder.followView.setVisibility(View.VISIBLE);
                        holder.followView.setText(example.getFollow());
                    }
                } else {
                    holder.followView.setVisibility(View.GONE);
                }

                if (example.getTipsProgress() < 3) {
                    holder.explainView.setVisibility(View.GONE);
                } else {
                    holder.explainView.setVisibility(View.VISIBLE);
                    holder.explainView.setText(example.getExplain());
                }
                if (example.getTipsProgress() < 4) {
                    holder.cnView.setVisibility(View.GONE);
                } else {
                    holder.cnView.setVisibility(View.VISIBLE);
                    holder.cnView.setText(example.getCn());
                }
                if (example.getTipsProgress() == 5) {
                    holder.primaryButton.setText(R.string.tap_show_detail_1);
                    holder.secondaryButton.setText(R.string.cta_tap_to_show_detail);
                } else if (example.getTipsProgress() == 0) {
                    holder.primaryButton.setText(R.string.tap_cta_4);
                    holder.secondaryButton.setText(R.string.tap_cta_5);
                } else if (example.getTipsProgress() == 1) {
                    holder.primaryButton.setText(R.string.tap_cta_2);
                    holder.secondaryButton.setText(R.string.tap_cta_3);
                } else if (example.getTipsProgress() == 2) {
                    holder.primaryButton.setText(R.string.tap_cta_1);
                    holder.secondaryButton.setText(R.string.tap_cta_1_1);
                } else if (example.getTipsProgress() == 3) {
                    holder.primaryButton.setText(R.string.tap_cta_6);
                    holder.secondaryButton.setText(R.string.tap_cta_7);
                } else if (example.getTipsProgress() == 4) {
                    holder.primaryButton.setText(R.string.tap_show_detail_1);
                    holder.secondaryButton.setText(R.string.cta_tap_to_show_detail);
                }
                // Opacity grows with the step: step 0 gives 0.2, step 2 gives 0.6 and step 4 gives
                // 1.0.
                holder.primaryButton.setAlpha((example.getTipsProgress() + 1) * 0.2f);
                holder.primaryButton.setTag(example);
            }
            setRankBadge(example.getRank(), holder.rankView);
            // With a single example there is nothing to move to, so the next button is hidden
            // instead of tagged.
            if (getItemCount() == 1) {
                holder.nextButton.setVisibility(View.INVISIBLE);
            } else {
                holder.nextButton.setTag(example);
            }
        }

        @Override
        public int getItemCount() {
            return examples.size();
        }

        /**
         * Returns the index after the given example, wrapping to 0 after the last one, or -1 when
         * the example is absent. The lookup uses indexOf and therefore equals. Example: with three
         * examples, the one at index 2 yields 3, which wraps to 0.
         */
        public int F(UIGrammarPracticeExample example) {
            int indexOfNext = examples.indexOf(example);
            if (indexOfNext >= 0) {
                ++indexOfNext;
                if (indexOfNext >= examples.size()) {
                    indexOfNext = 0;
                }
            }
            return indexOfNext;
        }

        /**
         * Rebinds the given example's row so that its new tip step is drawn.
         */
        public void G(UIGrammarPracticeExample example) {
            notifyItemChanged(examples.indexOf(example));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            bindExample((ExampleViewHolder) holder, index);
        }

        public static class ExampleViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public ImageView speakButton;

            public TextView cnView;

            public TextView rankView;

            public TextView explainView;

            public TextView followView;

            public TextView primaryButton;

            public TextView secondaryButton;

            public TextView nextButton;

            /**
             * Binds the row views by id. The speak, tap and next buttons get the shared listener,
             * which matches the playButton, tapButton and playFlowItemButton cases in
             * GrammarPractice.onClick.
             */
            public ExampleViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                titleView = itemView.findViewById(R.id.titleView);
                speakButton = itemView.findViewById(R.id.playButton);
                speakButton.setOnClickListener(listener);
                cnView = itemView.findViewById(R.id.cnView);
                rankView = itemView.findViewById(R.id.mtagView);
                explainView = itemView.findViewById(R.id.explainView);
                followView = itemView.findViewById(R.id.followView);
                primaryButton = itemView.findViewById(R.id.tapButton);
                secondaryButton = itemView.findViewById(R.id.cta2View);
                nextButton = itemView.findViewById(R.id.playFlowItemButton);
                nextButton.setOnClickListener(listener);
                primaryButton.setOnClickListener(listener);
            }

        }

    }

}
