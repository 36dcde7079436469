/*
 * Holds two strings in a message class with one shared default instance, which is created and
 * registered with ProtoLiteMessage when the class loads. dynamicMethod answers requests selected
 * by an integer code. The getters return the stored strings, which start as empty strings rather
 * than null.
 */
package unnamed;

public final class ValueMessage extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ValueMessage DEFAULT_INSTANCE;
    // zzd, zze and zzf are resolved by name through the message info
    private int zzd;
    private byte memoizedIsInitialized;
    private String zze = "";
    private String zzf = "";

    static {
        ValueMessage messageInstance = new ValueMessage();
        DEFAULT_INSTANCE = messageInstance;
        ProtoLiteMessage.registerDefaultInstance(ValueMessage.class, messageInstance);
    }

    /**
     * Starts the flag at 2, a value the default branch of dynamicMethod never writes, since that
     * branch sets only 0 or 1.
     */
    public ValueMessage() {
        byte initializedFlag;
        initializedFlag = (byte) 2;
        memoizedIsInitialized = initializedFlag;
    }

    public static ValueMessage getDefaultInstance() {
        ValueMessage messageInstance;
        messageInstance = DEFAULT_INSTANCE;
        return messageInstance;
    }

    /**
     * Returns the same shared instance as getDefaultInstance.
     */
    public static ValueMessage getInstance() {
        ValueMessage defaultInstance;
        defaultInstance = DEFAULT_INSTANCE;
        return defaultInstance;
    }

    @Override
    public final Object dynamicMethod(int method, Object obj, Object obj2) {
        // The code is shifted down by one. Code 1 returns the flag, 3 the message info, 4 a new
        // instance, 5 a new builder and 6 the default instance. Code 2, or any unlisted code,
        // falls to the default branch.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ValueMessage();
            case 4:
                return new ValueDefaultBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Stores 1 when obj is non-null and 0 when it is null, then returns null.
                memoizedIsInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final String getFirstValue() {
        String firstValueField;
        firstValueField = zze;
        return firstValueField;
    }

    public final String getSecondValue() {
        String secondValueField;
        secondValueField = zzf;
        return secondValueField;
    }
}
