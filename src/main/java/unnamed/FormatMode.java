/*
 * Three formatting modes, in ordinal order DEFAULT, SIGNED, FIXED.
 */
package unnamed;

public enum FormatMode {
    DEFAULT,
    SIGNED,
    FIXED,
}
