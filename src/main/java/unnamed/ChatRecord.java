package unnamed;

/**
 * One message of the translation chat as UsageDB keeps it: its key (the message id), the name of
 * its ConvertMode, its time, its text and its role (1 for the user's message, 0 for the answer,
 * the one that can be made a favourite).
 */
public class ChatRecord {
    private final String key;
    private final String modeName;
    private final String timestamp;
    private final String text;
    private final int role;

    public ChatRecord(String key, String modeName, String timestamp, String text, boolean favorable) {
        this(key, modeName, timestamp, text, favorable ? 0 : 1);
    }

    public ChatRecord(String key, String modeName, String timestamp, String text, int role) {
        this.key = key;
        this.modeName = modeName;
        this.timestamp = timestamp;
        this.text = text;
        this.role = role;
    }

    public String getKey() {
        return key;
    }

    public String getModeName() {
        return modeName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getText() {
        return text;
    }

    public int getRole() {
        return role;
    }
}
