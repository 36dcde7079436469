/*
 * Protobuf-lite message with scalar, nested and list fields that shares one registered default
 * instance. dynamicMethod serves message info naming SettingsItem, new instances, a builder and
 * that default.
 */
package unnamed;

public final class SettingsMessage extends ProtoLiteMessage implements FullDefaultInterface {
    // instance fields
    private int flags_;
    private int mode_;
    private int level_;
    private int offset_ = 1;
    private int count_ = 1;
    private int bitField0;
    private int intValue1;
    private int intValue2;
    private boolean boolValue1;
    private int intValue3;
    private boolean boolValue2;
    private int mode;
    private NestedMessage nested;
    private ProtoList values;

    private static final SettingsMessage DEFAULT_INSTANCE;

    static {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The list starts as the shared empty protobuf list and mode starts at 1. offset_ and count_
     * also start at 1, so a fresh message is not all zeros.
     */
    public SettingsMessage() {
        this.values = ProtoLiteMessage.emptyProtobufList();
        this.mode = 1;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Shifting by one maps code 1 to index 0. Code 2, code 7 and any code outside 1 to 6 fall
        // through to null, so no parser is offered.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SettingsItem.class, "", "", "", "", "", ""});
        }
        if (index == 3) {
            return new SettingsMessage();
        }
        if (index == 4) {
            return new SettingsDefaultBuilder(null);
        }
        if (index != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
