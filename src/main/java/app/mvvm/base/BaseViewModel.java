/*
 * Base view model that holds an EventTracker and a container for Rx subscriptions. The tracker is
 * resolved from the Koin root scope when the object is constructed. Subscriptions added through
 * addDisposable are disposed together in onCleared. clearDisposables disposes them and swaps in a
 * fresh container so the view model can keep subscribing. handlePermissionsResult forwards to
 * onPermissionsResult, which subclasses override; by default it only null-checks its arguments.
 */
package app.mvvm.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.support.EventTracker;

import org.koin.core.context.GlobalContext;

public abstract class BaseViewModel extends ViewModel {

    /**
     * Koin must have been started before any subclass is constructed, because GlobalContext.get()
     * throws when no Koin application is running.
     */
    private final EventTracker service =
            (EventTracker) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(EventTracker.class), null, null);
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        // Disposing here stops every subscription added through addDisposable from outliving the
        // view model.
        this.disposables.dispose();
        super.onCleared();
    }

    public final void addDisposable(Disposable disposable) {
        // The "<this>" label is the parameter name that appears in the exception if the argument
        // is null.
        Intrinsics.checkNotNullParameter(disposable, "<this>");
        this.disposables.add(disposable);
    }

    public final EventTracker getService() {
        return this.service;
    }

    public final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    public final void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        onPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void clearDisposables() {
        // A disposed CompositeDisposable immediately disposes anything added to it later. The
        // replacement on the next line is what lets addDisposable work again after this call.
        this.disposables.dispose();
        this.disposables = new CompositeDisposable();
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    }
}
