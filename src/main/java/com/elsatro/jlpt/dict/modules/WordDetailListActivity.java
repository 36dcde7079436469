/*
 * Shows a swipeable list of word details. A word list string comes from the static pendingWord or
 * an Intent extra; it is split and looked up in WordDatabase on an io thread, and the resulting
 * details feed a ViewPager2 through WordDetailPagerAdapter. Every settled page change goes through
 * selectPage, which updates the counter, the switcher word, the matching fragment and
 * OverlayPresenter; the overlay in turn moves the pager through the PlaybackHost callbacks. Saved
 * state keeps only the current page, which onCreate writes back into the Intent before loading
 * again.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.utils.SelectionViewUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.InsetsUtils;
import unnamed.ActionSheet;
import unnamed.BaseWordDetailFragment;
import unnamed.DeviceUtils;
import unnamed.ErrorConsumer;
import unnamed.OverlayPresenter;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.WordDatabase;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class WordDetailListActivity extends BaseTextSelectionActivity implements SelectionViewUtils.SelectionListener,
        View.OnClickListener, ViewSwitcher.ViewFactory, OverlayPresenter.PlaybackHost {

    /**
     * Key for the start page index, used both in the Intent and in the saved-state Bundle.
     */
    public static final String EXTRA_POSITION = StringDecoder.decode("", "");
    /**
     * Key for the word list string; it is not set when the list travels through pendingWord
     * instead.
     */
    public static final String EXTRA_WORD = StringDecoder.decode("", "");
    /**
     * Null until the database query succeeds; the pager adapter works on its own copy of this
     * list.
     */
    public ArrayList<WordDetailBean> details;
    public ViewPager2 pager;

    @Override
    public ArrayList getPlaybackItems() {
        // Returns an empty list before loading finishes, so callers never receive null.
        return details == null ? new ArrayList<>() : details;
    }

    @Override
    public void onPlaybackStopped() {
        OverlayPresenter.PlaybackHost.super.onPlaybackStopped();
    }

    @Override
    public void onPlaybackStarted() {
        OverlayPresenter.PlaybackHost.super.onPlaybackStarted();
    }

    @Override
    public void onPlaybackIndexChanged(final int position) {
        // Posting puts the page change on the pager's message queue instead of changing pages
        // inside the caller's callback.
        pager.post(new Runnable() {
            @Override
            public void run() {
                pager.setCurrentItem(position);
            }
        });
    }

    @Override
    public Integer getCurrentPlaybackIndex() {
        return pager.getCurrentItem();
    }

    /**
     * Creates one detail fragment per entry. The constructor copies the list, so later changes to
     * the activity's details list do not reach the pager.
     */
    public static class WordDetailPagerAdapter extends FragmentStateAdapter {
        public ArrayList<WordDetailBean> words;

        public WordDetailPagerAdapter(FragmentActivity fm, ArrayList<WordDetailBean> words) {
            super(fm);
            this.words = new ArrayList<>();
            this.words.addAll(words);
        }

        @Override
        public Fragment createFragment(int position) {
            WordDetailBean model = words.get(position);
            BaseWordDetailFragment fragment = createDetailFragment(model);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        public final BaseWordDetailFragment createDetailFragment(WordDetailBean parcelable) {
            return WordDetailListFragment.newInstance(parcelable);
        }

    }

    public TextView counterView;
    public TextSwitcher wordSwitcher;
    /**
     * Last nonzero scroll offset. selectPage reads it to tell the swipe direction after the pager
     * has settled.
     */
    public float pageOffset = 0;
    // Holds a word list too large to be passed as an Intent extra
    public static String pendingWord;

    private void initViews() {
        pager = (ViewPager2) findViewById(R.id.v_pager);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Page 0 is also handled here. Repeated calls for the same page are harmless
                // because selectPage skips a page it has already handled.
                if (position == 0) {
                    selectPage(pager.getCurrentItem());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == 0) {
                    //state=0为切换的终态，手指左右滑完全加载后的状态
                    selectPage(pager.getCurrentItem());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Zero offsets are ignored because the settled frame reports 0, which would erase
                // the direction of the swipe that just ended.
                pageOffset = positionOffset > 0 ? positionOffset : pageOffset;
            }

        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        counterView = (TextView) findViewById(R.id.tv_text);
        wordSwitcher = (TextSwitcher) findViewById(R.id.tsr_word);
        wordSwitcher.setOnClickListener(this);
        wordSwitcher.setFactory(this);

        InsetsUtils.apply(findViewById(R.id.fl_container));
    }

    private void loadWords() {
        // The static field takes precedence over the Intent extra.
        final String list = pendingWord != null ? pendingWord : getIntent().getStringExtra(EXTRA_WORD);
        // After recreation this is the saved page, because onCreate has written it back into the
        // Intent.
        final int i = getIntent().getIntExtra(EXTRA_POSITION, 0);

        // With an empty or missing list nothing loads: details stays null and the pager never gets
        // an adapter.
        if (!TextUtils.isEmpty(list)) {
            TipOverlay.getInstance().show(this);
            addDisposable(Flowable.just(list).map(new io.reactivex.functions.Function<String, ArrayList<WordDetailBean>>() {
                @Override
                public ArrayList<WordDetailBean> apply(String paramAnonymousString) throws Exception {
                    // Splits the list on a delimiter and queries every part in one call, off the
                    // main thread.
                    ArrayList<WordDetailBean> res = WordDatabase.getInstance().queryWordDetails(paramAnonymousString.split(StringDecoder.decode("", "")), true, true);
                    return res;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<WordDetailBean>>() {
                public void showWords(ArrayList<WordDetailBean> paramAnonymouslist) {
                    // Results that arrive after the activity has stopped running are dropped, and
                    // details is left unset.
                    if (isActivityRunning()) {
                        TipOverlay.getInstance().removeImmediately();
                        details = paramAnonymouslist;
                        // The jump is delayed 400 ms because setAdapter runs later in this block,
                        // and a jump needs an adapter to select from. Index 0 is already the first
                        // page, so no jump is needed.
                        if (i > 0) {
                            pager.postDelayed(new Runnable() {
                                public void run() {
                                    pager.setCurrentItem(i);
                                }
                            }, 400L);
                        }
                        // Fills the counter for the start page: with i = 2 and 10 details, the
                        // format receives 3 and 10.
                        counterView.setText(String.format(StringDecoder.decode("", ""), new Object[]{Integer.valueOf(i + 1), Integer.valueOf(details.size())}));
                        try {
                            // An adapter failure is printed and swallowed, which leaves details
                            // set but the pager empty.
                            pager.setAdapter(new WordDetailPagerAdapter(WordDetailListActivity.this, details));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }

                @Override
                public void accept(ArrayList<WordDetailBean> paramAnonymousObject) {
                    showWords(paramAnonymousObject);
                }
            }, new ErrorConsumer() {

                @Override
                public void onError(Throwable paramAnonymousThrowable) {
                    // Hides the loading overlay and shows the error message as a toast, so a
                    // failed query does not leave the overlay on screen.
                    super.onError(paramAnonymousThrowable);
                    TipOverlay.getInstance().removeImmediately();
                    ToastManager.getInstance().show(paramAnonymousThrowable.getMessage());
                }

                @Override
                public void accept(Throwable t) {
                    onError(t);
                }
            }));
        }

    }

    public static void start4(Activity from, String words) {
        startAt(from, words, 0);
    }

    public static void startAt(Activity from, String words, int position) {
        // Large lists bypass the Intent through pendingWord. Smaller lists clear it, so a list
        // left over from an earlier launch is not reused.
        if (BaseActivity.isStringTooLarge(words)) {
            pendingWord = words;
            from.startActivity(new Intent(from, WordDetailListActivity.class).putExtra(EXTRA_POSITION, position));
        } else {
            pendingWord = null;
            from.startActivity(new Intent(from, WordDetailListActivity.class).putExtra(EXTRA_WORD, words).putExtra(EXTRA_POSITION, position));
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // On recreation the saved page replaces the Intent's start index, and existing fragments
        // are cleared before a new adapter is built.
        if (paramBundle != null) {
            getIntent().putExtra(EXTRA_POSITION, paramBundle.getInt(EXTRA_POSITION, 0));
            clearFragments();
        }
        // DeviceUtils picks one of two layouts. Both must contain every view id that initViews
        // looks up.
        setContentView(DeviceUtils.selectLayout(R.layout.activity_words_detail, R.layout.i_activity_words_detail));
        initViews();
        loadWords();
        // Attached after the views exist and loading has started, because the PlaybackHost
        // callbacks use the pager.
        OverlayPresenter.Companion.attach(this, true);
    }

    @Override
    public boolean isImmersiveEnabled() {
        // Reads a boolean preference that defaults to false.
        return PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tsr_word:
                // The tag is set only when setSwitcherWord receives a word, so the menu cannot
                // open until a word is shown.
                if (paramView.getTag() != null) {
                    showPageMenu(paramView);
                }
                break;
        }
    }

    @Override
    public View makeView() {
        // -2 is wrap_content for both width and height.
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        localLayoutParams.gravity = 8388629;
        View localView = View.inflate(this, R.layout.i_view_switcher_befor, null);
        localView.setLayoutParams(localLayoutParams);
        return localView;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        // Stores the current page under the same key that onCreate reads back.
        paramBundle.putInt(EXTRA_POSITION, pager.getCurrentItem());
        super.onSaveInstanceState(paramBundle);
    }

    /**
     * 找到fragmentList中是否包含该word页面，如果包含，则返回该fragment
     */
    public final BaseWordDetailFragment findFragmentByWord(String word) {
        // Scans every fragment in the manager and returns the first whose detail word equals word,
        // or null if none matches. word must not be null.
        BaseWordDetailFragment fragment = null;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseWordDetailFragment) {
                fragment = (BaseWordDetailFragment) f;
                if (fragment.getWordDetail() != null
                        && word.equals(fragment.getWordDetail().getW())) {
                    return fragment;
                }
            }

        }
        return null;
    }

    /**
     * Builds a WordBookBean from the word and calls toggleWordBook on an io thread. The Boolean
     * result is applied on the main thread to the fragment that shows that word; if no such
     * fragment exists, the result is discarded. A null model does nothing.
     */
    public void toggleBookmark(final WordBean model) {
        if (model != null) {
            addDisposable(Flowable.just(model).map(new Function<WordBean, Boolean>() {
                @Override
                public Boolean apply(WordBean paramAnonymousWordViewModel) throws Exception {
                    WordBookBean book = new WordBookBean(paramAnonymousWordViewModel.getW(), null, 0L);
                    return DatabaseUtils.getInstance().toggleWordBook(book);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {

                public void applyBookmark(Boolean paramAnonymousBoolean) {
                    BaseWordDetailFragment fragment = findFragmentByWord(model.getW());
                    if (fragment != null) {
                        fragment.showBookmarkState(paramAnonymousBoolean);
                    }
                }

                @Override
                public void accept(Boolean paramAnonymousObject) {
                    applyBookmark(paramAnonymousObject);
                }
            }, new ErrorConsumer()));
        }
    }

    public void toggleCurrentBookmark() {
        // Requires details to be loaded, and the pager's current index must be within the list.
        toggleBookmark(details.get(pager.getCurrentItem()));
    }

    public final void showPageMenu(View view) {
        // Builds one menu entry per detail, formatted from index + 1 and the word. The current
        // page is passed so the sheet can mark it.
        ArrayList<String> menu = new ArrayList<>(details.size());
        for (int i = 0; i < details.size(); i++) {
            menu.add(String.format(StringDecoder.decode("", ""), new Object[]{Integer.valueOf(i + 1), details.get(i).getW()}));
        }
        ActionSheet.getInstance().create(WordDetailListActivity.this, true, menu, 1, pager.getCurrentItem()).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onItemClick(int paramAnonymousInt) {
                // Moving the pager lets the page-change callback run selectPage for the chosen
                // item.
                pager.setCurrentItem(paramAnonymousInt);
                ActionSheet.getInstance().dismiss();
            }

            @Override
            public void onDismiss() {
            }
        }).setOptions(514).showAt(view, 80, 8388613);
    }

    public final void clearSelectionFor(WordDetailBean paramMeaningViewModel) {
        // Registers this activity as the selection listener again, then refreshes the fragment
        // that shows this word.
        SelectionViewUtils.getInstance().setListener(this);
        BaseWordDetailFragment fragment = findFragmentByWord(paramMeaningViewModel.getW());
        if (fragment != null)
            fragment.refreshContent();
    }

    public final void setSwitcherWord(WordDetailBean paramWordViewModel2) {
        // The tag always mirrors the text. A null tag turns off the menu in onClick.
        if (paramWordViewModel2 != null) {
            wordSwitcher.setText(paramWordViewModel2.getW());
            wordSwitcher.setTag(paramWordViewModel2.getW());
        } else {
            wordSwitcher.setTag(null);
            wordSwitcher.setText(null);
        }
    }

    public final void selectPage(int i) {
        // Ignores calls made before loading finishes or with an index past the end of the list.
        if (details != null && i < details.size()) {
            Object objTag = pager.getTag();
            // The pager's tag records the last page handled, so repeated callbacks for the same
            // page do nothing.
            if (!(objTag instanceof Integer) || ((Integer) objTag).intValue() != i) {
                pager.setTag(i);
                // Shows the page just left. Swiping forward from 3 to 4 ends with pageOffset near
                // 1, so index 3 is shown; swiping back from 4 to 3 ends with a small offset, so
                // index 4 is shown.
                if (pageOffset > 0.5f) {
                    if (i - 1 >= 0) {
                        setSwitcherWord(details.get(i - 1));
                    }
                } else {
                    if (i + 1 < details.size()) {
                        setSwitcherWord(details.get(i + 1));
                    }
                }
                // Counter text uses index + 1 and the list size, the same format as the initial
                // load.
                counterView.setText(String.format(StringDecoder.decode("", ""), new Object[]{i + 1, details.size()}));
                clearSelectionFor(details.get(i));
                // Tells the overlay which item is now current, using the detail's id.
                OverlayPresenter.Companion.onItemChanged(details.get(i).getId());
            }
        }
    }

    @Override
    public boolean isBundleFilterEnabled() {
        return true;
    }

    @Override
    public boolean shouldFilterBundleKey() {
        return true;
    }

    @Override
    public View getTouchTargetRoot() {
        // Returns the pager as the root view for touch targets.
        return pager;
    }

}
