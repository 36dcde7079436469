/*
 * Message class with five private fields. One default instance is registered with ProtoLiteMessage
 * when the class loads, and dynamicMethod answers runtime requests by numeric code. Code 3
 * describes the fields through an info string and the objects array, 4 and 5 create a fresh
 * message and builder, 6 returns the default instance and 7 returns a parser created once.
 */
package unnamed;

public  final class SettingsProto extends ProtoLiteMessage
        implements FullDefaultInterface {

  private static volatile MessageParser parser;
  private static final SettingsProto defaultInstance;

  static {
    defaultInstance = new SettingsProto();
    ProtoLiteMessage.registerDefaultInstance(
        SettingsProto.class, defaultInstance);
  }

  // These fields are found by name through the message info built in dynamicMethod.
  private int zzf;
  private int zzg;
  private boolean zzh;
  private ImageOptions zzi;
  private SettingsDetails zzj;

  public static SettingsProto getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final Object dynamicMethod(
      int method, Object arg0, Object arg1) {
    switch (method) {
      case 1:
        return (byte) 1;
      case 3: {
        Object[] objects = new Object[] {
            "",
            "",
            ProtoFieldInfo.INSTANCE,
            "",
            "",
            ""
        };
        return ProtoLiteMessage.newMessageInfo(
            defaultInstance,
            "",
            objects);
      }
      case 4: {
        return new SettingsProto();
      }
      case 5: {
        return new SettingsProtoBuilder(null);
      }
      case 6: {
        return defaultInstance;
      }
      case 7: {
        // Double-checked locking: the volatile read skips the lock once the parser exists, and the
        // re-read inside the lock keeps racing threads from each creating one.
        MessageParser result = parser;
        if (result == null) {
          synchronized (SettingsProto.class) {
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
