package unnamed;

/**
 * Two outputs of a camera stream's processing: the primary ({@link #a}) and the secondary ({@link #b}).
 */
public abstract class OutConfigPair {
    public abstract OutConfig a();

    public abstract OutConfig b();
}
