/*
 * Supplies the SearchViewModel for SearchActivity's lazy property. invoke resolves it through Koin
 * as a state view model for the owner, with an empty saved state and the given qualifier and
 * factory producer. The owner must be a ComponentActivity, because invoke casts it to one.
 * SearchActivity passes itself with a null qualifier and producer and calls this only through a
 * synchronized lazy, so resolution happens once, on first use.
 */
package com.rentavik.idi.ui.search;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.qualifier.Qualifier;

import org.koin.androidx.viewmodel.ext.android.ActivityStateVMKt;
import org.koin.androidx.viewmodel.scope.ScopeExtKt;

import search.viewmodel.SearchViewModel;

public final class SearchViewModelFactory extends Lambda implements Function0 {

    final ViewModelStoreOwner owner;
    final Qualifier qualifier;
    final Function0 factoryProducer;

    public SearchViewModelFactory(ViewModelStoreOwner storeOwner, Qualifier qualifier, Function0 factoryProducer) {
        super(0);
        this.owner = storeOwner;
        this.qualifier = qualifier;
        this.factoryProducer = factoryProducer;
    }

    @Override
    public final ViewModel invoke() {
        ViewModelStoreOwner owner = this.owner;
        Qualifier qualifier = this.qualifier;
        Function0 factoryProducer = this.factoryProducer;

        KClass vmClass = Reflection.getOrCreateKotlinClass(SearchViewModel.class);

        ViewModel viewModel = ActivityStateVMKt.getStateViewModel((ComponentActivity) owner, qualifier, ScopeExtKt.emptyState(), vmClass, factoryProducer);

        return viewModel;
    }
}
