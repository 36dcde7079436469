/*
 * Gathers the bytes of one unit for a single track id into a growable buffer. start arms the
 * reader only when the given id matches, append copies data while it is armed, and trimAndFinish
 * drops trailing bytes and marks the unit finished. reset clears both flags and leaves the buffer
 * as it is.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import java.util.Arrays;

public final class SegmentReader {

  public final int trackId;

  public byte[] buffer;
  public boolean started;
  public boolean finished;
  public int bytesWritten;

  public SegmentReader(int trackId, int initialBufferSize) {
    this.trackId = trackId;
    buffer = new byte[initialBufferSize + 3];
    // Bytes 0 and 1 stay zero and byte 2 is set to 1; start sets the write position to 3, so this
    // prefix is kept in front of every unit.
    buffer[2] = 1;
  }

  public void append(byte[] data, int offset, int limit) {
    if (!started) {
      return;
    }
    int readLength = limit - offset;
    if (buffer.length < bytesWritten + readLength) {
      // The buffer grows to twice the size needed: with 10 bytes written and 8 more arriving into
      // a 13-byte buffer, the new capacity is 36.
      buffer = Arrays.copyOf(buffer, (bytesWritten + readLength) * 2);
    }
    System.arraycopy(data, offset, buffer, bytesWritten, readLength);
    bytesWritten += readLength;
  }

  public boolean trimAndFinish(int bytesToTrim) {
    if (!started) {
      return false;
    }
    bytesWritten -= bytesToTrim;
    started = false;
    finished = true;
    return true;
  }

  public boolean isFinished() {
    return finished;
  }

  public void reset() {
    started = false;
    finished = false;
  }


  public void start(int trackId) {
    // Calling start while already started fails the state check, so a unit must be finished or
    // reset first.
    Assertions.checkState(!started);
    this.started = trackId == this.trackId;
    if (started) {

      // Writing resumes right after the three-byte prefix, overwriting any earlier unit.
      bytesWritten = 3;
      finished = false;
    }
  }

}
