package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One message of the convert screen's chat: the user's (user is true) or its counterpart, the one
 * that can be made a favourite. Rows of the chat list: a favourable message is a section row, which
 * also shows the label and text of the message after it.
 */
public final class ChatMessage {
    public final boolean user;
    public final String id;
    public final ConvertMode mode;
    public final String time;
    public final CharSequence content;
    public boolean favorited;
    public final String favId;
    public final String text;
    public final String source;
    public final boolean checked;
    public String nextLabel;
    public CharSequence nextDetail;

    public ChatMessage(boolean user, String id, ConvertMode mode, String time, CharSequence content, boolean favorited,
                       String favId, String text, String source, boolean checked) {
        this.user = user;
        this.id = id;
        this.mode = mode;
        this.time = time;
        this.content = content;
        this.favorited = favorited;
        this.favId = favId;
        this.text = text;
        this.source = source;
        this.checked = checked;
    }

    // Bit i of mask set: argument i takes its default (favorited false, favId none, text the content's, no source, unchecked).
    public ChatMessage(boolean user, String id, ConvertMode mode, String time, CharSequence content, boolean favorited,
                       String favId, String text, String source, boolean checked, int mask, DefaultConstructorMarker marker) {
        this(user, id, mode, time, content, (mask & 32) != 0 ? false : favorited, (mask & 64) != 0 ? null : favId,
                (mask & 128) != 0 ? String.valueOf(content) : text, (mask & 256) != 0 ? null : source,
                (mask & 512) != 0 ? false : checked);
    }

    // Bit i of mask set: argument i is taken from message.
    public static ChatMessage copy$default(ChatMessage message, boolean user, String id, ConvertMode mode, String time,
                                           CharSequence content, boolean favorited, String favId, String text,
                                           String source, boolean checked, int mask, Object marker) {
        return new ChatMessage((mask & 1) != 0 ? message.user : user, (mask & 2) != 0 ? message.id : id,
                (mask & 4) != 0 ? message.mode : mode, (mask & 8) != 0 ? message.time : time,
                (mask & 16) != 0 ? message.content : content, (mask & 32) != 0 ? message.favorited : favorited,
                (mask & 64) != 0 ? message.favId : favId, (mask & 128) != 0 ? message.text : text,
                (mask & 256) != 0 ? message.source : source, (mask & 512) != 0 ? message.checked : checked);
    }

    public boolean isUser() {
        return user;
    }

    public boolean isFavorable() {
        return !user;
    }

    public boolean isSection() {
        return isFavorable();
    }

    public String getId() {
        return id;
    }

    public ConvertMode getMode() {
        return mode;
    }

    public ConvertMode getType() {
        return mode;
    }

    public String getTime() {
        return time;
    }

    public String getLabel() {
        return time;
    }

    public CharSequence getContent() {
        return content;
    }

    public CharSequence getDetail() {
        return content;
    }

    public String getText() {
        return text;
    }

    public String getSource() {
        return source;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public String getNextLabel() {
        return nextLabel;
    }

    public void setNextLabel(String nextLabel) {
        this.nextLabel = nextLabel;
    }

    public CharSequence getNextDetail() {
        return nextDetail;
    }

    public void setNextDetail(CharSequence nextDetail) {
        this.nextDetail = nextDetail;
    }
}
