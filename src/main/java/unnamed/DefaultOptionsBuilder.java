/*
 * Collects a name, an enabled flag and a limit, then build() freezes them into a
 * PropertyDescriptor whose priority is the limit; withGlobal is a second way to set the enabled
 * flag.
 */
package unnamed;

/**
 * The builder that {@link PropertyDescriptor#of} starts: a name, whether it is enabled, and its
 * limit, which the descriptor gives as its priority.
 */
public final class DefaultOptionsBuilder extends OptionsBuilder2 {
    private String name;
    private Boolean enabled;
    private Integer limit;

    public DefaultOptionsBuilder setName(String name) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        return this;
    }

    public DefaultOptionsBuilder withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public OptionsBuilder2 withGlobal(boolean global) {
        return withEnabled(global);
    }

    @Override
    public OptionsBuilder2 withLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public PropertyDescriptor build() {
        // All three values must have been set, since the wrapper fields start null; for example
        // setName("a").withLimit(3).build() with no enabled flag throws here.
        if (name == null || enabled == null || limit == null) {
            throw new IllegalStateException("Missing required properties");
        }
        // The values are copied into locals so the descriptor keeps them even if this builder is
        // changed and built again.
        final String builtName = name;
        final boolean builtEnabled = enabled;
        final int builtLimit = limit;
        return new PropertyDescriptor() {
            @Override
            public String getName() {
                return builtName;
            }

            @Override
            public boolean isEnabled() {
                return builtEnabled;
            }

            @Override
            public int getPriority() {
                return builtLimit;
            }
        };
    }
}
