package unnamed;

/**
 * Recognizes the text in a picture; the Result completes with what was read.
 */
public interface OcrClient {
    Result process(OcrImage image);
}
