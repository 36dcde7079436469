package unnamed;

/** A message to parse and the parser of its arguments ({@link ArgumentBinder}). */
public final class ParseContext {
    private final ArgumentParser parser;
    private final String message;

    public ParseContext(ArgumentParser parser, String message) {
        this.parser = parser;
        this.message = message;
    }

    public ArgumentParser getParser() {
        return parser;
    }

    public String getMessage() {
        return message;
    }
}
