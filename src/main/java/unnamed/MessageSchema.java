/*
 * Lets callers handle messages as plain Objects: creating, sizing, parsing a byte range, writing,
 * copying, comparing and hashing are all done by the schema and not by the message itself.
 */
package unnamed;

/**
 * Schema-based operations on message objects.
 */
public interface MessageSchema {
  Object newInstance();

  int getSerializedSize(Object message);

  void mergeFrom(
      Object message, byte[] data, int position, int limit, ExtensionRegistry extensionRegistry)
      throws InvalidProtocolBuffer;

  void writeTo(Object message, ProtoWriter writer);

  void copyFrom(Object message, Object other);

  boolean isInitialized(Object message);

  void makeImmutable(Object message);

  boolean equalsMessage(Object first, Object second);

  int computeHashCode(Object message);
}
