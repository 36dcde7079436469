/*
 * Shows a word lookup overlay on top of the host activity's content view and lets the user save
 * the word, or a batch of words, into a category. The static entry points add or re-attach one
 * tagged instance and pass it an argument bundle, and setArguments uses that bundle to choose
 * between two modes. In detail mode, loadWords queries the word database on an io thread, falls
 * back to lookupWords, and then falls back to translation. Results fill a horizontal word strip
 * and a paged explanation view, and onPageSelected and onClick keep the two aligned through the
 * shared wordBooks and currentBook. Category mode slides up a bottom panel of categories. Closing
 * in either mode animates the panel out before calling the base closeFragment.
 */
package unnamed;

import com.elsatro.jlpt.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elsatro.jlpt.base.BaseQuestionActivity;
import com.elsatro.jlpt.base.BaseTTSActivity;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.base.BaseWordListActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.SearchWordBean;
import com.elsatro.jlpt.dict.model.biz.WordCategoryBean;
import com.elsatro.jlpt.dict.modules.WordCategoryListActivity;
import com.elsatro.jlpt.dict.modules.WordDetailActivity;
import com.elsatro.jlpt.dict.modules.WordDetailListActivity;
import com.elsatro.jlpt.dict.modules.WordReciteActivity;
import com.elsatro.jlpt.dict.modules.WordSearchActivity;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.translation.TranslationActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WordDetailFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Tag for the single instance. Every static helper finds, reuses or adds the fragment by this
     * tag, and the lifecycle log calls also use it.
     */
    public static final String FRAGMENT_TAG = StringDecoder.decode("", "");
    /**
     * Argument keys. setArguments treats a bundle as category mode only when KEY_WORD_TYPE holds a
     * value other than -1; any other bundle is read as detail mode through KEY_WORD and
     * KEY_CATEGORY.
     */
    public static final String KEY_WORD = StringDecoder.decode("", "");
    public static final String KEY_CATEGORY = StringDecoder.decode("", "");
    public static final String KEY_SHOW_RECITE = StringDecoder.decode("", "");
    public static final String KEY_WORD_ID = StringDecoder.decode("", "");
    public static final String KEY_WORD_TYPE = StringDecoder.decode("", "");
    public static final String KEY_EXPLAIN = StringDecoder.decode("", "");
    /**
     * Preference key rather than an argument key; it stores how many times the usage hint has been
     * shown.
     */
    public static final String KEY_HINT_COUNT = StringDecoder.decode("", "");
    public ImageView searchButton;
    public AVLoadingIndicatorView loadingIndicator;
    public ImageView favoriteButton;
    public TextView countText;
    public TextView wordText;
    public ViewPager2 explainPager;
    public String word;
    public String category;
    public WordListAdapter wordAdapter;
    public WordBookBean currentBook;
    public RecyclerView categoryList;
    public RecyclerView wordList;
    public View bottomPanel;
    public View detailPanel;
    public View reciteButton;
    public CategoryAdapter categoryAdapter;
    public View rootView;
    /**
     * Words handed over by showWordList. They are read only when a category row is tapped while
     * currentBook has no word, and are then passed as a batch to the host's assignCategory.
     */
    public ArrayList searchResults;
    /**
     * Candidates in display order. Index i here is also row i of the word strip and page i of the
     * explanation pager, which onPageSelected and the tv_word click both rely on.
     */
    public List<WordBookBean> wordBooks = new ArrayList<>();
    /**
     * -1 means detail mode. Any other value means the fragment was opened to file a word, or a
     * batch of words, into a category, and closeFragment then closes the whole fragment through
     * hidePanel(true).
     */
    public long wordType = -1L;
    /**
     * categoryPanelShowing is true between showBottomPanel and hidePanel, so close requests
     * collapse the category panel first. hiding keeps hideDetailPanelOrRecite from starting a
     * second close while its 400 ms animation runs. needsRefresh is set by setArguments and
     * cleared in onViewCreated.
     */
    public boolean categoryPanelShowing = false;
    public boolean hiding = false;
    public boolean needsRefresh = false;

    /**
     * Builds category-mode arguments for one known word. If the given type is -1, setArguments
     * instead takes the detail branch and reads only the word, with a null category.
     */
    public static Bundle createWordArgs(String str, long j10, String str2, String str3) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, str);
        bundle.putString(KEY_WORD_ID, str3);
        bundle.putLong(KEY_WORD_TYPE, j10);
        bundle.putString(KEY_EXPLAIN, str2);
        return bundle;
    }

    /**
     * Builds detail-mode arguments. KEY_WORD_TYPE is left out, so setArguments reads the default
     * -1 and takes the detail branch. The flag decides whether showDetailPanel shows the recite
     * button.
     */
    public static Bundle createSearchArgs(String str, String str2, boolean z10) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, str);
        bundle.putString(KEY_CATEGORY, str2);
        bundle.putBoolean(KEY_SHOW_RECITE, z10);
        return bundle;
    }

    /**
     * Called once per view creation from onCreateView. It caches every view the other methods use,
     * so none of them may run before the view exists.
     */
    private void initViews(View inflated) {
        this.rootView = inflated;
        this.detailPanel = inflated.findViewById(R.id.rlWordDetail);
        inflated.findViewById(R.id.searchImage).setOnClickListener(this);
        this.bottomPanel = inflated.findViewById(R.id.llMoveToCategory);
        RecyclerView recyclerView = (RecyclerView) inflated.findViewById(R.id.rvWordCategory);
        this.categoryList = recyclerView;
        // Orientation 1 is vertical for the category list. The word strip below uses 0, which is
        // horizontal.
        recyclerView.setLayoutManager(new FixedLinearLayoutManager(inflated.getContext(), 1, false));
        this.categoryList.setItemAnimator(new DefaultItemAnimator());
        inflated.findViewById(R.id.tvAddWordCategory).setOnClickListener(this);
        this.loadingIndicator = (AVLoadingIndicatorView) inflated.findViewById(R.id.aviLoading);
        this.countText = (TextView) inflated.findViewById(R.id.tvWordCount);
        ImageView imageView3 = (ImageView) inflated.findViewById(R.id.ivSearch);
        this.searchButton = imageView3;
        imageView3.setOnClickListener(this);
        View findViewById = inflated.findViewById(R.id.tvRecite);
        this.reciteButton = findViewById;
        findViewById.setOnClickListener(this);
        ImageView imageView4 = (ImageView) inflated.findViewById(R.id.ivFavorite);
        this.favoriteButton = imageView4;
        imageView4.setOnClickListener(this);
        TextView textView = (TextView) inflated.findViewById(R.id.tvWord);
        this.wordText = textView;
        textView.setOnClickListener(this);
        RecyclerView recyclerView2 = (RecyclerView) inflated.findViewById(R.id.rvWord);
        this.wordList = recyclerView2;
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.categoryList.setItemAnimator(new DefaultItemAnimator());
        this.explainPager = (ViewPager2) inflated.findViewById(R.id.vpExplain);
        // Horizontal paging, one page per entry in wordBooks.
        this.explainPager.setOrientation(0);
        this.explainPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The size check skips placeholder pages. While loading, or in the no-explanation
                // state, the pager holds one page but wordBooks is empty: position 0 against size
                // 0 fails, so nothing is updated.
                if (WordDetailFragment.getWordBooks(WordDetailFragment.this).size() > position) {
                    WordDetailFragment.setCurrentBook(WordDetailFragment.this, (WordBookBean) WordDetailFragment.getWordBooks(WordDetailFragment.this).get(position));
                    WordDetailFragment wordDetailFragment = WordDetailFragment.this;
                    // The favorite state is read from the database on an io thread and applied on
                    // the main thread. The disposable is tracked so it can be cleared with the
                    // fragment.
                    wordDetailFragment.addDisposable(Flowable.just(WordDetailFragment.getCurrentBook(wordDetailFragment)).map(new Function<WordBookBean, Boolean>() {
                        @Override
                        public Boolean apply(WordBookBean wordBookBean) {
                            return DatabaseUtils.getInstance().isFavorite(wordBookBean);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isFavorite) {
                            WordDetailFragment.updateFavoriteIcon(WordDetailFragment.this, isFavorite);
                        }
                    }));
                    // Only hosts that extend BaseTTSActivity speak the newly selected word.
                    if (WordDetailFragment.this.getActivity() instanceof BaseTTSActivity) {
                        ((BaseTTSActivity) WordDetailFragment.this.getActivity()).speakWordText(WordDetailFragment.getCurrentBook(WordDetailFragment.this).getWord());
                    }
                    // Highlights the matching strip row and scrolls to it, so the strip follows
                    // swipes in the pager.
                    WordDetailFragment.getWordAdapter(WordDetailFragment.this).select((WordBookBean) WordDetailFragment.getWordBooks(WordDetailFragment.this).get(position));
                    WordDetailFragment.getWordList(WordDetailFragment.this).scrollToPosition(position);
                    // Counter arguments are the 1-based page and the total. For example, selecting
                    // page index 2 of 5 words formats 3 and 5.
                    WordDetailFragment.getCountText(WordDetailFragment.this).setText(String.format(StringDecoder.decode("", ""), new Object[] {
                        Integer.valueOf(position + 1), Integer.valueOf(WordDetailFragment.getWordBooks(WordDetailFragment.this).size())
                    }));
                }
            }
        });
        // The usage hint is hidden once it has been shown ten times
        int hintCount = PreferenceStore.getInstance().getInt(KEY_HINT_COUNT, 0).intValue() + 1;
        // The count is stored only while below ten. A stored 9 reads back as 10, which hides the
        // hint and writes nothing, so the value stays at 9 and every later view creation hides the
        // hint.
        if (hintCount >= 10) {
            // 8 is View.GONE.
            inflated.findViewById(R.id.pvItems).setVisibility(8);
        } else {
            PreferenceStore.getInstance().putInt(KEY_HINT_COUNT, hintCount);
        }
    }

    /**
     * True only when a fragment with the tag exists and is currently visible. Its type is not
     * checked.
     */
    public static boolean isDetailShowing(FragmentActivity fragmentActivity) {
        Fragment j02 = fragmentActivity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (j02 != null) {
            return j02.isVisible();
        }
        return false;
    }

    /**
     * The same visibility test as isDetailShowing, for hosts of type BaseQuestionActivity.
     */
    public static boolean isDetailVisible(BaseQuestionActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        return fragment != null && fragment.isVisible();
    }

    /**
     * Last fallback when no dictionary entry matched. If checkVipOrShowPay passes, the text goes
     * to the translation screen and this overlay closes; otherwise the no-explanation state is
     * shown.
     */
    private void translateWord(String str) {
        if (checkVipOrShowPay()) {
            TranslationActivity.Companion.start(getBaseActivity(), str);
            closeFragment();
        } else {
            showNoWordState();
        }
    }

    /**
     * Second-stage search used when loadWords finds nothing. The text goes through buildMatchMap,
     * then queryWordsByIndex, then is flattened into WordBookBean items, all on an io thread. The
     * UI is updated on the main thread exactly as in loadWords.
     */
    private void lookupWords(String str) {
        addDisposable(Flowable.just(str).map(new Function<String, HashMap>() {
            @Override
            public HashMap apply(String str2) {
                return ExplainHighlighter.buildMatchMap(str2);
            }
        }).map(new Function<HashMap, HashMap>() {
            @Override
            public HashMap apply(HashMap words) {
                return WordDatabase.getInstance().queryWordsByIndex(words);
            }
        }).map(new Function<HashMap, List<WordBookBean>>() {
            @Override
            public List<WordBookBean> apply(HashMap data) {
                List<WordBookBean> arrayList = new ArrayList<>();
                // The map is iterated as a HashMap, so the order of groups in the result follows
                // its iteration order. Items within one group keep their list order.
                Iterator it = data.entrySet().iterator();
                while (it.hasNext()) {
                    for (SearchWordBean searchWordBean : (ArrayList<SearchWordBean>) ((Map.Entry) it.next()).getValue()) {
                        // Results from this search always get word type 0.
                        arrayList.add(new WordBookBean(searchWordBean.getWord(), searchWordBean.getWordId(), 0L, searchWordBean.getExplain(), searchWordBean.getAccent()));
                    }
                }
                return arrayList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<WordBookBean>>() {
            @Override
            public void accept(List<WordBookBean> items) {
                // The counter is shown only for two or more results. A single result hides it, and
                // an empty list falls through to onSearchEmpty.
                if (items.size() > 0) {
                    if (items.size() > 1) {
                        WordDetailFragment.getCountText(WordDetailFragment.this).setVisibility(0);
                        WordDetailFragment.getCountText(WordDetailFragment.this).setText(String.format(StringDecoder.decode("", ""), new Object[] {
                            Integer.valueOf(items.size())
                        }));
                    } else {
                        WordDetailFragment.getCountText(WordDetailFragment.this).setVisibility(8);
                    }
                    WordDetailFragment.setWordBooks(WordDetailFragment.this, items);
                    RecyclerView list = WordDetailFragment.getWordList(WordDetailFragment.this);
                    WordDetailFragment fragment = WordDetailFragment.this;
                    // The adapter's click listener forwards to onClick, where the tv_word case
                    // moves the pager to the tapped entry.
                    WordListAdapter adapter = new WordListAdapter(items, clicked -> fragment.onClick(clicked));
                    WordDetailFragment.setWordAdapter(fragment, adapter);
                    list.setAdapter(adapter);
                    // The flag from SettingActivity.isOptionREnabled decides whether
                    // showWordResults speaks the first word.
                    WordDetailFragment.applyWordList(WordDetailFragment.this, items, SettingActivity.isOptionREnabled());
                } else {
                    // Nothing matched, so showEmptySearch hands the word to translateWord.
                    WordDetailFragment.onSearchEmpty(WordDetailFragment.this);
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
            }
        }));
    }

    /**
     * Moves the panel down by its own measured height and then animates it back by minus its
     * current offset, ending at 0. For example, a 600 px panel starts at 600 and moves by -600.
     * Clearing hiding lets a later close run again. getArguments must be non-null here.
     */
    public final void showDetailPanel() {
        this.hiding = false;
        View panel = this.detailPanel;
        panel.setTranslationY(panel.getMeasuredHeight());
        this.detailPanel.setVisibility(0);
        this.detailPanel.animate().setListener(null).translationYBy(-this.detailPanel.getTranslationY()).setDuration(400L).start();
        if (getArguments().getBoolean(KEY_SHOW_RECITE)) {
            this.reciteButton.setVisibility(0);
        } else {
            this.reciteButton.setVisibility(8);
        }
    }

    /**
     * Category-mode entry for one word; an empty word does nothing. An existing tagged fragment
     * gets new arguments and is re-attached, otherwise a new one is added over
     * android.R.id.content. The two resource ids passed to setCustomAnimations are the enter and
     * exit animations.
     */
    public static void showWordDetail(FragmentActivity fragmentActivity, WordBookBean wordBookBean) {
        if (!TextUtils.isEmpty(wordBookBean.getWord())) {
            FragmentTransaction d10 = fragmentActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(2130772037, 2130772041);
            Fragment j02 = fragmentActivity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (j02 != null) {
                j02.setArguments(createWordArgs(wordBookBean.getWord(), wordBookBean.getWordType(), wordBookBean.getExplain(), wordBookBean.getWordId()));
                d10.attach(j02);
            } else {
                WordDetailFragment wordDetailFragment = new WordDetailFragment();
                wordDetailFragment.setArguments(createWordArgs(wordBookBean.getWord(), wordBookBean.getWordType(), wordBookBean.getExplain(), wordBookBean.getWordId()));
                d10.add(android.R.id.content, wordDetailFragment, FRAGMENT_TAG);
            }
            // commitAllowingStateLoss lets this run even after the activity saved its state, at
            // the cost of possibly losing the transaction on restore. executePendingTransactions
            // applies it before the method returns.
            d10.commitAllowingStateLoss();
            fragmentActivity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Entry for filing a list of words. A null list is ignored. Type 0 puts the fragment in
     * category mode, and setArguments builds a currentBook whose word is null because KEY_WORD is
     * absent. That is what later routes a category tap to the batch branch in onClick.
     */
    public static void showWordList(FragmentActivity fragmentActivity, ArrayList words) {
        if (words != null) {
            FragmentTransaction d10 = fragmentActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(2130772037, 2130772041);
            Fragment j02 = fragmentActivity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            // Unlike the other entry points, this checks the type, because setSearchResults exists
            // only on this class.
            if (j02 instanceof WordDetailFragment) {
                j02.setArguments(createTypeArgs(0L));
                ((WordDetailFragment) j02).setSearchResults(words);
                d10.attach(j02);
            } else {
                WordDetailFragment wordDetailFragment = new WordDetailFragment();
                wordDetailFragment.setArguments(createTypeArgs(0L));
                wordDetailFragment.setSearchResults(words);
                d10.add(android.R.id.content, wordDetailFragment, FRAGMENT_TAG);
            }
            d10.commitAllowingStateLoss();
            fragmentActivity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Detail mode with no category and no recite button.
     */
    public static void showWord(FragmentActivity fragmentActivity, String word) {
        showWordWithFlag(fragmentActivity, word, false);
    }

    public static void showWordWithId(FragmentActivity fragmentActivity, String str, String str2) {
        showWordWithIdAndFlag(fragmentActivity, str, str2, false);
    }

    public static WordBookBean getCurrentBook(WordDetailFragment wordDetailFragment) {
        return wordDetailFragment.currentBook;
    }

    /**
     * Detail-mode entry. The second string is stored as the category argument and the flag as
     * KEY_SHOW_RECITE. An empty word does nothing, and reuse of the tagged fragment follows the
     * same path as showWordDetail.
     */
    public static void showWordWithIdAndFlag(FragmentActivity fragmentActivity, String str, String str2, boolean z10) {
        if (!TextUtils.isEmpty(str)) {
            FragmentTransaction d10 = fragmentActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(2130772037, 2130772041);
            Fragment j02 = fragmentActivity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (j02 != null) {
                j02.setArguments(createSearchArgs(str, str2, z10));
                d10.attach(j02);
            } else {
                WordDetailFragment wordDetailFragment = new WordDetailFragment();
                wordDetailFragment.setArguments(createSearchArgs(str, str2, z10));
                d10.add(android.R.id.content, wordDetailFragment, FRAGMENT_TAG);
            }
            d10.commitAllowingStateLoss();
            fragmentActivity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    public static List getWordBooks(WordDetailFragment wordDetailFragment) {
        return wordDetailFragment.wordBooks;
    }

    /**
     * Passes an empty category.
     */
    public static void showWordWithFlag(FragmentActivity fragmentActivity, String str, boolean z10) {
        showWordWithIdAndFlag(fragmentActivity, str, "", z10);
    }

    public static RecyclerView getCategoryList(WordDetailFragment wordDetailFragment) {
        return wordDetailFragment.categoryList;
    }

    public static RecyclerView getWordList(WordDetailFragment wordDetailFragment) {
        return wordDetailFragment.wordList;
    }

    public static String getWord2(WordDetailFragment wordDetailFragment) {
        return wordDetailFragment.word;
    }

    public static String getCategory(WordDetailFragment wordDetailFragment) {
        return wordDetailFragment.category;
    }

    public static TextView getCountText(WordDetailFragment wordDetailFragment) {
        return wordDetailFragment.countText;
    }

    public static CategoryAdapter getCategoryAdapter(WordDetailFragment wordDetailFragment) {
        return wordDetailFragment.categoryAdapter;
    }

    public static WordListAdapter getWordAdapter(WordDetailFragment wordDetailFragment) {
        return wordDetailFragment.wordAdapter;
    }

    public static void setCurrentBook(WordDetailFragment wordDetailFragment, WordBookBean book) {
        wordDetailFragment.currentBook = book;
    }

    public static void setWordBooks(WordDetailFragment wordDetailFragment, List books) {
        wordDetailFragment.wordBooks = books;
    }

    public static void setCategoryAdapter(WordDetailFragment wordDetailFragment, CategoryAdapter adapter) {
        wordDetailFragment.categoryAdapter = adapter;
    }

    public static void setWordAdapter(WordDetailFragment wordDetailFragment, WordListAdapter adapter) {
        wordDetailFragment.wordAdapter = adapter;
    }

    /**
     * Static bridges such as this one let the anonymous callbacks reach the fragment's members.
     */
    public static void refreshCategories(WordDetailFragment wordDetailFragment) {
        wordDetailFragment.loadCategories();
    }

    public static void updateFavoriteIcon(WordDetailFragment wordDetailFragment, Boolean favorite) {
        wordDetailFragment.applyFavoriteIcon(favorite);
    }

    public static void applyWordList(WordDetailFragment wordDetailFragment, List list, boolean fromCurrentBook) {
        wordDetailFragment.showWordResults(list, fromCurrentBook);
    }

    public static void searchWordAgain(WordDetailFragment wordDetailFragment, String str) {
        wordDetailFragment.searchWords(str);
    }

    public static void onSearchEmpty(WordDetailFragment wordDetailFragment) {
        wordDetailFragment.showEmptySearch();
    }

    /**
     * Besides testing visibility, this calls closeFragment on a visible BaseDialogFragment and
     * returns its result. For this class that result is always true, so the call closes or
     * collapses the overlay.
     */
    public static boolean isDetailInteractive(FragmentActivity fragmentActivity) {
        Fragment j02 = fragmentActivity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        return j02 != null && j02.isVisible() && (j02 instanceof BaseDialogFragment) && ((BaseDialogFragment) j02).closeFragment();
    }

    /**
     * Arguments carrying only a word type. Any value other than -1 selects category mode.
     */
    public static Bundle createTypeArgs(long j10) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_WORD_TYPE, j10);
        return bundle;
    }

    /**
     * Callers pass wordType != -1. With false, only the category panel slides away and the detail
     * panel returns. With true, the host is notified and the fragment closes once the panel
     * finishes sliding out. The offset dpToPx(221) minus the current translation leaves the panel
     * at 221 dp: from 0 it moves the full 221 dp, from 100 dp it moves 121 dp.
     */
    public final void hidePanel(boolean fromDetail) {
        this.categoryPanelShowing = false;
        // Removes the dimming background that showBottomPanel set.
        this.rootView.setBackgroundResource(0);
        if (!fromDetail) {
            this.bottomPanel.animate().setListener(null).translationYBy(ScreenMetrics.getInstance().dpToPx(221.0f) - this.bottomPanel.getTranslationY()).setDuration(400L).start();
            showDetailPanel();
        } else {
            this.categoryAdapter = null;
            this.wordType = -1L;
            // Host notification after filing a word. The type checks run in this order and only
            // the first match is called. A BaseWordListActivity host gets the word only if the
            // arguments carry KEY_WORD.
            if (getActivity() instanceof WordDetailActivity) {
                ((WordDetailActivity) getActivity()).refreshFavoriteState();
            } else if (getActivity() instanceof WordReciteActivity) {
                ((WordReciteActivity) getActivity()).saveCurrentToWordBook();
            } else if (getActivity() instanceof WordDetailListActivity) {
                ((WordDetailListActivity) getActivity()).toggleCurrentBookmark();
            } else if (getActivity() instanceof BaseWordListActivity) {
                if (getArguments() != null && getArguments().containsKey(KEY_WORD)) {
                    ((BaseWordListActivity) getActivity()).onTextSelected(getArguments().getString(KEY_WORD));
                }
            }
            // The base closeFragment is called only after the slide ends, so the animation is not
            // cut off. Calling super also skips this class's override, which would route back into
            // hidePanel.
            this.bottomPanel.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    WordDetailFragment.super.closeFragment();
                }
            }).translationYBy(ScreenMetrics.getInstance().dpToPx(221.0f) - this.bottomPanel.getTranslationY()).setDuration(400L).start();
        }
    }

    /**
     * With false, the detail panel slides down without closing; showBottomPanel uses this when the
     * category panel takes over. With true, the fragment closes after the slide, and hiding guards
     * against a second close from repeated taps during the 400 ms animation.
     */
    public final void hideDetailPanelOrRecite(boolean toNext) {
        if (!toNext) {
            this.detailPanel.animate().setListener(null).translationYBy(this.detailPanel.getMeasuredHeight()).setDuration(400L).start();
        } else if (!this.hiding) {
            this.hiding = true;
            this.categoryAdapter = null;
            this.wordType = -1L;
            // A Listening host is told through onDismiss before the panel leaves.
            if (getActivity() instanceof Listening) {
                ((BaseTextSelectionActivity) getActivity()).onDismiss();
            }
            this.detailPanel.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    WordDetailFragment.super.closeFragment();
                }
            }).translationYBy(this.detailPanel.getMeasuredHeight()).setDuration(400L).start();
        }
    }

    /**
     * Always returns true. An open category panel is collapsed through hidePanel (which closes the
     * whole fragment in category mode); otherwise the category state is cleared and the detail
     * panel slides out and closes.
     */
    @Override
    public boolean closeFragment() {
        if (this.categoryPanelShowing) {
            hidePanel(this.wordType != -1L);
            return true;
        }
        this.categoryAdapter = null;
        this.wordType = -1L;
        hideDetailPanelOrRecite(true);
        return true;
    }

    /**
     * Tells loadWords whether the results from a previous lookup still fit the requested word, so
     * they can be shown without a new query. It requires a current book with a type other than -1
     * and a non-empty word. That word must equal the requested word, contain it between two fixed
     * separators, or contain it followed by one.
     */
    public final boolean isCurrentWordMatched() {
        WordBookBean wordBookBean = this.currentBook;
        if (wordBookBean != null && wordBookBean.getWordType() != -1 && !TextUtils.isEmpty(this.currentBook.getWord())) {
            String str = this.word;
            return str != null && (str.equals(this.currentBook.getWord()) || this.currentBook.getWord().contains(StringDecoder.decode("", "") + this.word + StringDecoder.decode("", "")) || this.currentBook.getWord().contains(this.word + StringDecoder.decode("", "")));
        }
        return false;
    }

    /**
     * Flowable.just(1) only serves to run the category read on an io thread. The first load
     * creates the adapter with this fragment as the click listener, so row taps reach onClick;
     * later loads refill the same adapter.
     */
    public final void loadCategories() {
        addDisposable(Flowable.just(1).map(new Function<Integer, ArrayList<WordCategoryBean>>() {
            @Override
            public ArrayList<WordCategoryBean> apply(Integer dummy) {
                return DatabaseUtils.getInstance().getAllCategories();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<WordCategoryBean>>() {
            @Override
            public void accept(ArrayList<WordCategoryBean> categories) {
                // The result can arrive after the fragment has left its activity, in which case it
                // is dropped.
                if (WordDetailFragment.this.isActivityAttached()) {
                    if (WordDetailFragment.getCategoryAdapter(WordDetailFragment.this) == null) {
                        WordDetailFragment.setCategoryAdapter(WordDetailFragment.this, new CategoryAdapter(categories, WordDetailFragment.this));
                        WordDetailFragment.getCategoryList(WordDetailFragment.this).setAdapter(WordDetailFragment.getCategoryAdapter(WordDetailFragment.this));
                    } else {
                        CategoryAdapter.updateCategories(WordDetailFragment.getCategoryAdapter(WordDetailFragment.this), categories);
                    }
                }
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                // Besides the base handling, the error message is shown to the user.
                ToastManager.getInstance().showText(throwable.getMessage());
            }
        }));
    }

    /**
     * Nothing happens for an empty word. Matching earlier results are redisplayed at once.
     * Otherwise the view is reset to a loading state and buildWordBooks runs on an io thread with
     * the word, the category and 0. An empty result falls back to searchWords with the same word.
     */
    public final void loadWords() {
        if (!TextUtils.isEmpty(this.word)) {
            if (isCurrentWordMatched() && this.wordBooks.size() > 0 && this.currentBook != null) {
                // The fragment itself is the strip's click listener here, which reaches the same
                // onClick as the lambdas used elsewhere.
                this.wordList.setAdapter(this.wordAdapter = new WordListAdapter(this.wordBooks, this));
                showWordResults(this.wordBooks, SettingActivity.isOptionREnabled());
                return;
            }
            // A new empty list makes onPageSelected ignore the single empty placeholder page shown
            // while loading.
            this.wordBooks = new ArrayList<>();
            this.currentBook = null;
            this.loadingIndicator.setVisibility(0);
            this.wordList.setAdapter(null);
            this.explainPager.setAdapter(new ExplanationAdapter(""));
            this.favoriteButton.setImageResource(R.drawable.icon_star_reg);
            this.wordText.setTextColor(getResources().getColor(R.color.colorGray));
            addDisposable(Flowable.just(this.word).map(new Function<String, List<WordBookBean>>() {
                @Override
                public List<WordBookBean> apply(String wordText) {
                    return WordDatabase.getInstance().buildWordBooks(wordText, WordDetailFragment.getCategory(WordDetailFragment.this), 0);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<WordBookBean>>() {
                @Override
                public void accept(List<WordBookBean> items) {
                    // A result that arrives after the activity is gone is dropped, and no fallback
                    // search starts.
                    if (WordDetailFragment.this.isActivityAttached()) {
                        if (items.size() > 0) {
                            if (items.size() > 1) {
                                WordDetailFragment.getCountText(WordDetailFragment.this).setVisibility(0);
                                WordDetailFragment.getCountText(WordDetailFragment.this).setText(String.format(StringDecoder.decode("", ""), new Object[] {
                                    Integer.valueOf(items.size())
                                }));
                            } else {
                                WordDetailFragment.getCountText(WordDetailFragment.this).setVisibility(8);
                            }
                            WordDetailFragment.setWordBooks(WordDetailFragment.this, items);
                            RecyclerView list = WordDetailFragment.getWordList(WordDetailFragment.this);
                            WordDetailFragment fragment = WordDetailFragment.this;
                            WordListAdapter adapter = new WordListAdapter(items, clicked -> fragment.onClick(clicked));
                            WordDetailFragment.setWordAdapter(fragment, adapter);
                            list.setAdapter(adapter);
                            WordDetailFragment.applyWordList(WordDetailFragment.this, items, SettingActivity.isOptionREnabled());
                        } else {
                            WordDetailFragment fragment = WordDetailFragment.this;
                            WordDetailFragment.searchWordAgain(fragment, WordDetailFragment.getWord2(fragment));
                        }
                    }
                }
            }, new ErrorConsumer()));
        }
    }

    /**
     * Must be set before the fragment is shown in category mode, because the batch branch of
     * onClick reads it.
     */
    public void setSearchResults(ArrayList list) {
        this.searchResults = list;
    }

    public final void showNoWordState() {
        showWordState(getString(R.string.tvDefNoExplain), R.color.colorGray);
    }

    /**
     * The tag is what onClick uses to choose between saving (tag null) and removing (tag 1), so
     * icon and tag are always changed together.
     */
    public final void applyFavoriteIcon(Boolean isFav) {
        if (isFav.booleanValue()) {
            this.favoriteButton.setImageResource(R.drawable.icon_star_solid);
            this.favoriteButton.setTag(1);
        } else {
            this.favoriteButton.setImageResource(R.drawable.icon_star_reg);
            this.favoriteButton.setTag(null);
        }
    }

    /**
     * Replaces the results with a single strip entry built from the searched word and one page
     * showing the given text. Loading is hidden and the favorite icon is reset.
     */
    public final void showWordState(String text, int textColor) {
        this.wordList.setAdapter(this.wordAdapter = new WordListAdapter(Arrays.asList(new WordBookBean[] {new WordBookBean(this.word)}), this));
        this.explainPager.setAdapter(new ExplanationAdapter(text));
        this.favoriteButton.setImageResource(R.drawable.icon_star_reg);
        this.wordText.setTextColor(getResources().getColor(textColor));
        this.loadingIndicator.setVisibility(8);
    }

    /**
     * The first item becomes currentBook, and explanations are paged in list order so page i
     * matches wordBooks[i]. The favorite icon is cleared until the async favorite check returns.
     * An empty list shows the no-explanation text in gray.
     */
    public final void showWordResults(List<WordBookBean> list, boolean fromCurrentBook) {
        if (list.size() > 0) {
            this.currentBook = (WordBookBean) list.get(0);
            if (fromCurrentBook && (getActivity() instanceof BaseTTSActivity)) {
                ((BaseTTSActivity) getActivity()).speakWordText(((WordBookBean) list.get(0)).getWord());
            }
            List<String> arrayList = new ArrayList<>();
            for (int i10 = 0; i10 < list.size(); i10++) {
                arrayList.add(((WordBookBean) list.get(i10)).getExplain());
            }
            this.explainPager.setAdapter(new ExplanationAdapter(arrayList));
            this.wordText.setTextColor(getResources().getColor(R.color.colorBlack));
            this.favoriteButton.setImageResource(0);
            addDisposable(Flowable.just(this.currentBook).map(new Function<WordBookBean, Boolean>() {
                @Override
                public Boolean apply(WordBookBean wordBookBean) {
                    return DatabaseUtils.getInstance().isFavorite(wordBookBean);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isFavorite) {
                    WordDetailFragment.updateFavoriteIcon(WordDetailFragment.this, isFavorite);
                }
            }));
        } else {
            this.explainPager.setAdapter(new ExplanationAdapter(getString(R.string.tvDefNoExplain)));
            this.favoriteButton.setImageResource(R.drawable.icon_star_reg);
            this.wordText.setTextColor(getResources().getColor(R.color.colorGray));
        }
        this.loadingIndicator.setVisibility(8);
    }

    /**
     * Dims the background, slides the category panel to offset 0, reloads the categories, and
     * slides the detail panel away without closing the fragment.
     */
    public final void showBottomPanel() {
        this.categoryPanelShowing = true;
        this.bottomPanel.setVisibility(0);
        this.rootView.setBackgroundResource(R.color.colorMaskForDialog);
        this.bottomPanel.animate().setListener(null).translationYBy(-this.bottomPanel.getTranslationY()).setDuration(400L).start();
        loadCategories();
        hideDetailPanelOrRecite(false);
    }

    public final void searchWords(String str) {
        lookupWords(str);
    }

    /**
     * The pager is tagged with the searched word before the word is handed to translation.
     */
    public final void showEmptySearch() {
        this.countText.setVisibility(8);
        this.explainPager.setTag(this.word);
        translateWord(this.word);
    }

    /**
     * On first add the views do not exist yet while setArguments runs, so the mode it chose is
     * applied here. In category mode the detail panel is made INVISIBLE (4) rather than GONE.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.wordType > -1) {
            showBottomPanel();
            this.detailPanel.setVisibility(4);
        } else {
            showDetailPanel();
            loadWords();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger2.debug(FRAGMENT_TAG, StringDecoder.decode("", ""));
    }

    /**
     * One handler serves the fragment's own views, the word strip rows (tv_word) and the category
     * rows (tvWordCategory). Every case that saves to the user's word book first requires login.
     */
    @Override
    public void onClick(View v10) {
        switch (v10.getId()) {
            case R.id.ivFavorite:
                // Favorite needs login, a current book, matched or loaded results, and a non-empty
                // word id. The icon's tag decides whether to add or remove.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                } else {
                    WordBookBean wordBookBean2 = this.currentBook;
                    if (wordBookBean2 != null && (isCurrentWordMatched() || this.wordBooks.size() > 0)) {
                        if (!TextUtils.isEmpty(wordBookBean2.getWordId())) {
                            if (v10.getTag() == null) {
                                // When isSelectAllEnabled is true, adding a favorite opens the
                                // category chooser instead of saving directly.
                                if (WordCategoryListActivity.isSelectAllEnabled()) {
                                    showBottomPanel();
                                    return;
                                }
                                // The database write runs on io and its result is not used. The
                                // toast, icon and tag are updated right away without waiting for
                                // it.
                                addDisposable(Flowable.just(this.currentBook).map(new Function<WordBookBean, Object>() {
                                    @Override
                                    public Object apply(WordBookBean wordBook) {
                                        return DatabaseUtils.getInstance().saveWordBook(wordBook);
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe());
                                ToastManager.getInstance().showText(getString(R.string.tvFavoriteSuccess));
                                this.favoriteButton.setImageResource(R.drawable.icon_star_solid);
                                this.favoriteButton.setTag(1);
                            } else {
                                // Removal is keyed by the word text and its type.
                                addDisposable(Flowable.just(this.currentBook).map(new Function<WordBookBean, Object>() {
                                    @Override
                                    public Object apply(WordBookBean wordBook) {
                                        return DatabaseUtils.getInstance().removeWordBook(wordBook.getWord(), wordBook.getWordType());
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe());
                                ToastManager.getInstance().showText(getString(R.string.tvFavoriteCancel));
                                this.favoriteButton.setImageResource(R.drawable.icon_star_reg);
                                this.favoriteButton.setTag(null);
                            }
                        }
                    }
                }
                break;
            case R.id.ivSearch:
                WordSearchActivity.startSearch(getBaseActivity(), "");
                return;
            // Behaves like closeFragment: it collapses the category panel if open, otherwise it
            // slides the detail panel out and closes.
            case R.id.searchImage:
                if (this.categoryPanelShowing) {
                    hidePanel(this.wordType != -1L);
                    return;
                } else {
                    hideDetailPanelOrRecite(true);
                    return;
                }
            // Adding a category requires login and opens an input dialog. Only onNegative acts on
            // the entered text; the other three callbacks do nothing.
            case R.id.tvAddWordCategory:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                } else {
                    InputDialogHelper.getInstance().setListener2(new InputDialogHelper.CallbackAdapter() {
                        @Override
                        public void onNegative(String input) {
                            if (TextUtils.isEmpty(input)) {
                                ToastManager.getInstance().showRes(R.string.tvToastCategoryNameEmpty);
                            } else if (input.length() > 10) {
                                ToastManager.getInstance().showRes(R.string.tvToastCategoryNameTooLong);
                            } else {
                                WordDetailFragment.this.addDisposable(Flowable.just(input).map(new Function<String, Integer>() {
                                    @Override
                                    public Integer apply(String prompt) {
                                        return DatabaseUtils.getInstance().addWord(prompt, false);
                                    }
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer resultCode) {
                                        // addWord result codes: 1 means added and the list is
                                        // reloaded, 0 gives the too-many message, -1 gives the
                                        // not-added message. Any other code shows nothing.
                                        if (resultCode == 1) {
                                            ToastManager.getInstance().showRes(R.string.tvToastCategoryAdd);
                                            WordDetailFragment.refreshCategories(WordDetailFragment.this);
                                        } else if (resultCode == 0) {
                                            ToastManager.getInstance().showRes(R.string.tvToastCategoryTooMany);
                                        } else if (resultCode == -1) {
                                            ToastManager.getInstance().showRes(R.string.tvToastCategoryNotAdded);
                                        }
                                    }
                                }));
                            }
                        }

                        @Override
                        public void onPositive(String input) {
                        }

                        @Override
                        public void onNeutral(String input) {
                        }

                        @Override
                        public void onDismiss() {
                        }
                    }).showMessage(getActivity(), true, getString(R.string.tvDialogAddCategoryTitle), getString(R.string.tvDialogPromptInputCategoryName), "", getString(R.string.tvDialogCancel));
                    return;
                }
            // Closes the overlay, then moves a WordReciteActivity host to its next word with
            // argument 1.
            case R.id.tvRecite:
                closeFragment();
                if (getActivity() instanceof WordReciteActivity) {
                    ((WordReciteActivity) getActivity()).goToNextWord(1);
                    return;
                }
                return;
            // Opens the full detail screen for the current word, under the same preconditions as
            // favorite.
            case R.id.tvWord:
                WordBookBean wordBookBean3 = this.currentBook;
                if (wordBookBean3 != null && (isCurrentWordMatched() || this.wordBooks.size() > 0) && !TextUtils.isEmpty(wordBookBean3.getWordId())) {
                    WordDetailActivity.launch(getActivity(), this.currentBook.getWordId(), this.currentBook.getWordType());
                    return;
                }
                return;
            case R.id.tv_word:
                // The tag is the bean set in WordHolder.bind. Its position comes from
                // List.indexOf, so it depends on WordBookBean equality.
                if (v10.getTag() instanceof WordBookBean) {
                    WordBookBean wordBookBean5 = (WordBookBean) v10.getTag();
                    int nIndex = this.wordBooks.indexOf(wordBookBean5);
                    if (nIndex >= 0) {
                        // Tapping another row pages the pager, and onPageSelected then syncs the
                        // rest. Tapping the row already shown speaks the word again on a
                        // BaseTTSActivity host.
                        if (nIndex != this.explainPager.getCurrentItem()) {
                            this.explainPager.setCurrentItem(nIndex);
                            return;
                        } else if (getActivity() instanceof BaseTTSActivity) {
                            ((BaseTTSActivity) getActivity()).speakWordText(this.currentBook.getWord());
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // A category row was tapped. With a current word, the word is given that category,
            // saved, marked favorite, and the panel is closed. Without one, as in showWordList
            // where currentBook's word is null, the stored searchResults are passed to the host as
            // one batch.
            case R.id.tvWordCategory:
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                WordBookBean wordBookBean4 = this.currentBook;
                if (wordBookBean4 != null && !TextUtils.isEmpty(wordBookBean4.getWord())) {
                    if (v10.getTag() != null && (v10.getTag() instanceof WordCategoryBean)) {
                        WordCategoryBean selected2 = (WordCategoryBean) v10.getTag();
                        this.currentBook.setCategory(selected2.getCategory());
                        addDisposable(Flowable.just(this.currentBook).map(new Function<WordBookBean, Object>() {
                            @Override
                            public Object apply(WordBookBean wordBook) {
                                return DatabaseUtils.getInstance().saveWordBook(wordBook);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe());
                        ToastManager.getInstance().showRes(R.string.tvFavoriteSuccess);
                        this.favoriteButton.setImageResource(R.drawable.icon_star_solid);
                        this.favoriteButton.setTag(1);
                        hidePanel(this.wordType != -1L);
                    }
                    return;
                }
                if (v10.getTag() instanceof WordCategoryBean) {
                    WordCategoryBean selected = (WordCategoryBean) v10.getTag();
                    ArrayList list = this.searchResults;
                    if (list != null && list.size() > 0 && (getActivity() instanceof BaseWordListActivity)) {
                        ((BaseWordListActivity) getActivity()).assignCategory(this.searchResults, selected);
                        hidePanel(this.wordType != -1L);
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and wires it through initViews. That also advances the hint counter each
     * time a view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflated = inflater.inflate(R.layout.fragment_word, container, false);
        initViews(inflated);
        return inflated;
    }

    @Override
    public void onDetach() {
        Logger2.debug(FRAGMENT_TAG, StringDecoder.decode("", ""));
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug(FRAGMENT_TAG, StringDecoder.decode("", ""));
    }

    /**
     * Clearing hiding allows a new close after the fragment returns. needsRefresh is still true
     * only if setArguments ran after the last onViewCreated; the detail panel is then shown again
     * and the words reloaded.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        this.hiding = false;
        if (this.needsRefresh) {
            showDetailPanel();
            loadWords();
        }
        Logger2.debug(FRAGMENT_TAG, StringDecoder.decode("", ""));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.debug(FRAGMENT_TAG, StringDecoder.decode("", ""));
        // A freshly created view is handled by onActivityCreated, so no refresh is left pending.
        this.needsRefresh = false;
    }

    /**
     * Every static entry point calls this before attaching. A type other than -1 builds
     * currentBook from the bundle for category mode; otherwise the word and category are stored
     * for loadWords. The view is updated here only if the fragment is already visible; on first
     * add onActivityCreated does it.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.needsRefresh = true;
        Logger2.debug(FRAGMENT_TAG, StringDecoder.decode("", "") + isVisible());
        if (args.getLong(KEY_WORD_TYPE, -1L) != -1L) {
            this.currentBook = new WordBookBean();
            this.wordType = args.getLong(KEY_WORD_TYPE);
            this.currentBook.setWord(args.getString(KEY_WORD));
            this.currentBook.setWordId(args.getString(KEY_WORD_ID));
            this.currentBook.setWordType(args.getLong(KEY_WORD_TYPE));
            this.currentBook.setExplain(args.getString(KEY_EXPLAIN));
            if (isVisible()) {
                showBottomPanel();
                this.detailPanel.setVisibility(4);
            }
        } else {
            this.wordType = -1L;
            this.word = args.getString(KEY_WORD);
            this.category = args.getString(KEY_CATEGORY);
            if (isVisible()) {
                showDetailPanel();
                loadWords();
            }
        }
    }

    /**
     * Word strip adapter. It copies the given list, starts with row 0 selected and gives every row
     * the same click listener.
     */
    public static class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordHolder> {
        public List<WordBookBean> items;
        public int selectedIndex;
        public View.OnClickListener listener;

        public WordListAdapter(List<WordBookBean> list, View.OnClickListener listener) {
            this.items = new ArrayList<>();
            this.selectedIndex = 0;
            this.items.addAll(list);
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(WordHolder holder, int position) {
            // Entries are numbered only when there is more than one row.
            holder.bind(items.get(position), selectedIndex == position, getItemCount() > 1, position);
        }

        @Override
        public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fragment_word_info, parent, false), listener);
        }

        /**
         * Rebinds every row. It returns -1 when the bean is not in the list, in which case no row
         * looks selected.
         */
        public int select(WordBookBean bean) {
            selectedIndex = items.indexOf(bean);
            notifyDataSetChanged();
            return selectedIndex;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class WordHolder extends RecyclerView.ViewHolder {
            public TextView wordText;

            public WordHolder(View view, View.OnClickListener listener) {
                super(view);
                (wordText = (TextView) view.findViewById(R.id.tv_word)).setOnClickListener(listener);
            }

            /**
             * Picks one of four text formats depending on numbering and whether an accent exists.
             * The right-hand icon appears only when the word has an id. The bean goes into the tag
             * for onClick.
             */
            public void bind(WordBookBean bean, boolean selected, boolean numbered, int position) {
                if (numbered) {
                    if (!TextUtils.isEmpty(bean.getAccent())) {
                        wordText.setText(String.format(StringDecoder.decode("", ""), Integer.valueOf(position + 1), bean.getWord(), bean.getAccent()));
                    } else {
                        wordText.setText(String.format(StringDecoder.decode("", ""), Integer.valueOf(position + 1), bean.getWord()));
                    }
                } else if (!TextUtils.isEmpty(bean.getAccent())) {
                    wordText.setText(String.format(StringDecoder.decode("", ""), bean.getWord(), bean.getAccent()));
                } else {
                    wordText.setText(bean.getWord());
                }
                if (!TextUtils.isEmpty(bean.getWordId())) {
                    wordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_laba, 0);
                } else {
                    wordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                wordText.setTag(bean);
                wordText.setSelected(selected);
            }
        }
    }

    /**
     * Explanation pager adapter with one page per string. The single-string constructor gives the
     * one-page placeholder used while loading or when there is no explanation.
     */
    public static class ExplanationAdapter extends RecyclerView.Adapter<ExplanationHolder> {
        public final List<String> items = new ArrayList<>();

        public ExplanationAdapter(List<String> list) {
            items.addAll(list);
        }

        @Override
        public void onBindViewHolder(ExplanationHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public ExplanationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ExplanationHolder(ExplainItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ExplanationAdapter(String text) {
            items.add(text);
        }
    }

    /**
     * Keeps the list it was given, and later updates clear and refill that same list. A null
     * update is ignored.
     */
    public static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
        public ArrayList<WordCategoryBean> categories = new ArrayList<>();
        public View.OnClickListener listener;

        public CategoryAdapter(ArrayList<WordCategoryBean> categories, View.OnClickListener listener) {
            this.categories = categories;
            this.listener = listener;
        }

        public static void updateCategories(CategoryAdapter adapter, ArrayList<WordCategoryBean> list) {
            adapter.setCategories(list);
        }

        private void setCategories(ArrayList<WordCategoryBean> list) {
            if (list != null) {
                categories.clear();
                categories.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            Object[] args = new Object[2];
            WordCategoryBean bean = categories.get(position);
            TextView view = CategoryHolder.getCategoryText(holder);
            // Row text is formatted with the category name and its word count.
            String format = StringDecoder.decode("", "");
            args[0] = bean.getCategoryName();
            args[1] = bean.getCategoryWordCount();
            view.setText(String.format(format, args));
            // The bean in the tag is what onClick's tvWordCategory case reads.
            CategoryHolder.getCategoryText(holder).setTag(bean);
        }

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_word_category_item, parent, false), listener);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public static class CategoryHolder extends RecyclerView.ViewHolder {
            public TextView categoryText;

            public CategoryHolder(View view, View.OnClickListener listener) {
                super(view);
                (categoryText = (TextView) view.findViewById(R.id.tvWordCategory)).setOnClickListener(listener);
                // The set-default control is hidden in every row of this chooser.
                view.findViewById(R.id.tv_set_default).setVisibility(8);
            }

            public static TextView getCategoryText(CategoryHolder holder) {
                return holder.categoryText;
            }
        }
    }

    public static class ExplanationHolder extends RecyclerView.ViewHolder {
        public final ExplainItemBinding binding;

        public ExplanationHolder(ExplainItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Puts one explanation string into the page's text view.
         */
        public void bind(String text) {
            binding.explainText.setText(text);
        }
    }
}
