package reactive;

import app.rx.j_2;

import ef.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import scheduling.SchedulerProvider;

public final class SubscribeExtensionsKt {
  public static final <T> c_2 subscribeSafely(j_2<T> $this$subscribeSafely, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure) {
    Intrinsics.f($this$subscribeSafely, "<this>");
    Intrinsics.f(schedulerProvider, "schedulerProvider");
    Intrinsics.f(success, "success");
    Intrinsics.f(failure, "failure");
    c_2 $this$subscribe$iv = $this$subscribeSafely.w(schedulerProvider.subscribeScheduler()).p(schedulerProvider.observeScheduler()).t(
        o -> forwardValue(success, o),
        o -> forwardFailure(failure, o)
    );
    Intrinsics.e($this$subscribe$iv, "subscribeOn(schedulerPro\u2026bscribe(success, failure)");
    return $this$subscribe$iv;
  }

  public static final <T> c_2 subscribeSafelyWithComplete(j_2<T> $this$subscribeSafelyWithComplete, SchedulerProvider schedulerProvider, Function1<? super T, Unit> success, Function1<? super Throwable, Unit> failure, Function0<Unit> complete) {
    Intrinsics.f($this$subscribeSafelyWithComplete, "<this>");
    Intrinsics.f(schedulerProvider, "schedulerProvider");
    Intrinsics.f(success, "success");
    Intrinsics.f(failure, "failure");
    Intrinsics.f(complete, "complete");
    c_2 $this$subscribe$iv = $this$subscribeSafelyWithComplete.w(schedulerProvider.subscribeScheduler()).p(schedulerProvider.observeScheduler()).u(
        o -> forwardSuccess(success, o),
        o -> forwardError(failure, o),
      () -> forwardComplete(complete)
    );
    Intrinsics.e($this$subscribe$iv, "subscribeOn(schedulerPro\u2026uccess, failure,complete)");
    return $this$subscribe$iv;
  }

  private static final void forwardSuccess(Function1 $success, Object it) {
    Intrinsics.f($success, "");

    $success.invoke(it);
  }

  private static final void forwardFailure(Function1 $failure, Object it) {
    Intrinsics.f($failure, "");

    $failure.invoke(it);
  }

  private static final void forwardValue(Function1 $tmp0, Object p0) {
    Intrinsics.f($tmp0, "");

    $tmp0.invoke(p0);
  }

  private static final void forwardError(Function1 $failure, Object it) {
    Intrinsics.f($failure, "");

    $failure.invoke(it);
  }

  private static final void forwardComplete(Function0 $complete) {
    Intrinsics.f($complete, "");

    $complete.invoke();
  }
}
