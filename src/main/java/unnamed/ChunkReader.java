/*
 * Parser subclass that passes each reported chunk to an optional ResultListener.
 */
package unnamed;

public class ChunkReader extends ByteStreamParser {

    public ResultListener listener = null;

    public ChunkReader(int size) {
        super(size);
    }

    @Override
    public void report(String chunk) {
        if (this.listener != null) {
            this.listener.onResult(chunk);
        }
    }

    public boolean feed(byte[] data, int length, boolean flush) {
        // Null data or a flush request returns false without parsing; otherwise handleData
        // consumes length bytes and the inherited done flag is returned.
        if (data == null || flush) {
            return false;
        }
        handleData(data, length);
        return this.done;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public boolean isAscii(byte[] data, int size) {
        // True only if none of the first size bytes has its high bit set; for example 0x41 passes
        // and 0xC3 fails.
        for (int idx = 0; idx < size; idx++) {
            if ((data[idx] & 128) != 0) {
                return false;
            }
        }
        return true;
    }
}
