/*
 * Lite protobuf message with no fields whose generic operations go through dynamicMethod, keyed by
 * an int code. The static block creates and registers the one default instance when the class
 * loads.
 */
package unnamed;

public final class SettingsMessage5 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final SettingsMessage5 DEFAULT_INSTANCE;

    static {
        SettingsMessage5 settingsMessage5 = new SettingsMessage5();
        DEFAULT_INSTANCE = settingsMessage5;
        ProtoLiteMessage.registerDefaultInstance(SettingsMessage5.class, settingsMessage5);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted by one: i=1 always reports byte 1 and keeps no memo, 3 builds message
        // info with no field objects, 4 a new instance, 5 a SchedulerAdapter, 6 the default; other
        // codes return null and change nothing.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new SettingsMessage5();
            case 4:
                return new SchedulerAdapter(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SettingsMessage5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
