/*
 * Protobuf-lite message with four fields whose defaults are 0.7, 2, 0 and 0.2. One default
 * instance is created and registered with ProtoLiteMessage when the class loads.
 */
package unnamed;

public final class DetectorConfig extends
    ProtoLiteMessage
        implements FullDefaultInterface {
    private float scoreThreshold_ = 0.7F;

    private int minHits_ = 2;

    private int frameCount_;

    private float overlapRatio_ = 0.2F;


    @Override
    public final Object dynamicMethod(
            int i, Object o, Object o1) {
        // Dispatch on the first argument: 1 gives the byte 1, 3 gives message info built from the
        // default instance, 4 a new empty message, 5 a new builder and 6 the shared default
        // instance; any other code gives null.
        switch (i) {
            case 1:
                return (byte) 1;
            case 3:
                return ProtoLiteMessage.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", ""
                        });
            case 4:
                return new DetectorConfig();
            case 5:
                return new DetectorConfigBuilder(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    private static final DetectorConfig DEFAULT_INSTANCE;

    public static DetectorConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DetectorConfig defaultInstance = new DetectorConfig();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoLiteMessage.registerDefaultInstance(
                DetectorConfig.class, defaultInstance);
    }

}
