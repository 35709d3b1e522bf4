package auth;

import app.rx.b_2;
import app.rx.u_2;

import cg.y_2;

import com.rentavik.idi.database.IdiDatabase;

import pg.k_2;

import app.support.PrefsHelper;

public final class SyncLocalSourceImpl implements SyncLocalSource {
    private final PrefsHelper drSharedPreference;
    private final IdiDatabase genericDatabase;

    public SyncLocalSourceImpl(PrefsHelper drSharedPreference, IdiDatabase genericDatabase) {
        k_2.f(drSharedPreference, "drSharedPreference");
        k_2.f(genericDatabase, "genericDatabase");
        this.drSharedPreference = drSharedPreference;
        this.genericDatabase = genericDatabase;
    }

    private static final y_2 observeCount$lambda$0(SyncLocalSourceImpl syncLocalSourceImpl) {
        k_2.f(syncLocalSourceImpl, "this$0");
        syncLocalSourceImpl.drSharedPreference.clearAll();
        syncLocalSourceImpl.genericDatabase.f();
        return y_2.a;
    }

    /**
     * Despite its name, this clears all preferences and runs genericDatabase.f() before handing on
     * 0. The result is not a stored count.
     */
    @Override
    public u_2<Integer> observeCount() {
        u_2 andThen = b_2.j(() -> observeCount$lambda$0(this)).d(u_2.j(0));
        k_2.e(andThen, "fromCallable {\n         …}.andThen(Single.just(0))");
        return andThen;
    }
}
