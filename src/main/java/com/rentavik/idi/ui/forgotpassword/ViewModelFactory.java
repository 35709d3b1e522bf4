/*
 * Zero-argument function that the activity's lazy delegate calls to obtain its
 * ForgotPasswordViewModel. It does so through Koin's state view model lookup, with an empty
 * initial state and the qualifier and parameter function held in its fields.
 */
package com.rentavik.idi.ui.forgotpassword;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import app.forgotpassword.ForgotPasswordViewModel;

import org.koin.androidx.viewmodel.ext.android.ActivityStateVMKt;
import org.koin.androidx.viewmodel.scope.ScopeExtKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

public final class ViewModelFactory extends Lambda implements Function0 {
  final ViewModelStoreOwner owner;
  final Qualifier qualifier;
  final Function0 parameters;

  @Override
  public final ViewModel invoke() {
    // The owner is cast to ComponentActivity, so any other ViewModelStoreOwner fails with
    // ClassCastException on first access.
    return ActivityStateVMKt.getStateViewModel((ComponentActivity) this.owner, this.qualifier, ScopeExtKt.emptyState(), Reflection.getOrCreateKotlinClass(ForgotPasswordViewModel.class), this.parameters);
  }

  public ViewModelFactory(ViewModelStoreOwner $owner, Qualifier $qualifier, Function0 $parameters) {
    // Arity 0 matches Function0, whose invoke takes no arguments.
    super(0);
    this.owner = $owner;
    this.qualifier = $qualifier;
    this.parameters = $parameters;
  }
}
