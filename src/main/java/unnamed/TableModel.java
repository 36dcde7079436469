package unnamed;

/**
 * A packed table as {@link KeyParams} gives it: its words, the words of its suffix, the separator,
 * whether it is in use and how many rounds it takes.
 */
public abstract class TableModel {
    public abstract int[] getWords();

    public abstract int[] getSuffixWords();

    public abstract String getSeparator();

    public abstract boolean isEnabled();

    public abstract int getRounds();
}
