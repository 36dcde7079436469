package unnamed;

public final class StringFieldMessage extends GeneratedMessageBase implements MessageOrBuilderView {
    private int flags;
    private String name = "";
    private ConfigValue config;
    private static final StringFieldMessage DEFAULT_INSTANCE;

    public static StringFieldMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object o, Object o2) {
        switch (i) {
            case 1:
                return (byte) 1;
            case 3: {
                Object[] oArr = {"", "", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", oArr);
            }
            case 4:
                return new StringFieldMessage();
            case 5:
                return new StringFieldBuilder(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        StringFieldMessage stringFieldMessage = new StringFieldMessage();
        DEFAULT_INSTANCE = stringFieldMessage;
        GeneratedMessageBase.registerDefaultInstance(StringFieldMessage.class, stringFieldMessage);
    }

}
