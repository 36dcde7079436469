/*
 * Fluent builder contract: each setter returns the builder so calls chain, and build produces a
 * BuiltConfig.
 */
package unnamed;

public abstract class AbstractBuilder {
    public abstract AbstractBuilder setEnabled(final boolean enabled);

    public abstract AbstractBuilder setLimit(final int limit);

    public abstract BuiltConfig build();
}
