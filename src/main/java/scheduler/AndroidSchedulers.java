/*
 * Provides the main-thread Scheduler, created lazily through a holder class and passed through
 * RxAndroidPlugins hooks both at creation and on every lookup.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

/**
 * Android-specific Schedulers.
 */
public final class AndroidSchedulers {
  private static final Scheduler mainScheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
    @Override public Scheduler call() throws Exception {
      return MainSchedulerHolder.scheduler;
    }
  });


  private static final class MainSchedulerHolder {
    /**
     * The holder delays creating the Handler until the init callable first runs; false keeps its
     * messages synchronous.
     */
    static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }

  /** A {@link Scheduler} which executes actions on the Android main thread. */
  public static Scheduler getMainScheduler() {
    return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
  }
}
