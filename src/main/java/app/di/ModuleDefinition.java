/*
 * Declares the dependencies of the app's Koin module. When Koin builds AppModule.module it calls
 * invoke, which passes the new Module to defineModule. Each definition pairs a type key in the
 * root scope with a factory lambda, so nothing is built at registration time. Singletons use a
 * SingleInstanceFactory, which builds the object on its first lookup and then reuses it. View
 * models use a FactoryInstanceFactory, which runs the lambda again on every lookup. Factories
 * resolve their own dependencies with Scope.get when they run, so the Android context, the
 * database and the DAOs are reached lazily along that chain.
 */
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
import org.koin.core.instance.FactoryInstanceFactory;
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

import app.brand.BrandDetailViewModel;
import app.brand.filter.BrandFilterLocalApi;
import app.brand.filter.BrandFilterLocalApiImpl;
import app.brand.filter.BrandFilterRepository;
import app.brand.paging.AlternateBrandLocalRepository;
import app.brand.paging.AlternateBrandRepository;
import app.brand.paging.AlternateBrandSource;
import app.brand.paging.BrandMoleculeLocalRepository;
import app.brand.paging.BrandMoleculeRepository;
import app.brand.paging.IdiBrandSource;
import app.categories.CategoryLocalSource;
import app.categories.CategoryLocalSourceImpl;
import app.categories.CategoryRepository;
import app.filter2.FilterViewModel;
import app.forgotpassword.ForgotPasswordDataManager;
import app.forgotpassword.ForgotPasswordRepository;
import app.forgotpassword.ForgotPasswordViewModel;
import app.molecule.MoleculeLocalDataSource;
import app.molecule.MoleculeLocalDataSourceImpl;
import app.molecule.MoleculeRemoteDataSource;
import app.pharma.MoleculeLocalSource;
import app.pharma.MoleculeLocalSourceImpl;
import app.pharma.MoleculeRemoteSource;
import app.pharma.MoleculeRepository;
import app.search.BrandSearchViewModel;
import app.spotlight.SpotlightLocalSource;
import app.spotlight.SpotlightLocalSourceImpl;
import app.spotlight.SpotlightRemoteSource;
import app.spotlight.SpotlightRepository;
import app.sync.SyncDataRepository;
import app.sync.SyncViewModel;
import app.ui.navigation.LoginStateViewModel;
import auth.BrandSyncRepository;
import auth.SyncLocalSource;
import auth.SyncLocalSourceImpl;
import brand.detail.click.BrandLocalApi;
import brand.detail.click.BrandRepositoryApi;
import category.viewmodel.CategoryViewModel;
import search.SearchRemoteDataSource;
import search.SearchRepository;
import search.viewmodel.SearchViewModel;
import spotlight.SpotlightViewModel;

/**
 * Uses the raw Function1 type, so invoke receives an Object, which it casts to Module before
 * delegating.
 */
final class ModuleDefinition extends Lambda implements Function1 {
    /**
     * The instance AppModule hands to Koin's module builder.
     */
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    // Registers each dependency as a singleton in the root scope.
    public final void defineModule(Module module) {
        // Throws NullPointerException for a null module.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        SharedPreferencesFactory sharedPreferencesFactory = SharedPreferencesFactory.INSTANCE;
        // Every definition in this method is Kind.Singleton except the view models, which
        // viewModel registers as Kind.Factory.
        Kind kind = Kind.Singleton;
        ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
        // The arguments are the root-scope qualifier, SharedPreferences as the primary type, no
        // name qualifier and an empty secondary-type list. Only a lookup by exactly this class
        // finds the definition.
        BeanDefinition sharedPreferencesDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, sharedPreferencesFactory, kind, CollectionsKt.emptyList());
        // The key combines the type, a null qualifier and the root scope. Two unnamed root-scope
        // definitions of one type would therefore share a key.
        String sharedPreferencesKey = BeanDefinitionKt.indexKey(sharedPreferencesDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory sharedPreferencesInstance = new SingleInstanceFactory(sharedPreferencesDefinition);
        // Passing false disallows overriding, so a second definition under the same key in this
        // module is not allowed to silently replace the first.
        module.saveMapping(sharedPreferencesKey, sharedPreferencesInstance, false);
        // AppModule passes false as module()'s first argument, createdAtStart, so this branch is
        // skipped. The singleton is built on first lookup, not when Koin starts.
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(sharedPreferencesInstance);
        }
        new Pair(module, sharedPreferencesInstance);

