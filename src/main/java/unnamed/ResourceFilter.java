/*
 * Predicate that decides whether a FilterTarget is accepted under the given FilterOptions.
 */
package unnamed;

public interface ResourceFilter {
  boolean accept(final FilterTarget target, final FilterOptions options);
}
