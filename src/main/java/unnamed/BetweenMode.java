package unnamed;

/**
 * How a custom bound compares: BETWEEN takes both a lower and an upper bound.
 */
public enum BetweenMode {
    BETWEEN;

    public String getKey() {
        return name();
    }
}
