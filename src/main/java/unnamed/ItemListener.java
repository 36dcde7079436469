/*
 * Callback interface with a single method, onItem, that receives a Result.
 */
package unnamed;

public interface ItemListener {
    void onItem(Result item);
}
