/*
 * Callbacks for an operation's outcome: start, success, completion, error, cancel, failure and a
 * string result. onStart has an empty default, so implementers supply only the others.
 */
package unnamed;

public interface ResultListener {
    /**
     * Shared listener that ignores every callback, for callers that need no reporting.
     */
    ResultListener NO_OP = new ResultListener() {
        @Override
        public void onComplete() {}

        @Override
        public void onSuccess(SuccessResult result) {}

        @Override
        public void onError(CodedException exception) {}

        @Override
        public void onCancel() {}

        @Override
        public void onFailure(FailureCause failureCause) {}
        @Override
        public void onResult(String result) {}
    };

    default void onStart() {}

    void onSuccess(SuccessResult result);

    void onComplete();

    void onError(CodedException exception);

    void onCancel();

    void onFailure(FailureCause failureCause);
    void onResult(String result);
}
