/*
 * Forwards every write to an underlying stream and then hands the same bytes to each observer, so
 * observers see what the stream accepted. The two factories ask each StreamListener for an
 * observer for a Uri, one for ordinary writes and one for cache writes. They return null when no
 * listener supplies one, and the caller must handle that null. close shuts the observers before
 * the stream.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.io.FilterOutputStream;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes to the wrapped stream and reports every write to a list of observers.
 */
public final class MultiplexOutputStream extends FilterOutputStream {
  public final List<WriteObserver> listeners;

  public MultiplexOutputStream(OutputStream out, List<WriteObserver> listeners) {
    super(out);
    this.listeners = listeners;
    // super(out) must run first in a constructor, so this check comes after the stream is stored;
    // a null out still fails with IllegalArgumentException.
    Preconditions.checkArgument(out != null, "Output was null");
  }

  public static MultiplexOutputStream createWriter(List<StreamListener> listeners,
      Uri uri, OutputStream out) {
    List<WriteObserver> outs = new ArrayList<>();
    for (StreamListener listener : listeners) {
      WriteObserver oStream = listener.observeWrite(uri);
      if (oStream != null) {
        outs.add(oStream);
      }
    }
    if (!outs.isEmpty()) {
      return new MultiplexOutputStream(out, outs);
    }
    return null;
  }

  public static MultiplexOutputStream createCacheWriter(List<StreamListener> listeners,
      Uri uri, OutputStream out) {
    List<WriteObserver> outs = new ArrayList<>();
    for (StreamListener listener : listeners) {
      WriteObserver oStream = listener.observeCacheWrite(uri);
      if (oStream != null) {
        outs.add(oStream);
      }
    }
    if (!outs.isEmpty()) {
      return new MultiplexOutputStream(out, outs);
    }
    return null;
  }

  @Override
  public final void close() throws IOException {
    for (WriteObserver listener : listeners) {
      try {
        listener.close();
      } catch (Throwable thrown) {
        // a failing observer must not keep the others or the stream open
      }
    }
    // FilterOutputStream.close flushes and then closes the wrapped stream.
    super.close();
  }

  @Override
  public final void write(int oneByte) throws IOException {
    // The stream is written first, so if it throws, no observer is told. An observer that throws
    // stops the observers after it.
    out.write(oneByte);
    byte[] buffer = new byte[] { (byte)(oneByte & 0xFF) };
    for (WriteObserver listener : listeners) {
      listener.onBytesWritten(buffer, 0, 1);
    }
  }

  @Override
  public final void write(byte[] buffer) throws IOException {
    out.write(buffer);
    for (WriteObserver listener : listeners) {
      listener.onBytesWritten(buffer, 0, buffer.length);
    }
  }

  @Override
  public final void write(byte[] buffer, int offset, int byteCount) throws IOException {
    // The range goes to the stream in one call. Each observer gets one notification with the
    // caller's own array, offset and count, not a copy.
    out.write(buffer, offset, byteCount);
    for (WriteObserver listener : listeners) {
      listener.onBytesWritten(buffer, offset, byteCount);
    }
  }
}
