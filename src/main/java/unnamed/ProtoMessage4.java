/*
 * Protobuf-lite style message with two int fields, a string and a repeated list. Its default
 * instance is created and registered with ProtoLiteMessage when the class loads. dynamicMethod
 * dispatches on a method code to return the default instance, a fresh message, a builder, message
 * info or a byte.
 */
package unnamed;

@SuppressWarnings("unused")
public final class ProtoMessage4 extends ProtoLiteMessage implements FullDefaultInterface {
    private int field1_;
    private int field2_;
    private String field3_;
    private ProtoList repeatedField_;
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    static {
        ProtoMessage4 instance = new ProtoMessage4();
        DEFAULT_INSTANCE = instance;
        ProtoLiteMessage.registerDefaultInstance(ProtoMessage4.class, instance);
    }

    /**
     * Starting the string at "" and the list empty means even the default instance carries no null
     * fields.
     */
    public ProtoMessage4() {
        field3_ = "";
        repeatedField_ = emptyProtobufList();
    }

    public static ProtoMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object obj1, Object obj2)  {
        // The cases are offset by one: method 1 gives (byte) 1, 3 gives message info, 4 a new
        // message, 5 a builder and 6 DEFAULT_INSTANCE; 2 and any other code give null.
        switch (method - 1) {
            case 0:
                 return  (byte) 1;
            case 4:
                 return new ProtoMessage4Builder(null);
            case 3:
                 return new ProtoMessage4();
            case 2:
                 Object[] objArr = {"", "", "", "", FieldVerifier.INSTANCE};
                 return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                         "", objArr);
            case 5:
                 return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