        // PrefsHelper's factory resolves the SharedPreferences singleton registered above. Apart
        // from the type and the factory, the steps are identical.
        PreferencesRepositoryFactory prefsHelperFactory = PreferencesRepositoryFactory.INSTANCE;
        BeanDefinition prefsHelperDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(PrefsHelper.class), null, prefsHelperFactory, kind, CollectionsKt.emptyList());
        String prefsHelperKey = BeanDefinitionKt.indexKey(prefsHelperDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory prefsHelperInstance = new SingleInstanceFactory(prefsHelperDefinition);
        module.saveMapping(prefsHelperKey, prefsHelperInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(prefsHelperInstance);
        }
        new Pair(module, prefsHelperInstance);

        // CleverTapAPI and FirebaseAnalytics get definitions of their own so that EventTracker's
        // factory can resolve them from the scope.
        CleverTapFactory cleverTapFactory = CleverTapFactory.INSTANCE;
        BeanDefinition cleverTapDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CleverTapAPI.class), null, cleverTapFactory, kind, CollectionsKt.emptyList());
        String cleverTapKey = BeanDefinitionKt.indexKey(cleverTapDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory cleverTapInstance = new SingleInstanceFactory(cleverTapDefinition);
        module.saveMapping(cleverTapKey, cleverTapInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(cleverTapInstance);
        }
        new Pair(module, cleverTapInstance);

        FirebaseAnalyticsFactory firebaseAnalyticsFactory = FirebaseAnalyticsFactory.INSTANCE;
        BeanDefinition firebaseAnalyticsDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, firebaseAnalyticsFactory, kind, CollectionsKt.emptyList());
        String firebaseAnalyticsKey = BeanDefinitionKt.indexKey(firebaseAnalyticsDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory firebaseAnalyticsInstance = new SingleInstanceFactory(firebaseAnalyticsDefinition);
        module.saveMapping(firebaseAnalyticsKey, firebaseAnalyticsInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(firebaseAnalyticsInstance);
        }
        new Pair(module, firebaseAnalyticsInstance);

        // ContextHelperFactory produces the NetworkUtil instance keyed here.
        ContextHelperFactory networkUtilFactory = ContextHelperFactory.INSTANCE;
        BeanDefinition networkUtilDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(NetworkUtil.class), null, networkUtilFactory, kind, CollectionsKt.emptyList());
        String networkUtilKey = BeanDefinitionKt.indexKey(networkUtilDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory networkUtilInstance = new SingleInstanceFactory(networkUtilDefinition);
        module.saveMapping(networkUtilKey, networkUtilInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(networkUtilInstance);
        }
        new Pair(module, networkUtilInstance);

        // One ExceptionManager instance is handed to every view model registered below.
        ExceptionManagerFactory exceptionManagerFactory = ExceptionManagerFactory.INSTANCE;
        BeanDefinition exceptionManagerDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ExceptionManager.class), null, exceptionManagerFactory, kind, CollectionsKt.emptyList());
        String exceptionManagerKey = BeanDefinitionKt.indexKey(exceptionManagerDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory exceptionManagerInstance = new SingleInstanceFactory(exceptionManagerDefinition);
        module.saveMapping(exceptionManagerKey, exceptionManagerInstance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(exceptionManagerInstance);
        }
        new Pair(module, exceptionManagerInstance);

        // Registration order does not decide construction order. EventTracker's factory looks up
        // CleverTapAPI and FirebaseAnalytics only when it runs, on the first request for
        // EventTracker.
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
        // Built once for the root scope, and every DAO below is taken from this one object. Room
        // matches each migration by its start and end versions, so an older database passes
        // through every step in turn up to the current version when it is opened.
        single(module, IdiDatabase.class, (scope, parameters) -> Room.databaseBuilder(ModuleExtKt.androidContext(scope), IdiDatabase.class, "idi.db")
                .addMigrations(Migrations.getMigration1To2(), Migrations.getMigration2To3(), Migrations.getMigration3To4(),
                        Migrations.getMigration4To5(), Migrations.getMigration5To6())
                .build());
        // Requesting any DAO first builds the database if needed. The DAO getter then runs once
        // and its result is cached as a separate singleton.
        single(module, AlternateBrandDao.class, (scope, parameters) -> database(scope).getAlternateBrandDao());
        single(module, BrandDetailDao.class, (scope, parameters) -> database(scope).getBrandDetailDao());
        single(module, BrandMoleculeDao.class, (scope, parameters) -> database(scope).getBrandMoleculeDao());
        single(module, CategoryDao.class, (scope, parameters) -> database(scope).getCategoryDao());
        single(module, MoleculeInfoDao.class, (scope, parameters) -> database(scope).getMoleculeInfoDao());
        single(module, MoleculeDao.class, (scope, parameters) -> database(scope).getMoleculeDao());
        single(module, SearchDao.class, (scope, parameters) -> database(scope).getSearchDao());
        single(module, SpotlightDao.class, (scope, parameters) -> database(scope).getSpotlightDao());

        // Local sources, repositories and view models.
        single(module, AlternateBrandSource.class, (scope, parameters) -> new AlternateBrandLocalRepository(get(scope, AlternateBrandDao.class), get(scope, BrandDetailDao.class), get(scope, MoleculeDao.class)));
        // Registered under the BrandLocalApi interface with no secondary types. Consumers must ask
        // for BrandLocalApi, because a lookup by BrandMoleculeLocalRepository finds no definition
        // in this module.
        single(module, BrandLocalApi.class, (scope, parameters) -> new BrandMoleculeLocalRepository(get(scope, BrandMoleculeDao.class)));
        // The AlternateBrandSource argument is the AlternateBrandLocalRepository singleton from
        // the preceding definition. NetworkUtil is the shared instance.
        single(module, AlternateBrandRepository.class, (scope, parameters) -> new AlternateBrandRepository(get(scope, IdiBrandSource.class), get(scope, AlternateBrandSource.class), get(scope, NetworkUtil.class)));
        // The BrandLocalApi argument is the BrandMoleculeLocalRepository singleton registered two
        // lines above.
        single(module, BrandMoleculeRepository.class, (scope, parameters) -> new BrandMoleculeRepository(get(scope, NetworkUtil.class), get(scope, BrandRepositoryApi.class), get(scope, BrandLocalApi.class)));
        // The filter source reads through the same BrandMoleculeDao and AlternateBrandDao
        // singletons that the paging sources use.
        single(module, BrandFilterLocalApi.class, (scope, parameters) -> new BrandFilterLocalApiImpl(get(scope, BrandMoleculeDao.class), get(scope, AlternateBrandDao.class)));
        single(module, BrandFilterRepository.class, (scope, parameters) -> new BrandFilterRepository(get(scope, BrandFilterLocalApi.class)));
        // Unlike the other local sources, this one receives the whole database rather than a
        // single DAO, along with PrefsHelper.
        single(module, SyncLocalSource.class, (scope, parameters) -> new SyncLocalSourceImpl(get(scope, PrefsHelper.class), database(scope)));
        single(module, MoleculeLocalSource.class, (scope, parameters) -> new MoleculeLocalSourceImpl(get(scope, MoleculeInfoDao.class)));
        single(module, MoleculeLocalDataSource.class, (scope, parameters) -> new MoleculeLocalDataSourceImpl(get(scope, MoleculeDao.class)));
        single(module, SpotlightLocalSource.class, (scope, parameters) -> new SpotlightLocalSourceImpl(get(scope, SpotlightDao.class)));
        single(module, CategoryLocalSource.class, (scope, parameters) -> new CategoryLocalSourceImpl(get(scope, CategoryDao.class)));
        // Its nine dependencies are resolved in argument order when BrandSyncRepository is first
        // requested. If any lookup throws, construction stops and nothing is cached, so the next
        // request tries again.
        single(module, BrandSyncRepository.class, (scope, parameters) -> new BrandSyncRepository(get(scope, NetworkUtil.class), get(scope, MoleculeRemoteSource.class), get(scope, MoleculeLocalSource.class),
                get(scope, BrandRepositoryApi.class), get(scope, BrandLocalApi.class), get(scope, IdiBrandSource.class), get(scope, AlternateBrandSource.class), get(scope, PrefsHelper.class), get(scope, SyncLocalSource.class)));
        // Receives the same PrefsHelper and SyncLocalSource instances as BrandSyncRepository.
        single(module, SyncDataRepository.class, (scope, parameters) -> new SyncDataRepository(get(scope, NetworkUtil.class), get(scope, MoleculeLocalDataSource.class), get(scope, MoleculeRemoteDataSource.class),
                get(scope, PrefsHelper.class), get(scope, SyncLocalSource.class), get(scope, SpotlightRemoteSource.class), get(scope, SpotlightLocalSource.class)));
        single(module, SpotlightRepository.class, (scope, parameters) -> new SpotlightRepository(get(scope, SpotlightRemoteSource.class), get(scope, SpotlightLocalSource.class), get(scope, NetworkUtil.class), get(scope, PrefsHelper.class)));
        single(module, CategoryRepository.class, (scope, parameters) -> new CategoryRepository(get(scope, CategoryLocalSource.class)));
        // Takes SearchDao directly, with no local-source wrapper between the repository and the
        // DAO.
        single(module, SearchRepository.class, (scope, parameters) -> new SearchRepository(get(scope, SearchRemoteDataSource.class), get(scope, SearchDao.class)));
        single(module, MoleculeRepository.class, (scope, parameters) -> new MoleculeRepository(get(scope, MoleculeRemoteSource.class), get(scope, MoleculeLocalSource.class)));
        // This is a singleton, while its consumer ForgotPasswordViewModel is rebuilt per lookup.
        // Each new view model therefore gets the same manager.
        single(module, ForgotPasswordDataManager.class, (scope, parameters) -> new ForgotPasswordDataManager(get(scope, ForgotPasswordRepository.class), get(scope, NetworkUtil.class)));
        // From here on each definition is a factory, so every lookup runs the lambda again. The
        // scheduler, repositories and ExceptionManager it resolves are still the cached
        // singletons.
        viewModel(module, BrandDetailViewModel.class, (scope, parameters) -> new BrandDetailViewModel(get(scope, SchedulerProvider.class), get(scope, AlternateBrandRepository.class), get(scope, ExceptionManager.class)));
        // Two MoleculeViewModel classes are registered, one from app.brand and one from
        // app.pharma. Keys are built from the class, so the two definitions do not collide.
        viewModel(module, app.brand.MoleculeViewModel.class, (scope, parameters) -> new app.brand.MoleculeViewModel(get(scope, SchedulerProvider.class), get(scope, ExceptionManager.class), get(scope, BrandMoleculeRepository.class)));
        viewModel(module, BrandSearchViewModel.class, (scope, parameters) -> new BrandSearchViewModel(get(scope, SchedulerProvider.class), get(scope, ExceptionManager.class), get(scope, BrandMoleculeRepository.class)));
        viewModel(module, FilterViewModel.class, (scope, parameters) -> new FilterViewModel(get(scope, SchedulerProvider.class), get(scope, BrandFilterRepository.class), get(scope, ExceptionManager.class)));
        viewModel(module, SpotlightViewModel.class, (scope, parameters) -> new SpotlightViewModel(get(scope, SchedulerProvider.class), get(scope, ExceptionManager.class), get(scope, SyncDataRepository.class), get(scope, SpotlightRepository.class), get(scope, PrefsHelper.class)));
        viewModel(module, CategoryViewModel.class, (scope, parameters) -> new CategoryViewModel(get(scope, SchedulerProvider.class), get(scope, ExceptionManager.class), get(scope, CategoryRepository.class)));
        viewModel(module, SearchViewModel.class, (scope, parameters) -> new SearchViewModel(get(scope, SchedulerProvider.class), get(scope, SearchRepository.class), get(scope, ExceptionManager.class)));
        // The only view model that receives NetworkUtil directly.
        viewModel(module, app.pharma.MoleculeViewModel.class, (scope, parameters) -> new app.pharma.MoleculeViewModel(get(scope, SchedulerProvider.class), get(scope, MoleculeRepository.class), get(scope, ExceptionManager.class), get(scope, NetworkUtil.class)));
        viewModel(module, SyncViewModel.class, (scope, parameters) -> new SyncViewModel(get(scope, SchedulerProvider.class), get(scope, ExceptionManager.class), get(scope, SyncDataRepository.class), get(scope, PrefsHelper.class)));
        // The only view model here without a SchedulerProvider.
        viewModel(module, LoginStateViewModel.class, (scope, parameters) -> new LoginStateViewModel(get(scope, PrefsHelper.class), get(scope, ExceptionManager.class)));
        viewModel(module, ForgotPasswordViewModel.class, (scope, parameters) -> new ForgotPasswordViewModel(get(scope, SchedulerProvider.class), get(scope, ForgotPasswordDataManager.class), get(scope, ExceptionManager.class)));
    }

    /**
     * Resolves the unnamed root-scope definition for a class. The cast is unchecked because
     * Scope.get returns Object, and a definition keyed by that class supplies an instance of it.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(Scope scope, Class<T> type) {
        return (T) scope.get(Reflection.getOrCreateKotlinClass(type), null, null);
    }

    /**
     * A view model is a factory definition: Koin builds a new one for each ViewModelStore that
     * asks.
     */
    static <T> void viewModel(Module module, Class<T> type, Function2<Scope, ParametersHolder, T> factory) {
        // Factory definitions are never added to the eager list, since there is no single instance
        // to create ahead of time.
        BeanDefinition definition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(type), null, factory, Kind.Factory, CollectionsKt.emptyList());
        module.saveMapping(BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), new FactoryInstanceFactory(definition), false);
    }

    /**
     * Returns the IdiDatabase singleton, building it on first use. The DAO definitions go through
     * this so that each DAO comes from the same database object.
     */
    private static IdiDatabase database(Scope scope) {
        return (IdiDatabase) scope.get(Reflection.getOrCreateKotlinClass(IdiDatabase.class), null, null);
    }

    /**
     * The same steps as each singleton above: a root-scope definition keyed by its type, saved
     * in the module, and created at start when the module asks for it.
     */
    static <T> void single(Module module, Class<T> type, Function2<Scope, ParametersHolder, T> factory) {
        // Kind.Singleton with a SingleInstanceFactory: the lambda runs on the first successful
        // lookup, and later lookups reuse its result.
        BeanDefinition definition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(type), null, factory, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory instance = new SingleInstanceFactory(definition);
        module.saveMapping(BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, ScopeRegistry.Companion.getRootScopeQualifier()), instance, false);
        if (module.getCreatedAtStart()) {
            module.getEagerInstances().add(instance);
        }
    }

    ModuleDefinition() {
        // Arity 1, because the module declaration receives only the Module.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Koin passes the Module under construction.
        defineModule((Module) obj);
        // The Kotlin module declaration returns Unit, so invoke returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
