package app.mvvm.base;

import androidx.lifecycle.y_2;

import app.rx.Flowable;
import app.rx.Observable;
import app.rx.Single;

import cg.Unit;

import ef.Disposable;

import og.Function1;

import pg.Intrinsics;

import vd.SchedulerProvider;

/**
 * Helpers that subscribe on the provider's subscribe scheduler, deliver results on its observe
 * scheduler, and hand back the Disposable.
 */
public final class RxExtensionsKt {
    public static final <T> Disposable subscribeFlowable(Flowable<T> $this$subscribeFlowable, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure) {
        Intrinsics.f($this$subscribeFlowable, "<this>");
        Intrinsics.f(schedulerProvider, "schedulerProvider");
        Intrinsics.f(success, "success");
        Intrinsics.f(failure, "failure");
        // Nothing here disposes the returned Disposable. The caller owns it, for example by
        // passing it to BaseViewModel.addDisposable.
        Disposable disposable = $this$subscribeFlowable.S(schedulerProvider.subscribeScheduler()).A(schedulerProvider.observeScheduler()).N(value -> invokeFlowableSuccess(success, value), value -> invokeFlowableFailure(failure, value));
        Intrinsics.e(disposable, "subscribeOn(schedulerPro\u2026bscribe(success, failure)");
        return disposable;
    }

    /**
     * Forwards each emitted value unchanged to the caller's success function.
     */
    private static final void invokeFlowableSuccess(Function1 $tmp0, Object p0) {
        Intrinsics.f($tmp0, "$tmp0");
        $tmp0.w(p0);
    }

    /**
     * Forwards the error unchanged to the caller's failure function.
     */
    private static final void invokeFlowableFailure(Function1 $tmp0, Object p0) {
        Intrinsics.f($tmp0, "$tmp0");
        $tmp0.w(p0);
    }

    public static final <T> Disposable subscribeObservable(Observable<T> $this$subscribeObservable, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure) {
        Intrinsics.f($this$subscribeObservable, "<this>");
        Intrinsics.f(schedulerProvider, "schedulerProvider");
        Intrinsics.f(success, "success");
        Intrinsics.f(failure, "failure");
        Disposable disposable = $this$subscribeObservable.A(schedulerProvider.subscribeScheduler()).t(schedulerProvider.observeScheduler()).x(value -> invokeObservableSuccess(success, value), value -> invokeObservableFailure(failure, value));
        Intrinsics.e(disposable, "subscribeOn(schedulerPro\u2026bscribe(success, failure)");
        return disposable;
    }

    private static final void invokeObservableSuccess(Function1 $tmp0, Object p0) {
        Intrinsics.f($tmp0, "$tmp0");
        $tmp0.w(p0);
    }

    private static final void invokeObservableFailure(Function1 $tmp0, Object p0) {
        Intrinsics.f($tmp0, "$tmp0");
        $tmp0.w(p0);
    }

    public static final <T> Disposable subscribeSingle(Single<T> $this$subscribeSingle, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure) {
        Intrinsics.f($this$subscribeSingle, "<this>");
        Intrinsics.f(schedulerProvider, "schedulerProvider");
        Intrinsics.f(success, "success");
        Intrinsics.f(failure, "failure");
        Disposable disposable = $this$subscribeSingle.s(schedulerProvider.subscribeScheduler()).l(schedulerProvider.observeScheduler()).q(value -> invokeSingleSuccess(success, value), value -> invokeSingleFailure(failure, value));
        Intrinsics.e(disposable, "subscribeOn(schedulerPro\u2026bscribe(success, failure)");
        return disposable;
    }

    private static final void invokeSingleSuccess(Function1 $tmp0, Object p0) {
        Intrinsics.f($tmp0, "$tmp0");
        $tmp0.w(p0);
    }

    private static final void invokeSingleFailure(Function1 $tmp0, Object p0) {
        Intrinsics.f($tmp0, "$tmp0");
        $tmp0.w(p0);
    }

    /**
     * error must be non-null; data is optional.
     */
    public static final <T> void postError(y_2<UiState<T>> $this$postError, Throwable error, T data) {
        Intrinsics.f($this$postError, "<this>");
        Intrinsics.f(error, "error");
        $this$postError.j(new ErrorState<>(error, data));
    }

    /**
     * Bit 2 of mask marks data as omitted, so the ErrorState carries null data. marker is not
     * read.
     */
    public static void postError$default(y_2 liveData, Throwable error, Object data, int mask, Object marker) {
        if ((mask & 2) != 0) {
            data = null;
        }
        postError(liveData, error, data);
    }

    /**
     * Posts a LoadingState, not a SuccessState. postSuccess is the call that wraps data as a
     * result.
     */
    public static final <T> void postData(y_2<UiState<T>> $this$postData, T data) {
        Intrinsics.f($this$postData, "<this>");
        $this$postData.j(new LoadingState<>(data));
    }

    /**
     * Bit 1 of mask marks data as omitted, so a LoadingState with null data is posted.
     */
    public static void postData$default(y_2 liveData, Object data, int mask, Object marker) {
        if ((mask & 1) != 0) {
            data = null;
        }
        postData(liveData, data);
    }

    public static final <T> void postSuccess(y_2<UiState<T>> $this$postSuccess, T data) {
        Intrinsics.f($this$postSuccess, "<this>");
        $this$postSuccess.j(new SuccessState<>(data));
    }
}
