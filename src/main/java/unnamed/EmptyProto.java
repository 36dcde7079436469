/*
 * Message class with no fields. One default instance is registered with ProtoLiteMessage when the
 * class loads, and dynamicMethod answers runtime requests by numeric code. Code 3 describes the
 * message through message info with a null objects array.
 */
package unnamed;

public  final class EmptyProto extends ProtoLiteMessage
        implements FullDefaultInterface {

  private static volatile MessageParser parser;
  private static final EmptyProto defaultInstance;

  static {
    defaultInstance = new EmptyProto();
    ProtoLiteMessage.registerDefaultInstance(
        EmptyProto.class, defaultInstance);
  }

  public static EmptyProto getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    switch (method) {
      case 1:
        return (byte) 1;
      case 3: {
        return ProtoLiteMessage.newMessageInfo(
            defaultInstance,
            "",
            null);
      }
      case 4: {
        return new EmptyProto();
      }
      case 5: {
        return new EmptyProtoBuilder(null);
      }
      case 6: {
        return defaultInstance;
      }
      case 7: {
        // Double-checked locking: the volatile read skips the lock once the parser exists, and the
        // re-read inside the lock means racing threads create it at most once.
        MessageParser result = parser;
        if (result == null) {
          synchronized (EmptyProto.class) {
            result = parser;
            if (result == null) {
              result =
                  new LazyMessageParser(defaultInstance);
              parser = result;
            }
          }
        }
        return result;
      }
      // Any code not listed, including 2, ends in a NullPointerException from throw null.
      default: {
        throw null;
      }
    }
  }
}
