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

import v5.NetworkUtil;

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
        Module.f(module, sharedPreferencesKey, sharedPreferencesInstance, false, 4, null);
        if (module.a()) {
            module.b().add(sharedPreferencesInstance);
        }
        new Pair(module, sharedPreferencesInstance);

        // PrefsHelper needs SharedPreferences, but that is resolved only when PrefsHelper is first
        // requested. So this order is not required, and the dependency just has to be registered
        // in a loaded module.
        PreferencesRepositoryFactory prefsHelperFactory = PreferencesRepositoryFactory.INSTANCE;
        BeanDefinition prefsHelperDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(PrefsHelper.class), null, prefsHelperFactory, kind, CollectionsKt.emptyList());
        String prefsHelperKey = BeanDefinitionKt.indexKey(prefsHelperDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory prefsHelperInstance = new SingleInstanceFactory(prefsHelperDefinition);
        Module.f(module, prefsHelperKey, prefsHelperInstance, false, 4, null);
        if (module.a()) {
            module.b().add(prefsHelperInstance);
        }
        new Pair(module, prefsHelperInstance);

        // This client is also injected into EventTracker below. Both then share the one instance.
        CleverTapFactory cleverTapFactory = CleverTapFactory.INSTANCE;
        BeanDefinition cleverTapDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CleverTapAPI.class), null, cleverTapFactory, kind, CollectionsKt.emptyList());
        String cleverTapKey = BeanDefinitionKt.indexKey(cleverTapDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory cleverTapInstance = new SingleInstanceFactory(cleverTapDefinition);
        Module.f(module, cleverTapKey, cleverTapInstance, false, 4, null);
        if (module.a()) {
            module.b().add(cleverTapInstance);
        }
        new Pair(module, cleverTapInstance);

        // This is injected into EventTracker together with the CleverTap singleton.
        FirebaseAnalyticsFactory firebaseAnalyticsFactory = FirebaseAnalyticsFactory.INSTANCE;
        BeanDefinition firebaseAnalyticsDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FirebaseAnalytics.class), null, firebaseAnalyticsFactory, kind, CollectionsKt.emptyList());
        String firebaseAnalyticsKey = BeanDefinitionKt.indexKey(firebaseAnalyticsDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory firebaseAnalyticsInstance = new SingleInstanceFactory(firebaseAnalyticsDefinition);
        Module.f(module, firebaseAnalyticsKey, firebaseAnalyticsInstance, false, 4, null);
        if (module.a()) {
            module.b().add(firebaseAnalyticsInstance);
        }
        new Pair(module, firebaseAnalyticsInstance);

        // NetworkUtil takes only the Android context and depends on no other definition here.
        ContextHelperFactory networkUtilFactory = ContextHelperFactory.INSTANCE;
        BeanDefinition networkUtilDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(NetworkUtil.class), null, networkUtilFactory, kind, CollectionsKt.emptyList());
        String networkUtilKey = BeanDefinitionKt.indexKey(networkUtilDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory networkUtilInstance = new SingleInstanceFactory(networkUtilDefinition);
        Module.f(module, networkUtilKey, networkUtilInstance, false, 4, null);
        if (module.a()) {
            module.b().add(networkUtilInstance);
        }
        new Pair(module, networkUtilInstance);

        ExceptionManagerFactory exceptionManagerFactory = ExceptionManagerFactory.INSTANCE;
        BeanDefinition exceptionManagerDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ExceptionManager.class), null, exceptionManagerFactory, kind, CollectionsKt.emptyList());
        String exceptionManagerKey = BeanDefinitionKt.indexKey(exceptionManagerDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory exceptionManagerInstance = new SingleInstanceFactory(exceptionManagerDefinition);
        Module.f(module, exceptionManagerKey, exceptionManagerInstance, false, 4, null);
        if (module.a()) {
            module.b().add(exceptionManagerInstance);
        }
        new Pair(module, exceptionManagerInstance);

        // EventTracker resolves CleverTapAPI and FirebaseAnalytics from the scope. If either
        // registration above is removed, creating it fails at first request.
        AnalyticsRepositoryFactory eventTrackerFactory = AnalyticsRepositoryFactory.INSTANCE;
        BeanDefinition eventTrackerDefinition = new BeanDefinition(scopeRegistry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(EventTracker.class), null, eventTrackerFactory, kind, CollectionsKt.emptyList());
        String eventTrackerKey = BeanDefinitionKt.indexKey(eventTrackerDefinition.getPrimaryType(), null, scopeRegistry.getRootScopeQualifier());
        SingleInstanceFactory eventTrackerInstance = new SingleInstanceFactory(eventTrackerDefinition);
        Module.f(module, eventTrackerKey, eventTrackerInstance, false, 4, null);
        if (module.a()) {
            module.b().add(eventTrackerInstance);
        }
        new Pair(module, eventTrackerInstance);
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
