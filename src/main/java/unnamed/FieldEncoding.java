/*
 * Three encoding choices for a field: default, signed or fixed.
 */
package unnamed;

public enum FieldEncoding {

    DEFAULT,

    SIGNED,

    FIXED,
}
