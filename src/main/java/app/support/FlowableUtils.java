/*
 * Wraps a blocking call in a Flowable that buffers under backpressure. Each subscription runs func
 * once inside Flowable.create's subscribe callback, and emitResult then delivers its value and
 * completes.
 */
package app.support;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class FlowableUtils {
    public static final FlowableUtils INSTANCE = new FlowableUtils();

    private FlowableUtils() {
    }

    public final <T> Flowable<T> toFlowable(Function0<? extends T> func) {
        Intrinsics.checkNotNullParameter(func, "func");
        Flowable<T> create = Flowable.create(emitter -> emitResult(func, emitter), BackpressureStrategy.BUFFER);
        Intrinsics.checkNotNullExpressionValue(create, "create(FlowableOnSubscri…kpressureStrategy.BUFFER)");
        return create;
    }

    private static final void emitResult(Function0 func, FlowableEmitter e) {
        Intrinsics.checkNotNullParameter(func, "$func");
        Intrinsics.checkNotNullParameter(e, "e");
        // func runs when the subscription is made, and cancellation is checked only after it
        // returns. A subscriber that cancelled in the meantime therefore receives nothing.
        Object result = func.invoke();
        if (e.isCancelled()) {
            return;
        }
        // A null result goes to e.onError as a NullPointerException instead of onNext.
        if (result == null) {
            e.onError(new NullPointerException("response is null"));
        } else {
            e.onNext(result);
        }
        e.onComplete();
    }
}
