/*
 * Throws NullPointerException naming the first null slot among the first length elements,
 * otherwise returns the same array unchanged.
 */
package unnamed;

public abstract class ArrayChecks {
    public static Object[] checkElementsNotNull(Object[] array, int length) {
        for (int index = 0; index < length; index++) {
            if (array[index] == null) {
                throw new NullPointerException("at index " + index);
            }
        }
        return array;
    }
}
