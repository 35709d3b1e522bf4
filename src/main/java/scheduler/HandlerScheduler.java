package scheduler;

import android.os.Handler;
import android.os.Message;

import app.rx.t_2;

import ef.c_2;
import ef.d_2;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends t_2 {
  private final Handler handler;
  private final boolean async;

  HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @Override
  public b_2 a() {
    return new HandlerWorker(handler, async);
  }

  @Override
  public c_2 c(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    run = yf.a_2.s(run);
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    handler.postDelayed(scheduled, unit.toMillis(delay));
    return scheduled;
  }

  private static final class HandlerWorker extends t_2.b_2 {
    private final Handler handler;
    private final boolean async;

    private volatile boolean disposed;

    HandlerWorker(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
    }

    @Override public c_2 d(Runnable run, long delay, TimeUnit unit) {
      if (run == null) throw new NullPointerException("run == null");
      if (unit == null) throw new NullPointerException("unit == null");

      if (disposed) {
        return d_2.a();
      }

      run = yf.a_2.s(run);
      ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

      Message message = Message.obtain(handler, scheduled);
      message.obj = this; // Used as token for batch disposal of this worker's runnables.

      if (async) {
        message.setAsynchronous(true);
      }

      handler.sendMessageDelayed(message, unit.toMillis(delay));

      // Re-check disposed state for removing in case we were racing a call to c().
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return d_2.a();
      }

      return scheduled;
    }

    @Override public boolean f() {
      return disposed;
    }

    @Override public void c() {
      disposed = true;
      handler.removeCallbacksAndMessages(this /* token */);
    }
  }

  private static final class ScheduledRunnable implements Runnable, c_2 {
    private final Handler handler;
    private final Runnable runnable;

    private volatile boolean disposed; // Tracked solely for f().

    ScheduledRunnable(Handler handler, Runnable runnable) {
      this.handler = handler;
      this.runnable = runnable;
    }

    @Override public void run() {
      try {
        runnable.run();
      } catch (Throwable t) {
        yf.a_2.q(t);
      }
    }

    @Override public void c() {
      handler.removeCallbacks(this);
      disposed = true;
    }

    @Override public boolean f() {
      return disposed;
    }
  }
}
