package app.support;

import app.rx.BackpressureStrategy;
import app.rx.Flowable;
import app.rx.FlowableEmitter;

import og.Function0;

import pg.Intrinsics;

public final class FlowableUtils {
    public static final FlowableUtils INSTANCE = new FlowableUtils();

    private FlowableUtils() {
    }

    public final <T> Flowable<T> toFlowable(Function0<? extends T> func) {
        Intrinsics.f(func, "func");
        // func runs once for each subscriber, on subscribe. BUFFER holds the single item until it
        // is requested.
        Flowable<T> create = Flowable.create(emitter -> emitResult(func, emitter), BackpressureStrategy.BUFFER);
        Intrinsics.e(create, "create(FlowableOnSubscri…kpressureStrategy.BUFFER)");
        return create;
    }

    private static final void emitResult(Function0 func, FlowableEmitter e) {
        Intrinsics.f(func, "$func");
        Intrinsics.f(e, "e");
        Object result = func.invoke();
        // If cancelled while func ran, the result is dropped and nothing is emitted.
        if (e.isCancelled()) {
            return;
        }
        // A null result goes to e.a as a NullPointerException instead of onNext.
        if (result == null) {
            e.a(new NullPointerException("response is null"));
        } else {
            e.onNext(result);
        }
        e.onComplete();
    }
}
