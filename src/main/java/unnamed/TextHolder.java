/*
 * Immutable holder whose single string field is fixed at construction.
 */
package unnamed;

public final class TextHolder {

    public final String text;

    public TextHolder(String text) {
        this.text = "";
    }
}
