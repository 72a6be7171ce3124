/* Stand-in for Firebase Cloud Messaging, which is not to be had here: no messaging server, so no token. */
package abc;

public interface CompletionListener<T> {
    void onComplete(@NotNull PendingTask<T> task);
}
