/*
 * Callback contract for a subscription that signals start, failure or completion, without
 * delivering values.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface Subscriber {
    void onSubscribe(Disposable disposable);
    void onError(Throwable throwable);
    void onComplete();
}
