package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Collects bytes until it holds as many as it was made for, then reports them as one chunk of text
 * (ISO-8859-1) and is done.
 */
public abstract class ByteStreamParser {
    public final byte[] buffer;
    public int length;
    public boolean done;

    public ByteStreamParser(int size) {
        this.buffer = new byte[size];
    }

    public abstract void report(String chunk);

    public void handleData(byte[] data, int count) {
        if (done) {
            return;
        }
        int taken = Math.min(count, buffer.length - length);
        System.arraycopy(data, 0, buffer, length, taken);
        length += taken;
        if (length == buffer.length) {
            done = true;
            report(new String(buffer, 0, length, StandardCharsets.ISO_8859_1));
        }
    }
}
