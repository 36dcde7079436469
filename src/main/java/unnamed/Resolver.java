/*
 * Contract for turning a URL string into a Resolution.
 */
package unnamed;

public interface Resolver {
    Resolution resolve(String url);
}
