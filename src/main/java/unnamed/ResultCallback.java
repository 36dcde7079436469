/*
 * Two-way callback: onSuccess receives a result object, and onFailure receives the Throwable that
 * ended the operation.
 */
package unnamed;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
