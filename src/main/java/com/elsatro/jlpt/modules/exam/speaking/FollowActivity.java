/*
 * Shows a shadowing-practice screen that steps through the sentences of one exam item, loaded from
 * the local database for a type code, set code, part and item. Loading runs through
 * LoadRecordsTask and QueryRecordsFunction off the main thread, and the result arrives in accept.
 * accept hands the list to a new FollowSpeakingController, which plays the sentences and reports
 * back through the PlayerListener callbacks; those callbacks update the views through runIfAlive.
 * When the controller reaches either end of the list, partNo and itemNo move to the neighbouring
 * item or part and the load runs again. The permission checked in checkPermissionAndStart must be
 * granted before the first load. The three display checkboxes are persisted in PreferenceStore.
 */
package com.elsatro.jlpt.modules.exam.speaking;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseTextSelectionActivity;
import com.elsatro.jlpt.base.PermissionActivity;
import com.elsatro.jlpt.model.biz.ListenListBean;
import com.elsatro.jlpt.model.biz.speaking.FollowBean;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.jlpt.utils.speed.PlaybackController;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.AdBanner;
import unnamed.AppFileUtils;
import unnamed.BlurUtil;
import unnamed.FileUtils;
import unnamed.FollowSpeakingController;
import unnamed.MainThreadExecutor;
import androidx.core.app.ActivityCompat;
import unnamed.PreferenceStore;
import unnamed.ProgressDialogFragment;
import unnamed.StringDecoder;
import unnamed.TipOverlay2;
import unnamed.TipOverlay;

