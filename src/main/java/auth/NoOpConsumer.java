/*
 * Ignores each Unit emission. PageLoader passes its shared INSTANCE as onNext because each page is
 * already handled inside map.
 */
package auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpConsumer extends Lambda implements Function1 {

    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    NoOpConsumer() {
        super(1);
    }


    public final void accept(Unit it) {
    }

    @Override
    public Object invoke(Object o) {
        accept((Unit) o);
        return Unit.INSTANCE;
    }
}
