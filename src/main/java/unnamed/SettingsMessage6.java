/*
 * Lite message with twelve settings fields, most with nonzero defaults, one shared default
 * instance, and a dynamicMethod switch that answers numbered runtime requests.
 */
package unnamed;

public final class SettingsMessage6 extends ProtoLiteMessage implements FullDefaultInterface {

  private static final SettingsMessage6 DEFAULT_INSTANCE;
  private int encodingType;
  private boolean enableLogging;
  private boolean verbose;
  private float lowThreshold = 0.05f;
  private float midThreshold = 0.5f;
  private int minFrames = 10;
  private int maxFrames = 200;
  private float confidenceThreshold = 0.8f;
  private int retryCount = 4;
  private int queueSize = 10;
  private float smoothingFactor = 0.2f;
  private float decayRate = 0.1f;

  static {
    // Built once at class load; getDefaultInstance() and case 5 of dynamicMethod return this same
    // object.
    DEFAULT_INSTANCE = new SettingsMessage6();
    ProtoLiteMessage.registerDefaultInstance(SettingsMessage6.class, DEFAULT_INSTANCE);
  }

  public static SettingsMessage6 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int method, Object object0, Object object1) {
    // Subtracting one maps method numbers 1 to 6 onto cases 0 to 5, so method 4 reaches case 3 and
    // returns a new instance; other numbers return null.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
        // Message info is built from the default instance, a descriptor string and an array of
        // twelve entries.
        return ProtoLiteMessage.newMessageInfo(
            DEFAULT_INSTANCE,
            "",
            new Object[] {"", "", "", "", "", "", "", "", "", "", "", ""});
      }
      case 3: {
        return new SettingsMessage6();
      }
      case 4: {
        // Case 4 returns a new builder, constructed with a null argument.
        return new SettingsMessage6Builder(null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }

}
