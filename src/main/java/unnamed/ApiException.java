/*
 * Unchecked exception built from either a message or a wrapped cause.
 */
package unnamed;

public final class ApiException extends RuntimeException {

  public ApiException(String message) {
    super(message);
  }

  public ApiException(Throwable exception) {
    super(exception);
  }
}
