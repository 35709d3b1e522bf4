package search.viewmodel;

import cg.y_2;

import og.l_2;

import pg.m_2;

/**
 * Shared stateless instance: each emitted value is converted to int and discarded.
 */
final class NoOpIntHandler extends m_2 implements l_2 {
    public static final NoOpIntHandler INSTANCE = new NoOpIntHandler();

    public final void handle(int id) {
    }

    @Override
    public Object w(Object value) {
        handle(((Number)value).intValue());
        return y_2.a;
    }

    NoOpIntHandler() {
        super(1);
    }
}
