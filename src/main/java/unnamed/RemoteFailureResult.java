/*
 * Keeps the code and error status given at construction and returns them unchanged from getCode
 * and getStatus; nothing checks the status for null.
 */
package unnamed;

/**
 * The {@link RemoteCallResult} of a call that failed.
 */
public final class RemoteFailureResult extends RemoteCallResult {
    public final int code;
    public final ErrorStatus status;

    public RemoteFailureResult(int code, ErrorStatus status) {
        this.code = code;
        this.status = status;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public ErrorStatus getStatus() {
        return status;
    }
}
