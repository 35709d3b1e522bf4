/*
 * Kotlin one-argument callback that narrows its Number argument to int, discards it and returns
 * Unit; one instance is shared through INSTANCE.
 */
package search.viewmodel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class NoOpIntHandler extends Lambda implements Function1 {
    public static final NoOpIntHandler INSTANCE = new NoOpIntHandler();

    public final void handle(int id) {
    }

    @Override
    public Object invoke(Object value) {
        handle(((Number)value).intValue());
        return Unit.INSTANCE;
    }

    NoOpIntHandler() {
        super(1);
    }
}
