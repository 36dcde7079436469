package unnamed;

/**
 * An example the convert screen offers for a keyword: its title and the text it puts in the input.
 */
public final class ConvertOption {
    public final String label;
    public final String value;

    public ConvertOption(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
