/*
 * Subclass of EmptyBase that adds no fields or methods of its own.
 */
package unnamed;

public class BaseEmptyHolder extends EmptyBase {
}
