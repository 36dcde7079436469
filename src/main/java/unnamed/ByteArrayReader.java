package unnamed;

import net.lingala.zip4j.exception.ZipException;

/**
 * Reads bytes into a range of the given buffer.
 */
public interface ByteArrayReader {
    int read(byte[] buffer, int off, int len) throws ZipException;

}
