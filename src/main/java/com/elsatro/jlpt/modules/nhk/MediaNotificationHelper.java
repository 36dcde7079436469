/*
 * Builds the media playback notification for the playback service and owns the notification
 * channel it is posted on. The constructor creates the channel, so every helper instance can build
 * on it straight away. buildNotification assembles four button actions, each wrapped by
 * createActionIntent into a PendingIntent that starts PlaybackService with that button's action
 * string, and returns a built Notification without posting it. PlaybackService posts it through
 * startForeground with id 1001, and cancelNotification removes that same id.
 * buildNotificationWithDefaults lets callers pass a bit mask that swaps selected arguments for
 * defaults.
 */
package com.elsatro.jlpt.modules.nhk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediaStyleExtender;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.StringDecoder;

/**
 * Helper class for managing media playback notifications.
 */
public final class MediaNotificationHelper {
  
    /**
     * Shared by the channel created here and by every builder in buildNotification, so the
     * notification always targets the channel this class registers.
     */
    public static final String channelId = StringDecoder.decode("", "");
  
    public final NotificationManager notificationManager;
  
    public final Context context;
  
    // Actions for notification buttons
    public static final String actionPrevious = StringDecoder.decode("", "");
  
    public static final String actionPlayPause = StringDecoder.decode("", "");
  
    public static final String actionNext = StringDecoder.decode("", "");
  
    public static final String actionReserved = StringDecoder.decode("", "");
  
    public static final String actionClose = StringDecoder.decode("", "");
  
    public MediaNotificationHelper(final Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode("", ""));
        // Creating the channel in the constructor means it exists before buildNotification can be
        // called on this instance.
        createNotificationChannel();
    }
  
    public final void createNotificationChannel() {
        // Create notification channel
        final var channel = new NotificationChannel(channelId, StringDecoder.decode("", ""), NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(StringDecoder.decode("", ""));
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
    }
  
    /**
     * A maxProgress of zero or less, such as the -1 default from buildNotificationWithDefaults,
     * leaves out the progress bar.
     */
    public final Notification buildNotification(final String title, final String description, final Bitmap largeIcon, final boolean isPlaying, final PendingIntent contentIntent, final long maxProgress, final long progress) {
        // Create notification actions
        final List<NotificationCompat.Action> actions = new ArrayList<>();
        // Previous action
        actions.add(new NotificationCompat.Action(android.R.drawable.ic_media_previous, StringDecoder.decode("", ""), createActionIntent(actionPrevious)));
        // Play/Pause action
        final var playPauseIcon = (isPlaying) ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        final var playPauseTitle = (isPlaying) ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        actions.add(new NotificationCompat.Action(playPauseIcon, playPauseTitle, createActionIntent(actionPlayPause)));
        // Next action
        actions.add(new NotificationCompat.Action(android.R.drawable.ic_media_next, StringDecoder.decode("", ""), createActionIntent(actionNext)));
        // Close/Stop action
        actions.add(new NotificationCompat.Action(android.R.drawable.ic_menu_close_clear_cancel, StringDecoder.decode("", ""), createActionIntent(actionClose)));
        // Create media style with action buttons
        final var mediaStyle = new MediaStyleExtender().setShowActionsInCompactView(0, 1, 2);
        // Create the notification builder
        final var builder = new NotificationCompat.Builder(context, channelId).setSmallIcon(android.R.drawable.ic_media_play).setContentTitle(title).setContentText(description).setLargeIcon(largeIcon).setContentIntent(contentIntent).setVisibility(1).setOngoing(isPlaying).setOnlyAlertOnce(true).setStyle(mediaStyle);
        // Add actions to the notification
        for (var action : actions) {
            builder.addAction(action);
        }
        // Add progress if maxProgress > 0
        if (maxProgress > 0) {
            // Both longs are cast to int, so values above Integer.MAX_VALUE wrap. With maxProgress
            // 300 and progress 120, a determinate bar shows 120 of 300.
            builder.setProgress((int) maxProgress, (int) progress, false);
        }
        // Set cancel intent for the close action
        mediaStyle.setCancelButtonIntent(createActionIntent(actionClose));
        return builder.build();
    }
  
    /**
     * The service reads the action string in onStartCommand to decide which command to run.
     */
    public final PendingIntent createActionIntent(final String action) {
        final var intent = new Intent(context, PlaybackService.class);
        intent.setAction(action);
        // Using action.hashCode() as the request code gives each action its own PendingIntent.
        // FLAG_UPDATE_CURRENT reuses a matching one with this intent, and FLAG_IMMUTABLE keeps the
        // receiving side from changing it.
        return PendingIntent.getService(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
  
    public final void cancelNotification() {
        // 1001 is the id PlaybackService passes to startForeground, so this removes the same
        // notification.
        notificationManager.cancel(1001);
    }
  
    // Fills in defaults for the parameters whose bits are set in the mask
    public static Notification buildNotificationWithDefaults(final MediaNotificationHelper mediaNotificationHelper, final String title, final String description, Bitmap largeIcon, boolean isPlaying, PendingIntent contentIntent, long maxProgress, long progress, final int i, final Object obj) {
        // The bit values follow the parameters after title and description: 4 largeIcon, 8
        // isPlaying, 16 contentIntent, 32 maxProgress, 64 progress. Title and description have no
        // default bit. For example, mask 96 is 32 + 64, so maxProgress becomes -1 and progress 0,
        // and buildNotification skips the progress bar.
        if ((i & 4) != 0) {
            largeIcon = null;
        }
        if ((i & 8) != 0) {
            isPlaying = false;
        }
        if ((i & 16) != 0) {
            contentIntent = null;
        }
        if ((i & 32) != 0) {
            maxProgress = -1;
        }
        if ((i & 64) != 0) {
            progress = 0;
        }
        return mediaNotificationHelper.buildNotification(title, description, largeIcon, isPlaying, contentIntent, maxProgress, progress);
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
