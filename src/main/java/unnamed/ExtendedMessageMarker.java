/*
 * Marker interface adding no methods to FullDefaultInterface, so implementers fit wherever that
 * type is expected.
 */
package unnamed;

public interface ExtendedMessageMarker extends FullDefaultInterface {
}