public class FollowActivity extends BaseTextSelectionActivity implements View.OnClickListener,
    Consumer<ArrayList<FollowBean>>, FollowSpeakingController.PlayerListener,
    CompoundButton.OnCheckedChangeListener{

    /**
     * The three keys store the checked state of the three bottom checkboxes; bindViews reads them
     * and onCheckedChanged writes them.
     */
    public static final String KEY_SHOW_ANSWER = StringDecoder.decode("", "");
    public static final String KEY_SHOW_TRANSLATION = StringDecoder.decode("", "");
    public static final String KEY_SHOW_PINYIN = StringDecoder.decode("", "");

    /**
     * Formats the controller's playback speed for speedText, both when a list is loaded in accept
     * and after each speed step in onClick.
     */
    public DecimalFormat speedFormat = new DecimalFormat(StringDecoder.decode("", ""));

    /**
     * Null until the first load completes, so every use is null-checked; accept releases the
     * previous instance and replaces it on each later load.
     */
    public FollowSpeakingController controller;

    /**
     * Holds the record, replay and delete buttons; updateRecordPanel slides it horizontally
     * depending on whether the current sentence has a recording file.
     */
    public View slidePanel;
    public ImageView playButton;
    public ImageView prevButton;
    public ImageView nextButton;
    public TextView countdownText;
    public TextView audioRepeatText;
    public TextView recordRepeatText;
    public TextView sentenceText;
    public TextView translationText;
    public TextView titleText;
    public TextView progressText;
    public ImageView speakerIcon;
    public TextView answerHint;
    public TextView transHint;
    public ImageView recordButton;
    public ImageView playRecordButton;
    public ImageView deleteButton;

    /**
     * Non-null exactly while the record dialog fragment is attached: showRecordDialog sets it,
     * closeRecordDialog clears it, and isBackHandled reports true while it is set.
     */
    public ProgressDialogFragment progressDialog;
    public AnimationDrawable speakerAnim;

    /**
     * Query parameters from the intent; isParamsValid accepts parts 1 to 5 and items 1 to 14, and
     * onReachedEnd and onReachedStart change partNo and itemNo as playback moves past either end
     * of the list.
     */
    public String typeCode;
    public String setCode;
    public int partNo;
    public int itemNo;

    /**
     * Item count of the current part, written by QueryRecordsFunction on the background thread
     * before each result is delivered; onReachedEnd and onItemChanged compare itemNo with it.
     */
    public int totalCount;

    public CheckBox answerCheck;
    public CheckBox translationCheck;
    public CheckBox pinyinCheck;
    public TextView speedText;

    /**
     * When true, the next dismissal while isSelectionBlocked() holds calls togglePlay(false);
     * onShare and onDismiss reset it.
     */
    public boolean stopOnDismiss;

    /**
     * Binds every view and click listener. This must run before onCreate reads the extras and
     * starts loading, because the callbacks and the title use these fields.
     */
    private void bindViews() {
        if (ADManager.getInstance().shouldShowAds()) {
            new AdBanner(findViewById(R.id.exam_detail_banner)).attach(this);
        }
        findViewById(R.id.header_back).setOnClickListener(this);
        prevButton = (ImageView) findViewById(R.id.follow_last);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.follow_next);
        nextButton.setOnClickListener(this);
        playButton = (ImageView) findViewById(R.id.follow_play);
        playButton.setOnClickListener(this);
        countdownText = (TextView) findViewById(R.id.follow_record_tip);
        audioRepeatText = (TextView) findViewById(R.id.follow_audio_times);
        audioRepeatText.setOnClickListener(this);
        recordRepeatText = (TextView) findViewById(R.id.follow_record_times);
        recordRepeatText.setOnClickListener(this);
        sentenceText = (TextView) findViewById(R.id.follow_item_content);
        translationText = (TextView) findViewById(R.id.follow_item_translation);
        titleText = (TextView) findViewById(R.id.header_title);
        progressText = (TextView) findViewById(R.id.follow_progress);
        speakerIcon = (ImageView) findViewById(R.id.follow_speaker);
        transHint = (TextView) findViewById(R.id.follow_blue_tip1);
        transHint.setOnClickListener(this);
        answerHint = (TextView) findViewById(R.id.follow_blue_tip0);
        answerHint.setOnClickListener(this);

        slidePanel = findViewById(R.id.record_panel);
        recordButton = (ImageView) findViewById(R.id.follow_record);
        playRecordButton = (ImageView) findViewById(R.id.follow_replay);
        deleteButton = (ImageView) findViewById(R.id.follow_delete);
        recordButton.setOnClickListener(this);
        playRecordButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Three frames at 150 ms each loop every 450 ms; onPlayStarted starts the animation and
        // onPlayStopped stops it.
        speakerAnim = new AnimationDrawable();
        speakerAnim.addFrame(getResources().getDrawable(R.drawable.laba1), 150);
        speakerAnim.addFrame(getResources().getDrawable(R.drawable.laba2), 150);
        speakerAnim.addFrame(getResources().getDrawable(R.drawable.laba3), 150);
        speakerAnim.setOneShot(false);
        speakerIcon.setBackground(speakerAnim);

        // Each checkbox is set from its stored value (default false) before its listener is
        // attached, so restoring the state does not fire onCheckedChanged and rewrite the
        // preference.
        answerCheck = (CheckBox) findViewById(R.id.bottom_check1);
        answerCheck.setText(R.string.text_hide_answer);
        answerCheck.setChecked(PreferenceStore.getInstance().getBoolean(KEY_SHOW_ANSWER, false));
        answerCheck.setOnCheckedChangeListener(this);
        translationCheck = (CheckBox) findViewById(R.id.bottom_check2);
        translationCheck.setText(R.string.text_hide_translation);
        translationCheck.setChecked(PreferenceStore.getInstance().getBoolean(KEY_SHOW_TRANSLATION, false));
        translationCheck.setOnCheckedChangeListener(this);
        pinyinCheck = (CheckBox) findViewById(R.id.bottom_check3);
        pinyinCheck.setText(R.string.text_hide_furigana);
        pinyinCheck.setChecked(PreferenceStore.getInstance().getBoolean(KEY_SHOW_PINYIN, false));
        pinyinCheck.setOnCheckedChangeListener(this);
        findViewById(R.id.action_speed_down).setOnClickListener(this);
        findViewById(R.id.action_speed_up).setOnClickListener(this);
        speedText = (TextView) findViewById(R.id.action_speed_text);
    }

    /**
     * Launches the screen from a ListenListBean, passing its type, year, big-question number and
     * question number as four extras, and expects a result for requestCode. The shared
     * PlaybackController player is released before the launch.
     */
    public static void start(Activity activity, ListenListBean bean, int requestCode) {
        PlaybackController.releasePlayer();

        Intent intent = new Intent(activity, FollowActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), bean.getnType());
        intent.putExtra(StringDecoder.decode("", ""), bean.getYear());
        intent.putExtra(StringDecoder.decode("", ""), bean.getBigQuestionNo());
        intent.putExtra(StringDecoder.decode("", ""), bean.getQuestionNo());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same launch as start, but the type code, set code, part and item are given directly.
     */
    public static void startWithPaths(Activity activity, String typeCode, String setCode, int partNo, int itemNo,
                        int requestCode) {
        PlaybackController.releasePlayer();

        Intent intent = new Intent(activity, FollowActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), typeCode);
        intent.putExtra(StringDecoder.decode("", ""), setCode);
        intent.putExtra(StringDecoder.decode("", ""), partNo);
        intent.putExtra(StringDecoder.decode("", ""), itemNo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onReachedEnd() {
        // advance within the part, or move to the first item of the next part
        if (itemNo < totalCount) {
            itemNo += 1;
            loadRecords(false);
        } else if (partNo < 5) {
            itemNo = 1;
            partNo += 1;
            loadRecords(false);
        }
    }

    @Override
    public void onPlayTimesChanged(final int count) {
        runIfAlive(new Runnable() {
            @Override
            public void run() {
                // The previous animation left the label faded out and scaled by 1.5, so alpha and
                // scale are reset before each count is shown. The label then grows by half and
                // fades out over 800 ms.
                countdownText.setAlpha(1f);
                countdownText.setScaleX(1f);
                countdownText.setScaleY(1f);
                countdownText.setText(String.format(getString(R.string.text_count_tip), count));
                countdownText.animate().scaleXBy(0.5f).scaleYBy(0.5f).alphaBy(-1).setDuration(800).start();
            }
        });
    }

    @Override
    public View getTouchTargetRoot() {
        // Text selection is offered on the sentence view only.
        return sentenceText;
    }

    @Override
    public void onReachedStart() {
        // step back within the part, or jump to the last item of the previous part
        if (itemNo > 1) {
            itemNo -= 1;
            loadRecords(false);
        } else if (partNo > 1) {
            // loadRecords(true) makes QueryRecordsFunction overwrite itemNo with the previous
            // part's item count. For example, part 3 item 1, with 8 items in part 2, lands on part
            // 2 item 8.
            itemNo = 1;
            partNo -= 1;
            loadRecords(true);
        }
    }

    @Override
    public void onSelectionStarted() {
        super.onSelectionStarted();
        // Starting a text selection stops playback.
        if (controller != null) {
            controller.stop();
        }
    }

    @Override
    public void onProgressChanged() {
        runIfAlive(new Runnable() {
            @Override
            public void run() {
                // The only effect of a progress callback is a login prompt for a user who is not
                // logged in.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(FollowActivity.this);
                }
            }
        });
    }

    @Override
    public void onShare(String word) {
        // The flag is cleared before sharing so that a later onDismiss does not call
        // togglePlay(false).
        stopOnDismiss = false;
        super.onShare(word);
    }

    @Override
    public boolean isBackHandled() {
        // While the record dialog is shown, back counts as handled, so onBackPressed below API 36
        // does not leave the screen.
        return progressDialog != null || super.isBackHandled();
    }

    @Override
    public void onPlayStarted(final boolean showPause) {
        runIfAlive(new Runnable() {
            @Override
            public void run() {
                speakerAnim.start();
                // showPause decides which button gets the pause icon: true gives it to the record
                // button, false to the play button, and the other button shows the start icon.
                if (showPause) {
                    playButton.setImageResource(R.drawable.play_start);
                    recordButton.setImageResource(R.drawable.play_pause);
                } else {
                    playButton.setImageResource(R.drawable.play_pause);
                    recordButton.setImageResource(R.drawable.play_start);
                }
            }
        });
    }

    @Override
    public void onPlayStopped(boolean fromUser) {
        runIfAlive(new Runnable() {
            @Override
            public void run() {
                // Both buttons go back to the start icon, whichever one was active.
                speakerAnim.stop();
                playButton.setImageResource(R.drawable.play_start);
                recordButton.setImageResource(R.drawable.play_start);
            }
        });
    }

    @Override
    public void onItemChanged(final FollowBean bean, final int partIndex, final int partCount, final boolean hasPrevious,
                            final boolean hasNext) {
        runIfAlive(new Runnable() {
            @Override
            public void run() {
                sentenceText.setText(bean.getText());
                if (pinyinCheck.isChecked()) {
                    DictStringUtils.showFurigana(sentenceText, true, false);
                }
                // Checked shows the sentence with its hint hidden; unchecked lays the hint over
                // the sentence through BlurUtil.
                if (answerCheck.isChecked()) {
                    answerHint.setVisibility(View.INVISIBLE);
                    sentenceText.setVisibility(View.VISIBLE);
                } else {
                    answerHint.setVisibility(View.VISIBLE);
                    BlurUtil.showHint(answerHint, getString(R.string.text_show_answer), sentenceText,
                        sentenceText.getResources().getColor(R.color.text_blur_overlay));
                }
                // A null or empty translation hides both the translation and its hint. Otherwise
                // the translation is shown, and its checkbox decides whether the hint covers it.
                if (!TextUtils.isEmpty(bean.getTrans())) {
                    translationText.setText(bean.getTrans());
                    translationText.setVisibility(View.VISIBLE);
                    if (translationCheck.isChecked()) {
                        translationText.setVisibility(View.VISIBLE);
                        transHint.setVisibility(View.INVISIBLE);
                    } else {
                        transHint.setVisibility(View.VISIBLE);
                        BlurUtil.showHint(transHint, getString(R.string.text_show_translation), translationText,
                            translationText.getResources().getColor(R.color.text_blur_overlay));
                    }
                } else {
                    translationText.setVisibility(View.INVISIBLE);
                    transHint.setVisibility(View.INVISIBLE);
                }
                // partIndex from the controller is zero-based, hence the +1. Part 2, item 3, third
                // of five sentences, formats the part label with 3, 3 and 5.
                progressText.setText(String.format(getString(R.string.text_follow_progress), AppFileUtils.getNumberLabel
                    (partNo), itemNo, partIndex + 1, partCount));
                prevButton.setVisibility(hasPrevious ? View.VISIBLE : View.INVISIBLE);
                // hasNext decides the next button only on the last item of part 5. Anywhere else
                // onReachedEnd can still move to another item or part, so the button stays
                // visible.
                if (itemNo == totalCount && partNo == 5) {
                    nextButton.setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
                updateRecordPanel(bean);
            }
        });
    }

    @Override
    public void accept(final ArrayList<FollowBean> beans) {
        TipOverlay.getInstance().removeImmediately();
        if (beans.size() > 0) {
            if (controller != null) {
                setResult(RESULT_OK);
                controller.release();
            }
            controller = FollowSpeakingController.create();
            speedText.setText(speedFormat.format(controller.getSpeed()));
            // setup must run before start; the repeat labels read the new controller's counts
            // between the two calls.
            controller.setup(beans, AppFileUtils.getAudioPath(typeCode, setCode), this);
            audioRepeatText.setText(String.format(getString(R.string.text_follow_audio_time), controller
                .getAudioRepeatTimes()));
            recordRepeatText.setText(String.format(getString(R.string.text_follow_record_time), controller
                .getRecordRepeatCount()));
            controller.start();
        } else {
            showExitDialog();
        }
    }

    public final void updateRecordPanel(FollowBean bean) {
        if (bean != null) {
            // With no recording, the panel returns to translationX 0 by moving it back by its
            // current offset.
            if (FileUtils.isEmptyFile(bean.getRecordPath())) {
                slidePanel.animate().setDuration(200).translationXBy(-slidePanel.getTranslationX()).start();
            } else {
                // The target offset is two thirds of the measured width in int arithmetic, minus
                // the current offset. With a width of 300 the target is 200, so the panel moves by
                // 200 from 0 and by 0 if it is already at 200.
                float size = slidePanel.getMeasuredWidth() * 2 / 3 - slidePanel.getTranslationX();
                slidePanel.animate().setDuration(200).translationXBy(size).start();
            }
            // The bean is tagged onto all three buttons so onClick can recover it with
            // getBeanFromView. Until the first update the buttons carry no tag, and clicks on them
            // do nothing.
            recordButton.setTag(bean);
            deleteButton.setTag(bean);
            playRecordButton.setTag(bean);
        }
    }

    public final void checkPermissionAndStart() {
        // Loading starts only once the permission is granted. Otherwise the explanation dialog or
        // a direct request comes first, and onRequestPermissionsResult starts the load after a
        // grant.
        if (PermissionActivity.hasPermission(getApplicationContext(), StringDecoder.decode
            ("", "")) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode("", ""))) {
                showPermissionDialog();
            } else {
                requestRecordPermission();
            }
        } else {
            loadRecords(false);
        }
    }

    public final void showRecordDialog(FollowBean bean) {
        // Playback stops first. The null check keeps repeated clicks from stacking a second
        // fragment, and nothing happens before a controller exists.
        if (controller != null) {
            controller.stop();
            if (progressDialog == null) {
                progressDialog = new ProgressDialogFragment();
                // The length is (end - start + 1000) / speed, cast to int. For example, start 2000
                // and end 5000 at speed 1.25 give 4000 / 1.25 = 3200.
                progressDialog.setArguments(ProgressDialogFragment.newInstance(bean.getRecordPath(),
                    (int) ((bean.getEndTime() - bean.getStartTime() + 1000L) / controller.getSpeed())));
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ad_fade_in, R.anim
                        .ad_fade_out)
                    .add(R.id.follow_dialog_container, progressDialog).commit();
            }
        }
    }

    public final FollowBean getBeanFromView(View view) {
        // A missing tag or one that is not a FollowBean gives null, which every caller treats as
        // nothing to do.
        if (view.getTag() == null || !(view.getTag() instanceof FollowBean)) {
            return null;
        } else {
            return (FollowBean) view.getTag();
        }
    }

    @Override
    public void onBackPressed() {
        // From API 36 back goes to the dispatcher; below it the activity leaves only when
        // isBackHandled() is false.
        if (Build.VERSION.SDK_INT >= 36) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (!isBackHandled()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.getId() == R.id.bottom_check1) {
            // The answer setting is saved and applied at once, with no VIP check.
            PreferenceStore.getInstance().putBoolean(KEY_SHOW_ANSWER, isChecked);
            if (isChecked) {
                answerHint.setVisibility(View.INVISIBLE);
                sentenceText.setVisibility(View.VISIBLE);
            } else {
                answerHint.setVisibility(View.VISIBLE);
                BlurUtil.showHint(answerHint, getString(R.string.text_tap_show_answer), sentenceText,
                    sentenceText.getResources().getColor(R.color.text_blur_overlay));
            }
        } else if (button.getId() == R.id.bottom_check2) {
            // Only when ensureVip() returns true is the translation choice saved and applied to
            // the views.
            if (ensureVip()) {
                PreferenceStore.getInstance().putBoolean(KEY_SHOW_TRANSLATION, isChecked);
                if (isChecked) {
                    transHint.setVisibility(View.INVISIBLE);
                    translationText.setVisibility(View.VISIBLE);
                } else {
                    transHint.setVisibility(View.VISIBLE);
                    BlurUtil.showHint(transHint, getString(R.string.text_tap_show_translation), translationText,
                        translationText.getResources().getColor(R.color.text_blur_overlay));
                }
            }
        } else if (button.getId() == R.id.bottom_check3) {
            PreferenceStore.getInstance().putBoolean(KEY_SHOW_PINYIN, isChecked);
            if (isChecked) {
                // Turning the setting on adds furigana to the current sentence; turning it off
                // clears it.
                DictStringUtils.showFurigana(sentenceText, true, true);
            } else {
                DictStringUtils.clearFurigana(sentenceText);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // a click flagged by this tag is consumed once and ignored
        if (view.getTag(R.id.tag_dialog_visible) != null) {
            view.setTag(R.id.tag_dialog_visible, null);
            return;
        }
        switch (view.getId()) {
            // Tapping a hint reveals its text for the current sentence after ensureVip(), without
            // changing the checkbox or the stored preference.
            case R.id.follow_blue_tip1:
                if (ensureVip()) {
                    view.setVisibility(View.INVISIBLE);
                    translationText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.follow_blue_tip0:
                if (ensureVip()) {
                    view.setVisibility(View.INVISIBLE);
                    sentenceText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tipAction:
                closeRecordDialog();
                break;
            case R.id.header_back:
                onBackPressed();
                break;
            case R.id.follow_next:
                if (controller != null) {
                    controller.playNext();
                }
                break;
            case R.id.follow_last:
                if (controller != null) {
                    controller.playPrevious();
                }
                break;
            case R.id.follow_play:
                if (controller != null) {
                    controller.togglePlay(true);
                }
                break;
            case R.id.action_speed_up:
            case R.id.action_speed_down: {
                // A speed change needs a login first, then a controller and ensureVip(). Each step
                // is 0.05, and the label shows the speed value the controller returns.
                if (!PreferenceStore.getInstance().isLoggedIn()) {
                    LoginActivity.promptLogin(this);
                    return;
                }
                if (controller != null && ensureVip()) {
                    float speed;
                    if (R.id.action_speed_up == view.getId()) {
                        speed = controller.increaseSpeed(0.05f);
                    } else {
                        speed = controller.decreaseSpeed(0.05f);
                    }
                    speedText.setText(speedFormat.format(speed));
                }
                break;
            }
            case R.id.follow_audio_times:
                if (ensureVip() && controller != null) {
                    // The cycle methods return the new repeat count, which the label shows
                    // directly.
                    audioRepeatText.setText(String.format(getString(R.string.text_follow_audio_time), controller
                        .cycleAudioRepeat()));
                }
                break;
            case R.id.follow_record_times:
                if (ensureVip() && controller != null) {
                    recordRepeatText.setText(String.format(getString(R.string.text_follow_record_time), controller
                        .cycleRecordRepeat()));
                }
                break;
            case R.id.follow_record:
                // The tagged bean only decides whether the click counts. startRecord gets -1L
                // here, whereas the tipDone path passes the dialog's elapsed time.
                FollowBean bean = getBeanFromView(view);
                if (bean != null) {
                    if (controller != null) {
                        controller.startRecord(-1L);
                    }
                }
                break;
            case R.id.follow_replay: {
                FollowBean item = getBeanFromView(view);
                if (item != null) {
                    showRecordDialog(item);
                }
                break;
            }
            case R.id.tipDone:
                // This works only while the record dialog exists. The elapsed time is read before
                // closeRecordDialog clears progressDialog, and is then passed to startRecord.
                if (progressDialog.isCountdownDone()) {
                    long start = progressDialog.getElapsedTime();
                    closeRecordDialog();
                    if (controller != null) {
                        controller.startRecord(start);
                    }
                }
                break;
            case R.id.follow_delete: {
                final FollowBean item = getBeanFromView(view);
                if (item != null && controller != null) {
                    // Playback stops before the confirmation appears. Confirming deletes the
                    // recording file, and updateRecordPanel checks the file again and moves the
                    // panel; cancelling does nothing.
                    controller.stop();
                    TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDoneClicked() {
                            FileUtils.deleteFile(item.getRecordPath());
                            updateRecordPanel(item);
                        }

                        @Override
                        public void onPreviousClicked() {
                        }
                    })
                        .showDetailed(this, false, getString(R.string.text_follow_delete_title),
                            getString(R.string.cancel), getString(R.string.delete));
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        bindViews();
        typeCode = getIntent().getStringExtra(StringDecoder.decode("", ""));
        setCode = getIntent().getStringExtra(StringDecoder.decode("", ""));
        // Missing int extras default to 0, which isParamsValid rejects, so the load shows the exit
        // dialog.
        partNo = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        itemNo = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);
        // The title joins the type and set codes through the decoded format string and is
        // upper-cased.
        titleText.setText(String.format(StringDecoder.decode("", ""), typeCode, setCode)
            .toUpperCase());
        // Loading starts here only if the permission is already granted.
        checkPermissionAndStart();
    }

    public final boolean isParamsValid() {
        // The same ranges hold for every load, including those after onReachedEnd moves itemNo
        // forward.
        return partNo > 0 && partNo <= 5 && itemNo > 0 && itemNo <= 14
            && !TextUtils.isEmpty(typeCode) && !TextUtils.isEmpty(setCode);
    }

    public final void loadRecords(boolean keepPosition) {
        // Loading is posted through runIfAlive, so nothing loads once the activity is no longer
        // running.
        runIfAlive(new LoadRecordsTask(this, keepPosition));
    }

    public final void showExitDialog() {
        // Closing the message finishes the activity. It is used for invalid parameters, an empty
        // result and a load error.
        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onLastStep() {
                super.onLastStep();
                finish();
            }
        }).showMessage(this, false, getString(R.string.text_data_error), getString(R.string.close_page));
    }

    @Override
    public void onDestroy() {
        if (controller != null) {
            controller.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Playback is touched only when isSelectionBlocked() and stopOnDismiss are both true. The
        // flag is reset only when isSelectionBlocked() holds.
        if (isSelectionBlocked()) {
            if (stopOnDismiss) {
                if (controller != null) {
                    controller.togglePlay(false);
                }
            }
            stopOnDismiss = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onResume, this keeps the screen on only while the activity is in the
        // foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 257 matches the request code in requestRecordPermission. An empty result array, as when
        // the request is interrupted, is treated like a denial.
        if (requestCode == 257) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadRecords(false);
                } else {
                    showPermissionDialog();
                }
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void showPermissionDialog() {
        // Cancel finishes the activity and confirm asks again, so the screen cannot be used
        // without the permission.
        TipOverlay2.getInstance().setListener(new TipOverlay2.TipListenerAdapter() {
            @Override
            public void onPreviousClicked() {
                super.onPreviousClicked();
                finish();
            }

            @Override
            public void onDoneClicked() {
                super.onDoneClicked();
                requestRecordPermission();
            }
        }).showDetailed(this, false, getString(R.string.text_permission_hint), getString(R.string.text_permission_cancel),
            getString(R.string.text_permission_request));
    }

    public final void requestRecordPermission() {
        ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode("", "")}, 257);
    }

    public final void closeRecordDialog() {
        if (controller != null) {
            // Refreshing the panel from the controller's current bean picks up any recording file
            // written while the dialog was open.
            updateRecordPanel(controller.getFollowBean());
            if (progressDialog != null) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.ad_fade_in, R.anim
                    .ad_fade_out).remove(progressDialog).commit();
                // Clearing the field lets showRecordDialog create a new fragment and makes
                // isBackHandled report false again.
                progressDialog = null;
            }
        }
    }

    public void runIfAlive(final Runnable action) {
        // isActivityRunning() is checked both before posting and when the action runs, because the
        // activity can stop in between. Every controller callback goes through this method.
        if (isActivityRunning()) {
            MainThreadExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    if (isActivityRunning()) {
                        action.run();
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        // Whenever the screen leaves the foreground, the record dialog is closed and playback is
        // stopped.
        closeRecordDialog();
        if (controller != null) {
            controller.stop();
        }
        super.onStop();
    }

    @Override
    public void onRecordRequested(final FollowBean bean) {
        runIfAlive(new Runnable() {
            @Override
            public void run() {
                showRecordDialog(bean);
            }
        });
    }
}
