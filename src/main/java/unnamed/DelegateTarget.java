package unnamed;

/**
 * What a {@link DelegatingBase} hands its calls on to; the pieces call nothing on it.
 */
public interface DelegateTarget {
}
