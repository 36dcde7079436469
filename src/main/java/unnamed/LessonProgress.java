/*
 * A message type with progress fields, whose single shared default instance is created and
 * registered with ProtoLiteMessage when the class initializes. dynamicMethod answers framework
 * requests chosen by an integer selector.
 */
package unnamed;

public final class LessonProgress extends ProtoLiteMessage implements FullDefaultInterface {
  private int bitField0;
  private int score;
  private int count;
  private int level;
  private boolean enabled;
  private String label = "";
  private boolean completed;
  private String description = "";
  private ProgressState state;
  private String iconUrl = "";
  private long timestamp;
  private boolean pinned;
  private boolean hidden;
  private static final LessonProgress DEFAULT_INSTANCE;

  public static LessonProgress getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    LessonProgress defaultInstance = new LessonProgress();
    DEFAULT_INSTANCE = defaultInstance;
    // Registration happens after DEFAULT_INSTANCE is assigned, so the registered object is the
    // same one getDefaultInstance returns.
    ProtoLiteMessage.registerDefaultInstance(LessonProgress.class, defaultInstance);
  }

  @Override
  public final Object dynamicMethod(
      int method, Object arg, Object arg2) {
    // Selectors start at 1, so method 1 reaches case 0; values outside 1 to 6 return null.
    switch (method - 1) {
      case 0:
          return (byte) 1;
      case 1:
          return null;
      case 2:
          Object[] arrayOfObject = { "", "", "", "", "", LevelVerifier.INSTANCE, "", "", "", "",
              ScoreVerifier.INSTANCE, "", "", "", "" };
          return ProtoLiteMessage.newMessageInfo(
              DEFAULT_INSTANCE,
              "",
              arrayOfObject);
      case 3:
          return new LessonProgress();
      case 4:
          return new MessageBuilder4((ConfigHolder2) null);
      case 5:
        return DEFAULT_INSTANCE;
    }
    return null;
  }
}
