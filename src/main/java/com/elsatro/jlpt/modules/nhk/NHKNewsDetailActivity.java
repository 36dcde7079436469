/*
 * Shows one news article with its translations, dictionary pop-ups and audio playback. onCreate
 * binds the views in initViews and then calls loadNewsDetail, which fetches the article, cleans
 * its HTML with Jsoup, parses the dictionary JSON into dicData and stores newsDetail. It then
 * calls applyDisplayMode(true), which fills a RecyclerView through NewsContentAdapter with either
 * the easy text or the regular text, each line paired with its translation. Checkbox and click
 * handlers push display flags into the adapter and the text views, and send the user back while
 * newsDetail is still null. Audio runs through the SpeedPlayer singleton; its callbacks update the
 * play button, seek bar and time labels by posting to views.
 */
package com.elsatro.jlpt.modules.nhk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.data.local.nhk.entities.DicBean;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsDetailRespBean;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsRespBean;
import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsUpdateBean;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.SignTaskActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;
import com.elsatro.jlpt.utils.speed.SpeedPlayer;
import com.elsatro.jlpt.widget.GaijiTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AdBanner;
import unnamed.ErrorConsumer;
import unnamed.ExamPermissionUtils;
import unnamed.FavoriteRepository;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.NewsRepository;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.WordDetailFragment;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * A single activity serves as listener for its own checkboxes, buttons, dictionary spans, seek bar
 * and SpeedPlayer callbacks, so every handler reads the shared fields below. The view fields are
 * assigned in initViews before any listener is registered. newsDetail and dicData are only set
 * once loading succeeds.
 */
