package unnamed;

/** What loads the component that a {@link ComponentSpec} names ({@link SharedLoaders}). */
public final class ComponentLoader {
    public final ComponentSpec spec;

    public ComponentLoader(ComponentSpec spec) {
        this.spec = spec;
    }
}
