package unnamed;

public final class DualOutConfig extends wv0 {
    public final qx2 primaryOutConfig;
    public final qx2 secondaryOutConfig;

    public DualOutConfig(qx2 primaryOutConfig,
                         qx2 secondaryOutConfig) {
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
    public qx2 a() {
        return primaryOutConfig;
    }

    @Override
    public qx2 b() {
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
        if (o instanceof wv0) {
            wv0 that = (wv0) o;
            return this.primaryOutConfig.equals(that.a())
                    && this.secondaryOutConfig.equals(that.b());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.primaryOutConfig.hashCode();
        h$ *= 1000003;
        h$ ^= this.secondaryOutConfig.hashCode();
        return h$;
    }
}
