package unnamed;

/**
 * The base of {@link BoundedMath}'s helpers; it has no members of its own.
 */
public abstract class BoundedMathBase {
}
