package unnamed;

/**
 * Elements by index, as {@link IndexedView} shows them.
 */
public interface ElementSource {
    int size();

    Object get(int index);

    static Object elementAt(ElementSource source, int index) {
        return source.get(index);
    }
}
