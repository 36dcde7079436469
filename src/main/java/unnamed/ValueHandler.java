/*
 * Callback pair: handle receives an index and resolve maps a string to an int.
 */
package unnamed;

public interface ValueHandler {

    void handle(int index);
    int resolve(String value);
}
