package unnamed;

/** An entry that may stand for something missing: the exception that tells why. */
public interface MissingRootInterface extends TreeEntry {
    Exception getException();
}
