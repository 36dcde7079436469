/*
 * Immutable value pair of two non-null OutConfig objects. a() exposes the primary and b() the
 * secondary, and toString, equals and hashCode all work on the values.
 */
package unnamed;

public final class DualOutConfig extends OutConfigPair {
    public final OutConfig primaryOutConfig;
    public final OutConfig secondaryOutConfig;

    public DualOutConfig(OutConfig primaryOutConfig,
                         OutConfig secondaryOutConfig) {
        // Both arguments are checked, so a() and b() never return null, and equals and hashCode
        // can dereference the fields directly.
        if (primaryOutConfig == null) {
            throw new NullPointerException("Null primaryOutConfig");
        }
        this.primaryOutConfig = primaryOutConfig;
        if (secondaryOutConfig == null) {
            throw new NullPointerException("Null secondaryOutConfig");
        }
        this.secondaryOutConfig = secondaryOutConfig;
    }

    @Override
    public OutConfig a() {
        return primaryOutConfig;
    }

    @Override
    public OutConfig b() {
        return secondaryOutConfig;
    }

    @Override
    public String toString() {
        return "DualOutConfig{"
                + "primaryOutConfig=" + primaryOutConfig
                + ", secondaryOutConfig=" + secondaryOutConfig
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any OutConfigPair can be equal, not only a DualOutConfig, because the comparison goes
        // through a() and b().
        if (o instanceof OutConfigPair) {
            OutConfigPair that = (OutConfigPair) o;
            return this.primaryOutConfig.equals(that.a())
                    && this.secondaryOutConfig.equals(that.b());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is ((1 * 1000003) ^ primaryHash) * 1000003 ^ secondaryHash, with int overflow
        // wrapping, so swapping the two fields changes the result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.primaryOutConfig.hashCode();
        h$ *= 1000003;
        h$ ^= this.secondaryOutConfig.hashCode();
        return h$;
    }
}
