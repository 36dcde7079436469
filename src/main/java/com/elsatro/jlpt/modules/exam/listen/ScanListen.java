/*
 * Plays one listening item, chosen by a selection string passed in the launch intent, on a loop
 * with a single start, pause and resume button. The string is split into a group part and an item
 * part: startPlayback uses both to find audio paths, and the right-hand button uses them to offer
 * the group's other items in a popup that replaces the selection. The action button's tag marks
 * whether playback has been started, and onClick reads it to pick between start, pause and resume.
 * The player comes from the shared PlaybackController through getPlayer, and releasePlayer drops
 * it on reselection and on destroy. Playback callbacks only change the button's label.
 */
package com.elsatro.jlpt.modules.exam.listen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.PlaybackController;

import java.util.ArrayList;
import java.util.List;

import unnamed.PathProvider;
import unnamed.Popup;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TextStyler;

public class ScanListen extends BaseActivity implements View.OnClickListener, AudioPlaybackController.PlaybackListener {
    public static final String extraKey = StringDecoder.decode("", "");
    public TextView actionButton;
    public AudioPlaybackController player;
    public String selection;
    public TextView selectButton;
    public TextView titleView;

    /**
     * Every use of the player except releasePlayer goes through here, so a null field left by
     * releasePlayer is refilled from the shared controller; a cached player that reports
     * isSpeaking() is also swapped for the controller's current one.
     */
    private AudioPlaybackController getPlayer() {
        if (this.player == null || this.player.isSpeaking()) {
            this.player = PlaybackController.getInstance().getPlayer();
        }
        return this.player;
    }

