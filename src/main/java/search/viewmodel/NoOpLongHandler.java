/*
 * Kotlin one-argument callback that narrows its Number argument to long, discards it and returns
 * Unit; one instance is shared through the lowercase instance field.
 */
package search.viewmodel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class NoOpLongHandler extends Lambda implements Function1 {
    public static final NoOpLongHandler instance = new NoOpLongHandler();

    public final void handle(long id) {
    }

    @Override
    public Object invoke(Object value) {
        this.handle(((Number)value).longValue());
        return Unit.INSTANCE;
    }

    NoOpLongHandler() {
        super(1);
    }
}
