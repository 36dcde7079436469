/*
 * Shows one word's details inside a recite flow. showItem fills the word, reading and tag views,
 * adds a header card, loads the explanation list, and resets a bottom action bar. That bar's
 * recite phase is an Integer tag on actionText, and each tap reveals more of the word until it is
 * passed to the recite activity. One onClick handles every registered view by id: item expansion,
 * the options popup that writes preferences, word book changes, notes, links and error reports. A
 * scroll listener shows a sticky header image built from cached snapshots of the row tagged as a
 * sticky section. onCreateView must run first, because showItem uses the views and adapter that
 * initViews creates.
 */
package com.elsatro.jlpt.dict.modules;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseWordDetailFragment;
import unnamed.BlurUtil;
import unnamed.DeviceUtils;
import unnamed.ExplainHighlighter;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TagBinder;
import unnamed.ToastManager;
import unnamed.Popup;

public class WordDetailFragment extends WordReciteFragmentBase
        implements View.OnClickListener {

    /**
     * Preference key for the recite mode, read with default 1; an int value of 2 is treated as
     * mixed mode by updateActionState, the options popup and the action bar click.
     */
    public static final String MODE_KEY = StringDecoder.decode("", "");
    /**
     * Preference key that is only read, never written here, to decide whether a state string is
     * added when the options popup is built.
     */
    public static final String FLAG_KEY = StringDecoder.decode("", "");

    public FixedLinearLayoutManager layoutManager;
    public View optionPanel;
    public WordDetailActivity.ExplainAdapter adapter;
    public View bottomPanel;
    public View errorReportButton;
    public View toggleButton;
    public TextView actionText;
    public TextView actionLabel;
    public View explainPanel;
    public TextView wordText;
    public TextView readingText;
    public TextView tagText;
    /**
     * The word most recently passed to showItem; it is null until then, and the click cases that
     * need a word return early while it is null.
     */
    public WordDetailBean wordDetail;
    public ImageView favoriteButton;
    public ImageView stickyHeaderView;
    /**
     * The view last captured into the sticky cache, so a new snapshot is taken only when a
     * different view carries the sticky tag.
     */
    public View lastStickyView;
    /**
     * Snapshots of sticky-tagged rows keyed by adapter position; SparseArray keeps keys in
     * ascending order, which the backward loops below rely on to find the nearest position above a
     * row.
     */
    public final SparseArray<Drawable> stickyDrawables = new SparseArray<>();
    public RecyclerView recyclerView;
    public ImageView expandIcon;
    /**
     * Most recent snapshot, shown pinned at the top once the tagged row has scrolled partly above
     * the list's top edge.
     */
    public Drawable stickyDrawable;
    public ImageView favoriteIcon;

    public WordDetailFragment() {}

    public WordDetailFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * A click on toggleButton goes through onClick's viewTouchArea case, so this starts reciting
     * the current word; the readingText null check guards against calls before initViews has run.
     */
    private void playIfAutoPronounce() {
        if (readingText != null && SettingActivity.isOptionREnabled()) {
            toggleButton.performClick();
        }
    }

    /**
     * Inflates a new header for each word and hands it to the adapter, then lets
     * BaseWordDetailFragment bind the explain, word count, related word and note sections;
     * explainPanel is reassigned so btnSubmit and ivFavorite act on this card.
     */
    private void bindWordCard(WordBean word) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_word_card_top, recyclerView, false);

        adapter.addHeader(headerView);

        BaseWordDetailFragment.bindExplainHighlight(this, this, word, headerView.findViewById(R.id.layoutExplain), (TextView) headerView.findViewById(R.id.tvExplain));
        BaseWordDetailFragment.bindWordCount(this, this, word, headerView.findViewById(R.id.layoutWordCount), (TextView) headerView.findViewById(R.id.wordCountTextView));
        BaseWordDetailFragment.bindRelatedWords(this, this, word, headerView.findViewById(R.id.layoutRelatedWord), (TextView) headerView.findViewById(R.id.relatedWordTextView));

        explainPanel = headerView.findViewById(R.id.layoutNote);
        explainPanel.findViewById(R.id.btnSubmit).setOnClickListener(this);
        BaseWordDetailFragment.bindWordNote(this, word, explainPanel, favoriteButton);
    }

    /**
     * Hands the word to the host recite activity; called from the last action bar phase and from
     * the non-mixed reveal.
     */
    private void notifyWordDetail(WordDetailBean detail) {
        getReciteActivity().onWordDetailRevealed(detail);
    }

    /**
     * Looks up each view and registers this fragment as its click listener; the adapter starts
     * with null data and gets its rows in showItem.
     */
    private View initViews(View rootView) {
        errorReportButton = rootView.findViewById(R.id.btReport);
        errorReportButton.setOnClickListener(this);

        expandIcon = rootView.findViewById(R.id.ivExpand);
        expandIcon.setOnClickListener(this);

        // The rotation matches ivExpand's convention: 0 when examples are shown, 180 when they are
        // collapsed.
        if (!WordDetailActivity.isExamplesCollapsed()) {
            expandIcon.animate().setDuration(300L).rotation(0.0f).start();
        } else {
            expandIcon.animate().setDuration(300L).rotation(180.0f).start();
        }

        stickyHeaderView = rootView.findViewById(R.id.ivStickyHeader);
        stickyHeaderView.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.rvExplain);

        layoutManager = new FixedLinearLayoutManager(getBaseActivity(), RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter = new WordDetailActivity.ExplainAdapter(null, this));

        // Every scroll recomputes which sticky image to show and where.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateStickyHeader(recyclerView);
            }
        });

        wordText = rootView.findViewById(R.id.tvKanji);
        wordText.setOnClickListener(this);

        readingText = rootView.findViewById(R.id.tvFurigana);

        toggleButton = rootView.findViewById(R.id.viewTouchArea);
        toggleButton.setOnClickListener(this);

        // A long press starts reciting with the flag set to true, unlike a plain tap, which calls
        // startRecite; returning true consumes the press so no click follows.
        toggleButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (wordDetail != null) {
                    startReciteWith(wordDetail, true);
                }
                return true;
            }
        });

        tagText = rootView.findViewById(R.id.tvTag);

        favoriteButton = rootView.findViewById(R.id.ivFavorite);
        favoriteButton.setOnClickListener(this);

        favoriteIcon = rootView.findViewById(R.id.ivSave);
        favoriteIcon.setOnClickListener(this);

        // The three state buttons each hide optionPanel and pass 1, 2 or 3 to onStateSelected.
        rootView.findViewById(R.id.tvState3).setOnClickListener(this);
        rootView.findViewById(R.id.tvState2).setOnClickListener(this);
        rootView.findViewById(R.id.tvState1).setOnClickListener(this);

        rootView.findViewById(R.id.ivOptions).setOnClickListener(this);

        actionLabel = rootView.findViewById(R.id.tvActionLabel);
        actionText = rootView.findViewById(R.id.tvAction);

        bottomPanel = rootView.findViewById(R.id.actionBar);
        bottomPanel.setOnClickListener(this);

        optionPanel = rootView.findViewById(R.id.optionPopup);

        return rootView;
    }

    // Cache for Sticky Header
    private void trimStickyCache() {
        // Removes snapshots at positions after the first visible row, because expanding or
        // collapsing items shifts those positions. Entries at or before it are kept. For example,
        // keys {2, 5, 9} with first visible 4 leave only 2. The loop walks down from the last
        // index so removals do not skip entries still to be visited.
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        for (int i = stickyDrawables.size() - 1; i >= 0; i--) {
            int pos = stickyDrawables.keyAt(i);
            if (pos > firstVisiblePos) {
                stickyDrawables.remove(pos);
            }
        }
    }

    private void updateStickyHeader(RecyclerView recyclerView) {
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

        // While any header row, such as the word card, is the first visible item, no sticky image
        // is shown.
        if (firstVisiblePos < adapter.getHeaderCount()) {
            stickyHeaderView.setVisibility(View.INVISIBLE);
            return;
        }

        // Returns null when no laid-out child carries the sticky tag.
        View stickyView = recyclerView.findViewWithTag(StringDecoder.decode("", ""));

        // sticky_header is already cached before, display directly
        if (stickyView == null) {
            // Walking keys from largest to smallest finds the greatest cached position strictly
            // before the first visible row. Keys {3, 8} with first visible 10 pick 8. If none
            // qualifies, the previous image is kept.
            for (int i = stickyDrawables.size() - 1; i >= 0; i--) {
                int pos = stickyDrawables.keyAt(i);
                if (pos < firstVisiblePos) {
                    stickyHeaderView.setImageDrawable(stickyDrawables.valueAt(i));
                    break;
                }
            }

            // With no tagged row on screen nothing pushes the header, so it sits pinned at the
            // top.
            stickyHeaderView.setTranslationY(0.0f);
            stickyHeaderView.setVisibility(View.VISIBLE);
            return;
        }

        // A new snapshot is taken only when the tagged row changes, and it is stored under that
        // row's adapter position.
        if (stickyView != lastStickyView) {
            stickyDrawable = new BitmapDrawable(BlurUtil.createBitmap(stickyView));
            stickyDrawables.put(recyclerView.getChildAdapterPosition(stickyView), stickyDrawable);
            lastStickyView = stickyView;
        }

        // The tagged row is still below the top edge, so the previous section's snapshot is shown
        // and pushed up as the row approaches.
        if (stickyView.getTop() > 0) {
            for (int i = stickyDrawables.size() - 1; i >= 0; i--) {
                int pos = stickyDrawables.keyAt(i);
                if (pos < firstVisiblePos) {
                    stickyHeaderView.setImageDrawable(stickyDrawables.valueAt(i));
                    break;
                }
            }

            // Once the row is closer than the header's height, the header moves up by the overlap.
            // With height 48 and top 20, the translation is -28, so the header's bottom meets the
            // row's top.
            if (stickyView.getTop() > stickyHeaderView.getMeasuredHeight()) {
                stickyHeaderView.setTranslationY(0.0f);
            } else {
                stickyHeaderView.setTranslationY(
                        stickyView.getTop() - stickyHeaderView.getMeasuredHeight());
            }

            stickyHeaderView.setVisibility(View.VISIBLE);
            return;
        }

        // At top 0 the real row sits where the header would be, so the header is hidden. A
        // negative top means the row has scrolled partly away, so its own snapshot is pinned in
        // place.
        if (stickyView.getTop() == 0) {
            stickyHeaderView.setVisibility(View.INVISIBLE);
        } else {
            stickyHeaderView.setImageDrawable(stickyDrawable);
            stickyHeaderView.setTranslationY(0.0f);
            stickyHeaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds a new word and resets the recite state. updateActionState picks the bar's starting
     * phase, and the favorite icon shows a pending image until onFlipChanged reports word book
     * membership. parts[0] is the written form and parts[1] the reading.
     */
    @Override
    public void showItem(WordDetailBean detail, int start, int max, List related, boolean isDict) {
        wordDetail = detail;

        bottomPanel.setVisibility(View.VISIBLE);

        updateActionState();
        favoriteIcon.setImageResource(R.drawable.icon_favor_pending);

        String[] parts = DictStringUtils.splitWordParts(detail);
        // When this preference is on and the written form contains more than kana, the real text
        // is kept in wordText's tag and a masked form is shown; the action bar paths restore it
        // from that tag.
        if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false) && !DictStringUtils.isOnlyKana(parts[0])) {
            wordText.setTag(parts[0]);
            wordText.setText(DictStringUtils.getMaskedWord(detail));
        } else {
            wordText.setTag(null);
            wordText.setText(parts[0]);
        }
        readingText.setText(parts[1]);
        // The reading stays hidden until the action bar reveals it.
        readingText.setVisibility(View.INVISIBLE);

        TagBinder.bind(detail.getTag(), tagText, 1, false, true);
        bindWordCard(detail);

        adapter.clearData();
        // A null or empty explanation list becomes an empty list, so the adapter is always given a
        // non-null list.
        if (detail.getExplainList() != null && detail.getExplainList().size() > 0) {
            adapter.setData(detail.getExplainList());
        } else {
            adapter.setData(new ArrayList<>());
        }
        adapter.setWordInfo(detail.getId(), detail.getW());

        optionPanel.setVisibility(View.VISIBLE);

        // With this preference on, reciting starts at once and the play icon is shown next to the
        // word.
        if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
            startRecite(detail);
            wordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_round, 0, 0, 0);
        } else {
            wordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * The tag 1 marks the word as already in the word book; the ivSave case reads null versus
     * non-null to choose between adding and removing.
     */
    @Override
    public void onFlipChanged(boolean flipped) {
        if (flipped) {
            favoriteIcon.setImageResource(R.drawable.icon_word_book_added);
            favoriteIcon.setTag(1);
        } else {
            favoriteIcon.setTag(null);
            favoriteIcon.setImageResource(R.drawable.icon_word_book_add);
        }
    }

    // Advances the recite phase kept in the action text's tag
    public final void handleActionTap() {
        // Phase 0 unmasks the word, starts reciting through the touch area and prompts for the
        // meaning. Phase 1 unmasks and shows the reading. Phases 2 and 3 slide the bar down by its
        // own height and notify the activity. The tag then moves up by one, so starting at 1 takes
        // two taps to finish and starting at 0 takes three. Later phases only keep incrementing.
        if (actionText.getTag() instanceof Integer) {
            // The tag line is revealed on any phase, but only when tagText carries a tag.
            if (tagText.getTag() != null) {
                tagText.setVisibility(View.VISIBLE);
            }
            int phase = (Integer) actionText.getTag();
            switch (phase) {
                case 0:
                    if (wordText.getTag() instanceof String) {
                        wordText.setText((String) wordText.getTag());
                    }
                    toggleButton.performClick();
                    actionText.setText(R.string.btn_word_recite__reciting_explain);
                    actionLabel.setText(R.string.label_try_recall_meaning);
                    wordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_round, 0, 0, 0);
                    break;
                case 1:
                    if (wordText.getTag() instanceof String) {
                        wordText.setText((String) wordText.getTag());
                    }
                    actionLabel.setText(R.string.label_getting_to_know_reading);
                    actionText.setText(R.string.btn_word_recite__reciting_reading);
                    readingText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 3:
                    bottomPanel.animate().setDuration(400L).translationY(bottomPanel.getMeasuredHeight()).start();
                    notifyWordDetail(wordDetail);
                    break;
            }
            actionText.setTag(phase + 1);
        }
    }

    /**
     * In mixed mode this preference, default true, selects the starting phase: 1 skips the recite
     * step, and 0 begins with it. Other modes only change the label and leave actionText's tag as
     * it was; handleActionTap is reached only in mixed mode.
     */
    public final void updateActionState() {
        if (PreferenceStore.getInstance().getInt(MODE_KEY, 1) == 2) {
            if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
                actionText.setText(R.string.btn_word_recite__reciting_explain);
                actionLabel.setText(R.string.label_try_recall_knowledge);
                actionText.setTag(1);
                wordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_round, 0, 0, 0);
            } else {
                actionLabel.setText(R.string.label_try_recall_knowledge_reading);
                actionText.setText(R.string.btn_recite_word);
                actionText.setTag(0);
            }
        } else {
            actionText.setText(R.string.btn_exit_word_recite__finish);
        }
    }

    /**
     * The explanation list is the fragment's content view.
     */
    @Override
    public View getContentView() {
        return recyclerView;
    }

    @Override
    public void onClick(View view) {
        // A view carrying id_modify_tag swallows exactly one click: the tag is cleared and nothing
        // else runs, so the next click is handled normally.
        if (view.getTag(R.id.id_modify_tag) != null) {
            view.setTag(R.id.id_modify_tag, null);
            return;
        }
        switch (view.getId()) {
            case R.id.ivItemExpand:
                // The cache is trimmed before toggling because the rows after this item change
                // position.
                trimStickyCache();
                if (view.getTag() instanceof WordDetailItemBean) {
                    WordDetailItemBean item = (WordDetailItemBean) view.getTag();
                    // toggleChildren returns the new expanded state. When every item is expanded
                    // the level becomes 3 and the expand icon turns to 0; when collapsing leaves
                    // no examples visible the level becomes 2 and the icon turns to 180.
                    boolean expanded = adapter.toggleChildren(item);
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageResource(expanded ? R.drawable.icon_item_expanded : R.drawable.icon_item_collapsed);
                    }
                    if (expanded) {
                        if (adapter.isAllVisible()) {
                            adapter.setLevel(3);
                            expandIcon.animate().setDuration(300L).rotation(0.0f).start();
                        }
                    } else if (!adapter.hasVisibleExamples()) {
                        adapter.setLevel(2);
                        expandIcon.animate().setDuration(300L).rotation(180.0f).start();
                    }
                    // Posting waits for the next layout pass, so the sticky header is computed
                    // against the new positions.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateStickyHeader(recyclerView);
                        }
                    });
                }
                break;
            case R.id.btnWordLink:
            case R.id.tvWordLink:
                // The tag holds the word text to open in the recite activity.
                if (view.getTag() != null && view.getTag() instanceof String) {
                    getReciteActivity().openWord((String) view.getTag());
                }
                break;
            case R.id.ivStickyHeader: {
                // Tapping the sticky image toggles the section it shows: the largest cached
                // position at or before the first visible row. The inner break stops after that
                // first match, and the outer break leaves the switch.
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                for (int i = stickyDrawables.size() - 1; i >= 0; i--) {
                    int pos = stickyDrawables.keyAt(i);
                    if (pos <= firstVisiblePos) {
                        trimStickyCache();
                        adapter.toggleChildrenAt(pos);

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
            }
            case R.id.tvState3:
                optionPanel.setVisibility(View.GONE);
                onStateSelected(3);
                break;
            case R.id.btnSubmit:
                if (wordDetail == null) {
                    return;
                }
                // The note panel is toggled against favoriteButton, like the ivFavorite case but
                // from the card's submit button.
                BaseWordDetailFragment.toggleNoteView(getBaseActivity(), favoriteButton, explainPanel);
                break;
            case R.id.tvState2:
                optionPanel.setVisibility(View.GONE);
                onStateSelected(2);
                break;
            case R.id.ivOptions: {
                // states collects one string for each preference that is currently on and is
                // passed to the popup with the option labels. If none is on, a default string is
                // added so the list is never empty.
                String[] texts = getResources().getStringArray(R.array.word_detail_options);
                ArrayList<String> optionsList = new ArrayList<>(Arrays.asList(texts));
                List<String> states = new ArrayList<>();

                if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                    states.add(getString(R.string.wd_state__frozen_meaning));
                }
                if (PreferenceStore.getInstance().getBoolean(FLAG_KEY, false)) {
                    states.add(getString(R.string.wd_state__frozen_flipping));
                }
                if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                    states.add(getString(R.string.wd_state__press_and_hold_mode__meaning));
                } else if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                    states.add(getString(R.string.wd_state__press_and_hold_mode__touch_area_space));
                }
                if (PreferenceStore.getInstance().getInt(MODE_KEY, 1) == 2) {
                    states.add(getString(R.string.wd_state__mixed_mode));
                }
                if (states.size() == 0) {
                    states.add(getString(R.string.wd_state__press_and_hold_mode__touch_area_space));
                }

                // onItemChecked writes each change as soon as it happens, mapping positions 0 to 4
                // to five preferences; position 2 stores mode 2 or 1 and refreshes the action bar.
                // onConfirm writes all five again from the final checked set, refreshes device
                // settings and returns true.
                Popup.getInstance().showList(getBaseActivity(), true, optionsList, states, -1, -1, getString(R.string.warning__wd_options_selector__dict), getString(R.string.btn_save)).setCallback(new Popup.Callback() {
                    @Override
                    public void onItemChecked(int position, boolean isChecked) {
                        if (position == 0) {
                            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), isChecked);
                        } else if (position == 1) {
                            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), isChecked);
                        } else if (position == 2) {
                            PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), isChecked ? 2 : 1);
                            updateActionState();
                        } else if (position == 3) {
                            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), isChecked);
                        } else if (position == 4) {
                            PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), isChecked);
                            // Toggling position 4 either way also shows a notice toast.
                            ToastManager.getInstance().show(getString(R.string.warning__personal_requirement_not_enabled));
                        }
                    }

                    @Override
                    public boolean onConfirm(List checkedIndices) {
                        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), checkedIndices.contains(0));
                        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), checkedIndices.contains(1));
                        PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), checkedIndices.contains(2) ? 2 : 1);

                        updateActionState();
                        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), checkedIndices.contains(3));

                        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), checkedIndices.contains(4));
                        DeviceUtils.refreshSettings();
                        return true;
                    }

                    @Override
                    public void onDismiss() {
                    }
                }).setAnimationType(514).showAsync(view, Gravity.BOTTOM, Gravity.END);
                break;
            }
            case R.id.tvState1:
                optionPanel.setVisibility(View.GONE);
                onStateSelected(1);
                break;
            case R.id.tvKanji:
                // When this preference, default true, is off, taps on the word do nothing;
                // otherwise the case falls through to the touch area case.
                if (!PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
                    break;
                }
                // otherwise handled like a tap on the touch area
            case R.id.viewTouchArea: {
                // A tap before any word is bound does nothing.
                WordDetailBean detail = wordDetail;
                if (detail == null) {
                    return;
                }
                startRecite(detail);
                break;
            }
            case R.id.relatedWordTextView:
            case R.id.wordCountTextView:
                // Word count and related word clicks are handled by BaseWordDetailFragment with
                // the recite activity.
                BaseWordDetailFragment.handleNoteClick(view, getReciteActivity());
                break;
            case R.id.tvExplain:
                // The explain text's tag carries the highlight to open in WordTransformActivity
                // with the current word.
                if (wordDetail != null && view.getTag() != null
                        && view.getTag() instanceof ExplainHighlighter.HighlightInfo) {
                    WordTransformActivity.launch(getReciteActivity(),
                            wordDetail.getW(),
                            (ExplainHighlighter.HighlightInfo) view.getTag());
                }
                break;
            case R.id.ivSave: {
                // Saving needs a logged-in user, so otherwise the login prompt is shown and
                // nothing else happens.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (wordDetail == null) {
                    return;
                }
                // The result is set to OK before any branch, so the calling screen sees a change
                // even if the database call then fails.
                getActivity().setResult(Activity.RESULT_OK);
                // While the action bar is fully in place (visible and not slid away), this tap
                // selects state 3 instead of changing the word book.
                if (bottomPanel.getVisibility() == View.VISIBLE
                        && bottomPanel.getTranslationY() == 0.0f) {
                    onStateSelected(3);
                    break;
                }
                WordBookBean word = new WordBookBean(wordDetail.getW(), wordDetail.getId(), 0L);
                // A null tag means the word is not in the word book, so it is added with its
                // display text. When select-all is enabled it is passed to
                // unnamed.WordDetailFragment.showWordDetail instead. The icon changes only if the
                // database reports success.
                if (favoriteIcon.getTag() == null) {
                    word.setExplain(DictStringUtils.toDisplayText(wordDetail));
                    if (WordCategoryListActivity.isSelectAllEnabled()) {
                        unnamed.WordDetailFragment.showWordDetail(getActivity(), word);
                        return;
                    }
                    if (DatabaseUtils.getInstance().addWordBook(word)) {
                        favoriteIcon.setTag(1);
                        favoriteIcon.setImageResource(R.drawable.icon_word_book_added);
                    }
                    break;
                }
                // A non-null tag means removal by word and word type; again the icon changes only
                // on success.
                if (DatabaseUtils.getInstance().removeWordBook(word.getWord(), word.getWordType())) {
                    favoriteIcon.setTag(null);
                    favoriteIcon.setImageResource(R.drawable.icon_word_book_add);
                }
                break;
            }
            case R.id.btReport:
                if (wordDetail == null) {
                    return;
                }
                // The report title is built by formatting the word id.
                ErrorReport.launchWithTitle(getReciteActivity(), String.format(StringDecoder.decode("", ""), wordDetail.getId()), wordDetail.getW());
                break;
            case R.id.ivExpand:
                // toggleLevel returns true when examples become shown, giving rotation 0;
                // otherwise the icon turns to 180 and the sticky image is hidden.
                trimStickyCache();
                if (adapter.toggleLevel()) {
                    view.animate().setDuration(300L).rotation(0.0f).start();
                } else {
                    view.animate().setDuration(300L).rotation(180.0f).start();
                    stickyHeaderView.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.ivFavorite:
                if (wordDetail == null) {
                    return;
                }
                // The note panel is toggled against the tapped favorite view itself.
                BaseWordDetailFragment.toggleNoteView(getBaseActivity(), view, explainPanel);
                break;
            case R.id.actionBar:
                if (wordDetail == null) {
                    return;
                }
                // In mixed mode a tap advances one phase. In other modes everything is revealed at
                // once: unmasked word, reading, tag line. Then the bar is removed, auto playback
                // may start, and the activity is notified.
                recyclerView.setVisibility(View.VISIBLE);
                if (PreferenceStore.getInstance().getInt(MODE_KEY, 1) == 2) {
                    handleActionTap();
                } else {
                    if (wordText.getTag() instanceof String) {
                        wordText.setText((String) wordText.getTag());
                    }
                    readingText.setVisibility(View.VISIBLE);
                    if (tagText.getTag() != null) {
                        tagText.setVisibility(View.VISIBLE);
                    }
                    bottomPanel.setVisibility(View.GONE);
                    playIfAutoPronounce();
                    notifyWordDetail(wordDetail);
                }
                // Whatever the mode, the expand icon is shown only when the adapter has examples
                // to expand.
                if (adapter.hasExamples()) {
                    expandIcon.setVisibility(View.VISIBLE);
                } else {
                    expandIcon.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // DeviceUtils.chooseLayout picks between the normal and the night layout, which must hold
        // the same view ids for initViews.
        View rootView = inflater.inflate(DeviceUtils.chooseLayout(
                R.layout.fragment_word_detail,
                R.layout.fragment_word_detail__night
        ), container, false);
        return initViews(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached snapshots belong to the destroyed view hierarchy; clearing them keeps a
        // recreated view from showing images of old rows.
        stickyDrawables.clear();
    }
}