    private void initViews() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(2131823207);
        this.selectButton = (TextView) findViewById(R.id.tv_right);
        this.selectButton.setOnClickListener(this);
        this.selectButton.setText(2131823206);
        TextStyler.applyStyle(this.selectButton, 8, 14, 1, 2);
        this.titleView = (TextView) findViewById(R.id.tv_n_type_year);
        this.actionButton = (TextView) findViewById(R.id.tv_start_play);
        this.actionButton.setOnClickListener(this);
        this.actionButton.setText(2131823204);
    }

    /**
     * The string is read back in onCreate, and both startPlayback and the right-hand button split
     * it and read parts[0] and parts[1], so it needs two parts around the separator.
     */
    public static void start(Activity context, String sellection) {
        Intent intent = new Intent(context, ScanListen.class);
        intent.putExtra(extraKey, sellection);
        context.startActivity(intent);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                return;
            case R.id.tv_right:
                // A non-null tag means startPlayback got past the download check. Either that or a
                // playing player resets the button to its idle label and releases the player
                // before the chooser opens, so the old item does not keep sounding under a new
                // title.
                if (this.actionButton.getTag() != null || getPlayer().isPlaying()) {
                    this.actionButton.setTag(null);
                    this.actionButton.setText(2131823204);
                    releasePlayer();
                }
                final String[] parts = this.selection.split(StringDecoder.decode("", ""));
                // parts[0] picks the group; the current item is then removed by value (its first
                // match only), so the popup lists only other items.
                final List<String> items = DatabaseUtils.getInstance().getSubItems(parts[0], true);
                items.remove(parts[1]);
                Popup.getInstance().showStringArray(this, true, (String[]) items.toArray(new String[items.size()]), new String[0], -1, -1, getString(2131823201), getString(2131823202)).setCallback(new Popup.Callback() {

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onItemChecked(int position, boolean isSelected) {
                        if (isSelected) {
                            // The new selection keeps the group captured when the popup opened and
                            // only changes the title. Playback is not restarted: the next press of
                            // the action button takes the null-tag branch and plays it.
                            ScanListen.this.selection = parts[0] + "-" + ((String) items.get(position));
                            ScanListen.this.titleView.setText(ScanListen.this.selection);
                            Popup.getInstance().dismissAnimated();
                        }
                    }

                    @Override
                    public boolean onConfirm(List selections) {
                        return false;
                    }
                }).setAnimationType(514).showAsync(view, 80, 8388613);
                return;
            case R.id.tv_start_play:
                // The tag chooses the branch: null starts fresh through startPlayback, and once
                // started, a playing player pauses and any other state resumes.
                if (this.actionButton.getTag() == null) {
                    startPlayback();
                    return;
                } else if (getPlayer().isPlaying()) {
                    getPlayer().pause();
                    return;
                } else {
                    getPlayer().resume();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_listen);
        // May be null when the activity is opened without the extra; startPlayback treats null and
        // empty alike and does nothing.
        this.selection = getIntent().getStringExtra(extraKey);
        initViews();
        this.titleView.setText(this.selection);
    }

    @Override
    public void onDestroy() {
        // The player is released before the base class tears the activity down.
        releasePlayer();
        super.onDestroy();
    }

    public final void releasePlayer() {
        // The shared controller is released only in its default mode, but the field is cleared
        // either way so that getPlayer fetches a player again later.
        if (PlaybackController.isDefaultMode()) {
            PlaybackController.getInstance().release();
        }
        this.player = null;
    }

    @Override
    public void onSegmentEnd(String label, int repeatedCount) {
    }

    @Override
    public void onPageStart(String label, int repeatedCount) {
        // Posting through the view makes the label change run on the UI thread, whichever thread
        // delivers the callback; the same holds for the other callbacks below.
        this.actionButton.post(new Runnable() {

            public void run() {
                ScanListen.this.actionButton.setText(2131823203);
            }
        });
    }

    @Override
    public void onProgress(int repeatedCount) {
    }

    @Override
    public void onTitleChanged(String label) {
        this.actionButton.post(new Runnable() {

            public void run() {
                ScanListen.this.actionButton.setText(2131823205);
            }
        });
    }

    @Override
    public void onSourceChanged(String source) {
    }

    @Override
    public void onSpeedChanged(float speed) {
    }

    @Override
    public void onError(String label) {
        this.actionButton.post(new Runnable() {

            public void run() {
                ScanListen.this.actionButton.setText(2131823204);
            }
        });
    }

    @Override
    public void onSegmentStart(String label, int repeatedCount) {
        this.actionButton.post(new Runnable() {

            public void run() {
                ScanListen.this.actionButton.setText(2131823203);
            }
        });
    }

    @Override
    public void onCompleted(String label) {
    }

    @Override
    public void onRangeEnd(String label, int repeatedCount) {
        this.actionButton.post(new Runnable() {

            public void run() {
                ScanListen.this.actionButton.setText(2131823205);
            }
        });
    }

    @Override
    public void onPageEnd(String label, int repeatedCount) {
    }

    @Override
    public void onRangeStart(String label, int repeatedCount) {
    }

    /**
     * Not logged in only prompts for login, and an empty or null selection does nothing. Playback
     * is set up only when showDownloadDialog returns true: the tag is set to 1 so onClick switches
     * to pause and resume, and looping is turned on before any source is given.
     */
    public final void startPlayback() {
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin(this);
        } else if (!TextUtils.isEmpty(this.selection)) {
            String[] parts = this.selection.split(StringDecoder.decode("", ""));
            if (DownloadActivity.showDownloadDialog(parts[0], parts[1], this)) {
                this.actionButton.setText(2131823203);
                this.actionButton.setTag(1);
                String audioFile = PathProvider.getAudioPath(parts[0], parts[1]);
                getPlayer().setLooping(true);
                // With the option on, the group's start audio, the item audio and the group's end
                // audio are handed to ensureAudioFiles as a three-entry list together with the
                // player; otherwise the item file alone becomes the source.
                if (SettingActivity.isOptionWEnabled()) {
                    ArrayList<String> audios = new ArrayList<>();
                    audios.add(PathProvider.getStartAudioPath(parts[0]));
                    audios.add(audioFile);
                    audios.add(PathProvider.getEndAudioPath(parts[0]));
                    DownloadActivity.ensureAudioFiles(audios, parts[0], this, getPlayer());
                } else {
                    getPlayer().setSource(audioFile);
                }
                getPlayer().setProgressInterval(1000);
                // The listener is attached last, so callbacks reach this activity only after the
                // source and interval are set.
                getPlayer().setListener(this);
            }
        }
    }
}
