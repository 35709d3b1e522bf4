/*
 * Carries out sign-out as a deferred wipe of app preferences and all database tables, followed by
 * a fixed emission of 0.
 */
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

    /**
     * Runs only when the Completable is subscribed, since fromAction defers it; preferences are
     * cleared before the tables, and if either step throws, the Single errors and 0 is not
     * emitted.
     */
    private static final Unit observeCount$lambda$0(SyncLocalSourceImpl syncLocalSourceImpl) {
        Intrinsics.checkNotNullParameter(syncLocalSourceImpl, "this$0");
        syncLocalSourceImpl.drSharedPreference.clearAll();
        syncLocalSourceImpl.genericDatabase.clearAllTables();
        return Unit.INSTANCE;
    }

    /**
     * Clears all preferences and every Room table before handing on 0.
     */
    @Override
    public Single<Integer> signOut() {
        // andThen subscribes to Single.just(0) only after the wipe completes, so the 0 marks
        // completion rather than a count.
        Single andThen = Completable.fromAction(() -> observeCount$lambda$0(this)).andThen(Single.just(0));
        Intrinsics.checkNotNullExpressionValue(andThen, "fromCallable {\n         …}.andThen(Single.just(0))");
        return andThen;
    }
}
