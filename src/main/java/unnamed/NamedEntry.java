package unnamed;

/** Something with a name ({@link NameSuffixCallable}). */
public interface NamedEntry {
    String getName();
}
