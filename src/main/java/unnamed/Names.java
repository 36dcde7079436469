package unnamed;

/** Names with suffixes ({@link NameSuffixCallable}). */
public abstract class Names {
    /** The name followed by the suffix. */
    public static String withSuffix(String name, String suffix) {
        return name + suffix;
    }
}
