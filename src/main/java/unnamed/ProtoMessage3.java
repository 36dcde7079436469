/*
 * A protobuf-lite message whose runtime hooks go through dynamicMethod. A single default instance
 * is built in the static initializer and registered with ProtoLiteMessage. The runtime then asks
 * dynamicMethod for message info, new instances, builders, the default instance or the shared
 * parser.
 */
package unnamed;

public final class ProtoMessage3 extends ProtoLiteMessage implements FullDefaultInterface {

  private int bitFieldOne_;
  private FieldHolderC primary_;
  private TextOptions secondary_;
  private boolean enabled_;
  private int counter_;
  private int bitFieldTwo_;
  private int limit_;

  private static final ProtoMessage3 DEFAULT_INSTANCE;
  static {
    ProtoMessage3 defaultInstance = new ProtoMessage3();
    DEFAULT_INSTANCE = defaultInstance;
    ProtoLiteMessage.registerDefaultInstance(ProtoMessage3.class, defaultInstance);
  }

  public static ProtoMessage3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Dispatches on the operation requested by the runtime.
  @Override
  public final Object dynamicMethod(final int type, final Object one, final Object two) {
    // The operation code is shifted down by one, so code 1 lands on case 0.
    switch (type - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] info = new Object[] {"", "", FieldVerifier.INSTANCE, "", "", "", "", ""};
        return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE,
            "",
            info);
      case 3:
        return new ProtoMessage3();
      case 4:
        return new ProtoMessageBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking on the volatile PARSER: the first read skips the lock once it is
        // set. The second read inside the lock stops two threads from each creating a parser.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (ProtoMessage3.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new LazyMessageParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        throw null;
    }
  }

  private static volatile MessageParser PARSER;
}
