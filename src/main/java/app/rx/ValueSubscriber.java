/*
 * Callback contract for receiving values, plus the error and completion signals.
 */
package app.rx;

public interface ValueSubscriber<T> {
    void onNext(T value);

    void onError(Throwable throwable);

    void onComplete();
}
