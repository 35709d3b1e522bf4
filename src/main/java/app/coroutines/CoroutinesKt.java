package app.coroutines;

import cg.y_2;

import app.coroutines.c_2;

import og.p_2;

/**
 * Coroutine helper functions.
 */
public final class CoroutinesKt extends hg.d_2 {

    /**
     * Each method here forwards its arguments unchanged and in order, adding no checks of its own.
     */
    public static <R, T> gg.d_2<y_2> startUninterceptedCoroutine(
            p_2<? super R, ? super gg.d_2<? super T>, ? extends Object> block,
            R receiver,
            gg.d_2<? super T> completion
    ) {
        return c_2.a(block, receiver, completion);
    }

    public static <T> gg.d_2<T> interceptCoroutine(gg.d_2<? super T> continuation) {
        return c_2.b(continuation);
    }

    public static Object getSuspendedMarker() {
        return hg.d_2.c();
    }

}
