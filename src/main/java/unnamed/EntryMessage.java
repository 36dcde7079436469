/*
 * A message of five fields, changed only through the static setters that take the message to
 * change; a shared default is registered on class load, and dynamicMethod answers
 * ProtoLiteMessage's numbered requests.
 */
package unnamed;

/**
 * The message that {@link Builder} builds: a title, a description, whether it is enabled and
 * visible, and its settings (an {@link OptionsMessage}).
 */
public final class EntryMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final EntryMessage DEFAULT_INSTANCE = new EntryMessage();

    static {
        // Runs after the DEFAULT_INSTANCE initializer above, as static initializers run in textual
        // order; registering before it would pass null.
        ProtoLiteMessage.registerDefaultInstance(EntryMessage.class, DEFAULT_INSTANCE);
    }

    private String title = "";
    private String description = "";
    private boolean enabled;
    private boolean visible;
    /**
     * Null until setSettings is called, unlike title and description, which start empty.
     */
    private OptionsMessage settings;

    public static EntryMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setTitle(EntryMessage message, String value) {
        message.title = value;
    }

    public static void setDescription(EntryMessage message, String value) {
        message.description = value;
    }

    public static void setEnabled(EntryMessage message, boolean value) {
        message.enabled = value;
    }

    public static void setVisible(EntryMessage message, boolean value) {
        message.visible = value;
    }

    public static void setSettings(EntryMessage message, OptionsMessage value) {
        message.settings = value;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // A method value of 1 gives the byte 1, 3 a message info, 4 a new message, 5 a new Builder
        // with no argument, 6 the shared default; 2 and unlisted values give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new EntryMessage();
            case 4:
                return new Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
