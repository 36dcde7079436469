/*
 * Keeps a foreground media-playback notification on screen for the shared playback controller and
 * turns requests into notification updates or a shutdown. The static start, stop and update
 * methods send intents to the service, and onStartCommand dispatches on the intent's action. Every
 * action except stop rebuilds the notification, and stop tears the service down. The
 * notification's buttons fire broadcasts that the receiver registered in onCreate listens for.
 * sRunning tracks across the process whether the service is live. isForeground records whether
 * startForeground has already run, which decides between promoting the service and re-posting
 * notification 412.
 */
package com.elsatro.jlpt.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bytedance.gromore.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.modules.exam.listen.Listening;
import com.elsatro.jlpt.utils.speed.PlaybackController;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ColorUtils;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class PlayerService extends Service {
    /**
     * One instance is both registered in onCreate and unregistered in onDestroy, so the unregister
     * call matches the registration.
     */
    public PlayerReceiver receiver = new PlayerReceiver();
    /**
     * Set once startForeground has posted notification 412 and cleared by
     * stopForegroundNotification. showForeground and refreshNotification branch on it so that
     * startForeground runs only once per foreground period.
     */
    public boolean isForeground;
    public NotificationManager notificationManager;
    /**
     * Each buildNotification reads play state, title, speed and repeat settings from here, so the
     * notification only changes when showForeground or refreshNotification runs again.
     */
    public PlaybackController playback = PlaybackController.getWalkmanInstance();
    public static final String CHANNEL_ID = StringDecoder.decode("", "");
    //用来判断服务是否运行.
    public static final AtomicBoolean sRunning = new AtomicBoolean(false);


    /**
     * 开启服务
     *
     */
    public static void start() {
        // On Android 12 (S) and later, the start request is sent only while the app reports itself
        // in the foreground; from the background the call does nothing. This matches the
        // platform's limits on starting foreground services from the background.
        Intent intent = new Intent(App.getInstance2(), PlayerService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (App.getInstance2().isForeground()) {
                App.getInstance2().startForegroundServiceSafe(intent);
            }
        } else {
            App.getInstance2().startForegroundServiceSafe(intent);
        }
    }

    /**
     * 停止服务
     */
    public static void stop(){
        // compareAndSet lets only the first stop after a running state act, so repeated calls are
        // no-ops. It clears the flag before the service handles ACTION_STOP, so update calls made
        // meanwhile are ignored.
        if(sRunning.compareAndSet(true, false)){
            Intent intent = new Intent(App.getInstance2(), PlayerService.class);
            intent.setAction(ACTION_STOP);
            // From the background on Android 12 and later, stopService is used instead of
            // delivering ACTION_STOP. The stop branch of onStartCommand is then skipped, but
            // onDestroy still unregisters the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (App.getInstance2().isForeground()) {
                    App.getInstance2().startForegroundServiceSafe(intent);
                }else{
                    App.getInstance2().stopService(intent);
                }
            } else {
                App.getInstance2().startForegroundServiceSafe(intent);
            }
        }
    }

    /**
     * 刷新通知栏
     */
    public static void update(){
        // Returning early keeps update from starting a service that is not running.
        if(!sRunning.get()) return;
        Intent intent = new Intent(App.getInstance2(), PlayerService.class);
        intent.setAction(ACTION_REFRESH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            App.getInstance2().startForegroundServiceSafe(intent);
        }else{
            App.getInstance2().startForegroundServiceSafe(intent);
        }
    }


    public static final String ACTION_SET_MODE = StringDecoder.decode("", "");
    //定义本服务的各种事件
    public static final String ACTION_REWIND = StringDecoder.decode("", "");
    public static final String ACTION_PREVIOUS = StringDecoder.decode("", "");
    public static final String ACTION_TOGGLE = StringDecoder.decode("", "");
    public static final String ACTION_PAUSE = StringDecoder.decode("", "");
    public static final String ACTION_SWITCH = StringDecoder.decode("", "");
    public static final String ACTION_REFRESH = StringDecoder.decode("", "");
    public static final String ACTION_OPEN_LISTENING = StringDecoder.decode("", "");
    public static final String ACTION_START = StringDecoder.decode("", "");
    public static final String ACTION_STOP = StringDecoder.decode("", "");

    public PlayerService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // cancelAll clears notifications left from an earlier instance before the channel is
        // created and the first notification is posted.
        notificationManager = (NotificationManager) getSystemService(StringDecoder.decode("", ""));
        notificationManager.cancelAll();

        // The channel id here is CHANNEL_ID, the same id buildNotification sets last. A
        // notification built for this service therefore lands in this channel.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, PlayerService.class.getSimpleName(), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(notificationChannel);
        // Same foreground gate as start(): a background creation on Android 12 and later stays out
        // of the foreground until an action intent calls showForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (App.getInstance2().isForeground()) {
                showForeground();
            }
        } else {
            showForeground();
        }
        // The running flag is raised only after channel setup, and onDestroy lowers it again.
        sRunning.compareAndSet(false, true);
        registerActionReceiver();
    }

    /**
     * The filter covers the actions the notification buttons broadcast, plus START, PAUSE,
     * SET_MODE and STOP. REFRESH, SWITCH and OPEN_LISTENING are not included.
     */
    public final void registerActionReceiver() {
        // 注册广播, 准备接受通知栏的点击请求
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PREVIOUS);
        filter.addAction(ACTION_TOGGLE);
        filter.addAction(ACTION_START);
        filter.addAction(ACTION_REWIND);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_SET_MODE);
        filter.addAction(ACTION_STOP);
        // Android 13 (TIRAMISU) and later require an explicit exported or not-exported flag when
        // registering a receiver at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system receives a null intent; that case is passed to
        // the base implementation without touching the notification.
        if (null == intent) {
            return super.onStartCommand(null, flags, startId);
        }
        String action = intent.getAction();

        // The intent from start() carries no action, so an empty action just shows or refreshes
        // the notification.
        if(TextUtils.isEmpty(action)){
            showForeground();
            return START_STICKY;
        }

        // Every branch except STOP logs and then calls showForeground, so here the action only
        // chooses between refreshing the notification and shutting down.
        if (action.equals(ACTION_REFRESH)) {
            Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            showForeground();
        } else if (action.equals(ACTION_PAUSE)) {
            Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            showForeground();
        } else if (action.equals(ACTION_TOGGLE)) {
            Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            showForeground();
        } else if (action.equals(ACTION_SET_MODE)) {
            Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            showForeground();
        } else if (action.equals(ACTION_PREVIOUS)) {
            Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            showForeground();
        } else if (action.equals(ACTION_START)) {
            Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            showForeground();
        } else if (action.equals(ACTION_REWIND)) {
            Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            showForeground();
        } else if (action.equals(ACTION_STOP)) {
            // Removes notification 412, leaves the foreground and stops the service; onDestroy
            // then unregisters the receiver and clears sRunning.
            Logger2.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            stopForegroundNotification();
            stopForeground(true);
            stopSelf();
        }


        // START_STICKY asks the system to recreate the service after it is killed; the recreated
        // call arrives with the null intent handled above.
        return START_STICKY;
    }

    /**
     * The first call promotes the service with notification 412. Later calls only re-post fresh
     * content under the same id.
     */
    public void showForeground() {
        if (!isForeground) {
            Notification notification = buildNotification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Android 14 (UPSIDE_DOWN_CAKE) and later take the foreground service type
                // explicitly, here media playback.
                startForeground(412, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(412, notification);
            }
            isForeground = true;
        } else {
            refreshNotification();
        }
    }



    /**
     * The isForeground guard makes repeat calls harmless, and a failing cancel is ignored so that
     * stopForeground still runs.
     */
    public void stopForegroundNotification() {
        if (isForeground) {
            isForeground = false;
            try {
                notificationManager.cancel(412);
            } catch (IllegalArgumentException e) {
                // ignore
            }
            stopForeground(true);
        }
    }

    /**
     * Posts only while in the foreground, so a refresh after a stop does not bring the
     * notification back.
     */
    public void refreshNotification() {
        if (isForeground) {
            final Notification notification = buildNotification();
            notificationManager.notify(412, notification);
        }
    }


    @Override
    public void onDestroy() {

        if (null != receiver) {
            unregisterReceiver(receiver);
        }
        sRunning.compareAndSet(true, false);
        super.onDestroy();
    }


    public final Notification buildNotification() {
        // The channel id set next is replaced by CHANNEL_ID near the end of this method, and the
        // last value is the one the notification carries.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setOngoing(true);
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        builder.setShowWhen(true);
        builder.setAutoCancel(false);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setChannelId(String.valueOf(412));

        // 定义一个 PendingIntent 用于接受 Notification 上可能发生的点击事件，最终在 onReceiver 中响应这些事件
        int FLAGS;
        // Android 12 and later require a mutability flag on every PendingIntent; FLAG_IMMUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            FLAGS = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // Tapping the notification body opens the Listening activity.
        Intent listeningIntent = new Intent(this, Listening.class);
        listeningIntent.setAction(ACTION_OPEN_LISTENING);
        PendingIntent intent
                = PendingIntent.getActivity(getApplicationContext(), 0, listeningIntent, FLAGS);
        builder.setContentIntent(intent);

        RemoteViews smallUi = new RemoteViews(getPackageName(), R.layout.notification_custom_layout);
        RemoteViews bigUi = new RemoteViews(getPackageName(), R.layout.notification_custom_expanded_layout);

        Intent rewindIntent = new Intent();
        rewindIntent.setAction(ACTION_REWIND);
        // On Android 14 and later, setPackage restricts each button broadcast to this app's own
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            rewindIntent.setPackage(getApplicationContext().getPackageName());
        }
        // Each button broadcast has its own request code (260 to 263) and action, so
        // FLAG_UPDATE_CURRENT replaces only its own PendingIntent on every rebuild.
        PendingIntent rewindIntentPending = PendingIntent.getBroadcast(getApplicationContext(), 261, rewindIntent, FLAGS);

        Intent playIntent = new Intent();
        playIntent.setAction(ACTION_TOGGLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            playIntent.setPackage(getApplicationContext().getPackageName());
        }
        PendingIntent playIntentPending = PendingIntent.getBroadcast(getApplicationContext(), 260, playIntent, FLAGS);

        Intent previousIntent = new Intent();
        previousIntent.setAction(ACTION_PREVIOUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            previousIntent.setPackage(getApplicationContext().getPackageName());
        }
        PendingIntent previousIntentPending = PendingIntent.getBroadcast(getApplicationContext(), 262, previousIntent, FLAGS);

        Intent stopIntent = new Intent();
        stopIntent.setAction(ACTION_STOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            stopIntent.setPackage(getApplicationContext().getPackageName());
        }
        PendingIntent stopIntentPending = PendingIntent.getBroadcast(getApplicationContext(), 263, stopIntent, FLAGS);


        // The play button shows pause while playing and play otherwise; it only updates when the
        // notification is rebuilt after the state changes.
        if (playback.isPlaying()) {
            smallUi.setImageViewResource(R.id.notification_base_play, R.drawable.round_button_pause_24);
            bigUi.setImageViewResource(R.id.notification_expanded_base_play, R.drawable.round_button_pause_24);
        } else {
            smallUi.setImageViewResource(R.id.notification_base_play, R.drawable.round_button_play_arrow_24);
            bigUi.setImageViewResource(R.id.notification_expanded_base_play, R.drawable.round_button_play_arrow_24);
        }


        // Title text uses the inverted white color, and the speed and mode lines use a faded
        // version of it.
        int color = ColorUtils.invertColor(ColorUtils.getColor2(R.color.white));
        int color_fade = ColorUtils.fadeColor(color);
        bigUi.setTextViewText(R.id.notification_expanded_base_line_one, playback.getTitleText());
        NumberFormat format = new DecimalFormat(StringDecoder.decode("", ""));//十进制格式化工具类
        // Both layouts show the current speed through the same DecimalFormat, each with its own
        // string template.
        bigUi.setTextViewText(R.id.notification_expanded_base_line_two, String.format(getString(R.string.notification_four), format.format(playback.getCurrentSpeed())));
        bigUi.setTextColor(R.id.notification_expanded_base_line_one, color);
        bigUi.setTextColor(R.id.notification_expanded_base_line_two, color_fade);
        bigUi.setTextColor(R.id.notification_expanded_base_line_three, color_fade);
        // Line three takes the first matching case: segment repeat, then non-sentence mode, then a
        // repeat count of Integer.MAX_VALUE - 10 or more, which shows notification_two. Otherwise
        // the count is formatted, so sentence mode with a count of 3 shows notification_three with
        // 3, and a count of Integer.MAX_VALUE - 5 shows notification_two.
        if (playback.isRepeatingSegment()) {
            bigUi.setTextViewText(R.id.notification_expanded_base_line_three, getString(R.string.notification_one));
        } else if (!playback.isSentenceMode()) {
            bigUi.setTextViewText(R.id.notification_expanded_base_line_three, getString(2131822504));
        } else if (playback.getDisplayRepeatTimes() >= Integer.MAX_VALUE - 10) {
            bigUi.setTextViewText(R.id.notification_expanded_base_line_three, getString(R.string.notification_two));
        } else {
            bigUi.setTextViewText(R.id.notification_expanded_base_line_three, String.format(getString(R.string.notification_three), playback.getDisplayRepeatTimes()));
        }
        smallUi.setTextViewText(R.id.notification_base_line_one, playback.getTitleText());
        smallUi.setTextViewText(R.id.notification_base_line_two, String.format(getString(R.string.notification_five), format.format(playback.getCurrentSpeed())));

        // Both layouts make the previous and next views visible and connect them to the same
        // PendingIntents.
        bigUi.setViewVisibility(R.id.notification_expanded_base_previous, View.VISIBLE);
        bigUi.setViewVisibility(R.id.notification_expanded_base_next, View.VISIBLE);
        bigUi.setOnClickPendingIntent(R.id.notification_expanded_base_play, playIntentPending);
        bigUi.setOnClickPendingIntent(R.id.notification_expanded_base_next, previousIntentPending);
        bigUi.setOnClickPendingIntent(R.id.notification_expanded_base_previous, rewindIntentPending);


        smallUi.setViewVisibility(com.elsatro.jlpt.R.id.notification_base_previous, View.VISIBLE);
        smallUi.setViewVisibility(R.id.notification_base_next, View.VISIBLE);
        smallUi.setOnClickPendingIntent(R.id.notification_base_play, playIntentPending);
        smallUi.setOnClickPendingIntent(R.id.notification_base_next, previousIntentPending);
        smallUi.setOnClickPendingIntent(com.elsatro.jlpt.R.id.notification_base_previous, rewindIntentPending);
        // The collapse view in either layout broadcasts ACTION_STOP.
        bigUi.setOnClickPendingIntent(R.id.notification_expanded_base_collapse, stopIntentPending);
        smallUi.setOnClickPendingIntent(R.id.notification_base_collapse, stopIntentPending);


        // The bitmap is decoded from resources again on every rebuild.
        bigUi.setImageViewBitmap(R.id.notification_expanded_base_image, BitmapFactory.decodeResource(getResources(), R.drawable.round_text_format_24));
        smallUi.setImageViewBitmap(R.id.notification_base_image, BitmapFactory.decodeResource(getResources(), R.drawable.round_text_format_24));


        // Both setContent and setCustomContentView assign the same collapsed layout.
        builder.setContent(smallUi);
        builder.setCustomContentView(smallUi);
        builder.setCustomBigContentView(bigUi);
        builder.setChannelId(CHANNEL_ID);

        Notification notification=builder.build();
        builder.setPublicVersion(notification);

        // ongoing, not clearable, owned by a foreground service
        notification.flags = Notification.FLAG_FOREGROUND_SERVICE | Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

}
