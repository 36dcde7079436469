package unnamed;

/** A document being built ({@link StringSanitizer} finishes it). */
public interface DocBuilder {
    void finish();
}
