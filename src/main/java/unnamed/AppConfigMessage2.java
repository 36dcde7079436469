/*
 * Holds an enabled flag, a type number and two strings behind a single default instance, which the
 * static block registers with ProtoLiteMessage. dynamicMethod answers numbered requests for that
 * instance, a fresh instance, an AppConfigBuilder, the message info or the memoized initialization
 * byte. The getters read the fields directly, and getTypeNumber translates the stored number
 * through TypeCodes.
 */
package unnamed;

public final class AppConfigMessage2 extends ProtoLiteMessage implements FullDefaultInterface {
    private static final AppConfigMessage2 DEFAULT_INSTANCE = new AppConfigMessage2();

    // the fields are read reflectively through the message info
    private int bitField;
    private boolean enabled;
    private int typeNumber;
    private String name = "";
    private String value = "";

    /**
     * Starts at 2, apart from the 0 or 1 that dynamicMethod stores.
     */
    private byte memoizedInit = 2;

    static {
        ProtoLiteMessage.registerDefaultInstance(AppConfigMessage2.class, DEFAULT_INSTANCE);
    }

    public static AppConfigMessage2 getDefaultInstance() {
        return AppConfigMessage2.DEFAULT_INSTANCE;
    }

    public static AppConfigMessage2 getDefaultInstanceValue() {
        return AppConfigMessage2.DEFAULT_INSTANCE;
    }


    @Override
    public final Object dynamicMethod(final int n, final Object o, final Object o2) {
        // Keyed on n - 1: n = 1 reads memoizedInit and n = 6 returns the default instance. n = 2,
        // or any n not listed, stores 1 when o is non-null and 0 otherwise.
        switch (n - 1) {
            default: {
                this.memoizedInit = o == null ? (byte) 0 : (byte) 1;
                return null;
            }
            case 4: {
                return new AppConfigBuilder(null);
            }
            case 3: {
                return new AppConfigMessage2();
            }
            case 2: {
                Object[] objects = { "", "", "", TypeVerifier.instance, "", "" };
                return ProtoLiteMessage.newMessageInfo(AppConfigMessage2.DEFAULT_INSTANCE, "", objects);
            }
            case 0: {
                return this.memoizedInit;
            }
            case 5: {
                return AppConfigMessage2.DEFAULT_INSTANCE;
            }
        }
    }

    public final String getValue() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }

    public final int getTypeNumber() {
        int n;
        // A code of 0 from TypeCodes becomes 1; any other code is returned unchanged.
        if ((n = TypeCodes.fromNumber(this.typeNumber)) == 0) {
            n = 1;
        }
        return n;
    }

}
