package unnamed;

/**
 * A message that ConfigMessage3 and ScannerConfig repeat; the pieces name none of its fields and make none of it.
 */
public abstract class ConfigEntry extends ProtoLiteMessage {
}
