/*
 * Shows one vocabulary card in a recite session and turns taps, swipes and button presses into
 * answers. bindViews must run first, from onCreateView, because every handler uses the views it
 * looks up and stores in fields. showItem loads a word into those views and keeps it in
 * wordDetail, which the click handlers, the long press and refreshMemorized all read. Tapping the
 * card once reveals the reading and may start audio. A swipe past a threshold flies the card off
 * and then clicks the hard or easy button, so taps and swipes both end in onStateSelected.
 */
package com.elsatro.jlpt.dict.modules;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.dict.model.base.WordBookBean;
import com.elsatro.jlpt.dict.model.biz.WordDetailBean;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.widget.SwipeCardView;

import java.util.Collections;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TagBinder;
import unnamed.WordAudioPlayer;
import unnamed.WordDetailFragment;
import com.elsatro.jlpt.R;

public class WordCardFragment extends WordReciteFragmentBase
        implements View.OnClickListener, WordAudioPlayer.PlaybackListener, SwipeCardView.SwipeListener {

    /**
     * Preference key for whether the label under the card is shown. The memorized toggle in
     * onClick writes it and refreshMemorized reads it, so the choice carries over from one word to
     * the next.
     */
    public static final String settingKey = StringDecoder.decode("", "");

    /**
     * The word on display, or null before the first showItem. Handlers that open detail, bookmark
     * or recite screens return early while it is null.
     */
    private WordDetailBean wordDetail;
    private View recitePanel;
    private TextView wordView, readingView;
    private TextView tagView;
    private TextView meaningView;
    private View forgetButton, hardButton, easyButton;
    private ImageView detailButton;
    private ImageView audioButton;
    private ImageView bookmarkIcon;
    private View flipButton;
    private SwipeCardView card;
    private View frontOverlay;
    private View backOverlay;
    private TextView memorizedLabel;
    private ImageView memorizeIcon;
    private ImageView hintView;

    public WordCardFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public WordCardFragment() {
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onSwipeStart() {

    }

    /**
     * Drag feedback. Only the upper end of progress is clamped: offsetX 25 gives progress 0.5, a
     * 2.5 degree tilt and a front overlay alpha of 0.5, and offsetX 100 or more caps at 5 degrees.
     * A leftward drag gives a negative progress, so the card tilts the other way and the back
     * overlay, set to -progress, becomes visible instead.
     */
    @Override
    public void onSwiping(float offsetX, float offsetY) {
        float progress = Math.min(1, offsetX / 50);
        card.setRotation(progress * 5);

        frontOverlay.setAlpha(progress);
        backOverlay.setAlpha(-progress);

        card.setTranslationX(offsetX);
        card.setTranslationY(offsetY);
    }

    @Override
    public void onSwipeEnd(float offsetX, float offsetY) {
        // Drags of 200 pixels or less spring back. Longer ones commit an answer.
        float threshold = 200;
        if (Math.abs(offsetX) > threshold) {
            // Swiped far enough: answer via the matching button and fly the card off screen
            card.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (offsetX > 0) {
                        hardButton.performClick();
                    } else {
                        easyButton.performClick();
                    }
                }
            }, 300);
            float delta;

            // Delta moves the card a further 400 pixels past the screen edge. With a width of 1000
            // and offsetX 250, delta is 1150 and the card ends at 1400. With offsetX -250, delta
            // is -1150 and the card ends at -1400.
            if (offsetX > 0) {
                delta = card.getMeasuredWidth() - offsetX + 400;
            } else {
                delta = -offsetX - card.getMeasuredWidth() - 400;
            }
            card.animate().setDuration(200).translationYBy(0)
                    .translationXBy(delta).start();
        } else {
            frontOverlay.setAlpha(0);
            backOverlay.setAlpha(0);
            card.animate().setDuration(200).rotation(0)
                    .translationY(0).translationX(0).start();
        }
    }

    /**
     * Resets everything onSwiping changed, the same way as a short swipe.
     */
    @Override
    public void onSwipeCancel() {
        frontOverlay.setAlpha(0);
        backOverlay.setAlpha(0);
        card.animate().setDuration(200).rotation(0)
                .translationY(0).translationX(0).start();
    }

    /**
     * Hands the word to the hosting recite activity to be saved before it is displayed.
     */
    private void updateWordDetail(WordDetailBean entity) {
        getReciteActivity().saveWordBookEntry(entity);
    }

    @Override
    public void showItem(final WordDetailBean entity,
                         int currentIndex, int count, List list, boolean allMemorized) {
        // Starts each word with the grey flag icon; onFlipChanged later turns it into a filled or
        // outline star.
        this.wordDetail = entity;
        updateWordDetail(entity);
        bookmarkIcon.setImageResource(R.drawable.ic_flag_grey_400_24dp);

        String[] parts = DictStringUtils.splitWordParts(entity);
        // When this boolean preference is on and the word has kanji, the card shows only the
        // reading. The written form is kept in the view's tag. Kana-only words always show as
        // written.
        if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)
                && !DictStringUtils.isOnlyKana(parts[0])) {
            wordView.setTag(parts[0]);
            wordView.setText(DictStringUtils.extractReading(entity));
        } else {
            wordView.setTag(null);
            wordView.setText(parts[0]);
        }
        meaningView.setText(WordReciteFragmentBase.formatDetailProficiency(entity));

        readingView.setText(parts[1]);
        // The reading stays hidden until the card is tapped and refreshMemorized makes it visible.
        readingView.setVisibility(View.INVISIBLE);
        TagBinder.bind(entity.getTag(), tagView, 1, true, true);

        // The && binds first. If all words are memorized outside recite mode, the panel shows at
        // once and applyHintSetting is never called because of short-circuiting. Otherwise
        // applyHintSetting runs, and the panel is delayed 1200 ms only when it returns true.
        if (allMemorized && !isReciteMode(count) || !applyHintSetting()) {
            recitePanel.setVisibility(View.VISIBLE);
        } else {
            recitePanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recitePanel.setVisibility(View.VISIBLE);
                }
            }, 1200);
        }
        if (checkCompleted()) {
            audioButton.setVisibility(View.INVISIBLE);
        } else {
            audioButton.setVisibility(View.VISIBLE);
        }
        memorizeIcon.setImageResource(R.drawable.ic_store_grey_500_24dp);
    }

    /**
     * Tag 1 on the bookmark icon means the word is in the word book. onClick reads this tag to
     * decide between adding and removing.
     */
    @Override
    public void onFlipChanged(boolean front) {
        if (front) {
            bookmarkIcon.setImageResource(R.drawable.ic_star_24dp);
            bookmarkIcon.setTag(1);
        } else {
            bookmarkIcon.setTag(null);
            bookmarkIcon.setImageResource(R.drawable.ic_star_outline_24dp);
        }
    }

    /**
     * Returns false without touching views when bindViews has not run yet. When the setting is on,
     * it shows the hint and clicks flipButton, which goes through onClick to startRecite if a word
     * is loaded.
     */
    public final boolean applyHintSetting() {
        if (readingView != null) {
            boolean hidden = SettingActivity.isAutoPlayEnabled();
            if (hidden) {
                hintView.setVisibility(View.VISIBLE);
                flipButton.performClick();
            } else {
                hintView.setVisibility(View.GONE);
                wordView.setVisibility(View.VISIBLE);
            }
            return hidden;
        }
        return false;
    }

    /**
     * Looks up every view and routes clicks to onClick and swipes to the swipe callbacks. It
     * returns the same root so onCreateView can return it directly.
     */
    public final View bindViews(View root) {
        memorizedLabel = root.findViewById(R.id.tv_memorized_or_skip);
        memorizedLabel.setOnClickListener(this);
        memorizeIcon = root.findViewById(R.id.iv_memorized_item);
        memorizeIcon.setOnClickListener(this);
        hintView = root.findViewById(R.id.iv_hint_btn);
        hintView.setOnClickListener(this);
        wordView = root.findViewById(R.id.tv_word_text);
        wordView.setOnClickListener(this);
        readingView = root.findViewById(R.id.tv_reading);
        flipButton = root.findViewById(R.id.tv_flip_or_memorized);
        flipButton.setOnClickListener(this);
        flipButton.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so no ordinary click on the flip button
            // follows it.
            @Override
            public boolean onLongClick(View v) {
                if (wordDetail != null) {
                    startReciteWith(wordDetail, true);
                }
                return true;
            }
        });
        frontOverlay = root.findViewById(R.id.line_coverage);
        backOverlay = root.findViewById(R.id.v_block_image);
        tagView = root.findViewById(R.id.tv_tip_category);
        meaningView = root.findViewById(R.id.tv_meaning);
        detailButton = root.findViewById(R.id.iv_view_detail);
        detailButton.setOnClickListener(this);
        audioButton = root.findViewById(R.id.iv_pronunce_btn);
        audioButton.setOnClickListener(this);
        bookmarkIcon = root.findViewById(R.id.iv_more_info);
        bookmarkIcon.setOnClickListener(this);
        root.findViewById(R.id.iv_like).setOnClickListener(this);

        forgetButton = root.findViewById(R.id.btn_forget);
        forgetButton.setOnClickListener(this);
        hardButton = root.findViewById(R.id.btn_hard);
        hardButton.setOnClickListener(this);
        easyButton = root.findViewById(R.id.btn_easy);
        easyButton.setOnClickListener(this);
        recitePanel = root.findViewById(R.id.rl_recite_content);
        card = root.findViewById(R.id.card_root);
        card.setOnClickListener(this);
        card.setOnSwipeListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // A view carrying this tag swallows exactly one click. The tag is cleared, so the next
        // click is handled normally.
        if (v.getTag(R.id.view_static_tag) != null) {
            v.setTag(R.id.view_static_tag, null);
            return;
        }
        switch (v.getId()) {
            // The three answer buttons differ only in the state passed on: 3 for forget, 2 for
            // hard, 1 for easy. Each first hides the panel so it cannot be pressed twice.
            case R.id.btn_forget:
                recitePanel.setVisibility(View.GONE);
                WordReciteActivity.clearResultFlag(getReciteActivity());
                onStateSelected(3);
                break;
            case R.id.btn_hard:
                recitePanel.setVisibility(View.GONE);
                WordReciteActivity.clearResultFlag(getReciteActivity());
                onStateSelected(2);
                break;
            case R.id.btn_easy:
                recitePanel.setVisibility(View.GONE);
                WordReciteActivity.clearResultFlag(getReciteActivity());
                onStateSelected(1);
                break;
            // Guests are sent to login first. The activity result is set to OK before the database
            // call, whatever its outcome.
            case R.id.iv_more_info: {
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(getActivity());
                    return;
                }
                if (wordDetail == null) {
                    return;
                }
                getActivity().setResult(Activity.RESULT_OK);
                // The entry is built from the current word, its id and 0L.
                WordBookBean book = new WordBookBean(wordDetail.getW(), wordDetail.getId(), 0L);
                if (bookmarkIcon.getTag() == null) {//like
                    book.setExplain(DictStringUtils.toDisplayText(wordDetail));
                    // If this flag is on, the detail screen opens instead of adding the word.
                    // Otherwise the star only changes when the database reports success.
                    if (WordCategoryListActivity.isSelectAllEnabled())
                        WordDetailFragment.showWordDetail(getActivity(), book);
                    else if (DatabaseUtils.getInstance().addWordBook(book)) {
                        bookmarkIcon.setTag(1);
                        bookmarkIcon.setImageResource(R.drawable.ic_star_24dp);
                    }

                } else {//cancel like
                    // Removal matches on the word and word type, and the icon resets only if the
                    // delete succeeds.
                    if (DatabaseUtils.getInstance().deleteWordBook(
                            book.getWord(),
                            book.getWordType()
                    )) {
                        bookmarkIcon.setTag(null);
                        bookmarkIcon.setImageResource(R.drawable.ic_star_outline_24dp);
                    }
                }
            }
            break;
            case R.id.iv_view_detail:
                if (wordDetail == null) {
                    return;
                }
                WordDetailActivity.launch(getReciteActivity(), wordDetail.getId(), 0L);
                break;
            case R.id.iv_pronunce_btn:
                refreshContent();
                break;
            case R.id.tv_reading:
                if (wordDetail != null) {
                    startReciteWith(wordDetail, true);
                }
                break;
            case R.id.iv_hint_btn:
                if (v.getVisibility() == View.VISIBLE) {
                    v.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_memorized_item:
            case R.id.tv_memorized_or_skip:
                // A card not yet tapped has no tag, so this starts reciting instead of toggling
                // the label.
                if (card.getTag() == null) {
                    startReciteWith(wordDetail, true);
                    return;
                }
                // When the icon is visible but the reading is still hidden, the hint setting is
                // reapplied. In every other case the label is toggled and its new state is saved
                // under settingKey.
                if (memorizeIcon.getVisibility() == View.VISIBLE) {
                    if (readingView.getVisibility() == View.VISIBLE) {
                        if (memorizedLabel.getVisibility() != View.VISIBLE) {
                            memorizeIcon.setImageResource(0);
                            memorizedLabel.setVisibility(View.VISIBLE);
                            PreferenceStore.getInstance().putBoolean(settingKey, true);
                        } else {
                            memorizeIcon.setImageResource(R.drawable.ic_eye_grey_500_24dp);
                            memorizedLabel.setVisibility(View.INVISIBLE);
                            PreferenceStore.getInstance().putBoolean(settingKey, false);
                        }
                    } else {
                        applyHintSetting();
                    }
                } else if (memorizedLabel.getVisibility() != View.VISIBLE) {
                    memorizeIcon.setImageResource(0);
                    memorizedLabel.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().putBoolean(settingKey, true);
                } else {
                    memorizeIcon.setImageResource(R.drawable.ic_eye_grey_500_24dp);
                    memorizedLabel.setVisibility(View.INVISIBLE);
                    PreferenceStore.getInstance().putBoolean(settingKey, false);
                }
                break;
            case R.id.iv_like:
                if (wordDetail == null) {
                    return;
                }
                showProficiencyDialog(wordDetail);
                break;
            case R.id.tv_flip_or_memorized:
                if (wordDetail == null) {
                    return;
                }
                startRecite(wordDetail);
                break;
            case R.id.card_root:
                // The tag makes only the first tap count: it plays the appear animation and
                // reveals the content, and later taps do nothing.
                if (v.getTag() == null) {
                    v.setTag(1);
                    AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_dynamic_tip_appear);
                    set.setTarget(v);
                    set.start();

                    refreshMemorized();
                }
                break;

        }
    }

    /**
     * Reveals the reading and restores the label from the saved preference. It also sets the label
     * text from the word, and with autoplay on it queues and plays audio for this single word id.
     */
    public final void refreshMemorized() {
        if (wordDetail == null) {
            return;
        }
        readingView.setVisibility(View.VISIBLE);
        if (PreferenceStore.getInstance().getBoolean(settingKey, false)) {
            memorizeIcon.setImageResource(0);
            memorizedLabel.setVisibility(View.VISIBLE);
        } else {
            memorizeIcon.setImageResource(R.drawable.ic_eye_grey_500_24dp);
            memorizedLabel.setVisibility(View.INVISIBLE);
        }
        hintView.setVisibility(View.GONE);
        List records = WordAudioPlayer.buildItems(wordDetail);
        memorizedLabel.setText(DictStringUtils.toDisplayTextWithTag(wordDetail, true));
        if (SettingActivity.isAutoPlayEnabled()) {
            WordAudioPlayer.getInstance().setWordList(records,
                    Collections.singletonList(wordDetail.getId()));
            WordAudioPlayer.getInstance().setListener(this);
            WordAudioPlayer.getInstance().play();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, because the fragment's container
        // attaches the returned view itself.
        return bindViews(inflater.inflate(R.layout.fragment_word_recite_card, container, false));
    }

    /**
     * All playback callbacks are empty, so registering this fragment in refreshMemorized changes
     * nothing on screen.
     */
    @Override
    public void onPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onItemUpdated(int playingIndex, int totalSize, String wordId, String word, String reading) {

    }

    @Override
    public void onError(String wordId) {

    }

    @Override
    public void onItemFinished() {

    }

    @Override
    public void onPlaybackFinished() {

    }

    @Override
    public void onBuffering() {

    }
}
