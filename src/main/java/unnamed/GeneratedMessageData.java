/*
 * Lite message holding five string fields and two byte-string fields, with a single shared default
 * instance. The static block creates that instance and registers it with ProtoLiteMessage once,
 * when the class loads. Both getDefaultInstance and emptyInstance return that same object. The
 * runtime calls dynamicMethod with an operation code to get new instances, builders, the default
 * instance or message info.
 */
package unnamed;

public final class GeneratedMessageData extends ProtoLiteMessage implements FullDefaultInterface {
  private int bitField0;
  /**
   * The string fields start out non-null, so each getter returns a string even on the default
   * instance.
   */
  private String name_ = "";
  

  public final String getName() {
    return name_;
  }

    /**
     * Read through getNameBytes and getDescriptionBytes, which fall back to ByteStringValue's
     * default instance while these are null.
     */
    private ByteStringValue nameBytes;
    private ByteStringValue descriptionBytes;

  private String url_ = "";
  

  public final String getUrl() {
    return url_;
  }

  private String author_ = "";
  

  public final String getAuthor() {
    return author_;
  }

  private String description_ = "";
  

  public final String getDescription() {
    return description_;
  }

  private String license_ = "";
  

  public final String getLicense() {
    return license_;
  }

  public static GeneratedMessageData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final GeneratedMessageData DEFAULT_INSTANCE;
  static {
    GeneratedMessageData defaultInstance = new GeneratedMessageData();

    DEFAULT_INSTANCE = defaultInstance;
    // Registration happens inside the static initializer, so the default instance is known to
    // ProtoLiteMessage before any accessor can return it.
    ProtoLiteMessage.registerDefaultInstance(
      GeneratedMessageData.class, defaultInstance);
  }

  public static GeneratedMessageData emptyInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int op, Object arg0, Object arg1)
  {
    // Codes are shifted down by one, so op 1 maps to case 0. For example, op 4 gives case 3 and
    // returns a fresh message, and op 6 gives case 5 and returns the shared default. Any code
    // outside 1 to 6 returns null.
    final int what = op - 1;
      switch (what)
      {
          case 0:
              return (byte) 1;
          case 1:
              return null;
          case 2:
          {
              Object[] objects = new Object[8];
              String raw = "";

              // i is pre-incremented before each later store, so the eight assignments fill slots
              // 0 through 7 exactly.
              int i = 0;
              objects[i] = raw;
              objects[++i] = "";
              objects[++i] = "";
              objects[++i] = "";
              objects[++i] = "";
              objects[++i] = "";
              objects[++i] = "";
              objects[++i] = "";
              String info = "";
              return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case 3:
              return new GeneratedMessageData();
          case 4:
              return new MessageBuilder2(null);
          case 5:
              return DEFAULT_INSTANCE;
          default:
              return null;
      }
  }

    public final ByteStringValue getNameBytes() {
        return nameBytes == null ? ByteStringValue.getDefaultInstance() : nameBytes;
    }

    public final ByteStringValue getDescriptionBytes() {
        return descriptionBytes == null ? ByteStringValue.getDefaultInstance() : descriptionBytes;
    }
}
