/*
 * Receives player control broadcasts and turns each known action into a PlaybackController call.
 * The action string is first mapped to an index from 0 to 6. A second switch then runs the
 * matching step: toggle play, skip forward or back, log only, or shut down. An action that is not
 * matched exactly gets -1 and is ignored.
 */
package com.elsatro.jlpt.utils.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsatro.jlpt.utils.speed.PlaybackController;

import unnamed.Logger2;
import unnamed.StringDecoder;

public class PlayerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, since hashCode is called on it directly.
        String action = intent.getAction();
        // Dispatch on the action's hash first, then confirm the exact string
        int actionIndex;
        // The case labels are String.hashCode values. The equals check in each branch rejects a
        // different string with the same hash and gives -1.
        switch (action.hashCode()) {
            case 1024668394:
                if (action.equals(StringDecoder.decode("", ""))) {
                    actionIndex = 4;
                    break;
                }
                actionIndex = -1;
                break;
            case 1024733995:
                if (action.equals(StringDecoder.decode("", ""))) {
                    actionIndex = 1;
                    break;
                }
                actionIndex = -1;
                break;
            case 1024739882:
                if (action.equals(StringDecoder.decode("", ""))) {
                    actionIndex = 5;
                    break;
                }
                actionIndex = -1;
                break;
            case 1273082834:
                if (action.equals(StringDecoder.decode("", ""))) {
                    actionIndex = 3;
                    break;
                }
                actionIndex = -1;
                break;
            case 1701674207:
                if (action.equals(StringDecoder.decode("", ""))) {
                    actionIndex = 0;
                    break;
                }
                actionIndex = -1;
                break;
            case 1704875824:
                if (action.equals(StringDecoder.decode("", ""))) {
                    actionIndex = 2;
                    break;
                }
                actionIndex = -1;
                break;
            case 2000715200:
                if (action.equals(StringDecoder.decode("", ""))) {
                    actionIndex = 6;
                    break;
                }
                actionIndex = -1;
                break;
            default:
                actionIndex = -1;
                break;
        }
        switch (actionIndex) {
            // Indices 0 and 1 both toggle play and differ only in what they log.
            case 0:
                Logger2.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                PlaybackController.getWalkmanInstance().togglePlay();
                break;
            case 1:
                Logger2.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                PlaybackController.getWalkmanInstance().togglePlay();
                break;
            // Indices 2 and 3 only log and change no playback state.
            case 2:
                Logger2.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                break;
            case 3:
                Logger2.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                break;
            case 4:
                // The skip runs before the log line, so the log records a completed step.
                PlaybackController.getWalkmanInstance().skipForward();
                Logger2.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                break;
            case 5:
                PlaybackController.getWalkmanInstance().skipBackward();
                Logger2.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                break;
            case 6:
                // Shutdown: in walkman mode a playing instance is toggled once and then released.
                // The service is stopped in every case, walkman or not.
                Logger2.log(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                if (PlaybackController.isWalkmanMode()) {
                    if (PlaybackController.getWalkmanInstance().isPlaying()) {
                        PlaybackController.getWalkmanInstance().togglePlay();
                    }
                    PlaybackController.getWalkmanInstance().release();
                }
                PlayerService.stop();
                break;
            default:
                break;
        }
    }
}
