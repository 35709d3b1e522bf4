/*
 * Declares the network layer's Koin graph: declareDefinitions adds thirteen root-scope singleton
 * definitions to the Module it receives, one per bound type, each backed by one of the package's
 * factory lambdas. NetworkModulesKt runs it once, when it builds its module. The bindings form a
 * chain resolved at lookup time: the three interceptors feed OkHttpClient, OkHttpClient feeds
 * VeldaVexApi, and the eight data-source and repository bindings each take VeldaVexApi, three of
 * them with NetworkUtil as well. Context, PrefsHelper and NetworkUtil are requested but never
 * declared here, so the container must get them from another module.
 */
package app.di;

import app.brand.paging.IdiBrandSource;
import app.forgotpassword.ForgotPasswordRepository;
import app.molecule.MoleculeRemoteDataSource;
import app.pharma.MoleculeRemoteSource;
import app.spotlight.SpotlightRemoteSource;

import brand.BrandInfoRepository;
import brand.detail.click.BrandRepositoryApi;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import veldavex.network.VeldaVexApi;
import veldavex.network.TokenRefreshInterceptor;

import okhttp3.logging.HttpLoggingInterceptor;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import search.SearchRemoteDataSource;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;

import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.registry.ScopeRegistry;

import org.koin.core.module.Module;

import org.koin.core.qualifier.StringQualifier;

import okhttp3.OkHttpClient;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

/**
 * Raw Function1 taking the Module under construction; it keeps no state between calls.
 */
final class NetworkModuleDefinitions extends Lambda implements Function1 {
    public static final NetworkModuleDefinitions INSTANCE = new NetworkModuleDefinitions();

