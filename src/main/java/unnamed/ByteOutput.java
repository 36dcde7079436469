/*
 * Byte sink that accepts plain byte ranges and ranges tagged with a field id, and reports its
 * size.
 */
package unnamed;

/**
 * Sink for bytes.
 */
public interface ByteOutput {
  int size();

  void write(byte[] bytes, int offset, int len);

  void writeBlock(byte[] bytes, int offset, int len, int fieldId);
}
