/*
 * Cancels an operation, and the cancel step may throw any checked exception.
 */
package app.functions;

public interface Cancellable {
    void cancel() throws Exception;
}
