/*
 * Static helpers for view models that subscribe to Rx sources and publish UI states into LiveData.
 * The three subscribe variants, for Flowable, Observable and Single, run the upstream work on the
 * provider's subscribe scheduler and deliver results on its observe scheduler. They route each
 * value to the success callback and the error to the failure callback, and return the Disposable
 * for the caller to track, for example via BaseViewModel.addDisposable. postError, postData and
 * postSuccess each wrap data in an ErrorState, LoadingState or SuccessState and post it
 * asynchronously. The $default variants fill in null for data when their mask bit is set.
 */
package app.mvvm.base;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Unit;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import scheduler.SchedulerProvider;

public final class RxExtensionsKt {
    public static final <T> Disposable subscribeFlowable(Flowable<T> $this$subscribeFlowable, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure) {
        Intrinsics.checkNotNullParameter($this$subscribeFlowable, "<this>");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(failure, "failure");
        // subscribeOn decides where the upstream runs, and observeOn moves the callbacks onto the
        // observe scheduler. Because a failure consumer is supplied, errors go to failure rather
        // than to the Rx global error handler.
        Disposable disposable = $this$subscribeFlowable.subscribeOn(schedulerProvider.subscribeScheduler()).observeOn(schedulerProvider.observeScheduler()).subscribe(value -> invokeFlowableSuccess(success, value), value -> invokeFlowableFailure(failure, value));
        // The string is only the label used in the exception if subscribe returned null.
        Intrinsics.checkNotNullExpressionValue(disposable, "subscribeOn(schedulerPro\u2026bscribe(success, failure)");
        return disposable;
    }

    /**
     * Each bridge adapts the Rx consumer call to the Kotlin Function1 and ignores its Unit result.
     */
    private static final void invokeFlowableSuccess(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(p0);
    }

    private static final void invokeFlowableFailure(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(p0);
    }

    /**
     * This is the same scheduling and routing as subscribeFlowable, except that success may run
     * many times before either completion or a single failure.
     */
    public static final <T> Disposable subscribeObservable(Observable<T> $this$subscribeObservable, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure) {
        Intrinsics.checkNotNullParameter($this$subscribeObservable, "<this>");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(failure, "failure");
        Disposable disposable = $this$subscribeObservable.subscribeOn(schedulerProvider.subscribeScheduler()).observeOn(schedulerProvider.observeScheduler()).subscribe(value -> invokeObservableSuccess(success, value), value -> invokeObservableFailure(failure, value));
        Intrinsics.checkNotNullExpressionValue(disposable, "subscribeOn(schedulerPro\u2026bscribe(success, failure)");
        return disposable;
    }

    private static final void invokeObservableSuccess(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(p0);
    }

    private static final void invokeObservableFailure(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(p0);
    }

    /**
     * A Single ends in exactly one of the two callbacks: success with its value, or failure with
     * its error.
     */
    public static final <T> Disposable subscribeSingle(Single<T> $this$subscribeSingle, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure) {
        Intrinsics.checkNotNullParameter($this$subscribeSingle, "<this>");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(failure, "failure");
        Disposable disposable = $this$subscribeSingle.subscribeOn(schedulerProvider.subscribeScheduler()).observeOn(schedulerProvider.observeScheduler()).subscribe(value -> invokeSingleSuccess(success, value), value -> invokeSingleFailure(failure, value));
        Intrinsics.checkNotNullExpressionValue(disposable, "subscribeOn(schedulerPro\u2026bscribe(success, failure)");
        return disposable;
    }

    private static final void invokeSingleSuccess(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(p0);
    }

    private static final void invokeSingleFailure(Function1 $tmp0, Object p0) {
        Intrinsics.checkNotNullParameter($tmp0, "$tmp0");
        $tmp0.invoke(p0);
    }

    public static final <T> void postError(MutableLiveData<UiState<T>> $this$postError, Throwable error, T data) {
        Intrinsics.checkNotNullParameter($this$postError, "<this>");
        Intrinsics.checkNotNullParameter(error, "error");
        // postValue can be called from any thread and delivers on the main thread later. If
        // several posts happen before delivery, observers see only the last one.
        $this$postError.postValue(new ErrorState<>(error, data));
    }

    public static void postError$default(MutableLiveData liveData, Throwable error, Object data, int mask, Object marker) {
        // Bit 2 of mask marks data as omitted, so it becomes null. For example, mask 2 posts an
        // error with null data, while mask 0 passes data through.
        if ((mask & 2) != 0) {
            data = null;
        }
        postError(liveData, error, data);
    }

    public static final <T> void postData(MutableLiveData<UiState<T>> $this$postData, T data) {
        Intrinsics.checkNotNullParameter($this$postData, "<this>");
        // Despite its name, this posts a LoadingState carrying data, not a SuccessState.
        $this$postData.postValue(new LoadingState<>(data));
    }

    public static void postData$default(MutableLiveData liveData, Object data, int mask, Object marker) {
        // Here the omitted-data flag is bit 1, because data is the first argument after the
        // receiver. For example, mask 1 posts a LoadingState with null data.
        if ((mask & 1) != 0) {
            data = null;
        }
        postData(liveData, data);
    }

    public static final <T> void postSuccess(MutableLiveData<UiState<T>> $this$postSuccess, T data) {
        Intrinsics.checkNotNullParameter($this$postSuccess, "<this>");
        // Observers that compare states by equality will see two successive SuccessStates with
        // equal data as equal.
        $this$postSuccess.postValue(new SuccessState<>(data));
    }
}
