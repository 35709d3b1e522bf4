/*
 * Generic one-method callback; each caller picks the result type T.
 */
package callback;

/**
 * Receives the result of a background call on the main thread.
 */
public interface IntentCallback<T> {
    void onResult(T result);
}
