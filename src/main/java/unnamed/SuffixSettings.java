package unnamed;

/** The suffix set for names, where one is ({@link NameSuffixCallable}). */
public final class SuffixSettings {
    private final String suffix;

    public SuffixSettings(String suffix) {
        this.suffix = suffix;
    }

    public boolean hasSuffix() {
        return suffix != null;
    }

    public String getSuffix() {
        return suffix;
    }
}
