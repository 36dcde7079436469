/*
 * Three display modes, with ordinals in declaration order FIT, VISIBLE, HIDDEN.
 */
package unnamed;

public enum Visibility {
    FIT,
    VISIBLE,
    HIDDEN
}
