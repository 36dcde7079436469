package unnamed;

/**
 * Exception that carries an integer code.
 */
public class CodedException extends Exception
{
    public final int code;

    public CodedException(final int code, final String message,
            final Throwable cause)
    {
        super(message, cause);

        this.code = code;
    }

}
