/*
 * Single-method predicate that says whether a FilterItem passes.
 */
package unnamed;

public  interface Filter2 {
    boolean matches(FilterItem bet);
}
