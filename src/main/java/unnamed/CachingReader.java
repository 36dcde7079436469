/*
 * Bulk reads go straight to the delegate, while readByte serves bytes from a window that is
 * refilled, starting at the requested position, whenever that position lies outside [cacheStart,
 * cacheEnd]. Close and length forward to the delegate, and close also resets the window.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;

/**
 * Reads single bytes through a small window cached from the wrapped source.
 */
public class CachingReader implements ByteSource, Serializable {
	private static final long serialVersionUID = -8922625738755763494L;
	public final ByteSource delegate;

	public final byte[] buffer;
	public long cacheStart = -1;
	public long cacheEnd = -1;

	public CachingReader(ByteSource delegate) {
		this.delegate = delegate;

		long bl = delegate.length();
		// The window is a quarter of the source length, at least 1 and at most 4096 bytes; a
		// 10000-byte source gives 2500 and a 100000-byte source gives 4096.
		long c = Math.max(bl / 4, 1);
		c = Math.min(c, 1024 * 4);

		buffer = new byte[(int) c];
		cacheStart = -1;
		cacheEnd = -1;
	}

	@Override
	public int read(long position, byte[] target, int offset, int length) throws IOException {
		return delegate.read(position, target, offset, length);
	}

	@Override
	public int readByte(long position) throws IOException {
		int p;
		int i;

		// With both bounds at -1, any position from 0 up causes a refill.
		if ((position < cacheStart) || (position > cacheEnd)) {
			i = delegate.read(position, buffer, 0, buffer.length);
			if (i == -1) {
				return -1;
			}
			cacheStart = position;
			// cacheEnd is inclusive: i bytes read at position 100 cache positions 100 through 99 +
			// i.
			cacheEnd = position + i - 1;
		}

		p = (int) (position - cacheStart);
		return ((int) buffer[p]) & 0xFF;
	}

	@Override
	public void close() {
		delegate.close();
		cacheStart = -1;
		cacheEnd = -1;
	}

	@Override
	public long length() {
		return delegate.length();
	}
}
