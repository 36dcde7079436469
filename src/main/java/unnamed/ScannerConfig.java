/*
 * Protobuf-lite message type whose field layout is described to the runtime through dynamicMethod.
 * A shared default instance is registered at class load and serves as the prototype for parseFrom.
 * dynamicMethod maps an operation number to a result: for example, 1 returns the memoized
 * initialization byte, 3 returns message info naming ConfigEntry and EntryVerifier, 4 returns a
 * new message, 5 returns a builder and 6 returns the default instance. Other numbers, 2 among
 * them, set that byte to 1 when arg is non-null and to 0 otherwise, and return null.
 */
package unnamed;

import java.util.List;

public final class ScannerConfig extends ProtoLiteMessage implements
    FullDefaultInterface {
  private static final ScannerConfig DEFAULT_INSTANCE = new ScannerConfig();
  // The zz fields are looked up by name through the message info.
  private ProtoList zze;
  private String zzg;
  private byte memoizedIsInitialized;
  private ByteData zzh;
  private int zzd;
  private int zzf;

  static {
    // Registration has to happen before any parse, because parsing starts from this registered
    // prototype.
    ProtoLiteMessage.registerDefaultInstance(ScannerConfig.class, DEFAULT_INSTANCE);
  }

  public ScannerConfig() {
    this.zze = ProtoLiteMessage.emptyProtobufList();
    this.zzg = "";
    this.zzh = ByteData.EMPTY;
    // The byte starts at 2 and changes only in the default branch of dynamicMethod, to 0 or 1.
    this.memoizedIsInitialized = (byte) 2;
  }

  public static ScannerConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ScannerConfig parseFrom(byte[] data, ExtensionRegistry telescope)
      throws InvalidProtocolBuffer {
    // Parses by copying the default instance's layout; malformed input raises the declared
    // InvalidProtocolBuffer.
    return (ScannerConfig) ProtoLiteMessage.parseMessage(DEFAULT_INSTANCE, data, telescope);
  }

  @Override
  public final Object dynamicMethod(int method, Object arg,
      Object otherArg) {
    switch (method - 1) {
      case 0 -> {
        return (byte) this.memoizedIsInitialized;
      }
      case 2 -> {
        return ProtoLiteMessage.newMessageInfo(DEFAULT_INSTANCE, "",
            new Object[]{"",
                "",
                ConfigEntry.class,
                "",
                EntryVerifier.INSTANCE,
                "",
                ""});
      }
      case 3 -> {
        return new ScannerConfig();
      }
      case 4 -> {
        return new ScannerConfigBuilder(null);
      }
      case 5 -> {
        return DEFAULT_INSTANCE;
      }
      default -> {
        byte value;
        if (arg == null) {
          value = 0;
        } else {
          value = 1;
        }

        this.memoizedIsInitialized = value;
        return null;
      }
    }
  }

  /**
   * Returns the zze field itself, so the result is the message's own list rather than a copy.
   */
  public final List getEntriesList() {
    return this.zze;
  }
}
