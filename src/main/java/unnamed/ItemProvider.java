/*
 * Declares a source that supplies an array of Item objects on request.
 */
package unnamed;

public interface ItemProvider {
    Item[] getItems();
}
