package search.viewmodel;

import cg.y_2;

import og.l_2;

import pg.m_2;

/**
 * Shared stateless instance: each emitted value is converted to long and discarded.
 */
final class NoOpLongHandler extends m_2 implements l_2 {
    public static final NoOpLongHandler instance = new NoOpLongHandler();

    public final void handle(long id) {
    }

    @Override
    public Object w(Object value) {
        this.handle(((Number)value).longValue());
        return y_2.a;
    }

    NoOpLongHandler() {
        super(1);
    }
}
