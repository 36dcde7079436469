/*
 * Shows one dictionary entry as a scrolling list of explanations beneath a title bar, with a
 * header image that pins a snapshot of the most recent section view while the list scrolls. The
 * entry can arrive before the views exist: newInstance stores it, and bindViews later calls
 * showWordDetail with force set. That call fills the title, reading, tag and adapter, then shows
 * the explanation and inflates the list header once. Scrolling and expand/collapse clicks refresh
 * the pinned image from the stickyDrawables cache. Clicks on buttons and list items all go through
 * onClick, which hands off to the activity, the database or the base class.
 */
package com.elsatro.jlpt.dict.modules;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailItemBean;
import com.elsatro.jlpt.modules.setting.ErrorReport;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import java.util.ArrayList;

import unnamed.AdBanner;
import unnamed.BaseWordDetailFragment;
import unnamed.BlurUtil;
import unnamed.DeviceUtils;
import unnamed.ExplainHighlighter;
import unnamed.OverlayPresenter;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TagBinder;
import unnamed.WordDetailFragment;

public class WordDetailListFragment extends BaseWordDetailFragment implements View.OnClickListener {

    public TextView titleView, readingView, tagView;
    /**
     * stickyView is the section view whose snapshot was captured last, and stickyDrawable holds
     * that snapshot; updateStickyHeader compares against it so each newly reached view is captured
     * only once.
     */
    public View speakButton, arrowView, expandView, placeholderView, reportButton, explainView, stickyView;
    public Drawable stickyDrawable;

    public ImageView favoriteButton, stickyHeaderImage;
    public RecyclerView recyclerView;
    public FixedLinearLayoutManager layoutManager;
    public WordDetailActivity.ExplainAdapter adapter;

    public WordDetailBean wordDetail;

    public boolean initialized = false;

    /**
     * Maps adapter positions to captured snapshots. SparseArray keeps its keys ascending, so loops
     * that run from the end toward the start meet the largest positions first.
     */
    public final SparseArray stickyDrawables = new SparseArray();

    public static WordDetailListFragment newInstance(WordDetailBean wordDetail) {
        WordDetailListFragment fragment = new WordDetailListFragment();
        // The views are not inflated yet, so placeholderView is null and this call only stores the
        // entry for bindViews to show later.
        fragment.showWordDetail(wordDetail, false);
        return fragment;
    }

    /**
     * Drops every cached snapshot whose position lies below the first visible row, because an
     * expand or collapse that follows will shift those positions. Example: with keys {3, 8, 15}
     * and first visible row 8, only 15 is removed. The loop runs backward so that a removal never
     * shifts entries it has not reached yet.
     */
    private void clearStaleStickies() {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        for (int i = stickyDrawables.size() - 1; i >= 0; i--) {
            int pos = stickyDrawables.keyAt(i);
            if (pos > firstVisible) {
                stickyDrawables.remove(pos);
            }
        }
    }

