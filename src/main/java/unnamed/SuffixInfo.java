package unnamed;

/** A suffix to add to a name ({@link NameSuffixCallable}). */
public interface SuffixInfo {
    String getSuffix();
}
