package unnamed;

/**
 * A byte buffer and the length of its data, which {@link #reset} empties.
 */
public abstract class ResettableBase {
    public byte[] buffer;
    public int length;

    public abstract void reset();
}
