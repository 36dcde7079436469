package unnamed;

/**
 * Marks the functions among the pieces (as {@link ValueConverter}); it declares nothing.
 */
public interface BaseFunction {
}
