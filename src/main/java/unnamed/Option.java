package unnamed;

/** A target that a capture request writes into ({@link CaptureConfig}); the pieces call nothing on it. */
public interface Option {
}
