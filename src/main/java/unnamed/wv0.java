package unnamed;

/**
 * Two outputs of a camera stream's processing: the primary ({@link #a}) and the secondary ({@link #b}).
 */
public abstract class wv0 {
    public abstract qx2 a();

    public abstract qx2 b();
}
