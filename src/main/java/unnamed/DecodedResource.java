/*
 * Contract for a decoded resource: its class, its value, its size and a way to release it.
 */
package unnamed;

public interface DecodedResource {

    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
