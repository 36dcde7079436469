/*
 * A one-shot outcome that completes once, with either a value or an exception. The factories and
 * both setters all go through finish, which flips the state and copies the listener lists under
 * the lock, then calls the listeners outside it. subscribe and onSuccess queue a listener while
 * the result is incomplete, or call it at once on the caller's thread afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The outcome of a piece of work that completes later (a text recognition): once complete it holds
 * the value or the exception, and hands it to the listeners added before or after.
 */
public class Result {
    private final List<ItemListener> completeListeners = new ArrayList<>();
    private final List<Consumer<Object>> successListeners = new ArrayList<>();
    private boolean complete;
    private Object value;
    private Exception exception;

    public static Result success(Object value) {
        Result result = new Result();
        result.setValue(value);
        return result;
    }

    public static Result failure(Exception exception) {
        Result result = new Result();
        result.setException(exception);
        return result;
    }

    public void setValue(Object value) {
        finish(value, null);
    }

    public void setException(Exception exception) {
        finish(null, exception);
    }

    private void finish(Object value, Exception exception) {
        List<ItemListener> completed;
        List<Consumer<Object>> succeeded;
        synchronized (this) {
            // Completing a second time throws, so the worker must call setValue or setException
            // exactly once.
            if (complete) {
                throw new IllegalStateException("already complete");
            }
            complete = true;
            this.value = value;
            this.exception = exception;
            // The lists are copied and cleared under the lock so that listeners can run unlocked.
            // A slow listener therefore does not block other threads that read this result.
            completed = new ArrayList<>(completeListeners);
            succeeded = new ArrayList<>(successListeners);
            completeListeners.clear();
            successListeners.clear();
        }
        for (ItemListener listener : completed) {
            listener.onItem(this);
        }
        // Success depends only on a null exception. So setValue(null), and even
        // setException(null), still run the success listeners, with a null value.
        if (exception == null) {
            for (Consumer<Object> listener : succeeded) {
                listener.accept(value);
            }
        }
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getValue() {
        return value;
    }

    public synchronized Exception getException() {
        return exception;
    }

    // called with this result once it completes, successfully or not
    public Result subscribe(ItemListener listener) {
        // The check and the queueing share the lock with finish, so a listener is either queued
        // before completion or called after it, never lost or called twice.
        synchronized (this) {
            if (!complete) {
                completeListeners.add(listener);
                return this;
            }
        }
        listener.onItem(this);
        return this;
    }

    // called with the value once it completes successfully
    public Result onSuccess(Consumer<Object> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        // After a failure, an onSuccess listener is dropped without being called.
        if (exception == null) {
            listener.accept(value);
        }
        return this;
    }
}
