/* Stand-in for Firebase Cloud Messaging, which is not to be had here: no messaging server, so no token. */
package abc;

/** A task that has already failed with its exception. */
public class PendingTask<T> {
    public final Exception exception;

    public PendingTask(Exception exception) {
        this.exception = exception;
    }

    public PendingTask<T> addOnCompleteListener(CompletionListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return false;
    }

    public Exception getException() {
        return exception;
    }

    public T getResult() {
        throw new IllegalStateException(exception);
    }
}
