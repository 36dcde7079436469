/*
 * NotificationCompat style that installs a platform Notification.MediaStyle carrying the
 * compact-view action indices and the media session token held on this object; the setters return
 * this for chaining.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

public class MediaStyleExtender extends NotificationCompat.Style {
    public int[] actionsToShowInCompact = null;
    public PendingIntent cancelButtonIntent;
    public MediaSessionCompat.Token token;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        builder.getBuilder().setStyle(populateMediaStyle(new Notification.MediaStyle()));
    }

    /**
     * Returning null views leaves the layout to the platform MediaStyle set in apply.
     */
    @Override
    public RemoteViews makeContentView(NotificationBuilderWithBuilderAccessor builder) {
        return null;
    }

    @Override
    public RemoteViews makeBigContentView(NotificationBuilderWithBuilderAccessor builder) {
        return null;
    }

    public Notification.MediaStyle populateMediaStyle(Notification.MediaStyle builder) {
        // Each setting is applied only when it has been set, so an unset field leaves the platform
        // style's default.
        int[] actionsToShowInCompact = this.actionsToShowInCompact;
        if (actionsToShowInCompact != null) {
            builder.setShowActionsInCompactView(actionsToShowInCompact);
        }
        if (token != null) {
            // getToken returns the framework token as Object, hence the cast.
            builder.setMediaSession((MediaSession.Token) token.getToken());
        }
        return builder;
    }

    public MediaStyleExtender setCancelButtonIntent(PendingIntent pi) {
        this.cancelButtonIntent = pi;
        return this;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show up in the next
     * populateMediaStyle call.
     */
    public MediaStyleExtender setShowActionsInCompactView(int... actions) {
        this.actionsToShowInCompact = actions;
        return this;
    }
}
