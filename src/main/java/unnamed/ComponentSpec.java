/*
 * Wraps a single name that only its nested Builder can set. Equality and hashing both go by that
 * name, so two specs built from equal names act as one key in hash maps.
 */
package unnamed;

/** Names a component to load ({@link SharedLoaders}); equal when the names are. */
public final class ComponentSpec {
    public final String name;

    private ComponentSpec(String name) {
        this.name = name;
    }

    public static Builder newBuilder(String name) {
        return new Builder(name);
    }

    @Override
    public boolean equals(Object o) {
        // The name must be non-null. A spec built with a null name throws NullPointerException
        // here and in hashCode.
        return o instanceof ComponentSpec && name.equals(((ComponentSpec) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public static final class Builder {
        private final String name;

        Builder(String name) {
            this.name = name;
        }

        public ComponentSpec build() {
            return new ComponentSpec(name);
        }
    }
}
