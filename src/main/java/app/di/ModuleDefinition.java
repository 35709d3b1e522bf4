package app.di;

import android.content.SharedPreferences;

import app.support.EventTracker;
import app.support.PrefsHelper;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rentavik.idi.exceptions.ExceptionManager;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;

import util.NetworkUtil;

import androidx.room.Room;

import app.categories.CategoryDao;
import app.dao.AlternateBrandDao;
import app.dao.BrandDetailDao;
import app.dao.BrandMoleculeDao;
import app.dao.Migrations;
import app.dao.MoleculeDao;
import app.dao.MoleculeInfoDao;
import app.dao.SearchDao;
import app.spotlight.SpotlightDao;

import com.rentavik.idi.database.IdiDatabase;

import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import scheduler.SchedulerProvider;

/**
 * Koin module body. Koin calls it with the Module to fill. invoke forwards to defineModule, and
 * super(1) sets the arity to match Function1.
 */
final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    // Registers each dependency as a singleton in the root scope.
    public final void defineModule(Module module) {
        // Throws if Koin passes a null module.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        SharedPreferencesFactory sharedPreferencesFactory = SharedPreferencesFactory.INSTANCE;
        // Each definition below is a singleton. Its factory runs on the first request, and every
        // later lookup gets that same instance back.
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        // The qualifier is null and the secondary types list is empty. So this binding resolves
        // only by the exact SharedPreferences class, not by any supertype.
        BeanDefinition sharedPreferencesDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, sharedPreferencesFactory, kind, CollectionsKt.emptyList());
        // The key is built from type, qualifier and scope. A second unqualified SharedPreferences
        // definition in the root scope would produce this same key.
        String sharedPreferencesKey = BeanDefinitionKt.indexKey(sharedPreferencesDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory sharedPreferencesInstance = new SingleInstanceFactory(sharedPreferencesDefinition);
        module.saveMapping(sharedPreferencesKey, sharedPreferencesInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(sharedPreferencesInstance);
        }
        new Pair(module, sharedPreferencesInstance);

        // PrefsHelper needs SharedPreferences, but that is resolved only when PrefsHelper is first
        // requested. So this order is not required, and the dependency just has to be registered
        // in a loaded module.
        PreferencesRepositoryFactory prefsHelperFactory = PreferencesRepositoryFactory.INSTANCE;
        BeanDefinition prefsHelperDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(PrefsHelper.class), null, prefsHelperFactory, kind, CollectionsKt.emptyList());
        String prefsHelperKey = BeanDefinitionKt.indexKey(prefsHelperDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory prefsHelperInstance = new SingleInstanceFactory(prefsHelperDefinition);
        module.saveMapping(prefsHelperKey, prefsHelperInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(prefsHelperInstance);
        }
        new Pair(module, prefsHelperInstance);

        // This client is also injected into EventTracker below. Both then share the one instance.
        CleverTapFactory cleverTapFactory = CleverTapFactory.INSTANCE;
        BeanDefinition cleverTapDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CleverTapAPI.class), null, cleverTapFactory, kind, CollectionsKt.emptyList());
        String cleverTapKey = BeanDefinitionKt.indexKey(cleverTapDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory cleverTapInstance = new SingleInstanceFactory(cleverTapDefinition);
        module.saveMapping(cleverTapKey, cleverTapInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(cleverTapInstance);
        }
        new Pair(module, cleverTapInstance);

        // This is injected into EventTracker together with the CleverTap singleton.
        FirebaseAnalyticsFactory firebaseAnalyticsFactory = FirebaseAnalyticsFactory.INSTANCE;
        BeanDefinition firebaseAnalyticsDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, firebaseAnalyticsFactory, kind, CollectionsKt.emptyList());
        String firebaseAnalyticsKey = BeanDefinitionKt.indexKey(firebaseAnalyticsDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory firebaseAnalyticsInstance = new SingleInstanceFactory(firebaseAnalyticsDefinition);
        module.saveMapping(firebaseAnalyticsKey, firebaseAnalyticsInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(firebaseAnalyticsInstance);
        }
        new Pair(module, firebaseAnalyticsInstance);

        // NetworkUtil takes only the Android context and depends on no other definition here.
        ContextHelperFactory networkUtilFactory = ContextHelperFactory.INSTANCE;
        BeanDefinition networkUtilDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(NetworkUtil.class), null, networkUtilFactory, kind, CollectionsKt.emptyList());
        String networkUtilKey = BeanDefinitionKt.indexKey(networkUtilDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory networkUtilInstance = new SingleInstanceFactory(networkUtilDefinition);
        module.saveMapping(networkUtilKey, networkUtilInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(networkUtilInstance);
        }
        new Pair(module, networkUtilInstance);

        ExceptionManagerFactory exceptionManagerFactory = ExceptionManagerFactory.INSTANCE;
        BeanDefinition exceptionManagerDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ExceptionManager.class), null, exceptionManagerFactory, kind, CollectionsKt.emptyList());
        String exceptionManagerKey = BeanDefinitionKt.indexKey(exceptionManagerDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory exceptionManagerInstance = new SingleInstanceFactory(exceptionManagerDefinition);
        module.saveMapping(exceptionManagerKey, exceptionManagerInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(exceptionManagerInstance);
        }
        new Pair(module, exceptionManagerInstance);

        // EventTracker resolves CleverTapAPI and FirebaseAnalytics from the scope. If either
        // registration above is removed, creating it fails at first request.
        AnalyticsRepositoryFactory eventTrackerFactory = AnalyticsRepositoryFactory.INSTANCE;
        BeanDefinition eventTrackerDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(EventTracker.class), null, eventTrackerFactory, kind, CollectionsKt.emptyList());
        String eventTrackerKey = BeanDefinitionKt.indexKey(eventTrackerDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory eventTrackerInstance = new SingleInstanceFactory(eventTrackerDefinition);
        module.saveMapping(eventTrackerKey, eventTrackerInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(eventTrackerInstance);
        }
        new Pair(module, eventTrackerInstance);

        // The Room database (schema 6, with the migrations from 1) and its DAOs.
        single(module, SchedulerProvider.class, (scope, parameters) -> new SchedulerProvider());
        single(module, IdiDatabase.class, (scope, parameters) -> Room.databaseBuilder(ModuleExtKt.androidContext(scope), IdiDatabase.class, "idi.db")
                .addMigrations(Migrations.getMigration1To2(), Migrations.getMigration2To3(), Migrations.getMigration3To4(),
                        Migrations.getMigration4To5(), Migrations.getMigration5To6())
                .build());
        single(module, AlternateBrandDao.class, (scope, parameters) -> database(scope).getAlternateBrandDao());
        single(module, BrandDetailDao.class, (scope, parameters) -> database(scope).getBrandDetailDao());
        single(module, BrandMoleculeDao.class, (scope, parameters) -> database(scope).getBrandMoleculeDao());
        single(module, CategoryDao.class, (scope, parameters) -> database(scope).getCategoryDao());
        single(module, MoleculeInfoDao.class, (scope, parameters) -> database(scope).getMoleculeInfoDao());
        single(module, MoleculeDao.class, (scope, parameters) -> database(scope).getMoleculeDao());
        single(module, SearchDao.class, (scope, parameters) -> database(scope).getSearchDao());
        single(module, SpotlightDao.class, (scope, parameters) -> database(scope).getSpotlightDao());
    }

    private static IdiDatabase database(Scope scope) {
        return (IdiDatabase) scope.get(Reflection.getOrCreateKotlinClass(IdiDatabase.class), null, null);
    }

    /**
     * The same steps as each singleton above: a root-scope definition keyed by its type, saved
     * in the module, and created at start when the module asks for it.
     */
    static <T> void single(Module module, Class<T> type, Function2<Scope, ParametersHolder, T> factory) {
        BeanDefinition definition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(type), null, factory, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory instance = new SingleInstanceFactory(definition);
        module.saveMapping(BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), instance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(instance);
        }
    }

    /**
     * Arity 1 matches the single Module argument invoke receives.
     */
    ModuleDefinition() {
        super(1);
    }

    /**
     * A non-Module argument fails the cast with ClassCastException. The result is always Unit.
     */
    @Override
    public Object invoke(Object obj) {
        defineModule((Module) obj);
        return Unit.INSTANCE;
    }
}
