package scheduler;

import android.os.Handler;
import android.os.Looper;

import app.rx.t_2;

import java.util.concurrent.Callable;

/**
 * Android-specific Schedulers.
 */
public final class AndroidSchedulers {
  private static final t_2 mainScheduler = cf.a_2.d(new Callable<t_2>() {
    @Override public t_2 call() throws Exception {
      return MainSchedulerHolder.scheduler;
    }
  });


  private static final class MainSchedulerHolder {
    static final t_2 scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }

  /** A {@link t_2} which executes actions on the Android main thread. */
  public static t_2 getMainScheduler() {
    return cf.a_2.e(mainScheduler);
  }
}
