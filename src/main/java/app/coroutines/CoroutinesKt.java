/*
 * Java-callable wrappers over Kotlin's low-level coroutine intrinsics for creating, intercepting
 * and detecting suspension of coroutines.
 */
package app.coroutines;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine helper functions.
 */
public final class CoroutinesKt {

    public static <R, T> Continuation<Unit> startUninterceptedCoroutine(
            Function2<? super R, ? super Continuation<? super T>, ? extends Object> block,
            R receiver,
            Continuation<? super T> completion
    ) {
        // This only creates the coroutine; it runs once the returned continuation is resumed with
        // Unit, and its result goes to completion.
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    public static <T> Continuation<T> interceptCoroutine(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static Object getSuspendedMarker() {
        // A suspending call returns this marker instead of a result when it has suspended.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

}
