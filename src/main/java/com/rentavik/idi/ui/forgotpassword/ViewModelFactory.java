package com.rentavik.idi.ui.forgotpassword;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import app.forgotpassword.ForgotPasswordViewModel;

import viewmodel.ViewModelLazyKt;

import functions.CollectionFactory;

import runtime.Lambda;
import runtime.Reflection;

import app.naming.NamedValue;

/**
 * Zero-argument factory that fetches ForgotPasswordViewModel from the owner's store with an
 * optional qualifier and parameters. Every invoke looks it up again.
 */
public final class ViewModelFactory extends Lambda implements CollectionFactory {
  final ViewModelStoreOwner owner;
  final NamedValue qualifier;
  final CollectionFactory parameters;

  @Override
  public final ViewModel invoke() {
    return ViewModelLazyKt.getViewModel(this.owner, this.qualifier, Reflection.getOrCreateKotlinClass(ForgotPasswordViewModel.class), this.parameters);
  }

  public ViewModelFactory(ViewModelStoreOwner $owner, NamedValue $qualifier, CollectionFactory $parameters) {
    // Arity 0 matches invoke() taking no arguments.
    super(0);
    this.owner = $owner;
    this.qualifier = $qualifier;
    this.parameters = $parameters;
  }
}
