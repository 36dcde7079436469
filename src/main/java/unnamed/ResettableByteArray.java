/*
 * Reset zeroes length and swaps in a new empty byte array.
 */
package unnamed;

public final class ResettableByteArray extends ResettableBase {
    @Override
    public void reset() {
        this.length = 0;
        this.buffer = new byte[0];
    }
}
