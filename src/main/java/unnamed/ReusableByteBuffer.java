/*
 * A ByteArrayOutputStream that adopts a caller's array as its contents without copying, either
 * whole or with a given count of valid bytes, and returns itself for chaining.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class ReusableByteBuffer extends ByteArrayOutputStream
{
    public ReusableByteBuffer wrap(final byte[] buffer) {
        this.buf = buffer;
        this.count = buffer.length;
        return this;
    }
    
    public ReusableByteBuffer(final int n) {
        super(n);
    }
    
    public ReusableByteBuffer() {
    }
    
    public ReusableByteBuffer wrapWithCount(final byte[] buffer, final int n) {
        this.buf = buffer;
        this.count = n;
        return this;
    }
}
