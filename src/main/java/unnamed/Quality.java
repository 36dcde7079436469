package unnamed;

/** A video quality, by name ({@link RuleStrategy}); equal when the names are. */
public final class Quality {
    public final String name;

    public Quality(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Quality && name.equals(((Quality) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
