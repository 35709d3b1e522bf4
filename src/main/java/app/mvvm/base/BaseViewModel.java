package app.mvvm.base;

import androidx.lifecycle.l0_2;

import ef.CompositeDisposable;
import ef.Disposable;

import pg.Intrinsics;
import pg.Reflection;

import app.support.EventTracker;

public abstract class BaseViewModel extends l0_2 {

    /**
     * Looked up once when the view model is constructed, keyed by the EventTracker class.
     */
    private final EventTracker service =
            (EventTracker) sk.b_2.a.get().e().b().c(Reflection.b(EventTracker.class), null, null);
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void d() {
        // Disposes every subscription added through addDisposable before the parent teardown runs.
        this.disposables.e();
        super.d();
    }

    public final void addDisposable(Disposable disposable) {
        Intrinsics.f(disposable, "<this>");
        this.disposables.b(disposable);
    }

    public final EventTracker getService() {
        return this.service;
    }

    public final CompositeDisposable getDisposables() {
        return this.disposables;
    }

    public final void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.f(permissions, "permissions");
        Intrinsics.f(grantResults, "grantResults");
        onPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void clearDisposables() {
        this.disposables.e();
        // A fresh container makes later addDisposable calls land in one that e() has not been run
        // on.
        this.disposables = new CompositeDisposable();
    }

    /**
     * The default does nothing beyond its null checks; subclasses override it to react.
     */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.f(permissions, "permissions");
        Intrinsics.f(grantResults, "grantResults");
    }
}
