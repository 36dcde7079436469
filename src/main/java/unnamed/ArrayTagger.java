/*
 * Contract for indexing objects, reporting a count and a tag, and creating arrays of a given size.
 */
package unnamed;

public interface ArrayTagger {
    int count();

    int indexOf(Object obj);

    String getTag();

    Object newArray(int i);
}
