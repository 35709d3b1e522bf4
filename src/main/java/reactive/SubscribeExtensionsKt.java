/*
 * Java form of two Kotlin extension functions that subscribe to an RxJava Maybe using the
 * scheduler pair from a SchedulerProvider. Each returns the Disposable, and the caller owns it and
 * must dispose it. Each public method first null-checks every argument. It then subscribes on
 * subscribeScheduler(), delivers on observeScheduler(), and routes each signal through a small
 * private forwarder that checks the callback again before invoking it.
 */
package reactive;

import io.reactivex.Maybe;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import scheduler.SchedulerProvider;

public final class SubscribeExtensionsKt {
  public static final <T> Disposable subscribeSafely(Maybe<T> $this$subscribeSafely, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure) {
    Intrinsics.checkNotNullParameter($this$subscribeSafely, "<this>");
    Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
    Intrinsics.checkNotNullParameter(success, "success");
    Intrinsics.checkNotNullParameter(failure, "failure");
    // Work is subscribed on subscribeScheduler() and signals are delivered on observeScheduler().
    // With this two-callback subscribe, a Maybe that completes empty calls neither success nor
    // failure.
    Disposable $this$subscribe$iv = $this$subscribeSafely.subscribeOn(schedulerProvider.subscribeScheduler()).observeOn(schedulerProvider.observeScheduler()).subscribe(
        o -> forwardValue(success, o),
        o -> forwardFailure(failure, o)
    );
    Intrinsics.checkNotNullExpressionValue($this$subscribe$iv, "subscribeOn(schedulerPro\u2026bscribe(success, failure)");
    return $this$subscribe$iv;
  }

  public static final <T> Disposable subscribeSafelyWithComplete(Maybe<T> $this$subscribeSafelyWithComplete, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure, Function0<Unit> complete) {
    Intrinsics.checkNotNullParameter($this$subscribeSafelyWithComplete, "<this>");
    Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
    Intrinsics.checkNotNullParameter(success, "success");
    Intrinsics.checkNotNullParameter(failure, "failure");
    Intrinsics.checkNotNullParameter(complete, "complete");
    // The third callback means an empty Maybe still reports through complete; a Maybe ends with
    // exactly one of success, error or completion.
    Disposable $this$subscribe$iv = $this$subscribeSafelyWithComplete.subscribeOn(schedulerProvider.subscribeScheduler()).observeOn(schedulerProvider.observeScheduler()).subscribe(
        o -> forwardSuccess(success, o),
        o -> forwardError(failure, o),
      () -> forwardComplete(complete)
    );
    Intrinsics.checkNotNullExpressionValue($this$subscribe$iv, "subscribeOn(schedulerPro\u2026uccess, failure,complete)");
    return $this$subscribe$iv;
  }

  /**
   * Forwarders take Object because the lambdas lose T; the value reaches the callback unchanged.
   */
  private static final void forwardSuccess(Function1 $success, Object it) {
    Intrinsics.checkNotNullParameter($success, "");

    $success.invoke(it);
  }

  private static final void forwardFailure(Function1 $failure, Object it) {
    Intrinsics.checkNotNullParameter($failure, "");

    $failure.invoke(it);
  }

  private static final void forwardValue(Function1 $tmp0, Object p0) {
    Intrinsics.checkNotNullParameter($tmp0, "");

    $tmp0.invoke(p0);
  }

  private static final void forwardError(Function1 $failure, Object it) {
    Intrinsics.checkNotNullParameter($failure, "");

    $failure.invoke(it);
  }

  /**
   * Invoked only when the Maybe completes without a value.
   */
  private static final void forwardComplete(Function0 $complete) {
    Intrinsics.checkNotNullParameter($complete, "");

    $complete.invoke();
  }
}
