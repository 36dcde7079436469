package unnamed;

/** A media codec couldn't be set up as asked. */
public class CodecConfigException extends Exception {
    public CodecConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
