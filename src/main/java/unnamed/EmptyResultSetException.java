package unnamed;

/**
 * Thrown by a DAO query that must return a value when its query finds no row.
 */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
