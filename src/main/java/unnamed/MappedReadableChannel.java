/*
 * Abstracts a closeable channel that can map a region into a ByteBuffer, read into a buffer, and
 * report or truncate its size; every operation may throw IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface MappedReadableChannel extends Closeable {
	ByteBuffer map(long start, long size) throws IOException;

	int read(ByteBuffer buffer) throws IOException;

	long position() throws IOException;

	long size() throws IOException;

	void truncate(long size) throws IOException;

	@Override
	void close() throws IOException;
}
