package unnamed;

/** 
 * Thrown when a message is missing required fields.
 */
public final class MissingFieldsException extends RuntimeException {

  public MissingFieldsException(ProtoLiteMessage unfinishedMessage) {
    super("Message was missing required fields.  (Lite runtime could not "
        + "determine which fields were missing).");
  }

  /** Converts this exception to an {@link InvalidProtocolBuffer}. */
  public final InvalidProtocolBuffer asInvalidProtocolBuffer() {
    return new InvalidProtocolBuffer(getMessage());
  }
}
