package auth;

import io.reactivex.Completable;
import io.reactivex.Single;

import kotlin.Unit;

import com.rentavik.idi.database.IdiDatabase;

import kotlin.jvm.internal.Intrinsics;

import app.support.PrefsHelper;

public final class SyncLocalSourceImpl implements SyncLocalSource {
    private final PrefsHelper drSharedPreference;
    private final IdiDatabase genericDatabase;

    public SyncLocalSourceImpl(PrefsHelper drSharedPreference, IdiDatabase genericDatabase) {
        Intrinsics.checkNotNullParameter(drSharedPreference, "drSharedPreference");
        Intrinsics.checkNotNullParameter(genericDatabase, "genericDatabase");
        this.drSharedPreference = drSharedPreference;
        this.genericDatabase = genericDatabase;
    }

    private static final Unit observeCount$lambda$0(SyncLocalSourceImpl syncLocalSourceImpl) {
        Intrinsics.checkNotNullParameter(syncLocalSourceImpl, "this$0");
        syncLocalSourceImpl.drSharedPreference.clearAll();
        syncLocalSourceImpl.genericDatabase.f();
        return Unit.INSTANCE;
    }

    /**
     * Despite its name, this clears all preferences and runs genericDatabase.f() before handing on
     * 0. The result is not a stored count.
     */
    @Override
    public Single<Integer> observeCount() {
        Single andThen = Completable.fromAction(() -> observeCount$lambda$0(this)).d(Single.j(0));
        Intrinsics.checkNotNullExpressionValue(andThen, "fromCallable {\n         …}.andThen(Single.just(0))");
        return andThen;
    }
}
