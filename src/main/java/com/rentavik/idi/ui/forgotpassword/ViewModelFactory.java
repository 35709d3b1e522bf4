package com.rentavik.idi.ui.forgotpassword;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import app.forgotpassword.ForgotPasswordViewModel;

import viewmodel.ViewModelLazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.naming.NamedValue;

/**
 * Zero-argument factory that fetches ForgotPasswordViewModel from the owner's store with an
 * optional qualifier and parameters. Every invoke looks it up again.
 */
public final class ViewModelFactory extends Lambda implements Function0 {
  final ViewModelStoreOwner owner;
  final NamedValue qualifier;
  final Function0 parameters;

  @Override
  public final ViewModel invoke() {
    return ViewModelLazyKt.getViewModel(this.owner, this.qualifier, Reflection.getOrCreateKotlinClass(ForgotPasswordViewModel.class), this.parameters);
  }

  public ViewModelFactory(ViewModelStoreOwner $owner, NamedValue $qualifier, Function0 $parameters) {
    // Arity 0 matches invoke() taking no arguments.
    super(0);
    this.owner = $owner;
    this.qualifier = $qualifier;
    this.parameters = $parameters;
  }
}