public class NHKNewsDetailActivity
    extends BaseTextSelectionActivity
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, GaijiTextView.OnSpanClickListener,
               AudioPlaybackController.PlaybackListener, SeekBar.OnSeekBarChangeListener, SpeedPlayer.BufferingListener {

    /**
     * Intent extra keys written by launch and read back through getIntent() in initViews,
     * loadNewsDetail, playAudio and the error reports; each value comes from StringDecoder when
     * the class initialises.
     */
    public static final String EXTRA_NEWS_ID = StringDecoder.decode("", "");
    public static final String EXTRA_TITLE = StringDecoder.decode("", "");
    public static final String EXTRA_PREARRANGED_TIME = StringDecoder.decode("", "");
    public static final String EXTRA_VOICE_URI = StringDecoder.decode("", "");
    public static final String EXTRA_TITLE_RUBY = StringDecoder.decode("", "");
    /**
     * Preference key under which the speed picked with the speed buttons is stored; onSegmentEnd
     * reads it back for VIP users, with 1.0 as the default.
     */
    public static final String KEY_PLAYBACK_SPEED = StringDecoder.decode("", "");
    /**
     * Formats the value returned by SpeedPlayer.getProgress() for speedView, both after a speed
     * button tap and after onSegmentEnd applies the speed.
     */
    public DecimalFormat speedFormat = new DecimalFormat(StringDecoder.decode("", ""));
    /**
     * While checked, gaiji display is turned off; onCheckedChanged passes !isChecked to the
     * adapter and the text views, and the dictionary text is built with the same inverted flag.
     */
    private CheckBox gaijiCheckBox;
    /**
     * Only visible while gaijiCheckBox is unchecked; checked means gaiji are made invisible.
     */
    private CheckBox gaijiVisibleCheckBox;
    /**
     * Drives the adapter's showDictionary flag, which only affects rows in regular mode; it is
     * hidden in easy mode.
     */
    private CheckBox rubyCheckBox;
    private GaijiTextView contentView;
    private RecyclerView recyclerView;
    /**
     * Created lazily by the first populateContent call and reused afterwards through updateItems,
     * so the RecyclerView keeps one adapter across mode switches.
     */
    private NewsContentAdapter adapter;
    private ImageView favoriteButton;
    /**
     * Null until the detail request succeeds; onClick and onCheckedChanged treat null as "not
     * loaded" and go back, and applyDisplayMode returns early.
     */
    private NHKNewsDetailRespBean newsDetail;
    private GaijiTextView dictionaryView;
    /**
     * Its tag doubles as the dictionary-list state: non-null (Integer 1) means the list toolbar is
     * shown, and applyDisplayMode uses it to restore the toolbar in easy mode.
     */
    private TextView dictToggleView;
    private View translationPanel;
    private View dictionaryPanel;
    private View dictionaryToolbar;
    /**
     * Its tag holds the headword of the last word looked up in onSpanClick, which the detailButton
     * click passes to WordDetailFragment.showWord.
     */
    private View wordButton;
    private View dictCloseButton;
    private GaijiTextView popupView;
    private View controlBar;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView positionView;
    private TextView durationView;
    private TextView prearrangedTimeView;
    private TextView speedView;
    private View playbackPanel;
    /**
     * Parsed from the article's dictionary JSON in loadNewsDetail; the translatedView click checks
     * it for null and shows a toast instead of the list.
     */
    private DicBean dicData;

    /**
     * Switches between easy mode (true) and regular mode (false), then rebuilds the rows with
     * populateContent and sets gaiji display on contentView to match. It does nothing until
     * newsDetail is loaded, because populateContent reads its content strings.
     */
    private void applyDisplayMode(boolean isEasyMode) {
        if (newsDetail == null) {
            return;
        }

        if (isEasyMode) {
            controlBar.setVisibility(View.VISIBLE);
            dictToggleView.setVisibility(View.VISIBLE);
            dictionaryPanel.setVisibility(View.INVISIBLE);
            // Restores the dictionary toolbar if the list was open before the user left easy mode.
            if (dictToggleView.getTag() != null) {
                dictionaryToolbar.setVisibility(View.VISIBLE);
            }
        } else {
            // The control bar holds the play button, so audio is paused here; once the bar is
            // hidden the user could no longer pause it in regular mode.
            controlBar.setVisibility(View.GONE);
            if (SpeedPlayer.getInstance()
                           .isPlaying()) {
                SpeedPlayer.getInstance()
                           .pause();
            }
            dictToggleView.setVisibility(View.GONE);
            dictionaryPanel.setVisibility(View.INVISIBLE);
            dictionaryView.setVisibility(View.GONE);
        }

        populateContent(isEasyMode);
        contentView.setShowGaiji(isEasyMode);
    }

    private void populateContent(boolean isEasyMode) {
        String[] originalLines;
        String[] translationLines;
        ArrayList<NewsContentAdapter.ContentLine> lines = new ArrayList<NewsContentAdapter.ContentLine>();
        int lineIndex;
        int xIndex;
        if (isEasyMode) {
            translationPanel.setVisibility(View.VISIBLE);
            originalLines = newsDetail.getWebSimpleContent()
                                      .trim()
                                      .replaceAll(StringDecoder.decode("", ""), "    ")
                                      .split(StringDecoder.decode("", ""));
            // With no translation text, an array of nulls as long as originalLines is used; nulls
            // become empty strings below, so those rows get no expand toggle.
            translationLines = !TextUtils.isEmpty(newsDetail.getWebEasyContentTrans()) ? newsDetail.getWebEasyContentTrans()
                                                                                                   .trim()
                                                                                                   .replaceAll(StringDecoder.decode("", ""), "\n")
                                                                                                   .replaceAll(StringDecoder.decode("", ""), "\n")
                                                                                                   .split(StringDecoder.decode("", ""))
                                                                                       : new String[originalLines.length];
            xIndex = 0;
            lineIndex = 0;

            // Each original line consumes as many translation lines as it has sentences
            while (xIndex < originalLines.length) {
                // splitSize is at least 1, because split always returns at least one element, so
                // lineIndex always moves forward.
                int splitSize = originalLines[xIndex].split(StringDecoder.decode("", ""))
                                                     .length;
                StringBuilder translationBuilder = new StringBuilder();
                for (int i = lineIndex; i < lineIndex + splitSize; i++) {
                    // When an original line asks for more translation lines than exist, an empty
                    // string stands in and an IllegalArgumentException with the news id is
                    // reported through Logger2 for each missing index. The loop keeps going, so
                    // every original line still gets a row.
                    if (translationLines.length > i) {
                        translationBuilder.append(translationLines[i] != null ? translationLines[i] : "");
                    } else {
                        translationBuilder.append("");
                        Logger2.reportError(new IllegalArgumentException(StringDecoder.decode("", "") + getIntent().getStringExtra(EXTRA_NEWS_ID)));
                    }

                    // Every piece is followed by a newline; the trim when the ContentLine is built
                    // removes the trailing one, and also the whole text if every piece was empty.
                    translationBuilder.append("\n");
                }

                lines.add(new NewsContentAdapter.ContentLine(originalLines[xIndex], translationBuilder.toString()
                                                                                                     .trim()));
                // Advances past the translation lines just consumed, so the next original line
                // starts at the first unused one.
                lineIndex += splitSize;
                ++xIndex;
            }

            // The three-argument constructor sets easyMode true; later calls pass the mode to
            // updateItems, which also calls notifyDataSetChanged.
            if (adapter == null) {
                recyclerView.setAdapter(adapter = new NewsContentAdapter(true, lines, this));
            } else {
                adapter.updateItems(true, lines);
            }
        } else {
            translationPanel.setVisibility(View.GONE);
            // Regular mode: the web content was already normalised in loadNewsDetail; the
            // replacements here turn the remaining line markers into newlines before splitting.
            originalLines = newsDetail.getWebContent()
                                      .trim()
                                      .replaceAll(StringDecoder.decode("", ""), "\n")
                                      .replaceAll(StringDecoder.decode("", ""), "\n")
                                      .split(StringDecoder.decode("", ""));
            translationLines = !TextUtils.isEmpty(newsDetail.getWebContentTrans()) ? newsDetail.getWebContentTrans()
                                                                                               .trim()
                                                                                               .replaceAll(StringDecoder.decode("", ""), "\n")
                                                                                               .replaceAll(StringDecoder.decode("", ""), "\n")
                                                                                               .split(StringDecoder.decode("", ""))
                                                                                   : new String[originalLines.length];

            // Pairs lines by index. Example: with 5 original lines and 3 translation lines, rows 0
            // to 2 get translations, and rows 3 and 4 get "" and one Logger2 report each.
            for (xIndex = 0; xIndex < originalLines.length; ++xIndex) {
                if (translationLines.length > xIndex) {
                    lines.add(new NewsContentAdapter.ContentLine(originalLines[xIndex], translationLines[xIndex]));
                } else {
                    Logger2.reportError(new IllegalArgumentException(StringDecoder.decode("", "") + getIntent().getStringExtra(EXTRA_NEWS_ID)));
                    lines.add(new NewsContentAdapter.ContentLine(originalLines[xIndex], ""));
                }
            }

            if (adapter == null) {
                // The two-argument constructor leaves easyMode false, matching regular mode.
                recyclerView.setAdapter(adapter = new NewsContentAdapter(lines, this));
            } else {
                adapter.updateItems(false, lines);
            }
        }

    }

    /**
     * Starts two independent requests for the news id from the intent, the article detail and its
     * favourite state, and registers both subscriptions with addDisposable. A tap-dismissable
     * overlay is shown until the detail request succeeds or fails.
     */
    private void loadNewsDetail() {
        String newsId = getIntent().getStringExtra(EXTRA_NEWS_ID);
        TipOverlay.getInstance()
                  .showWithTapDismiss(this, false);
        addDisposable(NewsRepository.getInstance()
                                    .getNewsDetail(newsId)
                                    .map(new Function<NHKNewsDetailRespBean, NHKNewsDetailRespBean>() {
                                        @Override
                                        public NHKNewsDetailRespBean apply(NHKNewsDetailRespBean detailResp) throws Exception {
                                            // Parses the raw HTML after normalising line markers,
                                            // removes the first element that matches the selector
                                            // (if any), then serialises the document again. The
                                            // result is reduced to newline-separated text that
                                            // populateContent later splits.
                                            Document doc = Jsoup.parse(detailResp.getWebContent()
                                                                                          .replaceAll(StringDecoder.decode("", ""), "\n")
                                                                                          .replaceAll(StringDecoder.decode("", ""),
                                                                                                      StringDecoder.decode("", "")));
                                            Element beforeClass = doc.selectFirst(StringDecoder.decode("", ""));
                                            if (beforeClass != null) {
                                                beforeClass.remove();
                                            }

                                            detailResp.setWebContent(doc.html()
                                                                        .replaceAll(StringDecoder.decode("", ""), "\n")
                                                                        .replaceAll(StringDecoder.decode("", ""), "\n")
                                                                        .replaceAll(StringDecoder.decode("", ""), "\n")
                                                                        .trim());
                                            return detailResp;
                                        }
                                    })
                                    .subscribe(new Consumer<NHKNewsDetailRespBean>() {
                                                   @Override
                                                   public void accept(NHKNewsDetailRespBean detailRespBean) throws Exception {
                                                       TipOverlay.getInstance()
                                                                 .removeImmediately();
                                                       // Strips some substrings and all spaces from the
                                                       // dictionary JSON before parsing it into dicData;
                                                       // the translatedView click and onSpanClick read
                                                       // entries from the result.
                                                       dicData = (DicBean) JsonUtils.getInstance()
                                                                                    .fromJson(detailRespBean.getWebSimpleContentDic()
                                                                                                            .replaceAll(StringDecoder.decode("", ""), "")
                                                                                                            .replaceAll(StringDecoder.decode("", ""), "")
                                                                                                            .replaceAll(" ", ""), DicBean.class);
                                                       // newsDetail must be set before applyDisplayMode,
                                                       // which returns early while it is null; the guards
                                                       // in the handlers start passing from here.
                                                       newsDetail = detailRespBean;
                                                       // The header view gets the string stored in the
                                                       // intent under a key built with StringDecoder at
                                                       // this point.
                                                       contentView.setContent(getIntent().getStringExtra(StringDecoder.decode("", "")));
                                                       applyDisplayMode(true);
                                                   }
                                               }, new ErrorConsumer() {
                                                   @Override
                                                   public void onError(Throwable throwable) {
                                                       // On failure only the overlay is removed; newsDetail
                                                       // stays null, so any later checkbox change or click
                                                       // sends the user back.
                                                       super.onError(throwable);
                                                       TipOverlay.getInstance()
                                                                 .removeImmediately();
                                                   }
                                               }
                                    ));
        addDisposable(FavoriteRepository.getInstance()
                                        .getFavoriteState(newsId)
                                        .subscribe(new Consumer<Integer>() {
                                                       @Override
                                                       public void accept(Integer integer) throws Exception {
                                                           // A non-zero state marks the article as a favourite.
                                                           // The button's tag (1 or null) is the flag that the
                                                           // addBookmarkButton click reads to choose between
                                                           // adding and removing.
                                                           if (integer != null && integer.intValue() != 0) {
                                                               favoriteButton.setTag(Integer.valueOf(1));
                                                               favoriteButton.setImageResource(R.drawable.ic_heart_new);
                                                           } else {
                                                               favoriteButton.setImageResource(R.drawable.ic_heart_new_empty);
                                                               favoriteButton.setTag(null);
                                                           }

                                                       }
                                                   }
                                                   , new ErrorConsumer()));
    }

    /**
     * Slides the dictionary panel in from above. The work is posted so it runs after layout, when
     * getMeasuredHeight is known. Example: height 300 puts the panel at -300, and
     * translationYBy(300) brings it to 0 over 400 ms.
     */
    private void showDictionaryPanel() {
        dictionaryPanel.post(new Runnable() {
            @Override
            public void run() {
                dictionaryPanel.setTranslationY(-dictionaryPanel.getMeasuredHeight());
                dictionaryPanel.setVisibility(View.VISIBLE);
                dictionaryPanel.animate()
                               .translationYBy(-dictionaryPanel.getTranslationY())
                               .setDuration(400L)
                               .start();
            }

        });
    }

    /**
     * Slides the panel up by its height from where it is now. From 0 with height 300 the delta is
     * -300, which ends at -300, just above its place; visibility is left VISIBLE.
     */
    private void hideDictionaryPanel() {
        dictionaryPanel.animate()
                       .translationYBy(dictionaryPanel.getTranslationY() - dictionaryPanel.getMeasuredHeight())
                       .setDuration(400L)
                       .start();
    }

    /**
     * Entry point from a news list: copies the list item's id, title, title ruby, easy-voice URI
     * and prearranged time into intent extras, which the screen reads back later.
     */
    public static void launch(Activity from, NHKNewsRespBean data) {
        Intent i = new Intent(from, NHKNewsDetailActivity.class);
        i.putExtra(EXTRA_NEWS_ID, data.getNewsId());
        i.putExtra(EXTRA_TITLE, data.getTitle());
        i.putExtra(EXTRA_TITLE_RUBY, data.getTitleRuby());
        i.putExtra(EXTRA_VOICE_URI, data.getEasyVoiceUri());
        i.putExtra(EXTRA_PREARRANGED_TIME, data.getPrearrangedTime());
        from.startActivity(i);
    }

    /**
     * Binds every view field and registers listeners; it must run before loadNewsDetail, whose
     * success callback uses contentView, favoriteButton and the views touched by applyDisplayMode.
     * An ad banner is loaded only when ADManager says ads should be shown.
     */
    private void initViews() {
        if (ADManager.getInstance()
                     .shouldShowAds()) {
            (new AdBanner(findViewById(R.id.admobAdView))).load(this);
        }

        recyclerView = (RecyclerView) findViewById(R.id.contentList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        favoriteButton = (ImageView) findViewById(R.id.addBookmarkButton);
        favoriteButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Mode switch: checked means easy mode. It is checked before its listener is attached, so
        // this initial state does not call onCheckedChanged, which would otherwise go back because
        // nothing is loaded yet.
        CheckBox privacyCheckBox = (CheckBox) findViewById(R.id.privacyCheckBox);
        privacyCheckBox.setText(R.string.yozirusi_easy);
        privacyCheckBox.setChecked(true);
        privacyCheckBox.setOnCheckedChangeListener(this);
        findViewById(R.id.parentLayout).setOnClickListener(this);
        contentView = (GaijiTextView) findViewById(R.id.newsContentView);
        prearrangedTimeView = (TextView) findViewById(R.id.prearranged_time_view);
        prearrangedTimeView.setText(getIntent().getStringExtra(EXTRA_PREARRANGED_TIME));
        // Off until applyDisplayMode(true) turns gaiji on after loading.
        contentView.setShowGaiji(false);
        rubyCheckBox = (CheckBox) findViewById(R.id.rubyCheckBox);
        rubyCheckBox.setOnCheckedChangeListener(this);
        gaijiCheckBox = (CheckBox) findViewById(R.id.gaijiCheckBox);
        gaijiCheckBox.setOnCheckedChangeListener(this);
        CheckBox highlightCheckBox = (CheckBox) findViewById(R.id.highlightCheckBox);
        highlightCheckBox.setOnCheckedChangeListener(this);
        gaijiVisibleCheckBox = (CheckBox) findViewById(R.id.gaijivisibleCheckBox);
        gaijiVisibleCheckBox.setOnCheckedChangeListener(this);
        popupView = (GaijiTextView) findViewById(R.id.popupContentView);
        dictionaryPanel = findViewById(R.id.dictionaryPanel);
        dictionaryToolbar = findViewById(R.id.topBar);
        wordButton = findViewById(R.id.detailButton);
        wordButton.setOnClickListener(this);
        dictCloseButton = findViewById(R.id.closeButton);
        dictCloseButton.setOnClickListener(this);
        dictToggleView = (TextView) findViewById(R.id.translatedView);
        dictToggleView.setOnClickListener(this);
        translationPanel = findViewById(R.id.translationPanel);
        dictionaryView = (GaijiTextView) findViewById(R.id.dictionaryContentView);
        controlBar = findViewById(R.id.controlBar);
        playButton = (ImageView) findViewById(R.id.playButton);
        playButton.setOnClickListener(this);
        positionView = (TextView) findViewById(R.id.tv_position);
        durationView = (TextView) findViewById(R.id.tv_duration);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        playbackPanel = findViewById(R.id.playbackPanel);
        seekBar.setOnSeekBarChangeListener(this);
        // Stays disabled until onSegmentEnd reports the audio length and sets the maximum.
        seekBar.setEnabled(false);
        findViewById(R.id.iv_speed_sub).setOnClickListener(this);
        findViewById(R.id.iv_speed_add).setOnClickListener(this);
        speedView = (TextView) findViewById(R.id.tv_speed);
    }

    @Override
    public View getTouchTargetRoot() {
        // The RecyclerView is the view handed to the base activity as the root for touch handling.
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout, view binding and the load request must come in this order, because loading
        // callbacks write into views found by initViews.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_nhk_news_detail);
        initViews();
        loadNewsDetail();
        SignTaskActivity.submitSign(2);
    }

    @Override
    public void onDestroy() {
        // Checks isInstanceCreated first, so leaving the screen without playing audio does not
        // create a player just to dispose it; the service started in playAudio is stopped as well.
        if (SpeedPlayer.isInstanceCreated()) {
            SpeedPlayer.getInstance()
                       .disposeSession();
        }

        PlaybackService.Companion.stop(this);
        super.onDestroy();
    }

    @Override
    public boolean isBackHandled() {
        // Back first closes an open interstitial, then the exam-permission overlay; only when
        // neither is showing does the base activity decide.
        if (isInterstitialShowing()) {
            dismissInterstitial();
            return true;
        } else if (ExamPermissionUtils.isShowing(this)) {
            ExamPermissionUtils.hide(this);
            return true;
        } else {
            return super.isBackHandled();
        }
    }

    @Override
    public void onBackPressed() {
        // On API 36 and above the press goes through the OnBackPressedDispatcher; below that,
        // isBackHandled may consume it before the default finish.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher()
                .onBackPressed();
        } else if (!isBackHandled()) {
            super.onBackPressed();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before the article has loaded, any toggle sends the user back instead. Once newsDetail
        // is set, adapter is non-null too, because applyDisplayMode created it in the same
        // callback.
        if (newsDetail == null) {
            onBackPressed();
            return;
        }

        WordDetailFragment.isDetailInteractive(this);

        switch (buttonView.getId()) {
            // Checked hides gaiji, so the flag is inverted for the adapter, the header and the
            // dictionary text; the visibility sub-option only makes sense while gaiji are shown,
            // so it is hidden while checked.
            case R.id.gaijiCheckBox:
                if (isChecked) {
                    gaijiVisibleCheckBox.setVisibility(View.GONE);
                } else {
                    gaijiVisibleCheckBox.setVisibility(View.VISIBLE);
                }

                adapter.setShowGaiji(!isChecked);
                contentView.setShowGaiji(!isChecked);
                dictionaryView.setShowGaiji(!isChecked);
                break;
            // Checked makes gaiji invisible; the flag is inverted for the same three targets.
            case R.id.gaijivisibleCheckBox:
                adapter.setGaijiVisible(!isChecked);
                contentView.setGaijiVisible(!isChecked);
                dictionaryView.setGaijiVisible(!isChecked);
                break;
            // Checked turns highlighting off in the rows, the header and the dictionary text.
            case R.id.highlightCheckBox:
                adapter.setHighlightEnabled(!isChecked);
                contentView.setHighLight(!isChecked);
                dictionaryView.setHighLight(!isChecked);
                break;
            // Rebuilds the rows for the chosen mode; the ruby option only applies to regular rows,
            // so it is hidden in easy mode.
            case R.id.privacyCheckBox:
                applyDisplayMode(isChecked);
                rubyCheckBox.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
                break;
            case R.id.rubyCheckBox:
                // Not inverted: checked asks regular-mode rows to show furigana through
                // DictStringUtils.
                adapter.setShowDictionary(isChecked);
        }

    }

    @Override
    public void onClick(View v) {
        // Until the article has loaded, every click goes back.
        if (newsDetail == null) {
            onBackPressed();
        } else {
            switch (v.getId()) {
                case R.id.parentLayout:
                    onBackPressed();
                    break;
                case R.id.closeButton:
                    WordDetailFragment.isDetailInteractive(this);
                    hideDictionaryPanel();
                    break;
                case R.id.iv_close_list:
                    dictToggleView.performClick();
                    break;
                // Speed changes require a logged-in user; otherwise a login prompt is shown. The
                // player's progress value is the current speed: plus adds 0.05 only while it is
                // below 1.8, and minus subtracts 0.05 only while it is above 0.5. Each change is
                // shown in speedView and saved under KEY_PLAYBACK_SPEED.
                case R.id.iv_speed_sub:
                case R.id.iv_speed_add:
                    if (!PreferenceStore.getInstance()
                                        .isLoggedIn()) {
                        LoginActivity.promptLogin(this);
                        return;
                    }

                    if (R.id.iv_speed_add == v.getId()) {
                        if (SpeedPlayer.getInstance()
                                       .getProgress() < 1.8F) {
                            SpeedPlayer.getInstance()
                                       .setPlaybackSpeed(SpeedPlayer.getInstance()
                                                                    .getProgress() + 0.05F);
                            speedView.setText(speedFormat.format(SpeedPlayer.getInstance()
                                                                            .getProgress()));
                            PreferenceStore.getInstance()
                                           .putFloat(KEY_PLAYBACK_SPEED, SpeedPlayer.getInstance()
                                                                                    .getProgress());
                        }
                    } else if (SpeedPlayer.getInstance()
                                          .getProgress() > 0.5F) {
                        SpeedPlayer.getInstance()
                                   .setPlaybackSpeed(SpeedPlayer.getInstance()
                                                                .getProgress() - 0.05F);
                        speedView.setText(speedFormat.format(SpeedPlayer.getInstance()
                                                                        .getProgress()));
                        PreferenceStore.getInstance()
                                       .putFloat(KEY_PLAYBACK_SPEED, SpeedPlayer.getInstance()
                                                                                .getProgress());
                    }
                    break;
                case R.id.detailButton:
                    // The tag was set to the looked-up headword in onSpanClick.
                    WordDetailFragment.showWord(this, (String) v.getTag());
                    break;
                case R.id.playButton:
                    if (newsDetail == null) {
                        return;
                    }

                    // Toggles play and pause, or starts playback the first time; see playAudio.
                    playAudio();
                    break;
                case R.id.addBookmarkButton:
                    if (newsDetail == null) {
                        return;
                    }

                    // The tag (null or 1) decides whether to add (state 1) or remove (state 0).
                    // Tag and icon change only in the success callback, so a failed request leaves
                    // the button as it was.
                    if (v.getTag() == null) {
                        addDisposable(FavoriteRepository.getInstance()
                                                        .updateFavorite(new NHKNewsUpdateBean(newsDetail.getNewsId(), 1))
                                                        .subscribe(new Consumer<Integer>() {
                                                                       @Override
                                                                       public void accept(Integer integer) throws Exception {
                                                                           v.setTag(Integer.valueOf(1));
                                                                           favoriteButton.setImageResource(R.drawable.ic_heart_new);
                                                                       }
                                                                   }, new ErrorConsumer()));
                    } else {
                        addDisposable(FavoriteRepository.getInstance()
                                                        .updateFavorite(new NHKNewsUpdateBean(newsDetail.getNewsId(), 0))
                                                        .subscribe(new Consumer<Integer>() {
                                                                       @Override
                                                                       public void accept(Integer integer) throws Exception {
                                                                           v.setTag(null);
                                                                           favoriteButton.setImageResource(R.drawable.ic_heart_new_empty);
                                                                       }
                                                                   }
                                                                   , new ErrorConsumer()));
                    }
                    break;
                case R.id.translatedView:
                    // Without dictionary data from the server there is nothing to list, so a toast
                    // is shown instead.
                    if (dicData == null) {
                        ToastManager.getInstance()
                                    .show(this.getString(R.string.sorry_no_server_return));
                        return;
                    }

                    if (dictToggleView.getTag() == null) {
                        dictionaryToolbar.setVisibility(View.VISIBLE);
                        // The list text is built only on the first opening. dictionaryView's tag 1
                        // marks it as built, and later openings only reapply the current gaiji
                        // setting.
                        if (dictionaryView.getTag() == null) {
                            StringBuilder sb = new StringBuilder();

                            Map.Entry<String, List<DicBean.ReikaiBean.DefBean>> entry;
                            // Appends one block per dictionary entry: the first definition's
                            // headword and definition formatted together, followed by a blank
                            // line. The loop's update clause adds the separator after each entry.
                            for (Iterator<Map.Entry<String, List<DicBean.ReikaiBean.DefBean>>> iterator = dicData.getReikai()
                                                                                                                 .getEntries()
                                                                                                                 .entrySet()
                                                                                                                 .iterator(); iterator.hasNext();
                                 sb.append("\n\n")) {
                                entry = iterator.next();
                                sb.append(String.format(StringDecoder.decode("", ""), entry.getValue()
                                                                                           .get(0)
                                                                                           .getHyouki(), entry.getValue()
                                                                                                              .get(0)
                                                                                                              .getDef()));
                            }

                            dictionaryView.setPlainContent(sb.toString(), !gaijiCheckBox.isChecked());
                            dictionaryView.setTag(Integer.valueOf(1));
                        } else {
                            dictionaryView.setShowGaiji(!gaijiCheckBox.isChecked());
                        }

                        // Tag 1 marks the list as open for the next tap and for applyDisplayMode.
                        dictToggleView.setText(R.string.yozirusi_jp);
                        dictToggleView.setTag(Integer.valueOf(1));
                    } else {
                        // Closing: clears the tag and hides the toolbar; the label is set from a
                        // resource id given as a number.
                        dictToggleView.setText(2131822112);
                        dictToggleView.setTag(null);
                        dictionaryToolbar.setVisibility(View.GONE);
                    }
            }

        }
    }

    /**
     * Plays the article's easy-voice audio through SpeedPlayer after releasing the
     * PlaybackController player. Nothing happens when the URI extra is empty. A URI without the
     * expected prefix is rewritten from its part before the last separator. A playing session is
     * paused, a loaded one (getTotalCount above 0) is resumed, and otherwise a looping session is
     * set up with this activity as listener and PlaybackService is started.
     */
    private void playAudio() {
        PlaybackController.releasePlayer();
        String url = getIntent().getStringExtra(EXTRA_VOICE_URI);
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith(StringDecoder.decode("", ""))) {
                url = String.format(StringDecoder.decode("", ""), url.substring(0,
                                                                                url.lastIndexOf(StringDecoder.decode("", ""))));
            }

            if (SpeedPlayer.getInstance()
                           .isPlaying()) {
                SpeedPlayer.getInstance()
                           .pause();
            } else if (SpeedPlayer.getInstance()
                                  .getTotalCount() > 0) {
                SpeedPlayer.getInstance()
                           .resume();
            } else {
                SpeedPlayer.getInstance()
                           .setCurrentItem(getIntent().getStringExtra(EXTRA_TITLE));
                SpeedPlayer.getInstance()
                           .setListener(this);
                SpeedPlayer.getInstance()
                           .setBufferingListener(this);
                SpeedPlayer.getInstance()
                           .setLooping(true);
                // A ready player starts the new source at once; otherwise the source is only
                // stored for the player to use later.
                if (SpeedPlayer.getInstance()
                               .isReady()) {
                    SpeedPlayer.getInstance()
                               .playNew(url);
                } else {
                    SpeedPlayer.getInstance()
                               .setSource(url);
                }

                PlaybackService.Companion.start(this);
            }
        }

    }

    @Override
    public void onPageStart(String pageContent, int segmentPosition) {
        // Callbacks can come after the screen has stopped running, so UI work is skipped then. The
        // icon change is posted so it runs on the main thread whatever thread the player calls
        // from, and update2 refreshes the playback service.
        if (isActivityRunning()) {
            PlaybackService.Companion.update2(this);
            playButton.post(new Runnable() {
                @Override
                public void run() {
                    playButton.setImageResource(R.drawable.ic_audio_pause);
                }

            });
        }
    }

    @Override
    public void onPageEnd(String pageContent, int segmentPosition) {
    }

    @Override
    public void onTitleChanged(String title) {
        // Title changes show the play icon again and refresh the service, with the same running
        // check and posting as onPageStart.
        if (isActivityRunning()) {
            PlaybackService.Companion.update2(this);
            playButton.post(new Runnable() {
                @Override
                public void run() {
                    playButton.setImageResource(R.drawable.ic_play_arrow_24px_rounded);
                }

            });
        }
    }

    @Override
    public void onBufferingStarted() {
        // While buffering, the playback panel is hidden and the play button shown in its place;
        // the visibility check avoids posting again when already swapped.
        if (isActivityRunning() && playbackPanel != null && playbackPanel.getVisibility() == View.VISIBLE) {
            playbackPanel.post(new Runnable() {
                @Override
                public void run() {
                    playbackPanel.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onBufferingEnded() {
        // Reverses onBufferingStarted once data flows, again posting only when the panel is not
        // already visible.
        if (isActivityRunning() && playbackPanel != null && playbackPanel.getVisibility() != View.VISIBLE) {
            playbackPanel.post(new Runnable() {
                @Override
                public void run() {
                    playbackPanel.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onCompleted(String message) {
        // The player's completion message is shown as a toast.
        ToastManager.getInstance()
                    .show(message);
    }

    @Override
    public void onSourceChanged(String source) {
    }

    @Override
    public void onRangeStart(String currentSegment, int segmentIndex) {
        // Segment playback shows the pause icon, like onPageStart.
        if (isActivityRunning()) {
            PlaybackService.Companion.update2(this);
            playButton.post(new Runnable() {
                @Override
                public void run() {
                    playButton.setImageResource(R.drawable.ic_audio_pause);
                }
            });
        }
    }

    @Override
    public void onRangeEnd(String currentSegment, int segmentIndex) {
        // End of a range shows the play icon and refreshes the service.
        if (isActivityRunning()) {
            PlaybackService.Companion.update2(this);
            playButton.post(new Runnable() {
                @Override
                public void run() {
                    playButton.setImageResource(R.drawable.ic_play_arrow_24px_rounded);
                }

            });
        }
    }

    @Override
    public void onSegmentStart(String currentSegment, int progress) {
        // The same progress value sets the position label and the seek bar, whose maximum came
        // from totalCount in onSegmentEnd, so both share one unit.
        if (isActivityRunning()) {
            positionView.post(new Runnable() {
                @Override
                public void run() {
                    positionView.setText(TimeHelper.getInstance()
                                                   .formatMinutesSeconds(progress));
                    seekBar.setProgress(progress);
                }
            });
        }
    }

    @Override
    public void onSegmentEnd(String currentSegment, int totalCount) {
        if (isActivityRunning()) {
            // The saved speed is reapplied only for VIP users (1.0 if none is saved); others are
            // reset to normal speed. The label then shows whatever the player reports.
            if (isVipUser()) {
                SpeedPlayer.getInstance()
                           .setPlaybackSpeed(PreferenceStore.getInstance()
                                                            .getFloat(KEY_PLAYBACK_SPEED, 1.0F));
            } else {
                SpeedPlayer.getInstance()
                           .setPlaybackSpeed(1.0F);
            }

            durationView.post(new Runnable() {
                @Override
                public void run() {
                    speedView.setText(speedFormat.format(SpeedPlayer.getInstance()
                                                                    .getProgress()));
                    durationView.setText(TimeHelper.getInstance()
                                                   .formatMinutesSeconds(totalCount));
                    // Enables seeking and sets the range from totalCount, which is used with the
                    // same formatter as the position.
                    seekBar.setEnabled(true);
                    seekBar.setMax(totalCount);
                }
            });
        }

    }

    @Override
    public void onError(String source) {
        // A playback error returns the button to the play icon so the user can try again.
        if (isActivityRunning()) {
            PlaybackService.Companion.update2(this);
            playButton.post(new Runnable() {
                @Override
                public void run() {
                    playButton.setImageResource(R.drawable.ic_play_arrow_24px_rounded);
                }

            });
        }
    }

    @Override
    public void onSpeedChanged(float speed) {
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Marks user seeks so they are applied once tracking stops
        if (fromUser) {
            bar.setTag(Integer.valueOf(1));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // Only a seek started by the user is applied; clearing the tag stops later setProgress
        // calls from onSegmentStart from moving the player.
        if (bar.getTag() != null) {
            SpeedPlayer.getInstance()
                       .setCurrentIndex(bar.getProgress());
            bar.setTag(null);
        }
    }

    /**
     * Handles taps on text spans. A span with its own ClickableSpan runs that instead. Other text
     * longer than 2 characters is looked up in dicData: first without its first 3 characters, then
     * as given. Example: for "abcdef" the key "def" is tried, then "abcdef". A hit fills the
     * pop-up with the first definition and its headword and stores the headword on wordButton. The
     * panel is shown whether or not a hit was found, and the span counts as handled.
     */
    @Override
    public boolean onSpanClick(GaijiTextView.ClickStyle spanInfo) {
        if (spanInfo.getClickableSpan() != null) {
            spanInfo.getClickableSpan()
                    .onClick(null);
            return true;
        } else if (!TextUtils.isEmpty(spanInfo.getText()) && spanInfo.getText()
                                                                     .length() > 2) {
            WordDetailFragment.isDetailInteractive(this);
            List<DicBean.ReikaiBean.DefBean> defBeans = dicData.getReikai()
                                                               .getEntries()
                                                               .get(spanInfo.getText()
                                                                            .substring(3));
            // Pop-up text follows the gaiji checkbox (inverted), like the other views.
            if (defBeans != null && defBeans.size() > 0) {
                popupView.setPlainContent(String.format(StringDecoder.decode("", ""),
                                                        defBeans.get(0)
                                                                .getHyouki()
                                                                .get(0),
                                                        dicData.getReikai()
                                                               .getEntries()
                                                               .get(spanInfo.getText()
                                                                            .substring(3))
                                                               .get(0)
                                                               .getDef()),
                                          !gaijiCheckBox.isChecked());
                wordButton.setTag(dicData.getReikai()
                                         .getEntries()
                                         .get(spanInfo.getText()
                                                      .substring(3))
                                         .get(0)
                                         .getHyouki()
                                         .get(0));
            } else {
                // Fallback lookup with the full span text; if it also misses, the pop-up keeps its
                // earlier content.
                defBeans = dicData.getReikai()
                                 .getEntries()
                                 .get(spanInfo.getText());
                if (defBeans != null && defBeans.size() > 0) {
                    popupView.setPlainContent(String.format(StringDecoder.decode("", ""),
                                                            defBeans.get(0)
                                                                    .getHyouki()
                                                                    .get(0),
                                                            dicData.getReikai()
                                                                   .getEntries()
                                                                   .get(spanInfo.getText())
                                                                   .get(0)
                                                                   .getDef()),
                                              !gaijiCheckBox.isChecked());
                    wordButton.setTag(dicData.getReikai()
                                             .getEntries()
                                             .get(spanInfo.getText())
                                             .get(0)
                                             .getHyouki()
                                             .get(0));
                }
            }

            showDictionaryPanel();
            return true;
        } else {
            // Empty or short text is not handled, so the view can process the touch itself.
            return false;
        }
    }

    /**
     * Shows ContentLine rows in one layout. The display flags are kept here and passed to every
     * bind, and each setter calls notifyDataSetChanged, so a toggle re-renders every visible row.
     */
    public static class NewsContentAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ContentLine> items;
        private GaijiTextView.OnSpanClickListener clickListener;
        /**
         * Defaults: regular mode, no furigana, gaiji shown and visible, highlighting on; the
         * activity changes them through the setters.
         */
        private boolean easyMode = false;
        private boolean showDictionary = false;
        private boolean showGaiji = true;
        private boolean highlightEnabled = true;
        private boolean gaijiVisible = true;

        /**
         * Leaves easyMode false; used for regular content.
         */
        public NewsContentAdapter(ArrayList<ContentLine> items, GaijiTextView.OnSpanClickListener l) {
            this.items = items;
            this.clickListener = l;
        }

        public NewsContentAdapter(boolean easyMode, ArrayList<ContentLine> items, GaijiTextView.OnSpanClickListener l) {
            this.items = items;
            this.easyMode = easyMode;
            this.clickListener = l;
        }

        public void setShowGaiji(boolean show) {
            this.showGaiji = show;
            this.notifyDataSetChanged();
        }

        public void setGaijiVisible(boolean visible) {
            this.gaijiVisible = visible;
            this.notifyDataSetChanged();
        }

        public void setHighlightEnabled(boolean enabled) {
            this.highlightEnabled = enabled;
            this.notifyDataSetChanged();
        }

        public void setShowDictionary(boolean show) {
            this.showDictionary = show;
            this.notifyDataSetChanged();
        }

        /**
         * Replaces the whole list and the mode together, so rows never render with the other
         * mode's rules.
         */
        public void updateItems(boolean easyMode, ArrayList<ContentLine> items) {
            this.items = items;
            this.easyMode = easyMode;
            this.notifyDataSetChanged();
        }

        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View child = LayoutInflater.from(parent.getContext())
                                       .inflate(R.layout.layout_nhk_detail_trans_list_item, parent, false);
            // Every holder gets the activity's span listener, so taps on words in any row reach
            // onSpanClick.
            return new ContentViewHolder(child, this.clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((ContentViewHolder) holder, position);
        }

        public void bindItem(ContentViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ContentViewHolder.
            holder.bindContent(this.items.get(position), this.showDictionary, this.easyMode, this.showGaiji, this.highlightEnabled, this.gaijiVisible);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * One original line and its translation. The expanded flag lives on the item rather than
         * the holder, so a row keeps its state when views are recycled. populateContent creates
         * fresh lines, so switching modes collapses every translation.
         */
        public static class ContentLine {
            private boolean expanded;
            private String translation;
            private String original;

            public ContentLine(String original, String translation) {
                this.original = original;
                this.translation = translation;
            }

            public String getTranslation() {
                return this.translation;
            }

            public String getOriginal() {
                return this.original;
            }

            public boolean isExpanded() {
                return this.expanded;
            }

            public void setExpanded(boolean expand) {
                this.expanded = expand;
            }
        }

        public static class ContentViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
            private GaijiTextView japaneseView;
            private TextView translationView;
            private TextView toggleView;

            public ContentViewHolder(View itemView, GaijiTextView.OnSpanClickListener l) {
                super(itemView);
                this.translationView = (TextView) itemView.findViewById(R.id.translationView);
                this.japaneseView = (GaijiTextView) itemView.findViewById(R.id.japaneseView);
                this.japaneseView.setClickSpanListener(l);
                this.toggleView = (TextView) itemView.findViewById(R.id.toggleViewButton);
                this.toggleView.setOnClickListener(this);
            }

            /**
             * Easy rows render markup through setMarkupContent with the gaiji, highlight and
             * visibility flags; the text is cleared first so a recycled view carries nothing over.
             * Regular rows get plain text indented with four spaces and optional furigana. The
             * translation and its toggle appear only for non-empty translations, and the toggle's
             * tag keeps the line for onClick.
             */
            public void bindContent(ContentLine line, boolean showDictionary, boolean easyMode, boolean showGaiji, boolean highlight,
                                    boolean gaijiVisible) {
                if (easyMode) {
                    this.japaneseView.setHighLight(highlight);
                    this.japaneseView.setGaijiVisible(gaijiVisible);
                    this.japaneseView.setText(null);
                    this.japaneseView.setMarkupContent(line.getOriginal(), showGaiji);
                    DictStringUtils.restoreTextState(this.japaneseView);
                } else {
                    this.japaneseView.setShowGaiji(false);
                    this.japaneseView.setText("    " + line.getOriginal());
                    if (showDictionary) {
                        DictStringUtils.showFurigana(this.japaneseView, true, true);
                    } else {
                        DictStringUtils.restoreTextState(this.japaneseView);
                    }
                }
                if (!TextUtils.isEmpty(line.getTranslation())) {
                    if (line.isExpanded()) {
                        this.toggleView.setText(R.string.yozirusi_collapse);
                        this.translationView.setVisibility(View.VISIBLE);
                    } else {
                        this.toggleView.setText(R.string.yozirusi_expand);
                        this.translationView.setVisibility(View.GONE);
                    }

                    this.toggleView.setVisibility(View.VISIBLE);
                    this.translationView.setText(line.getTranslation());
                    this.toggleView.setTag(line);
                } else {
                    this.translationView.setVisibility(View.GONE);
                    this.toggleView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onClick(View v) {
                // Flips the stored flag and updates this holder directly; the adapter is not
                // notified, so other rows are not rebound.
                if (v.getId() == R.id.toggleViewButton && v.getTag() instanceof ContentLine) {
                    ContentLine line = (ContentLine) v.getTag();
                    line.setExpanded(!line.isExpanded());
                    if (line.isExpanded()) {
                        this.toggleView.setText(R.string.yozirusi_collapse);
                        this.translationView.setVisibility(View.VISIBLE);
                    } else {
                        this.toggleView.setText(R.string.yozirusi_expand);
                        this.translationView.setVisibility(View.GONE);
                    }
                }

            }
        }
    }
}