    private void updateStickyHeader(RecyclerView rv) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        // Rows above the first expanded position have no section to pin, so the image is hidden.
        if (firstVisible < adapter.getFirstExpandedPosition()) {
            stickyHeaderImage.setVisibility(View.INVISIBLE);
        } else {
            // Looks for the on-screen child that carries the decoded tag, which marks a section
            // view.
            final View stickyView = rv.findViewWithTag(StringDecoder.decode("", ""));
            if (stickyView == null) {
                // restore sticky drawable
                for (int i = stickyDrawables.size() - 1; i >= 0; i--) {
                    if (stickyDrawables.keyAt(i) < firstVisible) {
                        stickyHeaderImage.setImageDrawable((Drawable) stickyDrawables.valueAt(i));
                        break;
                    }
                }
                stickyHeaderImage.setTranslationY(0);
                stickyHeaderImage.setVisibility(View.VISIBLE);
            } else {
                // cache a snapshot of a newly reached sticky view
                if (stickyView != this.stickyView) {
                    this.stickyDrawable = new BitmapDrawable(BlurUtil.capture(stickyView));
                    this.stickyDrawables.put(rv.getChildAdapterPosition(stickyView), this.stickyDrawable);
                    this.stickyView = stickyView;
                }

                // The section view sits below the top edge. The image shows the previous section's
                // snapshot, and once the view's top is within the image's height, the image is
                // pushed up by the difference. Example: with a height of 60 and a top of 20,
                // translationY is -40.
                if (stickyView.getTop() > 0) {
                    // restore sticky drawable
                    for (int i = stickyDrawables.size() - 1; i >= 0; i--) {
                        if (stickyDrawables.keyAt(i) < firstVisible) {
                            stickyHeaderImage.setImageDrawable((Drawable) stickyDrawables.valueAt(i));
                            break;
                        }
                    }

                    if (stickyView.getTop() > stickyHeaderImage.getMeasuredHeight()) {
                        stickyHeaderImage.setTranslationY(0);
                    } else {
                        stickyHeaderImage.setTranslationY(stickyView.getTop() - stickyHeaderImage.getMeasuredHeight());
                    }
                    stickyHeaderImage.setVisibility(View.VISIBLE);
                } else if (stickyView.getTop() == 0) {
                    this.stickyHeaderImage.setVisibility(View.INVISIBLE);
                } else {
                    // The view has scrolled partly out above the top edge, so its own snapshot is
                    // pinned.
                    this.stickyHeaderImage.setImageDrawable(this.stickyDrawable);
                    this.stickyHeaderImage.setTranslationY(0);
                    this.stickyHeaderImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void addHeader(final WordBean word) {
        // The header count guard makes sure the header is inflated and bound only once, even if
        // displayWordDetail runs again.
        if (adapter.getHeaderCount() == 0) {
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_word_detail_transform, recyclerView, false);
            adapter.addHeader(headerView);
            bindExplainHighlight(this, this, word, headerView.findViewById(R.id.layout_explain), (TextView) headerView.findViewById(R.id.txt_explain));
            bindWordCount(this, this, word, headerView.findViewById(R.id.layout_word_count), (TextView) headerView.findViewById(R.id.txt_word_count));
            bindRelatedWords(this, this, word, headerView.findViewById(R.id.layout_word_related), (TextView) headerView.findViewById(R.id.txt_word_related));

            // explainView stays null until this point, so the note toggle handlers in onClick
            // depend on the header having been added.
            explainView = headerView.findViewById(R.id.layout_note);
            explainView.findViewById(R.id.btn_note_mode_switch).setOnClickListener(this);

            bindWordNote(this, word, explainView, expandView);

            loadWordDetail(wordDetail);
        }
    }

    public final void showExplain() {
        readingView.setVisibility(View.VISIBLE);
        // The tag view is shown only when a tag object is attached to it, so entries without a tag
        // keep it hidden.
        if (tagView.getTag() != null) {
            tagView.setVisibility(View.VISIBLE);
        }

        placeholderView.setVisibility(View.GONE);
        // Loads the bookmark state for this entry; showBookmarkState then sets the star icon and
        // the favoriteButton tag.
        loadBookmarkState(wordDetail);
    }

    private void bindViews(View parentView) {
        if (ADManager.getInstance().shouldShowAds()) {
            new AdBanner(parentView.findViewById(R.id.layout_ad_banner)).show(getBaseActivity());
        }
        this.stickyHeaderImage = (ImageView) parentView.findViewById(R.id.btn_header_image);
        this.stickyHeaderImage.setOnClickListener(this);
        this.expandView = parentView.findViewById(R.id.layout_word_detail_title_expand);
        this.arrowView = parentView.findViewById(R.id.btn_word_detail_explain_arrow);
        this.arrowView.setOnClickListener(this);
        // The arrow starts at 0° when examples are expanded and at 180° when they are collapsed,
        // matching the rotation the arrow click applies.
        if (!WordDetailActivity.isExamplesCollapsed()) {
            this.arrowView.animate()
                    .setDuration(300)
                    .rotation(0)
                    .start();
        } else {
            this.arrowView.animate()
                    .setDuration(300)
                    .rotation(180)
                    .start();
        }
        this.expandView.setOnClickListener(this);
        this.reportButton = parentView.findViewById(R.id.btn_word_detail_share);
        this.reportButton.setOnClickListener(this);

        this.recyclerView = (RecyclerView) parentView.findViewById(R.id.recycler_view);
        this.layoutManager = new FixedLinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter = new WordDetailActivity.ExplainAdapter(null, this));
        // Every scroll step recomputes the pinned image so that it tracks the section views as
        // they move.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                updateStickyHeader(rv);
            }
        });

        this.titleView = (TextView) parentView.findViewById(R.id.txt_word_detail_title);
        this.readingView = (TextView) parentView.findViewById(R.id.txt_word_detail_subtitle);
        this.speakButton = parentView.findViewById(R.id.btn_word_detail_speaker);
        this.speakButton.setOnClickListener(this);
        this.speakButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press speaks the word with the flag set to true, while a plain click
                // passes false through saveWord.
                if (wordDetail != null)
                    updateWordBook(wordDetail, true);
                return true;
            }
        });
        this.tagView = (TextView) parentView.findViewById(R.id.txt_word_detail_tag);
        this.favoriteButton = (ImageView) parentView.findViewById(R.id.btn_word_detail_favorite);
        this.favoriteButton.setOnClickListener(this);
        this.placeholderView = parentView.findViewById(R.id.layout_word_detail_placeholder);
        this.placeholderView.setOnClickListener(this);

        // Shows the entry stored by newInstance now that the views exist; force makes it also run
        // displayWordDetail.
        showWordDetail(wordDetail, true);
    }

    private void autoPlay() {
        // performClick goes through onClick, so the spoken word still requires a loaded entry.
        if (this.readingView != null && SettingActivity.isOptionREnabled()) {
            this.speakButton.performClick();
        }
    }

    @Override
    public WordDetailBean getWordDetail() {
        return wordDetail;
    }

    @Override
    public void onClick(View view) {
        // a click already consumed elsewhere only clears its marker
        if (view.getTag(R.id.action_tag) != null) {
            view.setTag(R.id.action_tag, null);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_header_image:
                final int firstVisible = layoutManager.findFirstVisibleItemPosition();
                // Finds the snapshot with the largest cached position at or above the first
                // visible row, prunes the entries after it and toggles that section's children.
                for (int i = stickyDrawables.size() - 1; i >= 0; i--) {
                    final int key = stickyDrawables.keyAt(i);
                    if (key <= firstVisible) {
                        final int pos = stickyDrawables.keyAt(i);
                        clearStaleStickies();
                        adapter.toggleChildrenAt(pos);
                        // The update is posted so that it runs after the toggled rows have been
                        // laid out, when the child positions are current again.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                updateStickyHeader(recyclerView);
                            }
                        });
                        break;
                    }
                }
                break;
            case R.id.btn_word_detail_explain_arrow:
                clearStaleStickies();
                // When toggleLevel returns true the arrow turns to 0°; otherwise it turns to 180°
                // and the pinned image is hidden along with the collapsed content.
                if (adapter.toggleLevel()) {
                    view.animate()
                            .setDuration(300)
                            .rotation(0)
                            .start();
                } else {
                    view.animate()
                            .setDuration(300)
                            .rotation(180)
                            .start();
                    stickyHeaderImage.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.layout_word_detail_title_expand:
                if (wordDetail == null) return;
                toggleNoteView(getBaseActivity(), view, explainView);
                break;
            case R.id.btn_word_detail_share:
                if (wordDetail == null) return;
                ErrorReport.launchWithTitle(getBaseActivity(), String.format(StringDecoder.decode("", ""), wordDetail.getId()), wordDetail.getW());
                break;
            case R.id.btn_note_mode_switch:
                if (wordDetail == null) return;
                toggleNoteView(getBaseActivity(), expandView, explainView);
                break;
            case R.id.layout_word_detail_placeholder:
                if (wordDetail == null) return;
                showExplain();
                break;
            case R.id.btn_related_word:
                if (view.getTag() != null && (view.getTag() instanceof String)) {
                    searchWord((String) view.getTag());
                }
                break;
            case R.id.btn_search_sentence:
                if (view.getTag() != null && (view.getTag() instanceof String)) {
                    searchWord((String) view.getTag());
                }
                break;
            case R.id.txt_explain:
                if (wordDetail == null) return;
                if (view.getTag() != null && (view.getTag() instanceof ExplainHighlighter.HighlightInfo)) {
                    WordTransformActivity.launch(getBaseActivity(), wordDetail.getW(), (ExplainHighlighter.HighlightInfo) view.getTag());
                }
                break;
            case R.id.btn_word_detail_explain_control:
                if (view.getTag() instanceof WordDetailItemBean) {
                    clearStaleStickies();
                    WordDetailItemBean tag = (WordDetailItemBean) view.getTag();
                    // The icon shows the section's new state. Expanding the last hidden section
                    // raises the level to 3, and collapsing until no examples remain visible
                    // lowers it to 2, so the arrow stays in step with the whole list.
                    boolean expanded = adapter.toggleChildren(tag);
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(expanded ? R.drawable.icon_free_arbitrarily_open : R.drawable.icon_free_arbitrarily_retract);
                    }
                    if (expanded) {
                        if (adapter.isAllVisible()) {
                            adapter.setLevel(3);
                            arrowView.animate()
                                    .setDuration(300)
                                    .rotation(0)
                                    .start();
                        }
                    } else {
                        if (!adapter.hasVisibleExamples()) {
                            adapter.setLevel(2);
                            arrowView.animate()
                                    .setDuration(300)
                                    .rotation(180)
                                    .start();
                        }
                    }
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateStickyHeader(recyclerView);
                        }
                    });
                }
                break;
            case R.id.btn_word_detail_speaker:
                if (wordDetail == null) return;
                saveWord(wordDetail);
                break;
            case R.id.btn_word_detail_favorite:
                //收藏单词
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    //未登录，弹出登录
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (wordDetail == null) return;
                final WordBookBean wordBook = new WordBookBean(wordDetail.getW(), wordDetail.getId(), 0L);
                // A null tag on the button means the word is not bookmarked; showBookmarkState and
                // the branches below set the tag to 1 or back to null.
                if (this.favoriteButton.getTag() == null) {
                    wordBook.setExplain(DictStringUtils.toDisplayText(wordDetail));
                    // When isSelectAllEnabled is on, the word is handed to
                    // WordDetailFragment.showWordDetail instead of being added straight to the
                    // database.
                    if (WordCategoryListActivity.isSelectAllEnabled()) {
                        WordDetailFragment.showWordDetail(getActivity(), wordBook);
                    } else if (DatabaseUtils.getInstance().addWordBook(wordBook)) {
                        // The icon and tag change only if the database call reports success, so a
                        // failed write leaves the button as it was.
                        this.favoriteButton.setTag(1);
                        this.favoriteButton.setImageResource(R.drawable.icon_share_star_selected);
                    }
                } else {
                    if (DatabaseUtils.getInstance().removeWordBook(wordBook.getWord(), wordBook.getWordType())) {
                        this.favoriteButton.setTag(null);
                        this.favoriteButton.setImageResource(R.drawable.icon_share_star_normal);
                    }
                }
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Speaks the word with the flag false; the long-press handler passes true instead.
     */
    private void saveWord(WordBean word) {
        updateWordBook(word, false);
    }

    private void updateWordBook(WordBean word, boolean random) {
        getDetailActivity().speakWordItemWithFlag(word, random);
    }

    private void searchWord(String word) {
        // Related-word and sentence buttons pass their String tag to the activity's sentence
        // speaker.
        getDetailActivity().speakSentenceText(word);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DeviceUtils.select chooses one of the two layouts, and both must provide every id that
        // bindViews looks up.
        View rootView = inflater.inflate(DeviceUtils.select(R.layout.fragment_transform, R.layout.fragment_transform_tablet), container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The snapshots belong to the destroyed views, so the cache starts empty when the view is
        // created again.
        stickyDrawables.clear();
    }

    @Override
    public void refreshContent() {
        // Auto-play is skipped while the overlay is showing.
        if (OverlayPresenter.INSTANCE.isShowing()) {
            return;
        }
        autoPlay();
    }

    @Override
    public void showWordDetail(WordDetailBean wordDetail, boolean force) {
        this.wordDetail = wordDetail;

        // Before the views exist, the entry is only stored; a null entry leaves the views showing
        // whatever they showed before.
        if (placeholderView == null) {
            return;
        }
        if (wordDetail == null) {
            return;
        }

        placeholderView.setVisibility(View.GONE);

        String[] textPair = DictStringUtils.splitWordParts(wordDetail);
        this.titleView.setText(textPair[0]);
        this.readingView.setText(textPair[1]);
        TagBinder.bind(wordDetail.getTag(), tagView, 1, true, true);

        // A missing or empty explanation list is replaced with a new empty list, so the adapter
        // always receives a non-null list.
        if (wordDetail.getExplainList() != null && wordDetail.getExplainList().size() > 0) {
            adapter.setData(wordDetail.getExplainList());
        } else {
            adapter.setData(new ArrayList<WordDetailItemBean>());
        }

        // The arrow is visible only when the adapter reports that it has examples, since otherwise
        // there is nothing for it to toggle.
        if (adapter.hasExamples()) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }

        adapter.setWordInfo(wordDetail.getId(), wordDetail.getW());

        // Without force, only the title area and the list data change; the header and the bookmark
        // state are left for displayWordDetail.
        if (force) {
            displayWordDetail(wordDetail);
        }
    }

    @Override
    public void showBookmarkState(boolean bookmarked) {
        if (bookmarked) {
            favoriteButton.setImageResource(R.drawable.icon_share_star_selected);
            favoriteButton.setTag(1);
        } else {
            favoriteButton.setTag(null);
            favoriteButton.setImageResource(R.drawable.icon_share_star_normal);
        }
    }

    @Override
    public void displayWordDetail(WordDetailBean wordDetail) {
        // showExplain runs first and loads the bookmark state; addHeader then inflates and binds
        // the header, but only on its first call.
        showExplain();
        addHeader(wordDetail);
    }
}
