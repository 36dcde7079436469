/*
 * Runs as a foreground service that keeps the playback notification on screen and carries out the
 * notification buttons' commands on the shared SpeedPlayer. Companion.start and update2 launch it
 * with startForegroundService. onCreate then calls startForeground through
 * updateForegroundNotification right away, which Android requires for services started that way.
 * Each later start intent reaches onStartCommand, which matches the action string to refresh the
 * notification, toggle play and pause, or remove the notification and stop. onDestroy cancels the
 * notification posted under id 1001.
 */
package com.elsatro.jlpt.modules.nhk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.elsatro.jlpt.utils.speed.SpeedPlayer;

import unnamed.Logger2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.StringDecoder;

/**
 * Foreground service for handling media playback notifications.
 */
public final class PlaybackService extends Service {
  
    public static final String TAG = StringDecoder.decode("", "");
  
    public MediaNotificationHelper notificationHelper;
  
    @Override
    public IBinder onBind(final Intent intent) {
        // We don't provide binding, so return null
        return null;
    }
  
    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new MediaNotificationHelper(this);
        // Create initial notification
        updateForegroundNotification(false);
        Logger2.log(TAG, StringDecoder.decode("", ""));
    }
  
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Handle actions from notification buttons
        final String action = (intent != null) ? intent.getAction() : null;
        if (action != null) {
            // Switching on the hash first and then checking equals keeps a different string with a
            // colliding hash from running a branch.
            switch (action.hashCode()) {
                case -1925793417:
                    // Refresh the notification with the current playback state
                    if (action.equals(StringDecoder.decode("", ""))) {
                        updateForegroundNotification(SpeedPlayer.getInstance().isPlaying());
                    }
                    break;
                case -223386951:
                    if (action.equals(StringDecoder.decode("", ""))) {
                        // The choice reads SpeedPlayer's current state, not the isPlaying value
                        // the notification was last built with.
                        if (SpeedPlayer.getInstance().isPlaying()) {
                            SpeedPlayer.getInstance().pause();
                        } else {
                            SpeedPlayer.getInstance().resume();
                        }
                    }
                    break;
                case 1124033313:
                    // Recognised but not handled
                    action.equals(StringDecoder.decode("", ""));
                    break;
                case 1124196400:
                    if (action.equals(StringDecoder.decode("", ""))) {
                        // Stop the service
                        stopForeground(STOP_FOREGROUND_REMOVE);
                        stopSelf();
                    }
                    break;
                case 2142028837:
                    // Recognised but not handled
                    action.equals(StringDecoder.decode("", ""));
                    break;
            }
        }
        // Return START_STICKY to keep the service running until explicitly stopped
        return START_STICKY;
    }
  
    /**
     * getCurrentItem must return a String or null, because the result is cast to String; a null
     * item falls back to a fixed title. The description is fixed, and the icon and content intent
     * are passed as null.
     */
    public void updateForegroundNotification(final boolean isPlaying) {
        final Object currentItem = SpeedPlayer.getInstance().getCurrentItem();
        var notification = MediaNotificationHelper.buildNotificationWithDefaults(notificationHelper,
        // Title of the current item, or a fallback
        (String) (currentItem == null ? StringDecoder.decode("", "") : currentItem),
        StringDecoder.decode("", ""),
        null, isPlaying, // Set playing state
        // Mask 96 leaves the progress values at their defaults
        null, 0, 0, 96, null);
        // Reusing id 1001 replaces the notification in place on each call and matches the id that
        // cancelNotification removes.
        startForeground(1001, notification);
    }
  
    @Override
    public void onDestroy() {
        notificationHelper.cancelNotification();
        Logger2.log(TAG, StringDecoder.decode("", ""));
        super.onDestroy();
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public final void start(Context context) {
            Logger2.log(StringDecoder.decode("", ""), "startService() called with: context = " + context);
            context.startForegroundService(new Intent(context, PlaybackService.class));
        }
      
        public final void stop(Context context) {
            context.stopService(new Intent(context, PlaybackService.class));
        }
      
        public final void update2(Context context) {
            Logger2.log(StringDecoder.decode("", ""), "update() called with: context = " + context);
            Intent intent = new Intent(context, PlaybackService.class);
            intent.setAction(StringDecoder.decode("", ""));
            // Goes through startForegroundService even when the service is already running, so the
            // intent reaches onStartCommand of the running instance.
            context.startForegroundService(intent);
        }
    }
}
