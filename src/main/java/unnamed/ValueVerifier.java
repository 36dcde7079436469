package unnamed;

/** Tells whether a number is one of the values of an enum of the library pieces. */
public interface ValueVerifier {
    boolean isInRange(int value);
}
