/*
 * Holds an experiment's on flag, start and end times and count as a lite message. One shared
 * default instance is registered when the class loads, the static setters change a given instance
 * in place, and dynamicMethod answers the generic message machinery's requests.
 */
package unnamed;

/**
 * The message that {@link ExperimentConfigBuilder} builds: whether the experiment is on, when it
 * starts and ends, and a count.
 */
public final class ExperimentConfig extends ProtoLiteMessage implements FullDefaultInterface {
    private static final ExperimentConfig DEFAULT_INSTANCE = new ExperimentConfig();

    static {
        ProtoLiteMessage.registerDefaultInstance(ExperimentConfig.class, DEFAULT_INSTANCE);
    }

    private boolean enabled;
    private long startTime;
    private long endTime;
    private int count;

    public static ExperimentConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setEnabled(ExperimentConfig message, boolean value) {
        message.enabled = value;
    }

    public static void setStartTime(ExperimentConfig message, long value) {
        message.startTime = value;
    }

    public static void setEndTime(ExperimentConfig message, long value) {
        message.endTime = value;
    }

    public static void setCount(ExperimentConfig message, int value) {
        message.count = value;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method is shifted down by one before the switch, so method 5 reaches case 4 and builds a
        // fresh ExperimentConfigBuilder; method 2 (case 1) and any unlisted number get null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ExperimentConfig();
            case 4:
                return new ExperimentConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
