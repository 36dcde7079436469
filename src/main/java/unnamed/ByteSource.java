package unnamed;

import java.io.IOException;

/** Bytes read by position ({@link CachingReader}). */
public interface ByteSource {
    /** Reads up to length bytes from position into target; -1 past the end. */
    int read(long position, byte[] target, int offset, int length) throws IOException;

    /** The byte at position, or -1 past the end. */
    int readByte(long position) throws IOException;

    long length();

    void close();
}
