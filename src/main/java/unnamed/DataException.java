/*
 * Unchecked exception, so callers need not declare it; each constructor passes its message and
 * cause to RuntimeException.
 */
package unnamed;

public class DataException extends RuntimeException {
    public DataException(String str) {
        super(str);
    }

    public DataException(String str, Throwable th) {
        super(str, th);
    }

    public DataException(Throwable th) {
        super(th);
    }
}
