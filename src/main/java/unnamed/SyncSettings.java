/*
 * Declares a protobuf-lite style message with two string, one int and one float field, plus a
 * single default instance created and registered in the static initializer. The framework drives
 * it through dynamicMethod, which answers numbered requests with values such as the message info,
 * a new instance, a builder or the shared default.
 */
package unnamed;

public final class SyncSettings extends ProtoLiteMessage
 implements FullDefaultInterface {
    private static final SyncSettings DEFAULT_INSTANCE;
    // Field names are resolved reflectively through the message info
    private int zbd;
    private float zbf;
    private String zbe = "";
    private String zbg = "";

    static {
        SyncSettings syncSettings = new SyncSettings();
        DEFAULT_INSTANCE = syncSettings;
        ProtoLiteMessage.registerDefaultInstance(SyncSettings.class, syncSettings);
    }

    public static SyncSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.ProtoLiteMessage
    public final Object dynamicMethod(int method, Object argument, Object extra) {
        // Subtracting one maps the request numbers onto the cases: for example, method 4 gives
        // case 3 and returns a fresh SyncSettings, while method 6 gives case 5 and returns
        // DEFAULT_INSTANCE. Method 2 and any unlisted number return null.
        switch (method - 1) {
            case 0:
                // A byte value of 1 is returned unconditionally for this request.
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", "", ""};
                // The message info is built against DEFAULT_INSTANCE, so it can only be built
                // after the static initializer has run.
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SyncSettings();
            case 4:
                return new SettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
