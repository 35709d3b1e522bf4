package app.rx;

import subscription.SubscriptionHandle;

/**
 * Callbacks for a source that signals only completion or failure, never values.
 */
public interface Subscriber {
    void onSubscribe(SubscriptionHandle disposable);
    void onError(Throwable throwable);
    void onComplete();
}
