/*
 * Its methods are instance methods on a non-final class, so a subclass can swap both schedulers,
 * for example for immediate ones.
 */
package scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Where the app's Rx work runs: the work on I/O threads, its results on the main thread.
 */
public class SchedulerProvider {

    public Scheduler subscribeScheduler() {
        return Schedulers.io();
    }

    public Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
