package unnamed;

/** Finds the argument references of a message and tells each to its {@link ArgumentBinder}. */
public abstract class ArgumentParser {
    public abstract void parse(ArgumentBinder binder);
}
