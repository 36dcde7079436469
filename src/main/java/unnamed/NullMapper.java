/*
 * ValueMapper that ignores its input and maps every value, null included, to null.
 */
package unnamed;

public final class NullMapper implements ValueMapper {
    @Override
    public final Object map(Object obj) {
        return null;
    }
}