    NetworkModuleDefinitions() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast fails with ClassCastException for anything that is not a Module; the Unit
        // result matches a Kotlin block that returns nothing.
        declareDefinitions((Module) obj);
        return Unit.INSTANCE;
    }

    // Each block registers one singleton definition in the root scope
    public final void declareDefinitions(Module receiver) {
        // A null module fails here before any definition is created.
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        HttpClientFactory httpClientFactory = HttpClientFactory.INSTANCE;
        // Every definition below uses the root scope qualifier twice, once as the definition's
        // scope and once in its index key; the two must agree for lookups in the root scope to
        // find the mapping.
        ScopeRegistry.Companion companion = ScopeRegistry.Companion;
        StringQualifier rootQualifier = companion.getRootScopeQualifier();
        // No secondary types, so OkHttpClient can be resolved only by its own class, not by a
        // supertype or interface.
        List emptyList = CollectionsKt.emptyList();
        // Singleton kind with a null qualifier, so an unqualified get of OkHttpClient matches this
        // definition.
        BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, httpClientFactory, Kind.Singleton, emptyList);
        // The key combines the primary type, the absent qualifier and the root scope; a second
        // unqualified OkHttpClient definition in this module would produce the same key.
        String indexKey = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, companion.getRootScopeQualifier());
        // SingleInstanceFactory runs HttpClientFactory on the first get and returns the cached
        // client to every later caller, so all consumers share one client and its connection pool.
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
        // With override disallowed, registering a second factory under an existing key is rejected
        // rather than replacing the first.
        receiver.saveMapping(indexKey, singleInstanceFactory, false);
        // Not taken for the module NetworkModulesKt builds, since it passes createdAtStart false;
        // were it true, the factory would be queued so Koin creates the client when the container
        // starts.
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory);
        }
        new Pair<>(receiver, singleInstanceFactory);
        // The HttpLoggingInterceptor definition: its factory reads the app's debuggable flag from
        // Context, so the logging level is fixed at first creation.
        LoggingInterceptorFactory loggingInterceptorFactory = LoggingInterceptorFactory.INSTANCE;
        StringQualifier rootQualifier2 = companion.getRootScopeQualifier();
        List emptyList2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition(rootQualifier2, Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, loggingInterceptorFactory, Kind.Singleton, emptyList2);
        String indexKey2 = BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory(beanDefinition2);
        receiver.saveMapping(indexKey2, singleInstanceFactory2, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory2);
        }
        new Pair<>(receiver, singleInstanceFactory2);
        // ChuckerInterceptor is built by StorageFactory from Context; the binding has no
        // condition, so the interceptor is registered in every build.
        StorageFactory storageFactory = StorageFactory.INSTANCE;
        StringQualifier rootQualifier3 = companion.getRootScopeQualifier();
        List emptyList3 = CollectionsKt.emptyList();
        // Its primary type is ChuckerInterceptor itself, matching the cast HttpClientFactory
        // applies after its unqualified get.
        BeanDefinition beanDefinition3 = new BeanDefinition(rootQualifier3, Reflection.getOrCreateKotlinClass(ChuckerInterceptor.class), null, storageFactory, Kind.Singleton, emptyList3);
        String indexKey3 = BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory3 = new SingleInstanceFactory(beanDefinition3);
        receiver.saveMapping(indexKey3, singleInstanceFactory3, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory3);
        }
        new Pair<>(receiver, singleInstanceFactory3);
        // TokenRefreshInterceptor is built by PreferenceRepositoryFactory from PrefsHelper; as a
        // singleton, the same interceptor instance serves the one OkHttpClient.
        PreferenceRepositoryFactory preferenceRepositoryFactory = PreferenceRepositoryFactory.INSTANCE;
        StringQualifier rootQualifier4 = companion.getRootScopeQualifier();
        List emptyList4 = CollectionsKt.emptyList();
        // The primary type is the concrete TokenRefreshInterceptor class, which is exactly what
        // HttpClientFactory requests.
        BeanDefinition beanDefinition4 = new BeanDefinition(rootQualifier4, Reflection.getOrCreateKotlinClass(TokenRefreshInterceptor.class), null, preferenceRepositoryFactory, Kind.Singleton, emptyList4);
        String indexKey4 = BeanDefinitionKt.indexKey(beanDefinition4.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory4 = new SingleInstanceFactory(beanDefinition4);
        receiver.saveMapping(indexKey4, singleInstanceFactory4, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory4);
        }
        new Pair<>(receiver, singleInstanceFactory4);
        // VeldaVexApi sits at the centre: a first lookup of SearchRemoteDataSource resolves
        // NetworkUtil, then VeldaVexApi, which resolves OkHttpClient, which resolves the logging,
        // token-refresh and Chucker interceptors. Construction then unwinds in reverse, and later
        // lookups reuse every cached instance.
        ApiServiceFactory apiServiceFactory = ApiServiceFactory.INSTANCE;
        StringQualifier rootQualifier5 = companion.getRootScopeQualifier();
        List emptyList5 = CollectionsKt.emptyList();
        // All eight repository and data-source factories below ask for VeldaVexApi by this class
        // with no qualifier; changing the type or adding a qualifier here would break each of
        // those lookups.
        BeanDefinition beanDefinition5 = new BeanDefinition(rootQualifier5, Reflection.getOrCreateKotlinClass(VeldaVexApi.class), null, apiServiceFactory, Kind.Singleton, emptyList5);
        String indexKey5 = BeanDefinitionKt.indexKey(beanDefinition5.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory5 = new SingleInstanceFactory(beanDefinition5);
        receiver.saveMapping(indexKey5, singleInstanceFactory5, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory5);
        }
        new Pair<>(receiver, singleInstanceFactory5);
        // BrandRepositoryApi gets its own BrandRepositoryImpl from SyncServiceFactory, built from
        // NetworkUtil and VeldaVexApi.
        SyncServiceFactory syncServiceFactory = SyncServiceFactory.INSTANCE;
        StringQualifier rootQualifier6 = companion.getRootScopeQualifier();
        List emptyList6 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition6 = new BeanDefinition(rootQualifier6, Reflection.getOrCreateKotlinClass(BrandRepositoryApi.class), null, syncServiceFactory, Kind.Singleton, emptyList6);
        String indexKey6 = BeanDefinitionKt.indexKey(beanDefinition6.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory6 = new SingleInstanceFactory(beanDefinition6);
        receiver.saveMapping(indexKey6, singleInstanceFactory6, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory6);
        }
        new Pair<>(receiver, singleInstanceFactory6);
        // MoleculeRemoteSource, from the app.pharma package, is a separate binding from
        // MoleculeRemoteDataSource registered last; both wrap VeldaVexApi.
        SessionServiceFactory sessionServiceFactory = SessionServiceFactory.INSTANCE;
        StringQualifier rootQualifier7 = companion.getRootScopeQualifier();
        List emptyList7 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition7 = new BeanDefinition(rootQualifier7, Reflection.getOrCreateKotlinClass(MoleculeRemoteSource.class), null, sessionServiceFactory, Kind.Singleton, emptyList7);
        String indexKey7 = BeanDefinitionKt.indexKey(beanDefinition7.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory7 = new SingleInstanceFactory(beanDefinition7);
        receiver.saveMapping(indexKey7, singleInstanceFactory7, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory7);
        }
        new Pair<>(receiver, singleInstanceFactory7);
        // BrandInfoRepository is also backed by BrandRepositoryImpl, but through a separate
        // SingleInstanceFactory, so it is a different object from the one bound to
        // BrandRepositoryApi; resolving both types creates two instances.
        ConfigRepositoryFactory configRepositoryFactory = ConfigRepositoryFactory.INSTANCE;
        StringQualifier rootQualifier8 = companion.getRootScopeQualifier();
        List emptyList8 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition8 = new BeanDefinition(rootQualifier8, Reflection.getOrCreateKotlinClass(BrandInfoRepository.class), null, configRepositoryFactory, Kind.Singleton, emptyList8);
        String indexKey8 = BeanDefinitionKt.indexKey(beanDefinition8.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory8 = new SingleInstanceFactory(beanDefinition8);
        receiver.saveMapping(indexKey8, singleInstanceFactory8, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory8);
        }
        new Pair<>(receiver, singleInstanceFactory8);
        // IdiBrandSource resolves to an IdiBrandRepository over VeldaVexApi, built by
        // AnalyticsServiceFactory.
        AnalyticsServiceFactory analyticsServiceFactory = AnalyticsServiceFactory.INSTANCE;
        StringQualifier rootQualifier9 = companion.getRootScopeQualifier();
        List emptyList9 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition9 = new BeanDefinition(rootQualifier9, Reflection.getOrCreateKotlinClass(IdiBrandSource.class), null, analyticsServiceFactory, Kind.Singleton, emptyList9);
        String indexKey9 = BeanDefinitionKt.indexKey(beanDefinition9.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory9 = new SingleInstanceFactory(beanDefinition9);
        receiver.saveMapping(indexKey9, singleInstanceFactory9, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory9);
        }
        new Pair<>(receiver, singleInstanceFactory9);
        // ForgotPasswordRepository resolves to ForgotPasswordNetworkRepository via
        // ApiRepositoryFactory and needs only VeldaVexApi.
        ApiRepositoryFactory apiRepositoryFactory = ApiRepositoryFactory.INSTANCE;
        StringQualifier rootQualifier10 = companion.getRootScopeQualifier();
        List emptyList10 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition10 = new BeanDefinition(rootQualifier10, Reflection.getOrCreateKotlinClass(ForgotPasswordRepository.class), null, apiRepositoryFactory, Kind.Singleton, emptyList10);
        String indexKey10 = BeanDefinitionKt.indexKey(beanDefinition10.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory10 = new SingleInstanceFactory(beanDefinition10);
        receiver.saveMapping(indexKey10, singleInstanceFactory10, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory10);
        }
        new Pair<>(receiver, singleInstanceFactory10);
        // SearchRemoteDataSource uses PairRepositoryFactory and, like the two brand bindings,
        // needs NetworkUtil in addition to VeldaVexApi.
        PairRepositoryFactory pairRepositoryFactory = PairRepositoryFactory.INSTANCE;
        StringQualifier rootQualifier11 = companion.getRootScopeQualifier();
        List emptyList11 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition11 = new BeanDefinition(rootQualifier11, Reflection.getOrCreateKotlinClass(SearchRemoteDataSource.class), null, pairRepositoryFactory, Kind.Singleton, emptyList11);
        String indexKey11 = BeanDefinitionKt.indexKey(beanDefinition11.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory11 = new SingleInstanceFactory(beanDefinition11);
        receiver.saveMapping(indexKey11, singleInstanceFactory11, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory11);
        }
        new Pair<>(receiver, singleInstanceFactory11);
        // SpotlightRemoteSource resolves to SpotlightRemoteSourceImpl through CacheServiceFactory.
        CacheServiceFactory cacheServiceFactory = CacheServiceFactory.INSTANCE;
        StringQualifier rootQualifier12 = companion.getRootScopeQualifier();
        List emptyList12 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition12 = new BeanDefinition(rootQualifier12, Reflection.getOrCreateKotlinClass(SpotlightRemoteSource.class), null, cacheServiceFactory, Kind.Singleton, emptyList12);
        String indexKey12 = BeanDefinitionKt.indexKey(beanDefinition12.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory12 = new SingleInstanceFactory(beanDefinition12);
        receiver.saveMapping(indexKey12, singleInstanceFactory12, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory12);
        }
        new Pair<>(receiver, singleInstanceFactory12);
        // MoleculeRemoteDataSource is the thirteenth and final definition, built by
        // ReportServiceFactory from VeldaVexApi alone.
        ReportServiceFactory reportServiceFactory = ReportServiceFactory.INSTANCE;
        StringQualifier rootQualifier13 = companion.getRootScopeQualifier();
        List emptyList13 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition13 = new BeanDefinition(rootQualifier13, Reflection.getOrCreateKotlinClass(MoleculeRemoteDataSource.class), null, reportServiceFactory, Kind.Singleton, emptyList13);
        String indexKey13 = BeanDefinitionKt.indexKey(beanDefinition13.getPrimaryType(), null, companion.getRootScopeQualifier());
        SingleInstanceFactory singleInstanceFactory13 = new SingleInstanceFactory(beanDefinition13);
        receiver.saveMapping(indexKey13, singleInstanceFactory13, false);
        if (receiver.getCreatedAtStart()) {
            receiver.getEagerInstances().add(singleInstanceFactory13);
        }
        new Pair<>(receiver, singleInstanceFactory13);
    }
}
