package unnamed;

/**
 * The state machine of a charset detector for one charset ({@link Utf16Decoder}): its name, the
 * table of byte classes, the table of state changes and how many rounds it takes.
 */
public abstract class CharsetStateModel {
    public abstract int[] getFirstTable();

    public abstract int[] getSecondTable();

    public abstract String getCharsetName();

    public abstract boolean isSupported();

    public abstract int getRounds();
}
